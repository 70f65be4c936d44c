/*
 * Runs one ad slot from start to finish: fetching setup data, requesting ads, preparing their
 * creatives, and handling clicks and tracking. start() starts or re-posts a background
 * MHandlerThread, and request() does the network work. The setup ("init") data is shared by ad id
 * through a static map guarded by initDataSyncObject. request() fetches and parses the ad, prunes
 * unusable pods and materials through fillAd and fillMaterial, and reports to the subclass's
 * mConHandler with msg_onReceived or msg_onFailedReceived. Click handling opens a browser or
 * system view and queues a click track on mControllerHandler. That handler sends every message to
 * fillMessage, which either sends tracking or counts parse/resume requests that subclasses
 * implement.
 */
package cn.com.qualezo.sdk.show.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.qualezo.sdk.base.entity.MAdEntity;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MCacheResult;
import cn.com.qualezo.sdk.base.entity.MInitData;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.entity.MTouchPosition;
import cn.com.qualezo.sdk.base.enums.ClickType;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.enums.NativeLayoutType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.cache.MCacheService;
import cn.com.qualezo.sdk.lbs.api.MLbsService;
import cn.com.qualezo.sdk.param.sdk.MSdkParamService;
import cn.com.qualezo.sdk.parse.MParserService;
import cn.com.qualezo.sdk.request.MRequestService;
import cn.com.qualezo.sdk.show.base.MHandlerThread;
import cn.com.qualezo.sdk.show.base.MRunContent;
import cn.com.qualezo.sdk.show.conListener.MplusBaseControllerListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.handler.MMessageType;
import cn.com.qualezo.sdk.show.util.MplusMraidUtil;
import cn.com.qualezo.sdk.show.views.MplusAdBaseView;
import cn.com.qualezo.sdk.show.views.MplusBrowserView;
import cn.com.qualezo.sdk.track.api.MTrackService;
import cn.com.qualezo.sdk.util.MDeviceUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MPermissionsChecker;
import cn.com.qualezo.sdk.util.MUtils;
import cn.com.qualezo.sdk.util.MplusManager;

import java.util.HashMap;
import java.util.Iterator;

public abstract class MplusBaseController {
	/**
	 * What request() posts to mConHandler: 1 once mAdPod is ready, 2 for any failure.
	 */
	protected final int msg_onReceived = 1;
	protected final int msg_onFailedReceived = 2;

	/**
	 * Fallback for maxDu when setMaxDu gets a value of zero or less.
	 */
	protected final int mDefauleDelay = 30;
	protected final int mFsShowTime = 15;
	protected MplusBaseControllerListener mplusBaseControllerListener;

	protected Context mContext;
	protected MTrackService mTrackService;// 跟踪业务
	protected MCacheService mCacheService;// 获取广告素材业务类
	protected NativeLayoutType[] nativeLayoutTypes;
	/**
	 * Touch coordinates put into click URLs by replaceUrl and passed with every tracking call.
	 */
	protected MTouchPosition mTouchPosition = new MTouchPosition();
	/**
	 * Size sent in the ad request; request() replaces it with screen pixels on every call unless
	 * isUserWh is set.
	 */
	protected int aWidth, aHeight;
	protected int maxDu, minDu;
	protected String aId;
	protected boolean isUserWh = false;
	/**
	 * Lock for mAdInitDataList, which is static and so shared by every controller instance.
	 */
	protected static final Object initDataSyncObject = new Object();

	public static MplusBrowserView browserView;
	protected Handler mConHandler;
	protected MHandlerThread mRunThread;
	protected MRunContent mRunContent;
	public MControllerHandler mControllerHandler;
	/**
	 * Guards start and stop so each acts only in the opposite state.
	 */
	protected boolean isRun = false; 
	/**
	 * Net count of Parse messages: plus one for what == 1, minus one for what == -1.
	 */
	protected int isParse = 0;
	protected MInitData mInitData = null;
	protected MAdEntity mAdEntity = null;
	protected MAdPod mAdPod = null;
	protected MMaterial mMaterial = null;
	protected String channel = "";
	protected long beginShowTime = 0;
	
	/**
	 * Init data keyed by ad id, so controllers for the same id reuse one init response until it is
	 * flagged for reset.
	 */
	protected static HashMap<String, MInitData> mAdInitDataList = new HashMap<String, MInitData>();
	
	protected MAdType adType;

