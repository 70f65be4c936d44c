/*
 * Shows the activity page in a WebView that fills a swipe-to-refresh container, loading a URL read
 * from SharedData with a channelID query appended. onCreate builds the URL and the WebView,
 * prepareTopbar records the first page's origin and starts the load, and the client callbacks keep
 * the spinner and loading dialog in step through the shared loading flag and stopRefresh. Links
 * starting with http load in place with the app's request headers. Other schemes are treated as
 * commands and are honoured only while the current page has the recorded origin; there an
 * actdetail command opens WebPageActivity.
 */
package com.lanvezo.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.NetworkUtil;
import com.lanvezo.app.pluginhome.util.SharedData;
import bestv.commonlibs.util.ToastUtil;
import com.ixnodor.agent.app.mobile.delegate.CWWebView;
import com.ixnodor.agent.app.mobile.delegate.CWWebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

/**
 * 活动界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class HuodongActivity extends BaseActivity {

	Context context;
	/**
	 * Created in onCreate; onPause, onResume and onKeyDown use it without a null check, so they
	 * rely on onCreate having run first.
	 */
	WebView webView = null;
	String activityUrl;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * True from onPageStarted until stopRefresh; Back calls stopRefresh only while it is set.
	 */
	private boolean loading = false;
	// Scheme and host of the first page this screen loads: only pages there may send commands
	private String mPageOrigin;

	/**
	 * Toast text used both when no URL could be built and when a load fails while the network is
	 * up.
	 */
	private final String emptyText = "暂时没有活动";

	/**
	 * Clears all three loading signals together: the flag, the swipe spinner and the shared
	 * dialog. It runs on page finish, on progress above 90, on errors, on Back while loading and
	 * on pause, so repeated calls are expected.
	 */
	private void stopRefresh() {
		loading = false;
		swipeRefreshLayout.setRefreshing(false);
		LoadingDialogUtil.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		context = this;

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

		AppNavigator.init(context);

		// Built with the application object as its Context rather than this activity.
		this.webView = new CWWebView(BesApplication.getInstance());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		swipeRefreshLayout.addView(webView, params);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);

		webView.getSettings().setUseWideViewPort(false);

		webView.getSettings().setDomStorageEnabled(false);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocus();
		// Returning false leaves long presses to the WebView's default handling.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.reload();
			}
		});
		swipeRefreshLayout.setColorSchemeResources(R.color.sred, R.color.sred, R.color.sred,
				R.color.sred);

		try {
			activityUrl = SharedData.getInstance().get("ACTIVITY_URL");
			activityUrl = activityUrl.concat("?channelID=").concat("YOUR_CHANNEL_ID");

		} catch (Exception e) {
			activityUrl = "";
			ToastUtil.show(context, emptyText);
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back first clears any loading indicator, then steps back through web history. It reports
		// unhandled only when there is no history. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loading)
				stopRefresh();
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				handled = false;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onPause() {
		stopRefresh();
		webView.stopLoading();
		webView.onPause();
		// JavaScript stays off while paused and is switched back on in onResume.
		webView.getSettings().setJavaScriptEnabled(false);
		super.onPause();
		MobclickAgent.onPageEnd("HuodongActivity");
		MobclickAgent.onPause(context);

	}

	@Override
	public void onResume() {
		webView.onResume();
		webView.getSettings().setJavaScriptEnabled(true);

		super.onResume();
		MobclickAgent.onPageStart("HuodongActivity");
		MobclickAgent.onResume(context);

	}

	@Override
	protected void prepareTopbar() {
		setTopbarLogoWithItem(R.string.huodong);
		setTopbarRightLayout(true, false, false, false);
		if (mPageOrigin == null) {
			Uri page = Uri.parse(activityUrl);
			mPageOrigin = page.getScheme() + "://" + page.getAuthority();
		}
		webView.loadUrl(activityUrl, MainApplication.getRequestHeaders());
	}

	final class ProgressChromeClient extends WebChromeClient {
		@Override
		public final void onProgressChanged(WebView webView, int progress) {

			// Treats the page as loaded once progress passes 90, so the spinner can clear before
			// onPageFinished.
			if (progress > 90) {
				stopRefresh();
			}
		}
	}

	class MyWebViewClient extends CWWebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

			stopRefresh();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// The spinner is set only if a pull gesture has not already shown it; the dialog is
			// shown on every page start.
			loading = true;

			if (!swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(true);
			}

			LoadingDialogUtil.show(context);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug("HuodongActivity", "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);
			boolean b = true;
			// 当是http的时候，正常的链接跳转
			if (url.startsWith("http")) {
				view.loadUrl(url, MainApplication.getRequestHeaders());
				b = true;
			}
			// 自定义的协议url
			else {
				// Commands count only while the page now showing has the same scheme and authority
				// as mPageOrigin; otherwise the URL is dropped and true still stops navigation.
				// String.valueOf turns a null current URL into text instead of failing.
				Uri page = Uri.parse(String.valueOf(view.getUrl()));
				if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
					return b;
				}
				try {
					String strUrl = URLDecoder.decode(url, "UTF-8");
					String[] params = strUrl.split("::");

					if(params==null || params.length<=0) return b;
					
					if (params[0].equals("actdetail")) {

						// Exactly three parts are required; other counts, and any first part other
						// than actdetail, do nothing.
						if (params.length != 3) {
							return b;
						}

						String Title = params[1];
						String Url = params[2];
						if (Url == null) {
							return b;
						}

						// Chooses & or ? so channelID joins any existing query.
						if (Url.contains("?")) {
							Url = Url.concat("&channelID=").concat("YOUR_CHANNEL_ID");
						} else {
							Url = Url.concat("?channelID=").concat("YOUR_CHANNEL_ID");
						}

						Intent intent = new Intent(HuodongActivity.this,WebPageActivity.class);
						intent.putExtra("EXTRA_TITLE", Title);
						intent.putExtra("EXTRA_URL", Url);
						intent.putExtra("EXTRA_NEED_CACHE", false);
						startActivity(intent);
					} else {
						b = true;
					}
				} catch (Exception e) {
					// A decoding or launch failure only shows a toast, and the URL is still
					// reported as handled.
					ToastUtil.show(context, "网页参数异常");
					Logger.debug("HuodongActivity", e.getMessage());
				}

			}

			return b;

		}

		@Override
		public void onReceivedError(WebView view, int errorcode, String description, String failurl) {
			stopRefresh();
			// Chooses the toast by connectivity: the init error string when offline, otherwise the
			// no-activity text.
			if (!NetworkUtil.isNetworkAvailable(context))
				ToastUtil.show(context, getResources().getString(R.string.initerror));
			else
				ToastUtil.show(context, emptyText);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error cancels that load.
			handler.cancel();
		}

	}

}
