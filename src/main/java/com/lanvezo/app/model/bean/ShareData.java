/*
 * Holds a share payload: URLs, titles, description, covers, poster and its size, tags, the nested
 * ipInfo block, live status, playback speed and many mode flags. The static parse method builds an
 * instance from JSON through Gson. Gson matches each JSON key to the field with the same name, so
 * the field names, not the getter names, decide which keys are read. Fields that have initializers
 * keep those values when a key is missing. Four text getters turn null or empty into ""; all other
 * getters return the raw field.
 */
package com.lanvezo.app.model.bean;

import android.text.TextUtils;

import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.followbean.IpTopinfo;
import com.google.gson.Gson;

import java.util.List;

public class ShareData extends Entity<ShareData> {
    /**
     * Plain int with no default, so it is 0 both when the key is missing and when 0 is sent.
     */
    public int status;
    /**
     * Gson reads the JSON key "isVod", not "vod". The input {"isVod":true} sets this flag, while
     * {"vod":true} is ignored. The same holds for every "is"-prefixed field.
     */
    public boolean isVod;
    public boolean isLiveRoom;
    public String shareUrl;
    public String shareTitle;
    public String shareId;
    public String shareSubTitle;
    public String shareDesc;
    public String streamTitle;
    public boolean isTiktok;
    public int contentShareType;
    public boolean isShowGift;
    public boolean isNote;
    /**
     * The list stays null when the key is missing, so callers check for null before iterating.
     */
    public List<String> functionBtns;// 功能按钮

    public String sharePost;
    /**
     * The poster width and height are strings, so a caller parses them before using them as sizes.
     */
    public String sharePostWidth;
    public String sharePostHigh;
    public String shareShow;
    public boolean qvVerify;
    /**
     * Starts true, so an object parsed from JSON without this key counts as shareable. Gson builds
     * the object through the no-arg constructor, which runs this initializer.
     */
    public boolean isShare = true;
    public String shareCover;
    public String weiBoCover;
    /**
     * Gson fills this from a JSON array of strings; it stays null when the key is missing.
     */
    public String[] tags;// 标签
    public String pgc_id;
    public String pgc_name;
    /**
     * Starts at -1, so a missing key gives -1 while a sent 0 gives 0, and callers can tell the two
     * cases apart.
     */
    public int liveStatus = -1; // 直播状态
    /**
     * Starts true, like isShare, and keeps that value unless the JSON sends false.
     */
    public boolean isCanCast = true;
    public IpTopinfo ipInfo;
    public String location;
    public String ipTitle;
    public String studioStatusDisplay;
    public String time;
    public String ipProfileUrl;
    public boolean isIp;
    public boolean isArticeOwn;//是否是自己的
    public String starttime;
    public String rightFlag;
    public boolean isNotVideo;
    public boolean isCycle;
    public boolean isLoop;

    public boolean isAudio;
    public boolean isTv;
    public boolean isShowSet;
    /**
     * Defaults to 1 rather than 0 when the JSON omits the key or the object is built by hand.
     */
    public float curSpeed = 1;//当前播放速度
    public boolean isShowSubtitle;//点播是否有字幕选项
    public boolean isMoreSet;
    public String pageTitle;
    public String scanText ;
    public boolean isHidePost ;

    /**
     * Builds a new Gson per call, which also parses the nested ipInfo object into IpTopinfo.
     * Malformed JSON makes Gson throw, and missing keys keep their field defaults.
     */
    public static ShareData parse(String json) {
        return new Gson().fromJson(json, ShareData.class);
    }


    public int getContentShareType() {
        return contentShareType;
    }

    public float getCurSpeed() {
        return curSpeed;
    }

    public List<String> getFunctionBtns() {
        return functionBtns;
    }

    public IpTopinfo getIpInfo() {
        return ipInfo;
    }

    public String getIpProfileUrl() {
        return ipProfileUrl;
    }

