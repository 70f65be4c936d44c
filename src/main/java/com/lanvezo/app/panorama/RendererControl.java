package com.lanvezo.app.panorama;

import android.graphics.SurfaceTexture;

/**
 * What VideoViewPanorama asks of its renderer: the texture the player draws into, the view size,
 * the flip and the "muted" (sensor-driven glasses) mode.
 */
public interface RendererControl {
    SurfaceTexture getSurfaceTexture();

    void setSize(int width, int height);

    void setFlipped(boolean flipped);

    boolean isMuted();

    void setMuted(boolean muted);

    void release();
}
