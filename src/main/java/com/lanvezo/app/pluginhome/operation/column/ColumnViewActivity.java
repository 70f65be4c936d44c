/*
 * Hosts a web page in a WebView under a title bar. onCreate reads a JSON CommonJumpModel from the
 * intent extra "json" and takes its url, or builds a category address from pid and the token. It
 * loads that address through doLoadUrl, which rebuilds it with the token and records the first
 * page's scheme and host in mPageOrigin. MyWebViewClient lets http and https links load in place
 * and treats other links as "::"-separated commands that open a video or VR detail screen through
 * JumpUtil, obeyed only while the current page matches mPageOrigin. The back key and the back
 * arrow step through the web history before the screen closes.
 */
package com.lanvezo.app.pluginhome.operation.column;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.NetHeaders;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.net.url.UrlLive;

import java.net.URLDecoder;

/**
 * 显示h5界面
 */

public class ColumnViewActivity extends BaseActivity {
    private final String TAG = ColumnViewActivity.class.getSimpleName();

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_NAME = "name";
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.button_right)
    Button buttonRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.top_bar)
    FrameLayout topBar;
    @BindView(R.id.webview)
    WebView mWebview;

    private Context mContext;
    /**
     * The address to load: the model's url, else a category address built from pid; it stays null
     * when neither is given.
     */
    private String finalUrl;
    // Scheme and host of the first page this screen loads: only pages there may send commands
    private String mPageOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        topBar.setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);
        mContext = this;
        finalUrl = null;
        imageLeft.setOnClickListener(onBackListener);
        Intent intent = getIntent();
        // The url from the model takes priority, and pid is used only when the url is empty.
        String json = intent.getStringExtra("json");
        CommonJumpModel commonJumpModel = ModelUtil.getModel(json, CommonJumpModel.class);
        final String url = commonJumpModel.url;
        final String name = commonJumpModel.name;
        final String pid = commonJumpModel.pid;
        if (!StringTool.isEmpty(url)) {
            finalUrl = url;
        }

        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
        // The right-hand button is hidden but still takes up its space in the bar.
        buttonRight.setVisibility(View.INVISIBLE);
        // With neither url nor pid, a toast reports an empty address and the screen closes before
        // the WebView is set up.
        if (StringTool.isEmpty(finalUrl)) {
            if (StringTool.isEmpty(pid)) {
                ToastUtil.showToast(mContext, "链接地址为空");
                onFinish();
                return;
            }
            // Example: for pid 42 the address is VIDEO_CATEGORY_GO_URL followed by "42&token=" and
            // the current token.
            finalUrl = UrlLive.VIDEO_CATEGORY_GO_URL + pid + "&token=" + TokenInfo.getToken();
        }


        initWebview();
        loadUrl(finalUrl);
    }

    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            onFinish();
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        AndroidTool.disableAccessibility();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The custom client keeps link handling inside this WebView and sends non-http links to
        // the command parser below.
        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setSupportMultipleWindows(false);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setSupportZoom(false);
        //设置此属性，可以自适应屏幕大小
        mWebview.getSettings().setUseWideViewPort(true);
        // Saved passwords, DOM storage and cache are all off, and LOAD_NO_CACHE makes each load
        // fetch from the network.
        mWebview.getSettings().setSavePassword(false);
        mWebview.getSettings().setDomStorageEnabled(false);
        mWebview.getSettings().setAppCacheEnabled(false);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Downloads are not handled in place: the URL goes to any app that can view it through
        // ACTION_VIEW, with the app's page transition.
        mWebview.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(ColumnViewActivity.this);
            }
        });
        // Mixed-content mode exists only from API 21 on; NEVER_ALLOW stops https pages from
        // loading http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebview.requestFocus();
        // Returning true consumes long presses, so the WebView shows no text selection or context
        // menu.
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume and pause lets the WebView restart and pause its page activity
        // together with the screen.
        mWebview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebview.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            // Loading is stopped and child views are removed before destroy, so the WebView
            // releases its resources.
            mWebview.stopLoading();
            mWebview.removeAllViews();
            mWebview.destroy();
        }
    }

    /**
     * The single entry point for loading; onCreate and onBack both go through doLoadUrl's token
     * rebuild and history clearing.
     */
    private void loadUrl(String $url) {
        doLoadUrl($url);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG,"MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);
            // Any URL starting with http, https included, is left for the WebView to load itself.
            if (url.startsWith("http")) {
                return false;
            }
            Uri page = Uri.parse(String.valueOf(view.getUrl()));
            if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                return true;
            }

            try {
                // Commands arrive percent-encoded, so they are decoded as UTF-8 before splitting;
                // a malformed escape throws and is caught below, which drops the link.
                String utf8Url = URLDecoder.decode(url,"UTF-8");
                LogUtil.e(TAG,"MyWebViewClient shouldOverrideUrlLoading load utf8 url:" + utf8Url);
                //A  videodetail::xxxx::name::imgurl::vidoettype::ishasChildLock
                //B vrdetail::xxxx
                String[] split = utf8Url.split("::");

                if (split == null) {
                    return true;
                }

                // The first field names the command, ignoring case; for example, vrdetail::123
                // jumps with pid 123 and attr 13.
                String value = split[0];
                if (value.equalsIgnoreCase("videodetail")) {
                    startFilmDetailActivity(split);
                    return true;
                } else if (value.equalsIgnoreCase("vrdetail") ) {
                    CommonJumpModel commonJumpModel = new CommonJumpModel();
                    commonJumpModel.attr = "13";
                    commonJumpModel.pid = split[1];
                    JumpUtil.jumpByAttr (ColumnViewActivity.this, commonJumpModel);
                    return true;
                } else {
                    // Unknown commands are consumed too, so the WebView never tries to open the
                    // custom URL.
                    return true;
                }

            } catch (Exception e) {
                // Any failure, such as vrdetail with no second field, is logged and the link is
                // still consumed.
                LogUtil.e(TAG,"MyWebViewClient load url catch exception:" + e.getMessage());
                return true;
            }
        }

        /**
         * Maps videodetail::pid::name::imgurl::type[::lock] onto a jump model: fields 1 to 4 give
         * pid, name, image URL and attr. A command with fewer than five fields throws and the jump
         * is skipped silently.
         */
        private void startFilmDetailActivity(String[] split) {
            try {
                CommonJumpModel commonJumpModel = new CommonJumpModel();

                commonJumpModel.pid = split[1];
                commonJumpModel.attr = split[4];
                commonJumpModel.name = split[2];
                commonJumpModel.imgUrl = split[3];

                // An empty type, or one of 0, falls back to attr 1.
                if (TextUtils.isEmpty(commonJumpModel.attr) || "0".equals(commonJumpModel.attr.trim()))
                    commonJumpModel.attr = "1";
                // A sixth field equal to 1 overrides the type with attr 29; for example,
                // videodetail::7::N::img::2::1 jumps with attr 29, while ...::2::0 keeps attr 2.
                if (split.length == 6) {
                    String attr = split[5];
                    if (attr.equals("1")) {
                        commonJumpModel.attr = "29";
                    }
                }

                JumpUtil.jumpByAttr(ColumnViewActivity.this, commonJumpModel);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any page with a certificate error instead of loading it.
            handler.cancel();
        }
    }

    private void doLoadUrl(String url) {
        if ((mWebview == null) || (StringTool.isEmpty(url))) {
            return;
        }

        // Half a second after the load starts, the history is cleared, which drops the entries
        // before the new page so back cannot return past it.
        mWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebview.clearHistory();
            }
        }, 500);

        // The address is rebuilt with the current token before loading.
        String finalUrl = AndroidTool.rebuildWebviewUrl(url, TokenInfo.getToken());
        // Only the first load sets the origin, and later loads such as those from onBack keep it,
        // so moving to another host does not widen where commands are accepted.
        if (mPageOrigin == null) {
            Uri page = Uri.parse(finalUrl);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
        }
        // The headers from NetHeaders go with the request for this page.
        mWebview.loadUrl(finalUrl, NetHeaders.getWebviewHeaders());
    }

    /**
     * Returns true on every path, so the back key is always consumed here.
     */
    private boolean onBack() {
        if (mWebview.canGoBack()) {
            WebBackForwardList backForwardList = mWebview.copyBackForwardList();
            // When the previous entry carries a token, it is loaded again with the current token
            // instead of through goBack; doLoadUrl then clears the history.
            if (backForwardList.getCurrentIndex() > 0) {
                String historyUrl = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1).getUrl();
                if (AndroidTool.isWebviewUrlContainToken(historyUrl)) {
                    String finalUrl = AndroidTool.rebuildWebviewUrl(historyUrl, TokenInfo.getToken());
                    loadUrl(finalUrl);
                    return true;
                }
            }
            mWebview.goBack();
            return true;
        } else {
            // With no history left, back closes the screen.
            onFinish();
        }
        return true;
    }

    private void onFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startPortraitDetailActivity(String pid, String name, String imgUrl, String attr) {
        CommonJumpModel commonJumpModel = new CommonJumpModel();
        commonJumpModel.pid = pid;
        commonJumpModel.attr = "29";
        commonJumpModel.name = name;
        commonJumpModel.imgUrl = imgUrl;
        if (TextUtils.isEmpty(commonJumpModel.attr) || "0".equals(commonJumpModel.attr.trim()))
            commonJumpModel.attr = "1";
        JumpUtil.jumpByAttr(this, commonJumpModel);
    }

    @Override
    public String getPageName() {
        return "H5_openbnt";
    }
}
