/*
 * Runs one live room screen. resetLiveRoom fetches the caster record into casterBean, and
 * refreshLiveInfo turns it into player qualities, the caster header, share and comment settings, a
 * barrage socket and the video frame size. Socket payloads reach onWebSocketMessage, and
 * handleCommentMessage merges comment batches into commentList. commentPoller then moves them one
 * by one, every 300 ms, into localCommentList and the on-screen list held by messageHelper.
 * Network, headset, orientation, keyboard and login callbacks adjust playback and layout around
 * that flow. onFirstShow builds the player listener, danmakuView, the comment list and both input
 * dialogs before its own first resetLiveRoom call.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.CarouseLiveCommentAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.CommentSaveBan;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveIpBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveCasterBean;
import com.lanvezo.app.model.livebean.LiveCasterShareBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LivequalitysBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.service.MyCarouseWsManager;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerCallback;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.DeviceInfoUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.MainThreadHelper;
import app.util.TimeUtils;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.CollectionUtils;
import app.util.JsonUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import com.squareup.otto.Subscribe;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import player.callback.LiveStreamView;
import app.player.popup.DanmakuInputPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements InputDialog.TextSendListener so that both inputDialog and commentDialog, registered
 * in onFirstShow, hand typed text to onTextSend, which applies the send-rate check before calling
 * sendComment.
 */
