/*
 * One news or activity entry (title, subtitle, cover, H5 detail URL, status and two time strings)
 * plus a nested data list of the same type; parse fills both from one JSON object.
 */
package com.lanvezo.app.model.eduBean;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class HomeZixunBean extends Entity<HomeZixunBean> {
    public String activityStatus;
    public String beginTime2;
    public String endTime2;
    public String infoDetailH5Url;
    public String landscapePost;
    public boolean relateLottery;
    public String subTitle;
    public String title;
    /**
     * type is the only field with a setter and defaults to 0 when the JSON lacks it.
     */
    public int type;

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getBeginTime2() {
        return beginTime2;
    }

    public String getEndTime2() {
        return endTime2;
    }

    public String getInfoDetailH5Url() {
        return infoDetailH5Url;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public boolean isRelateLottery() {
        return relateLottery;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static HomeZixunBean parse(String json) {
        return new Gson().fromJson(json, HomeZixunBean.class);
    }

    /** The page of news entries a list reply carries. */
    public ArrayList<HomeZixunBean> data;

    /**
     * Returns the list itself, not a copy, and null when the JSON has no data key.
     */
    public ArrayList<HomeZixunBean> getData() {
        return data;
    }
}
