/*
 * Holds one in-app message record that parse fills from JSON with Gson. It carries ids for the
 * comment, its parent, its root comment, sender, receiver and title, plus an int message type, a
 * total count, three boolean flags and a list of UserInfoVos. Getters and setters pass values
 * through with no null handling, so any String or the list can be null when its key is missing.
 * The ints read 0 and the booleans false in that case.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The type argument of Entity is a list of this same class.
 */
public class MessageinsideBean extends Entity<List<MessageinsideBean>> {
    public String commentId;
    public String ipId;
    public String jumpType;
    /**
     * An int, so a missing key reads as 0 and cannot be told apart from an explicit 0.
     */
    public int msgType;//消息类型
    public String myComment;
    public String parentId;
    public String preContent;
    public String receiverId;
    public String replyRootUserId;
    public String rootCommentId;
    public String senderId;
    public String titleCover;
    public String titleId;
    /**
     * 0 when absent, like msgType.
     */
    public int totalCount;
    public String titleUserId;
    /**
     * A String, so ordering messages by this value needs parsing first.
     */
    public String createdDates;
    public String titleAppId;
    /**
     * False when the JSON omits it, so a record missing the key reads as not deleted.
     */
    public boolean commentDeleted;//评论是否已删除
    public String mediaName;//媒资名称
    public boolean authorFlag;
    /**
     * Null when the JSON has no such key; getUserInfoVos returns this same reference, so changes
     * through it alter this bean.
     */
    public List<UserInfoVos> userInfoVos;
    public boolean userVote;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     */
    public static MessageinsideBean parse(String json) {
        return new Gson().fromJson(json, MessageinsideBean.class);
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCreatedDates() {
        return createdDates;
    }

    public String getIpId() {
        return ipId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMyComment() {
        return myComment;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPreContent() {
        return preContent;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getReplyRootUserId() {
        return replyRootUserId;
    }

    public String getRootCommentId() {
        return rootCommentId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTitleAppId() {
        return titleAppId;
    }

    public String getTitleCover() {
        return titleCover;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTitleUserId() {
        return titleUserId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getMediaName() {
        return mediaName;
    }

    public boolean isAuthorFlag() {
        return authorFlag;
    }

    public boolean isCommentDeleted() {
        return commentDeleted;
    }

    /**
     * May return null; callers iterating it need a null check.
     */
    public List<UserInfoVos> getUserInfoVos() {
        return userInfoVos;
    }

    public boolean isUserVote() {
        return userVote;
    }

    public void setAuthorFlag(boolean authorFlag) {
        this.authorFlag = authorFlag;
    }

    public void setCommentDeleted(boolean commentDeleted) {
        this.commentDeleted = commentDeleted;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreatedDates(String createdDates) {
        this.createdDates = createdDates;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMyComment(String myComment) {
        this.myComment = myComment;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPreContent(String preContent) {
        this.preContent = preContent;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReplyRootUserId(String replyRootUserId) {
        this.replyRootUserId = replyRootUserId;
    }

    public void setRootCommentId(String rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTitleAppId(String titleAppId) {
        this.titleAppId = titleAppId;
    }

    public void setTitleCover(String titleCover) {
        this.titleCover = titleCover;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleUserId(String titleUserId) {
        this.titleUserId = titleUserId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserInfoVos(List<UserInfoVos> userInfoVos) {
        this.userInfoVos = userInfoVos;
    }

    public void setUserVote(boolean userVote) {
        this.userVote = userVote;
    }
}
