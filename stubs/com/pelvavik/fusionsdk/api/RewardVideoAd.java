// Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk, not served by any registry): only the members
// this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.pelvavik.fusionsdk.api;

import android.app.Activity;

import java.util.Map;

/** A loaded rewarded video; the stand-in never loads one, so nothing implements this. */
public interface RewardVideoAd {
    interface AdInteractionListener {
        default void onAdShow() {}
        default void onAdClicked() {}
        default void onAdClose() {}
        default void onVideoComplete() {}
        default void onReward(String customData) {}
    }

    boolean isValid();

    int getEcpm();

    Map<String, Object> getExtraInfo();

    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    void destroy();
}
