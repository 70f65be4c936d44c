/*
 * Carries the values a video screen is opened with: attr, day, fdn, image, index, live_id,
 * matchId, matchType, name, play_flag, play_full_screen, play_id, tag_id, time and url. Every
 * field has a getter. Setters exist only for fdn, image, index, name, play_flag and play_id, so
 * the other values are written through the public fields.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

/**
 * Serializable, so the whole object can be passed as a single Intent extra; every field type here
 * is a String or an int.
 */
public class VideoActivityParam implements Serializable {
    public int attr;
    public String day;
    public String fdn;
    public String image;
    public int index;
    public String live_id;
    public String matchId;
    public String matchType;
    public String name;
    public int play_flag;
    public int play_full_screen;
    public String play_id;
    public String tag_id;
    public String time;
    public String url;

    public int getAttr() {
        return attr;
    }

    public String getDay() {
        return day;
    }

    public String getFdn() {
        return fdn;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlay_flag() {
        return play_flag;
    }

    public void setPlay_flag(int play_flag) {
        this.play_flag = play_flag;
    }

    public int getPlay_full_screen() {
        return play_full_screen;
    }

    public String getPlay_id() {
        return play_id;
    }

    public void setPlay_id(String play_id) {
        this.play_id = play_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
