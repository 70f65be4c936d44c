/*
 * Wraps a list of hot entries, each a HotBean with id, titles and tag type; parse fills the
 * wrapper and nested list from JSON through Gson.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 热门
 */
public class EldHotBean extends Entity<EldHotBean> {
    public List<HotBean> hot;

    public static EldHotBean parse(String json) {
        return new Gson().fromJson(json, EldHotBean.class);
    }

    public static class HotBean {
        public String id;
        public String contentTitle;
        public String contentSubtitle;
        public String tagType;

    }
}