public class CarouselLiveFragment extends LazyFragment implements InputDialog.TextSendListener {
    /**
     * Delay in milliseconds before the first heartbeat after connectBarrageSocket and between
     * later heartbeats, so one subscribe message goes out about every 10 s while the room is live.
     */
    public static final long PING_INTERVAL_MS = 10000L;
    /**
     * Copied from casterBean.getBarragePicStatus() in refreshLiveInfo; a value of 1 makes
     * commentAdapter show avatars. A type 19 socket message can change avatar visibility later
     * without touching this field.
     */
    public int barrageStatus;
    /**
     * Chosen by adjustVideoLayout from the horizontal or vertical share image of casterBean, or ""
     * when that image is missing; loadQualitiesAndPlay and adjustVideoLayout load it only when it
     * is non-empty.
     */
    public String shareImageUrl;
    /**
     * Looked up after viewstub_danma_view is inflated in onFirstShow, and again in
     * onNetworkAvailable if still null; most callers check isPrepared() or isReady() before using
     * it.
     */
    public BaseVideoDanmakuView danmakuView;
    public DanmakuInputPopup commentDialog;
    /**
     * Last raw sensor angle seen by RotationListener; it starts at 0. After a -1 (unknown)
     * reading, the next real reading only primes this value and is otherwise ignored.
     */
    public int lastRawOrientation;
    /**
     * Side panel value (1, 0 or 8) that RotationListener last applied. Comparing against it lets a
     * turn from one landscape side to the other trigger a change while the mode stays 2.
     */
    public int lastPanelVisibility;
    /**
     * Mode last applied by RotationListener: 1 for upright, 2 for either landscape side, and 0
     * before any change.
     */
    public int lastOrientationMode;
    /**
     * Set by adjustVideoLayout: true when the stream is wider than tall or its resolution is
     * unknown. RotationListener does nothing while it is false, so portrait streams never rotate
     * into full screen.
     */
    public boolean isLandscape;
    public InputDialog inputDialog;
    /**
     * True between onPause and onResume. onHidden skips stopping playback when background play is
     * on and this is true, and onResume uses it to decide whether to restore the floating window.
     */
    public boolean isPaused;
    public RotationListener orientationListener;
    public BottomDialog bottomDialog;
    public LinearLayoutManager layoutManager;
    public CarouseLiveCommentAdapter commentAdapter;
    /**
     * Follow state for the caster's IP, written by checkFollowStatus, followIp and unfollowIp.
     * When it is true the subscribe buttons send the unfollow request; when false, the follow
     * request.
     */
    public boolean isFollowed;
    public LiveMessageRecyclerHelper messageHelper;
    /**
     * Filled only by a successful resetLiveRoom request. refreshLiveInfo, the share, follow and
     * layout code all dereference it directly, so those paths expect a caster to have been loaded
     * first.
     */
    public LiveCasterBean casterBean;
    /**
     * Result of the last successful fetchShareInfo; showShareDialog and saveSharePoster show
     * nothing while it or its dt is null.
     */
    public LiveCasterShareBean shareBean;
    /**
     * Default studio id of the caster. It fills groupId, liveId and activityType in the socket URL
     * and in messages, and it filters incoming socket data by liveId. An empty value means
     * connectBarrageSocket opens no socket.
     */
    public String studioId;
    /**
     * Caster id sent as flowId; comment messages of type 1 and 3 are handled only when their
     * flowId matches it, ignoring case.
     */
    public String casterId;
    public String liveRoomName;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.iv_small_bg)
    public ImageView iv_bg;
    @BindView(R.id.iv_danmu)
    public ImageView iv_danmu;
    @BindView(R.id.iv_full)
    public ImageView iv_full;
    @BindView(R.id.iv_full_add)
    public ImageView iv_full_add;
    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    @BindView(R.id.iv_full_ip_header)
    public ImageView iv_full_ip_header;
    @BindView(R.id.iv_full_verify)
    public ImageView iv_full_verify;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.iv_no_blur_live_bg)
    public ImageView iv_no_blur_live_bg;
    @BindView(R.id.iv_portrait_ip_header)
    public ImageView iv_portrait_ip_header;
    @BindView(R.id.iv_portraitipadd)
    public ImageView iv_portraitipadd;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.iv_top_full_listen)
    public ImageView iv_top_full_listen;
    @BindView(R.id.iv_top_full_pip)
    public ImageView iv_top_full_pip;
    @BindView(R.id.iv_portrait_listen)
    public ImageView iv_top_portrait_listen;
    @BindView(R.id.iv_verify)
    public ImageView iv_verify;
    @BindView(R.id.lin_full_sub)
    public LinearLayout lin_full_sub;
    @BindView(R.id.lin_portraitipsub)
    public LinearLayout lin_portraitipsub;
    @BindView(R.id.live_error_content)
    public TextView live_error_content;
    @BindView(R.id.live_margin)
    public View live_margin;
    @BindView(R.id.ll_danmu)
    public LinearLayout ll_danmu;
    @BindView(R.id.ll_full_ip_info)
    public LinearLayout ll_full_ip_info;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_portrait_ip_info)
    public LinearLayout ll_portrait_ip_info;
    /**
     * Number of automatic restarts after player errors since the last successful onPrepared;
     * onError restarts while it is below 2.
     */
    public int retryCount;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    /**
     * When equal to "0", loadQualitiesAndPlay shows the error frame instead of starting playback.
     */
    public String playModeFlag;
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.protrait_top_view)
    public LivePortraitTopView portraitTopView;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.rl_comment_edit)
    public RelativeLayout rl_comment_edit;
    @BindView(R.id.rl_comment_list)
    public RelativeLayout rl_comment_list;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_mv)
    public RelativeLayout rl_mv;
    @BindView(R.id.rl_video)
    public RelativeLayout rl_video;
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.tv_danmu_edit)
    public TextView tv_danmu_edit;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.tv_full_ip_nickname)
    public TextView tv_full_ip_nickname;
    @BindView(R.id.tv_full_sub)
    public TextView tv_full_sub;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;
    @BindView(R.id.tv_new_msg)
    public TextView tv_new_msg;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_portrait_ip_nickname)
    public TextView tv_portrait_ip_nickname;
    @BindView(R.id.tv_portraitipsub)
    public TextView tv_portraitipsub;
    @BindView(R.id.viewstub_danma_view)
    public ViewStub viewstub_danma_view;
    /**
     * Kept in step with the player by onEnterFullScreen and onExitFullScreen, and set true
     * directly by RotationListener when it swaps in a landscape layout. Many paths call
     * mv.exitFullScreen first when it is true.
     */
    public boolean isFullscreen;
    /**
     * Copied from casterBean.getShare(); 1 shows iv_share and is passed to
     * mv.setupLiveSmallPlayMode.
     */
    public int shareEnabled;
    public boolean isLiveStarted = false;
    public boolean isErrorShown = false;
    /**
     * Makes onNetworkAvailable skip the room reset on its first call, which onFirstShow already
     * covers, and reset on every later call.
     */
    public boolean hasResumed = false;
    /**
     * Times in milliseconds of successful sends since the last clear. onTextSend compares the
     * current time with the first entry and clears the list once minSendInterval seconds have
     * passed.
     */
    public List<Long> sendTimestamps = new ArrayList<>();
    /**
     * Minimum number of seconds between comment sends, enforced by onTextSend.
     */
    public int minSendInterval = 5;
    /**
     * Player qualities rebuilt by loadQualitiesAndPlay from casterBean. Retries, login dismissal
     * and network recovery all replay this same list through mv.applyQualityList.
     */
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    /**
     * True after the socket reports open and before a drop or reset. It stops onConnected from
     * reconnecting an open socket and keeps the connected tip from being added twice.
     */
    public boolean isSocketOpen = false;
    /**
     * Makes the first open after resetLiveRoom subscribe with studioId as activityType. Only
     * resetLiveRoom sets it true again, so a reopen after a network drop subscribes only through
     * heartbeats, which send "0".
     */
    public boolean isFirstSubscribe = true;
    public boolean isNetworkConnected = true;
    public boolean isReceiverRegistered = false;
    /**
     * Set when a wired or Bluetooth headset connects and cleared on disconnect;
     * pausePlaybackForHeadset pauses only when it was set.
     */
    public boolean pausedByBackground = false;
    /**
     * True while a login dialog opened by checkLoginThen is pending. RotationListener ignores
     * sensor events and resumePlaybackForHeadset skips resuming until a listener callback clears
     * it.
     */
    public boolean isLoginPending = false;
    /**
     * 1 when the room allows comments. It is set from casterBean.getComment() and from type 5
     * socket messages. It drives the danmu bar, the edit entry, the comment list, the layout
     * margin, and whether sends go to the server.
     */
    public int commentMode = 1;
    /**
     * Comments already handed to the on-screen list, including tips and the user's own sends;
     * commentPoller checks ids against it so the same comment is not shown twice.
     */
    public List<LiveactivityCommentVoList> localCommentList = new ArrayList<>();
    /**
     * Ordered comment feed built from socket batches. New entries are appended at the end, so
     * commentIndex positions stay valid while commentPoller walks the list.
     */
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    /**
     * Parsed from the JSON in AppConfig.bannerTag by initView; only the "loveSha" entry is read
     * from it.
     */
    public Map<String, Object> homeAreaMap = new HashMap<>();
    /**
     * Bound to the looper of the thread that creates the fragment. onDisconnected queues message
     * 1001, and this handler checks it after its delay.
     */
    public Handler networkHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Shows the error state only if NetworkUtils.isConnected() is still false and rl_live_error is
            // not already showing.
            if (msg.what == 1001 && !NetworkUtils.isConnected() && rl_live_error.getVisibility() == View.GONE) {
                showErrorState(true, false);
            }
        }
    };

    /**
     * 监听输入框状态
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            // When the keyboard is gone, whichever input dialog is still open is dismissed so it
            // does not stay on screen without a keyboard. When the keyboard appears, the comment
            // list scrolls to its newest message.
            if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }

                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.dismiss();
                }
            } else {
                refreshCommentList();
            }
        }
    };

    /**
     * 处理直播弹幕
     */
    public int commentIndex = 0;
    public Handler commentHandler = new Handler();
    /**
     * Ticks every 300 ms once refreshLiveInfo posts it, and keeps rescheduling until
     * removeCallbacks runs in refreshLiveInfo or onDestroy. Each tick takes at most the entry at
     * commentIndex, so a batch of 8 new comments reaches the screen over 8 ticks, about 2.4 s.
     */
    public Runnable commentPoller = new Runnable() {
        @Override
        public void run() {
            // When commentIndex has reached the end, the tick only reschedules and waits for
            // handleCommentMessage to append more.
            if (commentIndex < commentList.size()) {
                try {
                    if (!CollectionUtils.isEmpty(localCommentList)) {
                        // Walks localCommentList and stops at the first matching id. The entry is
                        // shown only when the walk reaches the last element without a match and
                        // its msgType is not 12, so a duplicate id never reaches the screen
                        // through this path.
                        for (int i = 0; i < localCommentList.size(); i++) {
                            if (!localCommentList.get(i).getId().equalsIgnoreCase(commentList.get(commentIndex).getId())) {
                                if (i == localCommentList.size() - 1) {
                                    if (commentList.get(commentIndex).getMsgType() != 12) {
                                        localCommentList.add(commentList.get(commentIndex));
                                        addCommentToAdapter(commentList.get(commentIndex));
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (commentList.get(commentIndex).getMsgType() != 12) {
                        localCommentList.add(commentList.get(commentIndex));
                    }
                    commentAdapter.setComments(localCommentList);
                    addCommentToAdapter(commentList.get(commentIndex));
                }
                if (commentIndex <= commentList.size() - 1) {
                    commentIndex++;
                }
            }

            // Reposts itself on every tick, whether or not anything was shown; resetLiveRoom sets
            // commentIndex back to 0 so the walk starts over on the new feed.
            commentHandler.postDelayed(commentPoller, 300);
        }
    };

    /**
     * 直播间心跳
     */
    public Handler heartbeatHandler = new Handler();
    public Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends the subscribe message with activityType "0" and reschedules itself every
            // PING_INTERVAL_MS; onDisconnected, resetLiveRoom and onDestroy remove it.
            sendSubscribeMessage("0");
            heartbeatHandler.postDelayed(this, PING_INTERVAL_MS);
        }
    };

    /**
     * 处理 websocket 连接
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        /**
         * 成功恢复网络时调用
         *
         * @param networkType 网络类型
         */
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Ignored while the fragment is not visible to the user or before mv is bound. The
            // socket is reconnected only if it is not open. Playback restarts only when
            // rl_live_error is showing. The isMobileData() branch leaves rl_hint as it is when it
            // is visible, while the Wi-Fi branch hides it.
            if (!isUserVisible()) {
                return;
            }

            if (mv == null) {
                return;
            }

            if (!isSocketOpen) {
                connectBarrageSocket();
            }
            // Goes back to true whichever network returned; onDisconnected clears it when the drop
            // is confirmed.
            isNetworkConnected = true;

            if (NetworkUtils.isMobileData()) {
                //用于移动网络
                if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {
                    if (rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                        playQualityStreams();
                        mv.showControls();
                    }
                } else {
                    if (rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        playQualityStreams();
                        mv.showControls();
                    }
                }
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                //用于wifi
                if ((rl_hint != null && rl_hint.getVisibility() == View.VISIBLE)
                        || (rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE)) {
                    rl_hint.setVisibility(View.GONE);
                    playQualityStreams();
                    mv.showControls();
                }
            }

        }

        /**
         * 网络断开时调用
         */
        @Override
        public void onDisconnected() {
            // Rechecks NetworkUtils.isConnected() one second after the callback; if it is true by then,
            // nothing is torn down. Otherwise heartbeats stop and message 1001 is queued.
            // networkHandler acts on that message 5 s later, about 6 s after the drop.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isConnected()) {
                        addTipComment("直播间已断开");
                        isSocketOpen = false;
                        heartbeatHandler.removeCallbacks(heartbeatRunnable);
                        isNetworkConnected = false;
                        networkHandler.sendEmptyMessageDelayed(1001, 5000);
                    }
                }
            }, 1000);
        }
    };

    /**
     * 处理外接设备
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bluetooth headset profile changes use the platform state extra, where 2 is connected
            // and 0 is disconnected. Wired headsets use the HEADSET_PLUG state extra, where 1 is
            // plugged and 0 is unplugged. Both map onto resumePlaybackForHeadset and
            // pausePlaybackForHeadset, and the receiver is registered only after the first
            // onPrepared.
            String action = intent.getAction();
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                // Bluetooth events without a device extra are ignored, as are the intermediate
                // connecting and disconnecting states.
                if (state == 2) {
                    if (device != null) {
                        resumePlaybackForHeadset();
                    }
                } else if (state == 0) {
                    if (device != null) {
                        pausePlaybackForHeadset();
                    }
                }
            } else if ("android.intent.action.HEADSET_PLUG".equals(action)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        pausePlaybackForHeadset();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        resumePlaybackForHeadset();
                    }
                }
            }
        }
    };

    /**
     * Value of the "loveSha" key in AppConfig.bannerTag, or "" when absent; used as a prefix for
     * the page view name and the cast titles.
     */
    public String homeAreaName = "";
    /**
     * Storage permissions checked and requested by saveSharePoster before the poster dialog opens.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * False until the first comment batch after a reset is handled. That first batch is merged
     * whole; later batches are cut to their last 20 entries.
     */
    public boolean hasCommentsLoaded = false;
    /**
     * Latest socket batch being merged; it is cleared and refilled on every comment message.
     */
    public List<LiveactivityCommentVoList> pendingComments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_carouse_live;
    }

    @Override
    public void initView() {
        // Takes the first key equal to "loveSha", ignoring case, from the bannerTag JSON. If the
        // tag is empty or lacks that key, homeAreaName stays "".
        if (!TextUtils.isEmpty(AppConfig.bannerTag)) {
            Log.e("homeAreaButtonName", AppConfig.bannerTag);
            homeAreaMap = JsonUtils.fromJson(AppConfig.bannerTag, Map.class);
            if (CollectionUtils.isNotEmpty(homeAreaMap)) {
                for (Map.Entry<String, Object> entry : homeAreaMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    Log.e("homeAreaName", "Key: " + key + ", Value: " + value);
                    if ("loveSha".equalsIgnoreCase(key)) {
                        homeAreaName = value.toString();
                        break;
                    }
                }
            }
        }

        // ll_no starts hidden with a full-size layout. It is shown later as the empty state for a
        // failed caster fetch or a lost network.
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        ll_no.setBackgroundResource(R.color.bestv_FAFAFA_FF181818);
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Created once here and used for the share, poster and permission dialogs.
        bottomDialog = new BottomDialog(getContext());
        ll_full_ip_info.setVisibility(View.VISIBLE);

        // Registered against the activity and removed in onDestroyView before the view goes away.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), keyboardListener);
    }

    /**
     * 分享当前直播间
     */
    public void showShareDialog() {
        // Does nothing until fetchShareInfo has stored shareBean; missing fields are passed as "".
        // Making a poster needs NetworkUtils.isConnected() and a non-empty poster URL.
        if (shareBean == null || shareBean.dt == null) {
            return;
        }
        LiveShareBean dt1 = new LiveShareBean();
        String shareTitle = TextUtils.isEmpty(shareBean.dt.getShareTitle()) ? "" : shareBean.dt.getShareTitle();
        String shareAddress = TextUtils.isEmpty(shareBean.dt.getShareAddress()) ? "" : shareBean.dt.getShareAddress();
        String shareIntro = TextUtils.isEmpty(shareBean.dt.getShareIntro()) ? "" : shareBean.dt.getShareIntro();
        String shareImage = TextUtils.isEmpty(shareBean.dt.getShareImage()) ? "" : shareBean.dt.getShareImage();

        dt1.setShareName(shareTitle);
        dt1.setShareAddress(shareAddress);
        dt1.setShareIntro(shareIntro);
        dt1.setShareImage(shareImage);
        dt1.setWeiBoCover(shareImage);

        // getYGShareOrigin reads casterBean, so sharing needs a loaded caster. The poster callback
        // rechecks the network at tap time and needs a non-empty poster URL before it calls
        // saveSharePoster.
        bottomDialog.showLiveShareDialog(getContext(), dt1, getYGShareOrigin(), true, new BottomDialog.PosterListener() {
            @Override
            public void onCreatePoster() {
                if (NetworkUtils.isConnected()) {
                    if (TextUtils.isEmpty(shareBean.dt.getSharePoster())) {
                        ToastUtil.showSmallToast("生成海报失败");
                        return;
                    }
                    saveSharePoster(getActivity());
                } else {
                    ToastUtil.showSmallToast("生成失败，请检查网络后重试");
                }
            }
        });
    }

    /**
     * 处理初始数据
     */
    @Override
    public void onFirstShow() {
        // Order matters here. initPlayer installs the player listener and creates
        // orientationListener, then the danmaku view and comment list are built, and both input
        // dialogs exist before resetLiveRoom starts the fetch whose result uses all of them.
        super.onFirstShow();
        iv_top_full_pip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_portrait_iv_tv_pip));

        updateListenIcons(PreferenceUtils.getInstance().getBoolean("background_play"));
        initPlayer();

        ll_danmu.setVisibility(View.VISIBLE);

        viewstub_danma_view.inflate();
        danmakuView = (BaseVideoDanmakuView) getActivity().findViewById(R.id.danma_view);//设置弹幕
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            float r = display.getRefreshRate();
            // Frame interval in milliseconds from the display refresh rate, capped at 16. 60 Hz
            // gives 1000/60 = 16 after truncation, 90 Hz gives 11, 120 Hz gives 8, and 30 Hz would
            // give 33 but is capped to 16.
            int d = (int) (1000 / r);
            if (d > 16) d = 16;
            danmakuView.setFrameUpateRate(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Danmaku stays hidden in the small player and is shown on entering full screen.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
            danmakuView.hideDanmaku();
        }
        initCommentRecycler();
        portraitTopView.setPortraitLive(true);
        portraitBottomView.setPortraitLive(true);
        portraitBottomView.setVisibility(View.GONE);

        portraitTopView.setVisibility(View.GONE);

        inputDialog = new InputDialog(getContext(), R.style.InputDialog, "一起聊聊吧～");
        inputDialog.setmOnTextSendListener(this);
        commentDialog = new DanmakuInputPopup(getContext(), true);
        commentDialog.setmOnTextSendListener(this);

        // Clears any earlier room state and fetches the caster; on success, refreshLiveInfo starts
        // playback and the socket.
        resetLiveRoom();
        if (commentDialog != null) {
            commentDialog.updateState(false, true, 20);
        }
    }

    /**
     * Shows the listen icons for the background_play preference in both the portrait and
     * full-screen bars; the full-screen icon is made visible on every call.
     */
    private void updateListenIcons(boolean listening) {
        iv_top_full_listen.setVisibility(View.VISIBLE);
        if (listening) {
            iv_top_portrait_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_select));
            iv_top_full_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_select));
        } else {
            iv_top_portrait_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_unselect));
            iv_top_full_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_unselect));
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Leaving the tab turns off rotation handling, exits full screen and disconnects the
        // socket, then stops playback after a delay: 300 ms when background play is on, 1 ms
        // otherwise. When background play is on and the fragment is already paused, the stop is
        // skipped so playback continues.
        try {
            if (mv != null) {
                if (orientationListener != null) {
                    orientationListener.disable();
                }

                if (isFullscreen && mv != null) {
                    mv.exitFullScreen();
                }

                MyCarouseWsManager.getInstance().disconnect();
                final Boolean backGroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");

                mv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (backGroundPlay && isPaused) {
                                return;
                            }
                            pausePlayer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, backGroundPlay ? 300 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses stopVideo rather than pausePlayback; a later start goes through mv.applyQualityList
     * with qualityList.
     */
    public void pausePlayer() {
        if (mv != null) {
            mv.stopVideo();
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Sets up the player as a small-screen live view with numeric mode and type codes. It then
        // installs the play listener, the network listener (removed in onDestroy), the cast
        // callbacks and orientationListener, which stays null until this runs.
        mv.setSmallScreen(true);
        mv.setRlook(true);
        mv.setMode(107);
        mv.setType(1001);
        mv.setEnableRecord(1);

        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        mv.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastExtendedListening() {
            @Override
            public void onCastStart() {
            }

            @Override
            public void onCastStop() {
            }

            @Override
            public void onCastSwitch() {
                // Switching cast hands playback to the floating window through
                // enterPictureInPicture.
                enterPictureInPicture();
            }

            @Override
            public void onCastFinished() {
                if (isFullscreen) {
                    if (ll_full_ip_info.getVisibility() == View.VISIBLE) {
                        enableMarquee(tv_full_ip_nickname);
                    }
                }
            }
        });
        orientationListener = new RotationListener(getActivity());
        // On each focus gain, the sensor listener is enabled only when system auto-rotate reports
        // 1 and isUserVisible() is true; otherwise it is disabled. Losing focus changes nothing.
        contentView.getViewTreeObserver().addOnWindowFocusChangeListener(
                new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus) {
                            if (AppUtils.getAutoRotateState() == 1 && isUserVisible()) {
                                orientationListener.enable();
                            } else {
                                orientationListener.disable();
                            }
                        }
                    }
                });
    }

    //进入画中画
    public void enterPictureInPicture() {
        // Leaves full screen and stops the in-page player only when overlay permission is granted.
        // It then turns off background play and posts a Live_typeBean with pip set and the same
        // title string that initPlaybackSession sets and onResume compares against.
        try {
            if (mv == null) {
                return;
            }

            if (isFullscreen && mv != null) {
                mv.unlockControls();
                mv.exitFullScreen();
            }

            if (Settings.canDrawOverlays(getContext())) {
                pausePlayer();
            }
            if (PreferenceUtils.getInstance().getBoolean("background_play")) {
                PreferenceUtils.getInstance().put("background_play", false);
            }
            Live_typeBean live_typeBean = new Live_typeBean();
            live_typeBean.setText("爱上海");
            live_typeBean.setPip(true);
            MainThreadHelper.getInstance().post(live_typeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化播放消息
     */
    private void initPlaybackSession() {
        // Replaces any attached floating window with a fresh PlayerManager session. The session
        // has the same title as enterPictureInPicture and starts in landscape; adjustVideoLayout
        // later sets the orientation from the stream resolution.
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }

        PlayerManager.getInstance().setTitle("爱上海");
        PlayerManager.getInstance().setPortrait(false);

        PlayerManager.getInstance().playLocal(new PlayerCallback() {
            @Override
            public void onPlayStart() {
                // The float window's own layout toggle; the tab has nothing to redo.
            }

            @Override
            public void onPlayStop() {
                // When the floating player stops, the app is brought to the front. If this tab is
                // not the visible one afterwards, a pip Live_typeBean with text "TV" is posted.
                AppUtils.bringAppToFront(ActivityStack.getTopActivity(), new AppUtils.FinishCallback() {
                    @Override
                    public void onDone() {
                        if (!isUserVisible()) {
                            Live_typeBean live_typeBean = new Live_typeBean();
                            live_typeBean.setText("TV");
                            live_typeBean.setPip(true);
                            MainThreadHelper.getInstance().post(live_typeBean);
                        }
                    }
                });
            }

            @Override
            public void onReset() {
            }
        });
    }

    private void initPlayListener() {
        // Adapts the player's LiveStreamView callbacks to this screen. Several interface methods
        // forward to helper methods declared in the same anonymous class: replay goes to onRetry,
        // shown controls to onControlsVisibilityChanged(true), and full-screen changes to
        // onEnterFullScreen or onExitFullScreen. State changes go to onDanmakuSettingChanged,
        // stream changes to onStreamSelected, and speed changes to onProgress.
        try {
            LiveStreamView playListener = new LiveStreamView() {

                public void onRetry() {
                    playQualityStreams();
                }

                public void onEnterFullScreen() {
                    isFullscreen = true;
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
                        danmakuView.show();
                    }

                    if (ll_full_ip_info != null && ll_full_ip_info.getVisibility() == View.VISIBLE) {
                        enableMarquee(tv_full_ip_nickname);
                    }
                }

                public void onShareClick() {
                    fetchShareInfo();
                }

                public void onControlsVisibilityChanged(boolean hasShowLLComment) {
                    // In full screen with comments on, the danmu bar follows the player controls;
                    // in portrait or with comments off, it is left alone.
                    if (isFullscreen && commentMode == 1) {
                        ll_danmu.setVisibility(hasShowLLComment ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onBack() {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }

                @Override
                public void onComplete() {
                    // At the end of playback the player is stopped and the same qualityList is
                    // replayed, so the live view restarts instead of staying finished.
                    if (mv != null) {
                        pausePlayer();
                        if (!CollectionUtils.isEmpty(qualityList)) {
                            mv.applyQualityList(qualityList);
                        }
                    }
                }

                public void onProgress(int percentage, double time) {
                    // Tells PlayerManager whether this visible tab is actively playing.
                    PlayerManager.getInstance().setTrial(isUserVisible() && mv.isPlaying);
                }

                public void onStreamSelected(LiveStudioStreamRelVoList vo, int code) {
                }

                public void onDanmakuSettingChanged(boolean useTransparentLayout, boolean isDanmakuEnabled) {
                    if (isFullscreen && danmakuView != null && danmakuView.isPrepared()) {
                        danmakuView.setDanmakuTransparency(useTransparentLayout);
                        if (commentMode == 1) {
                            ll_danmu.setVisibility(View.VISIBLE);
                        }
                        if (danmakuView.getUserSwitch() && isDanmakuEnabled) {
                            danmakuView.setUserSwitch(false);
                        }
                    }
                }

                @Override
                public void onPrepared() {
                    try {
                        // Success resets retryCount, registers the headset receiver once, and
                        // hides the error frame and the cover image. onRenderStart runs this same
                        // block, so every step here must tolerate being repeated.
                        retryCount = 0;
                        registerHeadsetReceiver();
                        rl_live_error.setVisibility(View.GONE);
                        isLiveStarted = true;

                        if (!isFullscreen && danmakuView != null && danmakuView.isPrepared()) {
                            danmakuView.hideDanmaku();
                        }
                        iv_live_show_bg.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onRenderStart() {
                    onPrepared();
                }

                @Override
                public void onError() {
                    try {
                        // The first two errors after a successful start restart from qualityList
                        // (retryCount 0→1, then 1→2). The third shows the error state with the
                        // player stopped: the no-network empty state when offline, the error frame
                        // otherwise.
                        if (retryCount < 2) {
                            retryCount++;
                            pausePlayer();
                            mv.applyQualityList(qualityList);
                        } else {
                            // 达到最大重试次数，显示错误
                            if (rl_live_error.getVisibility() == View.GONE) {
                                showErrorState(!NetworkUtils.isConnected(), true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onExitFullScreen() {
                    isFullscreen = false;
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
                        danmakuView.hideDanmaku();
                    }
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }

                    if (ll_portrait_ip_info != null && ll_portrait_ip_info.getVisibility() == View.VISIBLE) {
                        enableMarquee(tv_portrait_ip_nickname);
                    }
                }

                public void onReload() {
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
                    onControlsVisibilityChanged(true);
                }

                @Override
                public void onHideControls() {
                    onError(); // the player's error on a live stream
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
            mv.setPlayListener(playListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void followIp() {
        Map<String, Object> hashMap = new HashMap<>();
        // ipId is left out when the caster's IP id is empty. On success the local state flips and
        // both buttons switch. A WebdialogBean with "addfollowsuccess" and the ipId is posted
        // through MainThreadHelper, where onWebSocketMessage here also picks it up. Failures
        // change nothing.
        if (!TextUtils.isEmpty(casterBean.getIpVo().getId())) {
            hashMap.put("ipId", casterBean.getIpVo().getId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/pgc/addIpUserRel", hashMap, new ApiCallback() {
            @Override
            public void onFail(String s) {
            }

            @Override
            public void onSuccess(String s) {
                isFollowed = true;

                WebdialogBean commentIndexBean2 = new WebdialogBean();
                commentIndexBean2.setStatus("addfollowsuccess");
                if (!TextUtils.isEmpty(casterBean.getIpVo().getId())) {
                    commentIndexBean2.setIpId(casterBean.getIpVo().getId());
                }
                MainThreadHelper.getInstance().post(commentIndexBean2);

                updateFollowState(true);
            }
        });
    }

    private void checkFollowStatus() {
        Map<String, Object> hashMap = new HashMap<>();
        // isFollowed takes dt whenever the response parses. The buttons show the followed state
        // only when both ss and dt are true. A failed request leaves both the flag and the buttons
        // unchanged.
        if (!TextUtils.isEmpty(casterBean.getIpVo().getId())) {
            hashMap.put("ipId", casterBean.getIpVo().getId());
        }

        ApiRequest.postJsonFiltered(false, "https://cms.videoapp.example/log/titlePraise/checkUserIfFollowIp", hashMap, new ApiCallback() {
            @Override
            public void onFail(String s) {
            }

            @Override
            public void onSuccess(String s) {
                LiveIpBean liveIpBean = JsonUtils.fromJson(s, LiveIpBean.class);
                if (liveIpBean != null) {
                    isFollowed = liveIpBean.isDt();
                }
                if (liveIpBean != null && liveIpBean.isSs() && liveIpBean.isDt()) {
                    updateFollowState(true);
                } else {
                    updateFollowState(false);
                }
            }
        });
    }

    /**
     * 播放主流，建立 WebSocket 连接
     */
    private void refreshLiveInfo() {
        // Runs after resetLiveRoom stores casterBean, in dependency order. Comment flags are read
        // before adjustVideoLayout uses commentMode for the top margin. studioId and casterId are
        // set before the socket connects. adjustVideoLayout picks shareImageUrl before
        // loadQualitiesAndPlay loads it. Any exception stops the remaining steps and is only
        // logged.
        try {
            // 先尝试启动播放会话
            initPlaybackSession();

            // Removing before posting keeps a single poller chain when the room is reloaded.
            commentHandler.removeCallbacks(commentPoller);
            commentHandler.post(commentPoller);

            commentMode = casterBean.getComment();
            //弹幕开关判断
            ll_danmu.setVisibility(commentMode == 1 ? View.VISIBLE : View.GONE);
            tv_edit.setVisibility(commentMode == 1 ? View.VISIBLE : View.GONE);
            rl_comment_list.setVisibility(commentMode == 1 ? View.VISIBLE : View.GONE);

            shareEnabled = casterBean.getShare();
            barrageStatus = casterBean.getBarragePicStatus();
            if (commentAdapter != null)
                commentAdapter.setAvatarVisible(barrageStatus == 1);

            iv_share.setVisibility(shareEnabled == 1 ? View.VISIBLE : View.GONE);
            mv.setupLiveSmallPlayMode(shareEnabled == 1, false);

            if (!TextUtils.isEmpty(casterBean.getBackgroundCover())) {
                ImageLoader.loadLiveBackground(getContext(), iv_bg, casterBean.getBackgroundCover());
            }

            // A caster without ipVo hides both caster headers. The follow and header-click paths,
            // reached through these headers, read casterBean.getIpVo() directly.
            if (casterBean.getIpVo() != null) {
                checkFollowStatus();
                ll_portrait_ip_info.setVisibility(View.VISIBLE);
                ll_full_ip_info.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(casterBean.getIpVo().getProfileUrl())) {
                    ImageLoader.loadBlackPlaceholder(getContext(), iv_portrait_ip_header, casterBean.getIpVo().getProfileUrl());
                    ImageLoader.loadBlackPlaceholder(getContext(), iv_full_ip_header, casterBean.getIpVo().getProfileUrl());
                }

                if (!TextUtils.isEmpty(casterBean.getIpVo().getVerifyUrl())) {
                    ImageLoader.loadBlackPlaceholder(getContext(), iv_verify, casterBean.getIpVo().getVerifyUrl());
                    ImageLoader.loadBlackPlaceholder(getContext(), iv_full_verify, casterBean.getIpVo().getVerifyUrl());
                }

                if (!TextUtils.isEmpty(casterBean.getIpVo().getTitle())) {
                    tv_portrait_ip_nickname.setText(casterBean.getIpVo().getTitle());
                    tv_full_ip_nickname.setText(casterBean.getIpVo().getTitle());
                    // Only the portrait name starts scrolling here; the full-screen name gets its
                    // marquee on entering full screen.
                    enableMarquee(tv_portrait_ip_nickname);
                }
            } else {
                ll_portrait_ip_info.setVisibility(View.GONE);
                ll_full_ip_info.setVisibility(View.GONE);
            }

            casterId = casterBean.getCasterId();
            studioId = casterBean.getDefaultStudioId();
            connectBarrageSocket();

            adjustVideoLayout();
            loadQualitiesAndPlay();
            if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
                danmakuView.hideDanmaku();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unfollowIp() {
        // Mirrors followIp with the delete request and the "delfollowsuccess" status, leaving
        // isFollowed false on success.
        Map<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(casterBean.getIpVo().getId())) {
            hashMap.put("ipId", casterBean.getIpVo().getId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/pgc/deleteIpUserRel", hashMap, new ApiCallback() {
            @Override
            public void onFail(String s) {
            }

            @Override
            public void onSuccess(String s) {
                isFollowed = false;

                WebdialogBean commentIndexBean2 = new WebdialogBean();
                commentIndexBean2.setStatus("delfollowsuccess");

                if (!TextUtils.isEmpty(casterBean.getIpVo().getId())) {
                    commentIndexBean2.setIpId(casterBean.getIpVo().getId());
                }
                MainThreadHelper.getInstance().post(commentIndexBean2);

                updateFollowState(false);
            }
        });
    }

    /**
     * 连接到websocket
     */
    private void connectBarrageSocket() {
        // No socket is opened without a studio id, and the device id falls back to "" if it cannot
        // be read. onWebSocketMessage treats a "scoketopen" status as the open and sends the first
        // subscribe then. The first heartbeat is queued PING_INTERVAL_MS after this call.
        if (!TextUtils.isEmpty(studioId)) {
            String uuid;
            try {
                uuid = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception error) {
                error.printStackTrace();
                uuid = "";
            }
            String wsUrl = "wss://chat.videoapp.example/barrage?groupId=" + studioId + "&userId=" + BesApplication.getInstance().getCurrentUserId() + "&activityType=" + studioId + "&liveId=" + studioId + "&chatType=19&udid=" + uuid +
                    "&flowId=" + casterId +
                    "&version=1";

            Log.e("ws", "" + wsUrl);

            MyCarouseWsManager.getInstance().init(getContext(), wsUrl.trim());
            heartbeatHandler.postDelayed(heartbeatRunnable, PING_INTERVAL_MS);
        }
    }

    /**
     * 播放当前流
     */
    private void loadQualitiesAndPlay() {
        // Rebuilds qualityList from casterBean's title URL list in server order, starts the
        // in-page player, and hands the first quality to PlayerManager. It returns without playing
        // when the list is empty. Any exception, such as a missing list, is logged and ends the
        // method.
        try {
            if (!TextUtils.isEmpty(shareImageUrl)) {
                ImageLoader.loadBlackPlaceholder(getContext(), iv_live_show_bg, shareImageUrl);
            }
            if (danmakuView != null && isFullscreen) {
                danmakuView.show();
            }

            qualityList.clear();
            List<LivequalitysBean> livequalitysBeans = casterBean.getTitleUrlVoList();
            for (LivequalitysBean qualityBean : livequalitysBeans) {
                CurrentMediasBean.QualitysBean Vod = new CurrentMediasBean.QualitysBean();
                Vod.setId(qualityBean.getId());
                Vod.setLive_scene("");
                Vod.setBitrateType(qualityBean.getBitrateType());
                Vod.setNeedVipType("0");
                Vod.setQualityName(qualityBean.getQualityName());
                Vod.setQualityUrl(qualityBean.getQualityUrl());
                Vod.setOriginalUrl(qualityBean.getQualityUrl());
                Vod.setLiveTitle(TextUtils.isEmpty(casterBean.getShareTitle())?"":casterBean.getShareTitle());
                Vod.setQualityShortName(qualityBean.getQualityShortName() + "");
                Vod.setLiveId(studioId);
                Vod.setLiveRoomId(studioId);
                Vod.setFlowId(casterId);
                Vod.setLiveRoom(TextUtils.isEmpty(casterBean.getShareTitle())?"":casterBean.getShareTitle());
                Vod.setPlay_module("直播");
                // An empty purchased value counts as 1; otherwise it is parsed as an integer. A
                // non-numeric value throws, so the later entries and playback are left out.
                if (TextUtils.isEmpty(qualityBean.getPurchased())) {
                    Vod.setPurchased(1);
                } else {
                    Vod.setPurchased(Integer.valueOf(qualityBean.getPurchased()));
                }
                qualityList.add(Vod);
            }

            if (qualityList.size() == 0) {
                return;
            }

            if (mv != null) {
                if (commentDialog != null)
                    commentDialog.updateState(false, true, 20);
                mv.setRlook(true);
                mv.refreshSmallPlayMode();

                // A playModeFlag of "0" shows the error frame instead, and PlayerManager is not
                // given a URL.
                if (!TextUtils.isEmpty(playModeFlag) && "0".equalsIgnoreCase(playModeFlag)) {
                    showLiveError();
                    return;
                }
                mv.applyQualityList(qualityList);
            }

            // PlayerManager gets the first quality's URL, marked live and not looping; this runs
            // even when mv is null.
            PlayerManager.getInstance().playUrl(true, 0, qualityList.get(0).getQualityUrl());
            PlayerManager.getInstance().setLiveIds(studioId, casterId);
            PlayerManager.getInstance().setLive(true);
            PlayerManager.getInstance().setLooping(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册外接设备广播
     */
    private void registerHeadsetReceiver() {
        // One receiver serves both the wired and the Bluetooth filter. The flag keeps repeated
        // onPrepared calls from registering it again and lets onDestroy unregister it once.
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter wiredFilter = new IntentFilter();
        wiredFilter.addAction("android.intent.action.HEADSET_PLUG");
        getActivity().registerReceiver(headsetReceiver, wiredFilter);

        IntentFilter bluetoothFilter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        getActivity().registerReceiver(headsetReceiver, bluetoothFilter);

        isReceiverRegistered = true;
    }

    @Subscribe
    public void onWebSocketMessage(WebdialogBean webdialogBean) {
        // Handles two kinds of WebdialogBean. Beans with socket text carry "scoketsuccess" for
        // payloads or "scoketopen" for an open, so an open is recognised only when it also carries
        // text. Beans with an ipId carry follow changes. A bean with both set is treated as socket
        // data only. Any exception is logged and the event dropped.
        try {
            if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus())
                    && !TextUtils.isEmpty(webdialogBean.getScoketcontent())) {
                if ("scoketsuccess".equals(webdialogBean.getStatus())) {

                    String scoketcontent = webdialogBean.getScoketcontent();
                    // Plain "ok" replies carry no data and are skipped.
                    if ("ok".equals(scoketcontent) || TextUtils.isEmpty(scoketcontent)) {
                        return;
                    }
                    LivescoketBean livescoketBean = LivescoketBean.parse(scoketcontent);

                    if (livescoketBean != null) {
                        try {
                            // Data for another liveId is ignored. Types 1 and 3 are comment
                            // batches for this flowId, 5 switches comments, 6 reloads the room, 10
                            // replaces the background and 19 sets avatar visibility. The other
                            // listed types are accepted and do nothing.
                            if (livescoketBean.getData() != null && studioId.equalsIgnoreCase(livescoketBean.getData().getLiveId())) {
                                if ("3".equals(livescoketBean.getData().getType())) {
                                    if (!TextUtils.isEmpty(casterId) && casterId.equalsIgnoreCase(livescoketBean.getData().getFlowId())) {
                                        handleCommentMessage(livescoketBean);
                                    }
                                } else if ("1".equals(livescoketBean.getData().getType())) {
                                    if (!TextUtils.isEmpty(casterId) && casterId.equalsIgnoreCase(livescoketBean.getData().getFlowId())) {
                                        handleCommentMessage(livescoketBean);
                                    }
                                } else if ("2".equals(livescoketBean.getData().getType()) || "4".equals(livescoketBean.getData().getType())) {
                                    // 这些消息类型不做处理
                                } else if ("5".equals(livescoketBean.getData().getType())) {
                                    handleCommentSwitch(livescoketBean);
                                } else if ("6".equals(livescoketBean.getData().getType())) {
                                    // Type 6 leaves full screen first and reloads the room 300 ms
                                    // later, posted through mv.
                                    if (isFullscreen && mv != null) {
                                        mv.exitFullScreen();
                                    }
                                    if (mv != null) {
                                        mv.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                resetLiveRoom();
                                            }
                                        }, 300);
                                    }
                                } else if ("10".equals(livescoketBean.getData().getType())) {
                                    updateBackground(livescoketBean.getData().getBgCover());
                                } else if ("11".equals(livescoketBean.getData().getType())) {
                                } else if ("7".equals(livescoketBean.getData().getType()) || "8".equals(livescoketBean.getData().getType()) || "9".equals(livescoketBean.getData().getType())) {
                                } else if ("15".equals(livescoketBean.getData().getType())) {
                                } else if ("17".equalsIgnoreCase(livescoketBean.getData().getType())) {
                                } else if ("18".equalsIgnoreCase(livescoketBean.getData().getType())) {
                                } else if ("19".equalsIgnoreCase(livescoketBean.getData().getType())) {
                                    if (!TextUtils.isEmpty(casterId) && !TextUtils.isEmpty(livescoketBean.getData().getBarragePicStatus())) {
                                        if (commentAdapter != null)
                                            commentAdapter.setAvatarVisible("1".equalsIgnoreCase(livescoketBean.getData().getBarragePicStatus()));
                                    }
                                } else if ("22".equalsIgnoreCase(livescoketBean.getData().getType())) {
                                } else if ("23".equalsIgnoreCase(livescoketBean.getData().getType())) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("scoketopen".equals(webdialogBean.getStatus())) {
                    // Only the first open after a drop or reset adds the connected tip. That tip
                    // also makes addCommentToAdapter clear the visible list.
                    if (!isSocketOpen) {
                        addTipComment("直播间已连接");
                        if (isFirstSubscribe) {
                            sendSubscribeMessage(studioId);
                            isFirstSubscribe = false;
                        }
                        isSocketOpen = true;
                    }
                }
            } else if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus())
                    && !TextUtils.isEmpty(webdialogBean.getIpId())) {
                // Follow changes for a different IP are ignored.
                if (!TextUtils.isEmpty(casterBean.getIpVo().getId()) && webdialogBean.getIpId().equals(casterBean.getIpVo().getId())) {
                    if ("addfollowsuccess".equals(webdialogBean.getStatus())) {
                        updateFollowState(true);
                    } else if ("delfollowsuccess".equals(webdialogBean.getStatus())) {
                        updateFollowState(false);
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * 处理推流断开或恢复的消息
     *
     * @param livescoketBean
     */
    private void handleStreamStatus(LivescoketBean livescoketBean) {
        try {
            String streamId = livescoketBean.getData().getStreamId();
            if (TextUtils.isEmpty(streamId)) {
                return;
            }
            if (streamId.equalsIgnoreCase(casterId)) {
                String status = "" + livescoketBean.getData().getCutOff();
                if ("1".equalsIgnoreCase(status)) {
                    pausePlayerIfFullscreen();
                    resetLiveRoom();
                } else {
                    showLiveError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCommentMessage(LivescoketBean livescoketBean) {
        // Takes one socket batch. The first batch after a reset is merged whole; later ones are
        // cut to their newest 20. The merged feed replaces commentList only while the app is in
        // the foreground, and in full screen the feed stops growing once commentList holds 50
        // entries.
        try {
            if (CollectionUtils.isEmpty(livescoketBean.getData().getActivityCommentVoList())) {
                return;
            }
            pendingComments.clear();
            pendingComments.addAll(livescoketBean.getData().getActivityCommentVoList());
            // 判断是否为首次加载数据，初始有一次数据加载
            if (hasCommentsLoaded) {
                // Keeps the last 20: a batch of 35 keeps entries 15 to 34.
                if (pendingComments.size() > 20) {
                    pendingComments = pendingComments.subList(pendingComments.size() - 20, pendingComments.size());
                }

                if (CollectionUtils.isEmpty(pendingComments)) {
                    return;
                }
            }
            List<LiveactivityCommentVoList> list = mergeCommentLists(commentList, pendingComments);
            // Batches that arrive while the app is in the background are dropped from the feed,
            // yet hasCommentsLoaded still becomes true below.
            if (!CollectionUtils.isEmpty(list) && AppUtils.isAppForeground()) {
                if (isFullscreen) {
                    if (commentList.size() < 50) {
                        commentList.clear();
                        commentList.addAll(list);
                    }
                } else {
                    commentList.clear();
                    commentList.addAll(list);
                }
            }
            hasCommentsLoaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private List<LiveactivityCommentVoList> mergeCommentLists(List<LiveactivityCommentVoList> newList2, List<LiveactivityCommentVoList> oldList2) {
        // Merges a batch (second argument) into the feed (first argument). Batch entries whose id
        // is already in the feed are removed from the batch itself. The rest go to danmakuView
        // when comments are on, and are appended to the feed list itself unless full screen
        // already holds 50 or more. A copy is returned. Example: feed ids [a, b] with batch [b, c]
        // gives [a, b, c], and c goes to danmaku.
        List<LiveactivityCommentVoList> list = new ArrayList<>();
        if (newList2.size() > 0 && oldList2.size() > 0) {
            Iterator<LiveactivityCommentVoList> it = oldList2.iterator();
            while (it.hasNext()) {
                LiveactivityCommentVoList bean = it.next();
                int i = 0;
                while (true) {
                    if (i >= newList2.size()) {
                        break;
                    } else if (bean.getId().equalsIgnoreCase(newList2.get(i).getId())) {
                        it.remove();
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (commentMode == 1 && danmakuView != null && danmakuView.isPrepared()) {
                danmakuView.addCommentDanmakus(oldList2, false, true);//加载初始化评论数据
            }
            if (isFullscreen) {
                if (newList2.size() < 50) {
                    newList2.addAll(oldList2);
                }
            } else {
                newList2.addAll(oldList2);
            }
            list.addAll(newList2);
            return list;
        } else if (newList2.size() == 0 && oldList2.size() > 0) {
            list.addAll(oldList2);
            if (commentMode == 1 && danmakuView != null && danmakuView.isPrepared()) {
                danmakuView.addCommentDanmakus(oldList2, false, true);
            }
            return list;
        }
        return null;
    }

    private void handleCommentSwitch(LivescoketBean livescoketBean) {
        // The studio id in the message is compared with the field of the same name; switches for
        // another studio are ignored.
        String studioId = livescoketBean.getData().getStudioId();
        if (!TextUtils.isEmpty(studioId) && studioId.equalsIgnoreCase(this.studioId)) {
            commentMode = livescoketBean.getData().getEnableComment();
            if (commentMode == 1) {
                ll_danmu.setVisibility(View.VISIBLE);
                rl_comment_list.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
            } else {
                rl_comment_list.setVisibility(View.GONE);
                ll_danmu.setVisibility(View.GONE);
                tv_edit.setVisibility(View.GONE);
            }

            // Leaves full screen and redoes the layout 300 ms later, because adjustVideoLayout
            // uses commentMode for the video top margin.
            if (isFullscreen && mv != null) {
                mv.exitFullScreen();
            }

            if (mv != null)
                mv.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adjustVideoLayout();
                    }
                }, 300);
        }
    }

    /**
     * 添加提示性消息
     *
     * @param msg
     */
    private void addTipComment(String msg) {
        // Tips share the fixed id "TipsID" and go straight into localCommentList, so commentPoller
        // skips any feed entry with that id; the list then scrolls to show the tip.
        LiveactivityCommentVoList commentBean = new LiveactivityCommentVoList();
        commentBean.setId("TipsID");
        commentBean.setUserId("TipsID");
        commentBean.setComments(msg);
        localCommentList.add(commentBean);
        addCommentToAdapter(commentBean);
        refreshCommentList();
    }

    /**
     * 更新关注状态
     *
     * @param isFollowed
     */
    private void updateFollowState(boolean isFollowed) {
        // Keeps the portrait and full-screen subscribe buttons in the same state.
        if (isFollowed) {
            lin_portraitipsub.setBackgroundResource(R.drawable.shap_danmu_live_whitebg);
            iv_portraitipadd.setVisibility(View.GONE);
            tv_portraitipsub.setText("已订阅");
            iv_full_add.setVisibility(View.GONE);
            tv_portraitipsub.setTextColor(Color.parseColor("#FFFFFF"));

            lin_full_sub.setBackgroundResource(R.drawable.shap_danmu_live_whitebg);
            tv_full_sub.setText("已订阅");
            tv_full_sub.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            lin_portraitipsub.setBackgroundResource(R.drawable.shap_focus_select);
            iv_portraitipadd.setVisibility(View.VISIBLE);
            tv_portraitipsub.setText("订阅");
            tv_portraitipsub.setTextColor(Color.parseColor("#FFFFFFFF"));

            iv_full_add.setVisibility(View.VISIBLE);
            lin_full_sub.setBackgroundResource(R.drawable.shap_focus_select);
            tv_full_sub.setText("订阅");
            tv_full_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    private void enableMarquee(TextView textView) {
        try {
            // A marquee scrolls only on a single-line view that has focus; -1 repeats it without
            // end.
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setMarqueeRepeatLimit(-1);
            textView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCommentRecycler() {
        // The adapter shares messageHelper's message list and reports attached positions back to
        // it. The helper gets a 200 ms scroll interval and tv_new_msg as its new-message view.
        // Change animations are turned off and their duration set to 0, so rebound rows do not
        // animate.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_comment.setLayoutManager(layoutManager);

        messageHelper = new LiveMessageRecyclerHelper(this.getContext());
        commentAdapter = new CarouseLiveCommentAdapter(getContext(), messageHelper.getMessageList(), new CarouseLiveCommentAdapter.OnPositionAttachedListener() {
            @Override
            public void onPositionAttached(int pos) {
                messageHelper.onItemAttached(pos);
            }
        });
        rv_comment.setAdapter(commentAdapter);
        messageHelper.setScrollInterval(200L);
        messageHelper.attachRecyclerView(rv_comment);
        ((SimpleItemAnimator) rv_comment.getItemAnimator()).setSupportsChangeAnimations(false);

        rv_comment.getItemAnimator().setChangeDuration(0);
        messageHelper.setNewMessageView(tv_new_msg);
    }


    public void pausePlayerIfFullscreen() {
        if (mv != null && isFullscreen) {
            mv.exitFullScreen();
        }
    }

    /**
     * 重置直播间并重新拉取直播信息
     */
    private void resetLiveRoom() {
        // Tears down the current room before fetching the caster again. It closes the floating
        // window, resets the comment feed and socket flags, stops heartbeats, disconnects the
        // socket, empties the visible list, shows the cover and stops the player. The fresh flags
        // make the next open re-add the connected tip and resubscribe with studioId.
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }
        commentIndex = 0;
        hasCommentsLoaded = false;
        commentList.clear();
        localCommentList.clear();
        isSocketOpen = false;
        isFirstSubscribe = true;
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        MyCarouseWsManager.getInstance().disconnect();
        try {
            ((LinearLayoutManager) rv_comment.getLayoutManager()).setStackFromEnd(false);
            if (!CollectionUtils.isEmpty(messageHelper.getMessageList())) {
                messageHelper.getMessageList().clear();
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_live_show_bg.setVisibility(View.VISIBLE);
        pausePlayer();
        // The caster request has an empty body. A failure shows empty state 1 in ll_no; a success
        // without dt leaves the cover up and nothing playing.
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/liveCaster/inf", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String s) {
                try {
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String s) {
                Entity entity = LiveCasterBean.parse(s);
                if (entity.dt != null) {
                    casterBean = (LiveCasterBean) entity.dt;
                    refreshLiveInfo();
                }
            }
        });
    }

    /**
     * 添加评论内容
     *
     * @param bean
     */
    public void addCommentToAdapter(LiveactivityCommentVoList bean) {
        // The connected tip clears the visible list first, so each new connection starts from an
        // empty list.
        try {
            if (!CollectionUtils.isEmpty(messageHelper.getMessageList())) {
                String chatInfo = bean.getComments();
                if (!TextUtils.isEmpty(chatInfo) && "直播间已连接".equalsIgnoreCase(chatInfo)) {
                    messageHelper.getMessageList().clear();
                    commentAdapter.notifyDataSetChanged();
                }
            }
            // New messages are dropped while messageHelper has more than 5 pending: with 5
            // pending, the message is still added; with 6, it is dropped.
            if (messageHelper.getPendingList().size() <= 5) {
                messageHelper.addMessage(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives full screen from the device angle, but only for landscape streams, and only while no
     * login is pending and no empty state is showing.
     */
    public class RotationListener extends OrientationEventListener {
        public RotationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (isLoginPending) {
                return;
            }

            if (!isLandscape) {
                return;
            }

            if (ll_no.getVisibility() == View.VISIBLE) {
                return;
            }

            // 初始化临时存储变量
            int currentMode = lastOrientationMode;
            int currentVisibility = lastPanelVisibility;

            // 处理无方向事件
            if (orientation == -1) {
                // -1 is the platform's unknown orientation. It is stored so that the next real
                // reading only primes the value.
                lastRawOrientation = orientation;
                return;
            }

            // 首次事件初始化
            if (lastRawOrientation == -1) {
                lastRawOrientation = orientation;
                return;
            }

            // 更新最近方向值
            lastRawOrientation = orientation;

            // 方向判断核心逻辑
            if (orientation > 345 || orientation <= 15) {
                // Bands in degrees: 346 to 359 and 0 to 15 are upright (mode 1); 256 to 285 and 76
                // to 105 are the two landscape sides (mode 2, panel 0 or 8). 166 to 195 and every
                // angle between the bands are ignored.
                currentMode = 1;
                currentVisibility = 1;
            } else if (orientation > 165 && orientation <= 195) {
                return;
            } else if (orientation > 255 && orientation <= 285) {
                currentMode = 2;
                currentVisibility = 0;
            } else if (orientation > 75 && orientation <= 105) {
                currentMode = 2;
                currentVisibility = 8;
            } else {
                return;
            }

            // 状态变化过滤
            final boolean modeChanged = (currentMode != lastOrientationMode);
            final boolean revertFromInvisible = (lastPanelVisibility == 0 && currentVisibility == 8);
            final boolean revertToVisible = (lastPanelVisibility == 8 && currentVisibility == 0);
            if (!modeChanged && !revertFromInvisible && !revertToVisible) {
                return;
            }

            // 更新状态追踪
            lastOrientationMode = currentMode;
            lastPanelVisibility = currentVisibility;

            // 布局更新逻辑
            if (currentVisibility == 0) {//直接滑动切换全屏并显示
                // Either landscape side switches to full screen and passes its panel value to mv;
                // upright exits full screen, but only if it is on.
                isFullscreen = true;
                mv.setSidePanelVisibility(0);
                if (ll_full_ip_info != null && ll_full_ip_info.getVisibility() == View.VISIBLE) {
                    enableMarquee(tv_full_ip_nickname);
                }
            } else if (currentVisibility == 8) {//直接滑动切换全屏并不显示
                isFullscreen = true;
                mv.setSidePanelVisibility(8);
                if (ll_full_ip_info != null && ll_full_ip_info.getVisibility() == View.VISIBLE) {
                    enableMarquee(tv_full_ip_nickname);
                }
            } else if (isFullscreen) {
                mv.exitFullScreen();
            }
        }
    }


    /**
     * 根据当前状态管理播放控件的显示
     */
    private void adjustVideoLayout() {
        // Uses the shorter screen side as the width of rl_video. Landscape streams get height
        // videoHeight × width / videoWidth, so 1920×1080 on a 1080 px side gives 607. Portrait
        // streams fill the screen height minus dp_65. An unknown size is treated as landscape
        // 16:9: 1080 × 9 / 16 = 607. Only a missing resource is caught here.
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_mv.getLayoutParams();
            int videoWidth = casterBean.getResolutionWidth();
            int videoHeight = casterBean.getResolutionHeight();
            int screenWidth = ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenWidth() : ScreenUtils.getScreenHeight();
            ScreenUtils.getScreenWidth();
            ScreenUtils.getScreenHeight();
            int screenHeight = ScreenUtils.getScreenHeight();
            RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
            int videoLayoutHeight;
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth > videoHeight) {
                    isLandscape = true;
                    PlayerManager.getInstance().setPortrait(false);
                    if (!TextUtils.isEmpty(casterBean.getShareHorizontal())) {
                        shareImageUrl = casterBean.getShareHorizontal();
                    } else {
                        shareImageUrl = "";
                    }

                    ImageLoader.loadBlackPlaceholder(getContext(), iv_full_bg, shareImageUrl);

                    int dp_140 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_140);
                    // With comments on, the video sits dp_140 from the top. With comments off, its
                    // top margin is half of the screen height left after dp_65 and dp_211.
                    layoutParams.topMargin = commentMode != 1
                            ? (int) ((ScreenUtils.getAppScreenHeight() - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_65) - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_211)) / 2.0f)
                            : dp_140;
                    iv_full.setVisibility(View.VISIBLE);

                    videoLayoutHeight = (int) (videoHeight * screenWidth * 1.0f / videoWidth);

                    // When system auto-rotate reads 1, rotation sensing is turned on for landscape
                    // streams and off for portrait ones.
                    if (AppUtils.getAutoRotateState() == 1 && orientationListener != null) {
                        orientationListener.enable();
                    }
                } else {
                    PlayerManager.getInstance().setPortrait(true);
                    isLandscape = false;
                    if (!TextUtils.isEmpty(casterBean.getShareVertical())) {
                        shareImageUrl = casterBean.getShareVertical();
                    } else {
                        shareImageUrl = "";
                    }

                    iv_full.setVisibility(View.GONE);

                    layoutParams.topMargin = 0;

                    int dp_65 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_65);
                    videoLayoutHeight = screenHeight - dp_65;

                    if (AppUtils.getAutoRotateState() == 1 && orientationListener != null) {
                        orientationListener.disable();
                    }
                }
            } else {
                PlayerManager.getInstance().setPortrait(false);
                isLandscape = true;
                if (!TextUtils.isEmpty(casterBean.getShareHorizontal())) {
                    shareImageUrl = casterBean.getShareHorizontal();
                } else {
                    shareImageUrl = "";
                }

                ImageLoader.loadBlackPlaceholder(getContext(), iv_full_bg, shareImageUrl);

                int dp_140 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_140);
                layoutParams.topMargin = commentMode != 1
                        ? (int) ((screenHeight - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_65) - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_211)) / 2.0f)
                        : dp_140;
                iv_full.setVisibility(View.VISIBLE);

                videoLayoutHeight = (int) (screenWidth * 9 * 1.0f / 16.0f);

                if (AppUtils.getAutoRotateState() == 1 && orientationListener != null) {
                    orientationListener.enable();
                }
            }
            videoLayoutParams.width = screenWidth;
            videoLayoutParams.height = videoLayoutHeight;
            rl_video.setLayoutParams(videoLayoutParams);

            if (!TextUtils.isEmpty(shareImageUrl)) {
                ImageLoader.loadBlackPlaceholder(getContext(), iv_live_show_bg, shareImageUrl);
                ImageLoader.loadBlackPlaceholder(getContext(), iv_live_bg, shareImageUrl);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showLiveError() {
        // Leaves full screen and pauses the player, then shows the bare error frame: content
        // hidden, blurred background shown. Calling it again while the frame is up only pauses.
        isLiveStarted = false;
        if (rl_live_error == null) return;

        if (isFullscreen) {
            //进入竖屏
            if (mv != null) {
                mv.exitFullScreen();
            }
        }

        if (mv != null) {
            mv.pausePlayback();
        }

        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.GONE);
            live_margin.setVisibility(View.GONE);
            iv_no_blur_live_bg.setVisibility(View.VISIBLE);
            iv_live_bg.setVisibility(View.GONE);
        }
    }

    /**
     * noPermission true shows ll_no with empty state 2 instead of the error frame, leaving
     * rl_live_error hidden; false shows the error frame. isEnded chooses stopVideo over
     * pausePlayback.
     */
    private void showErrorState(boolean noPermission, boolean isEnded) {
        isLiveStarted = false;
        if (rl_live_error == null) return;

        if (isFullscreen) {
            //进入竖屏
            if (mv != null) {
                mv.exitFullScreen();
            }
        }

        if (mv != null) {
            if (isEnded) {
                pausePlayer();
            } else {
                mv.pausePlayback();
            }
        }

        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error_content.setVisibility(View.VISIBLE);
            if (noPermission) {
                rl_live_error_content.setVisibility(View.GONE);
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                    ll_no.setVisibility(View.VISIBLE);
                }
            } else {
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.GONE);
                live_margin.setVisibility(View.GONE);
                iv_no_blur_live_bg.setVisibility(View.VISIBLE);
                iv_live_bg.setVisibility(View.GONE);
                if (isFullscreen) {
                    iv_full_bg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 通过 websocket 拉取评论
     */
    private void sendSubscribeMessage(String activityType) {
        // limit 10 and chatType "19" go with every subscribe; activityType is studioId for the
        // first subscribe and "0" for heartbeats.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", studioId);
        params.put("userId", BesApplication.getInstance().getCurrentUserId());
        params.put("activityType", activityType);
        params.put("limit", 10);
        params.put("liveId", studioId);
        params.put("chatType", "19");
        if (!TextUtils.isEmpty(casterId)) {
            params.put("flowId", casterId);
        }
        MyCarouseWsManager.getInstance().sendDataD(JsonUtils.toJson(params));
    }

    /**
     * 更新背景
     *
     * @param url
     */
    private void updateBackground(String url) {
        // Falls back to the caster's cover when the message has no URL, and to "" when neither
        // exists.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadLiveBackground(getContext(), iv_bg, url);
        } else {
            if (casterBean != null && !TextUtils.isEmpty(casterBean.getBackgroundCover())) {
                ImageLoader.loadLiveBackground(getContext(), iv_bg, casterBean.getBackgroundCover());
            } else {
                ImageLoader.loadLiveBackground(getContext(), iv_bg, "");
            }

        }
    }


    private void saveSharePoster(Context context) {
        // With storage permissions, the caster share dialog opens after leaving full screen.
        // Without them, an explanation dialog leads to the permission request. A permanent denial
        // shows a settings hint, a full grant opens the same share dialog, and a partial grant
        // does nothing.
        if (PermissionHelper.hasPermissions(context, storagePermissions)) {
            //已经拥有所需的权限
            if (shareBean != null && shareBean.dt != null) {
                if (isFullscreen) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                bottomDialog.showCasterShare(getContext(), shareBean.dt, getYGShareOrigin(), false);
            }

        } else {
            //添加需要获取的权限
            bottomDialog.showPermissionDialog(context, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper.with(getContext())
                            .permission(storagePermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> deniedList, boolean never) {
                                    if (never) {
                                        new OpenwriteDialog(getContext()).showDialog("请前往设置\n打开手机存储权限");
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> grantedList, boolean all) {
                                    if (all) {
                                        if (shareBean != null && shareBean.dt != null) {
                                            if (isFullscreen) {
                                                if (mv != null) {
                                                    mv.exitFullScreen();
                                                }
                                            }
                                            bottomDialog.showCasterShare(getContext(), shareBean.dt, getYGShareOrigin(), false);
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * 构建分享统计信息
     */
    private YgshareBean getYGShareOrigin() {
        // Reads casterBean and studioId. When the share title is empty, the room name falls back
        // to "0" and the video name to "".
        YgshareBean ygshareBean = new YgshareBean();
        ygshareBean.setLive_room_id(studioId);
        ygshareBean.setSource("直播间");
        ygshareBean.setType("直播间");
        ygshareBean.setLayout("1");
        ygshareBean.setLive_room(TextUtils.isEmpty(casterBean.getShareTitle()) ? "0" : casterBean.getShareTitle());
        ygshareBean.setUrl(LiveActivity.class.getName());
        ygshareBean.setVideo_id(studioId);
        ygshareBean.setVideo_name(TextUtils.isEmpty(casterBean.getShareTitle()) ? "" : casterBean.getShareTitle());
        return ygshareBean;
    }

    /**
     * 检查是否已登录并更新界面
     *
     * @param listener 登录结果回调监听器
     * @return 是否需要显示登录弹窗
     */
    private boolean checkLoginThen(LoginDialogFragment.LoginResultListener listener) {
        // For a user who is not logged in, it opens the login dialog, pauses playback and returns
        // true, so the caller must stop; the listener passed in has to clear isLoginPending. For a
        // logged-in user it returns false and the caller proceeds.
        if (!BesApplication.getInstance().isUserLogin()) {

            isLoginPending = true;
            AppUtils.checkLoginOrShow(getFragmentManager(), listener);

            if (mv != null) {
                mv.pausePlayback();
            }

            return true;
        }

        return false;
    }

    private void resumePlaybackForHeadset() {
        // Resumes only while mv reports playing and no error or login is pending. The flag is set
        // either way, so the next disconnect event can pause.
        if (mv != null && mv.isPlaying) {
            if (!isErrorShown && !isLoginPending) {
                mv.resumePlayback();
            }
        }

        pausedByBackground = true;
    }

    private void pausePlaybackForHeadset() {
        if (mv != null && mv.isPlaying) {
            // Pauses only if a connect event came first: plugging in then unplugging pauses, while
            // an unplug with no earlier plug event does not.
            if (pausedByBackground) {
                mv.pausePlayback();
            }
        }

        pausedByBackground = false;
    }

    /**
     * 显示评论输入框
     */
    private void enterFullScreenDialog() {
        // Widens the input dialog to the display width and opens it with the keyboard shown; the
        // keyboard listener closes it when the keyboard goes away.
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = inputDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        inputDialog.getWindow().setAttributes(p);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    @Override
    public void onTextSend(String msg) {
        // Empty text is ignored, and the first send goes straight through. After that,
        // TimeUtils.secondsBetween compares now with the first recorded send. If it reports 3
        // seconds, 3 < 5 refuses with a toast. If it reports 6, the list is cleared and the text
        // sent. Only successful sends record a time.
        if (!TextUtils.isEmpty(msg)) {
            // 检查是否存在上一条发送记录
            if (!CollectionUtils.isEmpty(sendTimestamps)) {
                long lastSentTime = sendTimestamps.get(0);

                // 判断距离上次发送的时间是否低于最小发送间隔
                if (TimeUtils.secondsBetween(String.valueOf(System.currentTimeMillis()), String.valueOf(lastSentTime)) < minSendInterval) {
                    ToastUtil.showSmallToast("您发送的频率有点快，请稍后");
                } else {
                    sendTimestamps.clear();
                    sendComment(msg);
                }
            } else {
                // 如果是第一次发送，直接发送
                sendComment(msg);
            }
        }
    }

    /**
     * 发送评论
     *
     * @param msg
     */
    private void sendComment(String msg) {
        // mv.addSentComment gets the text first, whichever mode follows.
        if (mv != null) {
            mv.addSentComment(msg);
        }
        // With comments off, the message is only shown locally and never sent to the server.
        if (commentMode == 0) {
            LiveactivityCommentVoList commentBean = new LiveactivityCommentVoList();
            commentBean.setId("senId");
            commentBean.setUserId(BesApplication.getInstance().getCurrentUserId());
            commentBean.setComments(msg);
            commentBean.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
            commentBean.setAvatar(!TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
            localCommentList.add(commentBean);
            addCommentToAdapter(commentBean);
            refreshCommentList();
            sendTimestamps.add(System.currentTimeMillis());
        } else {
            // With comments on, the text is posted to the server. On success it is shown with the
            // fields the server returns, falling back to "senId" and "", and is added as a local
            // danmaku. A saved status of "2" shows nothing and records no send time.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("activityType", studioId);
            hashMap.put("liveId", studioId);
            hashMap.put("comments", msg);
            hashMap.put("chatType", "19");
            hashMap.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
            ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/activity/common/comment/save", hashMap, new ApiCallback() {
                @Override
                public void onFail(String s) {
                    try {
                        ToastUtil.showSmallToast(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Entity entity = CommentSaveBan.parse(s);
                    if (entity != null && entity.dt != null) {
                        CommentSaveBan saveBean = (CommentSaveBan) entity.dt;
                        if (!saveBean.getStatus().equals("2")) {
                            LiveactivityCommentVoList commentBean = new LiveactivityCommentVoList();
                            commentBean.setId(!TextUtils.isEmpty(saveBean.getId()) ? saveBean.getId() : "senId");
                            commentBean.setUserId(!TextUtils.isEmpty(saveBean.getUserId()) ? saveBean.getUserId() : "");
                            commentBean.setComments(!TextUtils.isEmpty(saveBean.getComments()) ? saveBean.getComments() : "");
                            commentBean.setNickname(!TextUtils.isEmpty(saveBean.getNickname()) ? saveBean.getNickname() : "");
                            commentBean.setAvatar(!TextUtils.isEmpty(saveBean.getAvatar()) ? saveBean.getAvatar() : "");
                            localCommentList.add(commentBean);
                            addCommentToAdapter(commentBean);
                            refreshCommentList();
                            sendTimestamps.add(System.currentTimeMillis());

                            if (!TextUtils.isEmpty(saveBean.getComments())) {
                                if (commentMode == 1) danmakuView.addLocalDanmaku(saveBean.getComments(), true, true);

                                if (isFullscreen)
                                    ToastUtil.showSmallToast("弹幕已发送");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Scrolls only when the list has messages. It runs after each local add, on resume, when the
     * keyboard appears, and when tv_new_msg is tapped.
     */
    public void refreshCommentList() {
        try {
            if (rv_comment != null && !CollectionUtils.isEmpty(messageHelper.getMessageList())) {
                messageHelper.scrollToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchShareInfo() {
        // Fetches share data for casterBean's id and appends "?liveCasterId=" plus that id to the
        // returned share address. In full screen it opens the player's landscape share; otherwise
        // it calls showShareDialog. An empty title or intro becomes a single space in the info
        // handed to the player.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("liveCasterId", casterBean.getId());

        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/liveCaster/share/inf", hashMap, new ApiCallback() {
            @Override
            public void onFail(String s) {
                ToastUtil.showSmallToast("不可分享该内容");
            }

            @Override
            public void onSuccess(String s) {
                shareBean = LiveCasterShareBean.parse(s);
                if (shareBean != null && shareBean.dt != null) {
                    shareBean.dt.setShareAddress(shareBean.dt.getShareAddress() + "?liveCasterId=" + casterBean.getId());

                    LiveInfoBean.LiveInfo mLiveInfo = new LiveInfoBean.LiveInfo();
                    if (shareBean != null && shareBean.dt != null) {
                        mLiveInfo.shareAddress = shareBean.dt.getShareAddress();
                        mLiveInfo.shareName = TextUtils.isEmpty(shareBean.dt.getShareTitle()) ? " " : shareBean.dt.getShareTitle();
                        mLiveInfo.shareCover = TextUtils.isEmpty(shareBean.dt.getShareImage()) ? "" : shareBean.dt.getShareImage();
                        mLiveInfo.shareIntro = TextUtils.isEmpty(shareBean.dt.getShareIntro()) ? " " : shareBean.dt.getShareIntro();
                        mLiveInfo.weiBoCover = TextUtils.isEmpty(shareBean.dt.getShareImage()) ? "" : shareBean.dt.getShareImage();
                    }
                    mv.setLiveShareInfo(mLiveInfo);

                    if (isFullscreen) {
                        if (mv != null) {
                            mv.showLandShare();
                        }
                    } else {
                        showShareDialog();
                    }
                } else {
                    ToastUtil.showSmallToast("不可分享该内容");
                }
            }
        });
    }


    @Override
    public void onResume() {
        // Restores the floating window when four things hold: small-window play is on, overlay
        // permission is granted, PlayerManager's title matches this screen's, and the fragment had
        // been paused. It then clears isPaused and scrolls the comment list.
        super.onResume();
        try {
            if (mv != null) {
                mv.onResume();
            }
            if (BesApplication.getInstance().isSmallWindowPlay() && Settings.canDrawOverlays(getContext())
                    && "爱上海".equalsIgnoreCase(PlayerManager.getInstance().getTitleValue()) && isPaused) {
                Live_typeBean live_typeBean = new Live_typeBean();
                live_typeBean.setText("shanghai");
                live_typeBean.setPip(true);
                MainThreadHelper.getInstance().post(live_typeBean);
            }
            isPaused = false;
            refreshCommentList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // isPaused is set before mv.onPause, so onHidden's delayed check sees it.
        super.onPause();
        try {
            isPaused = true;
            if (mv != null) {
                mv.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Keeps the screen on, shows the no-network empty state when offline, and records the page
        // view and cast names with homeAreaName as a prefix. From the second call on, rotation is
        // re-enabled when auto-rotate reads 1, and the room reloads when mv is bound. Any floating
        // window is closed, and danmakuView is looked up if still missing.
        super.onNetworkAvailable();
        try {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (!NetworkUtils.isConnected() && ll_no != null) {
                EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }

            EventTracker.trackPageView(getContext(), !TextUtils.isEmpty(homeAreaName) ? homeAreaName + "-直播" : "直播");
            CastManager.getInstance().setChannelName(!TextUtils.isEmpty(homeAreaName) ? homeAreaName + "-直播" : "直播");
            CastManager.getInstance().setLastTitle(!TextUtils.isEmpty(homeAreaName) ? homeAreaName : "直播");

            if (hasResumed) {
                if (AppUtils.getAutoRotateState() == 1) {
                    orientationListener.enable();
                }

                if (mv != null) {
                    resetLiveRoom();
                }
                updateListenIcons(PreferenceUtils.getInstance().getBoolean("background_play"));
            }

            if (PlayerManager.getInstance().isAttached()) {
                PlayerManager.getInstance().closeFloat();
            }
            hasResumed = true;

            if (danmakuView == null)
                danmakuView = (BaseVideoDanmakuView) getActivity().findViewById(R.id.danma_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkUnavailable() {
        // Sets the cast names without the suffix, closes the floating window, and stops the player
        // behind empty state 2 in ll_no.
        super.onNetworkUnavailable();
        CastManager.getInstance().setChannelName(!TextUtils.isEmpty(homeAreaName) ? homeAreaName : "直播");
        CastManager.getInstance().setLastTitle(!TextUtils.isEmpty(homeAreaName) ? homeAreaName : "直播");

        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }
        if (ll_no != null) {
            if (mv != null) {
                mv.stopVideo();
            }
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player, unregisters the network listener and the headset receiver, and
        // removes the poller and heartbeat callbacks so neither reposts after destruction.
        super.onDestroy();
        if (mv != null) {
            mv.onDestroy();
            mv.stopAndRelease();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        commentHandler.removeCallbacks(commentPoller);
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
        if (isReceiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(headsetReceiver);
            isReceiverRegistered = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the keyboard listener registered in initView before the view is torn down.
        if (getActivity() != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        }
        super.onDestroyView();
    }

    @OnClick({R.id.tv_edit, R.id.iv_full, R.id.iv_share, R.id.tv_danmu_edit, R.id.iv_danmu, R.id.tv_new_msg, R.id.lin_full_sub, R.id.lin_portraitipsub, R.id.iv_full_ip_header, R.id.iv_portrait_ip_header, R.id.iv_portrait_listen, R.id.iv_top_full_listen, R.id.iv_portrait_pip})
    public void onViewClick(View v) {
        // Routes bound clicks. The two listen buttons toggle the same background_play preference,
        // and the two subscribe buttons share one handler.
        switch (v.getId()) {
            case R.id.tv_edit:
                requestComment();
                break;
            case R.id.iv_full:
                if (mv != null) {
                    mv.enterLandscapeFullScreen();
                }
                break;
            case R.id.iv_portrait_listen:
                boolean latestListen = !PreferenceUtils.getInstance().getBoolean("background_play");
                PreferenceUtils.getInstance().put("background_play", latestListen);
                ToastUtil.showSmallToast(latestListen ? "已为您开启音频播放" : "已为您关闭音频播放");
                updateListenIcons(latestListen);
                break;
            case R.id.iv_top_full_listen:
                latestListen = !PreferenceUtils.getInstance().getBoolean("background_play");
                PreferenceUtils.getInstance().put("background_play", latestListen);
                ToastUtil.showSmallToast(latestListen ? "已为您开启音频播放" : "已为您关闭音频播放");
                updateListenIcons(latestListen);
                break;
            case R.id.iv_portrait_pip:
                enterPictureInPicture();
                break;
            case R.id.iv_share:
                fetchShareInfo();
                break;
            case R.id.tv_danmu_edit:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Same login flow as requestComment, but it opens commentDialog as a popup and
                // leaves full screen when login is needed.
                if (checkLoginThen(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        isLoginPending = false;
                        if (commentMode == 0) {
                            ToastUtil.showSmallToast("该直播间暂不支持评论");
                        } else {
                            commentDialog.showPopup(0, 0);
                        }
                    }

                    @Override
                    public void onDisappear() {
                        isLoginPending = false;
                        // After the login dialog closes, playback restarts from qualityList with
                        // the error frame hidden, since checkLoginThen paused it.
                        if (!CollectionUtils.isEmpty(qualityList)) {
                            if (mv != null) {
                                rl_live_error.setVisibility(View.GONE);
                                pausePlayer();
                                mv.applyQualityList(qualityList);
                            }
                        }
                    }
                })) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                    return;
                } else {
                    if (commentMode == 0) {
                        ToastUtil.showSmallToast("该直播间暂不支持评论");
                    } else {
                        commentDialog.showPopup(0, 0);
                    }
                }
                break;
            case R.id.iv_danmu:
                // Toggles the user danmaku switch together with the matching icon, the edit
                // entry's visibility and mv.isCommentOn, then reports the click through mv.
                if (danmakuView.getUserSwitch()) {
                    ToastUtil.showSmallToast("弹幕已关闭");
                    danmakuView.setUserSwitch(false);
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_video_danmu_close));
                    tv_danmu_edit.setVisibility(View.GONE);
                    if (mv != null) {
                        mv.isCommentOn = false;
                        mv.reportClick("弹幕开关");
                    }
                } else {
                    ToastUtil.showSmallToast("弹幕已开启");
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_video_danmu_open));
                    danmakuView.setUserSwitch(true);
                    tv_danmu_edit.setVisibility(View.VISIBLE);
                    if (mv != null) {
                        mv.isCommentOn = true;
                        mv.reportClick("弹幕开关");
                    }
                }
                break;
            case R.id.tv_new_msg:
                tv_new_msg.setVisibility(View.GONE);
                refreshCommentList();
                break;
            case R.id.lin_portraitipsub:
            case R.id.lin_full_sub:
                // Logged-in users toggle the follow state directly. Others leave full screen, and
                // the toggle runs after login succeeds, using isFollowed at that moment.
                if (BesApplication.getInstance().isUserLogin()) {
                    if (isFollowed) {
                        unfollowIp();
                    } else {
                        followIp();
                    }
                } else {
                    if (isFullscreen) {
                        mv.exitFullScreen();
                    }
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (isFollowed) {
                                unfollowIp();
                            } else {
                                followIp();
                            }
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case R.id.iv_full_ip_header:
            case R.id.iv_portrait_ip_header:
                // Leaves full screen and stops playback before opening the IP detail screen; no
                // screen opens when the id is empty.
                if (isFullscreen) {
                    mv.exitFullScreen();
                }
                pausePlayer();
                if (!TextUtils.isEmpty(casterBean.getIpVo().getId())) {
                    IPDetailsActivity.launch(getContext(), casterBean.getIpVo().getId());
                }
                break;
            default:
                break;
        }
    }

    public void refreshLiveIfVisible() {
        // Reloads only when isUserVisible() is true.
        if (isUserVisible()) {
            resetLiveRoom();
        }
    }

    /**
     * 登录后打开评论输入框
     */
    public void requestComment() {
        // Checks NetworkUtils.isConnected() before login. After a successful login the input dialog opens
        // unless commentMode is 0. When the login dialog closes, playback restarts from
        // qualityList with the error frame hidden.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (checkLoginThen(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                isLoginPending = false;
                if (commentMode == 0) {
                    ToastUtil.showSmallToast("该直播间暂不支持评论");
                } else {
                    enterFullScreenDialog();
                }
            }

            @Override
            public void onDisappear() {
                isLoginPending = false;
                if (!CollectionUtils.isEmpty(qualityList)) {
                    if (mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        pausePlayer();
                        mv.applyQualityList(qualityList);
                    }
                }
            }
        })) {
            return;
        } else {
            if (commentMode == 0) {
                ToastUtil.showSmallToast("该直播间暂不支持评论");
            } else {
                enterFullScreenDialog();
            }
        }
    }


    /** Replays the current stream's qualities after a network change or a retry. */
    private void playQualityStreams() {
        // Does nothing before loadQualitiesAndPlay has filled qualityList, or when it found no
        // qualities.
        if (mv != null && !CollectionUtils.isEmpty(qualityList)) {
            mv.applyQualityList(qualityList);
        }
    }
}
