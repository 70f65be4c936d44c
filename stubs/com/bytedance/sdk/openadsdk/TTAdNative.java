// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * In this stub the splash callbacks and the video cached callbacks have empty default bodies, so a
 * listener may leave them out; the real SDK declares them abstract, so every listener must
 * implement each one.
 */
public interface TTAdNative {

    interface CSJSplashAdListener {
        default void onSplashLoadSuccess(CSJSplashAd ad) {}
        default void onSplashLoadFail(CSJAdError error) {}
        default void onSplashRenderSuccess(CSJSplashAd ad) {}
        default void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {}
    }

    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        default void onRewardVideoCached() {}

        default void onRewardVideoCached(TTRewardVideoAd ad) {}
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        default void onFullScreenVideoCached() {}

        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
    }

    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout);

    void loadFeedAd(AdSlot adSlot, FeedAdListener listener);

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);
}
