/*
 * Holds one past feedback entry decoded from JSON: when it was created, its type, description and
 * attached URL, and the reply text, reply picture and reply status. Fields are read through
 * getters only.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class FeedbackHistoryBean extends Entity<List<FeedbackHistoryBean>> {
    public String createdDate;
    public String description;
    public String replyContent;
    public String replyPicUrl;
    /**
     * replyStatus is the only int field, so an entry without that key reads 0, while the string
     * fields read null.
     */
    public int replyStatus;
    public String type;
    public String urlAddress;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyPicUrl() {
        return replyPicUrl;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getType() {
        return type;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static FeedbackHistoryBean parse(String json) {
        return new Gson().fromJson(json, FeedbackHistoryBean.class);
    }
}
