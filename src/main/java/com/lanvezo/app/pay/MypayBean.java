/*
 * Describes one pay record that Gson fills from JSON by field name: order ids, channel, pay date,
 * validity times and card display fields. It extends Entity parameterised with List<MypayBean>.
 * Every String getter except getCardLogo returns "" for a null or empty field.
 */
package com.lanvezo.app.pay;

import android.text.TextUtils;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class MypayBean extends Entity<List<MypayBean>>  {

    public String id;
    public String orderId;
    public String orderNo;
    public String payChannel;
    public String payDate;
    public String title;
    public String effectiveTime;
    public String expirationTime;
    public String cardLogo;
    public String cardTemplate;

    /**
     * A new Gson is built on each call. Gson returns null for null or empty input and throws
     * JsonSyntaxException on malformed JSON, so callers must handle both cases.
     */
    public static MypayBean parse(String content) {
        return new Gson().fromJson(content, MypayBean.class);
    }

    public String getId() {
        // Example: null or "" gives "", so callers can concatenate the result without a null
        // check. The getters below follow the same rule.
        return !TextUtils.isEmpty(id)?id:"";
    }

    public String getOrderId() {
        return !TextUtils.isEmpty(orderId)?orderId:"";
    }

    public String getOrderNo() {
        return !TextUtils.isEmpty(orderNo)?orderNo:"";
    }

    public String getPayChannel() {
        return !TextUtils.isEmpty(payChannel)?payChannel:"";
    }

    public String getPayDate() {
        return !TextUtils.isEmpty(payDate)?payDate:"";
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title)?title:"";
    }

    public String getEffectiveTime() {
        return !TextUtils.isEmpty(effectiveTime)?effectiveTime:"";
    }

    public String getExpirationTime() {
        return !TextUtils.isEmpty(expirationTime)?expirationTime:"";
    }

    /**
     * Unlike the other getters, this one has no fallback and can return null.
     */
    public String getCardLogo() {
        return cardLogo;
    }

    public String getCardTemplate() {
        return !TextUtils.isEmpty(cardTemplate)?cardTemplate:"";
    }

    /**
     * Setters store their value unchanged. A null stored here still reads back as "" through
     * getId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    public void setCardTemplate(String cardTemplate) {
        this.cardTemplate = cardTemplate;
    }
}
