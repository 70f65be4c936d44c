/*
 * Holds the share details for a live caster: id, vertical and horizontal share values, title,
 * intro, poster, image, address and stream resolution. parse fills it from JSON with Gson, and
 * every other method reads or replaces one field. Its fields overlap the share fields of
 * LiveCasterBean, but it is a separate type, so filling one never fills the other.
 */
package com.lanvezo.app.model.livebean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

public class LiveCasterShareBean extends Entity<LiveCasterShareBean> {
    public String id;
    public String shareVertical;
    public String shareHorizontal;
    public String shareTitle;
    public String shareIntro;
    public String sharePoster;
    public String shareImage;
    public String shareAddress;
    /**
     * Both stay 0 when the JSON lacks them. A quoted integer such as "720" is still accepted for
     * these int fields, but a fraction such as 720.5 makes parse throw.
     */
    public int resolutionHeight;
    public int resolutionWidth;

    /**
     * Each call creates its own Gson and maps keys to identically named fields. Null input gives
     * null, malformed JSON throws JsonSyntaxException, and unknown keys are skipped.
     */
    public static LiveCasterShareBean parse(String json) {
        return new Gson().fromJson(json, LiveCasterShareBean.class);
    }

    public String getId() {
        return id;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public String getShareHorizontal() {
        return shareHorizontal;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareVertical() {
        return shareVertical;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public void setShareHorizontal(String shareHorizontal) {
        this.shareHorizontal = shareHorizontal;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareVertical(String shareVertical) {
        this.shareVertical = shareVertical;
    }
}
