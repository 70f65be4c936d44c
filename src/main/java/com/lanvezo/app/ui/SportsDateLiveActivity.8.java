package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LivequalitysBean;
import com.lanvezo.app.service.MyWsManager;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.common.CollectionUtils;
import app.player.popup.DanmakuInputPopup;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.MainThreadHelper;
import app.util.TimeUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Live room screen for sports dates. It owns the player, stream switching, the danmaku overlay,
 * comment input, the payment prompts and reservation posting. The static get, set and invoke
 * helpers each read, write or forward to one member of the given activity, and the setters return
 * the value they stored.
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    /**
     * 10_000 ms, that is a 10 second period.
     */
    public static final long POLL_INTERVAL_MS = 10_000L;
    public String liveId;
    public int liveStatus;
    public int currentIndex;
    public int lastPosition;
    public int selectedTab;
    public BaseVideoDanmakuView danmakuView;
    public boolean isFullScreen;
    public LiveBean liveBean;
    public DanmakuInputPopup commentInput;
    public String cutOff;
    public int commentTimeLimit;
    public String currentStreamId;
    public List<PaymentBean> paymentList;
    public int bufferedSeconds;
    public int errorCount;
    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    public LivebroadcastFragment broadcastFragment;
    public LiveinteractionFragment interactionFragment;
    @BindView(R.id.ll_live_logo)
    public LinearLayout ll_live_logo;
    public MyVipDialogFragment vipDialog;
    public MoreLiveFragment moreLiveFragment;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    public MyVipSingleDialogFragment vipSingleDialog;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    public BottomDialog bottomDialog;
    public InputDialog presenter;
    /**
     * Cleared when switching to a locked stream and set again for a playable one. It is also
     * passed as the last argument of the ad click event.
     */
    public boolean isFirstLoad = true;
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> liveadvertisementBeans = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> liveStudioStreamRelVoLists = new ArrayList<>();
    public boolean isErrorShow = false;
    public List<CurrentMediasBean.QualitysBean> liveLists = new ArrayList<>();
    public boolean isLive = false;
    public boolean isPrepared = false;
    public boolean canSwitchStream = false;
    public boolean hasPlayed = false;
    public List<LiveStudioUserPenaltyDtoList> penaltyLists = new ArrayList<>();
    public boolean isLiveNotStarted = false;
    // delay in milliseconds before the player starts after a stream switch
    public int playDelay = 1;
    public boolean needlogin = false;
    public String streamTitle = "";
    public boolean isFirstPlay = true;
    public int pageIndex = 0;
    public int tabIndex = 0;
    public int retryCount = 0;
    public boolean isFirstShow = true;
    public Handler commentHandler = new Handler();
    public Handler barrageHandler = new Handler();
    public long startTime = 0L;
    public long endTime = 0L;
    /**
     * Both calendar permissions are kept together so they can be requested as one set.
     */
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public final String[] requiredPermissions;
    public boolean isReserved;
    public List<ZhibojianTjBean> recommendList;
    public boolean flag;

    public static MyVipSingleDialogFragment getVipSingleDialog(SportsDateLiveActivity activity) {
        return activity.vipSingleDialog;
    }

    /**
     * Returns true when the caller must stop because a login prompt was shown. In that case
     * needlogin is set and playback is paused. Returns false with no side effect when the user is
     * already logged in.
     */
    private boolean checkLogin(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            needlogin = true;
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), listener);
            if (mv != null) {
                mv.pausePlayback();
            }
            return true;
        }
        return false;
    }

    /**
     * The card-required dialog shows only when errorCount is 0, bufferedSeconds is 1 and flag is
     * false. switchStream loads those two counters from getUserCardRel and getPayExtra. In every
     * other case the choice goes straight to handlePaymentChoice.
     */
    private void checkPurchase(int type) {
        if (errorCount == 0 && bufferedSeconds == 1 && !flag) {
            if (!CollectionUtils.isEmpty(paymentList)) {
                // Only the first payment whose type matches is handed to CastManager. If none
                // matches, the card name below comes from whatever payment CastManager already
                // holds.
                for (PaymentBean item : paymentList) {
                    if (item.getPaymentType() == type) {
                        CastManager.getInstance().setPayment(item);
                        break;
                    }
                }
            }
            bottomDialog.showConfirmDialog(this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + "后购买", new BottomDialog.ConfirmListener2() {
                @Override
                public void onConfirm4() {
                    restartPlayer(SportsDateLiveActivity.this);
                }
            });
        } else {
            handlePaymentChoice(type);
        }
    }

    public static boolean setNeedlogin(SportsDateLiveActivity activity, boolean needlogin) {
        activity.needlogin = needlogin;
        return needlogin;
    }

    public static Runnable getBarrageRunnable(SportsDateLiveActivity activity) {
        return activity.barrageRunnable;
    }

    public static boolean setHasPlayed(SportsDateLiveActivity activity, boolean hasPlayed) {
        activity.hasPlayed = hasPlayed;
        return hasPlayed;
    }

    /**
     * Opens a recharge advertisement as a universal jump tagged as a recharge ad. Repeated fast
     * taps are ignored. adolescentLimit arrives as an int, and only 1 becomes true.
     */
    private void jumpScene(Context context, SceneBean bean) {
        try {
            if (AppUtils.isFastClick(context)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(bean.getTitleId());
            jump.setContentId(bean.getContentId());
            jump.setJumpUrl(bean.getJumpUrl());
            jump.setJumpId(bean.getJumpId());
            jump.setJumpType(bean.getJumpType());
            jump.setIpId(bean.getIpId());
            jump.setContentTopicId(bean.getContentTopicId());
            jump.setAppletId(bean.getAppletId());
            jump.setAppletPath(bean.getAppletPath());
            jump.setForceLogin(bean.getForceLogin());
            jump.setAdolescentLimit(bean.getAdolescentLimit() == 1);
            jump.setIpVo(bean.getIpVo());
            jump.setContentMode(bean.getContentMode());
            jump.setStyleString(bean.getStyleString());
            jump.setTitle(bean.getTitle());
            jump.setResource_type("充值广告");
            jump.setUploadads(true);
            jump.setId(bean.getId());
            jump.setAd_module_name("充值广告");
            jump.setAd_type("充值广告");
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.Jump(context, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the reservation state and id through MainThreadHelper instead of updating views
     * here.
     */
    private void postReservation(boolean reserved, String yuyueId) {
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setIsyuyue(reserved);
        webdialogBean.setYuyueId(yuyueId);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

    public static int getSelectedTab(SportsDateLiveActivity activity) {
        return activity.selectedTab;
    }

    public static Handler getCommentHandler(SportsDateLiveActivity activity) {
        return activity.commentHandler;
    }

    public static boolean setReserved(SportsDateLiveActivity activity, boolean reserved) {
        activity.isReserved = reserved;
        return reserved;
    }

    /**
     * Always uses the first advertisement, so the list must not be empty or get(0) throws. The
     * jump runs only for types 1, 2, 3, 4, 8 and 9. For any other type the object is built and
     * nothing opens.
     */
    private void openAdvertisement(Context context, String gson) {
        Universaljump universaljump = new Universaljump();
        universaljump.setType(liveadvertisementBeans.get(0).getType());
        universaljump.setJumpId(liveadvertisementBeans.get(0).getJumpId());
        universaljump.setJumpType(liveadvertisementBeans.get(0).getJumpType());
        universaljump.setMessageUrl(liveadvertisementBeans.get(0).getH5Url());
        universaljump.setAppletId(liveadvertisementBeans.get(0).getAppletId());
        universaljump.setContentMode(liveadvertisementBeans.get(0).getContentMode());
        universaljump.setContentTopicId(liveadvertisementBeans.get(0).getContentTopicId());
        universaljump.setTitleId(liveadvertisementBeans.get(0).getTitleId());
        universaljump.setStyleString(liveadvertisementBeans.get(0).getStyleString());
        universaljump.setForceLogin(liveadvertisementBeans.get(0).getForceLogin());
        universaljump.setContentId(liveadvertisementBeans.get(0).getContentId());
        universaljump.setAppletPath(liveadvertisementBeans.get(0).getAppletPath());
        universaljump.setAdolescentLimit(liveadvertisementBeans.get(0).isAdolescentLimit());
        universaljump.setResource_type("广告");
        String type = liveadvertisementBeans.get(0).getType();
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "8".equals(type) || "9".equals(type)) {
            universaljump.liveadvertisementjump(context, getSupportFragmentManager(), gson);
        }
    }

    public static int setSelectedTab(SportsDateLiveActivity activity, int selectedTab) {
        activity.selectedTab = selectedTab;
        return selectedTab;
    }

    public static Runnable getRefreshRunnable(SportsDateLiveActivity activity) {
        return activity.refreshRunnable;
    }

    public static void invokeClearCommentState(SportsDateLiveActivity activity) {
        activity.clearCommentState();
    }

    /**
     * The socket is disconnected before the click throttle, so even a rejected repeat tap drops
     * the connection. The context must be an Activity because of the cast used for the transition
     * animation. The extra keys are "liveId" and "jumptype", both case-sensitive.
     */
    public static void startLive(Context context, String liveId, int jumpType) {
        MyWsManager.getInstance().disconnect();
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        AppConfig.INSTANCE.remove("PLAYERTYPE");
        Intent intent = new Intent();
        intent.setClass(context, ExoSportsDateLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("jumptype", jumpType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static int getLastPosition(SportsDateLiveActivity activity) {
        return activity.lastPosition;
    }

    public static Handler getBarrageHandler(SportsDateLiveActivity activity) {
        return activity.barrageHandler;
    }

    public static void invokeClearPlayState(SportsDateLiveActivity activity) {
        activity.clearPlayState();
    }

    /**
     * Switches the room to another stream. With no network it only shows a toast and leaves the
     * current state untouched. It also does nothing until canSwitchStream is set. The danmaku and
     * the comment, play and error state are cleared before currentStream is replaced, so nothing
     * from the old stream leaks into the new one.
     */
    private void switchStream(LiveStudioStreamRelVoList stream, int position) {
        if (!NetworkUtils.K()) {
            ToastUtil.show("无法连接到网络");
            return;
        }
        if (!canSwitchStream) {
            return;
        }
        DanmakuView view = danmakuView;
        if (view != null) {
            view.b();
            danmakuView.d(true);
        }
        clearCommentState();
        clearPlayState();
        clearErrorState();
        resetPlayerView();
        updateStreamSelection(stream);
        currentStream = stream;
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        // A stream counts as locked only if it cannot be seen and also has cards. An unviewable
        // stream without cards falls through to the playable branch.
        if (!currentStream.isCanSee() && !CollectionUtils.isEmpty(currentStream.getCardVoList())) {
            if (isFullScreen) {
                mv.exitFullScreen();
            }
            isFirstLoad = false;
            refreshPlayerState();
            paymentList = currentStream.getPaymentPackageVoList();
            // These two counters feed the card-required check in checkPurchase.
            errorCount = currentStream.getUserCardRel();
            bufferedSeconds = currentStream.getPayExtra();
            streamTitle = currentStream.getTitle();
            rl_right_vip.setUpLivePaymentPackage(currentStream.getCardVoList(), currentStream.getPaymentPackageVoList());
            if (!CollectionUtils.isEmpty(currentStream.getCardVoList())) {
                rl_right_vip.setVisibility(View.VISIBLE);
            }
        } else {
            isFirstLoad = true;
            // A stream without qualities cannot play and shows the error panel instead.
            if (!CollectionUtils.isEmpty(currentStream.getQualitys())) {
                iv_live_show_bg.setVisibility(View.VISIBLE);
                refreshPlayerState();
                // Hides the cover playDelay ms later. Because it is posted before playStream runs
                // synchronously, it always fires after playback setup. In full screen it also
                // hides the background that is loaded just below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_live_show_bg.setVisibility(View.GONE);
                        if (isFullScreen) {
                            iv_full_bg.setVisibility(View.GONE);
                        }
                    }
                }, playDelay);
                playStream(currentStream);
                rl_right_vip.setVisibility(View.GONE);
                if (isFullScreen && !TextUtils.isEmpty(stream.getCover())) {
                    iv_full_bg.setVisibility(View.VISIBLE);
                    ImageLoader.load(this, iv_full_bg, stream.getCover());
                }
            } else {
                rl_right_vip.setVisibility(View.GONE);
                // An empty id marks that no stream is playing.
                currentStreamId = "";
                if (isFullScreen && mv != null) {
                    mv.exitFullScreen();
                }
                refreshPlayerState();
                if (rl_live_error == null) {
                    return;
                }
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    ImageLoader.load(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                }
            }
        }
        // Reached by all three branches, unless the error panel view is missing and the method
        // returns early.
        onStreamSwitched(position, stream);
    }

    public static int setLastPosition(SportsDateLiveActivity activity, int lastPosition) {
        activity.lastPosition = lastPosition;
        return lastPosition;
    }

    public static void invokeSetCommentEnabled(SportsDateLiveActivity activity, boolean enabled) {
        activity.setCommentEnabled(enabled);
    }

    public static void invokeUpdatePenaltyState(SportsDateLiveActivity activity) {
        activity.updatePenaltyState();
    }

    // marks streams from which the user is kicked out or banned, with the remaining time
    private void updatePenaltyState() {
        // Flags on every stream are reset first, so penalties that have expired or been lifted
        // disappear. Type 1 marks the user as put out and records the end time. Type 0 marks a
        // ban. Any other type is ignored. Remaining time is computed from the server's current
        // timestamp, not the device clock.
        if (!CollectionUtils.isEmpty(liveStudioStreamRelVoLists)) {
            for (int i = 0; i < liveStudioStreamRelVoLists.size(); i++) {
                liveStudioStreamRelVoLists.get(i).setOutType(0);
                liveStudioStreamRelVoLists.get(i).setBanType(0);
            }
            if (!CollectionUtils.isEmpty(penaltyLists)) {
                for (int i = 0; i < penaltyLists.size(); i++) {
                    LiveStudioUserPenaltyDtoList penalty = penaltyLists.get(i);
                    for (int j = 0; j < liveStudioStreamRelVoLists.size(); j++) {
                        // Stream ids are matched ignoring case. The break stops at the first
                        // matching stream, so a penalty applies to one stream only.
                        if (liveStudioStreamRelVoLists.get(j).getId().equalsIgnoreCase(penalty.getStreamId())) {
                            if (penalty.getType() == 1) {
                                liveStudioStreamRelVoLists.get(j).setOutType(1);
                                liveStudioStreamRelVoLists.get(j).setEndTime(penalty.getEndTimestamp());
                                liveStudioStreamRelVoLists.get(j).setOuttime(TimeUtils.getRemainTime(penalty.getEndTimestamp(), penalty.getCurrentTimeStamp()));
                                break;
                            }
                            if (penalty.getType() == 0) {
                                liveStudioStreamRelVoLists.get(j).setBanType(1);
                                liveStudioStreamRelVoLists.get(j).setBantime(TimeUtils.getRemainTime(penalty.getEndTimestamp(), penalty.getCurrentTimeStamp()));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public static int getCurrentIndex(SportsDateLiveActivity activity) {
        return activity.currentIndex;
    }

    public static Runnable getCommentRunnable(SportsDateLiveActivity activity) {
        return activity.commentRunnable;
    }

    public static void invokeAddDanmaku(SportsDateLiveActivity activity, String text, boolean isSystem) {
        activity.addDanmaku(text, isSystem);
    }

    public static int setCurrentIndex(SportsDateLiveActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    public static Handler getRefreshHandler(SportsDateLiveActivity activity) {
        return activity.refreshHandler;
    }

    public static void invokeShowLiveMessage(SportsDateLiveActivity activity, LiveMessage message, String text) {
        activity.showLiveMessage(message, text);
    }

    public static boolean getPrepared(SportsDateLiveActivity activity) {
        return activity.isPrepared;
    }

    public static boolean getFirstShow(SportsDateLiveActivity activity) {
        return activity.isFirstShow;
    }

    public static void invokeRequestCalendarPermission(SportsDateLiveActivity activity, Context context) {
        activity.requestCalendarPermission(context);
    }

    /**
     * Converts the stream's qualities into the player's list and starts playback after playDelay
     * ms. Any exception, including a bad purchased value, aborts the whole setup and is only
     * logged.
     */
    private void playStream(LiveStudioStreamRelVoList list) {
        try {
            commentTimeLimit = list.getCommentTimeLimit();
            // A comment time limit of 0 falls back to 5.
            if (commentTimeLimit == 0) {
                commentTimeLimit = 5;
            }
            if (!TextUtils.isEmpty(list.getCover())) {
                ImageLoader.load(this, iv_live_show_bg, list.getCover());
            } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                ImageLoader.load(this, iv_live_show_bg, liveBean.dt.getSourceCover());
            }
            if (danmakuView != null && isFullScreen) {
                danmakuView.show();
            }
            cutOff = list.getCutOff();
            currentStreamId = list.getId();
            // For type 5 the duration is derived from the room times in milliseconds, converted to
            // seconds. For example, 5,400,000 ms gives 5400.
            if (!TextUtils.isEmpty(list.getType()) && "5".equalsIgnoreCase(list.getType())) {
                list.setDuration((long) ((endTime - startTime) / 1000.0F));
            }
            liveLists.clear();
            rl_live_error.setVisibility(View.GONE);
            for (LivequalitysBean bean : list.getQualitys()) {
                CurrentMediasBean.QualitysBean quality = new CurrentMediasBean.QualitysBean();
                quality.setNeedVipType(bean.getBitrateType());
                quality.setQualityName(bean.getQualityName());
                quality.setQualityUrl(bean.getQualityUrl());
                quality.setOriginalUrl(bean.getQualityUrl());
                quality.setLiveTitle("" + list.getTitle());
                // The title id is preferred over the live id as the reported content id.
                if (!TextUtils.isEmpty(list.getTitleId())) {
                    quality.setLiveId("" + list.getTitleId());
                } else {
                    quality.setLiveId("" + list.getLiveId());
                }
                quality.setLiveDuration(list.getDuration());
                quality.setLiveRoomId(liveId);
                String roomTitle = "";
                if (!TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    roomTitle = liveBean.dt.getTitle();
                }
                quality.setLiveRoom(roomTitle);
                // Type 1 before the start flag is set counts as live. Any other type except 4
                // counts as replay. Type 4, or any stream not yet started, counts as preview. If
                // the type is empty, no module is set.
                if (!TextUtils.isEmpty(list.getType())) {
                    if ("1".equalsIgnoreCase(list.getType()) && !isLiveNotStarted) {
                        quality.setPlay_module("直播");
                    } else if (!"4".equalsIgnoreCase(list.getType()) && !isLiveNotStarted) {
                        quality.setPlay_module("回看");
                    } else {
                        quality.setPlay_module("预告");
                    }
                }
                // An empty purchased value counts as 1. A non-numeric value throws, which ends
                // playStream through the outer catch.
                if (TextUtils.isEmpty(bean.getPurchased())) {
                    quality.setPurchased(1);
                } else {
                    quality.setPurchased(Integer.valueOf(bean.getPurchased()));
                }
                liveLists.add(quality);
            }
            // With no qualities the player is left untouched.
            if (liveLists.size() == 0) {
                return;
            }
            if (mv != null) {
                mv.setTitle(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                // Only type 1 is treated as live. This flag drives the comment config and
                // setRlook.
                isLive = "1".equalsIgnoreCase(list.getType());
                if (commentInput != null) {
                    commentInput.setCommentConfig(isLiveNotStarted, isLive, list.getCommentWordLimit());
                }
                if (presenter != null) {
                    presenter.setWordLimit(list.getCommentWordLimit());
                }
                if (!TextUtils.isEmpty(liveBean.dt.getRecordNumber())) {
                    mv.setUpLiveRoomLiscence(liveBean.dt.getRecordNumber());
                }
                mv.setRlook(isLive);
                mv.refreshView();
                if (isLiveNotStarted) {
                    ll_live_logo.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(list.getCover())) {
                    loadPlayerCover(list.getCover());
                } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    loadPlayerCover(liveBean.dt.getSourceCover());
                }
                // A cut-off value of "0" shows the disconnected state, and playback never starts.
                if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                    showStreamDisconnected();
                    return;
                }
                // The cut-off state is read again when the delay ends, so a change made during the
                // delay is honored. When a check is required, playback starts only on "1".
                // Otherwise it starts unconditionally.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SportsDateLiveActivity.shouldCheckCutOff(SportsDateLiveActivity.this)) {
                            if (!TextUtils.isEmpty(SportsDateLiveActivity.getCutOffState(SportsDateLiveActivity.this))
                                    && "1".equalsIgnoreCase(SportsDateLiveActivity.getCutOffState(SportsDateLiveActivity.this))) {
                                mv.startPlay(SportsDateLiveActivity.getLiveLists(SportsDateLiveActivity.this), true, false, false);
                            }
                        } else {
                            mv.startPlay(SportsDateLiveActivity.getLiveLists(SportsDateLiveActivity.this), true, false, false);
                        }
                    }
                }, playDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getLiveNotStarted(SportsDateLiveActivity activity) {
        return activity.isLiveNotStarted;
    }

    public static boolean setFirstShow(SportsDateLiveActivity activity, boolean isFirstShow) {
        activity.isFirstShow = isFirstShow;
        return isFirstShow;
    }

    /**
     * Reports a click on the first room advertisement. The content id prefers the title id over
     * the live id, and a missing H5 url is sent as an empty string. Any failure is logged so that
     * tracking never interrupts the room.
     */
    private void reportRoomAd() {
        try {
            if (!CollectionUtils.isEmpty(liveadvertisementBeans)) {
                String adplatform = liveadvertisementBeans.get(0).getId();
                String content_id = "";
                String content_name = "";
                if (currentStream != null) {
                    if (!TextUtils.isEmpty(currentStream.getTitleId())) {
                        content_id = currentStream.getTitleId();
                    } else {
                        content_id = currentStream.getLiveId();
                    }
                }
                if (currentStream != null && !TextUtils.isEmpty(currentStream.getTitle())) {
                    content_name = currentStream.getTitle();
                }
                String adUrl_page = SpotDetailsActivity.class.getName();
                String ad_h5URL;
                if (TextUtils.isEmpty(liveadvertisementBeans.get(0).getH5Url()))
                    ad_h5URL = "";
                else
                    ad_h5URL = liveadvertisementBeans.get(0).getH5Url();
                EventTracker.trackAdClick(this,
                        liveId,
                        liveBean.dt.getTitle(),
                        adplatform,
                        "直播间广告",
                        "直播",
                        "直播间广告",
                        "广告位3",
                        "",
                        "",
                        content_id,
                        content_name,
                        "H5",
                        "",
                        adUrl_page,
                        ad_h5URL, isFirstLoad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
