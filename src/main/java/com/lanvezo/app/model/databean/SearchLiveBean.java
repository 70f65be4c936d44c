/*
 * One live-search hit: id, cover, start time, status, layout code, and a title with a separate
 * highlighted title. parse maps a JSON object onto one hit.
 */
package com.lanvezo.app.model.databean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

public class SearchLiveBean extends Entity<List<SearchLiveBean>> {
    /**
     * exposure defaults to false and is the only field with a setter, so it can be flipped on the
     * shared item in place.
     */
    public boolean exposure;
    public String id;
    public int layout;
    public String sourceCover;
    public String startTime;
    public int status;
    public String title;
    public String titleHighlight;

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public String getId() {
        return id;
    }

    public int getLayout() {
        return layout;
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

    public String getTitle() {
        return title;
    }

    public String getTitleHighlight() {
        return titleHighlight;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SearchLiveBean parse(String json) {
        // Gson throws JsonSyntaxException if handed a JSON array instead of an object.
        return new Gson().fromJson(json, SearchLiveBean.class);
    }
}
