package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;

public class PgcSaveBean extends Entity<PgcSaveBean> {
    /** Review state of the saved comment; 3 means accepted. */
    public int status;
    public String content;
    public String id;
    public String userId;
    public int authorMarker;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getAuthorMarker() {
        return authorMarker;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static PgcSaveBean parse(String json) {
        return new Gson().fromJson(json, PgcSaveBean.class);
    }

    // Set on a saved reply: the comment it answers and the users it is addressed to.
    public String commentId;
    public String replyRootUserId;
    public String replyUserId;

    public String getCommentId() {
        return commentId;
    }

    public String getReplyRootUserId() {
        return replyRootUserId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }
}
