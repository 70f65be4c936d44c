package com.lanvezo.app.view;

/** A seek finished. */
public interface IVideoViewOnSeekCompleteListener {
    void onSeekComplete();
}
