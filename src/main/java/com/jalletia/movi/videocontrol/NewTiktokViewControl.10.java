package com.jalletia.movi.videocontrol;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.PointsCentreActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.view.TiktokLoadingView;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.dlna.DisplayAudioUtil;
import app.dlna.TimeFormatter;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.MainThreadHelper;
import app.util.EventTracker;
import app.player.gesture.ProgressPlayerListener;
import g.l.a.c.i0;
import g.l.a.c.s_2;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Player overlay for a vertical short-video page. It takes the player's callbacks (prepared, info,
 * progress, complete, error), seek bar drags and the ButterKnife-bound clicks, and it keeps copies
 * of the playback state that other methods read.
 */
public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener
        , SeekBar.OnSeekBarChangeListener
        , ProgressPlayerListener {
    public static final int REQUEST_CODE = 1002;
    public InterceptTouchListener playStateListener;
    public boolean canIncrementPraise = true;
    public boolean fragmentVisible = false;
    public boolean hasAnimated = false;
    public boolean focusHandled = false;
    public Context context;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    public SpotActionListener spotListener;
    public double duration; //视频总时长，秒
    /**
     * Milliseconds, as passed to onProgress or setCurrentPosition.
     */
    public long currentPosition;
    public long playLength;
    public String pageType;
    public PausedCallback callback;
    public float currentSpeed = 0f;
    /**
     * Guards the one-time setup of duration and tvDuration from the first progress tick that has a
     * usable length.
     */
    public boolean durationLoaded = false;

    public String titleId;
    public Live_typeBean liveType;
    public SpotBean spotBean;
    public BestvDevicesInfo devicesInfo;
    public boolean dlnaMode;
    public boolean isPortrait;

    public int systemVolume;
    public String dialogTitle;
    public int collectTotal;
    public PausableTimer shareHelper;

    public float playbackSpeed = 1f;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();

    public boolean isLandscape = false;
    public boolean hasResumedDlna = false;

    public boolean floatClosed;

    @BindView(R.id.portrait_ll_try_tip)
    public LinearLayout portrait_ll_try_tip;
    /**
     * 视频播放器
     */
    @BindView(R.id.video_view)
    public ExoVideoView videoView;
    @BindView(R.id.ll_function)
    public LinearLayout ll_function;
    @BindView(R.id.right_view)
    public ProgramRightTipView rightTipView;
    /**
     * 已停止播放
     */
    @BindView(R.id.icon_pause)
    public ImageView iconPause;
    /**
     * 试看提示框
     */
    @BindView(R.id.ll_try_tip)
    public LinearLayout ll_try_tip;
    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rlTpBg;
    /**
     * 播放时间布局
     */
    @BindView(R.id.ll_playtime)
    public RelativeLayout llPlaytime;
    /**
     * 进度条
     */
    @BindView(R.id.seekbar)
    public CustomSeekBar seekbar;
    /**
     * 进度条-当前时间
     */
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    /**
     * 进度条-总时长
     */
    @BindView(R.id.tv_duration)
    public TextView tvDuration;
    /**
     * 详情描述
     */
    @BindView(R.id.ll_describe)
    public LinearLayout llDescribe;
    /**
     * 视频loading
     */
    @BindView(R.id.animator_iv)
    public TiktokLoadingView animatorIv;
    /**
     * 视频进度条，底部
     */
    @BindView(R.id.seek_bottom_view)
    public View seek_bottom_view;
    @BindView(R.id.iv_video_listen)
    public ImageView iv_video_listen;
    @BindView(R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;
    @BindView(R.id.rl_float)
    public RelativeLayout rl_float;
    // 全屏控制界面
    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    //dlna
    @BindView(R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;
    @BindView(R.id.tv_tiktok_dlna_name)
    public TextView tv_tiktok_dlna_name;

    /**
     * 播放结束
     */
    @Override
    public void onComplete() {
        // Restarts from 0 when the value stored under "tiktok_looping_play" (default true) or
        // isPortrait is true. Otherwise it closes the bottom dialog and leaves through
        // callback.onBack.
        boolean fullscreen = w0.i().f("tiktok_looping_play", true);
        if (fullscreen || isPortrait) {
            videoView.seekTo(0);
        } else {
            dismissBottomDialog();
            if (callback != null) {
                callback.onBack();
            }
        }

    }

    /**
     * 播放错误
     */
    @Override
    public void onError(String error) {
        if (iv_bg != null) {
            iv_bg.setVisibility(VISIBLE);
        }
    }

    /**
     * 播放状态信息
     */
    @Override
    public void onInfo(int what, int extra) {
        i0.l("onInfo:" + what + "----extra:" + extra);
        // On code 3 the view syncs the spot, cast and lock state. Codes 701 and 702 bracket a
        // stall: 701 shows the loader and notifies a pause, and 702 hides it and notifies a
        // resume.
        switch (what) {
            case 3:
                if (callback != null && fragmentVisible) {
                    callback.onSpotChanged(spotBean);
                }
                iv_bg.setVisibility(GONE);
                dismissBottomPopup();
                // Rendering can start while the page is off screen, so playback is stopped at
                // once.
                if (!fragmentVisible) {
                    videoView.pause();
                    notifyPause();
                }

                // Casting carries over when the cast video id matches titleId (case-insensitively)
                // or casting is already active. It also needs a spot with screen 1 that is a
                // related card.
                boolean bestv = titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId()) || CastManager.getInstance().isCastingActive();
                //dlna
                if (bestv && spotBean.getScreen() == 1 && spotBean.isRelatedCard()) {
                    devicesInfo = CastManager.getInstance().getDevicesInfo();
                    tv_tiktok_dlna_name.setText(DlnaControlCenter.getInstance().isBigAppCast() ? devicesInfo.getBigAppDeviceName() : devicesInfo.getLelinkServiceInfo().getName());
                    spotBean.setDlnaMode(true);
                    dlnaMode = true;

                    DlnaControlCenter.getInstance().setDeviceSource(spotBean.getTitleAppId());
                    DlnaControlCenter.getInstance().setMediaId(spotBean.getIpId());
                    DlnaControlCenter.getInstance().setPlayType(4);
                    DlnaControlCenter.getInstance().setNoPlayback(false);
                    reportCastResult(devicesInfo, true);
                    // Hands over the local position as a string so the cast target starts where
                    // local playback is, with duration in seconds.
                    DlnaControlCenter.getInstance().playWithCast(devicesInfo, "720P", spotBean.getQualityUrl(), spotBean.getTitle(), duration, titleId, spotBean.isBesTv() || CastManager.getInstance().isCastingActive(), videoView.getCurrentPosition() + "");

                    // The local player keeps running but muted. onProgress skips its background
                    // pause while dlnaMode is set.
                    videoView.setMute(true);
                    rl_portrait_dlna_view.setVisibility(VISIBLE);
                    // The PlayerManager lock is set on every render start, so it always follows
                    // the spot now playing.
                    PlayerManager.getInstance().setLocked(true);
                } else {
                    spotBean.setDlnaMode(false);
                    dlnaMode = false;
                    PlayerManager.getInstance().setLocked(false);
                }
                // Runs after dlnaMode is settled, in both branches.
                loadSpotPlayback();
                break;
            case 701:
                animatorIv.setVisibility(View.VISIBLE);
                notifyPause();
                break;
            case 702:
                animatorIv.setVisibility(View.GONE);
                notifyResume();
                break;
        }

    }

    @Override
    public void onPrepared() {
        try {
            animatorIv.setVisibility(View.GONE);
            // Restores a saved position once. Clearing the pending flag and setting the position
            // to -1 stops later prepares from seeking again. A saved value of 0 or less is
            // ignored.
            if (PlayerManager.getInstance().isPendingValue() && PlayerManager.getInstance().getSavedPositionValue() > 0) {
                int current = (int) PlayerManager.getInstance().getSavedPositionValue();
                videoView.seekTo(current);
                PlayerManager.getInstance().setPending(false);
                PlayerManager.getInstance().setSavedPosition(-1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onProgress(int percent, long currentPosition, long duration) {
        try {
            i0.o("progress=" + percent);
            // The player gives milliseconds and this.duration holds seconds. Example: 125500 ms
            // gives 125.5 s, shown as formatDuration(125). Lengths of 0 or 1 are treated as not
            // yet known.
            if (!durationLoaded && duration > 1) {
                this.duration = duration / 1000f;
                String format = TimeFormatter.formatDuration((int) this.duration);
                tvDuration.setText(format);
                durationLoaded = true;
            }
            if (duration > 1) {
                float f = ((float) currentPosition) / 1000;
                int second = (int) f;
                setSeekProgress(percent);
                this.currentPosition = currentPosition;
                // Both values are in seconds. Example: position 125500 ms against duration 125.5
                // marks the spot finished.
                if (f >= this.duration) {
                    spotBean.setPlayFinish(true);
                }
                spotBean.setPlayDuration(second);

                if (null != fullScreenBottomView)
                    fullScreenBottomView.updateProgress(percent, second);

                // Pauses a hidden, non-casting page unless background play is on. Playback goes on
                // while PlayerManager reports attached.
                if (!w0.i().f("tiktok_background_play", false)
                        && !fragmentVisible
                        && !dlnaMode) {
                    if (!PlayerManager.getInstance().isAttached()) {
                        videoView.pause();
                    }
                }
            }
            //遮罩显示时暂停播放
            if (rlTpBg.getVisibility() == VISIBLE) {
                // Checked on every tick, so playback is paused again while the mask stays visible.
                videoView.pause();
            }
            // Trial progress and volume are refreshed on every tick, even before the length is
            // known.
            updateTrialProgress(currentPosition);
            systemVolume = DisplayAudioUtil.getVolume(getContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress is a percentage of duration in seconds. Example: i = 40 with duration 125.5
        // shows formatDuration(50). Before the length loads, duration is 0 and the label shows
        // zero.
        String format = TimeFormatter.formatDuration((int) ((float) i / 100 * duration));
        if (tvProgress != null) {
            tvProgress.setText(format);
        }
        // Only a user drag swaps the description for the time row.
        if (b) {
            llPlaytime.setVisibility(VISIBLE);
            llDescribe.setVisibility(INVISIBLE);
        }
    }

    /**
     * Switches the thumb and track to the drag style, hides the trial tips and function row, and
     * hides the album row only when the spot has an album id. The listener is told the touch is
     * taken.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seek_bottom_view.setVisibility(GONE);
        seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_tiktok_scroll_btn));
        seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
        ll_try_tip.setVisibility(GONE);
        portrait_ll_try_tip.setVisibility(GONE);
        llPlaytime.setVisibility(VISIBLE);
        tvProgress.setTextSize(25);
        llDescribe.setVisibility(INVISIBLE);
        ll_function.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
            rl_zhuanji.setVisibility(GONE);
        }
        if (playStateListener != null) {
            playStateListener.onInterceptTouch(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // All restoring after a drag is left to onSeekEnd.
        onSeekEnd();
    }


    @OnClick({R.id.rl_tp_bg, R.id.tv_try_vip, R.id.vip_single_confirm,
            R.id.vip_single_point_confirm, R.id.vip_package_confirm,
            R.id.tv_task, R.id.vip_package_point_confirm, R.id.vip_confirm,
            R.id.ll_try_tip2, R.id.tv_vip_again, R.id.vip_ll_back,
            R.id.iv_video_pip, R.id.iv_video_listen, R.id.portrait_ll_try_tip2,
            R.id.portrait_tv_try_vip, R.id.portrait_tiktok_iv_dlna_stop,
            R.id.iv_float_close, R.id.iv_float})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.portrait_tiktok_iv_dlna_stop:
                exitDlnaMode2();
                break;
            case R.id.iv_float_close:
                floatClosed = true;
                rl_float.setVisibility(GONE);
                break;
            case R.id.iv_video_listen:
                // Flips the stored background-play value. small_window_play is cleared whichever
                // way it flips. The toast and icon follow the new value.
                boolean select = !w0.i().f("tiktok_background_play", false);
                w0.i().F("tiktok_background_play", select);
                AppConfig.store.F("small_window_play", false);
                ToastUtil.showSmallToast(select ? "已为您开启音频播放" : "已为您关闭音频播放");
                if (select) {
                    iv_video_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_select));
                } else {
                    iv_video_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_unselect));
                }
                break;
            case R.id.iv_video_pip:
                // Fullscreen is left before the picture-in-picture request is posted.
                setFullScreen(false);
                enterPictureInPicture();
                break;
            case R.id.portrait_ll_try_tip2:
            case R.id.ll_try_tip2:
                if (videoView != null) {
                    videoView.pause();
                    // Skips the trial to collectTotal seconds when it is positive, otherwise to 20
                    // s before the end. Example: duration 125.5 seeks to 105500 ms.
                    if (collectTotal > 0) {
                        videoView.seekTo(collectTotal * 1000);
                    } else {
                        videoView.seekTo((int) ((duration - 20) * 1000));
                    }
                }
                break;
            case R.id.vip_ll_back:
                setFullScreen(false);
                break;
            case R.id.vip_confirm:
                // Without a dialog title the login and permission check runs instead of the buy
                // dialog.
                if (TextUtils.isEmpty(dialogTitle)) {
                    checkLoginAndPermissions();
                } else {
                    showBuyDialog(0, true, false);
                }
                break;
            // The package buttons pass 2 and the single buttons pass 1. The point variants pass
            // true.
            case R.id.vip_package_confirm:
                checkLoginThenPay(2, false);
                break;
            case R.id.vip_package_point_confirm:
                checkLoginThenPay(2, true);
                break;
            case R.id.vip_single_confirm:
                checkLoginThenPay(1, false);
                break;
            case R.id.vip_single_point_confirm:
                checkLoginThenPay(1, true);
                break;
            case R.id.portrait_tv_try_vip:
            case R.id.tv_try_vip:
                if (videoView != null) {
                    videoView.pause();
                    if (collectTotal > 0) {
                        videoView.seekTo(collectTotal * 1000);
                    } else {
                        videoView.seekTo((int) ((duration - 20) * 1000));
                    }
                }
                break;
            case R.id.tv_task:
                if (!TextUtils.isEmpty(spotBean.getPgcTaskUrl())) {
                    WebWActivity.startWithChasing(getContext(), spotBean.getPgcTaskUrl(), "", 0, false, true);
                }
                break;
            case R.id.tv_vip_again:
                // Replay hides the end tip and starts again from 0.
                rightTipView.setVisibility(GONE);
                videoView.seekTo(0);
                videoView.resume();
                break;
            case R.id.iv_float:
                EventTracker.trackBtnClick(getContext(), "沉浸式播放页", "领积分", "com.jalletia.movi.videocontrol.NewTiktokViewControl", "常用功能");
                PointsCentreActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Cleared only when focus is gained. Losing focus leaves it as it is.
            focusHandled = false;
        }
    }

    public boolean isRightTipShowing() {
        return rightTipView.getVisibility() == VISIBLE;
    }

    public void enterPictureInPicture() {
        try {
            // Background audio play is switched off before the picture-in-picture request is
            // posted.
            if (w0.i().e("tiktok_background_play")) {
                w0.i().F("tiktok_background_play", false);
            }
            liveType = new Live_typeBean();
            // The "推荐" and "订阅" tabs are reported as "首页". Any other page type passes through
            // unchanged.
            if ("推荐".equalsIgnoreCase(pageType) || "订阅".equalsIgnoreCase(pageType)) {
                liveType.setText("首页");
            } else {
                liveType.setText(pageType);
            }
            liveType.setPip(true);
            MainThreadHelper.getInstance().post(liveType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissBottomPopup() {
        // Does nothing when shareHelper is null.
        if (shareHelper != null) {
            shareHelper.start();
        }
    }

    public void setCurSpeed(float speed) {
        playbackSpeed = speed;
        // The speed goes to PlayerManager and the video view, and the full-screen label mirrors
        // it.
        PlayerManager.getInstance().setSpeed2(speed);
        if (videoView != null) {
            videoView.setSpeed(speed);
        }
        if (null != this.fullScreenBottomView) {
            if (s_2.r(this.speedList)) this.speedList = getSpeedData();
            // At 1x the label reads "倍速". Otherwise the first model whose value equals the speed
            // exactly names it. If none matches, the label is left unchanged.
            if (speed != 1f) {
                for (FunctionSpeedModel model : this.speedList) {
                    if (model.getValue() == speed) {
                        this.fullScreenBottomView.setSpeedText("" + model.getName());
                        return;
                    }
                }
            } else {
                this.fullScreenBottomView.setSpeedText("倍速");
            }
        }
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
        try {
            // On hiding, the position is saved for onPrepared to restore, but only when pageType
            // matches PlayerManager's url value.
            if (!fragmentVisible && !TextUtils.isEmpty(pageType) && pageType.equalsIgnoreCase(PlayerManager.getInstance().getUrlValue()) && videoView != null) {
                PlayerManager.getInstance().setSavedPosition(videoView.getCurrentPosition());
            }
            if (!this.fragmentVisible) {
                // The trial flag stored on hiding is true when the pause icon is not visible.
                PlayerManager.getInstance().setTrial(iconPause.getVisibility() != VISIBLE);
            }
            loadSpotPlayback();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setFullscreen(boolean fullscreen) {
        // Writes isPortrait, which onComplete reads to decide whether to loop.
        this.isPortrait = fullscreen;
    }

    public void setInterceptTouchListening(InterceptTouchListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setJumpIp(boolean canIncrementPraise) {
        this.canIncrementPraise = canIncrementPraise;
    }

    public void setOnFinishListening(SpotActionListener mOnFinishListening) {
        this.spotListener = mOnFinishListening;
    }

    public void setPausedCallBack(PausedCallback callback) {
        this.callback = callback;
    }

    public void setPlay_length(long play_length) {
        this.playLength = play_length;
    }

    public void setSecondSteep(boolean blue) {
        this.hasAnimated = blue;
    }

    public void setSeekProgress(int progress) {
        if (seekbar != null) {
            seekbar.setProgress(progress);
        }
    }

    public void setTabTitle(String tabTitle) {
        pageType = tabTitle;
        // The first tab title is simply stored. A different title (ignoring case) while the cast
        // view is visible leaves cast mode first. The stored value is updated either way.
        if (TextUtils.isEmpty(CastManager.getInstance().getAdUrl())) {
            CastManager.getInstance().setAdUrl(tabTitle);
        } else {
            if (!CastManager.getInstance().getAdUrl().equalsIgnoreCase(tabTitle) && rl_portrait_dlna_view.getVisibility() == View.VISIBLE) {
                exitDlnaMode();
            }
            CastManager.getInstance().setAdUrl(tabTitle);
        }
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public interface SpotActionListener {
        void onFinish();

        void onSpotSelected(boolean up, NewTiktokViewControl control, SpotBean spotBean);

        void onAdClosed(boolean close);
    }

    public interface InterceptTouchListener {
        void onInterceptTouch(boolean play);
    }

    public interface PausedCallback {
        void onBack();

        void onDlnaChanged(boolean dlna);

        void onAlbumClick();

        void onCommentClick();

        void onPlayPause();

        void onTitleChanged(String title);

        void onSpotChanged(SpotBean spotBean);

        void onDlnaChanged(boolean dlna, String name, String imgIcon);

        void onBuyRequest(SpotBean spotBean, ActionCallback action);

        void onFollowRequest(SpotBean spotBean);

        void onFullScreenChanged(boolean full);
    }
}
