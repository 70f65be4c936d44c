package com.lanvezo.app.panorama;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * Plain renderer for VideoViewPanorama: the player draws straight into the view's own texture, so
 * the video shows flat. The view angles are kept (static, as the callers set them) for the
 * sphere projection a GL renderer would apply.
 */
public class PanoramaRenderer implements RendererControl {
    private static volatile double yaw;
    private static volatile double pitch;
    private static volatile double roll;

    private final Context context;
    private SurfaceTexture surfaceTexture;
    private int width;
    private int height;
    private boolean flipped;
    private boolean muted;

    public PanoramaRenderer(Context context, SurfaceTexture surfaceTexture, int width, int height) {
        this.context = context;
        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
    }

    public static void setYaw(double value) {
        yaw = value;
    }

    public static void setPitch(double value) {
        pitch = value;
    }

    public static void setRoll(double value) {
        roll = value;
    }

    public static double getYaw() {
        return yaw;
    }

    public static double getPitch() {
        return pitch;
    }

    public static double getRoll() {
        return roll;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** The view hands the texture over (it returns false from onSurfaceTextureDestroyed): release it here. */
    @Override
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
