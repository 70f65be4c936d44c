package com.lanvezo.app.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.LiveGiftDialogFragment;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.media.MarqueeTextView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.util.CalendarHelper;
import app.util.DurationFormat;
import app.util.InputDialog;
import app.util.TimeUtils;
import common.ext.base.support.SupportHelper;
import common.lib.base.core.ActivityStack;
import common.lib.base.core.AppUtil;
import common.lib.base.core.CollectionUtils;
import common.lib.base.core.PreferenceUtils;

/**
 * Portrait live-room screen. The Handlers in field initializers bind to the main looper, because
 * an activity is constructed on the main thread. Every timer and runnable below therefore runs on
 * the UI thread and may touch views directly.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public static final int MAX_COUNT = 4;

    public boolean isLoginChecked;
    public boolean isLandscape; // 是否为横屏
    public LiveBean liveBean;
    public SupportHelper supportHelper;
    public LiveGiftDialogFragment giftDialog;
    public boolean isLiveStarted; // 标识直播间是否已开始
    public String flowId;
    public int commentCount;
    public LiveMenudapter liveMenuAdapter;
    @BindView(com.lanvezo.app.R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(com.lanvezo.app.R.id.iv_portrait_hudong)
    public ImageView iv_portrait_hudong;
    @BindView(com.lanvezo.app.R.id.live_bottom_view)
    public LivePortraitBottomView livePortraitBottomView;
    @BindView(com.lanvezo.app.R.id.live_portrait_big_try_card_view)
    public CardView live_portrait_try_card_view;
    @BindView(com.lanvezo.app.R.id.live_portrait_big_tv_try_time)
    public TextView live_portrait_tv_try_time;
    @BindView(com.lanvezo.app.R.id.ll_lottary_result)
    public LinearLayout ll_lottary_result;
    @BindView(com.lanvezo.app.R.id.ll_portrait_licence)
    public LinearLayout ll_portrait_licence;
    @BindView(com.lanvezo.app.R.id.mv)
    public ExoVideoPlayControl mv;
    public int commentIndex;
    @BindView(com.lanvezo.app.R.id.rl_hd)
    public RelativeLayout rl_hd;
    @BindView(com.lanvezo.app.R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(com.lanvezo.app.R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(com.lanvezo.app.R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(com.lanvezo.app.R.id.tv_board_contribute)
    public MarqueeTextView tv_board_contribute;
    @BindView(com.lanvezo.app.R.id.tv_board_popularity)
    public MarqueeTextView tv_board_popularity;
    @BindView(com.lanvezo.app.R.id.tv_d)
    public TextView tv_d;
    @BindView(com.lanvezo.app.R.id.tv_h)
    public TextView tv_h;
    @BindView(com.lanvezo.app.R.id.tv_lottary_time)
    public TextView tv_lottary_time;
    @BindView(com.lanvezo.app.R.id.tv_s)
    public TextView tv_s;
    @BindView(com.lanvezo.app.R.id.tv_time_hd)
    public TextView tv_time_hd;
    public BottomDialog bottomDialog;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public boolean hasStarted = false;
    public boolean isFullScreen = false;
    public boolean isBoardShowing = false; // 控制看板显示状态
    public String announcementText = "";
    public boolean isInteractionEnabled = false; // 标识互动状态
    public Handler heartbeatHandler = new Handler();
    public boolean autoScroll; // 控制是否自动滚动
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener;
    public boolean isBanned; // 是否被禁言
    public long banEndTime; // 禁言结束时间
    public Handler banHandler;
    public Runnable banRunnable;
    public long banCountdown;
    public boolean isFollowed;
    public Handler heartbeatHandler2;
    public Runnable heartbeatRunnable2;
    public boolean isPause;
    public boolean isLastItemVisible;
    // 顶部看板消息轮播（热度值 / 贡献值）
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Board rotation works in a loop. Case 1 or 2 shows the current item and queues case 4
            // five seconds later. Case 4 queues case 3 one second after that. Case 3 picks what
            // comes next and sends 1 or 2 at once. Each item therefore stays up for about 6s (5s +
            // 1s).
            switch (msg.what) {
                case 1:  // 热度值
                    try {
                        changeTopMessData(PortraitLiveActivity.this, true, false);
                        tv_board_popularity.setText(getCurrentTopInfo(PortraitLiveActivity.this).getMsg());
                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(4, 5 * 1000);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:  // 贡献值
                    try {
                        changeTopMessData(PortraitLiveActivity.this, false, false);
                        tv_board_contribute.setText(getCurrentTopInfo(PortraitLiveActivity.this).getMsg());
                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(4, 5 * 1000);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // An empty list makes get(0) throw. The catch below swallows it and no
                        // message is sent, so the rotation stops until something posts 1 or 2
                        // again.
                        LiveDataBean unfinishInfoBean = (LiveDataBean) getLiveInfoList(PortraitLiveActivity.this).get(0);
                        if (getCurrentTopInfo(PortraitLiveActivity.this).getType().equalsIgnoreCase(unfinishInfoBean.getType())) { // 如果类型相同
                            if (unfinishInfoBean.getTitleId().equalsIgnoreCase(getCurrentTopInfo(PortraitLiveActivity.this).getTitleId())) {
                                // The head is dropped only when it matches the current item by
                                // both type and titleId, ignoring case. Otherwise nothing is
                                // removed and the display is refreshed with the same current item.
                                getLiveInfoList(PortraitLiveActivity.this).remove(0);
                                // If removing the head empties the list, nothing is posted, which
                                // also ends the rotation.
                                if (!CollectionUtils.isEmpty(getLiveInfoList(PortraitLiveActivity.this))) {
                                    setCurrentTopInfo(PortraitLiveActivity.this,
                                            (LiveDataBean) getLiveInfoList(PortraitLiveActivity.this).get(0));
                                    // "contribute" selects case 2 and any other type selects case
                                    // 1. The type tested here is the one on the item just removed.
                                    if ("contribute".equalsIgnoreCase(unfinishInfoBean.getType())) {
                                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(2);
                                    } else {
                                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(1);
                                    }
                                }
                            } else {
                                if ("contribute".equalsIgnoreCase(unfinishInfoBean.getType())) {
                                    getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(2);
                                } else {
                                    getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(1);
                                }
                            }
                        } else {
                            if ("contribute".equalsIgnoreCase(unfinishInfoBean.getType())) {
                                getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(2);
                            } else {
                                getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        changeTopMessData(PortraitLiveActivity.this, false, true);
                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(3, 1000L);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public Handler handler = new Handler();
    // 抽奖结果倒计时 Runnable
    public Runnable lotteryCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // This stops at zero or below. Removing callbacks also drops any copy of this
                // runnable still queued.
                if (getLotteryTime(PortraitLiveActivity.this) <= 0) {
                    ll_lottary_result.setVisibility(View.GONE);
                    getLotteryHandler(PortraitLiveActivity.this).removeCallbacks(this); // 停止倒计时
                } else {
                    decreaseLotteryTime(PortraitLiveActivity.this);
                    // The label shows the value after it was decreased, not before.
                    tv_lottary_time.setText(getLotteryTime(PortraitLiveActivity.this) + "s");
                    getLotteryHandler(PortraitLiveActivity.this)
                            .postDelayed(getLotteryRunnable(PortraitLiveActivity.this), 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    public boolean isLotteryRunning = false;
    // 每200ms刷新一次，直到停止
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRefreshing(PortraitLiveActivity.this)) {
                refreshState(PortraitLiveActivity.this);
                refreshView(PortraitLiveActivity.this);
                // The loop reposts only while isRefreshing holds, so clearing that flag ends the
                // 200ms loop on its next tick.
                getTimerHandler(PortraitLiveActivity.this).postDelayed(this, 200L);
            }
        }
    };
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: // 网络未恢复时显示错误页
                    // 1001 is sent 5s after a disconnect, so connectivity is checked again here.
                    // If the network came back, nothing is shown. An error page that is already
                    // visible is not set again.
                    if (!NetworkUtils.K()) {
                        if (rl_live_error.getVisibility() == View.GONE) {
                            setErrorInfo(PortraitLiveActivity.this, true, false);
                        }
                    }
                    break;
                case 1002: // 清除直播背景
                    iv_live_show_bg.setVisibility(View.GONE);
                    break;
                case 1003: // 清晰度提示倒计时
                    increaseHdTime(PortraitLiveActivity.this);
                    if (getHdTime(PortraitLiveActivity.this) >= 10) {
                        setHdTime(PortraitLiveActivity.this, 0);
                        removeMessages(1003);
                        // The label goes back to "10s" and the counter to 0, so the next showing
                        // starts from a full ten seconds.
                        tv_time_hd.setText("10s");
                        rl_hd.setVisibility(View.GONE);
                        // The interaction icon comes back only while isLiving holds.
                        if (isLiving(PortraitLiveActivity.this))
                            iv_portrait_hudong.setVisibility(View.VISIBLE);
                    } else {
                        // The label reads 10 minus the counter, so a counter of 3 shows "7s". At
                        // 10 or more the tip closes instead.
                        tv_time_hd.setText((10 - getHdTime(PortraitLiveActivity.this)) + "s");
                        sendEmptyMessageDelayed(1003, 1000L);
                    }
                    break;
                case 1004:
                    // 每60s检查一次
                    if (getRemainTime(PortraitLiveActivity.this) > 0) {
                        updateRemainTime(PortraitLiveActivity.this);
                    }
                    // This reposts every 60s whether or not time remains, so the loop runs until
                    // messages with what 1004 are removed.
                    sendEmptyMessageDelayed(1004, 60000L);
                    break;
                case 1005: // 隐藏牌照信息
                    ll_portrait_licence.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    // 网络状态监听器
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // 在网络连接成功时执行的操作
            if (mv != null) {
                // The URL is set again only when playback was not paused, so a paused player stays
                // paused after reconnecting.
                if (!isPlayerPaused(PortraitLiveActivity.this)) {
                    setPlayerUrl(PortraitLiveActivity.this);
                }
                setNetworkConnected(PortraitLiveActivity.this, true);
                if (NetworkUtils.M()) {
                    // This branch needs both the hint and the error page to be visible. If only
                    // the error page is visible, the branch below hides the hint first.
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE && rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                        resetErrorState(PortraitLiveActivity.this);
                        mv.triggerPlay();
                    } else {
                        if (rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                            rl_hint.setVisibility(View.GONE);
                            resetErrorState(PortraitLiveActivity.this);
                            mv.triggerPlay();
                        }
                    }
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    // && binds tighter than ||, so this reads as (hint visible) or (error page
                    // visible).
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE || rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        resetErrorState(PortraitLiveActivity.this);
                        mv.triggerPlay();
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            // This reacts one second after the callback and checks connectivity again. A
            // connection that returns within that second leaves the room connected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 网络断开时执行的操作
                    if (!NetworkUtils.K())
                    {
                        showToast(PortraitLiveActivity.this, "直播间已断开");
                        setLiveConnected(PortraitLiveActivity.this, false);
                        // The heartbeat stops on disconnect. Message 1001, five seconds later,
                        // shows the error page if the device is still offline.
                        getHeartbeatHandler(PortraitLiveActivity.this)
                                .removeCallbacks(getHeartbeatRunnable(PortraitLiveActivity.this));
                        setNetworkConnected(PortraitLiveActivity.this, false);
                        getUiHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(1001, 5000); // 5秒后检查网络
                    }
                }
            }, 1000);
        }
    };

    // 手机插入和拔出耳机的广播接收器
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing state extra yields -1, which matches neither connected nor
                // disconnected, so the event is ignored. Events without a device are ignored as
                // well.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    // 蓝牙耳机已连接
                    if (device != null) {
                        onHeadsetConnected(PortraitLiveActivity.this);
                    }
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    // 蓝牙耳机已断开连接
                    if (device != null) {
                        onHeadsetDisconnected(PortraitLiveActivity.this);
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // For wired headsets only state 0 (unplugged) and 1 (plugged) act. Intents without
                // a "state" extra, or with another value, do nothing.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {
                        // 有线耳机已拔出
                        onHeadsetDisconnected(PortraitLiveActivity.this);
                    } else if (state == 1) {
                        // 有线耳机已插入
                        onHeadsetConnected(PortraitLiveActivity.this);
                    }
                }
            }
        }
    };
    public Handler backgroundHandler = new Handler();
    public Runnable backgroundPlayRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // This polls every 50ms while the activity is paused, to catch the moment the app
                // leaves the foreground.
                if (isActivityPaused(PortraitLiveActivity.this)) {
                    if (AppUtil.isAppForeground()) {
                        // 仍停留在当前页面时继续轮询
                        if (ActivityStack.getTopActivity() instanceof PortraitLiveActivity) {
                            // While the app is in the foreground and this activity is still on
                            // top, polling continues. Another activity on top ends the poll.
                            getBackgroundHandler(PortraitLiveActivity.this).postDelayed(this, 50);
                        } else {
                            getBackgroundHandler(PortraitLiveActivity.this).removeCallbacks(this);
                        }
                    } else if (!Boolean.valueOf(PreferenceUtils.getInstance().getString("background_play"))
                            && BesApplication.getInstance().isSmallWindowPlay()
                            && Settings.canDrawOverlays(PortraitLiveActivity.this)
                            && ActivityStack.getTopActivity() instanceof PortraitLiveActivity) {
                        // Reaching here takes four conditions: the "background_play" preference is
                        // not "true" (Boolean.valueOf gives false for null or any other text),
                        // small-window play is on, overlay permission is granted, and this
                        // activity is on top. During a live trial it returns without reposting, so
                        // polling ends and no picture-in-picture starts.
                        if (mv.isShowLiveTry()) {
                            return;
                        }
                        startPictureInPicture();
                        getBackgroundHandler(PortraitLiveActivity.this).removeCallbacks(this);
                    } else {
                        getBackgroundHandler(PortraitLiveActivity.this).removeCallbacks(this);
                    }
                } else {
                    // The activity is no longer paused, so polling stops.
                    getBackgroundHandler(PortraitLiveActivity.this).removeCallbacks(this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public boolean isFirstShow = true;
    public Handler delayHandler = new Handler();
    // 试看倒计时
    public Runnable tryTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                increaseTryTime(PortraitLiveActivity.this);
                // Remaining time is total minus elapsed. It is written to the label before the end
                // check below.
                String remainingTime = DurationFormat.formatDurationInt(getTotalTryTime(PortraitLiveActivity.this)
                        - getCurrentTryTime(PortraitLiveActivity.this));
                live_portrait_tv_try_time.setText(remainingTime);

                // The comparison is strictly greater. With a total of 60, the tick that reaches 60
                // shows zero remaining and the tick that reaches 61 ends the trial.
                if (getCurrentTryTime(PortraitLiveActivity.this) > getTotalTryTime(PortraitLiveActivity.this)) {
                    live_portrait_try_card_view.setVisibility(View.GONE);
                    onLiveTryEnd(PortraitLiveActivity.this);
                    rl_live_error.setVisibility(View.GONE);
                    iv_live_show_bg.setVisibility(View.GONE);
                    setLiveTry(PortraitLiveActivity.this, false);

                    // 如果有卡券或付费套餐信息，显示相关信息
                    if (!CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getCardVoList())) {
                        // Only the first card is used, both as the current card and, through its
                        // title, for unSubscribe.
                        setCurrentCardInfo(PortraitLiveActivity.this,
                                (LiveInfoBean.CardInfo) getStreamInfo(PortraitLiveActivity.this).getCardVoList().get(0));
                        unSubscribe(PortraitLiveActivity.this,
                                ((LiveInfoBean.CardInfo) getStreamInfo(PortraitLiveActivity.this).getCardVoList().get(0)).title);
                    }
                    // Payment packages are replaced only when the stream lists some.
                    if (!CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getPaymentPackageVoList())) {
                        setPaymentPackages(PortraitLiveActivity.this,
                                getStreamInfo(PortraitLiveActivity.this).getPaymentPackageVoList());
                    }

                    rl_right_vip.setUpLivePaymentPackage(getStreamInfo(PortraitLiveActivity.this).getCardVoList(),
                            getPaymentPackages(PortraitLiveActivity.this));

                    // The right-hand tip stays visible if cards or packages exist. It is hidden
                    // only when both are empty.
                    if (CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getCardVoList())
                            && CollectionUtils.isEmpty(getPaymentPackages(PortraitLiveActivity.this))) {
                        rl_right_vip.setVisibility(View.GONE);
                    } else {
                        rl_right_vip.setVisibility(View.VISIBLE);
                    }

                    // Ending the trial stops this runnable. The player and the bottom view then
                    // leave trial mode.
                    getDelayHandler(PortraitLiveActivity.this).removeCallbacks(this);
                    mv.setShowLiveTry(false);
                    livePortraitBottomView.setShowLiveTry(false);
                } else {
                    getDelayHandler(PortraitLiveActivity.this).postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    public boolean canShowRightTip = true;
    public int hdCountdown = 0;
    public int countdownSeconds = 0;
    public int countdownSeconds2 = 0;
    public boolean canConnectSocket = true;
    public Handler uiHandler2 = new Handler();
    // 每秒执行一次的倒计时
    public Runnable scheduleRunnable = new Runnable() {
        @Override
        public void run() {
            PortraitLiveActivity activity = PortraitLiveActivity.this;
            // countdownSeconds counts up on every tick, whichever branch runs.
            activity.countdownSeconds++;
            if (getHour(activity) > 0) {
                decreaseHour(PortraitLiveActivity.this);
                int hour = getHour(PortraitLiveActivity.this);
                TimeUtils.setCountdownText(hour, tv_h, tv_d, tv_s);
            } else if (getHour(PortraitLiveActivity.this) == 0) {
                decreaseHour(PortraitLiveActivity.this);
                if (!isLotting(PortraitLiveActivity.this)) {
                    setLotting(PortraitLiveActivity.this, false);
                    clearBannedText(PortraitLiveActivity.this);
                } else {
                    // The lottery result is requested only when the first stream relation has type
                    // "1". Otherwise nothing is requested on this tick.
                    if (!CollectionUtils.isEmpty(getStreamRelList(PortraitLiveActivity.this))
                            && "1".equals(((LiveStudioStreamRelVoList) getStreamRelList(PortraitLiveActivity.this).get(0)).getType())) {
                        // The minute and seconds counters and interaction are reset before the
                        // result request goes out.
                        setMinute(PortraitLiveActivity.this, 0);
                        countdownSeconds = 0;
                        getTimerHandler(PortraitLiveActivity.this)
                                .removeCallbacks(getScheduleRunnable(PortraitLiveActivity.this));
                        setInteraction(PortraitLiveActivity.this, false);
                        lotteryResultRequest(PortraitLiveActivity.this);
                    }
                }
            }
            getTimerHandler(PortraitLiveActivity.this)
                    .postDelayed(getScheduleRunnable(PortraitLiveActivity.this), 1000);
        }
    };
    public int commentChangeCount = 0;
    public Handler heartbeatHandler3 = new Handler();
}
