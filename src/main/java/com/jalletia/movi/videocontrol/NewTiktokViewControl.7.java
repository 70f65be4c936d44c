package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.player.config.VolumeUtils;
import app.player.gesture.ProgressPlayerListener;
import app.player.pip.PlayerManager;
import app.util.ActivityStack;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ToastUtil;
import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import java.util.Timer;

public class NewTiktokViewControl extends RelativeLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {

    public static final int REQUEST_CODE = 1002;
    public AdLoader adManager;
    public SpotActionListener spotListener;
    public PausableTimer shareHelper;
    public boolean isDialogShowing;
    public boolean isIntercepted;
    public float downY;
    public long playLength;
    public String pageType;
    public String h5Url;
    public boolean isShowSceneDialog;
    public boolean hasPaid;
    public boolean isScreenLocked;
    public String pendingTitle;
    public ObjectAnimator rotateAnimator;
    public BestvDevicesInfo devicesInfo;
    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    public int systemVolume;
    public Live_typeBean liveType;
    @BindView(R.id.icon_pause)
    public ImageView iconPause;
    @BindView(R.id.iv_tp_refresh)
    public ImageView ivTpRefresh;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.iv_full)
    public ImageView iv_full;
    @BindView(R.id.iv_praise)
    public ImageView iv_praise;
    @BindView(R.id.iv_video_zan)
    public ImageView iv_video_zan;
    public boolean isFullscreen;
    @BindView(R.id.ll_describe)
    public LinearLayout llDescribe;
    @BindView(R.id.ll_playtime)
    public RelativeLayout llPlaytime;
    @BindView(R.id.ll_ad_container)
    public LinearLayout ll_ad_container;
    @BindView(R.id.ll_focus)
    public LinearLayout ll_focus;
    @BindView(R.id.ll_function)
    public LinearLayout ll_function;
    @BindView(R.id.ll_try_tip)
    public LinearLayout ll_try_tip;
    public double duration;
    public SpotBean spotBean;
    @BindView(R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;
    @BindView(R.id.portrait_ll_try_tip)
    public LinearLayout portrait_ll_try_tip;
    public int top;
    public PausedCallback callback;
    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rlTpBg;
    @BindView(R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;
    @BindView(R.id.rl_speed_select)
    public RelativeLayout rl_speed_select;
    @BindView(R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;
    public boolean dlnaMode;
    @BindView(R.id.seek_bottom_view)
    public View seek_bottom_view;
    @BindView(R.id.seekbar)
    public CustomSeekBar seekbar;
    public Timer progressTimer;
    @BindView(R.id.tv_collect)
    public TextView tv_collect;
    @BindView(R.id.tv_collect_num)
    public TextView tv_collect_num;
    @BindView(R.id.tv_praise)
    public TextView tv_praise;
    @BindView(R.id.tv_tiktok_dlna_name)
    public TextView tv_tiktok_dlna_name;
    @BindView(R.id.tv_zan_num)
    public TextView tv_zan_num;
    public GestureDetector gestureDetector;
    @BindView(R.id.video_view)
    public ExoVideoView videoView;
    public String titleId;
    /**
     * Starts in the playing state; togglePlayPause flips this flag.
     */
    public boolean isPlay = true; // 默认播放
    public boolean canIncrementPraise = true;
    public boolean isPraise = false; // 是否赞
    public boolean hasAnimated = false;
    public boolean show_function = true;
    public boolean isTry = true; // 是否试看
    /**
     * Current playback speed. 0 is the initial value before any speed is chosen.
     */
    public float Speed = 0.0F;
    public boolean isSpeedDrawerOpen = false;
    public boolean isDrawerOpen = false;
    public boolean hasResumedDlna = false; // 防止重复恢复投屏
    public boolean isDoubleTapAnimating = false;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public Context context;

    public interface InterceptTouchListener {
        void onInterceptTouch(boolean isIntercept);
    }

    public interface SpotActionListener {
        void onFinish();

        void onAction(boolean flag, NewTiktokViewControl control, SpotBean bean);

        void onAdClosed(boolean closed);
    }

    /**
     * Builds a jump from a food ad item. clicked=false marks the jump as an exposure
     * (setExpouse(true)) rather than a click.
     */
    private void jumpFoodAd(FoodVo vo, boolean clicked) {
        try {
            // Stops here when the shared bottom dialog takes over, so no jump happens.
            if (AppUtils.showBottomDialogIfEnabled(context)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(vo.getTitleId());
            jump.setContentId(vo.getContentId());
            jump.setJumpUrl(vo.getJumpUrl());
            jump.setJumpId(vo.getJumpId());
            // A non-numeric jump type throws NumberFormatException, which the catch below absorbs.
            // Only that exception is caught.
            jump.setJumpType(Integer.valueOf(vo.getJumpType()));
            jump.setIpId(vo.getIpId());
            jump.setContentTopicId(vo.getContentTopicId());
            jump.setAppletId(vo.getAppletId());
            jump.setAppletPath(vo.getAppletPath());
            jump.setForceLogin(vo.getForceLogin());
            jump.setAdolescentLimit(vo.getAdolescentLimit() == 1);
            jump.setIpVo(vo.getIpVo());
            jump.setContentMode(vo.getContentMode());
            jump.setStyleString(vo.getStyleString());
            jump.setTitle(vo.getTitle());
            jump.setResource_type("看点广告");
            jump.setUploadads(true);
            jump.setId(vo.getId());
            jump.setAd_module_name(vo.getTypeDesc() + "-" + vo.getSceneDesc());
            jump.setAd_type("看点广告");
            jump.setUrl(NewTiktokViewControl.class.getName());
            jump.setPagetitle("看点中心");
            jump.setJumpIdString(vo.getJumpIdString());
            jump.setExpouse(!clicked);
            jump.Jump(context, ((FragmentActivity) ActivityStack.getTopActivity()).getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network connection this shows a toast and returns before any cast state changes.
     */
    private void startDlnaCast(BestvDevicesInfo deviceInfo, boolean isBesTv) {
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // Returns local playback to the playing state before casting. togglePlayPause does not
        // toggle while fullscreen.
        if (!isPlay) {
            togglePlayPause();
        }
        this.devicesInfo = deviceInfo;
        // Only BesTV devices get the cast-result report here.
        if (isBesTv) {
            reportCastResult(deviceInfo, true);
        }
        // 更新 UI
        tv_tiktok_dlna_name.setText(isBesTv ?
                devicesInfo.getBigAppDeviceName()
                :
                devicesInfo.getLelinkServiceInfo().getName());
        // The cast flags are set on the bean and the control before playWithCast is called.
        spotBean.setDlnaMode(true);
        spotBean.setBesTv(isBesTv);
        dlnaMode = true;
        DlnaControlCenter.getInstance().setDeviceSource(spotBean.getTitleAppId());
        DlnaControlCenter.getInstance().setMediaId(spotBean.getIpId());
        DlnaControlCenter.getInstance().setPlayType(4);
        DlnaControlCenter.getInstance().setNoPlayback(false);
        // push视频
        DlnaControlCenter.getInstance().playWithCast(devicesInfo,
                "720P",
                spotBean.getQualityUrl(), spotBean.getTitle(), duration, titleId, isBesTv, "" + videoView.getCurrentPosition());
        // 静音并显示 DLNA 界面
        videoView.setMute(true);
        rl_portrait_dlna_view.setVisibility(View.VISIBLE);
        PlayerManager.getInstance().setLocked(true);
    }

    public static void callShowSpeedDrawer(NewTiktokViewControl control) {
        control.showSpeedDrawer();
    }

    public static void callShowPaymentDialog(NewTiktokViewControl control, PaymentBean paymentBean) {
        control.showPaymentDialog(paymentBean);
    }

    /**
     * After the animation has run, a disabled praise increment makes this end the screen through
     * onFinish instead of opening the IP details page.
     */
    private void onDetailsClicked() {
        reportAvatarClick();
        if (hasAnimated) {
            if (canIncrementPraise) {
                IPDetailsActivity.launch(getContext(), spotBean.getIpId());
            } else {
                SpotActionListener listener = spotListener;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        } else {
            IPDetailsActivity.launch(getContext(), spotBean.getIpId());
        }
    }

    /**
     * Gives one linear full turn (0 to 360 degrees) over 1000 ms. The animator is not kept in
     * rotateAnimator.
     */
    private void startRotateAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivTpRefresh, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    public static void callAnimateSpeedDrawer(NewTiktokViewControl control, boolean isShow) {
        control.animateSpeedDrawer(isShow);
    }

    public static void callShowTokenPaymentDialog(NewTiktokViewControl control, PaymentBean paymentBean) {
        control.showTokenPaymentDialog(paymentBean);
    }

    public static void callShareWithPermission(NewTiktokViewControl control, ShareData shareData) {
        control.shareWithPermission(shareData);
    }

    /**
     * Returns the value it stores, so a call can sit inside an expression.
     */
    public static boolean setIntercepted(NewTiktokViewControl control, boolean intercepted) {
        control.isIntercepted = intercepted;
        return intercepted;
    }

    public static String getTitleIdOf(NewTiktokViewControl control) {
        return control.titleId;
    }

    public static void callPayForSpot(NewTiktokViewControl control, int behaviorSource, boolean purchaseSuccess) {
        control.payForSpot(behaviorSource, purchaseSuccess);
    }

    /**
     * Nothing is reported when pageType is empty. A pageType outside the four listed values leaves
     * the title unset.
     */
    private void reportSubscribe() {
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(spotBean.getIpId());
        if ("订阅".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("看点-订阅播放页");
        } else if ("推荐".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("看点-推荐播放页");
        } else if ("沉浸".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("沉浸式播放页二级页");
        } else if ("专辑".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("专辑播放页");
        }
        subscribeBean.setAction("订阅");

        String pgc_name = spotBean.getIpTitle();
        // Drops the first character whenever the name contains '@' anywhere, e.g. "@news" becomes
        // "news".
        if (!TextUtils.isEmpty(pgc_name) && pgc_name.contains("@")) {
            pgc_name = pgc_name.substring(1, pgc_name.length());
            subscribeBean.setPgc_name(pgc_name);
        } else {
            subscribeBean.setPgc_name(pgc_name);
        }
        subscribeBean.setRefer_program(CastManager.getInstance().getCurrentTitle());
        subscribeBean.setRank(0);
        EventTracker.trackSubscribe(subscribeBean);
    }

    public static void callResumeDlna(NewTiktokViewControl control, boolean isOpenDetails) {
        control.resumeDlnaPlayback(isOpenDetails);
    }

    public static void callShowSceneDialog(NewTiktokViewControl control, String url) {
        control.showSceneDialog(url);
    }

    private void refreshPlayer() {
        resetPlayerState();
    }

    public static String setPendingTitle(NewTiktokViewControl control, String title) {
        control.pendingTitle = title;
        return title;
    }

    public static void callJumpToRecharge(NewTiktokViewControl control, Context context, SceneBean sceneBean) {
        control.jumpToRecharge(context, sceneBean);
    }

    /**
     * new Handler() binds to the calling thread's Looper. Catching Throwable keeps a thread
     * without a Looper from propagating the error.
     */
    private void postPositionCheck(long position) {
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ExoVideoView videoView = NewTiktokViewControl.this.videoView;
                    if (videoView != null) {
                        videoView.getCurrentPosition();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void callPositionCheck(NewTiktokViewControl control, long position) {
        control.postPositionCheck(position);
    }

    public static void callReportPlayPage(NewTiktokViewControl control) {
        control.reportPlayPage();
    }

    /**
     * Restores the cast state at most once per instance, and only while this same title is still
     * the one being cast. hasResumedDlna is set before any other step, so a throw further down
     * still blocks a second attempt.
     */
    private void resumeDlnaPlayback(boolean isOpenDetails) {
        // 仅在当前视频仍在投屏时恢复一次
        if (AppUtils.isCasting() && spotBean.getTitleId().equalsIgnoreCase(CastManager.getInstance().getCastTitleId())
                && dlnaMode && !hasResumedDlna) {
            hasResumedDlna = true;
            // From here on dlnaMode stays true only when isOpenDetails is true. spotBean keeps
            // dlnaMode true either way.
            dlnaMode = isOpenDetails;
            spotBean.setDlnaMode(true);
            try {
                reportCastResult(devicesInfo, true);
                if (videoView != null) {
                    videoView.resume();
                }
                // Waits 500 ms after the local resume before syncing the cast device. It then
                // seeks the device to the local position in whole seconds, so 83500 ms becomes 83.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DlnaControlCenter center = DlnaControlCenter.getInstance();
                        NewTiktokViewControl control = NewTiktokViewControl.this;
                        center.seekTo(control.devicesInfo, (int) (control.videoView.getCurrentPosition() / 1000.0F));
                    }
                }, 500L);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty ad URL loads nothing.
     */
    public void loadAd(String adUrl) {
        if (TextUtils.isEmpty(adUrl)) {
            return;
        }
        adManager.loadDrawAd(adUrl, new AdLoader.DrawAdCallback() {
            @Override
            public void onAdFinished() {
                // Callbacks are posted through the ad container to run on its UI thread. If the
                // container is null, the callback is dropped.
                LinearLayout ll_ad_container = NewTiktokViewControl.this.ll_ad_container;
                if (ll_ad_container != null) {
                    ll_ad_container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                                NewTiktokViewControl.getListener(NewTiktokViewControl.this).onBack();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdClosed() {
                LinearLayout ll_ad_container = NewTiktokViewControl.this.ll_ad_container;
                if (ll_ad_container != null) {
                    ll_ad_container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this) != null) {
                                NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this).onAdClosed(true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdError() {
            }
        });
    }

    public void setPortraitProgress(float progress) {
        portraitCenterControlView.showBrightness(progress);
    }

    public void updatePraiseIcon(boolean isZero) {
        if (isZero) {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
        } else {
            iv_praise.setImageResource(R.drawable.tiktok_give_show);
        }
    }

    /**
     * While casting to a known device, the change goes to the device volume. Otherwise only the
     * current system volume is recorded.
     */
    public void updateProgressAndPlay(float progress, boolean isPlaying) {
        portraitCenterControlView.showVolume(progress);
        if (dlnaMode && devicesInfo != null) {
            DlnaControlCenter.getInstance().adjustVolume(isPlaying);
        } else {
            systemVolume = VolumeUtils.getCurrentVolume(getContext());
        }
    }

    /**
     * Stores the bean and the praise flag together, then refreshes the praise state from the bean.
     */
    public void setSpotData(SpotBean spotBean1, boolean t) {
        this.spotBean = spotBean1;
        this.isPraise = t;
        updatePraiseState(spotBean1);
    }

    /**
     * In fullscreen this never pauses. It closes the speed drawer if it is open, or else toggles
     * the bottom bar, and does nothing while the screen is locked or rlTpBg is visible.
     */
    public void togglePlayPause() {
        if (isFullscreen) {
            if (!isScreenLocked && rlTpBg.getVisibility() != View.VISIBLE) {
                if (rl_speed_select.getVisibility() == View.VISIBLE) {
                    isDrawerOpen = false;
                    isSpeedDrawerOpen = false;
                    animateSpeedDrawer(false);
                    return;
                }
                this.fullScreenBottomView.toggle();
            }
            return;
        }
        // The function view is refreshed even when a dialog then blocks the toggle.
        setupFounctionView(true);
        if (isDialogShowing) {
            return;
        }
        // Pauses only when both the flag and the player agree it is playing. Any mismatch falls
        // through to the resume branch, which resets isPlay to true.
        if (isPlay && videoView.isPlaying()) {
            isPlay = false;
            videoView.pause();
            if (isWideResolution()) {
                iv_full.setVisibility(View.GONE);
            }
            notifyPause();
            // callback is used without a null check, so it must be set before the first
            // non-fullscreen toggle.
            callback.onControlPanelVisiable(true);
            iconPause.setVisibility(View.VISIBLE);
            seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
            seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot_seek));
            seek_bottom_view.setVisibility(View.GONE);
            spotBean.setPause(true);
            llPlaytime.setVisibility(View.VISIBLE);
            llDescribe.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                rl_zhuanji.setVisibility(View.INVISIBLE);
            }
            SpotFullScreenBottomView fullScreenBottomView = this.fullScreenBottomView;
            if (fullScreenBottomView != null) {
                fullScreenBottomView.setPlaying(false);
            }
            ll_try_tip.setVisibility(View.GONE);
            portrait_ll_try_tip.setVisibility(View.GONE);
            reportVideoEvent("暂停");
        } else {
            if (isWideResolution()) {
                iv_full.setVisibility(View.VISIBLE);
            }
            seek_bottom_view.setVisibility(View.VISIBLE);
            seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot));
            seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot));
            isPlay = true;
            videoView.resume();
            notifyResume();
            callback.onControlPanelVisiable(false);
            iconPause.setVisibility(View.GONE);
            spotBean.setPause(false);
            llPlaytime.setVisibility(View.GONE);
            if (show_function) {
                llDescribe.setVisibility(View.VISIBLE);
                ll_function.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(View.VISIBLE);
                } else {
                    rl_zhuanji.setVisibility(View.GONE);
                }
            }
            updateCountViews();
            SpotFullScreenBottomView fullScreenBottomView = this.fullScreenBottomView;
            if (fullScreenBottomView != null) {
                fullScreenBottomView.setPlaying(true);
            }
            // The try-watch tips come back only when isTry is false; pausing always hides them.
            if (!isTry) {
                ll_try_tip.setVisibility(View.VISIBLE);
                portrait_ll_try_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Syncs the praise, follow and count views with spotBean. Counts of zero or less show the
     * plain label and hide the number badge.
     */
    public void updateCountViews() {
        // The assignment is intended: it copies the bean's praise flag into isPraise and then
        // picks the icons from it.
        if (isPraise = spotBean.isPraise()) {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_40);
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
        } else {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
        }
        boolean focus = spotBean.isFocus();
        // The follow entry and the add icon are both hidden once the user follows.
        if (focus) {
            ll_focus.setVisibility(View.GONE);
        } else {
            ll_focus.setVisibility(View.VISIBLE);
        }
        iv_add.setVisibility(focus ? View.GONE : View.VISIBLE);
        if (spotBean.getPraiseCount() > 0L) {
            tv_praise.setText(AppUtils.formatCount("" + spotBean.getPraiseCount()));
            tv_zan_num.setText(AppUtils.formatCount("" + spotBean.getPraiseCount()));
            tv_zan_num.setVisibility(View.VISIBLE);
        } else {
            tv_praise.setText("点赞");
            tv_zan_num.setVisibility(View.GONE);
        }
        if (spotBean.getCollectCount() > 0) {
            tv_collect.setText(AppUtils.formatCount("" + spotBean.getCollectCount()));
            tv_collect_num.setText(AppUtils.formatCount("" + spotBean.getCollectCount()));
            tv_collect_num.setVisibility(View.VISIBLE);
        } else {
            tv_collect.setText("收藏");
            tv_collect_num.setVisibility(View.GONE);
        }
    }
}
