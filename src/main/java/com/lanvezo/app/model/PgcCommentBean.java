/*
 * Describes one comment record that parse builds from a JSON string with Gson, mapping each JSON
 * key to the field of the same name. Besides content and author data, the object carries reply
 * links (replyUserId, replyRootUserId, replyCommentIdList), counters and several display flags.
 * All of these are public, so accessors and direct access share the same storage. Setters only
 * assign, and no method here keeps related fields consistent with one another.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The superclass is parameterized with a list of this class, while parse below returns a single
 * deserialized object.
 */
public class PgcCommentBean extends Entity<List<PgcCommentBean>> {

    public int authorMarker;
    public String avatar;
    public String commentId;
    public String content;
    public String createdDate;
    public String devId;
    public String id;
    /**
     * Gson fills isVip only from a JSON key spelled exactly isVip, and the accessors isVip and
     * setVip expose it as bean property vip.
     */
    public boolean isVip;
    public int needMedia;
    public String nickname;
    /**
     * parentPosition and replyPage are plain ints with no range check; a missing JSON key leaves
     * them at 0, which cannot be told apart from a real 0.
     */
    public int parentPosition;
    public int replyCount;
    public String replyNickName;
    public String userId;
    /**
     * The lowercase name carries into the accessors isIsreply and setIsreply, and the JSON key
     * must be isreply to reach this field.
     */
    public boolean isreply;
    public int viewType;
    /**
     * vote and userVote are independent: changing the count through setVote does not touch the
     * userVote flag, so each must be set on its own.
     */
    public int vote;
    public String replyUserId;
    public boolean isSecondReply;
    public int replyPage;
    /**
     * Gson builds this nested object from a JSON object under the same key and leaves it null when
     * the key is missing or null, so readers of getReplyCommentIdList must handle null.
     */
    public ReplyCommentIdListBean replyCommentIdList;
    public String replyRootUserId;
    public boolean isExpand;      // 展开评论用的
    public boolean isReplyExpand; // 回复展开评论
    /**
     * Nothing ties this flag to isReplyExpand; both may be true at once unless whoever sets one
     * also resets the other.
     */
    public boolean isReplyRetract;
    public String releaseDate;
    public String titleId;
    public int score;
    public boolean userVote;

    /**
     * Uses a fresh Gson per call. A null or empty input returns null rather than an object,
     * malformed JSON throws JsonSyntaxException, and unknown keys are skipped. Keys absent from
     * the JSON leave their fields at null, 0 or false.
     */
    public static PgcCommentBean parse(String entity) {
        return new Gson().fromJson(entity, PgcCommentBean.class);
    }

    public int getAuthorMarker() {
        return authorMarker;
    }

    public void setAuthorMarker(int authorMarker) {
        this.authorMarker = authorMarker;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getNeedMedia() {
        return needMedia;
    }

    public void setNeedMedia(int needMedia) {
        this.needMedia = needMedia;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isIsreply() {
        return isreply;
    }

    public void setIsreply(boolean isreply) {
        this.isreply = isreply;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public boolean isSecondReply() {
        return isSecondReply;
    }

    public void setSecondReply(boolean secondReply) {
        isSecondReply = secondReply;
    }

    public int getReplyPage() {
        return replyPage;
    }

    public void setReplyPage(int replyPage) {
        this.replyPage = replyPage;
    }

    public ReplyCommentIdListBean getReplyCommentIdList() {
        return replyCommentIdList;
    }

    public void setReplyCommentIdList(ReplyCommentIdListBean replyCommentIdList) {
        this.replyCommentIdList = replyCommentIdList;
    }

    public String getReplyRootUserId() {
        return replyRootUserId;
    }

    public void setReplyRootUserId(String replyRootUserId) {
        this.replyRootUserId = replyRootUserId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isReplyExpand() {
        return isReplyExpand;
    }

    public void setReplyExpand(boolean replyExpand) {
        isReplyExpand = replyExpand;
    }

    public boolean isReplyRetract() {
        return isReplyRetract;
    }

    public void setReplyRetract(boolean replyRetract) {
        isReplyRetract = replyRetract;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isUserVote() {
        return userVote;
    }

    public void setUserVote(boolean userVote) {
        this.userVote = userVote;
    }
}
