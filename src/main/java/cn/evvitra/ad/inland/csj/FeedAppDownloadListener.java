/*
 * Receives the download callbacks that FeedAdapter.bindExpressAd attaches to ads with interaction
 * type 4. Every callback, from idle through active, paused, failed, finished and installed, has an
 * empty body, so download events are accepted and dropped without reaching any adapter listener.
 */
package cn.evvitra.ad.inland.csj;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * 穿山甲 下载监听
 */
public final class FeedAppDownloadListener implements TTAppDownloadListener {

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }
}
