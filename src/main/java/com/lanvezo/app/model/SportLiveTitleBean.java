/*
 * Models one heading record with day, week and year strings plus its contentList of
 * SportLiveContentBean, which Gson fills from a nested JSON array. Most fields have setters, so a
 * caller can relabel or refill a heading after parsing; isToday and week have only getters.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class SportLiveTitleBean extends Entity<List<SportLiveTitleBean>> {
    /**
     * setContentList replaces the reference, so the old list is not cleared and anyone still
     * holding it keeps its items.
     */
    public List<SportLiveContentBean> contentList;
    public String currentYear;
    public String day;
    public String highlight;
    /**
     * A string rather than a boolean, so testing it needs equals on the expected text.
     */
    public String isToday;
    public String nextYear;
    public boolean select;
    public String style;
    public int type;
    public String week;

    public List<SportLiveContentBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<SportLiveContentBean> contentList) {
        this.contentList = contentList;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getIsToday() {
        return isToday;
    }

    public String getNextYear() {
        return nextYear;
    }

    public void setNextYear(String nextYear) {
        this.nextYear = nextYear;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWeek() {
        return week;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SportLiveTitleBean parse(String json) {
        // Each SportLiveContentBean in contentList is filled during this same call.
        return new Gson().fromJson(json, SportLiveTitleBean.class);
    }
}
