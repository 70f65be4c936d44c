/*
 * Shows one web page described by a jump model passed as JSON in the intent's "json" extra.
 * onCreate reads the model, configures the WebView through assignViews, then loads the page
 * through loadUrl, which adds the login token and records the first page's origin. Non-http links
 * from a page on that origin are parsed by MyWebViewClient as "::"-separated commands that open
 * login, sharing, address, video, VR and vote screens. The share icon can first fetch topic share
 * data. A successful login result reloads the page, and onDestroy wipes the WebView's cache,
 * history and storage.
 */
package bestv.plugin.personal.webpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.router.JumpUtil;
import com.lanvezo.app.pluginplayer.util.AndroidBug5497Workaround;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import bestv.commonlibs.BaseActivity;
import bestv.plugin.personal.login.LoginActivity;
import bestv.commonlibs.model.ShareBean;
import com.lanvezo.app.pluginhome.model.share.MiniProDataModel;
import bestv.commonlibs.net.NetHeaders;
import com.lanvezo.app.pluginhome.net.api.ApiShare;
import bestv.commonlibs.router.ShareUtil;
import bestv.plugin.personal.user.DeliverActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields filled from the model in onCreate must be set before assignViews runs, because
 * assignViews reads needCache to choose the cache settings.
 */
