// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdError;

/** A loaded interstitial; the stand-in never loads one, so nothing implements this. */
public interface PtgInteractionAd extends PtgBaseAd {
    interface AdInteractionListener {
        default void onAdShow() {}
        default void onAdClicked() {}
        default void onAdDismiss() {}
        default void onRenderError(AdError error) {}
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);
}
