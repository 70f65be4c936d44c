package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class FaqBean extends Entity<List<FaqBean>> {
    public String faqReply;
    public String faqTitle;
    public String id;

    public String getFaqReply() {
        return faqReply;
    }

    public String getFaqTitle() {
        return faqTitle;
    }

    public String getId() {
        return id;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static FaqBean parse(String json) {
        return new Gson().fromJson(json, FaqBean.class);
    }
}
