/*
 * Parses a JSON object into four HomeAreaEduPageVo entries, one per upper-case key, each with a
 * plain getter and setter.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class HomeNavigationVo extends Entity<HomeNavigationVo> {

    /**
     * Field names are the JSON keys verbatim, upper case and underscores included, because Gson
     * matches keys by field name. An absent key leaves its field null, so callers must check each
     * entry before use.
     */
    public HomeAreaEduPageVo TAR_HOME;
    public HomeAreaEduPageVo TAR_NAV_BOTTOM_EXHIBITION;
    public HomeAreaEduPageVo TAR_NAV_BOTTOM_INFO;
    public HomeAreaEduPageVo TAR_NAV_BOTTOM_COURSE;

    /**
     * Builds a new Gson on each call. Malformed JSON throws JsonSyntaxException, and null input
     * returns null.
     */
    public static HomeNavigationVo parse(String jsonStr){
        Gson gson = new Gson();
        return gson.fromJson(jsonStr,HomeNavigationVo.class);
    }

    public HomeAreaEduPageVo getTAR_HOME() {
        return TAR_HOME;
    }

    public void setTAR_HOME(HomeAreaEduPageVo TAR_HOME) {
        this.TAR_HOME = TAR_HOME;
    }

    public HomeAreaEduPageVo getTAR_NAV_BOTTOM_EXHIBITION() {
        return TAR_NAV_BOTTOM_EXHIBITION;
    }

    public void setTAR_NAV_BOTTOM_EXHIBITION(HomeAreaEduPageVo TAR_NAV_BOTTOM_EXHIBITION) {
        this.TAR_NAV_BOTTOM_EXHIBITION = TAR_NAV_BOTTOM_EXHIBITION;
    }

    public HomeAreaEduPageVo getTAR_NAV_BOTTOM_INFO() {
        return TAR_NAV_BOTTOM_INFO;
    }

    public void setTAR_NAV_BOTTOM_INFO(HomeAreaEduPageVo TAR_NAV_BOTTOM_INFO) {
        this.TAR_NAV_BOTTOM_INFO = TAR_NAV_BOTTOM_INFO;
    }

    public HomeAreaEduPageVo getTAR_NAV_BOTTOM_COURSE() {
        return TAR_NAV_BOTTOM_COURSE;
    }

    public void setTAR_NAV_BOTTOM_COURSE(HomeAreaEduPageVo TAR_NAV_BOTTOM_COURSE) {
        this.TAR_NAV_BOTTOM_COURSE = TAR_NAV_BOTTOM_COURSE;
    }
}
