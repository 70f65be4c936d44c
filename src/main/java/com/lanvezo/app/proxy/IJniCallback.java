/*
 * Contract the native layer calls, with every event keyed by session id; HlsProxy installs one
 * implementation that routes each event to the registered proxy.
 */
package com.lanvezo.app.proxy;

/**
 * <pre>
 *     desc   :
 *     Hls proxy jni callback
 * </pre>
 */
public interface IJniCallback {
    void onHlsProxyLogCallback(String sid, String previousLog);
    void onHlsSessionErrorCallback(String sid, int errorType, String errorMsg);
    void onHlsProxyDownloadProgressCallback(String sid, float progress, long totalSize, long downloadedSize);
    void onHlsProxyDownloadCompleteCallback(String sid, long totalSize);
    void onHlsProxyDownloadSnapshotCallback(String sid, byte[] data, int width, int height);

}
