/*
 * A WebView subclass that hosts ad pages: it applies fixed WebSettings, exposes a JavaScript
 * bridge named "mplussdk" on API 17 and up, and routes mailto, sms and tel links to helpers while
 * loading every other link in place. When setIssupportMraid(true) has been called, each finished
 * page pushes placement, screen size, position, state and the ready and viewable events into the
 * MRAID interface; the load listeners fire only while isLoaded is false. Attaching to a window
 * enables an orientation listener, and detaching disables it and unregisters any sensors that
 * openSensor registered. setmAdPod must be called before loadSdkInfo, or the resulting exception
 * is caught and printed and no script is loaded.
 */
package cn.com.qualezo.sdk.show.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusJavascriptInterface;
import cn.com.qualezo.sdk.show.listener.MplusMraidInterface;
import cn.com.qualezo.sdk.show.listener.MplusOrientationChangeListener;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil.FEATURES;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil.PLACEMENT_TYPES;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil.STATES;
import cn.com.qualezo.sdk.show.util.MplusSensorManager;
import cn.com.qualezo.sdk.util.MDeviceUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class MplusWebView extends WebView {
	/**
	 * Name under which the javascript interface is visible to page scripts; the constructor
	 * registers it only on API 17 and above.
	 */
	protected static final String JSTOJAVA = "mplussdk";
	protected Context context;
	/**
	 * Guards the one-time call of the load listeners in onPageFinished; setLoaded(false) lets them
	 * fire again on the next finished page.
	 */
	protected boolean isLoaded = false;
	protected int sdkVersion = 0;
	/**
	 * Gates injectJavaScript as well as the MRAID setup in onPageFinished and onSizeChanged.
	 */
	private boolean supportMraid = false;
	/**
	 * Pairs sensor registration with unregistration so repeated openSensor or closeSensor calls do
	 * nothing extra.
	 */
	private boolean isRegister = false;
	private MplusMraidInterface mraidInterface;
	private MplusMessageHandler mHandler;
	private MplusJavascriptInterface javascriptInterface;
	private MAdPod mAdPod;
	private MplusOrientationChangeListener mAdOrientationChangeListener;
	private OrientationEventListener adOrientationEventListener;
	private DisplayMetrics metrics;
	private MControllerHandler mControllerHandler;
	private MplusWebViewLoadedListener mAdWebLoadedListener;
	private MplusWebViewLoadedListener otherWebLoadedListener;
	/**
	 * When expandWidth or expandHeight is null, onPageFinished falls back to the screen size;
	 * otherwise both must be decimal integer strings because they are parsed with Integer.valueOf.
	 */
	private String expandWidth = null;
	private String expandHeight = null;
	private String expandUseCustomClose = "false";
	private OnTouchListener touchListener;
	/**
	 * Seeded from the configuration in the constructor, so the orientation listener reports only a
	 * change away from the orientation at construction time.
	 */
	private int lastOrientation = -1;
	private String cUrl;

	/**
	 * initSetting runs before the interfaces are built, and init runs last to install the chrome
	 * and view clients; the MRAID interface and message handler both receive this view.
	 */
	public MplusWebView(Context context, MControllerHandler handle) {
		super(context);
		this.context = context;
		initSetting();
		mraidInterface = new MplusMraidInterface(context, MplusWebView.this);
		mHandler = new MplusMessageHandler(context, MplusWebView.this, handle);
		javascriptInterface = new MplusJavascriptInterface(mHandler, context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			addJavascriptInterface(javascriptInterface, JSTOJAVA);
		}
		metrics = context.getResources().getDisplayMetrics();
		lastOrientation = context.getResources().getConfiguration().orientation;
		init();
	}

	/**
	 * Stored values take effect at the next onPageFinished, not immediately.
	 */
	public void setExpandProperties(String expandWidth, String expandHeight,
			String expandUseCustomClose) {
		this.expandWidth = expandWidth;
		this.expandHeight = expandHeight;
		this.expandUseCustomClose = expandUseCustomClose;
	}
	
	/**
	 * Puts the MRAID state back to loading; the next finished page moves it to DEFAULT or
	 * expanded.
	 */
	public void reset(){
		if (mraidInterface != null) {
			mraidInterface.setState(STATES.loading);
		}
	}

	/**
	 * This and the five methods below all forward to MControllerHandler.sendParseMessage, passing
	 * true for the Parse variants and false for the Resume variants together with a tag naming the
	 * action.
	 */
	public void expandParse(MControllerHandler handle) {
		MControllerHandler.sendParseMessage(handle, true, "expandParse");
	}

	public void expandResume(MControllerHandler handle) {
		MControllerHandler.sendParseMessage(handle, false, "expandResume");
	}

	public void resizeParse(MControllerHandler handle) {
		MControllerHandler.sendParseMessage(handle, true, "resizeParse");
	}

	public void resizeResume(MControllerHandler handle) {
		MControllerHandler.sendParseMessage(handle, false, "resizeResume");
	}

	public void playVideoParse(MControllerHandler handle) {
		MControllerHandler.sendParseMessage(handle, true, "playVideoParse");
	}

	public void playVideoResume(MControllerHandler handle) {
		MControllerHandler.sendParseMessage(handle, false, "playVideoResume");
	}

	public void setAdWebOldSdkListener(
			@SuppressWarnings("unused") final MplusWebOldSdkListener listener) {
		if (javascriptInterface != null) {
			javascriptInterface.setAdWebOldSdkListener(listener);
		}

	}

	public void setIssupportMraid(boolean supportMraid) {
		this.supportMraid = supportMraid;
	}

	/**
	 * Defaults to true and is only stored and reported here.
	 */
	private boolean isServerTrans = true;

	public void setIsTransparent(boolean isServerTrans) {
		this.isServerTrans = isServerTrans;
	}

	public boolean isServerTransparent() {
		return this.isServerTrans;
	}

	/**
	 * Prefixing "javascript:" makes loadUrl run the script in the current page; without MRAID
	 * support it only logs, and any exception is logged rather than thrown.
	 */
	public void injectJavaScript(String script) {
		try {
			if (supportMraid) {
				this.loadUrl("javascript:" + script);
			} else {
				MLogUtil.addErrorLog("injectJavascript disabled, skipping");
			}
		} catch (Exception e) {
			MLogUtil.addErrorLog("injectJavascript - exception "
					+ e.getMessage());
		}
	}

	/**
	 * Pushed to the MRAID interface on every finished page while MRAID is enabled.
	 */
	private PLACEMENT_TYPES adPlacementType = PLACEMENT_TYPES.inline;

	/**
	 * 获取广告类型
	 * 
	 * @return 广告类型
	 */
	public PLACEMENT_TYPES getPlacementType() {
		return adPlacementType;
	}

	public void setPlacementType(PLACEMENT_TYPES adPlacementType) {
		this.adPlacementType = adPlacementType;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setAdWebLoadedListener(
			MplusWebViewLoadedListener mAdWebLoadedListener) {
		this.mAdWebLoadedListener = mAdWebLoadedListener;
	}

	public void setAdOtherWebLoadedListener(
			MplusWebViewLoadedListener otherWebLoadedListener) {
		this.otherWebLoadedListener = otherWebLoadedListener;
	}

	public MplusMraidInterface getMraidInterface() {
		return mraidInterface;
	}

	public MplusJavascriptInterface getJavascriptInterface() {
		return javascriptInterface;
	}

	public MplusMessageHandler getMessageHandler() {
		return mHandler;
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initSetting() {
		try {
			// The SDK string is parsed into sdkVersion; if anything in this block throws, the
			// trace is printed and the settings after that point are not applied.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);

			this.getSettings().setJavaScriptEnabled(true);
			this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

			this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			this.getSettings().setDefaultTextEncodingName("utf-8");
			this.getSettings().setSupportZoom(false);
			// For example, API 18 gets a narrow viewport and API 19 a wide one.
			if (sdkVersion < Build.VERSION_CODES.KITKAT) {
				this.getSettings().setUseWideViewPort(false);
			} else {
				this.getSettings().setUseWideViewPort(true);
			}
			this.getSettings().setLoadWithOverviewMode(true);

			this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			this.setHorizontalScrollBarEnabled(false);
			this.setVerticalScrollBarEnabled(false);

			this.getSettings().setAllowFileAccess(true);
			this.getSettings().setAllowFileAccess(true);

			this.getSettings().setDomStorageEnabled(true);

			this.getSettings().setGeolocationEnabled(true);
			this.getSettings().setDatabaseEnabled(true);
			this.setScrollbarFadingEnabled(true);
			this.getSettings().setPluginState(WebSettings.PluginState.ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(8)
	protected void init() {
		// Returning true marks the alert as handled; the page waits until result.confirm() runs,
		// which only the dialog's single button does, and disabling cancel keeps the dialog from
		// being dismissed without confirming.
		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,
									 String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(
						message).setPositiveButton(
						"确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				builder.setCancelable(false);
				builder.create();
				builder.show();
				return true;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// The origin and callback are then handed to MUtils.askLocation.
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// 定位权限
				MUtils.askLocation(context, origin, callback);
			}
		});

		this.setWebViewClient(new WebViewClient() {
			// The URL is decoded only to read its scheme; for example "tel:%2B123" decodes to
			// "tel:+123" and goes to telTo. Any other scheme, and any decode or parse failure,
			// including a URL with no scheme whose getScheme() is null, loads the original URL in
			// this view; every path returns true.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
													String url) {

				try {
					final String decodeUrl = URLDecoder.decode(url, "UTF-8");
					try {
						Uri targetUrl = Uri.parse(decodeUrl);
						if (targetUrl.getScheme().equalsIgnoreCase("mailto")) {
							MUtils.mailTo(context, decodeUrl);
							return true;
						} else if (targetUrl.getScheme()
								.equalsIgnoreCase("sms")) {
							MUtils.smsTo(context, decodeUrl);
							return true;
						} else if (targetUrl.getScheme()
								.equalsIgnoreCase("tel")) {
							MUtils.telTo(context, targetUrl);
							return true;
						} else {
							// The undecoded URL is loaded so its percent-escapes reach the WebView
							// unchanged.
							view.loadUrl(url);
							return true;
						}
					} catch (Exception e) {
						view.loadUrl(url);
						return true;
					}
				} catch (Exception e1) {
					view.loadUrl(url);
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				MLogUtil.addLog("onPageStarted issupportMraid = "
						+ supportMraid);
			}

			@Override
			@TargetApi(17)
			public void onPageFinished(WebView view, String url) {
				if (supportMraid) {
					mraidInterface.setPlacementType(adPlacementType);
					mraidInterface.setDeviceFeatures();
					if (mraidInterface.getDeviceFeatures().isSupported(
							FEATURES.inlineVideo)) {
						// Hardware acceleration can be set only on an Activity window, so other
						// contexts just log.
						if (context instanceof Activity) {
							((Activity) context).getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
									WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
						} else {
							MLogUtil.addLog("onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration");
						}
					}

					Rect viewRect = new Rect();
					if (context instanceof Activity) {
						((Activity) context).getWindow().getDecorView()
								.getWindowVisibleDisplayFrame(viewRect);
					}
					// Height excludes the top of the visible frame; for example heightPixels 1920
					// with viewRect.top 72 gives 1848. With a non-Activity context the Rect stays
					// empty, so top is 0 and the full height is used.
					int height = MplusWebView.this.metrics.heightPixels
							- viewRect.top;
					int width = MplusWebView.this.metrics.widthPixels;
					// If any expand property is null, the defaults become the screen size with
					// custom close "false".
					if (expandWidth == null || expandHeight == null
							|| expandUseCustomClose == null) {
						mraidInterface.setDefaultExpandProperties(width,
								height, "false");
					} else {
						mraidInterface.setDefaultExpandProperties(
								Integer.valueOf(expandWidth),
								Integer.valueOf(expandHeight),
								expandUseCustomClose);
					}
					mraidInterface.setScreenSize(width, height);
					mraidInterface.setMaxSize(width, height);

					// The view's on-screen location and current size serve as both the default and
					// the current MRAID position.
					int currentWidth = getWidth();
					int currentHeight = getHeight();
					int[] location = { 0, 0 };
					MplusWebView.this.getLocationOnScreen(location);
					int currentX = location[0];
					int currentY = location[1];

					mraidInterface.setDefaultPosition(currentX, currentY,
							currentWidth, currentHeight);
					mraidInterface.setCurrentPosition(currentX, currentY,
							currentWidth, currentHeight);

					// A page loaded with otherWebLoadedListener set starts expanded, otherwise
					// DEFAULT; the state is set before the ready event and the viewable change
					// fire.
					if (otherWebLoadedListener == null) {
						mraidInterface.setState(STATES.DEFAULT);
					} else {
						mraidInterface.setState(STATES.expanded);
					}

					mraidInterface.fireReadyEvent();
					mraidInterface.setViewable(true);
					mraidInterface.fireViewableChangeEvent(true);
				}
				// Each listener present is called once per isLoaded cycle, the ad listener before
				// the other one.
				if (!isLoaded) {
					if (mAdWebLoadedListener != null) {
						mAdWebLoadedListener.onWebViewLoadFinished();
					}

					if (otherWebLoadedListener != null) {
						otherWebLoadedListener.onWebViewLoadFinished();
					}

					isLoaded = true;
				}
				MLogUtil.addLog("webview onPageFinish");
			}
		});

	}

	private void registerSensor() {
		if (!isRegister) {
			MLogUtil.addLog("webview registerSensor");
			MplusSensorManager.registerSensors(context, this);
			isRegister = true;
		}
	}

	private void unregisterSensor() {
		if (isRegister) {
			MLogUtil.addLog("webview unregisterSensor");
			MplusSensorManager.unRegisterSensors(context, this);
			isRegister = false;
		}
	}

	/**
	 * Delegates sensor-support loading for this view to MplusSensorManager.
	 */
	public void loadSupportSensor() {
		MplusSensorManager.loadSupportSensor(context, this);
	}

	/**
	 * Template with 24 %s slots, filled in order by loadSdkInfo; the script calls setSDKInfo only
	 * if the page defines sdkDeviceInfo. The top-level lbs receives the full dst query string,
	 * while lbs.dst receives only the ad pod's raw dst value.
	 */
	String sdkInfo = "javascript:if(typeof sdkDeviceInfo !='undefined')"
			+ "sdkDeviceInfo."
			+ "setSDKInfo({display:'android',sensor:1,sysV:'"
			+ Build.VERSION.SDK_INT
			+ "',sdkV:'3.0.1',lbs:'%s',mpp:'%s',sdkParam:{sysV:'%s',sensor:1,sdkV:'%s',display:'android',lbs:{lat:'%s',lng:'%s',dst:'%s',},adInfo:{mid:'%s',cid:'%s',aid:'%s',at:'%s',mpp:'%s',guid:'%s',mpid:'%s'},deviceID:{ut:'%s',muid:'%s',imei:'%s',mac:'%s',aaid:'%s'},deviceInfo:{net:'%s',bn:'%s',mnc:'%s',mn:'%s',pad:'%s'}}});";

	/**
	 * Coordinates from the ad pod override the global MCommon ones when non-empty. The device id
	 * falls back from mac to imei to aaid, and muidType records which was used; for example an
	 * empty mac and an imei of "abc" give muid "abc" with type "imei".
	 */
	public synchronized void loadSdkInfo() {
		try {
			String lat = String.valueOf(MCommon.Latitude);
			String lon = String.valueOf(MCommon.Longitude);
			if (!TextUtils.isEmpty(mAdPod.getLat())) {
				lat = mAdPod.getLat();
			}

			if (!TextUtils.isEmpty(mAdPod.getLng())) {
				lon = mAdPod.getLng();
			}
			// For example lat "1.5", lon "2.5" and dst "x" give "lat=1.5&lng=2.5&dfn=x".
			String dst = "lat=" + lat + "&lng=" + lon + "&dfn="
					+ mAdPod.getDst();
			String mac = URLEncoder.encode(
					MDeviceUtil.getMacAddress(this.context), "utf-8");
			String imei = URLEncoder.encode(MDeviceUtil.getIMEI(this.context),
					"utf-8");
			String aaid = URLEncoder.encode(
					MDeviceUtil.getAndroidId(this.context), "utf-8");
			String muid = mac;
			String muidType = "mac";
			if (TextUtils.isEmpty(mac)) {
				muid = imei;
				muidType = "imei";
			}
			if (TextUtils.isEmpty(muid)) {
				muid = aaid;
				muidType = "aaid";
			}

			// Brand and model have spaces removed before URL encoding; the argument order must
			// match the placeholder order in sdkInfo.
			String js = String.format(sdkInfo, dst, mAdPod.getMpp(),
					Build.VERSION.SDK_INT, "3.0.1",
					lat, lon, mAdPod.getDst(), mAdPod.getAdMid(),
					mAdPod.getAdCid(), mAdPod.getAid(),
					String.valueOf("0"),
					mAdPod.getMpp(), mAdPod.getGuid(),
					String.valueOf("200"), muidType, muid, imei, mac,
					aaid, URLEncoder.encode(
							MDeviceUtil.getNetworkType(this.context),
							"utf-8"), URLEncoder.encode(Build.BRAND
							.replaceAll(" ", ""), "utf-8"),
					URLEncoder.encode(MDeviceUtil.getMnc(this.context),
							"utf-8"), URLEncoder.encode(Build.MODEL
							.replaceAll(" ", ""), "utf-8"),
					mAdPod.getIspad());
			this.loadUrl(js);
			MLogUtil.addLog("js=" + js);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public MAdPod getmAdPod() {
		return mAdPod;
	}

	public void setmAdPod(MAdPod mAdPod) {
		this.mAdPod = mAdPod;
	}

	/**
	 * Fires a 'blow' event with sign as its value, and does nothing when the page lacks
	 * sdkDeviceInfo.
	 */
	public void loadRecord(String sign) {
		String js = String.format(
				"javascript:if(typeof sdkDeviceInfo !='undefined')"
						+ "{sdkDeviceInfo.fireEvent('blow',{type:'blow',value:'%s'})}",
				sign);
		this.loadUrl(js);
	}

	public void setAdOrientationChangeListener(
			MplusOrientationChangeListener mAdOrientationChangeListener) {
		this.mAdOrientationChangeListener = mAdOrientationChangeListener;
	}

	/**
	 * The listener is created once and reused on later attaches. It ignores the angle it receives
	 * and compares the configuration orientation with lastOrientation, forwarding only on a
	 * change, under a lock on the listener itself.
	 */
	private void enableOrientationListener() {
		if (adOrientationEventListener == null) {
			adOrientationEventListener = new OrientationEventListener(context) {

				@Override
				public void onOrientationChanged(@SuppressWarnings("unused") final int orientation) {
					int current = MplusWebView.this.context.getResources()
							.getConfiguration().orientation;
					if (current != lastOrientation) {
						synchronized (this) {
							lastOrientation = current;
							onOrientationChange(current);
						}
					}
				}
			};
		}
		adOrientationEventListener.enable();
	}

	/**
	 * The listener is kept after disabling so it can be re-enabled on the next attach.
	 */
	private void disableOrientationListener() {
		if (null != adOrientationEventListener) {
			adOrientationEventListener.disable();
		}
	}

	/**
	 * Forwards a configuration orientation value to the registered listener, if any.
	 */
	public void onOrientationChange(int orientation) {
		if (mAdOrientationChangeListener != null) {
			mAdOrientationChangeListener.onOrientationChanged(orientation);
		}
	}

	public void openSensor() {
		registerSensor();
	}

	public void closeSensor() {
		unregisterSensor();
	}

	/**
	 * Detaching stops orientation tracking and unregisters sensors; attaching again restores only
	 * orientation tracking, so sensors need openSensor again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		disableOrientationListener();
		this.stop();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		enableOrientationListener();
	}

	/**
	 * With MRAID enabled, the current position is updated with the new size, and a size change
	 * event fires only in the expanded or resized state; super runs after these updates.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		MLogUtil.addLog("adwebview onsizeChanged new w,h=" + w + "," + h);
		if (supportMraid) {
			int currentWidth = w;
			int currentHeight = h;
			int[] location = { 0, 0 };
			MplusWebView.this.getLocationOnScreen(location);
			int currentX = location[0];
			int currentY = location[1];

			if (mraidInterface != null) {
				mraidInterface.setCurrentPosition(currentX, currentY,
						currentWidth, currentHeight);
			}
			if (mraidInterface.getState() == STATES.expanded
					|| mraidInterface.getState() == STATES.resized) {
				MLogUtil.addLog("mraid.fireSizeChangeEvent wh=" + w + "," + h);
				mraidInterface.fireSizeChangeEvent(w, h);
			}
		}
		super.onSizeChanged(w, h, ow, oh);
	}

	/**
	 * Passing null clears the listener on the view, but getL keeps returning the last non-null
	 * listener.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		if (l != null) {
			touchListener = l;
		}

		super.setOnTouchListener(l);
	}

	public OnTouchListener getL() {
		return touchListener;
	}

	public String getcUrl() {
		return cUrl;
	}

	public void setcUrl(String cUrl) {
		this.cUrl = cUrl;
	}

	/**
	 * Only unregisters sensors; orientation tracking is handled by the window detach.
	 */
	public void stop() {
		this.unregisterSensor();
	}
}
