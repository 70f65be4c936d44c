package com.jalletia.movi.videocontrol;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.windows.SpotFullScreenBottomView;

import app.common.ActivityStack;
import app.common.CollectionUtils;
import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.gesture.ProgressPlayerListener;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ShareCallback;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Hosts the full-screen and portrait player controls, seeking, sharing, payment and casting for
 * one spot. All dialogs are shown through getContext() cast to FragmentActivity, so this view must
 * live in a FragmentActivity.
 */
public class NewTiktokViewControl extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, OnClickListener, ProgressPlayerListener {

    public final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public Context context;

    @BindView(R.id.video_view)
    public ExoVideoView videoView;
    @BindView(R.id.icon_pause)
    public ImageView iconPause;
    public boolean playing = true;
    public double duration = -1;
    public double durationSeconds;

    public boolean isPraised = false;
    public boolean canTry = true;
    public String titleId;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.seekbar)
    public CustomSeekBar seekbar;

    @BindView(R.id.seek_bottom_view)
    public View seek_bottom_view;

    @BindView(R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;

    @BindView(R.id.ll_try_tip)
    public LinearLayout ll_try_tip;

    @BindView(R.id.portrait_ll_try_tip)
    public LinearLayout portrait_ll_try_tip;

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    @BindView(R.id.iv_full)
    public ImageView iv_full;

    @BindView(R.id.ll_describe)
    public LinearLayout llDescribe;

    @BindView(R.id.ll_function)
    public LinearLayout ll_function;

    @BindView(R.id.ll_playtime)
    public RelativeLayout llPlaytime;

    @BindView(R.id.rl_tp_start)
    public RelativeLayout rlTpStart;

    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;

    public SpotBean spotBean;
    public String pageType;
    public Timer progressTimer;
    public long playLength;
    public boolean isFullScreen;
    public float bufferProgress;

    public BottomDialog bottomDialog;

    public String cardName = "";
    public boolean durationLoaded = false;
    public long lastClickTime;
    public PausedCallback callback;
    public ScreenprojectionDialogFragment screenprojectionDialog;
    public boolean isInterceptRequested = false;
    public InterceptTouchListener playStateListener;
    public BestvDevicesInfo devicesInfo;

    public int castStatus;
    public boolean isPaused;
    public boolean isCasting;
    public int seekProgress;
    public int position;
    public int selectedIndex;
    public List<PaymentBean> paymentList;
    public ObjectAnimator animator;
    public GestureDetector gestureDetector;
    public boolean isSeeking;
    public boolean isCompleted;
    public boolean isReleased;
    public boolean isSpeedShown = false;
    public boolean isAutoPlay = false;
    public boolean isErrorShown = false;
    public float playSpeed = 1.0F;
    public List<FunctionSpeedModel> speedModels = new ArrayList<>();

    public interface InterceptTouchListener {
        void onIntercept(boolean intercept);
    }

    public interface PausedCallback {
        void onPlayComplete();

        void onPauseChanged(boolean paused);

        void onBackPressed();

        void onRequestNext();

        void onRequestPrevious();

        void onEvent(String event);

        void onSpotChanged(SpotBean spotBean);

        void onDlnaChanged(boolean connected, String location, String status);

        void onSpotAction(SpotBean spotBean, SpotActionCallback actionCallback);

        void onSpotClick(SpotBean spotBean);

        void onFullScreenChanged(boolean fullScreen);
    }

    public static boolean isPaused(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.isPaused;
    }

    /**
     * Each static setter returns the value it just stored, so a caller can assign and test in one
     * expression.
     */
    public static boolean setPaused(NewTiktokViewControl newTiktokViewControl, boolean isPaused) {
        newTiktokViewControl.isPaused = isPaused;
        return newTiktokViewControl.isPaused;
    }

    public static boolean setPraised(NewTiktokViewControl newTiktokViewControl, boolean isPraised) {
        newTiktokViewControl.isPraised = isPraised;
        return isPraised;
    }

    public static int getCastStatus(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.castStatus;
    }

    public static int setCastStatus(NewTiktokViewControl newTiktokViewControl, int castStatus) {
        newTiktokViewControl.castStatus = castStatus;
        return castStatus;
    }

    public static BottomDialog getBottomDialog(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.bottomDialog;
    }

    public static int getSeekProgress(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.seekProgress;
    }

    public static int setSeekProgress(NewTiktokViewControl newTiktokViewControl, int seekProgress) {
        newTiktokViewControl.seekProgress = seekProgress;
        return seekProgress;
    }

    public static double getDurationSeconds(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.durationSeconds;
    }

    public static YgshareBean buildYgShareBeanOf(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.buildYgShareBean();
    }

    public static String getPageType(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.pageType;
    }

    public static int getPosition(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.position;
    }

    public static void callUpdateProgress(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.updateProgress();
    }

    public static void callHideControls(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.hideControls();
    }

    public static void callUpdateVideoLayout(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.updateVideoLayout();
    }

    private void exitDlnaMode2() {
        exitDlnaMode();
    }

    public static long setPlayPosition(NewTiktokViewControl newTiktokViewControl, long playLength) {
        newTiktokViewControl.playLength = playLength;
        return newTiktokViewControl.playLength;
    }

    /**
     * Only acts on a loaded spot. A logged-in user proceeds at once; otherwise the same steps run
     * after a successful login, and closing the login dialog does nothing.
     */
    private void playIfAllowed() {

        if (spotBean == null) {
            return;
        }

        if (BesApplication.getInstance().isUserLogin()) {
            // freeCache 1 or 3 starts a download and 2 verifies the title. Any other value skips
            // both, but the play page is still reported.
            if (spotBean.getFreeCache() == 1 || spotBean.getFreeCache() == 3) {
                startDownload();
            } else if (spotBean.getFreeCache() == 2) {
                verifyMediaTitle(titleId);
            }
            reportPlayPage();
        } else {
            AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {

                    if (spotBean.getFreeCache() == 1 || spotBean.getFreeCache() == 3) {
                        callStartDownload(NewTiktokViewControl.this);
                    } else if (spotBean.getFreeCache() == 2) {
                        verifyMediaTitle(titleId);
                    }

                    callReportPlayPage(NewTiktokViewControl.this);
                }

                @Override
                public void onDisappear() {

                }
            });
        }
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, or the cast throws
     * ClassCastException. The two helpers below require RelativeLayout.LayoutParams in the same
     * way.
     */
    private void setLinearBottomMargin(View view, int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
    }

    private void setRelativeBottomMargin(View view, int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
    }

    private void setViewHeight(View view, int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Joins the spot's space-separated sub tags with " | ".
     */
    private String formatSubTags(String text) {
        // Splits on a single space, so two spaces in a row yield an empty tag between separators.
        String[] tags = spotBean.getSubTags().split(" ");
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            builder.append(tag);
            builder.append(" | ");
        }
        // Every tag gets a trailing separator, and the last two characters are cut from the end of
        // the built string.
        return builder.substring(0, builder.length() - 2);
    }

    /**
     * Opens the payment page for the first non-point payment of the given type, after the user is logged in.
     */
    private void checkPayment(int paymentType) {
        // Full screen is left before the login or payment dialog is shown.
        if (isFullScreen && videoView != null) {
            setFullScreen(false);
            setFullScreenControls(false);
        }
        // If login is still needed, the payment info is requested only after a successful login
        // and the list below is not scanned. If the list is empty, nothing is opened.
        if (AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                requestPaymentInfo(titleId);
            }

            @Override
            public void onDisappear() {

            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            for (PaymentBean payment : paymentList) {
                // Only the first payment of the requested type with isPoint 0 is used; point
                // payments are never chosen here.
                if (payment.getPaymentType() == paymentType && payment.getIsPoint() == 0) {
                    CastManager.getInstance().setPaymentBean(payment);
                    showTokenPaymentDialog(payment);
                    return;
                }
            }
        }
    }

    /**
     * Building the bean also records a share event, so each call is tracked once.
     */
    private YgshareBean buildYgShareBean() {
        YgshareBean ygshareBean = new YgshareBean();
        ygshareBean.setType("单片视频");
        ygshareBean.setSource("播放器内");
        ygshareBean.setUrl(NewTiktokViewControl.class.getName());
        ygshareBean.setPgc_id(spotBean.getIpId());
        ygshareBean.setAlbumId(spotBean.getAlbumId());
        ygshareBean.setAlbumName(spotBean.getAlbumName());
        String pgcName = spotBean.getIpTitle();
        // When an "@" appears anywhere, the first character is dropped, e.g. "@abc" becomes "abc".
        if (!TextUtils.isEmpty(pgcName) && pgcName.contains("@")) {
            pgcName = pgcName.substring(1, pgcName.length());
        }
        ygshareBean.setPgc_name(pgcName);
        ygshareBean.setVideo_id(spotBean.getTitleId());
        ygshareBean.setVideo_name(spotBean.getTitle());
        EventTracker.trackShare(context, ygshareBean);
        return ygshareBean;
    }

    /**
     * A null input is returned unchanged. Missing ids are written as empty strings, so every query
     * key is always present.
     */
    private ShareData buildShareData(ShareData shareData) {
        if (shareData != null) {
            shareData.setShareId(TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId());
            shareData.setTiktok(true);
            String url;
            // On album pages contentId is appended only when ipId is non-empty, e.g.
            // "...&ipId=7&contentId=12". Without an ipId the URL ends in "&ipId=".
            if ("专辑".equalsIgnoreCase(pageType)) {
                url = shareData.getShareUrl() + "?titleId=" +
                        (TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId()) + "&titleAppId=" + (TextUtils.isEmpty(spotBean.getTitleAppId()) ? "" : spotBean.getTitleAppId()) + "&type=album" +
                        "&ipId=" + (!TextUtils.isEmpty(spotBean.getIpId()) ? (spotBean.getIpId() + "&contentId=" + (!TextUtils.isEmpty(spotBean.getAlbumId()) ? spotBean.getAlbumId() : "")) : "");
            } else {
                url = shareData.getShareUrl() + "?titleId=" +
                        (TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId()) + "&titleAppId=" + (TextUtils.isEmpty(spotBean.getTitleAppId()) ? "" : spotBean.getTitleAppId()) + "&type=immersivePage" +
                        "&ipId=" + (!TextUtils.isEmpty(spotBean.getIpId()) ? spotBean.getIpId() : "");
            }
            shareData.setShareUrl(url);
        }
        return shareData;
    }

    private void fetchShareInfo(final ShareCallback callback) {
        // With no network or within the click interval this returns without calling back, so a
        // caller waiting on the callback gets neither success nor failure.
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // Empty ids are left out of the request body rather than sent as empty values.
        if (!TextUtils.isEmpty(spotBean.getIpId()))
            param.put("ipId", spotBean.getIpId());
        if (!TextUtils.isEmpty(spotBean.getTitleAppId()))
            param.put("titleAppId", spotBean.getTitleAppId());
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/getIpMediaShareInfoV2", param, new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Entity entity = ShareData.parse(responseBody);
                // A parsed response with no data counts as a failure; a null callback silently
                // drops the result.
                if (callback != null) {
                    if (entity.dt != null)
                        callback.onShareLoaded((ShareData) entity.dt);
                    else
                        callback.onShareFailed();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (callback != null)
                    callback.onShareFailed();
            }
        });
    }

    private void updateVideoLayout() {
        // Only a video wider than tall, outside full screen, is lifted by 60dp and keeps the
        // full-screen button. A square video takes the else branch and hides the button.
        if (spotBean.getResolutionHeight() < spotBean.getResolutionWidth() && !isFullScreen) {
            setRelativeBottomMargin(videoView, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_60));
            setRelativeBottomMargin(iv_bg, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_60));
            // The button sits 20dp higher when the navigation bar is visible (260dp instead of
            // 240dp).
            int fullButtonMargin = !AppUtils.isNavigationBarVisible(ActivityStack.getTopActivity())
                    ? getResources().getDimensionPixelOffset(R.dimen.dp_240)
                    : getResources().getDimensionPixelOffset(R.dimen.dp_260);
            setRelativeBottomMargin(iv_full, fullButtonMargin);
        } else {
            setRelativeBottomMargin(videoView, getResources().getDimensionPixelOffset(R.dimen.dp_0));
            setRelativeBottomMargin(iv_bg, getResources().getDimensionPixelOffset(R.dimen.dp_0));
            iv_full.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the cast button click and casts to the last device, or lets the user pick one.
     */
    private void startScreenProjection() {
        String pageTitle = "专辑播放页";
        final CastBtnBean castBtnBean = new CastBtnBean();
        // Tracking is wrapped so that a failure while building the event never blocks casting.
        try {
            // An unrecognised pageType leaves the event title unset.
            if ("订阅".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("看点-订阅播放页");
            } else if ("推荐".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("看点-推荐播放页");
            } else if ("沉浸".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("沉浸式播放页二级页");
            } else if ("专辑".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("专辑播放页");
            }
            castBtnBean.setBtn_name("投屏");
            castBtnBean.setContent_source("APP");
            castBtnBean.setVideo_id(titleId);
            castBtnBean.setVideo_name(spotBean.getTitle());
            castBtnBean.setPlay_module("点播");
            castBtnBean.setAlbum_id(TextUtils.isEmpty(spotBean.getAlbumId()) ? "0" : spotBean.getAlbumId());
            castBtnBean.setAlbum_name(TextUtils.isEmpty(spotBean.getAlbumName()) ? "0" : spotBean.getAlbumName());
            castBtnBean.setSeries_id(TextUtils.isEmpty(spotBean.getJumpId()) ? "0" : spotBean.getJumpId());
            castBtnBean.setSeries_name(TextUtils.isEmpty(spotBean.getJumpTitle()) ? "0" : spotBean.getJumpTitle());
            castBtnBean.setPgc_id(TextUtils.isEmpty(spotBean.getIpId()) ? "0" : spotBean.getIpId());
            castBtnBean.setPgc_name(!TextUtils.isEmpty(spotBean.getIpTitle()) ? spotBean.getIpTitle() : "0");
            EventTracker.trackCastButtonClick(getContext(), castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackButtonClick("投屏");
        setFullScreenControls(false);
        // A device remembered by CastManager is cast to directly, without showing the picker.
        if (CastManager.getInstance().getDevicesInfo() != null) {
            startDlnaCast(CastManager.getInstance().getDevicesInfo(), DlnaControlCenter.getInstance().isBigAppCast());
        } else {
            if ("订阅".equalsIgnoreCase(pageType)) {
                pageTitle = "看点-订阅播放页";
            } else if ("推荐".equalsIgnoreCase(pageType)) {
                pageTitle = "看点-推荐播放页";
            } else if ("沉浸".equalsIgnoreCase(pageType)) {
                pageTitle = "沉浸式播放页二级页";
            } else if (!"专辑".equalsIgnoreCase(pageType)) {
                pageTitle = "";
            }
            (screenprojectionDialog = new ScreenprojectionDialogFragment(pageTitle))
                    .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "screenprojection");
            screenprojectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnSelectListener() {
                @Override
                public void onBestvclick(BestvDevicesInfo info, boolean isTvAssistant) {
                    // Casting starts before the dialog is dismissed. The device is tracked last,
                    // inside its own try so a tracking error cannot undo the cast.
                    showCastDevice(NewTiktokViewControl.this, info, true);
                    getScreenProjectionDialog(NewTiktokViewControl.this).dismiss();
                    try {
                        if (isTvAssistant) {
                            castBtnBean.setMethod("TV助手");
                        } else {
                            castBtnBean.setMethod("投屏");
                        }
                        castBtnBean.setCast_object(info.getBigAppDeviceName());
                        EventTracker.trackCastDevice(NewTiktokViewControl.this.getContext(), castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLelinkclick(BestvDevicesInfo info) {
                    // The tracked cast object is read from the Lelink service info, unlike the
                    // onBestvclick path, which uses the big-app device name.
                    showCastDevice(NewTiktokViewControl.this, info, false);
                    getScreenProjectionDialog(NewTiktokViewControl.this).dismiss();
                    try {
                        castBtnBean.setMethod("投屏");
                        castBtnBean.setCast_object(info.getLelinkServiceInfo().getName());
                        EventTracker.trackCastDevice(NewTiktokViewControl.this.getContext(), castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStop(BestvDevicesInfo info) {
                    NewTiktokViewControl.this.stopCast();
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Restores the controls after the seek bar is released and seeks the player (and the cast device) to the new position.
     */
    private void onSeekEnd() {
        Log.e("event", "event_up");
        seek_bottom_view.setVisibility(View.VISIBLE);
        // Nothing is restored or seeked unless the play-time row is visible.
        if (llPlaytime.getVisibility() == View.VISIBLE) {
            // The trial tip returns in both layouts when the spot cannot be tried for free.
            if (!canTry) {
                ll_try_tip.setVisibility(View.VISIBLE);
                portrait_ll_try_tip.setVisibility(View.VISIBLE);
            }
            if (!isFullScreen) {
                seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot));
                seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot));
                llPlaytime.setVisibility(View.GONE);
                tvProgress.setTextSize(18.0F);
                llDescribe.setVisibility(View.VISIBLE);
                ll_function.setVisibility(View.VISIBLE);
                llPlaytime.setVisibility(View.GONE);
                llDescribe.setVisibility(View.VISIBLE);
                ll_function.setVisibility(View.VISIBLE);
                if (isLandscapeVideo()) {
                    iv_full.setVisibility(View.VISIBLE);
                }
            }
            fullScreenBottomView.setPlaying(true);
            iconPause.setVisibility(View.GONE);
            float ratio = seekbar.getProgress() / 100.0F;
            // Progress maps to whole seconds before the conversion to milliseconds, e.g. progress
            // 50 of max 100 on 95.5 s gives 47.75, truncated to 47, so 47000 ms.
            int positionMs = (int) (seekbar.getProgress() * durationSeconds / seekbar.getMax()) * 1000;
            // The seek direction for tracking is judged against the player's position before the
            // seek.
            if (positionMs > videoView.getCurrentPosition()) {
                trackButtonClick("向前拖动进度条");
            } else {
                trackButtonClick("向后拖动进度条");
            }
            // ratio divides by 100 rather than by the seek bar max, so only a progress of exactly
            // 100 seeks 10 ms short of the computed end.
            if (ratio == 1.0F) {
                videoView.seekTo(positionMs - 10);
            } else {
                videoView.seekTo(positionMs);
            }
            // The cast device is also moved, in whole seconds, whenever casting is active or the
            // cast start view is showing.
            if (isCasting || rlTpStart.getVisibility() == View.VISIBLE) {
                DlnaControlCenter.getInstance().seekTo(devicesInfo, positionMs / 1000);
            }
            // Releasing the seek bar always resumes playback, even if the video was paused before
            // dragging, and the pause state is cleared on the callback and the spot.
            playing = true;
            videoView.resume();
            startProgressTimer();
            PausedCallback pausedCallback = callback;
            if (pausedCallback != null) {
                pausedCallback.onPauseChanged(false);
            }
            spotBean.setPause(false);
            // The album entry is shown again only for spots that belong to an album.
            if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                rl_zhuanji.setVisibility(View.VISIBLE);
            }
            scheduleHideControls();
        }
    }

}
