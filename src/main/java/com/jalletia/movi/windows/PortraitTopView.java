/*
 * Inflates a portrait top bar into this LinearLayout and forwards taps on its cast, more, back and
 * DLNA stop views to a TopViewListener. Each view's visibility comes from mode flags set by the
 * setters. Some setters read flags that others wrote, so call order matters: setCanSee, for
 * example, consults portraitScreen, liveSmallPlay, tvRlook and screenCast as they stand at that
 * moment. The bar llTop is shown or hidden directly or by a translationY animation. One Handler
 * and one hideRunnable provide a 3000 ms auto-hide, and the show, hide and animate methods return
 * early while portraitLive is set.
 */
package com.jalletia.movi.windows;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import app.util.AppConfig;
import app.util.CastManager;

public class PortraitTopView extends LinearLayout implements View.OnClickListener {
    public ImageView ivTp; // 左上角投屏图标
    public RelativeLayout llTop; // 顶部操作栏布局
    public LinearLayout llBack; // 顶部返回按钮
    public LinearLayout llFullBack; // 全屏返回按钮
    public ImageView ivShare; // 分享按钮
    public LinearLayout llLiveLogo; // 直播Logo布局
    public ImageView ivLiveLogo;
    public TextView tvLiveContent; // 直播状态文字
    /**
     * Written by setRlook, setTelevisionRlook and setTvRlook, and read by setupLiveSmallPlayMode
     * to pick the replay or live logo and text.
     */
    public boolean rlook = false; // 回看
    public boolean liveSmallPlay = false; // 小窗
    public boolean tvRlook = false; // 电视直播回看
    public boolean canSee = false; // 投屏功能
    public TopViewListener listening; // 回调

    /**
     * Copied from the path argument of setupLiveSmallPlayMode; in small-play mode setCanSee shows
     * ivTp only when this is true.
     */
    public boolean liveSmall;

    public boolean portraitLive; // 竖屏直播时隐藏顶部栏，不响应显示隐藏操作
    public boolean portraitScreen;  // 竖屏时隐藏左上角图标

    // 本地投屏标识
    public boolean dlnaMode; // 当前的播放的界面为Dlna本地播放界面
    public ImageView ivDlnaStop; // Dlna投屏停止按钮

    // 音量按钮
    public ImageView ivMute;

    // 更多按钮
    public ImageView ivMore;

    /**
     * Hidden whenever setDlnaMode is given true, and shown otherwise.
     */
    public LinearLayout llTopFunction;

    /**
     * Keeps the latest top bar animation so the next call can cancel it before starting another.
     */
    public ObjectAnimator animator;

    /**
     * All four constructors call initViews, so the child views exist whichever constructor is
     * used.
     */
    public PortraitTopView(Context context) {
        super(context);
        initViews();
    }

    public PortraitTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PortraitTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PortraitTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // search this view's children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.portrait_top_view, this);
        ivTp = rootView.findViewById(R.id.portrait_iv_tp);
        ivMore = rootView.findViewById(R.id.portrait_iv_more);
        llTop = rootView.findViewById(R.id.portrait_ll_top);
        llBack = rootView.findViewById(R.id.portrait_ll_back);
        llBack.setOnClickListener(this);
        // ivTp gets a listener only when one of these config checks passes; otherwise its taps
        // never reach onTopClick.
        if (AppConfig.isModeThree() || AppConfig.isModeFour()) {
            ivTp.setOnClickListener(this);
        }
        ivMore.setOnClickListener(this);
        ivMute = rootView.findViewById(R.id.portrait_iv_mute);
        llFullBack = rootView.findViewById(R.id.portrait_full_ll_back);
        llFullBack.setOnClickListener(this);
        ivShare = rootView.findViewById(R.id.portrait_iv_share);
        llLiveLogo = rootView.findViewById(R.id.ll_live_logo);
        ivLiveLogo = rootView.findViewById(R.id.iv_live_logo);
        tvLiveContent = rootView.findViewById(R.id.tv_live_content);
        llTopFunction = rootView.findViewById(R.id.ll_portrait_top_funtion);

        ivDlnaStop = rootView.findViewById(R.id.portrait_iv_dlna_stop);
        ivDlnaStop.setOnClickListener(this);

