// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A loaded self-render ad; the stand-in never loads one, so nothing implements this. */
public interface TTNativeAd {

    interface AdInteractionListener {
        default void onAdClicked(View view, TTNativeAd ad) {}
        default void onAdCreativeClick(View view, TTNativeAd ad) {}
        default void onAdShow(TTNativeAd ad) {}
    }

    String getTitle();

    String getDescription();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getImageMode();

    int getInteractionType();

    View getAdView();

    ComplianceInfo getComplianceInfo();

    void registerViewForInteraction(ViewGroup container, List<View> images, List<View> clickViews, List<View> creativeViews,
                                    List<View> directDownloadViews, View dislikeView, AdInteractionListener listener);

    void destroy();
}
