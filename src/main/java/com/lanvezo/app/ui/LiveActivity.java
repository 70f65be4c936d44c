/*
 * Runs the live studio screen: it fetches the studio record, picks a countdown, live or replay
 * layout from its start, end and current timestamps, and feeds the chosen stream's qualities to
 * the player. Main-thread Handler loops share counters and flags: a start countdown, a sync
 * ticker, a remaining-time countdown that triggers a reload, a 500 ms loop that moves pending chat
 * into the visible list, and a socket heartbeat. Socket events reach the Otto subscriber and are
 * dispatched by type to comment merging, counts, cut-off, the comment switch or a reset. Network,
 * headset, keyboard and orientation listeners steer playback through isPlaying, isLive,
 * isFullScreen, isActivityPaused and isLoginPending.
 */
package com.lanvezo.app.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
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

import app.dlna.BitmapBlur;
import player.callback.LiveStreamView;
import app.player.popup.DanmakuInputPopup;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.CalendarHelper;
import app.util.EventTracker;
import app.util.DeviceInfoUtils;
import app.util.TimeUtils;
import app.util.JsonUtils;
import app.util.CollectionUtils;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives typed chat from both input dialogs through onTextSend, and is registered on shareHelper
 * in onResume, so its onReserved and onCancelled overrides send the participate and cancel
 * requests after a calendar change.
 */
