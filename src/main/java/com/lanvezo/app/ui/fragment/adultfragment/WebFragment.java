/*
 * Hosts one web page inside a fragment and connects it to the app's native screens, login flow,
 * sharing, file uploads and image saving. initView reads the fragment arguments, sizes the layout
 * and configures the web view, but the URL is first loaded later by loadPageIfNeeded from
 * onNetworkAvailable or onNetworkUnavailable, guarded by firstPageLoad. Navigation requests pass
 * through the WebViewClient, which keeps same-host http(s) pages inside the view and hands other
 * hosts and app schemes to external activities. Page scripts call the JsBridge listener, whose
 * callbacks mostly post onto tw_web_view and then open activities or login dialogs, while native
 * code calls back into the page by loading javascript: URLs. File chooser callbacks are held in
 * uploadMessageArray or in ImagePicker until onActivityResult delivers a result or a cancel path
 * delivers null.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.AppletsBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveRoomWebBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.WebBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.eduBean.EduWebJumpBean;
import com.lanvezo.app.model.eduBean.ShareBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.EditdataActivity;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.PointsCentreActivity;
import com.lanvezo.app.ui.PointsRecordsActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;
import com.lanvezo.app.ui.eduactivity.ThirdPartyClassDetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.RoundWebview;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.BitmapUtils2;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImagePicker;
import app.util.JsBridge;
import app.util.MainThreadHelper;
import app.util.TaskManager;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import app.util.ActivityStack;
import app.util2.DensityUtil2;
import app.util.JsonUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import bestv.commonlibs.util.ModelUtil;

/**
 * Implements View.OnLongClickListener so that initWebSettings can register the fragment itself as
 * the web view's long-press handler, which routes to saveLongClickImage. Most fields are public,
 * so the owning activity or pager can read or preset them; several of them (layoutMode,
 * chasingMode, className) are never assigned here and keep their defaults unless set from outside.
 */
public class WebFragment extends LazyFragment implements View.OnLongClickListener {
    /**
     * Single request code shared by video capture, the generic file picker and the video file
     * picker. onActivityResult forwards every result to the share SDK and ImagePicker, but only
     * results carrying this code reach uploadMessage or uploadMessageArray.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    public String initialUrl;
    /**
     * Holds the raw url argument without the skin-mode parameter; onNetworkAvailable rebuilds the
     * page from this value, rather than from webUrl, when the feature flag changes for type "30"
     * pages.
     */
    public String originalUrl = "";

    /**
     * Static, so it is shared by every instance in the process: the very first onNetworkAvailable
     * of any WebFragment skips notifyPageShow and clears the flag, and every later call on any
     * instance notifies the page.
     */
    public static boolean firstResume = true;
    /**
     * URL actually loaded, after AppUtils.addSkinModeParam has processed the argument; its host is
     * the reference that shouldOverrideUrlLoading compares each http(s) link against, and it is
     * also the fallback share URL.
     */
    public String webUrl = "";
    /**
     * Scroll offset captured in onShowCustomView and restored 500 ms after onHideCustomView, so
     * the page returns to where it was after full-screen video; 0 means no restore.
     */
    public int savedScrollY = 0;
    @BindView(R.id.title__chasing_text)
    public TextView title__chasing_text;
    @BindView(R.id.image_back)
    public ImageView image_back;
    @BindView(R.id.lin_chasing)
    public LinearLayout lin_chasing;

