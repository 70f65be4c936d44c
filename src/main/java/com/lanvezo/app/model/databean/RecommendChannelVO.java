/*
 * Describes one channel and its list of quality streams. parse builds a single instance from JSON
 * even though the Entity type argument is a list.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class RecommendChannelVO extends Entity<List<RecommendChannelVO>> {
    /**
     * Starts false, so a parsed item stays unselected unless its JSON has an isSelect key.
     */
    public boolean isSelect = false;
    public String channelId;
    public String channelName;
    public String imageUrl;
    public String aliChannelId;
    public List<QualitysBean> qualitys;

    public static RecommendChannelVO parse(String json){
        return new Gson().fromJson(json, RecommendChannelVO.class);
    }

    public static class QualitysBean {
        public String qualityUrl;
        public String qualityName;
        public String bandWidth;
        public String qualityShortName;
        public int purchased;
        public String bitrateType;

    }
}
