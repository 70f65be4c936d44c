/*
 * Holds one video content record decoded from JSON, with its cover, titles, series and season
 * numbers, play and status flags, a collected flag and a list of Season entries. parse maps JSON
 * keys onto these public fields by their exact names.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EldVideoBean extends Entity<EldVideoBean> {

    public String contentId;
    public String contentCover;
    public String contentTitle;
    public String contentSubtitle;
    public String contentDetail;
    public String contentType;
    public String mode;
    public String contentIntro;
    public boolean isCollected;
    public String titleName;
    public String titleId;
    public String seriesName;
    public String seriesId;
    public String titleNumber;
    public String videoClipsNumber;
    public String seasonNumber;
    public int isUpdatePlay;
    public int status;
    public String titlePosition;
    public List<Season> season;

    /**
     * Builds a new Gson on each call. A malformed string makes Gson throw instead of returning a
     * partial bean.
     */
    public static EldVideoBean parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, EldVideoBean.class);
    }

    public class Season {
        public String id;
        public String seriesId;
        public String title;
        public String contentId;
    }

}
