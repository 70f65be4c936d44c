/*
 * Holds one search entry with navigation fields and a nested list of SearchRightBean that Gson
 * builds from a JSON array, all read through getters. The nested DtBean declares no members.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.util.List;
import java.io.Serializable;

public class SearchMarkBean extends Entity<SearchMarkBean> {
    public String appletId;
    public String appletPath;
    public boolean forceLogin;
    public String jumpId;
    public int jumpType;
    public String jumpUrl;
    public String title;
    public String titleId;
    /**
     * Stays null when the JSON has no rightList key, so callers must check it before iterating.
     */
    public List<SearchRightBean> rightList;

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SearchMarkBean parse(String json) {
        return new Gson().fromJson(json, SearchMarkBean.class);
    }

    public static class DtBean implements Serializable {
    }

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public String getJumpId() {
        return jumpId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public List<SearchRightBean> getRightList() {
        return rightList;
    }
}
