/*
 * Drives a full-screen interstitial ad. A background run content requests ad data while isRun is
 * set, and ControllerHandler handles the result messages: 1 means ready and 2 means error. On a
 * ready message it builds or reuses an MplusAdItstView, fills it and notifies the listener.
 * showItst wraps a given view in a full-screen dialog, but only when the context is a live
 * Activity. The touch, page-load and web-bridge listeners attached in fillAdView turn page and
 * user events into track messages, intents and view actions. They read mAdPod and mMaterial, which
 * ControllerHandler sets, so they depend on message 1 having been handled first.
 */
package cn.com.qualezo.sdk.show.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.base.MRunContent;
import cn.com.qualezo.sdk.show.conListener.MplusItstControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusMraidUtil;
import cn.com.qualezo.sdk.show.views.MplusAdBaseView;
import cn.com.qualezo.sdk.show.views.MplusAdItstView;
import cn.com.qualezo.sdk.show.views.MplusBrowserView;
import cn.com.qualezo.sdk.show.views.MplusFullScreenBaseDialog;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ITST广告控制类
 * 
 */
public class MplusItstController extends MplusBaseController {

	/**
	 * May be null; each callback below checks it before calling, and the same reference is passed
	 * on to the view in fillAdView.
	 */
	private MplusItstControllerListener mControllerListener;
	/**
	 * Replaced by a new dialog on every showItst call.
	 */
	private MplusFullScreenBaseDialog dialog;
	/**
	 * Created on the first successful message 1 and reused after that, so changeAdSize, closeItst
	 * and the sensor actions do nothing before then.
	 */
	private MplusAdItstView mView;

	public MplusItstController(Context context, String mSKey, String mPKey) {
		super(context, mSKey, mPKey, MAdType.Itst);
		initItst();
	}

	/**
	 * 初始化
	 */
	private void initItst() {
		// When isRun is false the scheduled run does nothing, so no request is made.
		mRunContent = new MRunContent() {
			@Override
			public void run() {
				if (isRun) {
					request();
				}

			}
		};
		mRunThread.setRunContent(mRunContent);

		// Messages 1 and 2 sent to this handler are handled by ControllerHandler below.
		mConHandler = new ControllerHandler();
	}

	/**
	 * 添加广告控制监听
	 * 
	 * @param adControllerListener
	 */
	public void setAdItstControllerListener(MplusItstControllerListener adControllerListener) {
		this.mControllerListener = adControllerListener;
	}

	/**
	 * 填充广告
	 * 
	 * @param view
	 */
	protected void fillAdView(MplusAdBaseView view) {
		// The base fill runs first, then the interstitial pod and fresh listener instances are
		// attached.
		super.fillAdView(view);
		// 加载Html文件
		MplusAdItstView itstView = (MplusAdItstView) view;
		itstView.setMdata(mAdPod);
		itstView.setAdOnTouchListener(new LocalOnAdTouchListener());
		itstView.setAdWebViewLoadedListener(new LocalWebViewLoadedListener());
		itstView.setAdWebOldSdkListener(new LocalWebOldSdkListener());
		itstView.setMplusItstControllerListener(mControllerListener);
	}

	@Override
	protected void parse() {
	}

	@Override
	public final void resume() {
	}

