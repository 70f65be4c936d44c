/*
 * Wraps an MplusItstController for an interstitial ad identified by an ad space id and a sub ad
 * space id. The constructor registers two relays with the controller. One forwards receive,
 * display, click and close events to an MplusInterstitialListener, and the other forwards the
 * fetch, cache and render stages to an MplusBaseListener. Both relays read their listener field on
 * each event, so listeners can be set before or after start, and events that arrive while a
 * listener is null are dropped. stop leaves both relays registered.
 */
package cn.com.qualezo.sdk.show.api;

import android.app.Activity;
import android.view.View;

import cn.com.qualezo.sdk.show.conListener.MplusBaseControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusItstControllerListener;
import cn.com.qualezo.sdk.show.controller.MplusItstController;

public class MplusInterstitial {

	private MplusInterstitialListener mItstListener;
	private MplusItstController mController;
	private MplusBaseListener mBaseListener;

	public MplusInterstitial(Activity activity, String adSpaceId, String subAdSpaceId){
		this.mController = new MplusItstController(activity, adSpaceId, subAdSpaceId);
		initListener();
	}

	private void initListener() {
		mController.setAdItstControllerListener(new MplusItstControllerListener() {
			// The View supplied by the controller is passed through unchanged, both on success and
			// on failure.
			@Override
			public void onReceivedItstAd(View child) {
				if (null != mItstListener)
					mItstListener.onReceivedItstAd(child);
			}
			
			@Override
			public void onFailedToReceiveItstAd(View child) {
				if (null != mItstListener)
					mItstListener.onFailedToReceiveItstAd(child);
			}
			
			@Override
			public void onDisplayItst() {
				if (null != mItstListener)
					mItstListener.onDisplayItst();
				
			}
			
			@Override
			public void onClickItst() {
				if (null != mItstListener)
					mItstListener.onClickItst();
			}
			
			@Override
			public void onCloseItst() {
				if (null != mItstListener)
					mItstListener.onCloseItst();
				
			}

			@Override
			public void onCloseByClickCloseButton() {
				if (null != mItstListener)
					mItstListener.onCloseByClickCloseButton();
				
			}

			@Override
			public void onCloseByCallCloseApi() {
				if (null != mItstListener)
					mItstListener.onCloseByCallCloseApi();
				
			}
			
			
		});
		
		// This second relay is independent of the first, so a caller can set only one of the two
		// listeners and still get that listener's events.
		mController.setMplusBaseControllerListener(new MplusBaseControllerListener() {

			@Override
			public void onReceiveAdDataSuccessed() {
				if (null != mBaseListener)
					mBaseListener.onReceiveAdDataSuccessed();
			}

			@Override
			public void onReceiveAdDataFailed() {
				if (null != mBaseListener)
					mBaseListener.onReceiveAdDataFailed();
			}

			@Override
			public void onCacheSuccessed() {
				if (null != mBaseListener)
					mBaseListener.onCacheSuccessed();
			}

			@Override
			public void onCacheFailed() {
				if (null != mBaseListener)
					mBaseListener.onCacheFailed();
			}

			@Override
			public void onRendered() {
				if (null != mBaseListener)
					mBaseListener.onRendered();
			}
		});
	}

	/**
	 * start, stop and showItst are final, so subclasses cannot override them. The setters and the
	 * other methods can still be overridden.
	 */
	public final void start() {
		mController.start();
	}

	public final void stop() {
		mController.stop();
	}

	public final void showItst(View controlView) {
		mController.showItst(controlView);
	}

	public void setAdInterstitialListener(MplusInterstitialListener listener) {
		mItstListener = listener;
	}
	public void setAdBaseListener(MplusBaseListener listener){
		mBaseListener = listener;
	}
	
	public void setChannel(String channelId){
		mController.setChannel(channelId);
	}

	/**
	 * The size is passed on unchecked. Unlike the banner's setAdReferenceSize, zero or negative
	 * values are not filtered here.
	 */
	public void changeAdSize(int width, int height){
		mController.changeAdSize(width, height);
	}
	
	public void closeItst(){
		mController.closeItst();
	}
	

}
