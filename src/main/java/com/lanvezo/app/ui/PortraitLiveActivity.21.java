package com.lanvezo.app.ui;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.GiftAdapter;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.adapter.SpeakmoreTypeAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.ClearScreen.ClearScreenLayout;
import com.lanvezo.media.MarqueeTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.util.InputDialog;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.EventTracker;
import common.util.CollectionUtils;
import common.util.PreferenceUtils;
import java.util.List;

/**
 * Portrait live-room screen. It is the send listener for InputDialog and the callback for
 * CalendarHelper, and it routes every tap on its controls through onViewClick.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback{
    public static final int ALT_VIEW_MODE = 3;
    public static final int MAX_COUNT = 4;
    public int selectedIndex;
    public boolean isFollowed;//关注状态
    public boolean isFullScreen;
    public String flowId;
    public String roomStatus;
    public int commentIntervalMillis;
    public SpeakAdapter speakAdapter;
    public SpeakmoreTypeAdapter speakMoreAdapter;
    public LiveMenudapter liveMenuAdapter;
    public int chatType;
    public MyVipDialogFragment vipDialog;
    public MyVipSingleDialogFragment vipSingleDialog;
    public ShoppingDialogFragment shoppingDialog;
    public boolean isDialogShowing = false;
    public BottomDialog bottomDialog;
    public List<PaymentBean> paymentList;
    public String liveId;
    public Handler noticeHandler;
    @BindView(com.lanvezo.app.R.id.mv)
    public ExoVideoPlayControl mv;
    @BindView(com.lanvezo.app.R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(com.lanvezo.app.R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(com.lanvezo.app.R.id.iv_lwmore)
    public ImageView iv_lwmore;
    @BindView(com.lanvezo.app.R.id.iv_lwtopbg)
    public ImageView iv_lwtopbg;
    @BindView(com.lanvezo.app.R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(com.lanvezo.app.R.id.iv_chart)
    public ImageView iv_chart;
    @BindView(com.lanvezo.app.R.id.iv_tucao)
    public ImageView iv_tucao;
    @BindView(com.lanvezo.app.R.id.iv_px)
    public ImageView iv_px;
    @BindView(com.lanvezo.app.R.id.tv_change_player)
    public TextView tv_change_player;
    @BindView(com.lanvezo.app.R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(com.lanvezo.app.R.id.iv_float)
    public ImageView iv_float;
    @BindView(com.lanvezo.app.R.id.ll_portrait_ip_info)
    public LinearLayout ll_portrait_ip_info;
    @BindView(com.lanvezo.app.R.id.lin_lwbmore)
    public LinearLayout lin_lwbmore;
    @BindView(com.lanvezo.app.R.id.lin_share)
    public LinearLayout lin_share;
    @BindView(com.lanvezo.app.R.id.lin_portrait_pip)
    public LinearLayout lin_portrait_pip;
    @BindView(com.lanvezo.app.R.id.iv_set)
    public ImageView iv_set;
    @BindView(com.lanvezo.app.R.id.lin_set)
    public LinearLayout lin_set;
    @BindView(com.lanvezo.app.R.id.iv_hdclose)
    public ImageView iv_hdclose;
    @BindView(com.lanvezo.app.R.id.iv_portrait_exit)
    public ImageView iv_portrait_exit;
    @BindView(com.lanvezo.app.R.id.iv_portrait_hudong)
    public ImageView iv_portrait_hudong;
    @BindView(com.lanvezo.app.R.id.clearSl)
    public ClearScreenLayout clearSl;
    @BindView(com.lanvezo.app.R.id.iv_portrait_clear_close)
    public ImageView iv_portrait_clear_close;
    @BindView(com.lanvezo.app.R.id.iv_portrait_pre_close)
    public ImageView iv_portrait_pre_close;
    @BindView(com.lanvezo.app.R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(com.lanvezo.app.R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(com.lanvezo.app.R.id.rl_float)
    public RelativeLayout rl_float;
    @BindView(com.lanvezo.app.R.id.rl_lw)
    public RelativeLayout rl_lw;
    @BindView(com.lanvezo.app.R.id.rl_lwmore)
    public RelativeLayout rl_lwmore;
    @BindView(com.lanvezo.app.R.id.rl_portrait_announcement)
    public RelativeLayout rl_portrait_announcement;
    @BindView(com.lanvezo.app.R.id.iv_shopping)
    public ImageView iv_shopping;
    @BindView(com.lanvezo.app.R.id.top_margin)
    public View top_margin;
    @BindView(com.lanvezo.app.R.id.tv_board)
    public TextView tv_board;
    @BindView(com.lanvezo.app.R.id.tv_board_popularity)
    public MarqueeTextView tv_board_popularity;
    @BindView(com.lanvezo.app.R.id.tv_board_contribute)
    public MarqueeTextView tv_board_contribute;
    @BindView(com.lanvezo.app.R.id.rl_hd)
    public RelativeLayout rl_hd;
    @BindView(com.lanvezo.app.R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(com.lanvezo.app.R.id.iv_banclose)
    public ImageView iv_banclose;
    @BindView(com.lanvezo.app.R.id.rl_raffle)
    public RelativeLayout rl_raffle;
    @BindView(com.lanvezo.app.R.id.rl_live_login)
    public RelativeLayout programLoginTipView;

    @BindView(com.lanvezo.app.R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;

    /**
     * Membership card for this room. While it is null, single-pay stops after leaving full screen,
     * and vip_confirm only clears the cast payment.
     */
    public LiveInfoBean.CardInfo cardInfo;//会员信息
    public int pageIndex2;

    @OnClick({com.lanvezo.app.R.id.iv_back_no, com.lanvezo.app.R.id.iv_advertisement, com.lanvezo.app.R.id.iv_lwmore, com.lanvezo.app.R.id.iv_shopping,
            com.lanvezo.app.R.id.iv_lwtopbg, com.lanvezo.app.R.id.iv_tucao, com.lanvezo.app.R.id.iv_chart, com.lanvezo.app.R.id.iv_gift, com.lanvezo.app.R.id.iv_set, com.lanvezo.app.R.id.rl_raffle,
            com.lanvezo.app.R.id.iv_hdclose, com.lanvezo.app.R.id.iv_portrait_exit, com.lanvezo.app.R.id.lin_top_hd, com.lanvezo.app.R.id.iv_px, com.lanvezo.app.R.id.tv_change_player, com.lanvezo.app.R.id.iv_portrait_hudong,
            com.lanvezo.app.R.id.iv_float, com.lanvezo.app.R.id.iv_portrait_clear_close, com.lanvezo.app.R.id.iv_portrait_pre_close, com.lanvezo.app.R.id.tv_dlna_change_device,
            com.lanvezo.app.R.id.iv_float_close, com.lanvezo.app.R.id.tv_board, com.lanvezo.app.R.id.tv_board_popularity, com.lanvezo.app.R.id.tv_board_contribute, com.lanvezo.app.R.id.iv_smallclose,
            com.lanvezo.app.R.id.iv_banclose, com.lanvezo.app.R.id.iv_relievebanclose, com.lanvezo.app.R.id.login_confirm, com.lanvezo.app.R.id.lin_portraitipsub, com.lanvezo.app.R.id.tv_single_pay,
            com.lanvezo.app.R.id.vip_confirm, com.lanvezo.app.R.id.ll_portrait_ip_info, com.lanvezo.app.R.id.lin_portrait_pip, com.lanvezo.app.R.id.lin_share, com.lanvezo.app.R.id.tv_shijiao,
            com.lanvezo.app.R.id.lin_portrait_listen, com.lanvezo.app.R.id.portrait_iv_dlna_stop,
            com.lanvezo.app.R.id.ll_close_announcement, com.lanvezo.app.R.id.vip_single_confirm, com.lanvezo.app.R.id.vip_package_confirm, com.lanvezo.app.R.id.vip_package_point_confirm,
            com.lanvezo.app.R.id.vip_single_point_confirm, com.lanvezo.app.R.id.iv_lwmoresq, com.lanvezo.app.R.id.ll_program_no, com.lanvezo.app.R.id.tv_edit,
            com.lanvezo.app.R.id.tv_live_refresh, com.lanvezo.app.R.id.tv_participate, com.lanvezo.app.R.id.tv_dlna_resolution, com.lanvezo.app.R.id.tv_new_msg,
            com.lanvezo.app.R.id.ll_no, com.lanvezo.app.R.id.rl_live_login})
    public void onViewClick(View view) {
        // Only ids listed in the @OnClick annotation reach this switch. An id added here but not
        // to the annotation never fires, and a listed id with no case falls to default and does
        // nothing.
        switch (view.getId()) {
            case com.lanvezo.app.R.id.iv_back_no:
            case com.lanvezo.app.R.id.iv_portrait_clear_close:
            case com.lanvezo.app.R.id.iv_portrait_pre_close:
                onBackPressed();
                break;
            // Only K() is checked here. When it returns true, the tap has no further effect.
            case com.lanvezo.app.R.id.ll_program_no:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                break;
            case com.lanvezo.app.R.id.ll_no:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Full reload. Both countdowns go back to 0, the right tip may show again, and
                // every pending runnable from the previous load is removed before loadLiveInfo2
                // runs. Removing them afterwards could also cancel runnables the new load has just
                // posted. All six handlers must already be assigned when this runs.
                countdownSeconds2 = 0;
                countdownSeconds = 0;
                canShowRightTip = true;
                bannerHandler.removeCallbacks(tickRunnable);
                uiHandler2.removeCallbacks(scheduleRunnable);
                heartbeatHandler.removeCallbacks(commentRunnable);
                noticeHandler.removeCallbacks(noticeRunnable);
                networkHandler.removeCallbacks(headsetRunnable);
                banHandler.removeCallbacks(banRunnable);
                // Re-enables the socket connection before the reload so the new load can open it.
                canConnectSocket = true;
                loadLiveInfo2();
                break;
            case com.lanvezo.app.R.id.iv_portrait_exit:
                clearSl.exitClearScreen();
                break;
            case com.lanvezo.app.R.id.portrait_iv_dlna_stop:
                if (mv != null) {
                    mv.exitDlna();
                }
                break;
            case com.lanvezo.app.R.id.iv_advertisement:
                reportLiveAd();
                jumpToLiveAd(PortraitLiveActivity.this, PortraitLiveActivity.class.getName());
                break;
            case com.lanvezo.app.R.id.iv_shopping:
            {
                //点击阻断
                if (!AppUtils.passesClickInterval()) return;
                if (AppUtils.showBottomDialogIfEnabled(this)) {
                    return;
                }
                if (mv != null) {
                    mv.reportInteract("内容点击", "小黄车");
                }

                // A new dialog and listener are built on every accepted tap. It is tagged
                // "shopping" in the support fragment manager.
                shoppingDialog = new ShoppingDialogFragment(liveId, flowId, PortraitLiveActivity.class.getName(), buildExposureBean("小黄车"));
                shoppingDialog.setOnSelectListener(new ShoppingDialogFragment.OnShoppingListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onItemClick() {
                        // Picking an item puts the player into its error state.
                        setPlayerError(true);
                    }

                    @Override
                    public void onDismiss() {
                        Log.e("dismiss", "小黄车弹窗消失");
                        setRefreshing(false);
                    }
                });


                shoppingDialog.show(getSupportFragmentManager(), "shopping");
                // Set only after show() has been called. onDismiss leaves this flag as it is.
                isDialogShowing = true;
            }
                break;
            case com.lanvezo.app.R.id.iv_float:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                EventTracker.trackBtnClick(this, "直播间", "领积分", "com.lanvezo.app.ui.PortraitLiveActivity", "常用功能");
                PointsCentreActivity.start(this);
                break;
            case com.lanvezo.app.R.id.iv_float_close:
                rl_float.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.iv_chart:
                // Here K() is tested before passesClickInterval, so an offline tap returns before
                // the interval check is reached. Cases such as tv_board test them in the other
                // order.
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                showChartDialog();
                break;
            case com.lanvezo.app.R.id.iv_gift:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                showGiftDialog();
                break;
            case com.lanvezo.app.R.id.tv_board:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //上报数据
                if (mv != null) {
                    mv.reportInteract("内容点击", "灯牌");
                }
                showBoardDialog();
                break;
            case com.lanvezo.app.R.id.tv_board_popularity:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //上报数据
                if (mv != null) {
                    mv.reportInteract("内容点击", "人气");
                }
                showPopularityRank();
                break;
            case com.lanvezo.app.R.id.tv_board_contribute:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //上报数据
                if (mv != null) {
                    mv.reportInteract("内容点击", "贡献");
                }
                showContributeDialog();
                break;
            case com.lanvezo.app.R.id.iv_smallclose:
                rl_advertisement.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.iv_banclose:
                closeBanner();
                break;
            case com.lanvezo.app.R.id.tv_dlna_change_device:
                showScreenCastDialog();
                break;
            case com.lanvezo.app.R.id.iv_relievebanclose:
                closeRelieveBanner();
                break;
            case com.lanvezo.app.R.id.iv_lwtopbg:
                setInteractionVisible(false);
                break;
            case com.lanvezo.app.R.id.iv_hdclose:
                // Drops any queued message with code 1003 before rl_hd is hidden, so a message
                // posted earlier cannot act on the closed panel. The interaction entry icon comes
                // back and currentIndex restarts at 0.
                uiHandler.removeMessages(1003);
                rl_hd.setVisibility(View.GONE);
                iv_portrait_hudong.setVisibility(View.VISIBLE);
                currentIndex = 0;
                break;
            // Same close steps as iv_hdclose, then the interaction dialog opens.
            case com.lanvezo.app.R.id.lin_top_hd:
                uiHandler.removeMessages(1003);
                rl_hd.setVisibility(View.GONE);
                iv_portrait_hudong.setVisibility(View.VISIBLE);
                currentIndex = 0;
                showHdDialog();
                break;
            case com.lanvezo.app.R.id.iv_portrait_hudong:
                showHdDialog();
                break;
            case com.lanvezo.app.R.id.iv_px:
                switchPlaybackMode();
                break;
            case com.lanvezo.app.R.id.tv_change_player:
                // Stores the player type before starting the other live screen. finish() then
                // removes this one, so back does not return here.
                AppConfig.store.put("PLAYERTYPE", "EXO");
                ExoSportsDateLiveActivity.startLive(PortraitLiveActivity.this, liveId, chatType);
                finish();
                break;
            case com.lanvezo.app.R.id.ll_portrait_ip_info:
                // In mode three the IP info block does not open the home page.
                if (AppConfig.isModeThree()) return;
                loadIpHomePage();
                break;
            // Returns from the expanded panel to the compact interaction row.
            case com.lanvezo.app.R.id.iv_lwmoresq:
                rl_lw.setVisibility(View.VISIBLE);
                rl_lwmore.setVisibility(View.GONE);
                top_margin.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.iv_lwmore:
                setInteractionVisible(false);
                rl_lw.setVisibility(View.GONE);
                top_margin.setVisibility(View.VISIBLE);
                rl_lwmore.setVisibility(View.VISIBLE);
                lin_lwbmore.setVisibility(View.GONE);
                // Clears every selection in every group before the panel opens. Empty groups are
                // skipped. Every element must be a LiveinteractionBean, or the cast throws.
                for (int m = 0; m < speakMoreTypeList.size(); m++) {
                    for (int i = 0; i < speakMoreTypeList.get(m).getList().size(); i++) {
                        ((LiveinteractionBean) speakMoreTypeList.get(m).getList().get(i)).setSelect(false);
                    }
                }
                // The adapter is notified once, after all flags are reset.
                speakMoreAdapter.notifyDataSetChanged();
                break;
            case com.lanvezo.app.R.id.iv_tucao:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                showTucaoDialogFragment(new GiftAdapter.GiftTucaoCallback() {
                    @Override
                    public void onTucaoStart() {
                        if (iv_tucao != null) {
                            iv_tucao.setImageResource(com.lanvezo.app.R.mipmap.unportraicon_tucao);
                        }
                        dismissTucaoDialog();
                    }

                    @Override
                    public void onTucaoCancel() {
                        // Cancelling reports status "0".
                        updateTucaoStatus(PortraitLiveActivity.this, "0");
                    }

                    @Override
                    public void onTucaoSend(GiftBean spendingsBean) {
                            try {
                                // Inventory above 0 sends from stock. Zero or a negative count
                                // goes through sendGiftConfirmed with true.
                                if (spendingsBean.getInventory() > 0) {
                                    sendGift(PortraitLiveActivity.this, spendingsBean);
                                } else {
                                    sendGiftConfirmed(PortraitLiveActivity.this, spendingsBean, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                });
                break;
            case com.lanvezo.app.R.id.iv_set:
                // The settings button passes true to fetchShareInfo. Share hides the settings
                // panel first and passes false.
                fetchShareInfo(true);
                break;
            case com.lanvezo.app.R.id.lin_share:
                lin_set.setVisibility(View.GONE);
                fetchShareInfo(false);
                break;
            case com.lanvezo.app.R.id.lin_portrait_pip:
                //画中画
                if (mv != null && mv.isShowLiveTry()) {
                    ToastUtil.showSmallToast("试看不支持后台播放");
                    return;
                }
                if (rl_right_vip.getVisibility() == View.VISIBLE || rl_live_error.getVisibility() == View.VISIBLE) {
                    ToastUtil.showSmallToast("该视频不支持后台播放");
                    return;
                }
                startPictureInPicture();
                break;
            case com.lanvezo.app.R.id.lin_portrait_listen:
                if (mv != null && mv.isShowLiveTry()) {
                    ToastUtil.showSmallToast("试看不支持音频播放");
                    return;
                }
                lin_set.setVisibility(View.GONE);
                // Flips the stored background_play flag, saves it, then applies it. For the first
                // toggle, the value getBoolean returns for a missing key decides the starting
                // state.
                boolean isListen = !PreferenceUtils.getInstance().getBoolean("background_play");
                PreferenceUtils.getInstance().put("background_play", isListen);
                ToastUtil.showSmallToast(isListen ? "已为您开启音频播放" : "已为您关闭音频播放");
                setListenState(isListen);
                break;
            case com.lanvezo.app.R.id.lin_portraitipsub:
                if (BesApplication.getInstance().isUserLogin()) {
                    // Logged-in users toggle follow according to isFollowed.
                    if (isFollowed) {
                        cancelFollowIp();
                    } else {
                        followIp();
                    }
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // After logging in, a paused screen polls the live status and an
                            // active one restarts the countdown. Follow is not sent; the user has
                            // to tap again.
                            if (isPaused()) {
                                pollLiveStatus();
                            } else {
                                resetCountdown();
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case com.lanvezo.app.R.id.tv_shijiao:
                if (mv != null) {
                    mv.showMultiAngleView(streamList);
                }
                break;
            case com.lanvezo.app.R.id.ll_close_announcement:
                // Removes the timed hide so it cannot run after the announcement is already
                // closed.
                announceHandler.removeCallbacks(hideAnnounceRunnable);
                rl_portrait_announcement.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.login_confirm:
                // Full screen is left before the login prompt. In both outcomes the full-screen
                // lock is released.
                if (mv != null && isFullScreen) {
                    mv.exitFullScreen();
                }
                showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        updateShowState(true);
                        if (programLoginTipView.getVisibility() == View.VISIBLE) {
                            programLoginTipView.setVisibility(View.GONE);
                        }
                        setFullscreenLocked(false);
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                    }
                });

                break;
            case com.lanvezo.app.R.id.tv_live_refresh:
                // Throttled. When roomStatus is "0" the tap does nothing, and it also does nothing
                // when there are no qualities or no player.
                if (!AppUtils.passesClickInterval()) return;
                //刷新数据
                if (NetworkUtils.K()) {
                    if (!TextUtils.isEmpty(roomStatus) && "0".equalsIgnoreCase(roomStatus)) {
                        return;
                    }
                    if (!CollectionUtils.isEmpty(qualityList) && mv != null) {
                        // The error layer is hidden and playback stopped before the qualities are
                        // loaded again.
                        rl_live_error.setVisibility(View.GONE);
                        stopVideo();
                        mv.loadPlayQualities(qualityList, true, false, false);
                    }
                } else {
                    ToastUtil.showSmallToast("网络断开，请连接网络重试！");
                }
                break;
            case com.lanvezo.app.R.id.tv_new_msg:
                // Auto-scroll is turned back on before jumping, so later messages keep following
                // the newest one.
                isAutoScroll = true;
                scrollToLatestMessage();
                break;
            case com.lanvezo.app.R.id.tv_single_pay:
                if (isFullScreen) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                if (cardInfo == null) {
                    return;
                }
                // showLoginIfNeeded returns true when it has taken over with a login prompt, so
                // the VIP dialog opens only for a user who is already logged in.
                if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            updateShowState(true);
                        }
                        // After logging in from this button, the purchased state is set directly.
                        setPurchased(true);
                        setFullscreenLocked(false);
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                        // While the VIP tip is still visible, the player is left as it is.
                        if (rl_right_vip.getVisibility() == View.VISIBLE) return;
                        if (!CollectionUtils.isEmpty(getQualityList())) {
                            if (mv != null) {
                                rl_live_error.setVisibility(View.GONE);
                                // In the foreground, timers are reset and the qualities are
                                // reloaded. Otherwise playback simply resumes.
                                if (isForeground()) {
                                    resetPlayerTimers();
                                    mv.loadPlayQualities(getQualityList(), true, false, false);
                                } else {
                                    mv.resumePlayback();
                                }
                            }
                        }
                    }
                })) {
                    return;
                }

                showVipDialog();
                break;
            case com.lanvezo.app.R.id.tv_edit:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //检查是否封禁
                if (isBanned) {
                    loadUserPenalty(flowId, true);
                    return;
                }
                if (isCountdownActive) {
                    ToastUtil.showSmallToast("对不起，直播开始后才可以发布评论");
                    return;
                }
                if (!isLive) {
                    ToastUtil.showSmallToast("您正在观看的是回放，不支持发布评论");
                    return;
                }
                if (!showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            updateShowState(true);
                        }
                        setFullscreenLocked(false);
                        // The login path decides with getCommentEnabled() and reloads the live
                        // state. The already-logged-in path below decides with commentMode and
                        // opens the input directly. In both, 0 means comments are off.
                        if (getCommentEnabled() == 0) {
                            ToastUtil.showSmallToast("该直播间暂不支持评论");
                        } else {//直播评论
                            reloadLiveState();
                        }
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                        if (rl_right_vip.getVisibility() == View.VISIBLE) return;
                        if (!CollectionUtils.isEmpty(getQualityList())) {
                            if (mv != null) {
                                rl_live_error.setVisibility(View.GONE);
                                if (isForeground()) {
                                    resetPlayerTimers();
                                    mv.loadPlayQualities(getQualityList(), true, false, false);
                                } else {
                                    mv.resumePlayback();
                                }
                            }
                        }
                    }
                })) {

                    if (commentMode == 0) {
                        ToastUtil.showSmallToast("该直播间暂不支持评论");
                    } else {//直播评论
                        showCommentInput();
                    }

                }

                break;

            case com.lanvezo.app.R.id.tv_dlna_resolution:


                if(mv!=null){
                      // Qualities reported by the cast device take priority, and the player's
                      // qualityList is the fallback. When both are empty, no dialog opens.
                      // bottomDialog must already be set.
                      if (!CollectionUtils.isEmpty(mv.dlnaQualityList)) {
                                        bottomDialog.showSpeedDialog(this, false, mv.dlnaQualityList, new BottomDialog.OnQualitySelectListener() {
                                            @Override
                                            public void onQualityPick(int index, CurrentMediasBean.QualitysBean qualitysBean) {
                                                if (mv != null) {
                                                    // Only the chosen bean is applied. The index is
                                                    // ignored.
                                                    mv.setupQuality(qualitysBean);
                                                }
                                            }
                                        });

                      }else {
                          if (!CollectionUtils.isEmpty(qualityList)) {
                              bottomDialog.showSpeedDialog(this, false, qualityList, new BottomDialog.OnQualitySelectListener() {
                                  @Override
                                  public void onQualityPick(int index, CurrentMediasBean.QualitysBean qualitysBean) {
                                      if (mv != null) {
                                          mv.setupQuality(qualitysBean);
                                      }
                                  }
                              });

                          }
                      }
                }
                break;


            case com.lanvezo.app.R.id.rl_raffle:
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                openRaffle();
                break;
            case com.lanvezo.app.R.id.tv_participate:
                if (!showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            updateShowState(true);
                        }
                        setFullscreenLocked(false);
                        // After logging in, the stream index is set to 1 before booking. Booking
                        // waits on getStartTime() unless an ad is showing.
                        updateStreamIndex(1);
                        if (isAdShowing()) {
                            reserveLive(PortraitLiveActivity.this, PortraitLiveActivity.this);
                        } else {
                            if (getStartTime() == 0L) {
                                ToastUtil.showSmallToast("正在初始化,请稍后预约");
                            } else {
                                reserveLive(PortraitLiveActivity.this, PortraitLiveActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                        if (!CollectionUtils.isEmpty(getQualityList())) {
                            if (mv != null) {
                                rl_live_error.setVisibility(View.GONE);
                                if (isForeground()) {
                                    resetPlayerTimers();
                                    mv.loadPlayQualities(getQualityList(), true, false, false);
                                } else {
                                    mv.resumePlayback();
                                }
                            }
                        }
                    }
                })) {
                    // For a logged-in user, the book state is set to 1 first. Reservation then
                    // needs either an ad playing or a non-zero elapsedSeconds. Zero counts as
                    // still initialising.
                    updateBookState(1);
                    if (isAdPlaying) {
                        startReservation(this);
                    } else {
                        if (elapsedSeconds != 0L) {
                            startReservation(this);
                        } else {
                            ToastUtil.showSmallToast("正在初始化,请稍后预约");
                        }
                    }
                }
                break;
            case com.lanvezo.app.R.id.vip_confirm:
                // The cast payment is cleared even when cardInfo is null and no check follows.
                CastManager.getInstance().setPayment(null);
                if (cardInfo != null) {
                    checkVipBeforePlay(cardInfo.id);
                }

                break;
            case com.lanvezo.app.R.id.vip_package_confirm:
                // Package buttons pass 4 and single buttons pass 3. The point variants pass true
                // as the second argument.
                purchaseVip(4, false);
                break;
            case com.lanvezo.app.R.id.vip_package_point_confirm:
                purchaseVip(4, true);
                break;
            case com.lanvezo.app.R.id.vip_single_confirm:
                purchaseVip(3, false);
                break;
            case com.lanvezo.app.R.id.vip_single_point_confirm:
                purchaseVip(3, true);
                break;
            default:
                break;
        }
    }


}
