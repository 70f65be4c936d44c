/*
 * Holds a name, a play URL, a room id and a list of TVListBean. Each has a getter, and getTvs
 * returns the list itself, not a copy.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;
import java.util.List;

public class TVLiveDetailBean implements Serializable {
    public String name;
    public String playurl;
    public String room_id;
    public List<TVListBean> tvs;

    public String getName() {
        return name;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getRoom_id() {
        return room_id;
    }

    public List<TVListBean> getTvs() {
        return tvs;
    }
}
