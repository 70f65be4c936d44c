/*
 * Drives a full-screen ad, from loading it to showing it in a dialog. ControllerHandler handles
 * what == 1 by taking the first pod and its smallest material, wrapping the material's HTML with
 * MplusMraidUtil and reporting onFsReceived; what == 2 reports failure. showFs needs that material
 * to be set first, and then opens an MplusFsDialog with a countdown. Touches and web-page
 * callbacks from the dialog come back through the two inner listeners, which open landing pages
 * and send tracking messages keyed by the pod and material indexes. parse and resume pause and
 * restart the dialog timer while a landing page is open.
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
import cn.com.qualezo.sdk.show.conListener.MplusFsControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusMraidUtil;
import cn.com.qualezo.sdk.show.views.MplusBrowserView;
import cn.com.qualezo.sdk.show.views.MplusFsDialog;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class MplusFsController extends MplusBaseController {
	
	/**
	 * Null until showFs runs, which is why every use checks it first.
	 */
	private MplusFsDialog dialog;
	/**
	 * Optional; every callback is null-checked, so leaving it unset silences notifications.
	 */
	private MplusFsControllerListener mControllerListener;
	
	/**
	 * mContext is reassigned only for an Activity; showFs refuses to show anything for any other
	 * context.
	 */
	public MplusFsController(Context context, String mPlaceId) {
		super(context, mPlaceId, MAdType.FullScreen);
		if (context instanceof Activity) {
			this.mContext = context;
		}
		initFs();
	}

	/**
	 * The run content calls request only while isRun is set, so stopping the controller makes
	 * later thread runs do nothing.
	 */
	private void initFs() {
		mRunContent = new MRunContent() {
			@Override
			public void run() {
				if (isRun) {
					request();
				}
			}
		};
		mRunThread.setRunContent(mRunContent);
		mConHandler = new ControllerHandler();
	}

	public void setAdFsControllerListener(MplusFsControllerListener listener){
		this.mControllerListener = listener;
	}

	/**
	 * A finishing Activity returns quietly, without telling the listener, while a missing material
	 * reports onFsFailedToReceiveAd.
	 */
	public void showFs(){
		if(mContext instanceof Activity){
			if (((Activity)mContext).isFinishing()) {
				MLogUtil.addErrorLog("mcontext instanceof Activity is finishing");
				return;
			}
			if(mMaterial==null){
				MLogUtil.addErrorLog("fs mMaterial is null");
				if(mControllerListener!=null){
					mControllerListener.onFsFailedToReceiveAd();
				}
				return;
			}
			dialog = new MplusFsDialog(this.mContext,mMaterial,mControllerHandler);
			dialog.setMdata(mAdEntity,mAdPod);
			// A non-positive material length falls back to 15, so getLength() of 0 gives a timer
			// of 15.
			int length = mMaterial.getLength()>0?mMaterial.getLength():15;
			dialog.setTimeNumber(length);
			// Back presses cannot close the dialog; it closes through stop() or through the dialog
			// itself.
			dialog.setCancelable(false);
			dialog.setAdOnTouchListener(new LocalOnAdTouchListener());
			dialog.setAdWebOldSdkListener(new LocalWebOldSdkListener());
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(mControllerListener!=null){
						mControllerListener.onFinishFullScreenAd();
					}
				}
			});
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// A show event is sent only when the pod list is non-empty. indexOf yields -1
					// for a pod or material not found in its list.
					if(!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())){
						MControllerHandler.sendTrackMessage(mControllerHandler
								, EtType.Show.getValue()
								, mAdEntity.getmAdPodList().indexOf(mAdPod)
								, mAdPod.getMaterialList().indexOf(mMaterial));
					}
					if(mControllerListener!=null){
						mControllerListener.onDisplayFullScreenAd();
					}
				}
			});
			dialog.show();
		}else{
			MLogUtil.addErrorLog("context must instanceof Activity");
		}
	}

	@Override
	protected boolean onClickAd(MAdPod adPod, MMaterial material) {
		return super.onClickAd(adPod, material);
	}
	
	/**
	 * Does nothing for a null or empty URL or a null context. isOpenSys picks between the system
	 * browser and the in-app browser. The click is tracked only after opening succeeds, because
	 * any exception skips straight to the log.
	 */
	private void onClickFs(String urlStr) {
		if (MStringUtil.isNullOrEmpty(urlStr) || mContext == null) {
			return;
		}
		try {
			String targetUrl = replaceUrl(urlStr);
			if (mAdPod.isOpenSys()) {
				openUrlBySystem(targetUrl);
			} else {
				openUrlByMplusBrowserView(targetUrl, false);
			}
			if(!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())){
				MControllerHandler.sendTrackMessage(mControllerHandler
						, EtType.Click.getValue()
						, mAdEntity.getmAdPodList().indexOf(mAdPod)
						, mAdPod.getMaterialList().indexOf(mMaterial));
			}
		} catch (Exception e) {
			MLogUtil.addErrorLog("ad click targetUrl is error" + e.getMessage());
		}
	}
	
	@Override
	public void start() {
		super.start();
	}

	@Override
	public void stop() {
		MLogUtil.addLog("fs stop");
		// The timer is stopped before dismiss. Dismissing fires the dismiss listener, so
		// onFinishFullScreenAd is reported before the base class stops.
		if (dialog != null && dialog.isShowing()) {
			dialog.stopTimer();
			dialog.dismiss();
		}
		super.stop();
	}

	@Override
	protected void parse() {
		if (dialog != null) {
			dialog.parseTimer();
		}
		if(mControllerListener!=null){
			mControllerListener.onStartFullScreenLandPage();
		}
	}

	@Override
	public final void resume() {
		if (dialog != null) {
			dialog.resumeTimer();
		}
		if(mControllerListener!=null){
			mControllerListener.onEndFullScreenLandpage();
		}
	}

	/**
	 * On ACTION_DOWN it records the position as "x,y" and the milliseconds since beginShowTime; a
	 * press at 120.5, 300.0 stores "120.5,300.0". On ACTION_UP it records the end point and
	 * reports onClickFullScreenAd for any material, but runs onClickAd only for image types.
	 * Returning false leaves the event unconsumed.
	 */
	class LocalOnAdTouchListener implements MplusOnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event, MAdPod adPod,MMaterial material) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Long ts = System.currentTimeMillis();
				String pst = event.getX() + "," + event.getY();
				String dts = String.valueOf(ts - beginShowTime);
				mTouchPosition.setPst(pst);
				mTouchPosition.setDts(dts);
				mTouchPosition.setStartX((int)event.getX());
				mTouchPosition.setStartY((int)event.getY());
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				if(mControllerListener!=null){
					mControllerListener.onClickFullScreenAd();
				}
				mTouchPosition.setEndX((int)event.getX());
				mTouchPosition.setEndY((int)event.getY());
                if (MplusControllerUtil.c_type_img.contains(material.getType())) {
                    onClickAd(adPod, material);
                }
			}
			return false;
		}
	}

	private class ControllerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if(msg!=null && mAdEntity!=null){
				if(msg.what == 1){ // 请求成功并解析
					if(!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())){
						mAdPod = mAdEntity.getmAdPodList().get(0);
						// Collections.min uses the materials' natural ordering and throws on an
						// empty list, so each pod needs at least one material.
						mMaterial = Collections.min(mAdPod.getMaterialList());
						// A material with no HTML counts as a failed load, and nothing is stored
						// for display.
						if(mMaterial==null||TextUtils.isEmpty(mMaterial.getcHtmlData())){
							if(mControllerListener!=null){
								mControllerListener.onFsFailedToReceiveAd();
							}
							return;
						}
						else{
							// The wrapped creative replaces the material's HTML in place, so
							// showFs later displays the wrapped version.
							String creative = MplusMraidUtil.getMraidCretive(mContext,mMaterial,mAdPod);
							mMaterial.setcHtmlData(creative);
                            if(mControllerListener!=null){
                                mControllerListener.onFsReceived();
                            }
						}
					}
				}else if(msg.what == 2){ // 请求数据失败
					if(mControllerListener!=null){
						mControllerListener.onFsFailedToReceiveAd();
					}
				}
			}
		}
	}

	class LocalWebOldSdkListener implements MplusWebOldSdkListener{

		@Override
		public void opensensor() {
			if(dialog!=null && dialog.isShowing()){
				dialog.openSensor();
			}
		}

		@Override
		public void closesensor() {
			if(dialog!=null && dialog.isShowing()){
				dialog.closeSensor();
			}
		}

		/**
		 * A non-empty URL is decoded as UTF-8 before use. An empty URL, or one that fails to
		 * decode, falls back to the pod's click URL.
		 */
		@Override
		public void adClick(String url) {
			try {
				if(url!=null && url.length()>0){
					String realUrl = URLDecoder.decode(url,"utf-8");
					onClickFs(realUrl);
				}
				else{
					onClickFs(mAdPod.getClickUrl());
				}
			} catch (UnsupportedEncodingException e) {
				onClickFs(mAdPod.getClickUrl()); // 按照默认的clickurl执行
			}
		}

		@Override
		public void actevt(EtType type) {
			// Only NumberFormatException is caught here; the indexes are computed the same way as
			// the show and click events.
			try {
				MControllerHandler.sendTrackMessage(mControllerHandler
						, type.getValue()
						, mAdEntity.getmAdPodList().indexOf(mAdPod)
						, mAdPod.getMaterialList().indexOf(mMaterial));
			} catch (NumberFormatException e) {
				MLogUtil.addErrorLog("网页发送消息错误");
			}
		}

		@Override
		public void openvideo(String url) {
			// The decoded URL opens in an external viewer as video/mp4, and any failure is only
			// logged.
			if(url.length()>0){
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
					intent.setDataAndType(uri, "video/mp4");
					mContext.startActivity(intent);
				} catch (Exception e) {
					MLogUtil.addErrorLog("播放video错误");
				}
			}
		}

		@Override
		public void openweb(String url) {
			try {

				// The pod and handler are handed over through static setters before launch,
				// because only the bundle travels with the Intent.
				MplusBrowserView.setMdata(mAdPod);
				MplusBrowserView.setmControllerHandler(mControllerHandler);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isopenweb", true);
				bundle.putBoolean("istransparent", mMaterial.ismTransparent());
				// Carries the keys isopenweb, istransparent and browserurl, and the URL is decoded
				// before it is stored.
				bundle.putString("browserurl",URLDecoder.decode(url.toString(), "utf-8"));
				intent.putExtras(bundle);
				intent.setClass(mContext, MplusBrowserView.class);
				mContext.startActivity(intent);
			} catch (Exception e) {
				MLogUtil.addErrorLog("网页地址错误");
			}
		}

		@Override
		public void closeweb(String url) {
			// The url argument is unused; the base class's browser activity is finished and the
			// reference cleared.
			if (browserView != null) {
				browserView.finish();
				browserView = null;
			}
		}

		@Override
		public void supports() {
			// The sensor, blow and SDK-info callbacks are forwarded only while the dialog is
			// showing.
			if(dialog != null && dialog.isShowing()){
				dialog.loadSupportSensor();
			}
		}

		@Override
		public void startblow() {
			if(dialog != null && dialog.isShowing()){
				dialog.startblow();
			}
		}

		@Override
		public void addcalendar(String data) {

		}

		@Override
		public void vibrate(String data) {

		}

		@Override
		public void endblow() {
			if(dialog != null && dialog.isShowing()){
				dialog.endblow();
			}
		}

		@Override
		public void addpicture(String data) {

		}

		@Override
		public void openbysystem(String data) {
			try {
				// Expects a JSON object with a "url" key. A parse failure only prints the stack
				// trace and opens nothing.
				JSONObject jsonObject = new JSONObject(data);
				String u = jsonObject.getString("url");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(u);
				intent.setData(content_url);
				mContext.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void addbookmark(String data) {
			// Passes the raw data string to MplusActionUtil unchanged.
			MplusActionUtil.addbaseBookmark(mContext,data);
		}

		@Override
		public void loadsdkinfo(String data) {
			if(dialog != null && dialog.isShowing()){
				dialog.loadSdkInfo();
			}
		}
	}
}
