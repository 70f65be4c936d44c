/*
 * Plays a video into the panorama renderer once this view's surface exists. start records the
 * address and position. The player opens at once if a renderer already exists; otherwise
 * onSurfaceTextureAvailable opens it after building the renderer on the view's SurfaceTexture. The
 * player decodes into a second Surface made from the renderer's own SurfaceTexture, and its
 * prepared, error and completion events go on to the listeners set here. Destroying the surface
 * releases the player, that Surface and the renderer together.
 */
package com.lanvezo.app.pluginplayer.panorama;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

/**
 * The VR player's view: the video is decoded into the renderer's texture and drawn onto the inside
 * of a sphere (twice, side by side, in glass mode), turned by the device's rotation.
 */
public class VideoViewPanorama extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoViewPanorama";

    /** Screen density in dots per inch, read when the view is made. */
    public static double xdpi = 0;
    /**
     * All instances share these values, and each constructor overwrites both with its own
     * display's metrics.
     */
    public static double ydpi = 0;
    /** Distance between the two eye images in glass mode, in millimetres. */
    public static double lr_distance_mm = 62;
    /** The address to play, handed over by the player screen. */
    public static String videoUrl = "";
    /** The video holds left and right eye images side by side. */
    public static boolean is3d = false;

    /**
     * Built in onSurfaceTextureAvailable and set to null in onSurfaceTextureDestroyed, so it is
     * non-null exactly while a surface exists; openVideo is only reached in that state.
     */
    private VideoTextureSurfaceRenderer renderer;
    private XBFXAndroidMediaPlayer player;
    private Surface videoSurface;
    private GestureDetector gestureDetector;
    private XBFXAndroidMediaPlayer.OnPreparedListener onPreparedListener;
    private XBFXAndroidMediaPlayer.OnErrorListener onErrorListener;
    private XBFXAndroidMediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Holds the requested glass mode while no renderer exists, so a renderer created later starts
     * in it.
     */
    private boolean glassMode = false;
    /**
     * The address waiting to be opened. openVideo sets it back to null, so a surface that
     * reappears after being destroyed does not reopen the same video.
     */
    private String pendingUrl;
    private long pendingPosition;

    public VideoViewPanorama(Context context) {
        this(context, null);
    }

    public VideoViewPanorama(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(XBFXAndroidMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(XBFXAndroidMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(XBFXAndroidMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setGestureListener(GestureDetector.OnGestureListener listener) {
        // Each call builds a new detector that replaces the previous one; until the first call,
        // onTouchEvent falls through to the default handling.
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Plays url from position (ms) as soon as the view's surface exists. */
    public void start(String url, long position) {
        pendingUrl = url;
        pendingPosition = position;
        // Without a renderer the request just waits for onSurfaceTextureAvailable. A second start
        // before then replaces the first: start(a, 0) followed by start(b, 5000) plays only b,
        // from 5 s.
        if (renderer != null) {
            openVideo();
        }
    }

    public void play() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean IsGlassMode() {
        return renderer != null ? renderer.IsGlassMode() : glassMode;
    }

    public void SetGlassMode(boolean val) {
        glassMode = val;
        if (renderer != null) {
            renderer.SetGlassMode(val);
        }
    }

    /**
     * Delegates to a static renderer method, so it can be called whether or not this view's
     * renderer exists.
     */
    public void SetAxisRotationX(double angle) {
        VideoTextureSurfaceRenderer.SetAxisRotationX(angle);
    }

    public void SetAxisRotationY(double angle) {
        VideoTextureSurfaceRenderer.SetAxisRotationY(angle);
    }

    public void SetAxisRotationZ(double angle) {
        VideoTextureSurfaceRenderer.SetAxisRotationZ(angle);
    }

    private void openVideo() {
        if (pendingUrl == null || pendingUrl.isEmpty()) {
            return;
        }
        // Any earlier player and its Surface are released first, so a second start replaces
        // playback instead of adding a second player.
        releasePlayer();
        // Copied into a final local because the prepared callback runs later, and another start
        // may have changed pendingPosition by then.
        final long position = pendingPosition;
        player = new XBFXAndroidMediaPlayer(0);
        videoSurface = new Surface(renderer.getSurfaceTexture());
        player.setSurface(videoSurface);
        player.setScreenOnWhilePlaying(true);
        player.setOnPreparedListener(new XBFXAndroidMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // A position of 0 starts from the beginning with no seek. Any positive position is
                // sought before start, so playback begins near the requested point.
                if (position > 0) {
                    mp.seekTo(position);
                }
                mp.start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnErrorListener(new XBFXAndroidMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                // With no outer listener set, the error is reported as not handled (false).
                return onErrorListener != null && onErrorListener.onError(what, extra);
            }
        });
        player.setOnCompletionListener(new XBFXAndroidMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        try {
            player.setDataSource(pendingUrl);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "open " + pendingUrl + " failed: " + e.getMessage());
            if (onErrorListener != null) {
                onErrorListener.onError(-1, 0);
            }
        }
        pendingUrl = null;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        renderer = new VideoTextureSurfaceRenderer(getContext(), surface, width, height);
        renderer.SetGlassMode(glassMode);
        renderer.Set3dMode(is3d);
        if (pendingUrl != null) {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderer != null) {
            renderer.SetSize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player and its Surface are released before the renderer whose SurfaceTexture that
        // Surface wraps.
        releasePlayer();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        // Returning true lets the TextureView release its SurfaceTexture itself; nothing is drawn
        // to it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
