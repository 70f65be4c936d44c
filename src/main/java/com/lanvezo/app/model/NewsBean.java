/*
 * Describes a news topic with a nested list of image entries, and can build itself from a JSON
 * string. Gson fills the public fields by matching JSON keys to field names, so renaming a field
 * stops it being filled.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class NewsBean extends Entity<List<NewsBean>> {
    public String id;
    public String name;
    public String icon;
    public String showType;
    public String topicType;

    public boolean isSmall;

    public List<NewsImageBean> newsTopicVoList;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        // Both null and empty become "", so callers can put the result into text without a null
        // check; the public field itself can still hold null.
        return !TextUtils.isEmpty(name) ? name : "";
    }

    public List<NewsImageBean> getNewsTopicVoList() {
        return newsTopicVoList;
    }

    public String getShowType() {
        return showType;
    }

    public String getTopicType() {
        return topicType;
    }

    public boolean isSmall() {
        return isSmall;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsTopicVoList(List<NewsImageBean> newsTopicVoList) {
        this.newsTopicVoList = newsTopicVoList;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSmall(boolean small) {
        isSmall = small;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public static NewsBean parse(String json) {
        // A new Gson is built on each call. Null or empty input gives null, malformed JSON throws,
        // and keys absent from the JSON leave fields at null or false.
        Gson gson = new Gson();
        return gson.fromJson(json, NewsBean.class);
    }
}
