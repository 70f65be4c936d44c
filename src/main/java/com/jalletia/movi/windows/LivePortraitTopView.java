package com.jalletia.movi.windows;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvezo.app.R;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.ImageAnimator;

/**
 * 竖屏直播控制UI
 * 用于头部位置使用
 */
public class LivePortraitTopView extends LinearLayout implements View.OnClickListener {
    public TopViewListener listener;
    public LinearLayout backLayout;
    public LinearLayout backUnclickLayout;
    public ImageView moreButton;
    public ImageView muteButton;
    public ImageView shareButton;


    public ImageView dlnaStopButton;
    public ImageView topIcon;
    public RelativeLayout topLayout;
    public LinearLayout functionLayout;
    /**
     * Last type passed to setScreenCast; the top icon is shown only for type 1 in portrait.
     */
    public int screenCast = 0;

    /**
     * When 1, topUnclickLayout shows while the full bar is hidden; after the animated hide, this
     * also requires that dlnaMode is off.
     */
    public int hotSwitch;

    public boolean dlnaMode;
    /**
     * While true, the show, hide, toggle and animate methods leave topLayout alone.
     */
    public boolean portraitLive;
    public RelativeLayout smallTopLayout;
    public RelativeLayout topUnclickLayout;


    /**
     * When true, the animated icon animLeft is hidden rather than animated by setRlook and
     * setupLiveSmallPlayMode.
     */
    public boolean rlook = false;
    public boolean portraitScreen;
    public TextView topTitle;

    public boolean smallPlayed = false;
    public boolean liveSmallPlay;
    public boolean tvRlook = false;
    public ImageView animLeft;
    public boolean canSee = false;
    public ImageView ipHeader;
    public ImageView ipFocus;

    /**
     * Bound to the looper of the constructing thread. This class posts only hideRunnable to it, so
     * cancelAutoHide's clear-all removes just the pending hide.
     */
    public Handler handler = new Handler();
    /**
     * Slides the bar out; the auto-hide methods post it with a 3000 ms delay.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateTopLayout(false);
        }
    };
    /**
     * Current slide animation, kept so that a new slide can cancel the running one first.
     */
    public ObjectAnimator animator;

