/*
 * Plays video through ijkplayer but draws the frames through a VrController bound to a GL view
 * instead of an ordinary Surface. setSurfaceView or setTextureView leads to applySurfaceView or
 * applyTextureView. These destroy any old controller and build a new one whose surface callback
 * hands the renderer's Surface to the base player's setSurface. The public setDisplay and
 * setSurface overrides therefore reject non-null values. Display, projection, gyro, touch, fling
 * and zoom settings live in fields, and each setter forwards its value to the controller only when
 * one exists. This keeps the settings across controller rebuilds. A released flag blocks data
 * source, prepare and start calls once release has run.
 */
package com.lanvezo.ijkplayer;

import android.content.Context;
import android.graphics.PointF;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.lanvezo.ijkplayer.player.IjkLibLoader;
import com.lanvezo.ijkplayer.player.IjkMediaPlayer;
import com.lanvezo.ijkplayer.vr.render.GLTextureView;

import lib.common.media.video.vr.CameraFactory;
import lib.common.media.video.vr.ViewCamera;
import lib.common.media.video.vr.VrController;
import lib.common.media.video.vr.config.DistortionConfig;
import lib.common.media.video.vr.config.ZoomConfig;
import lib.common.media.video.vr.strategy.projection.ProjectionFactory;
import lib.common.media.video.vr.strategy.projection.ProjectionStrategy;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class IjkVrPlayer extends IjkMediaPlayer {

    /**
     * These bounds clamp setZoom. For example, 20 becomes 16 and 0.5 becomes 1.
     */
    public static final float MIN_ZOOM = 1.0f;
    public static final float MAX_ZOOM = 16.0f;
    public static final int PROJECTION_201 = 201;
    public static final int PROJECTION_207 = 207;
    public static final int PROJECTION_208 = 208;
    public static final int PROJECTION_209 = 209;
    public static final int MODE_101 = 101;
    public static final int MODE_102 = 102;

    public VrController vrController = null;
    public Context context = null;
    public View displayView = null;
    public int displayMode = MODE_101;
    public int projectionMode = PROJECTION_207;

    public boolean gyroEnabled = false;
    public boolean touchEnabled = true;
    public boolean flingEnabled = true;
    /**
     * Only release sets this flag and reset never clears it, so a released player keeps throwing
     * from checkNotReleased.
     */
    public boolean released = false;

    /**
     * This value becomes the maximum of the ZoomConfig when a controller is built, with 1.0 as
     * both minimum and default.
     */
    public float zoom = 4.0f;

    public IjkVrPlayer(Context context) {
        super();
        this.context = context;
        initOptions();
    }

    public IjkVrPlayer(Context context, IjkLibLoader libLoader) {
        super(libLoader);
        this.context = context;
        initOptions();
    }

    /**
     * These two constructors leave context unset and skip initOptions, unlike the two constructors
     * above.
     */
    public IjkVrPlayer() {
    }

    public IjkVrPlayer(IjkLibLoader libLoader) {
        super(libLoader);
    }

    /**
     * The first argument is the ijkplayer option category: 4 for player, 2 for codec and 1 for
     * format. recv_buffer_size is 1024 * 1024, which is 1,048,576 bytes.
     */
    public void initOptions() {
        setOption(4, "overlay-format", 842225234L);
        setOption(4, "mediacodec-all-videos", 1);
        setOption(4, "mediacodec-auto-rotate", 1);
        setOption(4, "framedrop", 2);
        setOption(4, "max-fps", 0);
        setOption(2, "skip_loop_filter", 48);
        setOption(1, "http-detect-range-support", 0);
        setOption(1, "recv_buffer_size", 1024 * 1024);

        setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Throws IllegalStateException once release has run. It guards prepareAsync, start and every
     * setDataSource overload.
     */
    public void checkNotReleased() throws IllegalStateException {
        if (released) throw new IllegalStateException("Player has been released");
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        checkNotReleased();
        super.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        checkNotReleased();
        super.start();
    }

    @Override
    public void release() {
        // The flag is set before the native release, and the controller is destroyed after it.
        released = true;
        super.release();

        clearController();
    }

    @Override
    public void reset() {
        super.reset();
        // Options are applied again after the base reset, so the player keeps the same
        // configuration for the next data source.
        initOptions();
    }


    @Override
    @Deprecated
    public void setDisplay(SurfaceHolder sh) {
        // Null is still accepted and ignored, so callers clearing a display do not fail. Rendering
        // only goes through the GL views.
        if (sh != null) throw new UnsupportedOperationException("no support for SurfaceHolder, use GLSurfaceView/GLTextureView");
    }

    @Override
    @Deprecated
    public void setSurface(Surface surface) {
        if (surface != null) throw new UnsupportedOperationException("no support for SurfaceHolder, use GLSurfaceView/GLTextureView");
    }

    public void setSurfaceView(GLSurfaceView view) {
        applySurfaceView(view);
    }

    public void setTextureView(GLTextureView view) {
        applyTextureView(view);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        checkNotReleased();
        super.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        checkNotReleased();
        super.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException {
        checkNotReleased();
        super.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        checkNotReleased();
        super.setDataSource(path);
    }

    /**
     * Passing the same view again does nothing, so the controller is not rebuilt. Passing null
     * destroys the controller and clears the base display.
     */
    public void applySurfaceView(GLSurfaceView surfaceView) {
        if (displayView == surfaceView) return;
        clearController();
        displayView = surfaceView;
        if (surfaceView != null) {
            attachVrController();
        } else {
            super.setDisplay(null);
        }
    }

    public void applyTextureView(GLTextureView textureView) {
        if (displayView == textureView) return;
        clearController();
        displayView = textureView;
        if (textureView != null) {
            attachVrController();
        } else {
            super.setDisplay(null);
        }
    }

    /**
     * The builder reads displayMode, projectionMode, zoom, touch, fling and gyro from the fields
     * at this moment, so values set earlier carry into a new controller.
     */
    public void attachVrController() {
        vrController = VrController.builder(context)
                .displayMode(displayMode)
                .inputMode(3)
                .projectionMode(projectionMode)
                .surfaceCallback(new VrController.SurfaceCallback() {
                    // This calls super.setSurface directly, because this class's own setSurface
                    // override throws on a non-null Surface.
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        // decoded frames go to the surface provided by the VR renderer
                        IjkVrPlayer.super.setSurface(surface);
                    }
                })
                .zoomConfig(new ZoomConfig().setMin(1.0F).setMax(zoom).setDefaultValue(1.0F))
                .flingEnabled(flingEnabled)
                .touchEnabled(touchEnabled)
                .cameraFactory(new CameraFactory() {
                    @Override
                    public ViewCamera createCamera(int index) {
                        // Every camera index gets the same camera, with its pitch set to 90
                        // degrees.
                        return ViewCamera.builder()
                                .setPitch(90F)
                                .build();
                    }
                })
                .projectionFactory(new ProjectionFactory() {
                    @Override
                    public ProjectionStrategy createProjection(int mode) {
                        return null;
                    }
                })
                .distortionConfig(new DistortionConfig()
                        .setEnabled(gyroEnabled)
                        .setScale(0.95F))
                .build(displayView);
    }

    public void clearController() {
        if (vrController != null) {
            vrController.destroy();
            vrController = null;
        }
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isFlingEnabled() {
        return flingEnabled;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Without a controller this returns 1.0.
     */
    public float getScale() {
        float scale = 1.0f;
        if (vrController != null) scale = vrController.getScale();
        return scale;
    }

    public int getProjectionMode() {
        return projectionMode;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * Without a controller this returns the point (0, 0).
     */
    public PointF getViewCenter() {
        PointF point = new PointF(0, 0);
        if (vrController != null) point = vrController.getViewCenter();
        return point;
    }

    /**
     * Returns false when there is no controller, so the caller can handle the event itself.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        boolean result = false;
        if (vrController != null) {
            result = vrController.handleTouchEvent(event);
        }
        return result;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        if (vrController != null) {
            vrController.setTouchEnabled(touchEnabled);
        }
    }

    public void setViewCenter(PointF point) {
        if (vrController != null) {
            vrController.setViewCenter(point);
        }
    }

    /**
     * The view center is moved by dx and dy. For example, a center of (0.2, 0.1) panned by (0.1,
     * -0.1) becomes (0.3, 0.0).
     */
    public void panView(float dx, float dy) {
        if (vrController != null) {
            PointF point = vrController.getViewCenter();
            point.offset(dx, dy);
            vrController.setViewCenter(point);
        }
    }

    /**
     * Any value other than MODE_102 is stored as MODE_101. For example, passing 5 gives 101.
     */
    public void setDisplayMode(int displayMode) {
        if (displayMode == MODE_102) {
            this.displayMode = MODE_102;
        } else {
            this.displayMode = MODE_101;
        }
        if (vrController != null) {
            vrController.switchDisplayMode(context, this.displayMode);
        }
    }

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
        if (vrController != null) {
            vrController.setFlingEnabled(flingEnabled);
        }
    }

    /**
     * The value is clamped before it is stored, so the field and the controller hold the same
     * number. For example, 0 becomes 1.0.
     */
    public void setZoom(float zoom) {
        this.zoom = Math.min(Math.max(zoom, MIN_ZOOM), MAX_ZOOM);
        if (vrController != null) {
            vrController.setZoom(this.zoom);
        }
    }

    public void setTouchSensitivity(float radians) {
        if (vrController != null) {
            vrController.setTouchSensitivity(radians);
        }
    }

    /**
     * The mode is stored even without a controller, so the next attachVrController uses it.
     */
    public void setFlatProjection() {
        this.projectionMode = PROJECTION_207;
        if (vrController != null) {
            vrController.switchProjectionMode(context, projectionMode);
        }
    }

    public void setSphereProjection() {
        this.projectionMode = PROJECTION_201;
        if (vrController != null) {
            vrController.switchProjectionMode(context, projectionMode);
        }
    }

    public void setGyroEnabled(boolean gyroEnabled) {
        this.gyroEnabled = gyroEnabled;
        if (vrController != null) {
            vrController.setGyroEnabled(gyroEnabled);
        }
    }

    /**
     * Forwards pause and resume to the controller with the stored context. Without a controller,
     * nothing happens.
     */
    public void pauseSensors() {
        if (vrController != null) vrController.pause(context);
    }

    public void resumeSensors() {
        if (vrController != null) {
            vrController.resume(context);
        }
    }

    public void recenterView() {
        if (vrController != null) {
            vrController.resetView();
        }
    }

    /**
     * Flips between MODE_101 and MODE_102. Any other stored value cannot occur, because the
     * setters only store these two.
     */
    public void toggleDisplayMode() {
        if (displayMode == MODE_101) {
            displayMode = MODE_102;
        } else {
            displayMode = MODE_101;
        }
        if (vrController != null) {
            vrController.switchDisplayMode(context, displayMode);
        }
    }

    public void toggleFlingEnabled() {
        flingEnabled = !flingEnabled;
        if (vrController != null) {
            vrController.setFlingEnabled(flingEnabled);
        }
    }

    public void toggleGyroEnabled() {
        gyroEnabled = !gyroEnabled;
        if (vrController != null) {
            vrController.setGyroEnabled(gyroEnabled);
        }
    }

    public void toggleTouchEnabled() {
        touchEnabled = !touchEnabled;
        if (vrController != null) {
            vrController.setTouchEnabled(touchEnabled);
        }
    }

    /**
     * Destroys the controller and drops the reference, while the setting fields stay as they are
     * for a later attach.
     */
    public void disposeController() {
        if (vrController != null) {
            vrController.destroy();
            vrController = null;
        }
    }

    @Override
    public void notifyOnPrepared() {
        // The controller is told first, before the base class notifies listeners of the prepared
        // state.
        if (vrController != null)
            vrController.onPlayerPrepared();
        super.notifyOnPrepared();
    }

    @Override
    public void notifyOnVideoSizeChanged(int width, int height, int sara_num, int sara_den) {
        // The controller gets the new frame size before the base class notifies listeners. The
        // sample aspect ratio is only passed to the base class.
        if (vrController != null)
            vrController.onVideoSizeChanged(width, height);
        super.notifyOnVideoSizeChanged(width, height, sara_num, sara_den);
    }
}
