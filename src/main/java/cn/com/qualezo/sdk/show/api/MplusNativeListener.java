/*
 * Native ad events: receipt or failure with the related view, play start, play failure, finish and
 * click.
 */
package cn.com.qualezo.sdk.show.api;

import android.view.View;

public interface MplusNativeListener {
	void onReceivedNative(View child);
	void onPlayNativeAd();
	void onFinishNative();
	void onFailedToReceiveNativeAd(View child);
	void onFailedToPlayNativeAd();
	void onClickNative();
}
