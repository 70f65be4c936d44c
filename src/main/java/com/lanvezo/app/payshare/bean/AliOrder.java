/*
 * An order is held as eleven String fields, each with a getter and setter that store and return
 * the value unchanged and check nothing, so any field may be null or empty. Being Serializable,
 * the whole bean can travel as one Intent extra or Bundle value.
 */
package com.lanvezo.app.payshare.bean;

import java.io.Serializable;

/** An Alipay order as the server creates it: what AliOrderUtil signs and hands to the Alipay SDK. */
public class AliOrder implements Serializable {
    /**
     * The fields have the same names as AlipayOrder's.
     */
    private String outTradeNo;
    /**
     * payType stays as sent here; AlipayOrder treats a null or empty one as "1".
     */
    private String payType;
    /**
     * totalFee is kept as the text the server sent, so no number parsing or rounding happens in
     * this bean.
     */
    private String totalFee;
    private String subject;
    private String body;
    private String partner;
    private String seller;
    /**
     * privatePem and publicPem hold key text exactly as received; nothing here decodes or checks
     * it.
     */
    private String privatePem;
    private String publicPem;
    private String returnUrl;
    private String notifyUrl;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getPrivatePem() {
        return privatePem;
    }

    public void setPrivatePem(String privatePem) {
        this.privatePem = privatePem;
    }

    public String getPublicPem() {
        return publicPem;
    }

    public void setPublicPem(String publicPem) {
        this.publicPem = publicPem;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
