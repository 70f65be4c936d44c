/*
 * Shows a web page in an embedded WebView and links the page to the app's login and Unicom account
 * screens. onCreate builds the start URL from the login token and any stored Unicom or ChangShi
 * user IDs, then builds the WebView and loads that URL. Back presses and pull-to-refresh rebuild
 * token-bearing URLs with the current token before loading them again. MyWebViewClient catches
 * non-http links, which can open the ChangShi screen, store Unicom account data in UnicomUtil, or
 * open login. On return from those screens, onActivityResult reloads the page with fresh
 * parameters.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.util.VerUtil;
import bestv.commonlibs.view.CustomTitleView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.config.Constant;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.changshi.UnicomChangShiActivity;

import java.net.URLDecoder;
import java.util.UUID;

/**
 * Screen that hosts the WebView. mPageOrigin is set by the first load, and later custom-link
 * handling compares the current page against it.
 */
@SuppressLint("SetJavaScriptEnabled")
public class UnicomWebPageActivity extends BaseActivity {

    public final static String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * url
     */
    public final static String EXTRA_URL = "EXTRA_URL";
    private final static String TAG = "WebPageActivity";
    public final static String EXTRA_PUSH = "jpush";
    private String mUrl;

    public final static String EXTRA_NEED_SHARE = "EXTRA_NEED_SHARE";
    public final static String EXTRA_SHARE_URL = "EXTRA_SHARE_URL";
    public final static String EXTRA_IMG_URL = "EXTRA_IMG_URL";
    public final static String EXTRA_NEED_CACHE = "EXTRA_NEED_CACHE";

    private WebView mWebView = null;
    private Context mContext = null;
    private String mTitle;
    private String isshare;
    private String shareUrl;
    private String imgUrl;
    private CustomTitleView topBar;
    // Scheme and host of the first page this screen loads: only pages there may send commands
    private String mPageOrigin;

    /**
     * Stays false in onCreate, so assignViews always takes its no-cache branch.
     */
    private boolean needCache = false;
    private boolean isPush = false;

    public static void showActivity(Context c) {
        c.startActivity(new Intent(c, UnicomWebPageActivity.class));
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unicom_webpage);
        mContext = this;
        mTitle = "免流专区";
        // mUrl keeps this start URL so that a successful login can reload it later, though its
        // UUID parameter stays as first built.
        mUrl = getInitUrl();
        needCache = false;
        // Must run before assignViews, because the refresh listener compares mTitle with the title
        // set here.
        initTopBar();

