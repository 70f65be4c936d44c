/*
 * Runs the launch screen: it fetches startup configuration, applies it, may show a timed splash
 * ad, then opens the main screen. The init reply feeds handleInitModel, which stores settings and
 * the token and passes the ad material to handleAd. When the request fails, a fallback request is
 * tried and then a cached reply. Two flags, isInit and isAdHandled, are shared by these paths.
 * goToNextActivity moves on only when both are set and at least kaijiTime milliseconds have passed
 * since onCreate. The ad path shows an image, counts down, reports impression, click and close
 * URLs, and finally sets isAdHandled itself.
 */
package com.lanvezo.app.host.splash;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.ad.AdMplusBean;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.util.ChannUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AdTool;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ThrdAdReply;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;
import skin.support.SkinCompatManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.DeviceInfo;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtilsHelper;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.login.AppInitModel;
import com.lanvezo.app.pluginhome.model.login.ReplicationModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.net.url.UrlUser;
import com.lanvezo.app.pluginhome.operation.main.MainActivity;
import com.lanvezo.app.pluginhome.util.InitUtil;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页activity
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.adImageView)
    ImageView adImageView;
    @BindView(R.id.ad_time_textview)
    TextView adTimeTxt;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    private MediaPlayer mediaPlayer;
    private int reTryCount = 0;
    /**
     * Set from the init reply in handleInitModel; null means no ad, and the impression, click and
     * close reports all read it.
     */
    private AdMplusBean adMplus = null;//开机广告
    /**
     * isInit and isAdHandled gate goToNextActivity: the first marks that config handling is done,
     * the second that the ad was shown and closed or was not needed.
     */
    private boolean isInit = false;
    private boolean isAdHandled = false;
    private long onCreateTime = 0;
    /**
     * Minimum time in ms before the ad appears or the main screen opens, and the starting value on
     * the skip button (5000 / 1000 = 5).
     */
    private long kaijiTime = 5000;
    /**
     * Set by the skip button; it ends the countdown thread early and makes closeAd report close
     * flag 2.
     */
    private boolean isSkipAd = false;
    /**
     * Set when the ad is clicked and a web page opens; the countdown thread then stops without
     * closing the ad, and onResume closes it on return.
     */
    private boolean isJump = false;

    /**
     * Starts the splash screen from the given context with no extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        MainApplication.getInstance();
        // When the main screen is already running, the launch only broadcasts a request to show
        // the home UI and closes, skipping init and view binding entirely.
        if (MainApplication.isMainActivityAlive) {
            Intent intent = new Intent();
            intent.setAction("BESTV_BROADCAST_ACTION_PUSH_HOME");
            intent.putExtra("showmainui", "");
            sendBroadcast(intent); //发送广播
            finish();
            return;
        }
        try {
            // The stored skin name picks the theme: none stored applies and saves night, white
            // loads the default skin by passing an empty name, anything else is reloaded by name;
            // an exception here is dropped so startup continues.
            String cacheSkin = InfoUtils.getString("skin");
            if (TextUtils.isEmpty(cacheSkin)) {
                SkinCompatManager.getInstance().loadSkin("night", 3);
                InfoUtils.putString("skin", "night");
            } else if ("white".equals(cacheSkin)) {
                SkinCompatManager.getInstance().loadSkin("");
            } else {
                SkinCompatManager.getInstance().loadSkin(cacheSkin, 3);
            }
        } catch (Exception e) {
        }
        // Views must be bound before getInitMsg, because its callbacks and handleAd touch
        // layoutAd, adTimeTxt and adImageView.
        ButterKnife.bind(this);
        getInitMsg();
        layoutAd.setVisibility(View.GONE);
        // The init callbacks are delivered on the main thread, so they can't run until onCreate
        // returns; onCreateTime is therefore set before any getPageShowTime call.
        onCreateTime = System.currentTimeMillis();
    }


    private void playKiaji() {
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = getAssets().openFd("kaiji.aac");
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器获取初始化配置信息
     */

    private void getInitMsg() {
        // A TreeMap keeps keys sorted, so the JSON body has a stable key order; only device_id is
        // sent.
        TreeMap<String, String> stringHashMap = new TreeMap<>();
        String deviceId = DeviceInfo.getDeviceId();
        stringHashMap.put("device_id", deviceId);
        // The map is serialised by the shared Gson instance and sent with ApiManager's form media
        // type.
        RequestBody body = RequestBody.create(ApiManager.Media_FORM, ApiManager.gson.toJson(stringHashMap));
        String initUrl = UrlUser.getInitUrl(ChannUtil.getInstance().getCha(), ChannUtil.getInstance().gety());
        ApiUser apiUser = ApiManager.retrofit.create(ApiUser.class);
        apiUser.getAppInit(initUrl, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<AppInitModel>() {
                    @Override
                    public void onResponse(AppInitModel appInitModel) {
                        // The reply is cached as JSON before use so getInitError can replay it
                        // when a later launch fails.
                        InfoUtils.putString("App_init_model", ModelUtil.getjson(appInitModel));
                        handleInitModel(appInitModel);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel commonModel) {
                        // When the init call fails, a second request goes to the other Retrofit
                        // instance, whose reply can send users to a web page instead of the app.
                        ApiUser userApi = ApiManager.retrofit_temp01.create(ApiUser.class);
                        userApi.getAppInitReplication()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CommonSubsciber<ReplicationModel>() {
                                    @Override
                                    public void onResponse(ReplicationModel replicationModel) {
                                        final String html = replicationModel.html;
                                        // Without the redirect flag and a non-empty page address,
                                        // this falls back to the cached config like any other
                                        // failure.
                                        if (!replicationModel.redirect || TextUtils.isEmpty(html)) {
                                            getInitError();
                                        } else {
                                            // Init runs and both flags are set, but
                                            // goToNextActivity is not called on this path; the
                                            // dialog's button opens the page with jump attribute 7
                                            // and closes the splash.
                                            InitUtil.init(BesApplication.getInstance());
                                            isInit = true;
                                            isAdHandled = true;
                                            final OneConfirmDialog alertDialog = new OneConfirmDialog(SplashActivity.this);
                                            alertDialog.setContent("亲爱的用户，当前使用的人数过多，APP暂时无法正常提供服务，请使用网页继续观看空中课堂，谢谢您的理解！");
                                            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                            alertDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                    CommonJumpModel model = new CommonJumpModel();
                                                    model.attr = "7";
                                                    model.url = html;
                                                    JumpUtil.jumpByAttr(SplashActivity.this, model);
                                                    finish();
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(Throwable e, CommonModel commonModel) {
                                        getInitError();
                                    }
                                });
                    }
                });
    }

    private void getInitError() {
        // Used after both requests fail. With no cached init reply, the app initialises and moves
        // on without an ad. Otherwise the last cached reply is handled as if it had just arrived.
        String cacheInitModel = InfoUtils.getString("App_init_model");
        if (TextUtils.isEmpty(cacheInitModel)) {
            InitUtil.init(BesApplication.getInstance());
            isInit = true;
            isAdHandled = true;
            goToNextActivity();
        } else {
            AppInitModel appInitModel = ModelUtil.getModel(cacheInitModel, AppInitModel.class);
            handleInitModel(appInitModel);
        }
    }

    private void handleInitModel(AppInitModel appInitModel) {
        // A null model skips config and ad handling and goes straight to the next screen.
        if (appInitModel == null) {
            isInit = true;
            isAdHandled = true;
            goToNextActivity();
            return;
        }
        String discover_url = appInitModel.init.activityUrl;
        if (!TextUtils.isEmpty(discover_url)) {
            if (discover_url.endsWith(".html")) {
                discover_url = discover_url.substring(0, discover_url.lastIndexOf(".html")) + "_new.html";
            } else {
                discover_url += "_new";
            }
            InfoUtils.putString("discover", discover_url);
        }
        InitUtil.init(BesApplication.getInstance());
        TokenInfo.setToken(appInitModel.token);
        saveAppInitCache(appInitModel);
        // isInit is set before handleAd, so whichever ad path later sets isAdHandled can reach the
        // main screen through goToNextActivity.
        isInit = true;
        adMplus = appInitModel.init.ad_mplus;
        handleAd();
    }

    /**
     * 保存init接口相关配置信息
     *
     * @param appInitModel
     */
    private void saveAppInitCache(AppInitModel appInitModel) {
        //联通沃TV ,鲁科沃TV控制开关
        String unicomWo = appInitModel.init.module == null ? null : appInitModel.init.module.unicomWo;
        // Each module switch is stored as a boolean that is true only for the exact string 1; a
        // missing module block or value stores false.
        if ("1".equals(unicomWo)) {
            InfoUtilsHelper.putBoolean("SP_UNICOM_OPEN_FLAG", true);
        } else {
            InfoUtilsHelper.putBoolean("SP_UNICOM_OPEN_FLAG", false);
        }
        //常视定制助手8.0
        String unicomChangshi = appInitModel.init.module == null ? null : appInitModel.init.module.unicomChangshi;
        if ("1".equals(unicomChangshi)) {
            InfoUtilsHelper.putBoolean("SP_CHANGSHI_OPEN_FLAG", true);
        } else {
            InfoUtilsHelper.putBoolean("SP_CHANGSHI_OPEN_FLAG", false);
        }
        //四川电信定制助手
        String unicomSichuan = appInitModel.init.module == null ? null : appInitModel.init.module.unicomSichuan;
        if ("1".equals(unicomSichuan)) {
            InfoUtilsHelper.putBoolean("SP_SiCHUAN_OPEN_FLAG", true);
        } else {
            InfoUtilsHelper.putBoolean("SP_SiCHUAN_OPEN_FLAG", false);
        }
        //中国电信：天翼看看TV定制助手
        String opgVIP = appInitModel.init.module == null ? null : appInitModel.init.module.opgVIP;
        if ("1".equals(opgVIP)) {
            InfoUtilsHelper.putBoolean("SP_OPG_OPEN_FLAG", true);
        } else {
            InfoUtilsHelper.putBoolean("SP_OPG_OPEN_FLAG", false);
        }
        String sport = appInitModel.init.module == null ? null : appInitModel.init.module.sport;
        if ("1".equals(sport)) {
            InfoUtilsHelper.putBoolean("IS_SHOW_YINGCHAOMATCH", true);
        } else {
            InfoUtilsHelper.putBoolean("IS_SHOW_YINGCHAOMATCH", false);
        }

        // The string settings are written only when the module block exists, so a reply without it
        // leaves previously saved values untouched.
        if (appInitModel.init.module != null) {
            InfoUtils.putString("ott", appInitModel.init.module.ott);
            //春节节目单
            InfoUtils.putString("chunjie", appInitModel.init.module.chunjie);
            //元宵晚会
            InfoUtils.putString("yuanxiao", appInitModel.init.module.yuanxiao);
            //日程提醒 抽奖
            InfoUtils.putString("luckydraw", appInitModel.init.module.luckydraw);
            InfoUtils.putString("recharge", appInitModel.init.module.recharge);
            //内部人员开关
            InfoUtils.putString("insiderInfoUrl", appInitModel.init.module.insiderInfoUrl);

            InfoUtils.putString("chunjie2019", appInitModel.init.module.chunjie2019);
            //联合会员转区地址
            InfoUtils.putString("lianhehuiyuanzhuanqu", appInitModel.init.module.jointMember);
        }
    }

    /**
     * 跳转的下一个activity
     */
    private void goToNextActivity() {
        // Called from several paths; only the call that finds both flags set does anything, and
        // none once the splash is closing (the user backed out, or the main screen is open).
        if (!isInit || !isAdHandled || isFinishing()) {
            return;
        }
        // Example: if both flags are set 3200 ms after onCreate, stayTime is 3200 - 5000 = -1800,
        // so the check is retried after 1800 ms; at 6000 ms it opens MainActivity at once.
        long pageShowTime = getPageShowTime();
        long stayTime = pageShowTime - kaijiTime;
        if (stayTime >= 0) {
            LogUtil.e("goToNextActivity", "goToNextActivity");
            MainActivity.showActivity(SplashActivity.this);
            finish();
        } else {
            // 未到最短展示时间，延迟后再跳转
            adImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNextActivity();
                }
            }, 0 - stayTime);
        }
    }

    /**
     * 处理开机广告
     */
    private void handleAd() {
        // The ad area stays hidden while the image loads; showAdImage later makes it visible.
        layoutAd.setVisibility(View.INVISIBLE);
        adTimeTxt.setVisibility(View.INVISIBLE);
        isSkipAd = false;
        // No ad, no material, or a material without a URL all count as a handled ad and move on.
        if (null == adMplus) {
            isAdHandled = true;
            goToNextActivity();
            return;
        }
        List<AdMplusBean.MtrBean> mtrs = adMplus.mtr;
        if (mtrs == null || mtrs.size() < 1) {
            isAdHandled = true;
            goToNextActivity();
            return;
        }
        // Only the first material is used.
        final AdMplusBean.MtrBean mtr = mtrs.get(0);
        if (StringTool.isEmpty(mtr.url)) {
            isAdHandled = true;
            goToNextActivity();
            return;
        }
        // A locally stored copy is tried first; if it fails to load, the network URL is used
        // instead.
        if (!TextUtils.isEmpty(mtr.localImgPath)) {
            File imgFile = new File(mtr.localImgPath);
            Glide
                    .with(this)
                    .load(imgFile)
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showNetImg(mtr);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showAdImage();
                            return false;
                        }
                    })
                    .into(adImageView);
        } else {
            showNetImg(mtr);
        }

    }

    /**
     * Loads the ad from its URL; on failure the ad area is removed and the splash proceeds as if
     * there were no ad.
     */
    private void showNetImg(final AdMplusBean.MtrBean mtr) {
        Glide
                .with(this)
                .load(mtr.url)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    private Subscription adTimeSub;

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.e("hxt", "Exception::" + e.getMessage());
                        layoutAd.setVisibility(View.GONE);
                        isAdHandled = true;
                        goToNextActivity();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showAdImage();
                        return false;
                    }

                })
                .into(adImageView);
    }

    /**
     * Shows the ad only after kaijiTime has passed since onCreate; if called sooner, it
     * reschedules itself for the remaining time.
     */
    private void showAdImage() {
        final long pageShowTime = getPageShowTime();
        long stayTime = pageShowTime - kaijiTime;
        if (stayTime < 0) {
            adImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing onCreateTime makes getPageShowTime return the time since the epoch,
                    // so the repeated call passes the check at once, and later goToNextActivity
                    // calls no longer wait.
                    onCreateTime = 0;
                    showAdImage();
                }
            }, 0 - stayTime);
            return;
        }
        layoutAd.setVisibility(View.VISIBLE);
        adTimeTxt.setVisibility(View.VISIBLE);
        if (null != adMplus) {// 广告展示响应
            // Impression URLs are reported on a ThrdAdReply as soon as the ad is visible.
            List adrList = AdTool.getAdPubUrls(adMplus);
            if (adrList != null && adrList.size() > 0) {
                ThrdAdReply reply = new ThrdAdReply(adrList);
                reply.start();
            }
        }
        // 广告点击响应
        if (!StringTool.isEmpty(adMplus.cu)) {
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adMplus != null) {
                        List adcList = AdTool.getAdClickUrls(adMplus);
                        if (adcList != null && adcList.size() > 0) {
                            ThrdAdReply reply = new ThrdAdReply(adcList);
                            reply.start();
                        }
                    }
                    isJump = true;
                    AndroidTool.jumpToWebView(SplashActivity.this, adMplus.cu, null);
                }
            });
        }
        // The skip button starts at kaijiTime / 1000 seconds, here 5; tapping it sets isSkipAd and
        // disables the button so it can't fire twice.
        String skipAdText = getResources().getString(R.string.skip_init_ad, String.valueOf(kaijiTime / 1000));
        adTimeTxt.setText(skipAdText);
        adTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkipAd = true;
                adTimeTxt.setEnabled(false);
            }
        });
        // The countdown thread sleeps 100 ms per step for 49 steps, about 4.9 s, and shows (i *
        // 100 / 1000) + 1 seconds: i = 49 gives 5, i = 10 gives 2, i = 9 gives 1.
        new Thread() {
            @Override
            public void run() {
                try {
                    for (int i = 49; i > 0; i--) {
                        // A skip or an ad click ends the loop; the finally block still runs and
                        // closes the ad unless it was clicked.
                        if (isSkipAd || isJump) {
                            return;
                        }
                        sleep(100);
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String skipAdText = getResources().getString(R.string.skip_init_ad, String.valueOf((finalI * 100 / 1000) + 1));
                                adTimeTxt.setText(skipAdText);
                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception in the loop is treated as a skip, so the finally block closes
                    // the ad.
                    isSkipAd = true;
                    isJump = false;
                } finally {
                    if (!isJump) {
                        closeAd();
                    }
                }
            }
        }.start();
    }

    private void closeAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it is called from the countdown thread. The close
                // report carries flag 1 when the countdown ran out and 2 when the user skipped.
                // Afterwards the ad counts as handled.
                int closeFlag = 1;
                if (isSkipAd) {
                    closeFlag = 2;
                }
                if (adMplus != null) {
                    List<String> aList = AdTool.getAdCloseUrls(adMplus, closeFlag);
                    if (aList != null && aList.size() > 0) {
                        ThrdAdReply reply = new ThrdAdReply(aList);
                        MainApplication.getInstance().startThread(reply);
                    }
                }
                isAdHandled = true;
                goToNextActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the clicked ad's web page closes the ad and continues to the main screen.
        if (isJump) {
            closeAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player only if playback was set up.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Milliseconds since onCreateTime; compared with kaijiTime to enforce the minimum splash time.
     */
    public long getPageShowTime() {
        return System.currentTimeMillis() - onCreateTime;
    }

    @Override
    public String getPageName() {
        return "";
    }
}
