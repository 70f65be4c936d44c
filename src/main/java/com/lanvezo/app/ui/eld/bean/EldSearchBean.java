/*
 * Holds one search result with id, titles and landscape and portrait post images; parse maps a
 * JSON object onto a new instance with Gson.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 搜索
 */
public class EldSearchBean extends Entity<List<EldSearchBean>> {
    public String id;
    public String title;
    public String subTitle;
    public String landscapePost;
    public String portraitPost;

    public static EldSearchBean parse(String json) {
        return new Gson().fromJson(json, EldSearchBean.class);
    }
}
