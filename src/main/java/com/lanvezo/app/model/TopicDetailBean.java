/*
 * Decodes the detail of one topic from JSON through parse: a background address, the focus flag, a
 * title, an intro and an id.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class TopicDetailBean extends Entity<TopicDetailBean>{

    /**
     * backgroundUrl :
     * isFocus : true
     * title : 大魔术
     * intro : 大百科
     * id : 5a54e474995439a182e493ef
     */

    public String backgroundUrl;
    public boolean isFocus;
    public String title;
    public String intro;
    public String id;

    /**
     * New Gson per call. Null JSON gives null, and malformed JSON throws JsonSyntaxException.
     */
    public static TopicDetailBean parse(String json) {
        return new Gson().fromJson(json, TopicDetailBean.class);
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public boolean isFocus() {
        return isFocus;
    }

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
