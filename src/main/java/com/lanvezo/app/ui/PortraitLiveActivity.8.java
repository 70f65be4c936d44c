package com.lanvezo.app.ui;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.PortraitLiveCommentAdapter;
import com.lanvezo.app.dialogfragment.ContributeRankDialogFragment;
import com.lanvezo.app.dialogfragment.LiveChangeBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LiveStarBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.PopularityRankDialogFragment;
import com.lanvezo.app.model.ChartTimeBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveIpBean;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.service.MyPortraitWsManager;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.AnimationGiftLayout;
import com.lanvezo.app.view.PortraitLiveNoticeView;
import com.lanvezo.app.view.heartview.HeartFloatLayout;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.player.popup.VipChatPopup;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.InputDialog;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.EventTracker;
import app.util.DeviceInfoUtils;
import app.util.TimeUtils;
import g.l.a.c.e0;
import g.l.a.c.s_2;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public String liveId;
    public int currentLineIndex;
    public int chatType;
    public int pageIndex;
    public IpTopBean ipTopValue;
    public PortraitLiveCommentAdapter commentAdapter;
    public LiveBean liveBean;
    public int cachedRaffleStatus;
    public VipChatPopup vipDialog;
    public boolean isLoginChecked;
    public String flowId;
    public boolean isAudioVisible;
    public LiveStarBoardDialogFragment starBoardDialog;
    public LiveChangeBoardDialogFragment changeBoardDialog;
    public int commentCount;
    public PopularityRankDialogFragment popularityRankDialog;
    public List<PaymentBean> paymentList;
    public ContributeRankDialogFragment contributeRankDialog;
    public String giftGroupId;
    public String coverUrl;
    public String giftGroupId2;
    @BindView(R.id.animation_gift)
    public AnimationGiftLayout animation_gift;
    public String payCommentGroupId;
    public float giftBalance;
    public LiveMessageRecyclerHelper messageRecyclerHelper;
    @BindView(R.id.heart)
    public HeartFloatLayout heart;
    public LiveMenudapter liveMenuAdapter;
    @BindView(R.id.iv_chart)
    public ImageView iv_chart;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.iv_px)
    public ImageView iv_px;
    @BindView(R.id.iv_tucao)
    public ImageView iv_tucao;
    public boolean canGoRegist;
    @BindView(R.id.live_notice)
    public PortraitLiveNoticeView live_notice;
    @BindView(R.id.ll_portrait_licence)
    public LinearLayout ll_portrait_licence;
    public boolean isSocketConnected;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    public int selectedIndex;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.tv_people)
    public TextView tv_people;
    @BindView(R.id.tv_portrait_sarft)
    public TextView tv_portrait_sarft;
    public BottomDialog bottomDialog;
    public LiveOutDialog liveOutDialog;
    public InputDialog chatPresenter;
    public SmoothScrollLayoutManager layoutManager;
    public LiveDataBean liveData;
    public boolean streamplayTrigger;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentList2 = new ArrayList<>();
    public List<LiveactivityCommentVoList> historyCommentList = new ArrayList<>();
    public boolean isAdShowing = false;
    public CalendarHelper gestureHelper = new CalendarHelper();
    public boolean isParticipating = false;
    public boolean firstConnect = true;
    public int commentMode = 1;
    public List<LiveStudioUserPenaltyDtoList> penaltyList = new ArrayList<>();
    public long subscribeCount = -1L;
    public int currentIndex = 0;
    public String penaltyMessage = "";
    public boolean canShowLicenceTip = true;
    public int countdownSeconds = 0;
    public int countdownSeconds2 = 0;
    public boolean canShowRightTip = true;
    public Handler heartbeatHandler = new Handler();
    public int commentIndex = 0;
    public Handler countdownHandler = new Handler();
    public long remainingSeconds = 0L;
    public Handler timerHandler = new Handler();
    public long elapsedSeconds = 0L;
    public boolean isAudioMuted;
    public Handler delayHandler2;
    public Runnable delayedTask;
    public Handler noticeHandler;
    public Runnable noticeRunnable;
    public Handler banHandler;
    public Runnable banRunnable;
    public Handler banHandler2;
    public Runnable banRunnable2;
    public List<LiveinteractionBean> interactionList;

    private void trackReserveAction(int action) {
        switch (action) {
            case 1:
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    // isAdShowing is the flag that cancelReservation clears. Here it picks the
                    // label: "立即预约" when false and "取消预约" when true. The key is "liveId-title"
                    // when a title exists and liveId alone otherwise. Action values other than 1
                    // and 2 log nothing.
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), !isAdShowing ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", !isAdShowing ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId);
                }
                break;
            case 2:
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), "简介", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", "简介", LiveActivity.class.getName(), liveId);
                }
                break;
        }
    }

    /**
     * Showing the notice drops the comment list's margins to zero. Hiding it restores a dp_50
     * right margin, then reloads the comments and scrolls to the bottom. A missing dimension
     * resource is caught and leaves the margins unchanged.
     */
    private void setNoticeVisible(boolean isShow) {
        try {
            if (isShow) {
                live_notice.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_comment.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                live_notice.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_comment.getLayoutParams();
                layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_50), 0);
                if (commentAdapter != null && !s_2.r(commentList2)) {
                    commentAdapter.setComments(commentList2);
                    //滚动消息列表到底部
                    refreshMessageList();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * These static setters return the value they store, so a call can be used inside an
     * expression.
     */
    public static boolean setAdShowing(PortraitLiveActivity activity, boolean b) {
        activity.isAdShowing = b;
        return b;
    }

    public static IpTopBean getIpTopValue(PortraitLiveActivity activity) {
        return activity.ipTopValue;
    }

    public static void triggerRefreshLiveView(PortraitLiveActivity activity) {
        activity.refreshLiveView();
    }

    public static List<LiveStudioUserPenaltyDtoList> getPenaltyList(PortraitLiveActivity activity) {
        return activity.penaltyList;
    }

    private void cancelReservation() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The reservation flag and button state are cleared before the toast and the live
                // info update, so the update sees the cancelled state.
                PortraitLiveActivity.setAdShowing(PortraitLiveActivity.this, false);
                PortraitLiveActivity.updateReserveState(PortraitLiveActivity.this, false);
                ToastUtil.showSmallToast("取消预约成功");
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                PortraitLiveActivity.setLiveInfo(activity, false, activity.liveId);
                // The count is only decremented while it is above 0. For example, 12 becomes 11
                // and is shown through formatCountW. At 0 or below the text is cleared instead.
                if (PortraitLiveActivity.getStartTimestamp(PortraitLiveActivity.this) > 0L) {
                    PortraitLiveActivity.setStartTimestamp(PortraitLiveActivity.this, PortraitLiveActivity.getStartTimestamp(PortraitLiveActivity.this) - 1L);
                    tv_people.setText(AppUtils.formatCountW("" + PortraitLiveActivity.getStartTimestamp(PortraitLiveActivity.this)));
                }else {
                    tv_people.setText("");
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    /**
     * Every stream's out and ban flags are reset to 0 first, so a penalty that is no longer in the
     * list does not stay on its stream after this pass.
     */
    private void applyPenaltyStatus() {
        if (!s_2.r(streamList)) {
            for (int i = 0; i < streamList.size(); i++) {
                streamList.get(i).setOutType(0);
                streamList.get(i).setBanType(0);
            }
            if (!s_2.r(penaltyList)) {
                for (int i = 0; i < penaltyList.size(); i++) {
                    LiveStudioUserPenaltyDtoList liveStudioUserPenaltyDtoList = penaltyList.get(i);
                    for (int j = 0; j < streamList.size(); j++) {
                        // Ids match case-insensitively. Each penalty is applied to the first
                        // matching stream only, because of the breaks below.
                        if (streamList.get(j).getId().equalsIgnoreCase(liveStudioUserPenaltyDtoList.getStreamId())) {
                            // Type 1 marks the stream as out and type 0 as banned. Any other type
                            // matches the stream but changes nothing, and the search continues.
                            // One stream can carry both flags if it has penalties of both types.
                            if (liveStudioUserPenaltyDtoList.getType() == 1) {
                                streamList.get(j).setOutType(1);
                                streamList.get(j).setEndTime(liveStudioUserPenaltyDtoList.getEndTimestamp());
                                // The remaining time is measured between the penalty's end
                                // timestamp and the current timestamp carried in the same penalty
                                // record, not the device clock.
                                streamList.get(j).setOuttime(TimeUtils.secondsBetween(liveStudioUserPenaltyDtoList.getEndTimestamp(), liveStudioUserPenaltyDtoList.getCurrentTimeStamp()));
                                break;
                            } else if (liveStudioUserPenaltyDtoList.getType() == 0) {
                                streamList.get(j).setBanType(1);
                                streamList.get(j).setBantime(TimeUtils.secondsBetween(liveStudioUserPenaltyDtoList.getEndTimestamp(), liveStudioUserPenaltyDtoList.getCurrentTimeStamp()));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void onLikeClicked() {
        if (mv != null) {
            mv.trackClick("内容点击", "无限点赞");
        }
        // A logged-in user gets the heart right away. Otherwise the notice is hidden and the login
        // dialog is shown, and only a successful login adds the count and heart. Dismissing the
        // dialog adds nothing.
        if (BesApplication.getInstance().isUserLogin()) {
            commentCount++;
            heart.addHeart();
        } else {
            hideNotice();
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    PortraitLiveActivity.nextCommentCount(PortraitLiveActivity.this);
                    heart.addHeart();
                }

                @Override
                public void onDisappear() {

                }
            });
        }
    }

    public static void triggerShareWithContext(PortraitLiveActivity portraitLiveActivity, Context context) {
        portraitLiveActivity.shareWithContext(context);
    }

    public static IpTopBean setIpTopValue(PortraitLiveActivity activity, IpTopBean ipTopValue) {
        activity.ipTopValue = ipTopValue;
        return ipTopValue;
    }

    public static LiveMessageRecyclerHelper getMessageRecyclerHelper(PortraitLiveActivity activity) {
        return activity.messageRecyclerHelper;
    }

    public static boolean setStreamplayTrigger(PortraitLiveActivity portraitLiveActivity, boolean streamplayTrigger) {
        portraitLiveActivity.streamplayTrigger = streamplayTrigger;
        return streamplayTrigger;
    }

    /**
     * Nothing happens without a live id: no socket, no loads and no icon updates. The old stream's
     * state is cleared and its socket disconnected before any request or connection for the new
     * stream starts.
     */
    private void switchStream(LiveStudioStreamRelVoList vo) {
        if (animation_gift != null) {
            animation_gift.clearGifts();
        }
        if (!TextUtils.isEmpty(liveId)) {
            // Comment paging, mute, history and first-connect state start over for the new stream.
            showHudongMessage(null);
            commentIndex = 0;
            isAudioMuted = false;
            historyCommentList.clear();
            commentList2.clear();
            isParticipating = false;
            firstConnect = true;
            if (delayHandler2 != null) {
                delayHandler2.removeCallbacks(delayedTask);
            }
            if (noticeHandler != null) {
                noticeHandler.removeCallbacks(noticeRunnable);
            }
            MyPortraitWsManager.getInstance().disconnect();
            // Per-stream loads run only when the stream has an id. Otherwise flowId becomes "0",
            // and the play-time upload and socket URL below still use that value.
            if (!TextUtils.isEmpty(vo.getId())) {
                flowId = vo.getId();
                loadCommentReplies();
                loadPenaltyMessageInfo(flowId);
                loadLotteryActivity(flowId);
                loadUserPenalty(flowId, false);
                loadUserLight(flowId);
                loadStreamStatus(flowId);
            } else {
                flowId = "0";
            }
            AppUtils.uploadVideoPlayTime(liveId, 3, flowId, 0);
            loadPayComments();
            String androidUUID;
            try {
                androidUUID = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                // If the device id lookup throws, the socket URL is still built, with an empty
                // udid.
                androidUUID = "";
            }
            giftGroupId = vo.getGiftGroupId();
            payCommentGroupId = vo.getPayCommentGroupId();
            giftBalance = vo.getSendGiftTimeLimit();
            coverUrl = vo.getStarGroupId();
            giftGroupId2 = vo.getSpecialGiftGroupId();
            // groupId, activityType and liveId all carry the same liveId.
            String url = "wss://chat.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getUserId() + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + androidUUID + "&flowId=" + flowId + "&version=1";
            Log.e("ws", "" + url);
            MyPortraitWsManager.getInstance().init(this, url.trim());
            // The delayed task runs 10 000 ms after the new socket is initialised. Any earlier
            // post was removed above, so only one is pending.
            delayHandler2.postDelayed(delayedTask, 10000);
            loadPraiseList();
            // Each icon is shown only when its status equals 1. Any other value hides it.
            iv_px.setVisibility(vo.getPraiseStatus() == 1 ? View.VISIBLE : View.GONE);
            iv_chart.setVisibility(vo.getTopSpeakStatus() == 1 ? View.VISIBLE : View.GONE);
            iv_tucao.setVisibility(vo.getRoastStatus() == 1 ? View.VISIBLE : View.GONE);
            iv_gift.setVisibility(vo.getNewStarStatus() == 1 ? View.VISIBLE : View.GONE);
            if (commentAdapter != null) {
                commentAdapter.setShowAvatars(vo.getBarragePicStatus() == 1);
            }
            CastManager.getInstance().setPlayingTitleId2(flowId);
        }
    }

    private void showInputDialog() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        // The dialog width is set to the full display width before show().
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard together with the dialog.
        WindowManager.LayoutParams p = chatPresenter.getWindow().getAttributes();
        p.width = mDisplay.getWidth();
        chatPresenter.getWindow().setAttributes(p);
        chatPresenter.setCancelable(true);
        chatPresenter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        chatPresenter.show();
    }

    public static LiveDataBean setLiveDataCache(PortraitLiveActivity portraitLiveActivity, LiveDataBean liveDataCache) {
        portraitLiveActivity.liveData = liveDataCache;
        return liveDataCache;
    }

    public static void setSubscribeButtonState(PortraitLiveActivity portraitLiveActivity, boolean isSubscribed) {
        portraitLiveActivity.updateSubscribeButton(isSubscribed);
    }

    public static int getCachedRaffleStatus(PortraitLiveActivity activity) {
        return activity.cachedRaffleStatus;
    }

    public static int getCommentMode(PortraitLiveActivity activity) {
        return activity.commentMode;
    }

    private void checkFollowIp() {
        Map<String, Object> params = new HashMap<>();
        // ipId is sent only when non-empty. Otherwise the request goes out with no parameters.
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://cms.example/log/titlePraise/checkUserIfFollowIp", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                LiveIpBean bean = e0.h(json, LiveIpBean.class);
                if (bean != null) {
                    // The follow flag is taken from dt whenever the response parses. The subscribe
                    // button is set on only when both ss and dt are true. It is set off on any
                    // other outcome, including a parse failure. A request failure leaves both
                    // unchanged.
                    PortraitLiveActivity.setFollowingIp(PortraitLiveActivity.this, bean.isDt());
                }
                if (bean != null && bean.isSs() && bean.isDt()) {
                    PortraitLiveActivity.setSubscribeButtonState(PortraitLiveActivity.this, true);
                } else {
                    PortraitLiveActivity.setSubscribeButtonState(PortraitLiveActivity.this, false);
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    private void showRecordNumber() {
        // Any pending 1005 message is removed first, so repeated calls restart the 10 000 ms delay
        // instead of queuing several messages.
        uiHandler.removeMessages(1005);
        if (!TextUtils.isEmpty(liveBean.dt.getRecordNumber())) {
            ll_portrait_licence.setVisibility(View.VISIBLE);
            tv_portrait_sarft.setText("备案号：" + liveBean.dt.getRecordNumber());
            uiHandler.sendEmptyMessageDelayed(1005, 10000);
        } else {
            // With no record number the licence row is hidden and no 1005 message is scheduled.
            ll_portrait_licence.setVisibility(View.GONE);
        }
    }

    public static boolean setLoginChecked(PortraitLiveActivity activity, boolean isLoginChecked) {
        activity.isLoginChecked = isLoginChecked;
        return isLoginChecked;
    }

    public static void triggerRechargeAd(PortraitLiveActivity activity, Context context, SceneBean sceneBean) {
        activity.jumpToRechargeAd(context, sceneBean);
    }

    public static int setCachedRaffleStatus(PortraitLiveActivity activity, int cachedRaffleStatus) {
        activity.cachedRaffleStatus = cachedRaffleStatus;
        return cachedRaffleStatus;
    }

    public static int setCommentMode(PortraitLiveActivity activity, int commentMode) {
        activity.commentMode = commentMode;
        return commentMode;
    }

    private void resetLiveState(boolean reload) {
        // The second countdown is reset on both paths. A reload only calls reloadLive and keeps
        // every other timer and view as it is.
        countdownSeconds2 = 0;
        if (reload) {
            reloadLive();
        } else {
            isAudioMuted = false;
            stopVideo();
            countdownSeconds = 0;
            remainingSeconds = 0L;
            // Stop every pending timer before the live state is cleared
            if (heartbeatHandler != null) {
                heartbeatHandler.removeCallbacks(heartbeatRunnable);
            }
            if (countdownHandler != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
            }
            if (timerHandler != null) {
                timerHandler.removeCallbacks(timerRunnable);
            }
            if (noticeHandler != null) {
                noticeHandler.removeCallbacks(noticeRunnable);
            }
            if (banHandler2 != null) {
                banHandler2.removeCallbacks(banRunnable2);
            }
            if (banHandler != null) {
                banHandler.removeCallbacks(banRunnable);
            }
            canShowRightTip = true;
            // The views are only changed when currently visible. rl_right_vip is hidden, and
            // canShowRightTip is set true so the tip can appear again.
            if (rl_right_vip.getVisibility() == View.VISIBLE) {
                rl_right_vip.setVisibility(View.GONE);
            }
            if (rl_live_error.getVisibility() == View.VISIBLE) {
                rl_live_error.setVisibility(View.GONE);
            }
            resetPlayback();
            // The ad list is cleared before the new load, so entries from the previous state are
            // never mixed in.
            adList.clear();
            loadAdvertisement();
        }
    }

    private void sendPurchaseComment(String cmt, ChartTimeBean timeBean) {
        Map<String, Object> params = new HashMap<>();
        // Avatar and nickname are sent as empty strings when unset.
        params.put("avatar", TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? "" : BesApplication.getInstance().getPpUrl());
        params.put("liveId", liveId);
        // The point flag selects both the product type and the endpoint. POINT_COMMENT goes to the
        // point purchase endpoint and PAY_COMMENT to the token purchase endpoint.
        if (timeBean.isPoint()) {
            params.put("productType", "POINT_COMMENT");
        }else {
            params.put("productType", "PAY_COMMENT");
        }
        params.put("flowId", flowId);
        params.put("productId", timeBean.getId());
        params.put("comments",cmt);
        params.put("nickname",TextUtils.isEmpty(BesApplication.getInstance().getNickname())?"":BesApplication.getInstance().getNickname());
        ApiRequest.postJsonFiltered(true,timeBean.isPoint()?"https://api.example/cms/api/pay/point/point/purchase":"https://api.example/cms/api/pay/token/purchase",params,new ApiCallback(){
            @Override
            public void onSuccess(String json) {
                try {
                    // The popup is dismissed before the response is parsed, so it closes whether
                    // the purchase succeeds, fails or throws.
                    if (getVipDialog(PortraitLiveActivity.this)!=null&&getVipDialog(PortraitLiveActivity.this).isShowing()) {
                        getVipDialog(PortraitLiveActivity.this).dismissPopup();
                    }
                    Entity<PurchaseBean> parse = PurchaseBean.parse(json);
                    if (parse != null && parse.dt != null) {
                        if (parse.dt.isResult()) {
                            ToastUtil.showSmallToast("发送成功");
                            // Only a true result counts as sent. A false result leads to a
                            // lack-of-funds dialog: the point dialog for point products, the
                            // recharge dialog otherwise.
                            PortraitLiveActivity.refreshLiveStatus(PortraitLiveActivity.this);
                        }else {
                            if (timeBean.isPoint()) {
                                if (TextUtils.isEmpty(parse.dt.getLackAmount())) {
                                    // An empty lack amount ends the callback without any dialog.
                                    // The popup has already been dismissed above, so the user gets
                                    // no further feedback.
                                    return;
                                }
                                // Worked example: points "50" and a lack amount of "20" give 50 −
                                // 20 = 30, rounded to the nearest int. That result and the
                                // original points string are both passed to the point-lack dialog.
                                int lackAmount = Math.round(Float.valueOf(timeBean.getPoints())-Float.valueOf(parse.dt.getLackAmount()));
                                PortraitLiveActivity.showPointLackDialog(PortraitLiveActivity.this, ""+lackAmount,timeBean.getPoints());
                            }else {
                                PortraitLiveActivity.showRechargeDialog(PortraitLiveActivity.this, parse.dt.getLackAmount());
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String err) {

            }

        });
    }

    private void showGiftAnimation(List <LiveinteractionBean> dt) {
        try {
            if (!w0.i().f("gift_show", true))
                return;
            // The current user's own gifts are not animated
            List<LiveinteractionBean> list = new ArrayList<>();
            for (LiveinteractionBean liveinteractionBean : dt) {
                if (liveinteractionBean.getUserId().equals(BesApplication.getInstance().getUserId())) {
                    continue;
                } else {
                    list.add(liveinteractionBean);
                }

            }
            if (s_2.r(list)) {
                return;
            }

            // One animation entry per gift unit given
            for (LiveinteractionBean item1 : list) {
                // Worked example: a gift with a quantity of 3 adds three entries. A quantity of 0
                // or less adds none.
                for (int i = 0; i < item1.getGiveQty(); i++) {
                    // interactionList is never cleared here. Entries build up across calls, and
                    // the whole accumulated list is passed to the layout each time.
                    interactionList.add(item1);
                }
            }
            animation_gift.setVisibility(View.VISIBLE);
            animation_gift.setUpAnimationData(interactionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CalendarHelper getGestureHelper(PortraitLiveActivity activity) {
        return activity.gestureHelper;
    }

    public static VipChatPopup getVipDialog(PortraitLiveActivity activity) {
        return activity.vipDialog;
    }

    public static int incrementCachedRaffleStatus(PortraitLiveActivity activity) {
        // This is a post-increment, so it returns the value from before the increment. For
        // example, a status of 2 returns 2 and leaves 3 stored.
        return activity.cachedRaffleStatus++;
    }

    public static long getElapsedSeconds(PortraitLiveActivity activity) {
        return activity.elapsedSeconds;
    }
}
