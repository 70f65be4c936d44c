/*
 * Describes one selectable bitrate option in public fields. bitrate and noticeCode have setters
 * but no getters here, so readers use the fields directly. setSelected changes only this instance,
 * so any rule that one option is selected at a time is up to the caller.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class VideoRate implements Serializable {
    public int bitrate;
    public String name;
    public int noticeCode;
    public boolean selected;
    public String url;
    public boolean vip;

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeCode(int noticeCode) {
        this.noticeCode = noticeCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
