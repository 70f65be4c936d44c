/*
 * Holds one navigation or banner entry as a flat, mutable record: public fields that a JSON mapper
 * or caller can fill directly, plus matching getters and setters that read and write the same
 * fields. Only getJumpId has logic; it picks between two id fields according to jumpType. The
 * object also serves as its own banner payload, so a banner library that takes BannerEntry items
 * gets this same object back from getBannerPath, with no separate copy of the data.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.TitleUrlVo;

import com.geek.banner.loader.BannerEntry;

/**
 * As a BannerEntry, an instance can go straight to the banner loader, and both interface methods
 * are answered from this object alone.
 */
public class NavigationBarItemVosBean implements BannerEntry {
    public CornerMarkVo cornerMarkVo;
    public AdultHomeipVo ipVo;
    /**
     * getJumpId returns this instead of jumpId whenever jumpType equals 41; otherwise it is read
     * only through its own getter or the public field.
     */
    public String jumpIdString;
    public String jumpTypeString;
    public String subTitle;
    public String title;
    public String titleId;
    public String bgColor;
    public TitleUrlVo titleUrlVo;
    public String platform;
    public boolean bigPic;
    /**
     * getJumpId reads this only when jumpType is not 41, and code that reads the public field
     * directly skips that check, so it may see a different id than the getter.
     */
    public String jumpId;
    public String jumpUrl;
    public String handleType;
    public String contentId;
    public String shortVideoId;
    public boolean otherRecommend;
    public String popularity;
    public String workCount;
    public boolean adolescentLimit;
    public boolean forceLogin;
    public String id;
    public long time;
    public String requestId;
    public boolean isAdd;
    /**
     * Both lengths are long and default to 0 until set, so this class alone cannot tell a real 0
     * from a missing value.
     */
    public long video_length;
    public long play_length;
    public boolean isExposure;
    public String landscapePost;
    public boolean isVideoOpen;
    /**
     * Defaults to 0, so getJumpId returns jumpId until a mapper or setJumpType writes this.
     */
    public int jumpType;
    public String appletId;


    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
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

    public boolean isVideoOpen() {
        return isVideoOpen;
    }

    /**
     * The setter drops the "is" prefix while the field keeps it, so bean introspection sees a
     * property named "videoOpen", not "isVideoOpen"; the same holds for setExposure and setAdd.
     */
    public void setVideoOpen(boolean videoOpen) {
        isVideoOpen = videoOpen;
    }


    public String getLandscapePost() {
        return landscapePost;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public void setCornerMarkVo(CornerMarkVo cornerMarkVo) {
        this.cornerMarkVo = cornerMarkVo;
    }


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

    public boolean isExposure() {
        return isExposure;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }


    public long getPlay_length() {
        return play_length;
    }

    public void setPlay_length(long play_length) {
        this.play_length = play_length;
    }

    public long getVideo_length() {
        return video_length;
    }

    public void setVideo_length(long video_length) {
        this.video_length = video_length;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }


    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }


    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public String getWorkCount() {
        return workCount;
    }

    public void setWorkCount(String workCount) {
        this.workCount = workCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public String getShortVideoId() {
        return shortVideoId;
    }

    public void setShortVideoId(String shortVideoId) {
        this.shortVideoId = shortVideoId;
    }

    public boolean isOtherRecommend() {
        return otherRecommend;
    }

    public void setOtherRecommend(boolean otherRecommend) {
        this.otherRecommend = otherRecommend;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }


    /**
     * Chooses the id by jumpType. With jumpIdString "a1" and jumpId "9", jumpType 41 returns "a1"
     * and jumpType 0 returns "9". The chosen field may be null, and while jumpType is 41,
     * setJumpId does not change the result.
     */
    public String getJumpId() {
        if (jumpType == 41) {
            return jumpIdString;
        }
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public boolean isBigPic() {
        return bigPic;
    }

    public void setBigPic(boolean bigPic) {
        this.bigPic = bigPic;
    }


    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }



    public TitleUrlVo getTitleUrlVo() {
        return titleUrlVo;
    }

    public void setTitleUrlVo(TitleUrlVo titleUrlVo) {
        this.titleUrlVo = titleUrlVo;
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
     * Returns this object itself as the banner payload, so any later change to its fields shows
     * through the same reference held by the banner.
     */
    @Override
    public NavigationBarItemVosBean getBannerPath() {
        return this;
    }

    /**
     * Gives null as the indicator text for every item, so a banner that shows text labels gets
     * none from this class.
     */
    @Override
    public String getIndicatorText() {
        return null;
    }
}
