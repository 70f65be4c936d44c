/*
 * Gson model for a content card: cover, title, content id, season number, series id, and
 * corner-mark name and colours. parse reads one object from JSON, and the two int fields read 0
 * when absent.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class ContentListBean extends Entity<List<ContentListBean>> {

    public String contentCover;
    public String contentTitle;
    public String contentId;
    public int seasonNumber;
    public int contentSeriesId;
    public String cornerMarkId;
    public String leftBgColour;
    public String cornerMarkName;
    public String nameColor;
    public String rightBgColour;


    public static ContentListBean parse(String jsonData) {
        ContentListBean response = new Gson().fromJson(jsonData, ContentListBean.class);
        return response;
    }

}
