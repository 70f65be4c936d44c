/*
 * Describes one search-word result with display colours, corner mark, cover, title, duration and
 * link. parse maps a single JSON object, while the Entity type argument is a list.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class SearchWordVO extends Entity<List<SearchWordVO>> {

    public String leftBgColour;
    public String rightBgColour;
    public String nameColor;
    public String cornerMarkId;
    public String cornerMarkName;
    public String id;
    public String cover;
    public String title;
    public int duration;
    public String urlAddress;

    public static SearchWordVO parse(String json) {
        return new Gson().fromJson(json, SearchWordVO.class);
    }
}
