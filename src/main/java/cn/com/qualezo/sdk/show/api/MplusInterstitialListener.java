/*
 * Interstitial events: receipt or failure with the related view, display, click, and three kinds
 * of close notice.
 */
package cn.com.qualezo.sdk.show.api;

import android.view.View;

public interface MplusInterstitialListener {

	void onCloseItst(); //显示关闭插屏
	void onFailedToReceiveItstAd(View child);	// 获取插屏失败
	void onReceivedItstAd(View child); // 获取并显示好插屏
	void onCloseByClickCloseButton(); // 通过点击插屏关闭按钮关闭插屏
	void onCloseByCallCloseApi(); // 通过调用API接口关闭插屏
	void onDisplayItst();
	void onClickItst();
}
