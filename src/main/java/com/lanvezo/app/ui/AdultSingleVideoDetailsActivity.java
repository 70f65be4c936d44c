package com.lanvezo.app.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultVideoAdapter;
import com.lanvezo.app.dialogfragment.ChapterSectionDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.eld.bean.EldVideoTitleListeBean;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.AdVideoView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

import com.lanvezo.app.download.DownloadManager;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerCallback;
import app.player.pip.PlayerManager;
import app.util.AdvertiseNavigator;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ShareCallback;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.otto.Subscribe;
import player.callback.PlayerUiCallback;
import player.callback.PlayerViewCallback;
import app.dlna.CastHelper;
import app.dlna.DlnaControlCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import app.util.GlobalData;

public class AdultSingleVideoDetailsActivity extends BaseActivity implements PlayerUiCallback, AdultVideoAdapter.OnVideoSelectListener, AppBarLayout.OnOffsetChangedListener, AdvertiseNavigator.OnSelectListener {

    public String resourceType;
    /**
     * Replaced by each successful content response and null before the first one; loadEpisodeList
     * reads videoDetails.dt without checking videoDetails, so it must only run after a details
     * load has succeeded.
     */
    public VideoDetailsBean videoDetails;
    /**
     * Created in onCreate with this activity as its select listener; ad clicks, the
     * loadPoiWithBanner call at render start, the lin_advertisement click and reportAdvertise all
     * go through it.
     */
    public AdvertiseNavigator presenter;
    /**
     * The device picker last opened by showScreenProjection; while its dialog is showing a second
     * picker is not opened, and onPaymentOptions and onResume dismiss it.
     */
    public ScreenprojectionDialogFragment screenProjectionFragment;
    /**
     * Card ids from onPaymentOptions, replaced only when the callback brings a non-empty array;
     * the vip_confirm click uses the first one.
     */
    public String[] payCardIds;
    /**
     * The dialog opened by showVipDialog; onWebPayResult reports the pay result on it and
     * dismisses it, and its own paid callback dismisses it too.
     */
    public MyVipDialogFragment myVipFragment;
    /**
     * Packages from onPaymentOptions, replaced only when non-empty; handlePaymentClick,
     * purchaseByPoints and purchaseByBalance each take the first entry whose payment type and
     * point flag match.
     */
    public List<PaymentBean> paymentList;
    /**
     * Card ids from the last content response; when non-empty the download click opens the VIP
     * dialog for the first id instead of downloading.
     */
    public String[] cardIds;
    /**
     * Last raw angle seen by OrientationListener; after an ORIENTATION_UNKNOWN reading the next
     * valid angle is only stored, so one stray sample cannot rotate the player.
     */
    public int orientationState;
    /**
     * Landscape side last requested: 0 or 8 are passed to rotateToLandscape as they stand, and 1
     * marks the portrait band.
     */
    public int lastRotation;
    /**
     * 2 while the sensor sits in a landscape band and 1 in the portrait band; OrientationListener
     * compares it with the band of each new reading to decide whether to act.
     */
    public int rotationState;
    public List<FunctionSpeedModel> speedModels;
    /**
     * Episode-list page holding the selected episode; onEpisodeSelected and
     * onPreviousEpisodeSelected search the loaded list only when it equals pageIndex.
     */
    public int selectedIndex;
    /**
     * Label from onPaymentOptions, or an empty string when none came; when non-empty the card and
     * package buttons first show a confirmation sheet carrying it.
     */
    public String vipLabel;
    /**
     * titleId at the last token check, cleared at each render start; a second token check for the
     * same titleId before any render reports an error instead of reloading again.
     */
    public String currentSource;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    @BindView(R.id.download_img)
    public ImageView download_img;

    @BindView(R.id.newiv_video_share)
    public ImageView eld_iv_share;

    @BindView(R.id.newiv_video_zan)
    public ImageView eld_iv_zan;

    @BindView(R.id.fl)
    public FrameLayout playerFrame;

    @BindView(R.id.footlin)
    public LinearLayout footlin;

    /**
     * Shared with scrollToEpisode and selectEpisodeAndScroll, which call
     * scrollToPositionWithOffset with offset 0 to put the selected episode at the top.
     */
    public SmoothScrollLayoutManager smoothLayoutManager;
    /**
     * Holds the same episodeList instance that loadEpisodeList refills in place, so each
     * updateItems call shows the current isselect flags.
     */
    public AdultVideoAdapter episodeAdapter;
    /**
     * From the "id" extra, or an empty string; it is sent with the content request only when
     * non-empty and passed to every play call.
     */
    public String contentId;

    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;

    @BindView(R.id.iv_introduction)
    public ImageView iv_introduction;

    @BindView(R.id.iv_map)
    public ImageView iv_map;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    /**
     * Prefers the "titleAppId" extra and falls back to "tid"; playEpisode and item clicks
     * overwrite it from the episode list, and the share-info and details requests send it when
     * non-empty.
     */
    public String titleAppId;
    /**
     * Mode from the last content response, handed to the player through setModelType before each
     * play.
     */
    public String modelType;

    @BindView(R.id.rl_drawer_share)
    public LandShareView landShareView;

    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;

    @BindView(R.id.lin_introduction)
    public LinearLayout lin_introduction;

    @BindView(R.id.lin_top)
    public LinearLayout lin_top;

