/*
 * Holds one item of an interest feed, parsed from JSON by parse, with fields for content, live,
 * topic, task, product, place, cover image and jump data. Gson fills the public fields by their
 * own names, and the getters and setters read and write those same fields, so code may use either
 * route. Only getTitle and getJumpTypeString change what they return, turning null or empty into
 * an empty string. Every other getter returns the stored value, which is null, false or 0 when the
 * JSON omitted the key.
 */
package com.lanvezo.app.model.databean;

import android.text.TextUtils;

import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.InterestFeedBackVoBean;
import com.lanvezo.app.model.bean.ProductVo;
import com.google.gson.Gson;

import java.util.List;

//兴趣库
public class XingquBean extends Entity<XingquBean> {

    /**
     * dateDetail, startTime and startDate are kept as strings exactly as received, and nothing
     * here parses them, whereas time is a long.
     */
    public String dateDetail;
    public String url;
    public String id;
    public String pgcTaskId;
    public String showTitle;
    public String showType;

    public String title;
    public String titleId; //节目id
    /**
     * setNavigationBarItemVos stores the list reference it is given without copying, so later
     * edits to that list appear here.
     */
    public List<NavigationBarItemVosBean> navigationBarItemVos;
    public ProductVo productVo;
    public String topicUrl;
    public AdultHomeipVo ipVo;
    /**
     * time is a primitive long, so a missing key reads as 0 rather than null.
     */
    public long time;
    public String titleAppId;
    public String contentMode; // 视频模式
    public String contentId;
    public String appletId;
    /**
     * Gson maps by field name, so the JSON keys are isPraise, isFocus and isExposure. The
     * accessors named isPraise, setPraise and so on play no part in parsing.
     */
    public boolean isPraise;
    public boolean isFocus;
    public boolean isExposure;
    public String subTagNames;//超话标签
    public String contentTopicId; // 超话ID
    public boolean isShowGlass; // 是否需要佩戴3d眼镜
    public int titlePraiseCount;

    /**
     * adolescentLimit and forceLogin are primitive booleans and read false when absent from the
     * JSON.
     */
    public boolean adolescentLimit;

    /**
     * duration is a String here, unlike the int duration in VideoDramaVO, so it is stored and
     * returned as it arrives, with no unit conversion.
     */
    public String duration;

    /**
     * liveStatus and homeStudioStatus arrive as strings, so compare them with equals rather than
     * as numbers.
     */
    public String liveStatus;

    public String homeStudioStatus;

    public String portraitPost; // 首页封面地址

    public String description;

    /**
     * jumpType and jumpTypeString hold the jump kind in two forms that this class never
     * reconciles. Only the string getter supplies a default, so a missing int reads 0, while a
     * missing string reads "" through its getter.
     */
    public int jumpType;
    public String jumpTypeString;
    public String jumpId;
    public String jumpUrl;
    public String startTime;//开始时间
    public String startDate;//开始天

    /**
     * ipId is a plain string kept apart from ipVo; setting one never updates the other.
     */
    public String ipId;
    public String pgcTaskUrl;

    public String algo;
    /**
     * poiVos is a list and poiVo a single entry of the same type. Each is filled only from its own
     * key.
     */
    public List<XingquPoivosBean> poiVos;
    public XingquPoivosBean poiVo;

    /**
     * Width and height of portraitPost, held as ints that default to 0 when the JSON leaves them
     * out. The High suffix is part of the key name that Gson matches.
     */
    public int portraitPostWidth;
    public int portraitPostHigh;
    public String landscapePost; // 大图地址
    /**
     * landscapePostHigh and landscapePostWidth pair with landscapePost in the same way.
     */
    public int landscapePostHigh;
    public int landscapePostWidth;

    public String color;

    /**
     * Kept as a raw string; nothing here splits or interprets it.
     */
    public String styleString;

    public boolean forceLogin;

    /**
     * A single nested object that is null when the JSON has no such key.
     */
    public InterestFeedBackVoBean interestFeedBackVo;

    public String pgcTaskName;

    public String requestId;

    public List<NavigationBarItemVosBean> getNavigationBarItemVos() {
        return navigationBarItemVos;
    }

