/*
 * Carries one advertisement record: its link targets (applet id and path, H5 URL, jump ids with a
 * jumpType code), what it shows (image, video, titles), its size and its timing values. It is a
 * plain field holder with getters, no setters and no logic; unset numbers stay 0 and unset strings
 * stay null.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;

public class AdvertiseList implements Serializable {
    public String appletId;
    public String appletPath;
    public int canCloseTime;
    public String contentId;
    public String contentMode;
    public String contentTopicId;
    public int delayTime;
    public int displayType;
    public int forceLogin;
    public String h5Url;
    /**
     * height is a float while width is an int, so width / height is float division: 750 / 300f
     * gives 2.5, and a height of 0 gives Infinity rather than an exception.
     */
    public float height;
    public String id;
    public String image;
    public String jumpId;
    public String jumpIdString;
    public int jumpType;
    /**
     * startPlayTime is a long, unlike the int timing fields, so it holds values past 2147483647.
     */
    public long startPlayTime;
    public String styleString;
    public String subTitle;
    public String title;
    public String titleId;
    public int type;
    public String videoAddress;
    public int width;

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public int getCanCloseTime() {
        return canCloseTime;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public String getH5Url() {
        return h5Url;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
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

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public String getStyleString() {
        return styleString;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public int getType() {
        return type;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public int getWidth() {
        return width;
    }
}
