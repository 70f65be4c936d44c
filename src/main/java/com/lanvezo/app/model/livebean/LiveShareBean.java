/*
 * Holds share data for a live room from JSON: titles, covers and poster size, the room status
 * text, the IP's profile link and title, a verify flag, and the share address, image, intro and
 * name. Gson fills it by field name; five fields also have setters, so code can overwrite them
 * after parsing.
 */
package com.lanvezo.app.model.livebean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

/**
 * Entity is typed on this class, so dt parses as a nested LiveShareBean with the same field names.
 */
public class LiveShareBean extends Entity<LiveShareBean> {
    public String shareNewName;
    public String shareCover;
    public String studioStatusDisplay;
    public String streamTitle;
    /**
     * Poster size arrives as strings while cover size is int; a missing cover size reads 0, a
     * missing poster size null.
     */
    public String posterHeight;
    public String posterWidth;
    public int coverHeight;
    public int coverWidth;
    public String ipProfileUrl;
    public String ipTitle;
    /**
     * false when the JSON has no qvVerify key.
     */
    public boolean qvVerify;
    public String shareAddress;
    public String shareImage;
    public String shareIntro;
    public String shareName;
    public String weiBoCover;

    /**
     * Setters exist only for shareAddress, shareImage, shareIntro, shareName and weiBoCover; the
     * other share fields stay as parsed.
     */
    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setWeiBoCover(String weiBoCover) {
        this.weiBoCover = weiBoCover;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public String getShareName() {
        return shareName;
    }

    public String getWeiBoCover() {
        return weiBoCover;
    }

    public String getShareNewName() {
        return shareNewName;
    }

    public String getShareCover() {
        return shareCover;
    }

    public String getStudioStatusDisplay() {
        return studioStatusDisplay;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public String getPosterHeight() {
        return posterHeight;
    }

    public String getPosterWidth() {
        return posterWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public String getIpProfileUrl() {
        return ipProfileUrl;
    }

    public String getIpTitle() {
        return ipTitle;
    }

    public boolean isQvVerify() {
        return qvVerify;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static LiveShareBean parse(String json) {
        return new Gson().fromJson(json, LiveShareBean.class);
    }

    public static class DtBean implements Serializable {
    }
}