        // Posting defers the work until after layout, so getHitRect returns ivMore's laid-out
        // bounds in its parent's coordinates.
        ivMore.post(() -> {
                    Rect rect = new Rect();
                    ivMore.getHitRect(rect);

                    // 扩大触摸区域
                    int expandSize = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_48);

                    // Grows the rect by the offset on every side; with an offset of 100 px, a hit
                    // rect of (900,20,972,92) becomes (800,-80,1072,192).
                    rect.left -= expandSize;
                    rect.top -= expandSize;
                    rect.right += expandSize;
                    rect.bottom += expandSize;

                    // 确保触摸委托被设置到一个父视图上
                    View parent = (View) ivMore.getParent();
                    // A view holds a single TouchDelegate, so this replaces any delegate the
                    // parent had and routes touches inside the enlarged rect to ivMore.
                    parent.setTouchDelegate(new TouchDelegate(rect, ivMore));
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Every case checks the listener for null, so taps before setTopViewListening are dropped;
        // the two back views share onBackClick.
        switch (v.getId()) {
            case R.id.portrait_iv_tp:
                if (listening != null) {
                    listening.onTopClick();
                }
                break;
            case R.id.portrait_iv_more:
                if (listening != null) {
                    listening.onMoreClick();
                }
                break;
            case R.id.portrait_ll_back:
            case R.id.portrait_full_ll_back:
                if (listening != null) {
                    listening.onBackClick();
                }
                break;
            case R.id.portrait_iv_dlna_stop:
                if (listening != null) {
                    listening.onDlnaStopClick();
                }
                break;
        }
    }

    /**
     * Earlier branches win: with canSee true, portraitScreen false, liveSmallPlay true and
     * liveSmall false, ivTp is hidden. Only the last branch looks at screenCast, and it shows ivTp
     * only for the value 1.
     */
    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
        if (!canSee) {
            ivTp.setVisibility(GONE);
        } else if (portraitScreen) {
            ivTp.setVisibility(GONE);
        } else if (liveSmallPlay) {
            if (liveSmall) {
                ivTp.setVisibility(VISIBLE);
            } else {
                ivTp.setVisibility(GONE);
            }
        } else if (tvRlook) {
            ivTp.setVisibility(GONE);
        } else {
            ivTp.setVisibility(screenCast == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void setDlnaMode(boolean dlnaMode) {
        this.dlnaMode = dlnaMode;
        // Active casting hides the stop button whatever dlnaMode is, while llTopFunction still
        // follows dlnaMode alone.
        if (CastManager.getInstance().isCastingActive()) {
            ivDlnaStop.setVisibility(View.GONE);
        } else {
            ivDlnaStop.setVisibility(this.dlnaMode ? View.VISIBLE : View.GONE);
        }
        llTopFunction.setVisibility(this.dlnaMode ? View.GONE : View.VISIBLE);
    }

    /**
     * False clears the flag so the show methods work again, but it does not reshow llTop.
     */
    public void setPortraitLive(boolean portraitLive) {
        this.portraitLive = portraitLive;
        if (portraitLive) {
            llTop.setVisibility(GONE);
        }
    }

    /**
     * Unlike setCanSee, the false branch checks only canSee and ignores liveSmallPlay, tvRlook and
     * screenCast.
     */
    public void setPortraitScreen(boolean portraitScreen) {
        this.portraitScreen = portraitScreen;
        if (portraitScreen) {
            ivTp.setVisibility(GONE);
        } else {
            ivTp.setVisibility(this.canSee ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Exactly one of the two back buttons ends up visible.
     */
    public void setPortraitScreenFull(boolean setPortraitScreenFull) {
        if (setPortraitScreenFull) {
            llBack.setVisibility(GONE);
            llFullBack.setVisibility(VISIBLE);
        } else {
            llBack.setVisibility(VISIBLE);
            llFullBack.setVisibility(GONE);
        }
    }

    /**
     * The isVertical block runs after the rlook block, so it overrides the ivMute choice. With
     * rlook true and isVertical false, the buttons are left as they were. The logo and text change
     * only while llLiveLogo is visible, as after setupLiveSmallPlayMode.
     */
    public void setRlook(boolean rlook, boolean isVertical) {
        this.rlook = rlook;
        if (!this.rlook) {
            ivMore.setVisibility(GONE);
            if (liveSmallPlay) {
                ivMute.setVisibility(GONE);
            } else {
                ivMute.setVisibility(VISIBLE);
            }
            llBack.setVisibility(GONE);
        }
        if (isVertical) {
            ivMore.setVisibility(GONE);
            ivMute.setVisibility(GONE);
            llBack.setVisibility(GONE);
            ivTp.setVisibility(GONE);
        }
        if (llLiveLogo.getVisibility() == VISIBLE) {
            if (this.rlook) {
                ivLiveLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_live_back_white));
                tvLiveContent.setText("回放");
            } else {
                ivLiveLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_live_red));
                tvLiveContent.setText("直播中");
            }
        }
    }

    /**
     * screenCast is stored for setCanSee's last branch; here ivTp shows only when vertical and the
     * value is 1.
     */
    public void setScreenCast(int screenCast, boolean isVertical) {
        this.screenCast = screenCast;
        ivTp.setVisibility(isVertical && this.screenCast == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets rlook, not tvRlook; when isVertical is false, only the flag changes.
     */
    public void setTelevisionRlook(boolean televisionRlook, boolean isVertical) {
        this.rlook = televisionRlook;
        if (isVertical) {
            ivMore.setVisibility(View.VISIBLE);
            ivMute.setVisibility(VISIBLE);
            llBack.setVisibility(GONE);
            ivTp.setVisibility(View.VISIBLE);
        }
    }

    public TopViewListener getTopViewListening() {
        return listening;
    }

    public void setTopViewListening(TopViewListener listening) {
        this.listening = listening;
    }

    /**
     * tvRlook becomes true whatever the argument, and no method in this class sets it back to
     * false, so setCanSee keeps ivTp hidden from then on.
     */
    public void setTvRlook(boolean televisionRlook) {
        this.tvRlook = true;
        this.rlook = televisionRlook;
        ivMore.setVisibility(GONE);
        ivTp.setVisibility(GONE);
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

    // 设置直播小窗播放模式
    public void setupLiveSmallPlayMode(boolean path, boolean isPaused) {
        ivMute.setVisibility(GONE);
        this.liveSmallPlay = true;
        this.liveSmall = path;
        llBack.setVisibility(GONE);
        ivMore.setVisibility(GONE);
        ivTp.setVisibility(path ? VISIBLE : GONE);
        ivShare.setVisibility(GONE);
        llLiveLogo.setVisibility(VISIBLE);
        if (rlook) {
            ivLiveLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_live_back_white));
            tvLiveContent.setText("回放");
        } else {
            ivLiveLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_live_red));
            tvLiveContent.setText("直播中");
        }

    }

