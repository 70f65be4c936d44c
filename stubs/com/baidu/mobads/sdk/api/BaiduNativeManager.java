// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/**
 * Answers every feed or template ad request with onNoAd (code -1, null response) instead of
 * fetching ads like the real SDK; other arguments are ignored.
 */
public class BaiduNativeManager {

    public interface FeedAdListener {
        default void onNativeLoad(List<NativeResponse> list) {}
        default void onNativeFail(int code, String message, NativeResponse response) {}
        default void onNoAd(int code, String message, NativeResponse response) {}
        default void onVideoDownloadSuccess() {}
        default void onVideoDownloadFailed() {}
        default void onLpClosed() {}
    }

    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> list) {}
        default void onNativeFail(int code, String message, ExpressResponse response) {}
        default void onNoAd(int code, String message, ExpressResponse response) {}
        default void onVideoDownloadSuccess() {}
        default void onVideoDownloadFailed() {}
        default void onLpClosed() {}
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void setBidFloor(int bidFloor) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        if (listener != null) listener.onNoAd(NoAdBase.NO_AD_CODE, NoAdBase.NO_AD, null);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        if (listener != null) listener.onNoAd(NoAdBase.NO_AD_CODE, NoAdBase.NO_AD, null);
    }
}