	/**
	 * 显示itst广告
	 * 
	 * @param view
	 */
	public void showItst(View view) {
		// The dialog needs an Activity that is not finishing; otherwise only an error is logged,
		// nothing is shown and no close callback follows.
		if ((mContext instanceof Activity)) {
			if (!((Activity) mContext).isFinishing()) {
				dialog = new MplusFullScreenBaseDialog(mContext, view);
				// Any dismissal, however it happens, is reported to the listener as onCloseItst.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (mControllerListener != null) {
							mControllerListener.onCloseItst();
						}

					}
				});
				dialog.show();
			} else {
				MLogUtil.addErrorLog("context instanceof Activity is finishing");
			}
		} else {
			MLogUtil.addErrorLog("context must instanceof Activity");
		}
	}

	/**
	 * 处理ad 点击
	 * 
	 * @param adPod
	 * @param material
	 */
	@Override
	protected boolean onClickAd(MAdPod adPod, MMaterial material) {
		return super.onClickAd(adPod, material);
	}

	/**
	 * 处理对应 itst 点击
	 */
	private void onClickItst(String clickURL) {
		// An empty URL or missing context returns silently, so no click track is sent.
		if (MStringUtil.isNullOrEmpty(clickURL) || mContext == null) {
			return;
		}
		try {
			String targetUrl = replaceUrl(clickURL);
			// isOpenSys selects the system browser; otherwise MplusBrowserView opens with
			// ifownbrowser false.
			if (mAdPod.isOpenSys()) {// 调用系统浏览器
				openUrlBySystem(targetUrl);
			} else {// 调用mplusbrowserview
				boolean ifownbrowser = false;
				openUrlByMplusBrowserView(targetUrl, ifownbrowser);

			}
			// 发送点击Track消息,记录用户点击数
			MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Click.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod),
					mAdPod.getMaterialList().indexOf(mMaterial));
		} catch (Exception e) {
			// Because the track is sent after the URL opens, an exception while opening skips the
			// click track and is only logged.
			MLogUtil.addErrorLog("ad click targetUrl is error" + e.getMessage());
		}
	}

	/**
	 * 调整SIZE用
	 */
	public void changeAdSize(int width, int height) {
		// Does nothing until message 1 has created the view.
		if (mView != null) {
			mView.changeSize(width, height);
		}

	}

	/**
	 * 询问GG关闭广告
	 */
	public void closeItst() {
		if (mView != null) {
			mView.closeItst();
		}
	}

	/**
	 * 广告控制类消息处理
	 */
	private class ControllerHandler extends Handler {

		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			// 1: 数据准备完毕, 2: 数据错误
			if (msg.what == 1 && mAdEntity != null && !MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
				// 数据准备完毕,开始显示广告
				mAdPod = mAdEntity.getmAdPodList().get(0);
				// Only the first pod is used; Collections.min needs a non-empty list of mutually
				// comparable materials and picks the least by their natural order.
				mMaterial = Collections.min(mAdPod.getMaterialList());
				// A material without HTML is reported as a failure with mView, which is still null
				// on a first load.
				if (mMaterial == null || TextUtils.isEmpty(mMaterial.getcHtmlData())) {
					if (mControllerListener != null) {
						mControllerListener.onFailedToReceiveItstAd(mView);
					}
					return;
				}
				String mraidString = MplusMraidUtil.getMraidCretive(mContext, mMaterial, mAdPod);

				// The HTML is overwritten in place with the MRAID creative built from this
				// material and pod, before the view is filled.
				mMaterial.setcHtmlData(mraidString);
				if (mView == null) {
					mView = new MplusAdItstView(mContext, mControllerHandler);
				}
				fillAdView(mView);
				if (mControllerListener != null) {
					mControllerListener.onReceivedItstAd(mView);
				}
			} else if (msg.what == 2) {
				if (mControllerListener != null) {
					mControllerListener.onFailedToReceiveItstAd(mView);
				}
			}
		}
	}

	/**
	 * 移动广告触摸监听
	 */
	class LocalOnAdTouchListener implements MplusOnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event, MAdPod adPod, MMaterial mMaterial) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Touch down stores position and elapsed time, e.g. a touch at 120.0,45.5 three
				// seconds after beginShowTime gives pst "120.0,45.5" and dts "3000".
				String pstString = event.getX() + "," + event.getY();
				String dtsString = String.valueOf((System.currentTimeMillis() - beginShowTime));
				mTouchPosition.setPst(pstString);
				mTouchPosition.setDts(dtsString);
				mTouchPosition.setStartX((int) event.getX());
				mTouchPosition.setStartY((int) event.getY());

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 调用点击接口
				if (mControllerListener != null) {
					// The listener hears every touch-up, but onClickAd runs only for material
					// types listed in c_type_img.
					mControllerListener.onClickItst();
				}
				mTouchPosition.setEndX((int) event.getX());
				mTouchPosition.setEndY((int) event.getY());
				if (MplusControllerUtil.c_type_img.contains(mMaterial.getType())) {
					onClickAd(adPod, mMaterial);
				}

			}
			// Returning false leaves the event unconsumed, so the view still handles the touch.
			return false;
		}

	}

	/**
	 * 页面加载监听
	 * 
	 * 
	 */
	class LocalWebViewLoadedListener implements MplusWebViewLoadedListener {

		public void onWebViewLoadFinished() {
			// With no pods no show track or display callback is sent.
			if (MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
				return;
			}
			// 发送展示Track消息,记录广告展示数
			MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Show.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod),
					mAdPod.getMaterialList().indexOf(mMaterial));
			if (mControllerListener != null) {
				mControllerListener.onDisplayItst();
			}
		}
	}

	@SuppressWarnings("unused")
	class LocalWebOldSdkListener implements MplusWebOldSdkListener {

		@Override
		public void opensensor() {
			// Sensor requests from the page are acted on only while the view is visible.
			if (mView != null && mView.getVisibility() == View.VISIBLE) {
				mView.openSensor();
			}
		}

		@Override
		public void closesensor() {
			if (mView != null && mView.getVisibility() == View.VISIBLE) {
				mView.closeSensor();
			}
		}

		@Override
		public void adClick(String url) {
			try {
				if (url != null && url.length() > 0) {
					// Percent escapes are decoded as UTF-8, so "%3A" becomes ":"; an empty or null
					// URL, or an encoding failure, falls back to the pod's click URL.
					String clickURL = URLDecoder.decode(url, "utf-8");
					onClickItst(clickURL);
				} else {
					onClickItst(mAdPod.getClickUrl());
				}
			} catch (UnsupportedEncodingException e) {
				onClickItst(mAdPod.getClickUrl());
			}
		}

		@Override
		public void actevt(EtType evtType) {
			try {
				// The page's event type is tracked with the same pod and material indexes as
				// clicks and shows.
				MControllerHandler.sendTrackMessage(mControllerHandler, evtType.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod),
						mAdPod.getMaterialList().indexOf(mMaterial));
			} catch (NumberFormatException e) {
				MLogUtil.addErrorLog("网页发送消息错误");
			}
		}

		@Override
		public void openvideo(String videoUrl) {
			// An empty string opens nothing; otherwise the decoded URL is handed to any app that
			// views video/mp4, in a new task.
			if (videoUrl.length() > 0) {
				try {
					Intent myIntent = new Intent(Intent.ACTION_VIEW);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.setDataAndType(Uri.parse(URLDecoder.decode(videoUrl, "utf-8")), "video/mp4");
					mContext.startActivity(myIntent);
				} catch (Exception e) {
					MLogUtil.addErrorLog("播放video错误");
				}
			}
		}

		@Override
		public void openweb(String url) {
			try {
				// MplusBrowserView is started by class, so the pod and handler are set on it
				// statically before the intent is sent.
				MplusBrowserView.setMdata(mAdPod);
				MplusBrowserView.setmControllerHandler(mControllerHandler);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isopenweb", true);
				bundle.putBoolean("istransparent", mMaterial.ismTransparent());
				// The page passes the URL percent-encoded; it is decoded before being put in the
				// extras.
				bundle.putString("browserurl", URLDecoder.decode(url.toString(), "utf-8"));
				intent.putExtras(bundle);
				intent.setClass(mContext, MplusBrowserView.class);
				mContext.startActivity(intent);
			} catch (Exception e) {
				MLogUtil.addErrorLog("网页地址错误");
			}
		}

		@Override
		public void closeweb(String url) {
			// Finishes the browser held in browserView and clears the reference, so a repeated
			// call does nothing.
			if (browserView != null) {
				browserView.finish();
				browserView = null;
			}
		}

		@Override
		public void vibrate(String url) {
			// Both this action and bookmarking are passed straight to MplusActionUtil with the
			// page's argument.
			MplusActionUtil.vibrate(mContext, url);
		}

		@Override
		public void addbookmark(String url) {
			MplusActionUtil.addbaseBookmark(mContext, url);
		}

		@Override
		public void addcalendar(String url) {
		}

		@Override
		public void addpicture(String url) {
		}

		@Override
		public void supports() {
			if (mView != null && mView.getVisibility() == View.VISIBLE) {
				mView.loadSupportSensor();
			}
		}

		@Override
		public void loadsdkinfo(String data) {
			if (mView != null && mView.getVisibility() == View.VISIBLE) {
				// Also requires ad data before the SDK info is loaded into the view.
				if (mAdEntity == null) {
					return;
				}
				mView.loadSdkInfo();
			}
		}

		@Override
		public void startblow() {
			// Blow detection starts and ends only while the view is visible.
			if (mView != null && mView.getVisibility() == View.VISIBLE) {
				mView.startblow();
			}
		}

		@Override
		public void endblow() {
			if (mView != null && mView.getVisibility() == View.VISIBLE) {
				mView.endblow();
			}
		}

		@Override
		public void openbysystem(String url) {
			try {
				// The argument must be a JSON object with a "url" key, e.g. {"url":"..."}; a parse
				// error is printed and nothing opens.
				JSONObject jsonObject = new JSONObject(url);
				String openUrl = jsonObject.getString("url");
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(openUrl);
				intent.setData(content_url);
				mContext.startActivity(intent);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
