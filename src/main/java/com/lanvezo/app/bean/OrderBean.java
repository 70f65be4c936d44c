/*
 * Serializable order record whose fields are all strings: ids, product name, subject and body,
 * fee, pay status and pay type each with a description, and creation and expiry times. Every field
 * has a setter, but only some have getters. body, payStatus, payType and productId are read
 * through their public fields.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    public String body;
    public String createTime;
    public String expireDate;
    public String orderId;
    /**
     * Raw status, paired with payStatusDesc as its display text; it has no getter.
     */
    public String payStatus;
    public String payStatusDesc;
    public String payType;
    public String payTypeDesc;
    public String productId;
    public String productName;
    public String subject;
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    public String totalFee;

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusDesc() {
        return payStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        this.payStatusDesc = payStatusDesc;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
