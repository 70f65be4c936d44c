package com.lanvezo.app.database;

/** A row of the legacy watch history or favourites table: programme id, name, image, time. */
public class History {
    public int vid;
    public String name;
    public String image;
    public String time;

    public int getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }
}
