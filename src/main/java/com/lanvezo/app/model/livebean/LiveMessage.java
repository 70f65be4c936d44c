/*
 * Holds the data of one message attached to a live stream: product title, picture and two prices,
 * time stamps, display and login flags, and a jump target. Every field is public and also has a
 * plain getter and setter, except two members that carry logic. getJumpId picks between jumpId and
 * jumpIdString by jumpType, and isIs_shopping derives a product flag from the two price fields.
 * Code that reads the fields directly bypasses both rules, so the getters are where they apply.
 */
package com.lanvezo.app.model.livebean;

import android.text.TextUtils;

public class LiveMessage {
    public String appletId;//微信小程序id
    public String contentMode;
    public String contentTopicId;
    /**
     * Prices stay as text: nothing here parses them, and isIs_shopping only checks that both this
     * and originPrice are present.
     */
    public String curPrice;//商品线上价格
    public String originPrice;//商品线下价格
    public String currentTimestamp;
    public int displayType;
    public String endTimestamp;
    public int forceLogin;
    public String ipId;
    public String jumpId;
    /**
     * Read back through getJumpId only when jumpType is 41. For any other type getJumpId ignores
     * this field, though getJumpIdString still returns it.
     */
    public String jumpIdString;//一元购跳转链接
    /**
     * Besides its own meaning, this value decides which of jumpId or jumpIdString getJumpId
     * returns. Changing it later therefore changes what getJumpId gives without touching either
     * id.
     */
    public int jumpType;//跳转标志目前分为跳转商品详情有ipId和jumpId两个标志  1视频跳转 2综合首页 3直播首页跳转 4头条 5要闻专栏跳转  6收藏 7视频更新 8观看历史 9,用户消息 10,院线直播跳转 11晚会跳转 20演出确认详情页，21作品画册跳转编号,22作品画册跳转pc端编号，23球队标签跳转,24风云次微上一个跳转类型，25风云新闻的具体跳转类型，26 全民 27,明星 28专辑详情  29娱乐，30电视台，34视频合辑，35颁奖典礼，31集截取偏移，32好物优选进入小程序，33合辑单视频播放，35颁奖典礼，36服装，37明星作品，38明星服装，39资讯，40消息，41活动，42外部直播视频，43商品，90挂单购买，99挂单区倒计时倒计结束
    public String picAddress;//商品图标
    public String pushUrl;
    public String startTimestamp;
    public String studioId;
    public String styleString;
    public String title;//商品标题
    public String titleId;



    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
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

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(String currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    public String getIpId() {
        return ipId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public String getJumpId() {
        // For jumpType 41 the result is jumpIdString, otherwise jumpId. For example, with jumpType
        // 41 and both ids set to different values, this returns the jumpIdString value even right
        // after setJumpId.
        return jumpType==41?jumpIdString:jumpId;
    }

    public void setJumpId(String jumpId) {
        // Writes only jumpId, so with jumpType 41 a value set here is not what getJumpId returns
        // afterwards.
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

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getStudioId() {
        return studioId;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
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

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }


    public boolean isIs_shopping() {
        // TextUtils.isEmpty is true for null or a zero-length string, so this is true only when
        // both prices have at least one character. A string of spaces counts as present, and
        // jumpType plays no part.
        return !TextUtils.isEmpty(originPrice) && !TextUtils.isEmpty(curPrice);
    }
}
