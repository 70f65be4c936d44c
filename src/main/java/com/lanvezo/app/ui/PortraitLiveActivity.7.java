package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.dialogfragment.ContributeRankDialogFragment;
import com.lanvezo.app.dialogfragment.LiveGiftDialogFragment;
import com.lanvezo.app.dialogfragment.LiveGiftTwoDialogFragment;
import com.lanvezo.app.dialogfragment.LiveRaffleDialogFragmeng;
import com.lanvezo.app.dialogfragment.PopularityRankDialogFragment;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.model.ChartTimeBean;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.service.MyPortraitWsManager;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.player.popup.VipChatPopup;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import app.util.CalendarHelper;
import app.util.EventTracker;
import app.http.ApiCallback;
import app.http.ApiRequest;
import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait live-room screen. It receives sent text from InputDialog and calendar results from
 * CalendarHelper. The static access/get/set helpers below let other classes read and change its
 * state; each setter returns the value it stored.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public static final int MAX_COUNT = 4;
    public static final int ALT_VIEW_MODE = 3;

    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;

    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.live_portrait_big_try_card_view)
    public CardView live_portrait_try_card_view;
    @BindView(R.id.rl_live_login)
    public RelativeLayout programLoginTipView;
    @BindView(R.id.live_bottom_view)
    public LivePortraitBottomView livePortraitBottomView;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;

    public String liveId;
    public int liveStatus;
    public String playUrl;
    public boolean isFullscreen;
    public ShoppingDialogFragment shoppingDialog;
    public LiveBean liveBean;
    public int tryCount;
    public int currentTryTime;
    public VipChatPopup vipChatPopup;
    public LiveGiftDialogFragment giftDialog;
    public boolean isPaused;
    public String flowId;
    public LiveGiftTwoDialogFragment giftDialog2;
    public int raffleStatus;
    public LiveRaffleDialogFragmeng raffleDialog;
    public int praiseClickCount;
    public PopularityRankDialogFragment popularityRankDialog;
    public List<PaymentBean> paymentList;
    public ContributeRankDialogFragment contributeRankDialog;
    public String videoTitle;
    public String giftGroupId2;
    public String giftGroupId;
    public float volume;
    public SpeakAdapter speakAdapter;
    public LiveMenudapter liveMenuAdapter;
    public int commentCount;
    public boolean canTryWatch;
    public PortraitHdDialogFragment hdDialog;
    public int maxTryTime;
    public int onlineCount;
    public LiveInfoBean.CardInfo cardInfo;
    public String payCommentGroupId;
    public String commentGroupId;
    public int audienceCount;
    public BottomDialog bottomDialog;
    public LiveDataBean liveData;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean canSee = true;
    public boolean isDialogShowing = false;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public boolean isLiveExit = false;
    public boolean isRestarting = false;
    public boolean exited = false;
    public boolean canSwitchStream = false;
    /**
     * Delay in milliseconds used by switchStream both for hiding the loading cover and for posting
     * message 1002. With the default of 1, both happen on the next pass of the message loop rather
     * than synchronously.
     */
    public int delayMillis = 1;
    public boolean hasPendingPurchase = false;
    public String cardTitle = "";
    public List<LiveinteractionBean> interactionList = new ArrayList<>();
    public List<LiveinteractionBean> interactionList2 = new ArrayList<>();
    public List<LiveDataBean> liveDataList = new ArrayList<>();
    public boolean isAutoScroll = true;
    /**
     * Created when the field is initialised, so it binds to the Looper of the thread that
     * constructs the activity. Posted runnables therefore run on that thread.
     */
    public Handler uiHandler2 = new Handler();
    public boolean canShowRightTip = true;
    public int countdownSeconds = 0;
    public int hdCountdown = 0;
    public Handler delayHandler = new Handler();
    public Runnable animRunnable;
    public boolean isPopupShowing;
    public Handler announceHandler;
    public Runnable hideAnnounceRunnable;
    public Runnable noticeRunnable;

    public static void accessSendComment(PortraitLiveActivity activity, String text, boolean flag) {
        activity.sendComment(text, flag);
    }

    public static List getInteractionList(PortraitLiveActivity activity) {
        return activity.interactionList;
    }

    public static int setCommentCount(PortraitLiveActivity activity, int count) {
        activity.commentCount = count;
        return count;
    }

    public static void accessUpdateChat(PortraitLiveActivity activity) {
        activity.updateChat();
    }

    /**
     * Reports a pay-detail event for this room. Room title and stream fields are left unset when
     * liveBean/dt is missing or no stream is selected.
     */
    private void reportPayDetail() {
        PaydetailBean bean = new PaydetailBean();
        bean.setTitle("直播间");
        bean.setLive_room_id(liveId);
        if (liveBean != null && liveBean.dt != null) {
            bean.setLive_room(liveBean.dt.getTitle());
        }
        if (!CollectionUtils.isEmpty(streamList)) {
            // the currently selected stream
            for (int i = 0; i < streamList.size(); i++) {
                // Only the first selected stream is reported; the break stops later entries from
                // overwriting it.
                if (streamList.get(i).isIsselect()) {
                    bean.setLive_scene(streamList.get(i).getTitle());
                    bean.setVideo_id(streamList.get(i).getId());
                    bean.setVideo_name(streamList.get(i).getTitle());
                    break;
                }
            }
        }
        EventTracker.trackPayDetail(bean);
    }

    public static String setPayCommentGroupId(PortraitLiveActivity activity, String groupId) {
        activity.payCommentGroupId = groupId;
        return groupId;
    }

    public static SpeakAdapter getSpeakAdapter(PortraitLiveActivity activity) {
        return activity.speakAdapter;
    }

    public static String setVideoTitle(PortraitLiveActivity activity, String title) {
        activity.videoTitle = title;
        return title;
    }

    public static void accessSwitchTab(PortraitLiveActivity activity, int position) {
        activity.switchTab(position);
    }

    /**
     * Builds a universal jump from the recharge banner and opens it in WebWActivity. Nothing
     * happens when the bottom dialog was shown instead.
     */
    private void jumpToRechargeAd(Context mContext, SceneBean banner) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(mContext)) {
                return;
            }

            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(banner.getTitleId());
            jump.setContentId(banner.getContentId());
            jump.setJumpUrl(banner.getJumpUrl());
            jump.setJumpId(banner.getJumpId());
            jump.setJumpType(banner.getJumpType());
            jump.setIpId(banner.getIpId());
            jump.setContentTopicId(banner.getContentTopicId());
            jump.setAppletId(banner.getAppletId());
            jump.setAppletPath(banner.getAppletPath());
            jump.setForceLogin(banner.getForceLogin());
            // The banner's int flag maps to a boolean: only the value 1 counts as true.
            jump.setAdolescentLimit(banner.getAdolescentLimit() == 1);
            jump.setIpVo(banner.getIpVo());
            jump.setContentMode(banner.getContentMode());
            jump.setStyleString(banner.getStyleString());
            jump.setTitle(banner.getTitle());
            jump.setResource_type("充值广告");
            jump.setUploadads(true);
            jump.setId(banner.getId());
            jump.setAd_module_name("充值广告");
            jump.setAd_type("充值广告");
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.setJumpIdString(banner.getJumpIdString());
            jump.Jump(mContext, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void dismissPopularityRank() {
        // The flag is cleared before the dismiss attempt, so it ends up false even if dismiss
        // throws.
        isDialogShowing = false;
        try {
            // The dialog is dismissed only when its Dialog exists and is showing. This avoids
            // dismissing a fragment that was never shown or is already gone.
            if (popularityRankDialog != null && popularityRankDialog.getDialog() != null && popularityRankDialog.getDialog().isShowing()) {
                popularityRankDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String setCommentGroupId(PortraitLiveActivity activity, String groupId) {
        activity.commentGroupId = groupId;
        return groupId;
    }

    public static void accessShowInteraction(PortraitLiveActivity activity, LiveinteractionBean bean, boolean first, boolean second) {
        activity.showInteraction(bean, first, second);
    }

    public static String getGiftGroupId(PortraitLiveActivity activity) {
        return activity.giftGroupId;
    }

    /**
     * Reports a click on the first room ad only. Any exception is printed and swallowed, so
     * reporting never interrupts the caller.
     */
    private void reportLiveAd() {
        try {
            if (!CollectionUtils.isEmpty(adList)) {
                String adId = adList.get(0).getId();
                String LiveTitle = liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "";
                String adType = "直播间广告";

                String typeScene = adList.get(0).getTypeDesc() + "-" + adList.get(0).getSceneDesc();
                String liveId1 = "";
                String liveTitle1 = "";
                if (streamInfo != null) {
                    // Stream id for the report is the stream's titleId, falling back to its liveId
                    // when titleId is empty.
                    liveId1 = !TextUtils.isEmpty(streamInfo.getTitleId()) ? streamInfo.getTitleId() : streamInfo.getLiveId();
                }
                if (streamInfo != null && !TextUtils.isEmpty(streamInfo.getTitle())) {
                    liveTitle1 = streamInfo.getTitle();
                }
                String example = SpotDetailsActivity.class.getName();
                String url = "";
                if (!TextUtils.isEmpty(adList.get(0).getH5Url())) {
                    url = adList.get(0).getH5Url();
                }
                EventTracker.trackAdClick(this, liveId, liveBean.dt.getTitle(), adId, "直播间广告", LiveTitle,
                        adType, typeScene, "", "", liveId1, liveTitle1,
                        "H5", "", example, url, canSee);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: adList must be non-empty, since every field is read from element 0.
     */
    private void jumpLiveAd(Context activity, String title) {
        Universaljump universaljump = new Universaljump();
        universaljump.setType(adList.get(0).getType());
        universaljump.setJumpId(adList.get(0).getJumpId());
        universaljump.setJumpType(adList.get(0).getJumpType());
        universaljump.setMessageUrl(adList.get(0).getH5Url());
        universaljump.setAppletId(adList.get(0).getAppletId());
        universaljump.setContentMode(adList.get(0).getContentMode());
        universaljump.setContentTopicId(adList.get(0).getContentTopicId());
        universaljump.setTitleId(adList.get(0).getTitleId());
        universaljump.setStyleString(adList.get(0).getStyleString());
        universaljump.setForceLogin(adList.get(0).getForceLogin());
        universaljump.setContentId(adList.get(0).getContentId());
        universaljump.setAppletPath(adList.get(0).getAppletPath());
        universaljump.setAdolescentLimit(adList.get(0).isAdolescentLimit());
        universaljump.setJumpIdString(adList.get(0).getJumpIdString());
        universaljump.setResource_type("广告");
        String adType = adList.get(0).getType();
        // Only these ad types trigger a jump. Any other type, including null, leaves the built
        // jump unused.
        if ("1".equals(adType) || "2".equals(adType) || "3".equals(adType) || "4".equals(adType) || "8".equals(adType) || "9".equals(adType)) {
            universaljump.liveadvertisementjump(activity, getSupportFragmentManager(), title);
        }
    }

    private void dismissShopping() {
        exited = false;
        try {
            if (shoppingDialog != null && shoppingDialog.getDialog() != null && shoppingDialog.getDialog().isShowing()) {
                shoppingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void accessUpdatePlayerState(PortraitLiveActivity activity, boolean first, boolean second) {
        activity.updatePlayerState(first, second);
    }

    public static int setAudienceCount(PortraitLiveActivity activity, int count) {
        activity.audienceCount = count;
        return count;
    }

    public static List getLiveDataList(PortraitLiveActivity activity) {
        return activity.liveDataList;
    }

    public static String setGiftGroupId(PortraitLiveActivity activity, String groupId) {
        activity.giftGroupId = groupId;
        return groupId;
    }

    /**
     * Follows the room's IP. The ipId parameter is sent only when non-empty.
     */
    private void addFollow() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the followed flag is set, a "addfollowsuccess" event carrying the
                // ipId is posted, and the follow view is refreshed. Failures are ignored, so the
                // UI stays unfollowed.
                PortraitLiveActivity.setFollowed(PortraitLiveActivity.this, true);
                WebdialogBean bean = new WebdialogBean();
                bean.setStatus("addfollowsuccess");
                if (!TextUtils.isEmpty(PortraitLiveActivity.this.liveBean.dt.getStudioPgcVo().getIpId())) {
                    bean.setIpId(PortraitLiveActivity.this.liveBean.dt.getStudioPgcVo().getIpId());
                }
                MainThreadHelper.getInstance().post(bean);
                PortraitLiveActivity.updateFollowView(PortraitLiveActivity.this, true);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public static LiveDataBean getLiveData(PortraitLiveActivity activity) {
        return activity.liveData;
    }

    public static void accessAddMessage(PortraitLiveActivity activity, LiveMessage message, String text) {
        activity.addMessage(message, text);
    }

    public static List getInteractionList2(PortraitLiveActivity activity) {
        return activity.interactionList2;
    }

    public static float setVolume(PortraitLiveActivity activity, float value) {
        activity.volume = value;
        return value;
    }

    /**
     * Sends accumulated praise clicks scaled by the room's praise ratio.
     */
    private void sendPraiseCount() {
        int praiseRatio;
        if (liveBean != null && liveBean.dt != null) {
            praiseRatio = liveBean.dt.getPraiseRatio();
        } else {
            praiseRatio = 0;
        }
        // A ratio of 0, or no room data, means nothing is sent. Any pending message 1004 is also
        // removed so no further send is scheduled.
        if (praiseRatio == 0) {
            Handler handler = uiHandler;
            if (handler != null) {
                handler.removeMessages(1004);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // Count sent is ratio × clicks; for example, ratio 5 with 3 clicks sends 15.
        params.put("count", praiseRatio * praiseClickCount);
        ApiRequest.postJsonFiltered(false, "https://data.example/liveRoom/liveStudioDataLog/addLiveHotCount", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Clicks are reset only after a successful send. A failed send keeps them, and
                // they are added into the next one.
                PortraitLiveActivity.setPraiseClickCount(PortraitLiveActivity.this, 0);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Opens the portrait live room for liveId. The context must be an Activity because it is cast
     * to apply the transition animation.
     */
    public static void startPortraitLive(Context context, String liveId, int jumpType) {
        // The socket is disconnected before the click-interval check, so even a throttled click
        // drops the current connection.
        MyPortraitWsManager.getInstance().disconnect();
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PortraitLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("jumptype", jumpType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Asks the user to confirm a timed chat. Confirming sends it, and cancelling tries to resume
     * playback.
     */
    private void showChartDialog(String text, ChartTimeBean chartTimeBean) {
        (bottomDialog = new BottomDialog(this)).showChartTime(this, text, chartTimeBean, new BottomDialog.ChartCallback() {
            @Override
            public void onConfirm() {
                PortraitLiveActivity.sendChart(PortraitLiveActivity.this, text, chartTimeBean);
            }

            @Override
            public void onCancel() {
                PortraitLiveActivity.setBottomDialogShowing(PortraitLiveActivity.this, false);
                // While the payment tip is visible, cancelling does not resume playback.
                if (PortraitLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getQualityList(PortraitLiveActivity.this))) {
                    PortraitLiveActivity activity = PortraitLiveActivity.this;
                    if (activity.mv != null) {
                        activity.rl_live_error.setVisibility(View.GONE);
                        // If playback had started, the quality list is reloaded from scratch;
                        // otherwise the paused player is just resumed.
                        if (PortraitLiveActivity.isPlayStarted(PortraitLiveActivity.this)) {
                            PortraitLiveActivity.prepareReplay(PortraitLiveActivity.this);
                            PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                            activity1.mv.loadPlayQualities(PortraitLiveActivity.getQualityList(activity1), true, false, false);
                        } else {
                            PortraitLiveActivity.this.mv.resumePlayback();
                        }
                    }
                }
            }
        });
    }

    public static Handler getDelayHandler(PortraitLiveActivity activity) {
        return activity.delayHandler;
    }

    public static void accessShowStateTip(PortraitLiveActivity activity, boolean flag, String text) {
        activity.showStateTip(flag, text);
    }

    public static void accessRefreshGiftView(PortraitLiveActivity activity) {
        activity.refreshGiftView();
    }

    public static int getLiveStatus(PortraitLiveActivity activity) {
        return activity.liveStatus;
    }

    /**
     * Switches to another stream and picks one of three states: full access, trial watching, or
     * payment. The order of the checks decides which one wins.
     */
    private void switchStream(LiveStudioStreamRelVoList stream, int position) {
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // The switch is ignored until switching has been enabled. Like the network check, this
        // returns before any state is reset or the switch is reported.
        if (!canSwitchStream) {
            return;
        }
        // All try, play and view state is reset before the new stream's fields are applied. This
        // stops values from the previous stream leaking into the branches below.
        resetTryState();
        resetPlayState();
        resetViewState();
        updateStreamInfo(stream);
        streamInfo = stream;
        if (this.rl_live_error.getVisibility() == View.VISIBLE) {
            this.rl_live_error.setVisibility(View.GONE);
        }
        if (streamInfo.isCanSee()) {
            ExoVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.setShowLiveTry(false);
                livePortraitBottomView.setShowLiveTry(false);
            }
            live_portrait_try_card_view.setVisibility(View.GONE);
            programLoginTipView.setVisibility(View.GONE);
            canSee = true;
            if (!CollectionUtils.isEmpty(streamInfo.getQualitys())) {
                iv_live_show_bg.setVisibility(View.VISIBLE);
                updateTryTipViews();
                // The loading cover is shown first and hidden after delayMillis. In fullscreen the
                // full background is hidden as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PortraitLiveActivity.this.iv_live_show_bg.setVisibility(View.GONE);
                        PortraitLiveActivity activity = PortraitLiveActivity.this;
                        if (activity.isFullscreen) {
                            activity.iv_full_bg.setVisibility(View.GONE);
                        }
                    }
                }, delayMillis);
                playStream(streamInfo);
                rl_right_vip.setVisibility(View.GONE);
                // In fullscreen the stream cover is loaded as a background while the stream
                // starts.
                if (isFullscreen && !TextUtils.isEmpty(stream.getCover())) {
                    iv_full_bg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(this, iv_full_bg, stream.getCover());
                }
            } else {
                // no playable quality: show the error view
                rl_right_vip.setVisibility(View.GONE);
                // Clearing playUrl marks that nothing is playing for this stream.
                playUrl = "";
                if (isFullscreen) {
                    ExoVideoPlayControl mv1 = this.mv;
                    if (mv1 != null) {
                        mv1.stopPlayback();
                    }
                }
                updateTryTipViews();
                RelativeLayout rl_live_error = this.rl_live_error;
                if (rl_live_error == null) {
                    // Without the error layout the method returns here, and this switch is not
                    // reported.
                    return;
                }
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    ImageLoader.loadImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                }
            }
        } else if (canTryWatch && currentTryTime < maxTryTime) {
            // trial watching is still allowed
            if (!BesApplication.getInstance().isUserLogin()) {
                updateTryTipViews();
                // A guest gets the login tip instead of trial playback.
                programLoginTipView.setVisibility(View.VISIBLE);
            } else {
                ExoVideoPlayControl mv = this.mv;
                if (mv != null) {
                    mv.setShowLiveTry(true);
                    livePortraitBottomView.setShowLiveTry(true);
                }
                canSee = streamInfo.isCanSee();
                if (!CollectionUtils.isEmpty(streamInfo.getQualitys())) {
                    // Message 1002 is scheduled only when the stream has qualities to play.
                    uiHandler.sendEmptyMessageDelayed(1002, delayMillis);
                }
                updateTryTipViews();
                playStream(streamInfo);
                rl_right_vip.setVisibility(View.GONE);
            }
        } else {
            // no right to watch: show the payment options
            if (isFullscreen) {
                this.mv.stopPlayback();
            }
            canSee = false;
            updateTryTipViews();
            paymentList = streamInfo.getPaymentPackageVoList();
            List<LiveInfoBean.CardInfo> cardVoList = streamInfo.getCardVoList();
            if (!CollectionUtils.isEmpty(cardVoList)) {
                // The title of the first card is kept for later display. If the list is empty, the
                // previous cardTitle stays.
                cardTitle = cardVoList.get(0).title;
            }
            rl_right_vip.setUpLivePaymentPackage(cardVoList, paymentList);
            if (!CollectionUtils.isEmpty(streamInfo.getCardVoList()) || !CollectionUtils.isEmpty(paymentList)) {
                if (!CollectionUtils.isEmpty(streamInfo.getCardVoList())) {
                    cardInfo = streamInfo.getCardVoList().get(0);
                }
                // The payment tip is shown only when at least one card or payment package exists;
                // otherwise it stays hidden after the reset.
                rl_right_vip.setVisibility(View.VISIBLE);
            }
        }
        // Reached only when no early return was taken, so every completed switch is reported
        // exactly once.
        reportStreamSwitch(position, stream);
    }

    /**
     * Opens the contribution ranking only when the bottom dialog was not shown instead and
     * giftGroupId2 is set. Selecting an entry refreshes the room info.
     */
    private void showContributeDialog() {
        if (!AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) {
            if (!TextUtils.isEmpty(giftGroupId2)) {
                isDialogShowing = true;
                contributeRankDialog = new ContributeRankDialogFragment(flowId, liveId);
                contributeRankDialog.setOnSelectListener(new ContributeRankDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect() {
                        PortraitLiveActivity.refreshLiveInfo(PortraitLiveActivity.this);
                    }
                });
                contributeRankDialog.show(getSupportFragmentManager(), "contribute");
            }
        }
    }

    public static boolean getIsLiveExit(PortraitLiveActivity activity) {
        return activity.isLiveExit;
    }

    public static void accessSendPraiseCount(PortraitLiveActivity activity) {
        activity.sendPraiseCount();
    }

    public static void accessRefreshRaffleView(PortraitLiveActivity activity) {
        activity.refreshRaffleView();
    }

    public static int setLiveStatus(PortraitLiveActivity activity, int status) {
        activity.liveStatus = status;
        return status;
    }
}