	/**
	 * Keeps only the application context. request() posts its results to mConHandler, which this
	 * constructor does not set.
	 */
	protected MplusBaseController(Context context, String aid, MAdType adType) {
		mContext = context.getApplicationContext();
		this.aId = aid;
		this.adType = adType;
		mRunThread = new MHandlerThread();
		mTrackService = MTrackService.getInstance(context.getApplicationContext());
		mCacheService = new MCacheService(mContext);
		if (mControllerHandler == null) {
			// Every message this handler receives goes to fillMessage after the base handling.
			mControllerHandler = new MControllerHandler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					fillMessage(msg);
				}
			};
		}
	}

	protected String adToken;
	
	/**
	 * Same setup as the other constructor, plus adToken, which is put into both the init and ad
	 * request URLs.
	 */
	protected MplusBaseController(Context context, String aid, String adToken, MAdType adType) {
		mContext = context.getApplicationContext();
		this.aId = aid;
		this.adToken = adToken;
		this.adType = adType;
		mRunThread = new MHandlerThread();
		mTrackService = MTrackService.getInstance(context.getApplicationContext());
		mCacheService = new MCacheService(mContext);
		if (mControllerHandler == null) {
			mControllerHandler = new MControllerHandler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					fillMessage(msg);
				}
			};
		}
	}

	/**
	 * Clears the per-run ad data so the next run rebuilds it; mMaterial is left as it is.
	 */
	private void reset() {
		mInitData = null;
		mAdEntity = null;
		mAdPod = null;
	}

	public void start() {
		if (!isRun) {
			isRun = true;
			// Drops tracking or parse messages still pending from an earlier run.
			mControllerHandler.removeCallbacksAndMessages(null);
			// stop() nulls the thread, so a restart builds a new one and gives it the same run
			// content.
			if (mRunThread == null) {
				mRunThread = new MHandlerThread();
				mRunThread.setRunContent(mRunContent);
			}
			if (mRunThread != null) {
				// A thread that was never started is started. A live thread instead has its
				// runnable posted again, after old data is cleared, because a Java Thread cannot
				// be started twice.
				if (!mRunThread.isAlive() && mRunThread.isQuit()) {
					mRunThread.start();
				} else {
					reset();
					mRunThread.postRunable();
				}
			}
			// Location service starts only when enabled, location permission is granted, and it is
			// not already running.
			if(MplusManager.isEnableLbs() && MPermissionsChecker.isAllowedLocation(mContext) && !MLbsService.isRunning){
				MLbsService.getInstanceAndStart(mContext);
			}
			
			// 读取 WebView 的 User-Agent 供广告请求使用
			WebView wv = new WebView(mContext);
			WebSettings ws = wv.getSettings();
			String ua = ws.getUserAgentString();
			MDeviceUtil.setUa(ua);
			// The temporary WebView exists only to read the user agent, so it is destroyed at
			// once. WebView must be created on the UI thread, so start() is expected to run there.
			wv.destroy();
		}else if (adType.getValue().equals("itst")){
			
			// For the "itst" ad type, a second start while running reloads the ad on the live
			// thread instead of logging an error.
			if (mRunThread != null && mRunThread.isAlive()) {
				reset();
				mRunThread.postRunable();
			}	
			
		}else {
			MLogUtil.addErrorLog("adview is already start!");
		}
	}

	public void stop() {
		if (isRun) {
			MLogUtil.addLog(("baseController stop"));
			// The thread is dropped so the next start() builds a fresh one.
			mRunThread.stopThread();
			mRunThread = null;
			reset();
			isRun = false;
			return;
		} else {
			MLogUtil.addLog(("Adview cannot stop,it is already stop"));
		}
	}

	protected abstract void parse();

	protected abstract void resume();

	/**
	 * Returns parsed init data, or null when the request parameters are empty, the response is
	 * empty, or anything throws. Only an empty response also tells the listener the fetch failed.
	 */
	private MInitData initRequestServer() {
		try {
			String url = "https://ads.example/advertising/init?token=" + adToken + "&multi_adv=1";
			String sdkInitRequestParam = MSdkParamService.getInitRequestParam(mContext, aId);
			if (MStringUtil.isNullOrEmpty(sdkInitRequestParam)) {
				MLogUtil.addErrorLog("设置初始化参数出错");
				return null;
			}
			String initData = MRequestService.adSdkRequest(url, sdkInitRequestParam);
			Log.e("videoviewshell", "init data:" + initData);
			if (MStringUtil.isNullOrEmpty(initData)) {
				if (mplusBaseControllerListener != null) {
					mplusBaseControllerListener.onReceiveAdDataFailed();
				}
				MLogUtil.addErrorLog("初始化Server返回内容为空");
				return null;
			}
			MInitData mInitData = MParserService.sdkInitParser(initData);
			return mInitData;
		} catch (Exception e) {
			MLogUtil.addErrorLog(e.toString());
		}
		return null;
	}

	protected void request() {
		try {
			if (mInitData == null) {
				synchronized(initDataSyncObject){
					// With no init data held, the shared cached copy for this ad id is tried
					// first.
					mInitData = mAdInitDataList.get(aId);
				}				
				// Falls back to the server when there is no cached copy or the cached one is
				// flagged for reset.
				if(mInitData == null || mInitData.isNeedReset()){
					mInitData = initRequestServer();
				}
			}
			else if(mInitData.isNeedReset()){
				// A held copy flagged for reset is removed from the shared map so other
				// controllers stop reusing it.
				synchronized(initDataSyncObject){
					mAdInitDataList.remove(aId);
				}
				mInitData = initRequestServer();
			}			
			if (mInitData == null) {
				// A missing init result is turned into an exception so the catch block sends the
				// failure message.
				throw new Exception("No ads meet the needs of targeting condition");
			}
			synchronized(initDataSyncObject){
				// Stores the current init data, new or reused, so other controllers with this id
				// can pick it up.
				mAdInitDataList.put(aId, mInitData);
			}
			
			// Downloads the MRAID script according to the init data before any ad HTML is
			// prepared.
			MplusMraidUtil.downLoadMraidJs(mContext,mInitData);
		
			if (!isUserWh) {
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				aWidth = dm.widthPixels;
				aHeight = dm.heightPixels;
			}
			
			String sdkAdRequestParam = MSdkParamService.getAdRequestParam(mContext, adType, mInitData.getPk(), aWidth, aHeight, channel, maxDu, minDu, nativeLayoutTypes);
			// Empty ad parameters end the run with a failure message before any network call.
			if (MStringUtil.isNullOrEmpty(sdkAdRequestParam)) {
				MLogUtil.addErrorLog("设置请求广告参数出错");
				mConHandler.sendEmptyMessage(msg_onFailedReceived);
				return;
			}
			
			String adData = MRequestService.adSdkRequest("https://ads.example/advertising/request_ad?token=" + adToken + "&multi_adv=1&rqsturl="+mInitData.getRequestUrl(), sdkAdRequestParam);
			System.out.println("AdSdk requestad data: " + adData);
			Log.e("AdSdk", "requestad data:" + adData);
			mAdEntity = MParserService.sdkAdParser(adData);
			// A null entity or an empty pod list counts as failure; the listener is told before
			// the handler.
			if (mAdEntity == null || MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
				if (mplusBaseControllerListener != null) {
					mplusBaseControllerListener.onReceiveAdDataFailed();
				}
				mConHandler.sendEmptyMessage(msg_onFailedReceived);
				return;
			}

			if (mplusBaseControllerListener != null) {
				mplusBaseControllerListener.onReceiveAdDataSuccessed();
			}

			// fillAd removes pods in place, so the shown pod is the first survivor. For example,
			// if pod 0 has type "unkown", the original pod 1 becomes mAdPod.
			if (fillAd()) {
				if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
					mAdPod = mAdEntity.getmAdPodList().get(0);
					Message msg = mConHandler.obtainMessage();
					msg.what = msg_onReceived;
					mConHandler.sendMessage(msg);
				} 
			} else {
				mConHandler.sendEmptyMessage(msg_onFailedReceived);
			}
		} catch (Exception e) {
			MLogUtil.addErrorLog(e.toString());
			// Clears the entity so tracking and clicks find no stale ad after a failed run.
			mAdEntity = null;
			if (mConHandler != null) {
				mConHandler.sendEmptyMessage(msg_onFailedReceived);
			}
		}
	}

	/**
	 * Goes through the entity's pods in place. It drops pods with an empty or "unkown" type and
	 * pods whose materials all fail, and stamps the remaining pods with the ad id and device pad
	 * string. It returns false only when pruning empties the list.
	 */
	private boolean fillAd() throws Exception {
		try {
			if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
				Iterator<MAdPod> it = mAdEntity.getmAdPodList().iterator();
				MAdPod pod = null;
				while (it.hasNext()) {
					pod = it.next();
					if (MStringUtil.isNullOrEmpty(pod.getAdType()) || pod.getAdType().equalsIgnoreCase("unkown")) {
						it.remove();
						continue;
					}
					pod.setAid(aId);
					pod.setIspad(MDeviceUtil.getPadStr(mContext));
					// A pod flagged "1" marks the shared init data for reset, so the next
					// request() fetches it from the server again.
					if (pod.getNeedReset() != null && pod.getNeedReset().equalsIgnoreCase("1")){
						mInitData.setNeedReset(true);
					}
					if (!fillMaterial(pod)) {
						it.remove();
						continue;
					}
				}
				if (MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Caches the files of image, video, "ado" and "html" materials, builds display HTML for images
	 * and html, and removes text without content and unknown types. It returns false when no
	 * materials remain, which makes fillAd drop the pod.
	 */
	private boolean fillMaterial(MAdPod pod){
		MLogUtil.addLog("begin fillMaterial");
		if (!MStringUtil.isCollectionNullorEmpty(pod.getMaterialList())) {
			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Display size is used only for the screen ratio stored on cached materials.
			int deviceWidth = display.getWidth();
			int deviceHeight = display.getHeight();

			try {
				Iterator<MMaterial> it = pod.getMaterialList().iterator();
				MMaterial material = null;
				while (it.hasNext()) {
					material = it.next();
					if ((MplusControllerUtil.c_type_img.contains(material.getType())) || (MplusControllerUtil.c_type_vdo.contains(material.getType())) || "ado".equalsIgnoreCase(material.getType()) || "html".equalsIgnoreCase(material.getType())) {
						MCacheResult cr = mCacheService.loadMaterialInfo(material.getUrl());
						// A null cache result keeps the material without a local path. A result
						// with a false status removes it and fires onCacheFailed.
						if (cr != null) {
							if (!cr.getStatus()) {
								MLogUtil.addErrorLog("material type is error");
								if (mplusBaseControllerListener != null) {
									mplusBaseControllerListener.onCacheFailed();
								}
								it.remove();
								continue;
							}
							material.setLocalPath(cr.getLocalPath());
							if (mplusBaseControllerListener != null) {
								mplusBaseControllerListener.onCacheSuccessed();
							}
							// Width divided by height; for example, 1080 by 1920 gives 0.5625.
							double screenRatio = (double) (1.0 * deviceWidth) / (double) (1.0 * deviceHeight);
							material.setScreenRatio(screenRatio);
						}
					}
					String type = material.getType();
					if (MplusControllerUtil.c_type_img.contains(type)) {
						// Image materials are shown through an HTML page that points at the cached
						// local file.
						String url = "file://" + material.getLocalPath();

						String html = "";
						// Below Android 4.4 an inline page sets the viewport width to the image
						// width. Newer versions use the shared template with width, height and
						// URL.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 4.4以下版本
							html = String
									.format("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><head><meta charset='UTF-8'/><meta name=\"viewport\" content=\"width=%s,target-densitydpi=device-dpi,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\"/><style type=\"text/css\">html,body{width:100%%;height:100%%}html{display:table}body{display:table-cell;vertical-align:middle;text-align:center}*{margin:0;padding:0}</style></head><body bgcolor='black'><img id='img' width='%s' height='%s' src=\"%s\"/><script language=\"javascript\">"
											+ "function resizeImg(w,h){" + "var aImg=document.getElementsByTagName('img');"
											+ " aImg[0].width=w;" + " aImg[0].height=h;" + "}" + "</script></body></html>",
											material.getWidth(), material.getWidth(), material.getHeight(), url);
						} else {
							html = String.format(MplusControllerUtil.mImageHtml_new, material.getWidth(), material.getHeight(), url);
						}
						material.setcHtmlData(html);
						// Images with no positive length get a default of 5.
						if (material.getLength() <= 0) {
							material.setLength(5);
						}
						continue;
					}
					else if ("html".equalsIgnoreCase(type)) {
						String html = MplusMraidUtil.addBaseUrl(mContext,material);
						material.setcHtmlData(html);
						// The material is treated as MRAID when its prepared HTML references
						// mraid.js.
						if(html.contains("mraid.js")){
							material.setIsMraid(true);
						}
						continue;
					}
					else if ("txt".equalsIgnoreCase(type)) {
						if (MStringUtil.isNullOrEmpty(material.getText())) {
							// A text material without text cannot be shown, so it is removed.
							it.remove();
						}
						continue;
					}
					else if ("rating".equalsIgnoreCase(type)) {
						continue;
					}
					else if (MplusControllerUtil.c_type_vdo.contains(type)) {
						// Videos also get a default length of 5 when none is given.
						if (material.getLength() <= 0) {
							material.setLength(5);
						}
						continue;
					}
					MLogUtil.addErrorLog("material type is error");
					// Any type not matched above is removed.
					it.remove();
				}
			} catch (Exception e) {
				// An exception stops the loop. Materials not yet visited stay in the list without
				// processing.
				MLogUtil.addErrorLog(MUtils.concatString("Failed to get ad material, err = ", e.toString()));
			} finally {
				MLogUtil.addLog("fill onGetImgMaterial");
			}
		}
		
		// Also false when the pod had no materials from the start.
		if (MStringUtil.isCollectionNullorEmpty(pod.getMaterialList())) {
			return false;
		}
		
		return true;

	}

	/**
	 * Copies only non-null fields, so the view keeps any value it already had for the rest.
	 */
	protected void fillAdView(MplusAdBaseView adview) {
		if (mAdEntity != null) {
			adview.setmAdEntity(mAdEntity);
		}
		if (mAdPod != null) {
			adview.setmAdPod(mAdPod);
		}
		if (mMaterial != null) {
			adview.setmAdMaterial(mMaterial);
		}
	}

	public void setAdReferenceSize(int aw, int ah) {
		// Ignored unless both sizes are positive; once accepted, screen size no longer overrides
		// them.
		if (aw > 0 && ah > 0) {
			this.aWidth = aw;
			this.aHeight = ah;
			isUserWh = true;
		}
	}

	public void setMaxDu(int mDu) {
		if (mDu > 0) {
			maxDu = mDu;
		} else {
			maxDu = mDefauleDelay;
		}
	}

	public void setMinDu(int mindu) {
		if (mindu > 0) {
			minDu = mindu;
		} else {
			// A value of zero or less falls back to 3.
			minDu = 3;
		}
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setMplusBaseControllerListener(MplusBaseControllerListener mplusBaseControllerListener) {
		this.mplusBaseControllerListener = mplusBaseControllerListener;
	}

	/**
	 * Gets the URL and click type from the material first, then the pod. An empty URL returns
	 * false with no tracking. Landing-page and download clicks open the in-app browser; app-jump
	 * and system-browser clicks use a VIEW intent.
	 */
	protected boolean onClickAd(MAdPod adPod, MMaterial adMaterial) {
		String url = getClickUrl(adPod, adMaterial);
		ClickType clickType = getClickType(adPod, adMaterial);		
		if (!MStringUtil.isNullOrEmpty(url)) {
			if (mContext != null) {
				boolean state = false;
				switch (clickType) {
				case LandingPage:
					state = openUrlByMplusBrowserView(url, adMaterial.ismTransparent());
					break;
				case Download:
					state = openUrlByMplusBrowserView(url, adMaterial.ismTransparent());
					break;
				case JumpToApp:
					state = openUrlBySystem(url);
					break;
				case SystemBrowser:
					state = openUrlBySystem(url);
					break;
				default:
					break;
				}
				
				// A click is tracked only when opening succeeded, using the pod's index in the
				// entity list and the material's index in that pod.
				if(state && mAdEntity != null && !MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())){
					MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Click.getValue(),mAdEntity.getmAdPodList().indexOf(adPod),adPod.getMaterialList().indexOf(adMaterial));
				}
				
				return state;
			}
		}
		return false;
	}

	protected boolean openUrlByMplusBrowserView(String url, boolean mTransparent) {
		try {
			if (mAdEntity != null) {
				// The browser activity gets the current pod and handler through static setters,
				// since the intent carries only the URL and the transparency flag.
				MplusBrowserView.setMdata(mAdPod);
			}
			if (mControllerHandler != null) {
				MplusBrowserView.setmControllerHandler(mControllerHandler);
			}
			Intent intent = new Intent();
			// The new-task flag is required because mContext is the application context, not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putString("browserurl", url);
			bundle.putBoolean("istransparent", mTransparent);
			intent.putExtras(bundle);
			intent.setClass(mContext, MplusBrowserView.class);

			mContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			MLogUtil.addErrorLog("openUrlByMplusBrowserView is error ：" + e.getMessage());
			return false;
		}
	}

	protected boolean openUrlBySystem(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW"); // 预定义的Intent常量，意思是查看动作
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The URL goes to whichever app handles VIEW for it; failure to resolve is caught and
			// returns false.
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			mContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			MLogUtil.addErrorLog("openUrlBySystem is error ：" + e.getMessage());
			return false;
		}
	}

	/**
	 * A material call-to-action takes precedence over the pod's; if neither maps to a type,
	 * LandingPage is used.
	 */
	protected ClickType getClickType(MAdPod adPod, MMaterial adMaterial) {
		ClickType clickType = null;
		if (adMaterial != null) {
			clickType = ClickType.cover(adMaterial.getCta());
		}
		if (clickType == null && adPod != null) {
			clickType = ClickType.cover(adPod.getCta());
		}

		return clickType == null ? ClickType.LandingPage : clickType;
	}

	/**
	 * Uses the same precedence for the URL, then fills in the touch placeholders.
	 */
	protected String getClickUrl(MAdPod adPod, MMaterial adMaterial) {
		String url = "";
		if (adMaterial != null) {
			url = adMaterial.getClickUrl();
		}
		if (MStringUtil.isNullOrEmpty(url) && adPod != null) {
			url = adPod.getClickUrl();
		}
		return replaceUrl(url);
	}

	/**
	 * Replaces the touch placeholders with recorded coordinates; for example, "x=$(TOUCH_START_X)"
	 * with start x 120 becomes "x=120". Null or empty input returns "".
	 */
	protected String replaceUrl(String url) {
		if (MStringUtil.isNullOrEmpty(url)) {
			return "";
		}
		
		String sx=   String.valueOf(mTouchPosition.getStartX());
		String sy=   String.valueOf(mTouchPosition.getStartY());		
		
		url = url.replace("$(TOUCH_START_X)", sx);
		
		url = url.replace("$(TOUCH_START_Y)", sy);
				
		sx=   String.valueOf(mTouchPosition.getEndX());
		sy=   String.valueOf(mTouchPosition.getEndY());
		url = url.replace("$(TOUCH_END_X)", sx);
		
		url = url.replace("$(TOUCH_END_Y)", sy);		
		
		
		return url;
	}

	/**
	 * Sends one tracking event for the pod and material at the given indexes. Nothing is sent when
	 * the event value is zero or less, or there are no pods. A negative pod index falls back to
	 * mAdPod, and a negative material index falls back to mMaterial.
	 */
	protected void SendTrack(int etTypeValue, int mIndex, int mmaterIndex) {
		if (etTypeValue <= 0 || mAdEntity == null || MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
			return;
		}

		MAdPod sendAdPod = null;
		if (mIndex >= 0) {
			sendAdPod = mAdEntity.getmAdPodList().get(mIndex);
		}
		if (sendAdPod == null) {
			sendAdPod = mAdPod;
		}

		MMaterial sendMaterial = null;
		if (mmaterIndex >= 0 && sendAdPod != null && !MStringUtil.isCollectionNullorEmpty(sendAdPod.getMaterialList())) {
			sendMaterial = sendAdPod.getMaterialList().get(mmaterIndex);
		}
		if (sendMaterial == null) {
			sendMaterial = mMaterial;
		}

		// A material index of -1 still sends a pod-level event even with no material.
		if (sendAdPod != null && (sendMaterial != null || mmaterIndex == -1)) {
			// The log shows the pod index from one; mIndex 1 appears as item 2.
			MLogUtil.addLog("第 " + (mIndex + 1) + " 条广告 SendTrack type==" + etTypeValue);
			mTrackService.sdkSendTrack(mContext, etTypeValue, sendAdPod, sendMaterial, mTouchPosition);
		}
	}

	/**
	 * msg.obj holds the message kind. For Track, what is the event value, arg1 the pod index and
	 * arg2 the material index.
	 */
	private void fillMessage(Message msg) {
		switch (MMessageType.cover((Integer) msg.obj)) {
		case Track:
			int etTypeValue = msg.what;
			int parentIndex = msg.arg1;
			int materialIndex = msg.arg2;
			if(etTypeValue == EtType.Show.getValue()){
				// A Show event records when display began.
				beginShowTime = System.currentTimeMillis();
			}
			SendTrack(etTypeValue, parentIndex, materialIndex);
			break;
		case Parse:
			int pCount = msg.what;
			// Parse calls nest: two +1 messages then one -1 leave the count at 1 with no resume; a
			// second -1 brings it to 0 and calls resume().
			if (pCount == 1) {
				isParse += 1;
				if (isParse > 0) {
					parse();
				}
			} else if (pCount == -1) {
				isParse -= 1;
				if (isParse <= 0) {
					resume();
				}
			}
			break;
		default:
			break;
		}
	}
}
