/*
 * Shows a campaign web page whose URL, title and share settings arrive as a JSON string extra
 * named "json", parsed into a CommonJumpModel. onCreate runs initData, initView and initWebView in
 * that order. The views need the parsed title and share flag, and the WebView must be looked up
 * before it is configured and loaded. A SwipeRefreshLayout reloads the page when pulled, and its
 * spinner is turned on when a page starts and off when it finishes or fails. When sharing is
 * enabled, a right-hand button builds a ShareBean from the same parsed fields and passes it to
 * ShareUtil.
 */
package com.lanvezo.app.pluginwebview.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.ShareBean;
import bestv.commonlibs.router.ShareUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginwebview.BaseWebViewActivity;

import java.util.ArrayList;

public class HuodongWebviewActivity extends BaseWebViewActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String mTitle; //标题
    private String mUrl; //网址
    private boolean mIsShare = false;  //是否分享
    private String mShareUrl; //分享的网址
    private String imgUrl; //分享的缩略图

    /**
     * Shared with MyWebViewClient, which drives its spinner from page events.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private Activity mContext;
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initData();
        initView();
        initWebView();
        // mUrl was set by initData from the model's url field.
        mWebView.loadUrl(mUrl);
    }

    private void initView() {

        mWebView = findViewById(R.id.webview);
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWbeviewBack();
            }
        });
        // The share button is shown and wired only when the model's isShare is true. Otherwise it
        // is set to GONE, so it takes no space in the top bar.
        if (mIsShare) {
            findViewById(R.id.image_right).setVisibility(View.VISIBLE);
            findViewById(R.id.image_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        } else {
            findViewById(R.id.image_right).setVisibility(View.GONE);
        }
        View topBar = findViewById(R.id.top_bar);
        // Top padding equal to the status bar height keeps the bar's content below the status bar.
        topBar.setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);
        titleView = findViewById(R.id.title);
        titleView.setText(mTitle);
        mWebView = findViewById(R.id.webview);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner starts on so it shows during the first load, until onPageFinished or
        // onReceivedError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);

    }


    /**
     * Does nothing without a share URL. Otherwise it appends the thumbnail URL as an img query
     * parameter, using "?" when the share URL has no "?" yet and "&" when it does. So ".../page"
     * becomes ".../page?img=<imgUrl>" and ".../page?id=3" becomes ".../page?id=3&img=<imgUrl>".
     */
    private void share() {

        if (TextUtils.isEmpty(mShareUrl)) {
            return;
        }
        StringBuffer target_url = new StringBuffer(mShareUrl);

        if (!mShareUrl.contains("?")) {
            target_url.append("?");
        } else {
            target_url.append("&");
        }

        target_url.append("img=" + imgUrl);

        ShareBean shareBean = new ShareBean();
        // Both title lines embed the page title from the model, and the thumbnail is sent both as
        // img_url and as the single entry of img_value.
        shareBean.title = mTitle + "-BesTV百变新视界";
        shareBean.title2 = "百视通为您带来新的活动，邀您参加" + mTitle;
        shareBean.target_url = target_url.toString();
        shareBean.back_name="BesTV";
        shareBean.img_url = imgUrl;
        ArrayList<String> listImg = new ArrayList<>();
        listImg.add(imgUrl);
        shareBean.img_value = listImg;
        ShareUtil.share(this, shareBean);
    }

    /**
     * Copies the model's url, name, isShare, imgUrl and shareUrl into fields. Any exception from
     * reading or parsing the extra lands in the catch block, which calls finish(). Throwing when
     * url is empty sends that case to the same finish() call.
     */
    private void initData() {
        try {
            String json = getIntent().getStringExtra("json");
            CommonJumpModel commonJumpModel = ModelUtil.getModel(json, CommonJumpModel.class);
            mUrl = commonJumpModel.url;
            mTitle = commonJumpModel.name;
            mIsShare = commonJumpModel.isShare;
            imgUrl = commonJumpModel.imgUrl;
            mShareUrl = commonJumpModel.shareUrl;
            if (TextUtils.isEmpty(mUrl)) {
                throw new Exception("000");
            }
        } catch (Exception e) {
            finish();
        }
    }

    private void initWebView() {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // JavaScript runs, and scripts may open windows, but multiple-window support is off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);   //  自适应屏幕大小
        mWebView.getSettings().setSupportZoom(false);

        // On API 21 and later, insecure HTTP subresources on an HTTPS page are always blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true); // 可以读取文件缓存
        mWebView.getSettings().setAppCacheEnabled(true); // 应用可以有缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据

        mWebView.requestFocus();

        // Downloads are not handled in the app. The URL is handed to whatever app resolves an
        // ACTION_VIEW intent for it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current page. onPageStarted then turns the spinner on, and
        // onPageFinished turns it off.
        if (mSwipeRefreshLayout != null) {
            mWebView.reload();
        }
    }

    class MyWebViewClient extends WebViewClient {


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        /**
         * Returns false for every URL, http or not, so the WebView loads all navigations itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http")) {
                return false;
            }
            return false;
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (null == bitmap) {
                //获取默认图片
                Bitmap def = BitmapFactory.decodeResource(mWebView.getContext().getResources(), R.drawable.defult_image_land);
                bitmap = Bitmap.createBitmap(def.getWidth(), def.getHeight(), def.getConfig());
                bitmap.eraseColor(Color.GRAY);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(def, 0, 0, null);
            }
            return bitmap;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huodong;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