    @BindView(R.id.title_text)
    public TextView title_text;
    @BindView(R.id.image_backtwo)
    public ImageView image_backtwo;
    @BindView(R.id.image_close)
    public ImageView image_close;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tw_web_view)
    public RoundWebview tw_web_view;
    @BindView(R.id.mFrameLayout)
    public FrameLayout mFrameLayout;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    /**
     * Kept as a field so the custom-view state it holds (customView, customViewCallback) stays
     * reachable from the fragment.
     */
    public FragmentChromeClient chromeClient;

    /**
     * Selects the alternative title bar: updateLayout hides rl and removes the web view margin,
     * setTitleText writes to title__chasing_text, scrollNum2 fades lin_chasing, and landscape
     * rotation hides lin_chasing. It is read during initView, so it must be set before that runs
     * to affect the layout.
     */
    public boolean chasingMode = false;

    public boolean isMyRightsPage = false;

    public boolean homeRefreshPending = false;
    public boolean pageRefreshPending = false;


    /**
     * Set to an empty string in initView; onPageFinished calls contains on it, so the title logic
     * there depends on initView having run first. It is the fallback title whenever the page's own
     * title is empty or contains "html".
     */
    public String pageTitle;
    /**
     * 0 (the default) shows only image_backtwo and lets the web view fill the screen; any other
     * value shows title, close and back buttons and pushes the web view down by dp_68 with
     * immersive status-bar flags.
     */
    public int layoutMode;
    public String sourceType;
    /**
     * Last accepted page title from onReceivedTitle or onPageFinished; openLiveRoom, openImmersive
     * and related callbacks copy it into CastManager as channel and device code before leaving the
     * page.
     */
    public String webTitle;
    /**
     * Set once to webUrl in initView and not updated on navigation, so CastManager receives the
     * starting URL even after the user has moved to other pages.
     */
    public String currentUrl;
    //分享按钮 分享内容
    public String shareJson;
    /**
     * Copied into the WebdialogBean posted by resetLoginState so subscribers can tell which page
     * sent the "back" event; null unless the owner sets it.
     */
    public String className;

    public boolean vipEnabled = false;
    public int index = -1;

    /**
     * Home pages load their URL only once, show v_bottom, and ignore token-invalid callbacks while
     * not visible to the user.
     */
    public boolean isHome = false;

    /**
     * Chooses rounded backgrounds and an 8 dp web-view corner radius instead of white, square
     * corners.
     */
    public boolean isRadius = false;

    public String sportLiveTabName;
    public String liveRoomId;
    /**
     * The value "30" enables the reload in onNetworkAvailable when BesApplication's
     * isFeatureDisabled result changes between calls.
     */
    public String uniqueTypeId;
    public boolean isNewPage;
    public boolean isShopPage;
    public boolean isMaiQuanRecommendPage;
    public boolean isMaiQuanPage;
    /**
     * Gate against stacked login dialogs. onTokenInvalidWith clears it before showing a dialog and
     * sets it back on cancel or success; onTokenInvalid only reads it and resets it to true in its
     * callbacks.
     */
    public boolean needLoginCheck = true;
    @BindView(R.id.lin)
    public LinearLayout lin;
    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    /**
     * Snapshot of BesApplication.isFeatureDisabled taken in initView and refreshed in
     * onNetworkAvailable; a difference between the snapshot and the current value is what triggers
     * the reload for type "30" pages.
     */
    public boolean nightModeOnLoad;
    /**
     * True until loadPageIfNeeded performs the first loadUrl; guarantees the initial load happens
     * once however often the lifecycle callbacks fire.
     */
    public boolean firstPageLoad = true;
    /**
     * Mirrors setUserVisibleHint; home pages use it to drop token-invalid callbacks from a page
     * that the user cannot currently see.
     */
    public boolean userVisibleHint = false;
    /**
     * Login state recorded at the first load of a non-home page; loadPageIfNeeded reloads once
     * when it changes from false to true, and sets it true afterwards so the reload is not
     * repeated.
     */
    public boolean wasLoggedIn;
    public long resumeTime;

    @BindView(R.id.v_bottom)
    public View v_bottom;


    /**
     * Created in initView and reused for permission explanations, share, poster and upload choice
     * dialogs, so those paths only work after initView.
     */
    public BottomDialog bottomDialog;

    /**
     * Single-URI upload callback. onActivityResult consults it only when uploadMessageArray is
     * null; nothing in this class assigns it.
     */
    public ValueCallback<Uri> uploadMessage;

    /**
     * Pending multi-URI callback from onShowFileChooser. Every exit path hands it a value (results
     * or null) and then clears it, because the web view does not raise a new chooser until the
     * previous callback has been answered.
     */
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Share SDK listener: onStart already tells the page shareSuccess, while onResult marks the
     * daily share task complete and shows a toast; cancel and error only show toasts.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA media) {
            Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            Toast.makeText(getContext(), " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            TaskManager.completeTask("DAILY_SHARE");
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
            notifyShareSuccess();
        }
    };

    /**
     * Requested together for the camera picker, video capture and the page's requestPermission
     * call; all three must be granted before any capture starts.
     */
    public final String[] mediaPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Storage-only subset used by poster sharing and long-press image saving.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Assigned 1, 2 and 3 in the constructor; showNetworkError is called with the literal 2, the
     * same value as emptyTypeNoNetwork.
     */
    public final int emptyTypeNoData;
    public final int emptyTypeNoNetwork;
    public final int emptyTypeLoadFailed;

    /**
     * Registered in initView and unregistered in onDestroy. On connect it reloads the page and
     * hides the error panel; on disconnect it waits one second and rechecks, so a brief drop that
     * has recovered within that second never shows the error state.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {

            try {
                // Wrapped in a try block because the listener can fire when the bound views are
                // unavailable; any exception is printed and otherwise ignored.
                reloadWebView();
                ll_no.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected() {
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              if (!NetworkUtils.isConnected()) {
                                                  try {
                                                      showNetworkError(2);
                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                  }
                                              }
                                          }
                                      },
                    1000);

        }
    };

    public WebFragment() {
        emptyTypeNoData = 1;
        emptyTypeNoNetwork = 2;
        emptyTypeLoadFailed = 3;
    }

    /**
     * Order matters: arguments are read before the layout flags are applied, updateLayout runs
     * before initWebSettings, and the network listener is registered first so a disconnect during
     * setup is still caught. No URL is loaded here; loading waits for loadPageIfNeeded.
     */
    @Override
    public void initView() {
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The panel colour follows isFeatureDisabled at creation time only; a later change of that
        // flag does not recolour it.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        nightModeOnLoad = BesApplication.getInstance().isFeatureDisabled();
        bottomDialog = new BottomDialog(getContext());
        KeyboardUtils.fixAndroidBug5497(getActivity());
        Bundle arguments = getArguments();
        // Without arguments every page flag keeps its default and webUrl stays the empty string,
        // so the web view later loads whatever AppUtils.addSkinModeParam returns for "".
        if (arguments != null) {
            webUrl = arguments.getString("url");
            originalUrl = arguments.getString("url");
            initialUrl = arguments.getString("url");
            index = arguments.getInt("index", -1);
            isHome = arguments.getBoolean("isHome", false);
            isRadius = arguments.getBoolean("isRadius", false);
            sportLiveTabName = arguments.getString("sportlivetabName");
            liveRoomId = arguments.getString("liveroomId");
            uniqueTypeId = arguments.getString("uniqueTypeId");
            isNewPage = arguments.getBoolean("isNew", false);
            isShopPage = arguments.getBoolean("isShop", false);
            isMaiQuanRecommendPage = arguments.getBoolean("isMaiQuanRecommend", false);
            isMaiQuanPage = arguments.getBoolean("isMaiQuan", false);
        }
        if (isRadius) {
            lin.setBackgroundResource(R.drawable.shap_webviewradius);
            mFrameLayout.setBackgroundResource(R.drawable.shap_webviewradius);
            tw_web_view.setRadius(DensityUtil2.dpToPx(8.0F));
        } else {
            lin.setBackgroundResource(R.color.white);
            mFrameLayout.setBackgroundResource(R.color.white);
            tw_web_view.setRadius(DensityUtil2.dpToPx(0.0F));
        }
        // Top margin of lin by page kind: new or recommend pages reserve dp_97 and show ll_bg,
        // shop or MaiQuan pages reserve dp_44, all others dp_0. A page flagged both isNew and
        // isShop takes the first branch and gets dp_97.
        ll_bg.setVisibility((isNewPage||isMaiQuanRecommendPage)?View.VISIBLE:View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lin.getLayoutParams();
                if (isNewPage||isMaiQuanRecommendPage){
                    layoutParams.topMargin=(getResources().getDimensionPixelOffset(R.dimen.dp_97));
                }else if (isShopPage||isMaiQuanPage){
                    layoutParams.topMargin=(getResources().getDimensionPixelOffset(R.dimen.dp_44));
                }else{
                    layoutParams.topMargin=(getResources().getDimensionPixelOffset(R.dimen.dp_0));
                }
                lin.setLayoutParams(layoutParams);
        // Both checks read the same url argument, so a missing url yields webUrl "" instead of
        // null before addSkinModeParam and the later Uri.parse host comparisons receive it.
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "";
        }
        if (TextUtils.isEmpty(originalUrl)) {
            webUrl = "";
        }
        webUrl = AppUtils.addSkinModeParam(webUrl);
        pageTitle = "";
        currentUrl = webUrl;
        webTitle = "";
        // updateLayout reads chasingMode and layoutMode, so those must already be set; it also
        // applies status-bar flags through setImmersiveMode.
        updateLayout();
        initWebSettings();
        if (isHome || isShopPage) {
            v_bottom.setVisibility(View.VISIBLE);
        } else {
            v_bottom.setVisibility(View.GONE);
        }

        // Shows the no-network panel immediately when offline; the page still loads later through
        // loadPageIfNeeded, and the network listener hides the panel on reconnect.
        if (!NetworkUtils.isConnected()) {
            showNetworkError(2);
        }
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    /**
     * Sets the window's hardware-acceleration flag on API 11 and above; any failure, including a
     * missing activity, is swallowed. Nothing in this class calls it.
     */
    private void enableHardwareAcceleration() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Resets mFrameLayout to fill its parent, then picks one of three header arrangements: chasing
     * mode (no rl, no margin), layoutMode 0 (only image_backtwo, no margin, non-immersive flags)
     * or any other layoutMode (full title bar, dp_68 top margin, immersive flags). requestLayout
     * applies the changed margins.
     */
    private void updateLayout() {
        mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup.MarginLayoutParams webViewLayoutParams =
                (ViewGroup.MarginLayoutParams) tw_web_view.getLayoutParams();
        if (chasingMode) {
            rl.setVisibility(View.GONE);
            webViewLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            lin_chasing.setVisibility(View.GONE);
            if (layoutMode == 0) {
                title_text.setVisibility(View.GONE);
                image_close.setVisibility(View.GONE);
                image_back.setVisibility(View.GONE);
                image_backtwo.setVisibility(View.VISIBLE);
                webViewLayoutParams.setMargins(0, 0, 0, 0);

                setImmersiveMode(false);
            } else {
                title_text.setVisibility(View.VISIBLE);
                image_close.setVisibility(View.VISIBLE);
                image_back.setVisibility(View.VISIBLE);
                image_backtwo.setVisibility(View.GONE);
                webViewLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_68), 0, 0);
                setImmersiveMode(true);
            }
        }

        tw_web_view.requestLayout();
    }

    /**
     * Null or empty titles become "" so the TextView is cleared rather than left showing an older
     * title; exceptions, such as a view that is not bound, are printed and ignored.
     */
    private void setTitleText(String title) {
        try {
            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            if (chasingMode) {
                title__chasing_text.setText(title);
            } else {
                title_text.setText(title);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initial WebView Setting, register a js interface named "bestvPlus", add chrome client and client
     */
    private void initWebSettings() {
        WebSettings webSetting = tw_web_view.getSettings();
        // Stops the web view from offering to remember form passwords.
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        String ua = tw_web_view.getSettings().getUserAgentString();
        // Appends a suffix to the default user agent so served pages can recognise that they run
        // inside this app. There is no separating space, so the suffix is joined directly to the
        // last token of the default string.
        tw_web_view.getSettings().setUserAgentString(ua + "bestvplus android");
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        // Together with wide viewport and overview mode, lays pages out at device width instead of
        // a desktop-sized canvas.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        tw_web_view.setOnLongClickListener(this);
        webSetting.setDefaultTextEncodingName("UTF-8");
        // 版本比较高的系统默认禁止网页使用http图片url, 因此需要手动开启
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {  //Android 4.2
            // Lets page media start without a tap, so pages can autoplay video or audio.
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        chromeClient = new FragmentChromeClient();
        tw_web_view.setWebChromeClient(chromeClient);
        tw_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageTitle.contains("B+")) {
                    setTitleText(pageTitle);
                } else if (!TextUtils.isEmpty(view.getTitle())) {
                    if (view.getTitle().indexOf("html") != -1) {
                        setTitleText(pageTitle);
                    } else {
                        webTitle = view.getTitle();
                        setTitleText(view.getTitle());
                    }
                } else {
                    setTitleText(pageTitle);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("tw_web_view", "" + url);

                // App-launch links are recognised in two ways: the exact path fragment on any
                // version, or, above API 23, the two words anywhere in the URL; both are handed to
                // an external activity.
                if (url.contains("platformapi/startApp")) {
                    openUri(url);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startApp")) {
                    openUri(url);

                } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    openUri(url);
                } else {
                    // Links with this scheme are never opened directly: home pages store them
                    // under index for a later confirmation dialog, other pages drop them, and true
                    // stops the web view from loading them.
                    if (url.contains("tbopen://")) {
                        if (isHome) {
                            CastManager.getInstance().getErrorMessages().put(index, url);
                        }
                    } else if (url.contains("http://") || url.contains("https://") || !url.contains("url=")) {
                        if (url.contains("http://") || url.contains("https://")) {
                            // Host comparison against webUrl: with webUrl on host a, a link to
                            // host b opens externally and returns true, while a link to host a
                            // returns false so the web view loads it with the bridge still
                            // attached.
                            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUrl).getHost())) {
                                openUri(url); // 别的网站：用浏览器打开，不带原生桥
                                return true;
                            }
                            return false;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        openUrlFromParam(url);
                    }
                }

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.e("tw_web_view", "" + url);

                if (url.contains("platformapi/startApp")) {
                    openUri(url);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startApp")) {
                    openUri(url);

                } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    openUri(url);
                } else {
                    if (url.contains("tbopen://")) {
                        if (isHome) {
                            CastManager.getInstance().getErrorMessages().put(index, url);
                        }
                    } else if (url.contains("http://") || url.contains("https://") || !url.contains("url=")) {
                        if (url.contains("http://") || url.contains("https://")) {
                            // Redirects are allowed to change host inside the web view, so a
                            // same-host link that redirects elsewhere keeps loading here; only a
                            // direct user or script navigation to another host opens externally.
                            if (!request.isRedirect() && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUrl).getHost())) {
                                openUri(url); // 别的网站：用浏览器打开，不带原生桥
                                return true;
                            }
                            return false;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        openUrlFromParam(url);
                    }
                }

                return true;
            }
        });
        // Callbacks from page scripts. Those that post to tw_web_view run their work on the view's
        // UI thread; the ones that do not post (openEduQuality, openImmersiveUnique,
        // openEduFoundation, openNoTitleWebView, requestPermission, scrollNum2, openEduCourse,
        // openEduLive) run on whichever thread JsBridge invokes them.
        JsBridge jsBridge = new JsBridge(getContext(), tw_web_view, new JsBridge.OnWebViewListener() {

            @Override
            public void setBackState(int isBackState) {
                // Only the value 1 enables the flag; 0 or any other number clears it.
                if (isBackState == 1) {
                    vipEnabled = true;
                } else {
                    vipEnabled = false;
                }
            }


            @Override
            public void openOttDetail(String contentId) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(contentId)) {
                            // Empty content ids are ignored, so a page calling this without an id
                            // opens nothing.
                            OTTDetailsActivity.launch(getContext(), contentId, "H5");
                        }
                    }
                });
            }

            @Override
            public void openAllPage() {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        AdultAllActivity.startExpanded(getContext(), true);
                    }
                });
            }

            @Override
            public void openLiveRoom(String activityJson) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The current URL and title are stored in CastManager before
                            // launching, for the opened live screen to pick up. Layout 0 opens
                            // SportsDateLiveActivity, any other layout PortraitLiveActivity; a
                            // null bean from malformed JSON throws inside the try and is printed.
                            Log.e("jumpImmersive", currentUrl + "---" + webTitle);
                            CastManager.getInstance().setCarrierName(currentUrl);
                            CastManager.getInstance().setChannelCode(webTitle);
                            CastManager.getInstance().setDeviceCode(webTitle);
                            LiveRoomWebBean bean = JsonUtils.fromJson(activityJson, LiveRoomWebBean.class);
                            if (bean.getLayout() == 0) {
                                SportsDateLiveActivity.startLive(getContext(), bean.getLiveId(), bean.getLiveType());
                            } else {
                                PortraitLiveActivity.startPortraitLive(getContext(), bean.getLiveId(), bean.getLiveType());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void openEduQuality(String activityJson) {
                // Only JsonSyntaxException is caught here, and the raw JSON string is passed
                // straight to the activity rather than parsed first.
                try {
                    if (!TextUtils.isEmpty(activityJson)) {
                        EduFullScreenActivity.launchEdu(getContext(), "" + activityJson, "", "2", "");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVipAdded() {
                if (isMyRightsPage) {
                    pageTitle.equals("我的权益");
                }
            }

            @Override
            public void setShareData(String activityJson) {

                // Stored on the UI thread so the share button click in onViewClick reads a
                // consistent value; until a page calls this, the share button does nothing.
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        shareJson = activityJson;
                    }
                });

            }

            @Override
            public void onTokenInvalid() {

                // A home tab that is not visible ignores the call, so background tabs cannot raise
                // login dialogs. After a successful login the page reloads to pick up the new
                // session.
                if (isHome && (!userVisibleHint)) {
                    return;
                }
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (needLoginCheck) {
                            AppUtils.checkLoginAndShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onDisappear() {
                                    needLoginCheck = true;
                                }

                                @Override
                                public void onSuccess() {
                                    needLoginCheck = true;
                                    tw_web_view.reload();
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void openPointsDetails(String json) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // When showBottomDialogIfEnabled reports that it showed its dialog, the
                        // points screen is not opened at all. Otherwise logged-in users go
                        // straight through, and others only after onSuccess of the login dialog.
                        if(AppUtils.showBottomDialogIfEnabled(getContext())){
                            return;
                        }
                        if (BesApplication.getInstance().isUserLogin()) {
                            PointsRecordsActivity.startWithType(getContext(), json);
                        } else {
                            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    PointsRecordsActivity.startWithType(getContext(), json);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void hideBackButton() {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        image_back.setVisibility(View.GONE);
                        image_backtwo.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void openUserInfoEditor() {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // checkLoginOrShow's result decides the path: false returns here and
                        // leaves the opening to onSuccess, true opens the editor at once; both
                        // routes use the same enter and exit animations.
                        if (!AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                ActivityStack.startActivity(EditdataActivity.class,
                                        R.anim.activity_in_enter, R.anim.activity_in_exit);
                            }

                            @Override
                            public void onDisappear() {

                            }
                        })) {
                            return;
                        }
                        ActivityStack.startActivity(EditdataActivity.class,
                                R.anim.activity_in_enter, R.anim.activity_in_exit);
                    }
                });
            }

            @Override
            public void openImmersiveUnique(String oldToWeb) {
                // Unlike openImmersive, this runs without posting, needs only a non-empty jumpId,
                // and also records the bean's module description as CastManager's last title
                // before launching.
                try {
                    Log.e("jumpImmersive", currentUrl + "---" + webTitle);
                    Log.e("jumpImmersive", currentUrl + "---" + webTitle);
                    CastManager.getInstance().setCarrierName(currentUrl);
                    CastManager.getInstance().setChannelCode(webTitle);
                    CastManager.getInstance().setDeviceCode(webTitle);
                    WebBean bean = JsonUtils.fromJson(oldToWeb, WebBean.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getJumpId())) {
                        CastManager.getInstance().setLastTitle(bean.getReferModuleDesc());
                        TiktokSpotActivity.startWithWebBean(getContext(), bean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void setBackVisibility(boolean b) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null check because the bound view may be gone by the time the posted
                        // runnable runs.
                        if (image_backtwo != null) {
                            image_backtwo.setVisibility(b ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }

            @Override
            public void openEduFoundation(String activityJson) {
                try {
                    if (!TextUtils.isEmpty(activityJson)) {
                        CourseUnitActivity.start(getContext(), "" + activityJson, "", "", "");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void openNoTitleWebView(String activityJson) {
                if (!TextUtils.isEmpty(activityJson)) {
                    // Opened with 0 as the fourth argument; openNewWebView passes 1 and
                    // openNewWebViewH5 passes 0, otherwise the three calls are the same.
                    WebWActivity.startWithChasing(getContext(), activityJson, "", 0, false, false);
                }
            }

            @Override
            public void openNewWebView(String s) {
                Log.e("weburl", s + "--");
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s)) {
                            WebWActivity.startWithChasing(getContext(), s, "", 1, false, false);
                        }
                    }
                });
            }

            @Override
            public void openNewWebViewH5(String s) {
                Log.e("weburl", s + "--");
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s)) {
                            WebWActivity.startWithChasing(getContext(), s, "", 0, false, false);
                        }
                    }
                });
            }

            @Override
            public void openPageWithType(String oldToWeb) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EduWebJumpBean bean = new Gson().fromJson(oldToWeb, EduWebJumpBean.class);
                            if (bean != null && bean.getJumpType() != null) {
                                if (bean.getJumpType().equals("1") || bean.getJumpType().equals("4")) {
                                    if (AppConfig.isModeFour()) {
                                        if (bean.getJumpType().equals("1")) {
                                            EldVideoDetailsActivity.start(getContext(), bean.getJumpType(), bean.getCode(), "", "", bean.getJumpId(), sourceType, "1", "web页面", "com.lanvezo.app.ui.eduactivity.WebWActivity");
                                        } else if (bean.getJumpType().equals("4")) {
                                            EldVideoDetailsActivity.start(getContext(), bean.getJumpType(), bean.getCode(), bean.getTitleId(), bean.getJumpId(), "", sourceType, "2", "web页面", "com.lanvezo.app.ui.eduactivity.WebWActivity");
                                        }
                                    } else {
                                        TestFullScreenActivity.startWithJumpType(getContext(), "", bean.getJumpId(), bean.getJumpType(), bean.getCode());
                                    }
                                } else if (bean.getJumpType().equals("2")) {
                                    CastManager.getInstance().setMac(bean.getCelebrity_id());
                                    CastManager.getInstance().setDeviceType(bean.getCelebrity_name());
                                    CastManager.getInstance().setLastTitle(bean.getRefer_module());
                                    if (AppConfig.isModeTwo()) {
                                        ChildNewVideoDetailsActivity.startPayDetails(getContext(), bean.getJumpId(), bean.getTitleId(), bean.getTitle(), bean.getJumpType(), bean.getCode(), "web页面", bean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                                    } else if (AppConfig.isModeThree()) {
                                        ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(getContext(), "" + bean.getJumpId(), bean.getTitleId(), true);
                                    } else if (AppConfig.isModeFour()) {
                                        EldVideoDetailsActivity.start(getContext(), bean.getJumpType(), bean.getCode(), bean.getTitleId(), bean.getJumpId(), "", sourceType, "2", bean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity");
                                    } else {
                                        // Default mode: appType "1" opens details by arguments
                                        // with only the jump id, any other appType passes title
                                        // id, title, type and code as well. Example: jumpType "2",
                                        // appType "1" in none of modes two to four ends in
                                        // startDetailsByArgs.
                                        Log.e("jumpImmersive", currentUrl + "---" + webTitle);
                                        CastManager.getInstance().setCarrierName(currentUrl);
                                        CastManager.getInstance().setChannelCode(webTitle);
                                        CastManager.getInstance().setDeviceCode(webTitle);
                                        if ("1".equals(bean.getAppType())) {
                                            NewVideoDetailsActivity.startDetailsByArgs(getContext(), "", bean.getJumpId(), "", "web页面", bean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                                        } else {
                                            NewVideoDetailsActivity.startDetailsWithJump(getContext(), bean.getJumpId(), bean.getTitleId(), bean.getTitle(), bean.getJumpType(), bean.getCode(), "web页面", bean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                                        }
                                    }
                                } else if (bean.getJumpType().equals("3")) {
                                    BpShopActivity.openShop(getContext(), bean.getUrlAddress());
                                } else if (bean.getJumpType().equals("5")) {
                                    WebWActivity.startWithChasing(getContext(), bean.getUrlAddress(), "会员中心", 1, false, false);
                                } else if (bean.getJumpType().equals("6")) {
                                    WebWActivity.startWithChasing(getContext(), bean.getUrlAddress(), "我的权益", 1, false, true);
                                } else if (bean.getJumpType().equals("55")) {
                                    // Without urlAddress the stream is looked up by jumpId over
                                    // the network in playLiveById; with one it is played directly
                                    // from that address.
                                    if (TextUtils.isEmpty(bean.getUrlAddress())) {
                                        playLiveById(bean.getJumpId());
                                    } else {
                                        TestFullScreenActivity.launchByUrl(getContext(), bean.getUrlAddress(), bean.getTitle(), true);
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void openArticlePage(String activityJson) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        PgcNoteDetailActivity.start(getContext(), activityJson);
                    }
                });
            }

            @Override
            public void finishH5() {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page asking to finish does not close anything here; resetLoginState
                        // clears CastManager fields and posts a "back" event for a subscriber to
                        // act on.
                        resetLoginState();
                    }
                });
            }

            @Override
            public void openIpList() {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same login gate as other entry points: logged-in users open the follow
                        // list at once, others only after a successful login, and dismissing the
                        // dialog opens nothing.
                        if (BesApplication.getInstance().isUserLogin()) {
                            MyFollowActivity.start(getContext(), "0", 3);
                        } else {
                            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyFollowActivity.start(getContext(), "0", 3);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                        }

                    }
                });
            }

            @Override
            public void openImmersive(String oldToWeb) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("jumpImmersive", currentUrl + "---" + webTitle);
                            CastManager.getInstance().setCarrierName(currentUrl);
                            CastManager.getInstance().setChannelCode(webTitle);
                            CastManager.getInstance().setDeviceCode(webTitle);
                            WebBean bean = JsonUtils.fromJson(oldToWeb, WebBean.class);
                            // Requires both jumpId and taskId; a bean with only jumpId is ignored
                            // here but would be accepted by openImmersiveUnique.
                            if (bean != null && !TextUtils.isEmpty(bean.getJumpId()) && !TextUtils.isEmpty(bean.getTaskId())) {
                                TiktokSpotActivity.startWithWebBean(getContext(), bean);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void openApplets(String activityJson) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppletsBean bean = JsonUtils.fromJson(activityJson, AppletsBean.class);
                            // Type 1 and type 2 pick between the two mini-program helpers; any
                            // other type is ignored, and a null bean throws inside the try and is
                            // printed.
                            if (bean.getType() == 1) {
                                AppUtils.openMiniProgram(getContext(), bean.getAppletId(), bean.getAppletPath());
                            } else if (bean.getType() == 2) {
                                AppUtils.openAlipayMiniProgram(getContext(), bean.getAppletPath());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void addPlayer2(String oldToWeb) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onPaymentSuccess() {
            }

            @Override
            public void onLocalPermissionRequested() {
            }

            @Override
            public void onEduUnitNext(String action) {
            }

            @Override
            public void submitEduUnit(String action) {
            }

            @Override
            public void trackWebPageEvent(String eventJson) {
            }

            @Override
            public void onTokenInvalidWith(String isState) {
                if (isHome && (!userVisibleHint)) {
                    return;
                }
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (needLoginCheck) {
                            needLoginCheck = false;
                            AppUtils.checkLoginAndShow(getFragmentManager(), new LoginDialogFragment.LoginCancelListener() {
                                @Override
                                public void onLoginCancelled() {
                                    needLoginCheck = true;
                                    if (!TextUtils.isEmpty(isState) && "1".equals(isState)) {
                                        resetLoginState();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    needLoginCheck = true;
                                    tw_web_view.reload();

                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void openRecharge(String oldToWeb) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Throttled by the shared click interval, so rapid repeated calls from
                            // the page open a single dialog.
                            if(!AppUtils.passesClickInterval()){
                                return;
                            }
                            if(AppUtils.showBottomDialogIfEnabled(getContext())){
                                return;
                            }
                            new BottomDialog(getContext()).showRechargeDialog(getContext(),
                                    WebWActivity.class.getName(),
                                    oldToWeb,
                                    new BottomDialog.OnRechargePayListener() {
                                        @Override
                                        public void onSceneSelected(SceneBean scene) {
                                            jumpToRechargeAd(getContext(),scene);
                                        }

                                        // Payment completed through this dialog refreshes the page
                                        // through both page hooks; payments reported by event
                                        // instead go through onWxPayEvent, which calls the same
                                        // two hooks.
                                        @Override
                                        public void aliPaySuccess() {
                                            callRefreshPay();
                                            callPlanRefreshPay();
                                        }

                                        @Override
                                        public void payFail() {

                                        }
                                    });

                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void openIpDetail(String s) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(s)){
                                IPDetailsActivity.launch(getContext(), s);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void requestPermission() {
                // Requests only when at least one of the media permissions is missing; a grant
                // triggers nothing further, and a permanent denial shows a dialog pointing the
                // user to settings.
                if (!PermissionHelper.hasPermissions(getContext(), mediaPermissions)) {
                    PermissionHelper.with(getContext())
                            .permissions(mediaPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        new OpenwriteDialog(getContext()).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        });
                                    }
                                }
                            });
                }
            }

            @Override
            public void scrollNum2(String s) {
                try {
                    float y = Float.parseFloat(s);
                    if (chasingMode) {
                        if (y <= getResources().getDimensionPixelSize(R.dimen.dp_100)) {
                            if (y == 0.0F) {
                                lin_chasing.setBackgroundResource(R.color.transparent);
                                lin_chasing.setAlpha(1.0F);

                            } else {
                                lin_chasing.setBackgroundResource(R.color.black);
                                lin_chasing.setAlpha(y / getResources().getDimensionPixelSize(R.dimen.dp_100));
                            }


                        } else {
                            lin_chasing.setBackgroundResource(R.color.black);
                            lin_chasing.setAlpha(1.0F);
                        }
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void openEduCourse(String activityJson) {
                try {
                    if (!TextUtils.isEmpty(activityJson)) {
                        MxmsdetailsActivity.startBySchool(getContext(), "" + activityJson, "");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void translateText(String s) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (BesApplication.getInstance().isUserLogin()) {
                            CastManager.getInstance().setLastTitle("H5");
                            openPayDetail();
                            MyvipActivity.start(getContext(), s, false, "");
                        } else {
                            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    CastManager.getInstance().setLastTitle("H5");
                                    openPayDetail();
                                    MyvipActivity.start(getContext(), s, false, "");
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void openPointsCenter() {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same gate as openPointsDetails: the bottom dialog check may stop the
                        // call, then login is required.
                        if(AppUtils.showBottomDialogIfEnabled(getContext())){
                            return;
                        }
                        if (BesApplication.getInstance().isUserLogin()) {
                            PointsCentreActivity.start(getContext());
                        } else {
                            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    PointsCentreActivity.start(getContext());
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void openMode(String s) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s)) {
                            if (s.equals("1")) {
                                ActivityStack.finishAll();
                                AppConfig.setExitMode(1);
                                AdultActivity.start(getContext());
                            } else if (s.equals("2")) {
                                if (BesApplication.getInstance().isUserLogin()) {
                                    AppConfig.setExitMode(2);
                                    ChildActivity.start(getContext());
                                } else {
                                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {

                                        @Override
                                        public void onSuccess() {
                                            AppConfig.setExitMode(2);
                                            ChildActivity.start(getContext());
                                        }

                                        @Override
                                        public void onDisappear() {

                                        }
                                    });
                                }

                            } else if (s.equals("3")) {
                                if (!BesApplication.getInstance().isUserLogin()) {
                                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                        @Override
                                        public void onSuccess() {
                                            AppConfig.setExitMode(3);
                                            if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                                EduWelcomeActivity.start(getContext());
                                            } else {
                                                EventTracker.registerGradeProperty(getContext());
                                                EduActivity.start(getContext());
                                            }
                                        }

                                        @Override
                                        public void onDisappear() {

                                        }
                                    });
                                    return;
                                }
                                AppConfig.setExitMode(3);
                                if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                    EduWelcomeActivity.start(getContext());
                                } else {
                                    EventTracker.registerGradeProperty(getContext());
                                    EduActivity.start(getContext());
                                }
                            } else if (s.equals("4")) {
                                if (BesApplication.getInstance().isUserLogin()) {
                                    AppConfig.setExitMode(4);
                                    EldActivity.startWithType(getContext(), 1);
                                } else {
                                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {

                                        @Override
                                        public void onSuccess() {
                                            AppConfig.setExitMode(4);
                                            EldActivity.startWithType(getContext(), 1);
                                        }

                                        @Override
                                        public void onDisappear() {

                                        }
                                    });
                                }
                            } else if (s.equals("5")) {
                                if (BesApplication.getInstance().isUserLogin()) {
                                    AppConfig.setExitMode(4);
                                    EldActivity.startWithType(getContext(), 0);
                                } else {
                                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {

                                        @Override
                                        public void onSuccess() {
                                            AppConfig.setExitMode(4);
                                            EldActivity.startWithType(getContext(), 0);
                                        }

                                        @Override
                                        public void onDisappear() {

                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void openEduLive(String activityJson) {
                try {
                    if (!TextUtils.isEmpty(activityJson)) {
                        // The raw JSON is passed to the live activity together with the fixed type
                        // value 19.
                        ExoSportsDateLiveActivity.startLive(getContext(), activityJson, 19);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sharePage2(String s) {
                tw_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s)) {
                            // A string that yields no ShareBean is ignored; otherwise the share
                            // dialog opens through shareFromBean, which builds its content from
                            // the bean itself.
                            ShareBean bean = ModelUtil.getModel(s, ShareBean.class);
                            if (bean != null) {
                                if (!TextUtils.isEmpty(bean.getShareUrl())) {
                                    shareFromBean(bean.getTitle(), bean.getShareUrl(), bean.getDes(), bean.getLog(), bean.getEvent_id(), bean.getEvent_name(), bean);
                                } else {
                                    shareFromBean(bean.getTitle(), webUrl, bean.getDes(), bean.getLog(), bean.getEvent_id(), bean.getEvent_name(), bean);
                                }
                            }
                        }
                    }
                });
            }
        });

        // Exposes jsBridge to scripts of whatever page this web view shows, under the name given
        // here; the page calls the listener methods above through it.
        tw_web_view.addJavascriptInterface(
                jsBridge,
                "bestvPlus");


        tw_web_view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to any activity that can view the URL instead of being
                // fetched here; without such an activity the exception is printed and the download
                // is dropped.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the chosen recharge scene into a CommonuniversalJump, copying every jump field and
     * adding fixed ad labels, the page title and WebWActivity's class name for tracking.
     * adolescentLimit becomes true only for the value 1. Only NumberFormatException is caught, so
     * other exceptions from the jump propagate.
     */
    private void jumpToRechargeAd(Context context, SceneBean sceneBean) {
        try {
            if(AppUtils.showBottomDialogIfEnabled(getContext())){
                return;
            }
            CommonuniversalJump commonuniversalJump = new CommonuniversalJump();
            commonuniversalJump.setTitleId(sceneBean.getTitleId());
            commonuniversalJump.setContentId(sceneBean.getContentId());
            commonuniversalJump.setJumpUrl(sceneBean.getJumpUrl());
            commonuniversalJump.setJumpId(sceneBean.getJumpId());
            commonuniversalJump.setJumpType(sceneBean.getJumpType());
            commonuniversalJump.setIpId(sceneBean.getIpId());
            commonuniversalJump.setContentTopicId(sceneBean.getContentTopicId());
            commonuniversalJump.setAppletId(sceneBean.getAppletId());
            commonuniversalJump.setAppletPath(sceneBean.getAppletPath());
            commonuniversalJump.setForceLogin(sceneBean.getForceLogin());
            commonuniversalJump.setAdolescentLimit(sceneBean.getAdolescentLimit() == 1);
            commonuniversalJump.setIpVo(sceneBean.getIpVo());
            commonuniversalJump.setContentMode(sceneBean.getContentMode());
            commonuniversalJump.setStyleString(sceneBean.getStyleString());
            commonuniversalJump.setTitle(sceneBean.getTitle());
            commonuniversalJump.setResource_type("充值广告");
            commonuniversalJump.setUploadads(true);
            commonuniversalJump.setId(sceneBean.getId());
            commonuniversalJump.setAd_module_name("充值广告");
            commonuniversalJump.setAd_type("充值广告");
            commonuniversalJump.setUrl(WebWActivity.class.getName());
            commonuniversalJump.setPagetitle("充值中心");
            commonuniversalJump.setJumpIdString(sceneBean.getJumpIdString());
            commonuniversalJump.Jump(context, getFragmentManager());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    public void onPageRefreshHook() {
    }

    /**
     * Empty URLs are ignored. There is no try block here, so a URL that no activity can open
     * throws ActivityNotFoundException to the caller.
     */
    public void openExternalUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Clears the CastManager fields that other callbacks filled in, then posts a "back"
     * WebdialogBean tagged with className through MainThreadHelper; any closing or navigation is
     * left to the bean's subscriber.
     */
    private void resetLoginState() {
        CastManager.getInstance().setEnabled(false);
        CastManager.getInstance().setLastTitle("");
        CastManager.getInstance().setDeviceCode("");
        CastManager.getInstance().setDeviceType("");
        CastManager.getInstance().setMac("");
        WebdialogBean dialogbean = new WebdialogBean();
        dialogbean.setStatus("back");
        dialogbean.setClassname(className);
        MainThreadHelper.getInstance().post(dialogbean);
    }


    @Override
    public void onHidden() {
        super.onHidden();
        resumeTime = System.currentTimeMillis();
        pauseVideo();
        notifyPageHide();
    }


    /**
     * Asks the user before opening the given app link; empty URLs show no dialog. Both buttons
     * leave nothing stored, unlike the cached variant below.
     */
    public void confirmOpenTaobao(String url) {
        if (!TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(getContext()).setTitle("")
                    .setMessage("\"示例应用\"想要打开\"淘宝\"")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    /**
     * Reads the link that shouldOverrideUrlLoading cached under index on a home page. Both buttons
     * overwrite the entry with "", so the prompt appears once per cached link and an empty entry
     * shows no dialog.
     */
    public void confirmOpenCachedTaobao(final int index) {
        final String url = CastManager.getInstance().getErrorMessages().get(index);
        if (!TextUtils.isEmpty(url)) {

            new AlertDialog.Builder(getContext()).setTitle("")
                    .setMessage("\"示例应用\"想要打开\"淘宝\"")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CastManager.getInstance().getErrorMessages().put(index, "");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CastManager.getInstance().getErrorMessages().put(index, "");

                        }
                    }).show();
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        if (!firstResume) {
            Log.e("pageShowCacheH5", "----");
            notifyPageShow();
        }
        firstResume = false;
        loadPageIfNeeded();
        try {
            if ("30".equals(uniqueTypeId)) {
                if (nightModeOnLoad != BesApplication.getInstance().isFeatureDisabled()) {
                    nightModeOnLoad = BesApplication.getInstance().isFeatureDisabled();
                    String processedUrl = AppUtils.addSkinModeParamCopy(originalUrl);
                    // The reload starts from originalUrl through addSkinModeParamCopy, so the
                    // parameter added earlier to webUrl is not applied twice; webUrl itself is
                    // left unchanged.
                    tw_web_view.loadUrl(processedUrl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isMaiQuanRecommendPage || isMaiQuanPage) {
            postPgcLiveType(BesApplication.getInstance().isUserLogin());
        }
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        // The first load is attempted even without connectivity, so the page can show its own
        // offline content and later visibility changes do not wait for the network.
        loadPageIfNeeded();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void closeLoginPopup() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:closeLoginPop()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void sendKeyCodeBack() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:keyCodeBack()");
        }
    }

    /**
     * Shows the app's own explanation dialog before the system prompt. A grant missing any
     * permission stops silently; a denial answers the ImagePicker callback with null, and a
     * permanent denial does so only after the user confirms the settings dialog, also clearing
     * uploadMessageArray.
     */
    private void openCameraPicker(final Context ctx) {
        final String[] permissions = mediaPermissions;
        if (!PermissionHelper.hasPermissions(ctx, permissions)) {
            bottomDialog.showPermissionDialog(ctx, permissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(getContext())
                            .permissions(mediaPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        new OpenwriteDialog(getContext()).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                cancelFileChooser();
                                                cancelImagePickerCallback();
                                            }
                                        });
                                    } else {
                                        cancelImagePickerCallback();
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (!allGranted) return;

                                    ImagePicker.getInstance().showChooserDialog(getActivity());
                                }
                            });
                }
            });
        } else {
            ImagePicker.getInstance().showChooserDialog(getActivity());
        }
    }

    /**
     * Same permission flow as openCameraPicker, but the capture result returns through
     * onActivityResult to uploadMessageArray, and denial answers that callback with null.
     * EXTRA_VIDEO_QUALITY 1 requests high-quality capture.
     */
    private void openVideoCapture(Context ctx) {
        if (!PermissionHelper.hasPermissions(ctx, mediaPermissions)) {
            bottomDialog.showPermissionDialog(ctx, mediaPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(getContext())
                            .permissions(mediaPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        new OpenwriteDialog(getContext()).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                cancelFileChooser();
                                            }
                                        });
                                    } else {
                                        cancelFileChooser();
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (!allGranted) return;
                                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    startActivityForResult(takeVideoIntent, FILE_CHOOSER_REQUEST_CODE);
                                }
                            });
                }
            });
        } else {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(takeVideoIntent, FILE_CHOOSER_REQUEST_CODE);
        }
    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
            return;
        }

        if (uploadMessageArray == null) {
            return;
        }

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK and ImagePicker receive every result before the request-code check, so
        // their own request codes are handled here too.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
            return;
        }

        if (uploadMessage == null && uploadMessageArray == null) {
            return;
        }
        // Single-URI result for uploadMessage: null when the picker was cancelled or returned no
        // intent. It is used only when uploadMessageArray is null.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadMessageArray != null) {
            handleFileChooserResult(requestCode, resultCode, data);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (chasingMode) {
                    lin_chasing.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked before unregistering so a fragment whose initView never ran does not unregister
        // a listener that was never added.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }

        AnalysysAgent.resetAnalysysAgentHybrid(tw_web_view);
    }

    @Override
    public boolean onLongClick(View v) {
        saveLongClickImage(getContext());
        return false;
    }

    /**
     * Chrome client that shows page video full screen inside mFrameLayout, tracks page titles,
     * routes file chooser requests and asks the user about camera or microphone access.
     */
    public class FragmentChromeClient extends WebChromeClient {

        public View customView;
        public CustomViewCallback customViewCallback;


        /**
         * 视频开始播放时的回调
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // The scroll position is saved before the duplicate check, so a second show request
            // while one custom view is already active still overwrites savedScrollY. That second
            // request is dismissed at once through its own callback.
            savedScrollY = tw_web_view.getScrollY();
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            mFrameLayout.addView(customView);
            customViewCallback = callback;
            tw_web_view.setVisibility(View.GONE);
            // The custom view is shown in portrait as well; orientation is requested as portrait
            // on both show and hide.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * 视频停止播放时的回调
         */
        @Override
        public void onHideCustomView() {
            // The web view is made visible before the null check, so an unmatched hide still
            // restores it.
            tw_web_view.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            mFrameLayout.removeView(customView);
            customViewCallback.onCustomViewHidden();
            customView = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            super.onHideCustomView();
            // restore the scroll position once the page has laid out again
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (savedScrollY > 0) {
                        tw_web_view.scrollTo(0, savedScrollY);
                    }
                }
            }, 500);
        }

        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            if (newProgress == 100) {
                // Only full completion triggers releaseRequests; intermediate progress values are
                // ignored.
                releaseRequests();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles are accepted only when they contain neither "html" nor "http" and are
            // not part of the current URL, which filters out placeholder titles that echo the
            // address while a page has no title of its own.
            if (!TextUtils.isEmpty(title)) {
                if (title.indexOf("html") == -1) {
                    if (!title.contains("http") && !view.getUrl().contains(title)) {
                        webTitle = title;
                    }
                }
            }

            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] type = fileChooserParams.getAcceptTypes();
            Log.e("acceptTypes", "" + JsonUtils.toJson(type));
            if (!TextUtils.isEmpty(type[0])) {
                if ("video/*".equals(type[0])) {
                    uploadMessageArray = filePathCallback;
                    bottomDialog.showWebDialog(getContext(), new BottomDialog.HeadSelectListener() {

                        @Override
                        public void onHeadCancel() {
                            cancelFileChooser();
                        }

                        @Override
                        public void onPhotoSelected() {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
                        }

                        @Override
                        public void onCameraSelected() {
                            openVideoCapture(getContext());
                        }
                    });
                } else if ("image/*".equals(type[0])) {
                    // Image uploads are answered by ImagePicker, not by onActivityResult's
                    // uploadMessageArray path, so cancelImagePickerCallback is the matching
                    // cancel.
                    ImagePicker.getInstance().uploadCallbackArray = filePathCallback;
                    openCameraPicker(getContext());
                } else {
                    uploadMessageArray = filePathCallback;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
                }
            } else {
                uploadMessageArray = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }
            return true;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Context ctx = getContext();
            if (ctx == null) {
                request.deny();
                return;
            }
            new AlertDialog.Builder(ctx).setTitle("")
                    .setMessage("\"" + request.getOrigin() + "\"想要使用摄像头或麦克风")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.grant(request.getResources());
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.deny();
                        }
                    }).show();
        }

    }

    @OnClick({2131298490, 2131296909, 2131296914, 2131296910, 2131296913, 2131296917})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                ll_no.setVisibility(View.GONE);
                reloadWebView();
                break;
            case R.id.image_backtwo:
                if (tw_web_view.canGoBack()) {
                    tw_web_view.goBack();

                } else {

                    Live_typeBean bean = new Live_typeBean();
                    bean.setText("首页");
                    MainThreadHelper.getInstance().post(bean);
                }
                break;
            case R.id.image_close:
                resetLoginState();

                break;
            case R.id.image_share:
                // Shares only after a page has supplied data through setShareData; an empty
                // shareJson or one that does not parse leaves the button without effect.
                if (!TextUtils.isEmpty(shareJson)) {
                    ShareBean bean = ModelUtil.getModel(shareJson, ShareBean.class);
                    if (bean != null) {
                        shareFromBean(bean.getTitle(), webUrl, bean.getDes(), bean.getLog(), bean.getEvent_id(), bean.getEvent_name(), bean);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fixed tracking labels for shares from web pages; only the event id and name come from the
     * page.
     */
    private YgshareBean createWebShareBean(String eventId, String eventName) {
        YgshareBean ygshareBean = new YgshareBean();
        ygshareBean.setType("活动");
        ygshareBean.setSource("活动页面");
        ygshareBean.setEvent_id(eventId);
        ygshareBean.setEvent_name(eventName);
        ygshareBean.setUrl("com.lanvezo.app.ui.eduactivity.WebWActivity");
        return ygshareBean;
    }

    /**
     * Builds the dialog content from the bean: the subtitle is shown only for a non-empty
     * description, and the poster option appears only when news_params is present, using its URL,
     * width and height.
     */
    private ShareData buildShareData(ShareBean bean) {
        ShareData shareData = new ShareData();
        shareData.setShareUrl(bean.getShareUrl());
        shareData.setShareDesc(bean.getDes());
        shareData.setShareTitle(bean.getTitle());
        shareData.setShareCover(bean.getLog());
        shareData.setShowSubtitle(!TextUtils.isEmpty(bean.getDes()));
        shareData.setNotVideo(true);
        if (bean.getNews_params() != null) {
            shareData.setSharePost(bean.getNews_params().getPosters_url());
            shareData.setSharePostWidth(bean.getNews_params().getPosters_width());
            shareData.setSharePostHigh(bean.getNews_params().getPosters_height());
            shareData.setHidePost(false);
        } else {
            shareData.setHidePost(true);
        }
        return shareData;
    }

    /**
     * Tells the page sharing has started and pauses its video before the dialog opens; choosing
     * the poster option goes through the storage permission check in shareWithPermission.
     */
    private void shareFromBean(String title, String shareUrl, String des, String logo, String eventId,
            String eventName, ShareBean bean) {
        notifyShareStart();
        pauseVideo();
        ShareData shareData = buildShareData(bean);
        YgshareBean ygshareBean = createWebShareBean(eventId, eventName);
        bottomDialog.showShareDialog(getContext(), ygshareBean, shareData, new BottomDialog.ShareListener() {
            @Override
            public void onPosterShare() {
                shareWithPermission(ygshareBean, shareData);
            }
        });
    }

    /**
     * When permission is missing, a full grant calls this method again, which then finds the
     * permission present and shows the poster dialog; a partial grant or denial shows nothing,
     * with a settings hint only for permanent denial.
     */
    void shareWithPermission(final YgshareBean ygshareBean, final ShareData shareData) {
        if (!PermissionHelper.hasPermissions(getActivity(), storagePermissions)) {
            bottomDialog.showPermissionDialog(getActivity(), storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(getContext())
                            .permissions(storagePermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (allGranted) {
                                        shareWithPermission(ygshareBean, shareData);
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        new OpenwriteDialog(getContext()).showDialogWithCallback("请前往设置\n打开文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }
                                }
                            });
                }
            });
        } else {
            bottomDialog.showPosterShareDialog(getContext(), ygshareBean, shareData, new BottomDialog.PosterShareListener() {
                @Override
                public void onSave() {

                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    /**
     * Posts a Live_typeBean with text "pgc" so a subscriber can show or hide its add action
     * according to login state.
     */
    private void postPgcLiveType(boolean showAdd) {
        Live_typeBean bean = new Live_typeBean();
        bean.setShowAdd(showAdd);
        bean.setText("pgc");
        MainThreadHelper.getInstance().post(bean);
    }

    private void openPayDetail() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("H5");
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }

    /**
     * Does nothing when ll_no is not bound. The type value selects the image and text that
     * EmptyStateHelper applies to iv_no and tv_no.
     */
    private void showNetworkError(int s) {
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, s);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    public void reloadWebView() {

        try {
            tw_web_view.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home pages load exactly once. Other pages load once, remembering the login state, and
     * afterwards reload only on a change from logged out to logged in. Example: first call while
     * logged out loads and stores false; a later call after login reloads and stores true; logging
     * out again never reloads.
     */
    private void loadPageIfNeeded() {
        if (tw_web_view == null) {
            return;
        }
        if (isHome) {
            if (firstPageLoad) {
                tw_web_view.loadUrl(webUrl);
                firstPageLoad = false;
            }
        } else {
            if (firstPageLoad) {
                wasLoggedIn = BesApplication.getInstance().isUserLogin();
                tw_web_view.loadUrl(webUrl);
                firstPageLoad = false;
            } else {
                if (!wasLoggedIn && BesApplication.getInstance().isUserLogin()) {
                    tw_web_view.loadUrl(webUrl);
                    wasLoggedIn = true;
                }
            }
        }

    }

        /**
         * Tells the page it is visible again; called from onNetworkAvailable except on the first
         * call per process.
         */
        @SuppressLint("SetJavaScriptEnabled")
    public void notifyPageShow() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:pageShowCacheH5()");
        }
    }
        @SuppressLint("SetJavaScriptEnabled")
    public void notifyPageHide() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:pageHideCacheH5()");
        }
    }
        @SuppressLint("SetJavaScriptEnabled")
    public void notifyWebViewDidAppear() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:webViewDidAppear()");
        }
    }
        /**
         * Used before sharing and when the fragment is hidden so page audio does not keep playing
         * behind other screens.
         */
        @SuppressLint("SetJavaScriptEnabled")
    public void pauseVideo() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:pauseVideoOnly()");
        }
    }

        /**
         * Called together with callPlanRefreshPay after a successful payment from the recharge
         * dialog or a successful pay event, so the page can refresh both its payment views.
         */
        @SuppressLint("SetJavaScriptEnabled")
    public void callRefreshPay() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:refreshPay()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callPlanRefreshPay() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:planRefreshPay()");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The analytics hybrid link is set on every resume and reset only in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        notifyWebViewDidAppear();
        AnalysysAgent.setAnalysysAgentHybrid(tw_web_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(pageTitle)&&pageTitle.contains("B+")){
                EventTracker.trackPageView(getContext(),"B+商城");
        }
    }

    @SuppressLint("InlinedApi")
    public void setImmersiveMode(boolean isImmersive) {
        try {
            View decorView = getActivity().getWindow().getDecorView();
            if (isImmersive){
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                String activityName = ActivityStack.getTopActivity().getClass().getSimpleName();
                if (BesApplication.getInstance().isFeatureDisabled()
                        || "RevisionVideoDetailsActivity".equalsIgnoreCase(activityName)
                        || "AdultSingleVideoDetailsActivity".equalsIgnoreCase(activityName)
                        || "ExoSportsDateLiveActivity".equalsIgnoreCase(activityName)
                        || "PortraitLiveActivity".equalsIgnoreCase(activityName)
                        || "TiktokSpotActivity".equalsIgnoreCase(activityName)
                        || "AlbumTiktokSpotActivity".equalsIgnoreCase(activityName)
                        || "NewsDetailsActivity".equalsIgnoreCase(activityName)) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }else{
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

        @SuppressLint("SetJavaScriptEnabled")
    public void notifyShareStart() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:shareStart()");
        }
    }
        /**
         * Called from the share listener's onStart, so the page hears about success as soon as
         * sharing begins.
         */
        @SuppressLint("SetJavaScriptEnabled")
    public void notifyShareSuccess() {
        if (tw_web_view != null){
            tw_web_view.loadUrl("javascript:shareSuccess()");
        }
    }



    /**
     * Event-bus subscriber for payment results. Only events with a non-empty status, tagged with
     * WebWActivity's class name and pay type 4 are handled; a success status refreshes the page's
     * payment views, any other status changes nothing.
     */
    @Subscribe
    public void onWxPayEvent(final WebdialogBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getWxpaystaus())){
            if (bean.getClassname().equals(WebWActivity.class.getName())){
                if (bean.getPaytype() == 4) {
                    if ("wxpaysuccess".equals(bean.getWxpaystaus())) {
                        callRefreshPay();
                        callPlanRefreshPay();
                    } else {
                        "wxpayfail".equals(bean.getWxpaystaus());
                    }
                }
            }

        }
    }


    /**
     * Answers a pending upload with null and clears it, so the web view accepts a new chooser
     * request; no-op when nothing is pending.
     */
    private void cancelFileChooser() {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }

    /**
     * Counterpart of cancelFileChooser for the callback stored in ImagePicker by image uploads.
     */
    private void cancelImagePickerCallback() {
        if (ImagePicker.getInstance().uploadCallbackArray != null) {
            ImagePicker.getInstance().uploadCallbackArray.onReceiveValue(null);
            ImagePicker.getInstance().uploadCallbackArray = null;
        }
    }

    /**
     * Accepts plain base64 or a data URI. With exactly one comma, as in
     * "data:image/png;base64,<payload>", only the part after the comma is decoded; with several
     * commas the whole string is decoded. Invalid data returns null instead of throwing.
     */
    private Bitmap decodeBase64Bitmap(String base64Str) {
        Bitmap b = null;
        try {
            // strip a "data:image/...;base64," prefix if present
            if (base64Str.contains(",")) {
                String[] arr = base64Str.split(",");
                if (arr.length == 2) {
                    base64Str = arr[1];
                }
            }
            byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
            b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }


    /**
     * Saves the image under a long press. With permission missing, the hit test is taken when
     * permission is granted, not at the original press. Only image and image-link hits are
     * handled: values containing "http" are downloaded with Glide and saved, anything else is
     * decoded as base64; each save ends in a success or failure toast.
     */
    private void saveLongClickImage(final Context ctx) {
        if (!PermissionHelper.hasPermissions(ctx, storagePermissions)) {
            bottomDialog.showPermissionDialog(ctx, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(getContext())
                            .permissions(storagePermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        new OpenwriteDialog(getContext()).showDialogWithCallback("请前往设置\n打开文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                cancelFileChooser();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (!allGranted) return;
                                    WebView.HitTestResult result = tw_web_view.getHitTestResult();
                                    if (null == result) {
                                        return;
                                    }
                                    int type = result.getType();
                                    //是否为图片类型
                                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                        try {
                                            String imgUrlOrBase64Data = result.getExtra();

                                            if (!TextUtils.isEmpty(imgUrlOrBase64Data)) {
                                                if (imgUrlOrBase64Data.contains("http")) {
                                                    Glide.with(getContext()).asBitmap().load(imgUrlOrBase64Data).into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            if (resource != null) {
                                                                boolean b = BitmapUtils2.saveImage(getContext(), resource, "html_img");
                                                                if (b) {
                                                                    ToastUtil.showSmallToast("保存成功");
                                                                } else {
                                                                    ToastUtil.showSmallToast("保存失败");
                                                                }

                                                            }

                                                        }
                                                    });
                                                } else {
                                                    Bitmap dataBitmap = decodeBase64Bitmap(imgUrlOrBase64Data);
                                                    if (dataBitmap != null) {
                                                        boolean b = BitmapUtils2.saveImage(getContext(), dataBitmap, "html_img");
                                                        if (b) {
                                                            ToastUtil.showSmallToast("保存成功");
                                                        } else {
                                                            ToastUtil.showSmallToast("保存失败");
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            });
        } else {
            WebView.HitTestResult result = tw_web_view.getHitTestResult();
            if (null == result) {
                return;
            }
            int type = result.getType();
            //是否为图片类型
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                try {
                    String imgUrlOrBase64Data = result.getExtra();

                    if (!TextUtils.isEmpty(imgUrlOrBase64Data)) {


                        if (imgUrlOrBase64Data.contains("http")) {
                            Glide.with(getContext()).asBitmap().load(imgUrlOrBase64Data).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (resource != null) {
                                        boolean b = BitmapUtils2.saveImage(getContext(), resource, "html_img");
                                        if (b) {
                                            ToastUtil.showSmallToast("保存成功");
                                        } else {
                                            ToastUtil.showSmallToast("保存失败");
                                        }

                                    }

                                }
                            });
                        } else {
                            Bitmap dataBitmap = decodeBase64Bitmap(imgUrlOrBase64Data);
                            if (dataBitmap != null) {
                                boolean b = BitmapUtils2.saveImage(getContext(), dataBitmap, "html_img");
                                if (b) {
                                    ToastUtil.showSmallToast("保存成功");
                                } else {
                                    ToastUtil.showSmallToast("保存失败");
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Throttled by the shared click interval. The id is posted to the live-info endpoint; on
     * success the returned data gets the same id as jumpId and is played full screen, on failure
     * the error text is shown; a response without data does nothing.
     */
    private void playLiveById(String id) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onFail(String e) {
                ToastUtil.showSmallToastCentered(e);
            }

            @Override
            public void onSuccess(String s) {
                Entity<LiveInfoBean> liveInfo = LiveInfoBean.parse(s);
                if (liveInfo == null || liveInfo.dt == null) {
                    return;
                }
                liveInfo.dt.jumpId = id;
                TestFullScreenActivity.launchLive(getContext(), liveInfo.dt, true);
            }
        });
    }

    /**
     * Opens the URL in an external activity with no extra flags; parse failures or a missing
     * handler are printed and ignored.
     */
    private void openUri(String url) {
        try {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Extracts a wrapped target URL. The part after the first "url=" (up to any second "url=") is
     * URL-decoded as UTF-8 and opened externally; for example "url=a%2Fb" yields "a/b". Runs on
     * the UI thread through post.
     */
    private void openUrlFromParam(String url) {
        tw_web_view.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url) && url.contains("url=")) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(url.split("url=")[1], "utf-8"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Keeps the visibility flag in a field so JsBridge callbacks, which cannot query the fragment
     * framework safely from another thread, can test it.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        //当fragment设置可见的时候
        userVisibleHint = visible;
    }

}
