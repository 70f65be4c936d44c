/*
 * Keeps one BaseMediaEngine and the URL it plays, and mirrors the engine's callbacks into
 * mCurrentPlayState, which gates seek, speed, duration and position through isInPlaybackState.
 * start() resumes a paused video; otherwise it releases any old engine, builds a new one and
 * prepares mCurrentUrl asynchronously, and onPrepared then starts playback at once. Each state
 * change also goes to the subclass through setPlayState. The looping choice lives in
 * mPlayerConfig, so it survives engine rebuilds.
 */
package com.lanvezo.media.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A video view that plays one URL through a BaseMediaEngine: the VR engine when the config asks for
 * it. Subclasses supply the surface and the full-screen handling.
 */
public abstract class BaseIjkVideoView extends FrameLayout implements BaseMediaEngine.MediaEngineInterface {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /** How the view builds its engine. */
    public static class PlayerConfig {
        public boolean usingVrMediaPlayer;
        public boolean addToPlayerManager;
        public boolean isLooping;
    }

    public BaseMediaEngine mMediaPlayer;
    public PlayerConfig mPlayerConfig = new PlayerConfig();
    public String mCurrentUrl;
    /**
     * Only updateState writes this; buffering notices reach setPlayState alone.
     */
    public int mCurrentPlayState = STATE_IDLE;
    public int mBufferedPercentage;

    public BaseIjkVideoView(@NonNull Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The callback is registered before the engine's own init, and looping is copied from the
     * config, so a setLooping made while no engine existed still takes effect.
     */
    public void initPlayer() {
        mMediaPlayer = new IjkVrMediaEngine(getContext());
        mMediaPlayer.setMediaEngineInterface(this);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setLooping(mPlayerConfig.isLooping);
    }

    /** Starts playing mCurrentUrl; builds the engine on first use. */
    public void start() {
        // A paused video keeps its engine and position; only here is an engine reused by start().
        if (mCurrentPlayState == STATE_PAUSED) {
            resume();
            return;
        }
        if (mMediaPlayer != null) {
            // A used engine takes no second source: it is released and built again, and
            // IjkVrVideoView's initPlayer adds the texture view that its release took away.
            release();
        }
        initPlayer();
        startPrepare(false);
    }

    public void startPrepare(boolean needReset) {
        // With no URL or no engine nothing is prepared and the state stays as it was.
        if (TextUtils.isEmpty(mCurrentUrl) || mMediaPlayer == null) return;
        // start() passes false because its engine was just built; true resets an engine that has
        // already held a source.
        if (needReset) mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(mCurrentUrl);
            mMediaPlayer.prepareAsync();
            // Until onPrepared arrives, isInPlaybackState is false, so pause, seek and speed calls
            // are ignored.
            updateState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            updateState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mMediaPlayer != null && isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            updateState(STATE_PLAYING);
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // The engine is kept, but because the state is now IDLE, the next start() releases it
            // and builds a fresh one.
            updateState(STATE_IDLE);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field makes isInPlaybackState false and makes the next start() build a
            // new engine.
            mMediaPlayer = null;
        }
        updateState(STATE_IDLE);
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED; BUFFERING and BUFFERED are never
     * stored in mCurrentPlayState.
     */
    public boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(position);
    }

    public int getBufferPercentage() {
        return mBufferedPercentage;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public void setSpeed(float speed) {
        if (isInPlaybackState()) mMediaPlayer.setSpeed(speed);
    }

    public void setLooping(boolean looping) {
        // Stored first, so an engine built later picks it up in initPlayer.
        mPlayerConfig.isLooping = looping;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    private void updateState(int state) {
        mCurrentPlayState = state;
        setPlayState(state);
    }

    @Override
    public void onError() {
        updateState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        updateState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onInfo(int what, int extra) {
        // Code 701 shows the subclass STATE_BUFFERING and 702 shows STATE_BUFFERED; the stored
        // state stays as it was, so playback calls keep working while buffering.
        if (what == 701) {
            setPlayState(STATE_BUFFERING);
        } else if (what == 702) {
            setPlayState(STATE_BUFFERED);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferedPercentage = percent;
    }

    @Override
    public void onPrepared() {
        updateState(STATE_PREPARED);
        // Playback starts as soon as preparation ends, so a caller of start() never has to call
        // resume.
        mMediaPlayer.start();
        updateState(STATE_PLAYING);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    public abstract void setPlayState(int playState);

    public abstract void setPlayerState(int playerState);

    public abstract void setScreenScale(int screenScale);

    public abstract void startFullScreen();

    public abstract void stopFullScreen();

    public abstract boolean isFullScreen();
}
