/*
 * Adapts an IjkVrPlayer to the BaseMediaEngine contract: most methods forward straight to
 * mMediaPlayer, so they need initPlayer() to have run first, while release() and
 * setEnableMediaCodec() tolerate a missing player. initPlayer() builds the player, wires the
 * listener fields declared at the bottom, and sets up a flat projection that reacts to touch and
 * fling but not to the gyro. Those listeners pass player callbacks on to mMediaEngineInterface,
 * inherited from the base class, only when it is set. isLooping and isEnableBuffSize keep settings
 * that reset() and the option setup read back later.
 */
package com.lanvezo.media.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lanvezo.ijkplayer.IjkVrPlayer;
import com.lanvezo.ijkplayer.player.IMediaPlayer;
import com.lanvezo.ijkplayer.player.IjkMediaPlayer;
import com.lanvezo.ijkplayer.vr.render.GLTextureView;

import java.io.IOException;
import java.util.Map;

public class IjkVrMediaEngine extends BaseMediaEngine {
    public Context context;
    /**
     * Set by decreaseBuffSize and read only in initPlayer(IjkMediaPlayer): true selects buffer
     * size 3, false selects 20.
     */
    public boolean isEnableBuffSize;
    /**
     * Kept so reset() can hand the same looping choice back to the player.
     */
    public boolean isLooping;
    public IjkVrPlayer mMediaPlayer;

    public IjkVrMediaEngine(Context context) {
        this.context = context;
    }

