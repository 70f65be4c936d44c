package com.lanvezo.app.ui;
import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveMessageBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.view.LiveNoticeView;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyTextView;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.player.popup.DanmakuInputPopup;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.InputDialog;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.common.CollectionUtils;
import app.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live room screen built on the Ijk player. It also receives text from the InputDialog and
 * selections from the CalendarHelper, and it can hand the same room over to
 * ExoSportsDateLiveActivity.
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.OnTextSendListener, CalendarHelper.OnSelectListener {

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    public int commentState = 1;
    public boolean hasLoaded = false;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    public boolean hasQualities = false;
    public int chatType;
    public String liveId;
    public int countdownIndex = 0;
    @BindView(R.id.ll_ip_info)
    public LinearLayout ll_ip_info;
    @BindView(R.id.lin_ipsub)
    public LinearLayout lin_ipsub;
    public int defaultTab;
    public BaseVideoDanmakuView danmakuView;
    @BindView(R.id.iv_banclose)
    public ImageView iv_banclose;
    public DanmakuInputPopup commentInput;
    public LiveMessage liveMessage;
    public boolean isCountingDown;
    public String flowId;
    public LiveBean liveBean;
    public LiveOutDialog liveOutDialog;
    public String cutOff;
    @BindView(R.id.iv_full_notice)
    public ImageView iv_full_notice;
    public LivebroadcastFragment broadcastFragment;
    @BindView(R.id.tv_danmu_edit)
    public MyTextView tv_danmu_edit;
    @BindView(R.id.live_full_notice)
    public LiveNoticeView live_full_notice;
    public boolean isLiveErrorShown = false;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public boolean autoPlay2 = true;
    public int retryCount2 = 0;
    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;
    @BindView(R.id.tv_participatedjs)
    public TextView tv_participatedjs;
    public MyVipSingleDialogFragment vipSingleDialog;
    public LiveInfoBean.CardInfo cardInfo;
    @BindView(R.id.iv_openorclose)
    public ImageView iv_openorclose;
    public InputDialog presenter;
    public boolean isLiveNotStarted = false;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public boolean isFirstLoad = true;
    @BindView(R.id.iv_top_full_listen)
    public ImageView iv_top_full_listen;
    public OrientationListener orientationListener;
    @BindView(R.id.iv_danmu)
    public ImageView iv_danmu;
    public List<ZhibojianTjBean> recommendList;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    public boolean isFollowed = false;
    public int pageIndex = 0;
    public boolean autoRotatePending;
    @BindView(R.id.iv_top_portrait_listen)
    public ImageView iv_top_portrait_listen;
    @BindView(R.id.tv_shijiao)
    public TextView tv_shijiao;
    public boolean active = true;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;

    public boolean contentVisible = true;
    public boolean hasNoticeShown;
    @BindView(R.id.tv_change_player)
    public TextView tv_change_player;
    public CalendarHelper dataManager = new CalendarHelper();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public Handler heartbeatHandler = new Handler();
    public Handler mainHandler = new Handler();
    public boolean isAutoPlayPending;
    public Handler commentHandler = new Handler();
    public long endCountdownMillis = 0;
    public long elapsedMs = 0;
    @BindView(R.id.iv_djsshare)
    public ImageView iv_djsshare;
    public final String[] calendarPermissions = {Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};
    public boolean isChapterDialogShowing = false;
    public Runnable barrageTask;
    public Handler barrageHandler2;
    public Handler countdownHandler;
    public Runnable countdownRunnable2;

    public BottomDialog bottomDialog;
    public boolean exitPending = false;

    @Override
    public void onResume() {
        super.onResume();

        updateListenIcon(PreferenceUtils.getInstance().getBoolean("background_play"));
        // The danmaku view is resumed 100 ms later, and only if it is prepared and still paused. A
        // view that was never prepared is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused())
                    danmakuView.resume();
            }
        }, 100);

        dataManager.setOnSelectListener(this);
        // Recreated on every resume, so the send listener has to be attached again each time.
        presenter = new InputDialog(this, R.style.InputDialog, "一起聊聊吧～");
        presenter.setmOnTextSendListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onResume();
        }
        if (mv != null && rl_right_vip.getVisibility() == View.GONE) {
            if (rl_hint.getVisibility() == View.GONE) {
                // Playback is restarted only when no VIP tip, hint or error overlay is showing and
                // isFollowed is false. resumePending must have been set before this resume.
                if (resumePending && rl_live_error.getVisibility() != View.VISIBLE && !isFollowed) {
                    if (hasQualities) {
                        if (!CollectionUtils.isEmpty(qualityList)) {
                            // A live stream with known qualities is released and loaded again
                            // rather than resumed. If the quality list is empty, it falls back to
                            // resumeIfNeeded.
                            releasePlayer();
                            mv.loadPlaybackQualities(qualityList, true, autoRotatePending, false);
                        } else {
                            mv.resumeIfNeeded();
                        }
                    } else {
                        mv.resumeIfNeeded();
                    }
                }

                if (!autoRotatePending&&isLiveErrorShown) {
                    mv.showPortraitControls2();
                }
            } else {
                // A visible hint overlay keeps the player paused on every resume.
                mv.pausePlayback();
            }
        }
        // Cleared on every resume, so setting it affects only the next onResume.
        resumePending = false;
    }

    public boolean resumePending = false;

    @OnClick({R.id.iv_djsshare, R.id.iv_relievebanclose, R.id.iv_no_data, R.id.iv_banclose, R.id.iv_full_notice, R.id.iv_openorclose, R.id.lin_content, R.id.tv_danmu_edit, R.id.ll_ip_info, R.id.iv_danmu, R.id.iv_top_full_listen, R.id.iv_back_no, R.id.iv_top_portrait_listen, R.id.lin_ipsub, R.id.iv_advertisement, R.id.iv_smallclose, R.id.tv_shijiao, R.id.tv_change_player, R.id.ll_no, R.id.tv_participatedjs, R.id.ll_program_no, R.id.vip_single_confirm, R.id.vip_package_confirm, R.id.vip_confirm, R.id.tv_single_pay, R.id.tv_live_refresh, R.id.tv_portrait_chapter, R.id.iv_video_back
            ,R.id.tv_toptitle})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toptitle:
                // The action dialog is shown first. The details dialog follows only when liveBean
                // and its dt are present.
                showActionDialog(2);
                if(liveBean!=null){
                    if(liveBean.dt!=null){
                        bottomDialog.showLiveDetailsDialog2(this,liveBean.dt.getTitle(),liveBean.dt.getStartTime(),liveBean.dt.getDescription(),rl);
                    }
                }
                break;
            case R.id.iv_relievebanclose:
                hideRelieveBan();
                break;
            case R.id.iv_banclose:
                hideBanOverlay();
                break;
            case R.id.tv_portrait_chapter:
                showChapterDialog();
                break;

            case R.id.iv_video_back:
            case R.id.iv_back_no:
                onBackPressed();
                break;
            case R.id.iv_openorclose:
                // The icon shows what the next tap will do: "open" while the content is collapsed.
                if (contentVisible) {
                    iv_openorclose.setImageResource(R.mipmap.button_open);
                    lin_content.setVisibility(View.GONE);
                    contentVisible = false;
                } else {
                    iv_openorclose.setImageResource(R.mipmap.button_close);
                    lin_content.setVisibility(View.VISIBLE);
                    contentVisible = true;
                }
                break;
            case R.id.iv_top_portrait_listen:
            case R.id.iv_top_full_listen:
                // Flips the stored background_play flag. onResume and onWindowFocusChanged read it
                // again.
                boolean b = !PreferenceUtils.getInstance().getBoolean("background_play");
                PreferenceUtils.getInstance().put("background_play", b);
                ToastUtil.showSmallToast(b ? "已为您开启后台播放" : "已为您关闭后台播放");
                updateListenIcon(b);
                break;
            case R.id.tv_change_player:
                // The player choice is stored before the switch. The Exo screen opens with the
                // same liveId and chatType, and this one finishes.
                AppConfig.store.putString("PLAYERTYPE", "EXO");
                ExoSportsDateLiveActivity.startLive(this, liveId, chatType);
                SportsDateLiveActivity.this.finish();
                break;
            case R.id.tv_shijiao:
                if (mv != null) {
                    mv.showLiveAngles(streamList);
                }
                break;

            case R.id.lin_ipsub:
                // logged in: toggle the reservation; otherwise ask to log in first
                if (BesApplication.getInstance().isLoggedIn()) {
                    // isCountingDown stands for the reserved state here. Reserved rooms are
                    // unfollowed, others are followed.
                    if (isCountingDown) {
                        cancelFollow();
                    } else {
                        addFollow();
                    }
                } else {
                    AppUtils.showLoginDialog(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // After a login, the reserved state is read again instead of trusting
                            // isCountingDown.
                            if (getReservedState(SportsDateLiveActivity.this)) {
                                callCancelFollow(SportsDateLiveActivity.this);
                            } else {
                                callAddFollow(SportsDateLiveActivity.this);
                            }
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;

            case R.id.tv_danmu_edit:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The checks run in a fixed order: network, pending autoplay, not yet started,
                // then replay. A replay (no qualities) never accepts comments.
                if (isAutoPlayPending) {
                    loadUserPenalty(flowId, true);
                    return;
                } else if (isLiveNotStarted) {
                    ToastUtil.showSmallToast("对不起，直播开始后才可以发布评论");
                    return;
                } else if (!hasQualities) {
                    ToastUtil.showSmallToast("您正在观看的是直播回放，不支持发布评论");
                    return;
                }
                // When interceptForLogin returns true, full screen is left so the login dialog can
                // take over. The comment popup then opens from onSuccess, not here.
                if (interceptForLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {

                            setRightsRefresh(SportsDateLiveActivity.this, true);
                        }
                        setNeedLogin(SportsDateLiveActivity.this, false);
                        // A comment state of 0 means the room accepts no comments. The field
                        // starts at 1.
                        if (getCommentState(SportsDateLiveActivity.this) == 0) {
                            ToastUtil.showSmallToast("该直播间暂不支持评论");
                        } else {
                            getCommentInput(SportsDateLiveActivity.this).showPopup(0, 0);
                        }

                    }

                    @Override
                    public void onDisappear() {
                        // Dismissing login without logging in restores playback, unless the VIP
                        // tip is covering the player.
                        setNeedLogin(SportsDateLiveActivity.this, false);
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                            SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                            if (activity.mv != null) {
                                activity.rl_live_error.setVisibility(View.GONE);
                                // A started live stream is reloaded from its qualities. Otherwise
                                // the existing playback is only resumed.
                                if (isLiveStarted(activity)) {
                                    hideOverlays(activity);
                                    activity.mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false, false);
                                } else {
                                    activity.mv.resumePlayback();
                                }

                            }
                        }
                    }
                })) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                } else if (commentState == 0) {
                    ToastUtil.showSmallToast("该直播间暂不支持评论");
                } else {
                    commentInput.showPopup(0, 0);
                }

                break;

            case R.id.ll_ip_info:
                loadIpInfo();
                break;

            case R.id.iv_djsshare:
                requestShareInfo();
                break;
            case R.id.ll_no:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // A full reload resets paging, the retry count and autoplay. It also removes every
                // pending timer task first, so no runnable from the old data fires after
                // loadLiveData.
                pageIndex = 0;
                retryCount2 = 0;
                autoPlay2 = true;
                heartbeatHandler.removeCallbacks(tickTask);
                commentHandler.removeCallbacks(commentRunnable);
                mainHandler.removeCallbacks(refreshTask);
                barrageHandler2.removeCallbacks(barrageTask);
                countdownHandler.removeCallbacks(countdownRunnable2);
                banHandler.removeCallbacks(banHideRunnable);
                active = true;
                loadLiveData();
                break;

            case R.id.iv_advertisement:
                reportRoomAd();
                openAdvertisement(this, SportsDateLiveActivity.class.getName());
                break;
            case R.id.ll_program_no:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (broadcastFragment != null) {
                    broadcastFragment.titleBeans.clear();
                    broadcastFragment.loadPlayDates();
                }
                break;
            case R.id.iv_smallclose:
                rl_advertisement.setVisibility(View.GONE);
                break;
            case R.id.tv_participatedjs:
                reserveLive();
                break;
            case R.id.iv_full_notice:


                // The full-screen notice opens only when a live message exists.
                if (liveMessage != null) {
                    live_full_notice.setVisibility(View.VISIBLE);
                    iv_full_notice.setVisibility(View.GONE);
                    live_full_notice.setNum();
                }

                break;
            case R.id.iv_danmu:
                // getUserSwitch true means danmaku is on. The icon, the edit entry and
                // mv.isCommentOn are switched together, and the change is reported either way.
                if (danmakuView.getUserSwitch()) {
                    ToastUtil.showSmallToast("弹幕已关闭");
                    danmakuView.setUserSwitch(false);
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_close));
                    tv_danmu_edit.setVisibility(View.GONE);
                    if (mv != null) {
                        mv.isCommentOn = false;

                        mv.reportAction("弹幕开关");
                    }
                } else {
                    ToastUtil.showSmallToast("弹幕已开启");
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_open));
                    danmakuView.setUserSwitch(true);
                    tv_danmu_edit.setVisibility(View.VISIBLE);
                    if (mv != null) {
                        mv.isCommentOn = true;

                        mv.reportAction("弹幕开关");
                    }
                }
                break;
            case R.id.tv_single_pay:
                // Full screen is left before any login or purchase dialog appears.
                if (autoRotatePending) {
                    if (mv != null) {
                        mv.exitFullScreen();

                    }
                }
                // Nothing happens without card info. A user who is already logged in gets the
                // single-purchase dialog, while a fresh login only marks the room followed.
                if (cardInfo != null) {
                    if (!interceptForLogin(new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                setRightsRefresh(SportsDateLiveActivity.this, true);
                            }
                            setFollowed(SportsDateLiveActivity.this, true);
                            setNeedLogin(SportsDateLiveActivity.this, false);
                        }

                        @Override
                        public void onDisappear() {
                            setNeedLogin(SportsDateLiveActivity.this, false);
                            if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                                SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                                if (activity.mv != null) {
                                    activity.rl_live_error.setVisibility(View.GONE);
                                    if (isLiveStarted(activity)) {
                                        hideOverlays(activity);
                                        activity.mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false, false);
                                    } else {
                                        activity.mv.resumePlayback();
                                    }

                                }
                            }
                        }
                    })) {
                        showMyVipSingleDialog();
                    }
                }
                break;

            case R.id.vip_single_confirm:
                checkPurchase(3);
                break;
            case R.id.vip_package_confirm:
                checkPurchase(4);
                break;
            case R.id.vip_confirm:
                checkLoginAndPlay();
                break;
            case R.id.tv_live_refresh:
                // Taps faster than the allowed click interval are dropped.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }

                if (NetworkUtils.K()) {
                    // A cutOff value of "0" blocks manual refresh. An empty or null cutOff does
                    // not.
                    if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                        return;
                    }
                    // With no qualities, the error view stays and nothing is reloaded.
                    if (!CollectionUtils.isEmpty(qualityList)) {
                        if (mv != null) {
                            rl_live_error.setVisibility(View.GONE);
                            releasePlayer();
                            mv.loadPlaybackQualities(qualityList, true, false, false);
                        }
                    }
                } else {
                    ToastUtil.showSmallToast("网络断开，请连接网络重试！");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (presenter == null || !presenter.isShowing()) {
                if (commentInput == null || !commentInput.isShowing()) {
                    Boolean background_play = PreferenceUtils.getInstance().getBoolean("background_play");
                    // Only a replay (no qualities) is paused when focus is lost, and only if no
                    // bottom dialog, chapter dialog or exit is pending and background play is off.
                    // A live stream keeps running.
                    if (mv != null&&!hasQualities&&!bottomDialog.dialog.isShowing()&&!hasLoaded&&!isChapterDialogShowing&&!exitPending&&!background_play) {
                        mv.pausePlayback();
                    }
                }
            }
        } else {
            if (orientationListener != null) {
                // The orientation listener follows the system auto-rotate setting: a value of 1
                // enables it, anything else disables it.
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            // Focus returning resumes only a replay that was playing and is not followed.
            if (!hasQualities && mv != null && mv.isPlaying && !isFollowed) {
                mv.resumeIfNeeded();
            }
        }
    }

    /**
     * Asks for the penalty message of one stream. studioId is sent only when liveId is non-empty,
     * while streamId is always sent.
     */
    public void loadPenaltyInfo(String streamId) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            map.put("studioId", liveId);
        }
        map.put("streamId", streamId);
        ApiRequest.postJsonFiltered(false, "https://cms-ff.bestv.cn/liveRoom/studio/penalty/msg/info", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // A reply with data passes the display-car flag to the chatroom fragment. It also
                // passes the pushed message together with the current flowId.
                Entity<LiveMessageBean> entity = LiveMessageBean.parse(s);
                if (entity != null && entity.dt != null) {
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        getChatroomFragment(SportsDateLiveActivity.this).setDisplayCar(entity.dt.isDisplayCar());

                    }
                    handleMessage2(SportsDateLiveActivity.this, entity.dt.getMessagePushAppDto(), SportsDateLiveActivity.this.flowId);
                } else {
                    // An empty or unparsable reply hides the live notice on both the player and
                    // the chatroom.
                    if (mv != null) {
                        mv.setShowLiveNotice(false);
                    }
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        getChatroomFragment(SportsDateLiveActivity.this).hideNotice();
                    }
                }

            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    public Handler banHandler;
    public Runnable banHideRunnable;
    public long banSeconds;
}
