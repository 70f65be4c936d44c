/*
 * A Gson-parsed page of date entries, with hasAfter and hasBefore flags beside the list. parse
 * maps JSON keys onto these field names, and absent flags stay false.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class NewsDateBean extends Entity<NewsDateBean> {
    public List<NewsDateListBean> dateList;
    public boolean hasAfter;
    public boolean hasBefore;

    public List<NewsDateListBean> getDateList() {
        return dateList;
    }

    public boolean isHasAfter() {
        return hasAfter;
    }

    public boolean isHasBefore() {
        return hasBefore;
    }

    public void setDateList(List<NewsDateListBean> dateList) {
        this.dateList = dateList;
    }

    public void setHasAfter(boolean hasAfter) {
        this.hasAfter = hasAfter;
    }

    public void setHasBefore(boolean hasBefore) {
        this.hasBefore = hasBefore;
    }

    public static NewsDateBean parse(String json) {
        // As in the other parse methods, null or empty input returns null rather than an empty
        // object.
        Gson gson = new Gson ();
        return gson.fromJson (json, NewsDateBean.class);
    }
}
