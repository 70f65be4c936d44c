/*
 * Holds the hot list, which parse fills from JSON with Gson. HotBean is a static nested class so
 * Gson can construct its elements without an outer instance.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class AdultHotBean extends Entity<AdultHotBean>{
    public List<HotBean> hot;

    public static class HotBean{
        public String contentId;
        public String contentSubtitle;
        public String contentTitle;
        public String id;
        public String tagType;

    }

    public static AdultHotBean parse(String object) {
        return new Gson().fromJson(object, AdultHotBean.class);
    }
}
