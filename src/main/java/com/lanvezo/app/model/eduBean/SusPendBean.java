package com.lanvezo.app.model.eduBean;

import java.util.List;

import com.google.gson.Gson;
import java.util.List;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class SusPendBean extends Entity<SusPendBean> {

    public List<SuspendcontentVosBean> contentVos;

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SusPendBean parse(String json) {
        return new Gson().fromJson(json, SusPendBean.class);
    }
}
