/*
 * Holds one channel's programme list for a shown date. parse builds it from JSON with Gson,
 * filling liveChannelPlayList with LivePlayListBean entries.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 直播频道节目单
 */

public class LiveChannelPlayListBean extends Entity<LiveChannelPlayListBean> {

    public String channelCode;
    public String channelName;
    public String dateShow;
    public List<LivePlayListBean> liveChannelPlayList;

    public static LiveChannelPlayListBean parse(String result) {
        return new Gson().fromJson(result, LiveChannelPlayListBean.class);
    }
}
