/*
 * Holds one studio record with a nested poiVoList of XingquPoivosBean, which Gson fills from a
 * JSON array. Text fields carry title, tags, cover and start time, while layout, status, type and
 * isSubscribe are ints. Only isSubscribe has a setter.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

import com.lanvezo.app.model.databean.XingquPoivosBean;

public class ZhibojianTjBean extends Entity<List<ZhibojianTjBean>> {
    public String commentary;
    public int isSubscribe;
    public int layout;
    /**
     * Null rather than empty when the JSON lacks the key, so check it before iterating.
     */
    public List<XingquPoivosBean> poiVoList;
    public String sourceCover;
    public String startTime;
    public int status;
    public String studioId;
    public String tags;
    public String title;
    public int type;

    public String getCommentary() {
        return commentary;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    /**
     * Lets the subscribe state change on an existing object without parsing again.
     */
    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getLayout() {
        return layout;
    }

    public List<XingquPoivosBean> getPoiVoList() {
        return poiVoList;
    }

    public String getSourceCover() {
        return sourceCover;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStudioId() {
        return studioId;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static ZhibojianTjBean parse(String json) {
        return new Gson().fromJson(json, ZhibojianTjBean.class);
    }
}
