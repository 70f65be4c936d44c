/*
 * Hosts a web page in a WebView and lets that page trigger login or sharing in the app. initWidget
 * builds the WebView on the application context with JavaScript on and storage, caching and
 * password saving off. initData reads the "url" argument and passes it to loadUrl, which adds the
 * user token, fixes the allowed origin on its first call and loads the page with the app's
 * headers. MyWebViewClient checks each navigation against that origin, then splits the decoded URL
 * on "::" to pick a command. setActivity must run before a share command, because the share dialog
 * is opened on mActivty.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.router.ShareUtil;
import bestv.commonlibs.util.AndroidTool;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Fragment around a WebView that loads the "url" argument and turns every non-http navigation from
 * a page on the first page's scheme and host into an in-app command such as login or share.
 */
public class VotePageFragment extends BaseFragment {
    private String TAG = "VotePageFragment";
    private WebView mWebView;
    private ViewGroup mRootWebviewLayout;
    // Scheme and host of the first page this fragment loads: only pages there may send commands
    private String mPageOrigin;
    /**
     * Activity the share dialog opens on; it stays null until setActivity is called.
     */
    public Activity mActivty;

    public void setActivity(Activity act) {
        mActivty = act;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRootWebviewLayout = (ViewGroup) root.findViewById(R.id.root);
        AndroidTool.disableAccessibility();
        // The view is created here and added to the root layout, so later calls depend on
        // initWidget having run; loadUrl returns early while mWebView is null.
        mWebView = new WebView(BesApplication.getInstance());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootWebviewLayout.addView(mWebView, lp);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSavePassword(false);
        // Mixed-content mode exists only from API 21; older versions keep their default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.requestFocus();
        // Swallow long clicks so the page shows no context menu
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments or no "url" key the string stays empty, and loadUrl returns without
        // loading anything.
        String targetURL = "";
        Bundle b = getArguments();
        if(b != null) {
            targetURL= b.getString("url", "");
        }
        loadUrl(targetURL);
    }

    public void loadUrl(String url) {
        if(mWebView == null) {
            return;
        }

        if(StringTool.isEmpty(url)) {
            return;
        }
        // Clears the back list 500 ms after the load starts, so earlier pages drop out of history;
        // the null check covers a view released in the meantime.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mWebView != null) {
                    mWebView.clearHistory();
                }
            }
        },500);

        url = AndroidTool.rebuildWebviewUrl(url, TokenInfo.getToken());
        if (mPageOrigin == null) {
            Uri page = Uri.parse(url);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
        }
        mWebView.loadUrl(url,MainApplication.getInstance().getWebviewHeaders());
    }

    public void releaseWebviewLayout() {
        // Does nothing while the root layout is hidden, so the WebView is then neither detached
        // nor destroyed.
        if(mRootWebviewLayout == null || mRootWebviewLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        mRootWebviewLayout.removeAllViews();
        if(mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Nulling the field makes later loadUrl calls return at once.
        mWebView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebviewLayout();
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ToastUtil.showToast(mContext, "打开网页失败");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any load whose certificate check fails, so the page never shows.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);

            // http and https links load normally inside the WebView. Anything else is consumed,
            // and handled as a command only from a page on the first page's scheme and host.
            if(url.startsWith("http")){
                return false;
            }
            // The current page's URL is compared by scheme and authority; a null URL becomes the
            // text "null", which has neither, so the check fails unless the stored origin has
            // neither too.
            Uri page = Uri.parse(String.valueOf(view.getUrl()));
            if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                return true;
            }

            try {
                // Decoding comes before the split, so an encoded separator also counts;
                // "doshare::a::b::c::d" splits into five parts with "doshare" first.
                String raw = URLDecoder.decode(url, "UTF-8");
                String[] raws = raw.split("::");
                if(raws == null || raws.length < 1) {
                    return true;
                }

                String prefix = raws[0];

                // The prefix is matched ignoring case; any other prefix is consumed without an
                // action.
                if(prefix.equalsIgnoreCase("gotologin")) {
                    PluginPlayRouter.getInstance().showLoginActivity(getContext());
                }else if(prefix.equalsIgnoreCase("doshare")) {
                    actDoShare(raws);
                }

            } catch (Exception e) {
                ToastUtil.showToast(mContext, "网页参数异常");
                LogUtil.e(TAG, e.getMessage());
            }

            return true;
        }

        /**
         * 调起分享
         * @param raws
         */
        private void actDoShare(String[] raws) {
            // Needs exactly five parts in the order command, target URL, image URL, title, title2;
            // any other count only shows an error toast.
            if(raws != null && raws.length == 5) {
                ShareBean shareBean = new ShareBean();
                //title
                shareBean.title = raws[3];
                //title2
                shareBean.title2 = raws[4];
                shareBean.target_url = raws[1];
                shareBean.back_name = "BesTV";
                shareBean.img_url = raws[2];
                // The image list holds just the single image URL from the command.
                ArrayList<String> img_value = new ArrayList<>();
                img_value.add(shareBean.img_url);
                shareBean.img_value = img_value;
                ShareUtil.webPageShare(mActivty, shareBean);
            } else {
                ToastUtil.showToast(mContext, "网页参数错误");
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote;
    }

    @Override
    public String getPageName() {
        return "vote_page";
    }
}
