/*
 * State lives in three fields: a non-null mPlayer means activated, mPrepared is set by the
 * prepared listener, and mPaused records a pause request that may come before preparation ends.
 * Stop resets all three, and the error, completion and setup-failure paths each call stop before
 * telling the listener.
 */
package com.lanvezo.app.liveaudio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one live audio stream with a MediaPlayer. The player is "activated" from
 * setStreamUrlAndStart until stop, an error or the end of the stream.
 */
public class LiveAudioPlayer {
    private final Context mContext;
    private final LiveAudioPlayerListener mListener;
    private MediaPlayer mPlayer = null;
    private boolean mPrepared = false;
    private boolean mPaused = false;

    public LiveAudioPlayer(Context context, LiveAudioPlayerListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Stops what plays now and starts the stream at url as soon as it is prepared. */
    public void setStreamUrlAndStart(String url) {
        // Releases any earlier player so only one stream plays, and clears mPaused, so a pause
        // from before does not carry over.
        stop();
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        // If pause came during preparation the stream is prepared but not started, and a later
        // play starts it; onPrepared is reported either way.
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (!mPaused) {
                mp.start();
            }
            mListener.onPrepared();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            mListener.onError(extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnCompletionListener(mp -> {
            stop();
            mListener.onCompletion();
        });
        try {
            player.setDataSource(mContext, android.net.Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            // A bad URL or a failed setDataSource is reported as an I/O error after the player is
            // released.
            mListener.onError(MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public boolean isActivated() {
        return mPlayer != null;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void play() {
        mPaused = false;
        // Before preparation only the flag changes, and the prepared listener then acts on it.
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
        }
    }

    public void pause() {
        mPaused = true;
        if (mPlayer != null && mPrepared) {
            mPlayer.pause();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mPaused = false;
    }

    /** In milliseconds; 0 before the stream is prepared. */
    public long getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }
}
