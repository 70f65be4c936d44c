/*
 * Embeds a banner ad in a LinearLayout. Built from code or inflated from XML, the view creates an
 * MplusBannerController bound to itself and relays the controller's events to one listener that
 * the caller sets. The controller stays null when the view is inflated without attributes, so
 * every public method first checks it and does nothing if it is missing. start registers a fresh
 * relay before starting the controller, and stop removes the relay before stopping it. Detaching
 * the view from its window calls stop.
 */
package cn.com.qualezo.sdk.show.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.qualezo.sdk.show.conListener.MplusBannerControllerListener;
import cn.com.qualezo.sdk.show.controller.MplusBannerController;
import cn.com.qualezo.sdk.util.MLogUtil;

public class MplusBanner extends LinearLayout {
	private MplusBannerController mController;
	private MplusBannerListener mBannerListener;
	private int mOriginVisibility = View.GONE;

	public MplusBanner(Activity activity, String adSpaceId, boolean autoStart) {
		super(activity);

		init(activity, adSpaceId, autoStart);
	}

	public MplusBanner(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadAdAttributes(context, attrs);
	}

	/**
	 * Reads the unnamespaced "adspace_id" and "autoStart" attributes, with autoStart defaulting to
	 * false. If attrs is null, init never runs and the banner stays inert.
	 */
	private void loadAdAttributes(Context context, AttributeSet attrs) {
		if (null != attrs) {
			String adCode = attrs.getAttributeValue(null, "adspace_id");
			boolean autoStart = attrs.getAttributeBooleanValue(null, "autoStart", false);
			attrs.getAttributeBooleanValue(null, "log", false);
			init(context, adCode, autoStart);
		}
	}

	private void init(Context context, String adSpaceId, boolean autoStart) {
		// The controller is given this view, so it keeps a reference back to the banner that owns
		// it.
		mController = new MplusBannerController(context, adSpaceId, this);
		initListener();
		// With autoStart true, loading begins during construction, before the caller has had a
		// chance to set a listener.
		if (autoStart) {
			start();
		}
	}

	private void initListener() {
		// This wrapper is registered on every start and reads mBannerListener on every event. A listener set
		// after start still receives later events, and events are dropped while none is set.
		mController.setAdBannerControllerListener(new MplusBannerControllerListener() {
			@Override
			@Deprecated
			public void onClickBanner() {
				if (null != mBannerListener) {
					mBannerListener.onClickBanner(MplusBanner.this);
				}
			}

			@Override
			public void onBannerReceived() {
				if (null != mBannerListener) {
					mBannerListener.onReceiveAd(MplusBanner.this);
				}

			}

			@Override
			public void onBannerFailedToReceiveAd() {
				if (null != mBannerListener) {
					mBannerListener.onFailedToReceiveAd(MplusBanner.this);
				}
			}
		});
	}

	public void start() {
		if (mController != null) {
			initListener();
			mController.start();
		}
	}

	public void stop() {
		if (mController != null) {
			// The relay is removed before the controller stops, so no events are forwarded during
			// or after stopping. A later start registers a new relay.
			mController.setAdBannerControllerListener(null);
			mController.stop();
		}
	}

	public void parse() {
		if (mController != null) {
			mController.visibileParse();
		}
	}
	
	public void resume(){
		if (mController != null) {
			mController.visibileResume();
		}
	}

	public void setAdBannerListener(MplusBannerListener listener) {
		mBannerListener = listener;
	}

	/**
	 * Both sizes must be positive. For example, (320, 0) is ignored and leaves the controller's
	 * reference size unchanged.
	 */
	public void setAdReferenceSize(int adaptive_width, int adaptive_height) {
		if (adaptive_width > 0 && adaptive_height > 0 && mController != null) {
			mController.setAdReferenceSize(adaptive_width, adaptive_height);
		}
	}

	public void setAdRefreshTime(int second) {
		if (mController != null) {
			mController.setRefreshTime(second);
		}
	}
	
	public void setChannel(String channelId){
		if (mController != null) {
			mController.setChannel(channelId);
		}
	}

	/**
	 * This view does not override onAttachedToWindow, so attaching the view again does not restart
	 * it. The caller must call start again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		MLogUtil.addLog("AdView stop");
		stop();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

}
