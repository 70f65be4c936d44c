/*
 * One content item for home feeds and banners, filled from JSON by parse through Gson, which
 * matches keys to field names. Besides the server fields it holds per-item display state: exposure
 * flag and count, add and blank button flags, an ad render failure flag and an attached native ad
 * object. Each of these has a setter, so it can change after parsing. getJumpId picks one of two
 * id fields based on jumpType, and getTitle and getSubTitle replace null with "". It implements
 * BannerEntry by returning itself as the banner path.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;

import com.lanvezo.app.model.bean.ProductVo;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.google.gson.Gson;

import com.geek.banner.loader.BannerEntry;

import java.util.List;

/**
 * The generic argument of Entity is a list of items, but parse reads a single object into one
 * AdultData.
 */
public class AdultData extends Entity<List<AdultData>> implements BannerEntry {
    public String image;
    public String landscapePost;
    public String id;
    //是否是青少年限制
    public boolean adolescentLimit;
    public boolean bigPic;
    //跳转类型
    public int jumpType;
    //跳转类型转换成枚举
    public String jumpTypeString;
    //样式
    public String styleString;
    /**
     * Gson maps the JSON key isHorizontal, including its "is" prefix, to this field. Its accessors
     * are isHorizontal and setHorizontal.
     */
    public boolean isHorizontal;

    //H5地址
    public String jumpUrl;
    //小程序ID
    public String appletId;
    //小程序页面路径
    public String appletPath;
    //内容ID
    public String jumpId;
    //内容ID，跳转类型为41时使用
    public String jumpIdString;
    //强制登录
    public boolean forceLogin;
    //直播房间号
    public String liveRoomInfo;
    //数据来源
    public String handleType;
    public String platform;
    //视频时长
    public long play_length;
    //标题
    public String title;
    //副标题
    public String subTitle;
    public String workCount;
    public String popularity;
    //序
    public int rank;
    //是否是外链推广
    public boolean otherRecommend;
    //广告曝光计数
    public int adExpouseCount;
    //曝光计数
    public int exposureCount;
    public String titleId;
    //广告是否曝光过
    public boolean isExposure;
    //是否是添加按钮
    public boolean isAdd;
    //是否是展示空白按钮
    public boolean isBlank;
    //广告是否渲染失败
    public boolean isEvvitraFail;
    //运维数据
    public String extraInfo;
    public String bindIpId;
    //作品类型
    public String contentMode;

    /**
     * A separate length field from play_length, with its own getter and setter.
     */
    public long video_length;

    public String contentTopicId;
    public String contentId;
    public String bgColor;

    /**
     * Kept as text; nothing here parses it into width or height.
     */
    public String imageSize;

    /**
     * Nested objects are built by Gson from their own JSON objects, and each stays null when its
     * key is absent.
     */
    public AdultHomeipVo ipVo;
    public TitleUrlVo titleUrlVo;
    public CornerMarkVo cornerMarkVo;
    public List<ScheduleBean> scheduleList;
    public CalendarBean calendarVo;
    public ProductVo productVo;
    public XingquPoivosBean poiVo;
    public boolean isVideoOpen;
    /**
     * Plain ints that default to 0 when not supplied.
     */
    public int width;
    public int height;
    //广告数据
    public EvvitraNativeAdData evvitraNativeAdData;

    public static AdultData parse(String object) {
        // Malformed JSON makes Gson throw JsonSyntaxException, and keys that are missing leave
        // fields at null, false or 0.
        return new Gson().fromJson(object, AdultData.class);
    }

