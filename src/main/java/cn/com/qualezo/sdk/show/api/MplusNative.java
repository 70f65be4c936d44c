/*
 * Wraps an MplusNativeController built from an activity, an ad space id and any number of
 * NativeLayoutType values, and relays its events to one MplusNativeListener. The relay is
 * registered once, in the constructor, and checks the listener on each event, so events that
 * arrive before setAdNativeListener are lost. The layout settings, start and stop all pass
 * straight through to the controller.
 */
package cn.com.qualezo.sdk.show.api;

import android.app.Activity;
import android.view.View;

import cn.com.qualezo.sdk.base.enums.NativeLayoutType;
import cn.com.qualezo.sdk.show.conListener.MplusNativeControllerListener;
import cn.com.qualezo.sdk.show.controller.MplusNativeController;

public class MplusNative {
	private MplusNativeController mController;
	private MplusNativeListener mNativeListener;

	/**
	 * The layout types are varargs, so a call that lists none passes an empty array to the
	 * controller.
	 */
	public MplusNative(Activity activity, String adSpaceId, NativeLayoutType... types) {
		mController = new MplusNativeController(activity, adSpaceId, types);
		initListener();
	}

	private void initListener() {
		mController.setAdNativeControllerListener(new MplusNativeControllerListener() {
			@Override
			public void onNativeReceived(View child) {
				if (null != mNativeListener) {
	    			mNativeListener.onReceivedNative(child);
	    		}
			}

			@Override
			public void onNativeFailedToReceiveAd(View child) {
				if (null != mNativeListener) {
					mNativeListener.onFailedToReceiveNativeAd(child);
				}
			}

			@Override
			public void onClickNative() {
				if (null != mNativeListener) {
	    			mNativeListener.onClickNative();
	    		}
			}

			// The two-view form of onNativeReceived is not forwarded. MplusNativeListener has no
			// matching method, so callers receive only the single-view form.
			@Override
			public void onNativeReceived(View includeView, View excludeView) {
				
			}

			@Override
			public void onPlayNativeAd() {
				if (null != mNativeListener) {
	    			mNativeListener.onPlayNativeAd();
	    		}
			}

			@Override
			public void onFailedToPlayNativeAd() {
				if (null != mNativeListener) {
	    			mNativeListener.onFailedToPlayNativeAd();
	    		}
			}

			@Override
			public void onFinishNative() {
				if (null != mNativeListener) {
	    			mNativeListener.onFinishNative();
	    		}
			}
		});
	}

	public void start() {
		mController.start();
	}

	public void stop() {
		mController.stop();
	}

	public void setAdNativeListener(MplusNativeListener listener) {
		mNativeListener = listener;
	}

	public void setChannel(String channelId){
		mController.setChannel(channelId);
	}
	
	public void setSmallImageLayout(int layoutwidth, int layoutheight){
		mController.setSmallImageLayout(layoutwidth, layoutheight);
	}
	public void setSmallImageWidthWeight(int weight, int baseWeight){
		mController.setSmallImageWidthWeight(weight, baseWeight);
	}
}
