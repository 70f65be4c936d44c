/*
 * Drives a video details screen: an embedded player sits above a collapsible app bar, with pages
 * of episodes, clips and recommendations below it. onCreate reads the launch extras and builds the
 * pager, then either plays a downloaded file or calls loadContent, whose response bindDetails
 * turns into tabs and fragments; fragment and player callbacks then play, switch or report media.
 * Lifecycle calls, the orientation sensor, the headset receiver and the network listener share
 * flags such as loginPending, paused, playerReady, portraitMode and orientationPending to decide
 * pausing and resuming. Login-gated actions store a pendingAction code and re-fetch details so
 * that the action replays after the response.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoTabBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.video.NewVideoCullingFragment;
import com.lanvezo.app.ui.fragment.video.NewVideoDramaFragment;
import com.lanvezo.app.ui.fragment.video.NewVideoMoreFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;
import com.jalletia.movi.windows.ProgramRightTipView;

import com.squareup.otto.Subscribe;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.otto.Subscribe;

import com.lanvezo.app.download.DownloadManager;
import com.lanvezo.app.download.DownloadEngine;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.MainThreadHelper;
import app.util.GlobalData;
import app.util.LikeAnimUtil;
import app.util.ModeUtil;
import app.util.AppConfig;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.dlna.CastHelper;
import player.callback.PlayerViewCallback;
import player.callback.PlayerUiCallback;
import app.util.PageStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * Besides being the screen, the activity is the callback target for the player control, the tab
 * adapter, the app bar offset, the ad navigator and the recommendation strip. Most state lives in
 * public fields that these callbacks read and write in turn, so changing one flag's meaning means
 * checking every callback that tests it.
 */
