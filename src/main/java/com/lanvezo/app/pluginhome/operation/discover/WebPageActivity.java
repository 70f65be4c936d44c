/*
 * Hosts a web page in a WebView, described by a CommonJumpModel read from the intent's "json"
 * extra, with a title bar, an optional share icon and handlers for page commands. onCreate copies
 * the model into fields and lets assignViews configure the WebView. It then adds uuid and version
 * parameters and hands the URL to loadUrl, whose doLoadUrl attaches the login token and records
 * the first page's origin in mPageOrigin. MyWebViewClient keeps http links inside the WebView and
 * turns other links from that origin into "::"-separated commands for jumps, sharing or login.
 * onShareClick builds a ShareBean from the same fields, optionally refining it with data fetched
 * by specialtopic_id, and the back key walks WebView history before the screen finishes.
 */
package com.lanvezo.app.pluginhome.operation.discover;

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
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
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
import bestv.commonlibs.model.ShareBean;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.NetHeaders;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.router.JumpUtil;
import com.lanvezo.app.pluginplayer.util.AndroidBug5497Workaround;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.util.VerUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.share.MiniProDataModel;
import com.lanvezo.app.pluginhome.net.api.ApiShare;
import com.lanvezo.app.pluginhome.operation.share.ShareUtil;
import com.lanvezo.app.pluginhome.operation.womusic.WoMusicOrderActivity;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebPageActivity extends BaseActivity {
    private static final String TAG = "WebPageActivity";
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.button_right)
    Button buttonRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.customView_root)
    FrameLayout customViewRoot;
    private Context mContext = null;
    @BindView(R.id.webview)
    WebView mWebView;
    private String mUrl;
    private String mTitle = "";
    /**
     * Overwritten from the jump model in onCreate before assignViews reads it, so this default
     * only matters if that order changes.
     */
    private boolean needCache = true;
    private boolean isshare;
    private String shareUrl;
    private String imgUrl;
    @BindView(R.id.top_bar)
    FrameLayout topBar;
    @BindView(R.id.webview_root)
    LinearLayout webviewRoot;
    @BindView(R.id.top_bar_child)
    FrameLayout topBarChild;

    private boolean isPush = false;
    private String miniProgramPath = "";
    private String miniProgramPathId = "";
    private boolean isMiniPro = false;
    /**
     * Topic id taken from the specialtopic_id query parameter of the incoming URL; when set,
     * isMiniPro is true and onShareClick sends it to getMiniProData.
     */
    private String specialtopic_id;
    // Scheme and host of the first page this screen loads: only pages there may send commands
    private String mPageOrigin;
    /**
     * Compared with requestCode in onActivityResult; a matching RESULT_OK reloads mUrl.
     */
    private final int REQUEST_CODE_LOGIN_ACTIVITY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        AndroidBug5497Workaround.assistActivity(this);

        mContext = this;

        ButterKnife.bind(this);

        // Pads the top bar by the status bar height so its content starts below the status bar.
        topBar.setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);
        Intent intent = getIntent();
        String json = intent.getStringExtra("json");

        CommonJumpModel jumpModel = ModelUtil.getModel(json, CommonJumpModel.class);

        title.setTextSize(18);
        mTitle = jumpModel.name;
        mUrl = jumpModel.url;
        isshare = jumpModel.isShare;
        shareUrl = jumpModel.shareUrl;
        imgUrl = jumpModel.imgUrl;
        needCache = jumpModel.needCache;
        isPush = jumpModel.isPush;


        // The share icon is shown only when there is a shareUrl, whatever isShare says.
        if (TextUtils.isEmpty(shareUrl)) {
            isshare = false;
        }
        if (isshare) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.drawable.btn_share);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });

        }
        // assignViews runs before the user-agent step below, so the final agent ends in "; bestv;
        // bestv_app". It must also follow the copy of needCache so that the right cache mode is
        // chosen.
        assignViews();

        title.setText("" + mTitle);

        // 返回
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                finishWebViewActivity();


            }
        });

        /*
         * 1、在UserAgent中添加bestv_app标识
         * 2、在地址后追加参数v=uuid&ver=版本号
         */
        try {
            if (mWebView != null) {
                String userAgentString = mWebView.getSettings().getUserAgentString();

                mWebView.getSettings().setUserAgentString(userAgentString + "; bestv_app");

            }
            String uuid = UUID.randomUUID() + "";
            String ver = VerUtil.getVerCode() + "";
            String pram = "v=" + uuid + "&ver=" + ver;
            if (mUrl.contains("?")) {
                mUrl += ("&" + pram);
            } else {
                mUrl += ("?" + pram);
            }

            LogUtil.e("webpageactivity", "mUrl：：" + mUrl);
            loadUrl(mUrl);

            // The page is already loading, and the rest only prepares share data. Anything that
            // throws here, such as json that is not an object or lacks description, ends onCreate
            // quietly through the empty catch and leaves no topic share data.
            String data = jumpModel.json;
            if (TextUtils.isEmpty("objectJson"))
                return;
            JSONObject jsonObject = new JSONObject(data);

            String description = jsonObject.getString("description");
            if (TextUtils.isEmpty("description") || !description.contains("圈内消息"))
                return;


            String type = jumpModel.url;
            // If the URL has no "?", indexOf gives -1 and substring(0) scans the whole URL.
            int start = type.indexOf("?");
            String s = type.substring(start + 1);
            String[] split = s.split("&");
            for (String s1 : split) {
                if (!s1.contains("specialtopic_id")) {
                    continue;
                }
                String replace = s1.replace(("specialtopic_id" + "="), "");
                if (!TextUtils.isEmpty(replace)) {
                    specialtopic_id = replace;
                    miniProgramPath = "pages/topic/topic?topicId=" + replace;
                    isMiniPro = true;
                }

                break;
            }
            // The fixed path id is attached only when a topic path was found, so otherwise both
            // share path fields stay empty together.
            if (!TextUtils.isEmpty(miniProgramPath)) {
                miniProgramPathId = "gh_75fa02d06caa";

            }

        } catch (Exception e) {

        }

    }

    private void finishWebViewActivity() {
        // Loading a blank page after clearing history stops the current page's scripts and media
        // before the activity closes.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
        }
        finish();
    }

    public void onShareClick() {

        StringBuffer stringBuffer = new StringBuffer(shareUrl);
        if (StringTool.isEmpty(shareUrl)) { return; }
        if (!shareUrl.contains("?")) {
            stringBuffer.append("?");
        } else {
            stringBuffer.append("&");
        }
        stringBuffer.append("img=" + imgUrl);
        final String target = stringBuffer.toString();

        final ShareBean shareBean = new ShareBean();
        shareBean.title = mTitle + "-BesTV百变新视界";

        shareBean.title2 = "百视通为您带来新的活动，邀您参加" + mTitle;
        shareBean.target_url = target;
        shareBean.back_name = "BesTV";
        shareBean.img_url = imgUrl;
        shareBean.path = miniProgramPath;
        shareBean.pathId = miniProgramPathId;
        ArrayList<String> list = new ArrayList<String>(1);
        list.add(imgUrl);
        shareBean.img_value = list;

        // For a topic page, the bean is shared only after getMiniProData answers on the main
        // thread. Both the error path and the data path share and dismiss the loading dialog, so a
        // failed request still shares the locally built bean.
        if (isMiniPro) {
            LoadingDialog.show(this);
            ApiManager.retrofit.create(ApiShare.class)
                    .getMiniProData(specialtopic_id)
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
                            MiniProDataModel.DataBean data = miniProDataModel.data;
                            // Server values replace the image and both titles only when code is 0,
                            // data exists and share_img_url is non-empty. img_value keeps the
                            // original imgUrl either way.
                            if (miniProDataModel.code == 0 && data != null) {
                                String share_img_url = data.share_img_url;
                                if (!TextUtils.isEmpty(share_img_url)) {
                                    shareBean.img_url = share_img_url;
                                    shareBean.title = data.share_title;
                                    shareBean.title2 = data.share_content;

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


    private void loadUrl(String url) {
        // A null WebView or an empty URL is a no-op; this guard covers onBack and the login reload
        // as well as the first load.
        if (mWebView == null || StringTool.isEmpty(url)) {
            return;
        }

        doLoadUrl(url);
    }

    private void doLoadUrl(final String urlStr) {
        // Clearing is delayed 500 ms so it runs after the new load has started. Earlier pages then
        // drop out of the back list, and onBack finishes instead of returning to them.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
            }
        }, 500);
        String tokenUrl = AndroidTool.rebuildWebviewUrl(urlStr, TokenInfo.getToken());
        if (mPageOrigin == null) {
            Uri page = Uri.parse(tokenUrl);
            mPageOrigin = page.getScheme() + "://" + page.getAuthority();
        }
        mWebView.loadUrl(tokenUrl, NetHeaders.getWebviewHeaders());
    }

    @Override
    public void onResume() {
        // Forwards the lifecycle so the WebView pauses and resumes together with the screen.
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
        // WebStorage is shared by every WebView in the app, so deleteAllData also wipes stored
        // data of other pages. clearCache(true) likewise drops the disk cache that needCache pages
        // rely on.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            // 加载空白页面
            mWebView.loadUrl("about:blank");
            // 清除网页存储数据
            WebStorage.getInstance().deleteAllData();
            mWebView.destroy();
        }
        super.onDestroy();
        setResult(RESULT_CANCELED);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, since onBack returns true on every path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If the previous history entry's URL carries a token, it is reloaded through loadUrl with the
     * current token instead of using goBack, and loadUrl then clears history again after 500 ms.
     * Otherwise goBack is used, and with no history the screen finishes. Example: with history A
     * then B, back from a tokened B to A loads A rebuilt with the current token rather than
     * restoring the saved A.
     */
    private boolean onBack() {
        if (mWebView.canGoBack()) {
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            if (webBackForwardList.getCurrentIndex() > 0) {
                WebHistoryItem historyItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                String backUrl = historyItem.getUrl();
                //添加token
                if (AndroidTool.isWebviewUrlContainToken(backUrl)) {
                    loadUrl(AndroidTool.rebuildWebviewUrl(backUrl, TokenInfo.getToken()));
                    return true;
                }
            }
            mWebView.goBack();
            return true;
        } else {
            finishWebViewActivity();
        }
        return true;
    }

    int navHeight = 0;

    private void assignViews() {
        AndroidTool.disableAccessibility();

        //有导航栏时为webview底部留出导航栏高度
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && DensityUtil.checkDeviceHasNavigationBar(this)) {
            // KITKAT_WATCH is API 20, so this runs on API 21 and up. A reported height under 10 px
            // is replaced by 110 px before padding the bottom.
            navHeight = DensityUtil.getNavigationBarHeight(this);
            if (navHeight < 10)
                navHeight = 110;

            webviewRoot.setPadding(0, 0, 0, navHeight);
        }

        // On API 22 and up, a saved "rootview_height" can override that padding. With a real
        // height of 2340, a saved height of 2214 and a nav bar of 126, the gap of 126 is at least
        // one nav bar, so the bottom padding becomes 126. A bad number is ignored by the empty
        // catch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String rootViewHeight = InfoUtil.getString("rootview_height");
            if (!TextUtils.isEmpty(rootViewHeight)) {
                try {
                    int height = Integer.parseInt(rootViewHeight);
                    int realHeight = DensityUtil.getRealHeight(this);
                    if ((realHeight - height) >= UiUtil.getNavBarHeight(this)) {
                        webviewRoot.setPadding(0, 0, 0, UiUtil.getNavBarHeight(this));
                    }
                } catch (Exception e) {

                }
            }

        }


        // 在UserAgent中添加bestv标识
        String userAgentString = mWebView.getSettings().getUserAgentString();


        mWebView.getSettings().setUserAgentString(userAgentString + "; bestv");

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        // With multiple windows off, window.open and targeted links load in this same WebView
        // rather than asking the chrome client for a new one.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);

        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setAllowFileAccess(true);

        // Mixed content is refused on API 21 and up, so http resources inside an https page do not
        // load.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // LOAD_CACHE_ELSE_NETWORK uses cached copies even when they are expired and goes to the
        // network only when nothing is cached; LOAD_NO_CACHE always fetches.
        if (needCache) {
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            mWebView.getSettings().setDomStorageEnabled(false);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        mWebView.requestFocus();

        // Downloads are handed to an app that handles ACTION_VIEW for the URL instead of being
        // fetched in the WebView.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 调用系统浏览器下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(WebPageActivity.this);
            }
        });

        // Consuming the long click suppresses the WebView's text selection and context menu.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads mUrl, which already carries the v and ver parameters from onCreate, so the uuid
        // is not renewed.
        if (requestCode == REQUEST_CODE_LOGIN_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                ToastUtil.showToast(mContext, "登录成功");
                loadUrl(mUrl);
            }
        }
    }

	/**
	 * Decides how page events are handled; shouldOverrideUrlLoading is the bridge that turns page
	 * links into native actions.
	 */
	class MyWebViewClient extends WebViewClient {


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so a page with a bad certificate does not
            // open.
            handler.cancel();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only pages whose URL contains that host string get their root font scaled. A width
            // of 1080 gives 1080/750*28 = 40.32, cut to 40, and with scale 3.0 that becomes 13,
            // which the script writes into the html element's style attribute.
            if (url.contains("m.ocj.com.cn")) {
                //按750宽度下28的字号换算html根字体大小
                int parentWidth = DensityUtil.getScreenWith();
                int textSize = (int) (parentWidth / 750.0 * 28.0);
                float scale = DensityUtil.getScale();
                int dips = (int) (textSize / scale);
                String js = "javascript:"
                        + "(function() {"
                        + "document.getElementsByTagName('html')[0].setAttribute('style', 'font-size:'.concat("
                        + dips + "), 'px');" + "})()";
                // evaluateJavascript exists from API 19; older versions run the same script as a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(js, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else {
                    view.loadUrl(js);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedError(WebView web, int error, String description, String url) {
            // This older error callback reports failures of the main page load.
            ToastUtil.showToast(mContext, "打开网页失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView web, String url) {

            LogUtil.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);

            // Any URL beginning with "http", https included, is left to the WebView to load.
            if (url.startsWith("http")) {
                return false;
            }
            // Commands are accepted only while the current page has the origin stored in
            // mPageOrigin; from any other origin the link is swallowed. A null current URL is
            // turned into the text "null" before parsing.
            Uri page = Uri.parse(String.valueOf(web.getUrl()));
            if (!(page.getScheme() + "://" + page.getAuthority()).equals(mPageOrigin)) {
                return true;
            }

            try {
                String realurl = URLDecoder.decode(url, "UTF-8");
                String[] tabString = realurl.split("::");
                if (tabString.length < 1) {
                    return true;
                }

                // gotoprizelist::
                if (tabString[0].equalsIgnoreCase("gotoprizelist"))
                    actPrizeList();
                else if (tabString[0].equalsIgnoreCase("gotosetaddress")) // 跳转设置地址页面
                    actSetDeliverAddress();
                else if (tabString[0].equalsIgnoreCase("votedetail")) // 跳转投票详情页面
                    actVoteDetail(tabString);
                else if (tabString[0].equalsIgnoreCase("gotologin")) // 跳转登录页面
                    actGotoLogin();
                else if (tabString[0].equalsIgnoreCase("doShare")) // 分享页面
                    actDoShare(tabString);
                else if (tabString[0].equalsIgnoreCase("videodetail")) //进入视频详情页面
                    actVideoDetail(tabString);
                else if (tabString[0].equalsIgnoreCase("vrdetail")) //进入VR详情页面
                    actVrDetail(tabString[1]);
                else if (tabString[0].equalsIgnoreCase("woyinyue")) { //进入沃音乐订购页面

                    woyinyue();
                }


            } catch (Exception e) {
                // Decoding failures and missing parts, such as "vrdetail" with nothing after it,
                // end here with a toast, and the link is still swallowed.
                ToastUtil.showToast(mContext, "网页参数异常");
                LogUtil.e(TAG, e.getMessage());
            }

            return true;
        }

        /**
         * Jumps with attr "13" and the given pid.
         */
        private void actVrDetail(String pid) {
            CommonJumpModel jumpModel = new CommonJumpModel();
            jumpModel.attr = "13";
            jumpModel.pid = pid;
            JumpUtil.jumpByAttr(WebPageActivity.this, jumpModel);
        }

        /**
         * Expects pid, name, image and attr at indexes 1 to 4. An empty or "0" attr becomes "1",
         * and exactly six parts with a last part of "1" forces "29". Example:
         * "videodetail::77::Title::pic.jpg::0" jumps with attr "1", while fewer than five parts
         * throw and show the toast.
         */
        private void actVideoDetail(String[] tabString) {
            try {
                CommonJumpModel model = new CommonJumpModel();
                model.pid = tabString[1];
                model.attr = tabString[4];
                model.name = tabString[2];
                model.imgUrl = tabString[3];
                if (TextUtils.isEmpty(model.attr) || "0".equals(model.attr.trim())) {
                    model.attr = "1";
                }

                if (tabString.length == 6 && tabString[5].equals("1")) {
                    model.attr = "29";
                }
                JumpUtil.jumpByAttr(WebPageActivity.this, model);
            } catch (Exception e) {
                ToastUtil.showToast(mContext, "网页参数错误");
                LogUtil.e(TAG, e.getMessage());
            }
        }

        /**
         * Needs exactly five parts, in this order: target URL, image, title and second title.
         */
        private void actDoShare(String[] tabString) {
            if (tabString == null || tabString.length != 5) {
                ToastUtil.showToast(mContext, "网页参数错误");
                return;
            }
            ShareBean shareBean = new ShareBean();
            shareBean.title = tabString[3];
            shareBean.title2 = tabString[4];
            shareBean.target_url = tabString[1];
            shareBean.back_name = "BesTV";
            shareBean.img_url = tabString[2];

            ArrayList<String> list = new ArrayList<String>(1);
            list.add(shareBean.img_url);
            shareBean.img_value = list;

            ShareUtil.share(WebPageActivity.this, shareBean);
        }

        private void actGotoLogin() {

            // Opens the login page through an attr jump. onActivityResult reloads mUrl only if a
            // result arrives with REQUEST_CODE_LOGIN_ACTIVITY.
            JumpUtil.jumpByAttr(WebPageActivity.this, 1008811);
            PageUtil.doPageAnimStartActivity(WebPageActivity.this);

        }

        /**
         * Both this method and actPrizeList close the web page after jumping, unlike the other
         * commands.
         */
        private void actSetDeliverAddress() {
            //跳转配送地址设置页面
            JumpUtil.jumpByAttr(mContext, 100889);

            WebPageActivity.this.finish();
        }

        private void actPrizeList() {
            //进入中奖页面
            JumpUtil.jumpByAttr(WebPageActivity.this, 100888);

            WebPageActivity.this.finish();
        }

        /**
         * Needs exactly six parts: pid, name, image, URL and attr. An empty or "0" attr falls back
         * to "1", and isVote marks the model as a vote detail.
         */
        private void actVoteDetail(String[] tabString) {
            if (tabString == null || tabString.length != 6) {
                ToastUtil.showToast(mContext, "网页参数错误");
                return;
            }

            CommonJumpModel model = new CommonJumpModel();
            if (!StringTool.isEmpty(tabString[5])
                    && !"0".equals(tabString[5])) {
                model.attr = tabString[5];
            } else {
                model.attr = "1";
            }
            model.pid = tabString[1];
            model.name = tabString[2];
            model.imgUrl = tabString[3];
            model.url = tabString[4];
            model.isVote = true;
            JumpUtil.jumpByAttr(mContext, model);
        }
    }

    /**
     * Supplies the video helpers and the title fallback for the page.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {


            // Returns an empty full-size frame, so no progress indicator is drawn while video
            // loads.
            FrameLayout frameLayout = new FrameLayout(WebPageActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;

        }

        /**
         * When the platform gives no poster, one is built at the size of default_cell_image: a
         * gray bitmap with that image drawn over it from the top-left corner.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap2 = super.getDefaultVideoPoster();
            if (bitmap2 == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mWebView.getContext().getResources(),
                        R.mipmap.default_cell_image);
                bitmap2 = Bitmap.createBitmap(bitmap.getWidth(),
                        bitmap.getHeight(), bitmap.getConfig());

                bitmap2.eraseColor(Color.GRAY);
                Canvas canvas = new Canvas(bitmap2);
                canvas.drawBitmap(bitmap, 0f, 0f, null);
            }
            return bitmap2;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when the jump model gave no name; once it is set, mTitle
            // is non-empty and later titles are ignored.
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = title;
                WebPageActivity.this.title.setText("" + title);
            }
        }
    }

    //全屏时父布局
    private FrameLayout fullscreenContainer;
    /**
     * A non-null customView means the full-screen view is showing; showCustomView refuses a second
     * one by telling its callback at once that it is hidden.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * A black full-screen holder that consumes every touch, so nothing reaches the views below it.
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

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout rootFrameLayout = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        rootFrameLayout.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

    }

    /**
     * Undoes showCustomView in reverse: it restores the status bar, removes the holder from the
     * decor view, clears both fields and tells the callback the view is hidden.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        View rootView = getWindow().getDecorView();

        FrameLayout rootFrameLayout = (FrameLayout) rootView;
        rootFrameLayout.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);


    }

    /**
     * Sets or clears window flag bit 1024 with mask 1024, so only that bit changes: false sets it
     * and true clears it.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : 1024;
        getWindow().setFlags(flag, 1024);
    }

    /**
     * Opens the order screen for the "woyinyue" command.
     */
    private void woyinyue(){
        WoMusicOrderActivity.showActivity(this);
    }


    @Override
    public String getPageName() {
        // Returns an empty page name.
        return "";
    }
}
