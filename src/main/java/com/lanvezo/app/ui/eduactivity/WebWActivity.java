/*
 * Hosts a web page in an activity and connects it to native features: file and camera uploads,
 * saving long-pressed images, sharing, payment results and jumps to native screens. Static start
 * helpers pack the URL, title, layout type and flags into the intent. onCreate reads them, builds
 * the title bar in initLayout, then configures and loads the WebView in initWebView. Link clicks
 * are routed by scheme and host in the WebViewClient, while the chrome client handles titles,
 * permission prompts, file choosers and fullscreen video. Native-to-page signals go out as
 * javascript: URLs, and page-to-native calls arrive through the bridge object registered before
 * the first load.
 */
package com.lanvezo.app.ui.eduactivity;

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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lanvezo.app.R;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.eduBean.ShareBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.BitmapUtils2;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImagePicker;
import app.util.JsBridge;
import app.util.MainThreadHelper;
import app.util.TaskManager;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.PermissionCallback;
import app.util.PermissionHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import bestv.commonlibs.util.ModelUtil;

/**
 * Implements OnLongClickListener so the activity itself receives long presses on the WebView;
 * initWebView attaches it, and onLongClick starts the image-saving flow.
 */
public class WebWActivity extends BaseActivity implements View.OnLongClickListener {
    /**
     * One request code serves the generic file chooser, the video-capture intent and
     * openImageChooser, so onActivityResult cannot tell which of them produced a result; it only
     * chooses between the array and single-URI upload callbacks.
     */
    public static final int REQUEST_CODE_FILE = 10000;
    /**
     * Static, so every instance shares it: onCreate sets it true and the first onResume clears it,
     * which makes onResume skip the page-cache hook once after each creation.
     */
    public static boolean isFirstResume = true;
    /**
     * These three final codes get their values (1, 2 and 3) in the instance initializer block
     * below rather than where they are declared.
     */
    public final int requestCodeCamera;
    public final int requestCodeStorage;
    public final int requestCodeBoth;
    /**
     * onCreate replaces this with the intent URL plus the skin-mode parameter;
     * shouldOverrideUrlLoading compares each link's host against this URL's host to decide between
     * loading in place and opening externally.
     */
    public String url = "";
    /**
     * Read from the "type" extra with default 0; in the normal bar, initLayout hides the title
     * widgets and top margin for 0 and shows them with a top margin for any other value.
     */
    public int pageType;
    /**
     * Selects the alternate bar: when true, initLayout shows lin_chasing instead of rl,
     * setTitleText writes to title__chasing_text, and landscape rotation hides that bar.
     */
    public boolean isChasing = false;
    public boolean isZgb = false;
    public boolean isChild = false;
    public String modelType;
    public CustomChromeClient chromeClient;
    /**
     * Copied into the WebdialogBean events posted by notifyBackStatus and onResume; stays null
     * when the starter did not supply a class name.
     */
    public String className;
    public boolean isLauncher = false;
    public String originalUrl;
    /**
     * Title from the intent, set to an empty string when missing so the contains("B+") checks in
     * the title callbacks and in onStart never see null; a title containing "B+" always wins over
     * the page's own title.
     */
    public String title;
    /**
     * Starts equal to title and is overwritten with the page title whenever the title rule in
     * onReceivedTitle or onPageFinished accepts it.
     */
    public String pageTitle;
    /**
     * Parsed into a ShareBean when the share button is tapped; while it is empty, or parses to
     * null, the button does nothing.
     */
    public String shareJson;
    /**
     * Single-URI upload callback; onActivityResult feeds it only when uploadMessageAboveL is null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Kept so that a newly intercepted tbopen link dismisses the earlier prompt before showing its
     * own, leaving at most one such dialog on screen.
     */
    public AlertDialog taobaoDialog;
    /**
     * Array upload callback for the video and generic file flows; set in onShowFileChooser,
     * answered in handleUploadResult or clearUploadCallback, and set to null afterwards.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    @BindView(R.id.tw_web_view)
    public WebView tw_web_view;
    @BindView(R.id.mFrameLayout)
    public FrameLayout mFrameLayout;
    @BindView(R.id.title_text)
    public TextView title_text;
    @BindView(R.id.image_back)
    public ImageView image_back;
    @BindView(R.id.image_backtwo)
    public ImageView image_backtwo;
    @BindView(R.id.lin_chasing)
    public LinearLayout lin_chasing;
    @BindView(R.id.title__chasing_text)
    public TextView title__chasing_text;
    @BindView(R.id.image_close)
    public ImageView image_close;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    /**
     * Created in onCreate before initWebView, so it already exists when any chooser, permission or
     * share callback calls into it.
     */
    public BottomDialog bottomDialog;
    /**
     * WebView scroll offset captured when fullscreen video starts; onHideCustomView scrolls back
     * to it after a delay, and a value of 0 skips the restore.
     */
    public int scrollY = 0;
    /**
     * Read from the intent; among the starters here, only startWithAuth sets it to true.
     */
    public boolean isNeedAuth = false;
    // 为 true 时返回键不走 WebView 历史
    public boolean interceptBack;
    // 为 true 时返回键交给 H5 处理
    public boolean hasCustomView = false;
    // 返回时优先加载的地址
    public String lastUrl;
    public boolean isFirstCall = true;
    // Guard of the login dialog the page asks for: cleared while one is showing, set again when it closes.
    public boolean canLoad = true;
    // Set when the page reports mode 1 through the bridge.
    public boolean modeFlag = false;
    /**
     * Camera plus storage set, checked as a whole before video capture and image picking.
     */
    public final String[] cameraStoragePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Storage-only set used for poster sharing and for saving long-pressed images, where the
     * camera is not involved.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    {
        requestCodeCamera = 1;
        requestCodeStorage = 2;
        requestCodeBoth = 3;
    }


