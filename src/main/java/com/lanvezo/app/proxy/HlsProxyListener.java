package com.lanvezo.app.proxy;

import android.graphics.Bitmap;

/**
 * <pre>
 *     desc   : Hls proxy callback
 * </pre>
 */
public interface HlsProxyListener {
    /**
     * Hls proxy进行debug日志打印的回调。
     * 注意可以通过{@link HlsProxy#setDebugLog(boolean) setDebugLog}
     * 方法打开/关闭debug日志，默认关闭。
     *
     * @param proxy    Hls proxy对象。
     * @param logTrace 需打印的日志内容。
     */
    void onHlsProxyDebugLog(HlsProxy proxy, String logTrace);

    /**
     * Hls proxy发生错误的回调。
     *
     * @param proxy 发生错误的hls proxy对象。
     */
    void onHlsProxyError(HlsProxy proxy, EnumHlsProxyErrorType error, String errorMsg);

    /**
     * Hls proxy离线缓存视频进度回调。
     *
     * @param proxy     对应的hls proxy对象。
     */
    void onHlsProxyDownloadProgress(HlsProxy proxy, float progress, long downloadTotalSize, long downloadedSize);

    /**
     * Hls proxy视频缓存完毕回调。
     *
     * @param proxy     对应的hls proxy对象。
     */
    void onHlsProxyDownloadComplete(HlsProxy proxy, long totalSize);

    /**
     * Hls proxy视频截图回调。
     *
     * @param proxy     对应的hls proxy对象。
     */
    void onHlsProxyDownloadSnapshot(HlsProxy proxy, Bitmap bitmap, int width, int height);
}
