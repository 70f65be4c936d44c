/*
 * Shows a web page in an embedded web view and lets page script drive native screens. start puts a
 * url and a title into the intent, and onCreate reads them, loads the url and registers JsBridge
 * under the name bestvPlus. Script calls post their work to the view: jump requests open native
 * video screens, and share requests open a share board limited to two WEIXIN targets. Back
 * navigation walks the web history before it finishes the activity, and the lifecycle callbacks
 * pass resume, pause and destroy on to the web view.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduWebJumpBean;
import com.lanvezo.app.model.eduBean.ShareBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.edu.eduview.X5WebView;
import com.lanvezo.app.BesApplication;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

@NBSInstrumented
public class EduWebActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Starts empty, and onCreate overwrites it with the intent's url extra, which is null when
     * that extra is absent. Share requests reuse this value even after in-page navigation.
     */
    private String url = "";

    @BindView(R.id.webview)
    X5WebView webview;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so layout inflation falls inside the trace that
        // activityCreateEndIns ends below.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
        String title = getIntent().getStringExtra("title");
        // The title is replaced only for a non-empty extra; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        }
        url = getIntent().getStringExtra("url");
        // initView must follow the url assignment because it loads whatever url holds at that
        // moment.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static void start(Context context, String url, String Title) {
        // With no connection the call does nothing: no activity starts and the caller gets no
        // signal.
        if (!NetworkUtils.isConnected())
            return;
        Intent intent = new Intent(context, EduWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", Title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Sets the window's hardware acceleration flag on API level 11 and above. If parsing the SDK
     * string throws, the exception is swallowed and the window stays unchanged.
     */
    private void enableHardwareAcceleration() {
        try {
            if( Integer.parseInt(android.os.Build.VERSION.SDK) >= 11 ) {
                getWindow().setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        webview.loadUrl(url);
        Log.i("X5WebView","-----" + webview.getX5WebViewExtension());

        // 与js交互
        webview.addJavascriptInterface(new JsBridge(), "bestvPlus");
    }

    /**
     * Methods exposed to page script as the bestvPlus object. Script calls do not arrive on the UI
     * thread, so each handler posts its body to webview and returns at once.
     */
    public class JsBridge {
        @JavascriptInterface
        public void set(String key, String value) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("key", key + "--" + value);
                }
            });
        }

        @JavascriptInterface
        public void jumpToPageWithType(String data) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("data", data);
                    EduWebJumpBean jumpBean;
                    try {
                        jumpBean = (EduWebJumpBean) NBSGsonInstrumentation.fromJson(new Gson(), data, EduWebJumpBean.class);
                    } catch (JsonParseException e) {
                        return;
                    }
                    // Gson returns null for empty input, which this check skips.
                    if (jumpBean != null){
                        if ("1".equals(jumpBean.getJumpType()) || "4".equals(jumpBean.getJumpType())){
                            // Every argument is built with ""+, so a null bean field arrives as
                            // the text "null" rather than as null.
                            TestFullScreenActivity.startWithJumpType(EduWebActivity.this,
                                    "",""+jumpBean.getJumpId(),""+jumpBean.getJumpType(),""+jumpBean.getCode());
                        }else if ("2".equals(jumpBean.getJumpType())){//视频

                            // Teen mode picks the child variant. Both screens get identical
                            // arguments, including "web页面" twice and this class name as the
                            // source.
                            if(!BesApplication.getInstance().isTeenagers()){
                                NewVideoDetailsActivity.startDetailsWithJump(EduWebActivity.this,
                                        ""+jumpBean.getJumpId(), "",""+jumpBean.getTitle(),""+jumpBean
                                                .getJumpType(),""+jumpBean.getCode(),"web页面","web页面", EduWebActivity.class.getName(),"");
                            }else {
                                ChildNewVideoDetailsActivity.startPayDetails(EduWebActivity.this,
                                        ""+jumpBean.getJumpId(), "",""+jumpBean.getTitle(),""+jumpBean
                                                .getJumpType(),""+jumpBean.getCode(),"web页面","web页面", EduWebActivity.class.getName(),"");
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void addPlayer(String data) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("data", data);
                }
            });
        }

        @JavascriptInterface
        public void sharePage(String data) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("data", data);
                    if (TextUtils.isEmpty(data)) return;
                    ShareBean shareBean;
                    try {
                        shareBean = (ShareBean) NBSGsonInstrumentation.fromJson(new Gson(), data, ShareBean.class);
                    } catch (JsonParseException e) {
                        return;
                    }
                    if (shareBean != null) {
                        share2(shareBean.getTitle(), url, shareBean.getDes()
                                , shareBean.getLog());
                    }
                }
            });
        }

        @JavascriptInterface
        public String get(final String key) {
            return "";
        }
    }

    /**
     * Builds one web card whose thumbnail is the image loaded from logo, then opens a share board
     * that lists only the two WEIXIN targets. Picking a target starts a fresh ShareAction for that
     * platform with the same card, and umShareListener reports the outcome.
     */
    private void share2(String title, String url, String des, String logo) {
        UMImage image = new UMImage(this, logo);

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(des);//描述
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Any other platform is ignored, though the display list offers only these
                        // two.
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(EduWebActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web)
                                    .setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(EduWebActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(web)
                                    .setCallback(umShareListener).share();
                        }
                    }
                }).open();
    }

    /**
     * Used by every share started in share2. onStart shows nothing, while result, error and cancel
     * each show a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(EduWebActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(EduWebActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(EduWebActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share API, which uses it to complete share flows
        // that left this activity.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // System back steps through the web history first and finishes only when the web view has
        // no page to go back to.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @OnClick({R.id.image_back,})
    protected void onViewClick(View view) {
        // Uses the same rule as system back, so the on-screen back image and the back key behave
        // alike.
        if (view.getId() == R.id.image_back) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();
        // The web view resumes after the activity does, matching onPause below, where it pauses
        // after super.onPause.
        webview.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed once the activity's own teardown has run, and it must not be
        // used after this.
        webview.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {

        // The start is reported to the state monitor before super.onStart, mirroring the stop
        // report in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }

}
