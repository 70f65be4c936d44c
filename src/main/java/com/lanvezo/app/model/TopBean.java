/*
 * Holds one top-list record of title, studio id, tags and timing strings, plus layout, status and
 * isSubscribe as ints, parsed by Gson. Only isSubscribe has a setter.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class TopBean extends Entity<List<TopBean>> {
    public String anchorTags;
    public String competitionTypeStr;
    public String dateDetail;
    /**
     * Ints default to 0 when their key is absent, and a non-numeric JSON value for one makes Gson
     * throw JsonSyntaxException.
     */
    public int isSubscribe;
    public int layout;
    public String liveStudioId;
    public String startDate;
    public String startTime;
    public int status;
    public String title;

    public String getAnchorTags() {
        return anchorTags;
    }

    public String getCompetitionTypeStr() {
        return competitionTypeStr;
    }

    public String getDateDetail() {
        return dateDetail;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getLayout() {
        return layout;
    }

    public String getLiveStudioId() {
        return liveStudioId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static TopBean parse(String json) {
        // A JSON key must match a field name exactly, and keys not declared here are skipped.
        return new Gson().fromJson(json, TopBean.class);
    }
}