    public String getIpTitle() {
        // TextUtils.isEmpty covers both null and "", so a missing ipTitle comes back as "". This
        // matches getShareDesc, getShareSubTitle and getShareTitle.
        return TextUtils.isEmpty(ipTitle) ? "" : ipTitle;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLocation() {
        return location;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPgc_id() {
        return pgc_id;
    }

    public String getPgc_name() {
        return pgc_name;
    }

    public String getRightFlag() {
        return rightFlag;
    }

    public String getScanText() {
        return scanText;
    }

    public String getShareCover() {
        return shareCover;
    }

    public String getShareDesc() {
        // Returns "" for a null or empty description, so callers can concatenate it directly.
        return TextUtils.isEmpty(shareDesc) ? "" : shareDesc;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSharePost() {
        return sharePost;
    }

    public String getSharePostHigh() {
        return sharePostHigh;
    }

    public String getSharePostWidth() {
        return sharePostWidth;
    }

    public String getShareShow() {
        return shareShow;
    }

    public String getShareSubTitle() {
        return TextUtils.isEmpty(shareSubTitle) ? "" : shareSubTitle;
    }

    public String getShareTitle() {
        // Normalises a missing title to "", while the setter stores whatever it is given.
        return TextUtils.isEmpty(shareTitle) ? "" : shareTitle;
    }

    public String getShareUrl() {
        // Unlike the title getters, this returns the raw field, so a missing URL is null.
        return shareUrl;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public String getStudioStatusDisplay() {
        return studioStatusDisplay;
    }

    public String[] getTags() {
        // Returns the stored array itself, so changes a caller makes to its elements are visible
        // through this object.
        return tags;
    }

    public String getTime() {
        return time;
    }

    public String getWeiBoCover() {
        return weiBoCover;
    }

    public boolean isArticeOwn() {
        return isArticeOwn;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public boolean isCanCast() {
        return isCanCast;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public boolean isHidePost() {
        return isHidePost;
    }

    public boolean isIp() {
        return isIp;
    }

    public boolean isLiveRoom() {
        return isLiveRoom;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public boolean isMoreSet() {
        return isMoreSet;
    }

    public boolean isNotVideo() {
        return isNotVideo;
    }

    public boolean isNote() {
        return isNote;
    }

    public boolean isQvVerify() {
        return qvVerify;
    }

    public boolean isShare() {
        return isShare;
    }

    public boolean isShowGift() {
        return isShowGift;
    }

    public boolean isShowSet() {
        return isShowSet;
    }

    public boolean isShowSubtitle() {
        return isShowSubtitle;
    }

    public boolean isTiktok() {
        return isTiktok;
    }

    public boolean isTv() {
        return isTv;
    }

    public boolean isVod() {
        return isVod;
    }

    public void setArticeOwn(boolean articeOwn) {
        isArticeOwn = articeOwn;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setCanCast(boolean canCast) {
        isCanCast = canCast;
    }

    public void setContentShareType(int contentShareType) {
        this.contentShareType = contentShareType;
    }

    public void setCurSpeed(float curSpeed) {
        this.curSpeed = curSpeed;
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public void setFunctionBtns(List<String> functionBtns) {
        this.functionBtns = functionBtns;
    }

    public void setHidePost(boolean hidePost) {
        isHidePost = hidePost;
    }

    public void setIp(boolean ip) {
        isIp = ip;
    }

    public void setIpInfo(IpTopinfo ipInfo) {
        this.ipInfo = ipInfo;
    }

    public void setIpProfileUrl(String ipProfileUrl) {
        this.ipProfileUrl = ipProfileUrl;
    }

    public void setIpTitle(String ipTitle) {
        this.ipTitle = ipTitle;
    }

    public void setLiveRoom(boolean liveRoom) {
        isLiveRoom = liveRoom;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setMoreSet(boolean moreSet) {
        isMoreSet = moreSet;
    }

    public void setNotVideo(boolean notVideo) {
        isNotVideo = notVideo;
    }

    public void setNote(boolean note) {
        isNote = note;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public void setQvVerify(boolean qvVerify) {
        this.qvVerify = qvVerify;
    }

    public void setRightFlag(String rightFlag) {
        this.rightFlag = rightFlag;
    }

    public void setScanText(String scanText) {
        this.scanText = scanText;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSharePost(String sharePost) {
        this.sharePost = sharePost;
    }

    public void setSharePostHigh(String sharePostHigh) {
        this.sharePostHigh = sharePostHigh;
    }

    public void setSharePostWidth(String sharePostWidth) {
        this.sharePostWidth = sharePostWidth;
    }

    public void setShareShow(String shareShow) {
        this.shareShow = shareShow;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowGift(boolean showGift) {
        isShowGift = showGift;
    }

    public void setShowSet(boolean showSet) {
        isShowSet = showSet;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        isShowSubtitle = showSubtitle;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreamTitle(String streamTitle) {
        this.streamTitle = streamTitle;
    }

    public void setStudioStatusDisplay(String studioStatusDisplay) {
        this.studioStatusDisplay = studioStatusDisplay;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setTiktok(boolean tiktok) {
        isTiktok = tiktok;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTv(boolean tv) {
        isTv = tv;
    }

    public void setVod(boolean vod) {
        isVod = vod;
    }

    public void setWeiBoCover(String weiBoCover) {
        this.weiBoCover = weiBoCover;
    }

}
