// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.LinkedHashMap;

/** A loaded template ad; the stand-in never loads one, so nothing implements this. */
public interface ExpressResponse {

    interface ExpressInteractionListener {
        default void onAdExposed() {}
        default void onAdClick() {}
        default void onAdUnionClick() {}
        default void onAdRenderSuccess(View view, float width, float height) {}
        default void onAdRenderFail(View view, String message, int code) {}
    }

    interface ExpressCloseListener {
        default void onAdClose(ExpressResponse response) {}
    }

    interface ExpressAdDownloadWindowListener {
        default void adDownloadWindowShow() {}
        default void adDownloadWindowClose() {}
        default void onADPermissionShow() {}
        default void onADPermissionClose() {}
        default void onADPrivacyClick() {}
        default void onADFunctionClick() {}
    }

    NativeResponse getAdData();

    View getExpressAdView();

    String getECPMLevel();

    boolean isAdAvailable();

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdCloseListener(ExpressCloseListener listener);

    void setAdPrivacyListener(ExpressAdDownloadWindowListener listener);

    void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener);
}
