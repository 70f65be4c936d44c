/*
 * Declares what a concrete playback engine must provide: player setup and options, a data source
 * with optional request headers, one of three output targets, asynchronous preparation, transport
 * control, position and duration as longs, looping, speed and volume, pinch and touch input, and
 * lifecycle hooks. The only state kept here is the callback set through setMediaEngineInterface.
 * Nothing in this class calls that callback, so reporting events back is left to the subclasses.
 */
package com.lanvezo.media.player;

import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lanvezo.ijkplayer.vr.render.GLTextureView;

import java.io.IOException;
import java.util.Map;

/**
 * A player engine behind a BaseIjkVideoView: the view drives it through these calls and hears back
 * through mMediaEngineInterface.
 */
public abstract class BaseMediaEngine {

    /** What an engine reports to the view that owns it. */
    public interface MediaEngineInterface {
        void onError();

        void onCompletion();

        void onInfo(int what, int extra);

        void onBufferingUpdate(int percent);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Public, and null until setMediaEngineInterface runs, so an engine that reports before then
     * has no receiver.
     */
    public MediaEngineInterface mMediaEngineInterface;

    public void setMediaEngineInterface(MediaEngineInterface mediaEngineInterface) {
        this.mMediaEngineInterface = mediaEngineInterface;
    }

    public abstract void initPlayer();

    public abstract void setOptions();

    public abstract void decreaseBuffSize(boolean enable);

    public abstract void setEnableMediaCodec(boolean enable);

    public abstract void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * These three overloads name where frames go: a SurfaceHolder, the VR GLTextureView, or a bare
     * Surface.
     */
    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setDisplay(GLTextureView textureView);

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long position);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setLooping(boolean looping);

    public abstract void setSpeed(float speed);

    public abstract void setVolume(int leftVolume, int rightVolume);

    public abstract float getPinchScale();

    public abstract void handlerTouch(MotionEvent motionEvent);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();
}
