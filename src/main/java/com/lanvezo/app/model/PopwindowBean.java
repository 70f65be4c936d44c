/*
 * Holds popup strings whose getters never return null or empty: each getter checks its field with
 * TextUtils.isEmpty and returns "0" instead. Setters store values unchanged. Because the fields
 * are public, reading a field directly bypasses the "0" substitution.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

public class PopwindowBean {

    public String title;
    public String url;
    public String link_page_url;
    public String pop_name;
    public String pop_btn_name;
    public String pop_result;

    /**
     * For example, with pop_type null or "", getPop_type returns "0"; with " " it returns the
     * space, because isEmpty tests only for null or zero length.
     */
    public String getPop_type() {
        return !TextUtils.isEmpty(pop_type) ? pop_type : "0";
    }

    public void setPop_type(String pop_type) {
        this.pop_type = pop_type;
    }

    public String pop_type;

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "0";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return !TextUtils.isEmpty(url) ? url : "0";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink_page_url() {
        return !TextUtils.isEmpty(link_page_url) ? link_page_url : "0";
    }

    public void setLink_page_url(String link_page_url) {
        this.link_page_url = link_page_url;
    }

    public String getPop_name() {
        return !TextUtils.isEmpty(pop_name) ? pop_name : "0";
    }

    public void setPop_name(String pop_name) {
        this.pop_name = pop_name;
    }

    public String getPop_btn_name() {
        return !TextUtils.isEmpty(pop_btn_name) ? pop_btn_name : "0";
    }

    public void setPop_btn_name(String pop_btn_name) {
        this.pop_btn_name = pop_btn_name;
    }

    public String getPop_result() {
        return !TextUtils.isEmpty(pop_result) ? pop_result : "0";
    }

    public void setPop_result(String pop_result) {
        this.pop_result = pop_result;
    }

    /**
     * url_domain follows the same "0" rule, so through the getter a stored "0" cannot be told from
     * an unset value.
     */
    public String getUrl_domain() {
        return !TextUtils.isEmpty(url_domain) ? url_domain : "0";
    }

    public void setUrl_domain(String url_domain) {
        this.url_domain = url_domain;
    }

    public String url_domain;

}
