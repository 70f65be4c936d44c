/*
 * Base for the SDK's full-screen dialogs, built on android.R.style.Theme. It keeps the context and
 * ad material for subclasses and, when the context is an Activity, sets it as the owner. setMdata
 * stores the ad entity and pod and passes the pod on to the web view.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.qualezo.sdk.base.entity.MAdEntity;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MMaterial;

/**
 * Dialog的基类
 * 
 */
public class MplusBaseDialog extends Dialog {

	public MplusWebView mWebView;

	protected MMaterial mAdMaterial;

	protected Context mContext;

	protected int mScreenWidth;

	protected int mScreenHeight;

	protected DisplayMetrics mDisplay;// 屏幕
	protected WindowManager.LayoutParams oldWinLayoutParam;

	protected MAdEntity mAdEntity;

	protected MAdPod mAdPod;

	public MplusBaseDialog(Context context, MMaterial adMaterial) {
		super(context, android.R.style.Theme);
		mContext = context;
		mAdMaterial = adMaterial;
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
	}

	public void setMdata(MAdEntity adEntity, MAdPod adpod){
		mAdEntity = adEntity;
		mAdPod = adpod;
		// The pod reaches the web view only if mWebView is already set when this is called.
		if(mWebView != null ){
			mWebView.setmAdPod(adpod);
		}
	}
}
