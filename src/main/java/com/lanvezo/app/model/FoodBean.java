/*
 * Holds one content entry as public fields with matching getters and setters. No method here does
 * more than read or write one field, so whatever a caller stores, whether null, empty or
 * malformed, is returned unchanged. Every field declared here also appears with the same name and
 * type in HealthyBean, so values can be copied between the two field by field.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.databean.XingquPoivosBean;

import java.util.List;

/**
 * Fields are public, so callers may read or assign them directly and skip the accessors. Both
 * routes use the same storage, and neither runs any check.
 */
public class FoodBean {

    public String appletId;
    public String contentId;
    public String contentMode;
    public String contentTopicId;
    public String ipId;
    public AdultHomeipVo ipVo;
    public String jumpId;
    /**
     * jumpType is an int and jumpTypeString is a String. Nothing here keeps them in step, so
     * setting one leaves the other as it was. An instance whose jumpType was never set reads 0.
     */
    public int jumpType;
    public String jumpTypeString;
    /**
     * The landscape and portrait size values are Strings, not numbers. A caller must parse them,
     * for example with Integer.parseInt, before any arithmetic, and must handle null or
     * non-numeric text itself, since these accessors never convert.
     */
    public String landscapePost;
    public String landscapePostHigh;
    public String landscapePostWidth;
    public String portraitPost;
    public String portraitPostHigh;
    public String portraitPostWidth;
    public String styleString;
    public String title;
    public String titleAppId;
    public String titleId;
    /**
     * adolescentLimit and forceLogin are primitive booleans, so an instance that was never given
     * them reads false, never null.
     */
    public boolean adolescentLimit;
    /**
     * poiVo holds one XingquPoivosBean and poiVos holds a list of them. The class does not relate
     * the two, so setting one leaves the other unchanged.
     */
    public XingquPoivosBean poiVo;
    public String jumpUrl;
    public List<XingquPoivosBean> poiVos;
    public boolean forceLogin;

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

    public XingquPoivosBean getPoiVo() {
        return poiVo;
    }

    public void setPoiVo(XingquPoivosBean poiVo) {
        this.poiVo = poiVo;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds or removes elements changes
     * this bean's contents, and the method returns null if no list was ever set.
     */
    public List<XingquPoivosBean> getPoiVos() {
        return poiVos;
    }

    /**
     * Keeps the reference it is given rather than copying it. Later changes the caller makes to
     * that list are visible through getPoiVos, and passing null stores null.
     */
    public void setPoiVos(List<XingquPoivosBean> poiVos) {
        this.poiVos = poiVos;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }
}
