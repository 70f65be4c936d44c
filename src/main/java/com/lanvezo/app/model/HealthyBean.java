/*
 * Holds one content entry as public fields with plain accessors: every FoodBean field, plus
 * duration, show and pgcTask values, subTagNames, time, requestId, an exposure flag and an
 * InterestFeedBackVoBean. Each getter returns its field and each setter assigns it, with no
 * checking, copying or conversion, so values pass through exactly as stored. The exposure flag
 * breaks the naming pattern: its field is named isExposure, while its accessors are isExposure and
 * setExposure.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.databean.XingquPoivosBean;

import java.util.List;

/**
 * Fields are public and have no initialisers. A fresh instance therefore has null references, 0
 * for jumpType and time, and false for the three booleans until something sets them.
 */
public class HealthyBean {

    public String appletId;
    public String contentId;
    public String contentMode;
    public String contentTopicId;
    /**
     * duration is kept as a String, so this class fixes neither its unit nor its format, and
     * callers must parse it themselves.
     */
    public String duration;
    public String ipId;
    public AdultHomeipVo ipVo;
    /**
     * jumpId and jumpIdString are separate Strings that nothing links, and the same holds for
     * jumpType and jumpTypeString. Updating one member of a pair leaves its partner stale.
     */
    public String jumpId;
    public String jumpIdString;
    public int jumpType;
    public String jumpTypeString;
    public String jumpUrl;
    /**
     * The picture size values are Strings, so they need parsing, for example with
     * Integer.parseInt, before any arithmetic, and null or non-numeric text must be handled by the
     * caller.
     */
    public String landscapePost;
    public String landscapePostHigh;
    public String landscapePostWidth;
    public String portraitPost;
    public String portraitPostHigh;
    public String portraitPostWidth;
    public String showTitle;
    public String showType;
    public String styleString;
    public String title;
    public String titleAppId;
    public String titleId;
    public boolean adolescentLimit;
    /**
     * Tools that read fields directly, such as Gson, use the key isExposure. Tools that read bean
     * accessors see a property named exposure through isExposure and setExposure. Renaming the
     * field or the accessors splits these two views.
     */
    public boolean isExposure;
    public String pgcTaskId;
    public String pgcTaskName;
    public String pgcTaskUrl;
    public XingquPoivosBean poiVo;
    public String subTagNames;
    /**
     * time is a primitive long, so an unset instance reads 0 rather than null. Nothing in this
     * class fixes its unit.
     */
    public long time;
    /**
     * poiVos is independent of the single poiVo. The class never derives one from the other.
     */
    public List<XingquPoivosBean> poiVos;
    public String requestId;
    public boolean forceLogin;
    /**
     * Stays null until set. Code reading it through getInterestFeedBackVo must handle that case.
     */
    public InterestFeedBackVoBean interestFeedBackVo;

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIpId() {
        return ipId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpTypeString() {
        return jumpTypeString;
    }

    public void setJumpTypeString(String jumpTypeString) {
        this.jumpTypeString = jumpTypeString;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public String getLandscapePostHigh() {
        return landscapePostHigh;
    }

    public void setLandscapePostHigh(String landscapePostHigh) {
        this.landscapePostHigh = landscapePostHigh;
    }

    public String getLandscapePostWidth() {
        return landscapePostWidth;
    }

    public void setLandscapePostWidth(String landscapePostWidth) {
        this.landscapePostWidth = landscapePostWidth;
    }

    public String getPortraitPost() {
        return portraitPost;
    }

    public void setPortraitPost(String portraitPost) {
        this.portraitPost = portraitPost;
    }

    public String getPortraitPostHigh() {
        return portraitPostHigh;
    }

    public void setPortraitPostHigh(String portraitPostHigh) {
        this.portraitPostHigh = portraitPostHigh;
    }

    public String getPortraitPostWidth() {
        return portraitPostWidth;
    }

    public void setPortraitPostWidth(String portraitPostWidth) {
        this.portraitPostWidth = portraitPostWidth;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStyleString() {
        return styleString;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleAppId() {
        return titleAppId;
    }

    public void setTitleAppId(String titleAppId) {
        this.titleAppId = titleAppId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public boolean isExposure() {
        return isExposure;
    }

    /**
     * The parameter is named exposure, so the bare field name isExposure is unambiguous and needs
     * no this prefix. The value stored here is what isExposure returns.
     */
    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public String getPgcTaskId() {
        return pgcTaskId;
    }

    public void setPgcTaskId(String pgcTaskId) {
        this.pgcTaskId = pgcTaskId;
    }

    public String getPgcTaskName() {
        return pgcTaskName;
    }

    public void setPgcTaskName(String pgcTaskName) {
        this.pgcTaskName = pgcTaskName;
    }

    public String getPgcTaskUrl() {
        return pgcTaskUrl;
    }

    public void setPgcTaskUrl(String pgcTaskUrl) {
        this.pgcTaskUrl = pgcTaskUrl;
    }

    public XingquPoivosBean getPoiVo() {
        return poiVo;
    }

    public void setPoiVo(XingquPoivosBean poiVo) {
        this.poiVo = poiVo;
    }

    public String getSubTagNames() {
        return subTagNames;
    }

    public void setSubTagNames(String subTagNames) {
        this.subTagNames = subTagNames;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<XingquPoivosBean> getPoiVos() {
        return poiVos;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getPoiVos. Passing null stores null.
     */
    public void setPoiVos(List<XingquPoivosBean> poiVos) {
        this.poiVos = poiVos;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public InterestFeedBackVoBean getInterestFeedBackVo() {
        return interestFeedBackVo;
    }

    public void setInterestFeedBackVo(InterestFeedBackVoBean interestFeedBackVo) {
        this.interestFeedBackVo = interestFeedBackVo;
    }
}
