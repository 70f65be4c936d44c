// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    default void onIdle() {}
    default void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {}
    default void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}
    default void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}
    default void onDownloadFinished(long totalBytes, String fileName, String appName) {}
    default void onInstalled(String fileName, String appName) {}
}
