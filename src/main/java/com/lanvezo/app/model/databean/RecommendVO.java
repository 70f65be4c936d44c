/*
 * Holds a channel's play list, in which each entry has text start and end times beside numeric
 * timestamps, plus a server timestamp; parse fills it all from JSON.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class RecommendVO extends Entity<RecommendVO> {
    public String channelId;
    public long serverTimestamp;
    public List<PlayListBean> playList;

    public static RecommendVO parse(String json){
        return new Gson().fromJson(json, RecommendVO.class);
    }

    public static class PlayListBean {
        public String mediaId;
        public String thumbImage;
        public String title;
        public String startTime;
        public String endTime;
        public long startTimestamp;
        public long endTimestamp;

    }
}
