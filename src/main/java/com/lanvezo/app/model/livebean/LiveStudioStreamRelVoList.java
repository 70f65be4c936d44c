/*
 * Holds the settings and state of one live studio stream: channel identity and address, and
 * feature switches for likes, roasting, top speaking and barrage pictures. It also carries comment
 * and gift limits, kick and ban details, share fields, message group ids, payment packages,
 * quality options and a nested LiveMessage. Fields are public and most have a plain getter and
 * setter, so reads and writes can go either way. The only accessor with logic is
 * getPaymentPackageVoList, which substitutes a fresh list when the stored one is empty.
 * streamVipStatus is the only field given a starting value other than the Java default.
 */
package com.lanvezo.app.model.livebean;

import com.lanvezo.app.model.databean.LiveInfoBean;
import com.jalletia.movi.model.PaymentBean;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveStudioStreamRelVoList {
    public String channelCode;
    public String channelName;
    /**取消关注的时间限制0表示不限制；不为0表示时间内不可以关注 */
    public String cutOff;
    public String description;
    public String displayOrder;
    public long duration;
    public String endTime;
    public String id;
    public String liveId;

    /**
     * Kept as a String, so code comparing it to the two values in the comment must compare text,
     * not numbers.
     */
    public String type;//起播标识（1首次设置流2非首次设置流）

    public String title;//标题
    public String titleId;
    public String needKeyString;
    public String keyString;//是否需要跳转
    public String cover;//封面图

    /**
     * Returns the nested LiveMessage as stored. The class never creates one, so this is null until
     * setMessage or a direct field write supplies it.
     */
    public LiveMessage getMessage() {
        return message;
    }

    public void setMessage(LiveMessage message) {
        this.message = message;
    }

    /**
     * setMessage stores the reference it is given, so the same LiveMessage object is shared with
     * the caller, and later changes to it show here.
     */
    public LiveMessage message;
    public int praiseStatus;//0点赞关闭1点赞开启
    public int roastStatus;//0吐槽关闭 1吐槽打开
    public int topSpeakStatus;//0表示关闭1表示开启
    public int newStarStatus;//新人标示0 不是新人 1是新人
    public int userCardRel;//理由卡权限默认0  1拥有理由卡
    public String channelUrl;//直播地址
    public String contributeRankSettings;//贡献榜配置
    public boolean isselect;//延迟选中状态
    /**
     * Float, unlike the int comment limits, so a fractional gap between gifts can be held.
     */
    public float sendGiftTimeLimit;//礼物连发间隔


    public int commentTimeLimit;//评论间隔
    public int commentWordLimit;//评论字数限制
    public String popRankSettings;//如果有值，则显示人气榜，具体配置此值，可在大师工具配置;没有则隐藏
    public String lightBadgeSettings;//是否点亮徽章(提交时此字段等于0或null,则会在逻辑中忽略徽章的点亮)
    public boolean canSee;//帮佳评回显时使用
    /**
     * Unlike paymentPackageVoList, getCardVoList returns this list as is, so callers must handle
     * null and an empty list themselves.
     */
    public List<LiveInfoBean.CardInfo> cardVoList;//卡列表
    public int outType;//0正常踢出，1举报踢出，2封锁用户
    public int banType;
    /**
     * The kick and ban pairs are set separately, and nothing here keeps a type consistent with its
     * time.
     */
    public long outtime;


    public long bantime;//禁言时间剩余分钟数
    public String share;
    public String shareColor2;
    public String shareColor1;
    public String shareImage;
    public String shareCover;
    public String shareAddress;

    public String getPayCommentGroupId() {
        return payCommentGroupId;
    }

    public void setPayCommentGroupId(String payCommentGroupId) {
        this.payCommentGroupId = payCommentGroupId;
    }

    public String getGiftGroupId() {
        return giftGroupId;
    }

    public void setGiftGroupId(String giftGroupId) {
        this.giftGroupId = giftGroupId;
    }

    public String getSpecialGiftGroupId() {
        return specialGiftGroupId;
    }

    public void setSpecialGiftGroupId(String specialGiftGroupId) {
        this.specialGiftGroupId = specialGiftGroupId;
    }

    public String getStarGroupId() {
        return starGroupId;
    }

    public void setStarGroupId(String starGroupId) {
        this.starGroupId = starGroupId;
    }

    /**
     * These four group ids are plain strings with no checks; empty, null and duplicate values are
     * all stored as given.
     */
    public String payCommentGroupId;
    public String giftGroupId;
    public String specialGiftGroupId;
    public String starGroupId;
    public String shareName;
    public String shareIntro;
    public String bgCover;

    /**
     * The share fields have plain accessors, so each share getter returns null for anything never
     * set.
     */
    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public String getShareCover() {
        return shareCover;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public String getShareColor1() {
        return shareColor1;
    }

    public void setShareColor1(String shareColor1) {
        this.shareColor1 = shareColor1;
    }

    public String getShareColor2() {
        return shareColor2;
    }

    public void setShareColor2(String shareColor2) {
        this.shareColor2 = shareColor2;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public long getBantime() {
        return bantime;
    }

    public void setBantime(long bantime) {
        this.bantime = bantime;
    }

    public String getBgCover() {
        return bgCover;
    }

    public void setBgCover(String bgCover) {
        this.bgCover = bgCover;
    }

    public int getBanType() {
        return banType;
    }

    public void setBanType(int banType) {
        this.banType = banType;
    }

    public long getOuttime() {
        return outtime;
    }

    public void setOuttime(long outtime) {
        this.outtime = outtime;
    }

    public int getOutType() {
        return outType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }

    public List<LiveInfoBean.CardInfo> getCardVoList() {
        return cardVoList;
    }

    public void setCardVoList(List<LiveInfoBean.CardInfo> cardVoList) {
        this.cardVoList = cardVoList;
    }

    public boolean isCanSee() {
        return canSee;
    }

    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
    }

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public String getNeedKeyString() {
        return needKeyString;
    }

    public void setNeedKeyString(String needKeyString) {
        this.needKeyString = needKeyString;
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

    public String getLightBadgeSettings() {
        return lightBadgeSettings;
    }

    /**徽章点亮配置*/
    public void setLightBadgeSettings(String lightBadgeSettings) {
        this.lightBadgeSettings = lightBadgeSettings;
    }

    public String getPopRankSettings() {
        return popRankSettings;
    }

    public void setPopRankSettings(String popRankSettings) {
        this.popRankSettings = popRankSettings;
    }

    /**
     * The matching setNewStarStatus sits further down, after setSendGiftTimeLimit; both just read
     * and write newStarStatus.
     */
    public int getNewStarStatus() {
        return newStarStatus;
    }

    public String getCover() {
        return cover;
    }

    /**点赞开关*/
    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
    /**吐槽开关*/
    public int getRoastStatus() {
        return roastStatus;
    }

    public void setRoastStatus(int roastStatus) {
        this.roastStatus = roastStatus;
    }
    /**霸屏开关*/
    public int getTopSpeakStatus() {
        return topSpeakStatus;
    }

    public void setTopSpeakStatus(int topSpeakStatus) {
        this.topSpeakStatus = topSpeakStatus;
    }

    /**评论间隔限制*/
    public int getCommentTimeLimit() {
        return commentTimeLimit;
    }

    public void setCommentTimeLimit(int commentTimeLimit) {
        this.commentTimeLimit = commentTimeLimit;
    }


    /**评论字数限制*/
    public int getCommentWordLimit() {
        return commentWordLimit;
    }

    public void setCommentWordLimit(int commentWordLimit) {
        this.commentWordLimit = commentWordLimit;
    }
    /**礼物间隔限制*/
    public float getSendGiftTimeLimit() {
        return sendGiftTimeLimit;
    }

    public void setSendGiftTimeLimit(float sendGiftTimeLimit) {
        this.sendGiftTimeLimit = sendGiftTimeLimit;
    }

    /**主播直播间新人标识*/
    public void setNewStarStatus(int newStarStatus) {
        this.newStarStatus = newStarStatus;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**推流地址*/
    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /**获取贡献榜配置*/
    public String getContributeRankSettings() {
        return contributeRankSettings;
    }

    /**贡献榜配置*/
    public void setContributeRankSettings(String contributeRankSettings) {
        this.contributeRankSettings = contributeRankSettings;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCutOff() {
        return cutOff;
    }

    public void setCutOff(String cutOff) {
        this.cutOff = cutOff;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**直播id如果大于0表示可以去直播间*/
    public String getLiveId() {
        // Returned as text, so the comparison with zero described above requires the caller to
        // parse it, and a null or non-numeric value must be handled there.
        return liveId;
    }

    /**直播的id*/
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**获取用户卡片权限*/
    public int getUserCardRel() {
        return userCardRel;
    }

    /**用户拥有卡片权限*/
    public void setUserCardRel(int userCardRel) {
        this.userCardRel = userCardRel;
    }

    public int getStreamVipStatus() {
        // Returns 2, not 0, when nothing has set the field, because of its initializer below.
        return streamVipStatus;
    }

    /**1会员，2非会员*/
    public void setStreamVipStatus(int streamVipStatus) {
        this.streamVipStatus = streamVipStatus;
    }

    public String getCastScreen() {
        return castScreen;
    }

    public void setCastScreen(String castScreen) {
        this.castScreen = castScreen;
    }

    public int getPayExtra() {
        // payExtra is an int flag with no range check; any value passed in is stored.
        return payExtra;
    }

    public void setPayExtra(int payExtra) {
        this.payExtra = payExtra;
    }

    public List<PaymentBean> getPaymentPackageVoList() {
        // When CollectionUtils.isEmpty reports the stored list empty, the field itself is left
        // untouched and a new ArrayList is built on every call.
        if (CollectionUtils.isEmpty(paymentPackageVoList)){
            // This list is new each time and not stored, so anything a caller adds to it is lost
            // on the next call. To keep packages, call setPaymentPackageVoList instead.
            return new ArrayList<>();
        }
        // A non-empty list is returned by reference, so changes made through it do change the
        // stored field.
        return paymentPackageVoList;
    }

    public void setPaymentPackageVoList(List<PaymentBean> paymentPackageVoList) {
        // Stores the argument as given, including null or an empty list. The getter then returns a
        // fresh empty list wherever CollectionUtils.isEmpty is true for it.
        this.paymentPackageVoList = paymentPackageVoList;
    }

    public String castScreen;//投屏
    public int payExtra;//是否需要付费
    /**
     * Initialized to 2 rather than the Java default 0, so an object that never receives a value
     * reports 2 from getStreamVipStatus.
     */
    public int streamVipStatus = 2;

    /** 付费直播间支持的金额*/
    public List<PaymentBean> paymentPackageVoList;

    public int getBarragePicStatus() {
        return barragePicStatus;
    }

    public void setBarragePicStatus(int barragePicStatus) {
        this.barragePicStatus = barragePicStatus;
    }

    /**
     * Has no initializer, so it reads 0 until set.
     */
    public int barragePicStatus;//0关闭，1打开

    /** 清晰度列表*/
    public List<LivequalitysBean>qualitys;

    public List<LivequalitysBean> getQualitys() {
        // Returned as stored with no empty-list fallback, so it may be null.
        return qualitys;
    }

    public void setQualitys(List<LivequalitysBean> qualitys) {
        this.qualitys = qualitys;
    }
}
