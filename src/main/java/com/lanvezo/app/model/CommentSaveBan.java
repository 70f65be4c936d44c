/*
 * Holds one saved comment decoded from JSON: its id, text and status, and the author's user id,
 * nickname and avatar, all as strings. The fields have getters only and are filled by parse.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;

public class CommentSaveBan extends Entity<CommentSaveBan> {
    public String avatar;
    public String comments;
    public String id;
    public String nickname;
    public String status;
    public String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getComments() {
        return comments;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static CommentSaveBan parse(String json) {
        // Each call builds a new Gson; malformed JSON makes it throw rather than return null.
        return new Gson().fromJson(json, CommentSaveBan.class);
    }
}