    public void setNavigationBarItemVos(List<NavigationBarItemVosBean> navigationBarItemVos) {
        this.navigationBarItemVos = navigationBarItemVos;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getHomeStudioStatus() {
        return homeStudioStatus;
    }

    public void setHomeStudioStatus(String homeStudioStatus) {
        this.homeStudioStatus = homeStudioStatus;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPgcTaskId() {
        return pgcTaskId;
    }

    public void setPgcTaskId(String pgcTaskId) {
        this.pgcTaskId = pgcTaskId;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ProductVo getProductVo() {
        return productVo;
    }

    public void setProductVo(ProductVo productVo) {
        this.productVo = productVo;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    public String getTitleAppId() {
        return titleAppId;
    }

    public void setTitleAppId(String titleAppId) {
        this.titleAppId = titleAppId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public String getSubTagNames() {
        return subTagNames;
    }

    public void setSubTagNames(String subTagNames) {
        this.subTagNames = subTagNames;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public boolean isShowGlass() {
        return isShowGlass;
    }

    public void setShowGlass(boolean showGlass) {
        isShowGlass = showGlass;
    }

    public int getTitlePraiseCount() {
        return titlePraiseCount;
    }

    public void setTitlePraiseCount(int titlePraiseCount) {
        this.titlePraiseCount = titlePraiseCount;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPortraitPost() {
        return portraitPost;
    }

    public void setPortraitPost(String portraitPost) {
        this.portraitPost = portraitPost;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Returns "" when jumpTypeString is null or has no characters, and otherwise the stored
     * string: null gives "", "" gives "", and "3" gives "3". The field itself can still be null,
     * so direct field reads need their own check.
     */
    public String getJumpTypeString() {
        return !TextUtils.isEmpty(jumpTypeString) ? jumpTypeString : "";
    }

    public void setJumpTypeString(String jumpTypeString) {
        this.jumpTypeString = jumpTypeString;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getPgcTaskUrl() {
        return pgcTaskUrl;
    }

    public void setPgcTaskUrl(String pgcTaskUrl) {
        this.pgcTaskUrl = pgcTaskUrl;
    }

    public String getAlgo() {
        return algo;
    }

    public void setAlgo(String algo) {
        this.algo = algo;
    }

    public List<XingquPoivosBean> getPoiVos() {
        return poiVos;
    }

    public void setPoiVos(List<XingquPoivosBean> poiVos) {
        this.poiVos = poiVos;
    }

    public XingquPoivosBean getPoiVo() {
        return poiVo;
    }

    public void setPoiVo(XingquPoivosBean poiVo) {
        this.poiVo = poiVo;
    }

    public int getPortraitPostWidth() {
        return portraitPostWidth;
    }

    public void setPortraitPostWidth(int portraitPostWidth) {
        this.portraitPostWidth = portraitPostWidth;
    }

    public int getPortraitPostHigh() {
        return portraitPostHigh;
    }

    public void setPortraitPostHigh(int portraitPostHigh) {
        this.portraitPostHigh = portraitPostHigh;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public int getLandscapePostHigh() {
        return landscapePostHigh;
    }

    public void setLandscapePostHigh(int landscapePostHigh) {
        this.landscapePostHigh = landscapePostHigh;
    }

    public int getLandscapePostWidth() {
        return landscapePostWidth;
    }

    public void setLandscapePostWidth(int landscapePostWidth) {
        this.landscapePostWidth = landscapePostWidth;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStyleString() {
        return styleString;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    /**
     * Returns null for a null or empty string and throws Gson's JsonSyntaxException for malformed
     * JSON. Each call builds a fresh Gson and a fresh bean.
     */
    public static XingquBean parse(String str) {
        return new Gson().fromJson(str, XingquBean.class);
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

    public String getDateDetail() {
        return dateDetail;
    }

    public void setDateDetail(String dateDetail) {
        this.dateDetail = dateDetail;
    }

    public String getIpId() {
        return ipId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public String getPgcTaskName() {
        return pgcTaskName;
    }

    public void setPgcTaskName(String pgcTaskName) {
        this.pgcTaskName = pgcTaskName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * TextUtils.isEmpty is true for null and for length 0, so both cases return "", while a title
     * such as "Ep 1" comes back unchanged. setTitle stores null as given, so the defaulting
     * happens only on read.
     */
    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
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
}
