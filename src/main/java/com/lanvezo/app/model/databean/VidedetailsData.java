/*
 * Holds one content item of a home area as public fields, with accessors that read and write them
 * unchanged. The exception is getJumpId, which switches to jumpIdString when jumpType is 41, the
 * same rule NavigationBarItemVosBean uses. The class extends and implements nothing, so it has no
 * parse method and no banner role.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.AdultHomeipVo;

public class  VidedetailsData {
    public String bgColor;
    public String subTitle;
    public String title;
    public String titleId;
    public boolean bigPic;
    public int mediaCount;//竖屏布局的数量
    public String landscapePost;
    /**
     * portraitPost and landscapePost are separate fields with independent setters, and nothing
     * here falls back from one to the other.
     */
    public String portraitPost;
    public String appletId;



    /**
     * Defaults to 0, so getJumpId returns jumpId until this is set.
     */
    public int jumpType;
    /**
     * getJumpId returns this only when jumpType is 41; otherwise it is read only through its own
     * getter or the field.
     */
    public String jumpIdString;
    public String jumpTypeString;
    public AdultHomeipVo ipVo;

    public boolean otherRecommend;


    public String platform;
    public String popularity;

    public boolean adolescentLimit;

    public boolean forceLogin;

    public String id;
    public String contentId;
    /**
     * Direct reads of this public field skip the jumpType check that getJumpId applies.
     */
    public String jumpId;
    public String jumpUrl;

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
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

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getPortraitPost() {
        return portraitPost;
    }

    public void setPortraitPost(String portraitPost) {
        this.portraitPost = portraitPost;
    }


    public String getLandscapePost() {
        return landscapePost;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }


    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    /**
     * getBigPic and isBigPic both return the same field, so callers may use either name.
     */
    public boolean getBigPic() {
        return bigPic;
    }

    public boolean isBigPic() {
        return bigPic;
    }

    public void setBigPic(boolean bigPic) {
        this.bigPic = bigPic;
    }


    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    /**
     * Like getBigPic, getOtherRecommend and isOtherRecommend both return otherRecommend.
     */
    public boolean getOtherRecommend() {
        return otherRecommend;
    }

    public boolean isOtherRecommend() {
        return otherRecommend;
    }

    public void setOtherRecommend(boolean otherRecommend) {
        this.otherRecommend = otherRecommend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * With jumpIdString "x" and jumpId "5", jumpType 41 returns "x" and jumpType 1 returns "5".
     * While jumpType is 41, setJumpId alone cannot change the result.
     */
    public String getJumpId() {
        if (jumpType == 41){
            return jumpIdString;
        }
        return jumpId;
    }

    /**
     * Writes jumpId only; jumpIdString changes only through setJumpIdString or the field.
     */
    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
