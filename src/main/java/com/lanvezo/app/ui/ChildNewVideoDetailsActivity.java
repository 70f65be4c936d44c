/*
 * Runs a series details screen. It reads the launch extras, fetches the content's details, builds
 * the 剧集/爱看/推荐 tabs and drives the bound IjkVideoPlayControl through playback, full screen,
 * casting, sharing, collecting and paid unlocks. Details arrive through loadVideoDetails. The
 * first successful answer, or any answer after firstLoad was set true again by a reload or a
 * payment, goes to applyVideoDetails; other answers only refresh the collect state. The public
 * entry points playDrama, playCulling and playContentMode start playback, and the overridden
 * callbacks on this class update the surrounding views. Flags such as jumping, dialogShowing,
 * vipDialogShowing, videoReady and fullScreen are shared by the lifecycle methods, the focus
 * handler and the orientation listener to decide when playback pauses and when rotation is
 * honoured. ButterKnife.bind must run before any bound view is touched, and setupPageListener must
 * create tabAdapter before details can arrive.
 */
package com.lanvezo.app.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainFragmentPagerAdapter;
import com.lanvezo.app.adapter.NewVideoTabAdapter;
import com.lanvezo.app.dialogfragment.ChapterSectionDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoTabBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.video.ChildNewVideoCullingFragment;
import com.lanvezo.app.ui.fragment.video.ChildNewVideoDramaFragment;
import com.lanvezo.app.ui.fragment.video.ChildNewVideoMoreFragment;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitTopView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.dlna.CastHelper;
import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.MainThreadHelper;
import app.util.ShareCallback;
import app.util.ToastUtil;
import player.callback.PlayerUiCallback;
import player.callback.PlayerViewCallback;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import com.squareup.otto.Subscribe;
import app.util.StatusBarConfig;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import com.lanvezo.app.util.OpenwriteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three listener interfaces so several components can report back to this page: mv
 * receives it through setProgramSelectListener, tabAdapter and adHelper through
 * setOnSelectListener. The overridden callbacks further down are those reports.
 */
public class ChildNewVideoDetailsActivity extends BaseActivity implements PlayerUiCallback, NewVideoTabAdapter.TabSelectListener, AdvertiseNavigator.OnSelectListener {


