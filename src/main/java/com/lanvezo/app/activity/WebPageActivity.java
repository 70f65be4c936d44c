/*
 * Shows one web page, given by intent extras for the URL, title and cache choice, in a WebView
 * that fills a pull-to-refresh container. The origin of that first URL is stored. MyWebViewClient
 * lets http and https links load and reads any other scheme as an app command, accepted only while
 * the shown page is on that origin; "votedetail" opens FilmDetailActivity. Page start raises a
 * spinner and a loading dialog, and page finish or error clears them. A
 * "PushWebPageBroadcastAction" broadcast closes the screen, and onDestroy unregisters the receiver
 * and destroys the WebView.
 */
package com.lanvezo.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.ActivityHelper;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.ixnodor.agent.app.mobile.delegate.CWWebView;
import com.ixnodor.agent.app.mobile.delegate.CWWebViewClient;
import com.lorvatec.monitor.LorvatecMonitorAgent;

import java.net.URLDecoder;
import com.lanvezo.player.BackClickListener;

@SuppressLint("SetJavaScriptEnabled")
public class WebPageActivity extends BaseActivity {
	/**
	 * Package-visible so WebRefreshListener can reload it; it stays null until onCreate builds it.
	 */
	WebView webView = null;
	private Context context = null;
	private SwipeRefreshLayout swipeRefreshLayout;
	private String title;
	private String url;
	private boolean needCache = true;
	/**
	 * Non-null only while registered; unregisterPushReceiver clears it, so a second call, as from
	 * onReceive and then onDestroy, does nothing instead of unregistering twice.
	 */
	private FinishReceiver finishReceiver;
	// Scheme and host of the first page this screen loads: only pages there may send commands
	private String mPageOrigin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);
		context = this;
		title = getIntent().getStringExtra("EXTRA_TITLE");
		url = getIntent().getStringExtra("EXTRA_URL");
		// when false, the page is loaded without DOM storage and app cache
		needCache = getIntent().getBooleanExtra("EXTRA_NEED_CACHE", true);
		unregisterPushReceiver();
		finishReceiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("PushWebPageBroadcastAction");
		// Any broadcast with this action that reaches the receiver finishes the screen.
		this.registerReceiver(finishReceiver, filter);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		AppNavigator.init(context);

		webView = new CWWebView(BesApplication.getInstance());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		swipeRefreshLayout.addView(webView, layoutParams);
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		// With caching, a stored copy is used whenever one exists, even if stale, and the network
		// only when none does; without it, every load goes to the network and DOM storage is off.
		if (needCache) {
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setAppCachePath(AppNavigator.getWebCacheDir().toString());
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webView.getSettings().setDomStorageEnabled(false);
			webView.getSettings().setAppCacheEnabled(false);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

		webView.requestFocus();
		webView.setOnLongClickListener(new WebLongClickListener(this));
		swipeRefreshLayout.setOnRefreshListener(new WebRefreshListener(this));
		swipeRefreshLayout.setColorSchemeResources(R.color.sred, R.color.sred, R.color.sred, R.color.sred);
		Uri page = Uri.parse(String.valueOf(url));
		mPageOrigin = page.getScheme() + "://" + page.getAuthority();
		webView.loadUrl(url, MainApplication.getRequestHeaders());
	}

	private void unregisterPushReceiver() {
		if (this != null && finishReceiver != null) {
			this.unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
	}

	class MyWebViewClient extends CWWebViewClient {
		WebPageActivity owner() {
			return WebPageActivity.this;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LoadingDialogUtil.dismiss();
			swipeRefreshLayout.setRefreshing(false);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			LorvatecMonitorAgent.getInstance().onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A pull has already turned the spinner on; otherwise it is turned on here so every
			// load shows it, together with the loading dialog.
			if (!swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(true);
			}
			LoadingDialogUtil.show(context);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Clears both indicators that onPageStarted raised, then tells the user the page
			// failed to open.
			LoadingDialogUtil.dismiss();
			swipeRefreshLayout.setRefreshing(false);
			ToastUtil.show(context, "打开网页失败");
		}

		// pages with an invalid certificate are not loaded
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug("WebPageActivity", "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);
			// Any scheme beginning with "http", https included, is left to the WebView. Anything
			// else, from a page on the first page's scheme and host, is decoded as UTF-8 and
			// split on "::"; from elsewhere it is ignored. A "votedetail" link must give exactly
			// six parts, e.g. "votedetail::a::b::c::d::e". Every non-http path returns true, so
			// unknown schemes and failed decodes never load in the page.
			if (url.startsWith("http")) {
				return false;
			} else {
				// The origin checked is that of the page now shown, not of the link, so once an
				// http link leads to another host, commands from there are dropped.
				Uri page = Uri.parse(String.valueOf(view.getUrl()));
				if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
					return true;
				}
				try {
					// A malformed escape makes decode throw; the catch shows an error toast and
					// the link is still swallowed.
					String str = URLDecoder.decode(url, "UTF-8");
					String[] strs = str.split("::");
					if (strs != null && strs.length > 0) {
						// Case is ignored, so "VoteDetail::..." is accepted too.
						if (strs[0].equalsIgnoreCase("votedetail")) {
							// A count other than six, e.g. "votedetail::1::2" with three parts,
							// only shows a parameter-error toast.
							if (strs != null && strs.length == 6) {
								// The parts go to VoteDetailListener, handed to
								// ActivityHelper.run; its onReady opens the detail screen.
								ActivityHelper.run(WebPageActivity.this, new VoteDetailListener(this,strs));
							} else {
								ToastUtil.show(context, "网页参数错误");
							}
							return true;
						}
					} else {
						return true;
					}
				} catch (Exception e) {
					ToastUtil.show(context, "网页参数异常");
					Logger.debug("WebPageActivity", e.getMessage());
				}
				// Commands with any other first part end here, swallowed with no message.
				return true;
			}
		}
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered and the loading dialog closed before the WebView is
		// stopped, emptied and destroyed, all ahead of super.onDestroy.
		unregisterPushReceiver();
		LoadingDialogUtil.dismiss();
		if (webView != null) {
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and finishes the screen only when none is left;
		// either way the key counts as handled. Other keys go to the base class.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				WebPageActivity.this.finish();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onPause() {
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
		// JavaScript is switched on again on every resume, as in onCreate.
		webView.getSettings().setJavaScriptEnabled(true);
		super.onResume();
	}

	@Override
	protected void prepareTopbar() {
		// A non-empty title from the intent is shown beside the back icon; otherwise the back
		// string resource is.
		if (!StringUtil.isEmpty(title)) {
			setTopbarLeftbtn(getResources().getDrawable(R.drawable.topbar_back), title, backClickListener);
		} else {
			setTopbarLeftbtn(R.drawable.topbar_back, R.string.back, backClickListener);
		}
	}

	private final View.OnClickListener backClickListener = new BackClickListener(this);

	final class FinishReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Unregistering first clears finishReceiver, so the call in onDestroy that follows
			// finish finds nothing to do.
			unregisterPushReceiver();
			WebPageActivity.this.finish();
		}
	}

	/** A long press on the page is taken here, so no text selection or link menu opens. */
	static final class WebLongClickListener implements View.OnLongClickListener {
		private final WebPageActivity activity;

		WebLongClickListener(WebPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	}

	/** A pull reloads the page. */
	static final class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		private final WebPageActivity activity;

		WebRefreshListener(WebPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// reload repeats the current page, whose onPageStarted and onPageFinished then drive
			// the spinner.
			if (activity.webView != null) {
				activity.webView.reload();
			}
		}
	}

	/**
	 * A "votedetail::id::name::image::url::attr" link of the page opens the programme's detail
	 * screen.
	 */
	static final class VoteDetailListener implements ActivityHelper.ReadyListener {
		private final WebPageActivity activity;
		private final String[] parts;

		VoteDetailListener(MyWebViewClient client, String[] parts) {
			// Takes the client, not the activity, and reaches the activity through owner().
			this.activity = client.owner();
			this.parts = parts;
		}

		@Override
		public void onReady() {
			// parts[0] is the command word; parts[1] to parts[3] become the vid, name and image
			// extras.
			Intent intent = new Intent(activity, FilmDetailActivity.class);
			intent.putExtra("vid", parts[1]);
			intent.putExtra("name", parts[2]);
			intent.putExtra("image", parts[3]);
			activity.startActivity(intent);
		}
	}
}
