package com.lanvezo.app.view;

/** The video is ready: its duration (ms) and picture size. */
public interface IVideoViewOnPreparedListener {
    void onPrepared(long duration, int width, int height);
}