        assignViews();
        // Runs after assignViews, since loadUrl does nothing while mWebView is still null.
        loadUrl(mUrl);
        
    }
    
    /**
     * Request codes that onActivityResult switches on. The ChangShi code is sent from
     * shouldOverrideUrlLoading, and the login result is read under the first code.
     */
    private final int REQUEST_CODE_LOGIN_ACTIVITY = 0x01;
    private final int REQUEST_CODE_UNICOM_ACTIVITY = 0x02;
    private final int REQUEST_CODE_CHANGSHI_ACTIVITY = 0x03;
    
    /**
     * Appends query parameters to the base PERSON_CENTER_FLOW_MAIL string: the token, then
     * csuserid only if a ChangShi ID is stored, then wouserid and woPhone only if a Unicom ID is
     * stored. A new random UUID goes in as v on every call, so no two calls return the same URL.
     */
    private String getInitUrl() {
        StringBuilder sb = new StringBuilder(Constant.PERSON_CENTER_FLOW_MAIL);
        sb.append("&token=" + TokenInfo.getToken());
        if(!TextUtils.isEmpty(UnicomUtil.getInstance().getEncodedChangshiUserId())){
            sb.append("&csuserid=" + UnicomUtil.getInstance().getEncodedChangshiUserId());
        }
        if(!TextUtils.isEmpty(UnicomUtil.getInstance().getEncodedUnicomUserId())){
            sb.append("&wouserid=" + UnicomUtil.getInstance().getEncodedUnicomUserId());
            sb.append("&woPhone=" + UnicomUtil.getInstance().getUnicomPhone());
        }

        sb.append("&v=" + UUID.randomUUID().toString());
        sb.append("&appv=" + VerUtil.getVerName());

        String path = sb.toString();
        return path;
    }

    private void initTopBar(){
        topBar = (CustomTitleView) findViewById(R.id.top_bar);
        topBar.setTitle(mTitle);
        topBar.setTopBarMar();
        topBar.setActivity(this);

    }

    /**
     * Does nothing on a null WebView or an empty URL, so every path that loads through here needs
     * assignViews to have run.
     */
    private void loadUrl(String url) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        doLoadUrl(url);
    }

    private void doLoadUrl(String url) {
        // The back/forward list is cleared half a second after the load is issued, not at once, so
        // back presses cannot return to pages opened before this load.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
            }
        }, 500);
        
        // The URL goes through AndroidTool.rebuildWebviewUrl with the current token before
        // loading. That is why reloads after login or a token change carry the new token.
        url = AndroidTool.rebuildWebviewUrl(url, TokenInfo.getToken());
        if (mPageOrigin == null) {
            Uri page = Uri.parse(url);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
        }
        mWebView.loadUrl(url, NetHeaders.getWebviewHeaders());
    }

    @Override
    public void onResume() {
        // Safe to use without a null check because onCreate always builds the WebView before the
        // activity resumes.
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the load and destroys the WebView before super.onDestroy, which frees its native
        // resources.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            // Back presses are always consumed here, whether the page goes back or the screen
            // finishes.
            return onBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean onBack() {
        if (mWebView.canGoBack()) {
            WebBackForwardList webBackFL = mWebView.copyBackForwardList();
            // An index above zero means there is an earlier entry. Its URL is read so that a
            // token-bearing page can be rebuilt instead of restored from history.
            if (webBackFL.getCurrentIndex() > 0) {
                String lastUrl = webBackFL.getItemAtIndex(webBackFL.getCurrentIndex()-1).getUrl();
                // 判断是否包含token
                if (AndroidTool.isWebviewUrlContainToken(lastUrl)) {
                    // Loading the rebuilt URL replaces goBack, so the old page comes back with the
                    // current token rather than the one it was first opened with.
                    lastUrl = AndroidTool.rebuildWebviewUrl(lastUrl, TokenInfo.getToken());
                    loadUrl(lastUrl);
                    return true;
                }
            }
            mWebView.goBack();
            return true;
        } else {
            finish();
            return true;
        }
    }

    private void assignViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        AndroidTool.disableAccessibility();
        // The WebView is built with the application context, not the activity, and is added into
        // the refresh layout by code instead of from the layout file.
        mWebView = new WebView(BesApplication.getInstance());
        ViewGroup.LayoutParams wvLp = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSwipeRefreshLayout.addView(mWebView, wvLp);
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setUseWideViewPort(true);
        // webview从5.0开始默认不允许混合模式,https中不能加载http资源,需要设置开启。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (needCache) {
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setAppCachePath(AndroidTool.GetWebViewCacheDir().toString());
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            // With no cache, DOM storage and the app cache are off and LOAD_NO_CACHE fetches every
            // resource from the network.
            mWebView.getSettings().setDomStorageEnabled(false);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        
        mWebView.requestFocus();
        // Returning true consumes every long press on the page.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 消费长按事件
                return true;
            }
        });
        
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // If the device is offline, the spinner is stopped at once and the page is left as
                // it is.
                if (!NetWorkUtil.isNetWorkConnected(mContext)) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showToast(mContext, "请检查您的网络是否连接");
                    return;
                }
                // With the title from onCreate, a refresh builds a new start URL from getInitUrl.
                // This picks up a new UUID and any user IDs stored since the last load, and skips
                // rebuildWebviewUrl.
                if (mTitle.equals("免流专区")) {
                    mWebView.loadUrl(getInitUrl());
                } else {
                    String refurl = mWebView.getUrl();
                    // 判断是否包含token
                    if (AndroidTool.isWebviewUrlContainToken(refurl)) {
                        refurl = AndroidTool.rebuildWebviewUrl(refurl, TokenInfo.getToken());
                        loadUrl(refurl);
                        return;
                    }
                    mWebView.reload();
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sred, R.color.sred, R.color.sred, R.color.sred);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_LOGIN_ACTIVITY:
            //登录页返回的结果处理
            if (resultCode == RESULT_OK) {
                ToastUtil.showToast(mContext, "登录成功");
                // After a successful login, the stored start URL is loaded again. doLoadUrl swaps
                // in the new token.
                loadUrl(mUrl);
            } 
            break;
        case REQUEST_CODE_UNICOM_ACTIVITY:
        case REQUEST_CODE_CHANGSHI_ACTIVITY:
            // The same handling serves both account screens: on success the start URL is rebuilt
            // so the Unicom or ChangShi user IDs they saved are sent to the page.
            if (resultCode == RESULT_OK) {
                if (!NetWorkUtil.isNetWorkConnected(mContext)) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showToast(mContext, "请检查您的网络是否连接");
                    return;
                }
                if (mTitle.equals("免流专区")) {
                    mWebView.loadUrl(getInitUrl());
                }
            }
            break;
        }
        
    }
    
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than going on.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The refresh spinner follows page loads: on at start, off when the page finishes or
            // fails.
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtil.showToast(mContext, "打开网页失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);
            // The checks run in order: a URL holding "changshiunicomnew" opens the ChangShi screen
            // for a result, any other http or https URL loads in the WebView, and a non-http URL
            // holding "woplusactive" updates the account. These three cases come before the origin
            // check.
            if(url.contains("changshiunicomnew")){
                Intent intent = new Intent(UnicomWebPageActivity.this, UnicomChangShiActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHANGSHI_ACTIVITY);
                PageUtil.doPageAnimStartActivity(mContext);
                return true;
            }else if (url.startsWith("http")) {
                return false;
            }else if(url.contains("woplusactive")){
                activeWoPlus(url);
                return true;
            }
            // Other custom links are ignored, though still consumed, unless the page now shown has
            // the same scheme and host as the first page loaded.
            Uri page = Uri.parse(String.valueOf(view.getUrl()));
            if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                return true;
            }

            // 拦截自定义协议
            try {
                LogUtil.e("jun", "url0 = " + url);
                url = URLDecoder.decode(url, "UTF-8");
                LogUtil.e("jun", "url = " + url);
                // Commands take the form name::arg..., decoded first. For example, "gotologin::x"
                // splits to ["gotologin", "x"], and the first part matches case-insensitively to
                // open login. Unknown names are consumed and do nothing.
                String arrays[] = url.split("::");
                int args = arrays.length;
                if (args < 1) {
                    return true;
                }
                String wSchemeStr = arrays[0];
                if (wSchemeStr.equalsIgnoreCase("gotologin")) {
                    actGotoLogin();
                }
            } catch (Exception e) {
                ToastUtil.showToast(mContext, "网页参数异常");
                LogUtil.e(TAG, e.getMessage());
            }
            return true;
        }
        
        /**
         * Splits on "::". For "woplusactive::P::U", the phone is P, the user ID is U, and the auth
         * is set to flow-free. A fourth part equal to "tuiding" (any case) changes the auth to
         * refunding. With fewer than three parts nothing is stored, and exceptions are swallowed.
         */
        private void activeWoPlus(String url){
            try{
                String arrays[] = url.split("::");
                int args = arrays.length;
                if (args==0) {
                    return;
                }
                if(args>=3){
                    String wophone = arrays[1];
                    String wouserid = arrays[2];

                    UnicomUtil.getInstance().setUnicomPhone(wophone);
                    UnicomUtil.getInstance().setUnicomUserId(wouserid);
                    UnicomUtil.getInstance().setUnicomAuth("CHINA_UNICOM_FLOW_FREE");
                    if(arrays.length == 4){
                        if(arrays[3].equalsIgnoreCase("tuiding")){
                            UnicomUtil.getInstance().setUnicomAuth("CHINA_UNICOM_FLOW_REFUNDING");
                        }
                    }
                }
            }catch (Exception e){

            }
        }

        private void actGotoLogin() {
            // Goes to the screen that JumpUtil maps to this attribute value, then plays the
            // page-open animation.
            JumpUtil.jumpByAttr(UnicomWebPageActivity.this, 1008811);
            PageUtil.doPageAnimStartActivity(mContext);
        }

        /**
         * Like actGotoLogin but with a different attribute value, and it also finishes this
         * screen.
         */
        private void actSetDeliverAddress() {
            JumpUtil.jumpByAttr(UnicomWebPageActivity.this, 100889);
            PageUtil.doPageAnimStartActivity(mContext);
            finish();
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name returned by getPageName.
        return "freeflow_page";
    }
}
