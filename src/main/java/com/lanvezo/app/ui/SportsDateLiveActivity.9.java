package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ZhibojiandjscontentAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveIpBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.service.MyWsManager;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.DeviceInfoUtils;
import app.util.EventTracker;
import app.util.InputDialog;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import common.util.CollectionUtils;
import common.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    public BottomDialog bottomDialog;
    public String liveId;
    public String activityId;
    public LivebroadcastFragment broadcastFragment;
    public ChatroomFragment chatroomFragment;
    public LiveinteractionFragment interactionFragment;
    public BaseVideoDanmakuView danmakuView;
    public boolean hasNoticeShown;
    public ZhibojiandjscontentAdapter recommendAdapter;
    public List<ZhibojianTjBean> recommendList;
    public LiveBean liveBean;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean isFirstLoad = true;
    public boolean hasLoaded = false;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public final int permissionRequestCode;
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public List<LiveactivityCommentVoList> pendingComments = new ArrayList<>();
    public int defaultTab;
    public boolean isDanmuEnabled = false;
    public boolean isLiveErrorShown = false;
    public int liveIndex;
    public int chatType;
    public LiveInfoBean.CardInfo cardInfo;
    public String flowId;
    public boolean hasQualities = false;
    public boolean isReceiverRegistered = false;
    public boolean autoPlay = false;
    public boolean firstConnect = true;
    public int commentState = 1; //评论状态
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    public boolean isLiveNotStarted = false;
    public boolean autoPlay2 = true;
    public int retryCount2 = 0;
    public int pageIndex = 0;
    public boolean active = true;
    public Handler heartbeatHandler = new Handler();
    public Handler mainHandler = new Handler();
    public int retryCount3 = 0;
    public Handler commentHandler = new Handler();
    public long endCountdownMillis = 0L;
    public Handler barrageHandler = new Handler();
    public Handler countdownHandler;
    public Runnable countdownRunnable2;
    public Handler wsHandler;
    public Runnable countdownTask;
    public boolean isConnecting;
    public Handler barrageHandler2;
    public Runnable barrageTask;
    public long elapsedMillis2;
    public Handler banHandler;
    public Runnable banHideRunnable;

    private void showPaymentDialog(PaymentBean payment) {
        // A payment type of 4 is passed to the dialog as its boolean flag.
        bottomDialog.showPointSliceDialog(this, payment.getPaymentType() == 4, payment.getCurPrice(), false, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                // Repeated taps inside the click interval are ignored, and nothing is sent if the
                // other bottom dialog is shown instead.
                if (!AppUtils.passesClickInterval()) return;
                //这里做确认支付的逻辑判断
                if (AppUtils.showBottomDialogIfEnabled(SportsDateLiveActivity.this)) {
                    return;
                }
                // 接口-发起支付
                Map<String, Object> params = new HashMap<>();
                params.put("productId", payment.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", payment.getTitleId());
                params.put("price", payment.getCurPrice());
                params.put("resource", payment.getResource());
                params.put("mediaType", payment.getMediaType());
                params.put("paymentType", payment.getPaymentType());
                ApiRequest.postJsonFiltered(true, "https://bp-api.example/cms/api/pay/appToken/purchase", params, new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(jsonStr);
                        // Failures and unparsable replies are ignored. A false result passes the
                        // lacking amount on.
                        if (null != purchaseBeanEntity && null != purchaseBeanEntity.dt) {
                            if (purchaseBeanEntity.dt.isResult()) {
                                // 结果正确
                                applyCommentState(SportsDateLiveActivity.this, true);
                            } else {
                                // 结果错误 看失败信息
                                applyStreamTitle(SportsDateLiveActivity.this, purchaseBeanEntity.dt.getLackAmount());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * These static setters return the value they store so they can be used inside expressions.
     */
    public static boolean setAutoPlay(SportsDateLiveActivity activity, boolean autoPlay) {
        activity.autoPlay = autoPlay;
        return autoPlay;
    }

    public static boolean getHasNoticeShown(SportsDateLiveActivity activity) {
        return activity.hasNoticeShown;
    }

    private void followIp() {
        // The dialog opened here is dismissed on both success and failure.
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())){
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                dismissDialogs();
            }

            @Override
            public void onSuccess(String jsonStr) {
                dismissDialogs();
                // On success the reserved flag is set, an addfollowsuccess event carrying the ipId
                // is posted, and the live views are shown.
                setReserved(SportsDateLiveActivity.this, true);
                WebdialogBean bean = new WebdialogBean();
                bean.setStatus("addfollowsuccess");
                if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())){
                    bean.setIpId(liveBean.dt.getStudioPgcVo().getIpId());
                }
                MainThreadHelper.getInstance().post(bean);
                applyLiveVisibility(SportsDateLiveActivity.this, true);
            }
        });
    }

    private void setupRefreshListeners() {
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 5));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 5));
        // A refresh re-enables load more and restarts from page 0.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
                setPageNumber(SportsDateLiveActivity.this, 0);
                // When K() is false the refresh is closed after 1000 ms and a toast is shown.
                if (NetworkUtils.K()) {
                    refreshLiveStatus(SportsDateLiveActivity.this);
                } else {
                    refreshLayout.finishRefresh(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.K()) {
                    // The page is incremented before the request, so the status refresh loads the
                    // next page.
                    incrementPage(SportsDateLiveActivity.this);
                    refreshLiveStatus(SportsDateLiveActivity.this);
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    public static int getCommentState(SportsDateLiveActivity activity) {
        return activity.commentState;
    }

    public static boolean setHasNoticeShown(SportsDateLiveActivity activity, boolean shown) {
        activity.hasNoticeShown = shown;
        return shown;
    }

    // 关注
    private void checkFollowStatus() {
        // ipId is sent only when non-empty; otherwise the request goes out with no parameters.
        // liveBean.dt and its PGC object must be non-null here.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())){
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://cms-ff.example/log/titlePraise/checkUserIfFollowIp", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String jsonStr) {
                LiveIpBean liveIpBean = JsonUtils.fromJson(jsonStr, LiveIpBean.class);
                if (null != liveIpBean) {
                    setReserved(SportsDateLiveActivity.this, liveIpBean.isDt());
                }
                // Reserved state follows isDt whenever the response parses, but the live views are
                // shown only when both isSs and isDt are true. A parse failure hides them.
                if (null != liveIpBean && liveIpBean.isSs() && liveIpBean.isDt()) {
                    applyLiveVisibility(SportsDateLiveActivity.this, true);
                } else {
                    applyLiveVisibility(SportsDateLiveActivity.this, false);
                }
            }
        });
    }


    /**
     * Only records analytics. Type 1 logs a reserve or cancel label chosen by isDanmuEnabled, type
     * 2 logs the intro label, and other types do nothing.
     */
    private void showActionDialog(int type) {
        switch (type) {
            case 1:
                if (null != liveBean && null != liveBean.dt && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    // The title is used only when liveBean, dt and the title all exist; otherwise
                    // an empty title and the bare liveId are logged.
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), !isDanmuEnabled ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", !isDanmuEnabled ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId);
                }
                break;
            case 2:
                if (null != liveBean && null != liveBean.dt && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), "简介", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", "简介", LiveActivity.class.getName(), liveId);
                }
                break;
        }
    }

    /**
     * The flag prevents the same receiver from being registered twice. A single receiver handles
     * both the wired plug action and the Bluetooth headset state action.
     */
    private void registerHeadsetReceiver() {
        if (isReceiverRegistered) return;
        // 注册耳机插拔广播接收器
        IntentFilter headsetPlugFilter = new IntentFilter();
        headsetPlugFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetPlugFilter);
        IntentFilter bluetoothStateFilter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetReceiver, bluetoothStateFilter);
        isReceiverRegistered = true;
    }

    public static int setCommentState(SportsDateLiveActivity activity, int state) {
        activity.commentState = state;
        return state;
    }

    public static LiveInfoBean.CardInfo getCardInfo(SportsDateLiveActivity activity) {
        return activity.cardInfo;
    }

    private void cancelSubscription() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", activityId);
        params.put("liveId", activityId);
        // Both activityType and liveId are sent as activityId.
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/activity/participate/cancelUserParticipate", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                setFollowing(SportsDateLiveActivity.this, false);
                applyFlag(SportsDateLiveActivity.this, false);
                ToastUtil.showSmallToast("取消预约成功");
                notifyLiveState(SportsDateLiveActivity.this, false, getPendingId(SportsDateLiveActivity.this));
                // On success each list is updated at the selected tab's index, marked "0" and
                // refreshed. This only happens when the fragment exists and its list is non-empty.
                if (null != getLivebroadcastFragment(SportsDateLiveActivity.this) && !CollectionUtils.isEmpty(getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans)) {
                    getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans.get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("0");
                    getLivebroadcastFragment(SportsDateLiveActivity.this).contentAdapter.refreshData(getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans);
                    EventTracker.trackBtnClick(SportsDateLiveActivity.this, getProgramName(SportsDateLiveActivity.this), "已预约", SportsDateLiveActivity.class.getName(), getPendingId(SportsDateLiveActivity.this) + "-" + getProgramName(SportsDateLiveActivity.this));
                }
                if (null != getMoreLiveFragment(SportsDateLiveActivity.this) && !CollectionUtils.isEmpty(getMoreLiveFragment(SportsDateLiveActivity.this).liveList)) {
                    getMoreLiveFragment(SportsDateLiveActivity.this).liveList.get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("0");
                    getMoreLiveFragment(SportsDateLiveActivity.this).liveAdapter.refreshData(getMoreLiveFragment(SportsDateLiveActivity.this).liveList);
                    EventTracker.trackBtnClick(SportsDateLiveActivity.this, getProgramName(SportsDateLiveActivity.this), "已预约", SportsDateLiveActivity.class.getName(), getPendingId(SportsDateLiveActivity.this) + "-" + getProgramName(SportsDateLiveActivity.this));
                }
            }
        });
    }

    // 合并数据
    private List<LiveactivityCommentVoList> mergeComments(List<LiveactivityCommentVoList> old, List<LiveactivityCommentVoList> newtemp) {
        List<LiveactivityCommentVoList> mergered = new ArrayList<>();
        if (old.size() > 0 && newtemp.size() > 0) {
            for (LiveactivityCommentVoList o : old) {
                for (int i = 0; i < newtemp.size(); i++) {
                    if (o.getId().equals(newtemp.get(i).getId())) {
                        newtemp.remove(i);
                    }
                }
            }
            danmakuView.addCommentDanmakus(newtemp, false,hasQualities);
            old.addAll(newtemp);
            mergered.addAll(old);
            return mergered;
        } else if (old.size() == 0 && newtemp.size() > 0) {
            mergered.addAll(newtemp);
            danmakuView.addCommentDanmakus(newtemp, false,hasQualities);
            return mergered;
        } else if (old.size() > 0 && newtemp.size() == 0) {
        }
        // Returns null whenever newtemp is empty, including when both lists are empty, so callers
        // must handle null rather than expect the old list back.
        return null;
    }

    public static void callSelectStream(SportsDateLiveActivity activity, LiveStudioStreamRelVoList stream, int index) {
        activity.selectStream(stream, index);
    }

    public static void callUpdateLiveViews(SportsDateLiveActivity activity) {
        activity.updateLiveViews();
    }

    public static ChatroomFragment getChatroomFragment(SportsDateLiveActivity activity) {
        return activity.chatroomFragment;
    }

    public static void callUpdatePlayerViews(SportsDateLiveActivity activity) {
        activity.updatePlayerViews();
    }

    public static List getPendingComments(SportsDateLiveActivity activity) {
        return activity.pendingComments;
    }

    public static void callRequestLiveDetail(SportsDateLiveActivity activity) {
        activity.requestLiveDetail();
    }

    /**
     * The context must be an Activity, because it is cast for the transition animation.
     */
    public static void startExoLiveActivity(Context context, String liveId, int jumpType, String time) {
        MyWsManager.getInstance().disconnect();
        // The socket is dropped before this check, so it is disconnected even when the click is
        // rejected.
        if (!AppUtils.passesClickInterval()) return;
        // PLAYERTYPE is removed from the store before the Exo activity starts.
        AppConfig.store.remove("PLAYERTYPE");
        Intent intent = new Intent();
        intent.setClass(context, ExoSportsDateLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("jumptype", jumpType);
        intent.putExtra("time", time);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static List getCommentList(SportsDateLiveActivity activity) {
        return activity.commentList;
    }

    public static LivebroadcastFragment getLivebroadcastFragment(SportsDateLiveActivity activity) {
        return activity.broadcastFragment;
    }

    /**
     * Clears every selection, then selects the first menu entry whose value equals defaultTab and
     * jumps to it without animation. If nothing matches, no tab is selected and the pager stays
     * where it is.
     */
    private void selectCurrentMenuTab() {
        if (!CollectionUtils.isEmpty(menuList)) {
            for (LiveMenuBean bean : menuList) {
                bean.setIsselect(false);
            }

            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getValue() == defaultTab) {
                    menuList.get(i).setIsselect(true);
                    viewPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }


    /**
     * reload=true only resets the page and reloads. reload=false tears down playback, stops every
     * pending runnable so none fires against the reset state, hides the VIP and error views, and
     * requests info, share data and ads again.
     */
    private void resetLiveState(boolean reload) {
        this.pageIndex = 0;
        if (reload) {
            loadLiveData();
        } else {
            this.isConnecting = false;
            releasePlayer();
            this.retryCount2 = 0;
            this.endCountdownMillis = 0;
            // Each handler may be unset at this point, so every removal is guarded.
            if (this.heartbeatHandler != null) {
                this.heartbeatHandler.removeCallbacks(tickTask);
            }
            if (this.mainHandler != null) {
                this.mainHandler.removeCallbacks(refreshTask);
            }
            if (this.commentHandler != null) {
                this.commentHandler.removeCallbacks(commentRunnable);
            }
            if (null != barrageHandler) {
                barrageHandler.removeCallbacks(countdownRunnable);
            }
            if (null != barrageHandler2) {
                barrageHandler2.removeCallbacks(barrageTask);
            }
            if (null != countdownHandler) {
                countdownHandler.removeCallbacks(countdownRunnable2);
            }
            if (null != banHandler) {
                banHandler.removeCallbacks(banHideRunnable);
            }
            this.active = true;
            if (this.rl_right_vip.getVisibility() == View.VISIBLE) {
                this.rl_right_vip.setVisibility(View.GONE);
            }
            if (this.rl_live_error.getVisibility() == View.VISIBLE) {
                this.rl_live_error.setVisibility(View.GONE);
            }
            loadLiveInfo();
            requestShareInfo();
            // Cleared before the new request so fresh ads are not appended to the old ones.
            this.adList.clear();
            requestAdvertisement();
        }
    }


    /**
     * Does nothing when liveId is empty. Otherwise the steps run in order: clear the barrage
     * state, drop the old socket, then open a new one for this stream, so comments from the
     * previous stream never mix in.
     */
    private void playStream(LiveStudioStreamRelVoList streamRelVoList) {
        if (!TextUtils.isEmpty(liveId)) {
            // 1、重置弹幕等数据
            updateChatroom(null);
            this.retryCount3 = 0;
            this.isConnecting = false;
            pendingComments.clear();
            commentList.clear();
            if (null != this.chatroomFragment) {
                this.chatroomFragment.addCommentList(commentList);
            }
            this.autoPlay = false;
            this.firstConnect = true;
            if (null != wsHandler) {
                wsHandler.removeCallbacks(countdownTask);
            }
            // 2、连接ws
            MyWsManager.getInstance().disconnect();
            if (!TextUtils.isEmpty(streamRelVoList.getId())) {
                // flowId is assigned inside the call, so both penalty loads and the socket URL use
                // the new stream id.
                loadPenaltyInfo(flowId = streamRelVoList.getId());
                loadUserPenalty(flowId, false);
                // Title points are requested only for streams whose type is not "1" and only once
                // the live has started. The duration is cast to int, so any fraction is dropped.
                if (!"1".equalsIgnoreCase(streamRelVoList.getType()) && !isLiveNotStarted) {
                    requestTitlePoints(flowId, (int) streamRelVoList.getDuration());
                }
            } else {
                // An empty stream id is sent as flowId "0" in the socket URL and the background
                // update.
                flowId = "0";
            }
            if (null != interactionFragment) {
                interactionFragment.resetAndReload();
            }
            updateBackground(streamRelVoList.getBgCover(), flowId);
            String androidId;
            try {
                androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                // If the Android id cannot be read, udid goes out empty instead of aborting the
                // connection.
                androidId = "";
            }
            String wsUrl = "wss://chatroom.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getUserId() + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + androidId + "&flowId=" + flowId;
            Log.e("ws", wsUrl + "");
            MyWsManager.getInstance().init(this, wsUrl.trim());
            // Posted 10000 ms after init. wsHandler is null-checked above but not here, so it must
            // already exist when a stream is played.
            wsHandler.postDelayed(countdownTask, 10000);
        }
    }


}
