/*
 * Holds one payment record as six strings, each read through a getter with no setter. Amount and
 * date stay as text, so callers must format or parse them themselves.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class RecordDateBean implements Serializable {
    public String contractOrderStatus;
    public String description;
    public String payChannel;
    public String payDate;
    public String paymentAmount;
    public String paymentOrderId;

    public String getContractOrderStatus() {
        return contractOrderStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentOrderId() {
        return paymentOrderId;
    }
}