    public String getImage() {
        return image;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public String getId() {
        return id;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public boolean isBigPic() {
        return bigPic;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpTypeString() {
        return jumpTypeString;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public String getJumpId() {
        // Only jumpType is checked. With jumpType 41, jumpId "7" and jumpIdString "x", this
        // returns "x". With any other jumpType it returns "7". For 41 a null jumpIdString comes
        // back as null even when jumpId is set.
        if (jumpType==41){
            return jumpIdString;
        }
        return jumpId;
    }

    public String getJumpIdString() {
        // Returns the raw field whatever the jumpType is.
        return jumpIdString;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public String getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public String getHandleType() {
        return handleType;
    }

    public String getPlatform() {
        return platform;
    }

    public long getPlay_length() {
        return play_length;
    }

    public String getTitle() {
        // A null or empty title becomes "", so this getter never returns null, though the public
        // field itself can still be null.
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public String getSubTitle() {
        // Same rule as getTitle: a null or empty subTitle gives "".
        return !TextUtils.isEmpty(subTitle) ? subTitle : "";
    }

    public String getWorkCount() {
        return workCount;
    }

    public String getPopularity() {
        return popularity;
    }

    public int getRank() {
        return rank;
    }

    public boolean isOtherRecommend() {
        return otherRecommend;
    }

    public int getAdExpouseCount() {
        return adExpouseCount;
    }

    public boolean isExposure() {
        // This is the boolean flag; the numeric counter is exposureCount, and the two are not
        // linked.
        return isExposure;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isBlank() {
        return isBlank;
    }

    public boolean isEvvitraFail() {
        return isEvvitraFail;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getBindIpId() {
        return bindIpId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public long getVideo_length() {
        return video_length;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getImageSize() {
        return imageSize;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public String getStyleString() {
        return styleString;
    }

    public TitleUrlVo getTitleUrlVo(){
        return titleUrlVo;
    }

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public List<ScheduleBean> getScheduleList() {
        return scheduleList;
    }

    public CalendarBean getCalendarVo() {
        return calendarVo;
    }

    public ProductVo getProductVo() {
        return productVo;
    }

    public XingquPoivosBean getPoiVo() {
        return poiVo;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public boolean isVideoOpen() {
        return isVideoOpen;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public EvvitraNativeAdData getEvvitraNativeAdData() {
        return evvitraNativeAdData;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public void setBigPic(boolean bigPic) {
        this.bigPic = bigPic;
    }

    public void setJumpType(int jumpType) {
        // Changing jumpType to or from 41 switches which id field getJumpId returns.
        this.jumpType = jumpType;
    }

    public void setJumpTypeString(String jumpTypeString) {
        this.jumpTypeString = jumpTypeString;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    public void setJumpId(String jumpId) {
        // Writes only jumpId. For items with jumpType 41, getJumpId keeps returning jumpIdString,
        // so set that field instead.
        this.jumpId = jumpId;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public void setLiveRoomInfo(String liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlay_length(long play_length) {
        this.play_length = play_length;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setWorkCount(String workCount) {
        this.workCount = workCount;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setOtherRecommend(boolean otherRecommend) {
        this.otherRecommend = otherRecommend;
    }

    public void setAdExpouseCount(int adExpouseCount) {
        this.adExpouseCount = adExpouseCount;
    }

    public void setExposure(boolean exposure) {
        // Writes the isExposure field and leaves exposureCount unchanged.
        isExposure = exposure;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }

    public void setEvvitraFail(boolean evvitraFail) {
        isEvvitraFail = evvitraFail;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setBindIpId(String bindIpId) {
        this.bindIpId = bindIpId;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public void setVideo_length(long video_length) {
        this.video_length = video_length;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    public void setTitleUrlVo(TitleUrlVo titleUrlVo) {
        this.titleUrlVo = titleUrlVo;
    }

    public void setCornerMarkVo(CornerMarkVo cornerMarkVo) {
        this.cornerMarkVo = cornerMarkVo;
    }

    public void setScheduleList(List<ScheduleBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public void setCalendarVo(CalendarBean calendarVo) {
        this.calendarVo = calendarVo;
    }

    public void setProductVo(ProductVo productVo) {
        this.productVo = productVo;
    }

    public void setPoiVo(XingquPoivosBean poiVo) {
        this.poiVo = poiVo;
    }

    public void setVideoOpen(boolean videoOpen) {
        isVideoOpen = videoOpen;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEvvitraNativeAdData(EvvitraNativeAdData evvitraNativeAdData) {
        this.evvitraNativeAdData = evvitraNativeAdData;
    }

    @Override
    public AdultData getBannerPath() {
        // Returns the whole item rather than an image path, so a banner loader gets the full
        // AdultData and reads image or other fields from it.
        return this;
    }

    @Override
    public String getIndicatorText() {
        // Always null, whatever the title fields hold.
        return null;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public void setExposureCount(int exposureCount) {
        // Stores the count as given, with no increment logic and no link to isExposure.
        this.exposureCount = exposureCount;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
