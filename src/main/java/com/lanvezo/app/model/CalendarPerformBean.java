/*
 * Carries lists of items, months and types together with content text and an anchor date. Parse
 * fills the inherited dt with another CalendarPerformBean, so the payload sits one level down.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class CalendarPerformBean extends Entity<CalendarPerformBean> {

    public List<PerfromItem> items;
    /**
     * Months reuse the PerfromItem type, so items and months share one element shape.
     */
    public List<PerfromItem> months;
    public List<PerformType> types;
    public String content;
    public String anchorDate;


    public List<PerfromItem> getItems() {
        return this.items;
    }

    public List<PerfromItem> getMonths() {
        return this.months;
    }

    public List<PerformType> getTypes() {
        return this.types;
    }

    public String getContent() {
        return this.content;
    }

    public String getAnchorDate() {
        return this.anchorDate;
    }

    public void setItems(List<PerfromItem> list) {
        this.items = list;
    }

    public void setMonths(List<PerfromItem> list) {
        this.months = list;
    }

    public void setTypes(List<PerformType> list) {
        this.types = list;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setAnchorDate(String str) {
        this.anchorDate = str;
    }

    /**
     * Fields missing from the JSON stay null, and each call builds a fresh Gson.
     */
    public static CalendarPerformBean parse(String json) {
        return new Gson().fromJson(json, CalendarPerformBean.class);
    }
}