    @Override
    public void decreaseBuffSize(boolean enable) {
        // Only records the flag; it affects the player the next time initPlayer(IjkMediaPlayer)
        // runs, for example through setEnableMediaCodec.
        this.isEnableBuffSize = enable;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public float getPinchScale() {
        return mMediaPlayer.getScale();
    }

    @Override
    public void handlerTouch(MotionEvent motionEvent) {
        mMediaPlayer.handleTouchEvent(motionEvent);
    }

    @Override
    public void initPlayer() {
        this.mMediaPlayer = new IjkVrPlayer(this.context);
        // setOptions() is empty in this class, so nothing is applied at this step.
        setOptions();
        this.mMediaPlayer.setAudioStreamType(3);
        // The listener fields are initialised with the instance, before the constructor body runs,
        // so none of them is null here.
        this.mMediaPlayer.setOnErrorListener(this.onErrorListener);
        this.mMediaPlayer.setOnCompletionListener(this.onCompletionListener);
        this.mMediaPlayer.setOnInfoListener(this.onInfoListener);
        this.mMediaPlayer.setOnBufferingUpdateListener(this.onBufferingUpdateListener);
        this.mMediaPlayer.setOnPreparedListener(this.onPreparedListener);
        this.mMediaPlayer.setOnVideoSizeChangedListener(this.onVideoSizeChangedListener);
        IjkMediaPlayer.native_setLogLevel(3);
        // View setup for the new player: flat projection, display mode 101, gyro off, touch and
        // fling on, so events passed through handlerTouch move the view.
        this.mMediaPlayer.setFlatProjection();
        this.mMediaPlayer.setDisplayMode(101);
        this.mMediaPlayer.setGyroEnabled(false);
        this.mMediaPlayer.setTouchEnabled(true);
        this.mMediaPlayer.setFlingEnabled(true);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void onDestroy() {
        mMediaPlayer.stop();
        mMediaPlayer.disposeController();
    }

    @Override
    public void onPause() {
        // Only the player's sensors are paused; playback state is left as it is.
        mMediaPlayer.pauseSensors();
    }

    @Override
    public void onResume() {
        mMediaPlayer.resumeSensors();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        IjkVrPlayer ijkVrPlayer = this.mMediaPlayer;
        if (ijkVrPlayer != null) {
            ijkVrPlayer.release();
        }
    }

    @Override
    public void reset() {
        // After the reset, the size listener and looping flag are set again and setOptions() runs;
        // the looping value comes from isLooping.
        mMediaPlayer.reset();
        this.mMediaPlayer.setOnVideoSizeChangedListener(this.onVideoSizeChangedListener);
        this.mMediaPlayer.setLooping(this.isLooping);
        setOptions();
    }

    @Override
    public void seekTo(long position) {
        // The long position is narrowed to int for the player's seekTo.
        mMediaPlayer.seekTo((int) position);
    }

    @Override
    public void setDataSource(String str) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mMediaPlayer.setDataSource(str);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mMediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setEnableMediaCodec(boolean enable) {
        // Reapplies the buffer size chosen by decreaseBuffSize and the fixed option list to the
        // current player; with no player yet it does nothing.
        initPlayer(this.mMediaPlayer);
    }

    @Override
    public void setLooping(boolean looping) {
        this.isLooping = looping;
        // Stored as well so reset() can restore it.
        this.mMediaPlayer.setLooping(looping);
    }

    @Override
    public void setSpeed(float speed) {
        mMediaPlayer.setPlayRate(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
    }

    @Override
    public void setDataSource(String str, Map<String, String> map) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mMediaPlayer.setDataSource(str);
    }

    @Override
    public void setDisplay(GLTextureView textureView) {
        mMediaPlayer.setTextureView(textureView);
    }

    /**
     * Returns the same instance it was given; a null argument is returned untouched with no
     * options set.
     */
    public IjkMediaPlayer initPlayer(IjkMediaPlayer ijkMediaPlayer) {
        if (ijkMediaPlayer != null) {
            if (this.isEnableBuffSize) {
                ijkMediaPlayer.setBufferSize(3);
            } else {
                ijkMediaPlayer.setBufferSize(20);
            }
            // Options are passed by category number, name and value exactly as the native player
            // reads them.
            ijkMediaPlayer.setOption(1, "http-detect-range-support", 0L);
            ijkMediaPlayer.setOption(4, "overlay-format", 842225234L);
            ijkMediaPlayer.setOption(4, "framedrop", 2L);
            ijkMediaPlayer.setOption(1, "hls_long_connection", 1L);
            ijkMediaPlayer.setOption(4, "mediacodec-all-videos", 1L);
            ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1L);
            ijkMediaPlayer.setOption(4, "soundtouch", 1L);
        }
        return ijkMediaPlayer;
    }

    @Override
    public void setOptions() {
    }

    /**
     * Returns true in both branches, so the player always sees the error as handled, whether or
     * not a receiver is attached.
     */
    public IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            if (IjkVrMediaEngine.this.mMediaEngineInterface == null) {
                return true;
            }
            IjkVrMediaEngine.this.mMediaEngineInterface.onError();
            return true;
        }
    };
    public IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (IjkVrMediaEngine.this.mMediaEngineInterface != null) {
                IjkVrMediaEngine.this.mMediaEngineInterface.onCompletion();
            }
        }
    };
    /**
     * Forwards what and extra unchanged and reports the info as handled in every case.
     */
    public IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            if (IjkVrMediaEngine.this.mMediaEngineInterface != null) {
                IjkVrMediaEngine.this.mMediaEngineInterface.onInfo(what, extra);
            }
            return true;
        }
    };
    public IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            if (IjkVrMediaEngine.this.mMediaEngineInterface != null) {
                IjkVrMediaEngine.this.mMediaEngineInterface.onBufferingUpdate(percent);
            }
        }
    };
    public IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (IjkVrMediaEngine.this.mMediaEngineInterface != null) {
                IjkVrMediaEngine.this.mMediaEngineInterface.onPrepared();
            }
        }
    };
    public IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
            // The size is read back from the player rather than taken from the width and height
            // parameters.
            int videoWidth = iMediaPlayer.getVideoWidth();
            int videoHeight = iMediaPlayer.getVideoHeight();
            // A zero in either dimension, e.g. 1920x0, is dropped, so receivers never get an empty
            // size.
            if (videoWidth != 0 && videoHeight != 0 && IjkVrMediaEngine.this.mMediaEngineInterface != null) {
                IjkVrMediaEngine.this.mMediaEngineInterface.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };
}
