/*
 * Shows a single fixed web page in a WebView that fills the activity. onCreate builds the WebView,
 * initWebView sets its settings and both clients, and initData then loads the page, so the clients
 * are in place before the first load. The chrome client supplies a gray fallback video poster. The
 * view client refuses pages with certificate errors and, once a page from the same host as the
 * fixed page finishes, sets the root font size from the screen width.
 */
package com.lanvezo.app.pluginhome.operation.discover;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bestv.commonlibs.util.DensityUtil;

import com.lanvezo.app.R;

public class WebViewActivity
	extends Activity
{
	/**
	 * Created in onCreate and also read by both inner client classes.
	 */
	private WebView mWebView;

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		setContentView(mWebView);
		initWebView();
		initData();
	}

	private void initData() {
		mWebView.loadUrl(
			"https://m.ocj.com.cn/event/g/12570"
		);
	}

	private void initWebView() {
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.getSettings().setJavaScriptEnabled(true); // 启用js
		// Starts at 25 percent scale; together with overview mode below, the page opens zoomed out
		// to fit.
		mWebView.setInitialScale(25);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportMultipleWindows(false); // 不支持多窗口
		mWebView.getSettings().setLoadWithOverviewMode(true); // 加载全图
		mWebView.getSettings().setSupportZoom(true);//支持变焦
		mWebView.getSettings().setBuiltInZoomControls(true);//显示放大缩小的按钮
		mWebView.getSettings().setTextZoom(100);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 允许https页面加载http混合内容
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			// Remote debugging of the page is on only when the app is built debuggable.
			WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		/*****************************/
		mWebView.getSettings().setDomStorageEnabled(true); // 开启Dom功能启动存储缓存机制
		mWebView.getSettings().setAllowFileAccess(true); // 打开文件访问
		mWebView.getSettings().setAppCacheEnabled(true); // 允许使用应用缓存
		// Serves a cached copy even when it has expired and goes to the network only when no copy
		// exists.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列布局可以使宽内容变小
		mWebView.requestFocus(); // 接受焦点
	}

	// 默认视频封面为空时，按应用图标尺寸生成灰底封面
	class MyWebChromeClient
		extends WebChromeClient
	{
		@Override
		public Bitmap getDefaultVideoPoster() {
			// The superclass value is used whenever it is not null.
			Bitmap result = super.getDefaultVideoPoster();
			if (result == null) {
				Bitmap posterBitmap = BitmapFactory.decodeResource(mWebView.getContext().getResources(), R.mipmap.ic_launcher);
				// Same size and config as the launcher icon, filled gray, with the icon drawn at
				// the top-left, so gray shows only where the icon is transparent.
				result = Bitmap.createBitmap(posterBitmap.getWidth(), posterBitmap.getHeight(), posterBitmap.getConfig());
				result.eraseColor(Color.GRAY);
				Canvas canvas = new Canvas(result);
				canvas.drawBitmap(posterBitmap, 0, 0, null);
			}
			return result;
		}
	}

	class MyWebViewClient
		extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			if (url.startsWith("http")) {
				return false;
			}
			return false;
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
			// Cancelling stops the load of a page whose certificate check fails.
			handler.cancel(); // 证书无效时不继续加载
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			// Applies only to pages whose URL contains the host of the page loaded in initData.
			if (url.contains("m.ocj.com.cn")) {
				int fontSize = DensityUtil.getScreenWith();
				// Scales a 28 size on a 750 wide design to the screen: a width of 1080 gives
				// 1080/750*28 = 40.32, truncated to 40; if getScale returns 3.0, the next line
				// gives 13.
				fontSize = (int) (fontSize / 750.0 * 28);
				fontSize = (int) (fontSize / DensityUtil.getScale());
				Log.e("fontSize", "" + fontSize);
				String js = "javascript:" +
						"(function() {" +
						"document.getElementsByTagName('html')[0].setAttribute('style', 'font-size:'" +
						".concat(" + fontSize + ", 'px'));" +
						"})()";
				// evaluateJavascript exists from API 19; older versions run the same script by
				// loading it as a javascript: URL.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					view.evaluateJavascript(js, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(final String value) {
						}
					});
				}
				else {
					view.loadUrl(js);
				}
			}

		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		}

	}
}
