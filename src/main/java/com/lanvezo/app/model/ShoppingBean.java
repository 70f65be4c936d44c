/*
 * Maps one shopping item from JSON: parse has Gson fill the public fields by name, and the getters
 * and setters only read and write those fields. The class is declared as an Entity over a list of
 * itself, so the same type serves for the decoded object and for the list's elements.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class ShoppingBean extends Entity<List<ShoppingBean>> {


    /**
     * top : 0
     * curPrice : 1234000
     * picAddress : 广告地址/磁力链接
     * displayOrder : 98
     * title : 广告title
     * jumpType : 1
     * originPrice : 2234000
     * id : 154181844761
     */

    public int top;
    /**
     * Prices are kept as strings, not numbers, so no arithmetic or currency scaling happens here;
     * the sample values are whole digit strings.
     */
    public String curPrice;
    public String picAddress;
    public String displayOrder;
    public String title;
    public int jumpType;
    public String originPrice;
    public String id;
    public String pushUrl;

    /**
     * Builds a new Gson on each call. A null JSON string gives null back, and malformed text makes
     * Gson throw a JsonSyntaxException.
     */
    public static ShoppingBean parse(String json) {
        return new Gson().fromJson(json, ShoppingBean.class);
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

}
