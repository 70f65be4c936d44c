package com.lanvezo.app.model.livebean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class LivescoketBean extends Entity<LivescoketBean> {
    public LiveCommentBean data;

    public LiveCommentBean getData() {
        return data;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static LivescoketBean parse(String json) {
        return new Gson().fromJson(json, LivescoketBean.class);
    }

    public static class DataBean implements Serializable {
    }
}
