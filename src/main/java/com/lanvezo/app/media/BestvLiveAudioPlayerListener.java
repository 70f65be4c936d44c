package com.lanvezo.app.media;

/** What BestvLiveAudioPlayer reports: error 2001 when no stream address was had, 2002 when playback failed. */
public interface BestvLiveAudioPlayerListener {
    void onPrepared();

    void onError(int error, int extra);

    void onCompletion();
}
