/*
 * Shows one web page inside a WebView, with the page URL and the title-bar text both read from a
 * "json" intent extra that parses into a CommonJumpModel. onCreate sets up the WebView first, then
 * parses the extra and starts loading, then fills the title bar with the parsed name. The activity
 * finishes if the extra is missing, cannot be parsed or has an empty URL. JavaScript is switched
 * off on pause and back on at resume. On destroy the WebView is torn down and a static
 * WebView-internal callback field is cleared by reflection.
 */
package bestv.plugin.personal.account.exchange;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;

import com.lanvezo.app.R;

import java.lang.reflect.Field;

public class AgreementActivity extends BaseActivity {
    private static final String TAG = AgreementActivity.class.getSimpleName();
    private Context mContext;
    private CustomTitleView topBar;
    private WebView webView;
    /**
     * Starts empty so the title bar gets an empty title when parsing fails before the name is
     * read.
     */
    private String title = "";
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangeport);
        mContext = this;
        // initWebView must come first, because initJson calls loadUrl on the webView field; if
        // webView were still null, the exception would be caught and the activity would finish.
        initWebView();
        initJson();
        // Runs after initJson so the title it sets is the parsed name. It still runs when initJson
        // has called finish(), because finish() does not end onCreate.
        initTopBar();
    }

    private void initJson() {
        try {
            // A null or malformed extra, or a null model, raises an exception here or on the next
            // lines, and the catch below finishes the activity.
            String json = getIntent().getStringExtra("json");
            CommonJumpModel jumpModel = ModelUtil.getModel(json, CommonJumpModel.class);
            title = jumpModel.name;
            url = jumpModel.url;
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast("网址错误");
                // The exception only serves to jump to the catch block, so an empty URL ends the
                // same way as a parse failure, with a toast and then finish().
                throw new Exception("21313");
            } else
                webView.loadUrl(url);

        } catch (Exception e) {
            finish();
        }

    }

    private void initTopBar() {
        topBar = (CustomTitleView) findViewById(R.id.top_bar);
        topBar.setTitle(title);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_view);
        // Database storage and app-cache storage both point at the directory that
        // AndroidTool.GetWebViewCacheDir returns.
        webView.getSettings().setDatabasePath(AndroidTool.GetWebViewCacheDir().toString());
        webView.getSettings().setAppCachePath(AndroidTool.GetWebViewCacheDir().toString());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true); // enable Javascript
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            // Any SSL error cancels the load instead of proceeding, so a page with a certificate
            // problem does not load.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Returning false lets the WebView itself load each navigated URL; the override only
            // logs it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load utf8 url:" + url);
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止JS的运行
        webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //启动JS运行
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        // The null check and the reset to null make a second call skip the teardown. The view is
        // hidden and its child views removed before destroy().
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Runs even when webView was already null.
        releaseAllWebViewCallback();
    }

    private void releaseAllWebViewCallback() {
        // Below API 16 the static sConfigCallback field is reached through the types of WebView's
        // mWebViewCore and mBrowserFrame fields; from API 16 on it is looked up directly on
        // android.webkit.BrowserFrame. Either way it is set to null as a static field (null
        // receiver), and any failed lookup or access is silently ignored.
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (Exception e) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

}
