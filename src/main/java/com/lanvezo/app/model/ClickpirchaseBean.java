/*
 * Collects string fields for a purchase click, naming the general target, the item, the button,
 * and the URL with its domain. Each getter returns "0" when its field is null or empty, while
 * setters store exactly what they are given.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

/**
 * 购买
 */
public class ClickpirchaseBean {

    public String general_id;
    public String general_type;
    public String general_name;
    public String type;
    public String item_id;
    public String item_name;
    public String btn_name;
    public String url;
    public String url_domain;

    /**
     * Example: with general_id never set, the field is null and this returns "0". After
     * setGeneral_id(""), it also returns "0".
     */
    public String getGeneral_id() {
        return TextUtils.isEmpty(general_id) ? "0" : general_id;
    }

    public void setGeneral_id(String general_id) {
        this.general_id = general_id;
    }

    public String getGeneral_type() {
        return TextUtils.isEmpty(general_type) ? "0" : general_type;
    }

    public void setGeneral_type(String general_type) {
        this.general_type = general_type;
    }

    public String getGeneral_name() {
        return TextUtils.isEmpty(general_name) ? "0" : general_name;
    }

    public void setGeneral_name(String general_name) {
        this.general_name = general_name;
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? "0" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem_id() {
        return TextUtils.isEmpty(item_id) ? "0" : item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return TextUtils.isEmpty(item_name) ? "0" : item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getBtn_name() {
        return TextUtils.isEmpty(btn_name) ? "0" : btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    /**
     * A missing URL reads back as the text "0", and the getter does not check that a present value
     * is a well-formed address.
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? "0" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * url_domain is stored separately and is not derived from url, so the two can disagree.
     */
    public String getUrl_domain() {
        return TextUtils.isEmpty(url_domain) ? "0" : url_domain;
    }

    public void setUrl_domain(String url_domain) {
        this.url_domain = url_domain;
    }
}
