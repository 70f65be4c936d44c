package com.lanvezo.app.view;

import java.util.List;

/**
 * Events of the legacy player shell (VideoViewShell and its vertical twin) for the screen that
 * hosts it: playback state, buffering, errors, the available bitrates, and the pre-roll and pause
 * ads.
 */
public interface VideoViewListener {

    void onPrepared(long duration, int width, int height);

    void onBufferStart();

    void onBufferingUpdate(int percent);

    void onBufferEnd();

    void onCompletion();

    boolean onError(int what, int extra);

    boolean onNetStreamingReport(int what);

    void onSeekComplete();

    void onPlayerClick();

    /** The bitrates the video offers; answers the index to start with. */
    int onVideorateToStart(List<VideorateInfo> videoratelist);

    void onAdBegin();

    void onAdCountDown(int second);

    void onAdEnd();

    void onPausingAdShow(boolean isShow);

    void onPausingAdCloseButtonClick();

    void onAdCancel();

    void onPaused();

    void onPreAdClick(String adLink);

    void onPauseAdClick(String adLink);
}
