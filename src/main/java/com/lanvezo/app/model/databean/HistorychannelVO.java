/*
 * One watch-history record for a live channel: ids, logo, name, play date, duration and watch time
 * as strings, plus two checkbox flags that a list screen can set. parse maps a JSON object onto
 * one record.
 */
package com.lanvezo.app.model.databean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

/**
 * The Entity type argument is a list of this class, while parse returns a single item.
 */
public class HistorychannelVO extends Entity<List<HistorychannelVO>> {
    public String id;
    /**
     * ischeckbox and isselectcheckbox are set by parse only when the JSON has those names;
     * otherwise they default to false and are changed through their setters.
     */
    public boolean ischeckbox;
    public boolean isselectcheckbox;
    public String liveId;
    public String liveLogo;
    public String liveName;
    public String mediaId;
    public String playDate;
    public String playDuration;
    public String title;
    public String watchTime;

    public String getId() {
        return id;
    }

    public boolean isIscheckbox() {
        return ischeckbox;
    }

    public void setIscheckbox(boolean ischeckbox) {
        this.ischeckbox = ischeckbox;
    }

    public boolean isIsselectcheckbox() {
        return isselectcheckbox;
    }

    public void setIsselectcheckbox(boolean isselectcheckbox) {
        this.isselectcheckbox = isselectcheckbox;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveLogo() {
        return liveLogo;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPlayDate() {
        return playDate;
    }

    public String getPlayDuration() {
        return playDuration;
    }

    public String getTitle() {
        return title;
    }

    public String getWatchTime() {
        return watchTime;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static HistorychannelVO parse(String json) {
        // Gson throws JsonSyntaxException if handed a JSON array instead of an object.
        return new Gson().fromJson(json, HistorychannelVO.class);
    }
}
