/*
 * Carries one entry's card, coupon and product names, group and item ids, picture URL, point
 * value, status and stock count, built from JSON by parse through Gson with keys matched to field
 * names. Public fields and accessors share storage, and setters assign without checks.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class PointShopBean extends Entity<List<PointShopBean>> {

    public String cardName;
    public String couponName;
    public String groupId;
    public int groupType;
    public String id;
    public String picUrl;
    /**
     * point is a String, so any arithmetic or comparison needs parsing first; compared as text,
     * "90" sorts after "100".
     */
    public String point;
    public String productName;
    /**
     * status, groupType and stockNum stay 0 when their keys are missing, the same as a real 0.
     */
    public int status;
    public int stockNum;

    /**
     * Returns null for a null or empty string and throws JsonSyntaxException on malformed JSON.
     */
    public static PointShopBean parse(String entity) {
        return new Gson().fromJson(entity, PointShopBean.class);
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }
}
