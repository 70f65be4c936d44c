/*
 * Callbacks for banner events. Each one receives the MplusBanner that raised it.
 */
package cn.com.qualezo.sdk.show.api;

public interface MplusBannerListener{

	public void onReceiveAd(MplusBanner adView);

	public void onFailedToReceiveAd(MplusBanner adView);
	
	@Deprecated
	public void onClickBanner(MplusBanner adview);
}
