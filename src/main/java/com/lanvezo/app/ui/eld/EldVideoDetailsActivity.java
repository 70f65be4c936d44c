/*
 * Drives a video details page that plays a single title or a paged series in an embedded player
 * and keeps two lists in step with it: a vertical list of up to 25 titles per page and a
 * horizontal strip of page ranges. onCreate reads the launch extras, sets up both lists and the
 * player, then requests the content details, and that callback requests a title page. The page
 * callback flags the current title, plays it and builds the strip once. Player callbacks for next,
 * previous, completion and key changes go back through the select and load helpers, so titleId,
 * selectIndex and selectionIndex are shared state that those paths update. Lifecycle, window
 * focus, network, headset, orientation and event-bus callbacks pause or resume the player, guided
 * by the background_play preference and by flags such as paused, backgroundPaused and
 * downloadAvailable.
 */
package com.lanvezo.app.ui.eld;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.adapter.EldVideoAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eld.adapter.EldVideoSelectionsAdapter;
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
import com.jalletia.movi.videocontrol.EldIjkVideoPlayControl;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;

import com.lanvezo.app.download.DownloadManager;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.ToastUtil;
import app.dlna.CastHelper;
import player.callback.PlayerUiCallback;
import player.callback.PlayerViewCallback;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the player's UI callback, as the click listener of the title list and the
 * page strip, and as the advert helper's select listener. Those interface methods are the entry
 * points that the adapters and the player call.
 */
