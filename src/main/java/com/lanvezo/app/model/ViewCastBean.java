/*
 * Holds four cast-related strings. The getters replace null or empty values with "0" on read,
 * while setters and direct field reads see the raw value.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

public class ViewCastBean {

    /**
     * play_status : online
     * play_tab : null
     * cast_object : pandora
     */
    public String play_status;
    public String play_tab;
    public String cast_object;
    public String referer_title;

    public String getPlay_status() {
        return !TextUtils.isEmpty(play_status) ? play_status : "0";
    }

    public void setPlay_status(String play_status) {
        this.play_status = play_status;
    }

    public String getPlay_tab() {
        // The sample's null play_tab reads back as "0", so a value "0" stored on purpose looks the
        // same to callers.
        return !TextUtils.isEmpty(play_tab) ? play_tab : "0";
    }

    public void setPlay_tab(String play_tab) {
        this.play_tab = play_tab;
    }

    public String getCast_object() {
        return !TextUtils.isEmpty(cast_object) ? cast_object : "0";
    }

    public void setCast_object(String cast_object) {
        this.cast_object = cast_object;
    }

    public String getReferer_title() {
        return !TextUtils.isEmpty(referer_title) ? referer_title : "0";
    }

    public void setReferer_title(String referer_title) {
        this.referer_title = referer_title;
    }
}
