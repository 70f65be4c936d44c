/*
 * Wraps an MplusFsController for a full-screen ad tied to one activity and ad space, and relays
 * each of the controller's seven events to one MplusFsListener. The relay is registered once, in
 * the constructor, and reads the listener field on every event. The listener can therefore be set
 * or replaced at any time, and events that arrive while it is null are dropped. start, stop,
 * showFs and setChannel pass straight through to the controller without null checks.
 */
package cn.com.qualezo.sdk.show.api;

import android.app.Activity;

import cn.com.qualezo.sdk.show.conListener.MplusFsControllerListener;
import cn.com.qualezo.sdk.show.controller.MplusFsController;

public class MplusFullScreen {
	private MplusFsController mController;
	private MplusFsListener mFsListener;

	public MplusFullScreen(Activity activity, String adSpaceId) {
		mController = new MplusFsController(activity, adSpaceId);
		initListener();
	}

	private void initListener() {
		mController.setAdFsControllerListener(new MplusFsControllerListener() {
			// onFsReceived maps to onReceiveFullScreenAd and onFsFailedToReceiveAd maps to
			// onFailedToReceiveFullScreenAd. The other events keep their names.
			@Override
			public void onFsReceived() {
				if (null != mFsListener) {
	    			mFsListener.onReceiveFullScreenAd();
	    		}
			}

			@Override
			public void onFsFailedToReceiveAd() {
				if (null != mFsListener) {
	    			mFsListener.onFailedToReceiveFullScreenAd();
	    		}
			}

			@Override
			public void onDisplayFullScreenAd() {
				if (null != mFsListener) {
	    			mFsListener.onDisplayFullScreenAd();
	    		}
			}

			@Override
			public void onStartFullScreenLandPage() {
				if (null != mFsListener) {
	    			mFsListener.onStartFullScreenLandPage();
	    		}
			}

			@Override
			public void onEndFullScreenLandpage() {
				if (null != mFsListener) {
	    			mFsListener.onEndFullScreenLandpage();
	    		}
			}

			@Override
			public void onClickFullScreenAd() {
				if (null != mFsListener) {
	    			mFsListener.onClickFullScreenAd();
	    		}
			}

			@Override
			public void onFinishFullScreenAd() {
				if (null != mFsListener) {
	    			mFsListener.onFinishFullScreenAd();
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

	public void showFs() {
		mController.showFs();
	}

	public void setAdFsListener(MplusFsListener listener) {
		mFsListener = listener;
	}
	
	public void setChannel(String channelId){
		mController.setChannel(channelId);
	}
}
