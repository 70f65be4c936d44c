// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    /** Every load reports "no ad" through the request's listener. */
    private static final class NoAdNative implements TTAdNative {
        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            if (listener != null) listener.onSplashLoadFail(new CSJAdError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD));
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            if (listener != null) listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            if (listener != null) listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            if (listener != null) listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
            if (listener != null) listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            if (listener != null) listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            if (listener != null) listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD);
        }
    }
}
