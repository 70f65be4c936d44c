package com.lanvezo.player;

/** What a legacy player screen plays: on-demand video, a live channel or a live replay. */
public enum PlayerStreamMode {
    DEMAND, LIVE, REPLAY
}
