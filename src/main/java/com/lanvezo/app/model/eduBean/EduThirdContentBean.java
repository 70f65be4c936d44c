/*
 * Plain data model for one piece of content: intro, titles, cover and poster images, series and
 * season details, episode and tag data, and flags for praise, collection and whether video clips
 * are shown. EduThirdData receives this object as its dt payload, and Gson fills the public fields
 * there by matching JSON keys to field names. Gson sets the fields directly and does not call the
 * setters. Any key the JSON leaves out keeps the Java default: 0 for an int, false for a boolean
 * and null for a String or a list.
 */
package com.lanvezo.app.model.eduBean;

import java.util.List;

public class EduThirdContentBean {
    public String contentIntro;
    public int contentId;
    public String contentSubtitle;
    public String landscapePost;
    public String portraitPost;
    public String contentDetail;
    public String seriesName;
    public int seriesId;
    /**
     * Gson builds this list of ChapterSelectBean from the JSON season array. The list stays null
     * when the key is absent, so anything that iterates it needs its own null check.
     */
    public List<ChapterSelectBean> season;
    public int titlePosition;
    public String contentTitle;
    public String contentCover;
    public int titleNumber;
    public boolean canPraise;
    /**
     * The field and the accessor isPraise() share one name, which Java allows because fields and
     * methods live in separate namespaces. Gson fills the field from a JSON key spelled isPraise,
     * not praise.
     */
    public boolean isPraise;
    public boolean isCollected;
    public int status;
    public int videoClipsNumber;
    public String titleCreationTime;
    public String contentType;
    public int seasonNumber;
    public int appReflectType;

    /**
     * This is one of two accessor pairs over the same isShowVideoClips field; the other is
     * isIsShowVideoClips/setIsShowVideoClips further down. A write through either pair is seen by
     * both.
     */
    public boolean isShowVideoClips() {
        return isShowVideoClips;
    }

    public void setShowVideoClips(boolean showVideoClips) {
        isShowVideoClips = showVideoClips;
    }

    /**
     * The field is declared below its accessors, which is harmless because Java resolves fields
     * across the whole class. Gson matches it to the JSON key isShowVideoClips.
     */
    public boolean isShowVideoClips;

    public String getContentIntro() {
        return contentIntro;
    }

    public void setContentIntro(String contentIntro) {
        this.contentIntro = contentIntro;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle = contentSubtitle;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public String getPortraitPost() {
        return portraitPost;
    }

    public void setPortraitPost(String portraitPost) {
        this.portraitPost = portraitPost;
    }

    public String getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(String contentDetail) {
        this.contentDetail = contentDetail;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public List<ChapterSelectBean> getSeason() {
        return season;
    }

    public void setSeason(List<ChapterSelectBean> season) {
        this.season = season;
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentCover() {
        return contentCover;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public int getTitleNumber() {
        return titleNumber;
    }

    public void setTitleNumber(int titleNumber) {
        this.titleNumber = titleNumber;
    }

    public boolean isCanPraise() {
        return canPraise;
    }

    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVideoClipsNumber() {
        return videoClipsNumber;
    }

    public void setVideoClipsNumber(int videoClipsNumber) {
        this.videoClipsNumber = videoClipsNumber;
    }

    public boolean isIsShowVideoClips() {
        return isShowVideoClips;
    }

    public void setIsShowVideoClips(boolean isShowVideoClips) {
        this.isShowVideoClips = isShowVideoClips;
    }

    public String getTitleCreationTime() {
        return titleCreationTime;
    }

    public void setTitleCreationTime(String titleCreationTime) {
        this.titleCreationTime = titleCreationTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getAppReflectType() {
        return appReflectType;
    }

    public void setAppReflectType(int appReflectType) {
        this.appReflectType = appReflectType;
    }

    /**
     * These later fields are filled by Gson in the same way as those above. A missing int key
     * stays 0, and a missing String key stays null.
     */
    public int episodeNumber;
    public String subTags;
    public String tags;
    public String validTime;
    public int titleId;
    public int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getSubTags() {
        return subTags;
    }

    public void setSubTags(String subTags) {
        this.subTags = subTags;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Despite its is prefix, this returns an int rather than a boolean, and it yields 0 when the
     * JSON has no isUpdatePlay key.
     */
    public int getIsUpdatePlay() {
        return isUpdatePlay;
    }

    public void setIsUpdatePlay(int play) {
        isUpdatePlay = play;
    }

    public int isUpdatePlay;
}
