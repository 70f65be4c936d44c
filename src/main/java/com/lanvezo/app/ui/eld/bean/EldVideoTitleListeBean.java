/*
 * Holds one episode or media item decoded from JSON, with its name, cover, URL, size, duration,
 * status and pixel resolution. parse uses Gson's name-based field mapping to turn a single JSON
 * object, not an array, into one bean.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EldVideoTitleListeBean extends Entity<List<EldVideoTitleListeBean>> {

    public boolean isselect;
    public int episodeNumber;
    public String mediaName;
    public String mediaId;
    public String mediaCover;
    public String mediaSubTitle;
    public String intro;
    public String fileSize;
    public String mediaUrl;
    public String duration;
    public String status;
    public String titleId;
    public String titleAppId;
    public int resolutionWidth;
    public int resolutionHeight;
    public String mediaTypeId;

    public static EldVideoTitleListeBean parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, EldVideoTitleListeBean.class);
    }
}
