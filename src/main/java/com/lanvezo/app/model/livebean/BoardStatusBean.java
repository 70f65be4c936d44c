package com.lanvezo.app.model.livebean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class BoardStatusBean extends Entity<BoardStatusBean> {
    public int status;

    public int getStatus() {
        return status;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static BoardStatusBean parse(String json) {
        return new Gson().fromJson(json, BoardStatusBean.class);
    }
}
