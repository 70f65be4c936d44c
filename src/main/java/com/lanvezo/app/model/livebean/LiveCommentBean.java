/*
 * Models a live room's comment payload: room counters and status strings, int switches for
 * comments and barrage, gift and group ids, timing values, and two lists, one of LiveDataBean
 * items and one of LiveinteractionBean entries. parse converts a JSON string into an instance with
 * Gson, which builds each list from its declared element type. Everything else reads or replaces a
 * single field, and no method checks or combines values, so interpretation happens in callers.
 */
package com.lanvezo.app.model.livebean;

import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.google.gson.Gson;

import java.util.List;

public class LiveCommentBean extends Entity<LiveCommentBean> {


    /**
     * Built from a JSON array by Gson. It is null, not empty, when the key is missing.
     */
    public List<LiveactivityCommentVoList> activityCommentVoList;
    /**
     * These counters are strings, so arithmetic needs parsing, and comparing them as text
     * misorders values: "99" ranks above "100".
     */
    public String onLineCount;//直播间在线人数
    public String hotCount;  //直播间亲民度
    public String contributeRankSettings;
    public String roastStatus;
    public String newStarStatus;
    public String praiseStatus;//点赞状态
    /**
     * enableComment, enableBarrage, displayCar, cutOff and status are ints that read 0 when
     * absent, the same as an explicit 0.
     */
    public int enableComment;
    public int enableBarrage;//弹幕
    public int displayCar;
    public String giftGroupId;
    public int cutOff;
    public int status;
    public String flowId;
    public String topSpeakStatus;
    public String subscribeCount;
    public String payCommentGroupId;
    /**
     * Each element of the JSON array becomes a LiveDataBean. This list and data bind to different
     * keys and are filled independently, so either can be null while the other holds entries.
     */
    public List<LiveDataBean> dataList;
    public String streamId;
    public String starGroupId;
    /**
     * endTime is kept as text while lessTime is a long. They come from separate keys and nothing
     * here derives one from the other.
     */
    public String endTime;
    public int dataType;
    public String handleFlowId;
    public String studioId;
    /**
     * A float, so a value such as 2.5 keeps its fraction. The same value under an int field
     * instead makes parse throw.
     */
    public float sendGiftTimeLimit;
    public String bgCover;
    public boolean participate;
    /**
     * A long, so values above 2147483647 fit without overflow. It reads 0 when absent.
     */
    public long lessTime;
    public String type;
    public String specialGiftGroupId;
    /**
     * Kept as text here, while LiveCasterBean types the same-named field as int. Gson turns a JSON
     * number such as 1 into the string "1".
     */
    public String barragePicStatus;
    public String liveId;
    /**
     * Filled from its own JSON key with LiveinteractionBean elements, apart from dataList. It is
     * null when the key is missing.
     */
    public List<LiveinteractionBean> data; //亲民度数据
    public String popRankSettings;
    public String lightBadgeSettings;
    public String content;


    /**
     * A fresh Gson per call. Null input yields null, malformed JSON throws JsonSyntaxException,
     * and unknown keys are ignored.
     */
    public static LiveCommentBean parse(String json) {
        return new Gson().fromJson(json, LiveCommentBean.class);
    }

    public List<LiveactivityCommentVoList> getActivityCommentVoList() {
        return activityCommentVoList;
    }

    public String getOnLineCount() {
        return onLineCount;
    }

    public String getHotCount() {
        return hotCount;
    }

    public String getContributeRankSettings() {
        return contributeRankSettings;
    }

    public String getRoastStatus() {
        return roastStatus;
    }

    public String getNewStarStatus() {
        return newStarStatus;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public int getEnableComment() {
        return enableComment;
    }

    public int getEnableBarrage() {
        return enableBarrage;
    }

    public int getDisplayCar() {
        return displayCar;
    }

    public String getGiftGroupId() {
        return giftGroupId;
    }

    public int getCutOff() {
        return cutOff;
    }

    public int getStatus() {
        return status;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getTopSpeakStatus() {
        return topSpeakStatus;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public String getPayCommentGroupId() {
        return payCommentGroupId;
    }

    public List<LiveDataBean> getDataList() {
        return dataList;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStarGroupId() {
        return starGroupId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDataType() {
        return dataType;
    }


    public String getHandleFlowId() {
        return handleFlowId;
    }


    public String getStudioId() {
        return studioId;
    }

    public float getSendGiftTimeLimit() {
        return sendGiftTimeLimit;
    }

    public String getBgCover() {
        return bgCover;
    }

    public boolean isParticipate() {
        return participate;
    }

    public long getLessTime() {
        return lessTime;
    }

    public String getType() {
        return type;
    }

    public String getSpecialGiftGroupId() {
        return specialGiftGroupId;
    }

    public String getBarragePicStatus() {
        return barragePicStatus;
    }

    public String getLiveId() {
        return liveId;
    }

    public List<LiveinteractionBean> getData() {
        return data;
    }


    /**
     * List setters store the caller's reference directly, so later edits to that list show through
     * this bean.
     */
    public void setActivityCommentVoList(List<LiveactivityCommentVoList> activityCommentVoList) {
        this.activityCommentVoList = activityCommentVoList;
    }

    public void setOnLineCount(String onLineCount) {
        this.onLineCount = onLineCount;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }

    public void setContributeRankSettings(String contributeRankSettings) {
        this.contributeRankSettings = contributeRankSettings;
    }

    public void setRoastStatus(String roastStatus) {
        this.roastStatus = roastStatus;
    }

    public void setNewStarStatus(String newStarStatus) {
        this.newStarStatus = newStarStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public void setEnableComment(int enableComment) {
        this.enableComment = enableComment;
    }

    public void setEnableBarrage(int enableBarrage) {
        this.enableBarrage = enableBarrage;
    }

    public void setDisplayCar(int displayCar) {
        this.displayCar = displayCar;
    }

    public void setGiftGroupId(String giftGroupId) {
        this.giftGroupId = giftGroupId;
    }

    public void setCutOff(int cutOff) {
        this.cutOff = cutOff;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setTopSpeakStatus(String topSpeakStatus) {
        this.topSpeakStatus = topSpeakStatus;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setPayCommentGroupId(String payCommentGroupId) {
        this.payCommentGroupId = payCommentGroupId;
    }

    public void setDataList(List<LiveDataBean> dataList) {
        this.dataList = dataList;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStarGroupId(String starGroupId) {
        this.starGroupId = starGroupId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }


    public void setHandleFlowId(String handleFlowId) {
        this.handleFlowId = handleFlowId;
    }


    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public void setSendGiftTimeLimit(float sendGiftTimeLimit) {
        this.sendGiftTimeLimit = sendGiftTimeLimit;
    }

    public void setBgCover(String bgCover) {
        this.bgCover = bgCover;
    }

    public void setParticipate(boolean participate) {
        this.participate = participate;
    }

    public void setLessTime(long lessTime) {
        this.lessTime = lessTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSpecialGiftGroupId(String specialGiftGroupId) {
        this.specialGiftGroupId = specialGiftGroupId;
    }

    public void setBarragePicStatus(String barragePicStatus) {
        this.barragePicStatus = barragePicStatus;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setData(List<LiveinteractionBean> data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPopRankSettings() {
        return popRankSettings;
    }

    public void setPopRankSettings(String popRankSettings) {
        this.popRankSettings = popRankSettings;
    }

    public String getLightBadgeSettings() {
        return lightBadgeSettings;
    }

    public void setLightBadgeSettings(String lightBadgeSettings) {
        this.lightBadgeSettings = lightBadgeSettings;
    }
}
