/*
 * Callbacks for a native ad: receipt with a content view and optional close button, failure,
 * playback start or failure, finish and click.
 */
package cn.com.qualezo.sdk.show.conListener;

import android.view.View;

public interface MplusNativeControllerListener {
    void onPlayNativeAd();
    void onNativeReceived(View contentView, View closeButton);
    void onNativeReceived(View contentView);
    void onNativeFailedToReceiveAd(View closeButton);
    void onFailedToPlayNativeAd();
    void onFinishNative();
    void onClickNative();
}
