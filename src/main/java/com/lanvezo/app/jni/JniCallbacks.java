/*
 * Native code calls these static methods by name; each copies gCallback into a local once, so a
 * callback cleared by another thread between the null check and the call cannot cause a
 * NullPointerException.
 */
package com.lanvezo.app.jni;

import com.lanvezo.app.proxy.IJniCallback;

/**
 * Entry points the HLS proxy library calls from native code; each forwards to the one callback
 * HlsProxy installs ({@link #gCallback}). Events before it is set are dropped.
 */
public final class JniCallbacks {

    /**
     * Volatile so a callback set on one thread is seen by the native threads that call in.
     */
    public static volatile IJniCallback gCallback;

    /**
     * Only static entry points; no instances.
     */
    private JniCallbacks() {
    }

    public static void onHlsSessionErrorCallback(String sid, int errorType, String errorMessage) {
        IJniCallback cb = gCallback;
        if (cb != null) {
            cb.onHlsSessionErrorCallback(sid, errorType, errorMessage);
        }
    }

    public static void onHlsProxyLogCallback(String sid, String logRecord) {
        IJniCallback cb = gCallback;
        if (cb != null) {
            cb.onHlsProxyLogCallback(sid, logRecord);
        }
    }

    public static void onHlsProxyDownloadProgressCallback(String sid, float progress, long totalSize, long completedSize) {
        IJniCallback cb = gCallback;
        if (cb != null) {
            cb.onHlsProxyDownloadProgressCallback(sid, progress, totalSize, completedSize);
        }
    }

    public static void onHlsProxyDownloadCompleteCallback(String sid, long totalSize) {
        IJniCallback cb = gCallback;
        if (cb != null) {
            cb.onHlsProxyDownloadCompleteCallback(sid, totalSize);
        }
    }

    public static void onHlsProxyDownloadSnapshotCallback(String sid, byte[] data, int width, int height) {
        IJniCallback cb = gCallback;
        if (cb != null) {
            cb.onHlsProxyDownloadSnapshotCallback(sid, data, width, height);
        }
    }
}
