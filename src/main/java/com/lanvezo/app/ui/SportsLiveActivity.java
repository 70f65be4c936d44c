/*
 * Runs a sports live room: it fetches the room, then either counts down to the start over a
 * trailer or plays the room's first stream in the player mv. A websocket joined through
 * MyWsManager feeds onEvent with comments, counts, stream cut-offs, comment switches and refresh
 * orders, which update the shared lists and flags. Socket comments queue in pendingComments; a 500
 * ms loop moves them into commentList while a worker pool shows them as danmaku. refreshLive,
 * reload and switchLiveRoom cancel the Handler loops before refetching. Reservations, VIP gating,
 * sharing, headsets, network changes and sensor fullscreen share this state.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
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
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LivecommentAdapter;
import com.lanvezo.app.adapter.LivecontentAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.CommentSaveBan;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.model.livebean.LivequalitysBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.service.MyWsManager;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.fastshape.MyTextView;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.DeviceInfoUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.TimeUtils;
import app.util.ToastUtil;
import player.callback.LiveStreamView;
import app.dlna.BitmapBlur;
import app.player.popup.DanmakuInputPopup;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 体育直播
 */
public class SportsLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public static final long tickIntervalMs = 10000L;
    /**
     * Raw sensor angle from the previous OrientationListener reading; when it is -1 (unknown) the
     * next valid reading is only stored, so a reading right after an unknown one never switches
     * the screen.
     */
    public int lastOrientation;
    /**
     * Orientation kind last applied by OrientationListener: 0 and 8 are the two landscape
     * directions passed to mv.enterFullScreen, 1 is portrait; a flip between 0 and 8 is applied
     * even though screenOrientation stays 2.
     */
    public int orientationType;
    /**
     * 1 for portrait and 2 for landscape once OrientationListener has acted; it starts at 0, so
     * the first reading that falls in a portrait or landscape band counts as a change.
     */
    public int screenOrientation;
    /**
     * 是否全屏
     */
    public boolean isFullScreen;
    /**
     * Created in initPlayListener, enabled or disabled on each window focus gain according to the
     * auto-rotate setting, and disabled in onDestroy.
     */
    public OrientationListener orientationListener;
    /**
     * Fixed pool of five threads made in initPlayer; showDanmakus submits one task per socket
     * batch, so up to five batches can feed danmaku at once, and onDestroy stops the pool with
     * shutdownNow.
     */
    public ExecutorService commentExecutor;
    /**
     * Latest room details parsed by loadLiveInfo or reloadLiveInfo; playStream, switchStream,
     * showPoster and showLive read liveBean.dt, so they expect a successful fetch to have happened
     * first.
     */
    public LiveBean liveBean;
    /**
     * Danmaku input popup opened from tv_danmu_edit; its text comes back through onTextSend, and
     * leaving fullscreen or hiding the keyboard dismisses it.
     */
    public DanmakuInputPopup inputDialog;
    /**
     * Room picker opened from iv_live; sportLiveDialogShowing tracks whether it is open so focus
     * loss and the sensor leave playback alone.
     */
    public SportLiveDialogFragment sportLiveDialog;
    /**
     * A value of "0" blocks play: replay and the refresh button do nothing, and playStream shows
     * the disconnected panel instead of starting; handleCutOff replaces the value from socket
     * messages for the current stream.
     */
    public String cutOff; // 是否可以播放的标识
    /**
     * Matched against the streamId of socket cut-off messages in handleCutOff; switchStream clears
     * it to "" when the chosen stream has no qualities, so later cut-off messages no longer match.
     */
    public String currentStreamId; // 当前播放流的id
    /**
     * 弹幕view
     */
    public BaseVideoDanmakuView df;
    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.iv_anim)
    public ImageView iv_anim;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    /**
     * Bound to the iv_small_bg view; the room fetch loads the room's background cover into it.
     */
    @BindView(R.id.iv_small_bg)
    public ImageView iv_bg;
    @BindView(R.id.iv_center)
    public ImageView iv_center;
    @BindView(R.id.iv_danmu)
    public ImageView iv_danmu;
    /**
     * Bound to the iv_bg view; switchStream shows it with the blurred source cover during a
     * fullscreen stream switch, and the delayed hide removes it if the page is still fullscreen.
     */
    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    /**
     * Blurred source cover behind the error panel, set by loadBlurBackground or
     * ImageLoader.loadBlurredImage.
     */
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    /**
     * Cover laid over the player while a stream starts; each start posts a hide that runs
     * backgroundDelay milliseconds later.
     */
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    /**
     * Created anew on each showVipDialog call; onEvent reports payment results to it and dismisses
     * it.
     */
    public MyVipDialogFragment vipDialog;
    /**
     * First card of a VIP-gated stream, taken in switchStream or showLive; showVipDialog passes
     * its id, and vip_confirm opens the dialog only when it is set.
     */
    public LiveInfoBean.CardInfo cardInfo;
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;
    @BindView(R.id.live_error_content)
    public TextView live_error_content;
    @BindView(R.id.live_margin)
    public View live_margin;
    @BindView(R.id.ll_danmu)
    public LinearLayout ll_danmu;
    @BindView(R.id.ll_live_logo)
    public LinearLayout ll_live_logo;
    /**
     * Full-page empty or failure state, shown when there is no network at start, the fetch fails,
     * or the response has no data; tapping it refetches through onViewClick.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    /**
     * 播放器
     */
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    /**
     * Created once in onCreate; its dialog field is read in onWindowFocusChanged and in
     * OrientationListener, so it must exist before either of them runs.
     */
    public BottomDialog shareDialog;
    /**
     * Rebuilt on every onResume with this page as its send listener; showCommentInput sizes and
     * shows it.
     */
    public InputDialog commentInputDialog;
    /**
     * Built on commentList; changes to the list are pushed to it with setCommentList to redraw.
     */
    public LivecommentAdapter commentAdapter;
    /**
     * Built on streamList as the stream tabs; a tap reaches switchStream through its select
     * listener.
     */
    public LivecontentAdapter contentAdapter;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rl_countdown;
    /**
     * While visible, a return to Wi-Fi hides it and replays, and onResume pauses the player
     * instead of resuming it.
     */
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    /**
     * Error and cover panel over the player; its visibility doubles as state, since handleCutOff
     * restarts a returned stream only while it is visible and showStreamDisconnected and
     * showLiveError fill it only while it is hidden.
     */
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    /**
     * VIP paywall; while it is visible showLiveError does nothing and replay does not restart
     * playback.
     */
    @BindView(R.id.rl_right_vip)
    public RelativeLayout rl_right_vip;
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    /**
     * Vertical layout manager for rv_comment, set in initRecyclerViews.
     */
    public SmoothScrollLayoutManager commentLayoutManager;
    @BindView(R.id.tv_d)
    public TextView tv_d;
    @BindView(R.id.tv_danmu_edit)
    public MyTextView tv_danmu_edit;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.tv_h)
    public TextView tv_h;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;
    @BindView(R.id.tv_livetitle)
    public TextView tv_livetitle;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_participate)
    public TextView tv_participate;
    @BindView(R.id.tv_people)
    public TextView tv_people;
    @BindView(R.id.tv_s)
    public TextView tv_s;
    @BindView(R.id.tv_shijiao)
    public TextView tv_shijiao;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    @BindView(R.id.tv_vip_again)
    public TextView tv_vip_again;
    @BindView(R.id.tv_vip_des)
    public TextView tv_vip_des;
    @BindView(R.id.tv_vip_tip)
    public TextView tv_vip_tip;
    @BindView(R.id.tv_vip_tip1)
    public TextView tv_vip_tip1;
    /**
     * Inflated once in initPlayer to create the danmaku view df.
     */
    @BindView(R.id.viewstub_danma_view)
    public ViewStub viewstub_danma_view;
    @BindView(R.id.vip_confirm)
    public TextView vip_confirm;
    @BindView(R.id.vip_ll_back)
    public LinearLayout vip_ll_back;
    /**
     * Starts as the intent extra and is replaced by the id returned from the room fetch, or by the
     * room chosen in the room picker before switchLiveRoom; it keys every request and the socket
     * URL.
     */
    public String liveId;
    /**
     * Starts as the intent's "jumptype" extra; a fetched room of type 0 sets it to 19 and type 1
     * to 25, and it goes into the socket URL and the recent-comment requests.
     */
    public int chatType;
    /**
     * False while the current stream is VIP-gated; it blocks sensor fullscreen and, during a room
     * fetch, the end-of-live countdown.
     */
    public boolean isPlayable = true;
    /**
     * 会员购买界面是否显示
     */
    public boolean vipDialogShowing = false;
    /**
     * 直播间切换弹窗是否显示
     */
    public boolean sportLiveDialogShowing = false;
    /**
     * Stream being shown; replaced by switchStream and showLive, and read by share and ad tracking
     * for the video id and title.
     */
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    /**
     * 分享信息
     */
    public LiveShareBean shareBean = new LiveShareBean();
    /**
     * Filled by loadAdvertisement with addAll, so callers clear it before refetching; only the
     * first entry is shown and opened.
     */
    public List<LiveadvertisementBean> advertisements = new ArrayList<>();
    /**
     * The stream adapter is built on this list; the room fetch clears it at once and refills it on
     * success, so it is empty while a request is in flight.
     */
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    /**
     * Displayed comment list; holds socket comments, the user's own comments, tips and the
     * announcement.
     */
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    /**
     * socket 收到的评论，逐条推入评论列表
     */
    public List<LiveactivityCommentVoList> pendingComments = new ArrayList<>();
    /**
     * 是否预约
     */
    public boolean participating = false;
    /**
     * Its callbacks reach onReserved and onCancelled once onResume sets this page as its listener.
     */
    public CalendarHelper calendarHelper = new CalendarHelper();
    /**
     * Set true when the player is prepared and false on errors or a stream cut; onPause pauses,
     * onResume restarts, and the sensor switches fullscreen only while it is true.
     */
    public boolean wasPlaying = false;
    /**
     * 存放不同分辨率直播流
     */
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    /**
     * True when the playing stream has type "1"; in this mode onResume restarts from qualityList
     * instead of resuming, focus loss does not pause, and showLiveError shows its panel.
     */
    public boolean isLiveStreamMode = false;
    /**
     * Guards registerHeadsetReceiver so the receiver is registered once, and lets onDestroy
     * unregister it only if it was registered.
     */
    public boolean receiverRegistered = false; //标记广播是否注册
    /**
     * Becomes true on a headset connection and false on a disconnection.
     */
    public boolean headsetConnected = false;
    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from
     * background from the first start.
     */
    public boolean inBackground = false;// Activity 是否处于后台
    /**
     * Set by networkListener on connect and one second after a lasting disconnect.
     */
    public boolean networkConnected = true;
    /**
     * Set when the socket reports open and cleared when the network drops or the room changes, so
     * the connected tip and announcement are added once per connection.
     */
    public boolean socketConnected = false;
    /**
     * Makes the first socket open fetch the latest comments with this room's id; switchLiveRoom
     * sets it again for the new room.
     */
    public boolean needRecentComments = true;
    /**
     * 该直播间是否支持弹幕评论
     */
    public int enableComment = 1;
    /**
     * switchStream ignores tab taps until it is true; it stays false during the pre-start
     * countdown and is set false again when reloadLiveInfo finds the live has ended.
     */
    public boolean streamsLoaded = false;
    /**
     * Set when reloadLiveInfo finds the end time has passed; replay does not restart playback
     * after that.
     */
    public boolean liveEnded = false;
    /**
     * 是否正在显示预告
     */
    public boolean showingTrailer = false;
    /**
     * Milliseconds the cover stays over the player when a stream starts; taken from the room's
     * delay time.
     */
    public int backgroundDelay = 1;
    /**
     * Set while a login dialog is open; it blocks sensor fullscreen and the resume calls in
     * onResume and on focus gain.
     */
    public boolean loginDialogShowing = false;
    /**
     * 断网后延时检查并提示
     */
    public Handler reconnectHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001 && !NetworkUtils.isConnected()) {
                showLiveError();
            }
        }
    };
    /**
     * Registered in initPlayer and removed in onDestroy; it drives socket reconnection, the
     * mobile-data tip and replay after Wi-Fi returns.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv != null) {
                // Each connection event rebuilds the socket through connectSocket, which also
                // restarts the heartbeat.
                connectSocket();
                networkConnected = true;
                // On mobile data the player only shows its data-use tip and does not replay.
                if (NetworkUtils.isMobileData()) {
                    mv.showMobileDataTip();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    // In the background nothing more happens here; onResume handles playback on
                    // return.
                    if (inBackground) return;
                    // Replays only when the hint or the error panel is showing, that is when
                    // playback was interrupted; rl_hint is hidden in both cases.
                    if ((rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) ||
                            (rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE)) {
                        rl_hint.setVisibility(View.GONE);
                        replay();
                        mv.hideNetTip();
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            // This runs one second after the event, and only if NetworkUtils.isConnected() is still false.
            // Message 1001 then checks again 5 s later before showing the error, about 6 s after
            // the event in all.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isConnected()) {
                        addTip("直播间已断开");
                        socketConnected = false;
                        // Stops the heartbeat while the socket is down; connectSocket restarts it
                        // once the network returns.
                        heartbeatHandler.removeCallbacks(heartbeatRunnable);
                        networkConnected = false;
                        reconnectHandler.sendEmptyMessageDelayed(1001, 5000L);
                    }
                }
            }, 1000L);
        }
    };
    /**
     * 耳机插拔及蓝牙耳机连接状态
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // Handles two sources: Bluetooth headset state changes, which act only with a device
        // extra, and the wired plug broadcast, where state 0 is unplugged and 1 plugged.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    if (device != null) {
                        onHeadsetConnected();
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED && device != null) {
                    onHeadsetDisconnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    onHeadsetDisconnected();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    onHeadsetConnected();
                }
            }
        }
    };
    /**
     * 评论列表当前是否允许自动滚动到底部
     */
    public boolean commentAutoScroll = true;
    /**
     * Makes connectSocket run once after the first room fetch finishes, whether it succeeds or
     * fails; switchLiveRoom and the ll_no retry set it again.
     */
    public boolean firstLoadPending = true;
    /**
     * Reset to 0 in switchLiveRoom.
     */
    public int playCounter = 0;
    /**
     * Shared by countdownTick and tickRunnable; every fifth increment calls onPeriodicTick, which
     * with one loop posted is about every 5 s.
     */
    public int tickCounter = 0;
    /**
     * Seconds left until the start, set from the room fetch; countdownTick takes it down to 0 and
     * then to -1, after which it stays put until a fetch or reset sets it again.
     */
    public int countdownRemaining = 0;
    /**
     * True while the stream list must be fetched again when the countdown ends; false means the
     * streams already held can be shown straight away.
     */
    public boolean streamsRefreshNeeded = true;
    /**
     * 开播倒计时
     */
    public Handler countdownTickHandler = new Handler();
    /**
     * Runs every second during the pre-start countdown. Example with 2 s left: the first run shows
     * 1, the second shows 0, the third finds 0, sets -1 and either shows the streams already held
     * or, if the first stream is live (type "1"), cancels the loops and refetches the room; if
     * neither applies it keeps ticking with -1 and changes nothing.
     */
    public Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            if (++tickCounter % 5 == 0) {
                onPeriodicTick();
            }
            if (countdownRemaining > 0) {
                countdownRemaining--;
                TimeUtils.showCountdown(countdownRemaining, tv_h, tv_d, tv_s);
            } else if (countdownRemaining == 0) {
                countdownRemaining--;
                if (!streamsRefreshNeeded) {
                    updateStreamTabs();
                    showLive(false);
                } else if (!ObjectUtils.isEmpty(streamList) && "1".equals(streamList.get(0).getType())) {
                    countdownRemaining = 0;
                    tickCounter = 0;
                    countdownTickHandler.removeCallbacks(countdownTick);
                    if (tickHandler != null) {
                        tickHandler.removeCallbacks(tickRunnable);
                    }
                    commentPushHandler.removeCallbacks(commentPushRunnable);
                    // Cleared before the refetch, so if the refetched room is still counting down,
                    // the next zero shows the fetched streams instead of fetching again.
                    streamsRefreshNeeded = false;
                    loadLiveInfo();
                    return;
                }
            }
            countdownTickHandler.postDelayed(countdownTick, 1000L);
        }
    };
    public Handler tickHandler = new Handler();
    /**
     * Once-a-second loop posted after a started room loads; it only advances tickCounter.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (++tickCounter % 5 == 0) {
                onPeriodicTick();
            }
            tickHandler.postDelayed(tickRunnable, 1000L);
        }
    };
    /**
     * Index of the next pendingComments entry to move into commentList; only switchLiveRoom resets
     * it, and it keeps its place when handleComments rebuilds the queue because old entries stay
     * in front.
     */
    public int commentIndex = 0;
    /**
     * 每 500ms 推入一条 socket 评论
     */
    public Handler commentPushHandler = new Handler();
    /**
     * Every 500 ms it moves at most one pending comment into commentList; with 10 queued, the last
     * appears about 5 s later. In fullscreen the list grows but the adapter is not given it.
     */
    public Runnable commentPushRunnable = new Runnable() {
        @Override
        public void run() {
            if (commentIndex < pendingComments.size()) {
                // Caps the shown list: above 200 entries the fourth entry is dropped before each
                // add, so the first three entries stay and the list holds at most 201.
                if (commentList.size() > 200) {
                    commentList.remove(3);
                }
                commentList.add(pendingComments.get(commentIndex));
                if (!isFullScreen) {
                    commentAdapter.setCommentList(commentList);
                    scrollCommentsToBottom();
                }
                if (commentIndex <= pendingComments.size() - 1) {
                    commentIndex++;
                }
            }
            commentPushHandler.postDelayed(commentPushRunnable, 500L);
        }
    };
    /**
     * 距直播结束的剩余秒数
     */
    public long liveRemainingSeconds = 0L;
    public Handler countdownPollHandler = new Handler();
    /**
     * Counts liveRemainingSeconds down once a second and calls reload(false) on the run after it
     * passes 0. Example: from 2 the runs give 1, 0 and -1, and the fourth run reloads, about 3 s
     * after the first.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long remaining = liveRemainingSeconds;
            if (remaining < 0L) {
                reload(false);
            } else {
                liveRemainingSeconds = remaining - 1L;
                countdownPollHandler.postDelayed(countdownRunnable, 1000L);
            }
        }
    };
    /**
     * Room start time in milliseconds parsed from the fetch; it is 0 until then, which the
     * reservation click treats as not ready.
     */
    public long startTimestamp = 0L; // 开始时间戳
    /**
     * Room end time in milliseconds; showLiveError compares it with the clock to choose between
     * the ended and disconnected messages.
     */
    public long endTimestamp = 0L; //结束时间戳
    /**
     * Times of the user's sent comments; onTextSend uses them to allow five comments per 60 s.
     */
    public List<Long> commentTimestamps = new ArrayList<>(); // 弹幕发送时间戳集合
    public final String[] calendarPermissions = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    public final int calendarRequestCode = 1;
    public final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final int storageRequestCode = 2;
    /**
     * False until the first socket batch of comments is handled; after that the user's own
     * comments are filtered out of batches, since sendComment already adds them to the list.
     */
    public boolean commentsReceived = false;
    /**
     * Lets only the first counts message set the reservation button; later changes come from the
     * reserve and cancel requests.
     */
    public boolean firstParticipateSync = true;
    /**
     * 定时通过 socket 拉取最近评论
     */
    public Handler heartbeatHandler = new Handler();
    /**
     * Every 10 s asks the socket for recent comments with activity type "0"; connectSocket starts
     * it, and a lasting disconnect, a room switch and onDestroy stop it.
     */
    public Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            requestRecentComments("0");
            heartbeatHandler.postDelayed(this, 10000L);
        }
    };
    /**
     * 软键盘监听，控制输入框Layout显示
     */
    public KeyboardUtils.OnSoftInputChangedListener onSoftInputChangedListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            // When the keyboard hides, any open input dialog is dismissed and rl is hidden, so no
            // input layer stays over the page.
            if (!KeyboardUtils.isSoftInputVisible(SportsLiveActivity.this)) {//键盘隐藏后的回调
                if (commentInputDialog != null && commentInputDialog.isShowing()) {
                    commentInputDialog.dismiss();
                }
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                rl.setVisibility(View.GONE);
            } else {
                rl.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Drops the current socket first, before the click throttle, so even a throttled tap
     * disconnects; context must be an Activity because of the cast used for the transition.
     */
    public static void start(Context context, String liveId, int jumpType) {
        MyWsManager.getInstance().disconnect();
        if (!AppUtils.isClickable()) {
            return;
        }
        Intent intent = new Intent(context, SportsLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("jumptype", jumpType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Builds the page: keyboard listener, lists, then the first room fetch unless offline, then
     * player, ads and paywall setup. The lists are set up before the fetch because its callbacks
     * fill their adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_live);
        KeyboardUtils.registerSoftInputChangedListener(this, onSoftInputChangedListener);
        // Makes the empty-state page cover the whole parent.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.black18));
        liveId = getIntent().getStringExtra("liveId");
        chatType = getIntent().getIntExtra("jumptype", 0);
        shareDialog = new BottomDialog(this);
        initRecyclerViews();
        // Offline at start shows the no-network state, and the room is fetched only when the user
        // taps it, since networkListener reconnects the socket but does not fetch the room.
        if (!NetworkUtils.isConnected()) {
            if (ll_no != null) {
                EmptyStateHelper.showState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        } else {
            loadLiveInfo();
        }
        // initPlayer runs even offline, so the player listener, network listener and danmaku view
        // exist in every case.
        initPlayer();
        loadAdvertisement();
        initVipView();
    }

    /**
     * 数量格式化，超过一万以 w 显示
     */
    private String formatCount(String count, String suffix) {
        // Empty input gives "0" plus the suffix.
        if (TextUtils.isEmpty(count)) {
            return "0" + suffix;
        }
        // Non-numeric text makes Float.valueOf throw NumberFormatException.
        float value = Float.valueOf(count);
        // Between 10 000 and 1 000 000 it shows tens of thousands with one decimal: "25000" gives
        // 2.5w and "12345" gives 1.2w, while exactly "10000" is returned as is.
        if (value > 10000.0F && value < 1E06F) {
            return Math.round(value / 10000.0F * 10.0F) / 10.0F + "w" + suffix;
        }
        // From 1 000 000 up it keeps the first three characters, so "1234567" gives "123w".
        if (value >= 1E06F) {
            return count.substring(0, 3) + "w" + suffix;
        }
        return count + suffix;
    }

    /**
     * Empty hook called on every fifth tick of countdownTick and tickRunnable.
     */
    private void onPeriodicTick() {
    }

    /**
     * 获取分享信息
     */
    private void loadShareInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.post(false, "https://api.example/cms/api/live/studio/share/id", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // A null parse result replaces the previous share data with null; every reader
                // checks shareBean and its dt first.
                shareBean = LiveShareBean.parse(result);
                if (shareBean != null && shareBean.dt != null) {
                    // Each success parses a fresh bean, so the marker is appended once per fetch
                    // and does not pile up.
                    shareBean.dt.setShareAddress(shareBean.dt.getShareAddress() + "&type=sportLive");
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * 预约
     */
    private void addParticipate() {
        Map<String, Object> map = new HashMap<>();
        // Reached through onReserved after a calendar reservation; the room id is sent as both
        // activityType and liveId.
        map.put("activityType", liveId);
        map.put("liveId", liveId);
        ApiRequest.post(false, "https://api.example/cms/api/activity/participate/addUserParticipate", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                LiveparticipateBean participate = LiveparticipateBean.parse(s);
                if (participate != null && participate.getDt() != null) {
                    // The button text and participating follow the server's answer, not the
                    // request, and the toast appears only when the room is now reserved.
                    tv_participate.setText(participate.getDt().isParticipate() ? "取消预约" : "立即预约");
                    participating = participate.getDt().isParticipate();
                    if (participating) {
                        ToastUtil.show("预约成功");
                    }
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Always queues the text on the player's danmaku first; then it either keeps the comment local
     * when comments are off, or saves it on the server and adds it to the list only after the
     * server accepts it.
     */
    private void sendComment(String comment) {
        if (mv != null) {
            mv.sendDanmaku(comment);
        }
        // With comments off the comment is shown only on this device under the id "senId", and its
        // time still counts toward the send limit.
        if (enableComment == 0) { //本地弹幕
            LiveactivityCommentVoList liveactivity = new LiveactivityCommentVoList();
            liveactivity.setId("senId");
            liveactivity.setUserId(BesApplication.getInstance().getCurrentUserId());
            liveactivity.setComments(comment);
            liveactivity.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
            commentList.add(liveactivity);
            commentAdapter.setCommentList(commentList);
            rv_comment.scrollToPosition(commentList.size() - 1);
            commentTimestamps.add(System.currentTimeMillis());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveId);
        map.put("liveId", liveId);
        map.put("comments", comment);
        ApiRequest.post(false, "https://api.example/cms/api/activity/common/comment/save", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.show("" + message);
            }

            @Override
            public void onSuccess(String s) {
                Entity<CommentSaveBan> save = CommentSaveBan.parse(s);
                // A status of "2" leaves the comment out; otherwise the saved text, user id and
                // nickname are echoed into the list and the send time is recorded.
                if (save != null && save.dt != null && !save.dt.getStatus().equals("2")) {
                    LiveactivityCommentVoList liveactivity = new LiveactivityCommentVoList();
                    liveactivity.setId("senId");
                    liveactivity.setUserId(!TextUtils.isEmpty(save.dt.getUserId()) ? save.dt.getUserId() : "");
                    liveactivity.setComments(!TextUtils.isEmpty(save.dt.getComments()) ? save.dt.getComments() : "");
                    liveactivity.setNickname(!TextUtils.isEmpty(save.dt.getNickname()) ? save.dt.getNickname() : "");
                    commentList.add(liveactivity);
                    commentAdapter.setCommentList(commentList);
                    rv_comment.scrollToPosition(commentList.size() - 1);
                    commentTimestamps.add(System.currentTimeMillis());
                    if (!TextUtils.isEmpty(save.dt.getComments())) {
                        // Adds the accepted text to the danmaku view as the user's own, with a
                        // toast when in fullscreen.
                        df.addSelfDanmaku(save.dt.getComments(), true, isLiveStreamMode);
                        if (isFullScreen) {
                            ToastUtil.show("弹幕已发送");
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取直播间广告
     */
    private void loadAdvertisement() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.post(false, "https://api.example/cms/api/advertise/project/studioId", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                Entity<List<LiveadvertisementBean>> advertisementBeanEntity = LiveadvertisementBean.parse(s);
                if (advertisementBeanEntity != null) {
                    // Appends, so refreshLive, reload and switchLiveRoom clear the list before
                    // calling this; only the first ad's image is loaded.
                    advertisements.addAll(advertisementBeanEntity.dt);
                    if (!ObjectUtils.isEmpty(advertisements)) {
                        rl_advertisement.setVisibility(View.VISIBLE);
                        ImageLoader.loadAd(SportsLiveActivity.this, iv_advertisement, advertisements.get(0).getImage());
                    } else {
                        rl_advertisement.setVisibility(View.GONE);
                    }
                } else {
                    rl_advertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Resumes only a prepared player and only in the foreground; the flag is set either way.
     */
    private void onHeadsetConnected() {
        if (mv != null && mv.isPrepared && !inBackground) {
            mv.resume();
        }
        headsetConnected = true;
    }

    /**
     * Pauses only when a headset had been reported connected, so a disconnect without an earlier
     * connect leaves playback alone.
     */
    private void onHeadsetDisconnected() {
        if (mv != null && mv.isPrepared && headsetConnected) {
            mv.pause();
        }
        headsetConnected = false;
    }

    /**
     * Restarts playback only when the paywall is hidden, the live has not ended, the stream is not
     * cut off, qualities exist and the player is alive. Live streams are stopped and played again
     * from qualityList; other streams use the player's retry.
     */
    private void replay() {
        if (rl_right_vip.getVisibility() != View.VISIBLE && !liveEnded
                && (TextUtils.isEmpty(cutOff) || !"0".equalsIgnoreCase(cutOff))
                && !ObjectUtils.isEmpty(qualityList) && mv != null) {
            rl_live_error.setVisibility(View.GONE);
            if (isLiveStreamMode) { //直播
                stopPlayer();
                mv.play(qualityList, true, false, false);
            } else {
                mv.retry();
            }
        }
    }

    /**
     * Wires both lists: the comment list follows the user's scroll position through
     * commentAutoScroll, and the stream tabs route taps to switchStream.
     */
    private void initRecyclerViews() {
        commentLayoutManager = new SmoothScrollLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_comment.setLayoutManager(commentLayoutManager);
        commentAdapter = new LivecommentAdapter(commentList);
        rv_comment.setAdapter(commentAdapter);
        commentAdapter.setList(commentList);
        // Reaching the bottom turns auto-scroll back on; scrolling away turns it off so new
        // comments do not pull the user down while reading.
        rv_comment.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                commentAutoScroll = true;
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onScrolledAway() {
                super.onScrolledAway();
                commentAutoScroll = false;
                Log.e("是否滑动到底部", "不是是");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_content.setLayoutManager(layoutManager);
        contentAdapter = new LivecontentAdapter(streamList);
        contentAdapter.setOnSelectListener(new LivecontentAdapter.ContentSelectListener() {
            @Override
            public void onSelect(LiveStudioStreamRelVoList stream, int index) {
                switchStream(stream, index);
            }
        });
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setList(streamList);
    }

    /**
     * Sizes the player to the screen width with a height of 0.56 of it, so 1080 px wide gives 604
     * px high, then sets the player mode, registers the network listener, decides the mobile-data
     * tip, inflates the danmaku view and creates the danmaku pool.
     */
    private void initPlayer() {
        int width = AppConfig.screenWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.56f));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
        rlMv.setLayoutParams(params);
        mv.setSmallScreen(true);
        mv.setMode(107);
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        try {
            // 超过七天重新开启流量提示
            long firstTime = AppConfig.store.getLong("seven_day", 0L);
            if (firstTime > 0L) {
                AppConfig.store.putBoolean("net_tip", false);
                if (firstTime + 604800000L < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_danmu.setVisibility(View.VISIBLE);
        //弹幕
        viewstub_danma_view.inflate();
        df = findViewById(R.id.danma_view);
        inputDialog = new DanmakuInputPopup(this, true);
        inputDialog.setmOnTextSendListener(this);
        commentExecutor = Executors.newFixedThreadPool(5);
    }

    /**
     * 预约/取消预约，同步到系统日历
     */
    private void toggleCalendarReminder(Context context) {
        // Without calendar permission it asks first and, if not all are granted, points the user
        // to settings. With permission, a reserved room has its calendar event cancelled and an
        // unreserved one gets an event at startTimestamp; this page makes the server call in
        // onReserved and onCancelled, the CalendarHelper callbacks.
        if (!XXPermissions.isGranted(context, calendarPermissions)) {
            XXPermissions.with(this).permission(calendarPermissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    if (!allGranted) {
                        new OpenwriteDialog(SportsLiveActivity.this).showDialog("请前往设置\n打开日历权限");
                        return;
                    }
                    if (liveBean != null && liveBean.dt != null) {
                        // Cancel passes the same title string that the add uses.
                        if (participating) {
                            calendarHelper.cancelReservation(context, "看东方直播：" + liveBean.dt.getTitle());
                        } else {
                            // The event description gets the share link appended when one is
                            // known.
                            calendarHelper.addReservation(context, "看东方直播：" + liveBean.dt.getTitle(),
                                    shareBean != null && shareBean.dt != null && !TextUtils.isEmpty(shareBean.dt.getShareAddress())
                                            ? liveBean.dt.getDescription() + "\n" + shareBean.dt.getShareAddress()
                                            : liveBean.dt.getDescription(),
                                    startTimestamp);
                        }
                    }
                }
            });
        } else {
            if (liveBean != null && liveBean.dt != null) {
                if (participating) {
                    calendarHelper.cancelReservation(context, "看东方直播：" + liveBean.dt.getTitle());
                } else {
                    String title = "看东方直播：" + liveBean.dt.getTitle();
                    String description;
                    if (shareBean != null && shareBean.dt != null && !TextUtils.isEmpty(shareBean.dt.getShareAddress())) {
                        description = liveBean.dt.getDescription() + "\n" + shareBean.dt.getShareAddress();
                    } else {
                        description = liveBean.dt.getDescription();
                    }
                    calendarHelper.addReservation(context, title, description, startTimestamp);
                }
            }
        }
    }

    private void initPlayListener() {
        try {
            // Connects the player's callbacks to this page. The overridden callbacks route into
            // the plain methods: onReplay to onRetry, onFullscreenChanged to the enter and exit
            // handlers, the control show and hide calls to onControllerVisibilityChanged,
            // onStateChanged to the danmaku settings, onSpeedChanged to onProgress and
            // onStreamChanged to switchStream.
            LiveStreamView listener = new LiveStreamView() {
                public void onRetry() {
                    replay();
                }

                // Fullscreen shows the danmaku layer once it is ready; leaving fullscreen hides it
                // again.
                public void onEnterFullScreen() {
                    isFullScreen = true;
                    if (df != null && df.isPrepared()) {
                        df.show();
                    }
                }

                // The danmaku bar follows the controller only in fullscreen and only when comments
                // are on.
                public void onControllerVisibilityChanged(boolean visible) {
                    if (isFullScreen && enableComment == 1) {
                        ll_danmu.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }

                public void onStreamSelected(LiveStudioStreamRelVoList stream, int index) {
                    switchStream(stream, index);
                }

                // transparent sets the danmaku transparency; hidden hides the bar and also turns
                // the user's danmaku switch off.
                public void onDanmakuSettingChanged(boolean transparent, boolean hidden) {
                    if (isFullScreen && df != null && df.isPrepared()) {
                        df.setDanmakuTransparency(transparent);
                        if (enableComment == 1) {
                            ll_danmu.setVisibility(!hidden ? View.VISIBLE : View.GONE);
                        }
                        if (df.getUserSwitch() && hidden) {
                            df.setUserSwitch(false);
                        }
                    }
                }

                @Override
                public void onPrepared() {
                    // The headset receiver is registered on the first prepared playback, not at
                    // creation, so headset events act only once something has played.
                    registerHeadsetReceiver();
                    wasPlaying = true;
                    // In the small player danmaku stays hidden.
                    if (!isFullScreen) {
                        if (df != null && df.isPrepared()) {
                            df.hideDanmaku();
                        }
                    }
                }

                @Override
                public void onError() {
                    showLiveError();
                }

                public void onExitFullScreen() {
                    isFullScreen = false;
                    if (inputDialog != null && inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                    if (df != null && df.isPrepared()) {
                        df.hideDanmaku();
                    }
                }

                @Override
                public void onBack() {
                    onBackPressed();
                }

                // When a stream completes it is started again from qualityList, keeping the
                // current fullscreen state.
                @Override
                public void onComplete() {
                    if (mv != null) {
                        stopPlayer();
                        if (!ObjectUtils.isEmpty(qualityList)) {
                            mv.play(qualityList, true, isFullScreen, false);
                        }
                    }
                }

                public void onBufferingStart() {
                }

                public void onProgress(int status, double playTime) {
                }

                public void onBufferingEnd() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onPause() {
                    // Not used by this screen.
                }

                @Override
                public void onResume() {
                    // Not used by this screen.
                }

                @Override
                public void onReplay() {
                    onRetry();
                }

                @Override
                public void onSpeedChanged(int position, double speed) {
                    onProgress(position, speed);
                }

                @Override
                public void onShowControls() {
                    onControllerVisibilityChanged(true);
                }

                @Override
                public void onHideControls() {
                    onControllerVisibilityChanged(false);
                }

                @Override
                public void onFullscreenChanged(boolean isFullScreen) {
                    if (isFullScreen) { onEnterFullScreen(); } else { onExitFullScreen(); }
                }

                @Override
                public void onStateChanged(boolean first, boolean second) {
                    onDanmakuSettingChanged(first, second);
                }

                @Override
                public void onStreamChanged(LiveStudioStreamRelVoList stream, int position) {
                    onStreamSelected(stream, position);
                }
            };
            mv.setPlayListener(listener);
            // The orientation listener is created here but is enabled only when the window gains
            // focus with auto-rotate on.
            orientationListener = new OrientationListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接直播间 websocket
     */
    private void connectSocket() {
        // Does nothing without a room id. The URL carries the room id, user id, chat type and
        // device id, and the heartbeat is removed and reposted for 10 s later so a single
        // heartbeat chain runs; a failure to read the device id leaves it empty instead of
        // stopping the connection.
        if (!TextUtils.isEmpty(liveId)) {
            String udid;
            try {
                udid = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                udid = "";
            }
            String url = "wss://chat.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getCurrentUserId()
                    + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + udid;
            Log.e("ws", "" + url);
            MyWsManager.getInstance().init(this, url.trim());
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
            heartbeatHandler.postDelayed(heartbeatRunnable, 10000L);
        }
    }

    /**
     * Starts with the paywall hidden and its secondary controls off.
     */
    private void initVipView() {
        rl_right_vip.setVisibility(View.GONE);
        rl_right_vip.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_paybg));
        tv_vip_tip1.setText("开通会员立即享受海量赛事直播观看特权");
        tv_vip_again.setVisibility(View.GONE);
        vip_ll_back.setVisibility(View.GONE);
    }

    /**
     * 分享海报
     */
    private void showPoster(Context context) {
        // Asks for storage permission if needed, then shows the share poster after leaving
        // fullscreen; it needs both share data and room details, since it reads liveBean.dt for
        // the start time.
        if (!XXPermissions.isGranted(context, storagePermissions)) {
            XXPermissions.with(this).permission(storagePermissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    if (!allGranted) {
                        new OpenwriteDialog(SportsLiveActivity.this).showDialog("请前往设置\n打开手机存储权限");
                        return;
                    }
                    if (shareBean != null && shareBean.dt != null) {
                        if (isFullScreen) {
                            if (mv != null) {
                                mv.exitFullScreen();
                            }
                        }
                        shareDialog.showPoster(SportsLiveActivity.this, shareBean.dt, liveBean.dt.getStartTimestamp(), buildShareBean(), false);
                    }
                }
            });
        } else {
            if (shareBean != null && shareBean.dt != null) {
                if (isFullScreen) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                shareDialog.showPoster(this, shareBean.dt, liveBean.dt.getStartTimestamp(), buildShareBean(), false);
            }
        }
    }

    /**
     * Stream tabs and the views button appear only with two or more streams; a room with one
     * stream keeps them hidden.
     */
    private void updateStreamTabs() {
        if (!ObjectUtils.isEmpty(streamList) && streamList.size() > 1) {
            tv_livetitle.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.VISIBLE);
            contentAdapter.setStreamList(streamList);
            tv_shijiao.setVisibility(View.VISIBLE);
        } else {
            tv_livetitle.setVisibility(View.GONE);
            rv_content.setVisibility(View.GONE);
            tv_shijiao.setVisibility(View.GONE);
        }
    }

    /**
     * 未登录时弹出登录框
     */
    private boolean needLogin(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            // Records the open login dialog, which the listener's onDisappear or onSuccess clears.
            // Returning true tells callers to stop and let onSuccess continue the action after
            // login.
            loginDialogShowing = true;
            AppUtils.showLogin(getSupportFragmentManager(), listener);
            return true;
        }
        return false;
    }

    /**
     * 切换直播流
     */
    private void switchStream(LiveStudioStreamRelVoList stream, int index) {
        // Taps before streamsLoaded is set are ignored.
        if (!streamsLoaded) {
            return;
        }
        currentStream = stream;
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        // A stream that cannot be watched and has VIP cards stops playback and shows the paywall
        // with the first card; one that cannot be watched but has no cards goes on like a playable
        // stream.
        if (!currentStream.isCanSee() && !ObjectUtils.isEmpty(currentStream.getCardVoList())) {
            if (isFullScreen) {
                mv.exitFullScreen();
            }
            isPlayable = false;
            stopPlayer();
            if (!ObjectUtils.isEmpty(currentStream.getCardVoList())) {
                cardInfo = currentStream.getCardVoList().get(0);
                rl_right_vip.setVisibility(View.VISIBLE);
            }
        } else {
            isPlayable = true;
            // With qualities the cover is shown, the player stopped and the stream played, and the
            // cover is hidden again after backgroundDelay ms.
            if (!ObjectUtils.isEmpty(currentStream.getQualitys())) {
                iv_live_show_bg.setVisibility(View.VISIBLE);
                stopPlayer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_live_show_bg.setVisibility(View.GONE);
                        if (isFullScreen) {
                            iv_full_bg.setVisibility(View.GONE);
                        }
                    }
                }, backgroundDelay);
                playStream(currentStream);
                rl_right_vip.setVisibility(View.GONE);
                if (isFullScreen && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    iv_full_bg.setVisibility(View.VISIBLE);
                    ImageLoader.loadBlurredImage(this, iv_full_bg, liveBean.dt.getSourceCover());
                }
            } else {
                // Without qualities the current stream id is cleared, fullscreen left and playback
                // stopped, and the error panel shows the blurred cover without its message.
                currentStreamId = "";
                if (isFullScreen) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                stopPlayer();
                if (rl_live_error == null) {
                    return;
                }
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    ImageLoader.loadBlurredImage(this, iv_live_bg, liveBean.dt.getSourceCover());
                }
            }
        }
        // The tab is marked in the paywall and error cases too, so the tabs show the chosen
        // stream.
        selectStreamTab(index, stream);
    }

    /**
     * Otto delivers two kinds of events here: socket events with status "scoketsuccess" or
     * "scoketopen", and payment results addressed to this class.
     */
    @Subscribe
    public void onEvent(WebdialogBean event) {
        if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getScoketcontent())) {
            if ("scoketsuccess".equals(event.getStatus())) {
                String currentMsg = event.getScoketcontent();
                // "ok" replies carry no data and are dropped.
                if ("ok".equals(currentMsg) || TextUtils.isEmpty(currentMsg)) {
                    return;
                }
                Log.e("msg--收到消息", currentMsg + "---");
                LivescoketBean livescoketBean = LivescoketBean.parse(currentMsg);
                if (livescoketBean != null) {
                    try {
                        // Messages for other rooms are ignored; within this room type 3 updates
                        // counts and comments, 1 comments, 2 counts, 4 a stream cut-off, 5 the
                        // comment switch and 6 a full refresh. Exceptions are only logged.
                        if (livescoketBean.getData() != null && liveId.equalsIgnoreCase(livescoketBean.getData().getLiveId())) {
                            if ("3".equals(livescoketBean.getData().getType())) {
                                updateCounts(livescoketBean);
                                handleComments(livescoketBean);
                            } else if ("1".equals(livescoketBean.getData().getType())) {
                                handleComments(livescoketBean);
                            } else if ("2".equals(livescoketBean.getData().getType())) {
                                updateCounts(livescoketBean);
                            } else if ("4".equals(livescoketBean.getData().getType())) {
                                handleCutOff(livescoketBean);
                            } else if ("5".equals(livescoketBean.getData().getType())) {
                                updateCommentSwitch(livescoketBean);
                            } else if ("6".equals(livescoketBean.getData().getType())) {
                                refreshLive();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eeee", e.toString());
                    }
                }
            } else if ("scoketopen".equals(event.getStatus())) {
                Log.e("scoketopen", "111");
                // Runs once per connection: it adds the connected tip, and if the room has an
                // announcement and nothing is queued yet, puts the announcement in the list before
                // the tip.
                if (!socketConnected) {
                    if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getAnnouncement())) {
                        if (!ObjectUtils.isEmpty(pendingComments)) {
                            addTip("直播间已连接");
                        } else {
                            LiveactivityCommentVoList announcement = new LiveactivityCommentVoList();
                            announcement.setId("AnnouncementID");
                            announcement.setComments(liveBean.dt.getAnnouncement());
                            commentList.add(announcement);
                            addTip("直播间已连接");
                        }
                    } else {
                        addTip("直播间已连接");
                    }
                    // 首次连接时拉取最近评论
                    if (needRecentComments) {
                        requestRecentComments(liveId);
                        needRecentComments = false;
                    }
                    socketConnected = true;
                }
            }
        } else if (event != null && !TextUtils.isEmpty(event.getWxpaystaus())
                && event.getClassname().equals(SportsLiveActivity.class.getName())) {
            // A payment success of type 2 reports success to the VIP dialog, closes it and
            // refetches the room; any other result reports failure and closes it.
            if (event.getWxpaystaus().equals("wxpaysuccess") && event.getPaytype() == 2) {
                if (vipDialog != null) {
                    vipDialog.onPayResult("微信支付", true);
                    vipDialog.dismiss();
                }
                reload(true);
            } else {
                if (vipDialog != null) {
                    vipDialog.onPayResult("微信支付", false);
                    vipDialog.dismiss();
                }
            }
        }
    }

    /**
     * 播放直播流
     */
    private void playStream(LiveStudioStreamRelVoList model) {
        try {
            // The cut-off flag and stream id are taken first, so socket cut-off messages match
            // this stream even if a later step throws.
            cutOff = model.getCutOff();
            currentStreamId = model.getId();
            // For type "5" the duration is the room length in seconds: a start of 1 000 000 ms and
            // an end of 4 600 000 ms give 3600.
            if (!TextUtils.isEmpty(model.getType()) && "5".equalsIgnoreCase(model.getType())) {
                model.setDuration((long) ((endTimestamp - startTimestamp) / 1000.0F));
            }
            // qualityList is rebuilt from the stream's qualities; the player replays from it on
            // retry, resume and completion.
            qualityList.clear();
            rl_live_error.setVisibility(View.GONE);
            for (LivequalitysBean origin : model.getQualitys()) {
                CurrentMediasBean.QualitysBean destination = new CurrentMediasBean.QualitysBean();
                destination.setNeedVipType(origin.getBitrateType());
                destination.setQualityName(origin.getQualityName());
                destination.setQualityUrl(origin.getQualityUrl());
                destination.setOriginalUrl(origin.getQualityUrl());
                destination.setLiveTitle("" + model.getTitle());
                // The id passed to the player is the title id when present, else the stream's live
                // id; buildShareBean and trackAdClick use the same rule.
                if (!TextUtils.isEmpty(model.getTitleId())) {
                    destination.setLiveId("" + model.getTitleId());
                } else {
                    destination.setLiveId("" + model.getLiveId());
                }
                destination.setLiveDuration(model.getDuration());
                destination.setLiveRoomId(liveId);
                destination.setLiveRoom(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                // The play label is live for type "1", trailer for "4" and replay for any other
                // non-empty type.
                if (!TextUtils.isEmpty(model.getType())) {
                    if ("1".equalsIgnoreCase(model.getType())) {
                        destination.setPlay_module("直播");
                    } else if ("4".equalsIgnoreCase(model.getType())) {
                        destination.setPlay_module("预告");
                    } else {
                        destination.setPlay_module("回看");
                    }
                }
                // A missing purchased value counts as 1; a non-numeric one throws and the catch at
                // the end skips playback.
                if (TextUtils.isEmpty(origin.getPurchased())) {
                    destination.setPurchased(1);
                } else {
                    destination.setPurchased(Integer.valueOf(origin.getPurchased()));
                }
                qualityList.add(destination);
            }
            // With no qualities nothing is played; the error panel was already hidden above.
            if (qualityList.size() == 0) {
                return;
            }
            if (mv != null) {
                //分享信息
                LiveInfoBean.LiveInfo info = new LiveInfoBean.LiveInfo();
                info.share = !TextUtils.isEmpty(liveBean.dt.getShare()) ? liveBean.dt.getShare() : "";
                info.castScreen = !TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? liveBean.dt.getCastScreen() : "";
                if (shareBean != null && shareBean.dt != null) {
                    info.shareAddress = shareBean.dt.getShareAddress();
                    info.shareName = shareBean.dt.getShareName();
                    info.shareCover = shareBean.dt.getShareImage();
                    info.shareIntro = shareBean.dt.getShareIntro();
                }
                mv.setTitle(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                // Live-stream mode is set only for type "1" and is passed to the player through
                // setRlook.
                if ("1".equalsIgnoreCase(model.getType())) {
                    isLiveStreamMode = true;//直播流模式
                } else {
                    isLiveStreamMode = false;//非直播流模式
                }
                mv.setRlook(isLiveStreamMode);
                mv.setLiveShareInfo(info);
                // Trailers hide the room logo.
                if ("4".equalsIgnoreCase(model.getType())) {
                    ll_live_logo.setVisibility(View.GONE);
                }
                CastManager.getInstance().setLastTitle("直播");
                // A stream already cut off shows the blurred cover and the disconnected panel
                // instead of starting.
                if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                    if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        loadBlurBackground(liveBean.dt.getSourceCover());
                    }
                    showStreamDisconnected();
                    return;
                }
                mv.play(qualityList, true, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same receiver is registered for wired and Bluetooth headsets; one unregisterReceiver
     * call in onDestroy removes both registrations.
     */
    private void registerHeadsetReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
        IntentFilter filter2 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, filter2);
        receiverRegistered = true;
    }

    /**
     * 合并评论，去掉重复id
     */
    private List<LiveactivityCommentVoList> mergeComments(List<LiveactivityCommentVoList> list1, List<LiveactivityCommentVoList> list2) {
        // Drops from list2 the entries whose id is already in list1, appends the rest to list1 and
        // returns a copy. Example: ids [a, b] and [b, c] leave list2 as [c] and list1 as [a, b,
        // c], and return [a, b, c]. An empty list1 returns a copy of list2; an empty list2 returns
        // null.
        List<LiveactivityCommentVoList> data = new ArrayList<>();
        if (list1.size() > 0 && list2.size() > 0) {
            for (LiveactivityCommentVoList liveactivity : list1) {
                for (int i = 0; i < list2.size(); i++) {
                    if (liveactivity.getId().equals(list2.get(i).getId())) {
                        list2.remove(i);
                    }
                }
            }
            // list1 is changed in place; handleComments passes pendingComments, so the queue grows
            // here before it is rebuilt from the copy.
            list1.addAll(list2);
            data.addAll(list1);
            return data;
        }
        if (list1.size() == 0 && list2.size() > 0) {
            data.addAll(list2);
            return data;
        }
        if (list1.size() > 0 && list2.size() == 0) {
        }
        return null;
    }

    /**
     * 滚动到最底部
     */
    private void scrollCommentsToBottom() {
        // Scrolls only when the user is already at the bottom of the list.
        if (rv_comment != null && !ObjectUtils.isEmpty(commentList) && commentAutoScroll) {
            rv_comment.scrollToPosition(commentList.size() - 1);
        }
    }

    /**
     * 获取直播间最近10条消息
     */
    private void requestRecentComments(String activityType) {
        Map map = new HashMap<>();
        map.put("groupId", liveId);
        map.put("userId", BesApplication.getInstance().getCurrentUserId());
        // activityType is the room id on the first socket open and "0" from the heartbeat; both
        // ask for ten comments.
        map.put("activityType", activityType);
        map.put("limit", 10);
        map.put("liveId", liveId);
        map.put("chatType", chatType);
        MyWsManager.getInstance().sendDataD(GsonUtils.toJson(map));
    }

    /**
     * 评论区提示信息
     */
    private void addTip(String content) {
        LiveactivityCommentVoList liveactive = new LiveactivityCommentVoList();
        liveactive.setId("TipsID");
        liveactive.setUserId("TipsID");
        liveactive.setComments(content);
        // Tips go straight into commentList, not through pendingComments, so they appear at once.
        commentList.add(liveactive);
        commentAdapter.setCommentList(commentList);
        scrollCommentsToBottom();
    }

    /**
     * 分享
     */
    private YgshareBean buildShareBean() {
        YgshareBean bean = new YgshareBean();
        bean.setLive_room_id(liveId);
        bean.setSource("直播间");
        bean.setType("直播间");
        bean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        bean.setUrl(LiveActivity.class.getName());
        if (currentStream != null) {
            // The video id is the title id when set, else the live id; the video name falls back
            // to "0".
            if (!TextUtils.isEmpty(currentStream.getTitleId())) {
                bean.setVideo_id(currentStream.getTitleId());
            } else {
                bean.setVideo_id(currentStream.getLiveId());
            }
        }
        bean.setVideo_name(currentStream != null && !TextUtils.isEmpty(currentStream.getTitle()) ? currentStream.getTitle() : "0");
        return bean;
    }

    private void selectStreamTab(int index, LiveStudioStreamRelVoList stream) {
        for (LiveStudioStreamRelVoList item : streamList) {
            item.setIsselect(false);
        }
        // index must be inside streamList or get throws; all flags are cleared first, so exactly
        // one tab ends up selected.
        streamList.get(index).setIsselect(true);
        contentAdapter.setStreamList(streamList);
    }

    /**
     * socket 评论消息处理
     */
    private void handleComments(LivescoketBean livescoketBean) {
        // Empty batches are ignored.
        if (ObjectUtils.isEmpty(livescoketBean.getData().getActivityCommentVoList())) {
            return;
        }
        List<LiveactivityCommentVoList> filteredComments = new ArrayList<>();
        filteredComments.addAll(livescoketBean.getData().getActivityCommentVoList());
        // After the first batch, the user's own comments are removed, and a batch made only of
        // them is dropped.
        if (commentsReceived) {
            // 过滤掉自己发送的评论
            Iterator<LiveactivityCommentVoList> iterator = filteredComments.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getUserId().equals(BesApplication.getInstance().getCurrentUserId())) {
                    iterator.remove();
                }
            }
            if (ObjectUtils.isEmpty(filteredComments)) {
                return;
            }
        }
        // commentsReceived becomes true only after the first batch has passed through.
        commentsReceived = true;
        List<LiveactivityCommentVoList> data = mergeComments(pendingComments, filteredComments);
        // Queued as danmakus after the merge, which drops entries already held.
        showDanmakus(filteredComments);
        // A null merge result leaves the queue as it was; otherwise the queue becomes the merged
        // list, old entries first, so commentIndex still points at the next unshown entry.
        if (!ObjectUtils.isEmpty(data)) {
            pendingComments.clear();
            pendingComments.addAll(data);
        }
        Log.e("list", GsonUtils.toJson(pendingComments) + "--");
    }

    /**
     * 更新人数、热度和预约状态
     */
    private void updateCounts(LivescoketBean livescoketBean) {
        // Counts are applied on the UI thread; the hot count shows only when above 0 and no
        // trailer is playing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_people.setText(AppUtils.formatCount(livescoketBean.getData().getSubscribeCount()));
                if (!TextUtils.isEmpty(livescoketBean.getData().getHotCount())
                        && Float.valueOf(livescoketBean.getData().getHotCount()) > 0.0F && !showingTrailer) {
                    tv_toppeople.setVisibility(View.VISIBLE);
                    tv_toppeople.setText(AppUtils.formatCount(livescoketBean.getData().getHotCount()));
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                }
                // Only the first counts message sets the reservation state.
                if (firstParticipateSync) {
                    tv_participate.setText(livescoketBean.getData().isParticipate() ? "取消预约" : "立即预约");
                    participating = livescoketBean.getData().isParticipate();
                    firstParticipateSync = false;
                }
            }
        });
    }

    /**
     * Applies only when the message's studio id is this room; 1 shows the danmaku bar and any
     * other value hides it.
     */
    private void updateCommentSwitch(LivescoketBean livescoketBean) {
        String studioId = livescoketBean.getData().getStudioId();
        if (!TextUtils.isEmpty(studioId) && studioId.equalsIgnoreCase(liveId)) {
            enableComment = livescoketBean.getData().getEnableComment();
            if (enableComment == 1) {
                ll_danmu.setVisibility(View.VISIBLE);
            } else {
                ll_danmu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放预告（trailer 为 true）或直播流
     */
    private void showLive(boolean trailer) {
        try {
            // Does nothing until room details exist.
            if (liveBean.dt == null) {
                return;
            }
            iv_live_show_bg.setVisibility(View.VISIBLE);
            // Trailer mode shows the countdown row and plays the room's trailer stream if it has
            // qualities, or else shows the error panel with the blurred cover.
            if (trailer) {
                showingTrailer = true;
                // the countdown row shows before the match only, as in SportsDateLiveActivity's twin of this method
                rl_countdown.setVisibility(View.VISIBLE);
                tv_toppeople.setVisibility(View.GONE);
                currentStream = liveBean.dt.getLiveStudioStreamRelTrailer();
                if (currentStream != null && !ObjectUtils.isEmpty(currentStream.getQualitys())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_live_show_bg.setVisibility(View.GONE);
                        }
                    }, backgroundDelay);
                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadBlurredImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                        loadBlurBackground(liveBean.dt.getSourceCover());
                    }
                    stopPlayer();
                    playStream(currentStream);
                } else {
                    if (rl_live_error == null) {
                        return;
                    }
                    rl_live_error.setVisibility(View.VISIBLE);
                    rl_live_error_content.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadBlurredImage(this, iv_live_bg, liveBean.dt.getSourceCover());
                    }
                }
            } else {
                showingTrailer = false;
                rl_countdown.setVisibility(View.GONE);
                tv_toppeople.setVisibility(View.VISIBLE);
                // Live mode takes the first stream: a VIP-gated one shows the paywall, any other
                // is played; tab 0 is then selected and the covers loaded. With no streams nothing
                // changes.
                if (!ObjectUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    currentStream = liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    if (!currentStream.isCanSee() && !ObjectUtils.isEmpty(currentStream.getCardVoList())) {
                        Log.e("dsdsds", "333");
                        rl_live_error.setVisibility(View.GONE);
                        iv_live_show_bg.setVisibility(View.GONE);
                        isPlayable = false;
                        if (!ObjectUtils.isEmpty(currentStream.getCardVoList())) {
                            cardInfo = currentStream.getCardVoList().get(0);
                            rl_right_vip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isPlayable = true;
                        if (!ObjectUtils.isEmpty(currentStream.getQualitys())) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_live_show_bg.setVisibility(View.GONE);
                                }
                            }, backgroundDelay);
                        }
                        Log.e("dsdsds", "222");
                        stopPlayer();
                        playStream(currentStream);
                        rl_right_vip.setVisibility(View.GONE);
                    }
                    selectStreamTab(0, liveBean.dt.getLiveStudioStreamRelVoList().get(0));
                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadBlurredImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                        loadBlurBackground(liveBean.dt.getSourceCover());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 背景模糊
     */
    private void loadBlurBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Loads the cover as a bitmap and blurs it into iv_live_bg; if blurring throws, the plain
        // bitmap is used.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    try {
                        iv_live_bg.setImageBitmap(BitmapBlur.blurBitmap(SportsLiveActivity.this, resource));
                    } catch (Exception e) {
                        e.printStackTrace();
                        iv_live_bg.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    /**
     * 直播流断流状态变化
     */
    private void handleCutOff(LivescoketBean livescoketBean) {
        try {
            // Does nothing before a stream is chosen or without a stream id in the message.
            if (currentStream == null) {
                return;
            }
            String streamId = livescoketBean.getData().getStreamId();
            if (TextUtils.isEmpty(streamId)) {
                return;
            }
            // The cut-off value is turned into text: "1" restarts the current stream and any other
            // value shows it as cut.
            String state = "" + livescoketBean.getData().getCutOff();
            // The matching tab gets the new value and the tabs are redrawn.
            for (LiveStudioStreamRelVoList stream : streamList) {
                if (streamId.equalsIgnoreCase(stream.getId())) {
                    stream.setCutOff(state);
                    contentAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Only a message for the playing stream changes playback. On "1" playback restarts
            // only if the error panel is showing; otherwise the disconnected panel is shown.
            if (!TextUtils.isEmpty(streamId) && streamId.equalsIgnoreCase(currentStreamId)) {
                cutOff = state;
                if ("1".equalsIgnoreCase(state)) {
                    if (rl_live_error.getVisibility() == View.VISIBLE && !ObjectUtils.isEmpty(qualityList) && mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        stopPlayer();
                        mv.play(qualityList, true, false, false);
                    }
                    return;
                }
                showStreamDisconnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackVipEntry() {
        PaydetailBean bean = new PaydetailBean();
        bean.setTitle("直播间");
        EventTracker.trackClickVipPayDetail(bean);
    }

    /**
     * 底部评论输入框
     */
    private void showCommentInput() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = commentInputDialog.getWindow().getAttributes();
        // Stretches the input dialog to the display width and opens it with the keyboard up.
        params.width = display.getWidth();
        commentInputDialog.getWindow().setAttributes(params);
        commentInputDialog.setCancelable(true);
        commentInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        commentInputDialog.show();
    }

    /**
     * Pauses rather than stops, leaves fullscreen and clears wasPlaying so onResume does not
     * restart it; the panel text is set only when the panel was hidden, so a message already shown
     * is kept.
     */
    private void showStreamDisconnected() {
        wasPlaying = false;
        if (rl_live_error == null) {
            return;
        }
        if (isFullScreen) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (mv != null) {
            mv.pause();
        }
        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.VISIBLE);
            live_margin.setVisibility(View.VISIBLE);
            tv_live_refresh.setVisibility(View.VISIBLE);
            live_error_content.setVisibility(View.VISIBLE);
            live_error_content.setText("直播流已断开");
        }
    }

    /**
     * Skipped while the paywall is shown. In live-stream mode playback is stopped and the panel
     * says no live is on, without a refresh button, once the clock has passed endTimestamp, or
     * that the stream broke before then; for other streams only fullscreen is left.
     */
    private void showLiveError() {
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            return;
        }
        wasPlaying = false;
        if (rl_live_error == null) {
            return;
        }
        if (isFullScreen) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (isLiveStreamMode) {
            if (mv != null) {
                stopPlayer();
            }
            if (rl_live_error.getVisibility() == View.GONE) {
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.VISIBLE);
                if (System.currentTimeMillis() >= endTimestamp) {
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

    /**
     * 进入会员购买弹窗
     */
    private void showVipDialog() {
        CastManager.getInstance().setLastTitle("直播间");
        trackVipEntry();
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {
                vipDialogShowing = false;
            }

            // After payment the room is refetched so gated streams can become watchable.
            @Override
            public void onPaid() {
                reload(true);
                vipDialog.dismiss();
            }
        });
        Bundle bundle = new Bundle();
        // cardInfo must be set; the vip_confirm click checks it before calling here.
        bundle.putString("cardId", cardInfo.id);
        bundle.putString("classname", SportsLiveActivity.class.getName());
        vipDialog.setArguments(bundle);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        vipDialogShowing = true;
    }

    /**
     * Handles the socket's refresh order: stops playback, cancels the countdown, tick, comment
     * push and end polls, hides the paywall and error panel, and refetches room, share and ads.
     * The socket and comment lists are kept.
     */
    private void refreshLive() {
        commentsReceived = false;
        stopPlayer();
        tickCounter = 0;
        liveRemainingSeconds = 0L;
        if (countdownTickHandler != null) {
            countdownTickHandler.removeCallbacks(countdownTick);
        }
        if (tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }
        if (commentPushHandler != null) {
            commentPushHandler.removeCallbacks(commentPushRunnable);
        }
        if (countdownPollHandler != null) {
            countdownPollHandler.removeCallbacks(countdownRunnable);
        }
        streamsRefreshNeeded = true;
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            rl_right_vip.setVisibility(View.GONE);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        loadLiveInfo();
        loadShareInfo();
        advertisements.clear();
        loadAdvertisement();
    }

    private void stopPlayer() {
        if (mv != null) {
            mv.stop();
        }
    }

    /**
     * Reports a click on the first ad with the current stream's id and title; failures are only
     * logged.
     */
    private void trackAdClick() {
        try {
            if (!ObjectUtils.isEmpty(advertisements)) {
                String id = advertisements.get(0).getId();
                String videoId = currentStream != null ? !TextUtils.isEmpty(currentStream.getTitleId()) ? currentStream.getTitleId() : currentStream.getLiveId() : "";
                String videoTitle = currentStream != null && !TextUtils.isEmpty(currentStream.getTitle()) ? currentStream.getTitle() : "";
                String name = LiveActivity.class.getName();
                String h5Url = !TextUtils.isEmpty(advertisements.get(0).getH5Url()) ? advertisements.get(0).getH5Url() : "";
                EventTracker.trackAdClick(this, liveId, liveBean.dt.getTitle(), id, "直播间广告", "直播",
                        "直播间广告", "广告位3", "", "", videoId, videoTitle, "H5", "", name, h5Url,
                        false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * what 1 logs the reservation button with its current label and what 2 the intro; the page id
     * includes the title when it is known.
     */
    private void trackClick(int what) {
        if (what == 1) {//预约
            if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), !participating ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                return;
            }
            EventTracker.trackBtnClick(this, "", !participating ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId);
        } else if (what == 2) {
            if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), "简介", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                return;
            }
            EventTracker.trackBtnClick(this, "", "简介", LiveActivity.class.getName(), liveId);
        }
    }

    /**
     * 取消预约
     */
    private void cancelParticipate() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveId);
        // On success the button returns to reserve; a failure changes nothing.
        ApiRequest.post(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                participating = false;
                tv_participate.setText("立即预约");
                ToastUtil.show("取消预约成功");
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * With refreshOnly true, as after payment, it only cancels the loops and refetches the room;
     * with false, as when the end countdown runs out, it also stops playback, resets counters,
     * hides the paywall and error panel, and refetches room, share and ads through reloadLiveInfo.
     */
    private void reload(boolean refreshOnly) {
        countdownRemaining = 0;
        if (refreshOnly) {
            countdownTickHandler.removeCallbacks(countdownTick);
            tickHandler.removeCallbacks(tickRunnable);
            commentPushHandler.removeCallbacks(commentPushRunnable);
            countdownPollHandler.removeCallbacks(countdownRunnable);
            loadLiveInfo();
        } else {
            commentsReceived = false;
            stopPlayer();
            tickCounter = 0;
            liveRemainingSeconds = 0L;
            if (countdownTickHandler != null) {
                countdownTickHandler.removeCallbacks(countdownTick);
            }
            if (tickHandler != null) {
                tickHandler.removeCallbacks(tickRunnable);
            }
            if (commentPushHandler != null) {
                commentPushHandler.removeCallbacks(commentPushRunnable);
            }
            if (countdownPollHandler != null) {
                countdownPollHandler.removeCallbacks(countdownRunnable);
            }
            streamsRefreshNeeded = true;
            if (rl_right_vip.getVisibility() == View.VISIBLE) {
                rl_right_vip.setVisibility(View.GONE);
            }
            if (rl_live_error.getVisibility() == View.VISIBLE) {
                rl_live_error.setVisibility(View.GONE);
            }
            reloadLiveInfo();
            loadShareInfo();
            advertisements.clear();
            loadAdvertisement();
        }
    }

    /**
     * 切换直播间
     */
    private void switchLiveRoom() {
        commentsReceived = false;
        countdownRemaining = 0;
        stopPlayer();
        tickCounter = 0;
        liveRemainingSeconds = 0L;
        playCounter = 0;
        if (countdownTickHandler != null) {
            countdownTickHandler.removeCallbacks(countdownTick);
        }
        if (tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }
        if (commentPushHandler != null) {
            commentPushHandler.removeCallbacks(commentPushRunnable);
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        if (countdownPollHandler != null) {
            countdownPollHandler.removeCallbacks(countdownRunnable);
        }
        streamsRefreshNeeded = true;
        // Set again so the fetch below reconnects the socket with the new room id.
        firstLoadPending = true;
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            rl_right_vip.setVisibility(View.GONE);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        // The comment queue, its index and the shown list are emptied together, so commentIndex
        // stays within pendingComments.
        commentIndex = 0;
        pendingComments.clear();
        commentList.clear();
        commentAdapter.setCommentList(commentList);
        socketConnected = false;
        needRecentComments = true;
        // The old room's socket closes here; the fetch's first-load step calls connectSocket for
        // the new room.
        MyWsManager.getInstance().disconnect();
        loadLiveInfo();
        loadShareInfo();
        advertisements.clear();
        loadAdvertisement();
    }

    /**
     * 逐条显示 socket 弹幕
     */
    private void showDanmakus(List<LiveactivityCommentVoList> filteredComments) {
        // Each batch runs as one pool task that adds its comments to the danmaku view 1.5 s apart,
        // so four comments take about six seconds.
        commentExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (LiveactivityCommentVoList liveactive : filteredComments) {
                        LogUtils.d(Looper.getMainLooper() + "当前线程" + Thread.currentThread());
                        df.addLocalDanmaku(liveactive.getComments(), false, isLiveStreamMode);
                        try {
                            Thread.sleep(1500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重新获取直播间信息
     */
    private void reloadLiveInfo() {
        // Same fetch as loadLiveInfo with fewer side effects: no share fetch, no danmaku bar
        // update and no socket connect on success. When the live has already ended it stops
        // playback, marks it ended and shows the error panel instead of scheduling another reload.
        streamList.clear();
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            map.put("id", liveId);
        }
        ApiRequest.post(false, "https://api.example/cms/api/live/studio/id/v8", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                if (firstLoadPending) {
                    connectSocket();
                    firstLoadPending = false;
                }
                if (ll_no != null) {
                    EmptyStateHelper.showFailure(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String s) {
                liveBean = LiveBean.parse(s);
                if (liveBean != null && liveBean.dt != null) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    // Room type 0 uses chat type 19 and type 1 uses 25; other types keep the
                    // current value.
                    if (liveBean.dt.getType() == 0) {
                        chatType = 19;
                    } else if (liveBean.dt.getType() == 1) {
                        chatType = 25;
                    }
                    liveId = liveBean.dt.getId();
                    backgroundDelay = liveBean.dt.getDelayTime();
                    enableComment = liveBean.dt.getEnableComment();
                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_share.setVisibility(View.VISIBLE);
                    } else {
                        iv_share.setVisibility(View.GONE);
                    }
                    ImageLoader.loadLiveBackground(SportsLiveActivity.this, iv_bg, liveBean.dt.getBackgroundCover());
                    // Timestamps must be numeric text, or Long.parseLong throws.
                    startTimestamp = Long.parseLong(liveBean.dt.getStartTimestamp());
                    endTimestamp = Long.parseLong(liveBean.dt.getEndTimestamp());
                    if (!ObjectUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        streamList.addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                        if (!ObjectUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList())) { //当前流需要会员
                            LiveInfoBean.CardInfo card = liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList().get(0);
                            tv_vip_tip.setText("本内容为" + card.title.trim() + "专享");
                            tv_vip_des.setVisibility(View.VISIBLE);
                            vip_confirm.setText("开通体育会员");
                            tv_vip_des.setText(card.playerBubble);
                        } else {
                            tv_vip_des.setVisibility(View.GONE);
                        }
                    }
                    //开始时间大于当前时间
                    long diff = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(), liveBean.dt.getCurrentTimestamp());
                    // diff is the seconds from now to the start: a start 90 s away gives 90, which
                    // becomes the countdown, and 0 or less means the room has started.
                    if (diff > 0L) {
                        streamsLoaded = false;
                        showLive(true);
                        updateStreamTabs();
                        tv_livetitle.setVisibility(View.GONE);
                        rv_content.setVisibility(View.GONE);
                        tv_shijiao.setVisibility(View.GONE);
                        String time = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                        tv_time.setText(!TextUtils.isEmpty(time) ? time : "");
                        countdownRemaining = (int) diff;
                        countdownTickHandler.post(countdownTick);
                        tickHandler.removeCallbacks(countdownTick);
                        commentPushHandler.post(commentPushRunnable);
                    } else {
                        if (!ObjectUtils.isEmpty(streamList)) {
                            if ("1".equals(streamList.get(0).getType())) {
                                isLiveStreamMode = true;
                                streamsLoaded = true;
                                countdownTickHandler.removeCallbacks(countdownTick);
                                showLive(false);
                                updateStreamTabs();
                                if (isPlayable) {
                                    // The end countdown starts only for a watchable stream with
                                    // time left.
                                    liveRemainingSeconds = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(), liveBean.dt.getCurrentTimestamp());
                                    if (liveRemainingSeconds > 0L) {
                                        countdownPollHandler.post(countdownRunnable);
                                    } else {
                                        stopPlayer();
                                        streamsLoaded = false;
                                        liveEnded = true;
                                        showLiveError();
                                    }
                                }
                                tickHandler.post(tickRunnable);
                            } else {
                                countdownTickHandler.removeCallbacks(countdownTick);
                                streamsLoaded = true;
                                isLiveStreamMode = false;
                                streamsRefreshNeeded = false;
                                showLive(false);
                                updateStreamTabs();
                                tickHandler.post(tickRunnable);
                            }
                        } else {
                            if (rl_live_error == null) {
                                return;
                            }
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                ImageLoader.loadBlurredImage(SportsLiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            }
                            tv_toppeople.setVisibility(View.GONE);
                        }
                        commentPushHandler.post(commentPushRunnable);
                    }
                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.showState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    iv_back_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取直播间信息
     */
    private void loadLiveInfo() {
        // Clears streamList, then fetches the room. On success it updates ids, chat type, danmaku
        // bar, header, timestamps and streams, then picks pre-start, live or other mode; on
        // failure it shows the failure page. Callers here remove countdownTick, tickRunnable and
        // commentPushRunnable first, since the branches post them again.
        streamList.clear();
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            map.put("id", liveId);
        }
        ApiRequest.post(false, "https://api.example/cms/api/live/studio/id/v8", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                // The socket is joined once per first load, even when the fetch fails.
                if (firstLoadPending) {
                    connectSocket();
                    firstLoadPending = false;
                }
                if (ll_no != null) {
                    EmptyStateHelper.showFailure(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String s) {
                liveBean = LiveBean.parse(s);
                if (liveBean != null && liveBean.dt != null) {
                    if (liveBean.dt.getType() == 0) {
                        chatType = 19;
                    } else if (liveBean.dt.getType() == 1) {
                        chatType = 25;
                    }
                    liveId = liveBean.dt.getId();
                    // Share data is refetched on each successful load, so the share link follows
                    // the room id just taken from the response.
                    loadShareInfo();
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    backgroundDelay = liveBean.dt.getDelayTime();
                    enableComment = liveBean.dt.getEnableComment();
                    if (enableComment == 1) {
                        ll_danmu.setVisibility(View.VISIBLE);
                    } else {
                        ll_danmu.setVisibility(View.GONE);
                    }
                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_share.setVisibility(View.VISIBLE);
                    } else {
                        iv_share.setVisibility(View.GONE);
                    }
                    ImageLoader.loadLiveBackground(SportsLiveActivity.this, iv_bg, liveBean.dt.getBackgroundCover());
                    startTimestamp = Long.parseLong(liveBean.dt.getStartTimestamp());
                    endTimestamp = Long.parseLong(liveBean.dt.getEndTimestamp());
                    if (!ObjectUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        streamList.addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                        if (!ObjectUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList())) { //当前流需要会员
                            LiveInfoBean.CardInfo card = liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList().get(0);
                            tv_vip_tip.setText("本内容为" + card.title.trim() + "专享");
                            tv_vip_des.setVisibility(View.VISIBLE);
                            vip_confirm.setText("开通体育会员");
                            tv_vip_des.setText(card.playerBubble);
                        } else {
                            tv_vip_des.setVisibility(View.GONE);
                        }
                    }
                    long diff = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(), liveBean.dt.getCurrentTimestamp());
                    if (diff > 0L) {
                        // Pre-start: the trailer plays, stream tabs stay hidden even with several
                        // streams, the start time is shown, and the countdown and comment push
                        // loops start.
                        streamsLoaded = false;
                        showLive(true);
                        updateStreamTabs();
                        tv_livetitle.setVisibility(View.GONE);
                        rv_content.setVisibility(View.GONE);
                        tv_shijiao.setVisibility(View.GONE);
                        String time = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                        tv_time.setText(!TextUtils.isEmpty(time) ? time : "");
                        countdownRemaining = (int) diff;
                        countdownTickHandler.post(countdownTick);
                        tickHandler.removeCallbacks(countdownTick);
                        commentPushHandler.post(commentPushRunnable);
                    } else {
                        if (!ObjectUtils.isEmpty(streamList)) {
                            // A live first stream (type "1") enables live mode and the end
                            // countdown; if the end time has already passed, a reload follows
                            // after 1 s, and that reload(false) goes through reloadLiveInfo, which
                            // marks the live as ended.
                            if ("1".equals(streamList.get(0).getType())) {
                                isLiveStreamMode = true;
                                streamsLoaded = true;
                                countdownTickHandler.removeCallbacks(countdownTick);
                                showLive(false);
                                updateStreamTabs();
                                if (isPlayable) {
                                    liveRemainingSeconds = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(), liveBean.dt.getCurrentTimestamp());
                                    if (liveRemainingSeconds > 0L) {
                                        countdownPollHandler.post(countdownRunnable);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                reload(false);
                                            }
                                        }, 1000L);
                                    }
                                }
                                tickHandler.post(tickRunnable);
                            } else {
                                // Any other first stream type plays as a replay, not live, and the
                                // countdown will not refetch streams.
                                countdownTickHandler.removeCallbacks(countdownTick);
                                streamsLoaded = true;
                                updateStreamTabs();
                                showLive(false);
                                isLiveStreamMode = false;
                                streamsRefreshNeeded = false;
                                tickHandler.post(tickRunnable);
                            }
                        } else {
                            // With no streams the tabs hide and the error panel shows the blurred
                            // cover.
                            updateStreamTabs();
                            if (rl_live_error == null) {
                                return;
                            }
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                ImageLoader.loadBlurredImage(SportsLiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            }
                            tv_toppeople.setVisibility(View.GONE);
                        }
                        // The comment push loop starts in every started-room case.
                        commentPushHandler.post(commentPushRunnable);
                    }
                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.showState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    iv_back_no.setVisibility(View.VISIBLE);
                }
                // Runs whether or not the response had data, so the socket is joined once per
                // first load.
                if (firstLoadPending) {
                    connectSocket();
                    firstLoadPending = false;
                }
            }
        });
    }

    /**
     * CalendarHelper reports a new calendar reservation; the server reservation follows.
     */
    @Override
    public void onReserved() {
        addParticipate();
    }

    /**
     * Blank text is ignored. After five recorded sends, another is refused while the oldest is
     * under 60 s old. Example: sends at 0, 10, 20, 30 and 40 s fill the list; one at 50 s is
     * refused, and one at 61 s clears the list and goes out.
     */
    @Override
    public void onTextSend(String content) {
        Log.e("msg", content);
        if (!TextUtils.isEmpty(content)) {
            // 1 分钟内最多发送 5 条
            if (!ObjectUtils.isEmpty(commentTimestamps) && commentTimestamps.size() == 5) {
                long earliest = commentTimestamps.get(0);
                // secondsBetween is given now and the oldest send time, both as millisecond text.
                long difference = TimeUtils.secondsBetween("" + System.currentTimeMillis(), "" + earliest);
                Log.e("difference", "" + difference);
                if (difference < 60L) {
                    ToastUtil.show("您发送的频率有点快，请稍后");
                } else {
                    commentTimestamps.clear();
                    sendComment(content);
                }
            } else {
                sendComment(content);
            }
        }
    }

    /**
     * In the small player, back releases the danmaku view, leaves the socket, releases and stops
     * the player and closes the page; in fullscreen it only leaves fullscreen.
     */
    @Override
    public void onBackPressed() {
        if (mv != null) {
            if (mv.isSmallScreen()) {
                if (df != null) {
                    df.release();
                    df = null;
                }
                MyWsManager.getInstance().disconnect();
                mv.release();
                stopPlayer();
                finish();
            } else {
                mv.exitFullScreen();
                // The push loop does not hand the list to the adapter while fullscreen, so the
                // list is scrolled to its end on return.
                scrollCommentsToBottom();
            }
        } else {
            MyWsManager.getInstance().disconnect();
            finish();
        }
    }

    /**
     * Tears down the keyboard listener, player, orientation listener, headset receiver, network
     * listener, the five Handler loops, the danmaku pool and the danmaku view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        if (mv != null) {
            mv.onDestroy();
            mv.destroyPlayer();
            mv = null;
        }
        orientationListener.disable();
        if (headsetReceiver != null && receiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        if (countdownTickHandler != null) {
            countdownTickHandler.removeCallbacks(countdownTick);
        }
        if (tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }
        if (commentPushHandler != null) {
            commentPushHandler.removeCallbacks(commentPushRunnable);
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        if (countdownPollHandler != null) {
            countdownPollHandler.removeCallbacks(countdownRunnable);
        }
        if (commentExecutor != null) {
            commentExecutor.shutdownNow();
        }
        if (df != null) {
            df.release();
            df = null;
        }
    }

    /**
     * Marks the page as in background and lets the screen sleep; the player is paused only if it
     * was playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        inBackground = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onPause();
            if (wasPlaying) {
                mv.pause();
            }
        }
        if (df != null && df.isPrepared()) {
            df.pause();
        }
    }

    /**
     * Rebuilds the bottom comment dialog and keeps the screen on. After a return from background
     * with playback under way, a live stream is restarted from qualityList and any other stream
     * resumed; if the hint is showing, the player is paused instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (df != null && df.isPrepared() && df.isPaused()) {
            df.resume();
        }
        calendarHelper.setOnSelectListener(this);
        commentInputDialog = new InputDialog(this, R.style.InputDialog, "一起聊聊吧～");
        commentInputDialog.setmOnTextSendListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onResume();
            if (rl_hint.getVisibility() == View.GONE) {
                if (inBackground && wasPlaying) {
                    if (mv.isPrepared && !loginDialogShowing) {
                        if (isLiveStreamMode) { //直播流模式
                            if (!ObjectUtils.isEmpty(qualityList)) {
                                stopPlayer();
                                mv.play(qualityList, true, isFullScreen, false);
                            } else {
                                mv.resume();
                            }
                        } else {
                            mv.resume();
                        }
                    }
                }
                if (!isFullScreen && wasPlaying) {
                    mv.hideNetTip();
                }
            } else {
                mv.pause();
            }
        }
        // Cleared last, so the checks above still see that the page came back from the background.
        inBackground = false;
    }

    @OnClick({R.id.iv_back_no, R.id.ll_no, R.id.tv_toppeople, R.id.iv_live,
            R.id.tv_live_refresh, R.id.tv_shijiao, R.id.iv_advertisement,
            R.id.tv_edit, R.id.iv_video_back,
            R.id.iv_share, R.id.iv_smallclose, R.id.tv_participate,
            R.id.tv_toptitle, R.id.tv_danmu_edit, R.id.vip_confirm, R.id.iv_danmu})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advertisement:
                if (AppUtils.interceptClick(this)) {
                    return;
                }
                trackAdClick();
                if (!ObjectUtils.isEmpty(advertisements)) {
                    String type = advertisements.get(0).getType();
                    // Ad types 1, 2 and 3 open the web page with the argument 0, 4 the shop, 8 the
                    // web page with the argument 1, and 9 a mini program by applet id; other types
                    // do nothing.
                    if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                        if (!TextUtils.isEmpty(advertisements.get(0).getH5Url())) {
                            WebWActivity.startWithChasing(this, advertisements.get(0).getH5Url(), "", 0, false, true);
                        }
                    } else if ("4".equals(type)) {
                        if (!TextUtils.isEmpty(advertisements.get(0).getH5Url())) {
                            BpShopActivity.openShop(this, advertisements.get(0).getH5Url());
                        }
                    } else if ("8".equals(type)) {
                        if (!TextUtils.isEmpty(advertisements.get(0).getH5Url())) {
                            WebWActivity.startWithChasing(this, advertisements.get(0).getH5Url(), "", 1, false, true);
                        }
                    } else if ("9".equals(type)) {
                        if (TextUtils.isEmpty(advertisements.get(0).getAppletId())) return;
                        AppUtils.openMiniProgram(this, advertisements.get(0).getAppletId(), advertisements.get(0).getAppletPath());
                    }
                }
                break;
            case R.id.iv_back_no:
                onBackPressed();
                break;
            // Toggles the user's danmaku switch, the icon, the input entry and the player's flag
            // together.
            case R.id.iv_danmu:
                if (df.getUserSwitch()) {
                    ToastUtil.show("弹幕已关闭");
                    df.setUserSwitch(false);
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_close));
                    tv_danmu_edit.setVisibility(View.GONE);
                    if (mv != null) {
                        mv.danmakuOn = false;
                        mv.trackButton("弹幕开关");
                    }
                } else {
                    ToastUtil.show("弹幕已开启");
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_open));
                    df.setUserSwitch(true);
                    tv_danmu_edit.setVisibility(View.VISIBLE);
                    if (mv != null) {
                        mv.danmakuOn = true;
                        mv.trackButton("弹幕开关");
                    }
                }
                break;
            // Opens the room picker; a chosen room id replaces liveId and switchLiveRoom resets
            // the page for it.
            case R.id.iv_live:
                sportLiveDialog = new SportLiveDialogFragment();
                sportLiveDialog.setOnSelectListener(new SportLiveDialogFragment.SelectListener() {
                    @Override
                    public void onCancel() {
                        sportLiveDialogShowing = false;
                    }

                    @Override
                    public void onLiveSelected(String id) {
                        liveId = id;
                        switchLiveRoom();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("liveId", liveId);
                sportLiveDialog.setArguments(bundle);
                sportLiveDialog.show(getSupportFragmentManager(), "sportlive");
                sportLiveDialogShowing = true;
                break;
            case R.id.iv_share://右上角分享
                if (shareBean != null && shareBean.dt != null) {
                    shareDialog.showShare(SportsLiveActivity.this, shareBean.dt, buildShareBean(), true, new BottomDialog.PosterListener() {
                        @Override
                        public void onPosterClick() {
                            if (NetworkUtils.isConnected()) {
                                showPoster(SportsLiveActivity.this);
                            } else {
                                ToastUtil.show("生成失败，请检查网络后重试");
                            }
                        }
                    });
                }
                break;
            case R.id.iv_smallclose:
                rl_advertisement.setVisibility(View.GONE);
                break;
            case R.id.iv_video_back:
                onBackPressed();
                break;
            // Retry from the empty page: it needs a network, then cancels the countdown, comment
            // push and tick loops and refetches with the first-load step, so the socket connects
            // too.
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showCenter("无法连接到网络");
                    return;
                }
                countdownRemaining = 0;
                tickCounter = 0;
                firstLoadPending = true;
                countdownTickHandler.removeCallbacks(countdownTick);
                commentPushHandler.removeCallbacks(commentPushRunnable);
                tickHandler.removeCallbacks(tickRunnable);
                streamsRefreshNeeded = true;
                loadLiveInfo();
                break;
            case R.id.tv_danmu_edit:
                // When login is needed, fullscreen is left first, and the popup opens after login
                // succeeds if comments are on.
                if (needLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        loginDialogShowing = false;
                    }

                    @Override
                    public void onSuccess() {
                        loginDialogShowing = false;
                        if (enableComment == 0) {
                            ToastUtil.show("该直播间暂不支持评论");
                        } else {
                            inputDialog.showPopup(0, 0);
                        }
                    }
                })) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                    return;
                }
                if (enableComment == 0) {
                    ToastUtil.show("该直播间暂不支持评论");
                } else {
                    inputDialog.showPopup(0, 0);
                }
                break;
            case R.id.tv_edit:
                // Same login gate for the bottom comment box, which opens after login or at once.
                if (!needLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        loginDialogShowing = false;
                    }

                    @Override
                    public void onSuccess() {
                        loginDialogShowing = false;
                        if (enableComment == 0) {
                            ToastUtil.show("该直播间暂不支持评论");
                        } else {
                            showCommentInput();
                        }
                    }
                })) {
                    if (enableComment == 0) {
                        ToastUtil.show("该直播间暂不支持评论");
                    } else {
                        showCommentInput();
                    }
                }
                break;
            // Manual retry: throttled, refused offline or while the stream is cut off, otherwise
            // it hides the error and plays qualityList again.
            case R.id.tv_live_refresh:
                if (!AppUtils.isClickable()) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.show("网络断开，请连接网络重试！");
                    break;
                }
                if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                    return;
                }
                if (!ObjectUtils.isEmpty(qualityList) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    stopPlayer();
                    mv.play(qualityList, true, false, false);
                }
                break;
            case R.id.tv_participate://点击预约
                if (!needLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        loginDialogShowing = false;
                    }

                    @Override
                    public void onSuccess() {
                        loginDialogShowing = false;
                        trackClick(1);
                        if (participating) {
                            toggleCalendarReminder(SportsLiveActivity.this);
                        } else if (startTimestamp != 0L) {
                            toggleCalendarReminder(SportsLiveActivity.this);
                        } else {
                            ToastUtil.show("正在初始化,请稍后预约");
                        }
                    }
                })) {
                    trackClick(1);
                    // Cancelling needs no start time; a new reservation waits until startTimestamp
                    // has been loaded.
                    if (participating) {
                        toggleCalendarReminder(this);
                    } else if (startTimestamp != 0L) {
                        toggleCalendarReminder(this);
                    } else {
                        ToastUtil.show("正在初始化,请稍后预约");
                    }
                }
                break;
            // Opens the player's stream list with the same streams as the tabs.
            case R.id.tv_shijiao:
                if (mv != null) {
                    mv.showStreamList(streamList);
                }
                break;
            case R.id.tv_toptitle:
                trackClick(2);
                if (liveBean != null && liveBean.dt != null) {
                    shareDialog.showIntro(SportsLiveActivity.this, liveBean.dt.getTitle(), liveBean.dt.getStartTime(), liveBean.dt.getDescription(), rl);
                }
                break;
            // Leaves fullscreen and opens the VIP dialog when a card is known.
            case R.id.vip_confirm:
                if (isFullScreen) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                if (cardInfo != null) {
                    showVipDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On focus loss with an input dialog open nothing changes; otherwise non-live playback pauses
     * unless the share, VIP or room dialog is showing. On focus gain the sensor listener follows
     * the auto-rotate setting, 1 enabling it, and non-live playback resumes unless a login dialog
     * is open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (commentInputDialog != null && commentInputDialog.isShowing() ||
                    inputDialog != null && inputDialog.isShowing()) {
                return;
            }
            // 仅点播才暂停
            if (mv != null
                    && !isLiveStreamMode
                    && !shareDialog.dialog.isShowing()
                    && !vipDialogShowing
                    && !sportLiveDialogShowing) {
                mv.pause();
            }
            return;
        }
        if (orientationListener != null) {
            if (AppUtils.getAutoRotate() == 1) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }
        if (!isLiveStreamMode) {
            if (mv != null && mv.isPrepared && !loginDialogShowing) {
                mv.resume();
            }
        }
    }

    /**
     * CalendarHelper reports a removed calendar reservation; the server reservation is cancelled.
     */
    @Override
    public void onCancelled() {
        cancelParticipate();
    }

    /**
     * 根据重力方向切换横竖屏
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        /**
         * Turns sensor angles into fullscreen changes, only while playing and watchable, and with
         * no share, room, login or comment dialog open.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (commentInputDialog != null && commentInputDialog.isShowing()) {
                return;
            }
            if (wasPlaying && !shareDialog.dialog.isShowing() && isPlayable
                    && !sportLiveDialogShowing && !loginDialogShowing) {
                int newScreenOrientation = screenOrientation;
                int newOrientationType = orientationType;
                // -1 means the device is flat or the angle is unknown; it is stored so the next
                // valid reading is only recorded.
                if (orientation == -1) {
                    lastOrientation = orientation;
                    return;
                }
                if (lastOrientation == -1) {
                    lastOrientation = orientation;
                    return;
                }
                lastOrientation = orientation;
                // Angles above 345 or up to 15 mean portrait, 76 to 105 landscape type 8, 256 to
                // 285 landscape type 0, and 166 to 195 upside down, which is ignored; other angles
                // keep the current state. Example: 90 gives enterFullScreen(8) and 270 gives
                // enterFullScreen(0).
                if (orientation <= 345 && orientation > 15) {
                    if (orientation <= 195 && orientation > 165) {
                        return;
                    }
                    if (orientation > 255 && orientation <= 285) {
                        newScreenOrientation = 2;
                        newOrientationType = 0;
                    } else if (orientation <= 105 && orientation > 75) {
                        newScreenOrientation = 2;
                        newOrientationType = 8;
                    }
                } else {
                    newScreenOrientation = 1;
                    newOrientationType = 1;
                }
                // Applies a change of screen kind or a direct flip between the two landscapes:
                // going from 270 to 90 keeps screenOrientation at 2 but moves the type from 0 to
                // 8, so fullscreen is entered the other way round.
                if (newScreenOrientation != screenOrientation
                        || orientationType == 0 && newOrientationType == 8
                        || orientationType == 8 && newOrientationType == 0) {
                    screenOrientation = newScreenOrientation;
                    orientationType = newOrientationType;
                    if (newOrientationType == 0) {
                        isFullScreen = true;
                        mv.enterFullScreen(0);
                    } else if (newOrientationType == 8) {
                        isFullScreen = true;
                        mv.enterFullScreen(8);
                    } else {
                        // Portrait leaves fullscreen only if it was on.
                        if (isFullScreen) {
                            mv.exitFullScreen();
                        }
                    }
                }
            }
        }
    }
}