    public LivePortraitTopView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_portrait_top_view, this);
        topIcon = view.findViewById(R.id.portrait_iv_tp);
        moreButton = view.findViewById(R.id.portrait_iv_more);
        topLayout = view.findViewById(R.id.portrait_ll_top);
        backLayout = view.findViewById(R.id.portrait_ll_back);
        backLayout.setOnClickListener(this);
        // The top icon reports clicks only in the two modes checked here; in any other mode
        // onTopIconClick never fires.
        if (AppConfig.isModeThree() || AppConfig.isModeFour()) {
            topIcon.setOnClickListener(this);
        }
        smallTopLayout = view.findViewById(R.id.rl_small_tp);
        moreButton.setOnClickListener(this);
        muteButton = view.findViewById(R.id.portrait_iv_mute);
        muteButton.setOnClickListener(this);

        shareButton = view.findViewById(R.id.portrait_iv_share);
        functionLayout = view.findViewById(R.id.ll_portrait_top_funtion);

        dlnaStopButton = view.findViewById(R.id.portrait_iv_dlna_stop);
        dlnaStopButton.setOnClickListener(this);

        ipHeader = view.findViewById(R.id.portrait_iv_ip_header);
        ipFocus = view.findViewById(R.id.portrait_iv_ip_focus);
        animLeft = view.findViewById(R.id.portrait_iv_anim_left);
        topTitle = view.findViewById(R.id.portrait_tv_toptitle);
        topUnclickLayout = view.findViewById(R.id.portrait_ll_top_unclick);
        backUnclickLayout = view.findViewById(R.id.portrait_ll_back_unclick);
        backUnclickLayout.setOnClickListener(this);
    }

    public void hideMoreButton() {
        moreButton.setVisibility(GONE);
    }


    /**
     * 刷新顶部控件布局（动画效果）
     *
     * @param isTopShow 是否显示
     */
    private void animateTopLayout(final boolean isTopShow) {
        if (portraitLive) return;
        // Any slide, in or out, also drops a pending auto-hide.
        handler.removeCallbacks(hideRunnable);
        if (animator != null) {
            // Animator.cancel() on a running animation also calls onAnimationEnd. If that was a
            // hide, the end callback starts a show animation and replaces animator, so the new one
            // is cancelled as well.
            ObjectAnimator old = animator;
            old.cancel();
            if (animator != old) {
                animator.cancel();
            }
        }
        // The show slides the bar from one bar height above its place down to 0, and the hide does
        // the reverse, each over 250 ms.
        if (isTopShow) {

            // 实现平滑移动效果
            animator = ObjectAnimator.ofFloat(topLayout, "translationY", -topLayout.getHeight(), 0);
            animator.setDuration(250);

        } else {
            // 实现平滑移动效果
            animator = ObjectAnimator.ofFloat(topLayout, "translationY", 0, -topLayout.getHeight());
            animator.setDuration(250);

        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a hide the bar becomes GONE, and a show animation then runs on the hidden
                // bar. This brings translationY back to 0, so a later setVisibility(VISIBLE) puts
                // the bar in place. The show's own end callback does nothing, so the chain stops
                // there.
                if (!isTopShow) {
                    topLayout.setVisibility(GONE);
                    topUnclickLayout.setVisibility(!dlnaMode && hotSwitch == 1 ? VISIBLE : GONE);
                    animateTopLayout(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Does not clear an earlier post, so two calls leave two pending hides; restartAutoHide clears
     * before posting.
     */
    public void postAutoHide() {
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * Clears every callback and message on the handler.
     */
    public void cancelAutoHide() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides the mute and share buttons and marks small-play mode, keeping onlyAudio in
     * liveSmallPlay. animLeft animates unless rlook is set.
     */
    public void setupLiveSmallPlayMode(boolean onlyAudio, boolean allowTouch) {
        muteButton.setVisibility(View.GONE);
        smallPlayed = true;
        liveSmallPlay = onlyAudio;
        shareButton.setVisibility(View.GONE);
        if (!rlook) {
            animLeft.setVisibility(VISIBLE);
            ImageAnimator.startAnimation(animLeft);
        } else {
            animLeft.setVisibility(GONE);
        }
    }

    public int getHotSwitch() {
        return hotSwitch;
    }

    public interface TopViewListener {
        void onBackClick();

        void onMoreClick();

        void onTopIconClick();

        void onDlnaStopClick();
    }

    public void setDlnaStopHidden(boolean hidden) {
        dlnaStopButton.setVisibility(hidden ? GONE : VISIBLE);
    }

    public TopViewListener getTopViewListening() {
        return listener;
    }

    public void hideTopIcon() {
        topIcon.setVisibility(View.GONE);
    }

    /**
     * With true, a hide is scheduled only if the bar is already visible; false shows the bar and
     * cancels any pending hide.
     */
    public void setAutoHide(boolean isAutoHide) {
        if (isAutoHide) {
            if (topLayout.getVisibility() == View.VISIBLE) {
                handler.postDelayed(hideRunnable, 3000);
            }

        } else {
            showTopHideSmall();
        }
    }

    /**
     * Hides the bar at once without animation and cancels the timer. Here topUnclickLayout depends
     * on hotSwitch alone, not on dlnaMode.
     */
    public void hideTopLayout() {
        if (portraitLive) return;
        if (topLayout.getVisibility() == View.VISIBLE) {
            topLayout.setVisibility(View.GONE);
            topUnclickLayout.setVisibility(hotSwitch == 1 ? View.VISIBLE : View.GONE);
            setBackground(null);
        }
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * A visible bar slides out, which already drops the timer. A hidden bar is made visible, the
     * compact layout hides, the bar slides in, and a hide is scheduled 3 s later.
     */
    public void toggleTopLayout() {
        if (portraitLive) return;
        if (topLayout.getVisibility() == View.VISIBLE) {
            animateTopLayout(false);
            handler.removeCallbacks(hideRunnable);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            topUnclickLayout.setVisibility(View.GONE);
            animateTopLayout(true);
            handler.postDelayed(hideRunnable, 3000);
        }
    }

    public boolean isCanSee() {
        return canSee;
    }

    public boolean isDlnaMode() {
        return dlnaMode;
    }

    public boolean isPortraitLive() {
        return portraitLive;
    }

    public void restartAutoHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
    }


    /**
     * Pending hides are cleared only when the bar was hidden; if it is already visible, a
     * scheduled hide still runs.
     */
    public void showTopNoAutoHide() {
        if (portraitLive) return;
        if (topLayout.getVisibility() == View.GONE) {
            topLayout.setVisibility(View.VISIBLE);
            topUnclickLayout.setVisibility(View.GONE);
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Same as showTopNoAutoHide, except that pending hides are cleared in every case.
     */
    public void showTopHideSmall() {
        if (portraitLive) return;
        if (topLayout.getVisibility() == View.GONE) {
            topLayout.setVisibility(View.VISIBLE);
            topUnclickLayout.setVisibility(View.GONE);
        }
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * Shows the bar without animation and restarts the 3 s hide timer, whether or not the bar was
     * already visible.
     */
    public void showTopWithAutoHide() {
        if (portraitLive) return;
        topLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
        topUnclickLayout.setVisibility(View.GONE);
    }


    /**
     * Same effect as showTopHideSmall; only the order of clearing the timer and checking
     * visibility differs.
     */
    public void showTopCancelHide() {
        if (portraitLive) return;
        handler.removeCallbacks(hideRunnable);
        if (topLayout.getVisibility() == View.GONE) {
            topLayout.setVisibility(View.VISIBLE);
            topUnclickLayout.setVisibility(View.GONE);
        }
    }

    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
    }

    /**
     * The stop button shows only in DLNA mode and only while CastManager reports no active
     * casting. DLNA mode hides functionLayout and, outside portrait live, topUnclickLayout;
     * leaving DLNA mode shows both again.
     */
    public void setDlnaMode(boolean dlnaMode) {
        this.dlnaMode = dlnaMode;
        boolean isOpenScreen = CastManager.getInstance().isCastingActive();
        if (isOpenScreen) {
            dlnaStopButton.setVisibility(View.GONE);
        } else {
            dlnaStopButton.setVisibility(this.dlnaMode ? View.VISIBLE : View.GONE);
        }

        if (!portraitLive) topUnclickLayout.setVisibility(this.dlnaMode ? View.GONE : View.VISIBLE);
        functionLayout.setVisibility(this.dlnaMode ? View.GONE : View.VISIBLE);

    }

    public void setHotSwitch(int hotSwitch) {
        this.hotSwitch = hotSwitch;
    }


    /**
     * true hides the full and small top layouts; false restores neither.
     */
    public void setPortraitLive(boolean portraitLive) {
        this.portraitLive = portraitLive;
        if (portraitLive) {
            topLayout.setVisibility(View.GONE);
            smallTopLayout.setVisibility(View.GONE);
        }
    }

    public void setPortraitScreen(boolean isPortrait) {
        portraitScreen = isPortrait;
        if (isPortrait) {
            topIcon.setVisibility(View.GONE);
        } else {
            topIcon.setVisibility(VISIBLE);
        }
    }

    public void setPortraitScreenFull(boolean isFull) {
        if (isFull) {
            backLayout.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isStart hides mute and the top icon. animLeft is then hidden when rlook is true, and
     * otherwise shown and animated.
     */
    public void setRlook(boolean isRlook, boolean isStart) {
        rlook = isRlook;
        if (isStart) {
            muteButton.setVisibility(View.GONE);
            topIcon.setVisibility(View.GONE);
        }
        if (rlook) {
            animLeft.setVisibility(GONE);
        } else {
            animLeft.setVisibility(VISIBLE);
            ImageAnimator.startAnimation(animLeft);
        }

    }

    public void setScreenCast(int type, boolean isPortrait) {
        screenCast = type;
        topIcon.setVisibility(isPortrait && type == 1 ? View.VISIBLE : View.GONE);
    }

    public void setTopViewListening(TopViewListener topViewListening) {
        this.listener = topViewListening;
    }


    /**
     * Both back layouts report onBackClick. Each branch does nothing without a listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.portrait_ll_back || id ==R.id.portrait_ll_back_unclick) {// 退出点击
            if (listener != null) listener.onBackClick();
        } else if (id == R.id.portrait_iv_more) {// 更多菜单点击
            if (listener != null) listener.onMoreClick();
        } else if (id == R.id.portrait_iv_tp) {
            if (listener != null) listener.onTopIconClick();
        } else if (id == R.id.portrait_iv_dlna_stop) {// 投屏停止播放点击
            if (listener != null) listener.onDlnaStopClick();
        }
    }

    /**
     * Sets rlook but, unlike setRlook, leaves animLeft as it is; tvRlook becomes true whatever the
     * argument.
     */
    public void setTvRlook(boolean isTvRlook) {
        rlook = isTvRlook;
        tvRlook = true;
        topIcon.setVisibility(View.GONE);
    }


    public LivePortraitTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LivePortraitTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LivePortraitTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    // ---- Calls the player control makes on the live top bar ----

    public void onShown() {
        showTopWithAutoHide();
    }

    public void onHidden() {
        cancelAutoHide();
    }

    /** Entering full screen: the portrait bar's timers stop. */
    public void onFullScreen() {
        cancelAutoHide();
    }

    /** The live icon animates while the stream plays (not in the small-window mode with rlook). */
    public void setPlayState(boolean playing) {
        if (playing) {
            onPlay();
        } else {
            onPause();
        }
    }

    /**
     * Restarts the animation only while animLeft is visible, so an icon hidden by rlook stays
     * still; onPause stops it in every case.
     */
    public void onPlay() {
        if (animLeft != null && animLeft.getVisibility() == VISIBLE) {
            ImageAnimator.startAnimation(animLeft);
        }
    }

    public void onPause() {
        if (animLeft != null) {
            ImageAnimator.stopAnimation(animLeft);
        }
    }

    /** After a seek in a live stream the bar shows again with its hide timer. */
    public void refreshLiveState() {
        showTopWithAutoHide();
    }

    /** Back to the state of a new title: the bar's timer stops (its first frame shows the bar again), as the bottom bar's reset does. */
    public void reset() {
        cancelAutoHide();
    }

    /** Shows (true) or hides the cast stop button. */
    public void setDlnaStopVisible(boolean visible) {
        setDlnaStopHidden(!visible);
    }
}
