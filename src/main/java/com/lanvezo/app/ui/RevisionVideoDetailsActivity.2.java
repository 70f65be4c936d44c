package com.lanvezo.app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.NoScrollViewPagertwo;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

import app.common.ActivityStack;
import app.common.CollectionUtils;
import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import player.callback.PlayerUiCallback;
import app.player.pip.PlayerManager;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.BusManager;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    public AdultLiveLazyPagerAdapter adultLiveAdapter;
    public Live_typeBean liveTypeBean;
    public VideoClipsBottomDialogFragment clipsDialog;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public VideoMoreTwoAdapter moreTwoAdapter;
    public String lastSourceId;
    public int selectedIndex;
    public int bufferedPercent;
    public String ipId;
    public boolean autoPlayPending;
    public int ipEndIndex;
    public MyVipDialogFragment myVipDialog;
    @BindView(com.lanvezo.app.R.id.appbar)
    public AppBarLayout appbar;
    public List<PaymentBean> paymentList;
    public String contentId2;
    public String titleId;
    public String titleName;
    @BindView(com.lanvezo.app.R.id.iv_no)
    public ImageView iv_no;
    public String channelId;
    public int playIndex;
    public int playProgress;
    @BindView(com.lanvezo.app.R.id.ll_no)
    public LinearLayout ll_no;
    public boolean upgrading;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(com.lanvezo.app.R.id.nesv)
    public NestedScrollView nesv;
    public BottomDialog bottomDialog;
    public VideoDetailsBean videoDetails;
    @BindView(com.lanvezo.app.R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(com.lanvezo.app.R.id.protrait_top_view)
    public PortraitTopView portraitTopView;
    public VideoDetailsTransverseAdapter transverseAdapter;
    public SmoothScrollLayoutManager layoutManager;
    @BindView(com.lanvezo.app.R.id.tab)
    public XTabLayout tabLayout;
    @BindView(com.lanvezo.app.R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;
    @BindView(com.lanvezo.app.R.id.tv_no)
    public TextView tv_no;
    public VideotelepalyBottomDialogFragment teleplayDialog;
    @BindView(com.lanvezo.app.R.id.vp)
    public NoScrollViewPagertwo viewPager;
    public List<VideoCullingVO> cullingList = new ArrayList<>();
    public List<VideoRecommandVOTWO> recommendList = new ArrayList<>();
    public boolean isDialogShowing = false;
    public boolean loginPending = false;
    public boolean isPlaying = false;
    public boolean clickedAutoPlay = false;
    public List<String> selectedTitles = new ArrayList<>();
    public String defaultSeriesId = "xFactor";
    public int clipsPage = 0;
    public int totalCount = 0;
    public boolean autoPlay = true;
    public int fontSizeLevel = 6;
    public int lastPlayedSecond = 0;
    public int currentPageIndex = 0;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public final int permissionRequestCode;
    public boolean hasPlayed;
    public AlertDialog permissionDialog;

    public static boolean isCastPending(RevisionVideoDetailsActivity a) {
        return a.isDialogShowing;
    }

    public static VideoMoreTwoAdapter getMoreAdapter(RevisionVideoDetailsActivity a) {
        return a.moreTwoAdapter;
    }

    public static void setPlayerActive(RevisionVideoDetailsActivity a, boolean v) {
        a.setShareEnabled(v);
    }

    public static String getPendingTitle(RevisionVideoDetailsActivity a) {
        return a.lastSourceId;
    }

    /**
     * Returns the value it stores so the call can be used inside an expression.
     */
    public static boolean setCastPending(RevisionVideoDetailsActivity a, boolean v) {
        a.isDialogShowing = v;
        return v;
    }

    public static int getPendingAction(RevisionVideoDetailsActivity a) {
        return a.fontSizeLevel;
    }

    /**
     * 加载剧集信息
     */
    private void requestVideoDetails() {
        // Playback is stopped and views reset before the request, so the previous title's state is
        // not shown while the new details load.
        IjkVideoPlayControl mv = this.mv;
        if (mv != null) {
            mv.stopPlaybackAndReset();
        }
        resetViews();

        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId2);
        // titleId is sent only when non-empty. Without it the request carries the content id
        // alone.
        if (!TextUtils.isEmpty(titleId)) {
            params.put("titleId", titleId);
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/c/content", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                setVideoDetails(RevisionVideoDetailsActivity.this, VideoDetailsBean.parse(data));
                // Details that fail to parse, or that lack dt, disable downloading, and the detail
                // fragment is told downloads are off.
                if (getVideoDetails(RevisionVideoDetailsActivity.this) != null
                        && getVideoDetails(RevisionVideoDetailsActivity.this).dt != null) {

                    // With no content tabs and comments closed (getIsCommentOpen() == 0), the page
                    // shows only the scroll view. Otherwise it shows the tab layout and pager and
                    // hides the scroll view.
                    if (CollectionUtils.isEmpty(getVideoDetails(RevisionVideoDetailsActivity.this).dt.contentTabVoList)
                            && getVideoDetails(RevisionVideoDetailsActivity.this).dt.getIsCommentOpen() == 0) {
                        setVideoReady(RevisionVideoDetailsActivity.this, false);
                        tabLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                        nesv.setVisibility(View.VISIBLE);
                    } else {
                        setVideoReady(RevisionVideoDetailsActivity.this, true);
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        nesv.setVisibility(View.GONE);
                        refreshDetail(RevisionVideoDetailsActivity.this);
                    }

                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }

                    // A status of 0 updates the content state to false. Other status values leave
                    // it unchanged.
                    if (getVideoDetails(RevisionVideoDetailsActivity.this).dt.status == 0) {
                        updateContentState(false);
                    }

                    applyVideoDetails(RevisionVideoDetailsActivity.this, getVideoDetails(RevisionVideoDetailsActivity.this));
                    // The detail fragment is updated only when the tab layout is in use and the
                    // fragment exists.
                    if (isVideoReady(RevisionVideoDetailsActivity.this)
                            && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                        getDetailFragment(RevisionVideoDetailsActivity.this)
                                .updateVideoDetails(getVideoDetails(RevisionVideoDetailsActivity.this));
                        getDetailFragment(RevisionVideoDetailsActivity.this)
                                .updateDownloadStatus(getVideoDetails(RevisionVideoDetailsActivity.this).dt.downLoadStatus);
                    }

                    setDownloadEnabled(getVideoDetails(RevisionVideoDetailsActivity.this).dt.downLoadStatus);

                } else {
                    setDownloadEnabled(false);
                    if (isVideoReady(RevisionVideoDetailsActivity.this)
                            && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                        getDetailFragment(RevisionVideoDetailsActivity.this).updateDownloadStatus(false);
                    }
                }

                // The current page index picks one action to run after details load. Each branch
                // resets the pending seek index to 0 so that action runs only once.
                if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 1) {
                    setPurchased(RevisionVideoDetailsActivity.this, false);
                    refreshDialogState(RevisionVideoDetailsActivity.this);
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 2) {
                    setPurchased(RevisionVideoDetailsActivity.this, false);
                    refreshDialogState(RevisionVideoDetailsActivity.this);
                    // Branch 2 hides the bottom controls and top bar 3 seconds after the details
                    // arrive.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            portraitBottomView.hideBottomControls();//隐藏底部
                            portraitTopView.hideTopBar();//隐藏顶部菜单
                        }
                    }, 3000);
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 3) {
                    IjkVideoPlayControl mv1 = RevisionVideoDetailsActivity.this.mv;
                    if (mv1 != null) {
                        mv1.togglePraise();
                    }
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 4) {
                    // Branch 4 resets the player after 500 ms, and the seek index is cleared
                    // inside the delayed task, so it keeps its value until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetPlayerState(RevisionVideoDetailsActivity.this);
                            setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                        }
                    }, 500);
                } else if (getCurrentPageIndex(RevisionVideoDetailsActivity.this) == 5) {
                    setPendingSeekIndex(RevisionVideoDetailsActivity.this, 0);
                    // With no permissions (null or empty array) the VIP page opens, collapsing the
                    // app bar first when the recommendation view is shown. Otherwise only the
                    // first permission is passed to the VIP dialog.
                    if (getPermissions(RevisionVideoDetailsActivity.this) == null
                            || getPermissions(RevisionVideoDetailsActivity.this).length <= 0) {
                        if (isRecommendShown(RevisionVideoDetailsActivity.this)) {
                            appbar.setExpanded(false);
                            forwardShowVipPage(RevisionVideoDetailsActivity.this, RevisionVideoDetailsActivity.this);
                        } else {
                            forwardShowVipPage(RevisionVideoDetailsActivity.this, RevisionVideoDetailsActivity.this);
                        }
                    } else {
                        forwardShowMyVipDialog(RevisionVideoDetailsActivity.this,
                                getPermissions(RevisionVideoDetailsActivity.this)[0]);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // Exceptions while showing the empty state are caught and printed so they do not
                // escape the callback.
                try {
                    dismissDialogs();
                    if (ll_no != null) {
                        // Shows empty state type 1, and only when the ll_no view is bound.
                        EmptyStateHelper.show(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void exitToHome() {
        try {
            // The floating window and the player are released before leaving, then every activity
            // above AdultActivity is finished. A bean with text "首页" is posted on the bus.
            PlayerManager.getInstance().dismissFloatWindow();
            PlayerManager.getInstance().release();
            if (clickedAutoPlay) {
                clickedAutoPlay = false;
            }
            onBackPressed();
            ActivityStack.finishToActivity(AdultActivity.class);
            Live_typeBean bean = new Live_typeBean();
            bean.setText("首页");
            BusManager.getInstance().post(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private YgshareBean buildShareBean(CurrentMediasBean b) {
        YgshareBean shareBean = new YgshareBean();
        if (b != null) {
            // A non-empty content id other than "-1" marks an episode of a series. An empty id or
            // "-1" is shared as a single video with no series fields.
            if (!TextUtils.isEmpty(b.getContentId()) && !"-1".equals(b.getContentId())) {
                shareBean.setType("剧集");
                shareBean.setSeries_id(b.getContentId());
                shareBean.setSeries_name(b.getContentName());
                shareBean.setVideo_id(b.getTitleId());
                shareBean.setVideo_name(b.getMediaName());
            } else {
                //单片逻辑
                shareBean.setType("单片视频");
                shareBean.setVideo_id(b.getTitleId());
                shareBean.setVideo_name(b.getMediaName());
            }
            // Play position is in milliseconds and is truncated to whole seconds: 65432 ms gives
            // 65. This reads mv, so mv must be bound whenever b is non-null.
            shareBean.setStart_video_length(
                    (long) (mv.getCurrentPlayPosition() / 1000f));
        } else {
            // A null media bean is shared as live, with no video ids, start position or VIP flag.
            shareBean.setType("直播");
        }
        if (b != null) {
            shareBean.setIs_vip_video(b.isIs_vip_video());
        }
        shareBean.setSource("剧集详情页");
        shareBean.setUrl("com.lanvezo.app.ui.RevisionVideoDetailsActivity");
        return shareBean;
    }

    private List<CurrentMediasBean.QualitysBean> getAvailableQualitys() {
        List<CurrentMediasBean.QualitysBean> list = new ArrayList<>();
        // 1080 qualities are left out in this mode
        if (mv.isDlnaMode() && !mv.isHighQualityCastSupported()) {
            for (CurrentMediasBean.QualitysBean bean : mv.currentMedia.getQualitys()) {
                if (bean.getQualityShortName().contains("1080")) {
                    continue;
                }
                list.add(bean);
            }
        } else {
            list.addAll(mv.currentMedia.getQualitys());
        }
        return list;
    }

    private void purchaseByType(int type) {

        // When auto play is pending, the player menu is hidden and full screen is left before any
        // login or payment dialog appears.
        if (autoPlayPending) {
            IjkVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.hideMenuAndUnlock();
                this.mv.exitFullScreen();
            }
        }
        // The payment dialog opens only when the user is logged in and paymentList is non-empty.
        // If not logged in, the listener clears the login-pending flag and either resumes playback
        // on dismiss or resumes the pending purchase after login.
        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginPending(RevisionVideoDetailsActivity.this, false);
                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                if (mv != null) {
                    mv.resumeIfNeeded();
                }
            }

            @Override
            public void onSuccess() {
                setLoginPending(RevisionVideoDetailsActivity.this, false);
                if (hasPendingPurchase(RevisionVideoDetailsActivity.this)) {
                    resumeAfterLogin(RevisionVideoDetailsActivity.this);
                }
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            // Only the first entry with the requested payment type and isPoint == 1 is offered. If
            // none matches, nothing is shown.
            for (PaymentBean item : paymentList) {
                if (item.getPaymentType() == type && item.getIsPoint() == 1) {//判断paymentList是否有要购买的支付信息
                    showPaymentDialog(item);
                    break;
                }
            }
        }
    }

    private void showPaymentDialog(PaymentBean item) {
        // The second argument is true only for payment type 2.
        bottomDialog.showPointSliceDialog(this, item.getPaymentType() == 2, item.getCurPrice(), true, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                // Repeated taps within the click interval are ignored. The request is also skipped
                // when showBottomDialogIfEnabled reports that it showed its own dialog.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(RevisionVideoDetailsActivity.this)) {
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("productId", item.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", item.getTitleId());
                params.put("price", item.getCurPrice());
                params.put("resource", item.getResource());
                params.put("mediaType", item.getMediaType());
                params.put("paymentType", item.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://bp-api.example/cms/api/pay/appPoint/point/purchase", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Entity<PurchaseBean> result = PurchaseBean.parse(data);
                        if (result != null && result.dt != null) {
                            // A true result means the content is already paid for, so playback
                            // resumes after a 500 ms delay instead of asking for payment.
                            if (result.dt.isResult()) {//已付 已经有权限了
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resumeAfterLogin(RevisionVideoDetailsActivity.this);
                                    }
                                }, 500);

                            } else {//未付
                                // Price minus lacking amount is the part already covered, rounded
                                // to the nearest whole number: price 30 and lack 12.5 give 17.5,
                                // which is passed on as "18" together with the full price.
                                float a = Float.valueOf(item.getCurPrice()) - Float.valueOf(result.dt.getLackAmount());//金额的差额
                                playMedia(RevisionVideoDetailsActivity.this, "" + Math.round(a), item.getCurPrice());

                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showSmallToast(message);
                    }
                });

            }
        });
    }

    private void showCastDialog(boolean autoConnect) {

        // Taps within the click interval are ignored, and nothing happens while the cast dialog is
        // already showing.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (screenProjectionDialog != null && screenProjectionDialog.getDialog() != null) {
            if (screenProjectionDialog.getDialog().isShowing()) {
                return;
            }
        }

        CastBtnBean cb = new CastBtnBean();
        // Click tracking is wrapped in try so a tracking error cannot stop the cast flow. The same
        // bean is reused for the connect event, with method and cast object added.
        try {
            cb.setTitle("剧集详情页");
            cb.setBtn_name("投屏");
            cb.setPlay_module("点播");
            cb.setContent_source("APP");
            cb.setVideo_id(titleId);
            cb.setVideo_name(titleName);
            if (videoDetails != null && videoDetails.dt != null) {
                cb.setSeries_id(videoDetails.dt.contentId);
                cb.setSeries_name(videoDetails.dt.contentTitle);
            }

            EventTracker.trackClickCastButton(this, cb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a remembered device and autoConnect set, the player connects to it directly without
        // showing the picker.
        if (CastManager.getInstance().getDevicesInfo() != null && autoConnect) {
            IjkVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.connectDlna(CastManager.getInstance().getDevicesInfo(), DlnaControlCenter.getInstance().isBigScreenDevice());
            }
        } else {
            screenProjectionDialog = new ScreenprojectionDialogFragment("剧集详情页");
            screenProjectionDialog.show(getSupportFragmentManager(), "screenprojection");
            screenProjectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onBestvclick(BestvDevicesInfo devicesInfo, boolean isTvAssistant) {
                    IjkVideoPlayControl mv1 = RevisionVideoDetailsActivity.this.mv;
                    if (mv1 != null) {
                        mv1.connectDlna(devicesInfo, true);
                    }
                    // After connecting, the device label reads "TV助手" and the stop button is shown
                    // only while casting is active.
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                        portraitTopView.setDlnaStopVisible(true);
                    } else {
                        portraitTopView.setDlnaStopVisible(false);
                    }

                    getScreenProjectionDialog(RevisionVideoDetailsActivity.this).dismiss();
                    setCastPending(RevisionVideoDetailsActivity.this, false);

                    try {
                        if (isTvAssistant) {
                            cb.setMethod("TV助手");
                        } else {
                            cb.setMethod("投屏");
                        }
                        cb.setCast_object(devicesInfo.getBigAppDeviceName());
                        EventTracker.trackConnectObject(RevisionVideoDetailsActivity.this, cb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismiss() {
                    setCastPending(RevisionVideoDetailsActivity.this, false);
                }

                @Override
                public void onLelinkclick(BestvDevicesInfo devicesInfo) {
                    IjkVideoPlayControl mv1 = RevisionVideoDetailsActivity.this.mv;
                    if (mv1 != null) {
                        mv1.connectDlna(devicesInfo, false);
                    }
                    getScreenProjectionDialog(RevisionVideoDetailsActivity.this).dismiss();
                    setCastPending(RevisionVideoDetailsActivity.this, false);
                    try {
                        cb.setMethod("投屏");
                        cb.setCast_object(devicesInfo.getLelinkServiceInfo().getName());
                        EventTracker.trackConnectObject(RevisionVideoDetailsActivity.this, cb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                    IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                    if (mv != null) {
                        mv.stopDlnaMode();
                    }
                    // After stopping, the label shows "TV助手" if casting is still active and "换设备"
                    // otherwise.
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }
            });
            this.mv.reportVideoWith("投屏");
            // Set once the picker is shown. It is cleared when a device is picked or the dialog is
            // dismissed, and isCastPending reads it.
            isDialogShowing = true;
        }
    }
}
