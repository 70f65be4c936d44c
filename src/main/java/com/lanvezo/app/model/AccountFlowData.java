/*
 * One account flow entry whose amount, type, time, paid amount, product name and token name are
 * all plain strings. Gson fills it as an element of AccountFlowBean's data list, and a field stays
 * null when its key is missing.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

public class AccountFlowData {
    //金额
    public String amount;
    //流水类型
    public String flowType;
    //发生时间
    public String operateTime;
    //实付金额
    public String paidAmount;
    //商品名称
    public String productName;
    //币种名称
    public String tokenResource;

    public String getAmount() {
        return amount;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getPaidAmount() {
        // Turns a null or empty paidAmount into "", so this getter never returns null. Every other
        // getter here returns its raw field, which can be null.
        return !TextUtils.isEmpty(paidAmount)?paidAmount:"";
    }

    public String getProductName() {
        return productName;
    }

    public String getTokenResource() {
        return tokenResource;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTokenResource(String tokenResource) {
        this.tokenResource = tokenResource;
    }
}
