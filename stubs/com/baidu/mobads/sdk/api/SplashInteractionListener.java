// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    default void onADLoaded() {}
    default void onAdFailed(String error) {}
    default void onAdPresent() {}
    default void onAdExposed() {}
    default void onAdClick() {}
    default void onAdDismissed() {}
    default void onAdSkip() {}
    default void onAdCacheSuccess() {}
    default void onAdCacheFailed() {}
    default void onLpClosed() {}
}
