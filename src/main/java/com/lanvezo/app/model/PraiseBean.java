package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class PraiseBean extends Entity<List<PraiseBean>> {
    public String picAddress;

    public String getPicAddress() {
        return picAddress;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static PraiseBean parse(String json) {
        return new Gson().fromJson(json, PraiseBean.class);
    }
}
