package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.DownLoadDialog;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.OnPlayerListener;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.PaymentManager;
import app.util.SpotDownloader;
import app.util.ToastUtil;
import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Player overlay for one spot: the video view, praise, download, cast, payment and ad tracking.
 * The static methods take the control as first argument and read, set or call its members. Setters
 * return the value passed in, so they can be used inside expressions.
 */
public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, OnPlayerListener {
    /**
     * Distinct request codes keep the pay and recharge results apart when they return.
     */
    public static final int REQUEST_CODE_PAY = 1001;
    public static final int REQUEST_CODE_RECHARGE = 1002;
    public AdLoader adLoader;
    public OnStateListener stateListener;
    public OnControlListener controlListener;
    public PausableTimer pausableTimer;
    public String dialogTitle;
    public boolean touching;
    public boolean adShown;
    public float downX;
    public boolean adClicked;
    public float downY;
    public long pressTime;
    public String pageType;
    public long releaseTime;
    public String albumId;
    public FoodVo foodInfo;
    public boolean castConnected;
    public ScreenprojectionDialogFragment projectionDialog;
    public boolean castResumed;
    public boolean projectionPending;
    public boolean castStarted;
    public String[] buyingState;
    public List<PaymentBean> paymentList;
    public ObjectAnimator animator;
    public BestvDevicesInfo bestvDevicesInfo;
    @BindView(com.lanvezo.app.R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    @BindView(com.lanvezo.app.R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    public boolean initialized;
    public Live_typeBean liveType;
    @BindView(com.lanvezo.app.R.id.iv_praise)
    public ImageView iv_praise;
    @BindView(com.lanvezo.app.R.id.iv_video_zan)
    public ImageView iv_video_zan;
    public boolean prepared;
    public boolean isFullScreen;
    public double duration;
    public SpotBean spotBean;
    @BindView(com.lanvezo.app.R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;
    public OnSpotRemoveListener spotListener;
    @BindView(com.lanvezo.app.R.id.rl_tp_start)
    public RelativeLayout rlTpStart;
    public boolean dlnaMode;
    public Timer timer;
    @BindView(com.lanvezo.app.R.id.tv_praise)
    public TextView tv_praise;
    @BindView(com.lanvezo.app.R.id.tv_zan_num)
    public TextView tv_zan_num;
    public GestureDetector gestureDetector;
    @BindView(com.lanvezo.app.R.id.video_view)
    public ExoVideoView videoView;
    public String paymentTitleId;
    public BottomDialog bottomDialog;
    public double seekPosition = -1.0;
    public boolean firstPlay = true;
    public boolean updatePraiseCount = true;
    public boolean isPraised = false;
    public boolean isLocked = false;
    public boolean isMute = false;
    public boolean autoPlay = true;
    public Rect viewRect = null;
    public boolean rectChecked = false;
    public boolean isVip = false;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public boolean speedChanged = false;
    public boolean castPaused = false;
    public boolean cardCheckSkipped = false;
    public boolean choosed = false;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public Context context;

    public interface OnStateListener {
        void onStateChanged(boolean state);
    }

    public interface OnControlListener {
        void onClose();

        void onSwitch(boolean next, NewTiktokViewControl control, SpotBean bean);

        void onFullScreen(boolean full);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public static ShareData callPrepareShareData(NewTiktokViewControl control, ShareData data) {
        return control.prepareShareData(data);
    }

    public static void callHandleDownloadResult(NewTiktokViewControl control, SpotBean bean, boolean success) {
        control.handleDownloadResult(bean, success);
    }

    public static void callShowShareDialog(NewTiktokViewControl control, ShareData data) {
        control.showShareDialog(data);
    }

    public static boolean setCastStarted(NewTiktokViewControl control, boolean started) {
        control.castStarted = started;
        return started;
    }

    public static boolean isFullScreen(NewTiktokViewControl control) {
        return control.isFullScreen;
    }

    public static void callStartDlnaCast(NewTiktokViewControl control, BestvDevicesInfo info, boolean z1) {
        control.startDlnaCast(info, z1);
    }

    public static boolean isLocked(NewTiktokViewControl control) {
        return control.isLocked;
    }

    public static ScreenprojectionDialogFragment getProjectionDialog(NewTiktokViewControl control) {
        return control.projectionDialog;
    }

    public static void callUpdateCastView(NewTiktokViewControl control) {
        control.updateCastView();
    }

    public static boolean setCastPaused(NewTiktokViewControl control, boolean paused) {
        control.castPaused = paused;
        return paused;
    }

    /**
     * Always plays at 2.0 whatever is passed. The center view is notified only when it is bound.
     */
    private void setDoubleSpeed(boolean enabled) {
        setCurSpeed(2.0F);
        PortraitCenterControlView portraitCenterControlView = this.portraitCenterControlView;
        if (portraitCenterControlView != null) {
            portraitCenterControlView.onDoubleSpeed();
        }
    }

    /**
     * Expects bean.isPraise() to already hold the new state; this method then brings the icons,
     * count, labels and tracking in line with it. The count moves by one only when
     * updatePraiseCount is true; otherwise it is written back unchanged.
     */
    private void updatePraise(SpotBean bean) {
        if (bean.isPraise()) {
            iv_praise.setImageResource(com.lanvezo.app.R.drawable.tiktok_give_show);
            iv_video_zan.setImageResource(com.lanvezo.app.R.mipmap.icon_full_bottom_zan_select);
            bean.setPraise(true);
            if (!updatePraiseCount) {
                bean.setPraiseCount(bean.getPraiseCount());
            } else {
                bean.setPraiseCount(bean.getPraiseCount() + 1L);
            }
            ImageAnimator.startAnimation(iv_praise);
            isPraised = true;
            reportVideoEvent("\u70b9\u8d5e");
            ToastUtil.showSmallToast("\u70b9\u8d5e\u6210\u529f");
        } else {
            iv_praise.setImageResource(com.lanvezo.app.R.drawable.tiktok_give_show_0);
            iv_video_zan.setImageResource(com.lanvezo.app.R.mipmap.icon_full_bottom_zan);
            if (!updatePraiseCount) {
                bean.setPraiseCount(bean.getPraiseCount());
            } else if (bean.getPraiseCount() > 0L) {
                bean.setPraiseCount(bean.getPraiseCount() - 1L);
            }
            bean.setPraise(false);
            isPraised = false;
            reportVideoEvent("\u53d6\u6d88\u70b9\u8d5e");
            ToastUtil.showSmallToast("\u5df2\u53d6\u6d88\u70b9\u8d5e");
        }
        if (isPraised) {
            // stop the praise animation once all of its frames have played
            AnimationDrawable drawable = (AnimationDrawable) iv_praise.getDrawable();
            // The cast relies on the praised branch above having set an AnimationDrawable on
            // iv_praise. This block only runs when isPraised is true, so that drawable is always
            // the one in place here. The delay is the sum of all frame durations; three frames of
            // 40 ms each stop the animation after 120 ms.
            int totalDuration = 0;
            for (int frame = 0; frame < drawable.getNumberOfFrames(); frame++) {
                totalDuration += drawable.getDuration(frame);
            }
            // Handler() binds to the looper of the calling thread, so this must run on a thread
            // that has one. The UI calls above already require the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageAnimator.stopAnimation(NewTiktokViewControl.this.iv_praise);
                }
            }, totalDuration);
        }
        // With a positive count, both labels show the formatted number and tv_zan_num is shown.
        // Otherwise tv_praise gets a fixed label and tv_zan_num is hidden (8 is View.GONE), so a
        // zero count never appears as a number.
        if (bean.getPraiseCount() > 0L) {
            tv_praise.setText(AppUtils.formatCountW("" + bean.getPraiseCount()));
            tv_zan_num.setText(AppUtils.formatCountW("" + bean.getPraiseCount()));
            tv_zan_num.setVisibility(0);
        } else {
            tv_praise.setText("\u70b9\u8d5e");
            tv_zan_num.setVisibility(8);
        }
    }

    public static boolean setTouching(NewTiktokViewControl control, boolean touching) {
        control.touching = touching;
        return touching;
    }

    public static void callSubmitBlacklistItem(NewTiktokViewControl control) {
        control.submitBlacklistItem();
    }

    /**
     * Restores 1.0 speed and, when bound, puts the center view back in normal-speed state.
     */
    private void setNormalSpeed() {
        setCurSpeed(1.0F);
        PortraitCenterControlView portraitCenterControlView = this.portraitCenterControlView;
        if (portraitCenterControlView != null) {
            portraitCenterControlView.onNormalSpeed();
        }
    }

    public static OnControlListener getControlListener(NewTiktokViewControl control) {
        return control.controlListener;
    }

    public static String[] getStoragePermissions(NewTiktokViewControl control) {
        return control.storagePermissions;
    }

    /**
     * Acts only while the center view is in seeking state. The local seek happens first, and the
     * cast seek is then computed from the position read back from the player. That position is in
     * ms and is sent in whole seconds, truncated: 95500 ms becomes 95.
     */
    private void handleSeekFinish() {
        if (portraitCenterControlView.isSeeking()) {
            portraitCenterControlView.hideSeekView();
            videoView.seekTo((int) seekPosition);
            // Cast devices are told to seek when in DLNA mode or while rlTpStart is visible (0 is
            // View.VISIBLE).
            if (dlnaMode || rlTpStart.getVisibility() == 0) {
                DlnaControlCenter.getInstance().delayedSeek(bestvDevicesInfo,
                        (int) (videoView.getCurrentPosition() / 1000.0F));
            }
            // -1.0 marks that no seek position is pending. It is reset after every finished seek.
            seekPosition = -1.0;
            fullScreenBottomView.refreshProgress();
            fullScreenTopView.resetHideTimer();
        }
    }

    /**
     * When NetworkUtils.S() returns false, the download runs only if mobile download is enabled in
     * app settings. Otherwise a confirm dialog offers to open SetActivity and nothing is
     * downloaded. Both download paths build the same progress dialog and listener.
     */
    private void downloadSpot() {
        if (!NetworkUtils.S()) {
            if (BesApplication.getInstance().isMobileDownloadEnabled()) {
                DownLoadDialog dialog = new DownLoadDialog(getContext());
                dialog.show(getContext(), spotBean.getFileSize());
                SpotDownloader downloader = new SpotDownloader();
                downloader.setOnDownloaderListener(new SpotDownloader.OnDownloaderListener() {
                    @Override
                    public void onProgress(double progress) {
                        dialog.setProgress(progress);
                    }

                    @Override
                    public void onSuccess(SpotBean bean) {
                        // The result is handled before the dialog is set to 100, so progress
                        // values run up to 100.0.
                        NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, true);
                        dialog.setProgress(100.0);
                    }

                    @Override
                    public void onFail(SpotBean bean) {
                        NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, false);
                        downloader.showFailTip(NewTiktokViewControl.this.getContext());
                    }
                });
                Context context = getContext();
                SpotBean bean = spotBean;
                downloader.download(context, bean, bean.getDownloadCdnUrl());
            } else {
                bottomDialog.showConfirmDialog(getContext(),
                        "\u5f53\u524d\u975eWIFI\u7f51\u7edc,\u662f\u5426\u8bbe\u7f6e\u6d41\u91cf\u4e0b\u8f7d\uff1f",
                        new BottomDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SetActivity.launch(NewTiktokViewControl.this.getContext());
                    }
                });
            }
        } else {
            DownLoadDialog dialog = new DownLoadDialog(getContext());
            dialog.show(getContext(), spotBean.getFileSize());
            SpotDownloader downloader = new SpotDownloader();
            downloader.setOnDownloaderListener(new SpotDownloader.OnDownloaderListener() {
                @Override
                public void onProgress(double progress) {
                    dialog.setProgress(progress);
                }

                @Override
                public void onSuccess(SpotBean bean) {
                    NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, true);
                    dialog.setProgress(100.0);
                }

                @Override
                public void onFail(SpotBean bean) {
                    NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, false);
                    downloader.showFailTip(NewTiktokViewControl.this.getContext());
                }
            });
            Context context = getContext();
            SpotBean bean = spotBean;
            downloader.download(context, bean, bean.getDownloadCdnUrl());
        }
    }

    public static Context getHostContext(NewTiktokViewControl control) {
        return control.context;
    }

    public static void callShowOptionWindow(NewTiktokViewControl control) {
        control.showOptionWindow();
    }

    private void hideControlView() {
        portraitCenterControlView.hideControls();
    }

    public static boolean callIsPointInView(NewTiktokViewControl control, View view, int x, int y) {
        return control.isPointInView(view, x, y);
    }

    public static GestureDetector getGestureDetector(NewTiktokViewControl control) {
        return control.gestureDetector;
    }

    /**
     * Full screen is left before any login or purchase dialog is shown. If checkLoginOrShow
     * returns true, the VIP dialog opens now, but only when buyingState has at least one entry.
     * Otherwise a later login success requests payment info for the title instead of opening the
     * dialog.
     */
    private void checkLoginAndPermissions() {
        if (isFullScreen && videoView != null) {
            setFullScreenControls(false);
            setFull(false);
        }
        if (AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                NewTiktokViewControl control = NewTiktokViewControl.this;
                control.requestPaymentInfo(NewTiktokViewControl.getPaymentTitleId(control));
            }

            @Override
            public void onDisappear() {}
        })) {
            String[] buyingState = this.buyingState;
            if (buyingState != null && buyingState.length > 0) {
                // choosed is cleared before the dialog opens, so each dialog starts with no choice
                // made.
                choosed = false;
                showVipDialog(buyingState);
            }
        }
    }

    public static boolean isCastConnected(NewTiktokViewControl control) {
        return control.castConnected;
    }

    /**
     * Does nothing when foodInfo is null. A null spotBean throws inside the try and ends in the
     * catch, so tracking never reaches the caller as an exception. Empty or missing text fields
     * are sent as "".
     */
    private void reportAdEvent(boolean click) {
        try {
            if (foodInfo != null) {
                String id = foodInfo.id;
                String title = foodInfo.title;
                String jumpId;
                if (!TextUtils.isEmpty(spotBean.getJumpId())) {
                    jumpId = spotBean.getJumpId();
                } else {
                    jumpId = "";
                }
                String jumpTitle;
                if (!TextUtils.isEmpty(spotBean.getJumpTitle())) {
                    jumpTitle = spotBean.getJumpTitle();
                } else {
                    jumpTitle = "";
                }
                // pageType is matched case-insensitively against four fixed values. Any other
                // value, including null, gives an empty page name.
                String pageName;
                if ("\u8ba2\u9605".equalsIgnoreCase(pageType)) {
                    pageName = "\u770b\u70b9-\u8ba2\u9605\u64ad\u653e\u9875";
                } else if ("\u63a8\u8350".equalsIgnoreCase(pageType)) {
                    pageName = "\u770b\u70b9-\u63a8\u8350\u64ad\u653e\u9875";
                } else if ("\u6c89\u6d78".equalsIgnoreCase(pageType)) {
                    pageName = "\u6c89\u6d78\u5f0f\u64ad\u653e\u9875\u4e8c\u7ea7\u9875";
                } else if ("\u4e13\u8f91".equalsIgnoreCase(pageType)) {
                    pageName = "\u4e13\u8f91\u64ad\u653e\u9875";
                } else {
                    pageName = "";
                }
                String typeScene = foodInfo.getTypeDesc() + "-" + foodInfo.getSceneDesc();
                String titleId;
                if (!TextUtils.isEmpty(spotBean.getTitleId())) {
                    titleId = spotBean.getTitleId();
                } else {
                    titleId = "";
                }
                String spotTitle;
                if (!TextUtils.isEmpty(spotBean.getTitle())) {
                    spotTitle = spotBean.getTitle();
                } else {
                    spotTitle = "";
                }
                // The fully qualified class name is sent as the source of the event.
                String name = NewTiktokViewControl.class.getName();
                String h5Url;
                if (!TextUtils.isEmpty(foodInfo.H5Url)) {
                    h5Url = foodInfo.H5Url;
                } else {
                    h5Url = "";
                }
                if (click) {
                    EventTracker.trackAdClick(getContext(), "0", "0", id, title, pageName, "\u770b\u70b9\u5e7f\u544a", typeScene, jumpId, jumpTitle,
                            titleId, spotTitle, "H5", "", name, h5Url, false);
                } else {
                    EventTracker.trackAdExposure(getContext(), "0", "0", id, title, pageName, "\u770b\u70b9\u5e7f\u544a", typeScene, jumpId, jumpTitle,
                            titleId, spotTitle, "H5", "", name, h5Url, false);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Picks the payment whose type equals paymentType and whose point flag is 1 when usePoints is
     * true, or 0 when false. The first match becomes the selected payment. If the list is empty or
     * nothing matches, PaymentManager keeps whatever payment was selected before, and all later
     * steps read that one.
     */
    private void payForSpot(int paymentType, boolean usePoints) {
        // select the payment option matching the type and the point flag
        search: {
            if (!CollectionUtils.isEmpty(paymentList)) {
                Iterator<PaymentBean> iterator = paymentList.iterator();
                PaymentBean bean;
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }
                    bean = iterator.next();
                } while (bean.getPaymentType() != paymentType || bean.getIsPoint() != (usePoints ? 1 : 0));
                PaymentManager.getInstance().setSelectedPayment(bean);
            }
        }
        // Type 2 first opens the payment dialog. The card check and the choice between points and
        // money run only after the user selects there. Other types run the same check at once.
        if (paymentType == 2) {
            bottomDialog.showPaymentDialog(getContext(), PaymentManager.getInstance().getCurrentPayment().getId(), BottomDialog.PAY_SOURCE_SPOT, new BottomDialog.OnPaySelectListener() {
                @Override
                public void onSelect() {
                    if (PaymentManager.getInstance().getCurrentPayment().getUserCardRel() == 0 && PaymentManager.getInstance().getCurrentPayment().getPayExtra() == 1
                            && !NewTiktokViewControl.isCardCheckSkipped(NewTiktokViewControl.this)) {
                        NewTiktokViewControl.getBottomDialog(NewTiktokViewControl.this)
                                .showTipDialog(NewTiktokViewControl.this.getContext(),
                                new StringBuilder().append("\u672c\u7247\u9700\u5f00\u901a")
                                .append(PaymentManager.getInstance().getCurrentPayment().getCardName())
                                .append(usePoints ? "\u540e\u5151\u6362" : "\u540e\u8d2d\u4e70").toString(),
                                new BottomDialog.OnOpenCardListener() {
                            @Override
                            public void onOpen() {
                                NewTiktokViewControl.callOpenCardPage(NewTiktokViewControl.this);
                            }
                        });
                    } else if (usePoints) {
                        NewTiktokViewControl.callPayWithPoints(NewTiktokViewControl.this, paymentType);
                    } else {
                        NewTiktokViewControl.callPayWithMoney(NewTiktokViewControl.this, paymentType);
                    }
                }
            });
        } else if (PaymentManager.getInstance().getCurrentPayment().getUserCardRel() == 0 && PaymentManager.getInstance().getCurrentPayment().getPayExtra() == 1 && !cardCheckSkipped) {
            bottomDialog.showTipDialog(getContext(),
                    new StringBuilder().append("\u672c\u7247\u9700\u5f00\u901a").append(PaymentManager.getInstance().getCurrentPayment().getCardName())
                    .append(usePoints ? "\u540e\u5151\u6362" : "\u540e\u8d2d\u4e70").toString(), new BottomDialog.OnOpenCardListener() {
                @Override
                public void onOpen() {
                    NewTiktokViewControl.callOpenCardPage(NewTiktokViewControl.this);
                }
            });
        } else if (usePoints) {
            payWithPoints(paymentType);
        } else {
            payWithMoney(paymentType);
        }
    }

    public static boolean isProjectionPending(NewTiktokViewControl control) {
        return control.projectionPending;
    }

    /**
     * Posts jumpType "3" and the spot's title id. The removal listener fires on both failure and
     * success, so the spot is removed whatever the server answers. Listener exceptions are printed
     * and swallowed.
     */
    private void submitBlacklistItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("jumpType", "3");
        map.put("itemId", spotBean.getTitleId());
        ApiRequest.post(false, "https://api.example/log/api/user/blackList/item/add", map, new ApiCallback() {
            @Override
            public void onFail(String response) {
                try {
                    if (NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this) != null) {
                        NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this)
                                .onSpotRemoved(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this) != null) {
                        NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this)
                                .onSpotRemoved(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Same full-screen exit and login gate as checkLoginAndPermissions. Once logged in, an empty
     * dialogTitle pays directly, and any other title shows the buy dialog first.
     */
    private void checkLoginAndPay(int paymentType, boolean usePoints) {
        if (isFullScreen && videoView != null) {
            setFullScreenControls(false);
            setFull(false);
        }
        if (AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                NewTiktokViewControl control = NewTiktokViewControl.this;
                control.requestPaymentInfo(NewTiktokViewControl.getPaymentTitleId(control));
            }

            @Override
            public void onDisappear() {}
        })) {
            if (TextUtils.isEmpty(dialogTitle)) {
                payForSpot(paymentType, usePoints);
            } else {
                showBuyDialog(paymentType, false, usePoints);
            }
        }
    }

    public static boolean setCastConnected(NewTiktokViewControl control, boolean connected) {
        control.castConnected = connected;
        return connected;
    }
}
