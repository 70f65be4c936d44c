/*
 * Hosts a WebView inside the layout's web_root container and wires it for in-app pages and native
 * commands. start() filters out empty urls and a disabled switch before launching. onCreate binds
 * views and builds and configures the WebView; initData then records the first page's origin and
 * loads it. MyWebViewClient routes each navigation, turning non-http links into calls of its act
 * methods, while MyWebChromeClient supplies video placeholders. onDestroy tears the WebView down,
 * and the close button and long presses feed the click-tracking aspect.
 */
package com.lanvezo.app.pluginhome.operation.guide;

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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bestv.commonlibs.BaseTranslucentActivity;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.ShareBean;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.share.ShareUtil;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import pl.droidsonroids.gif.GifImageView;

/**
 * Full-screen web page with a close button. http and https links load in place. Any other scheme
 * is decoded as a "::"-separated command that opens a native screen, when the page showing it is
 * on the scheme and host of the first page; from other pages it is ignored.
 */
public class HomeQuanNeiActivity extends BaseTranslucentActivity {

    // 关闭按钮点击埋点的切入点
    private static final JoinPoint.StaticPart CLOSE_CLICK_STATIC_PART;

    static {
        // Built once per class, so each close tap only makes a join point from this shared static
        // part.
        Factory factory = new Factory("HomeQuanNeiActivity.java", HomeQuanNeiActivity.class);
        CLOSE_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.lanvezo.app.pluginhome.operation.guide.HomeQuanNeiActivity",
                        "", "", "", "void"), 161);
    }

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.web_root)
    FrameLayout webRoot;
    @BindView(R.id.xiahua)
    GifImageView xiahua;


    /**
     * Created in code by initWebView rather than inflated from the layout, and destroyed in
     * onDestroy.
     */
    private WebView mWebView;
    private Activity mContext;
    private String TAG = "HomeQuanNeiActivity";
    private final int REQUEST_CODE_LOGIN_ACTIVITY = 1;
    // Scheme and host of the first page this screen loads: only pages there may send commands
    private String mPageOrigin;

    public static void start(Activity preAct, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Nothing is launched when the stored quannei_home_enable value is exactly "0"; a missing
        // value or any other value lets the screen open.
        String quanneiEnable = InfoUtil.getString("quannei_home_enable");
        if (!TextUtils.isEmpty(quanneiEnable) && "0".equals(quanneiEnable)) {
            return;
        }
        Intent intent = new Intent(preAct, HomeQuanNeiActivity.class);
        intent.putExtra("url", url);
        preAct.startActivity(intent);
        PageUtil.doPageAnimStartActivity(preAct);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quannei);
        ButterKnife.bind(this);
        mContext = this;
        initWebView();
        initData();
    }

    private void initWebView() {
        // Returns early if a WebView already exists, so a second call neither adds another view
        // nor reapplies the settings.
        if (null != mWebView) {
            return;
        }
        mWebView = new WebView(this);
        webRoot.addView(mWebView);

        // Two suffixes are appended in turn, so the final agent string is the default one followed
        // by " bestv_app; bestv".
        if (mWebView != null) {
            String userAgent = mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(userAgent + " bestv_app");
        }

        String oldUserAgent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(oldUserAgent + "; bestv");

        //实例化WebViewClient
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the WebView blocks mixed content by default; compatibility mode
            // lets an https page load some http subresources such as images.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The app cache lives in the directory AndroidTool.GetWebViewCacheDir() returns.
        // LOAD_DEFAULT uses cached data while it is valid and the network otherwise.
        String appCachePath = AndroidTool.GetWebViewCacheDir().toString();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.requestFocus();
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView: the url is passed to whatever app
                // handles an ACTION_VIEW intent for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(HomeQuanNeiActivity.this);
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            // 长按埋点的切入点
            private final Factory factory = new Factory("HomeQuanNeiActivity.java", getClass());
            private final JoinPoint.StaticPart longClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onLongClick",
                            "com.lanvezo.app.pluginhome.operation.guide.HomeQuanNeiActivity$2", "android.view.View", "v", "",
                            "boolean"), 142);

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, does not run; the press is only reported to
                // the tracking aspect.
                try {
                    JoinPoint point = Factory.makeJP(longClickStaticPart, this, this, v);
                    ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(point);
                    return true;
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
    }

    private void initData() {
        // Without a url extra, the fixed home page is used. The origin is computed from the url as
        // given, before loading: scheme, "://" and authority. Host and any port must therefore
        // match later pages, and an http start url will not match an https page.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = "https://www.smgbb.cn/";
        }
        if (mWebView != null) {
            Uri page = Uri.parse(url);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
            mWebView.loadUrl(url);
        }
    }

    /**
     * Finishes the screen; the aspect call in finally reports the tap whether or not finish
     * throws.
     */
    @OnClick(R.id.close)
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(CLOSE_CLICK_STATIC_PART, this, this);
            try {
                finish();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows unchanged through an erased unchecked cast, so checked throwables escape without
     * wrapping; the return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load, and the user gets no prompt to continue.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ToastUtil.showToast(mContext, "打开网页失败");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //让页面字体显示正常大小
            if (url.contains("m.ocj.com.cn")) {
                // Only pages whose url contains this host get a root font size, scaled from a
                // 750-unit width where 28 units is the base. Example: if getScreenWith() returns
                // 1080 and getScale() 3.0, px is (int)(1080/750.0*28) = 40 and px_dp is 13, so the
                // html element gets font-size:13px.
                int px = (int) (DensityUtil.getScreenWith() / 750.0 * 28);
                int px_dp = (int) (px / DensityUtil.getScale());
                String cmdFontSize = "javascript:(function() {document.getElementsByTagName('html')[0].setAttribute('style', 'font-size:'.concat(" + px_dp + "), 'px');})()";
                // evaluateJavascript exists from API 19; older versions run the same script by
                // loading it as a javascript: url.
                if (Build.VERSION.SDK_INT >= 19) {
                    view.evaluateJavascript(cmdFontSize, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else {
                    view.loadUrl(cmdFontSize);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);
            // Any url starting with "http", https included, is left to the WebView. Everything
            // else is consumed, as a command only from a page on the first page's scheme and host,
            // and never navigated to.
            if (url.startsWith("http")) {
                return false;
            } else {
                // view.getUrl() is the page asking to navigate. String.valueOf turns a null into
                // the text "null", whose parsed origin does not match one taken from an http or
                // https url, so the request is ignored.
                Uri page = Uri.parse(String.valueOf(view.getUrl()));
                if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                    return true;
                }
                try {
                    // Decoding runs before splitting, so an encoded "::" inside a value also acts
                    // as a separator. A malformed % escape throws and lands in the catch below.
                    url = URLDecoder.decode(url, "UTF-8");
                    String[] arr = url.split("::");
                    // split drops trailing empty parts, so a url made only of separators yields no
                    // parts and is consumed without action.
                    if (arr.length < 1) return true;
                    // Keys match case-insensitively, and parameters follow in fixed positions:
                    // "doShare::t::i::a::b" gives arr[1]="t" through arr[4]="b". An unknown key
                    // falls through and is consumed silently.
                    String key1 = arr[0];
                    if (key1.equalsIgnoreCase("gotoprizelist")) {
                        actPrizeList();
                        return true;
                    } else if (key1.equalsIgnoreCase("gotosetaddress")) {
                        actSetDeliverAddress();
                        return true;
                    } else if (key1.equalsIgnoreCase("votedetail")) {
                        actVoteDetail(arr);
                        return true;
                    } else if (key1.equalsIgnoreCase("gotologin")) {
                        actGotoLogin();
                        return true;
                    } else if (key1.equalsIgnoreCase("doShare")) {
                        actDoShare(arr);
                        return true;
                    } else if (key1.equalsIgnoreCase("videodetail")) {
                        actVideoDetail(arr);
                        return true;
                    } else if (key1.equalsIgnoreCase("vrdetail")) {
                        // vrdetail needs a second part; without one, the index error is caught
                        // below and the parameter toast is shown.
                        actVrDetail(arr[1]);
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception while decoding or dispatching is reported by toast and log,
                    // and the url is still consumed.
                    ToastUtil.showToast(mContext, "网页参数异常");
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            }
        }

        private void actVrDetail(String pid) {
            CommonJumpModel commonJumpModel = new CommonJumpModel();
            commonJumpModel.attr = "13";
            commonJumpModel.pid = pid;
            JumpUtil.jumpByAttr(mContext, commonJumpModel);
        }

        private void actVideoDetail(String[] arr) {
            // Needs at least five parts: key, pid, name, image and attr. Fewer parts throw an
            // index error that this method catches itself. An empty or "0" attr becomes "1", and a
            // sixth part equal to "1" overrides it with "29"; so "...::0::1" ends with attr "29".
            try {
                CommonJumpModel commonJumpModel = new CommonJumpModel();
                commonJumpModel.pid = arr[1];
                commonJumpModel.attr = arr[4];
                commonJumpModel.name = arr[2];
                commonJumpModel.imgUrl = arr[3];

                if (TextUtils.isEmpty(commonJumpModel.attr) || "0".equals(commonJumpModel.attr.trim()))
                    commonJumpModel.attr = "1";

                if (arr.length == 6 && arr[5].equals("1")) {
                    commonJumpModel.attr = "29";
                }
                JumpUtil.jumpByAttr(mContext, commonJumpModel);

            } catch (Exception e) {
                ToastUtil.showToast(mContext, "网页参数错误");
                LogUtil.e(TAG, e.getMessage());
            }
        }

        private void actDoShare(String[] arr) {
            // Only exactly five parts are accepted: target url, image url, title and second title
            // in positions 1 to 4. The image url is also wrapped as the single entry of img_value.
            if (arr != null && arr.length == 5) {
                ShareBean resultShareBean = new ShareBean();
                resultShareBean.title = arr[3];
                resultShareBean.title2 = arr[4];
                resultShareBean.target_url = arr[1];
                resultShareBean.back_name = "BesTV";
                resultShareBean.img_url = arr[2];

                ArrayList<String> tmpList = new ArrayList<>();
                tmpList.add(resultShareBean.img_url);
                resultShareBean.img_value = tmpList;
                ShareUtil.share(mContext, resultShareBean);
            } else {
                ToastUtil.showToast(mContext, "网页参数错误");
            }
        }

        private void actGotoLogin() {
            // Keeps this screen open and plays the page animation, whereas the address and prize
            // handlers finish this screen after jumping.
            JumpUtil.jumpByAttr(mContext, 1008811);
            PageUtil.doPageAnimStartActivity(mContext);
        }

        private void actSetDeliverAddress() {
            JumpUtil.jumpByAttr(mContext, 100889);
            finish();
        }

        private void actPrizeList() {
            JumpUtil.jumpByAttr(mContext, 100888);
            finish();
        }

        private void actVoteDetail(String[] arr) {
            // Requires exactly six parts. Positions 1 to 4 fill pid, name, image and url, and
            // position 5 gives attr, with an empty or "0" value replaced by "1".
            if (arr != null && arr.length == 6) {
                CommonJumpModel commonJumpModel = new CommonJumpModel();
                if (StringTool.isEmpty(arr[5]) || "0".equals(arr[5])) {
                    commonJumpModel.attr = "1";
                } else {
                    commonJumpModel.attr = arr[5];
                }
                commonJumpModel.pid = arr[1];
                commonJumpModel.name = arr[2];
                commonJumpModel.imgUrl = arr[3];
                commonJumpModel.url = arr[4];
                commonJumpModel.isVote = true;
                JumpUtil.jumpByAttr(mContext, commonJumpModel);
            } else {
                ToastUtil.showToast(mContext, "网页参数错误");
            }

        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Used when a video has no poster. If the platform supplies none, a gray bitmap the
            // size of default_cell_image is made and the icon is drawn at its top-left corner.
            Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
            if (defaultVideoPoster == null) {
                Bitmap iconBmp = BitmapFactory.decodeResource(mWebView.getContext().getResources(), R.mipmap.default_cell_image);

                Bitmap posterBmp = Bitmap.createBitmap(iconBmp.getWidth(), iconBmp.getHeight(), iconBmp.getConfig());
                posterBmp.eraseColor(Color.GRAY);

                Canvas canvas = new Canvas(posterBmp);
                canvas.drawBitmap(iconBmp, 0, 0, null);
                return posterBmp;
            }
            return defaultVideoPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame, so nothing visible appears while a video loads.
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before stopping and destroying it, since a WebView
        // must not be destroyed while still attached; super.onDestroy() runs last.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
