/*
 * Hosts an in-app WebView that loads pages with the current login token rebuilt into their URL,
 * and lets those pages send commands back to native code. A subclass calls buildViews and then
 * loadUrl. loadUrl records the first page's scheme and host. MyWebViewClient then splits any
 * non-http link from a page at that origin on "::", URL-decodes the parts and passes them to the
 * subclass's doAction. Back and refresh both reload a token-bearing URL with a fresh token rather
 * than reuse the old one, and onDestroy destroys and nulls the WebView, after which loadUrl and
 * refresh do nothing.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bestv.commonlibs.net.NetHeaders;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;

import java.lang.reflect.Field;
import java.net.URLDecoder;

/**
 * webview Base
 * 实现公共方法
 */
public abstract class BaseWebViewActivity extends BaseActivity{
    private static final String TAG = BaseWebViewActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WebView mWebView = null;
    protected CustomTitleView topBar;
    /**
     * Set to this activity in onCreate and used as the context for the toast shown when a page
     * command cannot be decoded.
     */
    protected Context mContext = null;
    // Scheme and host of the first page this screen loads: only pages there may send commands
    private String mPageOrigin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unicom_webpage);
        mContext = this;
        initTopBar();
    }

    /**
     * Binds the title bar from the layout, so it must run after setContentView in onCreate.
     */
    private void initTopBar() {
        topBar = (CustomTitleView) findViewById(R.id.top_bar);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    @Override
    public void onResume() {
        // Before buildViews creates the WebView this field is null, and only the superclass's
        // resume runs.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    /**
     * Stops the load, hides the view, removes its children and destroys it, then nulls the field
     * so that refresh, loadUrl and the delayed history clear in loadUrl find no WebView and
     * return.
     */
    private void releaseWebView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        mWebView = null;
        releaseAllWebViewCallback();
    }

    /**
     * Sets the static sConfigCallback field to null through reflection. Below API 16 it is reached
     * through the declared types of mWebViewCore and mBrowserFrame; otherwise through
     * android.webkit.BrowserFrame looked up by name. Any exception, such as a missing field, is
     * only logged.
     */
    private void releaseAllWebViewCallback() {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            try {
                Field field;
                field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (Exception e) {
                LogUtil.e(TAG, "" + e.getMessage());
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "" + e.getMessage());
            }
        }
    }

    /**
     * Every back key press is consumed by onBack, which either moves within the page history or
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return onBack();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Must run before loadUrl, refresh, startRefresh and stopRefresh, since they use the WebView
     * and swipe layout set up here. The WebView is built on the application context and fills the
     * swipe layout.
     */
    public void buildViews(boolean isCache) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        AndroidTool.disableAccessibility();

        mWebView = new WebView(BesApplication.getInstance());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mSwipeRefreshLayout.addView(mWebView, layoutParams);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // With isCache true, DOM storage and the app cache are on and cached copies are served
        // before the network; with false, both are off and every load goes to the network.
        if(isCache){
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setAppCachePath(AndroidTool.GetWebViewCacheDir().toString());
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        else {
            mWebView.getSettings().setDomStorageEnabled(false);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        mWebView.requestFocus();


        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshing();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.sred, R.color.sred, R.color.sred, R.color.sred);
    }

    /**
     * Receives a page command: cmd is the first URL-decoded part, and params holds the remaining
     * decoded parts, or is null when the link had no "::" separator.
     */
    abstract public void doAction(String cmd, String[] params);

    /**
     * Called when the user pulls the swipe layout down; the subclass decides what to reload.
     */
    public abstract void onRefreshing();

    /**
     * If the current URL carries a token, it goes through loadUrl with the latest token, which
     * also clears history; otherwise the page reloads as it is.
     */
    public void refresh() {

        if (mWebView == null)
            return;

        String oldUrl = mWebView.getUrl();
        if (AndroidTool.isWebviewUrlContainToken(oldUrl)) {
            String newUrl = AndroidTool.rebuildWebviewUrl(oldUrl, TokenInfo.getToken());

            loadUrl(newUrl);
        } else {
            mWebView.reload();
        }

    }


    public void loadUrl(String url) {

        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }

        // History is cleared half a second after the new load is requested, so earlier pages leave
        // the back list; the inner null check covers the WebView being released in that time.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.clearHistory();
                }
            }
        }, 500);

        String newUrl = AndroidTool.rebuildWebviewUrl(url, TokenInfo.getToken());
        if (mPageOrigin == null) {
            Uri page = Uri.parse(newUrl);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
        }

        mWebView.loadUrl(newUrl, NetHeaders.getWebviewHeaders());
    }

    /**
     * Assumes buildViews has run. When the previous history entry's URL carries a token, that page
     * is loaded afresh through loadUrl with the current token instead of going back. For example,
     * with history [A with token, B] at index 1, back loads A with a new token, and the delayed
     * clearHistory then leaves no earlier page, so the next back finishes.
     */
    private boolean onBack() {

        if (mWebView.canGoBack()) {
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();

            //上一页带 token 时，用最新 token 重新加载
            String newUrl;
            if (webBackForwardList.getCurrentIndex() > 0 && AndroidTool.isWebviewUrlContainToken(newUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl())) {
                loadUrl(AndroidTool.rebuildWebviewUrl(newUrl, TokenInfo.getToken()));
                return true;
            } else {
                mWebView.goBack();
                return true;
            }
        } else {
            finish();
            return true;
        }
    }


    public void startRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
    }


    public void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Ties the swipe spinner to page loading and turns non-http links into native commands; SSL
     * errors cancel the load rather than proceed.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            startRefresh();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            stopRefresh();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            stopRefresh();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);

            // Any URL starting with "http", https included, is left to the WebView to load
            // normally.
            if (url.startsWith("http")) {
                return false;
            }
            Uri page = Uri.parse(String.valueOf(view.getUrl()));
            if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                return true;
            }

            try {
                // For "close::a%20b::2" the parts decode to cmd "close" and params ["a b", "2"]; a
                // URL of only separators splits to an empty array and is consumed with no action.
                String[] data = url.split("::");

                if (data == null || data.length < 1) {
                    return true;
                }

                String cmd = URLDecoder.decode(data[0], "UTF-8");

                if (data.length == 1) {
                    doAction(cmd, null);
                } else {
                    String params[] = new String[data.length - 1];

                    for (int i = 1; i < data.length; i++) {
                        params[i - 1] = URLDecoder.decode(data[i], "UTF-8");
                    }

                    doAction(cmd, params);
                }
            } catch (Exception e) {
                ToastUtil.showToast(mContext, "网页参数异常");
                LogUtil.e(TAG, e.getMessage());
            }

            // Returning true keeps the WebView from navigating to any non-http URL, whether or not
            // it ran as a command.
            return true;
        }
    }


}