public class LiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    /**
     * Milliseconds between heartbeats: startWebSocket schedules the first one after this delay and
     * heartbeatRunnable reposts itself with it, so a heartbeat goes out every 10 s while the loop
     * runs.
     */
    public static final long HEARTBEAT_INTERVAL = 10000L; // WebSocket心跳间隔

    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.iv_anim)
    public ImageView iv_anim;
    @BindView(R.id.iv_anim_one)
    public ImageView iv_anim_one;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    /**
     * The field named iv_bg is bound to the iv_small_bg view, while iv_full_bg below is bound to
     * the iv_bg view; code here uses the field names, so check the ID when editing the layout.
     */
    @BindView(R.id.iv_small_bg)
    public ImageView iv_bg;
    @BindView(R.id.iv_center)
    public ImageView iv_center;
    @BindView(R.id.iv_danmu)
    public ImageView iv_danmu;
    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.iv_shrink)
    public ImageView iv_shrink;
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
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    /**
     * Player view; onDestroy sets it to null, which is why listeners and callbacks that may fire
     * late check it before use.
     */
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rl_countdown;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_one)
    public RelativeLayout rl_one;
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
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
    @BindView(R.id.tv_livetitle_one)
    public TextView tv_livetitle_one;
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
    @BindView(R.id.tv_shrink)
    public TextView tv_shrink;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    /**
     * Inflated exactly once in initPlayer, after which danmakuView is looked up by its inflated
     * ID; a second inflate would throw because the stub has already left the hierarchy.
     */
    @BindView(R.id.viewstub_danma_view)
    public ViewStub viewstub_danma_view;

    public boolean isFullScreen;// 是否全屏
    public OrientationListener orientationListener;
    public LiveBean liveBean;//直播详细信息
    /**
     * Copied from the stream in setupStreamQualities and updated by type 4 socket messages; the
     * value "0" makes playStream and the refresh button do nothing.
     */
    public String cutOff; //当前流断流情况 1为正常 0 为断流
    /**
     * Set to empty when the selected stream has no qualities, so later cut-off messages then match
     * no current stream.
     */
    public String currentStreamId; //当前流ID
    /**
     * Five-thread pool created in initPlayer for sendCommentsToDanmaku and stopped with
     * shutdownNow in onDestroy.
     */
    public ExecutorService executor;
    public BaseVideoDanmakuView danmakuView;
    public DanmakuInputPopup commentInput; // 竖屏评论弹窗
    public BottomDialog shareDialog;
    public InputDialog chatInputDialog; // 横屏评论弹窗
    public LivecommentAdapter commentAdapter;
    public LivecontentAdapter contentAdapter;
    public SmoothScrollLayoutManager layoutManager;
    public String liveId;
    /**
     * Read from the jumptype intent extra, 0 when absent, and sent as chatType in both the socket
     * URL and every heartbeat.
     */
    public int jumpType;
    /**
     * The next three fields belong to OrientationListener: lastOrientation holds the previous
     * sensor reading, with -1 meaning none, while screenType and screenOrientation hold the layout
     * last applied (type 1 or 2, code 1, 0 or 8), so a reading that maps to the same layout is
     * ignored.
     */
    public int lastOrientation;
    public int screenOrientation;
    public int screenType;
    /**
     * Starts as an empty object rather than null, so buildShareBean and reportAdClick can read it
     * before any stream has been chosen; selectStream and updateLiveState replace it.
     */
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    /**
     * Replaced by loadShareInfo's parse result; readers check both shareBean and shareBean.dt for
     * null before use.
     */
    public LiveShareBean shareBean = new LiveShareBean();
    /**
     * Filled by loadAdvertisements; only the first entry is shown, reported or opened.
     */
    public List<LiveadvertisementBean> advertisements = new ArrayList<>();//广告
    /**
     * Streams of the current studio record, cleared at the start of each info load and refilled on
     * success; positions passed to highlightStream and selectStream index into this list.
     */
    public List<LiveStudioStreamRelVoList> streams = new ArrayList<>();
    /**
     * Visible chat list given to commentAdapter; commentRunnable, addTipComment, sendComment and
     * the first socket-open announcement append to it.
     */
    public List<LiveactivityCommentVoList> comments = new ArrayList<>();//聊天评论
    /**
     * Pending chat built by handleCommentsMessage; commentRunnable copies one entry per tick into
     * comments, tracking its position with commentIndex.
     */
    public List<LiveactivityCommentVoList> comments_may = new ArrayList<>();
    public boolean isParticipate = false;// 是否预约
    public CalendarHelper shareHelper = new CalendarHelper();
    public boolean isPlaying = false;
    /**
     * Rebuilt by setupStreamQualities for the chosen stream; while empty, playStream and the
     * refresh button leave the player alone.
     */
    public List<CurrentMediasBean.QualitysBean> qualities = new ArrayList<>();
    /**
     * True while the studio is treated as live (a type "1" stream, and also during
     * reloadLiveInfo's countdown); live content is reloaded from qualities on prepare and resume
     * instead of resumed, is not paused by headset removal or focus loss, and only it gets the
     * ended layout.
     */
    public boolean isLive = false;
    public boolean isHeadsetReceiverRegistered = false; // 已注册耳机监听标识
    /**
     * Set by the headset receiver; onHeadsetDisconnected pauses only if a connection had been seen
     * first.
     */
    public boolean isHeadsetConnected = false;
    public boolean isActivityPaused = false; //Activity生命周期
    /**
     * Cleared about a second after a drop that persists, and set again in onConnected.
     */
    public boolean isNetworkConnected = true; //网络状态
    /**
     * False until the first socket-open event and again after a persisting network drop; it gates
     * startWebSocket in onConnected and the connected tip on reopen.
     */
    public boolean isSocketConnected = false; //WS状态
    public boolean isFirstSocketOpen = true; //第一次监听到scoketopen为true
    /**
     * Taken from the studio record and from type 5 socket messages; 0 makes sendComment keep new
     * comments local and makes the input buttons show a toast instead of opening.
     */
    public int enableComment = 1; //0:关闭评论 1:开启评论
    /**
     * Set once stream data is loaded after the start time; until then selectStream ignores every
     * selection.
     */
    public boolean isStreamReady = false; //开播状态
    public boolean isLiveEnded = false;
    /**
     * Milliseconds before the cover overlay is hidden after a stream switch, taken from the studio
     * record; it starts at 1.
     */
    public int delayTime = 1; //延迟时间
    /**
     * Set by updateLiveState; while true the heat counter stays hidden even when the socket
     * reports a positive value.
     */
    public boolean isTrailer = false;
    /**
     * -1 means no count received yet; updateViewerCount copies the first socket value, after which
     * only participateLive and cancelParticipate change it.
     */
    public long subscribeCount = -1L;
    /**
     * Set by requireLogin and cleared by the login listener; while true, the network, headset,
     * focus, resume and orientation handlers do not resume playback or rotate.
     */
    public boolean isLoginPending = false;

    /**
     * Created during field initialisation on the main thread, so its messages run there; message
     * 1001 comes only from networkListener.onDisconnected and acts only if the network is still
     * down when it fires.
     */
    public Handler disconnectHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == 1001 && !NetworkUtils.isConnected()) {
                showLiveEnded();
            }
        }
    };

    /**
     * Registered in initPlayer and unregistered in onDestroy.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType type) {
            // Does nothing once onDestroy has cleared mv.
            if (mv != null) {
                // Reopens the socket only when it is not already open; clearing isFirstLoad stops
                // reloadLiveInfo's success path from opening a second one.
                if (!isSocketConnected) {
                    startWebSocket();
                    isFirstLoad = false;
                }
                isNetworkConnected = true;
                // When NetworkUtils.isMobileData() is true, only the mobile data hint is shown. Playback
                // resumes only on Wi-Fi, with the activity in front and no login pending.
                if (NetworkUtils.isMobileData()) {
                    mv.showMobileDataHint();
                } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI && !isActivityPaused && !isLoginPending) {
                    // Playback is restarted only when the data hint or the error layout is
                    // showing; otherwise the method returns and the player is left as it is.
                    if (rl_hint == null || rl_hint.getVisibility() != View.VISIBLE) {
                        if (rl_live_error == null || rl_live_error.getVisibility() != View.VISIBLE) {
                            return;
                        }
                    }
                    rl_hint.setVisibility(View.GONE);
                    playStream();
                    mv.showPortraitControls();
                }
            }
        }

        @Override
        public void onDisconnected() {
            // Acts only if NetworkUtils.isConnected() is still false 1 s after the drop. It then marks the
            // socket closed and stops the heartbeat. After another 5 s, message 1001 shows the
            // ended state if NetworkUtils.isConnected() is still false, about 6 s after the drop in total.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isConnected()) {
                        addTipComment("直播间已断开");
                        isSocketConnected = false;
                        heartbeatHandler.removeCallbacks(heartbeatRunnable);
                        isNetworkConnected = false;
                        disconnectHandler.sendEmptyMessageDelayed(1001, 5000L);
                    }
                }
            }, 1000L);
        }
    };

    /**
     * Registered by registerHeadsetReceiver for both wired plug events and Bluetooth headset
     * connection changes.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                // 2 and 0 are the connected and disconnected profile states; intermediate states
                // and events without a device are ignored.
                if (state == 2) {
                    if (device != null) {
                        onHeadsetConnected();
                    }
                } else if (state == 0 && device != null) {
                    onHeadsetDisconnected();
                }
            } else if ("android.intent.action.HEADSET_PLUG".equals(action) && intent.hasExtra("state")) {
                // The wired plug extra is 0 when unplugged and 1 when plugged; events without the
                // extra were already skipped by the check above.
                if (intent.getIntExtra("state", 0) == 0) {
                    onHeadsetDisconnected();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    onHeadsetConnected();
                }
            }
        }
    };

    /**
     * Cleared when the user scrolls up in the chat and set again at the bottom, so new messages do
     * not pull a reader away from older ones.
     */
    public boolean isAutoScroll = true;  //是否自动滚动评论
    public boolean isFirstLoad = true;
    public int retryCount = 0;
    /**
     * Shared by timerRunnable and syncRunnable, which both increment it, so onTick runs on every
     * fifth increment from either loop.
     */
    public int tickCount = 0; //计时器
    /**
     * Counts down once per timer tick; after reaching 0 it is set to -1 so the start branch in
     * timerRunnable runs only once.
     */
    public int countdownSeconds = 0; //倒计时秒数
    /**
     * When false at the end of the countdown, timerRunnable lays out the live streams itself; when
     * true and the first stream is live, it stops the loops and reloads the studio record.
     */
    public boolean isStartPending = true; //等待开播

    public Handler timerHandler = new Handler();  //计时器 1s
    /**
     * Runs every second while the start countdown is shown. Example: with countdownSeconds 2, the
     * next ticks show 1 and then 0, the tick after that hits the zero branch and sets -1, and from
     * then on neither branch runs.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (++tickCount % 5 == 0) {
                onTick();
            }
            // 倒计时更新
            if (countdownSeconds > 0) {
                countdownSeconds--;
                TimeUtils.showCountdown(countdownSeconds, tv_h, tv_d, tv_s);
            } else if (countdownSeconds == 0) {
                //更新直播状态
                countdownSeconds--;
                // Here the start time has passed without a pending start, so the streams of the
                // stored record are laid out directly.
                if (!isStartPending) {
                    showCountdownLayout(false);
                    updateLiveState(false);
                } else if (!CollectionUtils.isEmpty(streams)
                        && "1".equals(((LiveStudioStreamRelVoList) streams.get(0)).getType())) {
                    // All loops are stopped and the method returns without reposting itself,
                    // because reloadLiveInfo restarts whichever loops the fresh record needs.
                    countdownSeconds = 0;
                    tickCount = 0;
                    timerHandler.removeCallbacks(timerRunnable);
                    if (syncHandler != null) {
                        syncHandler.removeCallbacks(syncRunnable);
                    }
                    commentHandler.removeCallbacks(commentRunnable);
                    isStartPending = false;
                    reloadLiveInfo();
                    return;
                }
            }
            // 更新下一个1秒
            timerHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * Posted once the studio has started; it only advances the shared tickCount and calls onTick
     * on every fifth increment.
     */
    public Handler syncHandler = new Handler();  //计时器 1s
    public Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            // 每1秒计数一次，每5次回调一次
            if (++tickCount % 5 == 0) {
                onTick();
            }
            // 更新下一个1秒
            syncHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * Index of the next pending entry to show; it is kept across rebuilds of comments_may, which
     * works because mergeComments keeps earlier entries in order and appends new ones after them.
     */
    public int commentIndex = 0;
    public Handler commentHandler = new Handler();
    /**
     * Moves pending chat into the visible list at most two entries per second.
     */
    public Runnable commentRunnable = new Runnable() {
        @Override
        public void run() {
            // 每0.5秒从待显示评论中取一条
            if (commentIndex < comments_may.size()) {
                // Caps the list: once it holds more than 200 rows, the row at index 3 is dropped
                // before each add, so the first three rows (such as an announcement or early tips)
                // stay and the size holds at 201.
                if (comments.size() > 200) {
                    comments.remove(3);
                }
                comments.add(comments_may.get(commentIndex));
                // In fullscreen the row is still stored, but the adapter is not refreshed and the
                // list is not scrolled.
                if (!isFullScreen) {
                    commentAdapter.setCommentList(comments);
                    scrollCommentsToBottom();
                }

                // Moves past the entry just copied, so each pending entry is shown once.
                if (commentIndex <= comments_may.size() - 1) {
                    ++commentIndex;
                }
            }
            // Reposts every 500 ms even when nothing is pending, so entries merged later are
            // picked up without restarting the loop.
            commentHandler.postDelayed(this, 500L);
        }
    };

    /**
     * Holds the count from TimeUtils.secondsBetween for the end timestamp and drops by 1 on each
     * one-second tick.
     */
    public long countdownMillis = 0L; // 直播剩余时间
    public Handler countdownHandler = new Handler();  //直播开始后的计时器 1s
    /**
     * Reloads once the remaining count goes negative. Example: starting at 2, the runs at 0 s, 1 s
     * and 2 s lower it to 1, 0 and -1, and the run at 3 s calls resetAndReload.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long remaining = countdownMillis;
            if (remaining < 0L) {
                resetAndReload();
            } else {
                // 每次减少1秒
                countdownMillis = remaining - 1L;
                // 更新下一秒
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Parsed from the studio record's timestamps; showLiveEnded compares endTime with
     * System.currentTimeMillis(), the reservation uses startTime, and a zero startTime blocks
     * reservation as not yet loaded.
     */
    public long startTime = 0L;
    public long endTime = 0L;
    /**
     * Times of sent comments; onTextSend throttles once five are stored and clears the list when
     * it lets a send through.
     */
    public List<Long> sendTimes = new ArrayList<>();
    /**
     * Requested together by shareWithCalendar; both must be granted before the calendar entry is
     * changed.
     */
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public final int calendarRequestCode = 1;
    /**
     * Requested by checkStorageAndShare before the share poster is shown.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public final int storageRequestCode = 2;
    /**
     * False until the first comment batch has been merged; later batches are cut to their last 20
     * entries and stripped of the user's own comments.
     */
    public boolean isCommentsLoaded = false; // 同步一次
    /**
     * Holds the latest socket batch; handleCommentsMessage may replace it with a subList view of
     * itself, and mergeComments hands it to the danmaku view.
     */
    public List<LiveactivityCommentVoList> socketComments = new ArrayList<>();
    /**
     * Lets the first viewer-count message set the participate button; later messages leave it to
     * the local request results.
     */
    public boolean isFirstInfo = true;
    public Handler heartbeatHandler = new Handler();
    /**
     * Periodic heartbeats send "0" as activityType, while the first socket open sends the live ID
     * instead.
     */
    public Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat("0");
            heartbeatHandler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };
    /**
     * Registered in onCreate: hiding the keyboard also dismisses whichever input dialog is open
     * and hides the rl overlay, which is shown only while the keyboard is up.
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            if (!KeyboardUtils.isSoftInputVisible(LiveActivity.this)) {
                if (chatInputDialog != null && chatInputDialog.isShowing()) {
                    chatInputDialog.dismiss();
                }
                if (commentInput != null && commentInput.isShowing()) {
                    commentInput.dismiss();
                }
                rl.setVisibility(View.GONE);
            } else {
                rl.setVisibility(View.VISIBLE);
            }
        }
    };

    //播放开始
    private void playStream() {
        // Returns without touching the player when the live has ended, the current stream is cut
        // off ("0"), no qualities are loaded, or the player is gone.
        if (isLiveEnded || (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) || CollectionUtils.isEmpty(qualities) || mv == null) {
            return;
        }
        rl_live_error.setVisibility(View.GONE);
        // Live streams are reset and loaded again from the quality list; other streams are resumed
        // where they stopped.
        if (isLive) {
            releasePlayer();
            mv.loadPlaybackQualities(qualities, true, false, false);
        } else {
            mv.resumePlayback();
        }
    }

    /**
     * Must run before the first info load, because that load's callbacks reach commentAdapter and
     * contentAdapter through addTipComment, highlightStream and showCountdownLayout.
     */
    private void initLists() {
        layoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_comment.setLayoutManager(layoutManager);
        commentAdapter = new LivecommentAdapter(comments);
        rv_comment.setAdapter(commentAdapter);
        commentAdapter.setCommentList(comments);

        // Only toggles isAutoScroll; the scrolling itself is done by scrollCommentsToBottom.
        rv_comment.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                isAutoScroll = true;
                Log.e("是否滑动到底部", "是");

            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                isAutoScroll = false;
                Log.e("是否滑动到底部", "不是是");

            }
        });

        LinearLayoutManager scll = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_content.setLayoutManager(scll);
        contentAdapter = new LivecontentAdapter(streams);

        // Tapping a stream in the horizontal list goes through the same selectStream path as the
        // player's own angle picker.
        contentAdapter.setOnSelectListener(new LivecontentAdapter.ContentSelectListener() {
            @Override
            public void onSelect(LiveStudioStreamRelVoList item, int i) {
                selectStream(item, i);
            }
        });
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setStreamList(streams);
    }

    private void initPlayer() {
        // The player area keeps a 0.56 height-to-width ratio: on a 1080 px wide screen it is
        // (int)(1080 × 0.56) = 604 px tall, below a dp_45 top margin.
        int width = AppConfig.screenWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 0.56F));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_45);
        rlMv.setLayoutParams(layoutParams);

        mv.setSmallScreen(true);
        mv.setMode(107);
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        // Sets the play listener and creates orientationListener, which onDestroy later disables.
        initPlayListener();

        // From here on, a network reconnect can open the socket and restart playback.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        try {
            // net_tip is forced on when no seven_day time is stored, or when the stored time is
            // more than 604800000 ms (7 days) old, and off otherwise. Example: a time stored 8
            // days ago gives true, one stored 2 days ago gives false.
            long last_date = AppConfig.store.getLong("seven_day", 0L);
            // 超过7天重新提示
            if (last_date > 0L) {
                AppConfig.store.putBoolean("net_tip", false);
                if (last_date + 604800000L < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ll_danmu.setVisibility(View.VISIBLE);
        // The danmaku view exists only after this inflate, so anything reading danmakuView earlier
        // sees null.
        viewstub_danma_view.inflate();

        danmakuView = (BaseVideoDanmakuView) findViewById(R.id.danma_view);

        commentInput = new DanmakuInputPopup(this, false);
        commentInput.setmOnTextSendListener(this);

        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Toggles the calendar reservation: a participating user's entry is cancelled by title,
     * otherwise one is added at startTime with a description that gains the share address on a new
     * line when one is known. The server requests are sent from onReserved and onCancelled, the
     * listener methods this activity registers on shareHelper in onResume.
     */
    private void shareWithCalendar(Context context) {
        if (!PermissionHelper.isGranted(context, calendarPermissions)) {
            PermissionHelper.with(this).permission(calendarPermissions).request(new PermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    // With only part of the permissions granted, the user is pointed to the
                    // settings dialog and nothing changes.
                    if (!all) {
                        new OpenwriteDialog(LiveActivity.this).showDialog("请前往设置\n打开日历权限");
                        return;
                    }
                    if (liveBean != null && liveBean.dt != null) {
                        if (isParticipate) {
                            shareHelper.cancelReservation(context, "悦看直播：" + liveBean.dt.getTitle());
                        } else {
                            shareHelper.addReservation(context, "悦看直播：" + liveBean.dt.getTitle(),
                                    shareBean != null && shareBean.dt != null && !TextUtils.isEmpty(shareBean.dt.getShareAddress())
                                            ? liveBean.dt.getDescription() + "\n" + shareBean.dt.getShareAddress()
                                            : liveBean.dt.getDescription(),
                                    startTime);
                        }
                    }
                }
            });
        } else {
            // Same decision as the granted callback above, taken directly when both permissions
            // are already held.
            if (liveBean != null && liveBean.dt != null) {
                if (isParticipate) {
                    shareHelper.cancelReservation(context, "悦看直播：" + liveBean.dt.getTitle());
                } else {
                    String title = "悦看直播：" + liveBean.dt.getTitle();
                    String description;
                    if (shareBean != null && shareBean.dt != null && !TextUtils.isEmpty(shareBean.dt.getShareAddress())) {
                        description = liveBean.dt.getDescription() + "\n" + shareBean.dt.getShareAddress();
                    } else {
                        description = liveBean.dt.getDescription();
                    }
                    shareHelper.addReservation(context, title, description, startTime);
                }
            }
        }
    }

    // 播放器回调
    private void initPlayListener() {
        // Each handler below keeps the fullscreen flag, danmaku and comment list in step with
        // player events; a Throwable during setup is caught and printed.
        try {
            LiveStreamView playListener = new LiveStreamView() {

                @Override
                public void onPrepared() {
                    // Prepared streams go through playStream, so the ended, cut-off and
                    // empty-quality checks apply before playback starts.
                    playStream();
                }

                @Override
                public void onPause() {
                    // Marks fullscreen; when danmaku is ready and on, the portrait list is hidden
                    // and danmaku shown instead.
                    isFullScreen = true;
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isDanmakuOn()) {
                        // 隐藏竖屏评论
                        rv_comment.setVisibility(View.GONE);
                        danmakuView.show();
                    }
                }

                @Override
                public void onFullscreenChanged(boolean visible) {
                    // The danmaku input bar follows the player's controls only in fullscreen with
                    // comments enabled.
                    if (isFullScreen && enableComment == 1) {
                        ll_danmu.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onStreamChanged(LiveStudioStreamRelVoList stream, int position) {
                    selectStream(stream, position);
                }

                @Override
                public void onStateChanged(boolean transparent, boolean hidden) {
                    // In fullscreen, applies the player's transparency setting to danmaku and,
                    // when hidden, also hides the input bar and turns the user switch off.
                    if (isFullScreen) {
                        if (danmakuView != null && danmakuView.isPrepared()) {
                            danmakuView.setDanmakuTransparency(transparent);
                            if (enableComment == 1) {
                                ll_danmu.setVisibility(!hidden ? View.VISIBLE : View.GONE);
                            }
                            if (danmakuView.getUserSwitch() && hidden) {
                                danmakuView.setUserSwitch(false);
                            }
                        }
                    }
                }

                @Override
                public void onResume() {
                    // Registration is guarded by a flag, so repeated calls add no second receiver.
                    registerHeadsetReceiver();
                    isPlaying = true;
                    if (!isFullScreen) {
                        if (danmakuView != null && danmakuView.isPrepared()) {
                            danmakuView.hideDanmaku();
                        }
                    }
                }

                public void onPlayError() {
                    showLiveEnded();
                }

                @Override
                public void onReplay() {
                    // Leaves fullscreen: closes the comment popup and, if danmaku was shown,
                    // brings the portrait list back.
                    isFullScreen = false;
                    if (commentInput != null && commentInput.isShowing()) {
                        commentInput.dismiss();
                    }
                    // 退出全屏时恢复竖屏评论
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isDanmakuOn()) {
                        rv_comment.setVisibility(View.VISIBLE);
                        danmakuView.hideDanmaku();
                    }
                }

                @Override
                public void onBack() {
                    onBackPressed();
                }

                @Override
                public void onComplete() {
                    // On completion the same quality list is loaded again, keeping the current
                    // fullscreen state.
                    if (mv != null) {
                        releasePlayer();
                        if (!CollectionUtils.isEmpty(qualities)) {
                            mv.loadPlaybackQualities(qualities, true, isFullScreen, false);
                        }
                    }
                }

                @Override
                public void onShowControls() {
                }

                @Override
                public void onSpeedChanged(int speed, double bandwidth) {
                }

                @Override
                public void onHideControls() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onError() {
                    // Player errors reach showLiveEnded, which only changes the layout for live
                    // streams.
                    onPlayError();
                }
            };
            mv.setPlayListener(playListener);
            orientationListener = new OrientationListener(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Does nothing without a live ID. The socket URL carries the live ID as groupId, activityType
     * and liveId, plus the user ID, jumpType and the Android ID, which becomes empty if reading it
     * throws.
     */
    private void startWebSocket() {
        if (!TextUtils.isEmpty(liveId)) {
            String udid;
            try {
                udid = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                udid = "";
            }
            String url = "wss://chatroom.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getCurrentUserId()
                    + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + jumpType + "&udid=" + udid;
            Log.e("ws", "" + url);
            MyWsManager.getInstance().init(this, url.trim());
            // The heartbeat loop starts 10 s after the socket is initialised.
            heartbeatHandler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL);
        }
    }

    /**
     * Same permission pattern as shareWithCalendar, for the storage pair; once held, the poster
     * share dialog opens with the studio start timestamp and the current stream's share data.
     */
    private void checkStorageAndShare(Context context) {
        if (!PermissionHelper.isGranted(context, storagePermissions)) {
            PermissionHelper.with(this).permission(storagePermissions).request(new PermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    if (!all) {
                        new OpenwriteDialog(LiveActivity.this).showDialog("请前往设置\n打开手机存储权限");
                        return;
                    }
                    if (shareBean != null && shareBean.dt != null) {
                        shareDialog.showLiveShare(LiveActivity.this, shareBean.dt, liveBean.dt.getStartTimestamp(), buildShareBean(), false);
                    }
                }
            });
        } else {
            if (shareBean != null && shareBean.dt != null) {
                shareDialog.showLiveShare(this, shareBean.dt, liveBean.dt.getStartTimestamp(), buildShareBean(), false);
            }
        }
    }

    // 切换倒计时与多视角布局
    private void showCountdownLayout(boolean showCountdown) {
        // true shows only the countdown; false hides it and shows the multi-angle row and angle
        // button only when there is more than one stream.
        if (showCountdown) {
            rl_countdown.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        } else {
            rl_countdown.setVisibility(View.GONE);
            if (streams.size() > 1) {
                lin_content.setVisibility(View.VISIBLE);
                contentAdapter.setStreamList(streams);
                rl_one.setVisibility(View.GONE);
                tv_shijiao.setVisibility(View.VISIBLE);
            } else {
                rl_one.setVisibility(View.GONE);
                lin_content.setVisibility(View.GONE);
                tv_shijiao.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when the user is not logged in, after showing the login dialog, pausing
     * playback and setting isLoginPending; callers stop there and let the listener continue after
     * login. Returns false for logged-in users.
     */
    private boolean requireLogin(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            isLoginPending = true;
            AppUtils.showLoginDialog(getSupportFragmentManager(), listener);
            if (mv != null) {
                // 跳转登录时暂停视频
                mv.pausePlayback();
            }
            return true;
        }
        return false;
    }

    /**
     * Static helper that hands the live ID and jump type to SportsDateLiveActivity.startLive.
     */
    public static void openSportsLive(Context context, String liveId, int jumpType) {
        SportsDateLiveActivity.startLive(context, liveId, jumpType);
    }

    // 选择流
    private void selectStream(LiveStudioStreamRelVoList item, int i) {
        // Selections are ignored until stream data is ready after the start time.
        if (!isStreamReady) {
            return;
        }

        currentStream = item;
        // The title line shows the stream name only while the angle list is collapsed; while
        // expanded it keeps the fixed multi-angle label set by the lin_shrink click.
        if ("更多场景".equalsIgnoreCase(tv_shrink.getText().toString())) {
            if (currentStream != null) {
                tv_livetitle.setText(!TextUtils.isEmpty(currentStream.getTitle()) ? currentStream.getTitle() : "主舞台");
            } else {
                tv_livetitle.setText("主舞台");
            }
        }

        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }

        // The cover overlay hides the switch and is removed after delayTime ms by the runnable
        // below, which also hides the fullscreen cover that the end of this method may show.
        iv_live_show_bg.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_live_show_bg.setVisibility(View.GONE);
                if (isFullScreen) {
                    iv_full_bg.setVisibility(View.GONE);
                }
            }
        }, delayTime);

        // The old stream is released before the new one is set up or the error layout shown.
        releasePlayer();
        if (!CollectionUtils.isEmpty(currentStream.getQualitys())) {
            setupStreamQualities(currentStream);
        } else {
            // A stream without qualities clears the current ID, leaves fullscreen and shows the
            // error layout with its text hidden, over the cover image.
            currentStreamId = "";
            if (isFullScreen) {
                if (mv != null) {
                    mv.exitFullScreen();
                }
            }
            if (rl_live_error == null) {
                return;
            }
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                ImageLoader.loadImage(this, iv_live_bg, liveBean.dt.getSourceCover());
            }
        }
        // 选中样式更新
        highlightStream(i, item);
        // In fullscreen the cover is shown here and then removed by the delayed runnable above.
        if (isFullScreen && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
            iv_full_bg.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, iv_full_bg, liveBean.dt.getSourceCover());
        }
    }

    /**
     * Otto subscriber for socket events; events with no status or no content are dropped, open
     * events included.
     */
    @Subscribe
    public void onWebSocketMessage(WebdialogBean webdialog) {
        if (webdialog == null || TextUtils.isEmpty(webdialog.getStatus()) || TextUtils.isEmpty(webdialog.getScoketcontent())) {
            return;
        }
        if ("scoketsuccess".equals(webdialog.getStatus())) {
            final String msg = webdialog.getScoketcontent();

            // Plain "ok" replies carry no data.
            if ("ok".equals(msg) || TextUtils.isEmpty(msg)) {
                return;
            }
            Log.e("msg--收到消息", msg + "---");
            LivescoketBean message = LivescoketBean.parse(msg);
            if (message == null) {
                return;
            }
            try {
                // Only messages for this studio are handled; type 3 updates both counts and
                // comments, 1 comments, 2 counts, 4 a stream's cut-off flag, 5 the comment switch,
                // and 6 resets and reloads the whole live.
                if (message.getData() != null && liveId.equalsIgnoreCase(message.getData().getLiveId())) {
                    if ("3".equals(message.getData().getType())) {
                        updateViewerCount(message);
                        handleCommentsMessage(message);
                    } else if ("1".equals(message.getData().getType())) {
                        //评论数据
                        handleCommentsMessage(message);
                    } else if ("2".equals(message.getData().getType())) {
                        //人数
                        updateViewerCount(message);
                    } else if ("4".equals(message.getData().getType())) {
                        //断流信息
                        updateStreamCutOff(message);
                    } else if ("5".equals(message.getData().getType())) {
                        //评论开关
                        updateCommentSwitch(message);
                    } else if ("6".equals(message.getData().getType())) {
                        //直播刷新
                        resetLive();
                    }
                }

            } catch (Exception e) {
                // Any failure in a handler is printed and swallowed, so one bad message does not
                // affect later ones.
                e.printStackTrace();
                Log.e("eeee", e.toString());
            }
        } else if ("scoketopen".equals(webdialog.getStatus())) {
            Log.e("scoketopen", "111");
            // Only the first open after a disconnect adds the connected tip; repeated open events
            // are ignored while isSocketConnected is true.
            if (!isSocketConnected) {
                // When the studio has an announcement and no chat is pending yet, it is added as a
                // row with ID AnnouncementID before the connected tip.
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getAnnouncement())) {
                    if (!CollectionUtils.isEmpty(comments_may)) {
                        addTipComment("直播间已连接");
                    } else {
                        LiveactivityCommentVoList liveactivity_comments = new LiveactivityCommentVoList();
                        liveactivity_comments.setId("AnnouncementID");
                        liveactivity_comments.setComments(liveBean.dt.getAnnouncement());
                        comments.add(liveactivity_comments);
                        addTipComment("直播间已连接");
                    }
                } else {
                    addTipComment("直播间已连接");
                }
                // The very first open sends a heartbeat with the live ID as activityType; the
                // periodic loop sends "0" instead.
                if (isFirstSocketOpen) {
                    sendHeartbeat(liveId); // 首次心跳
                    isFirstSocketOpen = false;
                }
                isSocketConnected = true;
            }
        }
    }

    /**
     * Turns a stream's quality entries into the player's quality list and loads it unless the
     * stream is cut off. A non-numeric purchased value throws inside the loop; the catch then
     * leaves qualities with only the entries built so far and the player not loaded.
     */
    private void setupStreamQualities(LiveStudioStreamRelVoList streambean) {
        try {
            cutOff = streambean.getCutOff();
            currentStreamId = streambean.getId();
            // Type 5 streams get their duration from the studio window in whole seconds. Example:
            // start 1000000 and end 4600000 give (4600000 − 1000000) / 1000 = 3600.
            if (!TextUtils.isEmpty(streambean.getType()) && "5".equalsIgnoreCase(streambean.getType())) {
                streambean.setDuration((long) ((endTime - startTime) / 1000.0F));
            }

            qualities.clear();
            rl_live_error.setVisibility(View.GONE);
            // Each entry carries the same URL as quality and original URL, the VIP type from the
            // bitrate type, and the title ID as live ID when present, else the stream's live ID.
            for (LivequalitysBean bean : streambean.getQualitys()) {
                CurrentMediasBean.QualitysBean qualities_bean = new CurrentMediasBean.QualitysBean();
                qualities_bean.setNeedVipType(bean.getBitrateType());
                qualities_bean.setQualityName(bean.getQualityName());
                qualities_bean.setQualityUrl(bean.getQualityUrl());
                qualities_bean.setOriginalUrl(bean.getQualityUrl());
                qualities_bean.setLiveTitle("" + streambean.getTitle());
                if (!TextUtils.isEmpty(streambean.getTitleId())) {
                    qualities_bean.setLiveId("" + streambean.getTitleId());
                } else {
                    qualities_bean.setLiveId("" + streambean.getLiveId());
                }
                qualities_bean.setLiveDuration(streambean.getDuration());
                qualities_bean.setLiveRoomId(liveId);
                qualities_bean.setLiveRoom(TextUtils.isEmpty(liveBean.dt.getTitle()) ? "" : liveBean.dt.getTitle());
                // Play module label: types 1 and 4 get their own labels and any other non-empty
                // type the replay label; an empty type leaves it unset.
                if (!TextUtils.isEmpty(streambean.getType())) {
                    if ("1".equalsIgnoreCase(streambean.getType())) {
                        qualities_bean.setPlay_module("直播");
                    } else if ("4".equalsIgnoreCase(streambean.getType())) {
                        qualities_bean.setPlay_module("预告");
                    } else {
                        qualities_bean.setPlay_module("回看");
                    }

                }
                // An empty purchased value counts as 1.
                if (TextUtils.isEmpty(bean.getPurchased())) {
                    qualities_bean.setPurchased(1);
                } else {
                    qualities_bean.setPurchased(Integer.valueOf(bean.getPurchased()));
                }
                qualities.add(qualities_bean);
            }
            // With no qualities the player is not touched.
            if (qualities.size() == 0) {
                return;
            }
            if (mv != null) {
                LiveInfoBean.LiveInfo info = new LiveInfoBean.LiveInfo();
                info.share = TextUtils.isEmpty(liveBean.dt.getShare()) ? "" : liveBean.dt.getShare();
                info.castScreen = TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? "" : liveBean.dt.getCastScreen();
                if (shareBean != null && shareBean.dt != null) {
                    info.shareAddress = shareBean.dt.getShareAddress();
                    info.shareName = shareBean.dt.getShareName();
                    info.shareCover = shareBean.dt.getShareImage();
                    info.shareIntro = shareBean.dt.getShareIntro();
                }

                mv.setTitle(TextUtils.isEmpty(liveBean.dt.getTitle()) ? "" : liveBean.dt.getTitle());
                // isLive follows the stream type here, so switching to a non-live angle also
                // changes resume, pause and ended-layout behaviour.
                isLive = "1".equalsIgnoreCase(streambean.getType());
                mv.setRlook(isLive);
                mv.setLiveShareInfo(info);
                // Type 4 streams hide the live logo; this method does not show it again for other
                // types.
                if ("4".equalsIgnoreCase(streambean.getType())) {
                    ll_live_logo.setVisibility(View.GONE);
                }

                //判断是否断流
                if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                    if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        // 背景使用封面图片的高斯模糊
                        loadBlurredCover(liveBean.dt.getSourceCover());
                    }
                    showStreamBroken();
                    return;
                }
                mv.loadPlaybackQualities(qualities, true, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One receiver is registered for two filters; the flag makes repeated calls no-ops and tells
     * onDestroy whether to unregister.
     */
    private void registerHeadsetReceiver() {
        if (isHeadsetReceiverRegistered)
            return;
        // 耳机插入拔出
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
        // 蓝牙耳机连接
        IntentFilter btFilter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetReceiver, btFilter);
        isHeadsetReceiverRegistered = true;
    }

    /**
     * 合并评论，去重
     */
    private List<LiveactivityCommentVoList> mergeComments(List<LiveactivityCommentVoList> local_one, List<LiveactivityCommentVoList> local_two) {
        // Drops from local_two every entry whose ID already appears in local_one, appends the rest
        // to local_one and returns a copy. Example: IDs [a, b] and [b, c] give [a, b, c]. Returns
        // null when local_two is empty, and the caller then keeps its pending list.
        List<LiveactivityCommentVoList> commentlist = new ArrayList<>();
        if (local_one.size() > 0 && local_two.size() > 0) {
            for (LiveactivityCommentVoList item1 : local_one) {
                for (int i = 0; i < local_two.size(); i++) {
                    if (item1.getId().equals(local_two.get(i).getId())) {
                        local_two.remove(i);
                    }
                }
            }
            // When called from handleCommentsMessage, local_two is socketComments, so the danmaku
            // view gets the batch after duplicates are removed.
            danmakuView.addCommentDanmakus(socketComments, false, isLive);

            local_one.addAll(local_two);
            // A separate list is returned because the caller clears comments_may, which is
            // local_one, before adding the result.
            commentlist.addAll(local_one);
            return commentlist;
        }
        // With no pending chat yet, the whole batch becomes the list.
        if (local_one.size() == 0 && local_two.size() > 0) {
            commentlist.addAll(local_two);
            danmakuView.addCommentDanmakus(socketComments, false, isLive);
            return commentlist;
        }
        return null;
    }

    /**
     * 自动滚动评论区
     */
    private void scrollCommentsToBottom() {
        // Skips while the user has scrolled away from the bottom.
        if (rv_comment != null && !CollectionUtils.isEmpty(comments) && isAutoScroll) {
            rv_comment.scrollToPosition(comments.size() - 1);
        }
    }

    // 发送心跳包到 WebSocket
    private void sendHeartbeat(String streamType) {
        // Heartbeat JSON: the live ID as groupId and liveId, the user ID, the given activityType,
        // jumpType as chatType and a limit of 10.
        Map map = new HashMap();
        map.put("groupId", liveId);//直播间ID
        map.put("userId", BesApplication.getInstance().getCurrentUserId());
        map.put("activityType", streamType);
        map.put("limit", 10);
        map.put("liveId", liveId);//直播间ID
        map.put("chatType", jumpType);
        MyWsManager.getInstance().sendDataD(JsonUtils.toJson(map));
    }

    // 添加提示消息
    private void addTipComment(String message) {
        // Tip rows are marked with TipsID as both ID and user ID and go straight into the visible
        // list, skipping the 500 ms pending queue.
        LiveactivityCommentVoList tip = new LiveactivityCommentVoList();
        tip.setId("TipsID");
        tip.setUserId("TipsID");
        tip.setComments(message);
        comments.add(tip);
        commentAdapter.setCommentList(comments);
        scrollCommentsToBottom();
    }

    /**
     * Share tracking data for the current stream: the video ID prefers titleId over liveId, and
     * the video name falls back to "0" when the title is empty.
     */
    private YgshareBean buildShareBean() {
        YgshareBean shareBean = new YgshareBean();
        shareBean.setLive_room_id(liveId);
        shareBean.setSource("直播间");
        shareBean.setType("直播间");
        shareBean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        shareBean.setUrl(LiveActivity.class.getName());
        if (currentStream != null) {
            if (!TextUtils.isEmpty(currentStream.getTitleId())) {
                shareBean.setVideo_id(currentStream.getTitleId());
            } else {
                shareBean.setVideo_id(currentStream.getLiveId());
            }
        }
        shareBean.setVideo_name(currentStream != null && !TextUtils.isEmpty(currentStream.getTitle()) ? currentStream.getTitle() : "0");
        return shareBean;
    }

    /**
     * Clears every selection flag, then marks the entry at position, which must be a valid index
     * into streams.
     */
    private void highlightStream(int position, LiveStudioStreamRelVoList selected) {
        for (LiveStudioStreamRelVoList item : streams) {
            item.setIsselect(false);
        }
        streams.get(position).setIsselect(true);
        contentAdapter.setStreamList(streams);
    }

    /**
     * Ignores messages without comments. The first batch is merged whole; later batches keep only
     * their last 20 entries (25 entries keep indexes 5 to 24) and lose the user's own comments,
     * which sendComment already added locally.
     */
    private void handleCommentsMessage(LivescoketBean message) {
        try {
            if (CollectionUtils.isEmpty(message.getData().getActivityCommentVoList())) {
                return;
            }
            socketComments.clear();
            socketComments.addAll(message.getData().getActivityCommentVoList());
            if (isCommentsLoaded) {

                if (socketComments.size() > 20) {
                    socketComments = socketComments.subList(socketComments.size() - 20, socketComments.size());
                }
                Iterator<LiveactivityCommentVoList> iterator = socketComments.iterator();
                while (iterator.hasNext()) {
                    LiveactivityCommentVoList item = iterator.next();
                    if (item.getUserId().equals(BesApplication.getInstance().getCurrentUserId())) {
                        iterator.remove();
                    }
                }
                if (CollectionUtils.isEmpty(socketComments)) {
                    return;
                }
            }
            // 合并本地评论
            List<LiveactivityCommentVoList> mergeList = mergeComments(comments_may, socketComments);
            // A null or empty merge result leaves comments_may as it was.
            if (!CollectionUtils.isEmpty(mergeList)) {
                comments_may.clear();
                comments_may.addAll(mergeList);
            }
            // Set after the first non-empty batch, even when the merge returned nothing.
            isCommentsLoaded = true;
            Log.e("list", JsonUtils.toJson(comments_may) + "--");

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // 更新预约人数与热度
    private void updateViewerCount(LivescoketBean message) {
        // Runs on the UI thread because it updates views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The subscribe count is taken from the socket only while none has arrived: -1
                // becomes the reported value, and later reports are ignored.
                if (subscribeCount < 0L && !TextUtils.isEmpty(message.getData().getSubscribeCount())) {
                    subscribeCount = Long.valueOf(message.getData().getSubscribeCount());
                    tv_people.setText(AppUtils.formatCount(message.getData().getSubscribeCount()));
                }

                // The heat counter shows only for a positive value outside trailer mode.
                if (!TextUtils.isEmpty(message.getData().getHotCount()) && Float.valueOf(message.getData().getHotCount()) > 0.0F
                        && !isTrailer) {
                    tv_toppeople.setVisibility(View.VISIBLE);
                    tv_toppeople.setText(AppUtils.formatCount(message.getData().getHotCount()));
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                }

                // Only the first viewer message sets the participate state; afterwards the local
                // request results decide it.
                if (isFirstInfo) {
                    tv_participate.setText(message.getData().isParticipate() ? "取消预约" : "立即预约");
                    isParticipate = message.getData().isParticipate();
                    isFirstInfo = false;
                }
            }
        });
    }

    // 更新评论开关
    private void updateCommentSwitch(LivescoketBean message) {
        // Applied only when the message's studio ID matches this live ID, ignoring case.
        String studioId = message.getData().getStudioId();
        if (!TextUtils.isEmpty(studioId) && studioId.equalsIgnoreCase(liveId)) {

            enableComment = message.getData().getEnableComment();
            if (enableComment == 1) {
                ll_danmu.setVisibility(View.VISIBLE);
            } else {
                ll_danmu.setVisibility(View.GONE);
            }
        }
    }

    // 更新直播状态
    private void updateLiveState(boolean isTrailer) {
        // isTrailer true loads the studio's trailer stream, or shows the error layout over the
        // cover when it has no qualities; false loads the first stream of the studio list, marks
        // it selected and labels it. The parameter shadows the field, hence this.isTrailer.
        try {
            if (liveBean.dt == null) {
                return;
            }
            iv_live_show_bg.setVisibility(View.VISIBLE);
            if (isTrailer) {
                this.isTrailer = true;
                tv_toppeople.setVisibility(View.GONE);
                currentStream = liveBean.dt.getLiveStudioStreamRelTrailer();
                if (currentStream == null || CollectionUtils.isEmpty(currentStream.getQualitys())) {
                    if (rl_live_error == null) {
                        return;
                    }
                    rl_live_error.setVisibility(View.VISIBLE);
                    rl_live_error_content.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadImage(this, iv_live_bg, liveBean.dt.getSourceCover());
                    }
                    iv_live_show_bg.setVisibility(View.GONE);
                    return;
                }
                // The overlay shown above is hidden after delayTime ms once a playable trailer
                // exists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_live_show_bg.setVisibility(View.GONE);
                    }
                }, delayTime);

                releasePlayer();
                setupStreamQualities(currentStream);

                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    ImageLoader.loadImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                    loadBlurredCover(liveBean.dt.getSourceCover());
                }
            } else {
                this.isTrailer = false;
                tv_toppeople.setVisibility(View.VISIBLE);
                if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    currentStream = (LiveStudioStreamRelVoList) liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    // The overlay is scheduled to hide only when the first stream has qualities;
                    // otherwise it stays visible.
                    if (!CollectionUtils.isEmpty(currentStream.getQualitys())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iv_live_show_bg.setVisibility(View.GONE);
                            }
                        }, delayTime);
                    }

                    releasePlayer();
                    setupStreamQualities(currentStream);
                    // Index 0 refers to streams, which the info callbacks fill from the same
                    // studio list before calling this.
                    highlightStream(0, (LiveStudioStreamRelVoList) liveBean.dt.getLiveStudioStreamRelVoList().get(0));
                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                        loadBlurredCover(liveBean.dt.getSourceCover());
                    }

                    ImageAnimator.startAnimation(iv_anim_one);

                    if (currentStream != null) {
                        tv_livetitle_one.setText(!TextUtils.isEmpty(currentStream.getTitle()) ? currentStream.getTitle() : "主舞台");
                    } else {
                        tv_livetitle_one.setText("主舞台");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 使用 Glide 加载封面图并进行高斯模糊处理
    private void loadBlurredCover(String coverUrl) {
        // Loads the cover as a bitmap with Glide, blurs it with BitmapBlur and shows it in
        // iv_live_bg; if blurring throws, the unblurred bitmap is shown.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }

        Glide.with(this)
                .asBitmap()
                .load(coverUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            try {
                                Bitmap blurredBitmap = BitmapBlur.blurBitmap(LiveActivity.this, resource);
                                iv_live_bg.setImageBitmap(blurredBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 如果模糊处理失败，使用原图
                                iv_live_bg.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    // 更新流断流状态
    private void updateStreamCutOff(LivescoketBean message) {
        // Applies a type 4 message: the matching stream gets the new flag and the angle list is
        // redrawn; for the current stream, "1" reloads playback when the error layout is up and
        // any other value shows the broken layout. Example: cut-off 0 for the playing stream shows
        // the layout; a later 1 hides it and reloads.
        try {
            if (currentStream == null) {
                return;
            }
            String streamId = message.getData().getStreamId();
            if (TextUtils.isEmpty(streamId)) {
                return;
            }
            // Concatenated with an empty string so the flag is handled as a string whatever type
            // the getter returns.
            String new_cutOff = "" + message.getData().getCutOff();
            for (LiveStudioStreamRelVoList item : streams) {
                if (streamId.equalsIgnoreCase(item.getId())) {
                    item.setCutOff(new_cutOff);
                    contentAdapter.notifyDataSetChanged();
                    break;
                }
            }

            if (!TextUtils.isEmpty(streamId) && streamId.equalsIgnoreCase(currentStreamId)) {
                cutOff = new_cutOff;
                if ("1".equalsIgnoreCase(new_cutOff)) {
                    if (rl_live_error.getVisibility() == View.VISIBLE && !CollectionUtils.isEmpty(qualities) && mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        releasePlayer();
                        mv.loadPlaybackQualities(qualities, true, false, false);
                    }
                } else {
                    showStreamBroken();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stretches the chat dialog to the display width and opens it with the keyboard up;
     * chatInputDialog is created in onResume, so this needs the activity to have resumed once.
     */
    private void showCommentDialog() {
        //获取屏幕宽高
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = chatInputDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        chatInputDialog.getWindow().setAttributes(attributes);
        chatInputDialog.setCancelable(true);
        chatInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        chatInputDialog.show();
    }

    // 显示直播流断开
    private void showStreamBroken() {
        // Clearing isPlaying stops onPause and the orientation listener from acting on the player
        // while the layout is up.
        isPlaying = false;
        if (rl_live_error == null) {
            return;
        }
        if (isFullScreen) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (mv != null) {
            mv.pausePlayback();
        }
        // The layout is filled only when it is currently GONE, so repeated cut-off events do not
        // redo it.
        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.VISIBLE);
            live_margin.setVisibility(View.VISIBLE);
            tv_live_refresh.setVisibility(View.VISIBLE);
            live_error_content.setVisibility(View.VISIBLE);
            live_error_content.setText("直播流已断开");
        }
    }

    // 显示直播结束或断开
    private void showLiveEnded() {
        // Non-live content only loses the isPlaying flag and fullscreen here.
        isPlaying = false;
        if (rl_live_error == null) {
            return;
        }
        if (isFullScreen) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (isLive) {
            if (mv != null) {
                releasePlayer();
            }
            if (rl_live_error.getVisibility() == View.GONE) {
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.VISIBLE);
                // Past endTime the layout reports no live and hides refresh; before it, it reports
                // a broken stream and offers refresh.
                if (System.currentTimeMillis() >= endTime) {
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

    // 刷新直播
    private void resetLive() {
        // Handles a type 6 message: resets counters, stops the timer, comment, sync and countdown
        // loops, hides the error layout and reloads through reloadLiveInfo; the heartbeat keeps
        // running.
        isCommentsLoaded = false;
        countdownSeconds = 0;
        tickCount = 0;
        countdownMillis = 0L;
        retryCount = 0;
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (commentHandler != null) {
            commentHandler.removeCallbacks(commentRunnable);
        }
        if (syncHandler != null) {
            syncHandler.removeCallbacks(syncRunnable);
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        isStartPending = true;
        reloadLiveInfo();
    }

    /**
     * Stream changes and reloads go through here, so the player is reset before each load.
     */
    private void releasePlayer() {
        if (mv != null) {
            mv.resetPlayer();
        }
    }

    /**
     * Reports a click on the first advertisement; the live ID prefers the stream's titleId over
     * liveId. Failures while building the report are printed and ignored.
     */
    private void reportAdClick() {
        try {
            if (!CollectionUtils.isEmpty(advertisements)) {
                String adid = advertisements.get(0).getId();
                String live_room = liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "";
                String live_id = currentStream != null
                        ? !TextUtils.isEmpty(currentStream.getTitleId()) ? currentStream.getTitleId() : currentStream.getLiveId()
                        : "";
                String video_name = currentStream != null && !TextUtils.isEmpty(currentStream.getTitle()) ? currentStream.getTitle() : "";
                String url = LiveActivity.class.getName();
                String page_url = !TextUtils.isEmpty(advertisements.get(0).getH5Url()) ? advertisements.get(0).getH5Url() : "";

                EventTracker.trackAdClick(this, liveId, liveBean.dt.getTitle(), adid, "直播间广告", live_room,
                        "直播间广告", "广告位3", "", "", live_id, video_name, "H5", "", url, page_url,
                        false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 reports the reservation button with the label of the action about to happen, since callers
     * run it before isParticipate changes; 2 reports the intro title; other values report nothing.
     */
    private void reportAction(int i) {
        if (i != 1) {
            if (i == 2) {//简介
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), "简介", LiveActivity.class.getName(),
                            liveId + "-" + liveBean.dt.getTitle());
                    return;
                }
                EventTracker.trackBtnClick(this, "", "简介", LiveActivity.class.getName(), liveId + (liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : ""));
            }
        } else {//预约
            if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), !isParticipate ? "立即预约" : "取消预约",
                        LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                return;
            }
            EventTracker.trackBtnClick(this, "", !isParticipate ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId);
        }
    }

    /**
     * On success the button and flag return to not reserved and the count drops by one, e.g. 5
     * becomes 4; when it was 0 or still -1, the count text is cleared instead. A failed request
     * changes nothing.
     */
    private void cancelParticipate() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveId);
        map.put("liveId", liveId);
        ApiRequest.request(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", map, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                isParticipate = false;
                tv_participate.setText("立即预约");
                ToastUtil.show("取消预约成功");
                if (subscribeCount > 0L) {
                    subscribeCount = subscribeCount - 1L;
                    tv_people.setText(AppUtils.formatCount("" + subscribeCount));
                } else {
                    tv_people.setText("");
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    // 断流后重置并重新加载
    private void resetAndReload() {
        // Same reset as resetLive but reloads through loadLiveInfo, which shows the ended layout
        // instead of retrying when the live is already over, so the countdown-then-reload chain
        // stops there.
        isCommentsLoaded = false;
        countdownSeconds = 0;
        tickCount = 0;
        countdownMillis = 0L;
        retryCount = 0;
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (commentHandler != null) {
            commentHandler.removeCallbacks(commentRunnable);
        }
        if (syncHandler != null) {
            syncHandler.removeCallbacks(syncRunnable);
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        isStartPending = true;
        loadLiveInfo();
    }

    /**
     * On an executor thread, sends the list's comments to the danmaku view one every 1.5 s, so 4
     * comments take about 6 s.
     */
    private void sendCommentsToDanmaku(final List<LiveactivityCommentVoList> danmakuList) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (LiveactivityCommentVoList danmaku : danmakuList) {
                    danmakuView.sendDanmaku(danmaku.getComments(), false, isLive);
                    try {
                        Thread.sleep(1500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the studio record and lays out the page: a start still ahead shows the countdown
     * with the trailer; after it, a live first stream plays with a remaining-time countdown, any
     * other type plays as non-live, and an empty stream list shows the error layout. Unlike
     * reloadLiveInfo, success does not touch the danmaku bar or open the socket.
     */
    private void loadLiveInfo() {
        // Cleared first so the list mirrors the new record; a failed request leaves it empty.
        streams.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.request(false, "https://api.example/cms/api/live/studio/id", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Even when the record fails, the first load opens the socket so chat can work.
                if (isFirstLoad) {
                    startWebSocket();
                    isFirstLoad = false;
                }
                if (ll_no != null) {
                    EmptyStateHelper.showError(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content) {
                liveBean = LiveBean.parse(content);
                if (liveBean != null && liveBean.dt != null) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    delayTime = liveBean.dt.getDelayTime();
                    enableComment = liveBean.dt.getEnableComment();
                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_edit.getLayoutParams();
                    // With sharing on, the input field shrinks to dp_298 to leave room for the
                    // share icon; otherwise it fills the width.
                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_share.setVisibility(View.VISIBLE);
                        params.width = getResources().getDimensionPixelSize(R.dimen.dp_298);
                        tv_edit.setLayoutParams(params);
                    } else {
                        iv_share.setVisibility(View.GONE);
                        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        tv_edit.setLayoutParams(params);
                    }
                    ImageLoader.loadTransversalImage(LiveActivity.this, iv_center, liveBean.dt.getSmallCover());
                    ImageLoader.loadLiveBackground(LiveActivity.this, iv_bg, liveBean.dt.getBackgroundCover());

                    // Long.parseLong throws NumberFormatException on a null or non-numeric
                    // timestamp.
                    startTime = Long.parseLong(liveBean.dt.getStartTimestamp());
                    endTime = Long.parseLong(liveBean.dt.getEndTimestamp());

                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        streams.addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                    }
                    //距开播时间差
                    long diff = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(), liveBean.dt.getCurrentTimestamp());
                    // The code treats a positive secondsBetween(start, current) as the start still
                    // lying ahead; the same value seeds countdownSeconds.
                    if (diff > 0L) {
                        isStreamReady = false;
                        updateLiveState(true);
                        showCountdownLayout(true);
                        String format = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                        tv_time.setText(!TextUtils.isEmpty(format) ? format : "");
                        countdownSeconds = (int) diff;
                        // Starts the one-second countdown and the comment loop now; every caller
                        // removes commentRunnable before reloading, so only one comment loop runs.
                        timerHandler.post(timerRunnable); //开启计时器
                        syncHandler.removeCallbacks(timerRunnable);
                        commentHandler.post(commentRunnable);
                    } else {
                        if (!CollectionUtils.isEmpty(streams)) {
                            // A first stream of type 1 is live: isLive and isStreamReady are set
                            // before updateLiveState so the selection and playback rules apply at
                            // once.
                            if ("1".equals(((LiveStudioStreamRelVoList) streams.get(0)).getType())) {
                                isLive = true;
                                isStreamReady = true;
                                timerHandler.removeCallbacks(timerRunnable);
                                updateLiveState(false);
                                showCountdownLayout(false);
                                // 计算直播剩余时间
                                countdownMillis = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(), liveBean.dt.getCurrentTimestamp());
                                // A remaining count of 0 or less means the live is over, so the
                                // ended layout is shown at once.
                                if (countdownMillis > 0L) {
                                    countdownHandler.post(countdownRunnable); // 启动倒计时
                                } else {
                                    isStreamReady = false;
                                    releasePlayer();
                                    showLiveEnded();
                                }
                                syncHandler.post(syncRunnable);
                            } else {
                                // Any other first-stream type plays as non-live content with no
                                // remaining-time countdown.
                                timerHandler.removeCallbacks(timerRunnable);
                                isStreamReady = true;
                                updateLiveState(false);
                                showCountdownLayout(false);
                                isLive = false;
                                isStartPending = false;
                                syncHandler.post(syncRunnable);
                            }
                        } else {
                            // No streams: the error layout shows over the cover and the heat
                            // counter is hidden.
                            if (rl_live_error == null) {
                                return;
                            }
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                ImageLoader.loadImage(LiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            }
                            tv_toppeople.setVisibility(View.GONE);
                        }
                        // The comment loop also runs in every started case.
                        commentHandler.post(commentRunnable);
                    }
                } else {
                    // A response without data shows the empty state with a back button.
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
     * Same flow as loadLiveInfo, except that the danmaku bar follows enableComment, the countdown
     * branch also sets isLive, a finished live is retried through resetAndReload after 1 s, and
     * the first load opens the socket. Used at start-up, by the ll_no retry, by timerRunnable at
     * start time and by type 6 messages.
     */
    private void reloadLiveInfo() {
        streams.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.request(false, "https://api.example/cms/api/live/studio/id", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                if (isFirstLoad) {
                    startWebSocket();
                    isFirstLoad = false;
                }
                if (ll_no != null) {
                    EmptyStateHelper.showError(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content) {
                liveBean = LiveBean.parse(content);
                if (liveBean != null && liveBean.dt != null) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    delayTime = liveBean.dt.getDelayTime();
                    enableComment = liveBean.dt.getEnableComment();
                    if (enableComment == 1) {
                        ll_danmu.setVisibility(View.VISIBLE);
                    } else {
                        ll_danmu.setVisibility(View.GONE);
                    }
                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_edit.getLayoutParams();
                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_share.setVisibility(View.VISIBLE);
                        params.width = getResources().getDimensionPixelSize(R.dimen.dp_298);
                        tv_edit.setLayoutParams(params);
                    } else {
                        iv_share.setVisibility(View.GONE);
                        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        tv_edit.setLayoutParams(params);
                    }
                    ImageLoader.loadTransversalImage(LiveActivity.this, iv_center, liveBean.dt.getSmallCover());
                    ImageLoader.loadLiveBackground(LiveActivity.this, iv_bg, liveBean.dt.getBackgroundCover());

                    startTime = Long.parseLong(liveBean.dt.getStartTimestamp());
                    endTime = Long.parseLong(liveBean.dt.getEndTimestamp());

                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        streams.addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                    }
                    //距开播时间差
                    long diff = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(), liveBean.dt.getCurrentTimestamp());
                    if (diff > 0L) {
                        isLive = true;
                        isStreamReady = false;
                        updateLiveState(true);
                        showCountdownLayout(true);
                        String format = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                        tv_time.setText(!TextUtils.isEmpty(format) ? format : "");
                        countdownSeconds = (int) diff;
                        timerHandler.post(timerRunnable); //开启计时器
                        syncHandler.removeCallbacks(timerRunnable);
                        commentHandler.post(commentRunnable);
                    } else {
                        if (!CollectionUtils.isEmpty(streams)) {
                            if ("1".equals(((LiveStudioStreamRelVoList) streams.get(0)).getType())) {
                                isLive = true;
                                isStreamReady = true;
                                timerHandler.removeCallbacks(timerRunnable);
                                updateLiveState(false);
                                showCountdownLayout(false);
                                // 计算直播剩余时间
                                countdownMillis = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(), liveBean.dt.getCurrentTimestamp());
                                if (countdownMillis > 0L) {
                                    countdownHandler.post(countdownRunnable); // 启动倒计时
                                } else {
                                    // The retry goes through resetAndReload, whose loadLiveInfo
                                    // shows the ended layout if the live is still over, so this
                                    // retry happens once per reload.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            resetAndReload();
                                        }
                                    }, 1000L);
                                }
                                syncHandler.post(syncRunnable);
                            } else {
                                timerHandler.removeCallbacks(timerRunnable);
                                isStreamReady = true;
                                showCountdownLayout(false);
                                updateLiveState(false);
                                isLive = false;
                                isStartPending = false;
                                syncHandler.post(syncRunnable);
                            }
                        } else {
                            if (rl_live_error == null) {
                                return;
                            }
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                ImageLoader.loadImage(LiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            }
                            tv_toppeople.setVisibility(View.GONE);
                        }
                        commentHandler.post(commentRunnable);
                    }
                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.showState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    iv_back_no.setVisibility(View.VISIBLE);
                }
                // The socket opens after the first load whatever the record contained.
                if (isFirstLoad) {
                    startWebSocket();
                    isFirstLoad = false;
                }
            }
        });
    }

    /**
     * Formats a heat count: empty gives 0 plus suffix; values above 10000 and below 1000000 are
     * shown in tens of thousands with one decimal and w, e.g. 123456 gives 12.3w; from 1000000 the
     * first three characters are kept, e.g. 2500000 gives 250w; anything else, including exactly
     * 10000, is returned as given. A non-numeric count throws.
     */
    private String formatHotCount(String count, String suffix) {
        if (TextUtils.isEmpty(count)) {
            return "0" + suffix;
        }
        float value = Float.valueOf(count);
        if (value > 10000.0F && value < 1E06F) {
            return Math.round(value / 10000.0F * 10.0F) / 10.0F + "w" + suffix;
        }
        if (value >= 1E06F) {
            return count.substring(0, 3) + "w" + suffix;
        }
        return count + suffix;
    }

    /**
     * Replaces shareBean with the parsed share data; a failed request keeps the previous value.
     */
    private void loadShareInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.request(false, "https://api.example/cms/api/live/studio/share/id", map, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                shareBean = LiveShareBean.parse(content);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Records a reservation: the button and flag follow the server's answer, and the count goes up
     * by one even if none had arrived yet, so -1 becomes 0.
     */
    private void participateLive() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveId);
        map.put("liveId", liveId);
        ApiRequest.request(false, "https://api.example/cms/api/activity/participate/addUserParticipate", map, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                LiveparticipateBean bean = LiveparticipateBean.parse(content);
                if (bean == null || bean.getDt() == null) {
                    return;
                }

                tv_participate.setText(bean.getDt().isParticipate() ? "取消预约" : "立即预约");
                isParticipate = bean.getDt().isParticipate();
                if (isParticipate) {
                    ToastUtil.show("预约成功");
                }

                subscribeCount = subscribeCount + 1L;
                tv_people.setText(AppUtils.formatCount("" + subscribeCount));
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * With comments disabled, the text is only shown locally and never sent, though its time still
     * counts toward the send limit. Otherwise it is saved on the server, and unless the saved
     * status is "2" the returned comment is shown with ID senId, scrolled to even when auto-scroll
     * is off, and added as local danmaku.
     */
    private void sendComment(String text) {
        if (mv != null) {
            mv.setComment(text);
        }
        if (enableComment == 0) {
            LiveactivityCommentVoList liveactivity_comments = new LiveactivityCommentVoList();
            liveactivity_comments.setId("senId");
            liveactivity_comments.setUserId(BesApplication.getInstance().getCurrentUserId());
            liveactivity_comments.setComments(text);
            liveactivity_comments.setNickname(TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? "" : BesApplication.getInstance().getNickname());
            liveactivity_comments.setAvatar(TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? "" : BesApplication.getInstance().getPpUrl());
            comments.add(liveactivity_comments);
            commentAdapter.setCommentList(comments);
            rv_comment.scrollToPosition(comments.size() - 1);
            sendTimes.add(System.currentTimeMillis());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveId);
        map.put("liveId", liveId);
        map.put("avatar", TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? "" : BesApplication.getInstance().getPpUrl());
        map.put("comments", text);
        ApiRequest.request(false, "https://api.example/cms/api/activity/common/comment/save", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // A failed save only shows the error text.
                ToastUtil.show("" + error);
            }

            @Override
            public void onSuccess(String content) {
                Entity bs = CommentSaveBan.parse(content);
                if (bs == null || bs.dt == null) {
                    return;
                }

                if (!((CommentSaveBan) bs.dt).getStatus().equals("2")) {
                    LiveactivityCommentVoList liveactivity_comments = new LiveactivityCommentVoList();
                    liveactivity_comments.setId("senId");
                    liveactivity_comments.setUserId(!TextUtils.isEmpty(((CommentSaveBan) bs.dt).getUserId()) ? ((CommentSaveBan) bs.dt).getUserId() : "");
                    liveactivity_comments.setComments(!TextUtils.isEmpty(((CommentSaveBan) bs.dt).getComments()) ? ((CommentSaveBan) bs.dt).getComments() : "");
                    liveactivity_comments.setNickname(TextUtils.isEmpty(((CommentSaveBan) bs.dt).getNickname()) ? "" : ((CommentSaveBan) bs.dt).getNickname());
                    liveactivity_comments.setAvatar(TextUtils.isEmpty(((CommentSaveBan) bs.dt).getAvatar()) ? "" : ((CommentSaveBan) bs.dt).getAvatar());
                    comments.add(liveactivity_comments);
                    commentAdapter.setCommentList(comments);
                    rv_comment.scrollToPosition(comments.size() - 1);
                    sendTimes.add(System.currentTimeMillis());

                    if (!TextUtils.isEmpty(((CommentSaveBan) bs.dt).getComments())) {
                        // 添加本地弹幕
                        danmakuView.addLocalDanmaku(((CommentSaveBan) bs.dt).getComments(), true, isLive);
                        if (isFullScreen) {
                            ToastUtil.show("弹幕已发送");
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds the returned ads to the list and shows the first ad's image; a null or empty result
     * hides the ad area.
     */
    private void loadAdvertisements() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.request(false, "https://api.example/cms/api/advertise/project/studioId", map, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                Entity entity = LiveadvertisementBean.parse(content);
                if (entity != null) {
                    advertisements.addAll((Collection) entity.dt);
                    if (!CollectionUtils.isEmpty(advertisements)) {
                        rl_advertisement.setVisibility(View.VISIBLE);
                        ImageLoader.loadAdImage(LiveActivity.this, iv_advertisement, advertisements.get(0).getImage());
                    } else {
                        rl_advertisement.setVisibility(View.GONE);
                    }
                } else {
                    rl_advertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Resumes only if the player reports playing while the activity is in front with no login
     * pending.
     */
    private void onHeadsetConnected() {
        if (mv != null && mv.isPlaying && !isActivityPaused && !isLoginPending) {
            mv.resumeIfNeeded();
        }
        isHeadsetConnected = true;
    }

    private void onHeadsetDisconnected() {
        // Unplugging pauses only non-live content and only after a connection was seen; live
        // streams keep playing.
        if (mv != null && mv.isPlaying && isHeadsetConnected && !isLive) {
            mv.pausePlayback();
        }
        isHeadsetConnected = false;
    }

    @Override
    public void onReserved() {
        participateLive();
    }

    /**
     * Throttles sending: once five send times are stored, a send is refused if the oldest is under
     * 60 s old, otherwise the list is cleared and the send goes on, so the list never exceeds
     * five. Example: sends at 0, 10, 20, 30 and 40 s block one at 50 s and allow one at 65 s.
     */
    @Override
    public void onTextSend(String text) {//发送弹幕
        Log.e("msg", text);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (!CollectionUtils.isEmpty(sendTimes) && sendTimes.size() == 5) {
            long f = sendTimes.get(0);
            long difference = TimeUtils.secondsBetween("" + System.currentTimeMillis(), "" + f);
            Log.e("difference", "" + difference);
            if (difference < 60L) {
                ToastUtil.show("您发送的频率有点快，请稍后");
            } else {
                sendTimes.clear();
                sendComment(text);
            }
        } else {
            sendComment(text);
        }
    }

    @Override
    public void onBackPressed() {
        // In the small player, back releases the danmaku view, disconnects the socket, releases
        // the player and finishes; in fullscreen it only leaves fullscreen and scrolls the chat to
        // the latest row.
        if (mv != null) {
            if (mv.getSmallScreen()) {
                if (danmakuView != null) {
                    danmakuView.release();
                    danmakuView = null;
                }
                MyWsManager.getInstance().disconnect();
                mv.releaseListeners();
                releasePlayer();
                finish();
            } else {
                mv.exitFullScreen();
                scrollCommentsToBottom();
            }
        } else {
            // Without a player, only the socket is closed before finishing.
            MyWsManager.getInstance().disconnect();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapters are built before the first info load is requested, and the player, network
        // listener and danmaku view are set up after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardListener);
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        // The live ID from the intent feeds every request and the socket; when it is empty,
        // startWebSocket does nothing.
        liveId = getIntent().getStringExtra("liveId");
        jumpType = getIntent().getIntExtra("jumptype", 0);
        shareDialog = new BottomDialog(this);
        initLists();
        loadShareInfo();

        // When NetworkUtils.isConnected() is false, only the empty state is shown. The studio info is
        // fetched later, from the ll_no retry.
        if (NetworkUtils.isConnected()) {
            reloadLiveInfo();
        } else if (ll_no != null) {
            EmptyStateHelper.showState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
            iv_back_no.setVisibility(View.VISIBLE);
        }

        initPlayer();

        loadAdvertisements();
    }

    @Override
    public void onDestroy() {
        // Clearing mv makes the null checks in late listener calls skip the player; the headset
        // receiver is unregistered only if the flag says it was registered, and the Handler loops
        // are removed so they stop reposting.
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        if (mv != null) {
            mv.onDestroy();
            mv.stopPlayback();
            mv = null;
        }
        orientationListener.disable();
        if (headsetReceiver != null && isHeadsetReceiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (syncHandler != null) {
            syncHandler.removeCallbacks(syncRunnable);
        }
        if (commentHandler != null) {
            commentHandler.removeCallbacks(commentRunnable);
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    public void onPause() {
        // Marks the activity paused, lets the screen sleep and pauses the player if it was
        // playing, plus the danmaku view; onResume reads isActivityPaused to decide on resuming.
        super.onPause();
        isActivityPaused = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onPause();
            if (isPlaying) {
                mv.pausePlayback();
            }
        }

        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Danmaku resumes 100 ms after the activity does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
                    danmakuView.resume();
                }
            }
        }, 100L);
        shareHelper.setOnSelectListener(this);
        // A new chat dialog is built on every resume, so showCommentDialog uses the latest one.
        chatInputDialog = new InputDialog(this, R.style.InputDialog, "一起聊聊吧～");
        chatInputDialog.setmOnTextSendListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onResume();
            // With the data hint visible the player stays paused; otherwise content that was
            // playing before the pause restarts, live streams by reloading the qualities and
            // others by resuming.
            if (rl_hint.getVisibility() == View.GONE) {
                if (isActivityPaused && isPlaying && mv.isPlaying && !isLoginPending) {
                    if (isLive) {
                        if (!CollectionUtils.isEmpty(qualities)) {
                            releasePlayer();
                            mv.loadPlaybackQualities(qualities, true, isFullScreen, false);
                        } else {
                            mv.resumeIfNeeded();
                        }
                    } else {
                        mv.resumeIfNeeded();
                    }
                }

                if (!isFullScreen && isPlaying) {
                    mv.showPortraitControls();
                }
            } else {
                mv.pausePlayback();
            }
        }
        // Cleared last, so the checks above still see that the activity is returning from a pause.
        isActivityPaused = false;
    }

    /**
     * One handler for all bound clicks, dispatched by view ID.
     */
    @OnClick({R.id.tv_shijiao, R.id.iv_danmu, R.id.tv_danmu_edit, 2131299301, R.id.iv_back_no, R.id.ll_no,
            R.id.iv_advertisement, R.id.iv_smallclose, R.id.tv_edit, R.id.tv_toptitle, R.id.tv_participate,
            R.id.tv_live_refresh, R.id.lin_shrink, R.id.iv_share, R.id.iv_video_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advertisement:
                // Fast repeat clicks are dropped before reporting.
                if (AppUtils.isFastClick(this)) {
                    return;
                }
                reportAdClick();
                if (!CollectionUtils.isEmpty(advertisements)) {
                    // Ad type picks the target: types 1, 2 and 3 open the H5 URL in WebWActivity
                    // with 0, type 8 with 1, type 4 opens the shop, and type 9 opens a mini
                    // program by applet ID and path; empty URLs or IDs do nothing.
                    String adtype = advertisements.get(0).getType();
                    if ("1".equals(adtype) || "2".equals(adtype) || "3".equals(adtype)) {
                        if (!TextUtils.isEmpty(advertisements.get(0).getH5Url())) {
                            WebWActivity.startWithChasing(this, advertisements.get(0).getH5Url(), "", 0, false, true);
                        }
                    } else if ("4".equals(adtype)) {
                        if (!TextUtils.isEmpty(advertisements.get(0).getH5Url())) {
                            BpShopActivity.openShop(this, advertisements.get(0).getH5Url());
                        }
                    } else if ("8".equals(adtype)) {
                        if (!TextUtils.isEmpty(advertisements.get(0).getH5Url())) {
                            WebWActivity.startWithChasing(this, advertisements.get(0).getH5Url(), "", 1, false, true);
                        }
                    } else if ("9".equals(adtype)) {
                        if (TextUtils.isEmpty(advertisements.get(0).getAppletId())) {
                            return;
                        }
                        AppUtils.openMiniProgram(this, advertisements.get(0).getAppletId(), advertisements.get(0).getAppletPath());
                    }
                }
                break;
            case R.id.iv_back_no:
                onBackPressed();
                break;
            case R.id.iv_danmu:
                // The danmaku switch flips the user switch, icon, input bar and the player's
                // isCommentOn flag together, and reports the change.
                if (danmakuView.getUserSwitch()) {
                    ToastUtil.show("弹幕已关闭");
                    danmakuView.setUserSwitch(false);
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_close));
                    tv_danmu_edit.setVisibility(View.GONE);
                    if (mv != null) {
                        mv.isCommentOn = false;
                        mv.reportEvent("弹幕开关");
                    }
                } else {
                    ToastUtil.show("弹幕已开启");
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_open));
                    danmakuView.setUserSwitch(true);
                    tv_danmu_edit.setVisibility(View.VISIBLE);
                    if (mv != null) {
                        mv.isCommentOn = true;
                        mv.reportEvent("弹幕开关");
                    }
                }
                break;
            case R.id.iv_share:
                // The poster option needs a network connection, then the storage permissions.
                if (shareBean != null && shareBean.dt != null) {
                    shareDialog.showLiveShareDialog(this, shareBean.dt, buildShareBean(), true, new BottomDialog.PosterListener() {
                        @Override
                        public void onCreatePoster() {
                            if (NetworkUtils.isConnected()) {
                                checkStorageAndShare(LiveActivity.this);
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
            case R.id.lin_shrink:
                // Toggles between two labels: one hides the angle list and shows the current
                // stream's title with the animation, the other shows the list under the fixed
                // multi-angle title.
                if (!TextUtils.isEmpty(tv_shrink.getText()) && tv_shrink.getText().equals("收起")) {
                    iv_anim.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(iv_anim);
                    tv_shrink.setText("更多场景");
                    if (currentStream != null) {
                        tv_livetitle.setText(!TextUtils.isEmpty(currentStream.getTitle()) ? currentStream.getTitle() : "主舞台");
                    } else {
                        tv_livetitle.setText("主舞台");
                    }
                    iv_shrink.setImageResource(R.mipmap.livetopbg);
                    rv_content.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(tv_shrink.getText()) && tv_shrink.getText().equals("更多场景")) {
                    iv_anim.setVisibility(View.GONE);
                    tv_shrink.setText("收起");
                    tv_livetitle.setText("多视角切换");
                    iv_shrink.setImageResource(R.mipmap.livebottombg);
                    rv_content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_no:
                // Retry from the empty state: stops the countdown, comment and sync loops before
                // reloadLiveInfo so they are not doubled.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showWarning("无法连接到网络");
                    return;
                }
                countdownSeconds = 0;
                tickCount = 0;
                timerHandler.removeCallbacks(timerRunnable);
                commentHandler.removeCallbacks(commentRunnable);
                if (syncHandler != null) {
                    syncHandler.removeCallbacks(syncRunnable);
                }
                isStartPending = true;
                reloadLiveInfo();
                break;
            case R.id.tv_danmu_edit:
                // When login is needed, fullscreen is left and the popup opens from the listener
                // after a successful login.
                if (requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        isLoginPending = false;
                    }

                    @Override
                    public void onSuccess() {
                        isLoginPending = false;
                        if (enableComment == 0) {
                            ToastUtil.show("该直播间暂不支持评论");
                        } else {
                            commentInput.showPopup(0, 0);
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
                    break;
                }
                commentInput.showPopup(0, 0);
                break;
            case R.id.tv_edit:
                // Negated: logged-in users get the dialog now; others get it from the listener
                // after login.
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        isLoginPending = false;
                    }

                    @Override
                    public void onSuccess() {
                        isLoginPending = false;
                        if (enableComment == 0) {
                            ToastUtil.show("该直播间暂不支持评论");
                        } else {
                            showCommentDialog();
                        }
                    }
                })) {
                    if (enableComment == 0) {
                        ToastUtil.show("该直播间暂不支持评论");
                        break;
                    }
                    showCommentDialog();
                }
                break;
            case R.id.tv_live_refresh:
                // Throttled by AppUtils.canClick; a cut-off stream is not reloaded, and offline
                // only shows a toast.
                if (!AppUtils.canClick()) {
                    return;
                }
                if (NetworkUtils.isConnected()) {
                    if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                        return;
                    }
                    if (!CollectionUtils.isEmpty(qualities) && mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        releasePlayer();
                        mv.loadPlaybackQualities(qualities, true, false, false);
                    }
                } else {
                    ToastUtil.show("网络断开，请连接网络重试！");
                }
                break;
            case R.id.tv_participate:
                // Reservation goes ahead when cancelling an existing one or once startTime is
                // loaded; otherwise the user is asked to wait.
                if (!requireLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        isLoginPending = false;
                    }

                    @Override
                    public void onSuccess() {
                        isLoginPending = false;
                        reportAction(1);
                        if (isParticipate) {
                            shareWithCalendar(LiveActivity.this);
                        } else if (startTime != 0L) {
                            shareWithCalendar(LiveActivity.this);
                        } else {
                            ToastUtil.show("正在初始化,请稍后预约");
                        }
                    }
                })) {
                    reportAction(1);
                    if (isParticipate) {
                        shareWithCalendar(this);
                        break;
                    }
                    if (startTime != 0L) {
                        shareWithCalendar(this);
                        break;
                    }
                    ToastUtil.show("正在初始化,请稍后预约");
                }
                break;
            case R.id.tv_shijiao:
                if (mv != null) {
                    // Passes the stream list to the player's angle picker, whose choice comes back
                    // through onStreamChanged.
                    mv.showLiveAngles(streams);
                }
                break;
            case R.id.tv_toptitle:
                reportAction(2);
                if (liveBean != null && liveBean.dt != null) {
                    // Opens the intro details anchored to rl, after reporting the click.
                    shareDialog.showLiveDetailsDialog(this, liveBean.dt.getTitle(), liveBean.dt.getStartTime(), liveBean.dt.getDescription(), rl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus pauses non-live content unless an input dialog or the share dialog is
        // showing; regaining focus enables rotation only when AppUtils.getAutoRotate() returns 1
        // and resumes non-live content that was playing, unless a login is pending.
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            // 输入弹窗显示时不暂停
            if (chatInputDialog == null || !chatInputDialog.isShowing()) {
                if (commentInput == null || !commentInput.isShowing()) {
                    if (mv != null && !isLive && !shareDialog.dialog.isShowing()) {
                        mv.pausePlayback();
                    }
                    return;
                }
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
        if (!isLive) {
            if (mv != null && mv.isPlaying && !isLoginPending) {
                mv.resumeIfNeeded();
            }
        }
    }

    @Override
    public void onCancelled() {
        cancelParticipate();
    }

    // 定时回调，当前无操作
    private void onTick() {
    }

    /**
     * Maps sensor degrees to the player layout while content plays, no chat or share dialog is
     * open and no login is pending; after an unknown reading (-1), two valid readings in a row are
     * needed.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (chatInputDialog != null && chatInputDialog.isShowing()) {
                return;
            }
            if (isPlaying && !shareDialog.dialog.isShowing() && !isLoginPending) {
                int newType = screenType;
                int newOrientation = screenOrientation;
                // An unknown reading resets the history, and the first reading after it is only
                // recorded.
                if (orientation == -1) {
                    lastOrientation = orientation;
                    return;
                }
                if (lastOrientation == -1) {
                    lastOrientation = orientation;
                    return;
                }
                lastOrientation = orientation;
                // Readings from 16 to 345: 166 to 195 are ignored, 256 to 285 give type 2 with
                // code 0, 76 to 105 give type 2 with code 8, and other angles keep the current
                // layout. Readings of 346 to 359 and 0 to 15 give type 1 with code 1.
                if (orientation <= 345 && orientation > 15) {
                    if (orientation <= 195 && orientation > 165) {
                        return;
                    }
                    if (orientation > 255 && orientation <= 285) {
                        newType = 2;
                        newOrientation = 0;
                    } else if (orientation <= 105 && orientation > 75) {
                        newType = 2;
                        newOrientation = 8;
                    }
                } else {
                    newType = 1;
                    newOrientation = 1;
                }
                // Acts only when the type changes or the reading flips between codes 0 and 8.
                // Example: 270 enters fullscreen with code 0, then 90 switches it to code 8, then
                // 5 leaves fullscreen.
                if (newType != screenType || screenOrientation == 0 && newOrientation == 8
                        || screenOrientation == 8 && newOrientation == 0) {
                    screenType = newType;
                    screenOrientation = newOrientation;
                    if (newOrientation == 0) {
                        isFullScreen = true;
                        mv.enterFullScreenWithOrientation(0);
                    } else if (newOrientation == 8) {
                        isFullScreen = true;
                        mv.enterFullScreenWithOrientation(8);
                    } else {
                        if (isFullScreen) {
                            mv.exitFullScreen();
                        }
                    }
                }
            }
        }
    }
}
