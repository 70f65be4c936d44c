/*
 * One TV entry with day, time, title, play URL and the isNow and isToday values, all strings; only
 * play URL, time and title have getters.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

public class TVInfoBean implements Serializable {
    public String day;
    public String isNow;
    public String isToday;
    public String playurl;
    public String time;
    public String title;

    public String getPlayurl() {
        return playurl;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
