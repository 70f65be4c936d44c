package com.lanvezo.app.database;

/** Progress of one programme: the episode number last watched and the position in it (ms). */
public class FilmWatched {
    private String num;
    private long watched;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public long getWatched() {
        return watched;
    }

    public void setWatched(long watched) {
        this.watched = watched;
    }
}
