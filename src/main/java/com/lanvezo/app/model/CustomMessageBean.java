/*
 * Holds one message card decoded from JSON: title, detail, picture and message URLs, card and
 * content types, and the jump target the card points to. Every field is public and read through a
 * getter, and there are no setters. parse is the only decoding step, so the times stay as the raw
 * strings that were sent.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class CustomMessageBean extends Entity<List<CustomMessageBean>> {
    public String appletId;
    public String cardType;
    public String contentMode;
    public String contentTopicId;
    /**
     * currentTime, expireTime and updatedDateStr are stored as the server sent them; nothing here
     * parses or compares them.
     */
    public String currentTime;
    public String detail;
    public String expireTime;
    /**
     * forceLogin and jumpType are ints, so a missing key reads as 0, not null.
     */
    public int forceLogin;
    public String ipId;
    /**
     * jumpId and jumpIdString are separate fields filled from separate keys; neither is derived
     * from the other.
     */
    public String jumpId;
    public String jumpIdString;
    public int jumpType;
    public String messageUrl;
    public String picUrl;
    public String styleString;
    public String title;
    public String titleId;
    public String updatedDateStr;

    public String getAppletId() {
        return appletId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getContentMode() {
        return contentMode;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public String getIpId() {
        return ipId;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStyleString() {
        return styleString;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getUpdatedDateStr() {
        return updatedDateStr;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static CustomMessageBean parse(String json) {
        return new Gson().fromJson(json, CustomMessageBean.class);
    }
}
