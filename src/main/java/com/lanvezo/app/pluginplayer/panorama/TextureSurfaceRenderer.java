package com.lanvezo.app.pluginplayer.panorama;

import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Draws into a TextureView's surface with OpenGL ES 2 on its own thread. initAll (run by the
 * subclass on a new thread) builds the geometry, sets up EGL on the output surface, then draws
 * frames (about 60 a second) until release; the subclass supplies the GL parts and the drawing.
 */
public abstract class TextureSurfaceRenderer {
    private static final String TAG = "TextureSurfaceRenderer";
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final long FRAME_MS = 16;

    /** The surface drawn into (the TextureView's). */
    protected final SurfaceTexture texture;
    protected int width;
    protected int height;

    private volatile boolean running = true;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    public TextureSurfaceRenderer(SurfaceTexture texture, int width, int height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    /** Geometry first, then the GL loop; returns when release() is called or EGL fails. */
    protected void initAll() {
        initVertexAndTexture();
        if (!initGL()) {
            return;
        }
        initGLComponents();
        while (running) {
            long start = System.currentTimeMillis();
            if (draw()) {
                egl.eglSwapBuffers(eglDisplay, eglSurface);
            }
            long wait = FRAME_MS - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        deinitGLComponents();
        deinitGL();
    }

    /** Ends the drawing loop; the GL parts are freed on the drawing thread. */
    public void release() {
        running = false;
    }

    private boolean initGL() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!egl.eglInitialize(eglDisplay, version)) {
            Log.e(TAG, "eglInitialize failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
            return false;
        }
        int[] configAttribs = {
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!egl.eglChooseConfig(eglDisplay, configAttribs, configs, 1, numConfigs) || numConfigs[0] <= 0) {
            Log.e(TAG, "eglChooseConfig failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
            egl.eglTerminate(eglDisplay);
            return false;
        }
        int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, contextAttribs);
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, configs[0], texture, null);
        if (eglContext == null || eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE
                || !egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            Log.e(TAG, "EGL setup failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
            if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                egl.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT) {
                egl.eglDestroyContext(eglDisplay, eglContext);
            }
            egl.eglTerminate(eglDisplay);
            return false;
        }
        return true;
    }

    private void deinitGL() {
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
    }

    /** Builds the vertex and texture coordinate arrays (before any GL call). */
    public abstract void initVertexAndTexture();

    /** Draws one frame; true when it should be shown. */
    protected abstract boolean draw();

    protected abstract void initGLComponents();

    protected abstract void deinitGLComponents();

    /** The texture the video is decoded into. */
    public abstract SurfaceTexture getSurfaceTexture();

    public abstract boolean IsGlassMode();

    public abstract void SetGlassMode(boolean val);

    public abstract boolean Is3dMode();

    public abstract void Set3dMode(boolean val);

    public abstract void SetSize(int w, int h);
}
