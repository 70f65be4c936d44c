/*
 * One search result entry parsed from JSON by Gson, with highlighted and plain titles, ip name and
 * profile link, online time, duration and an exposure flag. getAppTitle and getAppTitleHighlight
 * return "" for null or empty values, while the other getters return their fields unchanged.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Like AdultData, its Entity argument is a list of itself, while parse reads one object.
 */
public class AdultSearchShortBean extends Entity<List<AdultSearchShortBean>> {
    //横屏的地址
    public String landscapePost;
    public String id;
    /**
     * Returned by getAppTitleHighlight separately from appTitle, and no markup in it is processed
     * here.
     */
    public String appTitleHighlight;
    //ip名字
    public String ipName;
    public String ipProfileUrl;
    //上线时间
    public String onlineTime;
    //是否已曝光
    public boolean exposure;
    //时长
    public int duration;
    //标题
    public String appTitle;

    public static AdultSearchShortBean parse(String object) {
        return new Gson().fromJson(object, AdultSearchShortBean.class);
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public String getId() {
        return id;
    }

    public String getAppTitleHighlight() {
        // A null or "" value gives "", and "abc" gives "abc", so callers never get null.
        return !TextUtils.isEmpty(appTitleHighlight) ? appTitleHighlight : "";
    }

    public String getIpName() {
        return ipName;
    }

    public String getIpProfileUrl() {
        return ipProfileUrl;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public boolean isExposure() {
        return exposure;
    }

    public int getDuration() {
        return duration;
    }

    public String getAppTitle() {
        // Same empty-to-"" rule as the highlight getter, applied to appTitle.
        return !TextUtils.isEmpty(appTitle) ? appTitle : "";
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppTitleHighlight(String appTitleHighlight) {
        this.appTitleHighlight = appTitleHighlight;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public void setIpProfileUrl(String ipProfileUrl) {
        this.ipProfileUrl = ipProfileUrl;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }
}
