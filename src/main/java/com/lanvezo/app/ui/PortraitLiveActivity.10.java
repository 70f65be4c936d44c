package com.lanvezo.app.ui;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.popup.VipChatPopup;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.InputDialog;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.PopularityRankDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.ChartTimeBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.ProgramRightTipView;

import g.l.a.c.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait live-room screen that holds the player, the error overlay, point payment, screen
 * casting, pay comments and share data for one live room identified by liveId.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public boolean isFirstLoad = true;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_no_blur_live_bg)
    public ImageView iv_no_blur_live_bg;
    @BindView(R.id.protrait_top_view)
    public LivePortraitTopView portraitTopView;

    @BindView(R.id.live_margin)
    public View live_margin;
    public LiveBean liveBean;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.live_error_content)
    public TextView live_error_content;

    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean isDialogShowing = false;

    /**
     * 直播相关数据
     */
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public String liveId;
    public LiveShareBean shareBean = new LiveShareBean();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public int liveRoomType;
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public boolean hasStarted = false;
    public boolean isPaused = false;
    public boolean hasPendingPurchase = false;
    public MyVipSingleDialogFragment vipSingleDialog;
    public BottomDialog bottomDialog;
    public String giftGroupId2;
    public float giftBalance;
    public String payCommentGroupId;
    public String flowId;
    public List<PaymentBean> paymentList;
    public PopularityRankDialogFragment popularityRankDialog;
    public List<LiveinteractionBean> interactionList2 = new ArrayList<>();
    public boolean isLiveStarted;
    public Handler uiHandler2 = new Handler();
    public Handler bannerHandler = new Handler();
    public int countdownSeconds4 = 10;
    public int countdownSeconds2 = 0;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public LiveMenudapter liveMenuAdapter;
    public SpeakAdapter speakAdapter;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;

    @BindView(R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;

    public static final int MAX_COUNT = 4;
    public static final int MIN_COUNT = 3;
    /**
     * 1000 * 10 = 10,000 ms, i.e. ten seconds.
     */
    public static final long DELAY_MILLIS = 1000 * 10;
    public Handler noticeHandler;
    public SmoothScrollLayoutManager layoutManager;
    public boolean isBottomDialogShowing;
    public int pageIndex2;
    public final int requestCode;
    public final String[] storagePermissions;

    /**
     * Leaves fullscreen and unlocks the player controls first, so the login or payment dialog that
     * follows is not drawn under a fullscreen player.
     */
    private void payByType(int payType) {
        if (isLiveStarted) {
            if (mv != null) {
                mv.exitFullScreen();
                mv.unlockControls();
            }
        }
        // When showLogin returns true a login dialog is up, and no payment is started in this
        // call; the listener decides what happens to playback when that dialog closes.
        boolean showLogin = showLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setFullscreenLocked(PortraitLiveActivity.this, false);
                // While the VIP tip is visible, playback is left as it is.
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!s_2.r(getQualityList(PortraitLiveActivity.this)) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);

                    // In the foreground the player timers are reset and the qualities are
                    // reloaded; otherwise playback only resumes.
                    if (isForeground(PortraitLiveActivity.this)) {

                        resetPlayerTimers(PortraitLiveActivity.this);
                        mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                    } else {
                        mv.resumePlayback();

                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    updateShowState(PortraitLiveActivity.this, true);
                }
                setLoggedInState(PortraitLiveActivity.this, true);
                setFullscreenLocked(PortraitLiveActivity.this, false);

            }
        });
        // Only the first entry whose payment type matches and whose isPoint is 1 is paid for. If
        // nothing matches, the method returns without any feedback.
        if (!showLogin) {
            if (!s_2.r(paymentList)) {

                for (PaymentBean paymentBean : paymentList) {
                    if (paymentBean.getPaymentType() == payType && paymentBean.getIsPoint() == 1) {
                        payByPoint(paymentBean);

                        return;
                    }

                }
            }

        }
    }

    /**
     * Opens the point-payment confirmation and, on confirm, posts the purchase for this package.
     * curPrice is a string and is passed to the dialog unchanged.
     */
    private void payByPoint(final PaymentBean paymentBean) {

        bottomDialog.showPointSliceDialog(this, paymentBean.getPaymentType() == 4, paymentBean.getCurPrice(), true, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                // The click-interval guard stops a double tap from posting two purchases.
                if (!AppUtils.passesClickInterval()) return;
                if (AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) return;
                Map<String, Object> map = new HashMap<>();
                map.put("productId", paymentBean.getId());
                map.put("productType", "PAYMENT_PACKAGE");
                map.put("titleId", paymentBean.getTitleId());
                map.put("price", paymentBean.getCurPrice());
                map.put("resource", paymentBean.getResource());
                map.put("mediaType", paymentBean.getMediaType());
                map.put("paymentType", paymentBean.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/vendorPoint/point/purchase", map, new ApiCallback() {
                    @Override
                    public void onFail(String json) {
                        ToastUtil.showSmallToast(json);
                    }

                    @Override
                    public void onSuccess(String json) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(json);
                        if (purchaseBeanEntity != null && purchaseBeanEntity.dt != null) {
                            // The 500 ms delay runs updateShowState after the purchase result, not
                            // inside the network callback. The no-argument Handler binds to the
                            // Looper of the thread running this callback.
                            if (purchaseBeanEntity.dt.isResult()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        updateShowState(PortraitLiveActivity.this, true);
                                    }
                                }, 500);
                            } else {
                                // When the purchase fails with a shortfall, the dialog gets the
                                // points already held, rounded to a whole number. For example,
                                // price "30" and lackAmount "12.5" give 17.5, which rounds to
                                // "18". Both strings must parse as floats, or Float.valueOf
                                // throws.
                                if (!TextUtils.isEmpty(purchaseBeanEntity.dt.getLackAmount())) {
                                    openPointLackDialog(PortraitLiveActivity.this, "" + Math.round(Float.valueOf(paymentBean.getCurPrice()) - Float.valueOf(purchaseBeanEntity.dt.getLackAmount())), paymentBean.getCurPrice());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 热度榜
     */
    private void showPopularityRank() {
        if (AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) return;
        if (TextUtils.isEmpty(giftGroupId2)) return;
        // isDialogShowing is set before show so that other code sees the dialog as open right
        // away.
        isDialogShowing = true;
        popularityRankDialog = new PopularityRankDialogFragment(flowId, liveId);
        popularityRankDialog.setOnSelectListener(new PopularityRankDialogFragment.OnSelectListener() {
            @Override
            public void onSelected() {
                resetLiveState2(PortraitLiveActivity.this);
            }
        });
        popularityRankDialog.show(getSupportFragmentManager(), "popularit");
    }

    /**
     * Unfollows the room's IP. Requires liveBean.dt and its studio PGC object to be non-null. When
     * ipId is empty, the request is still sent, with an empty body.
     */
    private void cancelFollowIp() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            map.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/deleteIpUserRel", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The unfollow result is posted through MainThreadHelper as a "delfollowsuccess"
                // WebdialogBean, so other listeners can update their follow state.
                dismissDialogs();
                setPendingPlay(PortraitLiveActivity.this, false);
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("delfollowsuccess");
                if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId()))
                    webdialogBean.setIpId(liveBean.dt.getStudioPgcVo().getIpId());
                MainThreadHelper.getInstance().post(webdialogBean);
                setFollowed(PortraitLiveActivity.this, false);
            }

            // A failed unfollow is ignored, and the follow state stays unchanged.
            @Override
            public void onFail(String json) {

            }
        });
    }

    /**
     * Shows the error overlay without a message: playback is paused and the non-blurred background
     * is shown.
     */
    private void showLiveErrorView() {
        // hasStarted is cleared before the null check, so it is reset even when the views are not
        // bound.
        hasStarted = false;

        if (rl_live_error == null) return;
        if (isLiveStarted) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (mv != null) {
            mv.pausePlayback();
        }

        // The layout is switched only when the overlay is hidden. Repeated calls leave an overlay
        // that is already showing untouched.
        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.GONE);
            live_margin.setVisibility(View.GONE);
            iv_no_blur_live_bg.setVisibility(View.VISIBLE);
            iv_live_bg.setVisibility(View.GONE);
        }

    }

    /**
     * 显示网络错误
     *
     * @param showWWWError
     * @param stopPlay
     */
    private void showNetworkErrorView(boolean showWWWError, boolean stopPlay) {
        // Does nothing while the VIP tip is visible; in that case hasStarted also stays unchanged.
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            return;
        }
        hasStarted = false;
        if (rl_live_error == null) return;
        if (isLiveStarted) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (mv != null) {
            // With stopPlay the live state is refreshed instead of the player just being paused.
            if (stopPlay) {
                refreshLiveState();
            } else {
                mv.pausePlayback();
            }

        }

        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.VISIBLE);
            // With showWWWError the overlay shows the message, the refresh button and the blurred
            // background. Otherwise it shows the same bare overlay as showLiveErrorView.
            if (showWWWError) {
                tv_live_refresh.setVisibility(View.VISIBLE);
                live_error_content.setVisibility(View.VISIBLE);
                live_error_content.setText("网络出错了");
                live_margin.setVisibility(View.VISIBLE);
                iv_no_blur_live_bg.setVisibility(View.GONE);
                iv_live_bg.setVisibility(View.VISIBLE);
            } else {
                rl_live_error_content.setVisibility(View.GONE);
                live_margin.setVisibility(View.GONE);
                iv_no_blur_live_bg.setVisibility(View.VISIBLE);
                iv_live_bg.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Opens the casting device picker. The click-interval guard and the isShowing check stop a
     * second picker from opening on top of the first.
     */
    private void showScreenCastDialog() {
        if (!AppUtils.passesClickInterval()) return;
        if (screenProjectionDialog != null && screenProjectionDialog.getDialog() != null && screenProjectionDialog.getDialog().isShowing())

            return;
        try {
            // The bean is final because the listener callbacks below reuse it; method and
            // cast_object are filled in only after a device is picked.
            final CastBtnBean castBtnBean = new CastBtnBean();
            // Tracking sits in its own try, so a tracking failure still lets the dialog open.
            try {
                castBtnBean.setTitle("直播间");
                castBtnBean.setBtn_name("投屏");
                if (isPaused) {
                    castBtnBean.setPlay_module("直播");
                } else {
                    castBtnBean.setPlay_module("回放");
                }
                castBtnBean.setContent_source("APP");
                castBtnBean.setLive_room_id(liveId);
                castBtnBean.setLive_room(liveBean == null || liveBean.dt == null ? "" : liveBean.dt.getTitle());
                EventTracker.trackClickCastButton(PortraitLiveActivity.this, castBtnBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            screenProjectionDialog = new ScreenprojectionDialogFragment(mv, "直播间");
            screenProjectionDialog.show(getSupportFragmentManager(), "screenprojection");
            screenProjectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                    if (mv != null) {
                        mv.exitDlna();
                    }
                    // The button label follows whether CastManager still reports an active cast
                    // after exitDlna.
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }

                @Override
                public void onDismiss() {
                    setRefreshing(PortraitLiveActivity.this, false);
                }

                @Override
                public void onBestvclick(BestvDevicesInfo bestvDevicesInfo, boolean isFromAssistant) {
                    if (mv != null) {
                        mv.startDlnaCast(bestvDevicesInfo, true);
                    }
                    // The stop button in the top view is shown only when CastManager reports an
                    // active cast after the cast has started.
                    if (CastManager.getInstance().isCastingActive()) {
                        portraitTopView.setDlnaStopVisible(true);
                    } else {
                        portraitTopView.setDlnaStopVisible(false);
                    }
                    getScreenProjectionDialog(PortraitLiveActivity.this).dismiss();
                    setRefreshing(PortraitLiveActivity.this, false);

                    try {
                        if (isFromAssistant) {
                            castBtnBean.setMethod("TV助手");
                        } else {
                            castBtnBean.setMethod("投屏");
                        }
                        castBtnBean.setCast_object(bestvDevicesInfo.getBigAppDeviceName());
                        EventTracker.trackConnectObject(PortraitLiveActivity.this, castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLelinkclick(BestvDevicesInfo bestvDevicesInfo) {
                    if (mv != null) {
                        mv.startDlnaCast(bestvDevicesInfo, false);
                    }
                    getScreenProjectionDialog(PortraitLiveActivity.this).dismiss();
                    setRefreshing(PortraitLiveActivity.this, false);

                    try {
                        castBtnBean.setMethod("投屏");
                        castBtnBean.setCast_object(bestvDevicesInfo.getLelinkServiceInfo().getName());
                        EventTracker.trackConnectObject(PortraitLiveActivity.this, castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mv.reportVideoWith("投屏");

            // Reached only if everything above ran without an exception. If an exception is
            // thrown, the outer catch swallows it and isDialogShowing stays unchanged.
            isDialogShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the pay comments for payCommentGroupId and shows them in a VipChatPopup. A failed
     * request shows nothing.
     */
    private void loadPayComments() {
        Map<String, Object> map = new HashMap<>();
        map.put("payCommentGroupId", payCommentGroupId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/payCommentList/getPayCommentByGroup", map, new ApiCallback() {
            @Override
            public void onFail(String json) {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    setChatPopup(PortraitLiveActivity.this, new VipChatPopup(PortraitLiveActivity.this, getTitleId4(PortraitLiveActivity.this), null, json, new VipChatPopup.ChatListener() {
                        @Override
                        public void onTopClick() {
                            refreshLiveStatus(PortraitLiveActivity.this);
                        }

                        @Override
                        public void onPayClick() {
                            openPayPage(PortraitLiveActivity.this, "0");
                        }

                        @Override
                        public void onSend(String str, ChartTimeBean chartTimeBean) {
                            showChartTime(PortraitLiveActivity.this, str, chartTimeBean);

                        }
                    }));

                    // The refreshing flag is set only after the popup has been built and shown.
                    // The cast dialog's onDismiss clears the same flag.
                    getChatPopup(PortraitLiveActivity.this).show(0, 0);
                    setRefreshing(PortraitLiveActivity.this, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requires liveBean.dt to be non-null. Sharing is enabled only when getShare() equals exactly
     * "1".
     */
    private ShareData buildShareData() {
        ShareData shareData = new ShareData();
        shareData.setLiveRoom(true);
        shareData.setShare("1".equals(liveBean.dt.getShare()));
        // Without share details, only the live-room and share flags are set; the start time is
        // also skipped.
        if (shareBean.dt != null) {
            shareData.setShareUrl(shareBean.dt.getShareAddress());
            shareData.setShareTitle(shareBean.dt.getShareNewName());
            shareData.setShareDesc(shareBean.dt.getShareIntro());
            shareData.setShareCover(shareBean.dt.getShareImage());
            shareData.setSharePost(shareBean.dt.getShareCover());
            shareData.setWeiBoCover(shareBean.dt.getWeiBoCover());
            shareData.setStudioStatusDisplay(shareBean.dt.getStudioStatusDisplay());
            shareData.setStarttime(liveBean.dt.getStartTimestamp());
            shareData.setStreamTitle(shareBean.dt.getStreamTitle());
            // Poster height and width fall back to the cover size when the poster values are
            // empty.
            shareData.setSharePostHigh(TextUtils.isEmpty(shareBean.dt.getPosterHeight()) ? "" + shareBean.dt.getCoverHeight() : shareBean.dt.getPosterHeight());
            shareData.setSharePostWidth(TextUtils.isEmpty(shareBean.dt.getPosterWidth()) ? "" + shareBean.dt.getCoverWidth() : shareBean.dt.getPosterWidth());
            shareData.setIpProfileUrl(shareBean.dt.getIpProfileUrl());
            shareData.setIpTitle(shareBean.dt.getIpTitle());

            shareData.setQvVerify(shareBean.dt.isQvVerify());
        }
        return shareData;
    }

    /**
     * The static accessors below let other classes reach this activity's non-public members and
     * fields through an instance passed in.
     */
    public static void updateLiveErrorState(PortraitLiveActivity activity, boolean state) {
        activity.applyLiveErrorState(state);
    }

    public static void selectIndex(PortraitLiveActivity activity, int index) {
        activity.handleSelectedIndex(index);
    }

    public static BottomDialog getBottomDialog(PortraitLiveActivity activity) {
        return activity.bottomDialog;
    }

    public static List getStudioStreamList(PortraitLiveActivity activity) {
        return activity.streamList;
    }

    public static String[] getStoragePermissions(PortraitLiveActivity activity) {
        return activity.storagePermissions;
    }

    public static void openPointLackDialog(PortraitLiveActivity activity, String diff, String price) {
        activity.showPointLackDialog(diff, price);
    }

    /**
     * Returns the dialog it stores, so the caller can assign and use it in one expression.
     */
    public static BottomDialog setBottomDialog(PortraitLiveActivity activity, BottomDialog dialog) {
        activity.bottomDialog = dialog;
        return dialog;
    }

    public static Runnable getPendingTask(PortraitLiveActivity activity) {
        return activity.pendingTask;
    }

    public static void startShare(PortraitLiveActivity activity, ShareData data) {
        activity.shareLive(data);
    }

    public static void refreshLiveStatus(PortraitLiveActivity activity) {
        activity.reloadLiveStatus();
    }

    public static int getCountdownSeconds4(PortraitLiveActivity activity) {
        return activity.countdownSeconds4;
    }

    public static Handler getBannerHandler(PortraitLiveActivity activity) {
        return activity.bannerHandler;
    }

    public static void openScreenCast(PortraitLiveActivity activity) {
        activity.showScreenCastDialog();
    }

    public static void showChartTime(PortraitLiveActivity activity, String message, ChartTimeBean bean) {
        activity.sendChartMessage(message, bean);
    }

    public static boolean isStarted(PortraitLiveActivity activity) {
        return activity.hasStarted;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setPendingPurchase(PortraitLiveActivity activity, boolean pending) {
        activity.hasPendingPurchase = pending;
        return pending;
    }

}
