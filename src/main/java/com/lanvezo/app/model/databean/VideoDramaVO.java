/*
 * Describes one media item in a drama listing, with corner-mark labels, play and download
 * progress, and a list of quality variants. parse builds a single item from JSON, even though the
 * class is declared as an Entity of a list of itself.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class VideoDramaVO extends Entity<List<VideoDramaVO>> {
    public String cornerMarkId, cornerMarkName, leftBgColour, rightBgColour;
    public String mediaType;
    public String mediaName;
    public String mediaSubTitle;
    public String mediaId;
    public String mediaUrl;
    public int collected, purchased;
    public String mediaCover;
    public int enableFeedback;
    public String nameColor;

    public int mediaTypeId;

    public boolean isselect;
    public int status;
    public int episodeNumber;
    public int duration;
    public float percent;
    public long fileSize;
    public int downLoadStatus;

    public int state;
    public String[] cardIdList;
    public String titleId = "";
    public String titlePosition;
    public String numberOfPlays;

    /**
     * Each quality has its own purchased flag, kept separate from the item-level purchased field.
     */
    public List<QualitysBean> qualitys;
    //视频描述
    public String intro;
    //分辨率宽
    public int resolutionWidth;
    //分辨率高
    public int resolutionHeight;

    public static class QualitysBean {
        public String qualityName;
        public String qualityShortName;
        public String qualityUrl;
        public int purchased;
    }

    public static VideoDramaVO parse(String str) {
        return new Gson().fromJson(str, VideoDramaVO.class);
    }
}