    public void setMuteIcon(boolean isMute) {
        // Picks the mute or unmute mipmap from the argument.
        ivMute.setImageDrawable(ContextCompat.getDrawable(getContext(), isMute ? R.mipmap.iv_portrait_mute : R.mipmap.iv_portrait_unmute));
    }

    public void hideTpIcon() {
        ivTp.setVisibility(GONE);
    }


    /**
     * 隐藏更多按钮
     */
    public void hideMoreButton() {
        ivMore.setVisibility(GONE);
    }

    // 参数为true时隐藏停止按钮
    public void setDlnaStopVisible(boolean hidden) {
        ivDlnaStop.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds this view, so
     * hideRunnable runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * A single shared instance, so any removeCallbacks(hideRunnable) cancels a hide posted by any
     * method here.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setAnimatedVisible(PortraitTopView.this, false); // 以动画隐藏顶部栏
        }
    };

    public void scheduleAutoHide() {
        // Earlier posts are not removed first, so repeated calls queue several hides.
        handler.postDelayed(hideRunnable, 3000); // 3秒后执行
    }

    private void animateTopBar(boolean isVisible) {
        if (isPortraitLive()) {
            return;
        }
        // Removes the pending auto-hide so it cannot fire in the middle of this animation.
        handler.removeCallbacks(hideRunnable); // 立即停止隐藏计时器
        // Android calls onAnimationEnd after a cancel, so cancelling a hide animation runs its end
        // handler. That handler starts a reset animation, which replaces the animator field. The
        // second check cancels that replacement too, before the new animation is built.
        if (animator != null) {
            ObjectAnimator old = animator;
            old.cancel();
            if (animator != old) {
                animator.cancel();
            }
        }

        if (isVisible) {
            // Offsets are in pixels: with a height of 120, a show runs from -120 to 0. A bar that
            // has not been laid out has height 0 and does not move.
            animator = ObjectAnimator.ofFloat(llTop, "translationY", -llTop.getHeight(), 0);
        } else {
            animator = ObjectAnimator.ofFloat(llTop, "translationY", 0, -llTop.getHeight());
        }

        animator.setDuration(250); // 设置动画时长
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 动画开始时不做处理
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a hide, llTop is made GONE and then a show animation runs on the hidden
                // bar to bring translationY back to 0, so the next plain VISIBLE appears in place.
                if (!isVisible) {
                    getTopLayout(PortraitTopView.this).setVisibility(GONE);
                    setAnimatedVisible(PortraitTopView.this, true); // 隐藏后将位移复位
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // 动画取消时不做处理
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // 动画循环时不做处理
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start(); // 开始动画
    }

    // 管理动画显示和隐藏
    public static void setAnimatedVisible(PortraitTopView portraitTopView, boolean isAnimated) {
        portraitTopView.animateTopBar(isAnimated);
    }

    // 获取顶部栏布局
    public static RelativeLayout getTopLayout(PortraitTopView portraitTopView) {
        return portraitTopView.llTop;
    }

    /**
     * Each method is called from onClick for its own view, and both back views call onBackClick.
     */
    public interface TopViewListener {
        void onTopClick();

        void onMoreClick();

        void onBackClick();

        void onDlnaStopClick();
    }

    /**
     * Only the value 1 makes setCanSee and setScreenCast show ivTp.
     */
    public int screenCast; // 屏幕投屏

    /**
     * Shows the bar without animation and restarts the 3000 ms timer; when it expires, the bar
     * slides out.
     */
    public void showAndAutoHide() {
        if (isPortraitLive()) {
            return;
        }
        llTop.setVisibility(View.VISIBLE); // 显示顶部栏
        handler.removeCallbacks(hideRunnable); // 移除之前的隐藏任务
        handler.postDelayed(hideRunnable, 3000); // 3秒后隐藏
    }

    /**
     * Cancels the pending hide without posting a new one, so the bar stays up until something else
     * hides it.
     */
    public void showTopBarWithTimer() {
        if (isPortraitLive()) {
            return;
        }
        handler.removeCallbacks(hideRunnable);
        if (llTop.getVisibility() == View.GONE) {
            llTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The background of this view is cleared only when llTop was visible; the pending hide is
     * cancelled either way.
     */
    public void hideTopBar() {
        if (isPortraitLive()) {
            return;
        }
        if (llTop.getVisibility() == View.VISIBLE) {
            llTop.setVisibility(View.GONE);
            setBackground(null);
        }
        handler.removeCallbacks(hideRunnable);
    }

    public void showTopBar() {
        if (isPortraitLive()) {
            return;
        }
        if (llTop.getVisibility() == View.GONE) {
            llTop.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * The pending hide is cancelled only when the bar was GONE, so a hide already queued for a
     * visible bar still runs.
     */
    public void showTopBarNoHide() {
        if (isPortraitLive()) {
            return;
        }
        if (llTop.getVisibility() == View.GONE) {
            llTop.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * In the show branch, VISIBLE is set first so the slide from -height can be seen. The timer is
     * posted after animateTopBar because animateTopBar removes pending hides, which would drop a
     * post made earlier.
     */
    public void toggleTopBar() {
        if (isPortraitLive()) {
            return;
        }
        if (llTop.getVisibility() == View.VISIBLE) {
            animateTopBar(false); // 启动消失动画
            handler.removeCallbacks(hideRunnable);
        } else {
            llTop.setVisibility(View.VISIBLE);
            animateTopBar(true); // 启动显示动画
            handler.postDelayed(hideRunnable, 3000); // 3秒后自动隐藏
        }
    }

    /**
     * True with a visible bar posts a hide without removing earlier ones; false shows the bar and
     * cancels any pending hide.
     */
    public void setAutoHideEnabled(boolean isHorizontal) {
        if (isHorizontal) {
            // 启用自动隐藏
            if (llTop.getVisibility() == View.VISIBLE) {
                handler.postDelayed(hideRunnable, 3000);
            }
        } else {
            // 保持顶部栏显示
            showTopBar();
        }
    }

    public void restartAutoHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000); // 重新启动自动隐藏计时器
    }

    public void cancelPendingHide() {
        // Clears every pending callback and message on this handler, not only hideRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Same as showTopBar.
     */
    public void show() {
        showTopBar();
    }

    /**
     * Same as hideTopBar.
     */
    public void hide() {
        hideTopBar();
    }
}
