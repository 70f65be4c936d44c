// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

/** A loaded native ad; the stand-in never loads one, so nothing implements this. */
public interface NativeResponse {

    interface AdInteractionListener {
        default void onADExposed() {}
        default void onADExposureFailed(int reason) {}
        default void onADStatusChanged() {}
        default void onAdClick() {}
        default void onAdUnionClick() {}
    }

    interface AdDownloadWindowListener {
        default void adDownloadWindowShow() {}
        default void adDownloadWindowClose() {}
        default void onADPermissionShow() {}
        default void onADPermissionClose() {}
        default void onADPrivacyClick() {}
        default void onADFunctionClick() {}
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getVideoUrl();

    String getBrandName();

    String getPublisher();

    String getAppPackage();

    String getAppVersion();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    String getAppFunctionLink();

    String getECPMLevel();

    boolean isNeedDownloadApp();

    boolean isAdAvailable(Context context);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void setAdPrivacyListener(AdDownloadWindowListener listener);

    void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener);
}
