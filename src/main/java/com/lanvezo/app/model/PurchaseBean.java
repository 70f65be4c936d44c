package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;

public class PurchaseBean extends Entity<PurchaseBean> {
    public String lackAmount;
    public boolean result;
    /** The order made by an exchange, and the server's word on it. */
    public String orderId;
    public String message;

    public String getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }

    public String getLackAmount() {
        return lackAmount;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static PurchaseBean parse(String json) {
        return new Gson().fromJson(json, PurchaseBean.class);
    }

    public static class DtBean implements Serializable {
    }
}
