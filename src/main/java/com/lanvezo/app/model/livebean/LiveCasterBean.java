/*
 * Models a live caster's setup: share texts and links, stream resolution, a default studio id,
 * share and comment ints, a background cover, a nested CasterIpBean and a list of LivequalitysBean
 * entries. parse turns a JSON string into an instance with Gson, which builds the nested object
 * and the list from their declared field types. Every other method reads or replaces one field.
 */
package com.lanvezo.app.model.livebean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class LiveCasterBean extends Entity<LiveCasterBean> {
    public String casterId;
    public String id;
    public String shareVertical;
    public String shareHorizontal;
    public String shareTitle;
    public String shareIntro;
    public String sharePoster;
    /**
     * Width and height stay 0 when their keys are absent. Deriving a ratio such as 1920/1080 with
     * int division then throws ArithmeticException whenever height is 0.
     */
    public int resolutionHeight;
    public int resolutionWidth;
    public String defaultStudioId;
    /**
     * share and comment are ints. A quoted integer such as "1" still parses, but a fractional JSON
     * number such as 1.5 makes parse throw instead of rounding.
     */
    public int share;
    public int comment;
    /***
     * 背景封面
     */
    public String backgroundCover;
    /**
     * Filled from a nested JSON object. A missing or null key leaves it null, so getIpVo() can
     * return null.
     */
    public CasterIpBean ipVo;
    /**
     * Typed int here, while LiveCommentBean keeps a same-named field as a String. Non-numeric text
     * under this key makes parse throw.
     */
    public int barragePicStatus;

    /**
     * Gson builds this list from a JSON array using the generic element type. An absent key leaves
     * it null rather than empty.
     */
    public List<LivequalitysBean> titleUrlVoList;

    /**
     * A new Gson per call. Null input yields null, malformed JSON throws JsonSyntaxException, and
     * keys with no matching field are ignored.
     */
    public static LiveCasterBean parse(String json) {
        return new Gson().fromJson(json, LiveCasterBean.class);
    }

    public List<LivequalitysBean> getTitleUrlVoList() {
        return titleUrlVoList;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through this
     * bean.
     */
    public void setTitleUrlVoList(List<LivequalitysBean> titleUrlVoList) {
        this.titleUrlVoList = titleUrlVoList;
    }

    public String getBackgroundCover() {
        return backgroundCover;
    }

    public int getBarragePicStatus() {
        return barragePicStatus;
    }

    public String getCasterId() {
        return casterId;
    }

    public int getComment() {
        return comment;
    }

    public String getDefaultStudioId() {
        return defaultStudioId;
    }

    public String getId() {
        return id;
    }

    public CasterIpBean getIpVo() {
        return ipVo;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public int getShare() {
        return share;
    }

    public String getShareHorizontal() {
        return shareHorizontal;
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

    public void setBackgroundCover(String backgroundCover) {
        this.backgroundCover = backgroundCover;
    }

    public void setBarragePicStatus(int barragePicStatus) {
        this.barragePicStatus = barragePicStatus;
    }

    public void setCasterId(String casterId) {
        this.casterId = casterId;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setDefaultStudioId(String defaultStudioId) {
        this.defaultStudioId = defaultStudioId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpVo(CasterIpBean ipVo) {
        this.ipVo = ipVo;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setShareHorizontal(String shareHorizontal) {
        this.shareHorizontal = shareHorizontal;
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
