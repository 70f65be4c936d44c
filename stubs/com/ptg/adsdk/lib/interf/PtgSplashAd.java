// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

/** A loaded splash ad; the stand-in never loads one, so nothing implements this. */
public interface PtgSplashAd extends PtgBaseAd {
    interface AdInteractionListener {
        default void onAdShow() {}
        default void onAdClicked() {}
        default void onAdSkip() {}
        default void onAdTimeOver() {}
        default void onRenderSuccess() {}
        default void onRenderError(AdError error) {}
    }

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);
}
