package cn.com.qualezo.sdk.show.api;

/**
 * Events of a full-screen ad, as MplusFullScreen passes them on.
 */
public interface MplusFsListener {
	void onReceiveFullScreenAd();
	void onFailedToReceiveFullScreenAd();
	void onDisplayFullScreenAd();
	void onStartFullScreenLandPage();
	void onEndFullScreenLandpage();
	void onClickFullScreenAd();
	void onFinishFullScreenAd();
}
