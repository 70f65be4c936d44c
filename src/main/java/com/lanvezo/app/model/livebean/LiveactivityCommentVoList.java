/*
 * One comment in a live activity: author id, nickname, avatar and star name, the text, creation
 * date, id and two int type codes.
 */
package com.lanvezo.app.model.livebean;

import java.io.Serializable;

public class LiveactivityCommentVoList implements Serializable {
    /**
     * type and msgType are separate ints, each 0 when absent; neither has a setter.
     */
    public int type;
    public String avatar;
    public String comments;
    public String createdDate;
    public String id;
    public int msgType;
    public String nickname;
    public String starName;
    public String userId;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Setters cover avatar, comments, id, nickname, userId and starName, so an entry can be built
     * or edited without JSON; createdDate keeps its parsed value or null.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStarName() {
        return starName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }
}
