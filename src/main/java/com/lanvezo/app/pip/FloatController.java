/*
 * Drives the controls of a small floating video player: play or pause, skipping 10000 position
 * units back or forward, closing, and returning to the full player. It also manages a seek bar the
 * user cannot drag and overlays for a VIP gate, a network error and a player error. setUpView must
 * supply the ExoVideoView and PlayerCallback before clicks, double taps or VIP changes reach them.
 * showControls and hideControls do nothing while any overlay is visible, and the live or showVip
 * flags keep the control row and seek bar hidden. A double tap toggles a compact size set, which
 * updateLayout applies per orientation.
 */
package com.lanvezo.app.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import app.player.pip.PlayerCallback;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.ToastUtil;
import com.lanvezo.app.util.ScreenUtil;
import com.lanvezo.media.controller.GestureVideoController;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.widget.CustomSeekBar;

public class FloatController extends GestureVideoController implements View.OnClickListener {

    public ImageView playButton;//播放按钮
    public ImageView backButton;//倒退
    public ImageView forwardButton;//前进
    public FrameLayout skipLayout;
    public FrameLayout closeLayout;//关闭
    public ImageView skipButton;//放大按钮
    public ImageView closeButton;//关闭按钮
    public FrameLayout playControl;//播放控制
    public CustomSeekBar seekBar;//进度条
    public RelativeLayout vipLayout;//VIP
    public LinearLayout controlLayout;
    public PlayerCallback callback;
    /**
     * Flips on each onDoubleTapChange; true picks the smaller sizes in updateLayout and is
     * mirrored to PlayerManager.setEnded.
     */
    public boolean doubleTapped = false;
    public ExoVideoView videoView;
    public RelativeLayout playerErrorLayout;
    public RelativeLayout netErrorLayout;
    /**
     * Set through setShowVip and read by setPlayState, which keeps the control row and seek bar
     * hidden while it is true.
     */
    public boolean showVip;
    public boolean portrait;//是否竖向播放
    public LinearLayout suspendLayout;//悬浮窗
    public boolean live;//是否直播
    /**
     * Touch-down coordinates, used on ACTION_MOVE to measure how far the finger has travelled.
     */
    public float downX;
    public float downY;

    public FloatController(@NonNull Context context) {
        super(context);
    }

