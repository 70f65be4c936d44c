/*
 * Groups the live channels for one date label, plus a selection flag. parse fills it from JSON
 * through Gson.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 直播下三层结构
 */
public class LiveTvBean extends Entity<List<LiveTvBean>> {
    public String dateShow;

    public boolean isSelect;

    public List<LiveChannelListBean> liveChannelList;

    public static LiveTvBean parse(String result) {
        return new Gson().fromJson(result, LiveTvBean.class);
    }
}
