/*
 * Holds one displayable content entry: titles, image and its size as strings, a validity window as
 * two date-time strings, exposure and banner flags, and the data used to open a target (jump type,
 * jump ids, URLs, applet id and path). Every field is public and most have a plain getter and
 * setter, so callers can read or write either way with the same result. The exception is
 * getJumpId, which does not simply return jumpId: it reads jumpType and picks between jumpId and
 * jumpIdString.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.CornerMarkVo;

public class XingquPoivosBean {

    public String typeDesc;
    public String H5Url;
    public String id;
    public String title;
    public String titleId;
    public String contentId;
    /**
     * Kept as a string, but getJumpId parses it with Integer.parseInt, so it must hold a plain
     * decimal integer such as "41" or "7" before that getter is called. Null, empty, " 41" or
     * "abc" make parseInt throw NumberFormatException.
     */
    public String jumpType;
    public boolean adolescentLimit;
    public String image;
    public String subTitle;
    public String width;
    public String height;
    public long time;

    public int type;
    public String jumpUrl;
    public String contentTopicId;
    public String sceneDesc;


    public int forceLogin;
    public int displayType;

    public String effectiveDateTime;
    public String expirationDateTime;

    public String styleString;
    /**
     * Defaults to false. Its accessors are isExposure() and setExposure(boolean), not
     * getIsExposure or setIsExposure.
     */
    public boolean isExposure;

    public String appletId;

    public String appletPath;

    /**
     * Returned by getJumpId in place of jumpId only when jumpType parses to 41; in every other
     * case it is reached only through the field or getJumpIdString.
     */
    public String jumpIdString;

    public AdultHomeipVo ipVo;//IP 扩展

    public String contentMode;
    public String ipId;

    /**
     * Returned by getJumpId only when jumpType parses to something other than 41.
     */
    public String jumpId;


    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIpId() {
        return ipId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getStyleString() {
        return styleString;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    /**
     * Reads the field isExposure; the getter and the field share the name.
     */
    public boolean isExposure() {
        return isExposure;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public String getEffectiveDateTime() {
        return effectiveDateTime;
    }

    public void setEffectiveDateTime(String effectiveDateTime) {
        this.effectiveDateTime = effectiveDateTime;
    }

    public String getExpirationDateTime() {
        return expirationDateTime;
    }

    public void setExpirationDateTime(String expirationDateTime) {
        this.expirationDateTime = expirationDateTime;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public String getAndroidThirdSdkId() {
        return androidThirdSdkId;
    }

    public void setAndroidThirdSdkId(String androidThirdSdkId) {
        this.androidThirdSdkId = androidThirdSdkId;
    }

    public String androidThirdSdkId;
    public CornerMarkVo cornerMarkVo;

    /**
     * Plain int counter with no bounds check; it stays 0 until set.
     */
    public int getExpouseCount() {
        return expouseCount;
    }

    public void setExpouseCount(int expouseCount) {
        this.expouseCount = expouseCount;
    }

    public int expouseCount;

    public String getJumpIdString() {
        return jumpIdString;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    /**
     * Backing field bannerisShow defaults to false.
     */
    public boolean isBannerisShow() {
        return bannerisShow;
    }

    public void setBannerisShow(boolean bannerisShow) {
        this.bannerisShow = bannerisShow;
    }

    public boolean bannerisShow;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getJumpId() {
        // Example: jumpType "41" returns jumpIdString; jumpType "7" returns jumpId. A value that
        // parses to 41 with a leading zero, such as "041", also takes the first branch. The result
        // may be null if the chosen field was never set.
        if (Integer.parseInt(jumpType) == 41){
            return jumpIdString;
        }else {
            return jumpId;
        }
    }

    /**
     * Writes only jumpId. With jumpType "41", getJumpId keeps returning jumpIdString, so a value
     * set here is not seen through the getter.
     */
    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public void setCornerMarkVo(CornerMarkVo cornerMarkVo) {
        this.cornerMarkVo = cornerMarkVo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImage() {
        return image;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getH5Url() {
        return H5Url;
    }

    /**
     * The field is named H5Url with a capital H, so the plain assignment targets the field and not
     * the lower-case parameter h5Url.
     */
    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

}
