package com.lanvezo.app.view;

/** Playback failed; what/extra are the player's error codes. */
public interface IVideoViewOnErrorListener {
    void onError(int what, int extra);
}
