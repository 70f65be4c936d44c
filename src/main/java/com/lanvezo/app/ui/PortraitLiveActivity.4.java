package com.lanvezo.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import com.lanvezo.app.adapter.PortraitLiveCommentAdapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.dialogfragment.LiveChangeBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LiveStarBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.InputDialog;
import app.util.MainThreadHelper;
import lib.permission.PermissionCallback;
import lib.permission.PermissionHelper;
import lib.utils.CollectionUtils;
import lib.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class PortraitLiveActivity extends BaseActivity
        implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public String liveId;
    public int liveType;
    public GestureDetector gestureDetector;
    public boolean isFirstLoad;
    public PortraitLiveCommentAdapter adapter2;
    public LiveBean liveBean;
    public TipDialog tipDialog;
    public String flowId;
    public int currentMode;
    public LiveStarBoardDialogFragment starBoardDialog;
    public LiveChangeBoardDialogFragment changeBoardDialog;
    public String shareUrl;
    public List<PaymentBean> paymentList;
    public String roomStatus;
    public String coverUrl;
    public SpeakAdapter speakAdapter;
    public LiveMessageRecyclerHelper helper;
    public String lastFlowId;
    public boolean liveIsEnd;
    @BindView(com.lanvezo.app.R.id.live_bottom_view)
    public LivePortraitBottomView livePortraitBottomView;
    public boolean isInteractionEnabled;
    @BindView(com.lanvezo.app.R.id.mv)
    public ExoVideoPlayControl mv;
    public PortraitHdDialogFragment hdDialog;
    public int retryCount;
    public MyVipSingleDialogFragment vipDialog;
    @BindView(com.lanvezo.app.R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(com.lanvezo.app.R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(com.lanvezo.app.R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(com.lanvezo.app.R.id.tv_new_msg)
    public TextView tv_new_msg;
    @BindView(com.lanvezo.app.R.id.tv_participate)
    public TextView tv_participate;
    @BindView(com.lanvezo.app.R.id.tv_people)
    public TextView tv_people;
    @BindView(com.lanvezo.app.R.id.tv_toppeople)
    public TextView tv_toppeople;
    public BottomDialog bottomDialog;
    public LiveOutDialog liveOutDialog;
    public SmoothScrollLayoutManager layoutManager;
    public LiveDataBean liveData;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean isTipShowing = false;
    public LiveStudioStreamRelVoList streamBean = new LiveStudioStreamRelVoList();
    public LiveShareBean shareBean = new LiveShareBean();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public List<LiveactivityCommentVoList> historyCommentList = new ArrayList<>();
    public boolean isAdShowing = false;
    public CalendarHelper gestureHelper = new CalendarHelper();
    public boolean isAutoPlay = true;
    public boolean isPaused = false;
    public long subscribeCount = -1L;
    public String streamUrl = "";
    public int pageSize = 10;
    public boolean isRefreshing = false;
    public int pageIndex = 0;
    public Handler mainHandler = new Handler();
    public long elapsedSeconds = 0L;
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public boolean autoScroll;
    public Handler updateHandler;
    public Handler noticeHandler;
    public Runnable noticeRunnable;
    public long banEndTime;
    public Handler hideHandler;
    public Runnable hideRunnable;
    public boolean isLandscape;

    private void updateViewerCounts(final LivescoketBean message) {
        // Views are changed here, so the whole update is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 观看人数
                if (PortraitLiveActivity.getSubscribeCount(PortraitLiveActivity.this) < 0L
                        && !TextUtils.isEmpty(message.getData().getSubscribeCount())) {
                    PortraitLiveActivity.setSubscribeCount(PortraitLiveActivity.this, Long.valueOf(message.getData().getSubscribeCount()));
                    tv_people.setText(AppUtils.formatCountW(message.getData().getSubscribeCount()));
                }

                //热度值
                if (!TextUtils.isEmpty(message.getData().getHotCount()) && Float.valueOf(message.getData().getHotCount()) > 0.0F
                        && !PortraitLiveActivity.isMuted(PortraitLiveActivity.this)) {
                    // Even with a valid heat value, the view is visible only in the foreground and
                    // when the live status type is 1.
                    if (PortraitLiveActivity.isForeground(PortraitLiveActivity.this)) {
                        tv_toppeople.setVisibility(PortraitLiveActivity.getLiveStatusType(PortraitLiveActivity.this) == 1 ? View.VISIBLE : View.GONE);
                    } else {
                        tv_toppeople.setVisibility(View.GONE);
                    }
                    // The text is updated even while the view is hidden, so it is current when the
                    // view becomes visible again.
                    tv_toppeople.setText(AppUtils.formatCountWanYi(message.getData().getHotCount()));
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                }
                // autoScroll is a one-shot flag. The next message after it is set syncs the
                // reservation button and state, then the flag is cleared.
                if (autoScroll) {
                    PortraitLiveActivity.refreshParticipateButton(PortraitLiveActivity.this, message.getData().isParticipate());
                    PortraitLiveActivity.setParticipating(PortraitLiveActivity.this, message.getData().isParticipate());
                    autoScroll = false;
                }
            }
        });
    }

    private void dismissTipDialog() {
        // The flag is cleared before dismissing, so it is reset even if dismiss throws.
        isTipShowing = false;
        try {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The setter returns the value it stored, so it can be used inline as an expression.
     */
    public static boolean setPaused(PortraitLiveActivity activity, boolean paused) {
        activity.isPaused = paused;
        return paused;
    }

    public static Handler getUpdateHandler(PortraitLiveActivity activity) {
        return activity.updateHandler;
    }

    public static void callApplyStreamInfo(PortraitLiveActivity activity, LiveStudioStreamRelVoList list) {
        activity.applyStreamInfo(list);
    }

    public static void callResumeComments(PortraitLiveActivity activity) {
        activity.resumeComments();
    }

    private void initCommentList() {
        layoutManager = new SmoothScrollLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_comment.setLayoutManager(layoutManager);
        helper = new LiveMessageRecyclerHelper(this);
        // The adapter is built on the list from helper.n(), so helper must be created before the
        // adapter.
        adapter2 = new PortraitLiveCommentAdapter(this, helper.n(), new PortraitLiveCommentAdapter.AttachListener() {
            @Override
            public void onAttached(int pos) {
                PortraitLiveActivity.getMessageHelper(PortraitLiveActivity.this).v(pos);
            }
        });
        rv_comment.setAdapter(adapter2);
        // The helper is given the RecyclerView and tv_new_msg only after the layout manager and
        // adapter are attached.
        helper.y(200L);
        helper.A(rv_comment);
        ((SimpleItemAnimator) rv_comment.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_comment.getItemAnimator().setChangeDuration(0L);
        helper.B(tv_new_msg);
    }

    private void updateParticipateButton(boolean isReserved) {
        if (isReserved) {
            tv_participate.setBackgroundResource(com.lanvezo.app.R.drawable.shap_danmu_whitebg);
            tv_participate.setText("已预约");
            tv_participate.setTextColor(Color.parseColor("#F72633"));
        } else {
            tv_participate.setBackgroundResource(com.lanvezo.app.R.drawable.shap_danmu_bg);
            tv_participate.setText("立即预约");
            tv_participate.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void startPayment(int payType, boolean isExchange) {
        // When the login dialog is shown, this call stops. Payment does not continue on success;
        // the user has to start it again.
        if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                }
                PortraitLiveActivity.setLoggedIn(PortraitLiveActivity.this, true);
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
            }
        })) {
            return;
        }
        // remember the payment option that matches the type and point mode
        if (!CollectionUtils.isEmpty(paymentList)) {
            for (PaymentBean item : paymentList) {
                if (item.getPaymentType() == payType && item.getIsPoint() == (isExchange ? 1 : 0)) {
                    CastManager.getInstance().setPayment(item);
                    break;
                }
            }
        }
        // Type 4 opens a payment list first. The card check and the pay call run only after that
        // list finishes.
        if (payType == 4) {
            bottomDialog.showPaymentListDialog(this, CastManager.getInstance().getPayment().getId(), BottomDialog.LIVE_TYPE, new BottomDialog.FinishListener() {
                @Override
                public void onFinish() {
                    // When getUserCardRel is 0 and getPayExtra is 1 in portrait, a confirm dialog
                    // ("本片需开通<card>后兑换/后购买") is shown instead of paying. Confirming calls
                    // showStatusMessage with the card id. In landscape this check is skipped and
                    // payment goes ahead.
                    if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1
                            && !PortraitLiveActivity.isLandscape(PortraitLiveActivity.this)) {
                        PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this).showConfirmDialog(PortraitLiveActivity.this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isExchange ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PortraitLiveActivity.showStatusMessage(PortraitLiveActivity.this, CastManager.getInstance().getPayment().getCardId());
                            }
                        });
                        return;
                    }
                    if (isExchange) {
                        PortraitLiveActivity.handleTimeTick(PortraitLiveActivity.this, payType);
                    } else {
                        PortraitLiveActivity.handlePaymentType(PortraitLiveActivity.this, payType);
                    }
                }
            });
        } else {
            // This is the same card check as in the type 4 branch, run straight away because no
            // list dialog comes first.
            if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1 && !isLandscape) {
                bottomDialog.showConfirmDialog(this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isExchange ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PortraitLiveActivity.showStatusMessage(PortraitLiveActivity.this, CastManager.getInstance().getPayment().getCardId());
                    }
                });
                return;
            }
            // Exchange pays with points, and purchase pays by type. The type 4 path reaches these
            // through different static helpers.
            if (isExchange) {
                payWithPointType(payType);
            } else {
                payByType(payType);
            }
        }
    }

    public static Handler getNoticeHandler(PortraitLiveActivity activity) {
        return activity.noticeHandler;
    }

    public static boolean setAutoPlay(PortraitLiveActivity activity, boolean autoPlay) {
        activity.isAutoPlay = autoPlay;
        return autoPlay;
    }

    public static void callSetListenState(PortraitLiveActivity activity, boolean listen) {
        activity.setListenState(listen);
    }

    public static void callSendGift(PortraitLiveActivity activity, GiftBean bean) {
        activity.sendGift(bean);
    }

    private void initPlayerControl() {
        mv.setLivePortraitBottomView(livePortraitBottomView);
        mv.setSmallScreen(true);
        mv.playScreenType = "竖屏";
        mv.setMode(107);
        // The player type is 1001 when AppConfig.isModeOne() is true, and 1002 otherwise.
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        setupPlayerCallbacks();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        mv.setVideoTokenChecking(new BestvBaseVideoPlayControl.VideoTokenChecking() {
            @Override
            public void checkToken() {
                try {
                    // While a floating player is attached, the float is closed and nothing is
                    // reloaded. lastFlowId is not updated on this path.
                    if (PlayerManager.getInstance().isAttached()) {
                        PlayerManager.getInstance().closeFloat();
                    } else {
                        // The live stream is reloaded when no flow has been seen yet or the flow
                        // id changed (ignoring case). For the same flow, only the live state is
                        // refreshed, and only while the error layout is hidden.
                        if (TextUtils.isEmpty(lastFlowId)) {
                            PortraitLiveActivity.reloadLive(PortraitLiveActivity.this);
                        } else {
                            if (!lastFlowId.equalsIgnoreCase(flowId)) {
                                PortraitLiveActivity.reloadLive(PortraitLiveActivity.this);
                            } else if (rl_live_error.getVisibility() == View.GONE) {
                                PortraitLiveActivity.updateLiveState(PortraitLiveActivity.this, !NetworkUtils.K(), true);
                            }
                        }
                        // lastFlowId is recorded after the comparison, so the next token check
                        // compares against this flow.
                        lastFlowId = flowId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The reservation state and id are wrapped in a WebdialogBean and posted through
     * MainThreadHelper.
     */
    private void postReservation(boolean reservation, String reservationId) {
        WebdialogBean bean = new WebdialogBean();
        bean.setIsyuyue(reservation);
        bean.setYuyueId(reservationId);
        MainThreadHelper.getInstance().post(bean);
    }

    public static Runnable getNoticeRunnable(PortraitLiveActivity activity) {
        return activity.noticeRunnable;
    }

    public static Handler getMessageHandler(PortraitLiveActivity activity) {
        return activity.messageHandler;
    }

    public static String getShareUrl(PortraitLiveActivity activity) {
        return activity.shareUrl;
    }

    public static void callPurchaseGift(PortraitLiveActivity activity, GiftBean bean, boolean confirmed) {
        activity.purchaseGift(bean, confirmed);
    }

    private void handleCalendarPermission(final Context context) {
        // Both the write and the read calendar permission must be granted before the reservation
        // is touched.
        if (!PermissionHelper.isGranted(context, calendarPermissions)) {
            bottomDialog.showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper.with(PortraitLiveActivity.this).permission(PortraitLiveActivity.getCalendarPermissions(PortraitLiveActivity.this)).request(new PermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            // The settings hint appears only when the user chose not to be asked
                            // again. A plain denial does nothing.
                            if (doNotAskAgain) {
                                new OpenwriteDialog(PortraitLiveActivity.this).showDialog("请前往设置\n打开日历权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            // A partial grant returns without adding or cancelling anything.
                            if (!allGranted) {
                                return;
                            }
                            if (liveBean != null && liveBean.dt != null) {
                                // When isAdShowing is true, the calendar entry is cancelled;
                                // otherwise it is added. Both branches build the title as "看云海直播："
                                // plus the live title, so keep the two titles identical.
                                if (PortraitLiveActivity.isAdShowing(PortraitLiveActivity.this)) {
                                    PortraitLiveActivity.getGestureHelper(PortraitLiveActivity.this).cancelReservation(context, "看云海直播：" + liveBean.dt.getTitle());
                                } else {
                                    // The share address is appended on a new line when present.
                                    // For example, description "D" and address "A" give "D\nA";
                                    // with no address, the description alone is used.
                                    PortraitLiveActivity.getGestureHelper(PortraitLiveActivity.this).addReservation(context, "看云海直播：" + liveBean.dt.getTitle(), PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this) != null && PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this).dt != null && !TextUtils.isEmpty(PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this).dt.getShareAddress()) ? liveBean.dt.getDescription() + "\n" + PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this).dt.getShareAddress() : liveBean.dt.getDescription(), PortraitLiveActivity.getShareChannel(PortraitLiveActivity.this));
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // With the permissions already held, the same cancel-or-add choice runs at once,
            // without the permission dialog.
            if (liveBean != null && liveBean.dt != null) {
                if (isAdShowing) {
                    gestureHelper.cancelReservation(context, "看云海直播：" + liveBean.dt.getTitle());
                } else {
                    gestureHelper.addReservation(context, "看云海直播：" + liveBean.dt.getTitle(), shareBean != null && shareBean.dt != null && !TextUtils.isEmpty(shareBean.dt.getShareAddress()) ? liveBean.dt.getDescription() + "\n" + shareBean.dt.getShareAddress() : liveBean.dt.getDescription(), elapsedSeconds);
                }
            }
        }
    }
}
