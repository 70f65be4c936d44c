/*
 * Describes one comment with author details, content, dates, integer markers and vote state, and
 * parses it from JSON with Gson. Its parent type is parameterised with a list of this same class.
 * Accessors return or store fields unchanged, so nulls and zero values pass through as they are.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class LiveCommentBean extends Entity<List<LiveCommentBean>>{
    public String avatar;
    public String nickname;
    /**
     * Nested object for reply ids; it is null when absent from the JSON.
     */
    public ReplyCommentIdListBean replyCommentIdList;
    public int needMedia;

    /**
     * Read through isIsreply and written through setIsreply; false until set.
     */
    public boolean isreply;

    /**
     * Returns the boolean userVote, which is separate from the int vote field; changing one does
     * not update the other.
     */
    public boolean isUserVote() {
        return userVote;
    }

    public void setUserVote(boolean userVote) {
        this.userVote = userVote;
    }

    /**
     * Declared after its accessors; placement does not matter to Gson, which maps by field name.
     */
    public boolean userVote;


    public String userId;
    public String createdDate;
    /**
     * The int fields authorMarker, needMedia, score and vote read 0 when the JSON leaves them out.
     */
    public int authorMarker;
    public String id;
    public String titleId;
    public String devId;

    public String content;


    /**
     * releaseDate and createdDate are both kept as unparsed strings, so any ordering by date needs
     * parsing by the caller.
     */
    public String releaseDate;
    public int score;
    public int vote;

    /**
     * Builds a new Gson on each call; malformed JSON throws JsonSyntaxException.
     */
    public static LiveCommentBean parse(String result){
        return (new Gson()).fromJson(result, LiveCommentBean.class);
    }
    public int getAuthorMarker() {
        return authorMarker;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isIsreply() {
        return isreply;
    }

    public void setIsreply(boolean isreply) {
        this.isreply = isreply;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorMarker(int authorMarker) {
        this.authorMarker = authorMarker;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ReplyCommentIdListBean getReplyCommentIdList() {
        return replyCommentIdList;
    }

    public int getNeedMedia() {
        return needMedia;
    }

    public void setNeedMedia(int needMedia) {
        this.needMedia = needMedia;
    }

    public void setReplyCommentIdList(ReplyCommentIdListBean replyCommentIdList) {
        this.replyCommentIdList = replyCommentIdList;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    /**
     * Stores only the int vote; userVote must be set separately.
     */
    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getVote() {
        return vote;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
