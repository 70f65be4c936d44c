package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;

public class UserPointBean extends Entity<UserPointBean> {
    public String point;

    public String getPoint() {
        return point;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static UserPointBean parse(String json) {
        return new Gson().fromJson(json, UserPointBean.class);
    }

    public static class DtBean implements Serializable {
    }
}
