/*
 * Serializable program details: title, vid, info, attr, two length fields and an episode list. A
 * private image field holds the picture passed in from outside.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramDetail implements Serializable {
    public int attr;
    /**
     * Starts as an empty list and has no setter, so getEpisodes returns a non-null list unless the
     * public field is reassigned.
     */
    public List<Episode> episodes = new ArrayList<>();
    public String info;
    /**
     * length has only a setter and length4Min only a getter; nothing here derives one from the
     * other.
     */
    public int length;
    public String length4Min;
    public String title;
    public String vid;

    public int getAttr() {
        return attr;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getLength4Min() {
        return length4Min;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /** The film's picture, as the screen was opened with it. */
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
