package com.lanvezo.app.liveaudio;

/** What LiveAudioPlayer reports about the stream it plays. */
public interface LiveAudioPlayerListener {
    void onPrepared();

    /** extra: the MediaPlayer's extra code for the error. */
    void onError(int extra);

    void onCompletion();
}
