package com.lanvezo.app.ui;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.service.MyWsManager;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.view.LiveNoticeView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.InputDialog;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.CalendarHelper;
import app.util.TimeUtils;
import shared.lib.app.common.CollectionUtils;
import shared.lib.app.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 加载直播的activity
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public String liveId;
    public int chatType;
    public BaseVideoDanmakuView danmakuView;
    public boolean autoRotatePending;
    public ScreenOrientationListener orientationListener;
    public LiveBean liveBean;
    public ExecutorService executorService;
    public String flowId;
    public int commentTimeLimit;
    public ShoppingDialogFragment shoppingDialog;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.iv_live)
    public ImageView iv_live;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    public ChatroomFragment chatroomFragment;
    public LivebroadcastFragment broadcastFragment;
    @BindView(R.id.live_full_notice)
    public LiveNoticeView live_full_notice;
    @BindView(R.id.ll_live_logo)
    public LinearLayout ll_live_logo;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    public LiveInfoBean.CardInfo cardInfo;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    public BottomDialog bottomDialog;
    public LiveOutDialog liveOutDialog;
    @BindView(R.id.tv_change_player)
    public TextView tv_change_player;
    @BindView(R.id.tv_ip_nickname)
    public TextView tv_ip_nickname;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_participatedjs)
    public TextView tv_participatedjs;
    public boolean isFirstLoad = true;
    public boolean isChapterDialogShowing = false;
    public boolean exitPending = false;
    public LiveShareBean shareBean = new LiveShareBean();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public boolean isLiveErrorShown = false;
    public boolean hasQualities = false;
    public boolean isReceiverRegistered = false;
    public boolean isPaused = false;
    public int commentState = 1;
    public boolean isLiveNotStarted = false;
    public int delayMillis = 1;
    public boolean autoPlay2 = true;
    public Handler heartbeatHandler = new Handler();
    public Handler mainHandler = new Handler();
    public Handler commentHandler = new Handler();
    public Handler barrageHandler = new Handler();
    public long elapsedMs = 0L;
    public List<Long> timestamps = new ArrayList<>();
    /**
     * Write and read calendar permissions are kept together so both are requested as one set.
     */
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public final int permissionRequestCode2;
    public Handler wsHandler;
    public Runnable countdownTask;
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener;
    public Handler barrageHandler2;
    public Runnable barrageTask;
    public boolean isAutoPlayPending;
    public boolean isMuteBan;
    public Handler countdownHandler;
    public Runnable countdownRunnable2;
    public List<ZhibojianTjBean> recommendList;

    public void sendComment() {

        // The checks run in a fixed order and each one returns on failure, so only the first
        // failing condition shows its message. Login is checked last.
        if (!NetworkUtils.K()) {
            ToastUtil.showWarning("无法连接到网络");

            return;
        }
        if (isAutoPlayPending) {
            loadUserPenalty(flowId, true);
            return;
        }
        if (isLiveNotStarted) {
            ToastUtil.show("对不起，直播开始后才可以发布评论");
            return;
        }
        if (!hasQualities) {
            ToastUtil.show("您正在观看的是回放，不支持发布评论");
            return;
        }
        // When interceptForLogin returns false, the comment dialog opens at once. Otherwise the
        // listener below finishes the flow after the login dialog resolves.
        if (!interceptForLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                setNeedLogin(SportsDateLiveActivity.this, false);
                // After login, a current page of 0 means the room takes no comments, so the status
                // sync is skipped.
                if (getCurrentPage(SportsDateLiveActivity.this) == 0) {
                    ToastUtil.show("该直播间暂不支持评论");
                    return;
                }
                syncStatus(SportsDateLiveActivity.this);
            }

            @Override
            public void onDisappear() {
                // When the login dialog closes, playback is left alone while the VIP tip is
                // visible. Otherwise it is restarted only if quality entries exist.
                setNeedLogin(SportsDateLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                    if (mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        // A started live reloads the quality list, and anything else resumes the
                        // paused player.
                        if (isLiveStarted(SportsDateLiveActivity.this)) {
                            hideOverlays(SportsDateLiveActivity.this);
                            mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false,false);
                        } else {
                            mv.resumePlayback();
                        }
                    }
                }
            }
        })) {
            // A commentState of 0 blocks comments. The field starts at 1.
            if (commentState == 0) {
                ToastUtil.show("该直播间暂不支持评论");
                return;
            }
            showFullscreenDialog();
        }

    }

    public void requestShareInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false,
                "https://api.sports-live.example/cms/api/live/studio/share/id", params, new ApiCallback() {
                    @Override

                    public void onSuccess(String msg) {
                        setShareBean(SportsDateLiveActivity.this, LiveShareBean.parse(msg));
                        // A parse result without dt ends the callback, so the player's share info
                        // is not updated.
                        if (getLiveShareBean(SportsDateLiveActivity.this) == null || getLiveShareBean(SportsDateLiveActivity.this).dt == null) return;

                        String shareAddress;
                        // Only chatType 25 gets the extra type parameter, and both branches add
                        // layout=0. Each suffix begins with '&', so an address ending in "?id=1"
                        // becomes "?id=1&type=sportLive&layout=0".
                        if (getChatType(SportsDateLiveActivity.this) == 25) {
                            shareAddress = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress() + "&type=sportLive&layout=0";
                        } else {
                            shareAddress = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress() + "&layout=0";
                        }

                        getLiveShareBean(SportsDateLiveActivity.this).dt.setShareAddress(shareAddress);

                        LiveInfoBean.LiveInfo liveInfo = new LiveInfoBean.LiveInfo();
                        // Null or empty share and castScreen values are stored as "", so LiveInfo
                        // never carries null for these two.
                        liveInfo.share = TextUtils.isEmpty(liveBean.dt.getShare()) ? "" : liveBean.dt.getShare();
                        liveInfo.castScreen = TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? "" : liveBean.dt.getCastScreen();

                        if (getLiveShareBean(SportsDateLiveActivity.this) != null && getLiveShareBean(SportsDateLiveActivity.this).dt != null) {
                            liveInfo.shareAddress = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress();
                            liveInfo.shareName = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareName();
                            liveInfo.shareCover = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareImage();
                            liveInfo.shareIntro = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareIntro();
                        }

                        mv.setLiveShareInfo(liveInfo);

                        if (isSimpleMode(SportsDateLiveActivity.this)) {
                            ll_live_logo.setVisibility(View.GONE);
                        }

                        // While autoRotatePending is set, the share info is applied but the share
                        // dialog is not shown.
                        if (autoRotatePending) {
                            IjkVideoPlayControl player = mv;
                        } else {
                            showShareDialog();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    @Override
    public void onReserved() {
        refreshReserveState();
    }

    public void updateChatroom(List<LiveinteractionBean> liveinteractionBeans) {
        if (chatroomFragment != null) {
            chatroomFragment.addCommentList(liveinteractionBeans, flowId);
        }

    }

    public void reserveLive() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false,
                "https://api.sports-live.example/cms/api/live/studio/share/id", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        setShareBean(SportsDateLiveActivity.this, LiveShareBean.parse(msg));
                        if (getLiveShareBean(SportsDateLiveActivity.this) == null || getLiveShareBean(SportsDateLiveActivity.this).dt == null)return;

                        setPendingId(SportsDateLiveActivity.this, liveId);
                        if (liveBean != null && liveBean.dt != null) {
                            setProgramName(SportsDateLiveActivity.this, liveBean.dt.getTitle());
                            // The text is the description alone when the share address is empty.
                            // Otherwise the address follows on a new line, for example "Final
                            // tonight\n" plus the address.
                            String playUrl = TextUtils.isEmpty(getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress()) ?
                                    liveBean.dt.getDescription() :
                                    liveBean.dt.getDescription() + "\n" + getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress();
                            setPlayUrl(SportsDateLiveActivity.this, playUrl);
                            setStreamKey(SportsDateLiveActivity.this, liveBean.dt.getStartTime());
                        }


                        // The follow flag is taken from the button label: exactly "立即预约" sets it
                        // true, and any other label sets it false.
                        if (tv_participatedjs.getText().equals("立即预约")) {
                            setFollowing(SportsDateLiveActivity.this, true);

                        } else {
                            setFollowing(SportsDateLiveActivity.this, false);

                        }

                        // The same reservation steps run either after a successful login or
                        // directly when no login is needed. Keep both branches in step.
                        if (!invokeLoginCheck(SportsDateLiveActivity.this, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                    applyCommentState(SportsDateLiveActivity.this, true);

                                }
                                setNeedLogin(SportsDateLiveActivity.this, false);
                                // The page count is reset to 1 before initPlayer runs.
                                setPageCount(SportsDateLiveActivity.this, 1);
                                // When not following, initPlayer runs only if getLastSendTime is
                                // non-zero. A zero value shows a toast asking to retry later.
                                if (isFollowing(SportsDateLiveActivity.this)) {
                                    initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                                } else {
                                    if(getLastSendTime(SportsDateLiveActivity.this)!=0){
                                        initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                                    }else{

                                        ToastUtil.show("正在初始化,请稍后预约");
                                    }

                                }
                            }

                            @Override
                            public void onDisappear() {
                                setNeedLogin(SportsDateLiveActivity.this, false);
                                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                    return;
                                }
                                if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                                    if (mv != null) {
                                        rl_live_error.setVisibility(View.GONE);
                                        if (isLiveStarted(SportsDateLiveActivity.this)) {
                                            hideOverlays(SportsDateLiveActivity.this);
                                            mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false,false);
                                        } else {
                                            mv.resumePlayback();
                                        }
                                    }
                                }

                            }
                        })) {
                            setPageCount(SportsDateLiveActivity.this, 1);
                            if (isFollowing(SportsDateLiveActivity.this)) {
                                initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);


                            } else {

                                if(getLastSendTime(SportsDateLiveActivity.this)!=0){
                                    initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                                }else{

                                    ToastUtil.show("正在初始化,请稍后预约");
                                }

                            }

                        }

                    }

                    @Override
                    public void onFail(String msg) {


                    }
                });
    }

    public void showShareDialog() {
        // This reads the shareBean field, so nothing is shown until a share response has been
        // stored with dt set.
        if (shareBean == null || shareBean.dt == null) return;
        bottomDialog.showLiveShareDialog(
                this,
                shareBean.dt,
                buildShareBean(),
                true,new BottomDialog.PosterListener() {
                    @Override
                    public void onPosterClick() {
                       // A poster is generated only when NetworkUtils.K() returns true. Otherwise
                       // a failure toast appears.
                       if(NetworkUtils.K()){
                           applyContext(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                       }else{
                          ToastUtil.show("生成失败，请检查网络后重试");
                       }
                    }
                });
    }

    public void showShoppingDialog() {
        // If AppUtils.showBottomDialogIfEnabled returns true, no shopping dialog is built.
        if (AppUtils.showBottomDialogIfEnabled(this)) {
            return;
        }
    
        shoppingDialog = new ShoppingDialogFragment(
                liveId,
                flowId,
                SportsDateLiveActivity.class.getName(),
                buildExposureItem("小黄车")
        );

        shoppingDialog.setOnSelectListener(new ShoppingDialogFragment.OnShoppingListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                setLoginPending(SportsDateLiveActivity.this, false);
            }

            @Override

            public void onItemClick() {
                // Setting exitPending makes onPause return early, so playback is not paused while
                // the item page is on top.
                exitPending = true;
            }
        });

        shoppingDialog.show(getSupportFragmentManager(), "shopping");
        isChapterDialogShowing = true;


    }

    /**
     * 输入监听，调用接口发布评论
     *
     * @param text 输入的评论
     */
    @Override
    public void onTextSend(String text) {
        Log.e("msg", text);
        // Null or empty input is dropped silently, with no toast.
        if (TextUtils.isEmpty(text)) return;
        // The throttle applies only when timestamps holds an entry. With an empty list the comment
        // goes straight to sendComment(text).
        if (!CollectionUtils.isEmpty(timestamps)) {

            long nowtime = timestamps.get(0);
            long difference = TimeUtils.secondsBetween("" + System.currentTimeMillis(), "" + nowtime);
            Log.e("difference", "" + difference);
            // The gap from TimeUtils.secondsBetween is compared with commentTimeLimit. With a
            // limit of 5 and a gap of 3, the comment is refused with a toast. With a gap of 5 or
            // more, the list is cleared and the comment is sent.
            if (difference < commentTimeLimit) {
                ToastUtil.show("您发送的频率有点快，请稍后");
                return;
            } else {
                timestamps.clear();
            }

        }

        sendComment(text);

    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
        // State is reset before the menu tab is selected, so the tab reflects the new liveId.
        resetState();
        selectCurrentMenuTab();
    }

    public void openWebHalf(String url) {
        if (TextUtils.isEmpty(url)) return;
        // The flag is set before the activity starts, so the onPause that follows sees it.
        exitPending = true;
        WebhalfActivity.startShopping(this, url, SportsDateLiveActivity.class.getName(), true);
    }

    @Override
    public void onBackPressed() {
        if (mv != null) {
            // In small-screen mode, back tears down the danmaku view, socket, listeners and
            // player, then finishes. In full screen it only leaves full screen and scrolls
            // comments to the bottom.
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
                if (chatroomFragment != null) {
                    chatroomFragment.scrollCommentsToBottom();
                }

            }
        } else {
            // Without a player, the socket is still disconnected before finishing.
            MyWsManager.getInstance().disconnect();
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_date_live);
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardListener);
        // The empty-state layout is sized to fill its parent.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.black18));

        tv_ip_nickname.setSelected(true);
        tv_ip_nickname.requestFocus();

        // 获取传递过来的数据，查询接口

        liveId = getIntent().getStringExtra("liveId");
        // jumptype defaults to 0. The value 25 selects the sports share-URL variant.
        chatType = getIntent().getIntExtra("jumptype", 0);
        bottomDialog = new BottomDialog(this);
        liveOutDialog = new LiveOutDialog(this);
        setupRecyclerViews();

        // Offline, the empty state and back button are shown instead of loading data. The player
        // setup and the ad request below still run.
        if (NetworkUtils.K()) {
            loadLiveData();
        } else {
            if (ll_no != null) {

                EmptyStateHelper.applyNewStartState(iv_no
                        , tv_no, 2);

                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        }
        initPlayer();

        requestAdvertisement();

        iv_live.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.sportlivebg));
        tv_change_player.setText("公测播放器");
        updateListenIcon(PreferenceUtils.
                getInstance().
                getBoolean(
                        "background_play"));
        setupRefreshListeners();
        live_full_notice.setOnWebHalfListener(new LiveNoticeView.WebHalfListener() {
            @Override
            public void onUrl(String url) {
                openWebHalf(url);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        KeyboardUtils.v(getWindow());
        if (mv != null) {
            // The player is destroyed and stopped, then nulled, so later null checks skip it.
            mv.onDestroy();
            mv.stopPlayback();
            mv = null;
        }
        orientationListener.disable();
        // The headset receiver is unregistered only when it exists, the error flag is set and the
        // registration flag is set.
        if (headsetReceiver != null && isLiveErrorShown && isReceiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }

        // Pending callbacks are removed from each handler so no posted task touches views after
        // destroy.
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(tickTask);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(refreshTask);
        }

        if (commentHandler != null) {
            commentHandler.removeCallbacks(commentRunnable);
        }

        if (wsHandler != null) {
            wsHandler.removeCallbacks(countdownTask);
        }

        if (barrageHandler != null) {
            barrageHandler.removeCallbacks(countdownRunnable);
        }

        if (barrageHandler2 != null) {
            barrageHandler2.removeCallbacks(barrageTask);
        }

        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable2);
        }

        // The danmaku view is released here too, because the small-screen back path is not the
        // only way to finish.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // When exitPending is set, the screen stays on and playback continues.
        if (exitPending) return;
        isPaused = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onPause();
            Boolean backgroundPlay = PreferenceUtils.
                    getInstance().
                    getBoolean(
                            "background_play");
            // The player is paused only when isLiveErrorShown is true and background play is off.
            if (isLiveErrorShown && !backgroundPlay) {
                mv.pausePlayback();
            }

        }
        // An unprepared danmaku view is left untouched.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }

    }
}
