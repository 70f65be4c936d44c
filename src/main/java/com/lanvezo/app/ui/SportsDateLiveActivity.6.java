package com.lanvezo.app.ui;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.adapter.LivecontentAdapter;
import com.lanvezo.app.adapter.ZhibojiandjscontentAdapter;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.util.TimeUtils;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.core.common.util.ImageLoader;
import player.callback.LiveStreamView;
import app.player.popup.DanmakuInputPopup;
import g.l.a.c.b1;
import g.l.a.c.s_2;
import g.z.a.k_2;
import g.z.a.o0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import master.flame.danmaku.ui.widget.DanmakuView;

public class SportsDateLiveActivity extends BaseActivity implements ApiRequest.DataCallback, CalendarHelper.CalendarCallback {
    public String liveId;
    public int liveType;
    public BaseVideoDanmakuView danmakuView;
    public boolean autoRotatePending;
    public IpTopBean ipTopBean;
    public OrientationListener orientationListener;
    public LiveBean liveBean;
    public ExecutorService executorService;
    public DanmakuInputPopup commentInput;
    public String lastPlayUrl;
    public String bannerText;
    public String chatText;
    public boolean liveStarted;
    public ZhibojiandjscontentAdapter recommendAdapter;
    public int errorCount;
    public String currentSceneId;
    public int playerWidth;
    public int playerHeight;
    public SportLiveDialogFragment sportLiveDialog;
    @BindView(com.lanvezo.app.R.id.iv_small_bg)
    public ImageView iv_bg;
    @BindView(com.lanvezo.app.R.id.iv_live)
    public ImageView iv_live;
    public LivebroadcastFragment livebroadcastFragment;
    @BindView(com.lanvezo.app.R.id.live_error_content)
    public TextView live_error_content;
    @BindView(com.lanvezo.app.R.id.live_margin)
    public View live_margin;
    @BindView(com.lanvezo.app.R.id.ll_danmu)
    public LinearLayout ll_danmu;
    @BindView(com.lanvezo.app.R.id.ll_ip_info)
    public LinearLayout ll_ip_info;
    public MyVipDialogFragment myVipDialog;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    public MyVipSingleDialogFragment myVipSingleDialog;
    public LiveInfoBean.CardInfo cardInfo;
    @BindView(com.lanvezo.app.R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(com.lanvezo.app.R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(com.lanvezo.app.R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(com.lanvezo.app.R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(com.lanvezo.app.R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(com.lanvezo.app.R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(com.lanvezo.app.R.id.rv_tj)
    public RecyclerView rv_tj;
    public BottomDialog bottomDialog;
    public LiveOutDialog liveOutDialog;
    @BindView(com.lanvezo.app.R.id.tv_advance)
    public TextView tv_advance;
    @BindView(com.lanvezo.app.R.id.tv_live_refresh)
    public TextView tv_live_refresh;
    public ApiRequest apiRequest;
    public LivecontentAdapter contentAdapter;
    @BindView(com.lanvezo.app.R.id.viewstub_danma_view)
    public ViewStub viewstub_danma_view;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean isFirstLoad = true;
    public boolean isVipDialogShown = false;
    public boolean isChargeMode = false;
    public boolean isMuteBan = false;
    /**
     * These default to empty objects and lists rather than null, so readers can use them before
     * the first load.
     */
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public LiveShareBean shareBean = new LiveShareBean();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public boolean isReserved = false;
    public CalendarHelper dataManager = new CalendarHelper();
    public boolean isPlaying = false;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public boolean isLive = false;
    public boolean isRefreshing = false;
    public boolean hasLoaded = false;
    public String danmakuText = "";
    public boolean autoPlay2 = true;
    public int retryCount = 0;
    public int pageIndex = 0;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * activity, which is the main thread, so posted work runs on the UI thread.
     */
    public Handler mainHandler = new Handler();
    public int retryCount3 = 0;
    public Handler commentHandler = new Handler();
    public long elapsedMs = 0L;
    public Handler barrageHandler = new Handler();
    public long elapsedMillis = 0L;
    public long endCountdownMillis = 0L;
    public List<Long> timestamps = new ArrayList<>();
    /**
     * Both write and read calendar access are requested together, since reservations are both
     * added and cancelled.
     */
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public final int permissionRequestCode;
    public final String[] requiredPermissions;
    public Handler statusHandler;
    public Handler countdownHandler;
    public long lastExitTime;
    public boolean exitPending;
    public Handler refreshHandler;
    public Runnable refreshRunnable;
    public List<ZhibojianTjBean> recommendList;
    public boolean needAutoPlay;

    /**
     * These static helpers take the activity instance explicitly and read or write its fields for
     * callers outside the instance.
     */
    public static ApiRequest getApiRequest(SportsDateLiveActivity instance) {
        return instance.apiRequest;
    }

    public static void restartPlayer(SportsDateLiveActivity instance) {
        instance.checkLoginAndPlay();
    }

    /**
     * This returns the bean it stored, so the call can be used inside an expression.
     */
    public static LiveShareBean setShareBean(SportsDateLiveActivity instance, LiveShareBean bean) {
        instance.shareBean = bean;
        return bean;
    }

    private void setupRecyclerViews() {
        LinearLayoutManager sceneLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_content.setLayoutManager(sceneLayoutManager);
        contentAdapter = new LivecontentAdapter(streamList);
        contentAdapter.setOnSelectListener(new LivecontentAdapter.ContentSelectListener() {
            @Override
            public void onSelect(LiveStudioStreamRelVoList model, int position) {
                SportsDateLiveActivity.playStream(SportsDateLiveActivity.this, model, position);
            }
        });
        rv_content.setAdapter(contentAdapter);
        contentAdapter.v1(streamList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_tj.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration divider = new GridDividerItemDecoration(b1.b(5f));
        rv_tj.addItemDecoration(divider);
        recommendAdapter = new ZhibojiandjscontentAdapter(recommendList);
        recommendAdapter.setOnSelectListener(new ZhibojiandjscontentAdapter.OnItemClickListener() {
            @Override
            public void onSelect(ZhibojianTjBean model, int position) {
                // Layout 0 switches studios inside this activity; any other layout opens
                // PortraitLiveActivity instead.
                if (model.getLayout() == 0) {
                    switchStudio(model.getStudioId());
                } else {
                    PortraitLiveActivity.launch(SportsDateLiveActivity.this, model.getStudioId(), 28);
                }
            }
        });
        rv_tj.setAdapter(recommendAdapter);
        recommendAdapter.v1(recommendList);
    }

    private void showLiveErrorView() {
        // When the VIP tip is visible, it takes priority: this returns before isPlaying is cleared
        // or the error layer is touched.
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            return;
        }
        isPlaying = false;
        // isPlaying is cleared before this check, so playback counts as stopped even when the
        // views are not bound.
        if (rl_live_error == null) {
            return;
        }
        // autoRotatePending is true from onEnterFullScreen until onExitFullScreen, so this leaves
        // full screen before the error layer is shown.
        if (autoRotatePending) {
            IjkVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        // Only live content gets the error layer; for other content this method just clears
        // isPlaying.
        if (isLive) {
            if (this.mv != null) {
                stopPlayer();
            }
            // The texts are written only when the error layer goes from GONE to visible, so
            // repeated calls while it is already showing leave the message unchanged.
            if (rl_live_error.getVisibility() == View.GONE) {
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.VISIBLE);
                // 已过结束时间则不再提供刷新
                if (System.currentTimeMillis() >= endCountdownMillis) {
                    live_margin.setVisibility(View.GONE);
                    tv_live_refresh.setVisibility(View.GONE);
                    live_error_content.setVisibility(View.VISIBLE);
                    live_error_content.setText("目前暂无直播");
                } else {
                    live_margin.setVisibility(View.VISIBLE);
                    tv_live_refresh.setVisibility(View.VISIBLE);
                    live_error_content.setVisibility(View.VISIBLE);
                    live_error_content.setText("直播流已断开");
                }
            }
        }
    }

    public static void openScene(SportsDateLiveActivity instance, Context context, SceneBean scene) {
        instance.openRechargeAd(context, scene);
    }

    public static boolean setLoadedFlag(SportsDateLiveActivity instance, boolean loaded) {
        instance.hasLoaded = loaded;
        return loaded;
    }

    public static YgshareBean getYgShareBean(SportsDateLiveActivity instance) {
        return instance.buildShareBean();
    }

    private void initPlayer() {
        int w = AppConfig.playCountA;
        // The height is 0.56 of the width, close to 16:9. For example, a width of 1080 gives
        // 604.8, which the cast truncates to 604.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, (int) (w * 0.56f));
        layoutParams.topMargin = getResources().getDimensionPixelSize(com.lanvezo.app.R.dimen.dp_10);
        rlMv.setLayoutParams(layoutParams);
        mv.setSmallScreen(true);
        mv.setMode(107);
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        mv.showLoadingTip();
        initPlayListener();
        // The network listener is registered on every initPlayer call.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        try {
            long time = AppConfig.store.p("seven_day", 0L);
            // With no stored time, the traffic tip is on. With a stored time, it is off until more
            // than 604800000 ms (7 × 86,400,000, seven days) have passed. If the store throws,
            // net_tip keeps whatever was last written.
            if (time > 0L) {
                AppConfig.store.F("net_tip", false);
                // 超过七天后重新开启流量提示
                if (time + 604800000L < System.currentTimeMillis()) {
                    AppConfig.store.F("net_tip", true);
                }
            } else {
                AppConfig.store.F("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_danmu.setVisibility(View.VISIBLE);
        // A ViewStub can be inflated only once; after that it is detached from its parent, and a
        // second inflate throws IllegalStateException. initPlayer must therefore run once per
        // activity, and danma_view can be found only after this call.
        viewstub_danma_view.inflate();
        danmakuView = (BaseVideoDanmakuView) findViewById(com.lanvezo.app.R.id.danma_view);

        commentInput = new DanmakuInputPopup(this, true);
        commentInput.setmOnTextSendListener(this);

        // Each call creates a new pool of five threads.
        executorService = Executors.newFixedThreadPool(5);
    }

    public static void handlePaymentSuccess(SportsDateLiveActivity instance, PaymentBean result) {
        instance.showPaymentDialog(result);
    }

    public static void applyLiveOffline(SportsDateLiveActivity instance, boolean isOffline) {
        instance.applyLiveState(isOffline);
    }

    public static String[] getRequestPermissions(SportsDateLiveActivity instance) {
        return instance.requiredPermissions;
    }

    private void requestCalendarPermission(Context context) {
        // Without both calendar permissions, an explanation dialog comes first, and the system
        // request is made only after the user confirms it.
        if (!o0.m(context, calendarPermissions)) {
            bottomDialog.showPermissionDialog(context, calendarPermissions,
                    new BottomDialog.LoadListener() {
                        @Override
                        public void onConfirm2() {
                            o0.b0(SportsDateLiveActivity.this)
                                    .r(getCalendarPermissions(SportsDateLiveActivity.this)).t(new k_2() {

                                @Override
                                public void a(@NonNull List<String> denied, boolean never) {
                                    // When the never flag is set, asking again will not help, so
                                    // the user is sent to the settings screen instead.
                                    if (never) {
                                        new OpenwriteDialog(SportsDateLiveActivity.this).showDialog("请前往设置\n打开日历权限");
                                    }
                                }

                                @Override
                                public void b(@NonNull List<String> granted, boolean all) {
                                    // A reservation is changed only when every requested
                                    // permission was granted; a partial grant does nothing.
                                    if (!all) return;

                                    SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                                    Entity entity = activity.liveBean;
                                    if (entity != null && entity.dt != null) {
                                        // The cancel call identifies the event by the same
                                        // "看东方直播：" title prefix used when adding, so the two
                                        // titles must stay built the same way.
                                        if (isFollowing(activity)) {
                                            getDataManager(SportsDateLiveActivity.this).addReservation(context, "看东方直播：" + getProgramName(SportsDateLiveActivity.this), getPlayUrl(SportsDateLiveActivity.this), TimeUtils.toMillis(getStreamKey(SportsDateLiveActivity.this), 3));
                                        } else {
                                            getDataManager(SportsDateLiveActivity.this).cancelReservation(context, "看东方直播：" + getProgramName(SportsDateLiveActivity.this));
                                        }
                                    }
                                }
                            });
                        }
                    });

        } else {
            Entity entity = liveBean;
            if (entity != null && entity.dt != null) {
                // With permissions already held, isReserved decides at once whether the calendar
                // event is added or removed.
                if (isReserved) {
                    dataManager.addReservation(context, "看东方直播：" + bannerText, chatText, TimeUtils.toMillis(lastPlayUrl, 3));
                } else {
                    dataManager.cancelReservation(context, "看东方直播：" + bannerText);
                }
            }
        }
    }

    private void showMyVipSingleDialog() {
        myVipSingleDialog = new MyVipSingleDialogFragment();
        myVipSingleDialog.setOnSelectListener(new MyVipSingleDialogFragment.OnSelectListener() {
            @Override
            public void onClose() {
                setVipDialogShown(SportsDateLiveActivity.this, false);
            }

            @Override
            public void onConfirm() {
                // Confirming marks the payment as succeeded before dismissing, so the success
                // state is already set when the dismiss runs.
                setPaySucceeded(SportsDateLiveActivity.this, true);
                getMyVipSingleDialog(SportsDateLiveActivity.this).dismiss();
            }
        });
        Bundle bundle = new Bundle();
        // cardInfo must be non-null before this dialog is built; its id is read with no check.
        bundle.putString("cardId", cardInfo.id);
        bundle.putString("classname", SportsDateLiveActivity.class.getName());
        bundle.putString("live_room_id", liveId);
        if (liveBean != null && liveBean.dt != null) {
            bundle.putString("live_room", liveBean.dt.getTitle());
        }
        if (!s_2.r(streamList)) {
            // Only the first selected stream is recorded; the loop stops at it.
            for (int i = 0; i < streamList.size(); i++) {
                if (streamList.get(i).isIsselect()) {
                    bundle.putString("live_scene", liveBean.dt.getTitle());
                    bundle.putString("video_id", streamList.get(i).getTitleId());
                    bundle.putString("video_name", streamList.get(i).getTitle());
                    break;
                }
            }
        }
        myVipSingleDialog.setArguments(bundle);
        myVipSingleDialog.show(getSupportFragmentManager(), "mysinglevip");
        // The flag is set after show and is cleared by onClose through setVipDialogShown.
        isVipDialogShown = true;
    }

    public static void clearPlaybackData(SportsDateLiveActivity instance) {
        instance.cleanupPlaybackState();
    }

    public static void reloadLiveInfo(SportsDateLiveActivity instance) {
        instance.loadLiveInfo();
    }

    public static List getAdList(SportsDateLiveActivity instance) {
        return instance.adList;
    }

    private void initPlayListener() {
        //播放器
        try {
            LiveStreamView d3 = new LiveStreamView() {

                @Override
                public void onScreenSwitched() {
                    tryResumePlayback(SportsDateLiveActivity.this);
                }

                @Override
                public void onEnterFullScreen() {
                    autoRotatePending = true;
                    // Danmaku are shown only when the view is both prepared and ready. Earlier
                    // calls are ignored, not queued.
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
                        danmakuView.show();
                    }
                    ll_ip_info.setVisibility(View.GONE);
                }

                @Override
                public void onShare() {
                    requestShareInfo();
                }

                @Override
                public void onDanmuVisible(boolean danmu) {
                    // The danmaku bar is toggled only in full screen and only while page 1 is
                    // current.
                    if (autoRotatePending && getCurrentPage(SportsDateLiveActivity.this) == 1) {
                        ll_danmu.setVisibility(danmu ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onPlayStream(LiveStudioStreamRelVoList vo, int position) {
                    playStream(SportsDateLiveActivity.this, vo, position);
                }

                @Override
                public void onDanmakuSetting(boolean transparent, boolean hideViewLeft) {
                    // Transparency and the bar visibility change only in full screen and once the
                    // danmaku view is prepared.
                    if (autoRotatePending) {
                        if (danmakuView != null && danmakuView.isPrepared()) {
                            danmakuView.setDanmakuTransparency(transparent);
                            if (getCurrentPage(SportsDateLiveActivity.this) == 1) {
                                ll_danmu.setVisibility(hideViewLeft ? View.GONE : View.VISIBLE);
                            }
                            if (danmakuView.getUserSwitch() && hideViewLeft) {
                                danmakuView.setUserSwitch(false);//隐藏时关闭弹幕开关的状态 以免显示的时候总是显现弹幕开关开的状态
                            }
                        }
                    }
                }

                @Override
                public void onPlaying() {
                    //播放中
                    refreshUi(SportsDateLiveActivity.this);
                    setPaused(SportsDateLiveActivity.this, true);
                    // In portrait mode, danmaku are hidden again each time playback starts, so
                    // they appear only in full screen.
                    if (!autoRotatePending) {
                        if (danmakuView != null && danmakuView.isPrepared()) {
                            danmakuView.hideDanmaku();
                        }
                    }
                }

                @Override
                public void onPrepared() {
                    runPendingUpdate(SportsDateLiveActivity.this);
                }

                @Override
                public void onExitFullScreen() {
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        // The chat list is replaced only when retryCount3 equals the number of
                        // pending comments; otherwise the fragment keeps its current list.
                        if (retryCount3 == getPendingComments(SportsDateLiveActivity.this).size()) {
                            getChatroomFragment(SportsDateLiveActivity.this).setComments(getChatComments(SportsDateLiveActivity.this));
                            getChatroomFragment(SportsDateLiveActivity.this).refreshComments();
                        }
                    }
                    // This is cleared here so the rest of the activity treats the player as
                    // portrait from this point on.
                    autoRotatePending = false;
                    if (getPlayerHelper(SportsDateLiveActivity.this) != null && getPlayerHelper(SportsDateLiveActivity.this).isShowing()) {
                        getPlayerHelper(SportsDateLiveActivity.this).dismiss();
                    }
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
                        danmakuView.hideDanmaku();
                    }

                    ImageLoader.load(SportsDateLiveActivity.this, iv_bg, getBgCover2(SportsDateLiveActivity.this));
                    if (liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
                        ll_ip_info.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onBack() {
                    //返回
                    onBackPressed();
                }

                @Override
                public void onComplete() {
                    // After completion, the quality list is reloaded only when there are
                    // alternative qualities; the current full-screen state is passed along.
                    if (mv != null) {
                        hideOverlays(SportsDateLiveActivity.this);
                        if (!s_2.r(getQualities(SportsDateLiveActivity.this))) {//多码率 则加载多码率
                            mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, autoRotatePending, false);
                        }
                    }
                }

                @Override
                public void onProgress(int pos, double timePos) {
                }

                @Override
                public void onLoadComplete() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }
            };
            mv.setPlayListener(d3);
            // The listener and OrientationListener are set up inside a catch of Throwable. If
            // anything here throws, orientationListener stays null and no play listener may be
            // attached.
            orientationListener = new OrientationListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBottomPayDialog(String price) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showSceneDialog(this, SportsDateLiveActivity.class.getName(), price, new BottomDialog.SceneListener() {
            @Override
            public void onScene(SceneBean bean) {
                SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                openScene(activity, activity, bean);
            }

            @Override
            public void aliPaySuccess() {
                // The payment result is read from the CastManager singleton at the moment of
                // success, not from this dialog.
                handlePaymentSuccess(SportsDateLiveActivity.this, CastManager.getInstance().getPayment());
            }

            @Override
            public void payFail() {
            }
        });
    }

    public static boolean getIsPlaying(SportsDateLiveActivity instance) {
        return instance.isPlaying;
    }

    public static int getPageIndex(SportsDateLiveActivity instance) {
        return instance.pageIndex;
    }

    public static List getTimestamps(SportsDateLiveActivity instance) {
        return instance.timestamps;
    }

    private void initBottomView() {
        portraitBottomView.setOnShowOrHideAdvanceListening(new PortraitBottomView.OnShowOrHideAdvanceListener() {
            @Override
            public void onShowOrHide(boolean show) {
                // The advance label appears only when the bottom view asks to show it and there is
                // advance content; every other case hides it.
                if (show && hasAdvance(SportsDateLiveActivity.this)) {
                    tv_advance.setVisibility(View.VISIBLE);
                } else {
                    tv_advance.setVisibility(View.GONE);
                }
            }
        });
        iv_live.setImageDrawable(ContextCompat.getDrawable(this, com.lanvezo.app.R.mipmap.sportlivebg));
        LivebroadcastFragment fragment = this.livebroadcastFragment;
        // The fragment may not exist yet, and it is refreshed only when it does.
        if (fragment != null) {
            fragment.refreshView();
        }
    }
}
