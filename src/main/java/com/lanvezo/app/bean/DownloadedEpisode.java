/*
 * Serializable record for one downloaded episode: cover image URL, name, number as text, play URL,
 * size and a selection flag, each with a getter and setter. DownloadedFilm keeps a list of these
 * and adds up their sizes.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class DownloadedEpisode implements Serializable {
    public String epImageUrl;
    public String epName;
    public String epNum;
    public String epPlayUrl;
    /**
     * Added up by DownloadedFilm.getEpisodesSize, so all episodes of one film must use the same
     * unit.
     */
    public long epSize;
    /**
     * Per-episode flag, kept apart from the owning film's own selected flag.
     */
    public boolean selected;

    public String getEpImageUrl() {
        return epImageUrl;
    }

    public void setEpImageUrl(String epImageUrl) {
        this.epImageUrl = epImageUrl;
    }

    public String getEpName() {
        return epName;
    }

    public void setEpName(String epName) {
        this.epName = epName;
    }

    public String getEpNum() {
        return epNum;
    }

    public void setEpNum(String epNum) {
        this.epNum = epNum;
    }

    public String getEpPlayUrl() {
        return epPlayUrl;
    }

    public void setEpPlayUrl(String epPlayUrl) {
        this.epPlayUrl = epPlayUrl;
    }

    public long getEpSize() {
        return epSize;
    }

    public void setEpSize(long epSize) {
        this.epSize = epSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
