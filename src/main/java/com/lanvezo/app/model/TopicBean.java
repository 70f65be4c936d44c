/*
 * Decodes a topic entry from JSON through parse, with the focus state as a boolean and the rest as
 * strings; the accessors only read and write the fields.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Typed as an Entity over a list of itself, unlike TopicDetailBean, which takes a single instance.
 */
public class TopicBean extends Entity<List<TopicBean>>{

    /**
     * topic : 音乐剧综
     * isFocus : true
     * title : 大魔术
     * intro : 大魔术
     * id : 5a54e474995439a182e493ef
     */

    public String topic;
    public boolean isFocus;
    public String title;
    public String intro;
    public String id;

    public static TopicBean parse(String json) {
        return new Gson().fromJson(json, TopicBean.class);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isFocus() {
        return isFocus;
    }

    /**
     * setFocus only changes the local field; nothing here sends the change anywhere.
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
