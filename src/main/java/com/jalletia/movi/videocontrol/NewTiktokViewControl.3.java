package com.jalletia.movi.videocontrol;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.DownloadvideoBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.fragment.adultfragment.NewTiktokSpotFragment;
import com.lanvezo.app.ui.fragment.adultfragment.TiktokRecommendFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.expand.ExpandableTextView;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.common.CollectionUtils;
import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.gesture.ProgressPlayerListener;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {

    @BindView(com.lanvezo.app.R.id.video_view)
    public ExoVideoView videoView;
    @BindView(com.lanvezo.app.R.id.tv_title)
    public ExpandableTextView tvTitle;
    /**
     * The value is -1.0 until something sets it.
     */
    public double durationSeconds = -1.0;

    public boolean isLoading;
    public boolean playing = true;
    public boolean isTip;
    public boolean isPraised = false;
    public boolean canTry = true;
    public String h5Url;
    public int collectTotal;

    public boolean isPortrait;
    public boolean isFullScreen;
    public SpotBean spotBean;
    public FoodVo foodInfo;
    public double duration;
    public String pageType;
    public boolean isImmersivePage;
    public String titleId, albumName;

    public boolean isAlbumPage;

    public boolean hasPaid;
    /**
     * This starts at zero.
     */
    public float savedVolume = 0.0F;
    public boolean floatClosed;

    @BindView(com.lanvezo.app.R.id.rl_titkok_seekbar)
    public RelativeLayout rl_titkok_seekbar;

    //竖屏右侧提示
    @BindView(com.lanvezo.app.R.id.right_view)
    public ProgramRightTipView rightTipView;

    public BottomDialog bottomDialog;

    @BindView(com.lanvezo.app.R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;  //竖屏下的中央控制View

    @BindView(com.lanvezo.app.R.id.portrait_ll_try_tip)
    public LinearLayout portrait_ll_try_tip;
    @BindView(com.lanvezo.app.R.id.ll_focus)
    public LinearLayout ll_focus;
    @BindView(com.lanvezo.app.R.id.ll_try_tip)
    public LinearLayout ll_try_tip;

    //全屏播放时的
    @BindView(com.lanvezo.app.R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    @BindView(com.lanvezo.app.R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;

    public PausedCallback callback;
    public Live_typeBean liveType;//片段type

    public List<PaymentBean> paymentList;

    public DeviceAdapter deviceAdapter;

    @BindView(com.lanvezo.app.R.id.rl_speed_select)
    public RelativeLayout rl_speed_select;

    //选择倍速
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public BestvDevicesInfo devicesInfo; //接入的设备信息
    public ScreenprojectionDialogFragment screenprojectionDialog;
    @BindView(com.lanvezo.app.R.id.iv_add)
    public ImageView iv_add;
    @BindView(com.lanvezo.app.R.id.iv_focus)
    public ImageView iv_focus;
    public ObjectAnimator rotateAnimator;
    public boolean dlnaMode;

    @BindView(com.lanvezo.app.R.id.rl_tp_start)
    public RelativeLayout rlTpStart;
    @BindView(com.lanvezo.app.R.id.rl_tp_bg)
    public RelativeLayout rlTpBg;
    public PausableTimer shareHelper;

    public long playLength;
    public Timer progressTimer;
    public InterceptTouchListener playStateListener;
    public SpotActionListener spotListener;
    public boolean screenProjecting;

    private void followIp(String ipId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                NewTiktokViewControl.this.iv_focus.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show);
                NewTiktokViewControl.this.iv_add.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show);
                ImageAnimator.startAnimation(NewTiktokViewControl.this.iv_focus);
                ImageAnimator.startAnimation(NewTiktokViewControl.this.iv_add);
                // Hide each follow button once its animation has run through all frames
                AnimationDrawable focusDrawable = (AnimationDrawable) NewTiktokViewControl.this.iv_focus.getDrawable();
                int focusDuration = 0;
                for (int i = 0; i < focusDrawable.getNumberOfFrames(); i++) {
                    focusDuration += focusDrawable.getDuration(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This swaps back to a still image, so the button does not keep the
                        // animation drawable after it is hidden.
                        NewTiktokViewControl.this.iv_focus.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show_0);
                        NewTiktokViewControl.this.ll_focus.setVisibility(View.GONE);
                    }
                }, focusDuration);
                AnimationDrawable addDrawable = (AnimationDrawable) NewTiktokViewControl.this.iv_add.getDrawable();
                int addDuration = 0;
                for (int i = 0; i < addDrawable.getNumberOfFrames(); i++) {
                    addDuration += addDrawable.getDuration(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewTiktokViewControl.this.iv_add.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show_0);
                        NewTiktokViewControl.this.iv_add.setVisibility(View.GONE);
                        // The full-screen bars are rebuilt only while they are shown, so they pick
                        // up the new follow state.
                        if (NewTiktokViewControl.isFullScreenShown(NewTiktokViewControl.this)) {
                            NewTiktokViewControl.this.fullScreenTopView.updateTopView();
                            NewTiktokViewControl.this.fullScreenBottomView.updateBottomView();
                        }
                    }
                }, addDuration);
                // The follow flag is set only after the server accepts the request. A failure
                // leaves both the flag and the buttons unchanged.
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setFocus(true);
                if (NewTiktokViewControl.shouldNotifyFollow(NewTiktokViewControl.this)) {
                    NewTiktokViewControl.notifyFollowChanged(NewTiktokViewControl.this);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void onPurchaseSuccess() {
        ToastUtil.showSmallToast("购买成功");
        // Turning canTry on stops the trial limit in updateTrialProgress from pausing playback
        // again.
        canTry = true;
        rightTipView.setVisibility(View.GONE);
        // The bean is marked so later checks on this spot treat it as purchased.
        spotBean.setRelatedCard(true);
        ll_try_tip.setVisibility(GONE);
        portrait_ll_try_tip.setVisibility(GONE);
        // The cast button is shown again.
        fullScreenTopView.setCastVisible(true);
        // Playback resumes only if the player exists. The UI changes above are applied either way.
        if (videoView != null) {
            playing = true;
            videoView.resume();
        }
    }

    public static boolean isDlnaActive(NewTiktokViewControl nl) {
        return nl.dlnaMode;
    }

    private void buyWithPaymentType(int paymentType) {
        // Full screen is left before any login or payment dialog opens. The controls are reset
        // first, then the screen mode.
        if (isPortrait && videoView != null) {
            setFullScreenControls(false);//点击购买 如果是全屏 则退出全屏
            setFullScreen(false);//点击购买 如果是全屏 则退出全屏
        }
        // If the user is not logged in, the method stops here. A later successful login reloads
        // the payment info instead of resuming this purchase.
        if (!AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginCallback() {
            @Override
            public void onSuccess() {
                requestPaymentInfo(getTitleIdOf(NewTiktokViewControl.this));
            }

            @Override
            public void onDisappear() {

            }
        })) {
            return;
        }
        // Without payment options nothing happens, and no dialog is shown.
        if (CollectionUtils.isEmpty(paymentList)) {
            return;
        }
        for (PaymentBean paymentBean : paymentList) {
            // The first entry that matches the type and has isPoint equal to 1 is used. Any later
            // matches are ignored.
            if (paymentBean.getPaymentType() == paymentType && paymentBean.getIsPoint() == 1) {
                showPaymentDialog(paymentBean);
                return;
            }
        }
    }

    public static boolean setDlnaActive(NewTiktokViewControl nl, boolean dlnaMode) {
        // This returns the value just assigned.
        return nl.dlnaMode = dlnaMode;
    }

    private void reportPlayPage() {
        if (spotBean == null) {
            return;
        }
        DownloadvideoBean downloadvideoBean = new DownloadvideoBean();
        // A pageType outside these four leaves the event title unset.
        if ("订阅".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-订阅播放页");
        } else if ("推荐".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-推荐播放页");
        } else if ("沉浸".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("沉浸式播放页二级页");
        } else if ("专辑".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("专辑播放页");
        }
        downloadvideoBean.setVideo_id(spotBean.getTitleId());
        downloadvideoBean.setVideo_name(spotBean.getTitle());
        downloadvideoBean.setAlbum_id(spotBean.getAlbumId());
        downloadvideoBean.setAlbum_name(spotBean.getAlbumName());
        downloadvideoBean.setPgc_id(spotBean.getIpId());
        downloadvideoBean.setPgc_name(spotBean.getIpTitle());
        // A video counts as VIP only when vipTitle is 1 and freeCache is 2 or 3.
        downloadvideoBean.setIs_vip_video(spotBean.getVipTitle() == 1 && (spotBean.getFreeCache() == 2 || spotBean.getFreeCache() == 3));
        EventTracker.trackClickDownloadVideo(getContext(), downloadvideoBean);
    }

    private void showPaymentDialog(PaymentBean paymentBean) {
        bottomDialog.showPointSliceDialog(getContext(), paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), true, new BottomDialog.PointPayListener() {
            @Override
            public void onConfirm4() {
                // Taps that come too quickly are dropped before any request is sent.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(NewTiktokViewControl.this.getContext())) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("productId", paymentBean.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", paymentBean.getTitleId());
                params.put("price", paymentBean.getCurPrice());
                params.put("resource", paymentBean.getResource());
                params.put("mediaType", paymentBean.getMediaType());
                params.put("paymentType", paymentBean.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/videoPoint/point/purchase", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(result);
                        // A response that cannot be parsed, or that has no data, is ignored
                        // without any message to the user.
                        if (purchaseBeanEntity == null || purchaseBeanEntity.dt == null) {
                            return;
                        }
                        if (purchaseBeanEntity.dt.isResult()) {
                            NewTiktokViewControl.handlePurchaseSuccess(NewTiktokViewControl.this);
                        } else {
                            // The amount passed on is the price minus the amount still lacking,
                            // rounded to a whole number. For example, price 30 and lacking 12.5
                            // gives 17.5, which becomes "18". Both values go through
                            // Float.valueOf, so a non-numeric string throws here.
                            NewTiktokViewControl.handlePointShortage(NewTiktokViewControl.this,
                                    "" + Math.round(Float.valueOf(paymentBean.getCurPrice()) - Float.valueOf(purchaseBeanEntity.dt.getLackAmount())),
                                    paymentBean.getCurPrice());
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }
        });
    }

    private void reportAvatarClick() {
        // A null spotBean throws inside the try block. The exception is printed and no event is
        // sent.
        try {
            AvatarclickBean data = new AvatarclickBean();
            data.setPgc_id(spotBean.getIpId());
            String title = spotBean.getIpTitle();
            // The first character is dropped whenever '@' appears anywhere in the title, so
            // "@name" becomes "name".
            if (!TextUtils.isEmpty(title) && title.contains("@")) {
                title = title.substring(1, title.length());
            }
            data.setPgc_name(title);
            data.setPgc_status("0");
            data.setSubscribe_status(spotBean.isFocus() ? "1" : "2");
            if ("订阅".equalsIgnoreCase(pageType)) {
                // These escaped strings hold the same page titles as the ones set on the event
                // just below.
                CastManager.getInstance().setLastTitle("\u770b\u70b9-\u8ba2\u9605\u64ad\u653e\u9875");
                data.setTitle("看点-订阅播放页");
                data.setUrl(NewTiktokSpotFragment.class.getName());
            } else if ("推荐".equalsIgnoreCase(pageType)) {
                CastManager.getInstance().setLastTitle("\u770b\u70b9-\u63a8\u8350\u64ad\u653e\u9875");
                data.setTitle("看点-推荐播放页");
                data.setUrl(TiktokRecommendFragment.class.getName());
            } else if ("沉浸".equalsIgnoreCase(pageType)) {
                CastManager.getInstance().setLastTitle("\u6c89\u6d78\u5f0f\u64ad\u653e\u9875\u4e8c\u7ea7\u9875");
                data.setTitle("沉浸式播放页二级页");
                data.setUrl(TiktokSpotActivity.class.getName());
                CastManager.getInstance().setProductName("沉浸式播放页二级页");
                CastManager.getInstance().setPriceText("其他");
            } else if ("专辑".equalsIgnoreCase(pageType)) {
                CastManager.getInstance().setLastTitle("\u4e13\u8f91\u64ad\u653e\u9875");
                data.setTitle("专辑播放页");
                CastManager.getInstance().setProductName("专辑播放页");
                CastManager.getInstance().setPriceText("其他");
                data.setUrl(AlbumTiktokSpotActivity.class.getName());
            }
            data.setRefer_video_id(spotBean.getTitleId());
            data.setRefer_video_name(spotBean.getTitle());
            EventTracker.trackAvatarClick(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isPlaying(NewTiktokViewControl nl) {
        return nl.playing;
    }

    private void exitDlnaMode() {
        // The work is posted through a view, so the UI and player changes run on that view's
        // thread.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                NewTiktokViewControl control = NewTiktokViewControl.this;
                control.rlTpBg.setVisibility(View.GONE);
                control.rlTpStart.setVisibility(View.GONE);
                // The flag is cleared on this view and on the spot bean, so both report local
                // playback afterwards.
                NewTiktokViewControl.setDlnaActive(control, false);
                NewTiktokViewControl.getSpotBean(control).setDlnaMode(false);
                control.fullScreenBottomView.setDlna(false);
                control.fullScreenTopView.setDlna(false);
                control.fullScreenTopView.updateTopView();
                control.fullScreenBottomView.updateBottomView();
                control.portraitCenterControlView.setDlna(false);
                control.fullScreenBottomView.setPlayState(true);
                control.videoView.setVolume(NewTiktokViewControl.getPageIndex(control));
                // The volume is set before playback resumes, and mute is cleared afterwards.
                control.videoView.resume();
                control.videoView.setMute(false);
                // Casting is stopped last, once local playback has already been restored.
                DlnaControlCenter.getInstance().stopCast(control.devicesInfo, NewTiktokViewControl.getTitleIdOf(control));
            }
        });
    }

    private void showTokenPaymentDialog(PaymentBean paymentBean) {
        bottomDialog.showCommentDialog(getContext(), paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), new BottomDialog.TokenPayListener() {
            @Override
            public void onAccept() {
                // hasPaid is reset on both accept and cancel, so neither path leaves it true.
                NewTiktokViewControl.setHasPaid(NewTiktokViewControl.this, false);
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(NewTiktokViewControl.this.getContext())) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("productId", paymentBean.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", paymentBean.getTitleId());
                params.put("price", paymentBean.getCurPrice());
                params.put("resource", paymentBean.getResource());
                params.put("mediaType", paymentBean.getMediaType());
                params.put("paymentType", paymentBean.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/videoToken/purchase", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(result);
                        if (purchaseBeanEntity == null || purchaseBeanEntity.dt == null) {
                            return;
                        }
                        if (purchaseBeanEntity.dt.isResult()) {
                            NewTiktokViewControl.handlePurchaseSuccess(NewTiktokViewControl.this);
                        } else {
                            NewTiktokViewControl.handleTokenShortage(NewTiktokViewControl.this, purchaseBeanEntity.dt.getLackAmount());
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }

            @Override
            public void onCancel() {
                NewTiktokViewControl.setHasPaid(NewTiktokViewControl.this, false);
            }
        });
    }

    public static void applyDoubleSpeed(NewTiktokViewControl nl, boolean isDoubleSpeed) {
        nl.setDoubleSpeed(isDoubleSpeed);
    }

    private void reportPlayResult(SpotBean spotBean, boolean wasPlaying) {
        if (spotBean == null) {
            return;
        }
        DownloadvideoBean downloadvideoBean = new DownloadvideoBean();
        if ("订阅".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-订阅播放页");
        } else if ("推荐".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-推荐播放页");
        } else if ("沉浸".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("沉浸式播放页二级页");
        } else if ("专辑".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("专辑播放页");
        }
        downloadvideoBean.setVideo_id(spotBean.getTitleId());
        downloadvideoBean.setVideo_name(spotBean.getTitle());
        downloadvideoBean.setAlbum_id(spotBean.getAlbumId());
        downloadvideoBean.setAlbum_name(spotBean.getAlbumName());
        downloadvideoBean.setPgc_id(spotBean.getIpId());
        downloadvideoBean.setPgc_name(spotBean.getIpTitle());
        downloadvideoBean.setIs_vip_video(spotBean.getVipTitle() == 1 && (spotBean.getFreeCache() == 2 || spotBean.getFreeCache() == 3));
        downloadvideoBean.setIs_success(wasPlaying);
        EventTracker.trackCompleteDownloadVideo(getContext(), downloadvideoBean);
    }

    public static double getSeekOffset(NewTiktokViewControl nl) {
        return nl.durationSeconds;
    }

    // Counts above ten thousand are shown in units of ten thousand ("w")
    private String formatCount(long count) {
        String countStr = "" + count;
        // Exactly 10000 is not above the limit, so it comes back unchanged as "10000". Negative
        // counts and counts up to 10000 also return the plain digits.
        if (count > 10000 && count < 1000000) {
            // This keeps one decimal place. For example, 12345 / 10000.0 * 10 = 12.345, which
            // rounds to 12, and 12 / 10f gives "1.2w". A count of 999999 rounds to 100, so it
            // prints "100.0w".
            return Math.round(count / 10000.0 * 10) / 10f + "w";
        } else if (count >= 1000000) {
            // Integer division drops the remainder, so 1234567 becomes "123w", with no decimal
            // part.
            countStr = String.valueOf(count / 10000);
            return countStr + "w";
        } else {
            return countStr;
        }
    }

    public static double setSeekOffset(NewTiktokViewControl nl, double durationSeconds) {
        // This returns the value just assigned.
        return nl.durationSeconds = durationSeconds;
    }

    private void updateTrialProgress(long currentPosition) {
        // The trial limit only applies while canTry is false. onPurchaseSuccess sets it to true,
        // which turns this check off.
        if (!canTry) {
            // 检查是否超过试看时长
            if (currentPosition >= collectTotal * 1000F) {
                // 暂停视频
                if (videoView != null) {
                    playing = false;
                    videoView.pause();
                }
                rl_speed_select.setVisibility(GONE);
                // 显示购买提示
                rightTipView.setVisibility(View.VISIBLE);
                rl_titkok_seekbar.setVisibility(View.INVISIBLE);
                rightTipView.showTip(isPortrait);
                if (isPortrait) {
                    ll_try_tip.setVisibility(GONE);
                    portraitCenterControlView.showCenterControl(false);
                    fullScreenTopView.hideTopBar();
                    fullScreenBottomView.hideBottomBar();
                }

                // Casting also ends at the trial limit, so playback cannot continue on the remote
                // device.
                if (dlnaMode || rlTpStart.getVisibility() == View.VISIBLE) {
                    exitScreenProjection();
                }
            } else {
                rightTipView.setVisibility(View.GONE);
                // Only a seekbar hidden by the trial limit (INVISIBLE) is restored. A GONE seekbar
                // stays hidden.
                if (rl_titkok_seekbar.getVisibility() == View.INVISIBLE) {
                    rl_titkok_seekbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static boolean isTipVisible(NewTiktokViewControl nl) {
        return nl.isPraised;
    }
}
