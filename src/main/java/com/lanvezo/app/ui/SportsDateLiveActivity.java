package com.lanvezo.app.ui;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LivecontentAdapter;
import com.lanvezo.app.adapter.ZhibojiandjscontentAdapter;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveTjFragment;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.LiveNoticeView;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyTextView;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.util.CalendarHelper;
import app.util.InputDialog;
import app.util.TimeUtils;
import ext.common.base.util.CollectionUtils;
import player.callback.LiveStreamView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Sports live-room screen. It holds the player, tabs, chat and recommendation views, and several
 * main-thread timers for the start countdown, subscription refresh and network recovery.
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    /**
     * 10000 ms, i.e. a ten-second interval.
     */
    public static final long POLL_INTERVAL_MS = 10000L;

    public long lastClickTime = 0L;
    public long startTime;
    public Handler refreshHandler;
    public Handler delayHandler;
    public Runnable delayRunnable;
    public List<ZhibojianTjBean> recommendList;
    public boolean recommendShown;

    public ChatroomFragment chatroomFragment;
    public LivebroadcastFragment broadcastFragment;
    public LiveinteractionFragment interactionFragment;

    public LiveTjFragment liveTjFragment;
    public MoreLiveFragment moreLiveFragment;

    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean isFirstLoad = true;
    public boolean hasLoaded = false;
    public boolean isRefreshing = false;

    //UI
    @BindView(R.id.tab_menu)
    public XTabLayout tab_menu;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    public LivecontentAdapter contentAdapter;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_danmu_edit)
    public MyTextView tv_danmu_edit;
    @BindView(R.id.iv_danmu)
    public ImageView iv_danmu;
    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.iv_banclose)
    public ImageView iv_banclose;

    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_center)
    public ImageView iv_center;
    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    @BindView(R.id.iv_full_notice)
    public ImageView iv_full_notice;
    @BindView(R.id.live_full_notice)
    public LiveNoticeView live_full_notice;

    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;

    @BindView(R.id.tv_bantimetitle)
    public TextView tv_bantimetitle;
    @BindView(R.id.tv_bantime)
    public TextView tv_bantime;
    @BindView(R.id.rl_ban)
    public RelativeLayout rl_ban;
    @BindView(R.id.rl_relieveban)
    public RelativeLayout rl_relieveban;
    @BindView(R.id.tv_advance)
    public TextView tv_advance;
    @BindView(R.id.tv_hdjs)
    public TextView tv_hdjs;
    @BindView(R.id.tv_ddjs)
    public TextView tv_ddjs;
    @BindView(R.id.tv_sdjs)
    public TextView tv_sdjs;
    @BindView(R.id.iv_small_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_participatedjs)
    public TextView tv_participatedjs;
    @BindView(R.id.tv_timedjs)
    public TextView tv_timedjs;
    @BindView(R.id.tv_peopledjs)
    public TextView tv_peopledjs;
    @BindView(R.id.tv_jieshuo)
    public TextView tv_jieshuo;
    @BindView(R.id.tv_shijiao)
    public TextView tv_shijiao;
    @BindView(R.id.lin_djs)
    public LinearLayout lin_djs;
    @BindView(R.id.iv_djsshare)
    public ImageView iv_djsshare;
    @BindView(R.id.iv_top_full_listen)
    public ImageView iv_top_full_listen;
    @BindView(R.id.iv_top_portrait_listen)
    public ImageView iv_top_portrait_listen;
    @BindView(R.id.rl_zhibojiandjs)
    public RelativeLayout rl_zhibojiandjs;
    @BindView(R.id.rl_bottomdjs)
    public RelativeLayout rl_bottomdjs;
    @BindView(R.id.rv_tj)
    public RecyclerView rv_tj;
    public ZhibojiandjscontentAdapter recommendAdapter;
    @BindView(R.id.iv_live)
    public ImageView iv_live;
    @BindView(R.id.tv_change_player)
    public TextView tv_change_player;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rl_countdown;
    @BindView(R.id.live_margin)
    public View live_margin;

    @BindView(R.id.iv_anim)
    public ImageView iv_anim;


    @BindView(R.id.tv_livetitle)
    public TextView tv_livetitle;

    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.ll_ip_info)
    public LinearLayout ll_ip_info;
    @BindView(R.id.ll_danmu)
    public LinearLayout ll_danmu;
    @BindView(R.id.tv_ip_nickname)
    public TextView tv_ip_nickname;
    @BindView(R.id.tv_ipsub)
    public TextView tv_ipsub;
    @BindView(R.id.lin_ipsub)
    public LinearLayout lin_ipsub;
    @BindView(R.id.iv_verify)
    public ImageView iv_verify;
    @BindView(R.id.iv_ip_header)
    public ImageView iv_ip_header;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    @BindView(R.id.iv_ipadd)
    public ImageView iv_ipadd;
    @BindView(R.id.iv_openorclose)
    public ImageView iv_openorclose;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;


    @BindView(R.id.viewstub_danma_view)
    public ViewStub viewstub_danma_view;
    public SmoothScrollLayoutManager layoutManager;
    public boolean contentVisible = true;
    public boolean cutOff = false;

    public BottomDialog bottomDialog;
    public InputDialog presenter;
    public MyVipDialogFragment vipDialog;
    public MyVipSingleDialogFragment vipSingleDialog;

    @BindView(R.id.ll_live_logo)
    public LinearLayout ll_live_logo;

    public String liveId;
    public String liveTitle;
    public String shareText;
    public BaseVideoDanmakuView danmakuView;
    public LiveInfoBean.CardInfo cardInfo;
    public IpTopBean ipTopBean;
    public LiveStreamView streamView;


    /**
     * These start as empty objects and lists rather than null, so reading them before the first
     * load needs no null check.
     */
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public LiveBean liveBean;
    public LiveMessage liveMessage;
    public LiveShareBean shareBean = new LiveShareBean();
    public LiveOutDialog liveOutDialog;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public List<LiveactivityCommentVoList> pendingComments = new ArrayList<>();
    public SportLiveDialogFragment sportLiveDialog;
    public ShoppingDialogFragment shoppingDialog;
    public boolean isShoppingShown;
    public boolean isDanmuEnabled = false;
    public CalendarHelper dataManager = new CalendarHelper();
    public ExecutorService executorService;
    public boolean isLiveErrorShown = false;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public boolean hasQualities = false;

    @BindView(R.id.live_error_content)
    public TextView live_error_content;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;

    public boolean isReceiverRegistered = false;
    public boolean isCurrentLive = false;
    public String currentStreamId;
    public boolean danmakuSent = false;
    public boolean isPortraitMode = true;
    public String lastPlayUrl;
    public boolean autoPlay = false;
    public boolean hasPlayed;
    public boolean isSubscribed;
    public int liveStatus;
    public OrientationListener orientationListener;
    public boolean firstConnect = true;
    public boolean isShareReady = false;
    public boolean cardChecked = false;
    public List<LiveStudioUserPenaltyDtoList> penaltyList = new ArrayList<>();
    public String bannerText;
    public boolean isLiveNotStarted = false;
    public List<PaymentBean> paymentList;
    public String activityId;
    public String flowId;
    public int currentSceneId;
    public int liveIndex;
    public int liveType;
    public String chatText;
    public int defaultTab;
    public int activeIndex;
    public int delayMillis = 1;
    public int currentPage;
    public int countdown;
    public int viewerCount;
    public String danmakuText = "";
    public int commentState = 1;
    public int commentTimeLimit;
    public boolean isFollowed = false;


    /**
     * Created during construction on the main thread, so it uses the main looper and its messages
     * run on the UI thread. 1001 is the delayed offline recheck; 1002 hides the background image.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Reached 5 s after onDisconnected saw the failure. It is checked again here
                    // because the network may have come back in between.
                    if (!com.blankj.utilcode.util.NetworkUtils.K()) { //无网络
                        SportsDateLiveActivity.updatePendingUI(SportsDateLiveActivity.this);
                    }
                    break;
                case 1002:
                    iv_live_show_bg.setVisibility(View.GONE);
                    break;
            }
        }
    };


    //网络监听
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkStatusDTO) {
            if (mv != null) {
                // The view mode is re-initialised on reconnect only when auto-play is off.
                if (!isAutoPlay(SportsDateLiveActivity.this)) {
                    initViewMode(SportsDateLiveActivity.this);
                }
                setVisible(SportsDateLiveActivity.this, true);
                //网络变化回调
                if (com.blankj.utilcode.util.NetworkUtils.M()) {
                    // In this branch playback restarts only while the error panel is hidden.
                    if (rl_live_error.getVisibility() == View.GONE) {
                        mv.playWithNetworkCheck();
                    }
                } else {
                    if (networkStatusDTO == NetworkUtils.NetworkType.NETWORK_WIFI) { //wifi
                        // && binds tighter than ||, so this reads as "hint visible, or error panel
                        // visible". Either one is enough to hide the hint and resume playback.
                        if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE || rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                            rl_hint.setVisibility(View.GONE);
                            tryResumePlayback(SportsDateLiveActivity.this);
                            mv.showPortraitControls2();
                        }
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            // Waits one second and checks again before reacting, so a drop that recovers within
            // that second changes nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!com.blankj.utilcode.util.NetworkUtils.K()) {
                        setTitleText(SportsDateLiveActivity.this, "直播间已断开");
                        setLiveStarted(SportsDateLiveActivity.this, false);
                        // Stops the play handler's poll runnable while the connection is down.
                        getPlayHandler(SportsDateLiveActivity.this).removeCallbacks(getPollRunnable(SportsDateLiveActivity.this));
                        setVisible(SportsDateLiveActivity.this, false);
                        // Schedules a second check 5 s later. Message 1001 acts only if the same
                        // check still fails then.
                        getMessageHandler(SportsDateLiveActivity.this).sendEmptyMessageDelayed(1001, 5000L);
                    }
                }
            }, 1000L);
        }
    };

    //耳机连接广播监听
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                // 2 and 0 are BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED. The
                // connecting and disconnecting states (1 and 3) are ignored. So is -1, the default
                // when the extra is missing.
                if (state == 2) { //有耳机连接
                    if (device != null) {
                        reloadContent(SportsDateLiveActivity.this);
                    }
                } else if (state == 0) { //无耳机连接
                    if (device != null) {
                        updateUi(SportsDateLiveActivity.this);
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Without a "state" extra nothing happens. Otherwise 0 is unplugged and 1 is
                // plugged, and any other value is ignored.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        updateUi(SportsDateLiveActivity.this);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        reloadContent(SportsDateLiveActivity.this);
                    }
                }
            }
        }
    };

    public boolean isAutoPlay2 = true;
    public int retryCount = 0;
    public int retryCount2 = 0;
    public int pageIndex = 0;
    public boolean active = true;
    /**
     * Field-initialised on the main thread, so tickTask runs on the UI thread and can update the
     * countdown views directly.
     */
    public Handler heartbeatHandler = new Handler();
    /**
     * Runs once a second. It counts down to the start, refreshes subscription state every fifth
     * tick, and when the countdown reaches zero either marks the room offline or stops the timers
     * and reloads state.
     */
    public Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // retryCount2 is shared with watchTask and is reset only when the countdown ends
            // below. With one task ticking each second, the subscription reload fires every 5 s.
            // With both tasks running, the counter climbs twice a second, so it fires about every
            // 2.5 s.
            retryCount2++;
            // 每 5 次刷新一次订阅状态
            if (retryCount2 % 5 == 0) {
                reloadSubscriptionState(SportsDateLiveActivity.this);
            }
            if (getCountdown(SportsDateLiveActivity.this) > 0) {
                decrementCountdown(SportsDateLiveActivity.this);
                TimeUtils.showCountdown(getCountdown(SportsDateLiveActivity.this), tv_hdjs, tv_ddjs, tv_sdjs);
            } else if (getCountdown(SportsDateLiveActivity.this) == 0) {
                // The zero case also decrements, pushing the counter below zero. The
                // end-of-countdown handling therefore runs on one tick, and later ticks skip both
                // branches unless the countdown is set again.
                decrementCountdown(SportsDateLiveActivity.this);
                if (!isActive(SportsDateLiveActivity.this)) {
                    applyLiveOffline(SportsDateLiveActivity.this, false);
                    pausePlayer(SportsDateLiveActivity.this);
                } else {
                    // Only the first stream's type is checked. An empty list skips this branch,
                    // and the tick simply continues.
                    if (!CollectionUtils.isEmpty(getStreamList(SportsDateLiveActivity.this)) && "1".equals(((LiveStudioStreamRelVoList) getStreamList(SportsDateLiveActivity.this).get(0)).getType())) {
                        setCountdown(SportsDateLiveActivity.this, 0);
                        retryCount2 = 0;
                        // Stops both one-second timers and clears the broadcast entries before
                        // reloadState, so the reload starts with no timers running and no old
                        // entries.
                        getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));
                        if (getPollHandler(SportsDateLiveActivity.this) != null) {
                            getPollHandler(SportsDateLiveActivity.this).removeCallbacks(getWatchTask(SportsDateLiveActivity.this));
                        }
                        setActive(SportsDateLiveActivity.this, false);
                        // The fragment may not exist yet, hence the null check before clearing its
                        // list.
                        if (getLivebroadcastFragment(SportsDateLiveActivity.this) != null) {
                            getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans.clear();
                        }
                        reloadState(SportsDateLiveActivity.this);
                    }
                }
            }
            // Reposted at the end of every path, so this task keeps ticking once a second until
            // its callbacks are removed.
            getHeartbeatHandler(SportsDateLiveActivity.this).postDelayed(getUpdateTask(SportsDateLiveActivity.this), 1000L);
        }
    };

    /**
     * Also bound to the main looper. It drives watchTask, which only counts ticks toward the
     * subscription reload.
     */
    public Handler pollHandler = new Handler();
    public Runnable watchTask = new Runnable() {
        @Override
        public void run() {
            retryCount2++;
            if (retryCount2 % 5 == 0) {
                reloadSubscriptionState(SportsDateLiveActivity.this);
            }
            // Reposts itself every second until it is removed from pollHandler.
            getPollHandler(SportsDateLiveActivity.this).postDelayed(getWatchTask(SportsDateLiveActivity.this), 1000L);
        }
    };
    public int retryCount3 = 0;
    public Handler commentHandler = new Handler();
}
