/*
 * Holds a status and unread counts for likes, comments and follows, plus an interaction status,
 * all ints decoded by parse.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;

public class InternalMessageinfoBean extends Entity<InternalMessageinfoBean> {

    public int status;
    /**
     * Each count defaults to 0 when its key is absent, so a reply without likeUnreadNum reads as
     * zero unread likes.
     */
    public int likeUnreadNum;
    public int commentUnreadNum;
    public int followUnreadNum;
    public int interactStatus;

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static InternalMessageinfoBean parse(String json) {
        return new Gson().fromJson(json, InternalMessageinfoBean.class);
    }

    public int getStatus() {
        return status;
    }

    public int getLikeUnreadNum() {
        return likeUnreadNum;
    }

    public int getCommentUnreadNum() {
        return commentUnreadNum;
    }

    public int getFollowUnreadNum() {
        return followUnreadNum;
    }

    public int getInteractStatus() {
        return interactStatus;
    }
}
