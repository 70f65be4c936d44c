/*
 * Hosts a web page in a window sized to the screen height minus the status bar, with a top strip
 * sized from the screen width that closes the page when tapped, and bridges the page to native
 * features. Callers use the static start methods, which pass the URL and layout choices as extras.
 * onCreate reads those extras, sizes the strip and window, and then setupWebView configures and
 * loads the page. Links are filtered in the WebViewClient, and uploads flow from
 * ChooserChromeClient through permission dialogs and chooser activities back into
 * onActivityResult. The page is driven by calling its functions through javascript: URLs, and
 * lifecycle and close events are posted as WebdialogBean status messages for other screens.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImagePicker;
import app.util.JsBridge;
import app.util.MainThreadHelper;
import app.util.TaskManager;
import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.otto.Subscribe;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebhalfActivity extends BaseActivity {
    /**
     * Request code shared by every chooser launch here (file picker, video capture, image
     * chooser), so onActivityResult routes all of them through the same branch.
     */
    public static final int fileChooserRequestCode = 10000;
    /**
     * Static, so it is shared by all instances in the process: only the very first onResume after
     * the process starts skips refreshCache, and later instances refresh on their first resume.
     */
    public static boolean firstLaunch = true;
    /**
     * Checked before the poster share dialog is shown.
     */
    public final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Storage plus camera, checked before video capture or the image chooser is offered for a page
     * upload.
     */
    public final String[] mediaPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    @BindView(R.id.tw_web_view)
    public WebView tw_web_view;
    @BindView(R.id.ll_web)
    public LinearLayout ll_web;
    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;
    @BindView(R.id.lin_top)
    public LinearLayout lin_top;
    @BindView(R.id.iv_shopping_back)
    public ImageView iv_shopping_back;
    @BindView(R.id.rl_shoppingtop)
    public RelativeLayout rl_shoppingtop;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * Read from the "isShopping" extra; it selects the shopping header, the bottom padding on
     * devices with a navigation bar, and the no-animation exit in finish.
     */
    public boolean isShopping = false;

    public String modelType;//模块类型
    public String contentTitle;//片名
    public String url;
    /**
     * When non-empty, both headers are hidden and, in mode three, the top strip uses the smaller
     * dp_44 offset.
     */
    public String unit;
    public BottomDialog bottomDialog;
    /**
     * Caller's class name, echoed in every WebdialogBean this screen posts so subscribers can tell
     * which screen sent it.
     */
    public String className;
    public String pageTitle;
    public boolean needAuth; //是否需要登陆


    /**
     * Single-Uri upload callback; onActivityResult answers it only when the array callback is
     * null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending page upload callback set by ChooserChromeClient; it must be answered once and then
     * set to null so a later chooser request starts fresh.
     */
    public ValueCallback<Uri[]> uploadMessageArray;
    public ChooserChromeClient chromeClient;
    /**
     * When true, Back is handed to the page's keyCodeBack function instead of walking WebView
     * history.
     */
    public boolean useJsBack = false;
    public boolean allowFileChooser = true;
    /**
     * Share outcomes are shown as toasts, and a successful share also completes the daily share
     * task. The page's shareSuccess hook is called from onStart, so it runs as soon as sharing
     * begins.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WebhalfActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            TaskManager.completeTask("DAILY_SHARE");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebhalfActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebhalfActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            notifyShareSuccess();
        }
    };

    /**
     * Throttled by the shared click interval. It posts the id, takes the dt payload of the reply,
     * tags it with the id and opens the live player full screen; a failure shows the server's
     * message.
     */
    void openLiveInfoById(final String id) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", params, new ApiCallback() {

            @Override
            public void onSuccess(String json) {
                LiveInfoBean liveInfoBean = LiveInfoBean.parse(json).dt;
                liveInfoBean.jumpId = id;
                TestFullScreenActivity.launchLive(WebhalfActivity.this, liveInfoBean, true);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToastCentered(error);
            }
        });
    }

    /**
     * Records a pay-detail click for analytics with the fixed title "H5"; no navigation happens
     * here.
     */
    void openPayDetail() {
        PaydetailBean b = new PaydetailBean();
        b.setTitle("H5");
        EventTracker.trackClickVipPayDetail(b);
    }
    /**
     * Order matters: the page is told sharing starts and its video is paused before the dialog
     * opens. The callback keeps both beans so the dialog actions log and share the same data.
     */
    void shareWithDialog(String desc, String title, String url, String type, String titleId, String titleName, ShareBean share) {
        notifyShareStart();
        pauseVideo();
        ShareData shareData = buildShareData(share);
        YgshareBean ygShareBean = buildYgShare(titleId, titleName);
        bottomDialog.showShareDialog(this, ygShareBean, shareData, new ShareDialogCallback(this,ygShareBean,shareData));
    }
    /**
     * Resets the shared cast state and posts a "close" status for listeners; it differs from
     * sendBackStatus only in the status string.
     */
    private void sendCloseStatus() {

        CastManager.getInstance().setEnabled(false);
        CastManager.getInstance().setLastTitle("");
        CastManager.getInstance().setDeviceCode("");
        CastManager.getInstance().setDeviceType("");
        CastManager.getInstance().setMac("");
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setStatus("close");
        webdialogBean.setClassname(className);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

    /**
     * Same cast reset as sendCloseStatus, but it posts "back"; used when the page is left through
     * Back, the close icon or the top strip.
     */
    void sendBackStatus() {
        Log.e("puad", "233");
        CastManager.getInstance().setEnabled(false);
        CastManager.getInstance().setLastTitle("");
        CastManager.getInstance().setDeviceCode("");
        CastManager.getInstance().setDeviceType("");
        CastManager.getInstance().setMac("");
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setStatus("back");
        webdialogBean.setClassname(className);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

    // Hands an empty result back to the page so the pending file chooser is released
    private void cancelUploadCallback() {
        ValueCallback<Uri[]> callback = uploadMessageArray;
        if (callback != null) {
            callback.onReceiveValue(null);
            // Cleared after answering so the same callback is never answered twice.
            uploadMessageArray = null;
        }
    }

    /**
     * Counterpart for image uploads, whose callback is parked on the ImagePicker singleton rather
     * than in this activity.
     */
    private void cancelImagePickerCallback() {
        if (ImagePicker.getInstance().uploadCallbackArray != null) {
            ImagePicker.getInstance().uploadCallbackArray.onReceiveValue(null);
            ImagePicker.getInstance().uploadCallbackArray = null;
        }
    }

    private void handleUrlParam(final String text) {
        tw_web_view.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text) && text.contains("url=")) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(text.split("url=")[1], "utf-8"));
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
     * Hands a link to whichever app handles it; a missing handler is caught and logged, and the
     * page stays unchanged.
     */
    private void startViewIntent(String switchPlayUrl) {
        try {
            Uri uri = Uri.parse(switchPlayUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each start method drops the call when it comes inside the click interval or the URL is
     * empty. Context must be an Activity, because it is cast to set the transition. This variant
     * passes unit, which hides both headers.
     */
    public static void startWithUnit(Context context, String url, String unit, String className) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebhalfActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("unit", unit);
        intent.putExtra("classname", className);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_openexit);
    }

    /**
     * Analytics bean for an activity-page share: fixed type and source labels, the page's title id
     * and name, and this class name in the url field.
     */
    private YgshareBean buildYgShare(String titleId, String titleName) {
        YgshareBean ygShareBean = new YgshareBean();
        ygShareBean.setType("活动");
        ygShareBean.setSource("活动页面");
        ygShareBean.setEvent_id(titleId);
        ygShareBean.setEvent_name(titleName);
        ygShareBean.setUrl(WebhalfActivity.class.getName());
        return ygShareBean;
    }

    /**
     * Like startWithUnit, but it passes the module type and content title; the title becomes the
     * header text.
     */
    public static void startWithModelType(Context context, String url, String modelType, String contentTitle, String className) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebhalfActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("modelType", modelType);
        intent.putExtra("contentTitle", contentTitle);
        intent.putExtra("classname", className);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_openexit);
    }

    /**
     * Copies the page's share fields. The subtitle shows only when the description is non-empty,
     * and a poster is offered only when news params exist; otherwise it is hidden.
     */
    private ShareData buildShareData(ShareBean share) {
        ShareData shareData = new ShareData();
        shareData.setShareUrl(share.getShareUrl());
        shareData.setShareDesc(share.getDes());
        shareData.setShareTitle(share.getTitle());
        shareData.setShareCover(share.getLog());
        shareData.setShowSubtitle(true);
        shareData.setShowSubtitle(!TextUtils.isEmpty(share.getDes()));
        if (share.getNews_params() != null) {
            shareData.setSharePost(share.getNews_params().getPosters_url());
            shareData.setSharePostWidth(share.getNews_params().getPosters_width());
            shareData.setSharePostHigh(share.getNews_params().getPosters_height());
            shareData.setHidePost(false);
        } else {
            shareData.setHidePost(true);
        }
        return shareData;
    }

    /**
     * Parses the SDK string and sets a window flag on level 11 and up; any parse or window error
     * is swallowed.
     */
    private void setWindowFlags() {
        try {
            int currentapiVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
            if (currentapiVersion >= 11) {
                getWindow().setFlags(0x1000000, 0x1000000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Without camera and storage permission, shows an explanation and then asks the system. A
     * permanent denial shows a settings hint whose confirm releases the upload, and an ordinary
     * denial releases it at once. Once all are granted, video capture starts at quality 1 (high)
     * under the shared request code.
     */
    private void openCamera(Context context) {
        if (!XXPermissions.isGranted(context, mediaPermissions)) {
            bottomDialog.showPermissionDialog(context, mediaPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(WebhalfActivity.this).permission(mediaPermissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> deniedList, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        new OpenwriteDialog(WebhalfActivity.this).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                cancelUploadCallback();
                                            }
                                        });
                                    } else {
                                        cancelUploadCallback();
                                    }

                                }

                                @Override
                                public void onGranted(@NonNull List<String> grantedList, boolean allGranted) {
                                    if (!allGranted) {
                                        return;
                                    }
                                    Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    startActivityForResult(i, fileChooserRequestCode);
                                }
                            });
                }
            });
        } else {
            Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(i, fileChooserRequestCode);
        }


    }

    /**
     * Same permission flow as openCamera, but a grant opens the ImagePicker chooser. Denial
     * releases the ImagePicker callback, plus the activity's own callback after the settings hint.
     */
    private void openImagePicker(Context context) {
        if (!XXPermissions.isGranted(context, mediaPermissions)) {
            bottomDialog.showPermissionDialog(context, mediaPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(WebhalfActivity.this).permission(mediaPermissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> deniedList, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        new OpenwriteDialog(WebhalfActivity.this).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                cancelUploadCallback();
                                                cancelImagePickerCallback();
                                            }
                                        });
                                    } else {
                                        cancelImagePickerCallback();
                                    }

                                }

                                @Override
                                public void onGranted(@NonNull List<String> grantedList, boolean allGranted) {
                                    if (!allGranted) {
                                        return;
                                    }
                                    ImagePicker.getInstance().showChooserDialog((WebhalfActivity) WebhalfActivity.this);
                                }
                            });
                }
            });
        } else {
            ImagePicker.getInstance().showChooserDialog(this);
        }


    }

    /**
     * The storage permission is checked before the poster share dialog. The permission request
     * object carries both beans so the share can continue after a grant.
     */
    void showShareDialog(YgshareBean ygShareBean, ShareData shareData) {
        if (!XXPermissions.isGranted(this, storagePermissions)) {
            bottomDialog.showPermissionDialog(this, storagePermissions, new ShareStoragePermissionRequest(this, ygShareBean, shareData));
        } else {
            bottomDialog.showPosterShareDialog(this, ygShareBean, shareData, new BottomDialog.ShareActionListener3() {
                @Override
                public void onCancel3() {
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Must run after url is set in onCreate, because it ends by loading it. Adjusts bottom spacing
     * by navigation bar, enables JavaScript and DOM storage, tags the user agent, installs the
     * chooser and navigation clients, registers the native bridge and loads the page.
     */
    private void setupWebView() {
        boolean hasNavBar = AppUtils.hasNavigationBar(this);
        if (hasNavBar) {
            if (isShopping) {
                ll_web.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10));
            }
        } else {
            // Without a navigation bar, a dp_40 bottom margin is added to the view instead of
            // padding.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tw_web_view.getLayoutParams();
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_40);
            tw_web_view.setLayoutParams(params);
        }
        WebSettings settings = tw_web_view.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        String userAgent1 = tw_web_view.getSettings().getUserAgentString();
        // The suffix is appended with no separator, so page scripts can detect the app by a
        // substring match.
        tw_web_view.getSettings().setUserAgentString(userAgent1 + "bestvplus android");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);//大视图模式
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 排版适应屏幕
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= 19) {
            // Blocks http resources on https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        chromeClient = new ChooserChromeClient();
        tw_web_view.setWebChromeClient(chromeClient);

        tw_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("tw_web_view", "" + url);
                if (url.contains("portal.example://")) {
                    String replace = url.replace("portal.example://", "http://");
                    Log.e("portal", url + "--" + replace);
                    tw_web_view.loadUrl(replace);
                    return true;
                }

                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    startViewIntent(url);
                    return true;
                }
                //拦截淘宝的scheme
                if (url.toLowerCase().contains("tbopen://")) {
                    try {
                        new AlertDialog.Builder(WebhalfActivity.this).setTitle("").setMessage("\"看东方\"想要打开\"淘宝\"").setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (!url.contains("http://") && !url.contains("https://")) {

                    if (url.contains("url=")) {
                        handleUrlParam(url);
                        return true;
                    }
                }
                if (url.contains("http://") || url.contains("https://")) {
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebhalfActivity.this.url).getHost())) {
                        startViewIntent(url); // 别的网站：用浏览器打开，不带原生桥
                        return true;
                    }
                    return false;
                }
                // Remaining links are custom schemes without "url="; they are offered to the
                // system and never loaded here.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }


            // Newer-API variant with the same order of checks. It differs only in keeping
            // redirects inside the view, so a redirect to another host is not sent out.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                Log.e("tw_web_view", "" + url);
                if (url.contains("portal.example://")) {
                    String replace = url.replace("portal.example://", "http://");
                    Log.e("portal", url + "--" + replace);
                    tw_web_view.loadUrl(replace);
                    return true;
                }
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Log.e("tw_web_view", "" + url);
                    startViewIntent(url);
                    return true;
                }
                //拦截淘宝的scheme
                if (url.toLowerCase().contains("tbopen://")) {
                    try {
                        new AlertDialog.Builder(WebhalfActivity.this).setTitle("").setMessage("\"看东方\"想要打开\"淘宝\"").setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (!url.contains("http://") && !url.contains("https://")) {

                    if (url.contains("url=")) {
                        handleUrlParam(url);
                        return true;
                    }
                }
                if (url.contains("http://") || url.contains("https://")) {
                    // Example: a redirect from a.example to b.example loads here, while the same
                    // b.example link clicked by the user opens externally.
                    if (!request.isRedirect() && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebhalfActivity.this.url).getHost())) {
                        startViewIntent(url); // 别的网站：用浏览器打开，不带原生桥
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
                return true;
            }


            // Any certificate error cancels the load; no error is bypassed.
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // The bridge gets this activity, the view and a WebhalfJsBridge that serves the page's
        // calls; page scripts reach it under the interface name given here.
        JsBridge jsBridge = new JsBridge(this, tw_web_view, new WebhalfJsBridge(this));
        tw_web_view.addJavascriptInterface(jsBridge, "bestvPlus");
        // Loaded after both clients and the bridge are set, so the first page already has them.
        tw_web_view.loadUrl(url);
        // Downloads are not saved here; the URL is handed to the system viewer, and a missing
        // handler is logged.
        tw_web_view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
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
     * Returns early when AppUtils shows its bottom dialog. Otherwise it copies the scene item into
     * a jump with fixed recharge-ad labels and runs it. An adolescent limit of exactly 1 becomes
     * true, and only NumberFormatException is caught.
     */
    void jumpToRecharge(Context mContext, SceneBean item) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(WebhalfActivity.this)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(item.getTitleId());
            jump.setContentId(item.getContentId());
            jump.setJumpUrl(item.getJumpUrl());
            jump.setJumpId(item.getJumpId());
            jump.setJumpType(item.getJumpType());
            jump.setIpId(item.getIpId());
            jump.setContentTopicId(item.getContentTopicId());
            jump.setAppletId(item.getAppletId());
            jump.setAppletPath(item.getAppletPath());
            jump.setForceLogin(item.getForceLogin());
            jump.setAdolescentLimit(item.getAdolescentLimit() == 1);
            jump.setIpVo(item.getIpVo());
            jump.setContentMode(item.getContentMode());
            jump.setStyleString(item.getStyleString());
            jump.setTitle(item.getTitle());
            jump.setResource_type("充值广告");
            jump.setUploadads(true);
            jump.setId(item.getId());
            jump.setAd_module_name("充值广告");
            jump.setAd_type("充值广告");
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.setJumpIdString(item.getJumpIdString());
            jump.Jump(mContext, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes a content title for the header, without a module type or unit.
     */
    public static void startWithContentTitle(Context context, String url, String contentTitle, String className) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebhalfActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("contentTitle", contentTitle);
        intent.putExtra("classname", className);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_openexit);
    }

    /**
     * Opens with no animation, matching the no-animation exit that finish uses for shopping pages.
     */
    public static void startShopping(Context context, String url, String className, boolean isShopping) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebhalfActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("classname", className);
        intent.putExtra("isShopping", isShopping);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Launches only after the info fetch calls back, and launches whether or not it succeeded; the
     * intent always marks the page as shopping and needing auth.
     */
    public static void startShoppingWithAuth(final Context context, final String url, final String title, final int type, final String className) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppUtils.fetchKlsmInfo(new AppUtils.AuthCallback() {
            @Override
            public void onFinished(boolean success) {
                Intent intent = new Intent(context, WebhalfActivity.class);
                intent.putExtra("classname", className);
                intent.putExtra("isNeedAuth", true);
                intent.putExtra("isShopping", true);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("type", type);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }

    /**
     * Answers the pending array callback. On RESULT_OK, clip items become the result list, but a
     * non-null data string replaces it with a single Uri. On any other result, null is sent so the
     * page's chooser is released. Example: three picked files with no data string give three Uris.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode,
                                  Intent data) {
        // Also ignores results when no array callback is pending.
        if (requestCode != fileChooserRequestCode
                || uploadMessageArray == null) {
            return;
        }
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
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
        }
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    /**
     * Offers gallery images through a system chooser under the shared request code.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent out = Intent.createChooser(intent, "Image Chooser");
        startActivityForResult(out, fileChooserRequestCode);
    }

    /**
     * javascript: URLs run the named function in the loaded page; this hook returns silently
     * before the view is bound.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void refreshPay2() {
        if (tw_web_view == null) return;
        tw_web_view.loadUrl("javascript:refreshPay()");
    }

    /**
     * Both modes lay content out behind the status bar; full mode adds dark status-bar icons, and
     * the other keeps the layout stable.
     */
    @SuppressLint("InlinedApi")
    public void setFullScreen(boolean isFull) {
        View decorView = getWindow().getDecorView();
        if (isFull) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * Tells the page sharing is starting; called first in shareWithDialog.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void notifyShareStart() {
        if (tw_web_view == null) return;
        tw_web_view.loadUrl("javascript:shareStart()");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void notifyShareSuccess() {
        if (tw_web_view == null) return;
        tw_web_view.loadUrl("javascript:shareSuccess()");
    }

    /**
     * Called on every resume so the page learns it is visible again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void notifyAppear() {
        if (tw_web_view == null) return;
        tw_web_view.loadUrl("javascript:webViewDidAppear()");
    }

    /**
     * The transition is applied after super.finish, so it replaces the default exit; shopping
     * pages close with no animation.
     */
    @Override
    public void finish() {
        super.finish();
        if (isShopping) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.activity_closeexit, R.anim.activity_close);
        }
    }

    /**
     * Share and image-picker results are forwarded first, whatever the code. Only the shared
     * chooser code then answers the page, and the array callback takes priority over the
     * single-Uri one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode) {
            if (uploadMessage == null && uploadMessageArray == null)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }


            if (uploadMessageArray != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }


    /**
     * With useJsBack set, the page decides what Back does. Otherwise history is walked, and only
     * when none is left is the back status posted and the screen closed.
     */
    @Override
    public void onBackPressed() {
        if (!useJsBack) {
            if (tw_web_view.canGoBack()) {
                tw_web_view.goBack();
            } else {
                sendBackStatus();
                finish();
            }
        } else {
            callKeyCodeBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webhalf);

        // Created before setupWebView so the chooser and permission flows have a dialog host.
        bottomDialog = new BottomDialog(this);
        KeyboardUtils.fixAndroidBug5497(this);
        ViewGroup.LayoutParams params;
        params = lin_top.getLayoutParams();
        unit = getIntent().getStringExtra("unit");
        // Top strip height is 56% of screen width; for example, a 1080-pixel-wide screen gives 604
        // (604.8 truncated). In mode three, dp_44 (with a unit) or dp_99 (without) is added and
        // the status bar height subtracted.
        int mHeight = (int) (AppConfig.screenWidth * 0.56F);
        if (AppConfig.isModeThree()) {
            if (!TextUtils.isEmpty(unit)) {
                params.height = mHeight + getResources().getDimensionPixelSize(R.dimen.dp_44) - BarUtils.getStatusBarHeight();
            } else {
                params.height = mHeight + getResources().getDimensionPixelSize(R.dimen.dp_99) - BarUtils.getStatusBarHeight();
            }
            lin_top.setLayoutParams(params);
        } else {
            params.height = mHeight;
            lin_top.setLayoutParams(params);
        }
        // The window spans the screen height minus the status bar, at full width.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
        // Cast is enabled for this page; sendBackStatus and sendCloseStatus turn it off again.
        CastManager.getInstance().setEnabled(true);
        modelType = getIntent().getStringExtra("modelType");
        url = getIntent().getStringExtra("url");
        // The skin-mode parameter is added here, so the host comparison in the link filter uses
        // this final URL.
        url = AppUtils.addSkinModeParam(url);
        contentTitle = getIntent().getStringExtra("contentTitle");
        className = getIntent().getStringExtra("classname");
        isShopping = getIntent().getBooleanExtra("isShopping", false);
        needAuth = getIntent().getBooleanExtra("isNeedAuth", false);
        tv_title.setText(!TextUtils.isEmpty(contentTitle) ? contentTitle : "");
        if (isShopping) {
            rl_top.setVisibility(View.GONE);
            rl_shoppingtop.setVisibility(View.VISIBLE);
        } else {
            rl_top.setVisibility(View.VISIBLE);
            rl_shoppingtop.setVisibility(View.GONE);
        }
        // A unit hides both headers, whatever isShopping chose above.
        if (!TextUtils.isEmpty(unit)) {
            rl_top.setVisibility(View.GONE);
            rl_shoppingtop.setVisibility(View.GONE);
        }
        setupWebView();
    }

    /**
     * Detaches analytics from the view, clears the cast user id and destroys the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalysysAgent.resetAnalysysAgentHybrid(tw_web_view);
        CastManager.getInstance().setUserId("");
        tw_web_view.destroy();
    }

    /**
     * Pauses the view's page and posts a "pause" status for listeners.
     */
    @Override
    public void onPause() {
        super.onPause();
        tw_web_view.onPause();

        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setStatus("pause");
        webdialogBean.setClassname(className);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

    /**
     * The view resumes before the page is notified. The "resume" status is then posted and
     * analytics reattached, and the cached-page refresh runs on every resume except the first in
     * the process.
     */
    @Override
    public void onResume() {
        super.onResume();
        tw_web_view.onResume();
        notifyAppear();
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setStatus("resume");
        webdialogBean.setClassname(className);
        MainThreadHelper.getInstance().post(webdialogBean);
        AnalysysAgent.setAnalysysAgentHybrid(tw_web_view);
        if (!firstLaunch) {
            refreshCache();
        }
        firstLaunch = false;
    }

    /**
     * Otto subscriber: it reacts only to a pay status from WebWActivity with paytype 4. On success
     * it calls both pay-refresh hooks on the page; a failure does nothing.
     */
    @Subscribe
    public void onWebdialogEvent(WebdialogBean webdialogBean) {
        if (webdialogBean != null) {
            if (!TextUtils.isEmpty(webdialogBean.getWxpaystaus()) && webdialogBean.getClassname().equals(WebWActivity.class.getName()) && webdialogBean.getPaytype() == 4) {//微信支付
                if ("wxpaysuccess".equals(webdialogBean.getWxpaystaus())) {
                    refreshPay2();
                    planRefreshPay2();
                } else if ("wxpayfail".equals(webdialogBean.getWxpaystaus())) {
                }
            }
        }
    }

    /**
     * The close icon and the top strip both post back status, and the strip also clears the cast
     * user id. The shopping close posts close status, and the shopping back acts like the Back
     * key.
     */
    @OnClick({R.id.iv_close, R.id.lin_top, R.id.iv_shoppingclose, R.id.iv_shopping_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                sendBackStatus();
                finish();
                break;
            case R.id.lin_top:
                sendBackStatus();
                CastManager.getInstance().setUserId("");
                finish();
                break;
            case R.id.iv_shoppingclose:
                sendCloseStatus();
                finish();
                break;
            case R.id.iv_shopping_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Does nothing for an empty URL. Otherwise it asks before opening the app link, and a missing
     * handler is only logged.
     */
    public void showOpenAppDialog(final String appUrl) {
        if (!TextUtils.isEmpty(appUrl)) {
            new AlertDialog.Builder(this).setTitle("").setMessage("\"看东方\"想要打开\"虎扑\"").setPositiveButton("打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(appUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }

    }

    /**
     * Lets the page handle Back when useJsBack is set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void callKeyCodeBack() {
        if (tw_web_view == null) return;
        tw_web_view.loadUrl("javascript:keyCodeBack()");
    }

    /**
     * Asks the page to redisplay its cached state; called from onResume after the first launch.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void refreshCache() {
        tw_web_view.loadUrl("javascript:pageShowCacheH5()");
    }

    /**
     * Stops page video before the share dialog opens.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void pauseVideo() {
        if (tw_web_view == null) return;
        tw_web_view.loadUrl("javascript:pauseVideoOnly()");
    }

    /**
     * Second pay refresh hook, called right after refreshPay2 when a payment succeeds.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void planRefreshPay2() {
        if (tw_web_view == null) return;
        tw_web_view.loadUrl("javascript:planRefreshPay()");
    }

    /**
     * Handles the page's requests for camera or microphone access and for file uploads on behalf
     * of this activity.
     */
    public class ChooserChromeClient extends WebChromeClient {
        /**
         * Asks the user, naming the requesting host (empty when unknown); the dialog cannot be
         * dismissed without a choice. Allow grants every resource the page asked for, and if the
         * dialog cannot be shown the request is denied.
         */
        @TargetApi(21)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Uri origin = request.getOrigin();
            String host = origin != null && origin.getHost() != null ? origin.getHost() : "";
            try {
                new AlertDialog.Builder(WebhalfActivity.this).setTitle("").setMessage("\"" + host + "\"想要使用相机或麦克风").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.grant(request.getResources());
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                }).setCancelable(false).show();
            } catch (Exception e) {
                e.printStackTrace();
                request.deny();
            }
        }

        // For Android 5.0
        public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] acceptType = fileChooserParams.getAcceptTypes();
            if (!TextUtils.isEmpty(acceptType[0])) {
                if ("video/*".equals(acceptType[0])) {
                    uploadMessageArray = filePathCallback;
                    bottomDialog.showWebDialog(WebhalfActivity.this, new BottomDialog.HeadSelectListener() {
                        @Override
                        public void onPhotoSelected() {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode);
                        }

                        @Override
                        public void onCameraSelected() {
                            openCamera(WebhalfActivity.this);
                        }

                        @Override
                        public void onHeadCancel() {
                            // Cancel answers with null so the page can request again.
                            cancelUploadCallback();
                        }
                    });
                } else if ("image/*".equals(acceptType[0])) {
                    ImagePicker.getInstance().uploadCallbackArray = filePathCallback;
                    openImagePicker(WebhalfActivity.this);
                } else {
                    uploadMessageArray = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode);
                }
            } else {
                // An empty first accept type falls back to the generic picker for all types.
                uploadMessageArray = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode);
            }

            return true;
        }
    }
}