    public FloatController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_float_controller;
    }

    @Override
    public void initView() {
        super.initView();
        // The controller itself and controlLayout share onClick; ids that match no branch there do
        // nothing.
        this.setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.btn_close);
        closeLayout = rootView.findViewById(R.id.ll_close);
        closeLayout.setOnClickListener(this);
        skipButton = rootView.findViewById(R.id.btn_skip);
        skipLayout = rootView.findViewById(R.id.ll_skip);
        skipLayout.setOnClickListener(this);
        playButton = rootView.findViewById(R.id.start_play);
        playButton.setOnClickListener(this);
        playControl = rootView.findViewById(R.id.fl_play_control);
        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        forwardButton = rootView.findViewById(R.id.iv_forword);
        forwardButton.setOnClickListener(this);
        seekBar = rootView.findViewById(R.id.seekbar);
        // Returning true consumes every touch on the seek bar, so it only moves through
        // setProgress, setUpView or setLive.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        vipLayout = rootView.findViewById(R.id.rl_vip);
        controlLayout = rootView.findViewById(R.id.ll_player_control);
        controlLayout.setOnClickListener(this);
        suspendLayout = rootView.findViewById(R.id.lin_sus);
        suspendLayout.setOnClickListener(this);
        netErrorLayout = rootView.findViewById(R.id.rl_net_error);
        playerErrorLayout = rootView.findViewById(R.id.rl_player_error);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        try {
            // Connectivity is checked again on every state change, before the state switch runs.
            if (!NetworkUtils.isConnected()) {
                netErrorLayout.setVisibility(VISIBLE);
                // A timeout of 0 shows the play controls without scheduling an automatic hide.
                showControlsFor(0);
                controlLayout.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
            } else {
                netErrorLayout.setVisibility(GONE);
                // Live streams and the VIP gate keep the control row and seek bar hidden, even
                // after isConnected() turns true.
                if (!live && !showVip) {
                    controlLayout.setVisibility(VISIBLE);
                    seekBar.setVisibility(VISIBLE);
                }
                showControls();
            }
            // States 3 and 7 select the play button and let the controls auto-hide after
            // hideDelay; states 0, 4 and 5 deselect it and keep the controls shown with no
            // timeout; state -1 only repeats the offline handling.
            switch (playState) {
                case -1:
                    if (!NetworkUtils.isConnected()) {
                        netErrorLayout.setVisibility(VISIBLE);
                        showControlsFor(0);
                        controlLayout.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);
                    }
                    break;
                case 0:
                    playButton.setSelected(false);
                    showControlsFor(0);
                    break;
                case 3:
                    playButton.setSelected(true);
                    vipLayout.setVisibility(GONE);
                    showControls();
                    // The suspend hint appears only when the application reports isSus as false,
                    // and the store entry "ISSUS" is then set to true.
                    if (!BesApplication.getInstance().isSus() && suspendLayout != null) {
                        suspendLayout.setVisibility(VISIBLE);
                        AppConfig.store.putBoolean("ISSUS", true);
                    }
                    break;
                case 4:
                    playButton.setSelected(false);
                    showControlsFor(0);
                    break;
                case 5:
                    playButton.setSelected(false);
                    showControlsFor(0);
                    break;
                case 7:
                    playButton.setSelected(true);
                    showControls();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateLayout() {
        try {
            // Portrait gives play, back and forward 30dp each, with 30dp side margins on play, and
            // 20dp, 10dp after a double tap; landscape gives 40dp with 50dp margins, and 25dp,
            // 20dp after a double tap. Skip and close go from 20dp to 15dp, with margins from 21dp
            // to 10dp, in both orientations.
            if (isPortrait()) {
                setFrameSize(skipButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 15 : 20));
                setFrameSize(closeButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 15 : 20));
                setLinearSize(playButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 20 : 30));
                setLinearSize(backButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 20 : 30));
                setLinearSize(forwardButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 20 : 30));
                setHorizontalMargins(playButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 10 : 30));
                setMarginAll(skipButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 10 : 21));
                setMarginAll(closeButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 10 : 21));
                setMarginAll(seekBar, ScreenUtil.dp2px(getContext(), doubleTapped ? 10 : 25));
            } else {
                setFrameSize(skipButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 15 : 20));
                setFrameSize(closeButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 15 : 20));
                setLinearSize(playButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 25 : 40));
                setLinearSize(backButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 25 : 40));
                setLinearSize(forwardButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 25 : 40));
                setHorizontalMargins(playButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 20 : 50));
                setMarginAll(skipButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 10 : 21));
                setMarginAll(closeButton, ScreenUtil.dp2px(getContext(), doubleTapped ? 10 : 21));
                setMarginAll(seekBar, ScreenUtil.dp2px(getContext(), doubleTapped ? 10 : 25));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setMarginAll and setFrameSize need a FrameLayout parent, and the other two helpers need a
     * LinearLayout parent; a wrong parent throws ClassCastException, which updateLayout catches.
     */
    private void setMarginAll(View view, int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
    }

    private void setHorizontalMargins(View view, int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(params);
    }

    private void setFrameSize(View view, int size) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    private void setLinearSize(View view, int size) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close leaves floating mode first and then releases the player.
        if (id == R.id.ll_close) {
            //关闭
            PlayerManager.getInstance().exitFloat();
            PlayerManager.getInstance().releasePlayer();
        } else if (id == R.id.start_play) {
            //播放
            togglePlay();
        } else if (id == R.id.ll_skip) {
            // Returning to the full player is refused while offline; otherwise playback state is
            // saved before the player is released, and the callback is notified last.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            //切屏
            if (callback != null) {
                PlayerManager.getInstance().savePlaybackState();
                PlayerManager.getInstance().releasePlayer();
                callback.onPlayStop();
            }
        } else if (id == R.id.iv_back) {
            if (videoView != null) {
                videoView.resume();
                playButton.setSelected(true);
                showControls();
                // At position 25000 this seeks to 15000; at 8000 it seeks to 0, so the target is
                // never negative.
                if (videoView.getCurrentPosition() > 10000) {
                    videoView.seekTo(videoView.getCurrentPosition() - 10000);
                } else {
                    videoView.seekTo(0);
                }
            }
        } else if (id == R.id.iv_forword) {
            if (videoView != null) {
                showControls();
                int position = videoView.getCurrentPosition() + 10000;
                // With duration 60000 and position 55000, the target 65000 is past the end, so
                // playback seeks to 60000 and the play button is deselected without resuming.
                if (position > videoView.getDuration()) {
                    videoView.seekTo(videoView.getDuration());
                    playButton.setSelected(false);
                } else {
                    videoView.resume();
                    playButton.setSelected(true);
                    videoView.seekTo(position);
                }
            }
        } else if (id == R.id.lin_sus) {
            suspendLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onDoubleTapChange() {
        super.onDoubleTapChange();
        // callback is dereferenced without a null check, so setUpView must run before the first
        // double tap.
        doubleTapped = !doubleTapped;
        PlayerManager.getInstance().setEnded(doubleTapped);
        callback.onPlayStart();
        updateLayout();
    }

    private void togglePlay() {
        try {
            // Play taps are ignored while the VIP overlay is showing.
            if (vipLayout.getVisibility() == VISIBLE) return;
            if (videoView.isPlaying()) {
                videoView.pause();
            } else if (videoView.getCurrentPlayState() == 5) {
                videoView.stopPlayback();
                seekBar.setProgress(0);
                videoView.start();
            } else {
                // When the position is within 10 units of the duration, playback restarts from 0
                // instead of resuming at the end.
                if ((videoView.getCurrentPosition() + 10) > videoView.getDuration()) {
                    videoView.seekTo(0);
                    videoView.resume();
                    seekBar.setProgress(0);
                    playButton.setSelected(true);
                } else {
                    videoView.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with each progress update, so the PlayerManager VIP check runs every time; the normal
     * controls come back only when the VIP overlay was visible and VIP no longer applies.
     */
    public void setProgress(int position) {
        try {
            Log.e("float", "floatProgress=" + position);
            seekBar.setProgress(position);
            if (PlayerManager.getInstance().isVip()) {
                videoView.pause();
                controlLayout.setVisibility(GONE);
                vipLayout.setVisibility(VISIBLE);
                seekBar.setVisibility(GONE);
            } else if (vipLayout.getVisibility() == VISIBLE) {
                controlLayout.setVisibility(VISIBLE);
                vipLayout.setVisibility(GONE);
                seekBar.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示控制栏，timeout 不为 0 时到时自动隐藏
     */
    private void showControlsFor(int timeout) {
        // In state 6 the controls are left exactly as they are.
        if (playState == 6) {
            return;
        }
        if (!controlsVisible) {
            playControl.setVisibility(VISIBLE);
        }
        controlsVisible = true;
        // Any pending hide is cancelled, so repeated calls restart the timer instead of hiding the
        // controls early.
        removeCallbacks(hideRunnable);
        if (timeout != 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public void hideControls() {
        // Hiding is refused in state 6 or while any overlay is visible, so the controls stay up
        // alongside an error or the VIP gate.
        if (playState == 6 || vipLayout.getVisibility() == VISIBLE || netErrorLayout.getVisibility() == VISIBLE || playerErrorLayout.getVisibility() == VISIBLE) {
            return;
        }
        if (controlsVisible) {
            playControl.setVisibility(GONE);
            controlsVisible = false;

        }
    }

    @Override
    public void showControls() {
        if (vipLayout.getVisibility() == VISIBLE || playerErrorLayout.getVisibility() == VISIBLE || netErrorLayout.getVisibility() == VISIBLE)
            return;
        showControlsFor(hideDelay);
    }

    /**
     * Resets the progress and overlays for a new player; the live flag decides whether the control
     * row and seek bar appear.
     */
    public void setUpView(ExoVideoView player, PlayerCallback playerCallback) {
        try {
            this.videoView = player;
            this.callback = playerCallback;
            seekBar.setProgress(0);
            // The net error layout is cleared only when isConnected() is true. The other overlays
            // are reset below either way.
            if (NetworkUtils.isConnected()) {
                netErrorLayout.setVisibility(GONE);
                controlLayout.setVisibility(live ? GONE : VISIBLE);
                seekBar.setVisibility(live ? GONE : VISIBLE);
            }
            controlLayout.setVisibility(live ? GONE : VISIBLE);
            vipLayout.setVisibility(GONE);
            seekBar.setVisibility(live ? GONE : VISIBLE);
            playerErrorLayout.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timeout of 0 keeps the play controls visible, and while this overlay is up, showControls
     * and hideControls both return early.
     */
    public void showPlayerError() {
        playerErrorLayout.setVisibility(VISIBLE);
        showControlsFor(0);
    }

    public ExoVideoView getExoVideoView() {
        return videoView;
    }

    public boolean isShowVip() {
        return showVip;
    }

    /**
     * Showing the gate pauses the video immediately; clearing it restores the controls only when
     * the VIP overlay was visible.
     */
    public void setShowVip(boolean show) {
        try {
            this.showVip = show;
            if (show) {
                videoView.pause();
                controlLayout.setVisibility(GONE);
                vipLayout.setVisibility(VISIBLE);
                seekBar.setVisibility(GONE);
            } else if (vipLayout.getVisibility() == VISIBLE) {
                controlLayout.setVisibility(VISIBLE);
                vipLayout.setVisibility(GONE);
                seekBar.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * Sizes are recomputed at once, using the current doubleTapped value.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        updateLayout();
    }

    public boolean isLive() {
        return live;
    }

    /**
     * Switching to non-live shows the control row and seek bar again and resets the progress to 0.
     */
    public void setLive(boolean live) {
        try {
            this.live = live;
            if (live) {
                controlLayout.setVisibility(GONE);
                seekBar.setVisibility(GONE);
            } else {
                controlLayout.setVisibility(VISIBLE);
                seekBar.setVisibility(VISIBLE);
                seekBar.setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                //禁止父控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getX() - downX);
                float moveY = Math.abs(ev.getY() - downY);
                //如果移动距离大于一个滑动间距，恢复父控件的事件拦截
                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() ||
                        moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    //允许父控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
        }
        // The event is always dispatched normally; the cases above only change parent
        // interception.
        return super.dispatchTouchEvent(ev);
    }
}
