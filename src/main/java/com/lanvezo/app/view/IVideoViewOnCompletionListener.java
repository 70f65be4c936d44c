package com.lanvezo.app.view;

/** The video played to its end. */
public interface IVideoViewOnCompletionListener {
    void onCompletion();
}
