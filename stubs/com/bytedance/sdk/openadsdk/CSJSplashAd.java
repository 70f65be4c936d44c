// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded splash ad; the stand-in never loads one, so nothing implements this. */
public interface CSJSplashAd {

    interface SplashAdListener {
        default void onSplashAdShow(CSJSplashAd ad) {}
        default void onSplashAdClick(CSJSplashAd ad) {}
        default void onSplashAdClose(CSJSplashAd ad, int closeType) {}
    }

    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);
}
