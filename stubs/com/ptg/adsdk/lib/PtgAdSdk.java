// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib;

import android.content.Context;

import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

/** SDK entry: init succeeds; every load reports "no ad" through its listener. */
public final class PtgAdSdk {

    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    private static PtgSDKConfig config;

    private PtgAdSdk() {
    }

    public static void init(Context context, PtgSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static PtgAdSdk get() {
        return INSTANCE;
    }

    public void loadSplashAd(Context context, AdSlot slot, PtgAdNative.SplashAdListener listener) {
        if (listener != null) listener.onError(AdError.noAd());
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        if (listener != null) listener.onError(AdError.noAd());
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        if (listener != null) listener.onError(AdError.noAd());
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, PtgAdNative.InteractionExpressAdListener listener) {
        if (listener != null) listener.onError(AdError.noAd());
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, PtgAdNative.RewardVideoAdListener listener) {
        if (listener != null) listener.onError(AdError.noAd());
    }
}
