package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.widget.MySlideRelativeLayout;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.util.time.DurationFormatter;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.AppUtils;
import app.player.gesture.ProgressPlayerListener;
import app.common.CollectionUtils;
import java.util.List;

public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {

    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;

    @BindView(R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;

    @BindView(R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;

    @BindView(R.id.tv_commnet)
    public TextView tv_commnet;

    @BindView(R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;

    @BindView(R.id.ll_function)
    public LinearLayout ll_function;

    @BindView(R.id.rl_seekbar)
    public MySlideRelativeLayout rlSeekbar;

    @BindView(R.id.video_view)
    public ExoVideoView videoView;

    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.tv_ip_name)
    public TextView tv_ip_name;
    @BindView(R.id.ll_focus)
    public LinearLayout ll_focus;

    @BindView(R.id.ll_describe)
    public LinearLayout llDescribe;

    @BindView(R.id.ll_try_tip2)
    public LinearLayout ll_try_tip2;
    @BindView(R.id.portrait_ll_try_tip2)
    public LinearLayout portrait_ll_try_tip2;
    @BindView(R.id.portrait_tv_try_tip2)
    public TextView portrait_tv_try_tip2;
    @BindView(R.id.portrait_tv_try_vip)
    public TextView portrait_tv_try_vip;
    @BindView(R.id.tv_try_tip2)
    public TextView tv_try_tip2;
    @BindView(R.id.tv_try_vip)
    public TextView tv_try_vip;
    @BindView(R.id.ll_try_tip)
    public LinearLayout ll_try_tip;
    @BindView(R.id.ll_try_tip1)
    public LinearLayout ll_try_tip1;
    @BindView(R.id.portrait_tv_try_time)
    public TextView portrait_tv_try_time;
    @BindView(R.id.tv_try_time)
    public TextView tv_try_time;
    @BindView(R.id.portrait_ll_try_tip1)
    public LinearLayout portrait_ll_try_tip1;
    @BindView(R.id.portrait_ll_try_tip)
    public LinearLayout portrait_ll_try_tip;

    @BindView(R.id.right_view)
    public ProgramRightTipView rightTipView;
    /**
     * 播放暂停按钮
     */
    @BindView(R.id.icon_pause)
    public ImageView iconPause;


    @BindView(R.id.ll_playtime)
    public RelativeLayout llPlaytime;

    public boolean isPlayingAd;

    public boolean dialogVisible;

    public String dialogTitle;

    public BottomDialog bottomDialog;
    public double durationSeconds = -1;
    public boolean playing = true;
    public boolean describeVisible = true;
    /*
     *视频id
     */
    public String titleId;
    public String pageType;
    public boolean canTry = true;

    public SpotBean spotBean;
    public Context context;
    public PausableTimer shareHelper;
    public OnControlListener controlListener;
    public String ipName;
    public int collectTotal;
    public int playIndex;
    public boolean isPortrait;
    public boolean isDlnaMode;
    public boolean isDlnaPlaying;
    public float touchStartY = 0.0F;

    public void setupFounctionView(boolean visible) {

        describeVisible = visible;
        llDescribe.setVisibility(visible ? VISIBLE : INVISIBLE);
        ll_function.setVisibility(visible ? VISIBLE : INVISIBLE);
        rlSeekbar.setVisibility(visible ? VISIBLE : INVISIBLE);
        // The album row is only touched when the spot has an album id. Otherwise its visibility is
        // left as it was.
        if (spotBean != null && !TextUtils.isEmpty(spotBean.getAlbumId())) {
            rl_zhuanji.setVisibility(visible ? VISIBLE : INVISIBLE);
        }

        if (visible) {

            // When paused, the pause icon and play time take over. The describe, function and
            // album views that were just shown are hidden again.
            if (!playing) {
                iconPause.setVisibility(VISIBLE);
                llPlaytime.setVisibility(VISIBLE);
                llDescribe.setVisibility(INVISIBLE);
                ll_function.setVisibility(INVISIBLE);
                if (spotBean != null && !TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(INVISIBLE);
                }
            } else {
                iconPause.setVisibility(INVISIBLE);
                llPlaytime.setVisibility(INVISIBLE);
                if (spotBean != null && !TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(VISIBLE);
                }
            }
        } else {
            // When hiding, the paused overlay is cleared only if the play time is currently shown.
            // The pause icon becomes GONE here, not INVISIBLE.
            if (!playing && llPlaytime.getVisibility() == View.VISIBLE) {
                llPlaytime.setVisibility(INVISIBLE);
                iconPause.setVisibility(GONE);
            }
        }
    }

    public List<PaymentBean> paymentList;
    public String[] cardIds;
    public String cardName = "";
    public boolean isCardRequired = false;

    public void setupPayData(MoviVideoData moviVideoData) {
        // An open dialog is dismissed only while dialogVisible is set. Any other showing dialog
        // stays up across new pay data.
        if (bottomDialog != null && bottomDialog.dialog.isShowing()) {
            if (dialogVisible) {
                bottomDialog.dialog.dismiss();
            }
        }
        // The card is required only when userCardRel is exactly 1.
        isCardRequired = moviVideoData.getUserCardRel() == 1;
        cardIds = moviVideoData.getCardIdList();
        paymentList = moviVideoData.getPaymentPackageList();
        cardName = moviVideoData.getCardName();
        dialogTitle = moviVideoData.getExpireTime();
        // canTry is false only when isRelatedCard equals "0", ignoring case. Any other value,
        // including null, leaves playback unrestricted.
        canTry = !"0".equalsIgnoreCase(moviVideoData.getIsRelatedCard());
        // spotBean must be set before this call. Casting is offered only when trying is allowed
        // and the spot's screen flag is 1.
        fullScreenTopView.setCastVisible(canTry && spotBean.getScreen() == 1);
        spotBean.setRelatedCard(canTry);
        if (!canTry) {
            // Message 1002 goes to uiHandler 10 seconds after the try-watch tips are shown.
            uiHandler.sendEmptyMessageDelayed(1002, 10 * 1000);
            portrait_ll_try_tip.setVisibility(VISIBLE);
            ll_try_tip.setVisibility(VISIBLE);
            if (isPortrait) {
                ll_try_tip1.setVisibility(VISIBLE);
                ll_try_tip2.setVisibility(GONE);
            } else {
                portrait_ll_try_tip1.setVisibility(VISIBLE);
                portrait_ll_try_tip2.setVisibility(GONE);
            }
            rightTipView.setUpPaymentPackage(true, moviVideoData.getCardName(), moviVideoData.getPrivilegeDescription(), moviVideoData.getPlayerBubble(), moviVideoData.getCardIdList(), moviVideoData.getPaymentPackageList());

            // The try-watch length comes from the spot bean. It is widened to long only to pass it
            // to the duration formatter.
            collectTotal = spotBean.getTrySeeTime();
            String time = "试看" + DurationFormatter.formatDuration(Long.parseLong(collectTotal + "")) + ",";
            portrait_tv_try_time.setText(time);
            tv_try_time.setText(time);

            portrait_tv_try_tip2.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));
            portrait_tv_try_vip.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));
            tv_try_tip2.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));
            tv_try_vip.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));

            if (moviVideoData.getCardIdList() != null && moviVideoData.getCardIdList().length > 0) {
                portrait_tv_try_tip2.setText("成为会员");
                portrait_tv_try_vip.setText("成为会员");
                tv_try_tip2.setText("成为会员");
                tv_try_vip.setText("成为会员");
            }
            // This runs after the card check, so when payment packages exist, "购买本片" replaces
            // "成为会员" on all four labels.
            if (!CollectionUtils.isEmpty(moviVideoData.getPaymentPackageList())) {
                tv_try_tip2.setText("购买本片");
                tv_try_vip.setText("购买本片");
                portrait_tv_try_tip2.setText("购买本片");
                portrait_tv_try_vip.setText("购买本片");
            }

        } else {
            rightTipView.setVisibility(GONE);
            portrait_ll_try_tip.setVisibility(GONE);
            fullScreenTopView.setCastVisible(true);
            // Unrestricted playback resumes right away and marks the control as playing.
            if (videoView != null) {
                playing = true;
                videoView.resume();
            }
            if (CastManager.getInstance().getPopupData() != null) {
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getPopupData().getPlayingTitleId())) {
                    isPlayingAd = true;
                    bottomDialog = new BottomDialog(context);
                    // Unknown page types leave the refer title empty.
                    String referTitle = "";
                    if ("订阅".equalsIgnoreCase(pageType)) {
                        referTitle = "看点-订阅播放页";
                    } else if ("推荐".equalsIgnoreCase(pageType)) {
                        referTitle = "看点-推荐播放页";
                    } else if ("沉浸".equalsIgnoreCase(pageType)) {
                        referTitle = "沉浸式播放页二级页";
                    } else if ("专辑".equalsIgnoreCase(pageType)) {
                        referTitle = "专辑播放页";
                    }
                    // getContext() must be a FragmentActivity, or this cast throws. Closing the
                    // dialog resumes the video paused below.
                    bottomDialog.showOpenCardDialog(context, CastManager.getInstance().getPopupData(), ((FragmentActivity) getContext()).getSupportFragmentManager(), referTitle, NewTiktokViewControl.class.getName(), new BottomDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            videoView.resume();
                        }
                    });
                    // Any dismissal of the dialog, not only a close, clears the seeking flag.
                    bottomDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            NewTiktokViewControl.setSeeking(NewTiktokViewControl.this, false);
                        }
                    });
                    // The video stays paused while the open-card dialog is up.
                    videoView.pause();
                }
                // The popup data is consumed once. It is cleared whether or not its playing title
                // matched, so a later call will not show the dialog again. When popup data exists,
                // titleId must be non-null.
                CastManager.getInstance().setPopupData(null);
            }
        }
    }

    /**
     * Safe to call before a timer exists: it does nothing when shareHelper is null.
     */
    public void releaseTipController() {
        if (shareHelper != null) {
            shareHelper.stop();
        }
    }

    /**
     * 退出投屏，恢复本地播放
     */
    public void exitDlna() {
        // Posting to the view runs the teardown on the UI thread after pending work, so this
        // method may be called from any thread.
        tv_ip_name.post(new Runnable() {
            @Override
            public void run() {
                NewTiktokViewControl.setDlnaMode(NewTiktokViewControl.this, false);
                NewTiktokViewControl.setDlnaPlaying(NewTiktokViewControl.this, false);
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setDlnaMode(false);
                rl_portrait_dlna_view.setVisibility(GONE);
                // The DLNA flags are cleared before the remote stop, so the UI is already back in
                // local mode when stopPlay runs.
                DlnaControlCenter.getInstance().stopPlay(devicesInfo, NewTiktokViewControl.getCastUrl(NewTiktokViewControl.this));
                videoView.setMute(false);
                // Local sound is restored to the stored volume rather than a default.
                videoView.setVolume(NewTiktokViewControl.getVolume(NewTiktokViewControl.this));
                fullScreenBottomView.setDlna(false);
                fullScreenTopView.setDlna(false);
                AppConfig.getInstance().setCasting(false);
            }
        });
    }

    public BestvDevicesInfo devicesInfo;
    public ScreenprojectionDialogFragment screenProjectionFragment;

    private void initViews() {
    }

    public NewTiktokViewControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The stored context is later used for colors and for building the bottom dialog.
        this.context = context;

        initView();
    }

    public NewTiktokViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }


    public NewTiktokViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    /**
     * For followed users the IP is followed through followIpUser. In that branch the focus views
     * keep their current visibility.
     */
    public void setFollowState(boolean isFollows) {
        //关注
        if (isFollows) {
            followIpUser(spotBean.getIpId());
            //未关注
        } else {

            ll_focus.setVisibility(VISIBLE);
            iv_add.setVisibility(VISIBLE);
        }
    }

    /**
     * Special-recommend items never show the follow button.
     */
    public void setFocusVisible(boolean isSpecialRecommend) {
        //关注
        if (isSpecialRecommend) {
            ll_focus.setVisibility(GONE);
            iv_add.setVisibility(GONE);
            //未关注
        } else {

            ll_focus.setVisibility(VISIBLE);
            iv_add.setVisibility(VISIBLE);
        }
    }


    /**
     * Keeps the bean's count and the shown label in step. Callers should not set either one alone.
     */
    public void updateCommentCount(int i) {
        spotBean.setCommentCount(i);
        tv_commnet.setText(AppUtils.formatCountW(i + ""));
    }

    @Override
    public void onErrorRefresh() {

    }
}
