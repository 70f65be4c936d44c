/*
 * Holds one live-room interaction record (comment, gift, payment and timing values) that parse
 * fills from JSON with Gson. It also holds four client-side flags, isSelect, isPoint,
 * smallviewShow and smallSelect, which UI code sets through their setters. Most getters return the
 * field as is, so a String or list absent from the JSON comes back as null. Only getAvatar,
 * getComments and getNickname turn null or empty text into "". The int and long fields are 0 when
 * their keys are missing.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * The type argument of Entity is a list of this same class.
 */
public class LiveinteractionBean extends Entity<List<LiveinteractionBean>> {

    public String avatar;
    public String buyType;
    public String commentId;
    public String comments;
    public String createdDate;
    /**
     * Kept as text, unlike the long starttime, endtime and showtime values below, so any time
     * comparison with those needs parsing first.
     */
    public String dataTime;//消息事件时间
    public String distributionDate;
    public long endtime;
    public String finalStatus;
    public String flowId;
    public String giftId;
    public String giftName;
    public String giftUrl;
    public String giveFlowId;
    /**
     * An int, so a missing key and an explicit 0 both read as 0; payQty below is a String instead.
     */
    public int giveQty;
    public String id;
    public int lessTime;
    public int levelType;
    /**
     * Null when the JSON has no such key; the getter returns this same list, so changes made
     * through it change this bean.
     */
    public List<LiveCommentReplyVo> liveCommentReplyVoList;
    public long showtime;
    public long starttime;
    /**
     * A long that stays 0 when the JSON omits it.
     */
    public long topTimeLimit;//置顶时间
    public String liveId;
    public String nickname;
    public String payCommentId;
    public String payFlowId;
    /**
     * payQty, points and price are Strings, so numeric use needs parsing, and that parsing can
     * fail on null or non-numeric text.
     */
    public String payQty;
    public String payStatus;
    public String points;
    public String price;
    public String starName;
    public String status;
    public String type;
    public String updatedDate;
    public String userGiftInventoryId;
    public String userId;

    /**
     * Gson matches public fields by name, so a JSON key named isSelect would set this too;
     * otherwise it stays false after parse.
     */
    public boolean isSelect;//是否选中
    public boolean isPoint;//是否观点

    /**
     * False after parse unless the JSON carries this key; it changes only through setSmallviewShow
     * or direct field access.
     */
    public boolean smallviewShow;//本地变量用来控制smallview
    public boolean smallSelect;

    /**
     * Builds a new Gson on each call; Gson returns null for null or empty input and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static LiveinteractionBean parse(String json) {
        return new Gson().fromJson(json, LiveinteractionBean.class);
    }

    public String getAvatar() {
        // TextUtils.isEmpty is true for both null and "", so a null avatar yields "" and callers
        // need no null check.
        return !TextUtils.isEmpty(avatar)?avatar:"";
    }

    public String getBuyType() {
        return buyType;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getComments() {
        // Same null-to-"" rule as getAvatar: comments null gives "".
        return !TextUtils.isEmpty(comments)?comments:"";
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getDistributionDate() {
        return distributionDate;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getFinalStatus() {
        return finalStatus;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGiveFlowId() {
        return giveFlowId;
    }

    public int getGiveQty() {
        return giveQty;
    }

    public String getId() {
        return id;
    }

    public int getLessTime() {
        return lessTime;
    }

    public int getLevelType() {
        return levelType;
    }

    /**
     * Returns the stored reference, which may be null.
     */
    public List<LiveCommentReplyVo> getLiveCommentReplyVoList() {
        return liveCommentReplyVoList;
    }

    public long getShowtime() {
        return showtime;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getTopTimeLimit() {
        return topTimeLimit;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getNickname() {
        // Same rule as getAvatar: a null nickname yields "".
        return !TextUtils.isEmpty(nickname)?nickname:"";
    }

    public String getPayCommentId() {
        return payCommentId;
    }

    public String getPayFlowId() {
        return payFlowId;
    }

    public String getPayQty() {
        return payQty;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPoints() {
        return points;
    }

    public String getPrice() {
        return price;
    }

    public String getStarName() {
        return starName;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getUserGiftInventoryId() {
        return userGiftInventoryId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setDistributionDate(String distributionDate) {
        this.distributionDate = distributionDate;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setFinalStatus(String finalStatus) {
        this.finalStatus = finalStatus;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGiveFlowId(String giveFlowId) {
        this.giveFlowId = giveFlowId;
    }

    public void setGiveQty(int giveQty) {
        this.giveQty = giveQty;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLessTime(int lessTime) {
        this.lessTime = lessTime;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setLiveCommentReplyVoList(List<LiveCommentReplyVo> liveCommentReplyVoList) {
        this.liveCommentReplyVoList = liveCommentReplyVoList;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setTopTimeLimit(long topTimeLimit) {
        this.topTimeLimit = topTimeLimit;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPayCommentId(String payCommentId) {
        this.payCommentId = payCommentId;
    }

    public void setPayFlowId(String payFlowId) {
        this.payFlowId = payFlowId;
    }

    public void setPayQty(String payQty) {
        this.payQty = payQty;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Writes the boolean isPoint; setPoints below writes the String points, a different field.
     */
    public void setPoint(boolean point) {
        isPoint = point;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Writes isSelect; the boolean getter is isSelect(), not getSelect().
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowtime(long showtime) {
        this.showtime = showtime;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserGiftInventoryId(String userGiftInventoryId) {
        this.userGiftInventoryId = userGiftInventoryId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSmallviewShow() {
        return smallviewShow;
    }

    public boolean isSmallSelect() {
        return smallSelect;
    }

    /**
     * Writes the local flag only; nothing here reads it besides isSmallviewShow.
     */
    public void setSmallviewShow(boolean smallviewShow) {
        this.smallviewShow = smallviewShow;
    }

    public void setSmallSelect(boolean smallSelect) {
        this.smallSelect = smallSelect;
    }
}
