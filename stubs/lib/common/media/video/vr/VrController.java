// Stand-in for the VR rendering library repackaged under lib.common.media.video.vr (not served by any registry):
// only the members this app calls.
// The renderer here is plain: it hands the display view's own surface to the player, so the video shows flat;
// touches pan and pinch a view state that the getters report.
package lib.common.media.video.vr;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import lib.common.media.video.vr.config.DistortionConfig;
import lib.common.media.video.vr.config.ZoomConfig;
import lib.common.media.video.vr.strategy.projection.ProjectionFactory;

public class VrController {

    public interface SurfaceCallback {
        void onSurfaceReady(Surface surface);
    }

    private final Builder config;
    private View view;
    private Surface surface;
    private int displayMode;
    private int projectionMode;
    private boolean touchEnabled;
    private boolean flingEnabled;
    private boolean gyroEnabled;
    private float touchSensitivity = 1.0f;
    private float scale;
    private float maxZoom;
    private final PointF viewCenter = new PointF(0, 0);
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    private boolean paused;
    private int videoWidth;
    private int videoHeight;

    private VrController(Builder builder) {
        this.config = builder;
        this.displayMode = builder.displayMode;
        this.projectionMode = builder.projectionMode;
        this.touchEnabled = builder.touchEnabled;
        this.flingEnabled = builder.flingEnabled;
        this.gyroEnabled = builder.distortionConfig != null && builder.distortionConfig.isEnabled();
        this.scale = builder.zoomConfig != null ? builder.zoomConfig.getDefaultValue() : 1.0f;
        this.maxZoom = builder.zoomConfig != null ? builder.zoomConfig.getMax() : 4.0f;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * For a TextureView, each new surface texture is wrapped in a Surface that this controller
     * owns and releases. For a GLSurfaceView, the holder's surface is only passed on: it is never
     * released here, and its destruction is not reported to the callback.
     */
    private void attach(View displayView) {
        this.view = displayView;
        if (config.context != null) {
            scaleDetector = new ScaleGestureDetector(config.context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float min = config.zoomConfig != null ? config.zoomConfig.getMin() : 1.0f;
                    // Pinch scale is clamped between the zoom config's minimum (1 when there is
                    // none) and maxZoom. For example, 3.5 × 1.5 = 5.25 becomes 4 with the default
                    // maximum. The value is only reported by getScale; the picture does not
                    // change.
                    scale = Math.min(Math.max(scale * detector.getScaleFactor(), min), maxZoom);
                    return true;
                }
            });
        }
        if (displayView instanceof TextureView) {
            TextureView textureView = (TextureView) displayView;
            if (textureView.isAvailable()) {
                onSurface(new Surface(textureView.getSurfaceTexture()));
            }
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                    onSurface(new Surface(st));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                    releaseSurface();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture st) {
                }
            });
        } else if (displayView instanceof GLSurfaceView) {
            SurfaceHolder holder = ((GLSurfaceView) displayView).getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                notifySurface(holder.getSurface());
            }
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    notifySurface(h.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                }
            });
        }
    }

    private void onSurface(Surface newSurface) {
        releaseSurface();
        surface = newSurface;
        notifySurface(newSurface);
    }

    private void notifySurface(Surface s) {
        if (config.surfaceCallback != null) config.surfaceCallback.onSurfaceReady(s);
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void destroy() {
        if (view instanceof TextureView) {
            ((TextureView) view).setSurfaceTextureListener(null);
        }
        releaseSurface();
        view = null;
    }

    public float getScale() {
        return scale;
    }

    public void setZoom(float zoom) {
        this.maxZoom = zoom;
        if (scale > zoom) scale = zoom;
    }

    public PointF getViewCenter() {
        return new PointF(viewCenter.x, viewCenter.y);
    }

    public void setViewCenter(PointF point) {
        viewCenter.set(point.x, point.y);
    }

    /** Drags move the view centre (scaled by the touch sensitivity); two fingers pinch the zoom. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (scaleDetector != null) scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // Panning moves only the reported view centre, by raw pixels times the
                    // sensitivity; the video itself is not turned.
                    viewCenter.offset((event.getX() - lastX) * touchSensitivity, (event.getY() - lastY) * touchSensitivity);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Fling, gyro, pause and display mode are only stored; nothing in this stub reads them or
     * drives a sensor or an animation.
     */
    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    public void setGyroEnabled(boolean gyroEnabled) {
        this.gyroEnabled = gyroEnabled;
    }

    public void setTouchSensitivity(float sensitivity) {
        this.touchSensitivity = sensitivity;
    }

    public void switchDisplayMode(Context context, int mode) {
        this.displayMode = mode;
    }

    public void switchProjectionMode(Context context, int mode) {
        this.projectionMode = mode;
        // The projection the factory returns is discarded, so the video stays flat whatever the
        // mode.
        if (config.projectionFactory != null) config.projectionFactory.createProjection(mode);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getProjectionMode() {
        return projectionMode;
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void resetView() {
        viewCenter.set(0, 0);
        scale = config.zoomConfig != null ? config.zoomConfig.getDefaultValue() : 1.0f;
    }

    public void onPlayerPrepared() {
        if (view != null) view.postInvalidate();
    }

    public void onVideoSizeChanged(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public static class Builder {
        private final Context context;
        private int displayMode;
        private int inputMode;
        private int projectionMode;
        private SurfaceCallback surfaceCallback;
        private ZoomConfig zoomConfig;
        private boolean flingEnabled = true;
        private boolean touchEnabled = true;
        private CameraFactory cameraFactory;
        private ProjectionFactory projectionFactory;
        private DistortionConfig distortionConfig;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder displayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder inputMode(int inputMode) {
            this.inputMode = inputMode;
            return this;
        }

        public Builder projectionMode(int projectionMode) {
            this.projectionMode = projectionMode;
            return this;
        }

        public Builder surfaceCallback(SurfaceCallback callback) {
            this.surfaceCallback = callback;
            return this;
        }

        public Builder zoomConfig(ZoomConfig zoomConfig) {
            this.zoomConfig = zoomConfig;
            return this;
        }

        public Builder flingEnabled(boolean enabled) {
            this.flingEnabled = enabled;
            return this;
        }

        public Builder touchEnabled(boolean enabled) {
            this.touchEnabled = enabled;
            return this;
        }

        public Builder cameraFactory(CameraFactory factory) {
            this.cameraFactory = factory;
            return this;
        }

        public Builder projectionFactory(ProjectionFactory factory) {
            this.projectionFactory = factory;
            return this;
        }

        public Builder distortionConfig(DistortionConfig config) {
            this.distortionConfig = config;
            return this;
        }

        public VrController build(View displayView) {
            VrController controller = new VrController(this);
            controller.attach(displayView);
            return controller;
        }
    }
}
