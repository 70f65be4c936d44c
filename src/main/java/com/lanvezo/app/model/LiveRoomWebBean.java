/*
 * Holds a live id with int layout and liveType values. The ints read 0 until set, and there are no
 * setters.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class LiveRoomWebBean implements Serializable {
    public int layout;
    public String liveId;
    public int liveType;

    public int getLayout() {
        return layout;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getLiveType() {
        return liveType;
    }
}
