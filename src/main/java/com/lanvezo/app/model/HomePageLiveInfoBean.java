/*
 * Parses a JSON object into a holder of two Strings, homePageIcon and liveStudioId, each with
 * plain accessors.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class HomePageLiveInfoBean extends Entity<List<HomePageLiveInfoBean>> {

    public String homePageIcon;
    public String liveStudioId;

    /**
     * Expects a single JSON object. Although the class extends Entity of a list type, passing a
     * JSON array makes Gson throw rather than return a list.
     */
    public static HomePageLiveInfoBean parse(String jsonStr){
        Gson gson = new Gson();
        return gson.fromJson(jsonStr,HomePageLiveInfoBean.class);
    }

    public String getHomePageIcon() {
        return homePageIcon;
    }

    public void setHomePageIcon(String homePageIcon) {
        this.homePageIcon = homePageIcon;
    }

    public String getLiveStudioId() {
        return liveStudioId;
    }

    public void setLiveStudioId(String liveStudioId) {
        this.liveStudioId = liveStudioId;
    }

}
