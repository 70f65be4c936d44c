package com.lanvezo.app.ui;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LivequalitysBean;
import com.lanvezo.app.service.MyPortraitWsManager;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.AnimationGiftLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.player.popup.VipChatPopup;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.MainThreadHelper;
import app.util.CalendarHelper;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.player.pip.PlayerManager;
import g.l.a.c.a;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    /**
     * Stream type codes. applyStreamInfo compares type strings, treating "4" as preview, "1" as
     * live and "5" as timestamp-derived duration.
     */
    public static final int TYPE_PREVIEW = 4;
    public static final int TYPE_END = 3;
    public static final int TYPE_REPLAY = 2;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    @BindView(R.id.animation_gift)
    public AnimationGiftLayout animation_gift;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.live_bottom_view)
    public LivePortraitBottomView livePortraitBottomView;
    public LiveMenudapter liveMenudapter;
    public SmoothScrollLayoutManager smoothScrollLayoutManager;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> liveMenuBeans = new ArrayList<>();
    public LiveStudioStreamRelVoList programs = new LiveStudioStreamRelVoList();
    public LiveShareBean liveShareBean = new LiveShareBean();

    @BindView(R.id.iv_live_show_bg)//直播封面
    public ImageView iv_live_show_bg;
    public List<LiveadvertisementBean> adEntity = new ArrayList<>();
    public String flowId;

    public String liveId;
    public List<LiveactivityCommentVoList> commentBeans2 = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentBeans = new ArrayList<>();
    public LiveBean liveBean;
    //当前播放流的id
    public String currentStreamId;
    public int selectedIndex;
    public int pageIndex;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public boolean isLiveStarted;
    public boolean isPaused2;
    public boolean isPaused = false;
    public boolean isPageVisible = false;
    public String purchaseProductType;
    public String status;
    public boolean isParticipating = false;
    public boolean firstConnect = true;
    public boolean isCountdownActive = false;
    /**
     * Delay in milliseconds before the quality list is handed to the player in applyStreamInfo.
     */
    public int delayMillis = 1;
    public Handler handler = new Handler();

    public boolean isInteractionEnabled = false;

    public Handler delayHandler = new Handler();
    public boolean canShowRightTip = true;
    public int errorCount;
    public int currentTryTime;
    public int freeViewTime;
    //试看提示的卡片
    @BindView(R.id.live_portrait_big_try_card_view)
    public CardView live_portrait_try_card_view;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    public int hdCountdown = 0;
    public boolean isCastAvailable;

    public int countdownSeconds = 0;

    public int countdownSeconds2 = 0;
    public boolean canConnectSocket = true;

    @BindView(R.id.rl_live_login)
    public RelativeLayout programLoginTipView;
    public Handler uiHandler2 = new Handler();
    public InputDialog chatPresenter;
    public int commentIntervalMillis;
    public int commentIndex = 0;
    public Handler heartbeatHandler = new Handler();
    public long remainingSeconds = 0L;
    public Handler countdownHandler = new Handler();
    public Handler bannerHandler = new Handler();
    public String roomStatus;
    public long elapsedSeconds = 0L;
    public long lastTimestamp = 0L;
    public String giftGroupId;
    //结果
    @BindView(R.id.ll_lottary_result)
    public LinearLayout ll_lottary_result;
    @BindView(R.id.tv_lottary_result)
    public TextView tv_lottary_result;
    public BottomDialog bottomDialog;
    public PortraitHdDialogFragment hdDialog;
    public VipChatPopup adapter;
    /**
     * Both write and read access are listed and requested together.
     */
    public final String[] CALENDAR_PERMISSION = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public Handler delayHandler2;
    public Runnable delayedTask;
    public Handler noticeHandler;
    public Runnable noticeRunnable;
    public Handler banHandler;
    public Runnable banRunnable;
    public Handler networkHandler;
    public Runnable headsetRunnable;

    public boolean isAudioMuted;
    public boolean isBottomDialogShowing;

    /**
     * Every pending runnable is removed before the socket state is reset and the live info and ads
     * reload. This stops ticks from the previous stream running against the new one.
     */
    private void resetLiveState() {
        isAudioMuted = false;
        countdownSeconds2 = 0;
        stopVideo();
        countdownSeconds = 0;
        remainingSeconds = 0;
        hdCountdown = 0;

        if (uiHandler2 != null) {
            uiHandler2.removeCallbacks(scheduleRunnable);
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(commentRunnable);
        }
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(tickRunnable);
        }
        if (delayHandler2 != null) {
            delayHandler2.removeCallbacks(delayedTask);
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (noticeHandler != null) {
            noticeHandler.removeCallbacks(noticeRunnable);
        }
        if (networkHandler != null) {
            networkHandler.removeCallbacks(headsetRunnable);
        }
        if (banHandler != null) {
            banHandler.removeCallbacks(banRunnable);
        }
        canConnectSocket = true;
        canShowRightTip = true;
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            rl_right_vip.setVisibility(View.GONE);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        commentIndex = 0;
        commentBeans.clear();
        commentBeans2.clear();
        isParticipating = false;
        // Together with canConnectSocket above, this lets the next load open a fresh socket after
        // the disconnect below.
        firstConnect = true;
        MyPortraitWsManager.getInstance().disconnect();
        loadLiveInfo2();
        // Ads are cleared just before reloading so the list holds only the new response.
        adEntity.clear();
        loadAdvertisement();
    }

    private void sendGift(final GiftBean giftBean, final int num, final StarGroupBean starGroupBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        params.put("liveId", liveId);
        // giveQty is always "1"; the count chosen by the user travels in "quantity".
        params.put("giveQty", "1");
        params.put("giftName", giftBean.getGiftName());
        if (giftBean.isPoint()) {
            params.put("productType", "POINT_GIFT");
        } else {
            params.put("productType", "GIFT");
        }
        params.put("flowId", flowId);
        params.put("productId", giftBean.getId());
        params.put("giftUrl", giftBean.getGiftUrl());
        params.put("nickname", !TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
        params.put("quantity", num);
        if (starGroupBean != null) {
            params.put("starId", starGroupBean.getId());
            params.put("starName", starGroupBean.getName());
        }
        ApiRequest.postJsonFiltered(true, giftBean.isPoint() ? "https://api.example/cms/api/pay/point/purchase"
                : "https://api.example/cms/api/pay/token/purchase", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (mv != null && starGroupBean != null) {
                        // Because of operator precedence, an empty star name reports only "主播". A
                        // non-empty name is joined with the gift id, gift name and count, for
                        // example "name-7-rose-3".
                        mv.reportInteract("送礼物", TextUtils.isEmpty(starGroupBean.getName()) ? "主播"
                                : starGroupBean.getName() + "-" + giftBean.getId() + "-" + giftBean.getGiftName() + "-" + num);
                    }
                    Entity<PurchaseBean> purchaseBean = PurchaseBean.parse(response);
                    if (purchaseBean != null && purchaseBean.dt != null) {
                        if (purchaseBean.dt.isResult()) {
                            ToastUtil.showSmallToast("赠送成功");
                            // With the "gift_show" setting off, the success toast is still shown
                            // but no animation is queued.
                            if (!w0.i().f("gift_show", true)) {
                                return;
                            }
                            // With the "gift_show" setting on, num entries are pushed to the front
                            // of the shared interaction list, each carrying giveQty num. For num =
                            // 3 that is three entries, each with a quantity of 3.
                            for (int i = 0; i < num; i++) {
                                LiveinteractionBean liveinteractionBean = new LiveinteractionBean();
                                liveinteractionBean.setGiftUrl(giftBean.getGiftUrl());
                                liveinteractionBean.setGiveQty(num);
                                getInteractionList2(PortraitLiveActivity.this).add(0, liveinteractionBean);
                            }
                            animation_gift.setVisibility(View.VISIBLE);
                            animation_gift.setUpAnimationData(getInteractionList2(PortraitLiveActivity.this));
                        } else {
                            getBottomDialog(PortraitLiveActivity.this).showNotEnoughDialog(PortraitLiveActivity.this, giftBean.isPoint(),
                                    new BottomDialog.DoneListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Full screen is left only while the live is playing,
                                            // before another activity opens.
                                            if (mv != null && isLiveStarted) {
                                                mv.exitFullScreen();
                                            }
                                            if (giftBean.isPoint()) {
                                                PointsCentreActivity.start(PortraitLiveActivity.this);
                                            } else {
                                                startRecharge(PortraitLiveActivity.this, purchaseBean.dt.getLackAmount());
                                            }
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showRemoteInteractions(List<LiveinteractionBean> list) {
        //过滤掉自己礼物
        ArrayList<LiveinteractionBean> interactionBeans = new ArrayList<>();
        for (LiveinteractionBean liveinteractionBean : list) {
            // The user's own gifts are skipped because purchaseGift already animates them locally.
            // Every bean needs a non-null userId, or this throws outside any catch.
            if (liveinteractionBean.getUserId().equals(BesApplication.getInstance().getUserId())) {
                continue;
            }
            interactionBeans.add(liveinteractionBean);
        }
        for (LiveinteractionBean liveinteractionBean : interactionBeans) {
            showGiftAnimation(liveinteractionBean, false);
        }
    }

    public static LiveShareBean getShareInfo(PortraitLiveActivity ex) {
        return ex.liveShareBean;
    }

    public static VipChatPopup setPurchaseCallback(PortraitLiveActivity ex, VipChatPopup vipChatPopup) {
        return ex.adapter = vipChatPopup;
    }

    public static void resetPlayerTimers(PortraitLiveActivity ex) {
        ex.stopVideo();
    }

    public static long setStreamStartTime(PortraitLiveActivity ex, long l) {
        return ex.elapsedSeconds = l;
    }

    private void showLatestComment(List<LiveactivityCommentVoList> details) {
        int val = -1;
        for (LiveactivityCommentVoList detail : details) {
            // Only the last entry with msgType 12 is announced. When none matches, val stays -1
            // and nothing is shown.
            if (detail.getMsgType() == 12) {
                val = details.indexOf(detail);
            }
        }
        if (val == -1) {
            return;
        }
        showAnnouncement(details.get(val).getComments());
    }

    private void purchaseGift(final GiftBean giftBean, final boolean animation) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        params.put("liveId", liveId);
        if (giftBean.isPoint()) {
            params.put("productType", "POINT_GIFT");
        } else {
            params.put("productType", "GIFT");
        }
        params.put("flowId", flowId);
        params.put("giveQty", "1");
        params.put("giftName", giftBean.getGiftName());
        params.put("productId", giftBean.getId());
        params.put("giftUrl", giftBean.getGiftUrl());
        params.put("nickname", !TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
        ApiRequest.postJsonFiltered(true, giftBean.isPoint() ? "https://api.example/cms/api/pay/point/purchase"
                : "https://api.example/cms/api/pay/token/purchase", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The input dialog is dismissed before the response is parsed, so it closes
                    // whether or not the purchase succeeded.
                    cancelTucaoDialog();
                    Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(response);
                    if (purchaseBeanEntity != null && purchaseBeanEntity.dt != null) {
                        if (purchaseBeanEntity.dt.isResult()) {
                            LiveinteractionBean liveinteractionBean = new LiveinteractionBean();
                            liveinteractionBean.setGiftId(giftBean.getId());
                            liveinteractionBean.setGiftName(giftBean.getGiftName());
                            liveinteractionBean.setUserId(BesApplication.getInstance().getUserId());
                            liveinteractionBean.setGiftUrl(giftBean.getGiftUrl());
                            liveinteractionBean.setAvatar(!TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
                            liveinteractionBean.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
                            showGiftAnimation(liveinteractionBean, true);
                        } else {
                            if (giftBean.isPoint()) {
                                // A point shortfall with no lack amount shows no dialog.
                                if (!TextUtils.isEmpty(purchaseBeanEntity.dt.getLackAmount())) {
                                    // The user's current balance is rebuilt as the gift price
                                    // minus the shortfall, rounded: a price of "100" and a lack of
                                    // "30.5" gives 69.5, which rounds to 70. A non-numeric string
                                    // throws NumberFormatException, and the catch below swallows
                                    // it with no dialog shown.
                                    int have = Math.round(Float.valueOf(giftBean.getPoints()) - Float.valueOf(purchaseBeanEntity.dt.getLackAmount()));
                                    showPointLackDialog(PortraitLiveActivity.this, "" + have, giftBean.getPoints());
                                }
                            } else {
                                startRecharge(PortraitLiveActivity.this, purchaseBeanEntity.dt.getLackAmount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showLotteryResult(String result) {
        try {
            ll_lottary_result.setVisibility(View.VISIBLE);
            // Removing any pending tick before posting keeps a single countdown, so each new
            // result restarts the one-second delay.
            handler.removeCallbacks(lotteryCountdownRunnable);
            handler.postDelayed(lotteryCountdownRunnable, 1000L);
            tv_lottary_result.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LiveShareBean setShareInfo(PortraitLiveActivity ex, LiveShareBean l) {
        return ex.liveShareBean = l;
    }

    public static void showStatusMessage(PortraitLiveActivity ex, String s) {
        ex.checkVipBeforePlay(s);
    }

    public static List getQualityList(PortraitLiveActivity ex) {
        return ex.qualityList;
    }

    public static boolean isInteractionEnabled(PortraitLiveActivity ex) {
        return ex.isInteractionEnabled;
    }

    private void updateTryCardVisibility() {
        try {
            // A visible login tip or right-side VIP tip takes priority: playback stops, the try
            // timer is cancelled, and the card state is left as is.
            if (programLoginTipView.getVisibility() == View.VISIBLE || rl_right_vip.getVisibility() == View.VISIBLE) {
                stopVideo();
                delayHandler.removeCallbacks(this.tryTimeRunnable);
                return;
            }
            // An already visible card may have a pending tryTimeRunnable. Removing it first keeps
            // the post below from scheduling it twice.
            if (live_portrait_try_card_view.getVisibility() == View.VISIBLE) {
                delayHandler.removeCallbacks(this.tryTimeRunnable);
            }
            // The try card appears only when all of these hold: isPaused2 is set, errorCount is
            // non-zero, currentTryTime has not passed errorCount, and the program is not viewable.
            // In every other case the card is hidden.
            if (isPaused2 && errorCount != 0 && currentTryTime <= errorCount && !programs.isCanSee()) {
                if (mv != null) {
                    mv.setShowLiveTry(true);
                    livePortraitBottomView.setShowLiveTry(true);
                }
                // On the first try tick, the preview is registered with "SET" before the timer
                // starts.
                if (currentTryTime == 0) {
                    verifyPreview("SET", null);
                }
                delayHandler.post(this.tryTimeRunnable);
                live_portrait_try_card_view.setVisibility(View.VISIBLE);
            } else {
                live_portrait_try_card_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitToMainPage() {
        try {
            // The floating player is shown and resumed before this activity goes back.
            PlayerManager.getInstance().showFloat();
            PlayerManager.getInstance().resumePlayback();
            onBackPressed();
            // Mode three goes to EduActivity. Otherwise AdultActivity is used and a "首页" event is
            // posted.
            if (AppConfig.isModeThree()) {
                a.u(EduActivity.class, false);
            } else {
                a.o(AdultActivity.class);
                Live_typeBean live_typeBean = new Live_typeBean();
                live_typeBean.setText("首页");
                MainThreadHelper.getInstance().postEvent(live_typeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMoreSettingsDialog(boolean showShare) {
        // Prepare share data
        ShareData sharebean = buildShareData();
        sharebean.setShare(showShare);
        // mv and bottomDialog are used without null checks here, so both must be set before this
        // dialog opens.
        sharebean.setCurSpeed(mv.getCurSpeed());
        sharebean.setLiveStatus(isPaused ? 1 : 0);
        sharebean.setShowGift(iv_gift.getVisibility() == View.VISIBLE);
        sharebean.setMoreSet(true);
        List<String> funs = new ArrayList<>();
        // Casting is offered only when available. The small-window option is offered only while
        // the player is not locked.
        if (isCastAvailable) {
            //支持投屏更多设置
            funs.add("投屏");
        }
        if (!mv.isLocked()) {
            //支持小窗播放更多设置
            funs.add("小窗播放");
        }
        sharebean.setFunctionBtns(funs);
        // Show dialog
        bottomDialog.showShareDialog(this, buildShareBean(), sharebean, qualityList,
                new PortraitLiveDialogListener(this, sharebean));
    }

    public static String[] getCalendarPermissions(PortraitLiveActivity ex) {
        return ex.CALENDAR_PERMISSION;
    }

    public static void handleTimeTick(PortraitLiveActivity ex, int l) {
        ex.payWithPointType(l);
    }

    public static void updateStreamInfo(PortraitLiveActivity ex, LiveStudioStreamRelVoList live, int flowId) {
        ex.playStream(live, flowId);
    }

    public static long setStreamEndTime(PortraitLiveActivity ex, long l) {
        return ex.lastTimestamp = l;
    }

    private void applyStreamInfo(LiveStudioStreamRelVoList live) {
        try {
            // A comment time limit of zero falls back to 5.
            if ((commentIntervalMillis = live.getCommentTimeLimit() * 1) == 0) {
                commentIntervalMillis = 5 * 1;
            }
            if (!TextUtils.isEmpty(live.getCover())) {
                ImageLoader.loadImage(this, iv_live_show_bg, live.getCover());
            } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                ImageLoader.loadImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
            }

            roomStatus = live.getCutOff();
            currentStreamId = live.getId();
            if (!TextUtils.isEmpty(live.getType()) && "5".equalsIgnoreCase(live.getType())) {
                // Type "5" takes its duration from the two stored timestamps: their difference
                // divided by 1000 and truncated, so 1,125,500 minus 1,000,000 gives 125. The
                // fields are set through setStreamStartTime and setStreamEndTime.
                live.setDuration((long) ((lastTimestamp - elapsedSeconds) / 1000.0f));
            }
            // The list is cleared first so that switching streams replaces the qualities instead
            // of appending to them.
            qualityList.clear();
            for (LivequalitysBean qualitysBean : live.getQualitys()) {
                CurrentMediasBean.QualitysBean qualityItem = new CurrentMediasBean.QualitysBean();
                qualityItem.setLive_scene(!TextUtils.isEmpty(live.getTitle()) ? live.getTitle() : "");
                qualityItem.setNeedVipType(qualitysBean.getBitrateType());
                qualityItem.setQualityName(qualitysBean.getQualityName());
                qualityItem.setQualityUrl(qualitysBean.getQualityUrl());
                qualityItem.setOriginalUrl(qualitysBean.getQualityUrl());
                // liveBean.dt is dereferenced here without the null check used at the cover
                // lookup, so this loop needs dt to be present.
                qualityItem.setLiveTitle(TextUtils.isEmpty(liveBean.dt.getTitle()) ? "" + live.getTitle() : liveBean.dt.getTitle());
                if (!TextUtils.isEmpty(live.getTitleId())) {
                    qualityItem.setLiveId("" + live.getTitleId());
                } else {
                    qualityItem.setLiveId("" + live.getLiveId());
                }
                qualityItem.setLiveDuration(live.getDuration());
                qualityItem.setLiveRoomId(liveId);
                qualityItem.setFlowId(programs.getId());
                qualityItem.setLiveRoom(TextUtils.isEmpty(liveBean.dt.getTitle()) ? "" : liveBean.dt.getTitle());
                if (!TextUtils.isEmpty(live.getType())) {
                    // An active countdown forces "预告" even for type "1". An empty type leaves the
                    // play module unset.
                    if ("1".equalsIgnoreCase(live.getType()) && !isCountdownActive) {
                        qualityItem.setPlay_module("直播");
                    } else if ("4".equalsIgnoreCase(live.getType()) || isCountdownActive) {
                        qualityItem.setPlay_module("预告");
                    } else {
                        qualityItem.setPlay_module("回看");
                    }
                }
                // A missing purchased flag counts as 1. A non-numeric flag throws, and the outer
                // catch then skips the rest of the setup, including playback.
                if (TextUtils.isEmpty(qualitysBean.getPurchased())) {
                    qualityItem.setPurchased(1);
                } else {
                    qualityItem.setPurchased(Integer.valueOf(qualitysBean.getPurchased()));
                }
                qualityList.add(qualityItem);
            }
            // Without any quality the player is left untouched: no title, no background, no
            // playback.
            if (qualityList.size() == 0) {
                return;
            }
            if (mv != null) {
                mv.setTitle(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                // isPaused is true only for type "1". It feeds setRlook, the floating player's
                // live mode and the share dialog's liveStatus.
                isPaused = "1".equalsIgnoreCase(live.getType()) ? true : false;
                if (chatPresenter != null) {
                    chatPresenter.setMaxLength(live.getCommentWordLimit());
                }
                applyPlayerSettings();
                mv.setRlook(isPaused);
                if (!TextUtils.isEmpty(live.getCover())) {
                    loadLiveBackground(live.getCover());
                } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    loadLiveBackground(liveBean.dt.getSourceCover());
                }
                // A cut-off status of "0" shows the error view instead of loading a stream.
                if (!TextUtils.isEmpty(roomStatus) && "0".equalsIgnoreCase(roomStatus)) {
                    showLiveErrorView();
                } else {
                    if (mv != null) {
                        mv.setupPlayHeadData(liveId, live);
                    }
                    // Loading is posted, so the PlayerManager calls below run before it. The
                    // loaded qualities are read through getQualityList at run time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (rl_right_vip.getVisibility() != View.VISIBLE) {
                                    // In the foreground, qualities load only when the video mode
                                    // is "1". In the background they always load, as long as the
                                    // VIP tip is hidden.
                                    if (isForeground(PortraitLiveActivity.this)) {
                                        if (!TextUtils.isEmpty(getVideoMode(PortraitLiveActivity.this)) && "1".equalsIgnoreCase(getVideoMode(PortraitLiveActivity.this))) {
                                            mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                                        }
                                    } else {
                                        mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, delayMillis);
                    PlayerManager.getInstance().setAutoResume(isCountdownActive);
                    PlayerManager.getInstance().setLiveMode(isPaused);
                    PlayerManager.getInstance().setLiveIds(liveId, flowId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
