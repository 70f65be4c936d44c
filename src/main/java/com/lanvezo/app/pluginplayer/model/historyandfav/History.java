/*
 * Plain record of one watched video for a user: progress, length, name, image, delete flag and
 * times, plus int code and status values.
 */
package com.lanvezo.app.pluginplayer.model.historyandfav;

public class History {

    public int code;
    public int status;
    public int vid;
    public long length;
    public String name;
    public String actor;
    public int num;
    public long watched;
    public int delete;
    public String origin;
    public long time;
    public long update_time;
    public String userId;
    public String image;
    public String title;
    public String screen_direction;
}
