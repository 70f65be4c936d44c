/*
 * Serializable record for one downloaded title: a film flag, the title's own image, name, play
 * URL, size and vid, a selection flag and a list of DownloadedEpisode. Two getters derive values
 * from that list, one counting it as text and one adding up the episode sizes. filmVid can be set
 * but has no getter.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;
import java.util.List;

public class DownloadedFilm implements Serializable {
    /**
     * May be null; both derived getters treat null as an empty list.
     */
    public List<DownloadedEpisode> episodes;
    public boolean film;
    public String filmImageUrl;
    public String filmName;
    public String filmPlayUrl;
    /**
     * Held separately from getEpisodesSize; nothing in this class keeps the two in step.
     */
    public long filmSize;
    public String filmVid;
    public boolean selected;

    public List<DownloadedEpisode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<DownloadedEpisode> episodes) {
        this.episodes = episodes;
    }

    /** How many episodes of the series are downloaded. */
    public String getEpisodesCount() {
        // Returned as text, e.g. three episodes give "3" and a null list gives "0".
        return String.valueOf(episodes == null ? 0 : episodes.size());
    }

    /** The downloaded episodes' size together. */
    public long getEpisodesSize() {
        // Totalled in a long, e.g. episodes of 100 and 250 give 350; a null or empty list gives 0.
        long size = 0;
        if (episodes != null) {
            for (DownloadedEpisode episode : episodes) {
                size += episode.getEpSize();
            }
        }
        return size;
    }

    public boolean isFilm() {
        return film;
    }

    public void setFilm(boolean film) {
        this.film = film;
    }

    public String getFilmImageUrl() {
        return filmImageUrl;
    }

    public void setFilmImageUrl(String filmImageUrl) {
        this.filmImageUrl = filmImageUrl;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmPlayUrl() {
        return filmPlayUrl;
    }

    public void setFilmPlayUrl(String filmPlayUrl) {
        this.filmPlayUrl = filmPlayUrl;
    }

    public long getFilmSize() {
        return filmSize;
    }

    public void setFilmSize(long filmSize) {
        this.filmSize = filmSize;
    }

    public void setFilmVid(String filmVid) {
        this.filmVid = filmVid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
