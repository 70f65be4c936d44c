/*
 * Hosts an exchange web page in a WebView and turns links from that page into app screens.
 * onCreate sets up the web view first. It then loads one of two pages, chosen by the intent's
 * flag, and records that page's scheme and host as the only origin whose links are acted on. The
 * web view client keeps links starting with http inside the page and parses other links as cardpay
 * commands that open a card exchange screen for a result. An OK result from either child makes
 * this screen return OK and close. Script is off while paused, and the web view is destroyed on
 * destroy.
 */
package bestv.plugin.personal.account.exchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;

import com.lanvezo.app.R;

import java.lang.reflect.Field;
import java.net.URLDecoder;

public class ExchangePortActivity extends BaseActivity {

    private CustomTitleView topBar;
    private WebView webView;
    /**
     * Titles picked by flag: index 0 for the VIP page, index 1 for the sports page.
     */
    private String[] titles = new String[] { "Demo会员兑换", "Demo体育包兑换" };
    private static final String TAG = ExchangePortActivity.class.getSimpleName();
    private String title = "";
    private Context mContext;
    private String flag = "";
    // Scheme and host of the first page this screen loads: only pages there may send commands
    private String mPageOrigin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangeport);
        mContext = this;

        // Both branches below call equals on this value, so the intent has to carry the extra. A
        // flag matching neither value loads no page, leaves mPageOrigin null and leaves the title
        // empty.
        flag = getIntent().getStringExtra("BESTV_EXCHANGE_FLAG");

        // Runs before any loadUrl because it assigns webView and installs the client that filters
        // links.
        initWebView();

        if (flag.equals("BESTV_VIP_EXCHANGE")) {
            String url = "";
            if (!"release".equals("release")) {
                url = "https://app.example/qa/exchange/exchangeport.html";
            } else {
                url = "https://api.example/template/exchangeport.html";
            }
            Uri page = Uri.parse(url);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
            webView.loadUrl(url);
            title = titles[0];
        }

        if (flag.equals("BESTV_SPORT_EXCHANGE")) {
            mPageOrigin = "https://app.example";
            webView.loadUrl("https://app.example/act_internal/exchange/plexchangeport.html");
            title = titles[1];
        }
        // Called last because it reads title, which the branches above set.
        initTopBar();
    }

    private void initTopBar() {
        topBar = (CustomTitleView) findViewById(R.id.top_bar);
        topBar.setTitle(title);
        topBar.setTopBarMar();
        topBar.setActivity(ExchangePortActivity.this);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setDatabasePath(AndroidTool.GetWebViewCacheDir().toString());
        webView.getSettings().setAppCachePath(AndroidTool.GetWebViewCacheDir().toString());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.requestFocus();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时停止加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String _url) {
                LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load utf8 url" +
                        ":" + _url);
                // http and https links load inside the web view. Any other link is treated as an
                // app command when the page showing it is on this screen's own site (else
                // ignored), and returning true keeps the web view from navigating to it.
                if (_url.startsWith("http")) {
                    return false;
                }
                // The check uses the page currently shown, not the link itself. A null page URL
                // becomes the string null, which parses to a null scheme and host; that never
                // matches, so the link is ignored.
                Uri page = Uri.parse(String.valueOf(view.getUrl()));
                if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                    return true;
                }
                try {
                    // The link is URL-decoded before splitting. For example
                    // cardpay::1::introUrl::p splits into four parts: the command, the page
                    // number, the intro URL passed on as EXCHANGE_INTRO_URL, and the partner.
                    String url = URLDecoder.decode(_url, "UTF-8");
                    String[] separator = url.split("::");

                    // Fewer than three parts, or a first part other than cardpay in any letter
                    // case, is consumed without action.
                    if (separator.length < 3) return true;
                    if (!separator[0].equalsIgnoreCase("cardpay")) return true;

                    String partner = "";
                    // Partner is the fourth part when present and an empty string otherwise; parts
                    // after the fourth are ignored.
                    if (separator.length > 3) {
                        partner = separator[3];
                    }
                    String pageName = separator[1];
                    // Page 0 opens the card-and-secret screen with the VIP flag, page 1 the card
                    // screen, and page 2 the card-and-secret screen with the sports flag. Any
                    // other value opens nothing, but the link is still consumed.
                    if (pageName.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(ExchangePortActivity.this,
                                CardAndSecretExchangeActivity.class);
                        intent.putExtra("EXCHANGE_INTRO_URL", separator[2]);
                        intent.putExtra("BESTV_EXCHANGE_FLAG",
                                "BESTV_VIP_EXCHANGE");
                        intent.putExtra("partner", partner);
                        startActivityForResult(intent, REQUEST_CODE_CardExchange2Activity);

                        PageUtil.doPageAnimStartActivity(mContext);
                    } else if (pageName.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(ExchangePortActivity.this,
                                CardExchangeActivity.class);
                        intent.putExtra("EXCHANGE_INTRO_URL", separator[2]);
                        intent.putExtra("partner", partner);
                        startActivityForResult(intent, REQUEST_CODE_CardExchangeActivity);

                        PageUtil.doPageAnimStartActivity(mContext);
                    } else if (pageName.equalsIgnoreCase("2")) {
                        Intent intent = new Intent(ExchangePortActivity.this,
                                CardAndSecretExchangeActivity.class);
                        intent.putExtra("EXCHANGE_INTRO_URL", separator[2]);
                        intent.putExtra("partner", partner);
                        intent.putExtra("BESTV_EXCHANGE_FLAG",
                                "BESTV_SPORT_EXCHANGE");
                        startActivityForResult(intent, REQUEST_CODE_CardExchange2Activity);

                        PageUtil.doPageAnimStartActivity(mContext);

                    }
                } catch (Exception e) {
                    // A decoding failure is only printed. The method still returns true, so the
                    // web view does not navigate to a command link.
                    e.printStackTrace();
                }

                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });

    }

    @Override
    public String getPageName() {
        // Gives the base class null as this screen's page name.
        return null;
    }

    /**
     * Request codes tell the children apart in onActivityResult; code 2 is shared by both
     * card-and-secret variants, which are handled the same way.
     */
    private final int REQUEST_CODE_CardExchangeActivity = 1;
    private final int REQUEST_CODE_CardExchange2Activity = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from a child closes this screen with RESULT_OK; any other result leaves
        // the user on the web page.
        switch (requestCode) {
            case REQUEST_CODE_CardExchangeActivity:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case REQUEST_CODE_CardExchange2Activity:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Script stays off while the screen is not in front and is switched back on in onResume.
        webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onDestroy() {
        // The web view is released before the base class's onDestroy runs.
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {

        // Hidden and emptied before destroy. The field is then set to null, so a second call skips
        // this part.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        releaseAllWebViewCallback();
    }

    // 通过反射清除 WebView 内部持有的静态回调
    @SuppressWarnings("rawtypes")
    private void releaseAllWebViewCallback() {
        // Below API 16 the field is reached by walking the declared types of mWebViewCore and then
        // mBrowserFrame from WebView; from 16 on, BrowserFrame is loaded by name. Any reflection
        // error is swallowed, so where these fields do not exist nothing happens.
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
                Class sConfigCallback = Class.forName("android.webkit.BrowserFrame");
                Field field = sConfigCallback.getDeclaredField("sConfigCallback");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (Exception e) {
            }
        }
    }
}
