/*
 * Shows an ad landing page in a full-screen WebView inside an Activity, with a bottom toolbar for
 * close, back and forward, and handles downloads, non-web URL schemes, file uploads, full-screen
 * video and calls coming from the page. Callers must set the static ad data and controller handler
 * before launch, because onCreate hands the handler to the WebView and reports a parse event
 * through it. onCreate reads the intent extras and builds the layout in setUpControls. It then
 * starts LoadThread, which decodes the toolbar images and posts message 0 to mHadler so initTools
 * builds the toolbar on the main thread. LocalClient routes every navigation and counts loads in
 * index_302 to decide when the page is ready and the helper script can be injected.
 * closeAdBrowserView tears down the WebView and clears the shared static state.
 */
package cn.com.qualezo.sdk.show.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MEncryptUtil;
import cn.com.qualezo.sdk.show.base.MplusRecordThread;
import cn.com.qualezo.sdk.show.controller.MplusBaseController;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.show.util.MplusHttpUtil;
import cn.com.qualezo.sdk.show.util.MplusMraidUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;
import cn.com.qualezo.sdk.util.MplusManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MplusBrowserView extends Activity implements DownloadListener
{
	/**
	 * Request code that links the startActivityForResult call in openFileChooser to the check in
	 * onActivityResult.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;

	/**
	 * Static, so it holds the value from the most recent launch's extras. When true, the instance
	 * registers itself in MplusBaseController.browserView, and clearWebView removes it again.
	 */
	public static boolean isopenweb = false;

	/**
	 * Replaced by the "istransparent" extra whenever extras exist; getBoolean defaults to false,
	 * so a bundle without that key turns transparency off. When true, setUpControls switches the
	 * WebView to a software layer with a transparent background.
	 */
	private boolean mIsTras = true;// 非透明，设置false 透明，设置true

	/**
	 * assets中的资源图片
	 */
	Drawable drawable_mplus_bg;// "mplus_bg.png";
	/**
	 * These images are written by LoadThread off the main thread, read by initTools after message
	 * 0 arrives, and recycled and nulled in onDestroy.
	 */
	Bitmap bitmap_mplus_handleclose;// "mplus_handleclose.png";
	Bitmap bitmap_mplus_handleopen;// "mplus_handleopen.png";
	Bitmap bitmap_mplus_back;// "mplus_back.png";
	Bitmap bitmap_mplus_finish;// "mplus_finish.png";
	Bitmap bitmap_mplus_go;// "mplus_go.png";

	// 后台加载assets资源，完成后通知初始化工具栏
	class LoadThread extends Thread
	{
		/**
		 * Decodes every asset first and only then posts message 0, so initTools on the main thread
		 * sees the images already assigned. onCreate creates mHadler before starting this thread,
		 * so the null check only matters if the handler were ever cleared.
		 */
		public void run()
		{
			drawable_mplus_bg = MplusAssetsManager
					.loadAssetsDrawable(MplusBrowserView.this, "mplus_bg.png");
			bitmap_mplus_handleclose = MplusAssetsManager.loadAssetsBitmap(
					MplusBrowserView.this, "mplus_handleclose.png");
			bitmap_mplus_handleopen = MplusAssetsManager.loadAssetsBitmap(
					MplusBrowserView.this, "mplus_handleopen.png");
			bitmap_mplus_back = MplusAssetsManager.loadAssetsBitmap(
					MplusBrowserView.this, "mplus_back.png");
			bitmap_mplus_finish = MplusAssetsManager.loadAssetsBitmap(
					MplusBrowserView.this, "mplus_finish.png");
			bitmap_mplus_go = MplusAssetsManager.loadAssetsBitmap(
					MplusBrowserView.this, "mplus_go.png");
			if (mHadler != null)
			{
				mHadler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 工具
	 */
	FrameLayout mainLayout;
	LinearLayout slidingLayout;// 实际的可伸缩工具View
	RelativeLayout sldingDrawer;// 该View包括上面的slidingLayout，和右下角的按钮
	LinearLayout slidingHandleLayout;// 右下角的按钮View
	ImageButton buttonClose;// 关闭按钮
	ImageButton buttonBack;// 回退按钮
	ImageButton buttonGo;// 前进按钮
	ImageButton buttonHandle;// 右下角的按钮

	/**
	 * Starts in dp. onCreate multiplies both sizes by the screen density once per instance, e.g.
	 * 48 at density 3.0 becomes 144 px. onConfigurationChanged does not rescale them.
	 */
	int buttonHeight = 48;
	int buttonWidth = 48;
	int onTouchDownColor = Color.DKGRAY;

	/**
	 * Mplus广告容器界面
	 */
	protected RelativeLayout mLayout;
	/**
	 * Created once by setUpControls and set to null by clearWebView, which is why callbacks and
	 * listeners check it before use.
	 */
	public MplusWebView mWebview;

	/** 拍照文件路径 */
	private String mCameraFilePath;

	/**
	 * 接收一些提示信息
	 */
	private Handler mHadler;

	/**
	 * 广告数据
	 */
	private static MAdPod mData;
	/**
	 * Static and shared with the WebView built in setUpControls. onDestroy clears it, so each new
	 * launch needs setmControllerHandler to be called again first.
	 */
	private static MControllerHandler mControllerHandler;// 控制层回调

	private MplusGifImageView mWaitingImg;// 加载等待布局

	/**
	 * Ensures that only the first .jpg or .png resource URL is recorded by onLoadResource.
	 * setUpControls resets it.
	 */
	private boolean isLoadResource_icon = false;

	/**
	 * Keeps the helper script injection in onPageFinished to one time per setUpControls call,
	 * which resets it.
	 */
	private boolean isLoadAcSdkjs = false;// 是否加载acsdk.js

	private MplusRecordThread recordThread;// 录音Thread

	private FrameLayout mBrowserFrameLayout,mCustomViewContainer, mContentView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private View mCustomView;
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * Starts at 1 for the initial loadUrl. Each http(s) navigation taken over in
	 * shouldOverrideUrlLoading adds 1, and each onPageFinished subtracts 1. Example: initial load
	 * plus one intercepted redirect goes 1 → 2, then two finishes bring it to 0, which marks the
	 * page as loaded.
	 */
	private int index_302 = 1;// 当前用来记录page加载成功或失败，作为全局参数。

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Hardware acceleration and the no-title feature must be set before setContentView, which
		// runs later inside setUpControls.
		setHardWare();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		// 获取屏幕密度
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		buttonHeight = (int) (buttonHeight * density);
		buttonWidth = (int) (buttonWidth * density);
		MLogUtil.addLog("AdBrowserView onCreate");
		// initData must run before setUpControls, because it sets mIsTras, which setUpControls
		// reads when it builds the WebView.
		String url = initData();
		MControllerHandler.sendParseMessage(mControllerHandler, true,
				"LandingPageParse");
		if (mainLayout == null)
		{
			mainLayout = new FrameLayout(MplusBrowserView.this);
			ViewGroup.LayoutParams mFF = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mainLayout.setLayoutParams(mFF);
		}
		// Created on the main thread, so its messages run there. 0 builds the toolbar after the
		// assets load, 1 answers the page's sensor-support query, and 2 sends SDK info to the
		// page.
		mHadler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == 0)
				{
					initTools();
				}
				else if (msg.what == 1)
				{
					if (mWebview != null)
					{
						mWebview.loadSupportSensor();
					}
				}
				else if (msg.what == 2)
				{
					if (mWebview != null)
					{
						mWebview.loadSdkInfo();
					}
				}
			};
		};
		LoadThread loadThread = new LoadThread();
		loadThread.start();
		// setUpControls creates mWebview, so it must precede loadUrl. The URL is whatever initData
		// returned, which is "" when there are no extras.
		setUpControls();
		mWebview.loadUrl(url);
		MLogUtil.addLog(url);
	}

	/**
	 * Must be called before the activity starts. onCreate passes this handler to the WebView and
	 * to sendParseMessage.
	 */
	public static void setmControllerHandler(MControllerHandler handler)
	{
		mControllerHandler = handler;
	}

	/**
	 * @param data
	 */
	public static void setMdata(MAdPod data)
	{
		// A null argument is ignored and keeps the previous data. clearWebView resets the field to
		// null when the browser closes.
		if (data != null)
		{
			mData = data;
		}
	}

	/**
	 * 开启硬件加速
	 */
	private void setHardWare()
	{
		// Parses the legacy string SDK level. API 11 is the first level that has the
		// hardware-acceleration window flag.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11)
		{
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * 读取启动参数
	 * 
	 * @return url
	 */
	private String initData()
	{
		// Returns "" when the intent has no extras. In that case isopenweb and mIsTras keep their
		// current values.
		String url = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			isopenweb = bundle.getBoolean("isopenweb");
			mIsTras = bundle.getBoolean("istransparent");
			url = bundle.getString("browserurl");
			if (isopenweb)
			{
				// Lets MplusBaseController reach this instance while it is open. clearWebView
				// removes the reference.
				MplusBaseController.browserView = MplusBrowserView.this;
			}
		}
		return url;
	}

	/**
	 * Base UI and init method
	 */
	private void setUpControls()
	{
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		display.getHeight();

		// These flags are reset on every call, including the calls from onConfigurationChanged.
		// After a rotation, the first image URL is recorded again and the script may be injected
		// again on the next finished page.
		isLoadResource_icon = false;
		isLoadAcSdkjs = false;
		index_302 = 1;

		// The container and the WebView are built only on the first call. Later calls from
		// onConfigurationChanged reuse them and only rebuild or re-place the loading image.
		if (mLayout == null)
		{
			mLayout = new RelativeLayout(this.getApplicationContext());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mLayout.setLayoutParams(params);
			mainLayout.addView(mLayout);
			setContentView(mainLayout);

		}

		if (mWebview == null)
		{
			mWebview = new MplusWebView(MplusBrowserView.this, mControllerHandler);
			try
			{
				if (mIsTras)
				{
					// 透明关闭硬件加速
					if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11)
					{
						try
						{
							// Calls setLayerType(LAYER_TYPE_SOFTWARE, null) through reflection so
							// the code also runs on old API levels. Any failure is ignored, and
							// the transparent background is still applied.
							Method method = mWebview.getClass().getMethod("setLayerType",
									new Class[]
									{ int.class, Paint.class });

							method.invoke(
									mWebview,
									View.class.getField("LAYER_TYPE_SOFTWARE")
											.getInt(View.class), null);
						}
						catch (Exception ex)
						{
							
						}
					}
					mWebview.setBackgroundColor(Color.TRANSPARENT);
				}
				WebSettings webSettings = mWebview.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				/**
				 * 全屏播放视频
				 */
				mBrowserFrameLayout = new FrameLayout(MplusBrowserView.this);
				// Builds mBrowserFrameLayout, which holds the hidden mCustomViewContainer and a
				// LinearLayout wrapping mContentView and the WebView. onShowCustomView hides the
				// WebView and shows the container, so full-screen video takes over the same area.
				mBrowserFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				mCustomViewContainer = new FrameLayout(MplusBrowserView.this);
				mCustomViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				mCustomViewContainer.setVisibility(View.GONE);
				mBrowserFrameLayout.addView(mCustomViewContainer);
				LinearLayout linearLayout = new LinearLayout(MplusBrowserView.this);
				linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				mContentView = new FrameLayout(MplusBrowserView.this);
				mContentView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				linearLayout.addView(mContentView);
				mContentView.addView(mWebview);
				mBrowserFrameLayout.addView(linearLayout);
				mLayout.addView(mBrowserFrameLayout);
				// The page bridge, the navigation client, the chrome client and the download
				// listener are all attached here. The activity itself receives onDownloadStart.
				mWebview.setAdWebOldSdkListener(new LocalWebOldSdkListener());
				mWebview.setWebViewClient(new LocalClient());
				mWebview.setWebChromeClient(new LocalWebchomeClint());
				/**
				 * 下载APK或其他
				 */
				mWebview.setDownloadListener(this);
				// 多指触摸时允许缩放
				mWebview.setOnTouchListener(new OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						if (mWebview != null)
						{
							if (event.getPointerCount() > 1)
							{
								mWebview.getSettings().setSupportZoom(true);
								mWebview.getSettings().setBuiltInZoomControls(true);
							}
							else
							{
								mWebview.getSettings().setSupportZoom(false);
								mWebview.getSettings().setBuiltInZoomControls(false);
							}
						}
						return false;
					}
				});
			}
			catch (Exception e)
			{
			}
		}
		// The loading animation is a 64 dp square centred in mLayout. It is removed by whichever
		// comes first: progress reaching 80, a finished load, or a new navigation.
		int width = MplusMraidUtil.dip2px(MplusBrowserView.this, 64);
		int height = MplusMraidUtil.dip2px(MplusBrowserView.this, 64);
		if (mWaitingImg == null)
		{
			mWaitingImg = new MplusGifImageView(this.getApplicationContext());
			mLayout.addView(mWaitingImg);
			mWaitingImg.setScaleType(ScaleType.FIT_CENTER);
			mWaitingImg.bringToFront();
		}
		RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(width, height);
		r.addRule(RelativeLayout.CENTER_IN_PARENT);
		mWaitingImg.setLayoutParams(r);
		mWaitingImg.setGif(MplusAssetsManager.loadAssetsInputStream(
				getApplicationContext(), "mplus_loading.gif"));
	}

	/**
	 * tool
	 */
	private void initTools()
	{

		// slidingLayout布局
		slidingLayout = new LinearLayout(MplusBrowserView.this);
		// The strip fills the width that the corner handle does not use. Example: 1080 px screen
		// minus a 144 px handle gives a 936 px strip.
		Display d = getWindowManager().getDefaultDisplay();// 自适应宽度
		int screenW = d.getWidth();
		RelativeLayout.LayoutParams slidingLayoutP = new RelativeLayout.LayoutParams(screenW
				- buttonWidth, buttonHeight);// 屏宽减去右下角按钮的宽度
		slidingLayoutP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		slidingLayout.setLayoutParams(slidingLayoutP);
		slidingLayout.setGravity(Gravity.CENTER);
		slidingLayout.setOrientation(LinearLayout.HORIZONTAL);
		slidingLayout.setBackgroundColor(Color.TRANSPARENT);// 背景颜色，默认透明。
		LinearLayout.LayoutParams layoutp_button = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
		// Weight 1 on the shared params splits the strip into four equal cells: close, back,
		// forward, and the empty spacer tv.
		layoutp_button.weight = 1;
		LinearLayout closeButton_bg = new LinearLayout(this);
		LinearLayout backButton_bg = new LinearLayout(this);
		LinearLayout goButton_bg = new LinearLayout(this);
		LinearLayout tv = new LinearLayout(this);
		closeButton_bg.setLayoutParams(layoutp_button);
		backButton_bg.setLayoutParams(layoutp_button);
		goButton_bg.setLayoutParams(layoutp_button);
		tv.setLayoutParams(layoutp_button);
		closeButton_bg.setGravity(Gravity.CENTER);
		backButton_bg.setGravity(Gravity.CENTER);
		goButton_bg.setGravity(Gravity.CENTER);
		tv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonLPams = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		buttonBack = new ImageButton(this);
		buttonGo = new ImageButton(this);
		buttonClose = new ImageButton(this);
		buttonBack.setLayoutParams(buttonLPams);
		buttonGo.setLayoutParams(buttonLPams);
		buttonClose.setLayoutParams(buttonLPams);
		buttonBack.setImageBitmap(bitmap_mplus_back);
		buttonGo.setImageBitmap(bitmap_mplus_go);
		buttonClose.setImageBitmap(bitmap_mplus_finish);
		buttonBack.setScaleType(ScaleType.CENTER_INSIDE);
		buttonGo.setScaleType(ScaleType.CENTER_INSIDE);
		buttonClose.setScaleType(ScaleType.CENTER_INSIDE);
		buttonBack.setBackgroundColor(Color.TRANSPARENT);
		buttonGo.setBackgroundColor(Color.TRANSPARENT);
		buttonClose.setBackgroundColor(Color.TRANSPARENT);
		closeButton_bg.addView(buttonClose);
		backButton_bg.addView(buttonBack);
		goButton_bg.addView(buttonGo);
		slidingLayout.addView(closeButton_bg);
		slidingLayout.addView(backButton_bg);
		slidingLayout.addView(goButton_bg);
		slidingLayout.addView(tv);
		// DOWN shades the button and UP restores it and acts. Returning true consumes the whole
		// gesture, so no click listener would ever fire.
		buttonBack.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					buttonBack.setBackgroundColor(onTouchDownColor);
					break;
				case MotionEvent.ACTION_UP:
					buttonBack.setBackgroundColor(Color.TRANSPARENT);
					if (mWebview != null)
					{
						if (mWebview.canGoBack())
						{
							mWebview.goBack();
						}
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		buttonGo.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					buttonGo.setBackgroundColor(onTouchDownColor);
					break;
				case MotionEvent.ACTION_UP:
					buttonGo.setBackgroundColor(Color.TRANSPARENT);
					if (mWebview != null)
					{
						if (mWebview.canGoForward())
						{
							mWebview.goForward();
						}
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		buttonClose.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					buttonClose.setBackgroundColor(onTouchDownColor);
					break;
				case MotionEvent.ACTION_UP:
					buttonClose.setBackgroundColor(Color.TRANSPARENT);
					closeAdBrowserView();
					break;
				default:
					break;
				}
				return true;
			}
		});

		// 右下角bt的布局
		slidingHandleLayout = new LinearLayout(MplusBrowserView.this);

		RelativeLayout.LayoutParams sHLP = new RelativeLayout.LayoutParams(
				buttonWidth, buttonHeight);
		sHLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		slidingHandleLayout.setLayoutParams(sHLP);
		slidingHandleLayout.setGravity(Gravity.CENTER);
		slidingHandleLayout.setBackgroundDrawable(drawable_mplus_bg);
		buttonHandle = new ImageButton(this);
		buttonHandle.setLayoutParams(buttonLPams);
		// The corner handle shows the finish image and closes the browser, the same as the close
		// button.
		buttonHandle.setImageBitmap(bitmap_mplus_finish);
		buttonHandle.setScaleType(ScaleType.CENTER_INSIDE);
		buttonHandle.setBackgroundColor(Color.TRANSPARENT);
		slidingHandleLayout.addView(buttonHandle);

		sldingDrawer = new RelativeLayout(MplusBrowserView.this);
		FrameLayout.LayoutParams sDLP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
		sDLP.gravity = Gravity.BOTTOM;
		sldingDrawer.setLayoutParams(sDLP);
		// 是否展开
		if (MplusManager.isExpended())
		{
			sldingDrawer.addView(slidingLayout);
			slidingHandleLayout.setBackgroundColor(Color.TRANSPARENT);// 背景颜色
			if (drawable_mplus_bg != null)
			{
				sldingDrawer.setBackgroundDrawable(drawable_mplus_bg);// 背景颜色
			}
		}

		buttonHandle.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					buttonHandle.setBackgroundColor(onTouchDownColor);
					break;
				case MotionEvent.ACTION_UP:
					buttonHandle.setBackgroundColor(Color.TRANSPARENT);
					closeAdBrowserView();
					break;
				default:
					break;
				}
				return true;
			}
		});
		sldingDrawer.addView(slidingHandleLayout);
		// mainLayout is a FrameLayout, and the drawer uses bottom gravity, so the toolbar overlays
		// the bottom edge of the page.
		mainLayout.addView(sldingDrawer);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Reuses the existing WebView. The loading image that setUpControls just placed is then
		// hidden, and the toolbar is removed and rebuilt so its width fits the new screen.
		setUpControls();
		if (mWaitingImg != null)
		{
			mWaitingImg.setVisibility(View.GONE);
			mWaitingImg.stopGif();
			mWaitingImg = null;
		}
		mainLayout.removeView(sldingDrawer);
		initTools();
	}

	@Override
	protected void onDestroy()
	{
		// Stops any recording and frees the decoded toolbar images. Clearing the static handler
		// means a later launch needs setmControllerHandler first.
		super.onDestroy();
		MLogUtil.addLog("adBrowseview onDestroy");
		if (recordThread != null)
		{
			recordThread.stopBlow();
			recordThread = null;
		}
		if (bitmap_mplus_back != null && !bitmap_mplus_back.isRecycled())
		{
			bitmap_mplus_back.recycle();
			bitmap_mplus_back = null;
		}
		if (bitmap_mplus_finish != null && !bitmap_mplus_finish.isRecycled())
		{
			bitmap_mplus_finish.recycle();
			bitmap_mplus_finish = null;
		}
		if (bitmap_mplus_go != null && !bitmap_mplus_go.isRecycled())
		{
			bitmap_mplus_go.recycle();
			bitmap_mplus_go = null;
		}
		if (bitmap_mplus_handleclose != null
				&& !bitmap_mplus_handleclose.isRecycled())
		{
			bitmap_mplus_handleclose.recycle();
			bitmap_mplus_handleclose = null;
		}
		if (bitmap_mplus_handleopen != null
				&& !bitmap_mplus_handleopen.isRecycled())
		{
			bitmap_mplus_handleopen.recycle();
			bitmap_mplus_handleopen = null;
		}
		if (mWaitingImg != null)
		{
			mWaitingImg.setVisibility(View.GONE);
			mWaitingImg.stopGif();
			mWaitingImg = null;
		}
		mControllerHandler = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back steps through the WebView's history first. It closes the browser only when there is
		// nothing left to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mWebview != null && mWebview.canGoBack())
			{
				mWebview.goBack();
				return true;
			}
			closeAdBrowserView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength)
	{
		try
		{
			MLogUtil.addLog("onDownloadStart");
			int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
			// The DownloadManager path runs only on API 9+ with an APK mimetype, mounted external
			// storage, and either no page URL, a page URL ending in "apk", or a download URL
			// ending in "apk". Everything else becomes an ACTION_VIEW intent. A null mimetype
			// throws here and is only logged.
			if ((mWebview.getUrl() != null && (mWebview.getUrl() == null || !mWebview
					.getUrl().toLowerCase().endsWith("apk")))
					&& (url == null || !url.toLowerCase().endsWith("apk"))
					|| sdkVersion < 9
					|| !mimetype.equalsIgnoreCase("application/vnd.android.package-archive")
					|| !Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED))
			{
				Uri dataUri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, dataUri);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// For mp4 the type is set along with the data, so a video player is offered
				// instead of a generic viewer.
				if (mimetype.equalsIgnoreCase("video/mp4"))
				{
					it.setDataAndType(dataUri, mimetype);
				}
				startActivity(it);
			}
			else
			{
				downloadApp(url, contentDisposition);
			}
			// Closes the browser whenever the page URL or the download URL ends in "apk",
			// whichever branch handled it.
			if ((mWebview.getUrl() != null && mWebview.getUrl().toLowerCase()
					.endsWith("apk")) || (url != null && url.toLowerCase().endsWith("apk")))
			{
				closeAdBrowserView();
			}
		}
		catch (Exception e)
		{
			MLogUtil.addErrorLog(e.getMessage());
		}
	}

	@SuppressLint("NewApi")
	private void downloadApp(String url, String contentDisposition)
	{
		try
		{
			// Queues an APK download over mobile or Wi-Fi but not while roaming. The mime type
			// comes from the URL's file extension.
			DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);

			String mimeString = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(
							MimeTypeMap.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			request.setVisibleInDownloadsUi(true);
			boolean isExternalStorageAvailable = Environment
					.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED);
			Date day = new Date();
			Format format = new SimpleDateFormat("yyyyMMddHHmmss");
			String format_date = format.format(day);
			String filename = format_date + ".apk";

			// Builds the file name from the last path segment plus a timestamp. Example:
			// ".../Game.APK" becomes "game<stamp>.apk", because the whole name is lowercased and
			// each ".apk" gets the stamp, while ".../app" becomes "app<stamp>.apk". A URL ending
			// in "/" keeps "<stamp>.apk".
			if (url != null && url.lastIndexOf("/") != -1)
			{
				String temp = url.substring(url.lastIndexOf("/") + 1);
				if (temp != null && temp.length() > 0)
				{
					filename = temp;
					// url中有.apk，加入时间
					if (filename.toLowerCase().contains(".apk"))
					{
						filename = filename.toLowerCase().replace(".apk",
								format_date + ".apk");
					}
					else
					{
						filename += format_date + ".apk";
					}
				}
			}

			// Without mounted storage no destination is set, so the request keeps the download
			// manager's default location.
			if (isExternalStorageAvailable)
			{
				// Filename
				String fileName = filename;

				// If the filename from headers are not empty then set it to the
				// fileName
				if (contentDisposition != null
						&& contentDisposition.length() > 0)
				{
					// A non-empty Content-Disposition header overrides the name built from the
					// URL.
					fileName = fileNameFromDisposition(contentDisposition, fileName);
				}

				// Set the download folder and filepath
				Field f = Environment.class
						.getField("DIRECTORY_DOWNLOADS");
				String folderName = f.get(null).toString();
				if (folderName.length() == 0)
				{
					folderName = MUtils.getSDCachePath(this) + "/download";
				}
				request.setDestinationInExternalPublicDir(folderName, fileName);
			}
			request.setTitle("下载应用");
			// Enqueue a new download and same the referenceId
			long downloadReference = dm.enqueue(request);

			// 处理成功，写文件
			String baseUrl = String.format("%s%s%s",
					mData.getBaseTrackUrl(),
					"&et=",
					EtType.Download_completed.getValue());
			if (baseUrl != null && baseUrl.length() > 0)
			{
				FileOutputStream fos = openFileOutput("mplus_download_"
						+ format.format(new Date()) + "_" + downloadReference
						+ ".txt", Context.MODE_PRIVATE);
				fos.write(MEncryptUtil.encrypt(baseUrl.getBytes()));
				fos.flush();
				fos.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Takes the filename parameter and keeps only what follows the last '/' or '\'. Example:
	 * attachment; filename="x/b.apk" gives "b.apk". Without a match the whole header is used, so
	 * "inline" returns "inline". Empty, "." or ".." returns the fallback.
	 */
	private static String fileNameFromDisposition(String contentDisposition, String fallback)
	{
		String name = contentDisposition;
		Matcher m = Pattern.compile("filename\\s*=\\s*\"?([^\";]*)\"?",
				Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
		if (m.find())
		{
			name = m.group(1);
		}
		int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		name = name.substring(slash + 1).trim();
		if (name.length() == 0 || name.equals(".") || name.equals(".."))
		{
			return fallback;
		}
		return name;
	}

	/**
	 * Shared exit for the close and handle buttons, the back key at the root of history, and APK
	 * downloads.
	 */
	private void closeAdBrowserView()
	{
		MLogUtil.addLog("closeAdBrowserView");
		clearWebView();
		finish();
	}

	/**
	 * Stops loading before the WebView is detached and destroyed, closes any full-screen video
	 * through its callback, tells the controller the landing page is done, and clears the static
	 * ad data and browser reference.
	 */
	private void clearWebView()
	{
		if (mWebview != null)
		{
			mWebview.stopLoading();
			mWebview.clearCache(false);
			mContentView.removeView(mWebview);
			mWebview.clearHistory();
			mWebview.freeMemory();
			mWebview.destroy();
			mWebview = null;
		}
		if (mWaitingImg != null)
		{
			mWaitingImg.setVisibility(View.GONE);
			mWaitingImg.stopGif();
			mWaitingImg = null;
		}
		if (mCustomView != null)
		{
			mCustomView.setVisibility(View.GONE);
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			mCustomViewCallback.onCustomViewHidden();
		}
		try
		{
			MControllerHandler.sendParseMessage(mControllerHandler, false,
					"LandingPageResume");
			if (isopenweb)
			{
				MplusBaseController.browserView = null;
			}
			MplusBrowserView.mData = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Offers camera, camcorder and sound recorder as the chooser's first entries, with a generic
	 * get-any-openable-file intent as its main target. Building the camera intent also sets
	 * mCameraFilePath, which onActivityResult reads.
	 */
	private Intent createDefaultOpenableIntent()
	{
		// Create and return a chooser with the default OPENABLE
		// actions including the camera, camcorder and sound
		// recorder where available.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		Intent chooser = createChooserIntent(createCameraIntent(),
				createCamcorderIntent(), createSoundRecorderIntent());
		chooser.putExtra(Intent.EXTRA_INTENT, i);
		return chooser;
	}

	private Intent createChooserIntent(Intent... intents)
	{
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
		return chooser;
	}

	/**
	 * Each call picks a new JPEG path under DCIM/browser-photos named by the current time in
	 * milliseconds. The capture app is asked to write there, because it may return no data intent.
	 */
	private Intent createCameraIntent()
	{
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File externalDataDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File cameraDataDir = new File(externalDataDir.getAbsolutePath()
				+ File.separator + "browser-photos");
		cameraDataDir.mkdirs();
		mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
				+ System.currentTimeMillis() + ".jpg";
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(mCameraFilePath)));
		return cameraIntent;
	}

	private Intent createCamcorderIntent()
	{
		return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	}

	private Intent createSoundRecorderIntent()
	{
		return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent)
	{
		// A cancelled pick delivers null, so the page's upload callback is always answered once.
		// An OK result with no intent is treated as a camera capture: the saved file is used if it
		// exists and is sent to the media scanner.
		if (requestCode == FILECHOOSER_RESULTCODE)
		{
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			if (result == null && intent == null && resultCode == RESULT_OK)
			{
				File cameraFile = new File(mCameraFilePath);
				if (cameraFile.exists())
				{
					result = Uri.fromFile(cameraFile);
					this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

	/**
	 * Add a bookmark
	 */
	private synchronized void addbaseBookmark(String url)
	{
		// Synchronized on the activity, so bookmark additions from the page bridge run one at a
		// time.
		MplusActionUtil.addbaseBookmark(this, url);
	}

	// ******************** 内部类

	class LocalClient extends WebViewClient
	{
		/**
		 * Always returns true, so the WebView never navigates by itself. http(s) URLs are reloaded
		 * here with the current page as Referer and counted in index_302, and other schemes become
		 * intents. Any exception, such as no app for the intent, is swallowed.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			try
			{
				Uri uri = Uri.parse(url);
				if (mWaitingImg != null)
				{
					mWaitingImg.setVisibility(View.GONE);
					mWaitingImg.stopGif();
					mWaitingImg = null;
				}
				// 处理http和https开头的url
				if (url.toLowerCase().startsWith("https://")
						|| url.toLowerCase().startsWith("http://"))
				{
					index_302++;
					Map<String, String> map = new HashMap<String, String>();
					if (view.getUrl() != null)
					{
						map.put("Referer", view.getUrl());
					}
					view.loadUrl(url, map);
				}
				else
				{
					// A URL without a scheme makes getScheme return null, and the resulting
					// exception is swallowed by the outer catch.
					if (uri.getScheme().equalsIgnoreCase("mailto"))
					{
						String mailToStr = URLDecoder.decode(url, "utf-8");
						MailTo mailTo = MailTo.parse(mailToStr);
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						// Add data to the intent, the receiving app will decide
						// what to do with it.
						i.putExtra(Intent.EXTRA_EMAIL,
								new String[]
								{ mailTo.getTo() });
						i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
						i.putExtra(Intent.EXTRA_CC, new String[] { mailTo.getCc() });
						i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
						startActivity(i);
					}
					else if (uri.getScheme().equalsIgnoreCase("sms"))
					{
						try
						{
							// sms:号码?body=内容
							String mailToStr = URLDecoder.decode(url, "utf-8");
							Intent sendIntent = new Intent(Intent.ACTION_VIEW);
							sendIntent.setType("vnd.android-dir/mms-sms");
							String tel = "";
							String content = "";
							// Example: "sms:123?body=hi" gives tel "123" and body "hi", the text
							// after the first '='. Without '?', everything after "sms:" is the
							// number.
							if (mailToStr.indexOf("?") > 0)
							{
								tel = mailToStr.substring(
										"sms:".length(),
										mailToStr.indexOf("?"));
							}
							else
							{
								tel = mailToStr.substring("sms:".length());
							}
							if (mailToStr.indexOf("=") > 0)
							{
								content = mailToStr.substring(mailToStr
										.indexOf("=") + 1);
							}
							sendIntent.putExtra("address", tel);
							sendIntent.putExtra("sms_body", content);
							startActivity(sendIntent);
						}
						catch (Exception ex)
						{
							// If parsing or the SMS intent fails, the raw URI goes to any app that
							// can view it.
							Intent i = new Intent(Intent.ACTION_VIEW, uri);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
						}
					}
					else if (uri.getScheme().equalsIgnoreCase("tel"))
					{
						Intent mIntent = new Intent(
								Intent.ACTION_DIAL);
						mIntent.setData(uri);
						startActivity(mIntent);
					}
					else// 打开第三方appurl
					{
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				}
			}
			catch (Exception e)
			{
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			try
			{
				// The page counts as loaded when the WebView reports a non-unknown hit-test type
				// or every counted load has finished. Then the page gets the display notice, and a
				// script tag is added only if sdkDeviceInfo is not defined yet.
				index_302--;
				HitTestResult result = view.getHitTestResult();
				int resultType = 0;
				if (result != null)
				{
					resultType = result.getType();
				}
				if (resultType != HitTestResult.UNKNOWN_TYPE || index_302 == 0)
				{
					if (mWebview != null)
					{
						mWebview.setLoaded(true);
					}
					if (!isLoadAcSdkjs)
					{
						if (mWebview != null)
						{
							mWebview.loadUrl("javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('notice', {'action':'setDisplay','display':'android'});}");
						}
						if (mWebview != null)
						{
							mWebview.loadUrl("javascript:(function(){if(typeof window.sdkDeviceInfo!=='undefined'){return;}var dom=document.head?document.head:document.firstElementChild,sn=document.createElement('script');sn.type='text/javascript';sn.src='https://static.cdn.example/acsdk.js';dom.insertBefore(sn,dom.firstChild);})();");
							isLoadAcSdkjs = true;
							MLogUtil.addLog("加载acsdk.JS");
						}
					}
					if (mWaitingImg != null)
					{
						mWaitingImg.setVisibility(View.GONE);
						mWaitingImg.stopGif();
						mWaitingImg = null;
					}
				}
			}
			catch (Exception e)
			{
				MLogUtil.addLog("AdBrowserView onPageFinished error " + e.getMessage());
				if (mWaitingImg != null)
				{
					mWaitingImg.setVisibility(View.GONE);
					mWaitingImg.stopGif();
					mWaitingImg = null;
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
			// Records only the first image URL per setUpControls call, judged by a case-sensitive
			// .jpg or .png ending.
			if (!isLoadResource_icon)
			{
				if (url.endsWith(".jpg") || url.endsWith(".png"))
				{
					MplusBrowserView.this.onLoadResource_icon = url;
					isLoadResource_icon = true;
				}
			}
			super.onLoadResource(view, url);
		}
	}

	/**
	 * Set by LocalClient.onLoadResource to the first image resource URL.
	 */
	private String onLoadResource_icon;
	/**
	 * Set to the touch icon URL the WebView reports for the page.
	 */
	private String onReceivedTouchIconUrl_icon;

	class LocalWebchomeClint extends WebChromeClient
	{
		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed)
		{
			onReceivedTouchIconUrl_icon = url;
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result)
		{
			// Shows page alerts as a non-cancelable native dialog. Its button calls
			// result.confirm, which releases the page's blocked alert call. Returning true tells
			// the WebView the alert was handled here.
			AlertDialog.Builder b = new AlertDialog.Builder(
					MplusBrowserView.this).setTitle(message)
					.setPositiveButton("确定", new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							result.confirm();
						}
					});
			b.setCancelable(false);
			b.create();
			b.show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Hides the loading animation once progress reaches 80, even if onPageFinished has not
			// fired yet.
			if (newProgress >= 80)
			{
				if (mWaitingImg != null)
				{
					mWaitingImg.setVisibility(View.GONE);
					mWaitingImg.stopGif();
					mWaitingImg = null;
				}
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback)
		{
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// The location prompt itself is delegated to MUtils.askLocation, which receives the
			// callback that answers the WebView.
			MUtils.askLocation(MplusBrowserView.this, origin, callback);
		}

		/**
		 * 全屏播放视频
		 */
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback)
		{
			// Only one full-screen view is kept. A second request is dismissed through its own
			// callback while the first stays shown.
			mWebview.setVisibility(View.GONE);
			// if a view already exists then immediately terminate the new one
			if (mCustomView != null)
			{
				callback.onCustomViewHidden();
				return;
			}
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView()
		{
			// Reverses onShowCustomView, tells the player the view was hidden, and brings the
			// WebView back.
			if (mCustomView == null)
				return;
			mCustomView.setVisibility(View.GONE);
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			mCustomViewCallback.onCustomViewHidden();
			mWebview.setVisibility(View.VISIBLE);
		}

		@Override
		public Bitmap getDefaultVideoPoster()
		{
			return super.getDefaultVideoPoster();
		}

		@Override
		public View getVideoLoadingProgressView()
		{
			return super.getVideoLoadingProgressView();
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			setTitle(title);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture)
		{
			mUploadMessage = uploadMsg;
			openFileChooser(uploadMsg, acceptType);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType)
		{
			mUploadMessage = uploadMsg;
			MplusBrowserView.this.startActivityForResult(createDefaultOpenableIntent(),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg)
		{
			mUploadMessage = uploadMsg;
			openFileChooser(uploadMsg, "");
		}
	}

	/**
	 * 广告页面JS调用本地接口
	 */
	class LocalWebOldSdkListener implements MplusWebOldSdkListener
	{

		/**
		 * Posting message 1 moves the loadSupportSensor call onto the main thread, where mHadler
		 * was created.
		 */
		@Override
		public void supports()
		{
			MLogUtil.addLog("browserView support");
			if (mHadler != null)
			{
				mHadler.sendEmptyMessage(1);
			}
		}

		@Override
		public void opensensor()
		{
			MLogUtil.addLog("browserView openSensor");
			// Calls the WebView directly, with no null check, unlike the handler-based callbacks.
			mWebview.openSensor();
		}

		@Override
		public void closesensor()
		{
			MLogUtil.addLog("browserView closeSensor");
			mWebview.closeSensor();
		}

		@Override
		public void openvideo(String url)
		{
			// The URL is URL-decoded and opened as video/mp4 in an external player. Decode or
			// start failures are only logged.
			if (url.length() > 0)
			{
				try
				{
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setDataAndType(Uri.parse(URLDecoder.decode(url, "utf-8")),
							"video/mp4");
					startActivity(it);
				}
				catch (Exception e)
				{
					MLogUtil.addErrorLog("播放video错误");
				}

			}
		}

		@Override
		public void addbookmark(String url)
		{
			addbaseBookmark(url);
		}

		@Override
		public void vibrate(String time)
		{
			MplusActionUtil.vibrate(MplusBrowserView.this, time);
		}

		@Override
		public void openbysystem(String url)
		{
			try
			{
				// The argument is a JSON object whose "url" field is opened with a plain
				// ACTION_VIEW intent.
				JSONObject jsonObject = new JSONObject(url);
				String target = jsonObject.getString("url");
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(target);
				intent.setData(content_url);
				startActivity(intent);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void addcalendar(String calendar)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(calendar);
				String summary = MUtils.getJsonValue(jsonObject, "summary");
				String description = MUtils.getJsonValue(jsonObject, "description");
				String location = MUtils.getJsonValue(jsonObject, "location");
				String start = MUtils.getJsonValue(jsonObject, "start");
				String end = MUtils.getJsonValue(jsonObject, "end");
				String allday = MUtils.getJsonValue(jsonObject, "allday");
				// Builds a recurrence rule string. Example: weekly with daysInWeek "1,3" and
				// interval "2" gives "FREQ=WEEKLY;BYDAY=MO,WE;INTERVAL=2;". Digits 1–7 are
				// replaced across the whole BYDAY segment. An unknown frequency or no recurrence
				// object leaves the rule empty.
				StringBuffer rule = new StringBuffer();
				JSONObject jsonObject2 = jsonObject.optJSONObject("recurrence");
				if (jsonObject2 != null)
				{
					String frequency = MUtils.getJsonValue(jsonObject2, "frequency");
					String daysInWeek = MUtils.getJsonValue(jsonObject2, "daysInWeek");
					String daysInMonth = MUtils.getJsonValue(jsonObject2,
							"daysInMonth");
					String monthsInYear = MUtils.getJsonValue(jsonObject2,
							"monthsInYear");
					String interval = MUtils.getJsonValue(jsonObject2, "interval");
					if (frequency.toLowerCase().equalsIgnoreCase("daily"))
					{
						rule.append("FREQ=DAILY;INTERVAL=" + interval + ";");
					}
					else if (frequency.toLowerCase().equalsIgnoreCase("weekly"))
					{
						rule.append("FREQ=WEEKLY;");
						String week = ("BYDAY=" + daysInWeek + ";").replace("1", "MO")
								.replace("2", "TU").replace("3", "WE")
								.replace("4", "TH").replace("5", "FR")
								.replace("6", "SA").replace("7", "SU");
						rule.append(week);
						rule.append("INTERVAL=" + interval + ";");
					}
					else if (frequency.toLowerCase().equalsIgnoreCase("monthly"))
					{
						rule.append("FREQ=MONTHLY;");
						rule.append("BYMONTHDAY=" + daysInMonth + ";");
						rule.append("INTERVAL=" + interval + ";");
					}
					else if (frequency.toLowerCase().equalsIgnoreCase("yearly"))
					{
						rule.append("FREQ=YEARLY;");
						rule.append("BYMONTH=" + monthsInYear + ";");
						rule.append("INTERVAL=" + interval + ";");
					}
				}
				MplusActionUtil.addcalendar(MplusBrowserView.this, summary, description,
						location, start, end, allday, rule.toString());
			}
			catch (Exception e)
			{
				MLogUtil.addErrorLog(e.getMessage());
			}
		}

		@Override
		public void addpicture(final String picture)
		{
			// The image download and save run on a separate named thread, so the bridge call
			// returns at once. A null response ends the thread silently.
			synchronized (this)
			{
				Thread thread = new Thread()
				{
					public void run()
					{
						try
						{
							JSONObject jsonObject = new JSONObject(picture);
							String target = MUtils.getJsonValue(jsonObject, "url");
							byte[] data = MplusHttpUtil.requestGet(target);
							if (data == null)
								return;
							Bitmap bitmap = MUtils.convertByteArrayTobitmap(data);
							String file = "picture-" + System.currentTimeMillis()
									+ ".jpg";
							MplusActionUtil.savePicture(MplusBrowserView.this,
									bitmap, file);
						}
						catch (Exception ex)
						{
							MLogUtil.addErrorLog("Exception addPicture event: "
									+ ex.getMessage());
						}
					};
				};
				thread.setName("[JavascriptInterface] storePicture");
				thread.start();
			}
		}

		@Override
		public void loadsdkinfo(String url)
		{
			MLogUtil.addLog("browserView loadsdkinfo");
			if (mWebview != null)
			{
				// The ad data is handed to the WebView before message 2 is posted, so loadSdkInfo
				// on the main thread can read it.
				mWebview.setmAdPod(mData);
			}
			if (mHadler != null) mHadler.sendEmptyMessage(2);
		}

		@Override
		public void startblow()
		{
			MLogUtil.addLog("browserView startblow");
			// The recorder is created on first use and reused until endblow stops it and drops it.
			// onDestroy also stops it.
			if (recordThread == null)
			{
				recordThread = MplusActionUtil.getRecordUtil(
						MplusBrowserView.this, mWebview);
			}
			if (recordThread != null)
			{
				recordThread.startBlow();
			}
		}

		@Override
		public void endblow()
		{
			MLogUtil.addLog("browserView endblow");
			if (recordThread != null)
			{
				recordThread.stopBlow();
				recordThread = null;
			}
		}

		@Override
		public void adClick(String json)
		{
		}

		@Override
		public void actevt(EtType etType)
		{
		}

		@Override
		public void openweb(String json)
		{

		}

		@Override
		public void closeweb(String json)
		{

		}
	}
}
