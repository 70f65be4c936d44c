/*
 * Describes one media item with size, play count, resolution, display colours and a list of
 * qualities. parse maps a single JSON object, while the Entity type argument is a list.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class VideoCullingVO extends Entity<List<VideoCullingVO>> {
    /**
     * Spelled lowercase, unlike isSelect in other classes, so the JSON key must match this exact
     * spelling; it starts false.
     */
    public boolean isselect;

    public String mediaTypeId;
    public int duration;
    public int resolutionWidth;
    public int resolutionHeight;
    public String mediaId;
    public String mediaUrl;
    public String mediaName;
    public String mediaType;
    public String mediaCover;
    public String mediaSubTitle;
    /**
     * fileSize and numberOfPlays are strings, so any arithmetic on them needs a conversion first.
     */
    public String fileSize;
    public String numberOfPlays;
    public String leftBgColour;

    public String rightBgColour;
    public String nameColor; //标题颜色
    public String cornerMarkId; //角标id

    public String cornerMarkName;
    public String titlePosition;

    public List<QualitysBean> qualitys;

    public static class QualitysBean {
        public String qualityUrl;
        public String qualityName;
        public String qualityShortName;
        public int purchased;
    }

    public static VideoCullingVO parse(String json) {
        return new Gson().fromJson(json, VideoCullingVO.class);
    }
}