    /**
     * Chrome client that holds at most one fullscreen custom view at a time and also routes file
     * choosers and answers permission prompts; customView is non-null only while a video is
     * fullscreen.
     */
    public class CustomChromeClient extends WebChromeClient {
        public View customView;
        public CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final 100 report calls dismissDialogs; intermediate progress values are
            // ignored.
            if (100 == newProgress) {
                dismissDialogs();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] strings = fileChooserParams.getAcceptTypes();
            if (!TextUtils.isEmpty(strings[0])) {
                if ("video/*".equals(strings[0])) {//视频文件
                    // Stored before the sheet opens so the pick branch, the record branch, or a
                    // cancel through clearUploadCallback can answer it later.
                    uploadMessageAboveL = filePathCallback;
                    bottomDialog.showWebDialog(WebWActivity.this, new BottomDialog.HeadSelectListener() {
                        @Override
                        public void onHeadCancel() {
                            clearUploadCallback();
                        }

                        @Override
                        public void onPhotoSelected() {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            // Picked files come back under REQUEST_CODE_FILE and reach
                            // uploadMessageAboveL through handleUploadResult.
                            startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE);
                        }

                        @Override
                        public void onCameraSelected() {
                            requestVideoCapture(WebWActivity.this);
                        }
                    });
                } else if ("image/*".equals(strings[0])) {//图片文件
                    // Image uploads keep their callback in the ImagePicker singleton rather than
                    // in uploadMessageAboveL; ImagePicker gets the result through the forwarding
                    // in onActivityResult, and clearUploadCallback clears this slot as well.
                    ImagePicker.getInstance().uploadCallbackArray = filePathCallback;
                    requestCameraScan(WebWActivity.this);


                } else {
                    uploadMessageAboveL = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE);
                }
            } else {
                uploadMessageAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE);
            }

            // Returning true tells WebView that the app has taken filePathCallback and will answer
            // it later through onReceiveValue.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A passed title containing "B+" always overrides the page title. Otherwise the page
            // title is used only when it contains neither "html" nor "http" and is not a substring
            // of the current URL. For example, "index.html", or a title equal to the last path
            // segment of the URL, falls back to the passed title.
            if (WebWActivity.this.title.contains("B+")) {
                setTitleText(WebWActivity.this.title);
            } else {
                //根据标题是否包含html和Url判断是否使用网页标题 否则使用传入的标题
                if (!TextUtils.isEmpty(title)) {
                    if (title.indexOf("html") == -1 && !title.contains("http") && !view.getUrl().contains(title)) {
                        pageTitle = title;
                        setTitleText(title);
                    } else setTitleText(WebWActivity.this.title);
                } else {
                    setTitleText(WebWActivity.this.title);
                }
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onPermissionRequest(PermissionRequest req) {
            // Allow grants every resource the page asked for; both Deny and dismissing the dialog
            // call deny(), so the request is always answered.
            new AlertDialog.Builder(WebWActivity.this).setTitle("")
                    .setMessage("\"" + req.getOrigin() + "\"想要使用摄像头或麦克风")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req.grant(req.getResources());
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req.deny();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            req.deny();
                        }
                    }).show();
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {//视频全屏播放按钮点击之后调用此方法
            super.onShowCustomView(view, callback);
            // The offset is saved before the duplicate check, so a rejected second custom view
            // still overwrites it.
            scrollY = tw_web_view.getScrollY();
            // Only one fullscreen view is supported; a second request is told to hide through its
            // own callback at once, and nothing is added.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            mFrameLayout.addView(view);   //显示布局
            customViewCallback = callback;    //记录下callback
            tw_web_view.setVisibility(View.GONE); //隐藏WebView
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//保持竖屏


        }


        @Override
        public void onHideCustomView() {
            // The WebView is made visible first, so it reappears even when no custom view was
            // being tracked.
            tw_web_view.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            mFrameLayout.removeView(customView);  //从窗口移除
            customViewCallback.onCustomViewHidden();  //调用callback隐藏
            // Clearing customView lets the next onShowCustomView call be accepted.
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //恢复竖屏状态

            super.onHideCustomView();
            //切换隐藏后再滚动到指定位置
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollY > 0) {
                        tw_web_view.scrollTo(0, scrollY);
                    }
                }
            }, 500);

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The third invoke argument is false in every branch, so the decision is not retained
            // and the page is asked again on its next geolocation request.
            new AlertDialog.Builder(WebWActivity.this).setTitle("")
                    .setMessage("\"" + origin + "\"想要使用您的位置")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    }).show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    /**
     * Used when the caller wants its class name echoed back in the back and resume events. Like
     * the other starters, it returns silently when the click-interval check fails or the URL is
     * empty. It casts context to Activity for the transition, so a non-Activity context throws
     * ClassCastException after the activity has already been started.
     */
    public static void startWithClassName(Context context, String url, String pageTitle, int pageType, String className) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, WebWActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", pageTitle);
        starter.putExtra("type", pageType);
        starter.putExtra("classname", className);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Sets the chasing and zgb flags; onCreate reads missing boolean extras as false, so starters
     * that omit them behave as if false were passed.
     */
    public static void startWithChasing(Context context, String url, String pageTitle, int pageType, boolean isChasing, boolean isZgb) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, WebWActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", pageTitle);
        starter.putExtra("type", pageType);
        starter.putExtra("is_chasing", isChasing);
        starter.putExtra("is_zgb", isZgb);


        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * The chasing starter plus the "islauncher" extra.
     */
    public static void startWithLauncher(Context context, String url, String pageTitle, int pageType, boolean isChasing, boolean isZgb, boolean islauncher) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, WebWActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", pageTitle);
        starter.putExtra("type", pageType);
        starter.putExtra("is_chasing", isChasing);
        starter.putExtra("is_zgb", isZgb);
        starter.putExtra("islauncher", islauncher);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Combines the chasing starter with the class-name starter.
     */
    public static void startWithChasingClassName(Context context, String url, String pageTitle, int pageType, boolean isChasing, boolean isZgb, String className) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, WebWActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", pageTitle);
        starter.putExtra("type", pageType);
        starter.putExtra("is_chasing", isChasing);
        starter.putExtra("is_zgb", isZgb);
        starter.putExtra("classname", className);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Here the launch happens inside the fetchKlsmInfo callback, so the activity opens only after
     * that call finishes, whatever authorized value arrives, and "isNeedAuth" is always true. The
     * click-interval and URL checks run before the fetch starts.
     */
    public static void startWithAuth(Context context, String url, String pageTitle, int pageType, boolean isChasing, boolean isZgb, boolean isChild) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        AppUtils.fetchKlsmInfo(new AppUtils.AuthCallback() {
            @Override
            public void onFinished(boolean authorized) {
                Intent starter = new Intent(context, WebWActivity.class);
                starter.putExtra("isNeedAuth", true);
                starter.putExtra("url", url);
                starter.putExtra("title", pageTitle);
                starter.putExtra("type", pageType);
                starter.putExtra("is_chasing", isChasing);
                starter.putExtra("is_zgb", isZgb);
                starter.putExtra("is_child", isChild);
                context.startActivity(starter);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }



    /**
     * Back order: when history is empty or interceptBack is set, a pending lastUrl is loaded
     * instead; with no lastUrl, listeners are notified and the page closes. Otherwise two specific
     * pages fire a page hook before stepping back in history. Any exception ends in finish().
     */
    private void handleBackNavigation() {
        // 1. 尝试使用原生 WebView 返回
        try {
            boolean canGoBack = tw_web_view.canGoBack();
            if (!canGoBack || interceptBack) {
                // 2. 无法返回 或 需要拦截返回：尝试跳转到 lastUrl
                if (!TextUtils.isEmpty(lastUrl)) {
                    // Loading lastUrl triggers doUpdateVisitedHistory, which clears the history
                    // and empties lastUrl, so the next back press with no history closes the
                    // activity instead of loading the same page again.
                    tw_web_view.loadUrl(lastUrl);
                    return;
                }

                // 3. 无 lastUrl：通知返回并关闭Activity
                notifyBackStatus();
                finish();
                return;
            }

            String currentUrl = tw_web_view.getUrl();
            // 特定的Web页面返回时需要触发JS回调
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("http://portal.app.example/web/utvPay/pay_check")) {
                callGoBackJs();
                tw_web_view.goBack();
            } else if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("http://portal.app.example/web/utvPay/bestv_login_success")) {
                callFinishPage();
                tw_web_view.goBack();
            } else {
                tw_web_view.goBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Copies the share fields from the bean. The subtitle row is shown when either the description
     * or the location is non-empty; for example, an empty description with a location set still
     * gives true.
     */
    private ShareData buildShareData(ShareBean shareBean) {
        ShareData data = new ShareData();
        data.setShareUrl(shareBean.getShareUrl());
        data.setShareDesc(shareBean.getDes());
        data.setShareTitle(shareBean.getTitle());
        data.setShareCover(shareBean.getLog());

        boolean hasSubtitle = !TextUtils.isEmpty(shareBean.getDes()) || !TextUtils.isEmpty(shareBean.getLocation());
        data.setShowSubtitle(hasSubtitle);

        // Every share_type except "news" (in any case) is flagged as not-video, including a null
        // type, because equalsIgnoreCase(null) is false.
        data.setNotVideo(!"news".equalsIgnoreCase(shareBean.getShare_type()));
        // Null or empty location and time are stored as "" rather than null.
        data.setLocation(TextUtils.isEmpty(shareBean.getLocation()) ? "" : shareBean.getLocation());
        data.setRightFlag(TextUtils.isEmpty(shareBean.getTime()) ? "" : shareBean.getTime());

        // Poster fields are filled only when news_params is present; otherwise the poster is
        // hidden.
        if (shareBean.getNews_params() != null) {
            data.setSharePost(shareBean.getNews_params().getPosters_url());
            data.setSharePostWidth(shareBean.getNews_params().getPosters_width());
            data.setSharePostHigh(shareBean.getNews_params().getPosters_height());
            data.setScanText(TextUtils.isEmpty(shareBean.getNews_params().getScanText()) ? "" : shareBean.getNews_params().getScanText());
            data.setHidePost(false);
        } else {
            data.setHidePost(true);
        }

        return data;
    }

    /**
     * The chasing starter plus the modelType extra.
     */
    public static void startWithModelType(Context context, String modelType, String url, String pageTitle, int pageType, boolean isChasing, boolean isZgb) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, WebWActivity.class);
        starter.putExtra("modelType", modelType);
        starter.putExtra("url", url);
        starter.putExtra("title", pageTitle);
        starter.putExtra("type", pageType);
        starter.putExtra("is_chasing", isChasing);
        starter.putExtra("is_zgb", isZgb);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    /**
     * Adds is_child like startWithAuth, but starts at once with no auth fetch and leaves
     * isNeedAuth false.
     */
    public static void startWithChild(Context context, String url, String pageTitle, int pageType, boolean isChasing, boolean isZgb, boolean isChild) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, WebWActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", pageTitle);
        starter.putExtra("type", pageType);
        starter.putExtra("is_chasing", isChasing);
        starter.putExtra("is_zgb", isZgb);
        starter.putExtra("is_child", isChild);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Build.VERSION.SDK is a string and is parsed here; any parse or window error is swallowed,
     * and hardware acceleration is then not requested.
     */
    private void enableHardwareAccel() {
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                Window w = getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Records a video for the upload held in uploadMessageAboveL. Without the camera and storage
     * set, an explainer sheet comes first; confirming it runs the system request. A denial with
     * quick set shows a settings hint and then cancels the upload, and a plain denial cancels it
     * at once.
     */
    private void requestVideoCapture(Context context) {
        if (!PermissionHelper.isGranted(context, cameraStoragePermissions)) {
            bottomDialog.showPermissionDialog(context, cameraStoragePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(WebWActivity.this)
                            .permission(cameraStoragePermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> list, boolean quick) {
                                    if (quick) {
                                        new OpenwriteDialog(WebWActivity.this).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                clearUploadCallback();
                                            }
                                        });
                                    } else {
                                        clearUploadCallback();
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> list, boolean isAll) {
                                    // The capture intent opens only when every requested
                                    // permission was granted.
                                    if (!isAll) return;
                                    Intent intentvideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    // Quality 1 asks the camera app for high-quality video; the
                                    // recording comes back under REQUEST_CODE_FILE.
                                    intentvideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    startActivityForResult(intentvideo, REQUEST_CODE_FILE);
                                }


                            });
                }
            });

        } else {
            Intent intentvideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intentvideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intentvideo, REQUEST_CODE_FILE);
        }
    }

    /**
     * Same permission gate as requestVideoCapture, but success opens ImagePicker's chooser, whose
     * result goes to the callback held in the ImagePicker singleton.
     */
    private void requestCameraScan(Context context) {
        if (!PermissionHelper.isGranted(context, cameraStoragePermissions))
            bottomDialog.showPermissionDialog(context,

                    cameraStoragePermissions, new BottomDialog.LoadListener() {
                        @Override
                        public void onConfirm2() {
                            PermissionHelper.with(WebWActivity.this)
                                    .permission(cameraStoragePermissions)
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onDenied(@NonNull List<String> list, boolean quick) {
                                            if (quick) {
                                                new OpenwriteDialog(WebWActivity.this).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        clearUploadCallback();
                                                    }
                                                });
                                            } else {
                                                clearUploadCallback();
                                            }
                                        }

                                        @Override
                                        public void onGranted(@NonNull List<String> list, boolean isAll) {
                                            if (!isAll) return;
                                            ImagePicker.getInstance().showChooserDialog(WebWActivity.this);
                                        }
                                    });
                        }
                    });
        else

            ImagePicker.getInstance().showChooserDialog(WebWActivity.this);
    }

    /**
     * Poster sharing needs storage access. Without it, the permission sheet runs
     * PosterPermissionListener, which calls this method again after a full grant; that second call
     * takes the granted branch, so the retry happens only once.
     */
    void showShareDialog(YgshareBean ygshareBean, ShareData shareData) {
        if (!PermissionHelper.isGranted(this, storagePermissions)) {
            bottomDialog.showPermissionDialog(this, storagePermissions, new PosterPermissionListener(ygshareBean, shareData));
        } else {
            // Both poster listener callbacks are empty here.
            bottomDialog.showPosterDialog(this, ygshareBean, shareData, new BottomDialog.PosterDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                }
            });
        }
    }

    /**
     * Holds the share data across the asynchronous permission request; a denial leaves the poster
     * unshown and gives no message.
     */
    private class PosterPermissionListener implements BottomDialog.LoadListener {
        private final YgshareBean ygshareBean;
        private final ShareData shareData;

        PosterPermissionListener(YgshareBean ygshareBean, ShareData shareData) {
            this.ygshareBean = ygshareBean;
            this.shareData = shareData;
        }

        @Override
        public void onConfirm2() {
            PermissionHelper.with(WebWActivity.this)
                    .permission(storagePermissions)
                    .request(new PermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> list, boolean quick) {
                        }

                        @Override
                        public void onGranted(@NonNull List<String> list, boolean isAll) {
                            if (!isAll) return;
                            showShareDialog(ygshareBean, shareData);
                        }
                    });
        }
    }

    /**
     * The page's shareStart hook runs and its video is paused before the share sheet opens; the
     * sheet's data is built from shareBean and the event id and name.
     */
    void doShare(String title, String url, String description, String thumb, String eventId, String eventName, ShareBean shareBean) {
        callShareStart();
        pauseVideo();
        ShareData shareData = buildShareData(shareBean);
        YgshareBean ygshareBean = buildYgShareBean(eventId, eventName);
        bottomDialog.showShareDialog(this, ygshareBean, shareData, new ShareDialogCallback(ygshareBean, shareData));
    }

    /**
     * Passed to the share sheet; when the sheet reports onCancel3, the poster flow in
     * showShareDialog starts with the same share data.
     */
    private class ShareDialogCallback implements BottomDialog.ShareActionListener3 {
        private final YgshareBean ygshareBean;
        private final ShareData shareData;

        public ShareDialogCallback(YgshareBean ygshareBean, ShareData shareData) {
            this.ygshareBean = ygshareBean;
            this.shareData = shareData;
        }

        @Override
        public void onCancel3() {
            showShareDialog(ygshareBean, shareData);
        }
    }


    /**
     * Fixed tracking labels plus this class's name in the url field; eventId and eventName come
     * from the page's share JSON through onViewClick.
     */
    private YgshareBean buildYgShareBean(String eventId, String eventName) {
        YgshareBean bean = new YgshareBean();
        bean.setType("活动");
        bean.setSource("活动页面");
        bean.setEvent_id(eventId);
        bean.setEvent_name(eventName);
        bean.setUrl("com.lanvezo.app.ui.eduactivity.WebWActivity");
        return bean;
    }




    /**
     * Configures the settings, installs both clients and the JS bridge, and only then loads url.
     * The bridge is added before loadUrl because WebView exposes an added interface only to pages
     * loaded after the call.
     */
    private void initWebView() {
        WebSettings settings = tw_web_view.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        String ua = tw_web_view.getSettings().getUserAgentString();
        // The marker is appended straight onto the default agent string, with no separator.
        tw_web_view.getSettings().setUserAgentString(ua + "bestvplus android");

        //是否支持缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        //排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //加载进来后webview根据dom树自适应缩放
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(this.getFilesDir().getPath());
        // Long presses go to onLongClick, which starts the save-image flow.
        tw_web_view.setOnLongClickListener(this);

        settings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // https 页面不加载 http 内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false); // 允许无手势自动播放媒体
        }

        // The fullscreen-video state lives in this one client instance.
        chromeClient = new CustomChromeClient();
        tw_web_view.setWebChromeClient(chromeClient);

        tw_web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // When handleBackNavigation has just loaded a lastUrl, the history is wiped and
                // lastUrl cleared, making that page the new root.
                super.doUpdateVisitedHistory(view, url, isReload);
                Log.e("web", "---111");
                if (!TextUtils.isEmpty(lastUrl)) {
                    Log.e("web", "---222");
                    tw_web_view.clearHistory();
                    lastUrl = "";
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Applies the same title rule as onReceivedTitle each time a page finishes, so the
                // bar ends up showing the finished page's title.
                if (title.contains("B+")) {
                    setTitleText(title);
                } else {
                    if (!TextUtils.isEmpty(view.getTitle())) { //根据标题是否包含html和Url判断是否使用网页标题 否则使用传入的标题
                        if (view.getTitle().indexOf("html") == -1 &&
                                !view.getTitle().contains("http") && !view.getUrl().contains(view.getTitle())) {
                            pageTitle = view.getTitle();
                            setTitleText(view.getTitle());
                        } else {
                            setTitleText(title);
                        }
                    } else {
                        setTitleText(title);
                    }

                }

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap b) {
                super.onPageStarted(webView, s, b);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, with no prompt and no fallback.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Routing order matters: the custom scheme is checked first, then the two app
                // schemes, then tbopen anywhere in the URL, then non-HTTP links carrying url=,
                // then HTTP(S), and whatever is left goes to the system as a VIEW intent.
                // WebView's own navigation continues only for same-host pages; the rewritten
                // custom-scheme link is loaded explicitly.
                if (url.contains("portal.app.example://")) {
                    // replace rewrites every occurrence of the scheme prefix, so the link becomes
                    // a plain http URL with the same path.
                    String httpUrl = url.replace("portal.app.example://", "http://");
                    tw_web_view.loadUrl(httpUrl);
                } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) { //  打开微信、打开支付宝
                    WebWActivity.this.openExternalUrl(url);
                } else if (url.toLowerCase().contains("tbopen://")) {//淘宝等需要弹框提示打开
                    try {
                        if (taobaoDialog != null) {
                            taobaoDialog.dismiss();
                        }
                        taobaoDialog = new AlertDialog.Builder(WebWActivity.this).setTitle("")
                                .setMessage("\"示例App\"想要打开\"淘宝\"")
                                .setPositiveButton("打开", new DialogInterface.OnClickListener() { // 设置确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openExternalUrl(url);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 取消
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!url.contains("http://") && !url.contains("https://") && url.contains("url=")) {
                    openRedirectUrl(url);
                } else if (url.contains("http://") || url.contains("https://")) {
                    // Hosts are compared with the activity's starting url; TextUtils.equals treats
                    // two null hosts as equal, so such links stay in the WebView.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebWActivity.this.url).getHost())) {
                        openExternalUrl(url); // 别的网站：用浏览器打开，不带原生桥
                        return true;
                    }
                    return false; //  本站网页：让 WebView 自己加载，不要拦截
                } else {
                    // Remaining schemes are offered to the system; when no app handles them, the
                    // exception is only logged.
                    try {
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WebWActivity.this.startActivity(intent2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }


                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if (url.contains("portal.app.example://")) {
                    String httpUrl = url.replace("portal.app.example://", "http://");
                    tw_web_view.loadUrl(httpUrl);
                } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) { //  打开微信、打开支付宝
                    WebWActivity.this.openExternalUrl(url);
                } else if (url.toLowerCase().contains("tbopen://")) {//淘宝等需要弹框提示打开
                    try {
                        if (taobaoDialog != null) {
                            taobaoDialog.dismiss();
                        }
                        taobaoDialog = new AlertDialog.Builder(WebWActivity.this).setTitle("")
                                .setMessage("\"示例App\"想要打开\"淘宝\"")
                                .setPositiveButton("打开", new DialogInterface.OnClickListener() { // 设置确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openExternalUrl(url);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 取消
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!url.contains("http://") && !url.contains("https://") && url.contains("url=")) {
                    openRedirectUrl(url);
                } else if (url.contains("http://") || url.contains("https://")) {
                    if (!request.isRedirect() && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebWActivity.this.url).getHost())) {
                        openExternalUrl(url); // 别的网站：用浏览器打开，不带原生桥
                        return true;
                    }
                    return false;//  本站网页：让 WebView 自己加载，不要拦截
                } else {
                    try {
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return true;
            }
        });
        // The page reaches native code through this JsBridge under the global name given here;
        // WebJsBridge receives those calls with this activity.
        tw_web_view.addJavascriptInterface(new JsBridge(this, tw_web_view, new WebJsBridge(this)), "bestvPlus");
        tw_web_view.loadUrl(url);
        // Downloads are handed to whatever app handles VIEW for the URL; the WebView saves nothing
        // itself.
        tw_web_view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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
     * Saves the long-pressed image. Without storage access, the permission flow runs first and the
     * hit test is read only after the grant; with access, it is read at once. Only IMAGE_TYPE and
     * SRC_IMAGE_ANCHOR_TYPE results are handled, and other targets are ignored.
     */
    private void saveLongClickImage(Context context) {
        String[] permissions = storagePermissions;
        if (!PermissionHelper.isGranted(context, permissions)) {
            bottomDialog.showPermissionDialog(context, permissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(WebWActivity.this)
                            .permission(permissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> list, boolean quick) {
                                    if (quick) {
                                        new OpenwriteDialog(WebWActivity.this).showDialogWithCallback("请前往设置\n打开文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                clearUploadCallback();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> list, boolean isAll) {
                                    if (!isAll) return;
                                    WebView.HitTestResult result = tw_web_view.getHitTestResult();
                                    if (result == null) {
                                        return;
                                    }
                                    int type = result.getType();
                                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                        // 获取图片的地址或 base64 数据
                                        try {

                                            // Extra text containing "http" is treated as a remote
                                            // image and fetched by Glide; anything else is treated
                                            // as a base64 data URI and decoded locally.
                                            String base64ImageData = result.getExtra();
                                            if (TextUtils.isEmpty(base64ImageData)) {
                                                return;
                                            }
                                            if (base64ImageData.contains("http")) {

                                                // Glide loads asynchronously, so the save and its
                                                // toast happen later in onResourceReady, and a
                                                // failed load shows no toast.
                                                Glide.with(WebWActivity.this)
                                                        .asBitmap()
                                                        .load(base64ImageData)
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                                                if (resource != null) {
                                                                    boolean b = BitmapUtils2.saveBitmap(WebWActivity.this, resource, "html_img");
                                                                    if (b) {
                                                                        ToastUtil.showSmallToast("保存成功");
                                                                    } else {
                                                                        ToastUtil.showSmallToast("保存失败");
                                                                    }
                                                                }
                                                            }
                                                        });
                                            } else {
                                                // A null bitmap from decoding also produces no
                                                // toast.
                                                Bitmap bitmap = decodeBase64Image(base64ImageData);

                                                if (bitmap != null) {
                                                    boolean b = BitmapUtils2.saveBitmap(WebWActivity.this, bitmap, "html_img");
                                                    if (b) {
                                                        ToastUtil.showSmallToast("保存成功");
                                                    } else {
                                                        ToastUtil.showSmallToast("保存失败");
                                                    }
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                            });
                }
            });
        } else {
            // Permission already granted: the same handling as the granted callback above, run
            // immediately.
            WebView.HitTestResult result = tw_web_view.getHitTestResult();
            if (result == null) {
                return;
            }
            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 获取图片的地址或 base64 数据
                try {

                    String base64ImageData = result.getExtra();
                    if (TextUtils.isEmpty(base64ImageData)) {
                        return;
                    }
                    if (base64ImageData.contains("http")) {

                        Glide.with(WebWActivity.this)
                                .asBitmap()
                                .load(base64ImageData)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            boolean b = BitmapUtils2.saveBitmap(WebWActivity.this, resource, "html_img");
                                            if (b) {
                                                ToastUtil.showSmallToast("保存成功");
                                            } else {
                                                ToastUtil.showSmallToast("保存失败");
                                            }
                                        }
                                    }
                                });
                    } else {
                        Bitmap bitmap = decodeBase64Image(base64ImageData);

                        if (bitmap != null) {
                            boolean b = BitmapUtils2.saveBitmap(WebWActivity.this, bitmap, "html_img");
                            if (b) {
                                ToastUtil.showSmallToast("保存成功");
                            } else {
                                ToastUtil.showSmallToast("保存失败");
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns a scene into a universal jump with fixed recharge-ad tracking labels and this class as
     * the source page. If showBottomDialogIfEnabled returns true, the jump stops. Only
     * NumberFormatException is caught, so other exceptions reach the caller.
     */
    void jumpToScene(Context context, SceneBean sceneBean) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(this)) {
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
            // An adolescentLimit of exactly 1 maps to true; any other value, such as 0 or 2, maps
            // to false.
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
            commonuniversalJump.setUrl(com.lanvezo.app.ui.eduactivity.WebWActivity.class.getName());
            commonuniversalJump.setPagetitle("充值中心");
            commonuniversalJump.setJumpIdString(sceneBean.getJumpIdString());
            commonuniversalJump.Jump(context, getSupportFragmentManager());
        } catch (
                NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a pay-detail click with the fixed title "H5".
     */
    void sendPayDetail() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("H5");
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }

    // 请求直播信息后进入全屏播放页
    void getLiveInfo(String id) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The requested id is written into the parsed bean as jumpId before the live page opens;
        // on failure, the server message is shown as a toast.
        ApiRequest.request(true, "https://api.app.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
            }

            @Override
            public void onSuccess(String json) {
                LiveInfoBean liveInfoBean = (LiveInfoBean) LiveInfoBean.parse(json).dt;
                liveInfoBean.jumpId = id;
                TestFullScreenActivity.launchLive(WebWActivity.this, liveInfoBean, true);
            }
        });
    }


    /**
     * Posted to the WebView's message queue, so the intent starts after the current URL callback
     * has returned. The target is the text after the first "url=", URL-decoded; for example, a
     * link ending in "?url=abc%2Fdef" opens "abc/def". If "url=" appears twice, only the text
     * between the two occurrences is used.
     */
    private void openRedirectUrl(String url) {
        tw_web_view.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url) && url.contains("url=")) {
                    try {
                        String masterUrl = url.split("url=")[1];
                        masterUrl = URLDecoder.decode(masterUrl, "utf-8");
                        Uri uri = Uri.parse(masterUrl);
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
     * Launches with NEW_TASK; failures, such as no app handling the scheme, are only logged.
     */
    private void openExternalUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleText(String text) {
        // Writes to whichever title bar initLayout made visible.
        if (isChasing) {
            title__chasing_text.setText(text);
        } else {

            title_text.setText(text);
        }
    }

    /**
     * Makes mFrameLayout fill its parent so fullscreen video covers the screen, then picks the
     * bar. With isChasing false and pageType 0, only image_backtwo shows, with no top margin and
     * dark icons off. With pageType 2, the title, back and close show, with a dp_68 top margin and
     * dark icons on.
     */
    private void initLayout() {
        mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tw_web_view.getLayoutParams();
        if (isChasing) {
            lin_chasing.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            lin_chasing.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            if (pageType == 0) {
                title_text.setVisibility(View.GONE);
                image_close.setVisibility(View.GONE);
                image_back.setVisibility(View.GONE);
                image_backtwo.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, 0, 0, 0);
                setFullScreenMode(false);
            } else {
                title_text.setVisibility(View.VISIBLE);
                image_close.setVisibility(View.VISIBLE);
                image_back.setVisibility(View.VISIBLE);
                image_backtwo.setVisibility(View.GONE);
                layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_68), 0, 0);
                setFullScreenMode(true);
            }
        }
        // requestLayout applies the margin change made on the existing params object.
        tw_web_view.requestLayout();
    }

    /**
     * The page's shareSuccess hook fires when sharing starts, while onResult shows a toast and
     * completes the DAILY_SHARE task.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            callShareSuccess();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WebWActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            TaskManager.completeTask("DAILY_SHARE");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebWActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebWActivity.this, "分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * The chasing starter plus the modelType and classname extras.
     */
    public static void startWithModelTypeClassName(Context context, String modelType, String url, String pageTitle, int pageType, boolean isChasing, boolean isZgb, String className) {
        if (!AppUtils.passesClickInterval() || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, WebWActivity.class);
        starter.putExtra("modelType", modelType);
        starter.putExtra("url", url);
        starter.putExtra("title", pageTitle);
        starter.putExtra("type", pageType);
        starter.putExtra("is_chasing", isChasing);
        starter.putExtra("is_zgb", isZgb);
        starter.putExtra("classname", className);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Turns an activity result into the Uri array WebView expects. A cancel or missing data
     * delivers null, meaning no file. Multi-select fills one Uri per ClipData item, but a non-null
     * data string replaces that with a single Uri; for example, three clip items and no data
     * string give three Uris. The callback is nulled after delivery so it fires only once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleUploadResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE) return;
        if (uploadMessageAboveL == null) return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{
                        Uri.parse(dataString)
                };
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * ACTION_PICK over external images with a wildcard type; the result comes back under
     * REQUEST_CODE_FILE.
     */
    private void openImageChooser() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
        Intent chooser = Intent.createChooser(i, "Image Chooser");
        startActivityForResult(chooser, REQUEST_CODE_FILE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes first to the share SDK and to ImagePicker, whatever its request code.
        // Only REQUEST_CODE_FILE results then reach the upload callbacks, and the array callback
        // is preferred over the single-URI one.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE) {
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            // Computed for the single-URI branch; a cancelled result or a missing intent gives
            // null.
            Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
            if (uploadMessageAboveL != null) {
                handleUploadResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Accepts a data URI or bare base64. The prefix is stripped only when the text splits into
     * exactly two parts on commas; otherwise the whole string is decoded. Bad base64 throws and is
     * caught, and data that is not an image makes decodeByteArray return null; both cases return
     * null.
     */
    private Bitmap decodeBase64Image(String base64ImageData) {
        try {
            // 去掉 data:image/...;base64, 前缀
            if (base64ImageData.contains(",")) {
                String[] parts = base64ImageData.split(",");
                if (parts.length == 2) {
                    base64ImageData = parts[1];
                }
            }

            byte[] decodedBytes = Base64.decode(base64ImageData, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras must be read before initLayout uses isChasing and pageType,
        // and url must be set before initWebView loads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_w);
        // Created before the WebView is set up so its callbacks can use the dialog.
        bottomDialog = new BottomDialog(this);
        // Reset on each creation so this instance's first onResume skips the page-cache hook.
        isFirstResume = true;
        KeyboardUtils.fixAndroidBug5497(this);

        // Casting is enabled on entry and turned off again in notifyBackStatus.
        CastManager.getInstance().setEnabled(true);

        title = getIntent().getStringExtra("title");
        isNeedAuth = getIntent().getBooleanExtra("isNeedAuth", false);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        url = getIntent().getStringExtra("url");
        // url is kept with the skin-mode parameter appended, and originalUrl holds that same
        // value.
        url = AppUtils.appendSkinModeParam(url);
        originalUrl = url;
        pageTitle = title;
        modelType = getIntent().getStringExtra("modelType");
        pageType = getIntent().getIntExtra("type", 0);
        isChasing = getIntent().getBooleanExtra("is_chasing", false);
        isZgb = getIntent().getBooleanExtra("is_zgb", false);
        isChild = getIntent().getBooleanExtra("is_child", false);
        className = getIntent().getStringExtra("classname");
        isLauncher = getIntent().getBooleanExtra("islauncher", false);
        initLayout();
        initWebView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The analytics hybrid hook is removed before the WebView is destroyed, since onResume
        // attached it to that view.
        AnalysysAgent.resetAnalysysAgentHybrid(tw_web_view);
        tw_web_view.destroy();
    }


    @Override
    public boolean onLongClick(View v) {
        saveLongClickImage(WebWActivity.this);
        // Returning false leaves the WebView's own long-press handling in place after the save
        // flow starts.
        return false;
    }

    /**
     * Cancels whichever upload is pending by answering it with null and clearing its slot. It
     * covers both the activity's field and the ImagePicker singleton, so a later chooser starts
     * with no pending callback.
     */
    private void clearUploadCallback() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null); // 传 null 表示取消
            uploadMessageAboveL = null;
        }
        if (ImagePicker.getInstance().uploadCallbackArray != null) {
            ImagePicker.getInstance().uploadCallbackArray.onReceiveValue(null);
            ImagePicker.getInstance().uploadCallbackArray = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses WebView processing together with the activity; onResume resumes it.
        tw_web_view.onPause();
    }

    /**
     * 重置状态并通知页面返回
     */
    void notifyBackStatus() {
        Log.e("puad", "233");
        CastManager.getInstance().setEnabled(false);
        CastManager.getInstance().setLastTitle("");
        CastManager.getInstance().setDeviceCode("");
        CastManager.getInstance().setDeviceType("");
        CastManager.getInstance().setMac("");

        WebdialogBean dialogBean = new WebdialogBean();
        dialogBean.setStatus("back");
        dialogBean.setClassname(className);
        MainThreadHelper.getInstance().post(dialogBean);
    }

    @Override
    public void onBackPressed() {
        // When the page has claimed the back key, only its keyCodeBack hook runs, and the activity
        // neither navigates nor closes.
        if (hasCustomView) {
            sendKeyCodeBack();
        } else {
            handleBackNavigation();
        }
    }

    @OnClick({R.id.image_back, R.id.image_close, R.id.image_backtwo, R.id.image_chasing_back, R.id.image_share})
    public void onViewClick(View view){
        // Both back icons and the chasing back icon go through onBackPressed; close skips the
        // history and exits at once after notifying.
        switch (view.getId()) {
            case R.id.image_back:
            case R.id.image_backtwo:
            case R.id.image_chasing_back:
                onBackPressed();
                break;
            case R.id.image_close:
                notifyBackStatus();
                finish();
                break;
            case R.id.image_share:
                // Shares the current url with fields taken from shareJson; nothing happens if the
                // JSON is empty or parses to null.
                if (!TextUtils.isEmpty(shareJson)) {
                    ShareBean shareBean = ModelUtil.getModel(shareJson, ShareBean.class);
                    if (shareBean != null) {
                        doShare(shareBean.getTitle(), url, shareBean.getDes(), shareBean.getLog(), shareBean.getEvent_id(), shareBean.getEvent_name(), shareBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the page gets webViewDidAppear and listeners get a "maxresume" event;
        // the page-cache hook fires only from an instance's second resume on. Example: create,
        // resume (skipped), pause, resume (fires).
        tw_web_view.onResume();

        callWebViewDidAppear();

        WebdialogBean dialogBean = new WebdialogBean();
        dialogBean.setStatus("maxresume");
        dialogBean.setClassname(className);
        MainThreadHelper.getInstance().post(dialogBean);
        // Analytics is attached to the WebView on each resume and detached in onDestroy.
        AnalysysAgent.setAnalysysAgentHybrid(tw_web_view);
        if (!isFirstResume) {
            callPageShowCache();
        }
        isFirstResume = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view tracking runs on each start, but only for titles containing "B+".
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("B+")) {
                EventTracker.trackPageView(this, "B+商城");

            }
        }
    }

    public void showOpenHupuDialog(String url) {
        // Asks before opening url in another app; nothing is shown for an empty url.
        if (!TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this).setTitle("")
                    .setMessage("\"示例App\"想要打开\"虎扑\"")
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

    @SuppressLint("InlinedApi")
    public void setFullScreenMode(boolean hasFocus) {
        // 状态栏沉浸，true 时使用深色状态栏图标
        Window w = getWindow();
        View decorView = w.getDecorView();
        if (hasFocus) {
            // Both branches lay the content out behind the status bar; only true adds the
            // light-status-bar flag, and only false adds LAYOUT_STABLE.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void pauseVideo() {
        if (tw_web_view != null) {
            // Each call method below runs a page function by loading a javascript: URL, so the
            // named function must exist on the current page for anything to happen.
            tw_web_view.loadUrl("javascript:pauseVideoOnly()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callShareStart() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:shareStart()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callShareSuccess() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:shareSuccess()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callGoBackJs() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:goBack()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callFinishPage() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:finishPage()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callRefreshPay() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:refreshPay()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callPlanRefreshPay() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:planRefreshPay()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callPageShowCache() {
        // Called only from onResume, after the WebView has been resumed.
        tw_web_view.loadUrl("javascript:pageShowCacheH5()");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callCloseLoginPop() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:closeLoginPop()");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void sendKeyCodeBack() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:keyCodeBack()");
        }
    }

    /**
     * Bus subscriber for payment results: it acts only when the status is non-empty, classname
     * equals this class's name and paytype is 4. Success refreshes both pay views on the page;
     * failure changes nothing.
     */
    @Subscribe
    public void onWxPayResult(WebdialogBean payBean) {
        // 微信支付结果回调，成功后刷新支付状态
        if (payBean != null && !TextUtils.isEmpty(payBean.getWxpaystaus()) && payBean.getClassname().equals(com.lanvezo.app.ui.eduactivity.WebWActivity.class.getName())) {
            if (payBean.getPaytype() == 4) {
                if ("wxpaysuccess".equals(payBean.getWxpaystaus())) {
                    callRefreshPay();
                    callPlanRefreshPay();
                } else if ("wxpayfail".equals(payBean.getWxpaystaus())) {
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void callWebViewDidAppear() {
        if (tw_web_view != null) {
            tw_web_view.loadUrl("javascript:webViewDidAppear()");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //监听横竖屏切换
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar and the chasing bar; portrait forces the status bar back
        // and shows the chasing bar again. Other orientation values change nothing.
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏隐藏状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (isChasing) {
                    lin_chasing.setVisibility(View.GONE);
                }

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // 竖屏显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (isChasing) {
                    lin_chasing.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

}
