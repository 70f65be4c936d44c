/*
 * Holds the fields that describe one jump target: identity and place strings, display and size
 * strings, integer switches, jump routing fields, an advertise list and two nested value objects.
 * Most accessors return or store a field unchanged. Only getSceneDesc and getTypeDesc replace null
 * or empty with an empty string. The int fields read 0 until set. Two field names differ only in
 * case, and the accessors use just one of them, so code that reads fields directly must pick the
 * same one.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import com.lanvezo.app.model.databean.AdvertiseList;

import java.util.List;

public class LauncherJumpBean {

    /**
     * These descriptive strings have getters that add no default, so each may return null.
     */
    public String address;
    public String businessArea;
    public String id;
    public String location;
    public String name;
    public String type;
    public String description;
    public String image;
    /**
     * H5Url and h5Url are distinct fields. getH5Url and setH5Url touch only H5Url, so a value in
     * h5Url is reachable only by direct field access.
     */
    public String H5Url;
    public String h5Url;
    public String sceneDesc;
    /**
     * The int fields from here through delayTime read 0 until set, and no getter tells an absent
     * value apart from an explicit 0.
     */
    public int enableMiaoZhen;
    public int adolescentLimit;
    public int forceLogin;
    public int status;
    public int delayTime;
    public String appletPath;
    public String appletId;

    /**
     * jumpType is an int here, unlike the string jumpType in JPushInfo.
     */
    public int jumpType;
    public String jumpUrl;
    public String jumpIdString;
    public String title;
    public String subTitle;
    public String contentId;
    public String titleId;
    public String contentTopicId;
    public String jumpId;
    public String urlAddress;
    public String jumpAddress;
    public String advertiseType;
    /**
     * width and height are strings with no fallback, unlike ImageSizeBean, whose getters return
     * "1" when a value is empty.
     */
    public String width;
    public String height;
    public String displayType;
    public String typeDesc;
    public String contentMode;
    public String androidThirdSdkId;

    public String clickUrl;

    /**
     * Null until set; nothing in this class creates an empty list.
     */
    public List<AdvertiseList> titleAdvertiseList;

    /**
     * Both nested value objects, ipVo and cornerMarkVo, stay null until set.
     */
    public AdultHomeipVo ipVo;

    public String styleString;

    public String exposureUrl;

    public CornerMarkVo cornerMarkVo;

    public String getAddress() {
        return address;
    }

    public int getAdolescentLimit() {
        return adolescentLimit;
    }

    public String getAdvertiseType() {
        return advertiseType;
    }

    public String getAndroidThirdSdkId() {
        return androidThirdSdkId;
    }

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public String getClickUrl() {
        return clickUrl;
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

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayType() {
        return displayType;
    }

    public int getEnableMiaoZhen() {
        return enableMiaoZhen;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    /**
     * Returns the uppercase H5Url field, so a value stored only in h5Url is not seen here.
     */
    public String getH5Url() {
        return H5Url;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * ipId is declared further down, just before setAddress, and is an ordinary instance field
     * like the others.
     */
    public String getIpId() {
        return ipId;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public String getJumpAddress() {
        return jumpAddress;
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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length text alike, so a missing sceneDesc comes back
     * as an empty string rather than null.
     */
    public String getSceneDesc() {
        return  TextUtils.isEmpty(sceneDesc)?"":sceneDesc;
    }

    public int getStatus() {
        return status;
    }

    public String getStyleString() {
        return styleString;
    }

    public String getSubTitle() {
        return subTitle;
    }


    /**
     * tag is declared as the last member of the class; declaration order does not affect access.
     */
    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<AdvertiseList> getTitleAdvertiseList() {
        return titleAdvertiseList;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getType() {
        return type;
    }

    /**
     * Applies the same null-to-empty rule as getSceneDesc.
     */
    public String getTypeDesc() {
        return  TextUtils.isEmpty(typeDesc)?"":typeDesc;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Declared among the accessors; getIpId reads it and setIpId writes it.
     */
    public String ipId;
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdolescentLimit(int adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public void setAdvertiseType(String advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setAndroidThirdSdkId(String androidThirdSdkId) {
        this.androidThirdSdkId = androidThirdSdkId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public void setCornerMarkVo(CornerMarkVo cornerMarkVo) {
        this.cornerMarkVo = cornerMarkVo;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setEnableMiaoZhen(int enableMiaoZhen) {
        this.enableMiaoZhen = enableMiaoZhen;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    /**
     * Writes H5Url, not h5Url, so it pairs with getH5Url.
     */
    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    public void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores null or empty as given. The empty-string substitution happens only in getSceneDesc,
     * so direct reads of sceneDesc can still see null.
     */
    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAdvertiseList(List<AdvertiseList> titleAdvertiseList) {
        this.titleAdvertiseList = titleAdvertiseList;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * As with setSceneDesc, null is stored as given, and only getTypeDesc maps it to an empty
     * string.
     */
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Backing field for getTag and setTag.
     */
    public String tag;
}
