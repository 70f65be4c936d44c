/*
 * Runs a video player screen around a VideoViewShell: it switches between a portrait half-screen
 * layout and a landscape full-screen layout, and manages the overlay controls, gesture seeking,
 * volume and brightness, the lock state, bitrate choice, VIP and permission notices, and the
 * feedback and rate dialogs. Callers must run bindViews before initControls, because initControls
 * dereferences the views that bindViews assigns. A Timer created in onResume and cancelled in
 * onPause ticks every second and only posts message codes to uiHandler; PlayerMessageHandler then
 * does the view work for each code. Static timestamps such as lastControlsShownTime are the state
 * that the timer thread and the UI share. Click and dialog listeners are static nested classes
 * that hold the activity and call back into its methods.
 */
package com.lanvezo.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.activity.BaseActivity;
import com.lanvezo.app.adapter.RateAdapter;
import com.lanvezo.app.bean.Episode;
import com.lanvezo.app.bean.VideoRate;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.dialog.InputDialog;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.dialog.RateDialog;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.ScreenUtil;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.VideoViewShell;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * 视频播放的基类
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class BasePlayerActivity extends BaseActivity {

     /* 公用变量定义 */
    public Context context;
    public RelativeLayout hintLayout;
    // 加载进度
    public View progressView;

    public TextView progressText;// 进度条文字

    protected ImageView progressImage;// 进度显示

    public View bigPlayView;

    protected View maskView;// 遮罩层

    protected TextView maskText;// 遮罩文字

    public View noNextView;// 无下一集

    protected View unlockView;// 解锁

    /**
     * Only bindViews assigns this, so several methods null-check it before touching playback.
     */
    public VideoViewShell videoView;
    // 播放器主体
    protected View videoHost;

    protected FrameLayout videoContainer;
    // 快进快退时显示
    protected RelativeLayout seekOverlay;// 快进快退浮层

    protected TextView seekDirectionText;

    protected TextView seekPositionText;

    /**
     * controlBar contains topBar and bottomBar; setControlsVisible toggles all three together and
     * returns early while any of them is still unbound.
     */
    protected RelativeLayout controlBar, topBar, bottomBar;

    public ImageButton playPauseButton, backButton;

    public TextView programNameText;

    // none vip view
    protected RelativeLayout notPermitLayout, vipLayout;

    protected ImageView vipButton, vipBackground;// no pay

    private ImageView notPermitBackButton;

    protected TextView vipTip;

    /**
     * initControls scales this bar to 0..1000, so updateProgress and PlayerSeekBarListener both
     * convert between that range and the duration.
     */
    public SeekBar seekBar;
    protected AudioManager audioManager;
    /**
     * Built in the constructor, so it exists before any lifecycle callback. Timer tasks and the
     * feedback thread post to it, so view changes run in PlayerMessageHandler or in posted
     * Runnables rather than on their own threads.
     */
    public final Handler uiHandler;
    /**
     * Address of the stream last started through a rate choice; ShareClickListener and the
     * feedback report read it. It stays null until a rate listener or other code sets it.
     */
    public String currentUrl = null;
    public int errorCount = 0;
    public boolean autoPlay = false;
    /**
     * Written by exitPlayer just before the player is released.
     */
    protected long savedPlaybackPosition = 0;
    /**
     * enterFullscreen sets this and message 102's half-screen branch clears it. The back key, the
     * fullscreen button, handleBack and the navigation-bar handling all branch on it.
     */
    public boolean fullscreen;

    /**
     * While true, the controls stay hidden, and drags and the back key in full screen only bring
     * up the unlock view. lockControls and unlockControls keep this flag in step with the views.
     */
    public boolean controlsLocked = false;
    /**
     * While set, the gesture listener ignores single taps, double taps and scrolls. The ad methods
     * below also mirror the ad state into the static VideoViewShell.setShowingAd.
     */
    public boolean adPlaying = false;
    public boolean pauseAdPlaying = false;

    /**
     * DEMAND unless setStreamMode changes it. LIVE and REPLAY block gesture seeking and disable
     * the seek bar. Any mode other than DEMAND hides the next button, share, download and bitrate
     * selection, and gets a 4:3 half-screen size instead of 16:9.
     */
    private PlayerStreamMode streamMode = PlayerStreamMode.DEMAND;
    protected final int maxRetries = 3;
    protected final long pollIntervalMillis = 1000;
    /**
     * Holds the view passed to setContentView, which applyVideoSize sizes to the space left under
     * the player. Null means there is no half-screen layout, so back in full screen exits and
     * message 102 enters full screen instead.
     */
    private View contentView = null;
    public boolean hintShown = false;

    /**
     * Maximum of the music stream, read in onCreate. It caps volume-up steps, scales the gesture
     * percentage and sets the fallback unmute level.
     */
    protected int maxVolume = 0;
    // 暂停播放时间
    protected long savedPausePosition = 0;

    private PlaybackCallback playbackCallback;

    protected int pendingIndex = 0;

    // 上次按返回键的时间
    private long lastBackPressTime;

    /**
     * True between the rate dialog's onShow and onDismiss; showRateDialog returns without building
     * a dialog while it is set.
     */
    boolean rateDialogDisabled = false;

    /**
     * The handler is built at construction so uiHandler can be final and ready before onCreate;
     * the lock flag and the saved pause position start cleared.
     */
    public BasePlayerActivity() {
        uiHandler = new PlayerMessageHandler(this);
        controlsLocked = false;
        savedPausePosition = 0;
    }

    /**
     * Initializes the player shell through MainApplication if VideoViewShell reports it is not
     * ready, then caches the AudioManager and the music stream maximum that the volume keys,
     * gestures and mute button rely on. Layout inflation and bindViews are not done here.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppNavigator.init(this);
        if (!VideoViewShell.IsInitializedComplete()) {
            MainApplication.getInstance().initShell();
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies the window side of an orientation change requested by enterFullscreen or message
     * 102. In landscape it sets the full-screen window flags, stretches the container to
     * MATCH_PARENT, may show the hint, switches to the half-screen icon and hides navigation
     * immersively on API 19+. In portrait it clears those flags and shows navigation; the
     * container size there comes from applyVideoSize in message 102.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MainApplication.setPortrait(false);
            videoView.SetVideoLayout(1,
                    0);
            Activity act = (Activity) this;
            setWindowFullscreenFlag(act, true);
            // The cast requires videoContainer's parent to use LinearLayout params; any other
            // parent type throws ClassCastException here.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(param);
            // The hint appears only when AppNavigator allows it, and hintShown records that it was
            // displayed.
            if (AppNavigator.shouldShowHint()) {
                hintLayout.setVisibility(View.VISIBLE);
                hintShown = true;
            }

            fullscreenButton.setImageResource(R.drawable.player_btn_half);
            // Immersive mode keeps the navigation bar hidden until the user swipes from the edge;
            // setControlsVisible toggles the same flags while in full screen.
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);// hide
                // navigation
                // bar
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            MainApplication.isPortrait = true;
            videoView.SetVideoLayout(1,
                    0);
            setWindowFullscreenFlag(this, false);
            fullscreenButton.setImageResource(R.drawable.player_btn_full);
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);// show
                // navigation
                // bar
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 全屏方法
     */
    private void enterFullscreen() {
        // Requests landscape and sizes the container to the screen minus the status bar straight
        // away, then swaps both bars to their full-screen backgrounds and shows the title. The
        // remaining window flags follow in onConfigurationChanged once the rotation arrives.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        applyVideoSize(VideoSizeMode.SCREEN_FULL);
        bottomBar.setBackgroundResource(R.drawable.player_full_ctrl_down_bg);
        topBar.setBackgroundResource(R.drawable.player_full_ctrl_up_bg);
        programNameText.setVisibility(View.VISIBLE);
        // Next episode is only offered for on-demand streams.
        if (streamMode == PlayerStreamMode.DEMAND) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
        // fullscreen is still false when setControlsVisible(false) runs, so that call closes the
        // bitrate list and hides the bars but leaves the system UI flags alone.
        updateControlsVisibility(true);
        setControlsVisible(false);
        fullscreen = true;
    }

    /**
     * A zero width or height hides the content view, which is how full screen removes it;
     * otherwise the view is shown and resized. Nothing happens until setContentView has stored a
     * view.
     */
    private void setContentViewSize(int width, int height) {
        if (contentView != null) {
            if (width == 0 || height == 0) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                // 设置新的布局参数。
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.width = width;
                params.height = height;
                contentView.setLayoutParams(params);
            }
        }
    }

    /**
     * FLAG_FULLSCREEN goes through the attributes object and FLAG_LAYOUT_NO_LIMITS through
     * addFlags and clearFlags. Both are set together and cleared together, so the layout extends
     * past the status bar only while in full screen.
     */
    private static void setWindowFullscreenFlag(Activity activity, boolean on) {
        if (on) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 弹出问题描述输入框
     */
    final void showFeedbackDialog(Context context) {
        // Inflates the input body and focuses the field. A 500 ms Timer then opens the keyboard
        // through ShowKeyboardTask, and the dismiss listener cancels that Timer so the task does
        // not run after an early close. Confirm sends the report and cancel only dismisses.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        EditText inputText = (EditText) dialogView.findViewById(R.id.dlg_input);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        // 延迟弹出软键盘
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this, inputText), 500L);
        InputDialog dialog = new InputDialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setMessage("\u4eb2\uff0c\u8bf7\u8010\u5fc3\u63cf\u8ff0\u95ee\u9898\uff0c\u5c3d\u91cf\u63a7\u5236\u572820\u5b57\u4ee5\u5185\u54e6");
        dialog.setCancelable(true);
        dialog.setConfirmListener(new FeedbackConfirmListener(this, inputText, context, dialog));
        dialog.setNegativeButton(R.string.cancel, new FeedbackCancelListener(this, dialog));
        dialog.setOnDismissListener(new FeedbackDismissListener(this, timer));
        dialog.setBodyView(dialogView);
        dialog.show();
    }

    /**
     * 设置播放器布局大小
     */
    private void applyVideoSize(VideoSizeMode sizeType) {
        // Width is always the screen width. 16:9 and 4:3 derive the height from it, and full
        // screen uses the screen height minus the status bar. Example on a 1080x1920 screen: 16:9
        // gives 1080x607 (9720/16 with integer division), 4:3 gives 1080x810, and full screen with
        // a 72 px status bar gives 1080x1848. In half screen the content view gets the rest, e.g.
        // 1920-607 = 1313 px tall. An unmatched mode leaves 0x0.
        int width = 0;
        int height = 0;
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        switch (sizeType) {
            case SCREEN_HALF_16_9:
                width = screenWidth;
                height = (screenWidth * 9) / 16;
                break;
            case SCREEN_HALF_4_3:
                width = screenWidth;
                height = (screenWidth * 3) / 4;
                break;
            case SCREEN_FULL:
                width = screenWidth;
                height = screenHeight - ScreenUtil.getStatusBarHeight(this);
                break;
            default:
                break;
        }
        Log.e("BasePlayerActivity", "videoViewSize: " + width + ", " + height);
        ViewGroup.LayoutParams param = videoContainer.getLayoutParams();
        param.width = width;
        param.height = height;
        videoContainer.setLayoutParams(param);
        if (sizeType == VideoSizeMode.SCREEN_FULL) {
            setContentViewSize(0, 0);
        } else {
            setContentViewSize(screenWidth, screenHeight - height);
        }
    }

    /**
     * The OK button runs exitPlayer through ErrorDialogClickListener, so accepting any dialog
     * shown by this method ends the player.
     */
    private void showErrorDialog(String title, String errorDes) {
        TextView msg = new TextView(context);
        msg.setTextSize(16);
        msg.setTextColor(context.getResources().getColorStateList(R.color.black));
        msg.setLineSpacing(1.0F, 1.5F);
        msg.setPadding(15, 0, 0, 0);
        msg.setGravity(Gravity.LEFT);
        msg.setText(errorDes);
        showAlertDlg(errorDes, title, R.string.ok, new ErrorDialogClickListener(this), 0, null,
                false);
    }

    // 初始化控件
    protected final void initControls() {
        // Must run after bindViews. Registers the gesture listener together with its release
        // callback onGestureEnd, hides the overlays while keeping the control bars visible, starts
        // the loading animation and attaches the click listeners.
        final PlayerGestureListener gestures = new PlayerGestureListener();
        videoView.setGestureListener(gestures);
        videoView.setGestureEnd(gestures::onGestureEnd);
        seekOverlay.setVisibility(View.GONE);
        notPermitLayout.setVisibility(View.GONE);
        notPermitBackButton.setOnClickListener(new NotPermitBackClickListener(this));
        vipLayout.setVisibility(View.GONE);
        vipBackground.setOnClickListener(new VipBackClickListener(this));

        controlBar.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        noNextView.setVisibility(View.GONE);
        unlockView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        bigPlayView.setVisibility(View.GONE);
        // 进度条旋转动画
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
        animationDrawable.start();
        /* 返回按钮 */
        backButton.setOnClickListener(new BackClickListener(this));
        /* 全屏按钮事件 */
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
        soundButton.setOnClickListener(new SoundClickListener(this));
        // 解锁
        unlockView.setOnClickListener(new UnlockClickListener(this));
        // 锁定按钮
        lockButton.setOnClickListener(new LockClickListener(this));
        // DLNA投屏
        dlnaButton.setOnClickListener(new DlnaClickListener(this));
        // 分享
        shareButton.setOnClickListener(new ShareClickListener(this));
        // 设置seekbar总长
        seekBar.setMax(1000);
        // The listener converts the 0..1000 progress back into a position when the thumb is
        // released.
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        // The selected-option label starts hidden; updateControlsVisibility shows it in full
        // screen for on-demand streams.
        optionSelectedLayout.setVisibility(View.GONE);
        optionSelectedLayout.setOnClickListener(new OptionSelectedClickListener(this));
        setBitrateOptionsVisible(false);
    }

    /**
     * 展示/隐藏控制栏
     */
    public final synchronized void setControlsVisible(boolean visible) {
        // Showing the bars stamps lastControlsShownTime, which the tick task uses to refresh
        // progress every second and to auto-hide after about 2 s. Hiding zeros the stamp, so both
        // stop. Showing also refreshes the sound icon from the current volume, the progress and
        // the play/pause icon.
        if (controlBar == null || topBar == null || bottomBar == null) {
            return;
        }
        controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the bars always closes the bitrate list as well.
        if (!visible) {
            setBitrateOptionsVisible(false);
        }
        if (visible) {
            lastControlsShownTime = System.currentTimeMillis();
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            soundButton.setBackgroundResource(volume > 0 ? R.drawable.sound_on : R.drawable.sound_off);
            // 加载进度
            updateProgress();
            // 播放/暂停
            updatePlayPauseIcon();
            // In full screen the navigation bar follows the controls: it is shown with them and
            // hidden again, immersively, when they go.
            if (fullscreen && Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);// show
                // navigation
                // bar
            }
        } else {
            lastControlsShownTime = 0;
            if (fullscreen && Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);// hide
                // navigation
                // bar
            }
        }
    }

    @Override
    protected void prepareTopbar() {

    }

    /**
     * Acts only in full screen. A locked player is unlocked first by clicking the unlock view.
     * With no content view there is no half-screen layout to return to, so the player exits;
     * otherwise message 102 switches to half screen on the handler.
     */
    public final void handleBack() {
        if (fullscreen) {
            if (controlsLocked) {
                unlockView.performClick();
            }
            if (contentView == null) {
                exitPlayer();
            } else {
                // 退出全屏
                uiHandler.sendEmptyMessage(102);
            }
        }
    }

    /** 锁定控制 */
    protected final void lockControls() {
        // Locking hides the bars and shows the unlock view, whose 2 s timeout is stamped by
        // setUnlockVisible.
        controlsLocked = true;
        setControlsVisible(false);
        setUnlockVisible(true);
    }

    /** 解锁控制 */
    protected final void unlockControls() {
        // setControlsVisible(true) restores the bars and restarts their auto-hide timer.
        controlsLocked = false;
        setUnlockVisible(false);
        setControlsVisible(true);
    }

    /** 播放贴片广告 */
    public final void startAdPlayback() {
        // VideoViewShell.setShowingAd is called on the class, so its ad flag is not tied to this
        // activity instance.
        adPlaying = true;
        VideoViewShell.setShowingAd(true);
    }

    /** 贴片广告播放完毕 */
    public final void stopAdPlayback() {
        adPlaying = false;
        VideoViewShell.setShowingAd(false);
    }

    /** 播放暂停广告 */
    public final void startPauseAd() {
        // Pause ads keep their own flag but share the VideoViewShell ad flag with pre-roll ads, so
        // stopping either kind clears it for both.
        pauseAdPlaying = true;
        VideoViewShell.setShowingAd(true);
    }

    /** 暂停广告播放完毕 */
    public final void stopPauseAd() {
        pauseAdPlaying = false;
        VideoViewShell.setShowingAd(false);
    }

    /** 隐藏遮罩 */
    protected final void hideMask() {
        // Zeroing lastVolumeChangeTime stops the tick task from posting further hide requests for
        // the mask.
        maskView.setVisibility(View.GONE);
        lastVolumeChangeTime = 0;
    }

    /**
     * Complete or stopped shows the play icon. Otherwise the icon follows the pause state: play
     * when paused, stop while running.
     */
    public final void updatePlayPauseIcon() {
        if (videoView == null) {
            return;
        }
        if (videoView.IsComplete() || videoView.IsStop()) {
            playPauseButton.setImageResource(R.drawable.player_btn_play);
        } else {
            if (!videoView.IsPaused()) {
                playPauseButton.setImageResource(R.drawable.player_btn_stop);
            } else {
                playPauseButton.setImageResource(R.drawable.player_btn_play);
            }
        }
    }

    /**
     * 加载播放进度
     */
    protected final void updateProgress() {

        // Resets all progress views to visible and enabled, then adapts them by stream mode. LIVE
        // pins the bar at 1000, hides the total and shows a LIVE label, returning before any
        // position is read. REPLAY only disables dragging.
        if (videoView == null || seekBar == null) {
            return;
        }
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setEnabled(true);
        currentTimeText.setVisibility(View.VISIBLE);
        slashText.setVisibility(View.VISIBLE);
        totalTimeText.setVisibility(View.VISIBLE);
        switch (streamMode) {
            case LIVE:
                seekBar.setEnabled(false);
                seekBar.setProgress(1000);
                slashText.setVisibility(View.GONE);
                totalTimeText.setVisibility(View.GONE);
                currentTimeText.setText("LIVE");
                return;
            case REPLAY:
                seekBar.setEnabled(false);
                break;
            default:
                break;
        }
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();

        // duration > 0 guards the division; with an unknown duration the bar keeps its last value.
        // Example: position 45,000 of 180,000 gives 45,000*1000/180,000 = 250. The product is long
        // because 3,000,000*1000 already exceeds the int maximum of 2,147,483,647.
        if (seekBar != null && duration > 0) {
            // 使用long类型，免得满屏时溢出
            long posVal = (position * 1000) / duration;
            seekBar.setProgress((int) posVal);
        }

        currentTimeText.setText(StringUtil.formatTime((int) position));
        totalTimeText.setText(StringUtil.formatTime((int) duration));
    }

    /**
     * Starts playback, hides the big play view, then consumes videoView.pausePosition once: a
     * positive value is sought to and cleared. BitrateOptionClickListener relies on this to carry
     * the old position over to a new stream.
     */
    public final void resumePlayback() {
        videoView.play();
        bigPlayView.setVisibility(View.GONE);
        if (videoView.pausePosition > 0) {
            videoView.seekTo((int) videoView.pausePosition);
            videoView.pausePosition = 0;
        }
    }

    /**
     * Volume keys are consumed so that the sound icon stays in step. Each press moves the music
     * stream one step within 0..maxVolume, shows the system volume UI and reveals the controls
     * unless they are locked. Other keys not handled below go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!controlsLocked) {
                setControlsVisible(true);
            }
            // Example: volume 1 goes to 0 and the icon switches to muted; at 0 the volume stays 0.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume > 0) {
                volume--;
            }
            soundButton.setBackgroundResource(volume <= 0 ? R.drawable.sound_off : R.drawable.sound_on);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!controlsLocked) {
                setControlsVisible(true);
            }
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < maxVolume) {
                volume++;
            }
            soundButton.setBackgroundResource(volume <= 0 ? R.drawable.sound_off : R.drawable.sound_on);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full screen, back never exits directly: a locked player only reveals the unlock
            // view, and otherwise handleBack returns to half screen or exits.
            if (fullscreen) {
                if (controlsLocked) {
                    setUnlockVisible(true);
                } else {
                    handleBack();
                }
                return true;
            }
            // While playing, a second press within 2000 ms exits. Example: a press at t shows a
            // toast and stores t; a press at t+1500 exits, while one at t+2500 shows the toast
            // again and restarts the window. When nothing is playing, back exits at once.
            if (videoView.IsPlaying()) {
                // 播放中需在2秒内再按一次才退出
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    ToastUtil.showToast(this, R.string.touch_to_exitplay);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    exitPlayer();
                }
                return true;
            }
            exitPlayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A fresh Timer is needed on each resume because onPause cancels the old one, and a cancelled
     * Timer cannot schedule again. The tick starts after 1000 ms and repeats every 1000 ms.
     * Playback resumes only if the user had not paused it and it is not stopped. The loading view
     * is shown while the player is still preparing, and the position saved in onPause is sought to
     * afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new PlayerTickTask(), defaultTimeoutMillis, defaultIntervalMillis);
        if (!pausedByUser && videoView != null && !videoView.IsStop()) {

            if (!videoView.IsPrepared()) {
                progressView.setVisibility(View.VISIBLE);
            }
            resumePlayback();
            if (savedPausePosition != 0) {
                videoView.seekTo((int) savedPausePosition);
            }
        }
        // Cleared so that the next pause and resume cycle decides afresh.
        pausedByUser = false;
    }

    @Override
    public void onPause() {
        // Cancels the tick so no messages are posted while in the background. pausedByUser is set
        // only if the video was already paused before leaving, which stops onResume from
        // restarting it. Any player that is not stopped has its position saved and is then paused.
        super.onPause();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (videoView != null && videoView.IsPaused()) {
            pausedByUser = true;
        }
        if (videoView != null && !videoView.IsStop()) {
            savedPausePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * 弹出选项对话框
     */
    public final void showRateDialog(com.fasterxml.jackson.databind.JsonNode episode, Context context) {
        // Does nothing while a rate dialog is showing or when the context is not an Activity. The
        // adapter is built from the JSON episode, and choosing an item is handled by
        // RateDialogItemListener.
        if (rateDialogDisabled) {
            return;
        }
        if (context instanceof Activity) {
            RateDialog rateDialog = new RateDialog(this);
            rateDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            rateDialog.setAdapter(new RateAdapter(episode, context),
                    new RateDialogItemListener(this, episode, context, rateDialog));
            rateDialog.setOnDismissListener(new RateDialogDismissListener(this));
            rateDialog.setOnShowListener(new RateDialogShowListener(this));
            rateDialog.show();
        }
    }

    /**
     * 展示播放错误信息,点击后退出播放器
     */
    protected final void showEmptyIdError() {
        showErrorDialog("\u89C6\u9891\u64AD\u653E\u5931\u8D25",
                "\u89C6\u9891ID\u4E3A\u7A7A\n\u70B9\u51FB\u786E\u5B9A\u540E\u9000\u51FA\u64AD\u653E");
    }

    /**
     * 展示播放错误信息,点击后退出播放器
     */
    public final void showPlayError() {
        showErrorDialog("\u89C6\u9891\u64AD\u653E\u5931\u8D25",
                "\u89C6\u9891\u64AD\u653E\u5730\u5740\u5931\u6548\n\u70B9\u51FB\u786E\u5B9A\u540E\u9000\u51FA\u64AD\u653E");
    }

    /** 显示/隐藏解锁按钮 */
    public final void setUnlockVisible(boolean visible) {
        // Showing stamps lastUnlockShownTime so the tick task hides the view about 2 s later
        // through message 106; hiding zeros the stamp.
        if (visible) {
            unlockView.setVisibility(View.VISIBLE);
            lastUnlockShownTime = System.currentTimeMillis();
        } else {
            unlockView.setVisibility(View.GONE);
            lastUnlockShownTime = 0;
        }

    }

    /**
     * 展示不允许播放的信息
     */
    public final void setNotPermitVisible(boolean is) {
        if (is) {
            notPermitLayout.setVisibility(View.VISIBLE);
        } else {
            notPermitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 提示不允许观看
     */
    public final void showVipMessage(boolean display, int errorCode, String... errorMsg) {
        // Hiding touches only vipLayout. When shown, code 20030 inserts errorMsg[0] into its tip
        // if given (otherwise it uses a fixed tip) and shows the video_vip image. 20013 uses a
        // fixed tip with the login image. Any other code shows errorMsg[0] or a fallback text and
        // hides the button. The layout is made visible last.
        if (!display) {
            vipLayout.setVisibility(View.GONE);
        } else {
            switch (errorCode) {
                case 20030:
                    String content = errorMsg.length <= 0
                            ? ("\u9650\u65F6\u6D3B\u52A8\uFF1A" + "\u65B0\u7528\u6237\u6CE8\u518C\u6210\u529F\u5373\u8D603\u5929\u4F1A\u5458\u8D44\u683C")
                            : ("\u9650\u65F6\u6D3B\u52A8\uFF1A\u65B0\u7528\u6237\u6CE8\u518C\u6210\u529F\u5373\u8D60"
                                    + errorMsg[0] + "\u5929\u4F1A\u5458\u8D44\u683C");
                    vipTip.setText("\u4eb2\uff0c\u6210\u4e3a\u4f1a\u5458\u5c31\u53ef\u514d\u8d39\u89c2\u770b\u672c\u8282\u76ee\u5566" + "\n" + content);
                    vipTip.setVisibility(View.VISIBLE);
                    vipButton.setImageResource(R.drawable.video_vip);
                    vipButton.setVisibility(View.VISIBLE);
                    break;
                case 20013:
                    vipTip.setText("\u4eb2\uff0c\u89c2\u770b\u514d\u8d39\u76f4\u64ad\uff0c\u8bf7\u60a8\u5148\u767b\u9646\u5427");
                    vipTip.setVisibility(View.VISIBLE);
                    vipButton.setImageResource(R.drawable.video_vip_login);
                    vipButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    String msg = errorMsg.length > 0 ? errorMsg[0] : "\u52A0\u8F7D\u89C6\u9891\u5931\u8D25~";
                    vipTip.setText(msg);
                    vipTip.setVisibility(View.VISIBLE);
                    vipButton.setVisibility(View.GONE);
                    break;
            }

            vipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showVipMessage, this shows the layout and tip first with the button hidden, then
     * picks a tip and button per code, where 20030 and 40004 share one branch. Finally any
     * errorMsg[0] replaces the tip text while the chosen button stays.
     */
    protected final void showVipLayout(boolean display, int errorCode, String... errorMsg) {
        if (!display) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            vipTip.setVisibility(View.VISIBLE);
            vipButton.setVisibility(View.GONE);
            switch (errorCode) {
                case 20030:
                case 40004:
                    vipTip.setText("\u6ca1\u6743\u9650\u770b\u89c6\u9891");
                    vipButton.setImageResource(R.drawable.video_vip);
                    vipButton.setVisibility(View.VISIBLE);
                    break;
                case 20013:
                    vipTip.setText("\u8bf7\u767b\u5f55\u89c2\u770b");
                    vipButton.setImageResource(R.drawable.video_vip_login);
                    vipButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    vipTip.setText("\u4eb2\uff0c\u6210\u4e3a\u4f1a\u5458\u5c31\u53ef\u514d\u8d39\u89c2\u770b\u672c\u8282\u76ee\u5566" + "\n" + "\u9650\u65F6\u6D3B\u52A8\uFF1A" + "\u65B0\u7528\u6237\u6CE8\u518C\u6210\u529F\u5373\u8D603\u5929\u4f1a\u5458\u8D44\u683C");
                    vipButton.setVisibility(View.GONE);
                    break;
            }
            if (errorMsg.length > 0) {
                String msg = errorMsg[0];
                vipTip.setText(msg);
            }
        }

    }

    protected final void exitPlayer() {
        // Order: show the navigation bar, read the position and release the player (if bound), dismiss
        // the loading dialog, drop queued handler messages, reset the ad flags, finish.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);// show
            // navigation
            // bar
        }
        // Reading the position before release keeps savedPlaybackPosition at the point where
        // playback stopped.
        if (videoView != null) {
            savedPlaybackPosition = videoView.getCurrentPosition();
            videoView.release();
        }

        LoadingDialogUtil.dismiss();

        // Removes every message and Runnable already queued on uiHandler, so none reaches the
        // views after finish.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        audioManager = null;
        adPlaying = false;
        pauseAdPlaying = false;
        finish();
        System.gc();
    }

    /**
     * Only records the view for sizing and for the full-screen back logic; super is not called, so
     * this method attaches nothing to the window.
     */
    @Override
    public void setContentView(View view) {
        contentView = view;
    }

    /**
     * Looks up every player view from the given root, mostly scoped under videoContainer,
     * controlBar, bottomBar and topBar, so those IDs must exist inside that hierarchy.
     * seekOverlay, videoHost and bitrateOptionsLayout are found through the activity's own
     * findViewById instead, so they must be in the window's view tree.
     */
    protected final void bindViews(View contentView) {
        videoContainer = (FrameLayout) contentView.findViewById(R.id.video_v);
        notPermitLayout = (RelativeLayout) videoContainer.findViewById(R.id.video_notpermit_layout);
        notPermitBackButton = (ImageView) notPermitLayout.findViewById(R.id.video_notpermit_back);
        vipLayout = (RelativeLayout) videoContainer.findViewById(R.id.video_vip_layout);
        vipButton = (ImageView) vipLayout.findViewById(R.id.video_vip_button);
        vipBackground = (ImageView) vipLayout.findViewById(R.id.video_vip_back);
        vipTip = (TextView) vipLayout.findViewById(R.id.video_vip_tip);
        // 快进快退浮层
        seekOverlay = (RelativeLayout) findViewById(R.id.seek_v);
        seekDirectionText = (TextView) seekOverlay.findViewById(R.id.seek_direction_txt);
        seekPositionText = (TextView) seekOverlay.findViewById(R.id.seek_position_txt);

        progressView = videoContainer.findViewById(R.id.progress_v);
        progressImage = (ImageView) progressView.findViewById(R.id.progressImg);
        progressText = (TextView) progressView.findViewById(R.id.progressTxt);
        bigPlayView = videoContainer.findViewById(R.id.bigplay_v);
        maskView = videoContainer.findViewById(R.id.mask_v);
        maskText = (TextView) maskView.findViewById(R.id.maskContent);
        hintLayout = (RelativeLayout) videoContainer.findViewById(R.id.hint);
        unlockView = videoContainer.findViewById(R.id.unlock_v);
        noNextView = videoContainer.findViewById(R.id.nonext_v);
        // videoView and videoHost resolve the same ID, one within the container and one through
        // the activity.
        videoView = (VideoViewShell) videoContainer.findViewById(R.id.vlc);

        // vlc
        videoHost = findViewById(R.id.vlc);

        // 全屏时浮动层
        controlBar = (RelativeLayout) videoContainer.findViewById(R.id.layout_contrlbar);
        bottomBar = (RelativeLayout) controlBar.findViewById(R.id.layout_bottom);
        playPauseButton = (ImageButton) bottomBar.findViewById(R.id.btn_playandpause);
        nextButton = (ImageButton) bottomBar.findViewById(R.id.btn_next);
        seekBar = (SeekBar) bottomBar.findViewById(R.id.seek);
        currentTimeText = (TextView) bottomBar.findViewById(R.id.text_time1);
        slashText = bottomBar.findViewById(R.id.text_slash);
        totalTimeText = (TextView) bottomBar.findViewById(R.id.text_time2);
        soundButton = (Button) bottomBar.findViewById(R.id.btn_sound);
        fullscreenButton = (ImageButton) bottomBar.findViewById(R.id.btn_fullscreen);// 全屏按钮

        topBar = (RelativeLayout) controlBar.findViewById(R.id.layout_top);
        programNameText = (TextView) topBar.findViewById(R.id.player_progname);// 标题
        backButton = (ImageButton) topBar.findViewById(R.id.player_back);
        lockLayout = (LinearLayout) topBar.findViewById(R.id.lock_layout);
        lockButton = (ImageButton) topBar.findViewById(R.id.player_btn_lock);
        dlnaLayout = (LinearLayout) topBar.findViewById(R.id.dlna_layout);
        dlnaButton = (ImageButton) topBar.findViewById(R.id.player_btn_dlna);
        shareLayout = (LinearLayout) topBar.findViewById(R.id.share_layout);
        shareButton = (ImageButton) topBar.findViewById(R.id.player_btn_share);

        // 已选择选项
        optionSelectedLayout = (LinearLayout) topBar.findViewById(R.id.option_selected_layout);
        optionSelectedText = (TextView) topBar.findViewById(R.id.option_selected_txt);
        // 下载
        downloadLayout = (LinearLayout) topBar.findViewById(R.id.download_layout);
        downloadButton = (ImageButton) topBar.findViewById(R.id.player_btn_download);
        // 选择布局
        bitrateOptionsLayout = (LinearLayout) findViewById(R.id.bitrate_select_options_layout);
    }

    protected TextView currentTimeText, totalTimeText;
    /**
     * Separator between the current and total time; LIVE mode hides it together with the total.
     */
    protected View slashText;
    protected Button soundButton;// 声音按钮
    protected ImageButton fullscreenButton;// 全屏按钮
    protected ImageButton nextButton;//下一集按钮

    // lock,share and dlna layouts
    protected LinearLayout lockLayout, downloadLayout, shareLayout, dlnaLayout;

    // 锁定、下载、分享、投屏按钮
    protected ImageButton lockButton, downloadButton, shareButton, dlnaButton;

    // 选择选项
    protected LinearLayout optionSelectedLayout;

    /**
     * Holds one inflated cell per rate, rebuilt by setEpisode and shown or hidden through
     * setBitrateOptionsVisible.
     */
    protected LinearLayout bitrateOptionsLayout;// 码流系列

    /**
     * While true, the tick task does not auto-hide the controls, so an open bitrate list stays on
     * screen.
     */
    boolean bitrateOptionsShown = false;

    // 已选择的码流
    protected TextView optionSelectedText;

    // 码流列表
    private List<BitrateOptionHolder> bitrateOptions = null;
    /**
     * Episode whose rates fill the bitrate list; BitrateOptionClickListener reads it again to
     * update the selection.
     */
    private Episode episode = null;
    PlayerListener playerListener = null;

    // 是否暂停
    private boolean pausedByUser = false;

    /**
     * When set, updateControlsVisibility also hides download and option selection, whatever the
     * mode.
     */
    public boolean hideExtraControls = false;

    /**
     * Recreated in each onResume and cancelled in onPause; it runs PlayerTickTask.
     */
    private Timer progressTimer;
    /**
     * Initial delay and period for the tick, in milliseconds as Timer takes them.
     */
    private final long defaultTimeoutMillis = 1000;

    private final long defaultIntervalMillis = 1000;

    /** 更新播放进度和控制器 */
    private final class PlayerTickTask extends TimerTask {

        private PlayerTickTask() {
        }

        /**
         * Runs on the Timer's thread, so it only reads timestamps and posts codes. It posts 101 to
         * refresh progress while the controls are up, and 105 to hide them 2 s after they were
         * shown unless the bitrate list is open. It posts 104 to hide the mask 2 s after the last
         * volume or brightness change, and 106 to hide the unlock view 2 s after it appeared. With
         * a 1 s period, a hide lands between 2 and about 3 s after the stamp.
         */
        @Override
        public final void run() {
            if (lastControlsShownTime != 0) {
                // 更新进度
                uiHandler.sendEmptyMessage(101);
            }
            if (lastControlsShownTime != 0 && System.currentTimeMillis() - lastControlsShownTime > 2000
                    && !bitrateOptionsShown) {// 隐藏控制栏
                uiHandler.sendEmptyMessage(105);
            }
            if (lastVolumeChangeTime != 0 && System.currentTimeMillis() - lastVolumeChangeTime > 2000) {// /隐藏遮罩层
                uiHandler.sendEmptyMessage(104);
            }
            if (lastUnlockShownTime != 0 && System.currentTimeMillis() - lastUnlockShownTime > 2000) {// /隐藏解锁按钮
                uiHandler.sendEmptyMessage(106);
            }

        }
    }

    /* 手势控制 */
    private int currentVolume = -1;
    /**
     * -1 means not yet read for this gesture; onScroll fills it from the window once and
     * onGestureEnd resets it.
     */
    private float currentBrightness = -1.0f;
    private final int maxPendingCount = 5;
    /**
     * These two flags lock a gesture to one kind. Once a seek starts, vertical adjustments are
     * skipped, and once a volume or brightness change starts, horizontal seeking is skipped, until
     * onGestureEnd clears both.
     */
    private boolean seeking = false;
    private boolean adjustingGesture = false;
    /**
     * Target computed during the seek drag and applied on release.
     */
    private long seekTargetPosition = 0;
    /**
     * Static, so every instance of this class shares the value, and the static
     * PlayerSeekBarListener reads and writes it directly. 0 means the controls are hidden or
     * auto-hide is paused while the bar is dragged.
     */
    public static long lastControlsShownTime = 0;
    /**
     * Same convention as above: zero means the mask timer or the unlock timer is inactive.
     */
    protected static long lastVolumeChangeTime = 0, lastUnlockShownTime = 0;

    /** 码流选项的视图 */
    final class BitrateOptionHolder {
        /**
         * One holder per inflated rate cell, filled by setEpisode.
         */
        TextView titleText;
        ImageView vipIcon;
        RelativeLayout backgroundLayout;
        FrameLayout rootLayout;
    }

    /** to control the show/close of control panel */
    public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        /** double call onSingleTapUp and onDoubleTap */
        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            // A double tap acts like pressing the play/pause button and returns that click's
            // result; it is swallowed during ads or before the player is bound.
            if (adPlaying || videoView == null) {
                return true;
            }
            return playPauseButton.performClick();
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            return false;
        }

        /** 手势左右上下滑动 ***/
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 滑动手势
            if (adPlaying) {
                return false;
            }
            // A locked player only reveals the unlock view when dragged.
            if (controlsLocked) {
                setUnlockVisible(true);
                return false;
            }
            // Gestures need a prepared player, because seeking reads its position and duration.
            if (videoView == null || !videoView.IsPrepared()) {
                return false;
            }
            final int mViewHeight = videoView.getHeight(); // 屏幕高度
            final int mViewWidth = videoView.getWidth(); // 屏幕宽度
            // Thresholds are 1% of the view size, e.g. 10 px on a 1080 px wide view. They are
            // compared with distanceX and distanceY, which measure movement since the previous
            // scroll event rather than the whole drag.
            int seekMinThreshold = mViewWidth / 100; // 快进快退的最小阀值,滑动距离小于此阀值不进行快进操作
            int verticalMinThreshold = mViewHeight / 100; // 垂直方向最小阀值,滑动距离小于此阀值不进行声音调节操作

            // 获取起点坐标和这一瞬间的坐标
            final float xpos = e1.getX();
            // e1 is the down event that began the gesture and e2 the current one; xpos decides
            // which side of the view a vertical drag belongs to.
            final float ypos = e1.getY();
            final int nowEndY = (int) e2.getY();
            final int nowEndX = (int) e2.getRawX();

            // 水平方向移动
            // 判断是否已经有垂直方向的手势
            if (Math.abs(distanceX) > Math.abs(distanceY) && !adjustingGesture) // 根据坐标轴夹角,判断变化方向
            {
                // 水平变化值大于1%的宽度
                if (Math.abs(distanceX) > seekMinThreshold) {
                    // Live and replay streams cannot be sought by gesture.
                    if (streamMode == PlayerStreamMode.LIVE || streamMode == PlayerStreamMode.REPLAY) {
                        return false;
                    }
                    // 本次拖动有效
                    seeking = true;
                    maskView.setVisibility(View.GONE);
                    // 视频的当前位置
                    final long videoCurTime = videoView.getCurrentPosition();
                    // 视频总位移
                    final long videoTotalTime = videoView.getDuration();

                    // 开始操作
                    long duration = videoTotalTime;// 视频总时间

                    double targetTime;// 当前 拖动到的 位置
                    // 快进
                    if (((nowEndX - xpos) / mViewWidth) > 0) {
                        seekDirectionText.setText("\u6B63\u5728\u5FEB\u8FDB");
                    } else {
                        seekDirectionText.setText("\u6B63\u5728\u5FEB\u9000");
                    }
                    // 按滑动距离占宽度的比例计算目标位置
                    targetTime = videoCurTime + ((double) ((nowEndX - xpos) / mViewWidth) * duration);
                    // The target is recomputed on each event from the start point. Example: on a
                    // 1000 px view, a drag from x 200 to 450 is 0.25 of the width; with duration
                    // 600,000 and current position 100,000, the target is 100,000 + 150,000 =
                    // 250,000. Results are clamped to 0..duration, so a far drag stops at an end.
                    if (targetTime < 0) {
                        targetTime = 0;
                    } else if (targetTime > duration) {// 超过本视频时长
                        targetTime = duration;
                    }
                    // 转换标准时间格式
                    String targetTimeFormat = StringUtil.formatTime((int) targetTime);
                    String totalTimeFormat = StringUtil.formatTime((int) duration);
                    seekPositionText.setText(targetTimeFormat + "/" + totalTimeFormat);
                    seekOverlay.setVisibility(View.VISIBLE);
                    // Only stored here; the actual seek happens once in onGestureEnd instead of on
                    // every move.
                    seekTargetPosition = (long) targetTime;
                }
            } else {
                // 垂直方向移动
                // 如果每次触摸屏幕后第一次scroll是调节音量，那之后的scroll事件都处理音量调节，直到离开屏幕执行下一次操作
                // 如果每次触摸屏幕后第一次scroll是调节亮度，那之后的scroll事件都处理亮度调节，直到离开屏幕执行下一次操作
                // 垂直方向变化值大于1%的高度

                if (Math.abs(distanceY) > verticalMinThreshold) {
                    // 右边滑动屏幕调节音量
                    if (xpos > mViewWidth * 3.0 / 4.0) {
                        // The right quarter (x beyond 3/4 of the width, e.g. 810 px of 1080)
                        // adjusts volume; this is skipped if the gesture is already seeking.
                        if (!seeking) {
                            adjustingGesture = true;
                            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            currentVolume = currentVolume < 0 ? 0 : currentVolume;
                            if (Math.abs(distanceY) > Math.abs(distanceX)) {// 上下滑动
                                // distanceY is the previous y minus the current y, so a positive
                                // value means the finger moved up. Each event of at least 5 dp
                                // moves the volume one step within 0..maxVolume; smaller moves
                                // leave it unchanged.
                                if (distanceY >= AppNavigator.dipToPx(context, 5.0F)) {
                                    // 增加音量
                                    if (currentVolume < maxVolume) {
                                        currentVolume++;
                                    }
                                }
                                else if (distanceY <= -AppNavigator
                                        .dipToPx(context, 5.0F)) {
                                    // 降低音量
                                    if (currentVolume > 0) {
                                        currentVolume--;
                                    }
                                }
                                // 转换成声音百分比
                                int nowVolumePercent = (currentVolume * 100) / maxVolume;
                                // Example: step 7 of maxVolume 15 shows 700/15 = 46%.
                                maskText.setText(nowVolumePercent + "%");
                                maskView.setBackgroundResource((currentVolume <= 0) ? R.drawable.movie_mute_bg
                                        : R.drawable.movie_volumn_bg);
                                maskView.setVisibility(View.VISIBLE);
                                lastVolumeChangeTime = System.currentTimeMillis();
                                // Flag 0 shows no system volume panel, unlike the volume keys; the
                                // mask shows the level instead.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                                soundButton.setBackgroundResource((currentVolume <= 0) ? R.drawable.sound_off : R.drawable.sound_on);
                            }
                        }
                    }
                    // 左边滑动屏幕调节亮度
                    else if (xpos < mViewWidth / 4.0) {
                        // The left quarter adjusts brightness; vertical drags in the middle half
                        // of the view change nothing.
                        if (!seeking) {
                            adjustingGesture = true;
                            // 首次调节时取当前窗口亮度
                            if (currentBrightness < 0.0f) {
                                // A window brightness of zero or below, such as the negative "not
                                // overridden" value, starts from 0.5. Anything under 0.01 is
                                // raised so the screen never goes fully dark.
                                currentBrightness = getWindow().getAttributes().screenBrightness;
                                if (currentBrightness <= 0.0f) {
                                    currentBrightness = 0.5f;
                                }
                                if (currentBrightness < 0.01f) {
                                    currentBrightness = 0.01f;
                                }
                            }
                            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                            // Brightness follows the total vertical drag since touch down, applied
                            // to the value read at the start. Example: base 0.5 and a drag up of
                            // 270 px on a 1080 px tall view add 0.25 to give 0.75. Results are
                            // clamped to 0.01..1.0.
                            layoutParams.screenBrightness = currentBrightness + ((ypos - nowEndY) / mViewHeight);
                            if (layoutParams.screenBrightness > 1.0f) {
                                layoutParams.screenBrightness = 1.0f;
                            } else if (layoutParams.screenBrightness < 0.01f) {
                                layoutParams.screenBrightness = 0.01f;
                            }
                            getWindow().setAttributes(layoutParams);

                            maskText.setText((int) (layoutParams.screenBrightness * 100) + "%");
                            maskView.setBackgroundResource(R.drawable.movie_bright_bg);
                            maskView.setVisibility(View.VISIBLE);
                            // Brightness uses the same timestamp as volume, so the mask hides 2 s
                            // after either kind of change.
                            lastVolumeChangeTime = System.currentTimeMillis();
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // 单击手势
            if (adPlaying || videoView == null) {
                return true;
            }
            // Single taps go to the shell's onClick; during ads they are swallowed.
            videoView.onClick();
            return true;
        }

        /** 手势松手 ***/
        public final void onGestureEnd() {
            // The shell calls this when the finger lifts, as registered in initControls. A locked
            // player only shows the unlock view. A pending seek is applied once with the last
            // target, then the overlay hides. An adjustment clears the mask and resets brightness
            // so the next gesture re-reads the window value.
            if (controlsLocked) {
                setUnlockVisible(true);
                return;
            }
            if (seeking) {
                seekOverlay.setVisibility(View.GONE);
                videoView.seekTo((int) seekTargetPosition);
                seeking = false;
            }
            if (adjustingGesture) {
                maskView.setVisibility(View.GONE);
                adjustingGesture = false;
                currentBrightness = -1.0f;
            }
        }
    }

    /**
     * 设置剧集并生成码流选项
     */
    public final void setEpisode(com.lanvezo.app.bean.Episode episode) {
        // Rebuilds the bitrate list from episode.getPlayRates(). Old cells are removed and
        // bitrateOptions becomes null, so with no rates the list stays empty and
        // setBitrateOptionsVisible will not show it. Each cell is greyed and disabled without a
        // URL, highlighted and copied into optionSelectedText when selected, and shows the VIP
        // icon for VIP rates. Needs bindViews to have run and a non-null episode.
        this.episode = episode;
        List<com.lanvezo.app.bean.VideoRate> bitrates = this.episode.getPlayRates();
        bitrateOptionsLayout.removeAllViews();
        bitrateOptions = null;
        int size = 0;
        if (bitrates != null) {
            size = bitrates.size();
            if (size > 0) {
                bitrateOptions = new ArrayList<BitrateOptionHolder>();
            }
        }
        for (int i = 0; i < size; i++) {
            FrameLayout backLayout = (FrameLayout) LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.cell_film_bitrate_option,
                            null);
            final RelativeLayout layout = (RelativeLayout) backLayout.findViewById(R.id.option_bg_layout);
            final TextView titleText = (TextView) backLayout.findViewById(R.id.option_txt);
            ImageView vipIcon = (ImageView) backLayout.findViewById(R.id.option_vip_image);
            final VideoRate r = bitrates.get(i);
            titleText.setTag(i);
            // 无播放地址时不可点击
            if (StringUtil.isEmpty(r.getUrl())) {
                titleText.setTextColor(context.getResources().getColorStateList(R.color.gray));
                titleText.setEnabled(false);
            } else {
                titleText.setTextColor(context.getResources().getColorStateList(R.color.white));
                titleText.setEnabled(true);
            }
            if (r.isSelected()) {
                optionSelectedText.setText(r.getName());
                titleText.setTextColor(context.getResources().getColorStateList(R.color.sred));
                layout.setBackground(context.getResources().getDrawable(R.drawable.film_bitrate_selected));
            } else {
                layout.setBackground(null);
            }
            titleText.setText(r.getName());
            // Each cell gets its own listener bound to its rate.
            titleText.setOnClickListener(new BitrateOptionClickListener(this, r));
            if (r.isVip()) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            // 添加
            bitrateOptionsLayout.addView(backLayout);
            BitrateOptionHolder holder = new BitrateOptionHolder();
            holder.backgroundLayout = layout;
            holder.titleText = titleText;
            holder.vipIcon = vipIcon;
            holder.rootLayout = backLayout;
            bitrateOptions.add(holder);
        }
    }

    /**
     * 显示/隐藏码流选择列表
     */
    final void setBitrateOptionsVisible(boolean b) {
        // The layout is hidden first; with no options it stays hidden and bitrateOptionsShown
        // keeps its previous value. Otherwise the visibility and the flag are set together.
        bitrateOptionsLayout.setVisibility(View.GONE);
        if (bitrateOptions == null || bitrateOptions.size() <= 0) {
            return;
        }
        if (b) {
            bitrateOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            bitrateOptionsLayout.setVisibility(View.GONE);
        }
        bitrateOptionsShown = b;
    }

    /**
     * DLNA and download are always hidden. Lock, share and option selection follow b; after that,
     * non-DEMAND streams lose share, download and options, and hideExtraControls removes download
     * and options. Example: a LIVE stream in full screen shows only lock.
     */
    private void updateControlsVisibility(boolean b) {
        dlnaLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        if (b) {
            lockLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            optionSelectedLayout.setVisibility(View.VISIBLE);
        } else {
            lockLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            optionSelectedLayout.setVisibility(View.GONE);
        }
        if (streamMode != PlayerStreamMode.DEMAND) {
            // 非点播时不显示分享、下载、码流
            shareLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            optionSelectedLayout.setVisibility(View.GONE);
        }
        if (hideExtraControls) {
            downloadLayout.setVisibility(View.GONE);
            optionSelectedLayout.setVisibility(View.GONE);
        }
    }

    public final void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    /**
     * Takes effect at the next layout or progress update; it does not refresh any view by itself.
     */
    public final void setStreamMode(PlayerStreamMode mode) {
        streamMode = mode;
    }

    public final void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public interface PlayerListener {
        void onStatusCode(int code);
        void onInfo(String msg);
    }

    /**
     * The activity is reached only through getOwner(); when that returns null, the message is
     * dropped. Every view change requested by the tick task arrives here.
     */
    protected static final class PlayerMessageHandler extends WeakActivityHandler<BasePlayerActivity> {
        public PlayerMessageHandler(BasePlayerActivity owner) {
            super(owner);
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void handleMessage(android.os.Message message) {
            BasePlayerActivity activity = getOwner();
            if (activity == null) {
                return;
            }
            switch (message.what) {
                case 101:// 更新界面
                    activity.updateProgress();
                    break;
                // Code 1 forwards the first-frame event to the playback callback, if one is set.
                case 1:
                    if (activity.playbackCallback != null) {
                        activity.playbackCallback.onFirstFrame();
                    }
                    break;
                // 退出全屏
                case 102:
                    // With no content view there is no half-screen layout, so 102 enters full
                    // screen unless already there. Otherwise it rotates to portrait and sizes the
                    // player 16:9 for on-demand or 4:3 for other modes. It then restores the
                    // navigation bar and the half-screen backgrounds and hides the title, the next
                    // button and the full-screen items. fullscreen is cleared last.
                    if (activity.contentView == null) {
                        if (!activity.fullscreen) {
                            activity.enterFullscreen();
                        }
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (activity.streamMode == PlayerStreamMode.DEMAND) {
                            activity.applyVideoSize(VideoSizeMode.SCREEN_HALF_16_9);
                        } else {
                            activity.applyVideoSize(VideoSizeMode.SCREEN_HALF_4_3);
                        }

                        if (Build.VERSION.SDK_INT >= 19) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);// show
                            // navigation
                            // bar
                        }
                        activity.bottomBar.setBackgroundResource(R.drawable.player_half_ctrl_down_bg);
                        activity.topBar.setBackgroundResource(R.drawable.player_half_ctrl_up_bg);
                        activity.programNameText.setVisibility(View.GONE);
                        activity.nextButton.setVisibility(View.GONE);
                        activity.updateControlsVisibility(false);
                        activity.setControlsVisible(false);
                        activity.fullscreen = false;
                    }
                    break;
                // 全屏
                case 103:
                    activity.enterFullscreen();
                    break;
                // 隐藏播放控制器
                case 105:
                    activity.setControlsVisible(false);
                    break;
                // 遮罩关
                case 104:
                    activity.hideMask();
                    break;
                // 锁定关
                case 106:
                    activity.setUnlockVisible(false);
                    break;
                // Codes 108 and 107 only hide the loading view and the no-next-episode view.
                case 108:
                    activity.progressView.setVisibility(View.GONE);
                    break;
                case 107:
                    activity.noNextView.setVisibility(View.GONE);
                    break;
                // 错误重试，之后同样通知结束
                case 2:
                    if (activity.playbackCallback != null) {
                        if (message.obj != null) {
                            Object retryInfo = message.obj;
                        }
                        activity.playbackCallback.onRetry();
                    }
                    // fall through
                // 播放结束
                case 202:
                    if (activity.playbackCallback != null) {
                        activity.playbackCallback.onComplete();
                    }
                    break;
                // Code 201 requires a TextView in obj and writes arg1 between two fixed text
                // pieces; any other obj type throws ClassCastException.
                case 201:
                    ((TextView) message.obj).setText("\u4F1A\u5458\u514D\u5E7F\u544A " + message.arg1
                            + "\u79D2");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 调用PlaybackCallback接口的回调函数来和页面进行通信
     */
    public interface PlaybackCallback {
        /**
         * PlayerMessageHandler dispatches these: onFirstFrame for code 1, onRetry for code 2
         * followed by onComplete, and onComplete alone for 202.
         */
        void onFirstFrame();
        void onRetry();
        void onComplete();
    }


    static final class ErrorDialogClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        ErrorDialogClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.exitPlayer();
        }
    }

    static final class NotPermitBackClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        NotPermitBackClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The back arrow on the not-permitted layout leaves the player.
            activity.exitPlayer();
        }
    }

    static final class VipBackClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        VipBackClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only hides the VIP layout; the code 0 plays no part when hiding.
            activity.showVipLayout(false, 0);
        }
    }

    static final class FullscreenClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        FullscreenClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // In full screen this goes through handleBack, which unlocks and then returns to half
            // screen or exits; otherwise it enters full screen directly, without message 103.
            if (activity.fullscreen) {
                activity.handleBack();
            } else {
                activity.enterFullscreen();
            }
        }
    }

    static final class SoundClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        SoundClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Muting remembers the current volume in mutedVolume; unmuting restores it, or half
            // the maximum (at least 1) if nothing was saved. Example: maxVolume 15 with nothing
            // saved restores 7, and maxVolume 1 restores max(1, 0) = 1.
            int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume > 0) {
                activity.mutedVolume = volume;
                activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                activity.soundButton.setBackgroundResource(R.drawable.sound_off);
            } else {
                int restore = activity.mutedVolume > 0 ? activity.mutedVolume : Math.max(1, activity.maxVolume / 2);
                activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, restore, 0);
                activity.soundButton.setBackgroundResource(R.drawable.sound_on);
            }
        }
    }

    static final class UnlockClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        UnlockClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.unlockControls();
        }
    }

    static final class LockClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        LockClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.lockControls();
        }
    }

    static final class ShareClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        ShareClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Shares the visible title, or empty text if the view is unbound, as both titles, with
            // currentUrl as the target; that URL is null until a rate has been started.
            bestv.commonlibs.model.ShareBean shareBean = new bestv.commonlibs.model.ShareBean();
            shareBean.title = activity.programNameText == null ? "" : activity.programNameText.getText().toString();
            shareBean.title2 = shareBean.title;
            shareBean.target_url = activity.currentUrl;
            bestv.commonlibs.router.ShareUtil.share(activity, shareBean);
        }
    }

    static final class OptionSelectedClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        OptionSelectedClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Toggles the bitrate list, using bitrateOptionsShown as the current state.
            activity.setBitrateOptionsVisible(!activity.bitrateOptionsShown);
        }
    }

    /** The seek bar works in thousandths of the duration; letting go seeks there. */
    static final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final BasePlayerActivity activity;

        PlayerSeekBarListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Zeroing the shared timestamp stops both the progress refresh and the auto-hide while
            // the thumb is dragged, so updates do not move the bar under the user's finger.
            lastControlsShownTime = 0;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (activity.videoView == null) {
                return;
            }
            long duration = activity.videoView.getDuration();
            if (duration > 0) {
                // Example: progress 250 with duration 600,000 seeks to 150,000; multiplying before
                // dividing keeps the precision. The timestamp is then restamped, so the controls
                // stay for another 2 s.
                activity.videoView.seekTo(duration * seekBar.getProgress() / 1000L);
            }
            lastControlsShownTime = System.currentTimeMillis();
        }
    }

    /** Plays the chosen bitrate from the current position. */
    static final class BitrateOptionClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;
        private final VideoRate rate;

        BitrateOptionClickListener(BasePlayerActivity activity, VideoRate rate) {
            this.activity = activity;
            this.rate = rate;
        }

        @Override
        public void onClick(View v) {
            // The list closes on every click, even when the choice is then ignored because it is
            // already selected, has no URL or there is no episode.
            activity.setBitrateOptionsVisible(false);
            if (rate.isSelected() || StringUtil.isEmpty(rate.getUrl()) || activity.episode == null) {
                return;
            }
            List<VideoRate> rates = activity.episode.getPlayRates();
            if (rates != null) {
                for (VideoRate r : rates) {
                    // Selection is by identity, so only the clicked rate object is marked selected
                    // among the episode's rates.
                    r.setSelected(r == rate);
                }
            }
            activity.optionSelectedText.setText(rate.getName());
            // The position is read before StartPlay replaces the stream; for on-demand playback a
            // positive value is left in pausePosition for resumePlayback to seek to.
            long position = activity.videoView.getCurrentPosition();
            activity.currentUrl = rate.getUrl();
            activity.videoView.StartPlay(rate.getUrl(), null, activity.streamMode != PlayerStreamMode.DEMAND, false);
            if (activity.streamMode == PlayerStreamMode.DEMAND && position > 0) {
                activity.videoView.pausePosition = position;
            }
            // Rebuilding the list redraws the highlight and the selected label from the updated
            // flags.
            activity.setEpisode(activity.episode);
        }
    }

    /** Opens the keyboard for the feedback field once the dialog shows. */
    static final class ShowKeyboardTask extends TimerTask {
        private final BasePlayerActivity activity;
        private final EditText input;

        ShowKeyboardTask(BasePlayerActivity activity, EditText input) {
            this.activity = activity;
            this.input = input;
        }

        @Override
        public void run() {
            // Timer tasks run on the Timer's thread, so the keyboard request is posted to the
            // handler.
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    static final class FeedbackCancelListener implements View.OnClickListener {
        private final BasePlayerActivity activity;
        private final InputDialog dialog;

        FeedbackCancelListener(BasePlayerActivity activity, InputDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** Closing the feedback dialog stops the keyboard timer. */
    static final class FeedbackDismissListener implements android.content.DialogInterface.OnDismissListener {
        private final BasePlayerActivity activity;
        private final Timer timer;

        FeedbackDismissListener(BasePlayerActivity activity, Timer timer) {
            this.activity = activity;
            this.timer = timer;
        }

        @Override
        public void onDismiss(android.content.DialogInterface dialog) {
            timer.cancel();
        }
    }

    static final class RateDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
        private final BasePlayerActivity activity;

        RateDialogDismissListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(android.content.DialogInterface dialog) {
            activity.rateDialogDisabled = false;
        }
    }

    /** While the rate dialog shows, no second one opens. */
    static final class RateDialogShowListener implements android.content.DialogInterface.OnShowListener {
        private final BasePlayerActivity activity;

        RateDialogShowListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onShow(android.content.DialogInterface dialog) {
            activity.rateDialogDisabled = true;
        }
    }

    /** Plays the rate chosen in the rate dialog. */
    static final class RateDialogItemListener implements AdapterView.OnItemClickListener {
        private final BasePlayerActivity activity;
        private final com.fasterxml.jackson.databind.JsonNode episode;
        private final Context context;
        private final RateDialog dialog;

        RateDialogItemListener(BasePlayerActivity activity, com.fasterxml.jackson.databind.JsonNode episode,
                Context context, RateDialog dialog) {
            this.activity = activity;
            this.episode = episode;
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog closes before the item is checked, so an entry without a URL just closes
            // it. Unlike BitrateOptionClickListener, this neither updates selection flags nor
            // keeps the playback position.
            dialog.dismiss();
            VideoRate rate = (VideoRate) parent.getItemAtPosition(position);
            if (rate == null || StringUtil.isEmpty(rate.getUrl())) {
                return;
            }
            activity.currentUrl = rate.getUrl();
            activity.videoView.StartPlay(rate.getUrl(), null, activity.streamMode != PlayerStreamMode.DEMAND, false);
        }
    }

    /** Volume before the sound button muted the player. */
    int mutedVolume = 0;

    /** Sends the typed problem report (with the address that was playing) and closes the dialog. */
    static final class FeedbackConfirmListener implements View.OnClickListener {
        private final BasePlayerActivity activity;
        private final EditText input;
        private final Context context;
        private final InputDialog dialog;

        FeedbackConfirmListener(BasePlayerActivity activity, EditText input, Context context, InputDialog dialog) {
            this.activity = activity;
            this.input = input;
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Input that is only whitespace counts as empty; the dialog then stays open and a
            // toast asks for a description.
            final String text = input.getText().toString().trim();
            if (text.length() == 0) {
                ToastUtil.show(context, "请描述您遇到的问题");
                return;
            }
            dialog.dismiss();
            // The URL is captured before the background thread starts, so a later rate change does
            // not alter what is reported.
            final String url = activity.currentUrl;
            final Context appContext = context.getApplicationContext();
            // The request returns its result directly, so it runs on a new thread. The result is
            // compared with CategoryLoader.SUCCESS and the toast is posted back through uiHandler,
            // with the application context.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    com.lanvezo.app.request.FeedbackTask request = new com.lanvezo.app.request.FeedbackTask(appContext);
                    request.setFeedback(null, text);
                    request.setProgramInfo(null, "", url);
                    final String result = com.lanvezo.app.loader.CategoryLoader.request(appContext, request,
                            new com.lanvezo.app.bean.TaskResult());
                    activity.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(appContext, com.lanvezo.app.loader.CategoryLoader.SUCCESS.equals(result)
                                    ? "感谢您的反馈" : "反馈提交失败，请稍后重试");
                        }
                    });
                }
            }).start();
        }
    }

    /** Casting: opens the system's cast screen (the legacy DLNA module is not part of this app). */
    static final class DlnaClickListener implements View.OnClickListener {
        private final BasePlayerActivity activity;

        DlnaClickListener(BasePlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // resolveActivity checks that some activity handles the cast settings intent; starting
            // it without a handler would throw ActivityNotFoundException.
            android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_CAST_SETTINGS);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                ToastUtil.show(activity, "当前设备不支持投屏");
            }
        }
    }
}
