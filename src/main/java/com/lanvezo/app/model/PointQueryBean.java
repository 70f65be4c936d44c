/*
 * Holds one record decoded from JSON: id, description, cover URL, amount, payment date, payment
 * type name, logistics info and a group type. All fields have getters only.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class PointQueryBean extends Entity<List<PointQueryBean>> {
    /**
     * amount and payDate are strings, so no arithmetic or date parsing happens here.
     */
    public String amount;
    public String coverUrl;
    public String description;
    public String id;
    public String logisticsInfo;
    public String payDate;
    public String paymentTypeName;
    /**
     * pointGroupType reads 0 when missing.
     */
    public int pointGroupType;

    public String getAmount() {
        return amount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getLogisticsInfo() {
        return logisticsInfo;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public int getPointGroupType() {
        return pointGroupType;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static PointQueryBean parse(String json) {
        return new Gson().fromJson(json, PointQueryBean.class);
    }
}