    @BindView(R.id.lin_update)
    public LinearLayout lin_update;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.ll_right)
    public LinearLayout ll_right;

    @BindView(R.id.ll_teenage)
    public LinearLayout ll_teenage;

    @BindView(R.id.ll_video_share)
    public LinearLayout ll_video_share;

    /**
     * Id of the episode being shown; the select methods, item clicks and the content response all
     * rewrite it, and tracking, the VIP dialog, the download sheet and the banner load read it.
     */
    public String titleId;

    @BindView(R.id.mv)
    public IjkVideoPlayControl videoPlayer;

    /**
     * Name of the clicked episode, set only in onItemClick; reports, cast tracking and the VIP
     * dialog send it and see null before any click.
     */
    public String mediaName;

    @BindView(R.id.nesv)
    public NestedScrollView nesv;

    @BindView(R.id.newtv_introduction)
    public TextView newtv_introduction;

    /**
     * jumpType and code come from extras; an empty code makes playEpisode use playByTitleId,
     * otherwise playByJump with both values.
     */
    public String jumpType;
    public String code;

    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;

    @BindView(R.id.protrait_top_view)
    public PortraitTopView portraitTopView;

    @BindView(R.id.portrait_iv_like)
    public ImageView portrait_iv_like;

    @BindView(R.id.portrait_iv_tp)
    public ImageView portrait_iv_tp;

    @BindView(R.id.portrait_newiv_video_share)
    public ImageView portrait_newiv_video_share;

    @BindView(R.id.portrait_newiv_video_zan)
    public ImageView portrait_newiv_video_zan;

    @BindView(R.id.portrait_try_card_view)
    public CardView portrait_try_card_view;

    @BindView(R.id.portrait_tv_like)
    public TextView portrait_tv_like;

    public String referModule;

    @BindView(R.id.ad_view)
    public AdVideoView qiantiAdView;

    public String url;

    @BindView(R.id.right_ll_back)
    public LinearLayout right_ll_back;

    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;

    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;

    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;

    @BindView(R.id.rl_masking)
    public RelativeLayout rl_masking;

    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rl_tp_bg;

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * The bottom sheet helper in use; showPayDialog, showPointsDialog, showBuyDialog and the
     * pending-purchase popup replace it, so the rotation check, dismissShownBottomDialog and
     * getBottomDialog only see the latest instance.
     */
    public BottomDialog bottomDialog;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;

    @BindView(R.id.tv_download)
    public TextView tv_download;

    @BindView(R.id.tv_foodname)
    public TextView tv_foodname;

    @BindView(R.id.tv_model)
    public TextView tv_model;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.tv_tag)
    public TextView tv_tag;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    @BindView(R.id.tv_viplayout)
    public TextView tv_viplayout;

    @BindView(R.id.tv_vod_praise)
    public TextView tv_vod_praise;

    /**
     * Recreated by each startDownload; while dialogShowing is set the network listener asks it to
     * refresh for the new network type.
     */
    public DownloadVideoBottomDialogFragment downloadDialog;
    /**
     * True while the player is in landscape full screen, set by the rotation sensor and by
     * casting, cleared in onExitFullScreen; purchase and VIP paths dismiss popups and leave full
     * screen first when it is set.
     */
    public boolean isLandscape;
    /**
     * Created in initPlayListener and enabled or disabled in onWindowFocusChanged according to
     * AppUtils.getAutoRotateSetting(); onDestroy disables it.
     */
    public OrientationListener orientationListener;
    /**
     * Episode selection from player callbacks (quality, selection change, completion) only happens
     * while this equals "1"; it also lets playEpisode show the media name.
     */
    public String playType = "1";
    /**
     * Single list shared with the adapter; loadEpisodeList clears and refills it instead of
     * replacing it, and the isselect flag of each entry marks the current episode.
     */
    public List<EldVideoTitleListeBean> episodeList = new ArrayList<>();
    /**
     * Set when one of this page's sheets or dialogs opens and cleared by their dismiss callbacks;
     * while set, rotation is ignored and losing window focus does not pause.
     */
    public boolean dialogShowing = false;
    /**
     * Mirrors the content response's download flag through setDownloadEnabled; when false the
     * download click only shows a toast.
     */
    public boolean downloadEnabled = false;
    /**
     * Set at the first render start; it gates rotation handling, the pause in onPause, the resume
     * in onResume, bottom-sheet dismissal at later render starts and the receiver unregister in
     * onDestroy.
     */
    public boolean wasPlaying = false;
    public int playStateBeforePause = 0;
    /**
     * Guards registerHeadsetReceiver so the receiver is registered once, and tells onDestroy
     * whether to unregister it.
     */
    public boolean headsetReceiverRegistered = false;
    /**
     * Records whether a headset was seen connecting; a disconnect pauses only when this was true.
     */
    public boolean headsetConnected = false;
    /**
     * Set in onPause unless the page jumped away and cleared at the end of onResume; the
     * background runnable keeps polling only while it holds, and network and headset events do not
     * resume playback while it is set.
     */
    public boolean isPausedByActivity = false;
    /**
     * When true, onCreate and the retry click play straight into full screen, the program listener
     * is not set, and the portrait band of the rotation sensor is ignored.
     */
    public boolean isLocalPlay = false;
    /**
     * Parsed from the "play_tab" extra and left at 1 when the extra is empty or not a number;
     * navigateByTab picks the target home from it and reportAdvertise maps it to a tab code.
     */
    public int playTab = 1;
    /**
     * Set by navigateByTab so the next onPause pauses even with background play on; onResume
     * clears it.
     */
    public boolean isStoppedInBackground = false;
    /**
     * Player height in units of a 375-wide screen: 210 for wide videos and 498 for tall ones,
     * rescaled to pixels by applyPlayerHeight and adjustPlayerHeight.
     */
    public int playerHeight = 210;
    /**
     * True when the current episode is taller than wide, set by setPortraitMode; such videos use
     * in-page full screen, the app bar can be dragged, and rotation is ignored.
     */
    public boolean isPortrait = false;
    /**
     * True while a tall video fills the page through restoreLayout; onBackPressed and
     * showCardUnlock return the normal layout, and onResume applies restoreLayout again while it
     * is set.
     */
    public boolean isFullscreen = false;
    /**
     * Set by onBeforeJump and cleared by the "back" status event; while set, onPause skips its
     * body, focus loss does not pause and the rotation sensor is ignored.
     */
    public boolean isBackgrounded = false;
    /**
     * True from showVipDialog until the dialog's dismiss callback; it blocks rotation and
     * focus-loss pausing.
     */
    public boolean isVipDialogShowing = false;
    /**
     * Set when a VIP purchase succeeds; the next portrait render start shows tv_viplayout for five
     * seconds and clears it, and while set handlePaymentClick skips the card-required prompt.
     */
    public boolean isVipPurchased = false;
    /**
     * True while the login dialog or the pending-purchase popup is up; resume paths check it so
     * playback stays paused under either.
     */
    public boolean isLoginShowing = false;
    /**
     * Last value given to updateShareIcons, read back through the static isShareEnabled accessor.
     */
    public boolean isShareEnabled = false;
    /**
     * Share text from onPaymentOptions, stored as given, null included.
     */
    public String shareText = "";
    /**
     * Registered in initPlayer and unregistered in onDestroy if still registered; it only acts on
     * connection, disconnection is ignored.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {

            if (videoPlayer != null) {
                // When NetworkUtils.isMobileData() holds, the mobile-network tip is shown; otherwise only a
                // switch to Wi-Fi is handled.
                if (NetworkUtils.isMobileData()) {
                    videoPlayer.showMobileNetTip();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {

                    // A switch to Wi-Fi does not restart playback while the page is paused or the
                    // login dialog is up.
                    if (isPausedByActivity || isLoginShowing) {
                        return;
                    }

                    // Playback restarts only when rl_hint is showing; hiding it here also lets
                    // onResume and onWindowFocusChanged resume normally later, since both require
                    // it to be gone.
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        videoPlayer.continuePlay();
                        videoPlayer.startPlayIfReady();
                    }
                }
            }

            // Independently of the player, an open download sheet is refreshed; on mobile data
            // with isDownKeyWifiOpen() true, a toast first says videos are being cached off Wi-Fi.
            if (downloadDialog != null && dialogShowing) {
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDownKeyWifiOpen()) {
                    ToastUtil.showLong("当前非WIFI网络状态下缓存视频");
                }
                downloadDialog.refreshNetwork();
            }
        }

        @Override
        public void onDisconnected() {
        }
    };

    /**
     * Receives wired plug and Bluetooth headset state changes; registerHeadsetReceiver registers
     * it at the first render start.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing state extra gives -1, which matches neither branch, and Bluetooth
                // events without a device are ignored.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);

                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // 蓝牙耳机已连接
                    if (device != null) {
                        onHeadsetConnected();
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED && device != null) {
                    // 蓝牙耳机已断开
                    onHeadsetDisconnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                // 耳机插入状态 0=拔出, 1=插入
                if (intent.getIntExtra("state", 0) == 0) {
                    onHeadsetDisconnected();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    onHeadsetConnected();
                }
            }
        }
    };
    /**
     * Action to repeat after a login reload: 3 toggles the like, 4 switches mode through
     * navigateByTab, 5 continues the download; the success branch of loadVideoDetails runs it and
     * sets it back to 0.
     */
    public int pendingAction = 0;
    /**
     * Episode-list page currently requested; loadVideoDetails resets it to 0 and selectEpisodeById
     * sets it, together with selectedIndex, when it finds the episode.
     */
    public int pageIndex = 0;
    /**
     * Whether the intro text is hidden; the intro click flips it along with the arrow rotation.
     */
    public boolean isIntroCollapsed = true;

    /**
     * Created when the activity is constructed, so it posts to the main thread; only the
     * background-play polling uses it, other delays create their own Handler.
     */
    public Handler handler = new Handler();
    public Runnable backgroundPlayRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Posted from onPause 100 ms after leaving. While com.blankj.utilcode.util.AppUtils.isAppForeground() holds and ActivityUtils.getTopActivity() is still
                // this activity, it re-posts itself every 50 ms. Once com.blankj.utilcode.util.AppUtils.isAppForeground() stops holding, it
                // enters background play only when all of these hold: the "background_play" key is
                // false, float play is enabled, overlays may be drawn, and ActivityUtils.getTopActivity() is still this
                // activity. Every other path removes the runnable. onResume clearing
                // isPausedByActivity therefore ends the polling at its next run.
                if (isPausedByActivity) {
                    if (com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                        if (ActivityUtils.getTopActivity() instanceof AdultSingleVideoDetailsActivity) {
                            handler.postDelayed(this, 50L);
                        } else {
                            handler.removeCallbacks(this);
                        }
                    } else if (!SPUtils.getInstance().getBoolean("background_play") && BesApplication.getInstance().isSmallWindowPlay()
                            && Settings.canDrawOverlays(AdultSingleVideoDetailsActivity.this)
                            && ActivityUtils.getTopActivity() instanceof AdultSingleVideoDetailsActivity) {
                        enterBackgroundPlay();
                        handler.removeCallbacks(this);
                    } else {
                        handler.removeCallbacks(this);
                    }
                } else {
                    handler.removeCallbacks(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * True only while enableLooping turned looping on, so resetLooping never turns off a loop that
     * was already on before.
     */
    public boolean isLooping = false;
    /**
     * Both storage permissions are checked together before a download and before a poster share.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public final int permissionRequestCode;

    public AdultSingleVideoDetailsActivity() {
        permissionRequestCode = 2;
    }

    public static void start(Context context, String id, String tid, String titleAppId, String title, String referProgram,
                             String referModule, String url, String playTab, String resourceType) {
        // Nothing starts when AppUtils.canClick() returns false, so a double tap opens the page
        // once.
        if (!AppUtils.canClick()) {
            return;
        }
        // Extra keys must match those read in onCreate: "id", "tid", "titleAppId", "refer_module",
        // "url", "play_tab", "resource_type". context must be an Activity, since it is cast for the
        // transition.
        Intent intent = new Intent(context, AdultSingleVideoDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tid", tid);
        intent.putExtra("titleAppId", titleAppId);
        intent.putExtra("title", title);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        intent.putExtra("play_tab", playTab);
        intent.putExtra("resource_type", resourceType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Builds a new list of six speeds from 0.5x to 2.0x, none marked selected, so each caller gets
     * its own copy to change.
     */
    public static List<FunctionSpeedModel> getSpeedList() {
        List<FunctionSpeedModel> list = new ArrayList<>();
        list.add(new FunctionSpeedModel("0.5X", 0.5F, false));
        list.add(new FunctionSpeedModel("0.75X", 0.75F, false));
        list.add(new FunctionSpeedModel("1.0X", 1.0F, false));
        list.add(new FunctionSpeedModel("1.25X", 1.25F, false));
        list.add(new FunctionSpeedModel("1.5X", 1.5F, false));
        list.add(new FunctionSpeedModel("2.0X", 2.0F, false));
        return list;
    }

    /**
     * Maps sensor angles to landscape or portrait requests for the player while a wide video is
     * playing inline or in landscape.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {

            // Rotation is ignored until playback has started, and while a bottom sheet, the
            // unplayable panel rlRight, a tall video, a jump away, an open sheet, the VIP dialog
            // or login is in play.
            if (wasPlaying && !bottomDialog.dialog.isShowing()
                    && rlRight.getVisibility() != View.VISIBLE
                    && !isPortrait && !isBackgrounded && !dialogShowing && !isVipDialogShowing && !isLoginShowing) {
                // 投屏中不处理旋转
                if (videoPlayer == null || !videoPlayer.isDlnaMode()) {
                    int newRotationState = rotationState;
                    int newLastRotation = lastRotation;
                    // An unknown angle, as when the device lies flat, is stored so that the next
                    // valid angle only primes orientationState.
                    if (rotation == ORIENTATION_UNKNOWN) {
                        orientationState = rotation;
                        return;
                    }
                    if (orientationState == ORIENTATION_UNKNOWN) {
                        orientationState = rotation;
                        return;
                    }
                    orientationState = rotation;
                    // Angles above 15 and up to 345 are the tilted range: 166 to 195 changes
                    // nothing, 256 to 285 asks for landscape side 0, 76 to 105 for side 8, and any
                    // other tilt keeps the current band. Angles from 0 to 15 or above 345 ask for
                    // portrait unless playing locally.
                    if (rotation <= 345 && rotation > 15) {
                        if (rotation <= 195 && rotation > 165) {
                            return;
                        }
                        if (rotation > 255 && rotation <= 285) {
                            newRotationState = 2;
                            newLastRotation = 0;
                        } else if (rotation <= 105 && rotation > 75) {
                            newRotationState = 2;
                            newLastRotation = 8;
                        }
                    } else {
                        if (isLocalPlay) {
                            return;
                        }
                        newRotationState = 1;
                        newLastRotation = 1;
                    }
                    // The player is told only when the band changes or the device flips between
                    // the two landscape sides. Example: held at 270 the state is 2 with side 0;
                    // turning to 90 keeps state 2 but changes the side to 8, so
                    // rotateToLandscape(8) runs.
                    if (newRotationState != rotationState || (lastRotation == 0 && newLastRotation == 8) || (lastRotation == 8 && newLastRotation == 0)) {
                        rotationState = newRotationState;
                        lastRotation = newLastRotation;
                        if (newLastRotation == 0) {
                            isLandscape = true;
                            videoPlayer.rotateToLandscape(0);
                        } else if (newLastRotation == 8) {
                            isLandscape = true;
                            videoPlayer.rotateToLandscape(8);
                        } else if (isLandscape) {
                            // Returning to the portrait band exits full screen only if landscape
                            // had been entered.
                            videoPlayer.exitFullScreen();
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns player looping on only when it is off and records that it did so; onBeforeJump calls
     * it so the video keeps repeating while the page is covered.
     */
    private void enableLooping() {
        if (videoPlayer != null && !videoPlayer.isLooping()) {
            if (videoPlayer != null) {
                isLooping = true;
                videoPlayer.setPlayerLooping(true);
            }
        }
    }

    /**
     * Undoes enableLooping when the "back" status event arrives; a loop this page did not start is
     * left alone.
     */
    private void resetLooping() {
        if (isLooping) {
            if (videoPlayer != null) {
                videoPlayer.setPlayerLooping(false);
                isLooping = false;
            }
        }
    }

    /**
     * Reads the extras, then sets up the list, colours and player before any load, since loads
     * stop and start the player and their callbacks update the adapter. With no network the empty
     * state is shown and tapping it retries the same path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_single_video_details);

        presenter = new AdvertiseNavigator();
        presenter.setOnSelectListener(this);

        onVisibilityChanged(false);

        BesApplication.getInstance().addToTertiaryActivities(this);
        bottomDialog = new BottomDialog(this);
        // Created here so the network listener finds an instance before the first download;
        // startDownload replaces it each time.
        downloadDialog = new DownloadVideoBottomDialogFragment();

        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.child_split_new));
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // "id" becomes contentId; an empty value later keeps it out of the content request body.
        contentId = getIntent().getStringExtra("id");
        String tmpTid = getIntent().getStringExtra("titleAppId");

        if (!TextUtils.isEmpty(tmpTid)) {
            titleAppId = tmpTid;
        } else {
            titleAppId = getIntent().getStringExtra("tid");
        }

        titleId = getIntent().getStringExtra("tid");
        jumpType = getIntent().getStringExtra("jumpType");
        code = getIntent().getStringExtra("code");
        referModule = getIntent().getStringExtra("refer_module");

        resourceType = getIntent().getStringExtra("resource_type");
        // A non-numeric "play_tab" value is only logged and playTab keeps 1.
        String tab = getIntent().getStringExtra("play_tab");
        if (!TextUtils.isEmpty(tab)) {
            try {
                playTab = Integer.parseInt(tab);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        GlobalData.getInstance().setReferModule(referModule);
        url = getIntent().getStringExtra("url");

        // Null extras become empty strings so later equals calls and TextUtils checks do not hit
        // null; empty ids are then left out of request bodies.
        if (contentId == null) {
            contentId = "";
        }

        if (titleId == null) {
            titleId = "";
        }
        if (jumpType == null) {
            jumpType = "";
        }
        if (code == null) {
            code = "";
        }

        // Adapter, colours and player must exist before the first load, because playEpisode and
        // loadVideoDetails call into videoPlayer and the list callbacks update episodeAdapter.
        initRecyclerView();
        applyThemeColors();
        initPlayer();


        // 检查网络并加载数据
        if (NetworkUtils.isConnected()) {
            // Local play skips the details request and plays titleId and contentId straight into
            // full screen.
            if (isLocalPlay) {
                playEpisode(titleId, contentId, "");
                videoPlayer.setSmallScreen(false);
                videoPlayer.enterFullScreen();
            } else {
                loadVideoDetails();
            }
        } else {
            if (ll_no != null) {
                EmptyStateHelper.showNoNetwork(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        }


        portrait_iv_like.setVisibility(View.GONE);
        portrait_tv_like.setVisibility(View.GONE);
        // When isTvAssistant() holds, the change-device label reads "TV助手" and the portrait top
        // view shows its stop-cast control.
        if (CastManager.getInstance().isTvAssistant()) {
            tv_dlna_change_device.setText("TV助手");
            portraitTopView.setDlnaStopVisible(true);
        }

        PlayerManager.getInstance().setUrl("剧集");
        PlayerManager.getInstance().setLive(false);
        // A floating window left by another page is closed, since this page plays inline.
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }

        // When the landscape share view reports a missing permission, full screen is left and
        // shareVideo takes over, which asks for storage permission before opening the poster
        // sheet.
        landShareView.setPermissionCallBack(new LandShareView.PermissionCallback() {
            @Override
            public void onPermissionDenied(ShareData shareData) {
                videoPlayer.exitFullScreen();
                shareVideo(shareData);
            }
        });
    }

    /**
     * Sets fixed background and text colours; onStartup and onReady run it again 300 ms later and
     * onResume runs it each time.
     */
    private void applyThemeColors() {

        ll_no.setBackgroundResource(R.color.nodata);
        playerFrame.setBackgroundResource(R.color.blackordinary);
        appbar.setBackgroundResource(R.color.transparent);
        lin_top.setBackgroundResource(R.color.transparent);

        tv_name.setTextColor(ContextCompat.getColor(this, R.color.black));
        title.setTextColor(ContextCompat.getColor(this, R.color.black));
        tv_content.setTextColor(ContextCompat.getColor(this, R.color.black60));
    }

    /**
     * Binds the adapter to the shared episodeList and sets this activity as its select listener,
     * so row taps arrive in onItemClick.
     */
    private void initRecyclerView() {
        smoothLayoutManager = new SmoothScrollLayoutManager(this);
        rv.setLayoutManager(smoothLayoutManager);

        episodeAdapter = new AdultVideoAdapter(episodeList);
        episodeAdapter.setOnSelectListener(this);

        rv.setAdapter(episodeAdapter);

        rv.setHasFixedSize(true);

        episodeAdapter.setList(episodeList);
    }

    /**
     * Called at every render start, so attachPlayer runs again with a new callback each time. The
     * callback closes the floating window when playback starts, offers a return dialog when
     * floating playback stops, and tears down and nulls videoPlayer on reset, which is why later
     * code checks videoPlayer for null.
     */
    private void initPlaybackCallbacks() {
        PlayerManager.getInstance().attachPlayer(videoPlayer.exoVideoView, new PlayerCallback() {
            @Override
            public void onPlayStart() {
                PlayerManager.getInstance().closeFloat();
            }

            // Confirming the dialog opens the detail page again through NewVideoDetailsActivity
            // for the same titleAppId, jumpType, code, refer module and url.
            @Override
            public void onPlayStop() {
                AppUtils.showFloatReturnDialog(ActivityUtils.getTopActivity(), new AppUtils.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Activity activity = ActivityUtils.getTopActivity();
                        NewVideoDetailsActivity.startDetailsByArgs(activity, "", titleAppId, jumpType, code, referModule, url, "");
                    }
                });
            }

            // Resets the floating speed to 1.0 and reports zero play time before releasing the
            // player.
            @Override
            public void onReset() {
                PlayerManager.getInstance().setSpeed2(1.0f);
                if (videoPlayer != null) {
                    videoPlayer.uploadPlayTime(0d);
                    videoPlayer.onDestroy();
                    videoPlayer.stopPlayback();
                    videoPlayer = null;
                }
            }
        });
    }

    /**
     * Prepares the player for a 210-unit inline view and wires its listeners; it must run before
     * any play call, and the network listener it registers is removed in onDestroy.
     */
    private void initPlayer() {
        UltimateBar.with(this)
                .statusDark(false)
                .statusDrawable(null)
                .applyNavigation(false)
                .navigationDark(true)
                .navigationDrawable(null)
                .create().drawableBar();
        getWindow().setStatusBarColor(Color.BLACK);
        playerHeight = 210;
        applyPlayerHeight(playerHeight);
        videoPlayer.setAdViewClassName(AdultSingleVideoDetailsActivity.class.getName());
        videoPlayer.setMode(106);
        videoPlayer.setSmallScreen(true);

        if (!isLocalPlay) {
            videoPlayer.setProgramSelectListener(this);
        }
        // Share availability reported by the player drives the share and like icons through
        // updateShareIcons.
        videoPlayer.setOnShareListening(new BestvBaseVideoPlayControl.OnShareListening() {
            @Override
            public void onShare(boolean b) {
                updateShareIcons(b);
            }
        });
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        try {
            // "seven_day" holds a millisecond timestamp; when above zero the tip stays off until
            // 604,800,000 ms have passed. Example: stored at T, a launch at T plus 3 days leaves
            // "net_tip" false and one at T plus 8 days sets it true. A missing or zero value sets
            // it true at once.
            long time = AppConfig.store.getLong("seven_day", 0L);
            if (time > 0) {
                AppConfig.store.putBoolean("net_tip", false);
                // 超过七天重新开启流量提示
                if ((time + (7 * 24 * 60 * 60 * 1000L)) < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player's VIP login request opens login; a success reloads details when the try card
        // is showing, and dismissing login resumes playback.
        videoPlayer.setOnVipLoginListening(new BestvBaseVideoPlayControl.OnVipLoginListening() {
            @Override
            public void onVipLogin() {

                requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {

                        isLoginShowing = false;


                        if (isTryCardShowing()) {
                            loadVideoDetails();
                        }
                    }

                    @Override
                    public void onDisappear() {

                        isLoginShowing = false;


                        if (videoPlayer != null) {
                            videoPlayer.resumePlay();
                        }
                    }
                });
            }
        });
        videoPlayer.setAdClickListening(new BestvBaseVideoPlayControl.AdClickListening() {
            @Override
            public void onAdClick(AdvertiseList advertiseListBean) {

                // For display type 1 or ad types 8 and 50, a visible ad video inside the player is
                // paused before the navigator handles the click.
                if (advertiseListBean.getDisplayType() == 1 || advertiseListBean.getType() == 8 || advertiseListBean.getType() == 50) {

                    if (videoPlayer.adVideoView.getVisibility() == View.VISIBLE) {
                        videoPlayer.adVideoView.onPause();
                    }

                }
                if (presenter != null) {
                    presenter.handleAdvertiseClick(AdultSingleVideoDetailsActivity.this, AdultSingleVideoDetailsActivity.class.getName(), advertiseListBean, videoDetails, true, videoPlayer.currentMedia);
                }

            }
        });
        videoPlayer.tv_change_player.setOnClickListener(v -> onViewClick(tv_dlna_change_device)); // the cast box's 换设备
        // onCastStart opens the cast path with isDlna true, so a known device is cast to directly;
        // onCastSwitch goes to floating playback.
        videoPlayer.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastListening() {
            @Override
            public void onCastStart() {
                showScreenProjection(true);
            }

            @Override
            public void onCastStop() {
                // Full screen's 分享: the share view opens with fresh share info; a failure leaves
                // it as it is.
                fetchShareInfo(new ShareCallback() {
                    @Override
                    public void onShareInfo(ShareData data) {
                        if (videoPlayer != null) {
                            videoPlayer.showShareView(prepareShareData(data), buildShareBean(videoPlayer.currentMedia));
                        }
                    }

                    @Override
                    public void onShareFailed() {
                    }
                });
            }

            @Override
            public void onCastSwitch() {
                enterBackgroundPlay();
            }
        });
        // Runs when the player asks for a token check. With a floating window attached it only
        // closes it. Otherwise details are reloaded once per titleId; a second check for the same
        // titleId before the next render start calls onError instead. Example: titleId "T1"
        // checked twice without rendering reloads first, then reports an error.
        videoPlayer.setVideoTokenChecking(new BestvBaseVideoPlayControl.VideoTokenChecking() {
            @Override
            public void checkToken() {

                try {
                    if (PlayerManager.getInstance().isAttached()) {
                        PlayerManager.getInstance().closeFloat();
                    } else {
                        if (TextUtils.isEmpty(currentSource)) {
                            loadVideoDetails();
                        } else {
                            if (!currentSource.equalsIgnoreCase(titleId)) {
                                loadVideoDetails();
                            } else {
                                if (videoPlayer != null) {
                                    videoPlayer.onError("");
                                }
                            }
                        }
                        currentSource = titleId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Scales baseHeight from a 375-wide scale to the smaller of ScreenUtils.getScreenWidth() and ScreenUtils.getScreenHeight(). Example: 210 on
     * 1080 gives (int)(210 / 375 * 1080) = 604, and 498 gives 1434. lin_update is kept at the same
     * height as rlMv.
     */
    private void applyPlayerHeight(int baseHeight) {
        // isTablet is true whenever the screen is wider than tall; using the smaller side keeps
        // the inline player the same height in either orientation.
        boolean isTablet = false;
        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {
            isTablet = true;
        }

        int screenWidth = isTablet ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        int height = (int) (baseHeight / 375f * screenWidth);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        param.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(param);

        ViewGroup.LayoutParams layoutParams = lin_update.getLayoutParams();
        layoutParams.height = height;
        lin_update.setLayoutParams(layoutParams);
    }

    @Override
    public void onLayoutShown() {
        if (nesv != null) {
            nesv.scrollTo(0, 0);
        }
    }

    /**
     * Only an enabled change resets the like icons to the unliked look; mode one uses the mipmap
     * set and sets the text, other modes use the child drawables.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {

        if (enabled) {
            if (AppConfig.isModeOne()) {
                tv_vod_praise.setText("点赞");
                eld_iv_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            } else {
                eld_iv_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    /**
     * Re-applies the colours 300 ms after the base startup handling.
     */
    @Override
    public void onStartup() {
        super.onStartup();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyThemeColors();
            }
        }, 300);
    }

    /**
     * Card ids and payments overwrite the stored ones only when non-empty, so an empty callback
     * keeps earlier options, and either arriving closes an open device picker. A null or empty
     * label is stored as an empty string.
     */
    @Override
    public void onPaymentOptions(String[] cardIds, String shareText, List<PaymentBean> payments, String vipLabel) {
        if (cardIds != null && cardIds.length > 0) {
            this.payCardIds = cardIds;

            if (screenProjectionFragment != null && screenProjectionFragment.getDialog() != null && screenProjectionFragment.getDialog().isShowing()) {
                screenProjectionFragment.dismiss();
            }
        }

        if (!ObjectUtils.isEmpty(payments)) {
            paymentList = payments;
            if (screenProjectionFragment != null && screenProjectionFragment.getDialog() != null && screenProjectionFragment.getDialog().isShowing()) {
                screenProjectionFragment.dismiss();
            }
        }

        if (!TextUtils.isEmpty(vipLabel)) {
            this.vipLabel = vipLabel;
        } else {
            this.vipLabel = "";
        }
        this.shareText = shareText;
    }

    /**
     * Steps to the next episode: while the selected page is the loaded page the id is looked up
     * there and, if missing, the next page is requested, whose load then selects
     * videoDetails.dt.titleId; otherwise the episode is only marked, without playing.
     */
    public void onEpisodeSelected(String titleId) {
        if (selectedIndex == pageIndex) {
            if (!selectEpisodeById(titleId, pageIndex)) {
                loadEpisodeList(true, pageIndex + 1);
            }
        } else {
            selectEpisodeSilently(titleId);
        }
    }

    /**
     * Handles bus events addressed to this class by name. The branches are, in order: pay type 2
     * with a pay status, pay type 4 with a pay status, a "success" joint VIP status, and plain
     * status strings; an event that fits none is ignored.
     */
    @Subscribe
    public void onWebPayResult(WebdialogBean event) {
        if (event != null && !TextUtils.isEmpty(event.getWxpaystaus()) && event.getClassname().equals(AdultSingleVideoDetailsActivity.class.getName()) && event.getPaytype() == 2) {
            if (event.getWxpaystaus().equals("wxpaysuccess")) {
                if (myVipFragment != null) {
                    myVipFragment.setPayResult("微信支付", true);
                    myVipFragment.dismiss();
                }

                isVipPurchased = true;
                // After the VIP pay, a stored payment with payExtra 1 still needs its own
                // purchase, by points when isPoint is 1 and by balance otherwise; without one,
                // details are reloaded.
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        showPointPurchase(CastManager.getInstance().getPayment());
                    } else {
                        showBalancePurchase(CastManager.getInstance().getPayment());
                    }
                } else {
                    loadVideoDetails();
                }

                // After a successful VIP pay an "exchangesuccess" event addressed to
                // ExchangeActivity is posted on the main thread.
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setWxpaystaus("exchangesuccess");
                webdialogBean.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(webdialogBean);

            } else {
                if (myVipFragment != null) {
                    myVipFragment.setPayResult("微信支付", false);
                    myVipFragment.dismiss();
                }
            }

        } else if (event != null && !TextUtils.isEmpty(event.getWxpaystaus()) && event.getClassname().equals(AdultSingleVideoDetailsActivity.class.getName()) && event.getPaytype() == 4) {
            // A successful pay-type-4 result purchases the stored payment again by points or
            // balance; a missing payment or a "wxpayfail" status does nothing.
            if ("wxpaysuccess".equals(event.getWxpaystaus())) {
                if (CastManager.getInstance().getPayment() != null) {

                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        showPointPurchase(CastManager.getInstance().getPayment());
                    } else {
                        showBalancePurchase(CastManager.getInstance().getPayment());
                    }
                }
            } else if ("wxpayfail".equals(event.getWxpaystaus())) {

            }

        } else if (event != null && "success".equals(event.getJointVipStatus()) && event.getClassname().equals(AdultSingleVideoDetailsActivity.class.getName())) {
            // The joint VIP success follows the same continuation as a pay-type-2 success, without
            // touching the VIP dialog or posting the exchange event.
            isVipPurchased = true;
            if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                    showPointPurchase(CastManager.getInstance().getPayment());
                } else {
                    showBalancePurchase(CastManager.getInstance().getPayment());
                }
            } else {
                loadVideoDetails();
            }
        } else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getClassname()) && AdultSingleVideoDetailsActivity.class.getName().equals(event.getClassname())) {
            // "back" ends the jump-away state from onBeforeJump and undoes its looping; "pause"
            // pauses unless background play is on and pauses a visible ad video; "resume" resumes
            // only if playback started and rl_hint is gone; "maxresume" pauses.
            if ("back".equals(event.getStatus())) {
                isBackgrounded = false;
                resetLooping();
            } else if ("pause".equals(event.getStatus())) {
                Boolean canBackgroundPlay = SPUtils.getInstance().getBoolean("background_play");
                if (videoPlayer != null) {
                    if (!canBackgroundPlay) {
                        videoPlayer.pausePlay();
                    }
                    if (videoPlayer.adVideoView.getVisibility() == View.VISIBLE) {
                        videoPlayer.adVideoView.onPause();
                    }
                }
            } else if ("resume".equals(event.getStatus())) {
                if (videoPlayer != null) {
                    if (rl_hint.getVisibility() == View.GONE) {
                        if (videoPlayer.hasStartedPlay) {
                            videoPlayer.resumePlay();
                        }
                    }
                    if (videoPlayer.adVideoView.getVisibility() == View.VISIBLE) {
                        videoPlayer.adVideoView.onResume();
                    }
                }
            } else if ("maxresume".equals(event.getStatus())) {
                if (videoPlayer != null) {
                    videoPlayer.pausePlay();
                }
            }
        }
    }

    /**
     * Shows the liked icons first and switches back to the unliked ones when isSelected is false,
     * so the text and both icons end up matching isSelected.
     */
    @Override
    public void onVisibleChanged(boolean isSelected) {
        tv_vod_praise.setText(isSelected ? "已点赞" : "点赞");
        if (AppConfig.isModeOne()) {
            eld_iv_zan.setImageResource(R.mipmap.icon_vod_praise_select);
            portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
        } else {
            eld_iv_zan.setImageResource(R.drawable.childgive_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.childgive_show);
        }
        if (!isSelected) {
            if (AppConfig.isModeOne()) {
                eld_iv_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            } else {
                eld_iv_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    /**
     * Mirror of onEpisodeSelected that requests the previous page when the id is not in the loaded
     * list.
     */
    public void onPreviousEpisodeSelected(String titleId) {
        if (selectedIndex == pageIndex) {
            if (!selectEpisodeById(titleId, pageIndex)) {
                loadEpisodeList(true, pageIndex - 1);
            }
        } else {

            selectEpisodeSilently(titleId);
        }
    }

    /**
     * Shows or hides both like buttons and sets their look for the like state; only mode one
     * updates the text as well.
     */
    @Override
    public void onModeChanged(boolean isSelected, boolean visible) {
        if (visible) {
            eld_iv_zan.setVisibility(View.VISIBLE);
            portrait_newiv_video_zan.setVisibility(View.VISIBLE);
            if (AppConfig.isModeOne()) {
                if (isSelected) {
                    eld_iv_zan.setImageResource(R.mipmap.icon_vod_praise_select);
                    portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
                    tv_vod_praise.setText("已点赞");
                } else {
                    eld_iv_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                    portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
                    tv_vod_praise.setText("点赞");
                }
            } else {
                if (isSelected) {
                    eld_iv_zan.setImageResource(R.drawable.childicon_video_zan12);
                    portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan12);
                } else {
                    eld_iv_zan.setImageResource(R.drawable.childicon_video_zan0);
                    portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                }
            }
        } else {
            eld_iv_zan.setVisibility(View.GONE);
            portrait_newiv_video_zan.setVisibility(View.GONE);
        }
    }

    /**
     * Driven by the download flag of each content response; the download click reads the stored
     * flag.
     */
    public void setDownloadEnabled(boolean enabled) {
        this.downloadEnabled = enabled;

        if (enabled) {
            tv_download.setText("下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_enable);
        } else {
            tv_download.setText("禁止下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_unable);
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyThemeColors();
            }
        }, 300);
    }

    /**
     * The page is about to be covered by a jump: onPause then skips its pausing, the video loops
     * while away, and a tall video collapses the app bar. The "back" status event reverses the
     * first two.
     */
    @Override
    public void onBeforeJump() {
        isBackgrounded = true;
        enableLooping();

        collapseAppBar();
    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> advertiseList) {
    }

    @Override
    public void onVipChanged(boolean isVip) {
    }

    /**
     * The two strings are passed on as titleId and contentId of playEpisode, with no media name.
     */
    @Override
    public void onKeyChanged(String startTime, String endTime) {
        playEpisode(startTime, endTime, "");
    }

    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
    }

    /**
     * value is used as a titleId; fromUser only decides portrait mode when that id is not in the
     * list.
     */
    @Override
    public void onQualityChanged(String value, int i, int current, boolean fromUser) {
        if (playType.equals("1")) {
            selectEpisodeAndScroll(value, fromUser);
        }
    }

    @Override
    public void onBufferingChanged(boolean playable) {
        updateShareIcons(playable);
        if (playable) {
            rlRight.setVisibility(View.GONE);
        } else {
            ll_video_share.setVisibility(View.GONE);
            rlRight.setVisibility(View.VISIBLE);
            if (BesApplication.getInstance().isTeenagers()) {
                ll_right.setVisibility(View.GONE);
                ll_teenage.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.show("由于版权原因，该视频暂无法播放");
                ll_right.setVisibility(View.VISIBLE);
                ll_teenage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 is the overlay settings screen opened by enterBackgroundPlay; once
        // overlays are allowed the page goes straight to floating playback.
        if (requestCode == 10000 && Settings.canDrawOverlays(this)) {
            exitToHome();
        }
    }

    /**
     * Three outcomes: in-page full screen returns to the normal layout and stays; the inline
     * player stops its timers, reports the end and finishes; landscape full screen only exits full
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (videoPlayer != null) {
            if (videoPlayer.isSmallScreen()) {
                // Undoes restoreLayout: offsets are tracked again, dragging is allowed and the
                // height goes back to playerHeight.
                if (isFullscreen) {
                    isFullscreen = false;
                    appbar.addOnOffsetChangedListener(this);
                    ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                    applyPlayerHeight(playerHeight);
                    videoPlayer.setPortraitFullScreen(false);
                    return;
                }
                videoPlayer.stopTimers();
                videoPlayer.reportPlayEnd(false);
                // An attached floating window keeps the current speed; otherwise the stored speed
                // is reset to 1.0.
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().setSpeed2(videoPlayer.getCurSpeed());
                } else {
                    PlayerManager.getInstance().setSpeed2(1.0f);
                }

                // Playback is stopped only when no floating window has taken over the player.
                if (!PlayerManager.getInstance().isAttached()) {
                    hidePlayerAndPause();
                }

                finish();
                CastManager.getInstance().setDetailTitleId("");
            } else {
                videoPlayer.exitFullScreen();
            }

        } else {
            finish();
            CastManager.getInstance().setDetailTitleId("");
        }
    }

    /**
     * The player is released only when no floating window holds it, and the receiver is
     * unregistered only when it was registered; exceptions are logged so destruction goes on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (videoPlayer != null) {
                if (!PlayerManager.getInstance().isAttached()) {
                    videoPlayer.onDestroy();
                    videoPlayer.stopPlayback();
                    videoPlayer = null;
                }
            }


            orientationListener.disable();

            if (headsetReceiver != null) {
                if (wasPlaying && headsetReceiverRegistered) {
                    unregisterReceiver(headsetReceiver);
                }
            }
            if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
                NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 根据收缩进度调整播放器高度
        adjustPlayerHeight(playerHeight, verticalOffset);
    }

    /**
     * Skipped entirely while isBackgrounded, so a jump away keeps playing. Otherwise it marks the
     * pause, stops app bar tracking, drops the keep-screen-on flag, records the play state and
     * pauses the player view.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (!isBackgrounded) {
                isPausedByActivity = true;
                appbar.removeOnOffsetChangedListener(this);
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Boolean canBackgroundPlay = SPUtils.getInstance().getBoolean("background_play");
                if (videoPlayer != null) {
                    playStateBeforePause = videoPlayer.getCurrentPlayState();
                    videoPlayer.onPause();

                    // && binds tighter than ||, so this pauses when background play is off and
                    // playback has started, when navigateByTab left the page, or when login is
                    // showing. Example: background play on and no login keeps playing unless
                    // isStoppedInBackground is set.
                    if (!canBackgroundPlay && wasPlaying || isStoppedInBackground || isLoginShowing) {
                        videoPlayer.pausePlay();
                    }

                    // The poll is scheduled only when the "background_play" key is false, float
                    // play is enabled, overlays may be drawn, ActivityUtils.getTopActivity() is this activity and playback
                    // has started at least once.
                    if (!canBackgroundPlay) {
                        if (BesApplication.getInstance().isSmallWindowPlay()) {
                            boolean hasOverlayPermission = Settings.canDrawOverlays(AdultSingleVideoDetailsActivity.this);
                            if (hasOverlayPermission) {
                                Activity activity = ActivityUtils.getTopActivity();
                                if (activity instanceof AdultSingleVideoDetailsActivity && videoPlayer.hasStartedPlay) {
                                    handler.postDelayed(backgroundPlayRunnable, 100);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any floating window, re-arms offset tracking and keep-screen-on, re-applies in-page
     * full screen if it was on, then resumes only under the conditions below.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            applyThemeColors();
            if (PlayerManager.getInstance().isAttached()) {
                PlayerManager.getInstance().closeFloat();
            }

            isStoppedInBackground = false;

            appbar.addOnOffsetChangedListener(this);

            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Boolean canBackgroundPlay = SPUtils.getInstance().getBoolean("background_play");


            if (isFullscreen) {
                restoreLayout();
            }
            if (videoPlayer != null) {
                videoPlayer.onResume();
                if (rl_hint.getVisibility() == View.GONE && !isLoginShowing) {// 未显示流量播放提示和登录提示
                    if (!canBackgroundPlay) {
                        // With background play off, playback resumes only if onPause paused it
                        // after it had started; startPlayIfReady then runs unless in landscape.
                        if (isPausedByActivity && wasPlaying) {
                            if (videoPlayer.hasStartedPlay) {
                                videoPlayer.resumePlay();
                            }
                        }
                        if (!isLandscape) {
                            videoPlayer.startPlayIfReady();
                        }
                    } else {
                        // With background play on, onPause did not pause for it, so the player is
                        // simply resumed.
                        videoPlayer.resumePlay();
                    }
                } else {
                    // A visible rl_hint or login dialog keeps the player paused.
                    videoPlayer.pausePlay();
                }
            }
            isPausedByActivity = false;

            // When casting but CastManager has no device info, an open picker is closed and, when
            // the DlnaControlCenter device check holds, casting is left.
            if (videoPlayer != null && videoPlayer.isDlnaMode() && CastManager.getInstance().getDevicesInfo() == null) {
                if (screenProjectionFragment != null && screenProjectionFragment.getDialog() != null && screenProjectionFragment.getDialog().isShowing()) {
                    screenProjectionFragment.dismiss();
                    if (DlnaControlCenter.getInstance().isBestvDevice()) {
                        videoPlayer.exitDlna();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All bound clicks arrive here and are told apart by view id; the change-device text in the
     * player's cast box is routed here as well.
     */
    @OnClick({R.id.portrait_newiv_video_zan, R.id.tv_try_vip, R.id.portrait_tv_try_vip, R.id.portrait_ll_try_tip2,
            R.id.ll_try_tip2, R.id.iv_back_no, R.id.vip_ll_back, R.id.ll_video_zan, R.id.lin_advertisement, R.id.ll_no, R.id.portrait_newiv_video_share, R.id.iv_introduction, R.id.newtv_introduction,
            R.id.lin_introduction, R.id.ll_ad_full, R.id.vip_confirm, R.id.ll_ad_back, R.id.tv_model, R.id.rl_masking,
            R.id.right_ll_back, R.id.vip_single_confirm, R.id.vip_single_point_confirm, R.id.vip_package_confirm, R.id.vip_package_point_confirm, R.id.ll_video_share, R.id.ll_download, R.id.tv_vip_again, R.id.tv_out_teenage, R.id.portrait_iv_pip,
            R.id.tv_quality, R.id.portrait_iv_enlarge_pop, R.id.portrait_iv_tp, R.id.tv_dlna_change_device, R.id.tv_dlna_resolution, R.id.tv_portrait_chapter
    })
    public void onViewClick(View view) {
        if (view.getId() == R.id.vip_ll_back || view.getId() == R.id.ll_ad_back || view.getId() == R.id.right_ll_back || view.getId() == R.id.iv_back_no) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_ad_full) {
            // A tall video goes into in-page full screen; a wide one uses the player's own full
            // screen.
            if (isPortrait) {
                isFullscreen = true;
                restoreLayout();
            } else {
                videoPlayer.enterFullScreen();
            }
        } else if (view.getId() == R.id.tv_portrait_chapter) {
            showChapterDialog();
        } else if (view.getId() == R.id.portrait_iv_enlarge_pop) {
            isFullscreen = true;
            restoreLayout();
        } else if (view.getId() == R.id.tv_quality) {
            // The quality sheet opens only when the current media has more than one quality, and
            // the pick is applied with setupQuality.
            if (videoPlayer != null) {
                CurrentMediasBean currentMediasBean = videoPlayer.currentMedia;
                if (currentMediasBean != null) {
                    if (currentMediasBean.getQualitys() != null && videoPlayer.currentMedia.getQualitys().size() > 0) {
                        int count = videoPlayer.currentMedia.getQualitys().size();
                        if (count == 0) {
                            return;
                        }
                        if (videoPlayer.currentMedia.getQualitys().size() > 1) {
                            bottomDialog.showSpeedDialog(this, view.getId() == R.id.tv_quality, videoPlayer.currentMedia.getQualitys(), new BottomDialog.OnQualitySelectListener() {
                                @Override
                                public void onQualityPick(int currentPosition, CurrentMediasBean.QualitysBean qualitysBean) {
                                    if (videoPlayer != null) {
                                        videoPlayer.setupQuality(qualitysBean);
                                    }
                                }
                            });
                        }
                    }
                }
            }

        } else if (view.getId() == R.id.vip_confirm) {
            // Clears the stored payment, then opens the VIP flow for the first card id: directly
            // when there is no label, through the confirmation sheet of showPayDialog otherwise.
            if (payCardIds != null && payCardIds.length > 0) {
                CastManager.getInstance().setPayment(null);
                if (TextUtils.isEmpty(vipLabel)) {
                    showCardUnlock(payCardIds[0]);
                } else {
                    showPayDialog(payCardIds[0], 0, true, false);
                }
            }

        } else if (view.getId() == R.id.rl_masking) {
            rl_masking.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_model) {
            // requireLogin returns false when already logged in, so navigateByTab runs at once.
            // After a login, a visible try card reloads details with pendingAction 4, which
            // switches mode 500 ms after the load; otherwise it switches at once.
            if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {

                    isLoginShowing = false;

                    if (isTryCardShowing()) {
                        pendingAction = 4;
                        loadVideoDetails();
                    } else {
                        navigateByTab();
                    }
                }

                @Override
                public void onDisappear() {

                    isLoginShowing = false;

                    if (videoPlayer != null) {
                        videoPlayer.resumePlay();
                    }
                }
            })) {
                navigateByTab();
            }
        } else if (view.getId() == R.id.tv_out_teenage) {
            ActivityUtils.startActivity(CloseqsnActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
        } else if (view.getId() == R.id.tv_dlna_change_device) {
            // isDlna false opens the picker even when a device is already known.
            showScreenProjection(false);
        } else if (view.getId() == R.id.tv_dlna_resolution) {
            // 分辨率选择面板
            if (videoPlayer != null) {
                // The cast quality list comes first; the current media's qualities are the
                // fallback.
                if (!ObjectUtils.isEmpty(videoPlayer.dlnaQualityList)) {
                    bottomDialog.showSpeedDialog(this, false, videoPlayer.dlnaQualityList, new BottomDialog.OnQualitySelectListener() {
                        @Override
                        public void onQualityPick(int currentPosition, CurrentMediasBean.QualitysBean qualitysBean) {
                            if (videoPlayer != null) {
                                videoPlayer.setupQuality(qualitysBean);
                            }
                        }
                    });
                } else {
                    if (!ObjectUtils.isEmpty(videoPlayer.currentMedia.getQualitys())) {
                        bottomDialog.showSpeedDialog(this, false, videoPlayer.currentMedia.getQualitys(), new BottomDialog.OnQualitySelectListener() {
                            @Override
                            public void onQualityPick(int currentPosition, CurrentMediasBean.QualitysBean qualitysBean) {
                                if (videoPlayer != null) {
                                    videoPlayer.setupQuality(qualitysBean);
                                }
                            }
                        });
                    }
                }
            }
        } else if (view.getId() == R.id.vip_single_confirm) {
            // The four ids map to payment type 1 or 2, each with a points and a balance variant.
            handleVipPackageConfirm(1, false);
        } else if (view.getId() == R.id.vip_single_point_confirm) {
            handleVipPackageConfirm(1, true);
        } else if (view.getId() == R.id.vip_package_confirm) {
            handleVipPackageConfirm(2, false);
        } else if (view.getId() == R.id.vip_package_point_confirm) {
            handleVipPackageConfirm(2, true);
        } else if (view.getId() == R.id.tv_vip_again) {
            if (videoPlayer != null) {
                videoPlayer.retryVip();
            }
        } else if (view.getId() == R.id.tv_try_vip || view.getId() == R.id.ll_try_tip2 || view.getId() == R.id.portrait_ll_try_tip2 || view.getId() == R.id.portrait_tv_try_vip) {
            if (videoPlayer != null) {
                videoPlayer.openTryVip();
            }
        } else if (view.getId() == R.id.ll_no) {
            // Retry from the empty state repeats the onCreate load path, or shows a toast when
            // still offline.
            if (NetworkUtils.isConnected()) {
                if (isLocalPlay) {
                    playEpisode(titleId, contentId, "");
                    videoPlayer.setSmallScreen(false);
                    videoPlayer.enterFullScreen();
                } else {
                    loadVideoDetails();
                }
            } else {
                ToastUtil.showCenter("无法连接到网络");
            }

        } else if (view.getId() == R.id.lin_advertisement) {
            presenter.handleClick(this, AdultSingleVideoDetailsActivity.class.getName());
        } else if (view.getId() == R.id.newtv_introduction || view.getId() == R.id.lin_introduction) {
            // Toggles the intro only when there is intro text; the arrow turns to 90 degrees when
            // expanded and back to 0 when collapsed.
            if (videoDetails.dt != null && !TextUtils.isEmpty(videoDetails.dt.contentIntro)) {
                if (isIntroCollapsed) {
                    rotateArrow(iv_introduction, 0f, 90f);
                    tv_content.setVisibility(View.VISIBLE);
                    isIntroCollapsed = false;
                } else {
                    rotateArrow(iv_introduction, 90f, 0f);
                    tv_content.setVisibility(View.GONE);
                    isIntroCollapsed = true;
                }
            }
        } else if (view.getId() == R.id.ll_download) {

            // Gates in order: teenage limit, network, click debounce, download flag, login. Each
            // failing gate ends the click with at most a toast.
            if (AppUtils.checkTeenageLimit(this)) {
                return;
            }

            if (!NetworkUtils.isConnected()) {
                ToastUtil.showCenter("无法连接到网络");
                return;
            }
            if (!AppUtils.canClick()) {
                return;
            }
            if (downloadEnabled) {
                // After a fresh login with card ids, details are reloaded with pendingAction 5 so
                // the VIP dialog uses the new response's card ids; without card ids the permission
                // check and download go on at once.
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (cardIds != null && cardIds.length > 0) {
                            pendingAction = 5;
                            loadVideoDetails();
                        } else {
                            checkDownloadPermission(AdultSingleVideoDetailsActivity.this);
                        }

                        isLoginShowing = false;
                    }

                    @Override
                    public void onDisappear() {
                        isLoginShowing = false;
                        if (videoPlayer != null) {
                            videoPlayer.resumePlay();
                        }

                    }
                })) {
                    if (cardIds != null && cardIds.length > 0) {
                        showVipDialog(cardIds[0]);
                    } else {
                        checkDownloadPermission(AdultSingleVideoDetailsActivity.this);
                    }
                }
            } else {
                ToastUtil.show("因版权限制，该视频不支持缓存");
            }
        } else if (view.getId() == R.id.ll_video_zan || view.getId() == R.id.portrait_newiv_video_zan) {
            // Liking needs login; after login a visible try card reloads details with
            // pendingAction 3, which toggles the like once loaded, otherwise the like toggles at
            // once.
            if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {

                    isLoginShowing = false;

                    if (isTryCardShowing()) {
                        pendingAction = 3;
                        loadVideoDetails();
                    } else {
                        if (videoPlayer != null) {
                            videoPlayer.toggleLike();
                        }

                    }
                }

                @Override
                public void onDisappear() {

                    isLoginShowing = false;

                    if (videoPlayer != null) {
                        videoPlayer.resumePlay();
                    }

                }
            })) {
                if (videoPlayer != null) {
                    videoPlayer.toggleLike();
                }
            }

        } else if (view.getId() == R.id.ll_video_share || view.getId() == R.id.portrait_newiv_video_share) {
            // Fetches share info and opens the share sheet with the current speed, only when a
            // current media exists.
            fetchShareInfo(new ShareCallback() {
                @Override
                public void onShareInfo(ShareData data) {
                    if (videoPlayer != null && videoPlayer.currentMedia != null) {
                        data.setCurSpeed(videoPlayer.getCurSpeed());
                        showShareOptions(prepareShareData(data));
                    }
                }

                @Override
                public void onShareFailed() {
                }
            });
        } else if (view.getId() == R.id.portrait_iv_tp) {
            // The portrait cast icon uses isDlna true, casting straight to a known device; the
            // picture-in-picture icon starts floating playback.
            showScreenProjection(true);
        } else if (view.getId() == R.id.portrait_iv_pip) {
            enterBackgroundPlay();
        }
    }

    /**
     * Focus gain arms the rotation sensor and continues playback unless rl_hint, rl_tp_bg or login
     * is showing. Focus loss pauses only when background play is off and no own sheet, jump away
     * or VIP dialog took the focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                // The sensor is enabled only when AppUtils.getAutoRotateSetting() returns 1.
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }

            if (videoPlayer != null && videoPlayer.hasStartedPlay) {
                if (rl_hint.getVisibility() == View.GONE) {
                    if (rl_tp_bg.getVisibility() == View.GONE) {
                        if (!isLoginShowing) {
                            videoPlayer.continuePlay();
                        }
                    }
                }
            }
        } else {
            Boolean canBackgroundPlay = SPUtils.getInstance().getBoolean("background_play");
            if (videoPlayer != null) {
                if (!canBackgroundPlay) {
                    if (!dialogShowing) {
                        if (!isBackgrounded) {
                            if (!isVipDialogShowing) {
                                videoPlayer.pausePlay();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Player selection callback; marks and plays the episode only when playType is "1".
     */
    @Override
    public void onSelectionChanged(String titleId, boolean isTryPlay) {
        if (playType.equals("1")) {
            selectEpisode(titleId);
        }
    }

    /**
     * Switches to the tapped episode: stops the current one, takes the row's ids and name, plays
     * it, marks only that row and sets portrait mode from its resolution. Offline taps only show a
     * toast.
     */
    @Override
    public void onItemClick(EldVideoTitleListeBean bean, int position) {
        if (videoPlayer != null) {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showCenter("无法连接到网络");
                return;
            }
            hidePlayerAndPause();
            titleAppId = bean.titleAppId;
            titleId = bean.titleId;
            mediaName = bean.mediaName;
            playEpisode(titleId, contentId, mediaName);
            for (int i = 0; i < episodeList.size(); i++) {
                if (i == position) {
                    episodeList.get(i).isselect = true;
                } else {
                    episodeList.get(i).isselect = false;
                }
            }
            episodeAdapter.updateItems(episodeList);
            if (episodeList.size() > 0) {
                setPortraitMode(episodeList.get(position).resolutionHeight > episodeList.get(position).resolutionWidth);
            }
            // Tracking reads videoDetails and is wrapped so a failure there does not undo the
            // switch.
            try {
                EventTracker.trackClickWatchButton(this, contentId, videoDetails.dt.contentTitle, titleId, bean.mediaName, "",
                        "" + videoDetails.dt.seriesId, videoDetails.dt.seriesName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands playback to the floating window. Nothing happens while rlRight or qiantiAdView is
     * visible, without a player, or while casting. The "background_play" key is cleared first.
     */
    public void enterBackgroundPlay() {
        try {
            if (rlRight.getVisibility() == View.VISIBLE) {
                return;
            }
            if (qiantiAdView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (videoPlayer == null) {
                return;
            }

            if (videoPlayer != null && videoPlayer.isDlnaMode()) {
                return;
            }

            if (SPUtils.getInstance().getBoolean("background_play")) {
                SPUtils.getInstance().put("background_play", false);
            }
            // Without overlay permission a sheet explains it and opens the settings screen with
            // request 10000; onActivityResult continues from there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 跳转悬浮窗权限设置
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Landscape popups are dismissed and full screen is left before the page closes.
                if (isLandscape) {
                    if (videoPlayer != null) {
                        videoPlayer.dismissPopups();
                        videoPlayer.exitFullScreen();
                    }
                }
                exitToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows and resumes the floating player, then finishes this page through onBackPressed and
     * brings the app back to AdultActivity.
     */
    private void exitToHome() {
        try {
            PlayerManager.getInstance().showFloat();
            PlayerManager.getInstance().resumePlayback();
            // isFullscreen is cleared first so onBackPressed takes its finishing path instead of
            // only undoing in-page full screen.
            if (isFullscreen) {
                isFullscreen = false;
            }
            onBackPressed();
            // Every other activity except AdultActivity is finished and a Live_typeBean with text
            // "首页" is posted.
            ActivityUtils.finishOtherActivities(AdultActivity.class);
            Live_typeBean live_type = new Live_typeBean();
            live_type.setText("首页");
            MainThreadHelper.getInstance().post(live_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the download sheet when both storage permissions are held; otherwise an explanation
     * sheet asks first, a permanent denial points to settings, and a partial grant does nothing.
     */
    private void checkDownloadPermission(Context mContext) {

        if (XXPermissions.isGranted(mContext, storagePermissions)) {
            startDownload();
        } else {

            bottomDialog.showPermissionDialog(mContext, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {


                    XXPermissions.with(AdultSingleVideoDetailsActivity.this)
                            .permission(storagePermissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> denied, boolean never) {
                                    if (never)
                                        new OpenwriteDialog(AdultSingleVideoDetailsActivity.this).showDialog("请前往设置\n打开手机存储权限");
                                }

                                @Override
                                public void onGranted(@NonNull List<String> granted, boolean all) {
                                    if (!all) {

                                        return;
                                    }

                                    startDownload();
                                }
                            });
                }
            });
        }
    }

    private void startDownload() {
        // Does nothing until details have loaded.
        if (videoDetails != null && videoDetails.dt != null) {
            if (videoPlayer != null) {
                videoPlayer.reportButtonClick("下载");
            }
            // Downloads go under "videoapp/m3u8Downloader" on the path from com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment(), or
            // under the app's files dir when that path is empty.
            String sdPath = com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment();
            String downloadDir = TextUtils.isEmpty(sdPath) ? getFilesDir().getPath() + "/videoapp/m3u8Downloader"
                    : sdPath + "/videoapp/m3u8Downloader";
            DownloadManager.getInstance(CastManager.getInstance().getContext()).setDownloadDir(downloadDir);
            // A new sheet each time; its dismiss callback clears dialogShowing.
            downloadDialog = new DownloadVideoBottomDialogFragment();
            downloadDialog.setOnSelectListener(new DownloadVideoBottomDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });
            // The dialog reads ids and the name from videoDetails.dt, so the selected episode is
            // written in first: another episode than the one in dt is named as the list names it.
            for (EldVideoTitleListeBean bean : episodeList) {
                if (!titleId.equals(videoDetails.dt.titleId) && titleId.equals(bean.titleId) && !TextUtils.isEmpty(bean.mediaName)) {
                    videoDetails.dt.titleName = bean.mediaName;
                }
            }
            // The selected episode's ids replace those in videoDetails.dt, so the sheet works on
            // the episode that is playing.
            videoDetails.dt.titleId = titleId;
            videoDetails.dt.titleAppid = titleAppId;
            downloadDialog.setData(videoDetails, AdultSingleVideoDetailsActivity.class.getName());
            downloadDialog.show(getSupportFragmentManager(), "downloadvideo");
            dialogShowing = true;
        }
    }

    /**
     * Marks every entry whose titleId matches, plays it, and scrolls to the last match. With no
     * match nothing plays, the list scrolls to 0 and portrait mode follows the first entry.
     * Example: list [A, B, C] with B plays B and scrolls to 1.
     */
    private void selectEpisode(String titleId) {
        this.titleId = titleId;
        int targetPosition = 0;

        for (int i = 0; i < episodeList.size(); i++) {
            if (!TextUtils.isEmpty(episodeList.get(i).titleId) && episodeList.get(i).titleId.equals(titleId)) {
                episodeList.get(i).isselect = true;
                playEpisode(titleId, contentId, episodeList.get(i).mediaName);
                targetPosition = i;
            } else {
                episodeList.get(i).isselect = false;
            }
        }

        episodeAdapter.updateItems(episodeList);

        scrollToEpisode(rv, smoothLayoutManager, targetPosition);


    }

    /**
     * Like selectEpisode, but scrolls directly and, without a match, uses fromUser as the portrait
     * flag instead of the first entry's resolution.
     */
    private void selectEpisodeAndScroll(String titleId, boolean fromUser) {
        this.titleId = titleId;
        boolean hasMatch = false;
        int targetPosition = 0;

        for (int i = 0; i < episodeList.size(); i++) {
            if (episodeList.get(i).titleId.equals(titleId)) {
                episodeList.get(i).isselect = true;
                playEpisode(titleId, contentId, episodeList.get(i).mediaName);
                targetPosition = i;
                hasMatch = true;
            } else {
                episodeList.get(i).isselect = false;
            }
        }

        episodeAdapter.updateItems(episodeList);

        if (rv == null || smoothLayoutManager == null) {
            return;
        }

        rv.scrollToPosition(targetPosition);
        smoothLayoutManager.scrollToPositionWithOffset(targetPosition, 0);

        // 找到选中项时按分辨率决定竖屏，否则沿用传入值
        if (episodeList.size() > 0) {
            boolean isPortrait = fromUser;
            if (hasMatch) {
                isPortrait = episodeList.get(targetPosition).resolutionHeight > episodeList.get(targetPosition).resolutionWidth;
            }
            setPortraitMode(isPortrait);
        }

    }

    /**
     * Marks and scrolls to the episode without playing it; portrait mode still follows its
     * resolution.
     */
    private void selectEpisodeSilently(String titleId) {
        this.titleId = titleId;
        int targetPosition = 0;

        for (int i = 0; i < episodeList.size(); i++) {
            if (episodeList.get(i).titleId.equals(titleId)) {
                episodeList.get(i).isselect = true;
                targetPosition = i;

            } else {
                episodeList.get(i).isselect = false;
            }
        }
        episodeAdapter.updateItems(episodeList);

        scrollToEpisode(rv, smoothLayoutManager, targetPosition);


    }

    /**
     * 根据标签跳转到对应模式首页
     */
    private void navigateByTab() {
        // isStoppedInBackground makes the next onPause pause. Tab 2 opens ChildActivity, 3 opens
        // EduWelcomeActivity when grade code and name are both empty and EduActivity otherwise, 4
        // and 6 open EldActivity with type 1, 5 with type 0; tab 1 or any other value only sets
        // the flag.
        isStoppedInBackground = true;
        switch (playTab) {
            case 2:
                AppConfig.setExitMode(2);
                EventTracker.trackSwitchModuleType(this, "剧集详情页", AdultSingleVideoDetailsActivity.class.getName(), referModule, 1, 2, true);
                EventTracker.resetModuleTypeProperty(this);
                ChildActivity.start(AdultSingleVideoDetailsActivity.this);
                break;
            case 3:
                AppConfig.setExitMode(3);
                if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                    EduWelcomeActivity.start(AdultSingleVideoDetailsActivity.this);
                } else {
                    EduActivity.start(AdultSingleVideoDetailsActivity.this);
                    EventTracker.registerGradeProperty(this);
                }
                EventTracker.trackSwitchModuleType(this, "剧集详情页", AdultSingleVideoDetailsActivity.class.getName(), referModule, 1, 3, true);
                EventTracker.resetModuleTypeProperty(this);
                break;
            case 4:
            case 6:
                AppConfig.setExitMode(4);
                EldActivity.startWithType(AdultSingleVideoDetailsActivity.this, 1);
                EventTracker.trackSwitchModuleType(this, "剧集详情页", AdultSingleVideoDetailsActivity.class.getName(), referModule, 1, 4, true);
                EventTracker.resetModuleTypeProperty(this);
                break;
            case 5:
                AppConfig.setExitMode(4);
                EventTracker.trackSwitchModuleType(this, "剧集详情页", AdultSingleVideoDetailsActivity.class.getName(), referModule, 1, 4, true);
                EventTracker.resetModuleTypeProperty(this);
                EldActivity.startWithType(AdultSingleVideoDetailsActivity.this, 0);
                break;
        }
    }

    /**
     * Used when playback completes with no next media: selects, plays and scrolls to the first
     * episode so the list starts over. An empty list does nothing.
     */
    private void selectFirstEpisode() {
        if (episodeList.size() > 0) {
            for (EldVideoTitleListeBean e : episodeList) {
                e.isselect = false;
            }

            episodeList.get(0).isselect = true;
            titleId = episodeList.get(0).titleId;
            playEpisode(titleId, contentId, episodeList.get(0).mediaName);
            episodeAdapter.updateItems(episodeList);
            scrollToEpisode(rv, smoothLayoutManager, 0);

        }
    }

    /**
     * Returns true when id is in the loaded list, marking it and setting both page indexes to
     * page; otherwise it only clears the marks and returns false. It scrolls but does not play.
     */
    private boolean selectEpisodeById(String id, int page) {
        titleId = id;
        boolean isSelected = false;

        for (int i = 0; i < episodeList.size(); i++) {
            if (episodeList.get(i).titleId.equals(id)) {
                episodeList.get(i).isselect = true;
                titleId = id;
                episodeAdapter.updateItems(episodeList);

                scrollToEpisode(rv, smoothLayoutManager, i);

                pageIndex = page;
                selectedIndex = page;
                isSelected = true;
            } else {
                episodeList.get(i).isselect = false;
            }
        }

        return isSelected;
    }

    /**
     * Returns true when the user is not logged in: the login dialog is shown with listener and the
     * player paused. Callers act directly only on false and let the listener continue after login.
     */
    private boolean requireLogin(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            isLoginShowing = true;
            // 显示登录
            AppUtils.showLoginDialog(getSupportFragmentManager(), listener);
            if (videoPlayer != null) {
                videoPlayer.pausePlay();
            }
            return true;
        }
        return false;
    }

    /**
     * Login callbacks use the try card's visibility to decide whether details need reloading.
     */
    private boolean isTryCardShowing() {
        return portrait_try_card_view.getVisibility() == View.VISIBLE;
    }


    /**
     * Leaves landscape, requires login, then buys directly when there is no label or after a
     * confirmation sheet otherwise.
     */
    private void handleVipPackageConfirm(int vip_type, boolean isPoint) {
        if (isLandscape) {
            if (videoPlayer != null) {
                videoPlayer.dismissPopups();
                videoPlayer.exitFullScreen();
            }
        }
        if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                isLoginShowing = false;

                if (isTryCardShowing()) {
                    loadVideoDetails();
                }
            }

            @Override
            public void onDisappear() {

                isLoginShowing = false;

            }
        })) {
            if (TextUtils.isEmpty(vipLabel)) {
                handlePaymentClick(vip_type, isPoint);
            } else {
                showPayDialog("", vip_type, false, isPoint);
            }

        }
    }

    /**
     * A new BottomDialog replaces the field. Confirming opens card unlock when isVip, otherwise
     * the payment for payType and isPoint.
     */
    private void showPayDialog(String cardId, int payType, boolean isVip, boolean isPoint) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showPaymentConfirm(this, vipLabel, isPoint, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                if (isVip) {
                    showCardUnlock(cardId);
                } else {
                    handlePaymentClick(payType, isPoint);
                }
            }
        });
    }

    /**
     * Opens the share sheet with more settings. When share info cannot be fetched the sheet still
     * opens with sharing off; with no current media a toast says the link is still being prepared.
     */
    @Override
    public void onRetry() {

        fetchShareInfo(new ShareCallback() {
            @Override
            public void onShareInfo(ShareData data) {
                if (videoPlayer != null && videoPlayer.currentMedia != null) {
                    data.setCurSpeed(videoPlayer.getCurSpeed());
                    ShareData prepareShareData = prepareShareData(data);
                    prepareShareData.setMoreSet(true);
                    showShareOptions(prepareShareData);
                } else {
                    ToastUtil.show("分享链接正在生成中化,请稍后进行分享");
                }


            }

            @Override
            public void onShareFailed() {
                if (videoPlayer != null && videoPlayer.currentMedia != null) {
                    ShareData shareData = new ShareData();
                    shareData.setCurSpeed(videoPlayer.getCurSpeed());
                    shareData.setShare(false);
                    shareData.setMoreSet(true);
                    showShareOptions(shareData);
                }

            }
        });
    }

    /**
     * Opens the chapter sheet for the current media's points and duration; picking one seeks
     * there. dialogShowing covers the sheet's lifetime.
     */
    private void showChapterDialog() {
        if (videoPlayer != null && videoPlayer.currentMedia != null) {
            ChapterSectionDialogFragment dialogFragment = new ChapterSectionDialogFragment(videoPlayer, videoPlayer.currentMedia.getTitlePointList(), videoPlayer.currentMedia.getDuration());
            dialogFragment.setOnSelectListener(new ChapterSectionDialogFragment.SectionSelectListener() {
                @Override
                public void onSectionSelected(long startTime) {
                    if (videoPlayer != null) {
                        videoPlayer.seekToPosition(startTime);
                    }
                }

                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "chapter");
            dialogShowing = true;
        }
    }


    /**
     * Leaves landscape and in-page full screen, collapses the app bar for a tall video, then asks
     * for login or opens the VIP dialog for cardId.
     */
    private void showCardUnlock(String cardId) {
        if (isLandscape) {
            if (videoPlayer != null) {
                videoPlayer.dismissPopups();
                videoPlayer.exitFullScreen();
            }
        }
        if (isFullscreen) {
            isFullscreen = false;
            appbar.addOnOffsetChangedListener(this);
            ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
            applyPlayerHeight(playerHeight);
            videoPlayer.setPortraitFullScreen(false);
        }
        if (isPortrait) {
            appbar.setExpanded(false);
        }
        if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                isLoginShowing = false;


                if (isTryCardShowing()) {
                    loadVideoDetails();
                }
            }

            @Override
            public void onDisappear() {

                isLoginShowing = false;


                if (videoPlayer != null) {
                    videoPlayer.resumePlay();
                }
            }
        })) {
            // 显示VIP开通对话框
            showVipDialog(cardId);
        }
    }

    // 请求扫码权限
    private void requestScanPermission(String[]... permissions2) {
        // On a full grant opens the scan-and-bind screen with request 188; a permanent denial
        // shows a toast and a partial grant does nothing.
        XXPermissions.with(this)
                .permission(permissions2)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean never) {
                        if (never) {
                            ToastUtil.show("请手动去打开相册权限");
                        }

                    }

                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {
                        if (!all) {

                            return;
                        }
                        startActivityForResult(new Intent(AdultSingleVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                });
    }

    /**
     * Posts titleAppId, left out when empty, for share info. Offline or debounced calls return
     * without calling callback. A parsed result whose dt is null, or a failed request, calls
     * onShareFailed.
     */
    private void fetchShareInfo(ShareCallback callback) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showCenter("无法连接到网络");
            return;
        }

        if (!AppUtils.canClick()) {
            return;
        }

        Map<String, Object> body = new HashMap<>();
        if (!TextUtils.isEmpty(titleAppId)) {
            body.put("titleAppId", this.titleAppId);
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/getTitleShareInfo", body, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<ShareData> shareBean = ShareData.parse(result);

                if (callback != null) {
                    if (shareBean.dt != null) {
                        callback.onShareInfo(shareBean.dt);
                    } else {
                        callback.onShareFailed();
                    }
                }

            }

            @Override
            public void onFail(String result) {
                if (callback != null) {
                    callback.onShareFailed();
                }
            }
        });
    }

    private void shareVideo(final ShareData shareData) {


        // With storage permission the poster sheet opens and dialogShowing covers it; otherwise
        // the permission sheet continues through ShareDownloadListener.
        if (XXPermissions.isGranted(AdultSingleVideoDetailsActivity.this, storagePermissions)) {
            bottomDialog.showPosterShareDialog(AdultSingleVideoDetailsActivity.this, buildShareBean(videoPlayer.currentMedia), shareData, new BottomDialog.ShareDialogListener() {
                @Override
                public void onDismiss() {

                    dialogShowing = false;
                }

                @Override
                public void onCancel3() {

                }
            });
            dialogShowing = true;
        } else {
            bottomDialog.showPermissionDialog(AdultSingleVideoDetailsActivity.this, storagePermissions, new ShareDownloadListener(AdultSingleVideoDetailsActivity.this, shareData));
        }
    }

    private ShareData prepareShareData(ShareData data) {
        if (data != null) {
            // Appends the current media to the share link, with contentId fixed at -1 on this
            // page. Example: base "X" becomes
            // "X?titleId=T1&contentId=-1&currentEpisode=3&modelType=M&contentShareType=2". A
            // second call on the same object appends the query again.
            String shareUrl = data.getShareUrl() + "?titleId=" + videoPlayer.currentMedia.getTitleId() + "&contentId=-1" + "&currentEpisode=" + videoPlayer.currentMedia.getEpisodeNumber() + "&modelType=" + videoPlayer.currentMedia.getModelType() + "&contentShareType=" + data.getContentShareType();

            // The same object is changed and returned, and videoPlayer.currentMedia is read, so
            // callers need a current media.
            data.setShareUrl(shareUrl);
        }
        // 写入当前循环播放状态
        data.setLoop(videoPlayer.isLooping());
        return data;
    }

    /**
     * Classifies the current media for tracking: a content id other than empty or "-1" is a series
     * episode, otherwise a single video, and no media counts as live. Example: contentId "-1"
     * gives "单片视频".
     */
    private YgshareBean buildShareBean(CurrentMediasBean currentMediasBean) {
        YgshareBean ygshareBean = new YgshareBean();
        if (currentMediasBean != null) {
            if (!TextUtils.isEmpty(currentMediasBean.getContentId()) && !"-1".equals(currentMediasBean.getContentId())) {
                ygshareBean.setType("剧集");
                ygshareBean.setSeries_id(currentMediasBean.getContentId());
                ygshareBean.setSeries_name(currentMediasBean.getContentName());
                ygshareBean.setVideo_id(currentMediasBean.getTitleId());
                ygshareBean.setVideo_name(currentMediasBean.getMediaName());
            } else {
                ygshareBean.setType("单片视频");
                ygshareBean.setVideo_id(currentMediasBean.getTitleId());
                ygshareBean.setVideo_name(currentMediasBean.getMediaName());
            }
            ygshareBean.setStart_video_length(currentMediasBean.getShare_video_length());

        } else {
            ygshareBean.setType("直播");
        }
        ygshareBean.setIs_vip_video(currentMediasBean != null && currentMediasBean.isIs_vip_video());
        ygshareBean.setSource("单片详情页");
        ygshareBean.setUrl(AdultSingleVideoDetailsActivity.class.getName());
        return ygshareBean;
    }

    /**
     * Stores the first payment matching paymentType and isPoint in CastManager; with no match the
     * earlier one stays. Type 2 shows the payment list first. A payment with userCardRel 0 and
     * payExtra 1 needs a card unless a VIP purchase just succeeded, so a confirm sheet leads to
     * card unlock; otherwise the points or balance purchase starts.
     */
    private void handlePaymentClick(int paymentType, boolean isPoint) {
        if (!ObjectUtils.isEmpty(paymentList)) {
            for (PaymentBean e : paymentList) {
                if (e.getPaymentType() == paymentType && e.getIsPoint() == (isPoint ? 1 : 0)) {
                    CastManager.getInstance().setPayment(e);
                    break;
                }
            }
        }
        if (paymentType == 2) {
            bottomDialog.showPaymentListDialog(this, CastManager.getInstance().getPayment().getId(), BottomDialog.MODE_ALT, new BottomDialog.FinishListener() {

                @Override
                public void onConfirm11() {

                    if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1 && !isVipPurchased) {
                        bottomDialog.showConfirmDialog(AdultSingleVideoDetailsActivity.this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isPoint ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener2() {
                            @Override
                            public void onConfirm4() {

                                if (!TextUtils.isEmpty(CastManager.getInstance().getPayment().getCardId())) {
                                    showCardUnlock(CastManager.getInstance().getPayment().getCardId());
                                }
                            }
                        });
                    } else {
                        if (isPoint) {
                            purchaseByPoints(paymentType);
                        } else {
                            purchaseByBalance(paymentType);
                        }
                    }

                }
            });
        } else {
            if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1 && !isVipPurchased) {
                bottomDialog.showConfirmDialog(AdultSingleVideoDetailsActivity.this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isPoint ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm4() {
                        if (!TextUtils.isEmpty(CastManager.getInstance().getPayment().getCardId())) {
                            showCardUnlock(CastManager.getInstance().getPayment().getCardId());
                        }
                    }
                });

            } else {
                if (isPoint) {
                    purchaseByPoints(paymentType);
                } else {
                    purchaseByBalance(paymentType);
                }
            }

        }
    }

    /**
     * Reports the pay detail and opens the VIP dialog with the card, page class and current
     * episode. A completed pay follows the same continuation as a successful pay-type-2 event.
     */
    private void showVipDialog(String cardId) {
        reportPaymentDetail();
        myVipFragment = new MyVipDialogFragment();
        myVipFragment.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {

            @Override
            public void onDismissed() {
                isVipDialogShowing = false;
            }

            @Override
            public void onPaid() {
                myVipFragment.dismiss();
                isVipPurchased = true;
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        showPointPurchase(CastManager.getInstance().getPayment());
                    } else {
                        showBalancePurchase(CastManager.getInstance().getPayment());
                    }
                } else {
                    loadVideoDetails();
                }

                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setWxpaystaus("exchangesuccess");
                webdialogBean.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(webdialogBean);

            }
        });

        // 传参
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putString("classname", AdultSingleVideoDetailsActivity.class.getName());
        bundle.putString("video_id", titleId);
        bundle.putString("video_name", mediaName);
        myVipFragment.setArguments(bundle);
        myVipFragment.show(getSupportFragmentManager(), "myvip");
        isVipDialogShowing = true;
    }

    /**
     * Scrolls so position sits at the top and sets portrait mode from that entry's resolution.
     * Callers pass a found index or 0, so a non-empty list keeps position in range.
     */
    private void scrollToEpisode(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }

        recyclerView.scrollToPosition(position);
        layoutManager.scrollToPositionWithOffset(position, 0);

        // 根据分辨率设置竖屏模式
        if (episodeList.size() > 0) {
            boolean isPortrait = episodeList.get(position).resolutionHeight > episodeList.get(position).resolutionWidth;
            setPortraitMode(isPortrait);
        }
    }

    /**
     * Records the flag and shows the share icon; false also resets both like icons to unliked.
     */
    private void updateShareIcons(boolean isSelected) {
        isShareEnabled = isSelected;
        eld_iv_share.setVisibility(View.VISIBLE);
        if (isSelected) {
            if (AppConfig.isModeOne()) {
                eld_iv_share.setImageResource(R.mipmap.icon_vod_share_unselect);
            } else {
                eld_iv_share.setImageResource(R.mipmap.icon_vod_share_unable);
            }

        } else {
            if (AppConfig.isModeOne()) {
                eld_iv_share.setImageResource(R.mipmap.icon_vod_share_unselect);
                eld_iv_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            } else {
                eld_iv_share.setImageResource(R.mipmap.childicon_video_shareunselect);
                eld_iv_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    /**
     * Hides the try card and reports zero play time before stopping and resetting the player.
     */
    private void hidePlayerAndPause() {
        portrait_try_card_view.setVisibility(View.GONE);
        if (videoPlayer != null) {
            videoPlayer.uploadPlayTime(0d);
            videoPlayer.stopPlaybackAndReset();
        }

    }

    /**
     * Posts the non-empty ids and, on success, applies the response, resets to page 0, loads the
     * episode list and runs any pendingAction. A null parse shows the empty state with code 0, a
     * failed request with code 1.
     */
    private void loadVideoDetails() {

        // The old episode is stopped before the request, so nothing plays until the episode list
        // loads and selectEpisode starts it.
        if (videoPlayer != null) {
            videoPlayer.stopPlaybackAndReset();
        }

        Map<String, Object> body = new HashMap<>();
        if (!TextUtils.isEmpty(contentId)) {
            body.put("contentId", contentId);
        }
        if (!TextUtils.isEmpty(titleAppId)) {
            body.put("titleAppId", titleAppId);
        }

        if (!TextUtils.isEmpty(titleId)) {
            body.put("titleId", titleId);
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/content", body, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                videoDetails = VideoDetailsBean.parse(result);
                if (videoDetails != null && videoDetails.dt != null) {


                    // Status 0 shows the unplayable panel.
                    if (videoDetails.dt.status == 0) {
                        onBufferingChanged(false);
                    }
                    cardIds = videoDetails.dt.cardIdList;

                    setDownloadEnabled(videoDetails.dt.downLoadStatus);

                    ll_no.setVisibility(View.GONE);
                    iv_back_no.setVisibility(View.GONE);
                    modelType = videoDetails.dt.mode;

                    reportDetailClick();
                    // 更新UI
                    titleId = videoDetails.dt.titleId;
                    // The response's titleId becomes the current episode and is shared with
                    // CastManager.
                    CastManager.getInstance().setPlayingTitleId(titleId);
                    tv_name.setText("" + videoDetails.dt.titleName);
                    newtv_introduction.setVisibility(View.GONE);
                    lin_introduction.setVisibility(View.GONE);

                    pageIndex = 0;

                    // 加载剧集列表
                    loadEpisodeList(false, pageIndex);


                    // 执行登录前挂起的操作
                    if (pendingAction == 3) {
                        if (videoPlayer != null) {
                            videoPlayer.toggleLike();
                        }

                        pendingAction = 0;
                    } else if (pendingAction == 4) {
                        // The mode switch waits 500 ms after the load.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateByTab();
                                pendingAction = 0;
                            }
                        }, 500);


                    } else if (pendingAction == 5) {
                        // pendingAction is cleared before the VIP dialog or download starts.
                        pendingAction = 0;
                        if (cardIds != null && cardIds.length > 0) {
                            showVipDialog(cardIds[0]);
                        } else {
                            checkDownloadPermission(AdultSingleVideoDetailsActivity.this);
                        }
                    }


                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.showError(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                        iv_back_no.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                try {
                    if (ll_no != null) {
                        EmptyStateHelper.showError(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                        iv_back_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Takes titleAppId from the first entry whose titleId matches ignoring case and has one, stops
     * the current play, shows mediaName only when non-empty, then plays by titleId or by jump
     * depending on code.
     */
    private void playEpisode(String titleId, String contentId, String mediaName) {
        for (EldVideoTitleListeBean bean : episodeList) {
            if (bean.titleId.equalsIgnoreCase(titleId) && !TextUtils.isEmpty(bean.titleAppId)) {
                titleAppId = bean.titleAppId;
                break;
            }
        }
        if (videoPlayer != null) {
            hidePlayerAndPause();
            if (playType.equals("1") && !TextUtils.isEmpty(mediaName)) {
                tv_name.setText(mediaName);
            }
            videoPlayer.setModelType(modelType);
            if (TextUtils.isEmpty(code)) {
                videoPlayer.playByTitleId(titleId, contentId, "CONTENT", "");
            } else {
                videoPlayer.playByJump(titleId, contentId, jumpType, code);
            }
            videoPlayer.setSingleProgram(true);
        }
    }

    private List<CurrentMediasBean.QualitysBean> filterQualitys() {
        List<CurrentMediasBean.QualitysBean> list = new ArrayList<>();
        // While casting and not through isTvAssistantCast(), qualities whose short name contains
        // "1080" are dropped; otherwise all are copied. Example: [720P, 1080P] gives [720P].
        if (videoPlayer.isDlnaMode() && !videoPlayer.isTvAssistantCast()) {
            // 投屏时去掉1080清晰度
            for (CurrentMediasBean.QualitysBean bean : videoPlayer.currentMedia.getQualitys()) {
                if (bean.getQualityShortName().contains("1080")) {
                    continue;
                }
                list.add(bean);
            }
        } else {
            list.addAll(videoPlayer.currentMedia.getQualitys());
        }
        return list;
    }

    /**
     * Sends the page view and series detail events; failures are only logged.
     */
    private void reportDetailClick() {
        try {
            EventTracker.trackPageView(this, "剧集详情页");
            EventTracker.trackViewSeriesDetail(this, url, "", referModule, videoDetails.dt.contentId, videoDetails.dt.contentTitle, videoDetails.dt.titleId, videoDetails.dt.titleName, "", videoDetails.dt.contentId, videoDetails.dt.contentTitle, "" + videoDetails.dt.seriesId, videoDetails.dt.seriesName, "", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportPaymentDetail() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("剧集详情页");
        paydetailBean.setGeneral_type("单片视频");
        paydetailBean.setVideo_id(titleId);
        paydetailBean.setVideo_name(mediaName);
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }

    /**
     * For each navigator item, type "0" is tracked as the map button click and the rest as ad
     * events carrying the page's ids. A failure is only logged.
     */
    private void reportAdvertise(boolean isClick) {
        try {
            if (presenter.items.size() > 0) {
                for (int i = 0; i < presenter.items.size(); i++) {
                    if (!presenter.items.get(i).type.equals("0")) {
                        String id = presenter.items.get(i).id;
                        String contentId;
                        String contentTitle;
                        String contentTitle1;
                        if (videoDetails != null && videoDetails.dt != null) {
                            contentTitle1 = videoDetails.dt.contentTitle;
                            contentId = videoDetails.dt.contentId;
                            contentTitle = videoDetails.dt.contentTitle;
                        } else {
                            contentTitle1 = "";
                            contentId = "";
                            contentTitle = "";
                        }
                        String sceneDesc = presenter.items.get(i).getTypeDesc() + "-" + presenter.items.get(i).getSceneDesc();
                        String videoId = titleId;
                        String videoName = mediaName;
                        String h5Url;
                        if (!TextUtils.isEmpty(presenter.items.get(i).H5Url)) {
                            h5Url = presenter.items.get(i).H5Url;
                        } else {
                            h5Url = "";
                        }
                        int tab = playTab;
                        // The nested ternary maps tab 1 to "1001", 2 to "1003", 3 to "1002" and
                        // any other value to "1004".
                        String tabCode = tab != 1 ? tab != 2 ? tab != 3 ? "1004" : "1002" : "1003" : "1001";
                        if (isClick) {
                            EventTracker.trackAdExposure(this, "0", "0", id, "小屏广告", contentTitle1,
                                    "小屏广告", sceneDesc, contentId, contentTitle, videoId, videoName, "H5", tabCode,
                                    "com.lanvezo.app.ui.AdultSingleVideoDetailsActivity", h5Url, videoPlayer.currentMedia != null && videoPlayer.currentMedia.isIs_vip_video());
                        } else {
                            EventTracker.trackAdClick(this, "0", "0", id, "小屏广告", contentTitle1,
                                    "小屏广告", sceneDesc, contentId, contentTitle, videoId, videoName, "H5", tabCode,
                                    "com.lanvezo.app.ui.AdultSingleVideoDetailsActivity", h5Url, videoPlayer.currentMedia != null && videoPlayer.currentMedia.isIs_vip_video());
                        }
                    } else {
                        EventTracker.trackBtnClick(this, "剧集详情页", "马上出发",
                                "com.lanvezo.app.ui.AdultSingleVideoDetailsActivity", "地图导航按钮");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page tab with 25 entries for videoDetails.dt.titleId, or for titleAppId when that
     * is empty, and needs videoDetails already loaded. On success the list is refilled in place
     * and an empty page shows the empty state.
     */
    private void loadEpisodeList(boolean isEldActivity, int tab) {
        Map<String, Object> body2 = new HashMap<>();
        body2.put("page", tab);
        body2.put("limit", 25);
        if (!TextUtils.isEmpty(videoDetails.dt.titleId)) {
            body2.put("titleAppId", videoDetails.dt.titleId);
            body2.put("titleId", videoDetails.dt.titleId);
        } else {
            body2.put("titleAppId", titleAppId);
            body2.put("titleId", titleAppId);
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", body2, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<List<EldVideoTitleListeBean>> listEntity = EldVideoTitleListeBean.parse(result);
                try {
                    episodeList.clear();
                    List<EldVideoTitleListeBean> eldVideoTitleListeBeans = listEntity.dt;
                    episodeList.addAll(eldVideoTitleListeBeans);
                    if (episodeList.size() > 0) {
                        // Only the first entry is given the page's titleAppId; playEpisode later
                        // copies an entry's titleAppId back when it is non-empty.
                        episodeList.get(0).titleAppId = titleAppId;
                    }

                    // Selecting here plays the episode named by the details response, which is
                    // what starts playback after a load.
                    selectEpisode(videoDetails.dt.titleId);

                    if (episodeList.size() == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.showError(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                            iv_back_no.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                            iv_back_no.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                try {
                    if (ll_no != null) {
                        EmptyStateHelper.showError(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                        iv_back_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 积分购买
     */
    private void showPointPurchase(PaymentBean paymentBean) {
        // Confirms a points purchase, then after debounce and teenage checks posts the package. A
        // true result reloads details after 500 ms.
        bottomDialog.showPointSliceDialog(this, paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), true, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {


                if (!AppUtils.canClick()) {
                    return;
                }

                if (AppUtils.checkTeenageLimit(AdultSingleVideoDetailsActivity.this)) {
                    return;
                }
                // 发起积分购买请求
                Map<String, Object> map = new HashMap<>();
                map.put("productId", paymentBean.getId());
                map.put("productType", "PAYMENT_PACKAGE");
                map.put("titleId", paymentBean.getTitleId());
                map.put("price", paymentBean.getCurPrice());
                map.put("resource", paymentBean.getResource());
                map.put("mediaType", paymentBean.getMediaType());
                map.put("paymentType", paymentBean.getPaymentType());


                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/userPoint/point/purchase", map, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Entity<PurchaseBean> originBean = PurchaseBean.parse(result);
                        if (originBean != null && originBean.dt != null) {
                            // A false result opens the lack dialog with round(price minus
                            // lackAmount). Example: price "100" and lackAmount "30" give "70".
                            if (originBean.dt.isResult()) {


                                // 购买成功
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadVideoDetails();
                                    }
                                }, 500);
                            } else {
                                // 积分不足
                                int lack = Math.round(Float.valueOf(paymentBean.getCurPrice()) - Float.valueOf(originBean.dt.getLackAmount()));
                                showPointsDialog(lack + "", paymentBean.getCurPrice());
                            }
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });

            }
        });
    }

    /**
     * 余额购买
     */
    private void showBalancePurchase(PaymentBean paymentBean) {
        // Balance purchase: the payment is stored in CastManager so a recharge from the lack sheet
        // can resume it; a true result reloads details after 500 ms and a false one opens the
        // recharge sheet with the lack amount.
        bottomDialog.showPointSliceDialog(this, paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), false, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {


                if (!AppUtils.canClick()) {
                    return;
                }
                if (AppUtils.checkTeenageLimit(AdultSingleVideoDetailsActivity.this)) {
                    return;
                }
                CastManager.getInstance().setPayment(paymentBean);
                Map<String, Object> map = new HashMap<>();
                map.put("productId", paymentBean.getId());
                map.put("productType", "PAYMENT_PACKAGE");
                map.put("titleId", paymentBean.getTitleId());
                map.put("price", paymentBean.getCurPrice());
                map.put("resource", paymentBean.getResource());
                map.put("mediaType", paymentBean.getMediaType());
                map.put("paymentType", paymentBean.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/userToken/purchase", map, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {


                        Entity<PurchaseBean> originBean = PurchaseBean.parse(result);
                        if (originBean != null && originBean.dt != null) {
                            if (originBean.dt.isResult()) {


                                // 购买成功
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadVideoDetails();
                                    }
                                }, 500);
                            } else {
                                // 余额不足
                                showBuyDialog(originBean.dt.getLackAmount());
                            }
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });

            }
        });
    }


    /**
     * Debounced, and does nothing while a picker is showing. Past those checks it tracks the cast
     * click, then casts at once with a known device and isDlna, or opens the picker, whose choices
     * start casting, close it and track the device.
     */
    private void showScreenProjection(boolean isDlna) {
        if (!AppUtils.canClick()) {
            return;
        }
        if (screenProjectionFragment != null && screenProjectionFragment.getDialog() != null && screenProjectionFragment.getDialog().isShowing()) {
            return;
        }


        CastBtnBean castBtnBean = new CastBtnBean();
        try {
            castBtnBean.setTitle("单片详情页");
            castBtnBean.setBtn_name("投屏");
            castBtnBean.setPlay_module("点播");
            castBtnBean.setContent_source("APP");
            castBtnBean.setVideo_id(titleId);
            castBtnBean.setVideo_name(mediaName);
            EventTracker.trackClickCastButton(this, castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CastManager.getInstance().getDevicesInfo() != null && isDlna) {
            if (videoPlayer != null) {
                videoPlayer.startCast(CastManager.getInstance().getDevicesInfo(), DlnaControlCenter.getInstance().isBestvDevice());
            }
        } else {
            screenProjectionFragment = new ScreenprojectionDialogFragment("单片详情页");
            screenProjectionFragment.show(getSupportFragmentManager(), "screenprojection");
            screenProjectionFragment.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onLelinkclick(BestvDevicesInfo bestvDevicesInfo) {
                    if (videoPlayer != null) {
                        videoPlayer.startCast(bestvDevicesInfo, false);
                    }
                    screenProjectionFragment.dismiss();
                    dialogShowing = false;
                    try {
                        castBtnBean.setMethod("投屏");
                        castBtnBean.setCast_object(bestvDevicesInfo.getLelinkServiceInfo().getName());
                        EventTracker.trackClickCastButton(AdultSingleVideoDetailsActivity.this, castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBestvclick(BestvDevicesInfo bestvDevicesInfo, boolean phoneisBestvapp) {
                    if (videoPlayer != null) {
                        videoPlayer.startCast(bestvDevicesInfo, true);
                    }

                    if (CastManager.getInstance().isTvAssistant()) {
                        tv_dlna_change_device.setText("TV助手");
                        portraitTopView.setDlnaStopVisible(true);
                    } else {
                        portraitTopView.setDlnaStopVisible(false);
                    }

                    screenProjectionFragment.dismiss();
                    dialogShowing = false;

                    try {

                        if (phoneisBestvapp) {
                            castBtnBean.setMethod("TV助手");
                        } else {
                            castBtnBean.setMethod("投屏");
                        }
                        castBtnBean.setCast_object(bestvDevicesInfo.getBigAppDeviceName());
                        EventTracker.trackClickCastButton(AdultSingleVideoDetailsActivity.this, castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Stopping a cast sets the label back to "TV助手" or "换设备" depending on
                // isTvAssistant().
                @Override
                public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                    if (videoPlayer != null) {
                        videoPlayer.stopCast();
                    }
                    if (CastManager.getInstance().isTvAssistant()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }

                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });
            videoPlayer.reportButtonClick("投屏");
            dialogShowing = true;
        }
    }

    /**
     * The function row offers "投屏" only when the cast icon is visible and "全屏播放" only outside
     * in-page full screen, while "小窗播放" is always listed. A current media is needed.
     */
    private void showShareOptions(ShareData shareData) {
        // 显示分享选项对话框
        List<String> list = new ArrayList<>();
        if (portrait_iv_tp.getVisibility() == View.VISIBLE) {
            list.add("投屏");
        }
        list.add("小窗播放");
        if (!isFullscreen) {
            list.add("全屏播放");
        }
        shareData.setFunctionBtns(list);
        dialogShowing = true;
        CurrentMediasBean videoData = videoPlayer.currentMedia;
        bottomDialog.showShareDialog(this, buildShareBean(videoData), shareData, videoPlayer.currentMedia.getQualitys(), new VideoMenuListener(AdultSingleVideoDetailsActivity.this, shareData));
    }

    /**
     * Tells the user the points are short; confirming opens PointsCentreActivity.
     */
    private void showPointsDialog(String lackAmount, String amount) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showPointLackDialog(this, lackAmount, amount, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {

                PointsCentreActivity.start(AdultSingleVideoDetailsActivity.this);
            }
        });
    }

    /**
     * Opens a recharge sheet; aliPaySuccess resumes the balance purchase with the payment stored
     * in CastManager, and a scene pick goes through jumpToScene.
     */
    private void showBuyDialog(String amount) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showRechargeDialog(this, AdultSingleVideoDetailsActivity.class.getName(), amount, new BottomDialog.OnRechargePayListener() {
            @Override
            public void payFail() {

            }

            @Override
            public void aliPaySuccess() {

                PaymentBean paymentBean = CastManager.getInstance().getPayment();
                showBalancePurchase(paymentBean);
            }

            @Override
            public void onSceneSelected(SceneBean sceneBean) {
                jumpToScene(AdultSingleVideoDetailsActivity.this, sceneBean);
            }
        });
    }

    /**
     * Copies the scene's jump fields into a CommonuniversalJump tagged as a recharge ad and runs
     * it; the teenage limit can stop it, and a NumberFormatException is only logged.
     */
    private void jumpToScene(Context context, SceneBean sceneBean) {
        try {
            if (AppUtils.checkTeenageLimit(this)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(sceneBean.getTitleId());
            jump.setContentId(sceneBean.getContentId());
            jump.setJumpUrl(sceneBean.getJumpUrl());
            jump.setJumpId(sceneBean.getJumpId());
            jump.setJumpType(sceneBean.getJumpType());
            jump.setIpId(sceneBean.getIpId());
            jump.setContentTopicId(sceneBean.getContentTopicId());
            jump.setAppletId(sceneBean.getAppletId());
            jump.setAppletPath(sceneBean.getAppletPath());
            jump.setForceLogin(sceneBean.getForceLogin());
            jump.setAdolescentLimit(sceneBean.getAdolescentLimit() == 1);
            jump.setIpVo(sceneBean.getIpVo());
            jump.setContentMode(sceneBean.getContentMode());
            jump.setStyleString(sceneBean.getStyleString());
            jump.setTitle(sceneBean.getTitle());
            jump.setResource_type("充值广告");
            jump.setUploadads(true);
            jump.setId(sceneBean.getId());
            jump.setAd_module_name("充值广告");
            jump.setAd_type("充值广告");
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.setJumpIdString(sceneBean.getJumpIdString());
            jump.Jump(context, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Animates the rotation property from from to to over 400 ms at constant speed.
     */
    private void rotateArrow(ImageView view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        animator.start();
    }

    /**
     * 根据滑动比例调整播放器高度
     */
    private void adjustPlayerHeight(int baseHeight, int verticalOffset) {
        // Same scaling as applyPlayerHeight, but always from ScreenUtils.getScreenWidth(), minus the collapsed part of
        // the app bar. Example: base 498 on 1080 gives 1434, and an offset of -400 leaves 1034.
        int screenWidth = ScreenUtils.getScreenWidth();
        int height = (int) (baseHeight / 375f * screenWidth);

        // verticalOffset is 0 or negative as the app bar collapses, so its absolute value is
        // subtracted.
        int setMovedHeight = height - Math.abs(verticalOffset);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                setMovedHeight
        );
        param.gravity = Gravity.BOTTOM; // 保持底部贴合

        rlMv.setLayoutParams(param);
    }

    /**
     * z true means a tall video. Tall: casting stops, in-page full screen is kept if on, else the
     * height goes to 498, the player leaves full screen, the app bar expands and offsets are
     * tracked. Wide: height 210, app bar collapses, tracking stops and in-page full screen is
     * cleared. Dragging is allowed only for tall videos.
     */
    public void setPortraitMode(boolean z) {
        try {
            if (!z) {
                isFullscreen = false;
            }
            // Portrait full screen is cleared first and set again only for a tall video that was
            // in in-page full screen.
            videoPlayer.setPortraitFullScreen(false);
            videoPlayer.setPortraitScreen(z);

            if (z) {

                if (videoPlayer.isDlnaMode()) {
                    videoPlayer.exitDlna();
                }

                if (isFullscreen) {
                    videoPlayer.setPortraitFullScreen(true);
                    return;
                }
                playerHeight = 498;
                videoPlayer.exitFullScreen();
                applyPlayerHeight(playerHeight);
                appbar.setExpanded(true);
                appbar.addOnOffsetChangedListener(this);
            } else {
                playerHeight = 210;
                applyPlayerHeight(210);
                appbar.setExpanded(false);
                appbar.removeOnOffsetChangedListener(this);
            }

            ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return z;
                }
            });
            isPortrait = z;
            // Runs after isPortrait is set, since collapseAppBar reads it.
            collapseAppBar();
            PlayerManager.getInstance().setPortrait(z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the app bar only for a tall video while the page has jumped away.
     */
    private void collapseAppBar() {
        if (isBackgrounded && isPortrait) {
            appbar.setExpanded(false);
        }
    }

    // 竖屏视频进入全屏
    private void restoreLayout() {
        // In-page fullscreen for tall videos. The app bar is expanded and the height comes from
        // SizeUtils.px2dp(ScreenUtils.getAppScreenHeight()) on phones or SizeUtils.px2dp(ScreenUtils.getScreenHeight()) on tablets. Offset tracking and dragging are
        // turned off so the player cannot shrink. onBackPressed and showCardUnlock undo this.
        appbar.setExpanded(true);
        if (!AppUtils.isTablet(this)) {
            applyPlayerHeight(SizeUtils.px2dp(ScreenUtils.getAppScreenHeight()));
        } else {
            applyPlayerHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight()));
        }
        appbar.removeOnOffsetChangedListener(this);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
        videoPlayer.setPortraitFullScreen(true);
    }

    /**
     * Wires the player's view callbacks and creates the orientation listener; any throwable is
     * logged.
     */
    private void initPlayListener() {
        try {
            PlayerViewCallback playListener = new PlayerViewCallback() {
                public void onPlaybackFlagChanged() {
                }

                // Runs each time rendering starts: closes a shown bottom sheet, clears
                // currentSource for the token check, syncs cast mode to the bottom view,
                // re-attaches floating callbacks and the headset receiver, and marks playback as
                // started.
                @Override
                public void onRenderStart() {
                    try {
                        dismissShownBottomDialog();
                        currentSource = "";
                        if (portraitBottomView != null) {
                            if (videoPlayer != null) {
                                portraitBottomView.setDlnaMode(videoPlayer.isDlnaMode());
                            }
                        }

                        initPlaybackCallbacks();
                        registerHeadsetReceiver();
                        wasPlaying = true;
                        // A render that starts under the login dialog is paused at once.
                        if (isLoginShowing) {
                            if (videoPlayer != null) {
                                videoPlayer.pausePlay();
                            }
                        }

                        // In portrait orientation this loads the banner for the episode and, once
                        // after a VIP purchase, shows the purchase tip for 5 s.
                        if (!isLandscape) {
                            if (!TextUtils.isEmpty(titleId)) {
                                presenter.loadPoiWithBanner(appbar, titleId, AdultSingleVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                            }
                            if (isVipPurchased) {
                                tv_viplayout.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_viplayout.setVisibility(View.GONE);
                                    }
                                }, 5000);
                                isVipPurchased = false;
                            }
                        }

                        // The masking guide shows only when isMasking() is false and a wide video
                        // is inline; the "ISMASKING" key is set when it shows.
                        if (!BesApplication.getInstance().isMasking()) {
                            if (!isLandscape && !isPortrait) {
                                if (rl_masking != null) {
                                    rl_masking.setVisibility(View.VISIBLE);
                                    AppConfig.store.putBoolean("ISMASKING", true);
                                }
                            }
                        }


                        // Popup data from CastManager is used once: for the playing titleId it
                        // opens the pending-purchase dialog, flagged like login so playback stays
                        // paused, and the data is cleared either way.
                        if (CastManager.getInstance().getPopupData() != null) {
                            if (titleId.equalsIgnoreCase(CastManager.getInstance().getPopupData().getPlayingTitleId())) {
                                isLoginShowing = true;
                                bottomDialog = new BottomDialog(AdultSingleVideoDetailsActivity.this);
                                bottomDialog.showPendingPurchaseDialog(AdultSingleVideoDetailsActivity.this, CastManager.getInstance().getPopupData(), AdultSingleVideoDetailsActivity.this.getSupportFragmentManager(), "单片详情页", AdultSingleVideoDetailsActivity.class.getName(), new BottomDialog.CloseListener() {
                                    @Override
                                    public void onClose() {
                                        videoPlayer.resumePlay();
                                    }
                                });
                                bottomDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        isLoginShowing = false;
                                    }
                                });
                                videoPlayer.pausePlay();
                            }
                            CastManager.getInstance().setPopupData(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Leaving landscape loads the banner that render start skipped and restores the
                // inline height.
                public void onExitFullScreen() {
                    if (isLandscape && !TextUtils.isEmpty(titleId) && !TextUtils.isEmpty(titleId)) {
                        presenter.loadPoiWithBanner(appbar, titleId, AdultSingleVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                    }
                    isLandscape = false;
                    applyPlayerHeight(playerHeight);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onSpeedChanged(int i, double v) {

                }

                // The camera permission is needed before the scan-and-bind screen opens with
                // request 188.
                @Override
                public void onViewReady() {

                    if (!XXPermissions.isGranted(AdultSingleVideoDetailsActivity.this, Manifest.permission.CAMERA)) {
                        requestScanPermission(new String[]{Manifest.permission.CAMERA});
                    } else {
                        startActivityForResult(new Intent(AdultSingleVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }

                }


                @Override
                public void onConfigLoaded(CastHelper.ClearCallback clearConfig) {
                    CastHelper.showClearDialog(AdultSingleVideoDetailsActivity.this, clearConfig);
                }

                @Override
                public void onBack() {
                    onBackPressed();
                }

                // On completion a next media with a titleId is selected and played, and a tall one
                // switches to portrait; otherwise the first episode plays again.
                @Override
                public void onComplete() {
                    if (videoPlayer != null) {
                        CurrentMediasBean nextMedia = videoPlayer.nextMedia;
                        if (nextMedia != null && !TextUtils.isEmpty(nextMedia.getTitleId())) {
                            if (playType.equals("1")) {
                                selectEpisode(videoPlayer.nextMedia.getTitleId());
                            }
                            if (videoPlayer.nextMedia.getResolutionHeight() > videoPlayer.nextMedia.getResolutionWidth()) {
                                setPortraitMode(true);
                            }

                        } else {
                            selectFirstEpisode();
                        }
                    }
                }

                // Casting counts as landscape, so render start skips the banner and purchase paths
                // leave full screen.
                public void onDlnaActivated() {
                    isLandscape = true;
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onReplay() {
                }

                @Override
                public void onError() {
                }
            };

            videoPlayer.setPlayListener(playListener);

            // Created here but only enabled in onWindowFocusChanged.
            orientationListener = new OrientationListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes an open bottom sheet at render start, but only once playback had started before,
     * since wasPlaying is set after this runs.
     */
    private void dismissShownBottomDialog() {
        if (bottomDialog != null && bottomDialog.dialog != null && bottomDialog.dialog.isShowing()) {
            if (wasPlaying) {
                bottomDialog.dialog.dismiss();
            }
        }
    }

    /**
     * Leaves landscape, requires login, then starts the points purchase for the first points
     * package of paymentType.
     */
    private void purchaseByPoints(int paymentType) {
        if (isLandscape) {
            if (videoPlayer != null) {
                videoPlayer.dismissPopups();
                videoPlayer.exitFullScreen();
            }
        }
        if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                isLoginShowing = false;

                if (isTryCardShowing()) {
                    loadVideoDetails();
                }
            }

            @Override
            public void onDisappear() {

                isLoginShowing = false;

                if (videoPlayer != null) {
                    videoPlayer.resumePlay();
                }
            }
        })) {
            if (!ObjectUtils.isEmpty(paymentList)) {
                for (PaymentBean e : paymentList) {
                    if (e.getPaymentType() == paymentType && e.getIsPoint() == 1) {
                        showPointPurchase(e);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same flow for balance, storing the chosen payment in CastManager before the purchase sheet.
     */
    private void purchaseByBalance(int paymentType) {
        if (isLandscape) {
            if (videoPlayer != null) {
                videoPlayer.dismissPopups();
                videoPlayer.exitFullScreen();
            }
        }
        if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                isLoginShowing = false;


                if (isTryCardShowing()) {
                    loadVideoDetails();
                }
            }

            @Override
            public void onDisappear() {

                isLoginShowing = false;


                if (videoPlayer != null) {
                    videoPlayer.resumePlay();
                }
            }
        })) {
            if (!ObjectUtils.isEmpty(paymentList)) {
                for (PaymentBean e : paymentList) {
                    if (e.getPaymentType() == paymentType && e.getIsPoint() == 0) {
                        CastManager.getInstance().setPayment(e);
                        showBalancePurchase(e);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 耳机连接处理
     */
    private void onHeadsetConnected() {
        // Resumes only if playback had started and neither an activity pause nor login holds it.
        if (videoPlayer != null && videoPlayer.hasStartedPlay && !isPausedByActivity && !isLoginShowing) {
            videoPlayer.continuePlay();
        }
        headsetConnected = true;
    }

    /**
     * 耳机断开处理
     */
    private void onHeadsetDisconnected() {
        // Pauses on disconnect only when a connect was seen and the player state is not 4; without
        // a prior connect event a disconnect only clears the flag.
        if (videoPlayer != null && videoPlayer.getCurrentPlayState() != 4 && headsetConnected) {
            videoPlayer.pausePlay();
        }
        headsetConnected = false;
    }

    /**
     * 注册耳机连接状态监听器
     */
    private void registerHeadsetReceiver() {
        // The same receiver is registered for both actions, and only once per activity.
        if (headsetReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);

        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, bluetoothFilter);
        headsetReceiverRegistered = true;
    }


    /*
     * Accessors the share and menu listeners reach this activity through.
     */
    public static void setDialogShowing(AdultSingleVideoDetailsActivity activity, boolean showing) {
        activity.dialogShowing = showing;
    }

    /**
     * Returns whichever BottomDialog is current, since several methods replace it.
     */
    public static BottomDialog getBottomDialog(AdultSingleVideoDetailsActivity activity) {
        return activity.bottomDialog;
    }

    public static YgshareBean buildShareBeanOf(AdultSingleVideoDetailsActivity activity, CurrentMediasBean media) {
        return activity.buildShareBean(media);
    }

    public static ShareData prepareShareDataOf(AdultSingleVideoDetailsActivity activity, ShareData data) {
        return activity.prepareShareData(data);
    }

    public static void shareVideoOf(AdultSingleVideoDetailsActivity activity, ShareData data) {
        activity.shareVideo(data);
    }

    public static void showShareOptionsOf(AdultSingleVideoDetailsActivity activity, ShareData data) {
        activity.showShareOptions(data);
    }

    public static String[] getStoragePermissions(AdultSingleVideoDetailsActivity activity) {
        return activity.storagePermissions;
    }

    public static boolean isShareEnabled(AdultSingleVideoDetailsActivity activity) {
        return activity.isShareEnabled;
    }

    /**
     * A tall video goes full screen inside the page rather than in the player.
     */
    public static boolean isLocalPlayMode(AdultSingleVideoDetailsActivity activity) {
        return activity.isPortrait;
    }

    /**
     * Only sets the flag; restoreLayoutOf applies the layout.
     */
    public static void setFullscreen(AdultSingleVideoDetailsActivity activity, boolean fullscreen) {
        activity.isFullscreen = fullscreen;
    }

    public static void restoreLayoutOf(AdultSingleVideoDetailsActivity activity) {
        activity.restoreLayout();
    }

    public static void showScreenProjectionOf(AdultSingleVideoDetailsActivity activity, boolean dlna) {
        activity.showScreenProjection(dlna);
    }
}