public class NewVideoDetailsActivity extends BaseActivity implements PlayerUiCallback,
        NewVideoTabAdapter.TabSelectListener, AppBarLayout.OnOffsetChangedListener, AdvertiseNavigator.OnSelectListener,
        VideoDetailsTransverseAdapter.OnVideoClickListener {
    /**
     * Mirrors the server's collection state for the current content. It is loaded by bindDetails,
     * flipped only after a successful add or cancel request in toggleCollect, and read by
     * toggleCollect to choose which endpoint to call.
     */
    public boolean isCollected;
    /**
     * Recreated on every bindDetails call, so it is null until the first successful details load
     * and is replaced on each full reload.
     */
    public NewVideoDramaFragment dramaFragment;
    public NewVideoCullingFragment cullingFragment;
    public OrientationHandler orientationHandler;
    public AdvertiseNavigator adManager;
    /**
     * Set when the player goes full screen, either from the sensor handler or from onFullScreen,
     * and cleared in onExitFullScreen. While it is set, render start skips loading ads and
     * onResume skips checkPlay.
     */
    public boolean orientationPending;
    /**
     * Looked up in onCreate so that the local-file path can pass this view to onViewClick and
     * reuse the enlarge branch.
     */
    public ImageView portraitEnlargeIv;
    public VideoDetailsTransverseAdapter transverseAdapter;
    /**
     * Card ids from the details response. A non-empty array makes the download button open the VIP
     * dialog instead of starting a download.
     */
    public String[] cardIdList;
    /**
     * Filled only by onPaymentOptions, and only with a non-empty array. The try-VIP buttons open
     * the VIP dialog only while this holds ids.
     */
    public String[] payCardIds;
    public List<FunctionSpeedModel> speedList;
    public BottomDialog bottomDialog;
    public DownloadVideoBottomDialogFragment downloadDialog;
    public NewVideoTabAdapter tabAdapter;
    public String resourceType;
    public Live_typeBean liveTypeBean;
    /**
     * The season whose seriesId matches the details' seriesId. loadVideo resets it to null, and
     * the season picker and tab reporting treat null as no season.
     */
    public VideoDetailsBean.SeasonBean currentSeason;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    public MyVipDialogFragment vipDialog;
    @BindView(R.id.download_img)
    public ImageView download_img;
    public VideoCullingVO currentCulling;
    @BindView(R.id.fl)
    public FrameLayout fl;
    @BindView(R.id.footlin)
    public LinearLayout footlin;
    /**
     * Last parsed details response. loadContent replaces it on every success, including the
     * seriesId path that skips bindDetails.
     */
    public VideoDetailsBean detailsEntity;
    public VideoDramaVO currentDrama;
    /**
     * Content id sent as contentId on every details request. onCreate and loadVideo turn null into
     * an empty string.
     */
    public String id;
    /**
     * Last raw sensor degree. It is held at ORIENTATION_UNKNOWN so that the first reading after an
     * unknown one is only stored and never acted on.
     */
    public int rawOrientation;
    /**
     * Set through setDownloadIcon from the details' download status, and forced false whenever a
     * tab other than the episode tab is selected.
     */
    public boolean downloadEnabled;
    /**
     * Last applied rotation, stored as an ActivityInfo screen orientation constant. It is compared
     * against new readings to detect a flip between landscape and reverse landscape.
     */
    public int screenRotation;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.iv_drama)
    public ImageView iv_drama;
    @BindView(R.id.iv_introduction)
    public ImageView iv_introduction;
    @BindView(R.id.iv_like)
    public ImageView iv_like;
    @BindView(R.id.iv_map)
    public ImageView iv_map;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    /**
     * Coarse orientation class from the sensor handler: 1 for portrait, 2 for either landscape,
     * and 0 before any reading.
     */
    public int lastOrientation;
    public String contentId;
    @BindView(R.id.lin)
    public LinearLayout lin;
    @BindView(R.id.lin_introduction)
    public LinearLayout linIntroduction;
    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;
    @BindView(R.id.lin_nodialog)
    public LinearLayout lin_nodialog;
    @BindView(R.id.lin_top)
    public LinearLayout lin_top;
    @BindView(R.id.lin_topname)
    public LinearLayout lin_topname;
    @BindView(R.id.lin_update)
    public LinearLayout lin_update;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_right)
    public LinearLayout ll_right;
    @BindView(R.id.ll_teenage)
    public LinearLayout ll_teenage;
    @BindView(R.id.ll_try_tip2)
    public LinearLayout ll_try_tip2;
    /**
     * Title to play. Episode and clip clicks overwrite it, and bindDetails fills it from the
     * response only when it is empty.
     */
    public String titleId;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    public String mediaName;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    @BindView(R.id.newiv_video_share)
    public ImageView newiv_video_share;
    @BindView(R.id.newiv_video_zan)
    public ImageView newiv_video_zan;
    @BindView(R.id.newtv_introduction)
    public TextView newtv_introduction;
    public String titlePosition;
    public String titleName;
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.protrait_top_view)
    public PortraitTopView portraitTopView;
    @BindView(R.id.portrait_iv_like)
    public ImageView portrait_iv_like;
    @BindView(R.id.portrait_ll_try_tip2)
    public LinearLayout portrait_ll_try_tip2;
    @BindView(R.id.portrait_newiv_video_share)
    public ImageView portrait_newiv_video_share;
    @BindView(R.id.portrait_newiv_video_zan)
    public ImageView portrait_newiv_video_zan;
    @BindView(R.id.portrait_try_card_view)
    public CardView portrait_try_card_view;
    @BindView(R.id.portrait_tv_like)
    public TextView portrait_tv_like;
    @BindView(R.id.portrait_tv_try_vip)
    public TextView portrait_tv_try_vip;
    public String jumpType;
    public String code;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rightTipView;
    @BindView(R.id.right_ll_back)
    public LinearLayout right_ll_back;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rl_tp_bg;
    @BindView(R.id.rv_transverse)
    public RecyclerView rv_transverse;
    @BindView(R.id.rvtab)
    public RecyclerView rvtab;
    /**
     * From the "type" extra. In bindDetails, 1 preselects the "剧集" tab and 2 the "爱看" tab; in the
     * tab-selected handlers, 1 picks "CONTENT" over "VIDEO_CLIPS". loadVideo resets it to 0.
     */
    public int typeValue;
    public String referProgram;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_drama)
    public TextView tv_drama;
    @BindView(R.id.tv_foodname)
    public TextView tv_foodname;
    @BindView(R.id.tv_like)
    public TextView tv_like;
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
    @BindView(R.id.tv_try_vip)
    public TextView tv_try_vip;
    @BindView(R.id.tv_viplayout)
    public TextView tv_viplayout;
    public String referModule;
    public String url;
    @BindView(R.id.vpr)
    public ViewPager viewPager;
    public String playTab;
    public String referVideoId;
    public String referVideoName;
    /**
     * Parsed from the details mode string. It picks the target module in openFunctionPage, the
     * entry label in bindDetails and the page code in reportAds.
     */
    public int modelType = 1;
    /**
     * Player height in layout units for a 375-unit-wide design, scaled to real pixels by
     * setPlayerHeight and updateVideoHeight. It is 210 normally and 498 for tall portrait media
     * outside the adult guide.
     */
    public int mvHeight = 210;
    public List<VideoTabBean> tabs = new ArrayList<>();
    public int isUpdatePlay = 0;
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    /**
     * Player state captured in onPause; nothing in this class reads it back.
     */
    public int lastPlayState = 0;
    /**
     * Set when a headset connects or is plugged in, and cleared on disconnect. The disconnect
     * handler pauses the player only if this was set.
     */
    public boolean resumeOnShow = false;
    /**
     * Becomes true at the first render start and stays true. It gates sensor rotation, the season
     * picker, pausing in onPause and unregistering the headset receiver.
     */
    public boolean playerReady = false;
    /**
     * True from onPause until the end of the following onResume. onPause sets it only when no
     * download sheet is showing.
     */
    public boolean paused = false;
    public boolean receiverRegistered = false;
    public boolean scanResultOk = false;
    public boolean unusedFlag = false;
    public boolean portraitMode = false;
    public boolean enlargedPortrait = false;
    /**
     * Set just before another module's activity opens, so that onPause pauses playback even with
     * background play on. onResume clears it.
     */
    public boolean forceResume = false;
    /**
     * True while the download sheet from startDetails is open; the sheet's dismiss listener clears
     * it.
     */
    public boolean downloadDialogShown = false;
    /**
     * Set by onBeforeJump and cleared by the "back" status event. While set, onPause does nothing
     * and neither focus loss nor the sensor touch playback.
     */
    public boolean downloadShowing = false;
    /**
     * True when the page plays a downloaded file. That path skips the network request and the
     * guide pause, and leaves the network listener unregistered.
     */
    public boolean isLocal = false;
    public List<VidedetailsData> recommendList = new ArrayList<>();
    public boolean myVipShowing = false;
    /**
     * Set after a VIP exchange or payment succeeds, so that the next render start flashes the VIP
     * banner for five seconds; render start then clears it.
     */
    public boolean tryVipActive = false;
    public boolean introFlag = false;
    /**
     * True from the moment requireLogin shows the login dialog until a listener callback clears
     * it. It blocks resume in the network, focus, headset and resume paths and makes onPause
     * pause.
     */
    public boolean loginPending = false;
    /**
     * Updated by the player's share callback; the share buttons act only while it is true.
     */
    public boolean shareEnabled = false;
    /**
     * On connectivity change, isMobileData() shows the mobile-network tip. Wi-Fi hides the hint and
     * restarts playback. The download sheet is refreshed either way.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv != null) {
                if (NetworkUtils.isMobileData()) {
                    mv.showMobileNetTip();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    // With the activity paused behind a login dialog, Wi-Fi recovery does not
                    // restart playback here; the hint stays up until onResume handles it.
                    if (paused && loginPending) {
                        return;
                    }
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        mv.restorePlay();
                        mv.checkPlay();
                    }
                }
            }
            // The download sheet is refreshed on any reconnect while it is open. The toast shows
            // only when the Wi-Fi-only download setting is on and the new network is mobile.
            if (downloadDialog != null && downloadDialogShown) {
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDownKeyWifiOpen()) {
                    ToastUtil.show("当前非WIFI网络状态下缓存视频");
                }
                downloadDialog.refreshNetwork();
            }
        }

        @Override
        public void onDisconnected() {
        }
    };
    /**
     * Listens for Bluetooth headset connection changes and wired headset plug events, and hands
     * them to pauseForHeadset and resumeAfterHeadset. registerHeadsetReceiver registers it once,
     * at the first render start.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The state extra defaults to -1, so an intent without it matches neither branch
                // and is ignored. The device extra must also be present for either branch to act.
                int extra = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                if (extra == BluetoothAdapter.STATE_CONNECTED) {
                    if (device != null) {
                        pauseForHeadset();
                    }
                } else if (extra == BluetoothAdapter.STATE_DISCONNECTED) {
                    if (device != null) {
                        resumeAfterHeadset();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A plug intent without a state extra is ignored. Any state other than 0 or 1 also
                // matches no branch.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) { // 有线耳机被拔出
                        resumeAfterHeadset();
                    } else if (intent.getIntExtra("state", 0) == 1) { // 有线耳机被插入
                        pauseForHeadset();
                    }
                }
            }
        }
    };
    /**
     * Tracked only by onOffsetChanged. Its sole effect is to log when the bar changes between
     * expanded, collapsed and in between.
     */
    public State appBarState = State.IDLE;
    public int seasonCount = 0;
    /**
     * Switches pages after a delay: msg.what carries the page index and is passed straight to
     * setCurrentItem. onTabSelect posts it 300 ms later, and onDestroy removes pending messages.
     */
    @SuppressLint("HandlerLeak")
    public Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scrollToTop();
            viewPager.setCurrentItem(msg.what);
        }
    };
    /**
     * When true, the next successful non-series loadContent rebuilds the whole page through
     * bindDetails; when false it only refreshes the collection state. Login and purchase paths set
     * it back to true before reloading.
     */
    public boolean firstLoad = true;
    /**
     * setupPager runs again from loadVideo, so this flag keeps the page-change listener from being
     * added more than once.
     */
    private boolean pageListenerAdded = false;
    /**
     * Becomes non-empty after a season is picked and is sent with the details request. loadContent
     * then refreshes only the card list and download icon instead of rebinding.
     */
    public String seriesId = "";
    public boolean introCollapsed = true;
    /**
     * True while playback comes from the episode list, false while it comes from the clip list.
     * Next, previous, completion and quality callbacks use it to choose which fragment to drive.
     */
    public boolean dramaMode = true;
    public final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final int storageCode = 2;
    /**
     * Records that enableLooping switched looping on, so that resetLooping turns off only that
     * loop and leaves a loop the user chose from the share sheet.
     */
    public boolean loopingEnabled = false;
    public AlertDialog versionDialog = null;
    /**
     * Action to replay after a login-triggered reload: 1 collect, 2 collect from the portrait
     * overlay, 3 toggle zan, 4 open the function page, 5 download. 0 means none. loadContent runs
     * the stored action once and resets it.
     */
    public int pendingAction = 0;

    /**
     * Called from onResume. When isWifiConnected() reports true, hides the network hint and
     * restarts playback, unless the activity is still marked paused.
     */
    private void checkNetwork() {
        if (NetworkUtils.isWifiConnected()) {
            if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {
                // onResume calls this before it clears paused, so after a real onPause the hint
                // stays visible here and onResume's own branch then pauses the player.
                if (paused) {
                    return;
                }
                rl_hint.setVisibility(View.GONE);
                mv.restorePlay();
                mv.checkPlay();
            }
        }
    }

    /**
     * Player callback before it opens another screen. The downloadShowing flag it sets keeps
     * onPause, focus loss and the sensor from touching playback, and looping keeps the video
     * running meanwhile. A "back" status event undoes both.
     */
    @Override
    public void onBeforeJump() {
        Log.e("isdownloadShow", "456");
        downloadShowing = true;
        enableLooping();
        collapseAppBar();
    }

    /**
     * Opens RevisionVideoDetailsActivity, not this class, with extras under the keys that onCreate
     * reads. A click within the fast-click window is dropped silently. The context is cast to
     * Activity for the transition, so callers pass an Activity.
     */
    public static void startDetails(
            Context context,
            String id,
            String titleId,
            String titleName,
            int type,
            String referProgram,
            String referModule,
            String url,
            String playTab,
            String referVideoId,
            String referVideoName) {
        if (!AppUtils.isNotFastClick()) {
            return;
        }
        Intent intent = new Intent(context, RevisionVideoDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tid", titleId);
        intent.putExtra("title", titleName);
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
     * An empty id or "-1" in any letter case routes to TiktokSpotActivity with only titleAppId and
     * the isJumpIp flag. Any other id opens the details page with the full set of extras, type
     * included.
     */
    public static void startLiveDetails(
            Context context,
            int type,
            String id,
            String titleId,
            String titleName,
            String referProgram,
            String referModule,
            String url,
            String playTab) {
        if (!AppUtils.isNotFastClick()) {
            return;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(id) || "-1".equalsIgnoreCase(id)) {
            intent.setClass(context, TiktokSpotActivity.class);
            Log.e("DetailsActivity", "AdultSingleVideoDetailsActivity");
            intent.putExtra("titleAppId", titleId);
            intent.putExtra("isJumpIp", true);

        } else {
            intent.setClass(context, RevisionVideoDetailsActivity.class);
            Log.e("DetailsActivity", "NewVideoDetailsActivity");
            intent.putExtra("id", id);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", titleName);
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
     * Same routing rule as startLiveDetails, except that the empty or "-1" case opens
     * AdultSingleVideoDetailsActivity with an empty id. No type extra is sent, so onCreate reads
     * type 0.
     */
    public static void startDetailsByArgs(
            Context context,
            String id,
            String titleId,
            String titleName,
            String referProgram,
            String referModule,
            String url,
            String playTab) {
        if (!AppUtils.isNotFastClick()) {
            return;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(id) || "-1".equalsIgnoreCase(id)) {
            intent.setClass(context, AdultSingleVideoDetailsActivity.class);
            Log.e("DetailsActivity", "AdultSingleVideoDetailsActivity");
            intent.putExtra("id", "");
            intent.putExtra("tid", titleId);
            intent.putExtra("title", titleName);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);

        } else {
            intent.setClass(context, RevisionVideoDetailsActivity.class);
            Log.e("DetailsActivity", "NewVideoDetailsActivity");
            intent.putExtra("id", id);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", titleName);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
        }

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Only an empty or null id routes to the single-video page; "-1" here goes to the details
     * page. Both branches pass resource_type.
     */
    public static void startNewDetails(
            Context context,
            String id,
            String titleId,
            String titleName,
            String referProgram,
            String referModule,
            String url,
            String playTab,
            String resourceType
    ) {
        if (!AppUtils.isNotFastClick()) {
            return;
        }
        Intent intent = new Intent();
        if (TextUtils.isEmpty(id)) {
            intent.setClass(context, AdultSingleVideoDetailsActivity.class);
            Log.e("DetailsActivity", "AdultSingleVideoDetailsActivity");
            intent.putExtra("id", id);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", titleName);
            intent.putExtra("refer_program", referProgram);
            intent.putExtra("refer_module", referModule);
            intent.putExtra("url", url);
            intent.putExtra("play_tab", playTab);
            intent.putExtra("resource_type", resourceType);
        } else {
            intent.setClass(context, RevisionVideoDetailsActivity.class);
            Log.e("DetailsActivity", "NewVideoDetailsActivity");
            intent.putExtra("id", id);
            intent.putExtra("tid", titleId);
            intent.putExtra("title", titleName);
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
     * Adds jumpType and code. A non-empty code makes episode and clip clicks use playThirdMedia
     * instead of playMedia.
     */
    public static void startDetailsWithJump(Context context,
                                            String id,
                                            String titleId,
                                            String titleName,
                                            String jumpType,
                                            String code,
                                            String referProgram,
                                            String referModule,
                                            String url,
                                            String playTab) {
        if (!AppUtils.isNotFastClick()) {
            return;
        }
        Intent intent = new Intent(context, RevisionVideoDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tid", titleId);
        intent.putExtra("title", titleName);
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
     * The only launcher that opens this class directly. isLocal makes onCreate play the downloaded
     * file for tid. NEW_TASK lets a non-activity context start it, and there is neither a
     * fast-click guard nor a transition.
     */
    public static void startTiktokDetails(Context context, String tid, String name) {
        Intent intent = new Intent(context, NewVideoDetailsActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("title", name);
        intent.putExtra("isLocal", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Six playback rates, none selected. onRetry marks the entry that equals the player's current
     * speed each time the speed sheet opens.
     */
    public static List<FunctionSpeedModel> createSpeedList() {
        List<FunctionSpeedModel> list = new ArrayList<>();
        list.add(new FunctionSpeedModel("0.5X", 0.5F, false));
        list.add(new FunctionSpeedModel("0.75X", 0.75F, false));
        list.add(new FunctionSpeedModel("1.0X", 1.0F, false));
        list.add(new FunctionSpeedModel("1.25X", 1.25F, false));
        list.add(new FunctionSpeedModel("1.5X", 1.5F, false));
        list.add(new FunctionSpeedModel("2.0X", 2.0F, false));
        return list;
    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> advBeans) {
    }

    /** The ad layout appeared above the details: the details scroll back to their top. */
    @Override
    public void onLayoutShown() {
        if (nesv != null) {
            nesv.scrollTo(0, 0);
        }
    }

    /**
     * Undoes only a loop that enableLooping switched on; a loop turned on from the share sheet
     * leaves loopingEnabled false and is kept.
     */
    private void resetLooping() {
        if (loopingEnabled) {
            if (mv != null) {
                mv.setPlayerLooping(false);
                loopingEnabled = false;
            }
        }
    }

    /**
     * Turns looping on only if the player is not already looping, and records that it did so in
     * loopingEnabled.
     */
    private void enableLooping() {
        if (!mv.isLooping()) {
            if (mv != null) {
                loopingEnabled = true;
                mv.setPlayerLooping(true);
            }
        }
    }

    /**
     * Single click dispatcher for the bound views. Login-gated buttons follow one pattern:
     * requireLogin returns false for a logged-in user, and the action runs at once. Otherwise the
     * action moves into onSuccess. If the try card is visible, entitlements may change, so details
     * are re-fetched with a pendingAction code and loadContent replays the action.
     */
    @OnClick({R.id.tv_vip_again, R.id.download_img, R.id.out_ll_back, R.id.iv_back_no, R.id.portrait_newiv_video_zan, R.id.vip_ll_back, R.id.tv_out_teenage, R.id.vip_confirm, R.id.ll_try_tip2, R.id.right_ll_back, R.id.newiv_video_zan, R.id.ll_no, R.id.newiv_video_share, R.id.lin_advertisement, R.id.tv_drama, R.id.iv_drama, R.id.iv_like, R.id.tv_like, R.id.lin_introduction, R.id.newtv_introduction, R.id.portrait_try_card_view, R.id.portrait_tv_try_vip, R.id.tv_try_vip, R.id.portrait_ll_try_tip2, R.id.portrait_iv_enlarge_pop, R.id.portrait_iv_like, R.id.portrait_tv_like, R.id.portrait_newiv_video_share, R.id.tv_quality, R.id.tv_model})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_ll_back:
            case R.id.vip_ll_back:
            case R.id.iv_back_no:
                onBackPressed();
                break;
            case R.id.tv_model:
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        // The visible try card means login may change what the user is entitled
                        // to, so the function page waits for fresh details through pendingAction
                        // 4.
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            pendingAction = 4;
                            loadContent();
                        } else {
                            openFunctionPage();
                        }
                    }

                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }
                })) {
                    openFunctionPage();
                }

                break;

            case R.id.iv_like:
            case R.id.tv_like:
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            pendingAction = 1;
                            loadContent();
                        } else {
                            toggleCollect();
                        }
                    }

                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }
                })) {
                    toggleCollect();
                }

                break;
            // Checks run in order: teenage limit, connectivity, fast-click guard, then the
            // download status from the details. The first failing check ends the click.
            case R.id.download_img:
                if (AppUtils.checkTeenageLimit(this)) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showError("无法连接到网络");
                    return;
                }
                if (!AppUtils.isNotFastClick()) {
                    return;
                }
                if (downloadEnabled) {
                    if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            loginPending = false;
                            // A non-empty card list means downloading needs a VIP card. After
                            // login the details are re-fetched so pendingAction 5 can decide
                            // between the VIP dialog and the download with fresh card ids.
                            if (cardIdList != null && cardIdList.length > 0) {
                                pendingAction = 5;
                                firstLoad = true;
                                loadContent();
                            } else {
                                // In portrait the app bar collapses first so the download sheet
                                // does not sit under the expanded player; both branches then
                                // request storage and download.
                                if (portraitMode) {
                                    appbar.setExpanded(false);
                                    requestStorageAndDownload(NewVideoDetailsActivity.this);
                                } else {
                                    requestStorageAndDownload(NewVideoDetailsActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onDisappear() {
                            loginPending = false;
                            if (mv != null) {
                                mv.resume();
                            }
                        }
                    })) {
                        if (cardIdList != null && cardIdList.length > 0) {
                            showVipDialog(cardIdList);
                        } else {
                            if (portraitMode) {
                                appbar.setExpanded(false);
                                requestStorageAndDownload(this);
                            } else {
                                requestStorageAndDownload(this);
                            }

                        }
                    }
                } else {
                    ToastUtil.show("因版权限制，该视频不支持缓存");
                }

                break;
            // The flag is set before restoreAppBar so that onResume, onBackPressed and the try-VIP
            // buttons know to restore or shrink the enlarged player.
            case R.id.portrait_iv_enlarge_pop:
                enlargedPortrait = true;
                restoreAppBar();
                break;
            case R.id.tv_out_teenage:
                ActivityUtils.startActivity(CloseqsnActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case R.id.portrait_iv_like:
            case R.id.portrait_tv_like:
                // The portrait overlays are shown so the like change is visible, and each path
                // that toggles the collection hides them again after three seconds.
                portraitTopView.setVisibility(View.VISIBLE);
                portraitBottomView.setVisibility(View.VISIBLE);
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            pendingAction = 2;
                            loadContent();

                        } else {
                            toggleCollect();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    portraitBottomView.setVisibility(View.GONE);
                                    portraitTopView.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                    }

                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }
                })) {
                    toggleCollect();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            portraitBottomView.setVisibility(View.GONE);
                            portraitTopView.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                break;

            // The try-VIP buttons first leave any sensor-triggered full screen, then undo an
            // enlarged portrait the same way onBackPressed does, collapse a portrait app bar, and
            // only then open the VIP dialog, provided payment card ids were received.
            case R.id.portrait_ll_try_tip2:
            case R.id.ll_try_tip2:
            case R.id.portrait_tv_try_vip:
            case R.id.tv_try_vip:
            case R.id.vip_confirm:
                if (orientationPending) {
                    if (mv != null) {
                        mv.hideTryTip();
                        mv.exitFullScreen();
                    }
                }
                if (enlargedPortrait) {
                    enlargedPortrait = false;
                    // Re-adding the offset listener and allowing drags returns the app bar to the
                    // normal collapsible behaviour that restoreAppBar switched off.
                    appbar.addOnOffsetChangedListener(NewVideoDetailsActivity.this);
                    //设置拖拽
                    ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior())
                            .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                @Override
                                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                    return true;
                                }
                            });
                    setPlayerHeight(mvHeight);
                    mv.setEnlarged(false);
                }
                if (portraitMode) {
                    appbar.setExpanded(false); // 折叠
                }
                if (payCardIds != null && payCardIds.length > 0) {
                    if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            loginPending = false;
                            if (isTryCardVisible()) {
                                firstLoad = true;
                                loadContent();
                            }
                        }

                        @Override
                        public void onDisappear() {
                            loginPending = false;
                            if (mv != null) {
                                mv.resume();
                            }
                        }
                    })) {
                        showVipDialog(payCardIds);
                    }
                }

                break;
            // Retry from the empty state. If the last details showed no titles and no clips, a
            // retry cannot help, so the page closes; otherwise the details are fetched again.
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showError("无法连接到网络");
                    return;
                }
                if (detailsEntity != null && detailsEntity.dt != null) {
                    if (detailsEntity.dt.titleNumber == 0 && detailsEntity.dt.videoClipsNumber == 0) {
                        finish();
                    } else {

                        loadContent();
                    }
                } else {
                    loadContent();
                }
                break;
            case R.id.lin_advertisement:
                adManager.handleClick(NewVideoDetailsActivity.this, NewVideoDetailsActivity.class.getName());
                reportAds();
                break;
            // Acts only while the intro row is visible. The arrow rotates from 0 to 90 degrees
            // when the text expands and back when it collapses, and introCollapsed tracks which
            // way the next click goes.
            case R.id.lin_introduction:
            case R.id.newtv_introduction:
                if (linIntroduction.getVisibility() == View.VISIBLE) {
                    if (introCollapsed) {
                        rotateImage(iv_introduction, 0, 90);
                        tv_content.setVisibility(View.VISIBLE);
                        introCollapsed = false;
                    } else {
                        rotateImage(iv_introduction, 90, 0);
                        tv_content.setVisibility(View.GONE);
                        introCollapsed = true;
                    }
                }
                break;
            // The season picker needs a known season, a rendered player and a non-empty seriesId.
            // A pick stores the new seriesId on the activity, the details and the player, reloads
            // the episode fragment, then calls loadContent, which takes the seriesId path.
            case R.id.iv_drama:
            case R.id.tv_drama:
                if (currentSeason != null) {
                    if (playerReady) {
                        if (!TextUtils.isEmpty(currentSeason.getSeriesId())) {
                            bottomDialog.showSeason(NewVideoDetailsActivity.this, seasonList, currentSeason.getSeriesId(),
                                    new BottomDialog.OnSeasonListener() {
                                        @Override
                                        public void onSelect(int pos) {
                                            currentSeason = seasonList.get(pos);
                                            if (detailsEntity != null && detailsEntity.dt != null) {
                                                seriesId = currentSeason.seriesId;
                                                detailsEntity.dt.seriesId = currentSeason.seriesId;
                                                detailsEntity.dt.seriesName = TextUtils.isEmpty(currentSeason.getTitle()) ? "" : currentSeason.getTitle();
                                            }
                                            if (dramaFragment != null) {
                                                dramaFragment.reloadDramas();
                                            }
                                            tv_drama.setText(currentSeason.title);
                                            if (mv != null) {
                                                mv.seriesId = currentSeason.seriesId;
                                                mv.seriesTitle = currentSeason.title;
                                            }
                                            loadContent();
                                        }
                                    });
                        }
                    } else {
                        ToastUtil.show("视频正在加载中，请稍后重试！");
                    }
                }
                break;
            case R.id.newiv_video_share:
            case R.id.portrait_newiv_video_share: {
                // Share needs a current media and shareEnabled, which the player's share callback
                // sets once sharing is reachable; otherwise the click does nothing.
                if (mv != null && mv.currentMedia != null && shareEnabled) {
                    bottomDialog.showShare(NewVideoDetailsActivity.this, mv.isFullScreen(), mv.isLooping(), mv.currentMedia, NewVideoDetailsActivity.class.getName(), new BottomDialog.OnShareListener() {
                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onShare() {
                                }

                                @Override
                                public void onBackgroundPlay(ImageView imageView, TextView textView) {
                                    // The background_play preference flipped here is what onPause,
                                    // focus loss and the "pause" status event read before pausing.
                                    boolean isPlay = !SPUtils.getInstance().getBoolean("background_play");
                                    SPUtils.getInstance().put("background_play", isPlay);
                                    if (isPlay) {
                                        ToastUtil.show("已为您开启音频播放");
                                        imageView.setImageResource(R.mipmap.ic_video_set_background_play_pressed);
                                        textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.red));
                                    } else {
                                        ToastUtil.show("已为您关闭音频播放");
                                        imageView.setImageResource(R.mipmap.ic_video_set_background_play);
                                        textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.white));
                                    }
                                }

                                @Override
                                public void onOption(ImageView imageView, TextView textView) {

                                }

                                @Override
                                public void onLoop(ImageView imageView, TextView textView) {
                                    // Looping set here goes straight to the player without
                                    // touching loopingEnabled, so resetLooping does not undo it.
                                    boolean isLoop = !mv.isLooping();
                                    mv.setPlayerLooping(isLoop);
                                    if (isLoop) {
                                        ToastUtil.show("已为您开启循环播放");
                                        imageView.setImageResource(R.mipmap.ic_video_set_loop_play_pressed);
                                        textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.red));
                                    } else {
                                        ToastUtil.show("已为您关闭启循环播放");
                                        imageView.setImageResource(R.mipmap.ic_video_set_loop_play);
                                        textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.white));
                                    }
                                }
                            }

                    );
                }
                break;

            }

            case R.id.newiv_video_zan:
            case R.id.portrait_newiv_video_zan:
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            pendingAction = 3;
                            loadContent();
                        } else {
                            if (mv != null) {
                                mv.toggleZan();
                            }
                        }
                    }

                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }
                })) {
                    if (mv != null) {
                        mv.toggleZan();
                    }
                }

                break;
            // The quality sheet opens only when the current media lists at least one quality; a
            // pick is applied to the player directly.
            case R.id.tv_quality:
                if (mv != null) {
                    if (mv.currentMedia != null) {
                        if (mv.currentMedia.getQualitys() != null && mv.currentMedia.getQualitys().size() > 0) {
                            bottomDialog.showQuality(NewVideoDetailsActivity.this, true, mv.currentMedia.getQualitys(), new BottomDialog.OnQualityListener() {
                                @Override
                                public void onSelect(int pos, CurrentMediasBean.QualitysBean qualitysBean) {
                                    if (mv != null) {
                                        mv.setupQuality(qualitysBean);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.tv_vip_again:
                if (mv != null) {
                    mv.retryVip();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Animates the view's rotation linearly from start to end over 400 ms; used for the intro
     * arrow.
     */
    private void rotateImage(ImageView icon, float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "rotation", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Switches the app to the module named by modelType: 2 child, 3 education (the welcome screen
     * when neither grade code nor grade name is stored), 4 or 6 and 5 both set mode 4 but open the
     * elder screen with types 1 and 0. Any other value opens nothing, but forceResume is still
     * set.
     */
    private void openFunctionPage() {
        forceResume = true;
        if (modelType == 2) {
            ModeUtil.setMode(2);
            EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", referModule, 1, 2, true);
            EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
            ChildActivity.start(NewVideoDetailsActivity.this);
        } else if (modelType == 3) {
            ModeUtil.setMode(3);
            if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                EduWelcomeActivity.start(this);
            } else {
                EduActivity.start(this);
                EventTracker.registerGradeProperty(this);
            }
            EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", referModule, 1, 3, true);
            EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
        } else if (modelType == 4 || modelType == 6) {
            ModeUtil.setMode(4);
            EldActivity.startWithType(NewVideoDetailsActivity.this, 1);
            EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", referModule, 1, 4, true);
            EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
        } else if (modelType == 5) {
            ModeUtil.setMode(4);
            EldActivity.startWithType(NewVideoDetailsActivity.this, 0);
            EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", referModule, 1, 4, true);
            EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
        }

    }

    /**
     * Seeks to zero before stopping, so media started next on this control does not begin from the
     * old position. Every switch of media calls it first.
     */
    private void resetPlayer() {
        if (mv != null) {
            mv.seekTo(0.0);
            mv.stopPlay();
        }
    }

    public void setFlag(boolean flagO) {

    }

    /**
     * Fetches live-room info for the id and opens the full-screen live player with it; the id is
     * copied into jumpId. A failure shows the server message, and fast repeat calls are dropped.
     */
    private void loadLiveInfo(String liveId) {
        if (!AppUtils.isNotFastClick()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.request(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showError(message);
            }

            @Override
            public void onSuccess(String result) {
                // The parsed dt object is used directly, so a response without dt fails here
                // instead of opening the player.
                LiveInfoBean liveInfo = LiveInfoBean.parse(result).dt;
                liveInfo.jumpId = liveId;
                TestFullScreenActivity.launchLive(NewVideoDetailsActivity.this, liveInfo, true);
            }
        });
    }

    /**
     * Central details fetch. contentId is always sent, even when empty; titleId and seriesId are
     * sent only when non-empty. The success handler has two paths chosen by seriesId, and then
     * replays any pendingAction.
     */
    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", id);
        if (!TextUtils.isEmpty(titleId)) {
            map.put("titleId", titleId);
        }
        if (!TextUtils.isEmpty(seriesId)) {
            map.put("seriesId", seriesId);
        }
        ApiRequest.request(false, "https://api.example/cms/api/c/content", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                // A failed request shows the empty state in its failure style (argument 1) with
                // the back button, whatever was on screen before.
                ToastUtil.show(message);
                dismissDialogs();
                if (ll_no != null) {
                    EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                // Without a season pick the response either rebuilds the page (firstLoad) or only
                // refreshes the collection icons, and the empty state is hidden in both cases.
                if (TextUtils.isEmpty(seriesId)) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    iv_back_no.setVisibility(View.GONE);
                    detailsEntity = VideoDetailsBean.parse(result);
                    if (firstLoad) {
                        if (detailsEntity != null && detailsEntity.dt != null) {
                            bindDetails(detailsEntity);
                            loadRecommend(detailsEntity);
                            cardIdList = detailsEntity.dt.cardIdList;
                        }
                        // firstLoad is cleared even when the response had no dt, so the next
                        // reload only refreshes the collection state unless a caller sets it
                        // again.
                        firstLoad = false;
                    } else {
                        if (detailsEntity != null && detailsEntity.dt != null) {
                            isCollected = detailsEntity.dt.isCollected;
                            refreshCollectState();
                        }
                    }
                    dismissDialogs();
                } else {
                    // After a season pick only the card list and download icon are refreshed;
                    // tabs, title and empty state are left as they are.
                    detailsEntity = VideoDetailsBean.parse(result);
                    if (detailsEntity != null && detailsEntity.dt != null) {
                        cardIdList = detailsEntity.dt.cardIdList;
                        setDownloadIcon(detailsEntity.dt.downLoadStatus);
                    }
                }
                // 登录后继续执行登录前点击的操作
                if (pendingAction == 1) {
                    // isCollected is forced false so toggleCollect calls the add endpoint: a
                    // collect started before login always ends collected, whatever the fresh
                    // response said.
                    isCollected = false;
                    toggleCollect();
                    pendingAction = 0;
                } else if (pendingAction == 2) {
                    isCollected = false;
                    toggleCollect();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            portraitBottomView.setVisibility(View.GONE);
                            portraitTopView.setVisibility(View.GONE);
                        }
                    }, 3000);
                    pendingAction = 0;
                } else if (pendingAction == 3) {
                    if (mv != null) {
                        mv.toggleZan();
                    }
                    pendingAction = 0;
                } else if (pendingAction == 4) {
                    // The function page opens 500 ms later, and pendingAction is cleared only
                    // inside the delayed task.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openFunctionPage();
                            pendingAction = 0;
                        }
                    }, 500);
                } else if (pendingAction == 5) {
                    // Cleared before branching so a reload started from the VIP dialog cannot
                    // replay the download again.
                    pendingAction = 0;
                    if (cardIdList != null && cardIdList.length > 0) {
                        showVipDialog(cardIdList);
                    } else if (portraitMode) {
                        appbar.setExpanded(false);
                        requestStorageAndDownload(NewVideoDetailsActivity.this);
                    } else {
                        requestStorageAndDownload(NewVideoDetailsActivity.this);
                    }
                }
            }
        });
    }

    /**
     * All four like controls stay disabled until the request returns, which blocks double
     * submission. isCollected picks cancel or add, and it flips only on success. The report labels
     * the content "剧集" when id is non-empty and not "-1", and "单片视频" otherwise.
     */
    private void toggleCollect() {
        portrait_tv_like.setEnabled(false);
        portrait_iv_like.setEnabled(false);
        iv_like.setEnabled(false);
        tv_like.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", id);
        map.put("titleId", titleId);
        map.put("modelType", "" + modelType);
        ApiRequest.request(false,
                isCollected ? "https://api.example/cms/api/c/collection/cancel"
                        : "https://api.example/cms/api/c/collection/add", map, new ApiCallback() {
                    @Override
                    public void onFail(String message) {
                        dismissDialogs();
                        iv_like.setEnabled(true);
                        tv_like.setEnabled(true);
                        portrait_tv_like.setEnabled(true);
                        portrait_iv_like.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String result) {
                        isCollected = !isCollected;
                        refreshCollectState();
                        String typeName = !TextUtils.isEmpty(id) && !"-1".equalsIgnoreCase(id) ? "剧集" : "单片视频";
                        if (mv != null) {
                            mv.reportCollect(NewVideoDetailsActivity.this, id, titleName, titleId, mediaName,
                                    typeName, isCollected, "剧集详情页");
                        }
                        dismissDialogs();
                        iv_like.setEnabled(true);
                        tv_like.setEnabled(true);
                        portrait_tv_like.setEnabled(true);
                        portrait_iv_like.setEnabled(true);
                    }
                });
    }

    /**
     * Needs loaded details. The download directory is a fixed subfolder of the external storage
     * path, or of the app's files directory when that path is empty. The current media's VIP flag
     * is copied onto the details before the sheet shows, and downloadDialogShown stays true until
     * the sheet's dismiss listener clears it.
     */
    private void startDownload() {
        if (detailsEntity == null || detailsEntity.dt == null) {
            return;
        }
        if (mv != null) {
            mv.reportFunction("下载");
        }
        String storagePath = com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment();
        String dirpath = TextUtils.isEmpty(storagePath) ? getFilesDir().getPath() + "/bestv/m3u8Downloader"
                : storagePath + "/bestv/m3u8Downloader";
        DownloadManager.getInstance(GlobalData.getInstance().getContext()).setDownloadDir(dirpath);

        downloadDialog = new DownloadVideoBottomDialogFragment();
        downloadDialog.setOnSelectListener(new DownloadVideoBottomDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                downloadDialogShown = false;
            }
        });
        if (mv != null && mv.currentMedia != null) {
            detailsEntity.is_vip_video = mv.currentMedia.isIs_vip_video();
        }
        downloadDialog.setData(detailsEntity, NewVideoDetailsActivity.class.getName());
        downloadDialog.show(getSupportFragmentManager(), "downloadvideo");
        downloadDialogShown = true;
    }

    /**
     * Skips the request when both storage permissions are already granted. A partial grant shows a
     * dialog pointing to settings instead of downloading, and a denial falls back to the library's
     * default handling.
     */
    private void requestStorageAndDownload(Context context) {
        if (!XXPermissions.isGranted(this, storagePermissions)) {
            XXPermissions.with(this).permission(storagePermissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    if (!all) {
                        new OpenwriteDialog(NewVideoDetailsActivity.this).showDialog("请前往设置\n打开手机存储权限");
                        return;
                    }
                    startDownload();
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean never) {
                    OnPermissionCallback.super.onDenied(permissions, never);
                }
            });
        } else {
            startDownload();
        }
    }

    /**
     * Back follows the player's state: full screen only exits full screen; an enlarged portrait
     * (not for local files) shrinks back to normal size; otherwise progress is saved, reporting
     * stops, the player resets and the page closes. Without a player the page just closes.
     */
    @Override
    public void onBackPressed() {
        Log.e("isExpanded", "back");
        if (mv != null) {

            if (mv.isSmallWindow()) {
                if (enlargedPortrait && !isLocal) {
                    enlargedPortrait = false;
                    appbar.addOnOffsetChangedListener(NewVideoDetailsActivity.this);
                    //设置拖拽
                    ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior())
                            .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                @Override
                                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                    return true;
                                }
                            });
                    setPlayerHeight(mvHeight);
                    mv.setEnlarged(false);
                } else {
                    mv.saveProgress();
                    mv.stopReport();
                    resetPlayer();
                    finish();
                    GlobalData.getInstance().setSourceModule("");
                }

            } else {
                mv.exitFullScreen();

            }
        } else {
            finish();
            GlobalData.getInstance().setSourceModule("");
        }
    }

    /**
     * Sets the collect label and icons on both the landscape and portrait controls: red in adult
     * mode, the child color otherwise, and the like animation plays only when collected.
     */
    private void refreshCollectState() {
        if (mv != null) {
            mv.setJoinCollect(isCollected);
        }
        tv_like.setText(isCollected ? "已加入收藏" : "加入收藏");
        portrait_tv_like.setText(isCollected ? "已加入收藏" : "加入收藏");
        if (isCollected) {
            if (ModeUtil.isAdultMode()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.red));
                portrait_iv_like.setImageResource(R.drawable.collection_show);
                tv_like.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.red));
                iv_like.setImageResource(R.drawable.collection_show);
            } else {

                portrait_tv_like.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.mode_children));
                portrait_iv_like.setImageResource(R.drawable.childcollectiongive_show);
                tv_like.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.mode_children));
                iv_like.setImageResource(R.drawable.childcollectiongive_show);
            }
            LikeAnimUtil.play(portrait_iv_like);
            LikeAnimUtil.play(iv_like);
        } else {
            if (ModeUtil.isAdultMode()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.white));
                portrait_iv_like.setImageResource(R.mipmap.newcollection);
                tv_like.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.white));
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
     * Player callback for next or previous program. Drama mode passes the title string to the
     * episode fragment. Clip mode moves to the next clip, or selects the clip named by the string
     * for previous.
     */
    @Override
    public void onSelectionChanged(String str, boolean isNext) {
        if (dramaMode) {
            if (dramaFragment != null) {
                if (isNext) {
                    dramaFragment.onNextTitle(str);
                } else {
                    dramaFragment.onPrevTitle(str);
                }
            }
        } else {
            if (cullingFragment != null) {
                if (isNext) {
                    cullingFragment.selectNext();
                } else {
                    cullingFragment.selectMedia(str);
                }
            }
        }
    }

    /**
     * Puts the player in its small-screen state at the default height, makes the activity its
     * program-select listener and picks the player type by adult mode, then wires the play,
     * VIP-login and share listeners.
     */
    private void setupPlayer() {
        mvHeight = 210;
        setPlayerHeight(210);
        mv.setMode(106);
        mv.setSmallScreen(true);
        mv.setProgramSelectListener(this);
        mv.setType(ModeUtil.isAdultMode() ? 1001 : 1002);
        setupPlayListener();

        mv.setOnVipLoginListening(new BestvBaseVideoPlayControl.OnVipLoginListening() {
            @Override
            public void onVipLogin() {
                // Login requested by the player itself: after success the details are re-fetched
                // only when the try card is visible, with no pendingAction.
                requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            loadContent();
                        }
                    }

                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }
                });
            }
        });

        mv.setOnShareListening(new BestvBaseVideoPlayControl.OnShareListening() {
            @Override
            public void onShare(boolean isReachShare) {
                // When sharing becomes unavailable, the zan icons are also reset to their zero
                // images.
                shareEnabled = isReachShare;
                if (isReachShare) {
                    newiv_video_share.setImageResource(R.mipmap.icon_video_share);
                } else {
                    newiv_video_share.setImageResource(R.mipmap.icon_video_shareunselect);
                    portrait_newiv_video_zan.setImageResource(R.drawable.give_0);
                    newiv_video_zan.setImageResource(R.drawable.newgive_0);
                }

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPager() {
        // The no-dialog layer shows only in adult mode while the details-dialog flag is off, that
        // is while the guide from showSideDialog is pending. Tabs and adapters are rebuilt on
        // every call, but the page listener is added once.
        if (BesApplication.getInstance().isVideoDetailsDialog() || !ModeUtil.isAdultMode()) {
            lin_nodialog.setVisibility(View.GONE);
        } else {
            lin_nodialog.setVisibility(View.VISIBLE);
        }
        setupTabs();
        if (pageListenerAdded) {
            return;
        }
        pageListenerAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            // Keeps the tab highlight, reporting and toolbar in step with the visible page. Only
            // the "剧集" page enables the download icon from the details and shows the season picker
            // when there are at least two seasons; any other page disables downloading and hides
            // the picker.
            @Override
            public void onPageSelected(int position) {
                viewPager.requestLayout();
                scrollToTop();
                for (VideoTabBean tab : tabs) {
                    tab.setIsselect(false);
                }
                // Assumes tabs has an entry for every page, which holds because bindDetails builds
                // tabs and fragments together.
                tabs.get(position).setIsselect(true);
                tabAdapter.setList(tabs);
                reportTabShow(position, tabs.get(position).getName());
                if (tabs.get(position).getName().equals("剧集")) {
                    if (detailsEntity != null && detailsEntity.dt != null) {
                        setDownloadIcon(detailsEntity.dt.downLoadStatus);
                    } else {
                        setDownloadIcon(false);
                    }

                    if (seasonCount < 2) {
                        tv_drama.setVisibility(View.GONE);
                        iv_drama.setVisibility(View.GONE);
                    } else {
                        tv_drama.setVisibility(View.VISIBLE);
                        iv_drama.setVisibility(View.VISIBLE);
                    }
                } else {
                    downloadEnabled = false;
                    download_img.setImageResource(R.mipmap.nodownloadbg);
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
     * Creates fresh adapters over the shared tabs and recommendList lists, so later changes to
     * those lists reach the adapters through setList.
     */
    private void setupTabs() {
        rvtab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        tabAdapter = new NewVideoTabAdapter(tabs);
        tabAdapter.setOnSelectListener(this);
        rvtab.setAdapter(tabAdapter);
        tabAdapter.setList(tabs);

        rv_transverse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        transverseAdapter = new VideoDetailsTransverseAdapter(recommendList);
        transverseAdapter.setOnSelectListener(this);
        rv_transverse.setAdapter(transverseAdapter);
        transverseAdapter.setList(recommendList);
    }

    /**
     * The try block keeps a failure while wiring the listener from ending onCreate. The
     * orientation handler is created only after setPlayListener succeeds.
     */
    private void setupPlayListener() {
        try {
            PlayerViewCallback playListener = new PlayerViewCallback() {
                // Despite its name, this callback starts the QR scan for device binding, asking
                // for the camera permission first. The result returns to onActivityResult under
                // request code 188.
                @Override
                public void onViewReady() {
                    scanResultOk = false;
                    if (!XXPermissions.isGranted(NewVideoDetailsActivity.this, Manifest.permission.CAMERA)) {
                        requestPermission(new String[]{Manifest.permission.CAMERA});
                    } else {
                        startActivityForResult(new Intent(NewVideoDetailsActivity.this,
                                ScanBindDeviceActivity.class), 188);
                    }
                }

                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(NewVideoDetailsActivity.this, callback);
                }

                @Override
                public void onRenderStart() {
                    // The receiver registers once at the first render, so headset events are
                    // handled only after playback has started.
                    registerHeadsetReceiver();
                    playerReady = true;
                    // A pending adult-mode guide (never shown on a local file) or a pending login
                    // keeps the freshly prepared player paused.
                    if ((!BesApplication.getInstance().isVideoDetailsDialog() && ModeUtil.isAdultMode() && !isLocal) || loginPending) {
                        if (mv != null) {
                            mv.pause();
                        }
                    }

                    // Ads load only outside full screen; those skipped here load in
                    // onExitFullScreen. Child and other non-adult modes load the point-of-interest
                    // layout for a known title; adult mode loads the banner variant only once the
                    // details-dialog flag is set.
                    if (!orientationPending) {

                        if (!ModeUtil.isAdultMode()) {
                            if (!TextUtils.isEmpty(titleId)) {
                                adManager.collapseLayouts(null, footlin);
                                adManager.loadPoiInfo(appbar, titleId, NewVideoDetailsActivity.this, lin_advertisement, tv_tip);
                            }
                        } else {
                            if (BesApplication.getInstance().isVideoDetailsDialog()) {
                                if (!TextUtils.isEmpty(titleId)) {
                                    adManager.loadPoiWithBanner(appbar, titleId, NewVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                                }
                            }
                        }

                        // Confirms a successful VIP exchange or payment by showing the banner for
                        // five seconds, once.
                        if (tryVipActive) {
                            tv_viplayout.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_viplayout.setVisibility(View.GONE);
                                }
                            }, 5000);
                            tryVipActive = false;
                        }


                    }


                }

                // Loads the ads that onRenderStart skipped while in full screen, choosing the
                // banner variant in adult mode, and then clears the full-screen flag.
                public void onExitFullScreen() {

                    if (orientationPending) {
                        if (!TextUtils.isEmpty(titleId)) {
                            if (ModeUtil.isAdultMode()) {
                                adManager.loadPoiWithBanner(appbar, titleId, NewVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                            } else {
                                adManager.collapseLayouts(null, footlin);
                                adManager.loadPoiInfo(appbar, titleId, NewVideoDetailsActivity.this, lin_advertisement, tv_tip);
                            }
                        }
                    }
                    orientationPending = false;

                }

                @Override
                public void onComplete() {

                    if (mv != null) { // 播放完成，自动播放下一集
                        if (dramaMode) {
                            if (mv.currentMedia != null && !TextUtils.isEmpty(mv.currentMedia.getTitleId())) {
                                Log.e("complete", "完成");
                                if (dramaFragment != null) {
                                    dramaFragment.onNextTitle(mv.currentMedia.getTitleId());
                                }
                                // Taller-than-wide media switches the page to portrait; for
                                // example 720 wide by 1280 high qualifies, while 1920 by 1080
                                // leaves the layout unchanged.
                                if (mv.currentMedia.getResolutionHeight() > mv.currentMedia.getResolutionWidth()) { // 竖屏视频
                                    setPortraitMode(true);
                                }
                            } else {
                                // Without a title id for the finished media, the episode list
                                // reloads its first page instead of advancing.
                                if (dramaFragment != null) {
                                    dramaFragment.loadFirstPage();
                                }
                            }
                        } else {
                            if (mv.currentMedia != null) {
                                Log.e("complete", "完成");
                                if (cullingFragment != null) {
                                    cullingFragment.selectNext();
                                }
                                if (mv.currentMedia.getResolutionHeight() > mv.currentMedia.getResolutionWidth()) { // 竖屏视频
                                    setPortraitMode(true);
                                }
                            } else {
                                if (cullingFragment != null) {
                                    cullingFragment.selectFirst();
                                }
                            }
                        }
                    }

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onBack() {
                    onBackPressed();
                }

                // Marks full screen entered from the player's own control, so that ad loading
                // waits for onExitFullScreen.
                public void onFullScreen() {
                    orientationPending = true;

                }

                @Override
                public void onStop() {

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
                public void onSpeedChanged(int position, double speed) {

                }

            };
            mv.setPlayListener(playListener);
            orientationHandler = new OrientationHandler(NewVideoDetailsActivity.this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the user is not logged in: it sets loginPending, shows the login dialog
     * and pauses playback, and the caller must defer its action to the listener. It returns false,
     * with no side effects, when the user is logged in.
     */
    private boolean requireLogin(LoginDialogFragment.LoginResultListener onLoginListener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            loginPending = true;
            AppUtils.showLoginDialog(getSupportFragmentManager(), onLoginListener);
            if (mv != null) {
                mv.pause();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video_details);
        adManager = new AdvertiseNavigator();
        adManager.setOnSelectListener(this);
        // PageStyle disables swipe-back and edge handling and makes the page full screen before
        // the views are bound.
        PageStyle.with(this).setSwipeEnable(false).setBackground(null).setEdgeEnable(false).setFullScreen(true).setListener(null).build().apply();
        getWindow().setStatusBarColor(Color.BLACK);
        // Views must be bound here, before the following lines touch ll_no and the themed views.
        ButterKnife.bind(this);
        setLayoutFullscreen(this, true);
        BesApplication.getInstance().addToTertiaryActivities(this);
        portraitEnlargeIv = findViewById(R.id.portrait_iv_enlarge_pop);
        bottomDialog = new BottomDialog(this);
        downloadDialog = new DownloadVideoBottomDialogFragment();
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        id = getIntent().getStringExtra("id");
        titleId = getIntent().getStringExtra("tid");
        titleName = getIntent().getStringExtra("title");
        jumpType = getIntent().getStringExtra("jumpType");
        code = getIntent().getStringExtra("code");

        typeValue = getIntent().getIntExtra("type", 0);
        referProgram = getIntent().getStringExtra("refer_program");
        referModule = getIntent().getStringExtra("refer_module");
        GlobalData.getInstance().setReferModule(referModule);
        url = getIntent().getStringExtra("url");
        playTab = getIntent().getStringExtra("play_tab");
        referVideoId = getIntent().getStringExtra("refer_video_id");
        referVideoName = getIntent().getStringExtra("refer_video_name");
        resourceType = getIntent().getStringExtra("resource_type");
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        // Only id, titleId, jumpType and code are normalised to empty strings; the other extras
        // can stay null.
        if (id == null) {
            id = "";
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
        // The theme and pager are set up before any data arrives, so bindDetails later only fills
        // tabs into an existing pager.
        applyTheme();
        setupPager();
        // Local playback needs no network: it plays the stored path when one exists, switches to
        // portrait, then triggers the enlarge branch of onViewClick. The early return skips the
        // network listener registration.
        if (isLocal) { // 本地文件
            setupPlayer();
            String path = DownloadEngine.getInstance().getLocalPath(titleId);
            if (!TextUtils.isEmpty(path)) {
                mv.setTitle(titleName);
                mv.playLocal(path, titleId);
            }
            setPortraitMode(true);
            onViewClick(portraitEnlargeIv);
            return;
        }
        // loadContent is asynchronous, so calling it before setupPlayer still leaves the player
        // configured before the response is bound.
        if (NetworkUtils.isConnected()) {
            showAdDialog();
            loadContent();
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 1);
                ll_no.setVisibility(View.VISIBLE);
            }
            iv_back_no.setVisibility(View.VISIBLE);
        }
        setupPlayer();

        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        try {
            // Decides whether the mobile-network tip may show: with a stored time it shows only
            // when more than seven days (7×24×3600×1000 = 604,800,000 ms, which fits in an int)
            // have passed since that time, and with none stored it shows.
            long last_show = AppConfig.store.getLong("seven_day", 0L);
            if (last_show > 0) {
                AppConfig.store.putBoolean("net_tip", false);
                if (last_show + 7 * 24 * 3600 * 1000 < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait exits landscape full screen. It then keeps an enlarged player as it is, or sizes
     * the player at 210 (adult mode with the guide pending) or 498, expands the bar and tracks
     * offsets. Landscape uses 210, collapses the bar and stops tracking. Dragging the bar is
     * allowed only in portrait.
     */
    public void setPortraitMode(boolean portrait) {
        if (!portrait) {
            mv.screenType = "横屏";
            enlargedPortrait = false;
        } else {
            mv.screenType = "竖屏";

        }
        mv.setEnlarged(false);

        mv.setPortraitScreen(portrait);
        if (portrait) {
            if (mv.isFullScreen()) {
                mv.exitLandscape();
            }
            if (enlargedPortrait) {
                mv.setEnlarged(true);
                return;
            }
            if ((!BesApplication.getInstance().isVideoDetailsDialog() && ModeUtil.isAdultMode())) {
                mvHeight = 210;
            } else {
                // At 498 units on a 1080 px wide screen the player is 498/375×1080 ≈ 1434 px tall.
                mvHeight = 498;
            }
            mv.exitFullScreen();
            setPlayerHeight(mvHeight);
            appbar.setExpanded(true); // 展开
            appbar.addOnOffsetChangedListener(NewVideoDetailsActivity.this);
        } else {
            mvHeight = 210;
            setPlayerHeight(210);
            appbar.setExpanded(false);
            appbar.removeOnOffsetChangedListener(NewVideoDetailsActivity.this);
        }
        //设置拖拽
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return portrait;
                    }
                });
        this.portraitMode = portrait;
    }

    /**
     * Shows the adult-mode guide while the details-dialog flag is off, and only for content with
     * titles or clips. The on-screen positions of the name, the header and the like icon let the
     * guide point at them. It reads detailsEntity.dt, so details must already be loaded.
     */
    public void showSideDialog(boolean hasVip) {
        if (!BesApplication.getInstance().isVideoDetailsDialog() && ModeUtil.isAdultMode()) {
            if (detailsEntity.dt.titleNumber != 0 || detailsEntity.dt.videoClipsNumber != 0) {
                int[] name = AppUtils.getLocationOnScreen(tv_name);
                int[] mvRect = AppUtils.getLocationOnScreen(lin);
                int[] likeRect = AppUtils.getLocationOnScreen(iv_like);
                // Closing the guide re-applies the current layout and shows the adult ad. Playback
                // resumes unless isMobileData() reports true.
                bottomDialog.showGuide(this, name[1], mvRect[1], likeRect[1],
                        seasonCount, new BottomDialog.OnGuideListener() {
                            @Override
                            public void onClick() {
                                lin_nodialog.setVisibility(View.GONE);
                                setPortraitMode(portraitMode);
                                if (!TextUtils.isEmpty(titleId)) {
                                    adManager.loadPoiWithBanner(appbar, titleId, NewVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                                }

                                if (!NetworkUtils.isMobileData()) {
                                    if (mv != null) {
                                        mv.resume();
                                    }
                                }
                            }
                        });

            }

        }
    }

    /**
     * Like the landscape branch of setPortraitMode, but without resizing the player, exiting full
     * screen or updating portraitMode.
     */
    public void switchToLandscape() {
        mv.screenType = "横屏";
        enlargedPortrait = false;
        mv.setEnlarged(false);

        mv.setPortraitScreen(false);
        mvHeight = 210;
        appbar.setExpanded(false);
        appbar.removeOnOffsetChangedListener(NewVideoDetailsActivity.this);
        //设置拖拽
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
    }

    /**
     * Switches to clip mode and restarts the page-level content from the beginning, clearing the
     * clip list's selection so no item appears playing.
     */
    public void onCullingTabSelected() {
        dramaMode = false;
        introFlag = false;
        if (cullingFragment != null) {
            cullingFragment.clearSelection();
        }
        resetPlayer();
        mv.playMedia(titleId, id, typeValue == 1 ? "CONTENT" : "VIDEO_CLIPS", "");
    }

    /**
     * Switches to drama mode and restarts the page-level content, clearing the episode selection.
     */
    public void onDramaSelected() {
        dramaMode = true;
        if (dramaFragment != null) {
            dramaFragment.clearDramaSelection();
        }
        resetPlayer();
        mv.playMedia(titleId, id, typeValue == 1 ? "CONTENT" : "VIDEO_CLIPS", "");

    }

    /**
     * A clip tap replaces titleId and mediaName with the clip's. An empty media type falls back to
     * "CONTENT", and a non-empty code routes through the third-party player path with the stored
     * jumpType.
     */
    public void onCullingItemClick(VideoCullingVO item) {
        currentCulling = item;
        dramaMode = false;
        if (dramaFragment != null) {
            dramaFragment.clearDramaSelection();
        }
        titleId = item.mediaId;
        mediaName = item.mediaName;
        resetPlayer();
        if (TextUtils.isEmpty(code)) {
            Log.e("ddd", "111111");
            mv.playMedia(item.mediaId, id, TextUtils.isEmpty(item.mediaType) ? "CONTENT" : item.mediaType, "");
        } else {
            Log.e("ddd", "2222");
            mv.playThirdMedia(item.mediaId, id, jumpType, code);

        }
    }

    /**
     * pno and p, the episode's page and position, are given to the player before playMedia so its
     * program selection matches the list. An episode with an intro replaces the detail text; one
     * without keeps the previous text.
     */
    public void onDramaItemClick(VideoDramaVO item, int pno, int p) {
        Log.e("ddd", "dds");
        introFlag = false;
        currentDrama = item;
        if (!TextUtils.isEmpty(item.intro)) {
            newtv_introduction.setText(item.intro);
        }
        dramaMode = true;
        if (cullingFragment != null) {
            cullingFragment.clearSelection();
        }
        titleId = item.titleId;
        mediaName = item.mediaName;
        resetPlayer();
        if (TextUtils.isEmpty(code)) {
            mv.setProgramPageAndPos(pno, p);
            mv.playMedia(item.titleId, id, "CONTENT", "");
        } else {
            mv.playThirdMedia(item.titleId, id, jumpType, code);

        }
    }

    /**
     * The active icon is set first so the like animation plays on it; when not playing, the
     * zero-count icons replace it.
     */
    @Override
    public void onVisibleChanged(boolean isPlaying) {
        if (ModeUtil.isAdultMode()) {
            newiv_video_zan.setImageResource(R.drawable.give_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.give_show);
        } else {
            newiv_video_zan.setImageResource(R.drawable.childgive_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.childgive_show);

        }
        if (isPlaying) {
            LikeAnimUtil.play(newiv_video_zan);
            LikeAnimUtil.play(portrait_newiv_video_zan);
        } else {
            if (ModeUtil.isAdultMode()) {
                newiv_video_zan.setImageResource(R.drawable.newgive_0);
                portrait_newiv_video_zan.setImageResource(R.drawable.give_0);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }

        }
    }

    /**
     * An empty or null array leaves the previously received card ids in place.
     */
    @Override
    public void onPaymentOptions(String[] cardIdList, String payUrl, List<PaymentBean> payList, String jumpId) {
        if (cardIdList != null && cardIdList.length > 0) {
            payCardIds = cardIdList;
        }
    }

    /**
     * Reloads this same activity with the chosen content, using fixed recommendation labels for
     * the referral fields.
     */
    @Override
    public void onKeyChanged(String openId, String searchContentId) {
        loadVideo(searchContentId, "", "", "更多推荐", "更多推荐",
                "com.lanvezo.app.ui.fragment.video.VideoMoreFragment",
                "更多推荐");
    }

    /**
     * Reuses the open page for new content. It stops the player, clears the season, third-party
     * code and type, and sets firstLoad so the next response rebuilds the page. Details are
     * fetched only when connected, and the intro collapses with its arrow rotated back.
     */
    public void loadVideo(String id, String titleId, String titleName, String
            referProgram, String referModule, String url, String playTab) {
        resetPlayer();
        introFlag = true;
        seriesId = "";
        typeValue = 0;
        firstLoad = true;
        this.id = id;
        this.titleId = titleId;
        this.titleName = titleName;
        this.jumpType = "";
        this.code = "";
        this.referProgram = referProgram;
        this.referModule = referModule;
        this.url = url;
        this.playTab = playTab;
        currentSeason = null;

        if (id == null) {
            this.id = "";
        }
        if (this.titleId == null) {
            this.titleId = "";
        }
        showAdDialog();
        setupPager();
        if (NetworkUtils.isConnected()) {
            loadContent();
        }

        if (tv_content != null && iv_introduction != null) {
            tv_content.setVisibility(View.GONE);
            tv_content.setText("");
            rotateImage(iv_introduction, 90, 0);
            tv_content.setVisibility(View.GONE);
            introCollapsed = true;
        }
        GlobalData.getInstance().setSourceModule("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks the scan successful; only request 188 with data binds the device
        // from the scanned text.
        if (resultCode == Activity.RESULT_OK) {
            scanResultOk = true;
            switch (requestCode) {
                case 188:
                    if (data != null) {
                        String scanResult = data.getStringExtra("SCAN_RESULT");
                        mv.bindDevice(scanResult);
                    }
                    break;
                default:
                    break;
            }
        } else {
            scanResultOk = false;
        }

    }

    /**
     * Takes arrays of permission names; a partial grant shows a toast, and only a full grant opens
     * the scanner for request 188.
     */
    private void requestPermission(final String[]... permission) {
        XXPermissions.with(this).permission(permission)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {
                            ToastUtil.show("请手动去打开相册权限");
                            return;
                        }
                        startActivityForResult(new Intent(NewVideoDetailsActivity.this,
                                ScanBindDeviceActivity.class), 188);

                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }

                });
    }

    /**
     * Registered once for wired plug events and Bluetooth headset connection changes. onDestroy
     * unregisters it only when playerReady and receiverRegistered are both true.
     */
    private void registerHeadsetReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
        IntentFilter intentFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, intentFilter);
        receiverRegistered = true;
    }

    // 检测耳机插拔与蓝牙耳机连接状态
    private void pauseForHeadset() {
        // On a headset connecting or being plugged in, a prepared player is resumed unless the
        // page is paused or a login is pending, and resumeOnShow is set so the matching disconnect
        // can act.
        if (mv != null && mv.isPrepared) {
            if (!paused && !loginPending) {
                mv.resume();
            }
        }
        resumeOnShow = true;
    }

    /**
     * On a headset disconnecting or being unplugged, a prepared player is paused only if
     * resumeOnShow was set by the earlier connect; the flag is then cleared.
     */
    private void resumeAfterHeadset() {
        if (mv != null && mv.isPrepared) {
            if (resumeOnShow) {
                mv.pause();
            }
        }
        resumeOnShow = false;
    }

    /**
     * Only a true value changes anything: it resets both zan icons to their zero images for the
     * current mode.
     */
    @Override
    public void onEnabledChanged(boolean isPlaying) {
        if (isPlaying) {
            if (ModeUtil.isAdultMode()) {
                newiv_video_zan.setImageResource(R.drawable.newgive_0);
                portrait_newiv_video_zan.setImageResource(R.drawable.give_0);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);

            }
        }
    }

    public void scrollToTop() {
        if (nesv != null) {
            nesv.scrollTo(0, 0);
        }
    }

    /**
     * Copies the home-area items except the one whose content id equals the current id, so the
     * page does not recommend itself. The adapter receives the list even when there is no home
     * area or an exception stops the copy part-way.
     */
    private void loadRecommend(VideoDetailsBean details) {
        try {
            recommendList.clear();
            if (details.dt.homeAreaItem != null) {
                for (int i = 0; i < details.dt.homeAreaItem.getData().size(); i++) {
                    if (!id.equals(details.dt.homeAreaItem.getData().get(i).getContentId())) {
                        recommendList.add(details.dt.homeAreaItem.getData().get(i));

                    }
                }
                transverseAdapter.setList(recommendList);
            } else {
                transverseAdapter.setList(recommendList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            transverseAdapter.setList(recommendList);
        }
    }

    /**
     * The highlight changes at once, but the page switch is posted 300 ms later through
     * tabHandler, which also scrolls the details back to the top.
     */
    @Override
    public void onTabSelect(VideoTabBean item, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showError("无法连接到网络");
            return;
        }
        // Only an index above the tab count falls back to the first tab.
        if (position > tabs.size()) {
            position = 0;
        }
        for (VideoTabBean tab : tabs) {
            tab.setIsselect(false);
        }
        tabs.get(position).setIsselect(true);
        tabAdapter.setList(tabs);
        tabHandler.sendEmptyMessageDelayed(position, 300);

    }

    /**
     * Items that require login wait for it, and after login a reload runs first when the try card
     * is visible. The jump then runs in either case.
     */
    @Override
    public void onVideoClick(VidedetailsData item, int position) {
        GlobalData.getInstance().setSourceModule("运营位模块");
        if (item.isForceLogin()) {
            if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onDisappear() {
                    loginPending = false;
                    if (mv != null) {
                        mv.resume();
                    }
                }

                @Override
                public void onSuccess() {
                    loginPending = false;
                    if (isTryCardVisible()) {
                        firstLoad = true;
                        loadContent();
                    }
                    handleItemJump(item, position);
                }
            })) {
                handleItemJump(item, position);
            }
        } else {
            handleItemJump(item, position);
        }
    }

    /**
     * Routes a recommendation by jump type; each branch records a click event, then opens its
     * target. Types 14 to 17 switch app modules and need login. Types above 26 show the upgrade
     * dialog, and other unknown types do nothing.
     */
    private void handleItemJump(VidedetailsData item, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showError("无法连接到网络");
            return;
        }
        String itemTitleId = item.getTitleId();
        String title = item.getTitle();
        String itemContentId = item.getContentId();
        String jumpId = item.getJumpId();
        String jumpUrl = item.getJumpUrl();
        String ipId;
        if (item.getIpVo() != null) {
            ipId = !TextUtils.isEmpty(item.getIpVo().getId()) ? item.getIpVo().getId() : "";
        } else {
            ipId = "";
        }
        String albumContentId = !TextUtils.isEmpty(item.getContentId()) ? item.getContentId() : "";
        String albumTitle = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "";
        String module = referModule;
        // Background play is turned off before leaving, whatever the jump type, so the next screen
        // does not inherit it.
        SPUtils.getInstance().put("background_play", false);
        switch (item.getJumpType()) {
            case 1:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", module,
                        "运营位模块", title, position + 1, "", "", itemTitleId, "", "单片", 1,
                        item.getJumpType(), "", "", "");
                // Type 1 passes an empty id, which startNewDetails routes to the single-video
                // page.
                startNewDetails(this, "", itemTitleId, title, "剧集详情页", "剧集详情页",
                        "com.lanvezo.app.ui.NewVideoDetailsActivity", "", module);
                break;
            case 2:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", module,
                        "运营位模块", title, position + 1, itemContentId, "", "", "", "剧集", 1,
                        item.getJumpType(), "", "", "");
                startNewDetails(this, itemContentId, itemTitleId, title, "剧集详情页", "剧集详情页",
                        "com.lanvezo.app.ui.NewVideoDetailsActivity", "", module);
                break;
            case 9:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", module,
                        "运营位模块", title, position + 1, "", "", "", "", "H5", 1, item.getJumpType(),
                        "", "", jumpUrl);
                // Types 9 and 26 open the same web page and differ only in the third argument, 0
                // here and 1 for 26.
                WebWActivity.startWithChild(this, jumpUrl, title, 0, false, false, true);
                break;
            case 25:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "首页", module,
                        "运营位模块", title, position + 1, "", "", "", "",
                        "体育直播间", modelType, item.getJumpType(), jumpId, "", "");
                GlobalData.getInstance().setReferModule("运营位模块");
                SportsDateLiveActivity.startLive(this, jumpId, item.getJumpType());
                break;
            case 26:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页",
                        module, "运营位模块", title, position + 1, "", "", "", "", "H5", 1,
                        item.getJumpType(), "", "", jumpUrl);
                WebWActivity.startWithChild(this, jumpUrl, title, 1, false, false, true);
                break;
            case 11:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                        "剧集详情页", module, "运营位模块",
                        title, position + 1, "", "", "", "", "独立直播", 1,
                        item.getJumpType(), "", "", "");
                // Without a URL the live room is fetched by jumpId first; with one, the player
                // opens the URL directly.
                if (TextUtils.isEmpty(jumpUrl)) {
                    GlobalData.getInstance().setReferModule("运营位模块");
                    loadLiveInfo(jumpId);
                    break;
                }
                GlobalData.getInstance().setReferModule("运营位模块");
                TestFullScreenActivity.launchByUrl(this, jumpUrl, title, true);
                break;
            case 12:
                GlobalData.getInstance().setCarouselUrl(jumpUrl);
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                        "剧集详情页", module, "运营位模块",
                        title, position + 1, "", "", "", "", "推荐频道", 1,
                        item.getJumpType(), "", "", "");
                // Types 12 and 13 post a live-type event (0 or 1) to the main thread and return to
                // AdultActivity rather than opening a new screen.
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(0);
                liveTypeBean.setText("轮播");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityUtils.finishToActivity(AdultActivity.class, false);
                break;
            case 13:
                GlobalData.getInstance().setTvChannelUrl(jumpUrl);
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                        "剧集详情页", module, "运营位模块",
                        title, position + 1, "", "", "", "", "TV频道", 1, item.getJumpType(), "",
                        "", "");
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(1);
                liveTypeBean.setText("轮播");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityUtils.finishToActivity(AdultActivity.class, false);
                break;
            case 14:
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            loadContent();
                        }
                        EventTracker.trackResourceClick(NewVideoDetailsActivity.this,
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "剧集详情页", module,
                                "运营位模块", title, position + 1, "", "", "", "",
                                "少儿首页", 1, item.getJumpType(), "", "", "");
                        ModeUtil.setMode(2);
                        ChildActivity.start(NewVideoDetailsActivity.this);
                        EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 2, true);
                        EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
                    }
                })) {
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "剧集详情页", module,
                            "运营位模块", title, position + 1, "", "", "", "",
                            "少儿首页", 1, item.getJumpType(), "", "", "");
                    ModeUtil.setMode(2);
                    ChildActivity.start(this);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 2, true);
                    EventTracker.resetModuleTypeProperty(this);
                }
                break;
            case 15:
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            loadContent();
                        }
                        EventTracker.trackResourceClick(NewVideoDetailsActivity.this,
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "剧集详情页", module,
                                "运营位模块", title, position + 1, "", "", "", "",
                                "教育首页", 1, item.getJumpType(), "", "", "");
                        ModeUtil.setMode(3);
                        // The welcome screen opens when neither grade code nor grade name is
                        // stored; otherwise the education home opens and the grade property is
                        // registered.
                        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                            EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this,
                                    "剧集详情页",
                                    "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 3, true);
                            EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
                            EduWelcomeActivity.start(NewVideoDetailsActivity.this);
                        } else {
                            EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this,
                                    "剧集详情页",
                                    "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 3, true);
                            EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
                            EventTracker.registerGradeProperty(NewVideoDetailsActivity.this);
                            EduActivity.start(NewVideoDetailsActivity.this);
                        }
                    }
                })) {
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "剧集详情页", module,
                            "运营位模块", title, position + 1, "", "", "", "",
                            "教育首页", 1, item.getJumpType(), "", "", "");
                    ModeUtil.setMode(3);
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                            && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 3, true);
                        EventTracker.resetModuleTypeProperty(this);
                        EduWelcomeActivity.start(this);
                        break;
                    }
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 3, true);
                    EventTracker.resetModuleTypeProperty(this);
                    EventTracker.registerGradeProperty(this);
                    EduActivity.start(this);
                }
                break;
            case 16:
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            loadContent();
                        }
                        EventTracker.trackResourceClick(NewVideoDetailsActivity.this,
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "剧集详情页", module,
                                "运营位模块", title, position + 1, "", "", "", "",
                                "戏曲首页", 1, item.getJumpType(), "", "", "");
                        ModeUtil.setMode(4);
                        EldActivity.startWithType(NewVideoDetailsActivity.this, 1);
                        EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 4, true);
                        EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
                    }
                })) {
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "剧集详情页", module,
                            "运营位模块", title, position + 1, "", "", "", "",
                            "戏曲首页", 1, item.getJumpType(), "", "", "");
                    ModeUtil.setMode(4);
                    EldActivity.startWithType(this, 1);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 4, true);
                    EventTracker.resetModuleTypeProperty(this);
                }
                break;
            case 17:
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        loginPending = false;
                        if (mv != null) {
                            mv.resume();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        loginPending = false;
                        if (isTryCardVisible()) {
                            firstLoad = true;
                            loadContent();
                        }
                        EventTracker.trackResourceClick(NewVideoDetailsActivity.this,
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "剧集详情页", module,
                                "运营位模块", title, position + 1, "", "", "", "",
                                "金色学堂首页", 1, item.getJumpType(), "",
                                "", "");
                        ModeUtil.setMode(4);
                        EldActivity.startWithType(NewVideoDetailsActivity.this, 0);
                        EventTracker.trackSwitchModuleType(NewVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 4, true);
                        EventTracker.resetModuleTypeProperty(NewVideoDetailsActivity.this);
                    }
                })) {
                    EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "剧集详情页", module,
                            "运营位模块", title, position + 1, "", "", "", "",
                            "金色学堂首页", 1, item.getJumpType(), "", "",
                            "");
                    ModeUtil.setMode(4);
                    EldActivity.startWithType(this, 0);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity", module, 1, 4, true);
                    EventTracker.resetModuleTypeProperty(this);
                }
                break;
            case 18:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                        "剧集详情页", module, "运营位模块",
                        title, position + 1, "", "", "", "", "B+商城", 1, item.getJumpType(), "", "",
                        "");
                BpShopActivity.openShop(this, jumpUrl);
                break;
            case 19:
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity",
                        "剧集详情页", module, "运营位模块",
                        title, position + 1, "", "", "", "", "直播间", 1, item.getJumpType(),
                        jumpId, "", "");
                GlobalData.getInstance().setReferModule("运营位模块");
                LiveActivity.openSportsLive(this, jumpId, item.getJumpType());
                break;
            case 20:
                GlobalData.getInstance().setReferModule("运营位模块");
                EventTracker.trackResourceClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "首页", module,
                        "运营位模块", title, position + 1, "", "", "", "",
                        "沉浸式", modelType, item.getJumpType(), "", "", "");
                TiktokSpotActivity.startWithTopic(this, ipId, itemTitleId, true, "");
                break;
            case 21:
                EventTracker.trackBtnClick(this, "专辑播放页", "专辑", "", albumContentId + "-" + albumTitle);
                AlbumTiktokSpotActivity.launch(this, ipId, TextUtils.isEmpty(itemTitleId) ? "" : itemTitleId,
                        itemContentId);
                break;
            case 22:
                GlobalData.getInstance().setReferModule("运营位模块");
                // The IP id from the item wins; jumpId is used only when the IP id is empty.
                IPDetailsActivity.launch(this, !TextUtils.isEmpty(ipId) ? ipId : jumpId);
                break;
            case 23:
                MyFollowActivity.start(this, "0", 3);
                break;
            default:
                if (item.getJumpType() > 26) {
                    showVersionDialog();
                }
                break;
        }
    }

    /**
     * Logs a page view and a series-detail event for the selected tab. The event reads
     * detailsEntity.dt, so an early call before details load throws inside the try and is only
     * printed.
     */
    private void reportTabShow(int position, String name) {
        try {
            Log.e("tab_index", position + "---");
            if (ModeUtil.isChildMode()) {
                EventTracker.trackPageView(this, "少儿剧集详情页");
            } else {
                EventTracker.trackPageView(this, "剧集详情页");
            }

            EventTracker.trackViewSeriesDetail(this, url, referProgram, referModule, detailsEntity.dt.contentId, detailsEntity.dt.contentTitle, referVideoId, referVideoName, name,
                    detailsEntity.dt.contentId, detailsEntity.dt.contentTitle,
                    currentSeason != null ? (currentSeason.seriesId + "") : "",
                    currentSeason != null ? (currentSeason.title) : "", GlobalData.getInstance().getPageSessionId(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the page from a details response. It sets the empty state, then seasons, mode and
     * collection state, texts, and finally rebuilds tabs and fragments and picks the initial tab.
     * Called only from loadContent's first-load path.
     */
    private void bindDetails(VideoDetailsBean details) {
        // No titles and no clips shows the empty state in its no-content style (argument 0),
        // unlike the request-failure style used by loadContent.
        if (details.dt.titleNumber == 0 && details.dt.videoClipsNumber == 0) {
            if (ll_no != null) {
                EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            }
            iv_back_no.setVisibility(View.VISIBLE);
        } else {
            if (ll_no != null) {
                ll_no.setVisibility(View.GONE);
            }
            iv_back_no.setVisibility(View.GONE);
        }
        try {
            if (mv != null) {
                mv.setModelType(details.dt.mode);

            }
            // The title from the launch extras wins; the response's title id is used only when
            // none was given.
            if (titleId.equals("")) {
                titleId = details.dt.titleId;
            }
            titlePosition = details.dt.titlePosition;
            isUpdatePlay = details.dt.isUpdatePlay;
            isCollected = details.dt.isCollected;

            if (details.dt.season != null) {
                seasonCount = details.dt.season.size();
                seasonList.clear();
                seasonList.addAll(details.dt.season);
            }
            if (seasonCount > 0) {
                // Every season with the matching seriesId is assigned in turn, so with duplicates
                // the last match becomes current.
                for (int i = 0; i < details.dt.season.size(); i++) {
                    if (details.dt.season.get(i).seriesId.equals(details.dt.seriesId)) {
                        currentSeason = details.dt.season.get(i);
                        tv_drama.setText(currentSeason.title);
                        if (mv != null) {
                            mv.seriesId = currentSeason.seriesId;
                            mv.seriesTitle = currentSeason.title;
                        }
                    }
                }
            }
            if (seasonCount < 2) {
                tv_drama.setVisibility(View.GONE);
                iv_drama.setVisibility(View.GONE);
            } else {
                tv_drama.setVisibility(View.VISIBLE);
                iv_drama.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(details.dt.mode)) {
                // A mode string that is not a number throws here; the catch swallows it, keeping
                // the previous modelType, and the rest of the binding still runs.
                modelType = Integer.valueOf(details.dt.mode);
                if (ModeUtil.isAdultMode()) {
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
                        case 6:
                            tv_model.setVisibility(View.VISIBLE);
                            tv_model.setText("进入掌上戏苑");
                            break;
                        case 5:
                            tv_model.setVisibility(View.VISIBLE);
                            tv_model.setText("进入金色学堂");
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshCollectState();
        contentId = details.dt.contentId;
        tv_name.setText(details.dt.contentTitle);

        if (!TextUtils.isEmpty(details.dt.contentIntro) && modelType != 3) {
            linIntroduction.setVisibility(View.VISIBLE);
            tv_content.setText(details.dt.contentIntro);
        } else {
            linIntroduction.setVisibility(View.GONE);

        }
        if (modelType != 3 && !TextUtils.isEmpty(details.dt.contentDetail)) {
            newtv_introduction.setVisibility(View.VISIBLE);
            newtv_introduction.setText(details.dt.contentDetail);
        } else {
            newtv_introduction.setVisibility(View.GONE);

        }

        // Tabs and fragments are built together so that page index and tab index always match,
        // which onPageSelected and onTabSelect rely on.
        List<BaseFragment> fragments = new ArrayList<>();
        cullingFragment = new NewVideoCullingFragment();
        dramaFragment = new NewVideoDramaFragment();
        tabs.clear();
        if (details.dt.titleNumber != 0) {
            VideoTabBean tab = new VideoTabBean();
            tab.setName("剧集");
            tabs.add(tab);
            fragments.add(dramaFragment);
        } else {
            // Without titles there is no episode tab, so the season count is zeroed and the picker
            // stays hidden on later page changes.
            seasonCount = 0;
        }
        if (details.dt.videoClipsNumber != 0) {
            VideoTabBean tab = new VideoTabBean();
            tab.setName("爱看");
            tabs.add(tab);
            fragments.add(cullingFragment);
        }
        // Only modes 1 and 2 can add the recommendation tab, and only when the user's settings
        // allow recommendations; other modes hide the season picker.
        if (modelType != 1 && modelType != 2) {
            tv_drama.setVisibility(View.GONE);
            iv_drama.setVisibility(View.GONE);
        } else {
            if (BesApplication.getInstance().isUserSettingAllowed("RECOMMEND")) {
                NewVideoMoreFragment moreFragment = new NewVideoMoreFragment();
                VideoTabBean tab = new VideoTabBean();
                tab.setName("推荐");
                tabs.add(tab);
                fragments.add(moreFragment);
            }
        }
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive, so switching tabs does not recreate the fragments that play
        // media.
        viewPager.setOffscreenPageLimit(tabs.size());

        // When the tab requested by typeValue does not exist, no tab gets highlighted, and the
        // final loop below reports nothing.
        if (typeValue == 1) {
            if (tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); i++) {
                    if ("剧集".equals(tabs.get(i).getName())) {
                        tabs.get(i).setIsselect(true);
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
                tabAdapter.setList(tabs);
            }
        } else if (typeValue == 2) {
            if (tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); i++) {
                    if ("爱看".equals(tabs.get(i).getName())) {
                        tabs.get(i).setIsselect(true);
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
                tabAdapter.setList(tabs);
            }
        } else if (tabs.size() > 0) {
            viewPager.setCurrentItem(0);
            tabs.get(0).setIsselect(true);
            tabAdapter.setList(tabs);
        }
        // The download icon follows the details, then falls back to the disabled image when the
        // selected tab is not the episode tab.
        setDownloadIcon(details.dt.downLoadStatus);
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isIsselect()) {
                if (!"剧集".equals(tabs.get(i).getName())) {
                    download_img.setImageResource(R.mipmap.nodownloadbg);
                }
                reportTabShow(i, tabs.get(i).getName());
            }
        }
    }

    /**
     * Only the first card id is passed to the dialog. A successful exchange reloads the details
     * with tryVipActive set and posts an exchange-success event addressed to ExchangeActivity.
     */
    private void showVipDialog(String[] cardIdList) {
        reportPayDetail();
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.OnVipListener() {
            @Override
            public void onDismiss() {
                myVipShowing = false;
            }

            @Override
            public void onExchangeSuccess() {
                vipDialog.dismiss();
                firstLoad = true;
                tryVipActive = true;
                loadContent();
                WebdialogBean event = new WebdialogBean();
                event.setWxpaystaus("exchangesuccess");
                event.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(event);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardIdList[0]);
        bundle.putString("classname", NewVideoDetailsActivity.class.getName());
        vipDialog.setArguments(bundle);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        myVipShowing = true;
    }

    /**
     * The visible try card is the signal, used across login paths, that a reload is needed before
     * continuing.
     */
    private boolean isTryCardVisible() {
        return portrait_try_card_view.getVisibility() == View.VISIBLE;
    }

    private void reportPayDetail() {
        PaydetailBean p = new PaydetailBean();
        p.setTitle("剧集详情页");
        p.setGeneral_type("单片视频");
        p.setVideo_id(titleId);
        p.setVideo_name(mediaName);

        EventTracker.trackClickVipPayDetail(p);

    }

    /**
     * Bus events are addressed to a page by class name, and events for other pages are ignored. A
     * payment status of "wxpaysuccess" with pay type 2 is handled like a VIP exchange; any other
     * payment status marks the payment failed. Status events drive the download-return, pause and
     * resume paths.
     */
    @Subscribe
    public void onWebDialogEvent(WebdialogBean bean) {
        Log.e("classname", GsonUtils.toJson(bean));
        if (bean != null && !TextUtils.isEmpty(bean.getWxpaystaus())
                && bean.getClassname().equals(NewVideoDetailsActivity.class.getName())) {
            if (bean.getWxpaystaus().equals("wxpaysuccess") && bean.getPaytype() == 2) {
                if (vipDialog != null) {
                    vipDialog.setPayResult("微信支付", true);
                    vipDialog.dismiss();
                }
                firstLoad = true;
                tryVipActive = true;
                loadContent();
                WebdialogBean event = new WebdialogBean();
                event.setWxpaystaus("exchangesuccess");
                event.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(event);
            } else {
                if (vipDialog != null) {
                    vipDialog.setPayResult("微信支付", false);
                    vipDialog.dismiss();
                }
            }
        } else if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && !TextUtils.isEmpty(bean.getClassname())
                && NewVideoDetailsActivity.class.getName().equals(bean.getClassname())) {
            Log.e("eeeeee", "123");
            // "back" ends the state begun by onBeforeJump: it clears downloadShowing and turns off
            // the loop added then.
            if ("back".equals(bean.getStatus())) {
                downloadShowing = false;
                resetLooping();
            } else if ("pause".equals(bean.getStatus())) {
                Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
                if (mv != null && !backgroundPlay) {
                    mv.pause();
                }
            } else if ("resume".equals(bean.getStatus())) {
                // Resume happens only when the network hint is hidden and the player is prepared;
                // "maxresume" pauses the player.
                if (mv != null && rl_hint.getVisibility() == View.GONE) {
                    if (mv.isPrepared) {
                        mv.resume();
                    }
                }
            } else if ("maxresume".equals(bean.getStatus())) {
                if (mv != null) {
                    mv.pause();
                }
            }
        }
    }

    /**
     * Opens the store page for the package through the market scheme; with no handler installed
     * the exception is only printed.
     */
    public void openMarket(String packagename) {
        Uri uri = Uri.parse("market://details?id=" + packagename);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog already held is shown again as it was, and only a new one gets the inflated view.
     * Both buttons clear versionDialog, and confirm also opens this app's store page.
     */
    private void showVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewVideoDetailsActivity.this);
        View view = View.inflate(NewVideoDetailsActivity.this, R.layout
                .dialog_layout_other, null);
        ((TextView) view.findViewById(R.id.title)).setText("版本过低提示");
        ((TextView) view.findViewById(R.id.title_content)).setText("当前版本过低,暂不支持此功能,请升级至最新版本.");
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("取消");
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setText("确认");
        tv_ok.setOnClickListener((v) -> {
            versionDialog.dismiss();
            versionDialog = null;
            openMarket(com.blankj.utilcode.util.AppUtils.getAppPackageName());
        });
        tv_cancel.setOnClickListener((v) -> {
            versionDialog.dismiss();
            versionDialog = null;
        });
        if (versionDialog == null) {
            versionDialog = builder.create();
            versionDialog.setCancelable(false);
            Objects.requireNonNull(versionDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            versionDialog.setView(view, 0, 0, 0, 0);
        }
        versionDialog.show();

    }

    /**
     * The stored flag is what the download button checks, and the icon shows the same state.
     */
    public void setDownloadIcon(boolean isEnable) {

        downloadEnabled = isEnable;
        if (isEnable) {
            download_img.setImageResource(R.mipmap.downloadbg);

        } else {
            download_img.setImageResource(R.mipmap.nodownloadbg);
        }
    }

    /**
     * Colors are fixed by the mode at creation, so a mode change made elsewhere is not reflected
     * until the page is recreated.
     */
    private void applyTheme() {
        if (ModeUtil.isAdultMode()) {
            ll_no.setBackgroundColor(BesApplication.getInstance().isFeatureDisabled() ? ContextCompat.getColor(this, R.color.black18) : ContextCompat.getColor(this, R.color.message_list_btn));
            fl.setBackgroundResource(R.color.black18);
            appbar.setBackgroundResource(R.color.black18);
            lin_topname.setBackgroundResource(R.color.black18);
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
            lin_topname.setBackgroundResource(R.color.nodata);
            lin_top.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_content.setTextColor(ContextCompat.getColor(this, R.color.black60));
            tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
            portrait_tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
            newiv_video_zan.setImageResource(R.drawable.childgive_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.childgive_show);
            newiv_video_share.setImageResource(R.mipmap.eldicon_video_share);
            portrait_newiv_video_share.setImageResource(R.mipmap.eldicon_video_share);
            iv_like.setImageResource(R.mipmap.childcollection);
            iv_drama.setImageResource(R.mipmap.childxiala);
            tv_drama.setTextColor(Color.parseColor("#FFFF852D"));

        }
    }

    /**
     * Enlarged portrait: expands the app bar, sizes the player from the screen metrics via
     * ScreenUtils, SizeUtils and BarUtils, and disables dragging. The offset listener is removed so
     * updateVideoHeight cannot shrink it back.
     */
    private void restoreAppBar() {
        appbar.setExpanded(true);
        if (BarUtils.isNavBarVisible(this)) {
            // When the navigation bar is visible its height is subtracted before the pixel height
            // is converted and passed on.
            setPlayerHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight() - BarUtils.getNavBarHeight()));
        } else {
            setPlayerHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight()));
        }
        //不监听偏移量变化
        appbar.removeOnOffsetChangedListener(NewVideoDetailsActivity.this);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
        mv.setEnlarged(true);
    }

    /**
     * Logs each ad item shown by the navigator. Items of type "0" count as the map-navigation
     * button; others log an ad click with a page code from modelType: 1 gives "1001", 2 "1003", 3
     * "1002", anything else "1004". Missing details send empty content fields, and any exception
     * is only printed.
     */
    private void reportAds() {
        try {
            if (adManager.items.size() > 0) {
                for (int i = 0; i < adManager.items.size(); i++) {
                    if (!adManager.items.get(i).type.equals("0")) {
                        String advertisingId = adManager.items.get(i).id;
                        String first_module_name;
                        String first_element_content_id;
                        String first_element_content_name;

                        if (detailsEntity != null && detailsEntity.dt != null) {
                            first_module_name = detailsEntity.dt.contentTitle;
                            first_element_content_id = detailsEntity.dt.contentId;
                            first_element_content_name = detailsEntity.dt.contentTitle;
                        } else {
                            first_module_name = "";
                            first_element_content_id = "";
                            first_element_content_name = "";
                        }

                        String h5url = "";
                        if (!TextUtils.isEmpty(adManager.items.get(i).H5Url)) {
                            h5url = adManager.items.get(i).H5Url;

                        }
                        String page;
                        switch (modelType) {
                            case 1:
                                page = "1001";
                                break;
                            case 2:
                                page = "1003";
                                break;
                            case 3:
                                page = "1002";
                                break;

                            default:
                                page = "1004";
                                break;
                        }

                        EventTracker.trackAdClick(this, "0", "0", advertisingId, "小屏广告", first_module_name, "小屏广告",
                                "小屏广告", first_element_content_id, first_element_content_name, titleId, mediaName, "H5",
                                page, "com.lanvezo.app.ui.NewVideoDetailsActivity", h5url, mv.currentMedia != null && mv.currentMedia.isIs_vip_video());
                    } else {
                        EventTracker.trackBtnClick(NewVideoDetailsActivity.this, "剧集详情页", "马上出发", "com.lanvezo.app.ui.NewVideoDetailsActivity", "地图导航按钮");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns device rotation into full-screen changes for the player. It acts only after the first
     * render, in landscape layout, with no sheet, dialog, side panel or login open.
     */
    public class OrientationHandler extends OrientationEventListener {

        public OrientationHandler(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int degree) {
            // Each guard blocks rotation while something else owns the screen; a reading that
            // arrives while any guard fails is dropped, not queued.
            if (playerReady
                    && !bottomDialog.dialog.isShowing()
                    && rlRight.getVisibility() != View.VISIBLE
                    && !portraitMode
                    && !downloadDialogShown
                    && !downloadShowing
                    && !myVipShowing
                    && (versionDialog == null || !versionDialog.isShowing())
                    && !loginPending) {
                // Temporaries start from the stored values, so a degree between the named bands
                // keeps the old orientation and triggers no change.
                int lastOrientationT = lastOrientation, lastScreenRotationT = screenRotation;
                if (degree == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    rawOrientation = degree;
                    return;
                }
                if (rawOrientation == ORIENTATION_UNKNOWN) {
                    rawOrientation = degree;
                    return;
                }
                rawOrientation = degree;
                // Bands: 255 < d ≤ 285 is landscape, 75 < d ≤ 105 is reverse landscape, d ≤ 15 or
                // d > 345 is portrait, and 165 < d ≤ 195 (upside down) is ignored. For example 270
                // gives landscape, 90 reverse landscape and 5 portrait.
                if (degree <= 345 && degree > 15) {
                    if (degree <= 195 && degree > 165) {
                        return;
                    }
                    if (degree > 255 && degree <= 285) { //横屏
                        lastOrientationT = 2;
                        lastScreenRotationT = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (degree <= 105 && degree > 75) { //反向横屏
                        lastOrientationT = 2;
                        lastScreenRotationT = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                } else { //竖屏
                    lastOrientationT = 1;
                    lastScreenRotationT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                // Acts on a change of orientation class, or on a flip between the two landscapes
                // while the class stays the same.
                if (lastOrientationT != lastOrientation || (screenRotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && lastScreenRotationT == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) || (screenRotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && lastScreenRotationT == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                    lastOrientation = lastOrientationT;
                    screenRotation = lastScreenRotationT;
                    if (lastScreenRotationT == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //竖屏变为横屏
                        orientationPending = true;
                        // The arguments 0 and 8 equal the ActivityInfo landscape and
                        // reverse-landscape constants compared above.
                        mv.enterFullScreen(0);
                    } else if (lastScreenRotationT == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        orientationPending = true;
                        mv.enterFullScreen(8);
                    } else {
                        // Returning to portrait exits full screen only if full screen was entered
                        // through the sensor or the player's button.
                        if (orientationPending) {

                            mv.exitFullScreen();
                        }
                    }

                }
            }
        }

    }

    /**
     * Scales a height given in units of a 375-wide design by the screen's shorter side, so
     * landscape does not stretch it. For example 210 on a 1080 px side gives (int)(210/375×1080) =
     * 604 px. lin_update gets the same height so the layout below stays aligned.
     */
    private void setPlayerHeight(int height) {
        int width;

        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {
            width = ScreenUtils.getScreenHeight();
        } else {
            width = ScreenUtils.getScreenWidth();
        }
        int newHeight = (int) ((1f * height) / 375 * width);
        Log.e("height", "---" + SizeUtils.dp2px(height) + "---" + newHeight);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, newHeight);
        lp.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(lp);
        ViewGroup.LayoutParams updateParams = lin_update.getLayoutParams();
        updateParams.height = newHeight;
        lin_update.setLayoutParams(updateParams);
    }

    /**
     * The player is resized on every offset change; the state tracking only logs transitions.
     */
    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
        updateVideoHeight(mvHeight, verticalOffset);

        if (verticalOffset == 0) {
            if (appBarState != State.EXPANDED) {
                Log.e("appbarisExpanded", "展开");
            }

            //完全展开
            appBarState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //完全折叠
            if (appBarState != State.COLLAPSED) {
                Log.e("appbarisExpanded", "折叠");
            }

            appBarState = State.COLLAPSED;
        } else {
            if (appBarState != State.IDLE) {
                Log.e("appbarisExpanded", "中间");
            }

            appBarState = State.IDLE;
        }
    }

    /**
     * Shrinks the player by the collapsed distance while the app bar scrolls; setPortraitMode and
     * restoreAppBar add or remove the listener that calls it.
     */
    private void updateVideoHeight(int height, int verticalOffset) {

        int width = AppConfig.screenWidth;
        // The player shrinks by exactly the collapsed distance. With width 1080 and height 498 it
        // starts at 1434 px, and an offset of -300 leaves 1134 px. Width here comes from
        // AppConfig.screenWidth rather than the shorter side used by setPlayerHeight.
        int newHeight = (int) ((1f * height) / 375 * width) - Math.abs(verticalOffset);
        Log.e("height", "---" + SizeUtils.dp2px(height) + "---" + newHeight);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, newHeight);
        layoutParams.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(layoutParams);
    }

    /**
     * App bar position as seen by onOffsetChanged: fully expanded, fully collapsed, or in between.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus enables the sensor only when the system auto-rotate state is 1. Playback
        // restores when neither the network hint nor the background layer is showing and no login
        // is pending.
        if (hasFocus) {
            if (orientationHandler != null) {
                if (AppUtils.getAutoRotateState() == 1) {
                    orientationHandler.enable();
                } else {
                    orientationHandler.disable();
                }
            }

            if (mv != null && mv.isPrepared) {
                if (rl_hint.getVisibility() == View.GONE && rl_tp_bg.getVisibility() == View.GONE && !loginPending) {
                    mv.restorePlay();

                }
            }

        } else {

            // Losing focus pauses playback unless background play is on or a download sheet, jump
            // or VIP dialog is open, since those dialogs take focus while the video keeps playing.
            Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                if (!backgroundPlay && !downloadDialogShown && !downloadShowing && !myVipShowing) {
                    mv.pause();
                }
            }

        }
    }

    private void collapseAppBar() {
        if (downloadShowing && portraitMode) {
            appbar.setExpanded(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While a jump from onBeforeJump is in progress the whole pause handling is skipped and
        // playback continues.
        if (!downloadShowing) {
            appbar.removeOnOffsetChangedListener(this);
            paused = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                lastPlayState = mv.getCurrentPlayState();
                mv.onPause();

                // Reads as (no background play and player ready) or forceResume or loginPending:
                // leaving for another module or a login always pauses.
                if (!backgroundPlay && playerReady || forceResume || loginPending) {
                    mv.pause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so that the next onPause decides again from the background-play setting.
        forceResume = false;
        appbar.addOnOffsetChangedListener(NewVideoDetailsActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");

        // Re-applies the layout in case it changed while away: an enlarged portrait is enlarged
        // again, and landscape is reset through setPortraitMode(false).
        if (portraitMode) {
            if (enlargedPortrait) {
                restoreAppBar();
            }
        } else {
            setPortraitMode(false);
        }
        checkNetwork();

        if (mv != null) {
            mv.onResume();
            // With the network hint hidden and no login pending, a paused, prepared player resumes
            // when background play is off and checkPlay runs outside full screen; with background
            // play on, resume is called directly. Otherwise the player is paused.
            if (rl_hint.getVisibility() == View.GONE && !loginPending) {
                if (!backgroundPlay) {
                    if (paused && playerReady) {
                        if (mv.isPrepared) {
                            mv.resume();
                        }
                    }
                    if (!orientationPending && playerReady) {
                        mv.checkPlay();
                    }
                } else {
                    mv.resume();
                }
            } else {
                mv.pause();

            }
        }
        // Cleared last because checkNetwork above reads paused as it was during onPause.
        paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released and set to null, which makes the null checks in late callbacks
        // skip it.
        if (mv != null) {
            mv.onDestroy();
            mv.releasePlayer();
            mv = null;
        }
        orientationHandler.disable();

        // The receiver is unregistered only when it was registered after a render, matching
        // registerHeadsetReceiver.
        if (headsetReceiver != null && playerReady && receiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }
        // The local-file path never registers the listener, hence the check before unregistering.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        tabHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onVipChanged(boolean success) {
        // A true result shows the page as not collected; false leaves the icons unchanged.
        if (success) {
            isCollected = false;
            refreshCollectState();
        }
    }

    @Override
    public void onFullscreenToggled(boolean success) {
        // A true result shows the page as collected; false leaves the icons unchanged.
        if (success) {
            isCollected = true;
            refreshCollectState();
        }
    }

    @Override
    public void onQualityChanged(String programId, int page, int position, boolean changed) {
        Log.e("position", "--" + position + "---" + page);
        // Only the episode list follows the player's program change; in clip mode the change is
        // only logged.
        if (dramaMode) {
            if (dramaFragment != null) {
                dramaFragment.selectEpisodeAt(programId, page);
            }
        }
    }

    @Override
    public void onRetry() {
        // The settings sheet opens only once the current media has a share URL; until then a toast
        // asks the user to wait.
        if (mv != null && mv.currentMedia != null) {
            if (!TextUtils.isEmpty(mv.currentMedia.getShareUrl())) {
                bottomDialog.showMore(this, mv.getCurSpeed(), mv.isLooping(), mv.currentMedia,
                        "com.lanvezo.app.ui.NewVideoDetailsActivity", new BottomDialog.OnMoreListener() {
                            @Override
                            public void onBackgroundPlay(ImageView imageView, TextView textView) {
                                boolean isPlay = !SPUtils.getInstance().getBoolean("background_play");
                                SPUtils.getInstance().put("background_play", isPlay);
                                if (isPlay) {
                                    ToastUtil.show("已为您开启音频播放");
                                    imageView.setImageResource(R.mipmap.ic_video_set_background_play_pressed);
                                    textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.red));
                                } else {
                                    ToastUtil.show("已为您关闭音频播放");
                                    imageView.setImageResource(R.mipmap.ic_video_set_background_play);
                                    textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.white));
                                }
                            }

                            @Override
                            public void onLoop(ImageView imageView, TextView textView) {
                                boolean isLoop = !mv.isLooping();
                                mv.setPlayerLooping(isLoop);
                                if (isLoop) {
                                    ToastUtil.show("已为您开启循环播放");
                                    imageView.setImageResource(R.mipmap.ic_video_set_loop_play_pressed);
                                    textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.red));
                                } else {
                                    ToastUtil.show("已为您关闭循环播放");
                                    imageView.setImageResource(R.mipmap.ic_video_set_loop_play);
                                    textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.white));
                                }
                            }

                            @Override
                            public void onSpeed(ImageView imageView, TextView textView) {
                                // The speed list is built on first use, and the entry equal to the
                                // player's current speed is marked selected each time the sheet
                                // opens.
                                if (speedList == null) {
                                    speedList = createSpeedList();
                                }
                                for (int i = 0; i < speedList.size(); i++) {
                                    if (mv.getCurSpeed() == speedList.get(i).getValue()) {
                                        speedList.get(i).setSelect(true);
                                    } else {
                                        speedList.get(i).setSelect(false);
                                    }
                                }
                                bottomDialog.showSpeed(NewVideoDetailsActivity.this, speedList, new BottomDialog.OnSpeedListener() {
                                    @Override
                                    public void onSelect(int pos, FunctionSpeedModel model) {
                                        if (speedList != null) {
                                            mv.setCurSpeed(model.getValue());
                                            ToastUtil.show("已为您切换为" + model.getValue() + "X倍速度播放");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onSkipHead(ImageView imageView, TextView textView) {
                                // The skip-intro-and-outro preference defaults to off. Turning it
                                // on also skips the current intro at once, while turning it off
                                // leaves the position as it is.
                                boolean isSkip = !SPUtils.getInstance().getBoolean("jump_header_end", false);
                                SPUtils.getInstance().put("jump_header_end", isSkip);
                                if (mv != null) {
                                    mv.reportSetting("跳过片头片尾");
                                }
                                if (isSkip) {
                                    ToastUtil.show("已为您开启跳过片头片尾");
                                    imageView.setImageResource(R.mipmap.ic_video_set_skip_head_pressed);
                                    textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.red));
                                    mv.skipHead();
                                } else {
                                    ToastUtil.show("已为您关闭跳过片头片尾");
                                    imageView.setImageResource(R.mipmap.ic_video_set_skip_head);
                                    textView.setTextColor(ContextCompat.getColor(NewVideoDetailsActivity.this, R.color.white));
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onShare() {
                            }

                            @Override
                            public void onOption(ImageView imageView, TextView textView) {
                            }
                        });
                return;
            }
        }
        ToastUtil.show("分享链接正在生成中化,请稍后进行分享");
    }

    @Override
    public void onBufferingChanged(boolean hide) {
        // A visible side panel also blocks sensor rotation. In teenage mode the panel shows the
        // teenage layout instead of the normal one.
        if (hide) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
        if (BesApplication.getInstance().isTeenagers()) {
            ll_right.setVisibility(View.GONE);
            ll_teenage.setVisibility(View.VISIBLE);
        } else {
            ll_right.setVisibility(View.VISIBLE);
            ll_teenage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModeChanged(boolean vipChannel, boolean isGenY) {
        // Zan buttons show only when isGenY is true; vipChannel then chooses the active or zero
        // icon, with the child variants outside adult mode.
        if (isGenY) {
            newiv_video_zan.setVisibility(View.VISIBLE);
            portrait_newiv_video_zan.setVisibility(View.VISIBLE);

            if (ModeUtil.isAdultMode()) {
                if (vipChannel) {

                    portrait_newiv_video_zan.setImageResource(R.drawable.give_20);
                    newiv_video_zan.setImageResource(R.drawable.give_20);
                } else {
                    portrait_newiv_video_zan.setImageResource(R.drawable.give_0);
                    newiv_video_zan.setImageResource(R.drawable.newgive_0);
                }
            } else {
                if (vipChannel) {

                    portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan12);
                    newiv_video_zan.setImageResource(R.drawable.childicon_video_zan12);
                } else {
                    portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                    newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                }
            }

        } else {
            newiv_video_zan.setVisibility(View.GONE);
            portrait_newiv_video_zan.setVisibility(View.GONE);
        }
    }

}