public class EldVideoDetailsActivity extends BaseActivity implements PlayerUiCallback, EldVideoAdapter.OnVideoClickListener, EldVideoSelectionsAdapter.OnSelectionListener, AdvertiseNavigator.OnSelectListener {

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.mv)
    public EldIjkVideoPlayControl mv;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.eld_rv_selections)
    public RecyclerView eld_rv_selections;
    @BindView(R.id.eld_iv_share)
    public ImageView eld_iv_share;
    @BindView(R.id.eld_iv_zan)
    public ImageView eld_iv_zan;

    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.right_ll_back)
    public LinearLayout right_ll_back;
    @BindView(R.id.ll_right)
    public LinearLayout ll_right;
    @BindView(R.id.ll_teenage)
    public LinearLayout ll_teenage;


    /**
     * Id of the playing title. The details response, every play, selection and key change reassign
     * it, and title page requests send it as a key.
     */
    public String titleId;
    public String contentId;
    public String titleAppId;
    public String modelType;
    public String operaType;
    public String jumpType;

    public String code;
    public SmoothScrollLayoutManager smoothLayoutManager;//播放页列表
    public EldVideoAdapter titleAdapter;
    /**
     * Holds only the current page of titles, and each load clears and refills it. The adapter gets
     * this same list back through setList, so the isselect flags set here are what it draws.
     */
    public List<EldVideoTitleListeBean> titleItems = new ArrayList<>();

    public EldVideoSelectionsAdapter selectionAdapter;
    /**
     * One entry per strip page range, rebuilt by buildSelectionItems. isSelect marks the page
     * whose titles the list shows.
     */
    public List<VideoSelectionsVO> selectionItems = new ArrayList<>();
    public LinearLayoutManager selectionLayoutManager;

    public BottomDialog bottomDialog;
    public DownloadVideoBottomDialogFragment downloadDialog;
    /**
     * True from the moment startDownloadTask shows the download dialog until that dialog's dismiss
     * callback. While it is true, losing focus does not pause, orientation readings are ignored
     * and network changes refresh the dialog.
     */
    public boolean downloadAvailable = false;

    /**
     * Only the player's onResume callback sets this. It gates resuming in onResume, pausing in
     * onPause, orientation handling and unregistering the headset receiver.
     */
    public boolean activityVisible = false;
    public int lastPlayState = 0;

    /**
     * Details response. It stays null until loadVideoDetails succeeds, and without its dt the list
     * loaders and the download return early. startDownloadTask writes the current title back into
     * it.
     */
    public VideoDetailsBean videoDetails;
    public boolean receiverRegistered = false;
    /**
     * Set after a headset connects. A later disconnect pauses only while this is set, and then
     * clears it.
     */
    public boolean pausedForFocus = false;
    /**
     * Set in onPause unless backgroundPaused is set, and cleared at the end of onResume. While it
     * is set, a Wi-Fi reconnection and a headset connection do not start playback.
     */
    public boolean paused = false;
    /**
     * Read from the isFullShow extra. It skips the details request and opens the player full
     * screen, makes back leave the page, and makes the orientation listener ignore upright
     * readings.
     */
    public boolean fullShow = false;
    public String seriesId = "";
    /**
     * Set by onBeforeJump and cleared by a "back" web-dialog event. While it is set, onPause does
     * nothing, and focus loss and the orientation listener leave the player alone.
     */
    public boolean backgroundPaused = false;

    public String referModule;
    public boolean downloadEnabled = false;
    public boolean shareShown = false;
    /**
     * Set by the player's onPause callback and on rotating into landscape, and cleared by
     * onReplay. It decides whether the advert is reloaded and whether an upright reading exits
     * full screen.
     */
    public boolean advertiseShown;
    public String url;

    public AdvertiseNavigator advertiseHelper;


    /**
     * On each connection, isMobileData() shows the mobile tip. On Wi-Fi, if the hint overlay is up
     * and the page is not paused, the overlay is hidden and playback starts. While the download
     * dialog is open, its network state is refreshed, with a toast when isMobileData() is true and
     * mobile caching is allowed. Disconnects are ignored.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv != null) {
                if (NetworkUtils.isMobileData()) {
                    mv.showMobileNetTip();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (paused) {
                        return;
                    }
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        mv.startPlay();
                        mv.refreshControlView();
                    }
                }
            }
            if (downloadDialog != null && downloadAvailable) {
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDownKeyWifiOpen()) {
                    ToastUtil.showLongToast("当前非WIFI网络状态下缓存视频");
                }
                downloadDialog.refreshNetwork();
            }
        }

        @Override
        public void onDisconnected() {
        }
    };
    /**
     * Maps Bluetooth headset connection changes and wired plug events to onHeadsetConnected or
     * onHeadsetDisconnected. A Bluetooth event without a device, or a wired event without the
     * state extra, is ignored.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The default -1 matches neither branch, so an intent without the state extra
                // changes nothing.
                int iState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (iState == BluetoothProfile.STATE_CONNECTED) {
                    if (device != null) {
                        onHeadsetConnected();
                    }
                } else if (iState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (device != null) {
                        onHeadsetDisconnected();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    // For the platform's plug broadcast, state 0 means unplugged and 1 means
                    // plugged. Any other value is ignored.
                    if (intent.getIntExtra("state", 0) == 0) {
                        onHeadsetDisconnected();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        onHeadsetConnected();
                    }
                }
            }
        }
    };
    /**
     * When isUpdatePlay is 1 it is computed once from the first row of a page and then kept.
     * Otherwise each page load overwrites it with the server count.
     */
    public int totalEpisodes = 0;
    public int selectionPageSize;
    /**
     * Index of the page the playing title belongs to. It is handed to the player with each play
     * and compared with selectionIndex to tell whether the list shows that page.
     */
    public int selectIndex = 0;
    /**
     * Lets the first page load, when not made from a selection, start playback. It turns false
     * after that one play, so later such loads only flag the title.
     */
    public boolean updatePlay = true;
    /**
     * Page whose titles the list currently shows. It changes on a strip tap, a confirmed page or a
     * restart.
     */
    public int selectionIndex;
    /**
     * Makes only the first series page load build the strip.
     */
    public boolean firstPage = true;
    /**
     * Page that holds titlePosition, with 25 titles per page.
     */
    public int startPage;


    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rl_tp_bg;
    @BindView(R.id.lin_introduction)
    public LinearLayout lin_introduction;

    @BindView(R.id.newtv_introduction)
    public TextView newtv_introduction;
    @BindView(R.id.iv_introduction)
    public ImageView iv_introduction;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    public String titleName;
    public boolean introCollapsed = true;
    @BindView(R.id.download_img)
    public ImageView download_img;
    @BindView(R.id.lin_nodialog)
    public LinearLayout lin_nodialog;

    /**
     * Built on the thread that creates the activity, so the runnable runs on the UI thread.
     * cancelHandlerCallbacks removes it.
     */
    public Handler handler = new Handler();
    /**
     * Posted one second after the details request in onCreate. It shows the operation guide at
     * most once per install flag, anchored to the share icon, and then stops polling.
     */
    public Runnable checkCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            //窗口已就绪时显示操作引导，否则一秒后重试
            if (getWindow().getDecorView().getWindowToken() != null) {
                Log.e("iscomplete", "yes");
                if (!BesApplication.getInstance().isEldVideoShown()) {
                    if (mv != null) {
                        mv.hideController();
                        // Index 1 of the location array is the y coordinate, so the guide lines up
                        // vertically with the share icon.
                        bottomDialog.showOperationGuide(EldVideoDetailsActivity.this, AppUtils.getLocationOnScreen(eld_iv_share)[1], mv, lin_nodialog);
                    }
                }
                // Removes any pending post of this runnable. This branch does not repost itself,
                // so the polling ends here.
                cancelHandlerCallbacks();
            } else {
                Log.e("iscomplete", "no");
                handler.postDelayed(this, 1000L);
            }
        }
    };
    /**
     * Shared by the download request and the full-screen poster request.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public int lastOrientation; //当前所在横竖屏 0：横屏 1:竖屏
    /**
     * Becomes 1 after an upright reading and 2 after a sideways one. Each new reading is compared
     * with it to detect a change.
     */
    public int orientationMode;
    /**
     * Last raw sensor angle, or -1 after an unknown reading. A reading right after -1 is only
     * stored and not acted on.
     */
    public int lastRawOrientation;
    public OrientationListener orientationListener;
    public List<FunctionSpeedModel> speedList;

    /**
     * onCreate reads the extras back under the same keys. The click-interval check drops rapid
     * repeat taps. Because of the cast on the last line, context must be an Activity, or a
     * ClassCastException follows the launch.
     */
    public static void start(Context context, String jumpType, String code, String titleId, String contentId, String titleAppId, String modelType, String operaType, String referModule, String url){
        if(!AppUtils.passesClickInterval()){
            return;
        }
        Intent intent = new Intent(context, EldVideoDetailsActivity.class);
        intent.putExtra("titleId", titleId);
        intent.putExtra("contentId", contentId);
        intent.putExtra("titleAppId", titleAppId);
        intent.putExtra("modelType", modelType);
        intent.putExtra("operaType", operaType);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("code", code);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Sends no titleId, jumpType or code, so onCreate sets them to empty strings and playback goes
     * through playTitle rather than playTitleByCode.
     */
    public static void startByContent(Context context, String contentId, String titleAppId, String modelType, String operaType, String referModule, String url) {
        if(!AppUtils.passesClickInterval()){
            return;
        }
        Intent intent = new Intent(context, EldVideoDetailsActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("titleAppId", titleAppId);
        intent.putExtra("modelType", modelType);
        intent.putExtra("operaType", operaType);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    /**
     * Sends no titleAppId and sets isFullShow, which makes onCreate play titleId at once and skip
     * the details request.
     */
    public static void startWithFullShow(Context context, String contentId, String titleId, String modelType, String operaType, boolean isFullShow, String referModule, String url) {
        if(!AppUtils.passesClickInterval()){
            return;
        }
        Intent intent = new Intent(context, EldVideoDetailsActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("titleId", titleId);
        intent.putExtra("modelType", modelType);
        intent.putExtra("operaType", operaType);
        intent.putExtra("isFullShow", isFullShow);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eld_video_details);
        advertiseHelper = new AdvertiseNavigator();
        advertiseHelper.setOnSelectListener(this);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToTertiaryActivities(EldVideoDetailsActivity.this);
        bottomDialog = new BottomDialog(this);
        downloadDialog = new DownloadVideoBottomDialogFragment();

        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.child_split_new));
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        contentId = getIntent().getStringExtra("contentId");
        titleAppId = getIntent().getStringExtra("titleAppId");
        modelType = getIntent().getStringExtra("modelType");
        operaType = getIntent().getStringExtra("operaType");
        titleId = getIntent().getStringExtra("titleId");
        jumpType = getIntent().getStringExtra("jumpType");
        code = getIntent().getStringExtra("code");
        fullShow = getIntent().getBooleanExtra("isFullShow", false);
        referModule = getIntent().getStringExtra("refer_module");
        CastManager.getInstance().setLastTitle(referModule);
        url = getIntent().getStringExtra("url");

        // Null extras become empty strings so the isEmpty checks and equals comparisons below
        // treat absent ids alike. titleAppId, modelType and operaType are not normalized.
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
        // Both lists must exist before any request callback fills them, and initPlayer must run
        // before playVideo uses mv.
        initRecyclerViews();

        initPlayer();
        // When offline at launch, no request is made. Tapping ll_no later retries this same
        // branch.
        if (NetworkUtils.isConnected()) {
            if (fullShow) {
                // Full-show mode plays at once. videoDetails stays null, so the list loaders
                // return early.
                playVideo(titleId, contentId, "");
                mv.setSmallScreen(false);
                mv.enterFullScreen();
            } else {
                loadVideoDetails();

                handler.postDelayed(checkCompleteRunnable, 1000L);

            }
        } else {
            // Argument 2 is passed in this offline case, 0 for empty or missing data, and 1 for a
            // failed title request.
            EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 2);
            if (ll_no != null) {
                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the player and wires the player's share, praise, cast, quality and poster-permission
     * hooks. It then registers the network listener and decides whether the mobile-data tip is
     * due.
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
        //播放器区域的高宽比
        int playerWidth = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        int playerHeight = (int) (playerWidth * 0.56f);
        LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                playerHeight);
        rlMv.setLayoutParams(playerParams);
        mv.setMode(106);
        mv.setSmallScreen(true);
        // The player reports episode changes to this activity only outside full-show mode.
        if(!fullShow){
            mv.setProgramSelectListener(this);
        }
        // When sharing is turned off, the like icon is reset as well. shareShown then blocks the
        // share dialog.
        mv.setOnShareListening(new BestvBaseVideoPlayControl.OnShareListening() {
            @Override
            public void onShare(boolean enabled) {
                shareShown = enabled;
                if(enabled){
                    eld_iv_share.setImageResource(R.mipmap.eldicon_video_share);
                }else {
                    eld_iv_share.setImageResource(R.mipmap.eldicon_video_shareunselect);
                    eld_iv_zan.setImageResource(R.drawable.eldicon_video_zan0);
                }
            }
        });
        // A successful like plays the icon animation through onVisibleChanged, and a successful
        // cancel resets the icon through onEnabledChanged.
        mv.setPraiseListener(new ExoVideoPlayControl.PraiseListener() {
            @Override
            public void onPraiseResult(boolean success) {
                onVisibleChanged(success);
            }

            @Override
            public void onCancelPraiseResult(boolean success) {
                onEnabledChanged(success);
            }
        });
        mv.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastListening() {
            /** 投屏 (the player has left full screen): the device list, whose pick casts the title with the player's own cast. */
            @Override
            public void onCastStart() {
                ScreenprojectionDialogFragment devices = new ScreenprojectionDialogFragment("银发剧集详情页");
                devices.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                    @Override
                    public void onLelinkclick(BestvDevicesInfo device) {
                        mv.startCast(device, false);
                        devices.dismiss();
                    }

                    @Override
                    public void onBestvclick(BestvDevicesInfo device, boolean first) {
                        mv.startCast(device, true);
                        devices.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onStop(BestvDevicesInfo device) {
                    }
                });
                devices.show(getSupportFragmentManager(), "screenprojection");
            }

            @Override
            public void onCastStop() {
                // Once casting stops, the share view is shown again with share data built from the
                // current media.
                mv.showShareView(BottomDialog.shareDataOf(mv.currentMedia));
            }

            @Override
            public void onCastSwitch() {
            }
        });
        mv.tv_change_player.setOnClickListener(v -> mv.fullScreenCastListening.onCastStart()); // the cast box's 换设备: the device list, whose pick casts there
        mv.tv_dlna_resolution.setOnClickListener(v -> bottomDialog.showSpeedDialog(this, false, mv.getQualitiesList(), new BottomDialog.OnQualitySelectListener() {
            @Override
            public void onQualityPick(int currentPosition, CurrentMediasBean.QualitysBean qualitysBean) {
                mv.setupQuality(qualitysBean);
            }
        })); // the cast box's quality switch
        mv.landShareView.setPermissionCallBack(shareData -> XXPermissions.with(this).permission(storagePermissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) mv.landShareView.ll_post.setVisibility(View.VISIBLE); // full screen's 保存海报 without storage asks for it; allowed, the poster shows
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (never) new OpenwriteDialog(EldVideoDetailsActivity.this).showDialog("请前往设置\n打开手机存储权限"); // a final 拒绝 sends to the settings, as the page's download does
            }
        }));
        // initPlayListener also creates orientationListener, which onWindowFocusChanged and
        // onDestroy use.
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        // net_tip becomes true when no seven_day timestamp is stored (0) or when that timestamp is
        // more than seven days old, and false otherwise. Seven days is 7 × 24 × 3600 × 1000 =
        // 604,800,000 ms, so a stamp 8 days old gives true and one 2 days old gives false.
        try {
            long seven_day = AppConfig.store.getLong("seven_day", 0L);
            if(seven_day >0){
                AppConfig.store.putBoolean("net_tip", false);
                if(seven_day+7 * 24 * 3600 * 1000L < System.currentTimeMillis()){
                    AppConfig.store.putBoolean("net_tip", true);
                }
            }else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Scales the shorter screen side by height/375. The 210 that onReplay passes gives 0.56, the
     * same ratio initPlayer uses: 1080 px × 210 / 375 = 604.8, stored as 604. Gravity.BOTTOM keeps
     * the player at the bottom of its row.
     */
    private void resizePlayer(int height) {
        //播放器区域的高宽比
        int playerWidth = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();

        int playerHeight = (int) (playerWidth * (height / 375f));
        Log.e("height","---"+SizeUtils.dp2px((float) height)+"---"+playerHeight);
        LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                playerHeight);
        playerParams.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(playerParams);
    }
    /**
     * Each adapter is built on the list field that the loaders later mutate and pass back to
     * setList. lin_nodialog shows only until the app records the guide as shown.
     */
    private void initRecyclerViews() {

        smoothLayoutManager = new SmoothScrollLayoutManager(this);
        rv.setLayoutManager(smoothLayoutManager);
        titleAdapter = new EldVideoAdapter(titleItems);
        titleAdapter.setOnSelectListener(this);
        rv.setAdapter(titleAdapter);
        rv.setHasFixedSize(true);
        titleAdapter.setList(titleItems);

        selectionLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        eld_rv_selections.setLayoutManager(selectionLayoutManager);
        selectionAdapter = new EldVideoSelectionsAdapter(selectionItems);
        eld_rv_selections.setAdapter(selectionAdapter);
        selectionAdapter.setOnSelectListener(this);
        selectionAdapter.setList(selectionItems);

        if(!BesApplication.getInstance().isEldVideoShown()){
            lin_nodialog.setVisibility(View.VISIBLE);
        }else {
            lin_nodialog.setVisibility(View.GONE);
        }
    }
    /**
     * Posts the ids that are present plus operaType and modelType. On a parsed dt it stores
     * seriesId and titleId, reports the view, sets the download state and the texts, and loads a
     * title page: page 0 for operaType "1", or the page holding titlePosition otherwise. A missing
     * dt shows the empty state, and a failure only shows a toast.
     */
    private void loadVideoDetails() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(contentId)) {
            map.put("contentId", contentId);
        }
        if (!TextUtils.isEmpty(titleAppId)) {
            map.put("titleAppId", titleAppId);
        }
        if (!TextUtils.isEmpty(titleId)) {
            map.put("titleId", titleId);
        }
        map.put("operaType", operaType);
        map.put("modelType", modelType);
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/c/content", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                videoDetails = VideoDetailsBean.parse(json);
                if (videoDetails != null && videoDetails.dt != null) {
                    if (videoDetails.dt.status == 0) {
                        onBufferingChanged(false);
                    }
                    seriesId = videoDetails.dt.seriesId;

                    // Reported before titleId is replaced. reportPlayRecord reads videoDetails
                    // directly, so the local field does not matter to it.
                    reportPlayRecord();
                    // The server's titleId replaces the one from the intent and is the title later
                    // matched in the list.
                    titleId = videoDetails.dt.titleId;
                    if (operaType.equals("1")) {
                        setDownloadEnabled(videoDetails.dt.downLoadStatus);

                        tv_name.setText("" + videoDetails.dt.titleName);
                        newtv_introduction.setVisibility(View.GONE);
                        lin_introduction.setVisibility(View.GONE);

                        selectIndex = 0;
                        loadTitlePage(false, selectIndex);

                    } else {
                        setDownloadEnabled(videoDetails.dt.downLoadStatus);
                        //有titlePosition的时候，selectIndex

                        if (!TextUtils.isEmpty(videoDetails.dt.titlePosition)) {
                            // With 25 titles per page, titlePosition "57" gives 57 / 25 = 2, the
                            // third page. A non-numeric value throws NumberFormatException here.
                            startPage = Integer.parseInt(videoDetails.dt.titlePosition) / 25;
                        } else {
                            startPage = 0;
                        }
                        selectIndex = startPage;
                        tv_name.setText("" + videoDetails.dt.contentTitle);
                        if (TextUtils.isEmpty(videoDetails.dt.contentDetail)) {
                            newtv_introduction.setVisibility(View.GONE);
                        } else {
                            newtv_introduction.setVisibility(View.VISIBLE);
                            newtv_introduction.setText(videoDetails.dt.contentDetail);
                        }

                        if (!TextUtils.isEmpty(videoDetails.dt.contentIntro)) {
                            lin_introduction.setVisibility(View.VISIBLE);
                            tv_content.setText(videoDetails.dt.contentIntro);
                        } else {
                            lin_introduction.setVisibility(View.GONE);
                        }
                        loadTitlePage(false, selectIndex);

                    }

                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                        iv_back_no.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
            }
        });
    }

    /**
     * 加载第一页播放列表并播放第一集
     */
    private void loadFirstTitlePage() {
        // Requires videoDetails.dt, or nothing is sent. Without a contentId, titleId doubles as
        // titleAppId. Unlike loadTitlePage, it sends no seriesId and always plays row 0.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 0);
        map.put("limit", 25);
        if (videoDetails != null && videoDetails.dt != null) {
            if (!TextUtils.isEmpty(contentId)) {
                map.put("contentId", contentId);
                if (!TextUtils.isEmpty(titleId)) {
                    map.put("titleId", titleId);
                }
            } else if (!TextUtils.isEmpty(titleId)) {
                map.put("titleAppId", titleId);
                map.put("titleId", titleId);
            }
            map.put("operaType", operaType);
            map.put("modelType", modelType);
            ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/c/titleList", map, new ApiCallback() {
                @Override
                public void onSuccess(String json) {
                    Entity entity = EldVideoTitleListeBean.parse(json);
                    try {
                        titleItems.clear();
                        // The cast assumes entity.dt is a collection of titles. A failing cast or
                        // a null list is caught and leaves titleItems empty, so nothing plays.
                        titleItems.addAll((Collection<? extends EldVideoTitleListeBean>) entity.dt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int isUpdatePlay = videoDetails.dt.isUpdatePlay;
                    if (isUpdatePlay == 1) {
                        if (totalEpisodes == 0 && titleItems.size() > 0) {
                            // Example: a first row with episodeNumber 1 on page 0 gives 1 + 0 × 25
                            // = 1. Once the value is non-zero it is kept.
                            totalEpisodes = titleItems.get(0).episodeNumber + selectIndex * 25;
                        }
                    } else {
                        totalEpisodes = entity.count;
                    }
                    if (titleItems.size() > 0) {
                        playTitleItem(titleItems.get(0), 0);
                        titleItems.get(0).isselect = true;
                        titleAdapter.setList(titleItems);
                        // Scrolls to each flagged row in turn, so the last flagged row ends at the
                        // top.
                        for (int i = 0; i < titleItems.size(); i++) {
                            if (titleItems.get(i).isselect) {
                                scrollTo(rv, smoothLayoutManager, i);
                            }
                        }
                    }
                    dismissDialogs();
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    /**
     * 加载播放页列表
     */
    private void loadTitlePage(boolean fromSelection, int page) {

        // fromSelection is true when a strip tap, an episode step or a key change asked for page.
        // It decides whether the title is looked up on that page instead of being flagged and
        // auto-played.
        if (videoDetails == null || videoDetails.dt == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 25);
        map.put("operaType", operaType);
        map.put("modelType", modelType);
        // seriesId from the details response is sent when present. contentId takes precedence as
        // the key, and without it titleId is sent as both titleAppId and titleId.
        if (!TextUtils.isEmpty(seriesId)) {
            map.put("seriesId", seriesId);
        }
        if (!TextUtils.isEmpty(contentId)) {
            map.put("contentId", contentId);
            if (!TextUtils.isEmpty(titleId)) {
                map.put("titleId", titleId);
            }
        } else if (!TextUtils.isEmpty(titleId)) {
            map.put("titleAppId", titleId);
            map.put("titleId", titleId);
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Entity entity = EldVideoTitleListeBean.parse(json);
                try {
                    titleItems.clear();
                    titleItems.addAll((Collection<? extends EldVideoTitleListeBean>) entity.dt);
                    // Only operaType "2" builds the strip and tracks pages. Every other value goes
                    // to selectTitleAndRefresh, which acts only for "1".
                    if (operaType.equals("2")) {
                        if (firstPage) {
                            // entity.pageNum is passed as the page size and 0 as the start, so the
                            // labels begin at 1.
                            buildSelectionItems(entity.count, entity.pageNum, 0);
                            firstPage = false;
                        }
                        if (videoDetails.dt.isUpdatePlay == 1) {//连载到xxx集
                            if (totalEpisodes == 0 && titleItems.size() > 0) {
                                totalEpisodes = titleItems.get(0).episodeNumber + selectIndex * 25;
                            }

                        } else {
                            totalEpisodes = entity.count;
                        }
                        if (titleItems.size() > 0) {
                            // Initial load: the first row matching titleId that is not yet flagged
                            // gets flagged and, while updatePlay is still true, played.
                            if (!fromSelection) {
                                for (int i = 0; i < titleItems.size(); i++) {
                                    if (titleItems.get(i).titleId.equals(titleId) && !titleItems.get(i).isselect) {
                                        titleItems.get(i).isselect = true;
                                        if (updatePlay) {
                                            playTitleItem(titleItems.get(i), i);
                                            updatePlay = false;
                                        }
                                        break;
                                    }
                                }
                                titleAdapter.setList(titleItems);
                                for (int i = 0; i < titleItems.size(); i++) {
                                    if (titleItems.get(i).isselect) {
                                        scrollTo(rv, smoothLayoutManager, i);
                                    }
                                }
                            } else if (!selectTitleById(titleId, page)) {
                                selectSelectionItem(page);
                                titleAdapter.setList(titleItems);
                                int i = 0;
                                while (true) {
                                    if (i >= titleItems.size()) {
                                        break;
                                    } else if (titleItems.get(i).isselect) {
                                        scrollTo(rv, smoothLayoutManager, i);
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                            } else {
                                selectIndex = page;
                                selectionIndex = page;
                            }
                        }

                    } else {
                        selectTitleAndRefresh(videoDetails.dt.titleId);
                    }

                    // Runs for every operaType. An empty page shows the empty state with argument
                    // 0, and a non-empty one hides it.
                    if (ll_no != null) {
                        if (titleItems.size() == 0){
                            EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                            iv_back_no.setVisibility(View.VISIBLE);
                        }else {
                            ll_no.setVisibility(View.GONE);
                            iv_back_no.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request leaves titleItems as they were and only shows the empty state
                // with argument 1.
                if (ll_no != null) {
                    EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                    iv_back_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 构建选集列表
     *
     * @param totalCount 总集数
     * @param pageSize   每页多少个
     * @param startNum   从第几集开始
     */
    private void buildSelectionItems(int totalCount, int pageSize, int startNum) {
        // With totalCount 60, pageSize 25 and startNum 0: fromNum is 1 and len is 2, giving labels
        // "1-25" and "26-50". The leftover 60 % 25 = 10 adds page 2, labelled "51-60". A count of
        // 25 or less hides the strip and leaves selectionItems unchanged.
        int fromNum = startNum == 0 ? 1 : startNum;
        selectionPageSize = fromNum;
        if (totalCount < 26) {
            eld_rv_selections.setVisibility(View.GONE);
            return;
        } else {
            eld_rv_selections.setVisibility(View.VISIBLE);
        }

        selectionItems.clear();
        // A pageSize of 0 throws ArithmeticException here, and the catch in loadTitlePage absorbs
        // it.
        int len = totalCount / pageSize;
        for (int i = 0; i < len; i++) {
            VideoSelectionsVO selectPageVo = new VideoSelectionsVO();
            selectPageVo.selections = ((i * pageSize) + fromNum) + "-" + (((i + 1) * pageSize) + fromNum - 1);
            selectionItems.add(selectPageVo);
        }

        if (totalCount % pageSize != 0) {
            VideoSelectionsVO selectPageVo = new VideoSelectionsVO();
            selectPageVo.page = len;
            selectPageVo.isSelect = false;
            selectPageVo.selections = ((selectPageVo.page * pageSize) + fromNum) + "-" + (totalCount + fromNum - 1);
            selectionItems.add(selectPageVo);
        }
        // Highlights the page that came from titlePosition when that page exists.
        if (selectIndex < selectionItems.size()) {
            selectionItems.get(selectIndex).isSelect = true;
        }
        selectionAdapter.setList(selectionItems);

        for (int i = 0; i < selectionItems.size(); i++) {
            if (selectionItems.get(i).isSelect) {
                scrollTo(eld_rv_selections, selectionLayoutManager, i);
            }
        }
    }

    //加载选集
    private void playTitleItem(EldVideoTitleListeBean vo, int position) {
        // titleId is set before playing so that later lookups and the download dialog use this
        // title. The player is given the page and row, and the call needs videoDetails.dt for the
        // content id.
        titleId = vo.titleId;

        if (!TextUtils.isEmpty(vo.intro)) {
            newtv_introduction.setText(vo.intro);
        }
        mv.setProgramPageAndPos(selectIndex, position);
        playVideo(vo.titleId, videoDetails.dt.contentId, vo.mediaName);

    }

    /**
     * Stops the current stream first, which uploads progress 0.0. A non-empty code plays through
     * playTitleByCode with jumpType, otherwise through playTitle with operaType. titleName is
     * saved for the download dialog even when empty. With mv null, nothing happens.
     */
    private void playVideo(String titleId, String contentId, String titleName) {
        if (mv != null) {
            stopVideo();
            if (operaType.equals("1") && !TextUtils.isEmpty(titleName)) {
                tv_name.setText(titleName);
            }
            this.titleName = titleName;
            mv.setModelType(modelType);
            if (TextUtils.isEmpty(code)) {
                mv.playTitle(titleId, contentId, operaType, "");
            } else {
                mv.playTitleByCode(titleId, contentId, jumpType, code);
            }
        }
    }

    /**
     * For operaType "1" it flags each row whose titleId matches, plays it and scrolls there. With
     * no match nothing plays and the list scrolls to row 0. Other operaTypes only update the
     * titleId field.
     */
    private void selectTitleAndRefresh(String titleId) {
        this.titleId = titleId;
        if (operaType.equals("1")) {
            int selectedIndex = 0;
            for (int i = 0; i < titleItems.size(); i++) {
                if (titleItems.get(i).titleId.equals(titleId)) {
                    titleItems.get(i).isselect = true;
                    playVideo(titleId, contentId, titleItems.get(i).mediaName);
                    selectedIndex = i;
                } else {
                    titleItems.get(i).isselect = false;
                }
            }
            titleAdapter.setList(titleItems);
            scrollTo(rv, smoothLayoutManager, selectedIndex);
        }
    }

    /**
     * Flags the matching row and clears the rest. On a match it also highlights strip page
     * selectIndex and records that page in both page fields. It returns false when the title is
     * not on the shown page, which callers use to load another page.
     */
    private boolean selectTitleById(String titleId, int selectIndex) {
        this.titleId = titleId;
        boolean found = false;
        for (int i = 0; i < titleItems.size(); i++) {
            if (titleItems.get(i).titleId.equals(titleId)) {
                titleItems.get(i).isselect = true;
                this.titleId = titleId;
                titleAdapter.setList(titleItems);
                scrollTo(rv, smoothLayoutManager, i);
                selectSelectionItem(selectIndex);
                this.selectIndex = selectIndex;
                this.selectionIndex = selectIndex;
                found = true;
            } else {
                titleItems.get(i).isselect = false;
            }
        }
        return found;
    }

    /**
     * Clears every strip flag, then flags index if it exists. An out-of-range index leaves no page
     * flagged.
     */
    private void selectSelectionItem(int index) {
        for (VideoSelectionsVO item : selectionItems) {
            item.isSelect = false;
        }
        if (index < selectionItems.size()) {
            selectionItems.get(index).isSelect = true;
            selectionAdapter.setList(selectionItems);
            scrollTo(eld_rv_selections, selectionLayoutManager, index);
        }
    }


    /**
     * Flags titleId in the shown list without playing and without touching the page fields. It is
     * used when the list shows a page other than the playing one, and with no match it scrolls to
     * row 0.
     */
    private void selectTitleOnly(String titleId) {
        this.titleId = titleId;
        int selectedIndex = 0;
        for (int i = 0; i < titleItems.size(); i++) {
            if (titleItems.get(i).titleId.equals(titleId)) {
                titleItems.get(i).isselect = true;
                selectedIndex = i;
            } else {
                titleItems.get(i).isselect = false;
            }
        }
        titleAdapter.setList(titleItems);
        scrollTo(rv, smoothLayoutManager, selectedIndex);
    }

    /**
     * Jumps without animation. The offset call puts the row at the very top, which
     * scrollToPosition alone does not guarantee.
     */
    private void scrollTo(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        recyclerView.scrollToPosition(position);
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Keeps the screen on while the page is in front. With the hint overlay hidden and background
     * play off, playback resumes only if onPause set paused, activityVisible is set and the player
     * is initialized. With background play on it resumes in every case. A visible hint overlay
     * pauses instead. When mv exists, paused is cleared at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // SPUtils getBoolean returns false for a missing key, so an unset preference means
        // background play is off.
        Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
        if (mv != null) {
            mv.onResume();
            if (rl_hint.getVisibility() == View.GONE) {
                if (!backgroundPlay) {
                    if (paused && activityVisible) {
                        if(mv.isInitialized){
                            mv.resumePlay();
                        }

                    }
                    if(!advertiseShown){
                        mv.refreshControlView();
                    }

                } else {
                    mv.resumePlay();
                }
            } else {
                mv.pausePlay();
            }

            paused = false;
        }
    }

    /**
     * Skipped entirely while backgroundPaused is set, so a jump from the player does not mark the
     * page paused. Otherwise it drops the screen-on flag, saves the play state in lastPlayState
     * and pauses unless background play is on.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!backgroundPaused) {
            paused = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                mv.onPause();
                lastPlayState = mv.getCurrentPlayState();
                if (!backgroundPlay) {
                    if (activityVisible) {
                        mv.pausePlay();
                    }
                }
            }
        }
    }

    /**
     * Cancels the guide polling, releases the player and sets mv to null so that later callbacks
     * which check mv do nothing. It then stops the orientation, headset and network listeners. The
     * headset receiver is unregistered only when both activityVisible and receiverRegistered are
     * true.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        cancelHandlerCallbacks();

        if (mv != null) {
            mv.onDestroy();
            mv.releaseResources();
            mv = null;
        }

        orientationListener.disable();

        if (headsetReceiver != null && activityVisible && receiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }

        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }

    }

    /**
     * On gaining focus, the orientation listener follows the system auto-rotate setting and is
     * enabled only when that setting returns 1. Playback starts once both rl_hint and rl_tp_bg are
     * hidden. On losing focus, it pauses unless background play is on, the download dialog is open
     * or backgroundPaused is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if (orientationListener != null) {
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            if (mv != null && mv.isInitialized) {
                if (rl_hint.getVisibility() == View.GONE && rl_tp_bg.getVisibility() == View.GONE) {
                    mv.startPlay();
                }
            }

        } else {
            Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null && !backgroundPlay && !downloadAvailable) {

                if(!backgroundPaused){
                    mv.pausePlay();
                }

            }
        }
    }

    /**
     * Opens the more-options sheet only when the current media already has a share URL. Otherwise
     * a toast says the share link is still being generated. The share length is the play position
     * in whole seconds, e.g. 95,400 ms gives 95.
     */
    @Override
    public void onRetry() {
        if (mv != null) {
            if (mv.currentMedia != null) {
                if(!TextUtils.isEmpty(mv.currentMedia.getShareUrl())){
                    mv.currentMedia.setShare_video_length((long) (mv.getCurrentPlayPosition() / 1000f));
                    bottomDialog.showMoreDialog(this, mv.getCurSpeed(), mv.hasPlayerSource(), mv.currentMedia, EldVideoDetailsActivity.class.getName(), new BottomDialog.MoreMenuListener() {


                        @Override
                        public void generatePoster() {
                        }

                        @Override
                        public void onPlayerAction() {
                        }

                        @Override
                        public void onBackgroundPlay(ImageView imageView, TextView textView) {
                            // Flips the stored background_play preference, which onResume,
                            // onPause, focus loss and the pause event all read.
                            boolean enable = !SPUtils.getInstance().getBoolean("background_play");
                            SPUtils.getInstance().put("background_play", enable);
                            if (enable) {
                                ToastUtil.showSmallToast("已为您开启音频播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_background_play_pressed);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.red));
                            } else {
                                ToastUtil.showSmallToast("已为您关闭音频播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_background_play);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.white));
                            }
                        }

                        @Override
                        public void onBindTitle(ImageView imageView, TextView textView) {
                            // The new looping state is the opposite of mv.hasPlayerSource(), and
                            // the icon and text colour follow it.
                            boolean looping = !mv.hasPlayerSource();
                            mv.setPlayerLooping(looping);
                            if (looping) {
                                ToastUtil.showSmallToast("已为您开启循环播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_loop_play_pressed);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.red));
                            } else {
                                ToastUtil.showSmallToast("已为您关闭循环播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_loop_play);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.white));
                            }
                        }

                        @Override
                        public void onBindDesc(ImageView imageView, TextView textView) {
                            // The speed list is built once and reused. Each opening re-flags the
                            // entry whose value equals the player's current speed.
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
                            bottomDialog.showSpeedDialog(EldVideoDetailsActivity.this, speedList, new BottomDialog.SpeedPickListener() {
                                @Override
                                public void onSpeedPick(int index, FunctionSpeedModel speed) {
                                    if (speedList != null) {
                                        mv.setCurSpeed(speed.getValue());
                                        ToastUtil.showSmallToast("已为您切换为" + speed.getValue() + "X倍速度播放");
                                    }
                                }

                            });

                        }

                        @Override
                        public void onBindCover(ImageView imageView, TextView textView) {

                        }



                        @Override
                        public void onBindFooter(ImageView imageView, TextView textView) {
                            // Flips jump_header_end, whose default is false, and reports the
                            // setting change. Skipping is applied at once when it is turned on.
                            boolean jumpHead = !SPUtils.getInstance().getBoolean("jump_header_end", false);
                            SPUtils.getInstance().put("jump_header_end", jumpHead);
                            BestvBaseVideoPlayControl player = mv;
                            if (player != null) {
                                player.reportVideoSettings("跳过片头片尾");
                            }
                            if (jumpHead) {
                                ToastUtil.showSmallToast("已为您开启跳过片头片尾");
                                imageView.setImageResource(R.mipmap.ic_video_set_skip_head_pressed);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.red));
                                mv.skipHeadTail();
                            } else {
                                ToastUtil.showSmallToast("已为您关闭跳过片头片尾");
                                imageView.setImageResource(R.mipmap.ic_video_set_skip_head);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.white));
                            }
                        }

                    });
                }else {
                    ToastUtil.showSmallToast("分享链接正在生成中化,请稍后进行分享");
                }

            }else {
                ToastUtil.showSmallToast("分享链接正在生成中化,请稍后进行分享");
            }
        }else {
            ToastUtil.showSmallToast("分享链接正在生成中化,请稍后进行分享");
        }

    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        // Called with false, including when the details status is 0. It shows rlRight, with
        // ll_teenage in teen mode, or with a toast and ll_right otherwise. While rlRight is
        // visible, the orientation listener ignores readings.
        if (buffering) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
            if (BesApplication.getInstance().isTeenMode()) {
                ll_right.setVisibility(View.GONE);
                ll_teenage.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showSmallToast("由于版权原因，该视频暂无法播放");
                ll_right.setVisibility(View.VISIBLE);
                ll_teenage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single titles are selected by key. Series play the key and switch strip pages.
     */
    @Override
    public void onQualityChanged(String key, int singleScreenFormat, int position, boolean isAuto) {
        // Single titles look key up in the shown list. Series play key directly and then switch
        // the list to the strip page given by singleScreenFormat.
        if (operaType.equals("1")) {
            selectTitleAndRefresh(key);
        } else {
            playVideo(key, contentId, mediaNameOf(key));
            switchSelectionPage(key, singleScreenFormat);
        }
    }

    @Override
    public void onKeyChanged(String key, String value) {
        // value is used as the content id, and the name is looked up from the player's media.
        titleId = key;
        playVideo(key, value, mediaNameOf(key));
    }

    /** The name the player gives title key: a row of its 选集 list, or its next, previous or feature title. */
    private String mediaNameOf(String key) {
        // Copies the player's list so that adding the next, previous and feature media leaves the
        // original alone. Null entries are skipped, the first match wins, and no match gives an
        // empty name.
        List<CurrentMediasBean> named = new ArrayList<>(mv.getMediaList());
        named.addAll(Arrays.asList(mv.nextMedia, mv.prevMedia, mv.positiveMedia));
        for (CurrentMediasBean media : named) {
            if (media != null && key.equals(media.getTitleId())) {
                return media.getMediaName();
            }
        }
        return "";
    }

    @Override
    public void onSelectionChanged(String key, boolean isNext) {
        // Single titles just select key. For series, isNext picks the direction, which decides the
        // page fetched when key is not on the shown page.
        if (operaType.equals("1")) {
            selectTitleAndRefresh(key);
        } else {
            if (isNext) {
                selectNextEpisode(key);
            } else {
                selectPreviousEpisode(key);
            }
        }
    }

    @Override
    public void onModeChanged(boolean liked, boolean show) {
        // The like icon changes only when show is true; otherwise it keeps its image.
        if (show) {
            if (liked) {
                eld_iv_zan.setImageResource(R.drawable.eldicon_video_zan9);
            } else {
                eld_iv_zan.setImageResource(R.drawable.eldicon_video_zan0);
            }
        }
    }

    @Override
    public void onFullscreenToggled(boolean enabled) {

    }

    @Override
    public void onBeforeJump() {
        // Set before the player leaves for another screen, so onPause, focus loss and the
        // orientation listener skip their pause logic until a "back" event clears it.
        backgroundPaused = true;
    }

    @Override
    public void onPaymentOptions(String[] strArr, String str, List<PaymentBean> list, String str2) {

    }

    @Override
    public void onVipChanged(boolean enabled) {

    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            eld_iv_zan.setImageResource(R.drawable.eldicon_video_zan0);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        //显示时操作动画
        if (visible) {
            eld_iv_zan.setImageResource(R.drawable.eldgive_show);
            ImageAnimator.startAnimation(eld_iv_zan);
        }
    }

    @Override
    public void onVideoClick(EldVideoTitleListeBean vo, int position) {
        // An offline tap only shows a toast. Otherwise the current stream stops, only the tapped
        // row is flagged, and playTitleItem starts it.
        if (mv != null) {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToast("无法连接到网络");
                return;
            }
            stopVideo();
            if (!TextUtils.isEmpty(vo.intro)) {
                newtv_introduction.setText(vo.intro);
            }
            for (int i = 0; i < titleItems.size(); i++) {
                if (i == position) {
                    titleItems.get(i).isselect = true;
                } else {
                    titleItems.get(i).isselect = false;
                }
            }
            titleAdapter.setList(titleItems);
            // selectIndex follows the first highlighted strip entry and stays as it was if none is
            // highlighted. It is synced before playTitleItem, which hands it to the player.
            if (selectionItems.size() > 0) {
            for (int i = 0; i < selectionItems.size(); i++) {
                if (selectionItems.get(i).isSelect) {
                    selectIndex = i;
                    break;
                }
            }
            }
            playTitleItem(vo, position);

            // The try keeps a null videoDetails or dt from interrupting the tap after playback has
            // begun.
            try {
                EventTracker.trackClickWatchButton(this, contentId, videoDetails.dt.contentTitle, titleId, vo.mediaName, "",
                        "" + videoDetails.dt.seriesId, videoDetails.dt.seriesName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择选集详情
     *
     * @param vo  选中选集对象
     * @param pos 选中的选集页
     */
    @Override
    public void onSelection(VideoSelectionsVO vo, int pos) {
        // An offline tap changes nothing. Otherwise the tapped strip page is flagged,
        // selectionIndex moves to it, and its titles load with fromSelection true. selectIndex
        // changes only if the playing title is on that page.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("无法连接到网络");
            return;
        }
        for (VideoSelectionsVO item : selectionItems) {
            item.isSelect = false;
        }
        vo.isSelect = true;
        selectionAdapter.setList(selectionItems);
        selectionIndex = pos;
        loadTitlePage(true, pos);
    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> list) {

    }

    @Override
    public void onLayoutShown() {

    }


    /**
     * Butter Knife routes the listed view ids here.
     */
    @OnClick({R.id.right_ll_back, R.id.download_img, R.id.eld_iv_share, R.id.eld_iv_zan, R.id.lin_introduction, R.id.newtv_introduction, R.id.ll_no, R.id.iv_back_no, R.id.lin_advertisement, R.id.tv_out_teenage})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
            // Retries the same path as onCreate: full-show plays at once, otherwise the details
            // are reloaded.
            if(NetworkUtils.isConnected()){
                if (fullShow) {
                    playVideo(titleId, contentId, "");
                    mv.setSmallScreen(false);
                    mv.enterFullScreen();
                } else {
                    loadVideoDetails();
                }
            }else {
                ToastUtil.showSmallToast("无法连接到网络");
            }

                          break;
            case R.id.right_ll_back:
            case R.id.iv_back_no:
                finish();
                break;

            case R.id.lin_introduction:
            case R.id.newtv_introduction:
                // The toggle works only when an intro exists. The arrow turns 90° over 400 ms as
                // the text is shown or hidden.
                if (videoDetails != null && videoDetails.dt != null && !TextUtils.isEmpty(videoDetails.dt.contentIntro)) {
                    if (introCollapsed) {
                        rotateIcon(iv_introduction, 0, 90);
                        tv_content.setVisibility(View.VISIBLE);
                        introCollapsed = false;

                    } else {
                        rotateIcon(iv_introduction, 90, 0);
                        tv_content.setVisibility(View.GONE);
                        introCollapsed = true;
                    }
                }
                break;
            case R.id.download_img:
                // Download needs login, a connection, the click interval and downloadEnabled,
                // checked in that order. The login prompt ends this click, so a successful login
                // does not continue into a download.
                if (!BesApplication.getInstance().isUserLogin()) {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                    return;
                }
                if(!NetworkUtils.isConnected()){
                    ToastUtil.showSmallToast("无法连接到网络");
                    return;
                }
                if(!AppUtils.passesClickInterval()){
                    return;
                }
                if (downloadEnabled) {
                    requestStoragePermission(this);
                } else {
                    ToastUtil.showSmallToast("因版权限制，该视频不支持缓存");
                }
                break;
            case R.id.eld_iv_share:
                // The share sheet opens only after the player has enabled sharing and there is
                // current media. Otherwise the tap is ignored.
                if (mv != null && mv.currentMedia != null && shareShown) {
                    mv.currentMedia.setShare_video_length((long) (mv.getCurrentPlayPosition() / 1000f));
                    bottomDialog.showShareDialog(this, mv.isLocalPlayback(), mv.hasPlayerSource(), mv.currentMedia, EldVideoDetailsActivity.class.getName(), new BottomDialog.ShareActionListener() {

                        @Override
                        public void onPosterClick() {

                        }

                        @Override
                        public void onRefresh() {
                        }

                        @Override
                        public void onBindCover(ImageView imageView, TextView textView) {

                        }

                        @Override
                        public void onBindTitle(ImageView imageView, TextView textView) {
                            boolean looping = !mv.hasPlayerSource();
                            mv.setPlayerLooping(looping);
                            if (looping) {
                                ToastUtil.showSmallToast("已为您开启循环播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_loop_play_pressed);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.red));
                            } else {
                                ToastUtil.showSmallToast("已为您关闭启循环播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_loop_play);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.white));
                            }
                        }

                        @Override
                        public void onBackgroundPlay(ImageView imageView, TextView textView) {
                            boolean enable = !SPUtils.getInstance().getBoolean("background_play");
                            SPUtils.getInstance().put("background_play", enable);
                            if (enable) {
                                ToastUtil.showSmallToast("已为您开启音频播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_background_play_pressed);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.red));
                            } else {
                                ToastUtil.showSmallToast("已为您关闭音频播放");
                                imageView.setImageResource(R.mipmap.ic_video_set_background_play);
                                textView.setTextColor(ContextCompat.getColor(EldVideoDetailsActivity.this, R.color.white));
                            }
                        }

                    });

                }
                break;
            case R.id.eld_iv_zan:
                if (mv != null) {
                    // The like result comes back through the praise listener set in initPlayer.
                    mv.toggleLike();
                }

                break;

            case R.id.lin_advertisement:
                // Advert clicks are reported before the helper opens the target.
                reportAdvertiseClicks();
                advertiseHelper.handleClickWithUrl(this, modelType, EldVideoDetailsActivity.class.getName());
                break;
            case R.id.tv_out_teenage:
                ActivityUtils.startActivity(CloseqsnActivity.class,R.anim.activity_in_enter,R.anim.activity_in_exit);
                break;
            default:
                break;
        }
    }

    /**
     * 下载视频
     */
    private void startDownloadTask() {

        // Reached only after all storage permissions are granted. A new dialog replaces the one
        // made in onCreate, and downloadAvailable turns true only after show, to be cleared by the
        // dismiss callback.
        if (videoDetails == null || videoDetails.dt == null) {
            return;
        }
        BestvBaseVideoPlayControl player = mv;
        if (player != null) {
            player.reportVideoWith("下载");
        }
        String sdCardPath = com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment();
        String fileDir;
        // When com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment() returns empty, the app files directory is used.
        if (TextUtils.isEmpty(sdCardPath)) {
            fileDir = getFilesDir().getPath() + "/bestv/m3u8Downloader";
        } else {
            fileDir = sdCardPath + "/bestv/m3u8Downloader";
        }
        DownloadManager.getInstance(CastManager.getInstance().getContext()).setDownloadDir(fileDir);
        downloadDialog = new DownloadVideoBottomDialogFragment();
        downloadDialog.setOnSelectListener(new DownloadVideoBottomDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                downloadAvailable = false;
            }
        });
        // Writes the playing titleId, titleAppId and name into the same details object this page
        // holds, so the dialog gets the current title.
        VideoDetailsBean bean = videoDetails;
        bean.dt.titleId = titleId;
        bean.dt.titleAppid = titleAppId;
        bean.dt.titleName = titleName;
        downloadDialog.setData(bean, EldVideoDetailsActivity.class.getName());

        downloadDialog.show(getSupportFragmentManager(), "downloadvideo");
        downloadAvailable = true;

    }

    /**
     * Shows an explanation sheet first, and confirming it requests both storage permissions.
     * Granting all of them starts the download, a partial grant does nothing, and a permanent
     * denial points the user to settings.
     */
    private void requestStoragePermission(final Context context) {
        bottomDialog.showPermissionDialog(context, storagePermissions, new BottomDialog.LoadListener() {
            @Override
            public void onConfirm2() {
                XXPermissions.with(EldVideoDetailsActivity.this)
                        .permission(storagePermissions)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                if (never) {
                                    OpenwriteDialog dialog = new OpenwriteDialog(EldVideoDetailsActivity.this);
                                    dialog.showDialog("请前往设置\n打开手机存储权限");
                                }
                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (!all) {
                                    return;
                                }
                                startDownloadTask();
                            }
                        });

            }

        });
    }

    /**
     * In full screen and full-show mode it saves the play record and leaves the page. In full
     * screen otherwise it only returns to the small player. From the small player it saves,
     * releases, stops and finishes. With mv already null the press is ignored.
     */
    @Override
    public void onBackPressed() {
        if (mv != null) {
            if (!mv.isSmallScreen()){
                if (fullShow){
                    mv.uploadPlayRecord();
                    mv.releasePlay();
                    stopVideo();
                    finish();
                }else{
                    mv.exitFullScreen();
                }
            }else {
                if (mv != null) {
                    mv.uploadPlayRecord();
                    mv.releasePlay();
                }
                stopVideo();
                finish();
            }
        }
    }

    /**
     * Everything here, including creating orientationListener, runs in a try that catches
     * Throwable. If setPlayListener throws, orientationListener stays null, and
     * onWindowFocusChanged checks for that.
     */
    private void initPlayListener() {
        try {
            PlayerViewCallback listener = new PlayerViewCallback() {
                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(EldVideoDetailsActivity.this, callback);
                }

                @Override
                public void onBack() {
                    onBackPressed();
                }

                @Override
                public void onComplete() {
                    // With a next title, operaType "1" selects and plays it, and series select and
                    // play the next episode. With none, playback restarts from the first episode.
                    if (mv != null) {
                        if (mv.nextMedia != null && !TextUtils.isEmpty(mv.nextMedia.getTitleId())) {
                            if (operaType.equals("1")) {
                                selectTitleAndRefresh(mv.nextMedia.getTitleId());
                            } else {
                                // selectNextEpisode only flags the title or fetches a page with
                                // fromSelection true, which never plays, so playVideo does the
                                // actual playing.
                                selectNextEpisode(mv.nextMedia.getTitleId());
                                playVideo(mv.nextMedia.getTitleId(), contentId, mv.nextMedia.getMediaName());
                            }
                        } else {
                            restartFromFirst();
                        }
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onReplay() {
                    // Reloads the advert only if it was marked shown, then clears the mark and
                    // restores the 210/375 player height.
                    if (advertiseShown && !TextUtils.isEmpty(titleId)) {
                        advertiseHelper.loadPoiInfo(appbar, titleId, EldVideoDetailsActivity.this, lin_advertisement, tv_tip);
                    }
                    advertiseShown = false;
                    resizePlayer(210);
                }

                @Override
                public void onPause() {
                    advertiseShown = true;
                }

                @Override
                public void onResume() {
                    // This player callback is what sets activityVisible and registers the headset
                    // receiver, which is guarded to happen once.
                    registerHeadsetReceiver();
                    activityVisible = true;
                    if (!advertiseShown && !TextUtils.isEmpty(titleId)) {
                        advertiseHelper.loadPoiInfo(appbar, titleId, EldVideoDetailsActivity.this, lin_advertisement, tv_tip);
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onViewReady() {
                    // The device scan screen needs the camera permission. Without it the
                    // permission is requested, and the scan opens with request code 188 once it is
                    // granted.
                    if (!XXPermissions.isGranted(EldVideoDetailsActivity.this, "android.permission.CAMERA")) {
                        requestCameraPermission(new String[][]{{"android.permission.CAMERA"}});
                    } else {
                        startActivityForResult(new Intent(EldVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                }

                @Override
                public void onSpeedChanged(int curSpeed, double realSpeed) {

                }

                @Override
                public void onError() {

                }
            };
            mv.setPlayListener(listener);

            orientationListener = new OrientationListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // 申请相机权限
    private void requestCameraPermission(String[]... permission) {

        // A partial grant does nothing, and a permanent denial only shows a toast.
        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.showSmallToast("请手动去打开相册权限");
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        startActivityForResult(new Intent(EldVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                });
    }

    public final int requestCode=2;

    private void registerHeadsetReceiver() {
        // The guard makes repeated player resumes register only once. One receiver instance gets
        // both the wired plug filter and the Bluetooth headset filter.
        if (receiverRegistered) {
            return;
        }
        IntentFilter headsetIntentFilter = new IntentFilter();
        headsetIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(this.headsetReceiver, headsetIntentFilter);

        IntentFilter bluefilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(this.headsetReceiver, bluefilter);


        receiverRegistered = true;
    }

    private void onHeadsetConnected() {
        // Starts playback if the player is initialized and the page is not paused. It then sets
        // pausedForFocus so the next disconnect pauses.
        if (mv != null && mv.isInitialized && !paused) {
            mv.startPlay();
        }
        pausedForFocus = true;
    }

    private void onHeadsetDisconnected() {
        // Pauses only when a connect set pausedForFocus and the play state is not 4. The flag is
        // cleared either way.
        if (mv != null && mv.getCurrentPlayState() != 4 && pausedForFocus) {
            mv.pausePlay();
        }
        pausedForFocus = false;
    }


    private void cancelHandlerCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(checkCompleteRunnable);
        }
    }

    @Subscribe
    public void onWebDialogEvent(WebdialogBean eventObject) {
        if (eventObject == null) {
            return;
        }
        if (!EldVideoDetailsActivity.class.getName().equals(eventObject.getClassname())) {
            return;
        }
        Log.e("eeeeee", "123");
        if ("back".equals(eventObject.getStatus())) {
            backgroundPaused = false;
        } else if ("pause".equals(eventObject.getStatus())) {
            Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null && !backgroundPlay) {
                mv.pausePlay();
            }
        } else if ("resume".equals(eventObject.getStatus())) {
            if (mv != null && rl_hint.getVisibility() == View.GONE) {
                if(mv.isInitialized){
                    mv.resumePlay();
                }

            }

        } else if ("maxresume".equals(eventObject.getStatus())) {
            if (mv != null) {
                mv.pausePlay();
            }
        }

    }

    /**
     * Flags strip page index and loads its titles with fromSelection true. When the strip is
     * non-empty, index must be within selectionItems, because the get is not range-checked.
     */
    public void switchSelectionPage(String titleId, int index) {
        this.titleId = titleId;
        for (VideoSelectionsVO item : selectionItems) {
            item.isSelect = false;
        }
        if (selectionItems.size() > 0) {
            selectionItems.get(index).isSelect = true;
            selectionAdapter.setList(selectionItems);
            scrollTo(eld_rv_selections, selectionLayoutManager, index);
        }
        loadTitlePage(true, index);
    }

    /**
     * Stores the flag that the download click checks, and swaps the icon to match.
     */
    public void setDownloadEnabled(boolean enabled) {
        downloadEnabled = enabled;
        if (enabled) {
            download_img.setImageResource(R.mipmap.elddownloadbg);
        } else {
            download_img.setImageResource(R.mipmap.eldnodownloadbg);
        }
    }

    public void selectNextEpisode(String titleId) {
        // When the list shows the playing page, a title not on it makes the next page load, and
        // that page's handler flags it and moves both page fields. When the list shows another
        // page, the title is only flagged in that list.
        if (selectionIndex == selectIndex) {
            //当前页找不到时请求下一页
            if (!selectTitleById(titleId, selectIndex)) {
                loadTitlePage(true, selectIndex + 1);
            }

        } else {
            selectTitleOnly(titleId);
        }
    }

    public void selectPreviousEpisode(String titleId) {
        // Same as selectNextEpisode, but a title missing from the playing page loads the page
        // before it.
        if (selectionIndex == selectIndex) {
            //当前页找不到时请求上一页
            if (!selectTitleById(titleId, selectIndex)) {
                loadTitlePage(true, selectIndex - 1);
            }
        } else {
            selectTitleOnly(titleId);
        }
    }

    private void rotateIcon(ImageView imageView, float fromDegrees, float toDegrees) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", fromDegrees, toDegrees);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        animator.start();
    }

    /**
     * Returns a new list of six speeds from 0.5 to 2.0, none selected. onBindDesc flags the
     * current one.
     */
    public static List<FunctionSpeedModel> createSpeedList() {
        List<FunctionSpeedModel> speedModels = new ArrayList<>();
        speedModels.add(new FunctionSpeedModel("0.5X", 0.5f, false));
        speedModels.add(new FunctionSpeedModel("0.75X", 0.75f, false));
        speedModels.add(new FunctionSpeedModel("1.0X", 1.0f, false));
        speedModels.add(new FunctionSpeedModel("1.25X", 1.25f, false));
        speedModels.add(new FunctionSpeedModel("1.5X", 1.5f, false));
        speedModels.add(new FunctionSpeedModel("2.0X", 2.0f, false));
        return speedModels;
    }


    private void stopVideo() {
        // Uploads progress 0.0 before stopping. New plays, back presses and episode taps all pass
        // through here.
        if (mv != null) {
            mv.uploadPlayProgress(0.0);
            mv.stopPlay();
        }
    }

    //上报页面浏览
    private void reportPlayRecord() {
        // Needs videoDetails.dt. A missing one is caught, and the remaining events are not sent.
        try {
            EventTracker.trackPageView(this, "银发剧集详情页");
            EventTracker.trackViewSeriesDetail(this, url, "", referModule, videoDetails.dt.contentId, videoDetails.dt.contentTitle,
                    videoDetails.dt.titleId, videoDetails.dt.titleName, "", videoDetails.dt.contentId,
                    videoDetails.dt.contentTitle, ""+videoDetails.dt.seriesId, videoDetails.dt.seriesName, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上报广告跳转记录
    private void reportAdvertiseClicks() {
        // Sends one click event for each advert whose type is not 0, each carrying the current
        // content and title, with contentTitle also filling the series-name slot. A null advert
        // list is caught.
        try {
            if (advertiseHelper.adList.size() > 0) {

                for (int i = 0; i < advertiseHelper.adList.size(); i++) {
                    if (advertiseHelper.adList.get(i).type != 0) {
                        String id = advertiseHelper.adList.get(i).id;
                        String contentTitle = "";
                        String contentId = "";
                        String seriesName = "";
                        if (videoDetails != null && videoDetails.dt != null) {
                            seriesName = videoDetails.dt.contentTitle;
                            contentId = videoDetails.dt.contentId;
                            contentTitle = videoDetails.dt.contentTitle;
                        }
                        EventTracker.trackAdClick(this, "0", "0", id, "小屏广告", seriesName,
                                "小屏广告", "小屏广告", contentId,
                                contentTitle, titleId, titleName, "H5", "1004",
                                EldVideoDetailsActivity.class.getName(),
                                !TextUtils.isEmpty(advertiseHelper.adList.get(i).h5Url) ? advertiseHelper.adList.get(i).h5Url : "", false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放结束后回到第一集重新播放
    private void restartFromFirst(){
        // Operatype "1" flags and plays row 0 of the shown list, or does nothing if the list is
        // empty. Series reset both page fields, flag strip page 0 and fetch page 0, and that fetch
        // plays its first row.
        if (operaType.equals("1")) {
            if (titleItems.size() > 0) {
                for (EldVideoTitleListeBean item : titleItems) {
                    item.isselect = false;
                }
                titleItems.get(0).isselect = true;
                titleId = titleItems.get(0).titleId;
                playVideo(titleId, contentId, titleItems.get(0).mediaName);
                titleAdapter.setList(titleItems);
                scrollTo(rv, smoothLayoutManager, 0);

            }
        }else {
            selectIndex = 0;
            selectionIndex = 0;
            for (VideoSelectionsVO item : selectionItems) {
                item.isSelect = false;
            }
            if (selectionItems.size() > 0) {
                selectionItems.get(0).isSelect = true;
                selectionAdapter.setList(selectionItems);
                scrollTo(eld_rv_selections, selectionLayoutManager, 0);
            }
            loadFirstTitlePage();
        }
    }

    /**
     * Turns sensor angles into full-screen changes, but only while the page is visible and no
     * bottom dialog, rlRight, backgroundPaused or download dialog is in the way.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (activityVisible) {
                if (!bottomDialog.dialog.isShowing() && rlRight.getVisibility() != View.VISIBLE && !backgroundPaused) {
                    if (!downloadAvailable) {
                        int mode = orientationMode;
                        int temp = lastOrientation;
                        // -1 is the listener's unknown reading. It and the first reading after it
                        // are only stored, so a single stray value cannot rotate the player.
                        if (orientation == -1) {
                            lastRawOrientation = orientation;
                            return;
                        }
                        if (lastRawOrientation == -1) {
                            lastRawOrientation = orientation;
                            return;
                        }
                        lastRawOrientation = orientation;
                        // Angles in (15, 345]: those in (165, 195] are ignored, (255, 285] gives
                        // temp 0 and (75, 105] gives temp 8, both with mode 2, and other angles
                        // keep the current mode and temp. Angles of 15 or less, or above 345, give
                        // mode 1 and temp 1, except in full-show mode.
                        if ((orientation <= 345) && (orientation > 15)) {
                            if ((orientation <= 195) && (orientation > 165)) {
                                return;
                            }
                            if ((orientation > 255) && (orientation <= 285)) {
                                mode = 2;
                                temp = 0;
                            } else if ((orientation <= 105) && (orientation > 75)) {
                                mode = 2;
                                temp = 8;
                            }
                        } else {
                            if (fullShow) {
                                return;
                            }
                            mode = 1;
                            temp = 1;
                        }

                        // Acts on a mode change or on a direct flip between 0 and 8. Example: from
                        // upright, 270° gives mode 2, temp 0 and enterLandscape(0). Turning to 90°
                        // keeps mode 2, but the 0 to 8 flip calls enterLandscape(8). Returning to
                        // 5° gives mode 1 and exits full screen only if advertiseShown is set.
                        if (mode != orientationMode || (lastOrientation == 0 && temp == 8) || (lastOrientation == 8 && temp == 0)) {
                            orientationMode = mode;
                            lastOrientation = temp;
                            if (temp == 0) {
                                advertiseShown = true;
                                mv.enterLandscape(0);
                            } else if (temp == 8) {
                                advertiseShown = true;
                                mv.enterLandscape(8);
                            } else {
                                if (advertiseShown) {
                                    mv.exitFullScreen();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
