/*
 * Shows a web page in a WebView, choosing its address from the launching intent (url extra, push
 * address or category address) and copying the stored session cookie in before the first load.
 * Links that do not start with "http" are decoded and split on "::" into an action and its
 * arguments, which start playback, a detail screen or the VR player instead of navigating.
 * Playback addresses and the category list use the inherited async mechanism: getContent passes a
 * key, taskWorking performs the request for that key, and taskComplete handles the response under
 * the same key. Full-screen HTML video is moved into a separate frame in landscape, and the back
 * key walks web history before closing the screen.
 */
package com.lanvezo.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NaviAdapter;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.ui.ActivityHelper;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.request.CategoryTask;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.panorama.VrPlayerActivity;
import com.lanvezo.app.panorama.helper.OrientationHelper;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.NetworkUtils;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.util.TaskListener;
import com.ixnodor.agent.app.mobile.delegate.CWWebViewClient;
import com.ixnodor.agent.app.mobile.delegate.CalledByWebview17;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLDecoder;
import android.view.MotionEvent;
import com.lanvezo.app.bean.Category;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends VodActivity implements TaskListener {

	/**
	 * Also the analytics page name until onCreate replaces it.
	 */
	private final String TAG = "WebViewActivity";
	/**
	 * _url keeps the address loaded in onCreate; _push_url is non-empty only for push launches,
	 * which changes both the page name and the back behaviour.
	 */
	private String _url, _push_url;
	/**
	 * A string resource id for the title; 0 means the page is addressed by the "url" extra
	 * instead.
	 */
	private int _title;
	private Drawable leftDrawable;
	WebView _webView;
	Context mContext;
	NaviAdapter popNaviAdaper;

	/**
	 * Reported to analytics as the page name in onResume and onPause.
	 */
	private String mPageName = TAG;

	// 横竖屏标记 true 竖屏; false 横屏
	private boolean islandport;
	/**
	 * Created in taskWorking for a category request and read back in taskComplete, so those two
	 * calls must run in that order for the same request.
	 */
	private TaskResult taskResult;
	/**
	 * Non-null exactly while a full-screen video view is shown; onShowCustomView uses it to refuse
	 * a second one.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/* 影片容器 */
	private FrameLayout _videoView;
	private RelativeLayout rootWebView;

	/**
	 * Checks run in order and the first match wins: the "naviname" extra, then any non-empty push
	 * address, then an empty url, then substrings of the url, e.g. an address containing
	 * "login.jsp" gives the login label, and anything unmatched gives "UnknowPage".
	 */
	private String getPageName(String url) {
		Logger.debug(TAG, "getPageName umen page url:" + url);
		
		if (getIntent().getStringExtra("naviname") != null) {
			return getIntent().getStringExtra("naviname");
		} else if (_push_url != null && _push_url.length() > 0 || (url!=null && url.equals(_push_url))) {
			return "推送页";
		} else if (StringUtil.isEmpty(url)) {
			return "UnknowPage";
		} else if(url.contains("register.jsp")) {
			return "注册";
		} else if(url.contains("login.jsp")) {
			return "登录";
		} else if	(url.contains("ocj") || url.contains("oshishang")) {
			return "东方购物";
		} else if	(url.contains("ajmide")) {
			return "阿基米德";
		} else if	(url.contains("yicai")) {
			return "第一财经";
		} else if	(url.contains("kankanews")) {
			return "看看新闻";
		} else {
			return "UnknowPage";
		}
	}

	/**
	 * Always returns true so the back key is consumed. With web history it only goes back a page.
	 * Otherwise a normal launch, or a push launch after two or more visits, just closes (opening
	 * ContactActivity first when the "flag" extra is 1); an early push launch finishes every
	 * tracked activity and restarts MainActivity.
	 */
	private boolean onBack() {
		if (_webView.canGoBack()) {
			_webView.goBack();
		} else {
			int i = MainApplication.getVisitCount();
			if (StringUtil.isEmpty(_push_url) || i >= 2) {
				if (getIntent().getIntExtra("flag", 0) == 1) {
					startActivity(new Intent(this, ContactActivity.class));
				}
			} else {
				// Opened from a push: close the open activities and return to the main screen
				MainApplication m = MainApplication.getInstance();
				// Finishes the tracked activities from newest to oldest.
				for (int k = MainApplication.activities.size() - 1; k >= 0; k--) {
					MainApplication.activities.get(k).finish();
				}
				Intent i1 = new Intent(m, MainActivity.class);
				// NEW_TASK is needed because the intent is started from the application context,
				// not from an activity.
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				m.startActivity(i1);
			}
			onFinish();
		}
		return true;
	}

	/**
	 * Dismisses the shared loading dialog first so it is not left on screen after this activity
	 * closes.
	 */
	final void onFinish() {
		LoadingDialogUtil.dismiss();
		finish();
	}

	private View.OnClickListener onBackListener = new BackClickListener3(this);
	/**
	 * Only logs the WebView's current address after each page finishes.
	 */
	private void parseCurrentUrl() {
		if(_webView != null) {
			String currentUrl = _webView.getUrl();
			Logger.debug(TAG, "parseCurrentUrl currentUrl is:" + (currentUrl == null?"null":currentUrl));
		}
	}
	

    View.OnClickListener onCategoryListener = new CategoryClickListener(this);

    /**
     * Shows the popup under the category button with an empty adapter, then requests the category
     * list; CategoryLoadCallback2 fills popNaviAdaper later through taskComplete. A new adapter is
     * made each time, so only the latest popup gets the data.
     */
    final void showPopupWindow(View navi_btn) {
		View popView = LayoutInflater.from(mContext).inflate(R.layout.navi_popwindow, null);
		PopupWindow popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popWindow.setTouchable(true);
		popWindow.setTouchInterceptor(new PopupTouchListener(this));
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
		popWindow.showAsDropDown(navi_btn);

		ListView listView = (ListView)popView.findViewById(R.id.listview1);
		popNaviAdaper = new NaviAdapter(this);
		popNaviAdaper.setListener(new NaviItemListener(this, popWindow));
		listView.setAdapter(popNaviAdaper);
		
		// This dialog is dismissed at the start of taskComplete.
		LoadingDialogUtil.show(mContext);
		getContent("https://videoapi.example/video/category_list");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 2 and 1 are the landscape and portrait constants of Configuration; any other value
		// leaves the flag unchanged.
		if (newConfig.orientation == 2) {
			islandport = false;
		}else if(newConfig.orientation == 1){
			islandport = true;
		}
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_webview);
        
		// FLAG_NEEDS_MENU_KEY is looked up reflectively
		try {
			// Looked up by reflection because the field is not public in the SDK; if lookup fails,
			// the exception is logged and the window is left unchanged.
			int flag = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null);
			getWindow().addFlags(flag);
		} catch (Exception e) {
			Logger.debug(TAG, "Could not access FLAG_NEEDS_MENU_KEY in addLegacyOverflowButton() and exception:" + e);
		}
		
		// Registers this activity so that getContent requests are served by its taskWorking and
		// taskComplete.
		setAsyncListener(this);
		mContext = this;
		leftDrawable = getResources().getDrawable(R.drawable.topbar_back);
		_title = getIntent().getIntExtra("title", 0);
		_push_url = getIntent().getStringExtra("PUSH_URL");
		
		String btn_drawable = "";
		// The left button shows the "name" extra (or the back string) when there is no title or
		// this is a push launch, otherwise the title resource.
		if (_title == 0 || (_push_url!=null && _push_url.length()>0)) {
			btn_drawable = getIntent().getStringExtra("name");
			if (btn_drawable == null) {
				btn_drawable = getResources().getString(R.string.back);
			}
			setTopbarLeftbtn(leftDrawable, btn_drawable, onBackListener);
		} else {
			setTopbarLeftbtn(R.drawable.topbar_back, _title, onBackListener);
		}
		
		// The url priority rises from the "url" extra (read only when there is no title), to the
		// push address, to "naviurl"; e.g. title 0, url A, push B, naviurl C loads C.
		String url = "";
		if (_title == 0) {
			url = getIntent().getStringExtra("url");
		}
		if (_push_url !=null && _push_url.length()>0) {
			url = _push_url;
		}
		
		String naviUrl = getIntent().getStringExtra("naviurl");
		String naviName = getIntent().getStringExtra("naviname");
		if (!StringUtil.isEmpty(naviUrl)) {
			url = naviUrl;
			// In category mode the back button has no text and the topbar title opens the category
			// popup.
			setTopbarLeftbtn(R.drawable.topbar_back, 0, onBackListener);
			setTopbarCategory(naviName, onCategoryListener);
		}
		
		rootWebView = (RelativeLayout) findViewById(R.id.root_webview);
		_videoView = (FrameLayout) findViewById(R.id.video_view);
		AppNavigator.init(mContext);
		
		_webView = (WebView)findViewById(R.id.web_view);
		// Exposed to page JavaScript under the name "jsinterface".
		_webView.addJavascriptInterface(new CalledByWebview17("com/lanvezo/app/activity/WebViewActivity"), "jsinterface");
		_webView.getSettings().setDatabasePath(AppNavigator.getCacheDir().toString());
		_webView.getSettings().setAppCachePath(AppNavigator.getCacheDir().toString());
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		_webView.getSettings().setSupportMultipleWindows(false);
		_webView.getSettings().setLoadWithOverviewMode(true);
		_webView.getSettings().setDomStorageEnabled(true);
		_webView.getSettings().setAppCacheEnabled(true);
		_webView.getSettings().setSupportZoom(false);
		_webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		_webView.requestFocus();
		_webView.setWebViewClient(new MyWebViewClient()); // 设置WebViewClient
		_webView.setWebChromeClient(new VideoChromeClient());
		_webView.setDownloadListener(new DownloadHandler());
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are dropped, then the stored cookie is set for the address about to
		// load, and sync flushes it before loadUrl runs.
		cookieManager.removeSessionCookie();
		Logger.debug(TAG, "SharedData get cookies is:" + SharedData.getInstance().getCookie());
		cookieManager.setCookie(url, SharedData.getInstance().getCookie());
		CookieSyncManager.getInstance().sync();
		_url = url;
		
		// Without a title the analytics name comes from the url through getPageName, otherwise
		// from the title resource.
		if (_title == 0) {
			mPageName = getPageName(url);
		} else {
			mPageName = getResources().getString(_title);
		}
		Logger.debug(TAG, "mPageName" + mPageName);
		
		LoadingDialogUtil.show(mContext);
		// The same extra headers are sent again for each http link in shouldOverrideUrlLoading and
		// for each category page.
		_webView.loadUrl(url, MainApplication.getExtraHeaders());
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_items, menu);
		return true;
	}
	
	/**
	 * Views are removed before destroy so the WebView and its container are detached when the
	 * activity goes away.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (rootWebView != null) {
			rootWebView.removeAllViews();
			rootWebView = null;
		}
		if (_webView != null) {
			_webView.removeAllViews();
			_webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; onBack always consumes it.
		return keyCode == KeyEvent.KEYCODE_BACK ? onBack() : super.onKeyDown(keyCode, event);
	}

	/**
	 * Pauses the WebView and ends the analytics page started in onResume, keeping the two calls
	 * paired.
	 */
	public void onPause() {
		super.onPause();
		_webView.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	public void onResume() {
		super.onResume();
		_webView.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void taskComplete(String data, String[] extra) {
		LoadingDialogUtil.dismiss();
		if (extra[0].equals("/url.php")) {
			if (NetworkUtils.isValidResponse(data)) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JsonNode rootNode = mapper.readTree(data);
					JsonNode resultSet = rootNode.findValue("resultSet");
					if(resultSet!= null && resultSet.size() > 0) {
						JsonNode playUrlNode = resultSet.get(0).findValue("playUrl");
						if (playUrlNode != null) {
							playVedio(playUrlNode.asText(), extra[2]);
						}
					}
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (extra[0].equals("https://videoapi.example/video/category_list")) {
			// handleResult reads the taskResult that taskWorking filled for this request.
			CategoryLoader.handleResult(mContext, data, taskResult, new CategoryLoadCallback2(this));
		}
	}

	@Override
	public String taskWorking(String[] extra) {
		String data = null;
		if (extra[0].equals("/url.php")) {
			StringBuilder sb = new StringBuilder();
			sb.append("https://playurl.example/ProgramDetail/PlayURLforApp");

			sb.append("?").append("view=json");
			sb.append("&").append("categoryItemId=").append(extra[1]);
			sb.append("&").append("episodeNumber=").append(extra[4]);
			sb.append("&").append("playTime=").append("");

			String token = UserSession.getToken();
			sb.append("&").append("token=").append(token);

			data = NetworkUtils.httpGet(sb.toString());
		} else if (extra[0].equals("https://videoapi.example/video/category_list")) {
			CategoryTask task = new CategoryTask(mContext);
			taskResult = new TaskResult();
		    data = CategoryLoader.request(mContext, task, taskResult);
		}
		return data;
	}

	/**
	 * Hands each download address to another app through ACTION_VIEW instead of downloading inside
	 * the WebView.
	 */
	private final class DownloadHandler implements DownloadListener {
		@Override
		public final void onDownloadStart(String url, String useragent, String contentDisposition, String mimetype,
											long contentLength) {
			Logger.info(TAG, "onDownloadStart url=" + url);
			Logger.info(TAG, "onDownloadStart userAgent=" + useragent);
			Logger.info(TAG, "onDownloadStart contentDisposition=" + contentDisposition);
			Logger.info(TAG, "onDownloadStart mimetype=" + mimetype);
			Logger.info(TAG, "onDownloadStart contentLength=" + contentLength);
			Uri uri = Uri.parse(url);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
	}
	
	final class VideoChromeClient extends WebChromeClient {
		private View progressVideoView;
		private Bitmap defaultVideoPoster;

		/**
		 * Reverses onShowCustomView step by step (topbar, portrait, removing the view, notifying
		 * the callback, showing the WebView), and does nothing when no custom view is shown.
		 */
		public final void onHideCustomView() {
			if (xCustomView != null) {
				showTopbar(true);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				_videoView.removeView(xCustomView);
				xCustomView = null;
				_videoView.setVisibility(View.GONE);
				xCustomViewCallback.onCustomViewHidden();
				_webView.setVisibility(View.VISIBLE);
			}

		}

		
		public final void onProgressChanged(WebView paramWebView, int paramInt) {
			Logger.debug(TAG, "onProgressChanged load progress is:" + paramInt);
			// Dismisses the loading dialog at 90 percent instead of waiting for onPageFinished.
			if (paramInt >= 90) {
				LoadingDialogUtil.dismiss();
			}
		}

		/**
		 * The topbar, orientation and WebView visibility change before the check, so a second
		 * request while one is showing is reported hidden at once while the first stays.
		 */
		public final void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
			showTopbar(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			_webView.setVisibility(View.GONE);
			if (xCustomView != null) {
				paramCustomViewCallback.onCustomViewHidden();
				return;
			} else {
				_videoView.addView(paramView);
				xCustomView = paramView;
				xCustomViewCallback = paramCustomViewCallback;
				_videoView.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	class MyWebViewClient extends CWWebViewClient {
		@Override
		public void onLoadResource(WebView paramWebView, String paramString) {
			LorvatecMonitorAgent.getInstance().onLoadResource(paramWebView, paramString);
		}

		/**
		 * Every "index." becomes "live." and the parameters are appended with "&", e.g. url1
		 * ".../index.m3u8?a=1" and url5 "k" give ".../live.m3u8?a=1&_cp=1&_fk=k".
		 */
		private void playLive(String url1, String url2, String url3, String url4, String url5) {
			String url = url1.replace("index.", "live.");
			url = url + "&_cp=1&_fk=" + url5;
			playVedio(url, url2);
		}

		/**
		 * Appends the start and end times, then "_cp=1" and "_fk" taken from url4, to url1 before
		 * playing it with url2.
		 */
		private void replay(String url1, String url2, String url3, String url4, String start, String end, String up1) {
			String url = url1;
			url = url + "&starttime=" + start + "&endtime=" + end;
			url = url + "&_cp=1&_fk=" + url4;
			playVedio(url, url2);
		}

		/**
		 * Passes the four arguments as extra[1] to extra[4] under the "/url.php" key; taskComplete
		 * dismisses the dialog when the response arrives.
		 */
		private void playVideo(String url1, String url2, String url3, String url4) {
			Logger.debug(TAG, "MyWebViewClient playVideo params " + url1 + ", " + url2 + ", " + url3 + ", " + url4);
			LoadingDialogUtil.show(mContext, false);
			getContent("/url.php", url1, url2, url3, url4);
		}

		/**
		 * The time argument travels as the "attr" extra.
		 */
		final void startFilmDetailActivity(String vid, String name, String image, String time) {
			Intent intent = new Intent(WebViewActivity.this, FilmDetailActivity.class);
			intent.putExtra("vid", vid);
			intent.putExtra("name", name);
			intent.putExtra("image", image);
			intent.putExtra("attr", time);
			startActivity(intent);
		}
		
		public void onPageFinished(WebView view, String paramString) {
			super.onPageFinished(view, paramString);
			LoadingDialogUtil.dismiss();
			WebViewActivity.this.parseCurrentUrl();
		}

		/**
		 * Shows the loading dialog for each new page; onPageFinished, onReceivedError or progress
		 * of 90 percent dismisses it.
		 */
		public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
			LoadingDialogUtil.show(WebViewActivity.this.mContext);
		}

		public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
			LoadingDialogUtil.dismiss();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
			Logger.debug(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + paramString);
			
			if(paramString.startsWith("http")) {
				paramWebView.loadUrl(paramString, MainApplication.getExtraHeaders());
			} else {
				try {
					String content;
					content = URLDecoder.decode(paramString, "UTF-8");
					String[] param = null;
					Logger.debug(TAG, "MyWebViewClient shouldOverrideUrlLoading load utf8 url:" + content);
				
					// Custom links have the form action::arg1::arg2...
					param = content.split("::");

					if(param == null) {
						return true;
					}
				
					// split always returns at least one element, so the action is the text before
					// the first "::".
					String action = param[0];
				
					if (action.equalsIgnoreCase("playvideo")) {
						playVideo(param[1], param[2], param[3], param[4]);
					} else if (action.equalsIgnoreCase("playlive")) {
						playLive(param[1], param[2], param[3], param[4], param[5]);
					} else if (action.equalsIgnoreCase("replay")) {
						replay(param[1], param[2], param[3], param[4], param[5], param[6], param[7]);
					} else if (action.equalsIgnoreCase("videodetail")) {
						//跳转到影片详情
						ActivityHelper.showVideoDetail(WebViewActivity.this, new VideoDetailCallback(this, param));
					} else if (action.equalsIgnoreCase("vrdetail")) {
						//跳转到VR详情
						Intent intent = new Intent(WebViewActivity.this, VrPlayerActivity.class);
						intent.putExtra("vid", param[1]);
						intent.putExtra("flag", 2);
						// The prepared intent is handed to OrientationHelper together with the
						// context.
						OrientationHelper.applyOrientation(intent, mContext);
					}
				} catch (Exception ex) {
					Logger.debug(TAG, "MyWebViewClient load url catch exception:" + ex.getMessage());
				} finally {
					LoadingDialogUtil.dismiss();
				}
			}
			return true;
		}
	}

	/**
	 * Left empty; the topbar is set up in onCreate through setTopbarLeftbtn and setTopbarCategory.
	 */
	@Override
	protected void prepareTopbar() {
	}

	/**
	 * The topbar back button behaves like the back key by calling the same onBack.
	 */
	static final class BackClickListener3 implements View.OnClickListener {
		private final WebViewActivity activity;

		BackClickListener3(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.onBack();
		}
	}

	/** The category title opens the category list under it. */
	static final class CategoryClickListener implements View.OnClickListener {
		private final WebViewActivity activity;

		CategoryClickListener(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.showPopupWindow(v);
		}
	}

	/** A touch outside the category list closes it (the window handles that itself). */
	static final class PopupTouchListener implements View.OnTouchListener {
		private final WebViewActivity activity;

		PopupTouchListener(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the popup's own handling.
			return false;
		}
	}

	/** A category chosen in the list opens its page here. */
	static final class NaviItemListener implements NaviAdapter.NaviAdapterListener {
		private final WebViewActivity activity;
		private final PopupWindow popupWindow;

		NaviItemListener(WebViewActivity activity, PopupWindow popupWindow) {
			this.activity = activity;
			this.popupWindow = popupWindow;
		}

		@Override
		public void cellClick(int position) {
			Category navi = activity.popNaviAdaper.getCategory(position);
			popupWindow.dismiss();
			if (navi == null) {
				return;
			}
			int cid = 0;
			try {
				cid = Integer.parseInt(navi.getCid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cid == 0) {
				return;
			}
			String url = cid < 0 ? navi.getUrl()
					: "https://api.videoapp.example/video/category_go?cid=" + navi.getCid() + "&token=" + UserSession.getToken();
			activity.setTopbarCategory(navi.getName(), activity.onCategoryListener);
			activity._webView.loadUrl(url, MainApplication.getExtraHeaders());
		}
	}

	/** The category list of the popup. */
	static final class CategoryLoadCallback2 implements CategoryLoader.ResultListener {
		private final WebViewActivity activity;

		CategoryLoadCallback2(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonNode root) {
			// The top-level "data" field is used first, otherwise the first "list" field found
			// anywhere; a missing or non-array list gives the adapter an empty list, and missing
			// fields become "".
			JsonNode list = root.has("data") ? root.get("data") : root.findValue("list");
			List<Category> categories = new ArrayList<Category>();
			if (list != null && list.isArray()) {
				for (JsonNode n : list) {
					Category c = new Category();
					c.setCid(n.path("cid").asText(""));
					c.setName(n.path("name").asText(""));
					c.setUrl(n.path("url").asText(""));
					categories.add(c);
				}
			}
			// The adapter exists only after showPopupWindow has run.
			if (activity.popNaviAdaper != null) {
				activity.popNaviAdaper.setData(categories);
			}
		}

		@Override
		public void onFailure(int errorCode, String message) {
			// The failure message is shown to the user as a toast.
			bestv.commonlibs.util.ToastUtil.show(activity, message);
		}
	}

	/** A "videodetail::vid::name::image::attr" link opens the detail screen. */
	static final class VideoDetailCallback implements com.lanvezo.app.ui.ActivityHelper.ReadyListener {
		private final MyWebViewClient client;
		private final String[] param;

		VideoDetailCallback(MyWebViewClient client, String[] param) {
			this.client = client;
			this.param = param;
		}

		@Override
		public void onReady() {
			// Missing parts are passed as null instead of throwing, e.g. "videodetail::42" gives
			// vid "42" and null name, image and attr.
			client.startFilmDetailActivity(param.length > 1 ? param[1] : null, param.length > 2 ? param[2] : null,
					param.length > 3 ? param[3] : null, param.length > 4 ? param[4] : null);
		}
	}
}
