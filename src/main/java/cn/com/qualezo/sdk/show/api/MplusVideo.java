/*
 * MplusVideo owns one MplusVideoController, created in the constructor, and installs two
 * forwarding listeners on it exactly once. Each forwarding method looks up the app's listener
 * field at the moment the event fires. Because of that, the app can set or replace its listeners
 * at any time without registering them with the controller again. Start, stop, pause, resume and
 * the sizing and duration settings are passed straight through to that same controller.
 */
package cn.com.qualezo.sdk.show.api;

import android.app.Activity;
import android.view.View;

import cn.com.qualezo.sdk.show.conListener.MplusBaseControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusVideoControllerListener;
import cn.com.qualezo.sdk.show.controller.MplusVideoController;

/**
 * Video (pre-roll) ad wrapper. Like MplusInterstitial it has one listener for the ad's events and
 * one for loading stages; events arriving while a listener is unset are dropped.
 */
public class MplusVideo {

	/**
	 * Assigned only in the constructor, so every call on this wrapper reaches the same controller.
	 */
	private MplusVideoController mController;
	/**
	 * Read when each event arrives rather than captured at registration, so setAdVideoListener
	 * works whether it is called before or after start, and a later call replaces the earlier
	 * listener.
	 */
	private MplusVideoListener mVideoListener;
	private MplusBaseListener mBaseListener;

	/**
	 * The token goes with the slot id to the controller, which sends it with its requests.
	 */
	public MplusVideo(Activity activity, String adSpaceId, String adToken) {
		mController = new MplusVideoController(activity, adSpaceId, adToken);
		// Runs before the constructor returns, so the controller already has both forwarders
		// before start can be called.
		initListener();
	}

	private void initListener() {
		// The controller's names are mapped to the public ones: onVideoReceived becomes
		// onReceiveVideoAd and onVideoFailedToReceiveAd becomes onFailedToReceiveVideoAd, with the
		// view passed on as given.
		mController.setAdVideoControllerListener(new MplusVideoControllerListener() {
			@Override
			public void onPlayVideoAd() {
				if (null != mVideoListener)
					mVideoListener.onPlayVideoAd();
			}

			@Override
			public void onVideoReceived(View view) {
				if (null != mVideoListener)
					mVideoListener.onReceiveVideoAd(view);
			}

			@Override
			public void onVideoFailedToReceiveAd(View view) {
				if (null != mVideoListener)
					mVideoListener.onFailedToReceiveVideoAd(view);
			}

			// The play time is forwarded unchanged.
			@Override
			public void onPlayTimeTick(int playTime) {
				if (null != mVideoListener)
					mVideoListener.onPlayTimeTick(playTime);
			}

			@Override
			public void onFailedToPlayVideoAd() {
				if (null != mVideoListener)
					mVideoListener.onFailedToPlayVideoAd();
			}

			@Override
			public void onFinishVideo() {
				if (null != mVideoListener)
					mVideoListener.onFinishVideo();
			}

			@Override
			public void onClickVideo() {
				if (null != mVideoListener)
					mVideoListener.onClickVideo();
			}
		});

		// The loading-stage events map one to one onto MplusBaseListener methods of the same
		// names.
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

	public void start() {
		mController.start();
	}

	public void stop() {
		mController.stop();
	}

	public void setAdVideoListener(MplusVideoListener listener) {
		// Passing null stops video events from being forwarded, and nothing else changes.
		mVideoListener = listener;
	}

	public void setAdBaseListener(MplusBaseListener listener) {
		mBaseListener = listener;
	}

	public void setChannel(String channelId) {
		mController.setChannel(channelId);
	}

	/** Longest and shortest ad duration to ask for, in seconds. */
	public void setMaxDuring(int maxDuring) {
		mController.setMaxDu(maxDuring);
	}

	public void setMinDuring(int minDuring) {
		mController.setMinDu(minDuring);
	}

	public void setAdTimeClick(View.OnClickListener listener) {
		mController.setAdTimeClick(listener);
	}

	public void changeAdSize(int width, int height) {
		mController.changeAdSize(width, height);
	}

	/** Pauses the playing ad (the name is the SDK's). */
	public void parseVideo() {
		mController.parseVideo();
	}

	public void resumeVideo() {
		mController.resumeVideo();
	}
}
