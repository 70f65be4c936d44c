/*
 * Holds one content item with title, content id and landscape and portrait post images, built from
 * a JSON object by the static Gson parse.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 戏曲星语
 */
public class EldOperastarBean extends Entity<List<EldOperastarBean>> {
    public String titleName;
    public String contentId;
    public String landscapePost;
    public String portraitPost;

    public static EldOperastarBean parse(String json) {
        return new Gson().fromJson(json, EldOperastarBean.class);
    }
}
