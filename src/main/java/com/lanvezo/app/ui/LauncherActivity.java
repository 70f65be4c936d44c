/*
 * Runs the app's splash and launch flow: it decides whether to show the privacy consent dialog, a
 * launch ad, or nothing, and then hands off to AdultActivity or to a deep-link target. onCreate
 * passes the starting intent to onNewIntent. Once consent is stored, initAppAfterAgreement starts
 * the user, ad and update requests and then startCountdown. Every exit path first calls
 * isGreyModel, which writes the remote config into AppConfig, and then calls finishWelcome or
 * jumpToTarget. The splash timer, the per-second countdownRunnable and the shared adList
 * coordinate the ad display, and deep-link parameters travel from onNewIntent to jumpToTarget
 * through static AppConfig fields.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.GuideItem;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.databean.AdvertisingBean;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.model.databean.GreyModelBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import app.player.pip.PlayerManager;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.zhouwei.mzbanner.MZBannerView;

import com.lanvezo.app.util.NetworkUtils;
import app.course.WelcomeBannerHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.http.AesUtil2;
import app.http.PlainStringCallback;
import app.util.AdLoader;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import bestv.commonlibs.util.LogUtil;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.BuildInfoUtils;
import com.blankj.utilcode.util.RomUtils;
import app.util.JsonUtils;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import skin.support.SkinCompatManager;

/**
 * Launch activity. It must be started with its content view set in onCreate before the bound views
 * are touched, and it finishes itself once it has started the next screen.
 */
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.rl_ad)
    public RelativeLayout rl_ad;
    @BindView(R.id.ll_ad_container)
    public LinearLayout ll_ad_container;
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;

    @BindView(R.id.text_next)
    public TextView text_next;
    @BindView(R.id.ll_next)
    public LinearLayout ll_next;

    @BindView(R.id.rl_video)
    public RelativeLayout rl_video;
    @BindView(R.id.video_view)
    public VideoView mVideoView;
    @BindView(R.id.iv_video)
    public ImageView iv_video;
    @BindView(R.id.iv_toutiao)
    public ImageView iv_toutiao;
    @BindView(R.id.iv_experience)
    public ImageView iv_experience;
    @BindView(R.id.banner)
    public MZBannerView banner;
    /**
     * Filled with three identical placeholder guide entries by initGuideItems; nothing in the
     * shown code reads them.
     */
    public List<GuideItem> guideItems = new ArrayList<>();
    /**
     * Set after an ad click has launched the next screen. If this activity resumes again, onResume
     * refreshes the config and calls finishWelcome a second time.
     */
    public boolean refreshOnResume = false;
    /**
     * Created lazily on the first third-party splash ad and reused afterwards; onDismiss destroys
     * its ad.
     */
    public AdLoader adViewHelper;
    /**
     * Receives the launch-ad response from loadAdvertising. Only element 0 is ever shown, tracked
     * or counted down, and countdownRunnable decrements its delayTime in place.
     */
    public List<AdvertisingBean> adList = new ArrayList<>();

    /**
     * Fixed 2-second splash window that ticks every 200 ms, so about ten ticks. loadAdvertising
     * runs asynchronously, so an ad only shows if its response has reached adList before onFinish
     * runs. Otherwise the empty-list branch goes straight to the main screen.
     */
    public CountDownTimer splashTimer = new CountDownTimer(2000L, 200L) {
        @Override
        public void onFinish() {
            // With an ad present, source 1 means it comes from the third-party SDK and is loaded
            // by id into ll_ad_container. Any other source uses the image already loaded into
            // iv_ad by loadAdvertising.
            if (adList.size() > 0) {
                try {
                    if (adList.get(0).getSource() == 1) {
                        showAdView(adList.get(0).getAndroidThirdSdkId());
                    } else {
                        reportLaunchAd();
                        // The iv_toutiao overlay appears only for the channels in
                        // isToutiaoChannel. For jump types 9 and 26 it also needs a non-empty jump
                        // URL, so type 9 with an empty URL hides it, while type 3 shows it
                        // regardless.
                        if (isToutiaoChannel()) {
                            if (adList.get(0).getJumpType() == 9 || adList.get(0).getJumpType() == 26) {
                                if (!TextUtils.isEmpty(adList.get(0).getJumpUrl())) {
                                    iv_toutiao.setVisibility(View.VISIBLE);
                                } else {
                                    iv_toutiao.setVisibility(View.GONE);
                                }
                            } else {
                                iv_toutiao.setVisibility(View.VISIBLE);
                            }
                        } else {
                            iv_toutiao.setVisibility(View.GONE);
                        }
                        // Shows the ad layout and hides the banner and video, then starts the
                        // 1-second countdownRunnable that ends the splash when delayTime drops
                        // below zero.
                        rl_ad.setVisibility(View.VISIBLE);
                        banner.setVisibility(View.GONE);
                        rl_video.setVisibility(View.GONE);
                        handler.post(countdownRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No ad arrived within the 2 seconds, so the config is fetched and the launch
                // finishes as soon as that request succeeds or fails.
                isGreyModel(new LaunchCallback() {
                    @Override
                    public void onDone() {
                        finishWelcome();
                    }
                });
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // The isBackground flag in the store is cleared on every tick while it is set, so it
            // is false by the time the timer finishes.
            if (AppConfig.store.getBoolean("isBackground")) {
                refreshBackground();
            }
        }
    };
    /**
     * Loads a third-party splash ad into ll_ad_container and links its callbacks to the launch
     * flow. All callbacks hop to the UI thread because they touch views, adList and activity
     * state.
     */
    private void showAdView(String androidThirdSdkId) {
        if (adViewHelper == null) {
            adViewHelper = new AdLoader(ll_ad_container);
        }
        adViewHelper.loadSplashAd(androidThirdSdkId, new AdLoader.SplashAdCallback() {
            @Override
            public void onExposure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exposure and click events carry ad id, type and scene descriptions from
                        // adList element 0, with the type and scene joined by a dash into one
                        // label.
                        EventTracker.trackThirdPartyAdExposure(LauncherActivity.this, adList.get(0).getId(), "0", adList.get(0).getTypeDesc(),
                                adList.get(0).getTypeDesc(), adList.get(0).getTypeDesc() + "-" + adList.get(0).getSceneDesc(),LauncherActivity.class.getName());
                    }
                });

            }

            @Override
            public void onClick() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the click so that onResume, reached when the user returns from the
                        // ad's landing page, calls finishWelcome. The config refresh here passes
                        // no callback, so it only updates AppConfig.
                        adClicked=true;
                        isGreyModel(null);
                        EventTracker.trackThirdPartyAdClick(LauncherActivity.this, adList.get(0).getId(), "0", adList.get(0).getTypeDesc(),
                                adList.get(0).getTypeDesc(), adList.get(0).getTypeDesc() + "-" + adList.get(0).getSceneDesc(),LauncherActivity.class.getName());
                    }
                });

            }


            @Override
            public void onDismiss() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the ad closes, the config is fetched first, then the launch
                        // finishes and the SDK ad is released. The release comes inside the
                        // callback, so it waits for the network reply.
                        isGreyModel(new LaunchCallback() {
                            @Override
                            public void onDone() {
                                finishWelcome();
                                adViewHelper.destroySplashAd();
                            }
                        });
                    }
                });

            }
        });
    }
    /**
     * VideoView errors are swallowed so that stopping playback never interrupts the launch flow.
     */
    private void stopVideo() {
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Increments the launch counter by one from BesApplication.getYjCount() and stores it under
     * YJCOUNT; for example, a getter value of 4 stores 5.
     */
    private void countLaunch() {
        int count = BesApplication.getInstance().getYjCount() + 1;
        Log.e("count", count + "---");
        AppConfig.store.putInt("YJCOUNT", count);
    }

    /**
     * 开机广告上报
     */
    private void reportLaunchAd() {
        try {
            if (!CollectionUtils.isEmpty(adList)) {
                String contentId = adList.get(0).id;
                String type = adList.get(0).getTypeDesc() + "-" + adList.get(0).getSceneDesc();
                String jumpType = AppUtils.getJumpTypeName(adList.get(0).jumpType);
                String jumpUrl = "0";
                if (adList.get(0).jumpType == 9) {
                    jumpType = "H5";
                    jumpUrl = adList.get(0).H5Url;
                } else if (adList.get(0).jumpType == 50) {
                    jumpType = "小程序";
                    jumpUrl = adList.get(0).appletPath;
                }
                // The three fixed labels mean "launch ad". The remaining empty strings and "0"
                // values fill tracking fields that do not apply to this ad, and the last argument
                // is false.
                EventTracker.trackAdExposure(LauncherActivity.this, "0", "0", contentId,
                        "开机广告", "开机广告", "开机广告", type, "", "", "", "", jumpType, "", LauncherActivity.class.getName(),jumpUrl,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the launch-ad list with empty parameters and appends the result to adList. A failed
     * request leaves adList empty, which the splash timer treats as "no ad".
     */
    private void loadAdvertising() {
        Map<String, String> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.app.example/cms/api/free/open/advertisingV2", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {

                Entity entity = AdvertisingBean.parse(json);
                try {
                    // Raw cast of the parsed payload. A null or mismatched dt throws here and is
                    // caught below, leaving the list unchanged.
                    adList.addAll((Collection) entity.dt);
                    if (adList.size() > 0) {
                        EventTracker.trackPageView(LauncherActivity.this, "开机广告-" + adList.get(0).getId());
                        // Preloads only non-SDK ad images into iv_ad, so the image is ready when
                        // the splash timer reveals rl_ad; SDK ads are loaded later in showAdView.
                        if (adList.get(0).getSource() != 1) {
                            ImageLoader.loadWithAdultError(LauncherActivity.this, iv_ad, adList.get(0).urlAddress);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
    /**
     * Refreshes the logged-in user's profile into the store. Dialogs are dismissed on both success
     * and failure, so the request never leaves a dialog hanging.
     */
    private void loadCurrentUser() {
        Map<String, String> params = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.app.example/cms/api/u/currentUserV2", params, new ApiCallback() {

            @Override
            public void onFail(String message) {
                dismissDialogs();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String json) {

                Entity<CurrentUserVO> entity = CurrentUserVO.parse(json);
                // Profile fields are copied only when the reply has a user with a non-empty token;
                // otherwise the stored values stay as they were.
                if (entity.dt != null && !TextUtils.isEmpty(entity.dt.token)) {
                    // VIP status is "1" for true; any other value, including null, stores false.
                    if ("1".equals(entity.dt.getIsVipUser())) {
                        AppConfig.store.putBoolean("ISVIP", true);
                    } else {
                        AppConfig.store.putBoolean("ISVIP", false);
                    }
                    if (!TextUtils.isEmpty(entity.dt.nickname)) {
                        AppConfig.store.putString("NICKNAME", entity.dt.nickname);
                    }
                    if (!TextUtils.isEmpty(entity.dt.profilePicture)) {
                        AppConfig.store.putString("PPURL", entity.dt.profilePicture);
                    }
                    // Settings are saved as JSON, or as an empty string when the list is empty, so
                    // stale settings from an earlier account do not survive.
                    if (!CollectionUtils.isEmpty(entity.dt.userSettings)) {
                        AppConfig.store.putString("userSettings", JsonUtils.toJson(entity.dt.userSettings));
                    } else {
                        AppConfig.store.putString("userSettings", "");
                    }
                    // Refreshes the token and upload URL inside the cached user entity and
                    // rewrites the persisted user_info JSON so that later reads see the new token.
                    Entity<User> userEntity = BesApplication.getInstance().getUserEntity();
                    if (userEntity != null) {
                        userEntity.dt.token = entity.dt.token;
                        userEntity.dt.pgcUploadUrl = entity.dt.getPgcUploadUrl();
                        AppConfig.store.putString("user_info", JsonUtils.toJson(userEntity));
                    }

                }
                dismissDialogs();
            }
        });
    }
    /**
     * Shows the timed splash only when the app flag isGg is set and the stored welcome version
     * code is positive and equal to the running app's version code. Any other case, such as a
     * first run or an upgrade, sets ISGG and goes directly to the config request and the main
     * screen.
     */
    private void startCountdown() {

        if (BesApplication.getInstance().isGg() &&
                BesApplication.getInstance().getWelcomeVersionCode() > 0 && com.blankj.utilcode.util.AppUtils.getAppVersionCode() == BesApplication.getInstance().getWelcomeVersionCode()) {
            splashTimer.start();
        } else {
            AppConfig.store.putBoolean("ISGG", true);
            isGreyModel(new LaunchCallback() {
                @Override
                public void onDone() {
                    finishWelcome();
                }
            });
        }
    }
    /**
     * Downloads the live-sign payload from the URL given in the config. Decryption runs on a fresh
     * thread so the callback thread does not block, and the result is stored under liveSign. Empty
     * replies and decryption errors leave the stored value unchanged.
     */
    private void fetchLiveSign(String signUrl) {
        ApiRequest.getAsync(signUrl, new PlainStringCallback() {
            @Override
            public void onSuccess(final String result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                String data = AesUtil2.decryptWithKey("REPLACE_WITH_KEY", result);
                                AppConfig.store.putString("liveSign", data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void onFail(String message) {
            }
        });
    }
    /**
     * Asks the HMS update client for an update. Only onUpdateInfo acts: when the intent carries an
     * ApkUpgradeInfo under updatesdk_update_info, the SDK's update dialog is shown over this
     * activity.
     */
    private void checkAppUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(this);
        client.checkAppUpdate(this, new CheckUpdateCallBack() {
            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int resultCode) {
            }

            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    intent.getIntExtra("status", 0);
                    intent.getIntExtra("failcause", 0);
                    intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        Log.e("asdad", "1231231");
                        client.showUpdateDialog(LauncherActivity.this, (ApkUpgradeInfo) info, false);
                    }
                }
            }

            @Override
            public void onUpdateStoreError(int resultCode) {
            }
        });
    }
    /**
     * Sets up a one-page, non-looping welcome banner with a linear indicator 19 dp wide. Page 0
     * hides the indicator and shows the "experience" button, and any later page swaps them.
     */
    private void initBanner() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.welcomebgone);
        iv_experience.setVisibility(View.VISIBLE);
        banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("position", "--" + position);
                if (position == 0) {
                    banner.setIndicatorVisible(false);
                    iv_experience.setVisibility(View.VISIBLE);
                } else {
                    banner.setIndicatorVisible(true);
                    iv_experience.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.setCanLoop(false);
        banner .setLinearIndicatorVisible(true,DensityUtil2.dp2px(19.0F));
        banner .setPages(list, new MZHolderCreator<WelcomeBannerHolder>() {
                    @Override
                    public WelcomeBannerHolder createViewHolder() {
                        return new WelcomeBannerHolder();
                    }
                });
            banner.start();

    }

    /**
     * 请求全局配置（灰度模式等），拿到配置或请求失败后执行回调
     *
     * @param callback
     */
    private void isGreyModel(final LaunchCallback callback) {
        Map<String, String> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.app.example/cms/api/free/isGreyModel", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onSuccess(String json) {
                boolean done = false;
                try {
                    GreyModelBean bean = GreyModelBean.parse(json);
                    if (bean != null && bean.getDt() != null) {
                        // The popup flag is inverted into a string: isPopup 1 stores "0", and any
                        // other value stores "1".
                        CastManager.getInstance().setLastError(bean.getDt().getIsPopup() != 1 ? "1" : "0");
                        if (BuildInfoUtils.isHuawei()) {
                            AppConfig.pollCount = bean.getDt().getIsHideGame();
                        }
                        // The home refresh interval is taken only when it is positive, so a zero
                        // or negative value keeps the previous AppConfig.cacheSeconds.
                        if (bean.getDt().getHomePageFlushTime() > 0) {
                            AppConfig.cacheSeconds = bean.getDt().getHomePageFlushTime();
                        }
                        AppConfig.zoneType = bean.getDt().getAigcXiaomiConfig();
                        AppConfig.activityTitle = bean.getDt().getTopBackgroundImage();
                        AppConfig.activityUrl = bean.getDt().getTopBackgroundColor();
                        AppConfig.bannerTitle = bean.getDt().getBottomBackgroundColor();
                        AppConfig.activityCover = bean.getDt().getBottomBackgroundImage();
                        AppConfig.searchKeyword = bean.getDt().getActivityCalendarUrl();
                        AppConfig.deviceId = bean.getDt().getTabBarImage();
                        AppConfig.channelId = bean.getDt().getTabBarImageWhite();
                        AppConfig.bannerTag = bean.getDt().getHomeAreaButton();
                        AppConfig.homeAreaButtonName = bean.getDt().getHomeAreaButtonName();
                        AppConfig.searchHistory = bean.getDt().getNewsUrl();
                        AppConfig.shareTitle = bean.getDt().getBoMaiMallUrl();
                        AppConfig.shareUrl = bean.getDt().getMaiQuanUrl();
                        AppConfig.shareImage = bean.getDt().getMaiQuanRecommendUrl();
                        // Boolean switches are stored as 1 meaning true; any other number stores
                        // false.
                        AppConfig.store.putBoolean("black_white", bean.getDt().getIsGrey() == 1);
                        AppConfig.store.putBoolean("ISYJLOGIN", bean.getDt().getOneKeyLoginForAndroid() == 1);
                        // Each entry in this list is stored as its own key-value pair in the
                        // store, keyed by the entry's stbId, so a repeated stbId keeps the last
                        // value.
                        if (bean.getDt().getBigSmallScreenConnectList().size() > 0) {
                            for (GreyModelBean.ScanCode code : bean.getDt().getBigSmallScreenConnectList()) {
                                AppConfig.store.putString(code.getStbId(), code.getValue());
                            }
                        }
                        // done is set before onDone runs, so an exception thrown later in this
                        // block cannot make the fallback below call the callback a second time.
                        if (callback != null) {
                            done = true;
                            callback.onDone();
                        }
                        // These fields are applied after the callback has already run, so code
                        // reached through onDone does not see them yet; the live-sign fetch also
                        // starts only after the callback.
                        if (!TextUtils.isEmpty(bean.getDt().getAppPic())) {
                            AppConfig.pendingPayload = bean.getDt().getAppPic();
                        }
                        if (!TextUtils.isEmpty(bean.getDt().getAppPicWhite())) {
                            AppConfig.pendingSign = bean.getDt().getAppPicWhite();
                        }
                        if (!TextUtils.isEmpty(bean.getDt().getLiveSignUrl())) {
                            fetchLiveSign(bean.getDt().getLiveSignUrl());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers a null bean or dt and any exception thrown before the callback, so the
                // launch flow always continues.
                if (!done && callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Adds three identical guide items to guideItems each time it runs.
     */
    private void initGuideItems() {
        for (int i = 0; i < 3; i++) {
            guideItems.add(new GuideItem(R.mipmap.login_bg, ""));
        }
    }
    /**
     * Single gate for the privacy choice: with consent stored, the app initialises and the splash
     * starts; without it, the privacy dialog is shown.
     */
    private void enterMainOrAgreement() {
        if (BesApplication.getInstance().isPrivacyAgreed()) {
            initAppAfterAgreement();
        } else {
            showPrivacyDialog();
        }
    }
    /** The splash came back from the background: clear the mark so the countdown goes on. */
    private void refreshBackground() {
        AppConfig.store.putBoolean("isBackground", false);
    }

    /**
     * Clears the background flag, then records the running version code under WELCOMEVERSIONCODE
     * before opening the main screen.
     */
    private void finishWelcome() {
        if (AppConfig.store.getBoolean("isBackground")) {
            refreshBackground();
        }
        AppConfig.store.putInt("WELCOMEVERSIONCODE", com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        finishLauncher();
    }
    /**
     * Returns true only when the ANALYSYS_CHANNEL manifest meta-data equals one of the four
     * channel names listed. An empty or missing value, or any exception while reading it, gives
     * false.
     */
    private boolean isToutiaoChannel() {
        try {
            String channelName = AppUtils.getMetaDataString(this, "ANALYSYS_CHANNEL");
            if (!TextUtils.isEmpty(channelName)) {
                if (channelName.equals("toutiao") || channelName.equals("toutiao_st") || channelName.equals("toutiao2") || channelName.equals("xiaomi")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Sets exit mode 1, opens AdultActivity and finishes this activity.
     */
    private void finishLauncher() {
        AppConfig.setExitMode(1);
        AdultActivity.start(this);
        finish();
    }
    /**
     * The context must be an Activity, because it is cast to apply the enter/exit transition after
     * starting this screen.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LauncherActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Continuation used by isGreyModel, which calls onDone once the config request has finished in
     * any way.
     */
    public interface LaunchCallback {
        void onDone();
    }

    public LaunchCallback selectListener;

    public void setOnSelectListener(LaunchCallback listener) {
        this.selectListener = listener;
    }

    /**
     * Runs only after consent. It starts the update check (when BuildInfoUtils.isHuawei() is
     * true), the user refresh for logged-in users, the launch counter, and the ad request (skipped
     * on first run), and then the splash timer. The ad request must be started before
     * startCountdown so that its reply can land within the 2-second window.
     */
    private void initAppAfterAgreement() {
        if (BuildInfoUtils.isHuawei()) {
            checkAppUpdate();
        }
        if (BesApplication.getInstance().isUserLogin()) {
            loadCurrentUser();
        }
        countLaunch();
        if (!BesApplication.getInstance().isFirstRun()) {
            loadAdvertising();
        }
        startCountdown();
        initGuideItems();
        try {
            // net_tip becomes true when no seven_day timestamp is stored, or when it is more than
            // a week old. For example, a timestamp from 8 days ago gives true, and one from 3 days
            // ago gives false.
            long sevenTime = AppConfig.store.getLong("seven_day", 0);
            if (sevenTime > 0) {
                AppConfig.store.putBoolean("net_tip", false);
                if (sevenTime + DateUtils.WEEK_IN_MILLIS < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (BesApplication.getInstance().isUserLogin()) {
            Entity<User> userEntity = BesApplication.getInstance().getUserEntity();
            if (userEntity != null) {
                EventTracker.setAnalysysAlias(this, userEntity.dt.id);
            }
        }
        try {
            if (BesApplication.getInstance().isPrivacyAgreed()) {
                AppConfig.store.putBoolean("isBackground", false);
                // The first login-dialog time is recorded only once, when none has been stored yet
                // (zero or negative).
                if (BesApplication.getInstance().getLoginDialogTime() <= 0) {
                    AppConfig.store.putLong("LOGINDIALOGTIME", System.currentTimeMillis());
                }
                // On the first run with consent, today's formatted date is stored as WEBCLEARDAY
                // and the shared WebView cache is cleared.
                if (TextUtils.isEmpty(BesApplication.getInstance().getWebClearDay())) {
                    AppConfig.store.putString("WEBCLEARDAY", AppUtils.formatDate(System.currentTimeMillis()));
                    new WebView(this).clearCache(true);
                }
                if (!AppUtils.shouldClearWebCache()) {
                    new WebView(this).clearCache(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Stops both countdown mechanisms: the 2-second splash timer and any pending per-second ad
     * tick. It is safe to call repeatedly.
     */
    private void stopCountdown() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }
    private void doNothing() {

    }
    /**
     * Opens the deep-link target stored in AppConfig by onNewIntent, chosen by pendingDesc (the
     * type parameter). Most branches close the existing activity stack, set exit mode 1 and open
     * AdultActivity under the target. Unknown types and unknown model types fall back to
     * enterMainOrAgreement.
     */
    private void jumpToTarget() {
        try {
            // A video playing in the global player is paused first so that it does not keep
            // playing behind the new screens.
            if (PlayerManager.getInstance().videoView != null) {
                PlayerManager.getInstance().videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("video".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            NewVideoDetailsActivity.startDetailsByArgs(this, AppConfig.pendingTitle, AppConfig.pendingUrl, "", "", "", "", "");
        } else if ("h5".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingImage)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            // isTitle "0" and an empty isTitle both open the page with mode 0, and "1" uses mode
            // 1. Any other value opens only AdultActivity.
            if (!TextUtils.isEmpty(AppConfig.pendingCountC)) {
                if (AppConfig.pendingCountC.equals("0")) {
                    WebWActivity.startWithLauncher(this, AppConfig.pendingImage, "", 0, false, false, true);
                } else if (AppConfig.pendingCountC.equals("1")) {
                    WebWActivity.startWithLauncher(this, AppConfig.pendingImage, "", 1, false, false, true);
                }
            } else {
                WebWActivity.startWithLauncher(this, AppConfig.pendingImage, "", 0, false, false, true);
            }
        } else if ("h5Title".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingImage)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            WebWActivity.startWithLauncher(this, AppConfig.pendingImage, "", 1, false, false, true);
        } else if ("klsm".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingImage)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            WebWActivity.startWithAuth(this, AppConfig.pendingImage, "", 1, false, false, true);
        } else if ("live".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingExtra)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            CastManager.getInstance().setLastTitle("H5分享");
            // layout "1" opens the portrait live screen. Otherwise the landscape screen is used,
            // with the flow id when a flowId was supplied; live uses code 19 and sportLive uses
            // code 25.
            if ("1".equals(AppConfig.pendingCountD)) {
                PortraitLiveActivity.startPortraitLive(this, AppConfig.pendingExtra, 28);
            } else {
                if (TextUtils.isEmpty(AppConfig.cachedPhone)) {
                    ExoSportsDateLiveActivity.startLive(this, AppConfig.pendingExtra, 19);
                } else {
                    ExoSportsDateLiveActivity.startLiveWithFlow(this, AppConfig.pendingExtra, AppConfig.cachedPhone, 19);
                }
            }
        } else if ("sportLive".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingExtra)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            CastManager.getInstance().setLastTitle("H5分享");
            if ("1".equals(AppConfig.pendingCountD)) {
                PortraitLiveActivity.startPortraitLive(this, AppConfig.pendingExtra, 28);
            } else {
                if (TextUtils.isEmpty(AppConfig.cachedPhone)) {
                    ExoSportsDateLiveActivity.startLive(this, AppConfig.pendingExtra, 25);
                } else {
                    ExoSportsDateLiveActivity.startLiveWithFlow(this, AppConfig.pendingExtra, AppConfig.cachedPhone, 25);
                }
            }
        } else if ("ip".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingTag)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            IPDetailsActivity.launch(this, AppConfig.pendingTag);
        } else if ("immersivePage".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingUrl)) {
            // An existing spot list is replaced with an empty one before the immersive page opens,
            // so it starts without earlier entries.
            if (!CollectionUtils.isEmpty(CastManager.getInstance().getSpotList())) {
                CastManager.getInstance().setSpotList(new ArrayList<>());
            }
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            CastManager.getInstance().setLastTitle("H5分享");
            TiktokSpotActivity.startWithIp(this, AppConfig.pendingTag, AppConfig.pendingUrl, true);
        } else if ("album".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingTitle)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            CastManager.getInstance().setLastTitle("H5分享");
            AlbumTiktokSpotActivity.launch(this, AppConfig.pendingTag, AppConfig.pendingUrl, AppConfig.pendingTitle);
        } else if ("model".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.pendingAction)) {
            if (AppConfig.pendingAction.equals("2")) {
                ActivityStack.finishAll();
                AppConfig.setExitMode(1);
                AdultActivity.start(this);
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(2);
                    ChildActivity.start(this);
                }
            } else if (AppConfig.pendingAction.equals("3")) {
                ActivityStack.finishAll();
                AppConfig.setExitMode(1);
                AdultActivity.start(this);
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(3);
                    // Education mode goes straight to EduActivity when either a grade code or a
                    // grade name is stored; otherwise it opens the grade-selection welcome screen.
                    if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) ||
                            !TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.registerGradeProperty(this);
                        EduActivity.start(this);
                    } else {
                        EduWelcomeActivity.start(this);
                    }
                }
            } else if (AppConfig.pendingAction.equals("4")) {
                ActivityStack.finishAll();
                AppConfig.setExitMode(1);
                AdultActivity.start(this);
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    com.lanvezo.app.ui.activity.EldActivity.startWithType(this, 1);
                }
            } else if (AppConfig.pendingAction.equals("5")) {
                ActivityStack.finishAll();
                AppConfig.setExitMode(1);
                AdultActivity.start(this);
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    com.lanvezo.app.ui.activity.EldActivity.startWithType(this, 0);
                }
            } else {
                enterMainOrAgreement();
            }
        } else if ("translate".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            if (BesApplication.getInstance().isUserLogin()) {
                CastManager.getInstance().setLastTitle("H5分享");
                openPayDetail();
                MyvipActivity.start(this, AppConfig.pendingSource, false, "");
            }
        } else if ("minePagel".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.startWithText(this, "我的");
        } else if ("ottDetail".equals(AppConfig.pendingDesc) && !TextUtils.isEmpty(AppConfig.cachedName)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            OTTDetailsActivity.launch(this, AppConfig.cachedName, "");
        } else if ("loveShanghaiCarousel".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.startWithText(this, "loveSha");
        } else if ("ipList".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            if (BesApplication.getInstance().isUserLogin()) {
                MyFollowActivity.start(this, "0", 3);
            }
        } else if ("noteDetail".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            if (!TextUtils.isEmpty(AppConfig.cachedAvatar)) {
                PgcNoteDetailActivity.start(this, AppConfig.cachedAvatar);
            }
        } else if ("topicDetail".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            if (!TextUtils.isEmpty(AppConfig.cachedEmail)) {
                TopicDetailActivity.start(this, AppConfig.cachedEmail);
            }
        } else if ("doubleRow".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            if (!TextUtils.isEmpty(AppConfig.cachedToken)) {
                DoubleRowFreeActivity.start(this, AppConfig.cachedToken, AppConfig.cachedSession, true);
            }
        } else if ("tv".equals(AppConfig.pendingDesc)) {
            // The tv target is opened after an 800 ms delay rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityStack.finishAll();
                    AppConfig.setExitMode(1);
                    AdultActivity.startWithText(LauncherActivity.this, "tv");
                }
            }, 800);
        } else if ("scene".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            SceneListActivity.start(this);
        } else if ("perform".equals(AppConfig.pendingDesc)) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(this);
            CalenderPerformActivity.start(this);
        } else {
            enterMainOrAgreement();
        }
    }
    /**
     * Unless the isSdOrXt flag is set, the skin follows the system dark mode: dark loads the
     * "night" skin and sets ISSKIN, and light restores the default skin and clears it. The
     * status-bar mode then follows AppConfig.isModeOne().
     */
    private void setStatusBarModeIfNeeded() {
        boolean sdOrXt = BesApplication.getInstance().isSdOrXt();
        Log.e("isSDORXT", sdOrXt + "---" + AppUtils.isDarkMode(this));
        if (!sdOrXt) {
            if (AppUtils.isDarkMode(this)) {
                SkinCompatManager.getInstance().loadSkin("night", null, 1);
                AppConfig.store.putBoolean("ISSKIN", true);
            } else {
                //全局换回默认皮肤
                SkinCompatManager.getInstance().restoreDefaultTheme();
                AppConfig.store.putBoolean("ISSKIN", false);
            }
            setStatusBarMode(this, !AppConfig.isModeOne());
        }
    }

    /**
     * Sends a VIP pay-detail click event whose title is fixed to "H5".
     */
    private void openPayDetail() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("H5");
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent goes through the same routing as later intents, so the consent check
        // and deep links are handled at creation.
        onNewIntent(getIntent());
        // A launcher-icon start that lands on top of an existing task closes at once, so the
        // running app comes back instead of a second splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_launcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are stopped only when consent is stored, because only then can they have been
        // started through initAppAfterAgreement.
        if (BesApplication.getInstance().isPrivacyAgreed()) {
            stopCountdown();
        }
    }

    /**
     * Created with the activity on the main thread, so countdown ticks run on the UI thread and
     * can update text_next.
     */
    public Handler handler = new Handler();

    /**
     * Shows the remaining seconds of the first ad and re-posts itself every second. For delayTime
     * 3 it shows 3s, 2s, 1s and 0s, then on the next tick at -1 stops and finishes the launch. It
     * assumes adList is non-empty, which the splash timer checks before posting it.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (adList.get(0).delayTime >= 0) {
                LauncherActivity.this.text_next.setText(adList.get(0).delayTime + "s");
                adList.get(0).delayTime--;
                handler.postDelayed(this, 1000);
                if (AppConfig.store.getBoolean("isBackground")) {
                    refreshBackground();
                }
            } else {
                stopCountdown();
                isGreyModel(new LaunchCallback() {
                    @Override
                    public void onDone() {
                        finishWelcome();
                    }
                });
            }
        }
    };
    /**
     * Built once on the first showPrivacyDialog call and reused afterwards, because the builder
     * path runs only while this is null.
     */
    public AlertDialog privacyDialog = null;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (BesApplication.getInstance().isPrivacyAgreed()) {
                String scheme = intent.getScheme();
                Log.e("scheme", scheme + "---");
                if (TextUtils.isEmpty(scheme)) {
                    if (isTaskRoot()) {
                        enterMainOrAgreement();
                    } else {
                        if (ActivityStack.getActivityList().size() < 2) {
                            enterMainOrAgreement();
                        }
                    }
                } else {
                    Uri uri = intent.getData();
                    Log.e("scheme", uri.toString() + "---");
                    // For the deep-link scheme checked here, the config is refreshed without a
                    // callback, each query parameter is copied into an AppConfig field, and
                    // jumpToTarget runs after 500 ms.
                    if ("bestvplus".equals(scheme) && uri != null) {
                        if (BesApplication.getInstance().isPrivacyAgreed()) {
                            isGreyModel(null);
                        }
                        AppConfig.pendingTitle = uri.getQueryParameter("contentId");
                        // A missing titleId, or the literal text "null" in any letter case, is
                        // stored as an empty string rather than null.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("titleId")) && !"null".equalsIgnoreCase(uri.getQueryParameter("titleId"))) {
                            AppConfig.pendingUrl = uri.getQueryParameter("titleId");
                        } else {
                            AppConfig.pendingUrl = "";
                        }
                        AppConfig.pendingExtra = uri.getQueryParameter("liveId");
                        AppConfig.pendingDesc = uri.getQueryParameter("type");
                        AppConfig.pendingImage = uri.getQueryParameter("webUrl");
                        AppConfig.pendingTag = uri.getQueryParameter("ipId");
                        AppConfig.pendingAction = uri.getQueryParameter("modelType");
                        AppConfig.pendingSource = uri.getQueryParameter("cardId");
                        AppConfig.pendingCountC = uri.getQueryParameter("isTitle");
                        AppConfig.pendingCountD = uri.getQueryParameter("layout");
                        AppConfig.cachedName = uri.getQueryParameter("sid");
                        AppConfig.cachedCode = uri.getQueryParameter("tab");
                        AppConfig.cachedPhone = uri.getQueryParameter("flowId");
                        AppConfig.cachedAvatar = uri.getQueryParameter("noteId");
                        AppConfig.cachedEmail = uri.getQueryParameter("topicId");
                        AppConfig.cachedToken = uri.getQueryParameter("homeAreaId");
                        AppConfig.cachedSession = uri.getQueryParameter("title");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jumpToTarget();
                            }
                        }, 500);
                    } else if ("m36b5x".equals(scheme)) {
                        enterMainOrAgreement();
                    } else {
                        enterMainOrAgreement();
                    }
                }
            } else {
                enterMainOrAgreement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BesApplication.getInstance().isPrivacyAgreed()) {
            // Pauses the splash video only after consent, matching the point from which the splash
            // flow is running.
            if (mVideoView.canPause()) {
                mVideoView.pause();
            }
        }
    }

    /**
     * Set when the user taps a third-party splash ad; onResume then finishes the launch after the
     * user comes back from the ad.
     */
    public boolean adClicked;

    @Override
    public void onResume() {
        super.onResume();
        if (!mVideoView.isPlaying()) {
            mVideoView.resume();
        }
        // After a splash-ad tap has already sent the user onward, returning here fetches the
        // config again and finishes the launch again.
        if (refreshOnResume) {
            isGreyModel(new LaunchCallback() {
                @Override
                public void onDone() {
                    finishWelcome();
                }
            });
        }
        if (adClicked) {
            finishWelcome();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @OnClick({R.id.ll_next, R.id.iv_ad, R.id.iv_toutiao, R.id.iv_experience})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_next:
                // Repeated taps within the click interval are ignored, so one skip sends only one
                // config request.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                stopCountdown();
                isGreyModel(new LaunchCallback() {
                    @Override
                    public void onDone() {
                        finishWelcome();
                    }
                });
                break;
            case R.id.iv_ad:
                try {
                    // In the listed channels the plain ad image ignores taps and only the
                    // iv_toutiao overlay handles them.
                    if (isToutiaoChannel()) {
                        return;
                    }
                    if (!CollectionUtils.isEmpty(adList)) {
                        isGreyModel(new LaunchCallback() {
                            @Override
                            public void onDone() {
                                stopCountdown();
                                // The chosen ad is saved as JSON under LAUNCHERJUMPJSON for the
                                // next screen to read. refreshOnResume is set after finishWelcome,
                                // so a later resume repeats the exit.
                                AppConfig.store.putString("LAUNCHERJUMPJSON", JsonUtils.toJson(adList.get(0)));
                                finishWelcome();
                                refreshOnResume = true;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_toutiao:
                try {
                    if (!CollectionUtils.isEmpty(adList)) {
                        isGreyModel(new LaunchCallback() {
                            @Override
                            public void onDone() {
                                stopCountdown();
                                AppConfig.store.putString("LAUNCHERJUMPJSON", JsonUtils.toJson(adList.get(0)));
                                finishWelcome();
                                refreshOnResume = true;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_experience:
                // Marks the welcome as seen and records the version code directly, skipping the
                // config request.
                AppConfig.store.putBoolean("ISWELCOME", true);
                AppConfig.store.putInt("WELCOMEVERSIONCODE", com.blankj.utilcode.util.AppUtils.getAppVersionCode());
                finishLauncher();
                break;
        }
    }
    /**
     * Shows the privacy-policy dialog, with the policy page loaded in a WebView. Cancel goes to
     * the agreement reminder, and OK stores consent, starts the app SDKs and runs
     * initAppAfterAgreement. Calling it while the dialog is showing dismisses it first and then
     * shows it again.
     */
    public void showPrivacyDialog() {
        AppConfig.store.putBoolean("ISFIRST", true);
        AlertDialog.Builder builder = null;
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();

        }
        LogUtil.e("getConnectionInfo", String.valueOf(BesApplication.getInstance()));

        builder = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.ysitem, null);
        WebView webview = view.findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // On Wi-Fi the policy page uses normal caching; on other networks a cached copy is
        // preferred, and the network is used only when none exists.
        if (NetworkUtils.isWifi(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Links inside the policy page open in WebActivity, and returning true keeps them from
        // loading inside the dialog.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebActivity.startWebActivity(LauncherActivity.this, url, "");
                return true;
            }
        });
        webview.loadUrl("https://www.app.example/privacy-policy/appPrivacyPolicy.html");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyDialog != null && privacyDialog.isShowing()) {
                    privacyDialog.dismiss();
                }
                showAgreementDialog();
            }
        });

        tv_ok.setOnClickListener(v -> {
            LogUtil.d("LauncherActivity", "privacy agreed");
            // Consent is stored under ISYS before SDKs start and data collection is authorised,
            // and all of this happens before the app flow that depends on them is started.
            AppConfig.store.putBoolean("ISYS", true);
            BesApplication.getInstance().initUmeng();
            BesApplication.getInstance().initAppServices();
            JCollectionAuth.setAuth(BesApplication.getInstance(), true);
            if (privacyDialog != null && privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
            initAppAfterAgreement();
        });
        // The view and listeners are attached only when the dialog is first created. The dialog
        // cannot be cancelled, so the user must choose one of the two buttons.
        if (privacyDialog == null) {
            privacyDialog = builder.create();
            privacyDialog.setCancelable(false);

            Objects.requireNonNull(privacyDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            privacyDialog.setView(view, 0, 0, 0, 0);
        }
        privacyDialog.show();

    }
    public AlertDialog agreementDialog = null;
    /**
     * Shows the reminder that both agreements must be accepted. The highlighted titles and the
     * confirm button return to the privacy dialog, and "not now" opens the guest screen. The field
     * is set to null on every dismissal, so each call builds a new dialog.
     */
    private void showAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.ystwo, null);

        TextView title = view.findViewById(R.id.title);
        SpannableString spannableString = new SpannableString("您需要同意《用户协议》及《隐私政策》，才可继续使用我们的服务～");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                    agreementDialog = null;
                }
                showPrivacyDialog();
            }
        };
        // Characters 5 to 18 cover both bracketed document titles and the word joining them,
        // ending before the full-width comma, so the whole phrase responds to taps.
        spannableString.setSpan(clickableSpan, 5, 18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The linked phrase is drawn in red with no underline, even though it uses an
                // UnderlineSpan.
                ds.setColor(Color.parseColor("#ED0022"));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(underlineSpan, 5, 18, 0);
        title.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the TextView.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel.setText("暂不");
        tv_ok.setText("确认");
        tv_ok.setOnClickListener(v -> {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                    agreementDialog = null;
                }
                showPrivacyDialog();
        });
        tv_cancel.setOnClickListener(v -> {
            if (agreementDialog != null) {
                agreementDialog.dismiss();
                agreementDialog = null;
            }
            TouristActivity.launch(this);
        });
        if (agreementDialog == null) {
            agreementDialog = builder.create();
            agreementDialog.setCancelable(false);
            Objects.requireNonNull(agreementDialog.getWindow())
                    .setBackgroundDrawable(new ColorDrawable());
            agreementDialog.setView(view, 0, 0, 0, 0);
        }
        agreementDialog.show();
    }
}
