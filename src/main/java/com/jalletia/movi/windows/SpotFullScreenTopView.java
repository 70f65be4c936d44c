/*
 * A full-screen player's top bar: it inflates a row with back, cast and share buttons and a title,
 * passes button clicks to a listener, and slides the row in or out by animating translationY.
 * Whether the bar is showing is read from topLayout's visibility throughout. One Handler and one
 * hideTask run the auto-hide, posted 3000 ms after a show. slideTopBar first cancels any pending
 * hide and the previous animator before starting a new slide. The dlna flag hides the function and
 * ip focus areas.
 */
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
import com.lanvezo.app.model.databean.SpotBean;

public class SpotFullScreenTopView extends LinearLayout implements View.OnClickListener {

    // 回调接口
    public interface SpotTopViewListener {
        void onBack();

        void onCast();

        void onShare();

        void onSpotSelected();
        void onTitleClick();
    }

    //控件
    public ImageView backButton, castButton, shareButton;
    public LinearLayout functionLayout;
    public TextView titleView;
    public LinearLayout topLayout;

    public SpotTopViewListener listener;

    /**
     * Read by slideTopBar on every slide to set the function area; change it through setDlna so
     * the ip focus area is updated as well.
     */
    public boolean dlna;

    /**
     * Holds the latest slide animation so the next slideTopBar call can cancel it; null until the
     * first slide.
     */
    public ObjectAnimator animator;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * hideTask runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * The same Runnable instance is posted and removed everywhere, so removeCallbacks(hideTask)
     * drops only pending auto-hides.
     */
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            slideTopBar(false);
        }
    };

    public RelativeLayout ipFocusLayout;

    public SpotFullScreenTopView(Context context) {
        super(context);
        // Every constructor calls initViews, so the view fields are set before any other method
        // can use them.
        initViews();
    }

    public SpotFullScreenTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpotFullScreenTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SpotFullScreenTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated children to this LinearLayout and returns
        // this view, so the lookups below search this bar's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.spot_full_top_view, this);
        backButton = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_title);
        castButton = view.findViewById(R.id.iv_video_cast);
        shareButton = view.findViewById(R.id.iv_video_share);
        topLayout = view.findViewById(R.id.ll_top);

        backButton.setOnClickListener(this);
        castButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        functionLayout = view.findViewById(R.id.ll_spot_function);
        ipFocusLayout = view.findViewById(R.id.rl_ip_focus);

    }

    public boolean isDlna() {
        return dlna;
    }

    public void setSpotTopViewListening(SpotTopViewListener listener) {
        this.listener = listener;
    }

    public SpotTopViewListener getSpotTopViewListening() {
        return listener;
    }

    // 切换顶部栏的显示状态
    public void toggleTopBar() {
        // Only visibility is checked, and a slide-out sets GONE only when it ends, so a bar in the
        // middle of sliding out still counts as visible here.
        if (topLayout.getVisibility() == VISIBLE) {
            slideTopBar(false);
            handler.removeCallbacks(hideTask);
        } else {
            // 1. 先显示控件（让它出现在屏幕可视区域）
            topLayout.setVisibility(VISIBLE);
            // 2. 启动显示动画（从上方滑入）
            slideTopBar(true);
            // 3. 启动自动隐藏倒计时（3秒后执行自动隐藏）
            handler.postDelayed(hideTask, 3000);
        }
    }

    // 显示顶部栏但不启动自动隐藏
    public void showTopBarWithoutTimer() {
        // The pending hide is removed only when the bar was GONE; if it was already visible, an
        // earlier hideTask still runs.
        if (topLayout.getVisibility() == GONE) {
            topLayout.setVisibility(VISIBLE);
            handler.removeCallbacks(hideTask);
        }
    }

    // 控制顶部栏的显示/隐藏（带动画）
    public void setTopBarVisible(boolean status) {
        // Unlike toggleTopBar, status alone picks the direction whatever the current visibility;
        // for a show, slideTopBar clears the old hide first and then a fresh 3000 ms hide is
        // posted.
        if (status) {
            // 1. 显示顶部栏（确保可见）
            topLayout.setVisibility(VISIBLE);
            // 2. 启动滑入动画
            slideTopBar(true);
            // 3. 启动自动隐藏倒计时
            handler.postDelayed(hideTask, 3000);
        } else {
            // 1. 启动滑出动画（动画结束后再隐藏控件）
            slideTopBar(false);
            // 2. 取消之前可能存在的隐藏任务
            handler.removeCallbacks(hideTask);
        }
    }

    // 仅启动自动隐藏计时（不触发动画）
    public void resetHideTimer() {
        handler.postDelayed(hideTask, 3000);
    }

    // 启动自动隐藏计时（3秒后隐藏）
    public void scheduleHide() {
        // 1. 发送 3 秒延迟后执行的隐藏任务
        handler.postDelayed(hideTask, 3000);
    }

    // 取消所有待执行的任务
    public void cancelHide() {
        // Passing null clears every callback and message on this handler; in this class only
        // hideTask is ever posted to it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示顶部栏并重新开始自动隐藏计时
     */
    public void revealTopBar() {
        // 1. 确保顶部栏可见（若未显示则直接显示，不触发动画）
        if (topLayout.getVisibility() == GONE) {
            topLayout.setVisibility(VISIBLE);
        }

        // 2. 取消之前的隐藏计时（避免重复计时）
        handler.removeCallbacks(hideTask);

        // 3. 重新开始3秒自动隐藏计时
        handler.postDelayed(hideTask, 3000);
    }

    // 滑入/滑出顶部栏
    private void slideTopBar(boolean show) {
        // 控制功能区显示
        functionLayout.setVisibility(dlna ? GONE : VISIBLE);

        // 取消之前的隐藏任务
        handler.removeCallbacks(hideTask);

        // 取消之前的动画
        if (animator != null) {
            // An ObjectAnimator that is cancelled still calls onAnimationEnd; the end branch
            // below skips runs that were cancelled.
            animator.cancel();
        }

        // 创建平移动画（上移隐藏 / 下移显示）
        if (show) {
            // 显示动画：从顶部滑入（初始位置在顶部上方 → 最终位置在0）
            animator = ObjectAnimator.ofFloat(topLayout, "translationY",
                    -topLayout.getHeight(), 0);
        } else {
            // 隐藏动画：向上滑出（初始位置0 → 最终位置在顶部上方）
            animator = ObjectAnimator.ofFloat(topLayout, "translationY",
                    0, -topLayout.getHeight());
        }

        // Offsets use topLayout.getHeight() at call time: with a height of 120 px, a show animates
        // -120 to 0 over 250 ms, and before the first layout pass the height is 0, so nothing
        // moves.
        animator.setDuration(250); // 动画时长250ms
        animator.addListener(new Animator.AnimatorListener() {
            // Each animator gets its own listener and flag, so cancelling an older run does not
            // mark the new one as cancelled.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // 动画开始时无需处理
            }

            // A finished show needs no work and leaves translationY at 0; only a slide-out that
            // ran to its end reaches the branch below.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 仅隐藏逻辑（show=false）需要在动画结束后隐藏控件
                if (!show && !cancelled) {
                    topLayout.setVisibility(GONE); // 隐藏动画结束后彻底隐藏
                    slideTopBar(true);
                }
            }

            // On cancel() this is called before onAnimationEnd, so the flag is already set when
            // the end check runs.
            @Override
            public void onAnimationCancel(Animator animation) {
                // 记录动画已取消
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // 重复动画回调（不使用）
            }
        });

        // The slide starts fast and slows as it nears its final position.
        animator.setInterpolator(new DecelerateInterpolator()); // 减速插值器
        animator.start();
    }


    public void hideTopBar() {
        if (topLayout.getVisibility() == VISIBLE) {
            topLayout.setVisibility(GONE);
            // Hides at once with no animation, and clears this view's own background rather than
            // topLayout's.
            setBackground(null);
        }
        handler.removeCallbacks(hideTask);
    }

    public void showTopBar() {
        if (topLayout.getVisibility() == GONE) {
            topLayout.setVisibility(VISIBLE);
        }
        // Shows at once and leaves no auto-hide pending; call scheduleHide or revealTopBar to
        // start a timeout.
        handler.removeCallbacks(hideTask);
    }

    public void onSpotVisibilityChanged(boolean visible) {
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and a null listener turns these clicks into no-ops.
        int id = v.getId();

        if (id == R.id.iv_back) {
            if (listener != null) listener.onBack(); // 返回键直接处理
        } else if (id == R.id.iv_video_cast) {
            if (listener != null) listener.onCast(); // 投屏功能
        } else if (id == R.id.iv_video_share) {
            if (listener != null) listener.onShare(); // 分享功能

        }
    }

    public void setDlna(boolean dlna) {
        this.dlna = dlna;
        // Cast mode hides both areas; slideTopBar reapplies the function area on each slide, but
        // the ip focus area is set only here.
        functionLayout.setVisibility(dlna ? GONE : VISIBLE);
        ipFocusLayout.setVisibility(dlna ? GONE : VISIBLE);
    }

    public void setCastVisible(boolean visible) {
        castButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoData(SpotBean spotBean) {
        // A null spotBean throws NullPointerException.
        titleView.setText(spotBean.getTitle());
    }

    public void setPlayingState(boolean playing) {
        // When paused with the bar showing, a hide is scheduled; when playing, the pending hide is
        // removed, so the bar stays up.
        if (!playing) {
            if (topLayout.getVisibility() == VISIBLE) {
                handler.postDelayed(hideTask, 3000);
            }
        } else {
            handler.removeCallbacks(hideTask);
        }
    }

    /** Re-applies the bar's state (cast mode hides the function and follow areas) after a change. */
    public void updateTopView() {
        setDlna(dlna);
    }
}