public class WebPageActivity extends BaseActivity {
    private static final String TAG = "WebPageActivity";
    private Context mContext = null;
    @BindView(R.id.button_right)
    Button buttonRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customView_root)
    FrameLayout customViewRoot;
    @BindView(R.id.webview_root)
    LinearLayout webviewRoot;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.top_bar)
    FrameLayout topBar;
    @BindView(R.id.top_bar_child)
    FrameLayout topBarChild;

    private String mUrl;
    private String mTitle;

    /**
     * Defaults to true, but onCreate always overwrites it from the model before assignViews reads
     * it.
     */
    private boolean needCache = true;
    private boolean isPush = false;
    /**
     * When this is empty, onCreate forces isshare to false, so the share icon is never shown
     * without a URL to share.
     */
    private String shareUrl;
    private String imgUrl;
    private boolean isshare;
    /**
     * Set only when the model's description contains the topic marker and its URL carries a
     * non-empty specialtopic_id value; onShareClick passes it to getMiniProData.
     */
    private String specialtopic_id;   //获取小程序有用信息
    // Scheme and host of the first page this screen loads: only pages there may send commands
    private String mPageOrigin;
    /**
     * Built as "pages/topic/topic?topicId=" plus the id, so specialtopic_id=42 gives
     * "pages/topic/topic?topicId=42"; an empty value means no topic was found.
     */
    private String miniProgramPath = "";  //获取小程序有用
    private String miniProgramPathId = ""; //获取小程序有用信息
    /**
     * Selects the branch in onShareClick that fetches share data from the server before sharing.
     */
    private boolean isMiniPro = false;   //小程序是否使用   true 是 false 否  默认false


    /**
     * Sent with the login request in actGotoLogin and matched in onActivityResult to trigger a
     * reload.
     */
    private final int REQUEST_CODE_LOGIN_ACTIVITY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        AndroidBug5497Workaround.assistActivity(this);
        mContext = this;
        ButterKnife.bind(this);
        // Pushes the title bar's content below the status bar by that bar's height.
        topBar.setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);
        CommonJumpModel model = ModelUtil.getModel(getIntent().getStringExtra("json"), CommonJumpModel.class);
        title.setTextSize(18);
        mTitle = model.name;
        mUrl = model.url;
        isshare = model.isShare;
        shareUrl = model.shareUrl;
        imgUrl = model.imgUrl;
        needCache = model.needCache;
        isPush = model.isPush;
        // Any later use of isshare can rely on shareUrl being non-empty.
        if (TextUtils.isEmpty(shareUrl)) {
            isshare = false;
        }
        if (isshare) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.drawable.btn_share);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onShareClick();
                }
            });
        }
        // Must run before loadUrl below so the clients, JavaScript and cache mode are in place for
        // the first load.
        assignViews();
        title.setText("" + mTitle);
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finishWebViewActivity();
            }
        });
        // Every exception in this block is swallowed, so a null URL or JSON without a
        // "description" key ends onCreate quietly, and in the first case nothing is loaded.
        try {
            if (mWebView != null) {
                // assignViews has already appended its own suffix, so the final user agent carries
                // both suffixes in that order.
                String userAgent = mWebView.getSettings().getUserAgentString();
                mWebView.getSettings().setUserAgentString(userAgent + " bestv_app");
            }
            // A random UUID makes each opening a distinct URL: "/a?x=1" becomes "/a?x=1&v=<uuid>"
            // and "/a" becomes "/a?v=<uuid>".
            String v = "v=" + UUID.randomUUID();
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&" + v;
            } else {
                mUrl = mUrl + "?" + v;
            }
            LogUtil.e("webpageactivity", "mUrl：：" + mUrl);
            loadUrl(mUrl);
            String objectJson = model.json;
            if (TextUtils.isEmpty("objectJson")) return;
            // getString throws when "description" is missing; the catch below absorbs it.
            JSONObject jsonObject = new JSONObject(objectJson);
            String keyDescription = jsonObject.getString("description");
            if (TextUtils.isEmpty("description")) return;
            if (keyDescription.contains("圈内消息")) {
                String url = model.url;
                String key = "specialtopic_id";
                String tempId = "";
                // Scans model.url, not mUrl, so the added v parameter is never read. With no '?',
                // indexOf gives -1 and the whole URL is scanned. "p?specialtopic_id=42&b=1" yields
                // tempId "42".
                String data = url.substring(url.indexOf("?") + 1);
                String[] dataSplit = data.split("&");
                for (String one : dataSplit) {
                    if (one.contains(key)) {
                        tempId = one.replace(key + "=", "");
                        if (!TextUtils.isEmpty(tempId)) {
                            specialtopic_id = tempId;
                            miniProgramPath = "pages/topic/topic?topicId=" + tempId;
                            isMiniPro = true;
                        }
                        // Stops at the first pair containing the key, even when its value is
                        // empty.
                        break;
                    }
                }
                if (!TextUtils.isEmpty(miniProgramPath)) {
                    // The id is assigned only when a topic path was built, so both values stay
                    // empty for ordinary pages.
                    miniProgramPathId = "YOUR_MINI_PROGRAM_ID";
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Clears history and swaps in a blank page before finishing, which unloads the current page
     * and its scripts and media.
     */
    private void finishWebViewActivity() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
        }
        finish();
    }

    //分享按钮
    public void onShareClick() {
        // Adds img=<imgUrl> with '?' or '&' depending on whether a query exists: "/p" with "i.png"
        // becomes "/p?img=i.png", and "/p?a=1" becomes "/p?a=1&img=i.png".
        StringBuffer shareBuffer = new StringBuffer(shareUrl);
        if (StringTool.isEmpty(shareUrl)) return;
        if (!shareUrl.contains("?")) {
            shareBuffer.append("?");
        } else {
            shareBuffer.append("&");
        }
        shareBuffer.append("img=" + imgUrl);
        String target_url = shareBuffer.toString();
        LogUtil.e("jun", "start>>>>>" + target_url);
        LogUtil.e("jun", "start>>>>>" + imgUrl);

        final ShareBean shareBean = new ShareBean();
        shareBean.title = mTitle + "-BesTV百变新视界";
        shareBean.title2 = "百视通为您带来新的活动，邀您参加" + mTitle;
        shareBean.target_url = target_url;
        shareBean.back_name = "BesTV";
        shareBean.img_url = imgUrl;
        shareBean.path = miniProgramPath;
        shareBean.pathId = miniProgramPathId;
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imgUrl);
        shareBean.img_value = imgUrlList;
        // In the topic branch the request runs on the io scheduler and its result is delivered on
        // the main thread. Both onNext and onError share and dismiss the dialog, so the share
        // sheet still opens when the request fails.
        if (isMiniPro) {
            LoadingDialog.show(this);
            ApiManager.retrofit.create(ApiShare.class).getMiniProData(specialtopic_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MiniProDataModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ShareUtil.share(WebPageActivity.this, shareBean);
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onNext(MiniProDataModel miniProDataModel) {
                            MiniProDataModel.DataBean dataBean = miniProDataModel.data;
                            // Server values replace the image and both titles only when the code
                            // is 0, data is present and share_img_url is non-empty; otherwise the
                            // defaults built above are shared.
                            if (miniProDataModel.code == 0 && dataBean != null) {
                                String share_img_url = dataBean.share_img_url;
                                if (!TextUtils.isEmpty(share_img_url)) {
                                    shareBean.img_url = share_img_url;
                                    shareBean.title = dataBean.share_title;
                                    shareBean.title2 = dataBean.share_content;
                                }
                            }
                            ShareUtil.share(WebPageActivity.this, shareBean);
                            LoadingDialog.dismiss();
                        }
                    });
        } else {
            ShareUtil.share(this, shareBean);
        }
    }


    /**
     * 加载网页
     *
     * @param url
     */
    private void loadUrl(String url) {
        // Both the first load and every reload pass through here, so a null view or empty URL is
        // silently ignored.
        if (mWebView == null || StringTool.isEmpty(url)) {
            return;
        }

        doLoadUrl(url);
    }

    private void doLoadUrl(String url) {
        //延迟清除前面进入webview的历史记录
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
            }
        }, 500);

        // Every load, including back navigation and the reload after login, gets the current token
        // inserted.
        url = AndroidTool.rebuildWebviewUrl(url, TokenInfo.getToken());
        if (mPageOrigin == null) {
            Uri page = Uri.parse(url);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
        }
        mWebView.loadUrl(url, NetHeaders.getWebviewHeaders());
    }

    @Override
    public void onResume() {
        // Forwarding the lifecycle lets the WebView pause and resume its timers and media with the
        // screen.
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
        // The order matters: loading stops, content and history are cleared, then all web storage
        // is deleted. This deletion covers every WebView in the app, not just this one. destroy
        // comes last because the view cannot be used afterwards.
        if (null != mWebView) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            WebStorage.getInstance().deleteAllData();
            mWebView.destroy();
        }
        super.onDestroy();
        setResult(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, because onBack returns true on every path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean onBack() {
        if (mWebView.canGoBack()) {
            WebBackForwardList list = mWebView.copyBackForwardList();//返回历史队列
            // Index 0 has no earlier entry, so the token check runs only when an entry exists
            // before the current one.
            if (list.getCurrentIndex() > 0) {
                String referenceUrl = list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl();

                // If the previous page's URL carried a token, it is rebuilt with the current token
                // and loaded fresh instead of going back. This replaces a stale token, for example
                // after a login, at the cost of adding a new history entry.
                if (AndroidTool.isWebviewUrlContainToken(referenceUrl)) {
                    String token = TokenInfo.getToken();
                    //自动登陆后，重新处理url
                    referenceUrl = AndroidTool.rebuildWebviewUrl(referenceUrl, token);
                    loadUrl(referenceUrl);
                    return true;
                }
            }

            // Without a token in the previous URL, this is a plain step back in WebView history.
            mWebView.goBack(); //返回上一页面
            return true;
        } else {
            // With no history left, the back key closes the screen through the same cleanup as the
            // close icon.
            finishWebViewActivity();
            return true;
        }
    }

    private void assignViews() {
        AndroidTool.disableAccessibility();
        String UserAgent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(UserAgent + "; bestv");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Commands arrive as link navigations handled in shouldOverrideUrlLoading, and JavaScript
        // is also allowed to open windows without a user gesture.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, an https page may not load http subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // With caching, cached content is used whenever present, even if stale, and DOM storage is
        // on. Without it, every request goes to the network and DOM storage is off.
        if (needCache) {
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setAppCachePath(AndroidTool.GetWebViewCacheDir().toString());
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            mWebView.getSettings().setDomStorageEnabled(false);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            mWebView.getSettings().setAppCachePath(AndroidTool.GetWebViewCacheDir().toString());

        }
        mWebView.requestFocus();

        // Downloads are handed to another app as a VIEW intent for the URL; startActivity throws
        // ActivityNotFoundException when no app can open it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(WebPageActivity.this);
            }
        });

        // 禁用长按复制
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView never starts text
                // selection or its context menu.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result triggers the reload. mUrl still holds the v parameter
        // from onCreate, and loadUrl inserts the new token.
        if (requestCode == REQUEST_CODE_LOGIN_ACTIVITY && resultCode == RESULT_OK) {
            ToastUtil.showToast(mContext, "登录成功");
            //登录成功后，继续重新加载下页面内容
            loadUrl(mUrl);
        }
    }


    @Override
    public String getPageName() {
        return "";
    }


    //C:网页内容
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load, so pages with invalid certificates never
            // display.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Any load error reported through this callback shows a toast; the page itself is left
            // as WebView renders it.
            ToastUtil.showToast(mContext, "打开网页失败");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);

            // Both http and https links return false, so WebView loads them itself; every other
            // scheme is treated as a possible command.
            if (url.startsWith("http")) {
                return false;
            }
            // Commands are honored only while the current page shares mPageOrigin; otherwise the
            // link is swallowed. A null current URL becomes "null" and never matches.
            Uri page = Uri.parse(String.valueOf(view.getUrl()));
            if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                return true;
            }

            //h5与app交互部分
            try {
                // "videodetail::88::T::i.png::0" splits into six tokens, with tokens[0]
                // "videodetail". The length check is needed because "::" alone splits to an empty
                // array.
                String msg = URLDecoder.decode(url, "UTF-8");
                String[] tokens = msg.split("::");
                if (tokens.length < 1) {
                    return true;
                }

                String interactMethodName = tokens[0];

                // Names are matched ignoring case. This one is consumed with no action, and
                // unknown names fall through to return true, so no command URL is ever loaded.
                if (interactMethodName.equalsIgnoreCase("gotoprizelist")) {
                    return true;
                    //设置收货地址
                } else if (interactMethodName.equalsIgnoreCase("gotosetaddress")) {
                    actSetDeliverAddress();
                    return true;
                } else if (interactMethodName.equalsIgnoreCase("votedetail")) {
                    actVoteDetail(tokens);
                    return true;
                    //去登陆
                } else if (interactMethodName.equalsIgnoreCase("gotologin")) { //去登陆
                    actGotoLogin();
                    return true;
                } else if (interactMethodName.equalsIgnoreCase("doShare")) {
                    actDoShare(tokens);
                    return true;
                } else if (interactMethodName.equalsIgnoreCase("videodetail")) {
                    actVideoDetail(tokens);
                    return true;
                } else if (interactMethodName.equalsIgnoreCase("vrdetail")) {
                    // A "vrdetail" link with no second token throws
                    // ArrayIndexOutOfBoundsException, which the catch below turns into a toast.
                    actVrDetail(tokens[1]);
                    return true;
                }
            } catch (Exception e) {
                ToastUtil.showToast(mContext, "网页参数异常");
                LogUtil.e(TAG, e.getMessage());
            }

            return true;

        }

        private void actVrDetail(String pid) {
            CommonJumpModel commonJumpModel = new CommonJumpModel();
            // VR pages always use the fixed attr "13", with the page id taken from the command.
            commonJumpModel.attr = "13";
            commonJumpModel.pid = pid;
            JumpUtil.jumpByAttr(WebPageActivity.this, commonJumpModel);
        }

        /**
         * Token order is pid, name, image, attr. Fewer than five tokens throw, and the catch shows
         * a toast. An empty or "0" attr becomes "1", and a sixth token "1" overrides it to "29":
         * "videodetail::88::T::i::0::1" jumps with attr "29".
         */
        private void actVideoDetail(String[] tokens) {
            try {
                CommonJumpModel model = new CommonJumpModel();
                model.pid = tokens[1];
                model.attr = tokens[4];
                model.name = tokens[2];
                model.imgUrl = tokens[3];
                if (TextUtils.isEmpty(model.attr) || "0".equals(model.attr.trim())) {
                    model.attr = "1";
                }
                if (tokens.length == 6 && tokens[5].equals("1")) {
                    model.attr = "29";
                }
                JumpUtil.jumpByAttr(WebPageActivity.this, model);
            } catch (Exception e) {
                ToastUtil.showToast(mContext, "网页参数错误");
                LogUtil.e(TAG, e.getMessage());
            }
        }

        private void actDoShare(String[] tokens) {

            // Requires exactly five tokens: target URL, image, title and second title. Unlike
            // onShareClick, no topic path is set.
            if (tokens != null && tokens.length == 5) {

                ShareBean shareBean = new ShareBean();
                shareBean.title = tokens[3];
                shareBean.title2 = tokens[4];
                shareBean.target_url = tokens[1];
                shareBean.back_name = "BesTV";
                shareBean.img_url = tokens[2];
                ArrayList<String> imgUrlList = new ArrayList<>();
                imgUrlList.add(shareBean.img_url);
                shareBean.img_value = imgUrlList;
                ShareUtil.share(WebPageActivity.this, shareBean);
            } else {
                ToastUtil.showToast(mContext, "网页参数错误");
            }
        }

        private void actGotoLogin() {
            Intent intent = new Intent(WebPageActivity.this, LoginActivity.class);
            // The result comes back to onActivityResult, which reloads the page after a successful
            // login.
            startActivityForResult(intent, REQUEST_CODE_LOGIN_ACTIVITY);
            PageUtil.doPageAnimStartActivity(WebPageActivity.this);
        }

        private void actSetDeliverAddress() {
            Intent intent = new Intent(WebPageActivity.this, DeliverActivity.class);
            WebPageActivity.this.startActivity(intent);
            PageUtil.doPageAnimStartActivity(WebPageActivity.this);
            // This screen finishes right after opening the address screen, so going back from
            // there does not return here.
            WebPageActivity.this.finish();
        }

        private void actVoteDetail(String[] tokens) {
            // Requires exactly six tokens: pid, name, image, URL and attr. An empty or "0" attr
            // falls back to "1".
            if (tokens == null || tokens.length != 6) {
                ToastUtil.showToast(mContext, "网页参数错误");
                return;
            }
            CommonJumpModel commonJumpModel = new CommonJumpModel();
            if (!StringTool.isEmpty(tokens[5]) && !"0".equals(tokens[5])) {
                commonJumpModel.attr = tokens[5];
            } else {
                commonJumpModel.attr = "1";
            }

            commonJumpModel.pid = tokens[1];
            commonJumpModel.name = tokens[2];
            commonJumpModel.imgUrl = tokens[3];
            commonJumpModel.url = tokens[4];
            commonJumpModel.isVote = true;
            JumpUtil.jumpByAttr(mContext, commonJumpModel);
        }

    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame replaces WebView's default progress indicator while a video
            // loads.
            FrameLayout frameLayout = new FrameLayout(WebPageActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // When WebView supplies no poster, the default cell image is drawn over a gray bitmap
            // of the same size, so any transparent pixels show gray.
            Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
            if (defaultVideoPoster == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mWebView.getContext().getResources(), R.mipmap.default_cell_image);
                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                createBitmap.eraseColor(Color.GRAY);
                new Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, null);
                return createBitmap;
            }
            return defaultVideoPoster;
        }

    }


    // webView视频窗口显示和隐藏变量保存
    private View customView;
    /**
     * Non-null only while showCustomView's full-screen container is attached to the decor view;
     * hideCustomView removes it and resets it to null.
     */
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    // 用来显示WebView的视频窗口
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * A black backdrop for full-screen video; touches not taken by the video view are consumed
     * here and never reach views below it.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Only one custom view can be shown at a time: a second request is refused by telling its
     * callback the view is hidden. The holder is added to the decor view so it covers the whole
     * window, including the title bar.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(WebPageActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView: the status bar comes back, the holder is removed and both fields are
     * cleared before the callback is told the view is gone.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置状态栏显示
     */
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask passed to setFlags, so passing 0 clears the flag and shows
        // the status bar, while passing the flag itself sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
