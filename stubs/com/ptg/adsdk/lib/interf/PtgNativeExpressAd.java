// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

/** A loaded template / self-render ad; the stand-in never loads one, so nothing implements this. */
public interface PtgNativeExpressAd extends PtgBaseAd {
    interface AdInteractionListener {
        default void onAdShow() {}
        default void onAdClicked() {}
        default void onAdDismiss() {}
        default void onRenderSuccess(View view) {}
        default void onRenderFail(AdError error) {}
    }

    View getExpressAdView();

    View getMediaView();

    boolean isVideo();

    void render();

    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView);

    void setExpressInteractionListener(AdInteractionListener listener);

    void setVideoAdListener(PtgVideoAdListener listener);
}