    /**
     * Cleared in onDestroy, so callbacks that may still run afterwards check it for null before
     * use.
     */
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;

    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;

    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.fl)
    public FrameLayout fl;

    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;

    @BindView(R.id.footlin)
    public LinearLayout footlin;

    @BindView(R.id.iv_map)
    public ImageView iv_map;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    @BindView(R.id.tv_tag)
    public TextView tv_tag;

    @BindView(R.id.tv_foodname)
    public TextView tv_foodname;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    @BindView(R.id.tv_model)
    public TextView tv_model;

    @BindView(R.id.lin_top)
    public LinearLayout lin_top;

    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;

    @BindView(R.id.right_ll_back)
    public LinearLayout right_ll_back;

    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;

    @BindView(R.id.ll_right)
    public LinearLayout ll_right;

    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rightTipView;


    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rl_tp_bg;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.newiv_video_share)
    public ImageView newiv_video_share;

    @BindView(R.id.newiv_video_zan)
    public ImageView newiv_video_zan;

    @BindView(R.id.portrait_newiv_video_share)
    public ImageView portrait_newiv_video_share;

    @BindView(R.id.portrait_newiv_video_zan)
    public ImageView portrait_newiv_video_zan;

    /**
     * Shown for five seconds by the player's onResume callback after a successful purchase, while
     * isOpenSuccess is set.
     */
    @BindView(R.id.tv_viplayout)
    public TextView tv_viplayout;

    @BindView(R.id.portrait_ll_try_tip2)
    public LinearLayout portrait_ll_try_tip2;

    @BindView(R.id.portrait_try_card_view)
    public CardView portrait_try_card_view;

    @BindView(R.id.portrait_tv_like)
    public TextView portrait_tv_like;

    @BindView(R.id.portrait_iv_like)
    public ImageView portrait_iv_like;

    @BindView(R.id.tv_like)
    public TextView tv_like;

    @BindView(R.id.portrait_tv_try_vip)
    public TextView portrait_tv_try_vip;

    @BindView(R.id.tv_try_vip)
    public TextView tv_try_vip;

    @BindView(R.id.iv_like)
    public ImageView iv_like;


    @BindView(R.id.lin)
    public LinearLayout lin;

    @BindView(R.id.tv_drama)
    public TextView tv_drama;

    @BindView(R.id.iv_drama)
    public ImageView iv_drama;

    @BindView(R.id.rvtab)
    public RecyclerView rvtab;

    @BindView(R.id.vpr)
    public ViewPager viewPager;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.ll_try_tip2)
    public LinearLayout ll_try_tip2;

    @BindView(R.id.ll_teenage)
    public LinearLayout ll_teenage;

    @BindView(R.id.lin_introduction)
    public LinearLayout linIntroduction;

    @BindView(R.id.iv_introduction)
    public ImageView iv_introduction;

    @BindView(R.id.protrait_top_view)
    public PortraitTopView portraitTopView;

    @BindView(R.id.newtv_introduction)
    public TextView newtv_introduction;

    /**
     * Its label switches between "TV助手" and "换设备" depending on CastManager.isCastingActive(). A
     * click opens the device picker through showCastDialog(false).
     */
    @BindView(R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;

    /**
     * Content id sent as contentId to the details, share and collect requests. onCreate and
     * reloadVideo replace a null value with an empty string.
     */
    public String videoId;
    public String contentId;
    /**
     * Id of the title being played. When it arrives empty, applyVideoDetails fills it from the
     * server, and playDrama and playCulling overwrite it with the chosen episode or clip.
     */
    public String titleId;
    public String titlePosition;
    public String title;
    public String videoName;
    public String resourceType;
    /**
     * Launch tab hint read from the "type" extra. 1 selects the 剧集 tab, 2 the 爱看 tab, and anything
     * else (default 0) the first tab. playContentMode also uses 1 to choose CONTENT over
     * VIDEO_CLIPS.
     */
    public int type;
    public String referVideoId;
    public String referVideoName;
    /**
     * Parsed from the server's mode string in applyVideoDetails. It picks the tv_model label,
     * whether the introductions show (hidden for 3), whether 推荐 is added (1 or 2), and the
     * detailsType sent when ad clicks are tracked.
     */
    public int modelType = 1;
    public String url;
    public String referProgram;
    public String referModule;

    /**
     * jumpType and code are set by startPayDetails. While code is non-empty, playDrama and
     * playCulling call playTitleWithPage instead of playWithFocus. reloadVideo clears both.
     */
    public String jumpType;
    public String code;

    public String playTab;

    /**
     * Backing list shared with tabAdapter. Every selection path clears all isselect flags, marks
     * one entry and calls replaceItems, so at most one tab is marked at a time.
     */
    public List<VideoTabBean> tabs = new ArrayList<>();

    /**
     * Copy of the server's season list used by the season picker. onSeasonPick indexes into this
     * list with the position chosen in the dialog that was built from it.
     */
    public List<VideoDetailsBean.SeasonBean> seasons = new ArrayList<>();
    public int updatePlay = 0;
    //当前播放的剧集
    public VideoDetailsBean.SeasonBean currentSeason;
    /**
     * Collect state mirrored to mv and to the like labels by refreshCollectState. toggleCollect
     * flips it only after the server call succeeds.
     */
    public boolean collected;
    /**
     * Snapshot of mv.getCurrentPlayState(), taken in onPause when the page is not jumping.
     */
    public int playState = 0;
    /**
     * True while the player is in landscape full screen. The orientation listener and the player's
     * onPause callback set it, and onReplay clears it. The purchase paths read it to leave full
     * screen before showing bottom sheets.
     */
    public boolean fullScreen;
    /**
     * Contract hint from onPaymentOptions, which never leaves it null. When it is non-empty,
     * purchases and card payments first show showPayDialog for confirmation.
     */
    public String payHint;

    public boolean playCloseAd = false;

    /**
     * Card ids that can unlock the video, seeded from the details answer and replaced by
     * onPaymentOptions. vip_confirm uses only the first entry.
     */
    public String[] cardIds;

    /**
     * Purchase options from onPaymentOptions, matched by paymentType (1 single, 2 package) and
     * isPoint (0 money, 1 points).
     */
    public List<PaymentBean> paymentList;
    //上次的方向角度
    public int lastOrientation;
    //0 横屏, 8 反向横屏, 1 竖屏
    public int lastVisibility;
    //1 竖屏, 2 横屏
    public int orientationMode;

    /**
     * Created in setupPlayerListener. onWindowFocusChanged enables or disables it according to the
     * system auto-rotate setting.
     */
    public OrientationChangeListener orientationListener;

    public boolean mute = false;
    /**
     * True from onPause (when not jumping) until the next onResume. The network listener does not
     * restart playback while it is set.
     */
    public boolean isPause = false;
    /**
     * Makes registerHeadsetReceiver a no-op after the first call and tells onDestroy whether to
     * unregister.
     */
    public boolean headsetReceiverRegistered = false;
    /**
     * Set by pauseForHeadset and cleared by resumeFromHeadset. resumeFromHeadset touches the
     * player only after a connect event has set it.
     */
    public boolean headsetConnected = false;

    /**
     * onCreate creates it before the orientation listener can read bottomDialog.dialog.
     * showPayDialog and the recharge dialogs replace it with a fresh instance.
     */
    public BottomDialog bottomDialog;
    /**
     * Last device picker that was opened. onResume and onPaymentOptions dismiss it if it is still
     * showing.
     */
    public ScreenprojectionDialogFragment projectionDialog;

    /**
     * Records whether the last activity result was RESULT_OK. onViewReady resets it before a new
     * scan.
     */
    public boolean scanResultOk = false;
    /**
     * Set when tv_model leaves for another section, so onPause pauses playback even with
     * background play on. onResume clears it.
     */
    public boolean returningFromModel = false;
    /**
     * Selects what loadVideoDetails does with a successful answer. true rebuilds the page through
     * applyVideoDetails; false only refreshes the collect state.
     */
    public boolean firstLoad = true;

    public ChildNewVideoCullingFragment cullingFragment;
    public ChildNewVideoDramaFragment dramaFragment;
    /**
     * Set by onBeforeJump and cleared by the "back" status event. While it is true, onPause does
     * nothing beyond super, focus loss does not pause and rotation is ignored.
     */
    public boolean jumping = false;
    public boolean vipDialogShowing = false;
    /**
     * Set after a VIP payment succeeds. The next player onResume outside full screen shows
     * tv_viplayout and clears it. While it is set, startPurchase skips the "open the card first"
     * confirmation.
     */
    public boolean isOpenSuccess = false;
    /**
     * Set by the player's share listener. The share buttons open the share sheet only while it is
     * true.
     */
    public boolean isSharing = false;
    public String payNotice = "";
    public MyVipDialogFragment vipDialog;
    /**
     * Number of seasons from the last details answer, zeroed when there is no 剧集 tab. Below 2 the
     * season picker stays hidden.
     */
    public int seasonCount = 0;
    /**
     * True while the cast picker or the chapter dialog is open, so losing window focus to them
     * does not pause playback.
     */
    public boolean dialogShowing = false;
    /**
     * Created in onCreate with this page as its select listener. It fills the advert area in the
     * player's onResume and onReplay callbacks and handles advert clicks.
     */
    public AdvertiseNavigator adHelper;
    public VideoDetailsBean videoDetails;
    public VideoCullingVO cullingVo;
    public VideoDramaVO dramaVo;
    /**
     * Built lazily by buildSpeedList the first time the speed menu opens, then reused, with its
     * select flags refreshed on each opening.
     */
    public List<FunctionSpeedModel> speedList;
    /**
     * Set to 210 in setupPlayer, the same design height passed to adjustPlayerHeight.
     */
    public int playerHeight = 210;
    /**
     * Tracks whether tv_content is hidden. The introduction click handler and reloadVideo keep it
     * in step with the arrow rotation.
     */
    public boolean introCollapsed = true;
    //true: 当前播放剧集, false: 当前播放爱看
    public boolean dramaMode = true;
    /**
     * Becomes true in the player's onResume callback. Until then onPause pauses only when
     * returningFromModel is set, the season picker refuses to open and the orientation listener
     * ignores rotation.
     */
    public boolean videoReady = false;

    /**
     * On mobile data it asks mv to show its mobile network tip. On Wi-Fi, if the page is not
     * paused and rl_hint is visible, it hides the hint and restarts playback. onCreate registers
     * it and onDestroy unregisters it.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv != null) {
                if (NetworkUtils.isMobileData()) {
                    mv.showMobileNetworkTip();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (isPause) {
                        return;
                    }
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        mv.resumePlayback();
                        mv.startPlay();
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * Handles two broadcasts: Bluetooth headset connection changes and wired HEADSET_PLUG. In the
     * Bluetooth case, state 2 is BluetoothProfile.STATE_CONNECTED and 0 is STATE_DISCONNECTED, and
     * a device extra is also required. Connects go to pauseForHeadset and disconnects to
     * resumeFromHeadset. registerHeadsetReceiver adds it once the player is ready.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                if (state == 2) {
                    if (device != null) {
                        pauseForHeadset();
                    }
                } else if (state == 0 && device != null) {
                    resumeFromHeadset();
                }
            } else if ("android.intent.action.HEADSET_PLUG".equals(action) && intent.hasExtra("state")) {
                //0 拔出耳机, 1 插入耳机
                if (intent.getIntExtra("state", 0) == 0) {
                    resumeFromHeadset();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    pauseForHeadset();
                }
            }
        }
    };

    /**
     * Switches the ViewPager to page msg.what. onTabSelect posts the index with a 300 ms delay,
     * and onDestroy removes pending messages so no switch runs after the page is gone.
     */
    @SuppressLint("HandlerLeak")
    public Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };


    /**
     * Opens the single-video page when videoId is empty or "-1", otherwise this page with the
     * given type (1 for the 剧集 tab, 2 for the 爱看 tab). Repeated taps are dropped by canClick.
     * context must be an Activity for the transition cast.
     */
    public static void startSingleOrDetailsWithType(Context context, int type, String videoId, String titleId, String title, String referProgram, String referModule, String url, String playTab) {
        if (!AppUtils.canClick()) {
            return;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(videoId) || "-1".equalsIgnoreCase(videoId)) {
            //跳转单片
            intent.setClass(context, AdultSingleVideoDetailsActivity.class);
            intent.putExtra("id", "");
            intent.putExtra("tid", titleId);
            intent.putExtra("title", title);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
        } else {
            intent.setClass(context, ChildNewVideoDetailsActivity.class);
            intent.putExtra("id", videoId);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", title);
            intent.putExtra("type", type);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Routes like startSingleOrDetailsWithType but without a type extra, so this page falls back
     * to type 0 and opens on the first tab. An empty or "-1" videoId opens
     * AdultSingleVideoDetailsActivity with an empty id.
     */
    public static void startSingleOrDetails(Context context, String videoId, String titleId, String title, String referProgram, String referModule, String url, String playTab) {
        if (!AppUtils.canClick()) {
            return;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(videoId) || "-1".equalsIgnoreCase(videoId)) {
            //跳转单片
            intent.setClass(context, AdultSingleVideoDetailsActivity.class);
            intent.putExtra("id", "");
            intent.putExtra("tid", titleId);
            intent.putExtra("title", title);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
        } else {
            intent.setClass(context, ChildNewVideoDetailsActivity.class);
            intent.putExtra("id", videoId);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", title);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Routes on an empty videoId only, so "-1" opens this page, unlike the two launchers above.
     * Both targets receive resource_type, which this page sends when tracking module switches.
     */
    public static void startVideoOrAdult(Context context, String videoId, String titleId, String title, String referProgram, String referModule, String url, String playTab, String resourceType) {
        if (!AppUtils.canClick()) {
            return;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(videoId)) {
            //跳转单片
            intent.setClass(context, AdultSingleVideoDetailsActivity.class);
            intent.putExtra("id", videoId);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", title);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
            intent.putExtra("resource_type", resourceType);
        } else {
            intent.setClass(context, ChildNewVideoDetailsActivity.class);
            intent.putExtra("id", videoId);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", title);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
            intent.putExtra("resource_type", resourceType);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Opens this page directly, carrying jumpType and code. A non-empty code makes playDrama and
     * playCulling use playTitleWithPage. With no type extra, the first tab is selected.
     */
    public static void startPayDetails(Context context, String videoId, String titleId, String title, String jumpType, String code, String referProgram, String referModule, String url, String playTab) {
        if (!AppUtils.canClick()) {
            return;
        }
        Intent intent = new Intent(context, ChildNewVideoDetailsActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("tid", titleId);
        intent.putExtra("title", title);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("code", code);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        intent.putExtra("play_tab", playTab);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Opens this page with a tab type and the referring video's id and name, which reportDramaTab
     * passes on to tracking. Repeated taps are dropped by canClick.
     */
    public static void launchVideoDetails(Context context, String videoId, String titleId, String title, int type, String referProgram, String referModule, String url, String playTab, String referVideoId, String referVideoName) {
        if (!AppUtils.canClick()) {
            return;
        }
        Intent intent = new Intent(context, ChildNewVideoDetailsActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("tid", titleId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        intent.putExtra("play_tab", playTab);
        intent.putExtra("refer_video_id", referVideoId);
        intent.putExtra("refer_video_name", referVideoName);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    /**
     * Order matters here. The layout and ButterKnife.bind come before any view access. The extras
     * are read and null ids replaced before applyThemeColors and setupPageListener.
     * setupPageListener creates tabAdapter before loadVideoDetails can deliver tabs. Without a
     * connection the error overlay is shown instead of loading, but the player, network listener
     * and cast labels are still set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_new_video_details);
        //广告
        adHelper = new AdvertiseNavigator();
        adHelper.setOnSelectListener(this);
        StatusBarConfig.of(this)
                .statusBarDarkFont(false)
                .statusBarColor(null)
                .fitsSystemWindows(false)
                .transparentStatusBar(true)
                .navigationBarColor(null)
                .init()
                .apply();
        // Forces a black status bar after the StatusBarConfig chain, which asked for a transparent
        // one.
        getWindow().setStatusBarColor(Color.BLACK);

        ButterKnife.bind(this);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToTertiaryActivities(this);
        bottomDialog = new BottomDialog(this);

        // Makes the empty/error overlay fill its FrameLayout parent.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoId = getIntent().getStringExtra("id");
        titleId = getIntent().getStringExtra("tid");
        title = getIntent().getStringExtra("title");
        jumpType = getIntent().getStringExtra("jumpType");
        code = getIntent().getStringExtra("code");
        type = getIntent().getIntExtra("type", 0);
        referProgram = getIntent().getStringExtra("refer_program");
        referModule = getIntent().getStringExtra("refer_module");
        CastManager.getInstance().setLastTitle(referModule);
        url = getIntent().getStringExtra("url");
        playTab = getIntent().getStringExtra("play_tab");
        referVideoId = getIntent().getStringExtra("refer_video_id");
        referVideoName = getIntent().getStringExtra("refer_video_name");
        resourceType = getIntent().getStringExtra("resource_type");

        // Later code calls titleId.equals and sends these values as request parameters, so null
        // extras become empty strings.
        if (videoId == null) videoId = "";
        if (titleId == null) titleId = "";
        if (jumpType == null) jumpType = "";
        if (code == null) code = "";

        applyThemeColors();

        setupPageListener();

        //判断是否有网络
        if (NetworkUtils.isConnected()) {
            showAdDialog();
            loadVideoDetails();
        } else {
            //网络错误
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
            ll_no.setVisibility(View.VISIBLE);
            iv_back_no.setVisibility(View.VISIBLE);

        }
        //播放器
        setupPlayer();

        //网络状态监听
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        //七天内不再显示网络提示
        try {
            // seven_day holds a millisecond timestamp, and 604800000 ms is 7 × 24 × 3600 × 1000.
            // If it is set and less than seven days old, net_tip is turned off. Example: stored at
            // t and read at t + 3 days gives net_tip false; read at t + 8 days gives true. A zero
            // or missing value turns net_tip on.
            long sevendayt = AppConfig.store.getLong("seven_day", 0L);
            if (sevendayt > 0L) {
                AppConfig.store.putBoolean("net_tip", false);
                if (sevendayt + 604800000L < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //已经连接上投屏
        if (CastManager.getInstance().isCastingActive()) {

            // When a cast session is already active, the change-device label reads TV助手 and the
            // portrait stop control is shown.
            tv_dlna_change_device.setText("TV助手");
            portraitTopView.setDlnaStopVisible(true);
        }

    }


    /**
     * Releases mv and nulls it, which is why later callbacks null-check mv. The headset receiver
     * is unregistered only when registerHeadsetReceiver ran and the video became ready. Pending
     * page switches are removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mv != null) {
            mv.onDestroy();
            mv.stopPlayback();
            mv = null;
        }
        orientationListener.disable();
        if (headsetReceiver != null && videoReady && headsetReceiverRegistered)
            unregisterReceiver(headsetReceiver);
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }

        pageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing beyond super while jumping, so ad navigation keeps playback going. Otherwise it
     * records playState, drops keep-screen-on, and pauses when background play is off and the
     * video is ready, or when leaving through tv_model. The condition groups as (!backgroundPlay
     * && videoReady) || returningFromModel.
     */
    @Override
    public void onPause() {
        super.onPause();

        //跳转其他页面时不进后台
        if (!jumping) {
            isPause = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                playState = mv.getCurrentPlayState();
                mv.onPause();

                if (!backgroundPlay && videoReady || returningFromModel) {
                    mv.pausePlayback();
                }
            }

        }
    }

    /**
     * Restores keep-screen-on and resumes mv. With rl_hint hidden and background play off, it
     * resumes when returning from a pause mid-playback and starts playback when not full screen.
     * With background play on, it calls resumeIfNeeded. With rl_hint shown, playback stays paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            returningFromModel = false;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                mv.onResume();
                if (rl_hint.getVisibility() == View.GONE) {
                    //处理视频播放&后台播放设置
                    if (!backgroundPlay) {
                        if (isPause && videoReady && mv.isPlaying) {
                            mv.resumeIfNeeded();
                        }
                        if (!fullScreen && videoReady) {
                            mv.startPlay();
                        }
                    } else {
                        mv.resumeIfNeeded();
                    }
                } else {
                    mv.pausePlayback();
                }
            }
            isPause = false;

            // A picker left open while sync is on but CastManager holds no device is dismissed.
            // For a big-app cast, the player also leaves its cast mode.
            if (mv != null && mv.isSyncEnabled() && CastManager.getInstance().getDevicesInfo() == null && projectionDialog != null && projectionDialog.getDialog() != null && projectionDialog.getDialog().isShowing()) {
                projectionDialog.dismiss();
                if (DlnaControlCenter.getInstance().isBigAppCast())
                    mv.hideDlnaMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On focus gain, the orientation listener follows the auto-rotate setting (1 means on), and
     * playback resumes when neither the hint nor the cast background covers it. On focus loss,
     * playback pauses unless background play is on or the loss comes from this page's own dialogs
     * or an ad jump.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                if (AppUtils.getAutoRotateSetting() == 1)
                    orientationListener.enable();
                else
                    orientationListener.disable();
            }
            if (mv != null && mv.isPlaying && rl_hint.getVisibility() == View.GONE && rl_tp_bg.getVisibility() == View.GONE) {
                mv.resumePlayback();
            }
        } else {
            Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
            if (mv != null && !backgroundPlay && !dialogShowing && !jumping && !vipDialogShowing) {
                mv.pausePlayback();
            }
        }
    }


    /**
     * In the small player, back releases the player's listeners, resets playback and finishes. In
     * full screen it only leaves full screen. Nothing happens once mv has been cleared.
     */
    @Override
    public void onBackPressed() {
        if (mv != null) {
            if (mv.getSmallScreen()) {
                mv.releaseListeners();
                resetPlayer();
                finish();
            } else {
                mv.exitFullScreen();
            }
        }
    }


    /**
     * Picks one of two fixed palettes: a dark one when AppConfig.isModeOne(), otherwise the child
     * palette with a picture background. refreshCollectState and the praise callbacks later
     * overwrite some of these icons, so this sets only the starting look.
     */
    private void applyThemeColors() {
        if (AppConfig.isModeOne()) {
            // In the dark palette, the overlay colour further depends on isFeatureDisabled().
            ll_no.setBackgroundColor(BesApplication.getInstance().isFeatureDisabled() ? ContextCompat.getColor(this, R.color.black18) : ContextCompat.getColor(this, R.color.message_list_btn));
            fl.setBackgroundResource(R.color.black18);
            appbar.setBackgroundResource(R.color.black18);
            lin_top.setBackgroundResource(R.color.black18);
            tv_name.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_like.setTextColor(Color.parseColor("#FFE2E3E5"));
            portrait_tv_like.setTextColor(Color.parseColor("#FFE2E3E5"));
            tv_content.setTextColor(ContextCompat.getColor(this, R.color.eldno));
            newiv_video_zan.setImageResource(R.drawable.give_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.give_show);
            newiv_video_share.setImageResource(R.mipmap.icon_video_share);
            portrait_newiv_video_share.setImageResource(R.mipmap.icon_video_share);
            iv_like.setImageResource(R.mipmap.newcollection);
            iv_drama.setImageResource(R.mipmap.xiala4);
            tv_drama.setTextColor(Color.parseColor("#FFED0022"));
        } else {
            ll_no.setBackgroundResource(R.color.nodata);
            fl.setBackgroundResource(R.mipmap.childvideobg);
            appbar.setBackgroundResource(R.color.transparent);
            lin_top.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
            portrait_tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
            tv_content.setTextColor(ContextCompat.getColor(this, R.color.black60));
            newiv_video_zan.setImageResource(R.drawable.childgive_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.childgive_show);
            newiv_video_share.setImageResource(R.mipmap.childicon_video_share);
            portrait_newiv_video_share.setImageResource(R.mipmap.childicon_video_share);
            iv_like.setImageResource(R.mipmap.childcollection);
            iv_drama.setImageResource(R.mipmap.childxiala);
            tv_drama.setTextColor(Color.parseColor("#FFFF852D"));
        }
    }

    /**
     * Called from onCreate and reloadVideo; clearing the listeners first keeps a reload from
     * stacking a second page listener. onPageSelected keeps a single marked tab, reports the tab
     * view, and shows the season picker only on 剧集 with at least two seasons: seasonCount 1 hides
     * it, 3 shows it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupPageListener() {
        setupTabs();
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (VideoTabBean bean : tabs) {
                    bean.setIsselect(false);
                }
                tabs.get(position).setIsselect(true);
                tabAdapter.replaceItems(tabs);

                reportDramaTab(position, tabs.get(position).getName());
                if (tabs.get(position).getName().equals("剧集")) {
                    //不足2季，不显示选择季
                    if (seasonCount < 2) {
                        tv_drama.setVisibility(View.GONE);
                        iv_drama.setVisibility(View.GONE);
                    } else {
                        tv_drama.setVisibility(View.VISIBLE);
                        iv_drama.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_drama.setVisibility(View.GONE);
                    iv_drama.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Prepares mv for the small-screen layout at a 210-point design height and wires the share,
     * cast and storage-permission listeners. setupPlayerListener runs here, and it also creates
     * orientationListener.
     */
    private void setupPlayer() {
        playerHeight = 210;
        adjustPlayerHeight(210);
        mv.setMode(106);
        mv.setSmallScreen(true);
        mv.setProgramSelectListener(this);
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);

        // Stores hasShared in isSharing, which gates the share buttons, and swaps the share and
        // praise icons to match.
        mv.setOnShareListening(new BestvBaseVideoPlayControl.OnShareListening() {
            @Override
            public void onShare(boolean hasShared) {
                isSharing = hasShared;
                if (hasShared) {
                    newiv_video_share.setImageResource(R.mipmap.childicon_video_share);
                } else {
                    newiv_video_share.setImageResource(R.mipmap.childicon_video_shareunselect);
                    newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                    portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                }
            }
        });
        setupPlayerListener();
        // The player's own change-device button takes the same path as a tap on
        // tv_dlna_change_device. That path opens the picker through showCastDialog(false) instead
        // of reconnecting.
        mv.tv_change_player.setOnClickListener(v -> onViewClick(tv_dlna_change_device)); // the cast box's 换设备
        mv.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastListening() {
            @Override
            public void onCastStart() {
                // setBtn true means that when CastManager already knows a device, showCastDialog
                // reconnects to it directly instead of opening the picker.
                showCastDialog(true);
            }

            // Switching to another screen goes through the same device picker.
            @Override
            public void onCastSwitch() {
                showCastDialog(true);
            }

            // Fetches share info and passes it to mv.showShareView. A failure is ignored.
            public void onShareClick() {
                requestShare(new ShareCallback() {
                    @Override
                    public void onShareInfo(ShareData shareData) {
                        if (mv != null) {
                            mv.showShareView(shareData);
                        }
                    }

                    @Override
                    public void onShareFailed() {

                    }
                });
            }

            @Override
            public void onCastStop() {
                onShareClick();
            }
        });
        // The landscape share view asks for storage access when it lacks it. A full grant reveals
        // the poster option; a permanent denial shows a dialog pointing to the system settings.
        mv.landShareView.setPermissionCallBack(new com.jalletia.movi.windows.LandShareView.PermissionCallback() {
            @Override
            public void onPermissionDenied(ShareData shareData) {
                PermissionHelper.with(ChildNewVideoDetailsActivity.this).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").request(new PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionNames, boolean isAllGranted) {
                        if (isAllGranted) {
                            mv.landShareView.ll_post.setVisibility(View.VISIBLE); // the poster 保存海报 shows with storage held
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionNames, boolean containsNeverAskAgain) {
                        if (containsNeverAskAgain) {
                            new OpenwriteDialog(ChildNewVideoDetailsActivity.this).showDialog("请前往设置\n打开手机存储权限");
                        }
                    }
                });
            }
        });
    }

    /**
     * Scales a height given against a 375-wide design to the shorter screen side, so the result is
     * the same in portrait and landscape. Example: 210 on a 1080×2340 screen gives (int)(210 / 375
     * × 1080) = (int)604.8 = 604 pixels.
     */
    private void adjustPlayerHeight(int height) {
        int width = ScreenUtils.getScreenWidth();

        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {
            width = ScreenUtils.getScreenHeight();
        }

        int pw = width;
        int ph = (int) (height / 375.0f * pw);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ph);
        lp.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(lp);
    }

    /**
     * Installs the PlayerViewCallback that ties playback events to this page's state, then creates
     * orientationListener. Any Throwable is printed and swallowed.
     */
    private void setupPlayerListener() {
        try {
            PlayerViewCallback cb = new PlayerViewCallback() {
                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(ChildNewVideoDetailsActivity.this, callback);
                }

                // Starts a QR scan to bind a device. Without camera permission it asks first.
                // Either path ends in ScanBindDeviceActivity under request code 188, which
                // onActivityResult matches.
                @Override
                public void onViewReady() {
                    scanResultOk = false;

                    if (!PermissionHelper.isGranted(ChildNewVideoDetailsActivity.this, "android.permission.CAMERA")) {
                        //未开启相机权限，去开启
                        requestCameraPermission(new String[]{"android.permission.CAMERA"});
                    } else {
                        //扫码绑定设备页面
                        ChildNewVideoDetailsActivity.this.startActivityForResult(new Intent(ChildNewVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }

                }

                // fullScreen is set here and cleared in onReplay, which also restores the small
                // player height.
                @Override
                public void onPause() {
                    fullScreen = true;
                }

                // Marks the video ready, which enables rotation, pausing in onPause and the season
                // picker, and registers the headset receiver once. Outside full screen it fills
                // the advert area for titleId (banner form in mode one) and shows the
                // purchase-success strip.
                @Override
                public void onResume() {
                    registerHeadsetReceiver();
                    videoReady = true;

                    // In mode one, unless the application's video-details-dialog flag is set,
                    // playback is paused here.
                    if (!BesApplication.getInstance().isVideoDetailsDialog() && AppConfig.isModeOne()) {
                        if (mv != null) {
                            mv.pausePlayback();
                        }
                    }
                    if (!fullScreen) {
                        if (!TextUtils.isEmpty(titleId)) {
                            if (AppConfig.isModeOne()) {
                                adHelper.loadPoiWithBanner(appbar, titleId, ChildNewVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                            } else {
                                adHelper.collapseLayouts(null, footlin);
                                adHelper.loadPoiInfo(appbar, titleId, ChildNewVideoDetailsActivity.this, lin_advertisement, tv_tip);
                            }
                        }
                        //开通成功
                        if (isOpenSuccess) {
                            tv_viplayout.setVisibility(View.VISIBLE);
                            // The strip hides itself after 5000 ms. isOpenSuccess is cleared at
                            // once, so the strip shows once per purchase.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_viplayout.setVisibility(View.GONE);
                                }
                            }, 5000L);
                            isOpenSuccess = false;
                        }
                    }
                }

                // When leaving full screen, it reloads the advert area that the onResume callback
                // skipped while fullScreen was true, then restores the 210 design height.
                @Override
                public void onReplay() {
                    if (fullScreen && !TextUtils.isEmpty(titleId)) {
                        if (AppConfig.isModeOne()) {
                            adHelper.loadPoiWithBanner(appbar, titleId, ChildNewVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                        } else {
                            adHelper.collapseLayouts(null, footlin);
                            adHelper.loadPoiInfo(appbar, titleId, ChildNewVideoDetailsActivity.this, lin_advertisement, tv_tip);
                        }
                    }
                    fullScreen = false;
                    adjustPlayerHeight(210);
                }

                @Override
                public void onBack() {
                    onBackPressed();
                }

                // Advances after a video ends. In drama mode with a next media titleId, the drama
                // list selects that episode; with no next media, the drama list reloads its first
                // page. In 爱看 mode, the culling list moves to its next item, or clears its
                // selection when nothing follows.
                @Override
                public void onComplete() {
                    if (mv != null) {
                        if (dramaMode) {
                            if (mv.nextMedia != null && !TextUtils.isEmpty(mv.nextMedia.getTitleId())) {
                                if (dramaFragment != null) {
                                    dramaFragment.selectEpisodeLocally(mv.nextMedia.getTitleId());
                                }
                                if (AppConfig.isModeTwo()) { // in mode two it plays, started as the player's 下一集 starts it
                                    mv.setPlayInfoWithSource(mv.nextMedia.getTitleId(), mv.nextMedia.getContentId(), mv.channelId, mv.watchingFocusId);
                                }
                            } else if (dramaFragment != null) {
                                dramaFragment.loadFirstPage();
                            }
                        } else if (mv.nextMedia != null) {
                            if (cullingFragment != null) {
                                cullingFragment.selectNextItem();
                            }
                        } else if (cullingFragment != null) {
                            cullingFragment.clearSelection();
                        }
                    }
                }

                @Override
                public void onSpeedChanged(int position, double speed) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

            };

            mv.setPlayListener(cb);
            orientationListener = new OrientationChangeListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts contentId, plus titleId when known, to the content endpoint. A failure shows a toast
     * and the network-error overlay. On success the overlay is hidden and the answer parsed.
     * dt.status 0 calls onBufferingChanged(false), which shows the right-hand panel. Then either
     * the page is rebuilt or only collected is refreshed, depending on firstLoad.
     */
    private void loadVideoDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", videoId);
        if (!TextUtils.isEmpty(titleId)) {
            params.put("titleId", titleId);
        }

        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/content", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    ToastUtil.showSmallToast(message);
                    //网络错误
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                    iv_back_no.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                ll_no.setVisibility(View.GONE);
                iv_back_no.setVisibility(View.GONE);
                videoDetails = VideoDetailsBean.parse(data);
                // While rlRight is visible, the orientation listener ignores rotation.
                if (videoDetails != null && videoDetails.dt != null && videoDetails.dt.status == 0) onBufferingChanged(false);

                if (firstLoad) {
                    //设置数据
                    if (videoDetails != null && videoDetails.dt != null) {
                        applyVideoDetails(videoDetails);
                        // Seeds cardIds from the details; onPaymentOptions may replace them later.
                        cardIds = videoDetails.dt.cardIdList;
                    }
                    // Cleared even when dt was null, so a later answer only refreshes collected
                    // unless a caller such as reloadVideo, onPaid, a payment event or a money
                    // purchase sets firstLoad again.
                    firstLoad = false;
                } else if (videoDetails != null && videoDetails.dt != null) {
                    collected = videoDetails.dt.isCollected;
                    refreshCollectState();
                }
            }
        });
    }


    /**
     * Rebuilds the page from a details answer: overlay, season state, mode label, texts, the tab
     * set and its fragments, then the initial tab and its tracking. The first exception inside the
     * try skips the rest of that block, for example a non-numeric mode in Integer.valueOf, but
     * collect state, texts and tabs are still built after it.
     */
    private void applyVideoDetails(VideoDetailsBean entity) {

        // No episodes and no clips means nothing can be shown, so the empty state variant 0 covers
        // the page, as opposed to the network variant 1.
        if (entity.dt.titleNumber == 0 && entity.dt.videoClipsNumber == 0) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
            ll_no.setVisibility(View.VISIBLE);
            iv_back_no.setVisibility(View.VISIBLE);
        } else {
            ll_no.setVisibility(View.GONE);
            iv_back_no.setVisibility(View.GONE);
        }

        try {
            if (mv != null)
                mv.setModelType(entity.dt.mode);

            // When the launch brought no titleId, the server's titleId becomes the one played and
            // tracked.
            if (titleId.equals("")) {
                titleId = entity.dt.titleId;
            }
            titlePosition = entity.dt.titlePosition;
            updatePlay = entity.dt.isUpdatePlay;

            //是否收藏
            collected = entity.dt.isCollected;

            if (entity.dt.season != null) {
                seasonCount = entity.dt.season.size();
                seasons.clear();
                seasons.addAll(entity.dt.season);
            }

            // Makes the season whose seriesId matches dt.seriesId current, labels tv_drama and
            // tags mv with its id and title. The loop doesn't break, so the last match wins. If
            // none matches, currentSeason keeps its earlier value, which is null after
            // reloadVideo.
            if (seasonCount > 0) {
                for (int i = 0; i < entity.dt.season.size(); i++) {
                    if (entity.dt.season.get(i).seriesId.equals(entity.dt.seriesId)) {
                        currentSeason = entity.dt.season.get(i);
                        tv_drama.setText(currentSeason.title);
                        if (mv != null) {
                            mv.repertoryId = currentSeason.seriesId;
                            mv.repertoryName = currentSeason.title;
                        }
                    }
                }
            }
            //不足2季，不显示选择季
            if (seasonCount < 2) {
                tv_drama.setVisibility(View.GONE);
                iv_drama.setVisibility(View.GONE);
            } else {
                tv_drama.setVisibility(View.VISIBLE);
                iv_drama.setVisibility(View.VISIBLE);
            }
            // Only mode one shows the switch button. modelType 1 hides it, and 2 to 5 label it
            // with the section that the tv_model click handler opens.
            if (!TextUtils.isEmpty(entity.dt.mode)) {
                modelType = Integer.valueOf(entity.dt.mode);
                if (AppConfig.isModeOne()) {
                    switch (modelType) {
                        case 1:
                            tv_model.setVisibility(View.GONE);
                            break;
                        case 2:
                            tv_model.setVisibility(View.VISIBLE);
                            tv_model.setText("进入少儿天地");
                            break;
                        case 3:
                            tv_model.setVisibility(View.VISIBLE);
                            tv_model.setText("进入空中课堂");
                            break;
                        case 4:
                            tv_model.setVisibility(View.VISIBLE);
                            tv_model.setText("进入掌上戏苑");
                            break;
                        case 5:
                            tv_model.setVisibility(View.VISIBLE);
                            tv_model.setText("进入金色学堂");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshCollectState();
        contentId = entity.dt.contentId;
        // modelType 3 hides both introductions below.
        tv_name.setText(entity.dt.contentTitle);
        //剧情简介
        if (!TextUtils.isEmpty(entity.dt.contentIntro) && modelType != 3) {
            linIntroduction.setVisibility(View.VISIBLE);
            tv_content.setText(entity.dt.contentIntro);
        } else {
            linIntroduction.setVisibility(View.GONE);
        }
        //影片简介
        if (modelType != 3) {
            newtv_introduction.setVisibility(View.VISIBLE);
            newtv_introduction.setText(entity.dt.contentDetail);
        } else {
            newtv_introduction.setVisibility(View.GONE);
        }
        // New fragments are created on every rebuild, so playDrama, onComplete and
        // onSelectionChanged reach the instances created here.
        List<BaseFragment> list = new ArrayList<>();
        cullingFragment = new ChildNewVideoCullingFragment();
        dramaFragment = new ChildNewVideoDramaFragment();

        // Tabs are added in a fixed order: 剧集 if there are episodes, 爱看 if there are clips, then
        // 推荐 for modelType 1 or 2 when the RECOMMEND setting allows it. The fragment list follows
        // the same order, so a tab index equals its page index. Example: titleNumber 0,
        // videoClipsNumber 4 and modelType 1 with RECOMMEND allowed give [爱看, 推荐] and seasonCount
        // 0.
        tabs.clear();
        if (entity.dt.titleNumber != 0) {
            VideoTabBean tab1 = new VideoTabBean();
            tab1.setName("剧集");
            tabs.add(tab1);
            list.add(dramaFragment);
        } else {
            seasonCount = 0;
        }
        if (entity.dt.videoClipsNumber != 0) {
            VideoTabBean tab2 = new VideoTabBean();
            tab2.setName("爱看");
            tabs.add(tab2);
            list.add(cullingFragment);
        }
        // Modes other than 1 and 2 get no 推荐 tab and hide the season picker.
        switch (modelType) {
            case 1:
            case 2:
                if (BesApplication.getInstance().isUserSettingAllowed("RECOMMEND")) {
                    ChildNewVideoMoreFragment moreFragment = new ChildNewVideoMoreFragment();
                    VideoTabBean tab3 = new VideoTabBean();
                    tab3.setName("推荐");
                    tabs.add(tab3);
                    list.add(moreFragment);
                }
                break;
            default:
                tv_drama.setVisibility(View.GONE);
                iv_drama.setVisibility(View.GONE);
                break;
        }

        MainFragmentPagerAdapter fragmentAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps every page alive once created, since the limit equals the tab count.
        viewPager.setOffscreenPageLimit(tabs.size());

        //1:剧集  2：爱看 重置tab
        if (type == 1) {
            // type 1 marks 剧集 and type 2 marks 爱看 when that tab exists. If the wanted tab is
            // missing, as with titleNumber 0 and type 1, no tab is marked and the reporting loop
            // below sends nothing.
            if (tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); i++) {

                    if ("剧集".equals(tabs.get(i).getName())) {
                        tabs.get(i).setIsselect(true);
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
                tabAdapter.replaceItems(tabs);
            }
        } else if (type == 2) {
            if (tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); i++) {
                    if ("爱看".equals(tabs.get(i).getName())) {
                        tabs.get(i).setIsselect(true);
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
                tabAdapter.replaceItems(tabs);
            }
        } else {
            // Any other type selects and marks the first page, if there is one.
            viewPager.setCurrentItem(0);
            if (!tabs.isEmpty()) tabs.get(0).setIsselect(true);
            tabAdapter.replaceItems(tabs);
        }

        // Reports the marked tab once the initial selection is made.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isIsselect()) {
                reportDramaTab(i, tabs.get(i).getName());
            }
        }

    }


    private void pauseForHeadset() {
        if (mv != null) {
            if (mv.isPlaying && !isPause) {
                mv.resumeIfNeeded();
            }
        }
        headsetConnected = true;

    }


    private void resumeFromHeadset() {
        if (mv != null) {
            if (mv.isPlaying && headsetConnected) {
                mv.pausePlayback();
            }
        }
        headsetConnected = false;
    }

    /**
     * Sizes the player to the full screen width and the design height scaled from 375, minus the
     * magnitude of bottomMargin. Example: height 210, width 1080 and bottomMargin −20 give 604 −
     * 20 = 584 pixels.
     */
    private void adjustPlayerLayout(int height, int bottomMargin) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int ph = (int) (height / 375.0f * screenWidth) - Math.abs(bottomMargin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ph);
        layoutParams.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(layoutParams);
    }


    /**
     * Creates a fresh horizontal tab adapter over the shared tabs list each time it is called.
     * Callers edit tabs and call replaceItems to redraw.
     */
    private void setupTabs() {

        rvtab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new NewVideoTabAdapter(tabs);
        tabAdapter.setOnSelectListener(this);
        rvtab.setAdapter(tabAdapter);
        tabAdapter.replaceItems(tabs);
    }

    public NewVideoTabAdapter tabAdapter;

    /**
     * Without a connection, a tap only shows a toast. Otherwise the tapped tab is marked at once
     * and the page switch is posted to pageHandler 300 ms later; onPageSelected then marks it
     * again and reports it.
     */
    @Override
    public void onTabSelect(VideoTabBean tab, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (position > tabs.size()) {
            position = 0;
        }
        for (VideoTabBean bean : tabs) {
            bean.setIsselect(false);
        }
        tabs.get(position).setIsselect(true);
        tabAdapter.replaceItems(tabs);
        pageHandler.sendEmptyMessageDelayed(position, 300L);
    }

    /**
     * Tracks the page view (the child page name in mode two) and the series detail with the
     * current tab and season. A missing season is sent as empty strings. If videoDetails or its dt
     * is not loaded, the dereference throws and the catch drops the event.
     */
    private void reportDramaTab(int index, String name) {
        try {
            if (AppConfig.isModeTwo()) {
                EventTracker.trackPageView(this, "少儿剧集详情页");
            } else {
                EventTracker.trackPageView(this, "剧集详情页");
            }
            EventTracker.trackViewSeriesDetail(this,
                    url,
                    referProgram,
                    referModule,
                    videoDetails.dt.contentId,
                    videoDetails.dt.contentTitle,
                    referVideoId,
                    referVideoName,
                    name,
                    videoDetails.dt.contentId,
                    videoDetails.dt.contentTitle,
                    (currentSeason != null ? "" + currentSeason.seriesId : ""),
                    (currentSeason != null ? currentSeason.title : ""),
                    "",
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutShown() {
    }

    /**
     * Shows or hides both praise buttons. dramaMode1 chooses between two icons in the current
     * palette.
     */
    @Override
    public void onModeChanged(boolean dramaMode1, boolean isShow) {
        if (isShow) {
            newiv_video_zan.setVisibility(View.VISIBLE);
            portrait_newiv_video_zan.setVisibility(View.VISIBLE);

            if (AppConfig.isModeOne()) {
                if (dramaMode1) {
                    portrait_newiv_video_zan.setImageResource(R.drawable.give_20);
                    newiv_video_zan.setImageResource(R.drawable.give_20);
                } else {
                    portrait_newiv_video_zan.setImageResource(R.drawable.give_0);
                    newiv_video_zan.setImageResource(R.drawable.newgive_0);
                }
            } else if (dramaMode1) {
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan12);
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan12);
            } else {
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        } else {
            newiv_video_zan.setVisibility(View.GONE);
            portrait_newiv_video_zan.setVisibility(View.GONE);
        }

    }


    /**
     * Reloads the page for a recommended title. The incoming titleId is passed as the new videoId
     * (content id) with an empty titleId, so applyVideoDetails fills titleId from the server. The
     * refer fields are fixed to the more-recommend module, and the videoId argument is not used.
     */
    @Override
    public void onKeyChanged(String videoId, String titleId) {
        reloadVideo(titleId, "", "", "更多推荐", "更多推荐", "com.lanvezo.app.ui.fragment.video.VideoMoreFragment", "更多推荐");
    }

    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
        if (isFullscreen) {
            collected = true;
            refreshCollectState();
        }
    }

    /**
     * In drama mode, passes the new section url and index to the drama list.
     */
    @Override
    public void onQualityChanged(String channelUrl, int index, int total, boolean hasContent) {
        if (dramaMode) {
            if (dramaFragment != null) {
                dramaFragment.switchSection(channelUrl, index);
            }
        }
    }

    /**
     * Fetches share info, then opens the more-options sheet for the current media. Without
     * currentMedia2, a toast says the share link is still being generated.
     */
    @Override
    public void onRetry() {
        requestShare(new ShareCallback() {
            @Override
            public void onShareInfo(ShareData data) {
                if (mv != null) {
                    CurrentMediasBean currentMedia = mv.currentMedia2;
                    if (currentMedia != null) {
                        // Records the current position in whole seconds. Example: 90500 ms becomes
                        // (long)90.5 = 90.
                        currentMedia.setShare_video_length((long) (mv.getCurrentPlayPosition() / 1000f));
                        bottomDialog.showMoreDialog(ChildNewVideoDetailsActivity.this, mv.getCurSpeed(), mv.isLooping(), mv.currentMedia2, data, "com.lanvezo.app.ui.ChildNewVideoDetailsActivity", new BottomDialog.MoreMenuListener() {
                            @Override
                            public void onBackgroundPlay(ImageView icon, TextView label) {
                                // The background-play flag is persisted, so onPause, onResume and
                                // the focus handler read the new value at once.
                                boolean next = !PreferenceUtils.getInstance().getBoolean("background_play");
                                PreferenceUtils.getInstance().putBoolean("background_play", next);
                                if (next) {
                                    ToastUtil.showSmallToast("已为您开启音频播放");
                                    icon.setImageResource(R.mipmap.ic_video_set_background_play_pressed);
                                    label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.red));
                                } else {
                                    ToastUtil.showSmallToast("已为您关闭音频播放");
                                    icon.setImageResource(R.mipmap.ic_video_set_background_play);
                                    label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.white));
                                }
                            }

                            @Override
                            public void onBindTitle(ImageView icon, TextView label) {
                                boolean next = !mv.isLooping();
                                mv.setPlayerLooping(next);
                                if (next) {
                                    ToastUtil.showSmallToast("已为您开启循环播放");
                                    icon.setImageResource(R.mipmap.ic_video_set_loop_play_pressed);
                                    label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.red));
                                } else {
                                    ToastUtil.showSmallToast("已为您关闭循环播放");
                                    icon.setImageResource(R.mipmap.ic_video_set_loop_play);
                                    label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.white));
                                }
                            }

                            @Override
                            public void onBindDesc(ImageView icon, TextView label) {
                                // Marks the entry whose value equals the current speed exactly.
                                // With mv at 1.25, only "1.25X" is marked; a speed not in the list
                                // marks none.
                                if (speedList == null)
                                    speedList = buildSpeedList();
                                for (int i = 0; i < speedList.size(); i++) {
                                    if (mv.getCurSpeed() == speedList.get(i).getValue()) {
                                        speedList.get(i).setSelect(true);
                                    } else
                                        speedList.get(i).setSelect(false);
                                }
                                bottomDialog.showSpeedDialog(ChildNewVideoDetailsActivity.this, speedList, new BottomDialog.SpeedPickListener() {
                                    @Override
                                    public void onSpeedPick(int position, FunctionSpeedModel speed) {
                                        if (speedList != null) {
                                            mv.setCurSpeed(speed.getValue());
                                            ToastUtil.showSmallToast("已为您切换为" + speed.getValue() + "X倍速度播放");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onBindFooter(ImageView icon, TextView label) {
                                // Toggles the persisted skip-intro/outro flag, which defaults to
                                // off. Turning it on also calls seekToJumpHeader.
                                boolean next = !PreferenceUtils.getInstance().getBooleanWithDefault("jump_header_end", false);
                                PreferenceUtils.getInstance().putBoolean("jump_header_end", next);
                                if (mv != null) {
                                    mv.setSkipTip("跳过片头片尾");
                                }
                                if (next) {
                                    ToastUtil.showSmallToast("已为您开启跳过片头片尾");
                                    icon.setImageResource(R.mipmap.ic_video_set_skip_head_pressed);
                                    label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.red));
                                    mv.seekToJumpHeader();
                                } else {
                                    ToastUtil.showSmallToast("已为您关闭跳过片头片尾");
                                    icon.setImageResource(R.mipmap.ic_video_set_skip_head);
                                    label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.white));
                                }
                            }

                            @Override
                            public void generatePoster() {
                            }

                            @Override
                            public void onPlayerAction() {
                            }

                            @Override
                            public void onBindCover(ImageView icon, TextView label) {
                            }
                        });
                        return;
                    }
                }
                ToastUtil.showSmallToast("分享链接正在生成中化,请稍后进行分享");
            }

            @Override
            public void onShareFailed() {

            }
        });
    }

    /**
     * Shared by the share buttons, onRetry and the full-screen share path. Without a connection or
     * a passing canClick it returns without calling the callback. contentShareType 1 is sent and
     * copied back onto the parsed ShareData. A failed request or an answer without dt calls
     * onShareFailed.
     */
    private void requestShare(final ShareCallback callback) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (!AppUtils.canClick()) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(videoId)) params.put("contentId", videoId);
        if (!TextUtils.isEmpty(titleId)) params.put("titleId", titleId);
        params.put("contentShareType", 1);

        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/getTitleShareInfo", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                if (callback != null)
                    callback.onShareFailed();
            }

            @Override
            public void onSuccess(String data) {
                Entity<ShareData> shareEntity = ShareData.parse(data);
                if (callback != null) {
                    if (shareEntity.dt != null) {
                        shareEntity.dt.setContentShareType((Integer) params.get("contentShareType"));
                        callback.onShareInfo(shareEntity.dt);
                    } else {
                        callback.onShareFailed();
                    }
                }
            }
        });
    }

    /**
     * Plays the whole content outside drama mode. The drama list loses its selection, the player
     * is reset, and type 1 plays as CONTENT while any other type plays as VIDEO_CLIPS.
     */
    public void playContentMode() {
        dramaMode = false;
        if (dramaFragment != null) dramaFragment.clearDramaSelection();
        resetPlayer();
        mv.playWithFocus(titleId, videoId, type == 1 ? "CONTENT" : "VIDEO_CLIPS", "");
    }


    /**
     * Plays an 爱看 clip. It leaves drama mode, clears the drama selection and makes the clip's
     * mediaId the current titleId. Without a pay code it plays by mediaType, using CONTENT when
     * that is empty; with a code it goes through playTitleWithPage.
     */
    public void playCulling(VideoCullingVO vo) {
        this.cullingVo = vo;
        dramaMode = false;
        if (dramaFragment != null) dramaFragment.clearDramaSelection();
        titleId = vo.mediaId;
        videoName = vo.mediaName;
        resetPlayer();
        if (TextUtils.isEmpty(code)) {
            mv.playWithFocus(vo.mediaId, videoId, TextUtils.isEmpty(vo.mediaType) ? "CONTENT" : vo.mediaType, "");
        } else {
            mv.playTitleWithPage(vo.mediaId, videoId, jumpType, code);
        }
    }

    /**
     * Plays an episode. It switches to drama mode, clears the clip selection and shows the
     * episode's intro when present. In the normal path it passes page and index through
     * setProgramPageAndPos before playWithFocus.
     */
    public void playDrama(VideoDramaVO vo, int page, int index) {
        this.dramaVo = vo;
        if (!TextUtils.isEmpty(vo.intro)) newtv_introduction.setText(vo.intro);
        dramaMode = true;
        if (cullingFragment != null) cullingFragment.clearSelection();
        titleId = vo.titleId;
        videoName = vo.mediaName;
        resetPlayer();
        if (TextUtils.isEmpty(code)) {
            mv.setProgramPageAndPos(page, index);
            mv.playWithFocus(vo.titleId, videoId, "CONTENT", "");
        } else {
            mv.playTitleWithPage(vo.titleId, videoId, jumpType, code);
        }
    }

    /**
     * Runs before each new playback: hides the portrait trial card, reports a zero play time, then
     * stops and resets mv.
     */
    private void resetPlayer() {

        portrait_try_card_view.setVisibility(View.GONE);
        if (mv != null) {
            mv.uploadPlayTime(0.0);
            mv.stopPlaybackAndReset();
        }
    }

    /**
     * When enabled, resets both praise icons to the current palette's empty icon.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            if (AppConfig.isModeOne()) {
                newiv_video_zan.setImageResource(R.drawable.newgive_0);
                portrait_newiv_video_zan.setImageResource(R.drawable.give_0);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    /**
     * Resets both praise icons to the palette's default and animates them when visible is true.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        if (AppConfig.isModeOne()) {
            newiv_video_zan.setImageResource(R.drawable.give_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.give_show);
        } else {
            newiv_video_zan.setImageResource(R.drawable.childgive_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.childgive_show);
        }

        if (visible) {
            ImageAnimator.startAnimation(newiv_video_zan);
            ImageAnimator.startAnimation(portrait_newiv_video_zan);
        }
    }

    /**
     * Stores what the player reports about unlocking: card ids, purchase options, the contract
     * hint and the notice. A cast picker still open is dismissed when card ids or options arrive.
     * Null or empty arrays and lists keep the earlier values; payHint becomes "" when no hint is
     * given.
     */
    @Override
    public void onPaymentOptions(String[] allowedPays, String maxNotice, List<PaymentBean> goodsList, String contractHint) {
        if (allowedPays != null && allowedPays.length > 0) {
            cardIds = allowedPays;
            if (projectionDialog != null && projectionDialog.getDialog() != null && projectionDialog.getDialog().isShowing())
                projectionDialog.dismiss();

        }

        if (!CollectionUtils.isEmpty(goodsList)) {
            paymentList = goodsList;
            if (projectionDialog != null && projectionDialog.getDialog() != null && projectionDialog.getDialog().isShowing())
                projectionDialog.dismiss();
        }
        if (!TextUtils.isEmpty(contractHint)) {
            payHint = contractHint;
        } else {
            payHint = "";
        }

        payNotice = maxNotice;
    }


    @Override
    public void onBufferingChanged(boolean isBuffering) {
        if (isBuffering) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
            if (BesApplication.getInstance().isTeenagers()) {
                ll_right.setVisibility(View.GONE);
                ll_teenage.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showSmallToast("由于版权原因，该视频暂无法播放");
                ll_right.setVisibility(View.VISIBLE);
                ll_teenage.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onVipChanged(boolean isVip) {
        if (isVip) {
            collected = false;
            refreshCollectState();
        }
    }


    /**
     * A full grant opens ScanBindDeviceActivity under request code 188. A permanent denial shows a
     * toast asking the user to enable the permission manually.
     */
    private void requestCameraPermission(String... perms) {
        PermissionHelper.with(ChildNewVideoDetailsActivity.this).permissions(perms).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionNames, boolean isAllGranted) {
                if (!isAllGranted) {
                    return;
                }
                //扫码绑定设备页面
                ChildNewVideoDetailsActivity.this.startActivityForResult(new Intent(ChildNewVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);

            }

            @Override
            public void onDenied(@NonNull List<String> permissionNames, boolean containsNeverAskAgain) {
                if (containsNeverAskAgain) {
                    ToastUtil.showSmallToast("请手动去打开相册权限");
                }
            }
        });
    }

    /**
     * Any RESULT_OK sets scanResultOk, and anything else clears it. For request 188 with data, the
     * scanned SCAN_RESULT string goes to mv.castToDevice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            scanResultOk = true;
            if (requestCode == 188 && data != null) {
                String scanResult = data.getStringExtra("SCAN_RESULT");
                mv.castToDevice(scanResult);
            }
        } else {
            scanResultOk = false;
        }
    }


    /**
     * Throttled by canClick and ignored while a picker is showing. It tracks the cast button
     * click, then either reconnects straight to CastManager's known device (setBtn true and a
     * device known) or opens the picker and sets dialogShowing so focus loss doesn't pause
     * playback.
     */
    private void showCastDialog(boolean setBtn) {
        if (!AppUtils.canClick())
            return;

        if (projectionDialog != null && projectionDialog.getDialog() != null && projectionDialog.getDialog().isShowing())
            return;
        final CastBtnBean bean = new CastBtnBean();
        try {
            bean.setTitle("剧集详情页");
            bean.setBtn_name("投屏");
            bean.setPlay_module("点播");
            bean.setContent_source("APP");
            bean.setVideo_id(titleId);
            bean.setVideo_name(videoName);
            if (videoDetails != null && videoDetails.dt != null) {
                bean.setSeries_id(videoDetails.dt.contentId);
                bean.setSeries_name(videoDetails.dt.contentTitle);
            }
            EventTracker.trackClickCastButton(this, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CastManager.getInstance().getDevicesInfo() != null && setBtn) {
            if (mv != null) {
                mv.connectDlna(CastManager.getInstance().getDevicesInfo(), DlnaControlCenter.getInstance().isBigAppCast());
            }
        } else {
            // The picker's callbacks connect to the chosen device, update the change-device label
            // and stop control, close the dialog, clear dialogShowing, and track the choice with
            // the bean built above.
            projectionDialog = new ScreenprojectionDialogFragment("剧集详情页");
            projectionDialog.show(getSupportFragmentManager(), "screenprojection");
            projectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {

                @Override
                public void onBestvclick(final BestvDevicesInfo bestvDevicesInfo, boolean flag) {
                    if (mv != null) {
                        mv.connectDlna(bestvDevicesInfo, true);
                    }

                    // The TV助手 label and the stop control appear only once CastManager reports an
                    // active cast.
                    if (CastManager.getInstance().isCastingActive()) {
                        //已经连接上投屏
                        tv_dlna_change_device.setText("TV助手");
                        portraitTopView.setDlnaStopVisible(true);
                    } else {
                        portraitTopView.setDlnaStopVisible(false);
                    }

                    projectionDialog.dismiss();
                    dialogShowing = false;
                    try {
                        if (flag) {
                            bean.setMethod("TV助手");
                        } else {
                            bean.setMethod("投屏");
                        }
                        bean.setCast_object(bestvDevicesInfo.getBigAppDeviceName());
                        EventTracker.trackConnectObject(ChildNewVideoDetailsActivity.this, bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLelinkclick(final BestvDevicesInfo bestvDevicesInfo) {
                    if (mv != null) {
                        mv.connectDlna(bestvDevicesInfo, false);
                    }

                    projectionDialog.dismiss();
                    dialogShowing = false;
                    try {
                        bean.setMethod("投屏");
                        bean.setCast_object(bestvDevicesInfo.getLelinkServiceInfo().getName());
                        EventTracker.trackConnectObject(ChildNewVideoDetailsActivity.this, bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }

                // Stops the player's cast mode. The label goes back to 换设备 unless CastManager
                // still reports an active cast.
                @Override
                public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                    if (mv != null) mv.stopDlnaMode();

                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }
            });

            mv.reportVideoWith("投屏");

            dialogShowing = true;
        }
    }


    /**
     * Tracks a VIP pay-detail click for the current title and name.
     */
    private void reportPayDetail() {
        PaydetailBean detailBean = new PaydetailBean();
        detailBean.setTitle("剧集详情页");
        detailBean.setGeneral_type("单片视频");
        detailBean.setVideo_id(titleId);
        detailBean.setVideo_name(videoName);
        EventTracker.trackClickVipPayDetail(detailBean);
    }

    /**
     * In mode one without the details-dialog flag, and when there are episodes or clips, it opens
     * a sheet placed by the on-screen y of the title, the tab row and the collect icon. The
     * sheet's click collapses the app bar when asked and resumes playback unless on mobile data.
     * Otherwise it only collapses the app bar when asked.
     */
    public void showEpisodeSheet(final boolean expandIfCollapsed) {
        if (!BesApplication.getInstance().isVideoDetailsDialog() && AppConfig.isModeOne()) {
            if (videoDetails.dt.titleNumber != 0 || videoDetails.dt.videoClipsNumber != 0) {
                int[] pos = AppUtils.getLocationOnScreen(tv_name);
                int[] posTab = AppUtils.getLocationOnScreen(lin);
                int[] posCol = AppUtils.getLocationOnScreen(iv_like);
                bottomDialog.showPositionedDialog(this, pos[1], posTab[1], posCol[1], seasonCount, new BottomDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        if (appbar != null && expandIfCollapsed)
                            appbar.setExpanded(false);

                        if (!NetworkUtils.isMobileData()) {
                            if (mv != null) mv.resumeIfNeeded();
                        }
                    }
                });
            }
        } else if (expandIfCollapsed) {
            if (appbar != null)
                appbar.setExpanded(false);
        }
    }

    /**
     * vipDialogShowing stays true while the dialog is open. It stops focus loss from pausing playback
     * and blocks rotation.
     */
    private void showVipDialog(String cardId) {

        reportPayDetail();

        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {
                vipDialogShowing = false;
            }

            // A stored purchase with payExtra 1 still has to be bought, so the flow continues by
            // points or money with that stored item; otherwise the details reload. firstLoad makes
            // that reload rebuild the page. An exchangesuccess event addressed to ExchangeActivity
            // is then posted.
            @Override
            public void onPaid() {
                vipDialog.dismiss();
                firstLoad = true;
                isOpenSuccess = true;
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        purchaseByPoints(CastManager.getInstance().getPayment());
                    } else
                        purchaseByMoney(CastManager.getInstance().getPayment());
                } else {
                    loadVideoDetails();
                }

                WebdialogBean dialogBean = new WebdialogBean();
                dialogBean.setWxpaystaus("exchangesuccess");
                dialogBean.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(dialogBean);
            }
        });
        // The dialog receives the card id and this class name, the same name onWebDialogEvent
        // checks on incoming payment events.
        Bundle bundle3 = new Bundle();
        bundle3.putString("cardId", cardId);
        bundle3.putString("classname", ChildNewVideoDetailsActivity.class.getName());
        bundle3.putString("video_id", titleId);
        bundle3.putString("video_name", videoName);
        vipDialog.setArguments(bundle3);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        vipDialogShowing = true;
    }

    /**
     * 注册耳机插拔及蓝牙耳机连接事件
     */
    private void registerHeadsetReceiver() {
        // Called from the player's onResume callback; the flag makes every later call a no-op.
        if (headsetReceiverRegistered) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);
        IntentFilter intentFilter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetReceiver, intentFilter);
        headsetReceiverRegistered = true;
    }

    /**
     * Switches the page to another content without recreating the activity. Playback stops, type 0
     * makes the first tab current, firstLoad forces a full rebuild, and the pay code, jumpType and
     * season are cleared. Tabs and the adapter are rebuilt before the details request, and without
     * a connection no request is sent. Finally the introduction is collapsed and its arrow turned
     * back.
     */
    public void reloadVideo(String videoId, String titleId, String title, String referProgram, String referModule, String url, String playTab) {
        resetPlayer();
        this.type = 0;

        this.firstLoad = true;

        this.videoId = videoId;
        this.titleId = titleId;
        this.title = title;
        this.jumpType = "";
        this.code = "";
        this.referProgram = referProgram;
        this.referModule = referModule;
        this.url = url;
        this.playTab = playTab;
        this.currentSeason = null;

        if (videoId == null) this.videoId = "";
        if (this.titleId == null) this.titleId = "";
        showAdDialog();
        //多tab设置
        setupPageListener();
        //接口数据
        if (NetworkUtils.isConnected()) loadVideoDetails();
        if (tv_content != null && iv_introduction != null) {
            tv_content.setVisibility(View.GONE);
            tv_content.setText("");
            rotateArrow(iv_introduction, 90.0f, 0.0f);
            tv_content.setVisibility(View.GONE);
            introCollapsed = true;
        }
    }

    /**
     * Animates the arrow's rotation over 400 ms at constant speed. 0→90 accompanies opening the
     * introduction and 90→0 closing it.
     */
    private void rotateArrow(ImageView imageView, float fromDegree, float toDegree) {
        ObjectAnimator rotation2 = ObjectAnimator.ofFloat(imageView, "rotation", fromDegree, toDegree);
        rotation2.setInterpolator(new LinearInterpolator());
        rotation2.setDuration(400L);
        rotation2.start();
    }


    /**
     * Single handler for all bound clicks; the player's change-device button also calls it
     * directly. The purchase buttons map to startPurchaseFlow as type 1 single or 2 package, paid
     * by money or points.
     */
    @OnClick({R.id.right_ll_back, R.id.newtv_introduction, R.id.vip_ll_back, R.id.tv_dlna_change_device, R.id.tv_out_teenage, R.id.portrait_iv_tp, R.id.vip_confirm, R.id.tv_dlna_resolution, R.id.portrait_tv_like, R.id.ll_try_tip2, R.id.portrait_tv_try_vip, R.id.tv_try_vip, R.id.newiv_video_share, R.id.portrait_newiv_video_share, R.id.iv_like, R.id.portrait_iv_like, R.id.newiv_video_zan, R.id.portrait_newiv_video_zan, R.id.portrait_ll_try_tip2, R.id.tv_vip_again, R.id.tv_portrait_chapter, R.id.vip_single_confirm, R.id.vip_package_confirm, R.id.vip_single_point_confirm, R.id.vip_package_point_confirm, R.id.tv_model, R.id.ll_no, R.id.iv_back_no, R.id.tv_like, R.id.tv_drama, R.id.iv_drama, R.id.lin_introduction, R.id.iv_introduction, R.id.lin_advertisement})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_again:
                if (mv != null) {
                    mv.onPlayComplete();
                }
                break;
            case R.id.ll_try_tip2:
            case R.id.portrait_ll_try_tip2:
            case R.id.tv_try_vip:
            case R.id.portrait_tv_try_vip:
                if (mv != null) mv.openVipPurchase();

                break;
            // The empty overlay acts as a retry. With no content at all it closes the page;
            // otherwise it reloads the details.
            case R.id.ll_no:

                //判断是否有网络
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (videoDetails != null && videoDetails.dt != null && videoDetails.dt.titleNumber == 0 && videoDetails.dt.videoClipsNumber == 0) {
                    finish();
                } else {
                    loadVideoDetails();
                }

                break;
            case R.id.iv_back_no:
                finish();
                break;

            case R.id.tv_dlna_resolution:
                // The quality menu opens only when more than one option remains after
                // getQualitysForMenu filters out 1080 entries while casting.
                if (mv != null && mv.currentMedia2 != null && mv.currentMedia2.getQualitys() != null && mv.currentMedia2.getQualitys().size() > 0) {
                    if (mv.currentMedia2.getQualitys().size() == 0 || getQualitysForMenu().size() <= 1)
                        return;
                    bottomDialog.showQualityDialog(this, false, getQualitysForMenu(), new BottomDialog.OnQualitySelectListener() {
                        @Override
                        public void onQualityPick(int position, CurrentMediasBean.QualitysBean bean) {
                            if (mv != null) mv.setupQuality(bean);
                        }
                    });
                }
                break;
            case R.id.right_ll_back:
            case R.id.vip_ll_back:
                onBackPressed();
                break;
            case R.id.portrait_iv_tp:
                showCastDialog(true);
                break;
            case R.id.tv_dlna_change_device:
                showCastDialog(false);
                break;

            case R.id.tv_portrait_chapter:
                showChapterDialog();
                break;
            case R.id.lin_introduction:
            case R.id.newtv_introduction:
                // Toggles the introduction only when it is present; modelType 3 or an empty intro
                // hides it.
                if (linIntroduction.getVisibility() == View.VISIBLE) {
                    if (introCollapsed) {
                        rotateArrow(iv_introduction, 0.0f, 90.0f);
                        tv_content.setVisibility(View.VISIBLE);
                        introCollapsed = false;
                    } else {
                        rotateArrow(iv_introduction, 90.0f, 0.0f);
                        tv_content.setVisibility(View.GONE);
                        introCollapsed = true;
                    }
                }
                break;
            case R.id.tv_like:
            case R.id.iv_like:
            case R.id.portrait_iv_like:
            case R.id.portrait_tv_like:
                toggleCollect();
                break;
            case R.id.iv_drama:
            case R.id.tv_drama:
                //没有剧集，不显示弹框
                if (currentSeason == null) return;
                // The season picker needs a current season and a ready video. Picking a season
                // makes it current, lets the drama list restore its page, relabels tv_drama and
                // tags mv with the new series.
                if (!videoReady) {
                    ToastUtil.showSmallToast("视频正在加载中，请稍后重试！");
                    return;
                }
                if (!TextUtils.isEmpty(currentSeason.getSeriesId())) {
                    bottomDialog.showSeasonDialog(this, seasons, currentSeason.getSeriesId(), new BottomDialog.QuarterSelectListener() {

                        @Override
                        public void onSeasonPick(int index) {
                            currentSeason = seasons.get(index);

                            if (dramaFragment != null) {
                                dramaFragment.restoreCurrentPage();
                            }
                            tv_drama.setText(currentSeason.title);
                            if (mv != null) {
                                mv.repertoryId = currentSeason.seriesId;
                                mv.repertoryName = currentSeason.title;
                            }
                        }
                    });
                }
                break;
            case R.id.newiv_video_zan:
            case R.id.portrait_newiv_video_zan:
                if (mv != null) {
                    mv.togglePraise();
                }
                break;
            case R.id.newiv_video_share:
            case R.id.portrait_newiv_video_share:
                // Opens the share sheet only after the share listener has set isSharing. The sheet
                // offers the same background-play and looping toggles as the more menu in onRetry.
                requestShare(new ShareCallback() {
                    @Override
                    public void onShareInfo(ShareData shareData) {
                        if (mv != null && mv.currentMedia2 != null && isSharing) {
                            mv.currentMedia2.setShare_video_length((long) (mv.getCurrentPlayPosition() / 1000f));
                            bottomDialog.showShareDialog(ChildNewVideoDetailsActivity.this, mv.isSyncEnabled(), mv.isLooping(), mv.currentMedia2, shareData, "com.lanvezo.app.ui.ChildNewVideoDetailsActivity", new BottomDialog.ShareActionListener() {
                                @Override
                                public void onBackgroundPlay(ImageView icon, TextView label) {
                                    boolean next = !PreferenceUtils.getInstance().getBoolean("background_play");
                                    PreferenceUtils.getInstance().putBoolean("background_play", next);
                                    if (next) {
                                        ToastUtil.showSmallToast("已为您开启音频播放");
                                        icon.setImageResource(R.mipmap.ic_video_set_background_play_pressed);
                                        label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.red));
                                    } else {
                                        ToastUtil.showSmallToast("已为您关闭音频播放");
                                        icon.setImageResource(R.mipmap.ic_video_set_background_play);
                                        label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.white));
                                    }
                                }

                                @Override
                                public void onBindTitle(ImageView icon, TextView label) {
                                    boolean next = !mv.isLooping();
                                    mv.setPlayerLooping(next);
                                    if (next) {
                                        ToastUtil.showSmallToast("已为您开启循环播放");
                                        icon.setImageResource(R.mipmap.ic_video_set_loop_play_pressed);
                                        label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.red));
                                    } else {
                                        ToastUtil.showSmallToast("已为您关闭启循环播放");
                                        icon.setImageResource(R.mipmap.ic_video_set_loop_play);
                                        label.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.white));
                                    }
                                }

                                @Override
                                public void generatePoster() {
                                }

                                @Override
                                public void onPlayerAction() {

                                }

                                @Override
                                public void onBindCover(ImageView icon, TextView label) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onShareFailed() {

                    }
                });
                break;

            case R.id.vip_single_confirm: //单片 主按钮
                startPurchaseFlow(1, false);
                break;

            case R.id.vip_single_point_confirm: //单片 积分按钮
                startPurchaseFlow(1, true);
                break;

            case R.id.vip_package_confirm: //剧包 主按钮
                startPurchaseFlow(2, false);
                break;

            case R.id.vip_package_point_confirm: //剧包 积分按钮
                startPurchaseFlow(2, true);
                break;

            case R.id.vip_confirm: //vip 主按钮
                // Uses the first card id. A non-empty payHint makes the user confirm the contract
                // first.
                if (cardIds != null && cardIds.length > 0) {
                    if (TextUtils.isEmpty(payHint)) {
                        handleCardPay(cardIds[0]);
                    } else {
                        showPayDialog(cardIds[0], 0, true, false);
                    }
                }
                break;

            case R.id.lin_advertisement:
                // The ad helper navigates, then each advert whose type is not "0" is tracked as
                // clicked.
                adHelper.handleClick(this, ChildNewVideoDetailsActivity.class.getName());
                reportAdClicks();
                break;

            case R.id.tv_model: //切换模式

                // returningFromModel makes the coming onPause pause playback. Each mode stores an
                // exit mode, opens its section and tracks the switch. Mode 3 opens the welcome
                // page instead when no grade code or name is stored.
                returningFromModel = true;
                switch (modelType) {
                    case 2: //进入少儿天地
                        AppConfig.setExitMode(2);
                        EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.ChildNewVideoDetailsActivity", resourceType, 1, 2, true);
                        EventTracker.registerModuleTypeProperty(this);
                        ChildActivity.start(this);
                        break;
                    case 3: //进入空中课堂
                        AppConfig.setExitMode(3);
                        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) &&
                                TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                            EduWelcomeActivity.start(this);
                        } else {
                            EduActivity.start(this);
                            EventTracker.registerGradeProperty(this);
                        }
                        EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.ChildNewVideoDetailsActivity", resourceType, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(this);
                        break;
                    case 4: //进入掌上戏苑
                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(this, 1);
                        EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.ChildNewVideoDetailsActivity", resourceType, 1, 4, true);
                        EventTracker.registerModuleTypeProperty(this);
                        break;
                    case 5: //进入金色学堂
                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(this, 0);
                        EventTracker.trackSwitchModuleType(this, "剧集详情页", "com.lanvezo.app.ui.ChildNewVideoDetailsActivity", resourceType, 1, 4, true);
                        EventTracker.registerModuleTypeProperty(this);
                        break;
                }
                break;
            case R.id.tv_out_teenage:
                ActivityStack.startActivity(CloseqsnActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            default:
                break;
        }

    }


    /**
     * Leaves full screen, then buys the first money option (isPoint 0) of the given type and
     * stores it in CastManager, so a later recharge can retry it. With no match, nothing is
     * bought.
     */
    private void purchaseWithMoney(int type) {
        if (fullScreen) {
            if (mv != null) {
                mv.hideMenuAndUnlock();
                mv.exitFullScreen();
            }
        }
        if (!CollectionUtils.isEmpty(paymentList)) {
            for (PaymentBean paymentBean : paymentList) {
                if (paymentBean.getPaymentType() == type && paymentBean.getIsPoint() == 0) {
                    CastManager.getInstance().setPayment(paymentBean);
                    purchaseByMoney(paymentBean);
                    break;
                }
            }
        }
    }

    /**
     * Does the same for points options (isPoint 1), but does not store the match in CastManager.
     */
    private void purchaseWithPoints(int type) {
        if (fullScreen) {
            if (mv != null) {
                mv.hideMenuAndUnlock();
                mv.exitFullScreen();
            }
        }
        if (!CollectionUtils.isEmpty(paymentList)) {
            for (PaymentBean paymentBean : paymentList) {
                if (paymentBean.getPaymentType() == type && paymentBean.getIsPoint() == 1) {
                    purchaseByPoints(paymentBean);
                    break;
                }
            }
        }
    }

    /**
     * Shows the contract confirmation with payHint. On confirm it either opens the card dialog
     * (isCard) or starts the purchase of the given type.
     */
    private void showPayDialog(final String cardId, final int type, final boolean isCard, final boolean isPoint) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showVipConfirmDialog(this, payHint, isPoint, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                if (isCard) {
                    handleCardPay(cardId);
                } else {
                    startPurchase(type, isPoint);
                }
            }
        });

    }

    /**
     * Leaves full screen, then starts the purchase directly when there is no contract hint, or
     * through the confirmation dialog when there is one.
     */
    private void startPurchaseFlow(int type, boolean isPoint) {
        //横屏切竖屏
        if (fullScreen) {
            if (mv != null) {
                mv.hideMenuAndUnlock();
                mv.exitFullScreen();
            }
        }
        if (TextUtils.isEmpty(payHint)) {
            startPurchase(type, isPoint);
        } else {
            showPayDialog("", type, false, isPoint);
        }
    }

    /**
     * Leaves full screen and opens the VIP card dialog. An empty card id only leaves full screen.
     */
    private void handleCardPay(String cardId) {
        //横屏切竖屏
        if (fullScreen) {
            if (mv != null) {
                mv.hideMenuAndUnlock();
                mv.exitFullScreen();
            }
        }
        if (!TextUtils.isEmpty(cardId))
            showVipDialog(cardId);
    }

    /**
     * Stores the first option matching type and isPoint in CastManager; if none matches, the
     * previously stored payment stays. Packages (type 2) first show the payment list sheet. Then,
     * if the user lacks the required card (userCardRel 0), the option needs one (payExtra 1) and
     * no purchase has just succeeded, the user is asked to open the card first. Otherwise the
     * purchase proceeds by points or money.
     */
    private void startPurchase(final int type, final boolean isPoint) {
        //记录匹配的支付项
        if (!CollectionUtils.isEmpty(paymentList)) {

            for (PaymentBean paymentBean : paymentList) {
                if (paymentBean.getPaymentType() == type && paymentBean.getIsPoint() == (isPoint ? 1 : 0)) {
                    CastManager.getInstance().setPayment(paymentBean);
                    break;
                }
            }
        }

        if (type == 2) {
            bottomDialog.showPaymentListDialog(this, CastManager.getInstance().getPayment().getId(), BottomDialog.MODE_ALT, new BottomDialog.FinishListener() {
                @Override
                public void onFinish() {
                    if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1 && !isOpenSuccess) {
                        bottomDialog.showConfirmDialog(ChildNewVideoDetailsActivity.this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isPoint ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener2() {
                            @Override
                            public void onConfirm() {
                                if (!TextUtils.isEmpty(CastManager.getInstance().getPayment().getCardId()))
                                    handleCardPay(CastManager.getInstance().getPayment().getCardId());
                            }
                        });
                    } else {
                        if (isPoint) {
                            purchaseWithPoints(type);
                        } else {
                            purchaseWithMoney(type);
                        }

                    }
                }
            });
        } else {
            if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1 && !isOpenSuccess) {
                bottomDialog.showConfirmDialog(this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isPoint ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm() {
                        if (!TextUtils.isEmpty(CastManager.getInstance().getPayment().getCardId()))
                            handleCardPay(CastManager.getInstance().getPayment().getCardId());
                    }
                });
            } else {
                if (isPoint) {
                    purchaseWithPoints(type);
                } else {
                    purchaseWithMoney(type);
                }
            }
        }
    }

    /**
     * Confirms through the point sheet, then posts the point purchase. Success reloads the details
     * after 500 ms. A refusal opens the points-lack dialog with the rounded price minus
     * lackAmount, plus the price. Example: price "100" and lackAmount "30" give "70".
     */
    private void purchaseByPoints(final PaymentBean paymentBean) {

        bottomDialog.showPointSliceDialog(this, paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), true,
                new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm() {
                        // canClick throttles repeat confirms, and showBottomDialogIfEnabled can
                        // take over the flow before any request is sent.
                        if (!AppUtils.canClick()) return;

                        if (AppUtils.showBottomDialogIfEnabled(ChildNewVideoDetailsActivity.this))
                            return;

                        Map<String, Object> params = new HashMap<>();
                        params.put("productId", paymentBean.getId());
                        params.put("productType", "PAYMENT_PACKAGE");
                        params.put("titleId", paymentBean.getTitleId());
                        params.put("price", paymentBean.getCurPrice());
                        params.put("resource", paymentBean.getResource());
                        params.put("mediaType", paymentBean.getMediaType());
                        params.put("paymentType", paymentBean.getPaymentType());

                        ApiRequest.postJsonFiltered(true, "https://api.videoapp.example/cms/api/pay/appPoint/point/purchase", params, new ApiCallback() {
                            @Override
                            public void onFail(String message) {
                                ToastUtil.showSmallToast(message);
                            }

                            @Override
                            public void onSuccess(String data) {

                                Entity<PurchaseBean> bean = PurchaseBean.parse(data);
                                if (bean != null && bean.dt != null) {
                                    if (bean.dt.isResult()) {
                                        //购买成功,刷新页面
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadVideoDetails();
                                            }
                                        }, 500L);
                                    } else {
                                        showPointsRechargeDialog("" + Math.round(Float.valueOf(paymentBean.getCurPrice()).floatValue() - Float.valueOf(bean.dt.getLackAmount()).floatValue()), paymentBean.getCurPrice());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Works like purchaseByPoints against the token purchase endpoint. It first stores the item in
     * CastManager so the recharge dialog's success can retry it. On success it sets firstLoad so
     * the delayed reload rebuilds the page. A refusal opens the recharge dialog with lackAmount.
     */
    private void purchaseByMoney(final PaymentBean paymentBean) {
        bottomDialog.showPointSliceDialog(this, paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), false,
                new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm() {
                        if (!AppUtils.canClick()) {
                            return;
                        }
                        if (AppUtils.showBottomDialogIfEnabled(ChildNewVideoDetailsActivity.this))
                            return;
                        //记录当前购买项
                        CastManager.getInstance().setPayment(paymentBean);

                        Map<String, Object> params = new HashMap<>();
                        params.put("productId", paymentBean.getId());
                        params.put("productType", "PAYMENT_PACKAGE");
                        params.put("titleId", paymentBean.getTitleId());
                        params.put("price", paymentBean.getCurPrice());
                        params.put("resource", paymentBean.getResource());
                        params.put("mediaType", paymentBean.getMediaType());
                        params.put("paymentType", paymentBean.getPaymentType());

                        ApiRequest.postJsonFiltered(true, "https://api.videoapp.example/cms/api/pay/appToken/purchase", params, new ApiCallback() {
                            @Override
                            public void onFail(String message) {
                                ToastUtil.showSmallToast(message);

                            }

                            @Override
                            public void onSuccess(String data) {
                                Entity<PurchaseBean> bean = PurchaseBean.parse(data);
                                if (bean != null && bean.dt != null) {
                                    if (bean.dt.isResult()) {
                                        firstLoad = true;
                                        //购买成功
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadVideoDetails();
                                            }
                                        }, 500L);
                                    } else {
                                        showRechargePayDialog(bean.dt.getLackAmount());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Confirming the points-lack dialog opens PointsCentreActivity.
     */
    private void showPointsRechargeDialog(String lack, String priceString) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showPointLackDialog(this, lack, priceString, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                PointsCentreActivity.start(ChildNewVideoDetailsActivity.this);
            }
        });
    }

    /**
     * A chosen scene opens through jumpToScene. A successful recharge retries the money purchase
     * stored in CastManager.
     */
    private void showRechargePayDialog(String lackAmount) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showRechargeDialog(this, ChildNewVideoDetailsActivity.class.getName(), lackAmount, new BottomDialog.OnRechargePayListener() {
            @Override
            public void onSceneSelected(SceneBean bean) {
                jumpToScene(ChildNewVideoDetailsActivity.this, bean);
            }

            @Override
            public void aliPaySuccess() {
                purchaseByMoney(CastManager.getInstance().getPayment());
            }

            @Override
            public void payFail() {
            }
        });
    }

    /**
     * Opens the chapter list for the current media; picking a chapter seeks mv there.
     * dialogShowing stays true until the dialog reports its dismissal.
     */
    private void showChapterDialog() {
        if (mv != null && mv.currentMedia2 != null) {
            ChapterSectionDialogFragment fragment = new ChapterSectionDialogFragment(mv, mv.currentMedia2.getTitlePointList(), mv.currentMedia2.getDuration());
            fragment.setOnSelectListener(new ChapterSectionDialogFragment.SectionSelectListener() {
                @Override
                public void onSectionSelected(long position) {
                    if (mv != null) {
                        mv.seekTo(position);
                    }
                }

                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });
            fragment.show(getSupportFragmentManager(), "chapter");
            dialogShowing = true;
        }
    }

    /**
     * Otto subscriber for events addressed to this class by name. Paytype 2 carries the 微信支付
     * result for the VIP dialog. Paytype 4 retries the stored purchase after a recharge. A
     * joint-VIP success acts like a paid VIP. A status event clears jumping, pauses or resumes
     * playback.
     */
    @Subscribe
    public void onWebDialogEvent(WebdialogBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getWxpaystaus())
                && bean.getClassname().equals(ChildNewVideoDetailsActivity.class.getName()) && bean.getPaytype() == 2) {
            if (bean.getWxpaystaus().equals("wxpaysuccess")) {
                if (vipDialog != null) {
                    vipDialog.showPayResult("微信支付", true);
                    vipDialog.dismiss();
                }
                firstLoad = true;
                isOpenSuccess = true;
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        purchaseByPoints(CastManager.getInstance().getPayment());
                    } else {
                        purchaseByMoney(CastManager.getInstance().getPayment());
                    }
                } else {
                    loadVideoDetails();
                }
                WebdialogBean successBean = new WebdialogBean();
                successBean.setWxpaystaus("exchangesuccess");
                successBean.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(successBean);
            } else {
                if (vipDialog != null) {
                    vipDialog.showPayResult("微信支付", false);
                    vipDialog.dismiss();
                }
            }
        } else if (bean != null && !TextUtils.isEmpty(bean.getWxpaystaus())
                && bean.getClassname().equals(ChildNewVideoDetailsActivity.class.getName()) && bean.getPaytype() == 4) {
            if ("wxpaysuccess".equals(bean.getWxpaystaus())) {
                if (CastManager.getInstance().getPayment() != null) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        purchaseByPoints(CastManager.getInstance().getPayment());
                    } else {
                        purchaseByMoney(CastManager.getInstance().getPayment());
                    }
                }
            } else {
                "wxpayfail".equals(bean.getWxpaystaus());
            }
        } else if (bean != null && "success".equals(bean.getJointVipStatus())
                && bean.getClassname().equals(ChildNewVideoDetailsActivity.class.getName())) {
            firstLoad = true;
            isOpenSuccess = true;
            if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                    purchaseByPoints(CastManager.getInstance().getPayment());
                } else {
                    purchaseByMoney(CastManager.getInstance().getPayment());
                }
            } else {
                loadVideoDetails();
            }
        } else if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && !TextUtils.isEmpty(bean.getClassname())
                && ChildNewVideoDetailsActivity.class.getName().equals(bean.getClassname())) {
            // "back" clears jumping after the page returns. "pause" pauses unless background play
            // is on. "resume" resumes when rl_hint is hidden and mv reports playing. "maxresume"
            // pauses.
            if ("back".equals(bean.getStatus())) {
                jumping = false;
            } else if ("pause".equals(bean.getStatus())) {
                Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
                if (mv != null && !backgroundPlay) {
                    mv.pausePlayback();
                }
            } else if ("resume".equals(bean.getStatus())) {
                if (rl_hint.getVisibility() == View.GONE) {
                    if (mv.isPlaying) {
                        mv.resumeIfNeeded();
                    }
                }
            } else if ("maxresume".equals(bean.getStatus())) {
                if (mv != null) {
                    mv.pausePlayback();
                }
            }
        }
    }

    /**
     * Turns sensor angles into full-screen changes. Readings in 255–285 enter landscape, 75–105
     * enter reverse landscape, and readings within 15° of 0 return to portrait. Readings in other
     * bands keep the previous mode.
     */
    public class OrientationChangeListener extends OrientationEventListener {
        public OrientationChangeListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            // Rotation is ignored until the video is ready, and while a bottom sheet, the
            // right-hand panel, an ad jump, the VIP dialog or sync is active.
            if (!videoReady || bottomDialog.dialog.isShowing() || rlRight.getVisibility() == View.VISIBLE
                    || jumping || vipDialogShowing || mv.isSyncEnabled()) {
                return;
            }

            int mOrientation = orientationMode;
            int tempVisibility = lastVisibility;
            // ORIENTATION_UNKNOWN is -1, so after an unknown reading the next valid one is only
            // stored, and the one after that is acted on.
            if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                lastOrientation = rotation;
                return;
            }

            if (lastOrientation == -1) {
                lastOrientation = rotation;
                return;
            }
            lastOrientation = rotation;
            // Examples: 270 gives mode 2 with visibility 0 (landscape); 90 gives 2 with 8 (reverse
            // landscape); 180 is upside-down portrait and dropped; 200 falls in no band, so the
            // previous values stand and nothing changes; 5 or 350 give portrait.
            if (rotation <= 345 && rotation > 15) {
                //倒置竖屏不处理
                if (rotation <= 195 && rotation > 165) {
                    return;
                }
                if (rotation > 255 && rotation <= 285) {
                    mOrientation = 2;
                    tempVisibility = 0;
                } else if (rotation <= 105 && rotation > 75) {
                    mOrientation = 2;
                    tempVisibility = 8;
                }
            } else {
                mOrientation = 1;
                tempVisibility = 1;
            }


            // Acts on a change of mode or a flip between the two landscapes. Portrait exits full
            // screen only if fullScreen is set.
            if ((mOrientation != orientationMode)
                    || (lastVisibility == 0 && tempVisibility == 8)
                    || (lastVisibility == 8 && tempVisibility == 0)) {
                orientationMode = mOrientation;
                lastVisibility = tempVisibility;
                if (tempVisibility == 0) {
                    fullScreen = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (tempVisibility == 8) {
                    fullScreen = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (fullScreen) {
                    mv.exitFullScreen();
                }
            }


        }
    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> adList) {
    }

    /**
     * Sets jumping, which keeps onPause, focus loss and rotation from acting until a "back" status
     * event clears it.
     */
    @Override
    public void onBeforeJump() {
        jumping = true;
    }

    /**
     * Tracks each loaded advert whose type is not "0" as clicked. Series fields come from
     * videoDetails, or are empty if it is not loaded. detailsType is mapped from modelType: 1 to
     * "1001", 2 to "1003", 3 to "1002", others to "1004". Any exception drops the remaining
     * reports.
     */
    private void reportAdClicks() {
        try {
            if (adHelper.items.size() > 0) {
                for (int i = 0; i < adHelper.items.size(); i++) {
                    if (!adHelper.items.get(i).type.equals("0")) {
                        String adId = adHelper.items.get(i).id;
                        String resourceName;
                        String seriesId;
                        String seriesName;
                        if (videoDetails != null && videoDetails.dt != null) {
                            resourceName = videoDetails.dt.contentTitle;
                            seriesId = videoDetails.dt.contentId;
                            seriesName = videoDetails.dt.contentTitle;
                        } else {
                            resourceName = "";
                            seriesId = "";
                            seriesName = "";
                        }
                        String h5Url = !TextUtils.isEmpty(adHelper.items.get(i).H5Url) ? adHelper.items.get(i).H5Url : "";
                        String detailsType;
                        switch (modelType) {
                            case 1:
                                detailsType = "1001";
                                break;
                            case 2:
                                detailsType = "1003";
                                break;
                            case 3:
                                detailsType = "1002";
                                break;
                            default:
                                detailsType = "1004";
                                break;
                        }
                        EventTracker.trackAdClick(this, adId, "0", "0", "小屏广告", resourceName,
                                "小屏广告", "小屏广告", seriesId, seriesName, titleId, videoName,
                                "H5", detailsType, "com.lanvezo.app.ui.ChildNewVideoDetailsActivity", h5Url, mv.isVipVideo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the active list in step with the player's next or previous. In drama mode, next
     * selects the episode locally and previous goes through selectPreviousPage. In 爱看 mode, next
     * advances and previous selects by media id.
     */
    @Override
    public void onSelectionChanged(String titleId, boolean next) {
        if (dramaMode) {
            if (dramaFragment != null) {
                if (next) {
                    dramaFragment.selectEpisodeLocally(titleId);
                } else {
                    dramaFragment.selectPreviousPage(titleId);
                }
            }
        } else {
            if (cullingFragment != null) {
                if (next) {
                    cullingFragment.selectNextItem();
                } else {
                    cullingFragment.selectByMediaId(titleId);
                }
            }
        }
    }

    /**
     * Returns a new list of six speeds from 0.5X to 2.0X, none of them marked; the speed menu
     * marks the current one.
     */
    public static List<FunctionSpeedModel> buildSpeedList() {
        List<FunctionSpeedModel> source = new ArrayList<>();
        source.add(new FunctionSpeedModel("0.5X", 0.5f, false));
        source.add(new FunctionSpeedModel("0.75X", 0.75f, false));
        source.add(new FunctionSpeedModel("1.0X", 1f, false));
        source.add(new FunctionSpeedModel("1.25X", 1.25f, false));
        source.add(new FunctionSpeedModel("1.5X", 1.5f, false));
        source.add(new FunctionSpeedModel("2.0X", 2.0f, false));
        return source;
    }

    /**
     * 投屏且非广告时不提供1080清晰度
     */
    private List<CurrentMediasBean.QualitysBean> getQualitysForMenu() {
        List<CurrentMediasBean.QualitysBean> bevs = new ArrayList<>();
        if (mv.isSyncEnabled() && !mv.isAdPlaying()) {
            for (CurrentMediasBean.QualitysBean qualitysBean : mv.currentMedia2.getQualitys()) {
                // Example: while casting with no ad playing, a "1080P" entry is left out and a
                // "720P" entry kept.
                if (qualitysBean.getQualityShortName().contains("1080")) {
                    continue;
                }
                bevs.add(qualitysBean);
            }
        } else {
            bevs.addAll(mv.currentMedia2.getQualitys());
        }
        return bevs;

    }


    /**
     * Copies the scene's jump fields into a CommonuniversalJump tagged as a recharge advert,
     * targets WebWActivity with a recharge-centre page title and runs it.
     * showBottomDialogIfEnabled can stop the jump first. Only NumberFormatException is caught.
     */
    private void jumpToScene(Context context, SceneBean bean) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(ChildNewVideoDetailsActivity.this))
                return;
            CommonuniversalJump mCommonuniversalJump = new CommonuniversalJump();
            mCommonuniversalJump.setTitleId(bean.getTitleId());
            mCommonuniversalJump.setContentId(bean.getContentId());
            mCommonuniversalJump.setJumpUrl(bean.getJumpUrl());
            mCommonuniversalJump.setJumpId(bean.getJumpId());
            mCommonuniversalJump.setJumpType(bean.getJumpType());
            mCommonuniversalJump.setIpId(bean.getIpId());
            mCommonuniversalJump.setContentTopicId(bean.getContentTopicId());
            mCommonuniversalJump.setAppletId(bean.getAppletId());
            mCommonuniversalJump.setAppletPath(bean.getAppletPath());
            mCommonuniversalJump.setForceLogin(bean.getForceLogin());
            mCommonuniversalJump.setAdolescentLimit(bean.getAdolescentLimit() == 1);
            mCommonuniversalJump.setIpVo(bean.getIpVo());
            mCommonuniversalJump.setContentMode(bean.getContentMode());
            mCommonuniversalJump.setStyleString(bean.getStyleString());
            mCommonuniversalJump.setTitle(bean.getTitle());
            mCommonuniversalJump.setResource_type("充值广告");
            mCommonuniversalJump.setUploadads(true);
            mCommonuniversalJump.setId(bean.getId());
            mCommonuniversalJump.setAd_module_name("充值广告");
            mCommonuniversalJump.setAd_type("充值广告");
            mCommonuniversalJump.setUrl(WebWActivity.class.getName());
            mCommonuniversalJump.setPagetitle("充值中心");
            mCommonuniversalJump.Jump(context, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes collected to mv and redraws both collect buttons in the current palette. The
     * landscape and portrait labels differ: "已加入收藏" and "已加收藏". While collected, both icons
     * animate on every refresh.
     */
    private void refreshCollectState() {
        if (mv != null) {
            mv.setJoinCollect(collected);
        }
        tv_like.setText(collected ? "已加入收藏" : "加入收藏");
        portrait_tv_like.setText(collected ? "已加收藏" : "加入收藏");

        if (collected) {
            if (AppConfig.isModeOne()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.red));
                portrait_iv_like.setImageResource(R.drawable.collection_show);
                tv_like.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.red));
                iv_like.setImageResource(R.drawable.collection_show);
            } else {
                portrait_tv_like.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.mode_children));
                portrait_iv_like.setImageResource(R.drawable.childcollectiongive_show);
                tv_like.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.mode_children));
                iv_like.setImageResource(R.drawable.childcollectiongive_show);
            }

            ImageAnimator.startAnimation(portrait_iv_like);
            ImageAnimator.startAnimation(iv_like);
        } else {
            if (AppConfig.isModeOne()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.white));
                portrait_iv_like.setImageResource(R.mipmap.newcollection);
                tv_like.setTextColor(ContextCompat.getColor(ChildNewVideoDetailsActivity.this, R.color.white));
                iv_like.setImageResource(R.mipmap.newcollection);
            } else {
                portrait_tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
                portrait_iv_like.setImageResource(R.mipmap.childcollection);
                tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
                iv_like.setImageResource(R.mipmap.childcollection);
            }
        }
    }

    /**
     * Disables all four collect controls to block double submits, then calls the cancel or add
     * endpoint depending on the current state. collected flips only on success. mv.playVideo is
     * then told the new state, with category 剧集 for a real content id or 单片视频 for an empty or "-1"
     * one. Both outcomes re-enable the controls.
     */
    private void toggleCollect() {

        portrait_tv_like.setEnabled(false);
        portrait_iv_like.setEnabled(false);
        iv_like.setEnabled(false);
        tv_like.setEnabled(false);

        Map<String, Object> params = new HashMap<>();
        params.put("contentId", videoId);
        params.put("titleId", titleId);
        params.put("modelType", "" + modelType);
        ApiRequest.postJsonFiltered(false, collected ? "https://api.videoapp.example/cms/api/c/collection/cancel" : "https://api.videoapp.example/cms/api/c/collection/add", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    iv_like.setEnabled(true);
                    tv_like.setEnabled(true);
                    portrait_tv_like.setEnabled(true);
                    portrait_iv_like.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                collected = !collected;
                refreshCollectState();
                String category = !TextUtils.isEmpty(videoId) && !"-1".equalsIgnoreCase(videoId) ? "剧集" : "单片视频";
                if (mv != null) {
                    mv.playVideo(ChildNewVideoDetailsActivity.this, videoId, title, titleId, videoName, category, collected, "剧集详情页");
                }

                iv_like.setEnabled(true);
                tv_like.setEnabled(true);
                portrait_tv_like.setEnabled(true);
                portrait_iv_like.setEnabled(true);
            }
        });
    }


}
