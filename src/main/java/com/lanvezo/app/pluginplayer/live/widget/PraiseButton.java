/*
 * A like button for the live screen that sends up hearts. It places the praise image at the bottom
 * centre. Each click on that image, and each tick of a repeating 4-second timer, adds a heart
 * image that fades in, grows, rises along a random cubic Bézier curve to the top edge and is
 * removed when its animation ends. The timer runs on a background thread and only posts an empty
 * message; the handler runs doOneAnimation on the looper of the thread that built the view. The
 * timer starts in init and on attach. On detach it is cancelled and queued messages are dropped.
 * Hearts are drawn beneath the button and are only added once the layout has a non-zero size.
 */
package com.lanvezo.app.pluginplayer.live.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc: 直播界面赞按钮
 */
public class PraiseButton extends RelativeLayout implements View.OnClickListener {

    /**
     * Ignores the message contents, so every message adds one heart in a random colour. Because it
     * is bound to the constructing thread's looper, timer ticks reach the views on that thread
     * rather than on the timer thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            doOneAnimation(false);
        }
    };
    private ImageView praiseImageView = null;
    /**
     * Intrinsic size of the red heart drawable, used as the size of every heart when placing curve
     * points, whichever colour is drawn.
     */
    private int dWidth;
    private int dHeight;
    /**
     * Gap between the heart's bottom and the layout bottom that centres a starting heart
     * vertically inside the praise image.
     */
    private int dMarginBottom;
    private OnClickListener onClickListener;
    private PraiseImageViewClickListener praiseImageViewClickListener;
    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * One of these is picked at random for each heart, so hearts move along their paths at
     * different paces.
     */
    private static final Interpolator[] interpolators = new Interpolator[]{
            linearInterpolator,
            accelerateInterpolator,
            decelerateInterpolator,
            accelerateDecelerateInterpolator
    };
    /**
     * Colours picked at random for timer and click hearts; doOneAnimation(true) uses the red one
     * instead.
     */
    private static final int[] HEARTS = new int[]{
            R.drawable.bestv_live_fav_red,
            R.drawable.bestv_live_fav_blue,
            R.drawable.bestv_live_fav_blue_green,
            R.drawable.bestv_live_fav_dark_blue,
            R.drawable.bestv_live_fav_green,
            R.drawable.bestv_live_fav_yellow,
            R.drawable.bestv_live_fav_orange,
            R.drawable.bestv_live_fav_pink,
            R.drawable.bestv_live_fav_purple
    };
    private Random random;
    private Timer timer;
    private static final int redHeart = R.drawable.bestv_live_fav_red;
    private static final long ANIMATION_DURATION = 3000L;
    private static final long SCALE_DURATION = 500L;
    private static final long AUTO_HEART_DURATION = 4000L;
    /**
     * A starting scale factor for the enter animation, not a time: hearts grow from 0.3 to 1.0.
     */
    private static final float START_SCALE_DURATION = 0.3f;

    public ImageView getPraiseImageView() {
        return praiseImageView;
    }

    public PraiseButton(Context context) {
        super(context);
        init();
    }

    public PraiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PraiseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Restarts the timer after a detach. startTimer returns early while a timer exists, so the
     * calls from init and from here still leave one timer.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    /**
     * Cancelling the timer and clearing queued messages stops hearts from being added while the
     * view is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The praise image is created only once. Heart and praise drawables are then measured to size
     * the curve endpoints.
     */
    private void init() {
        random = new Random();
        if (praiseImageView == null) {
            praiseImageView = new ImageView(getContext());
            praiseImageView.setImageResource(R.drawable.bestv_live_praise);
            praiseImageView.setId(R.id.bestv_live_praise_image_button);
            RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ivParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            ivParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            addView(praiseImageView, ivParam);
            praiseImageView.setOnClickListener(this);
        }

        // Example: a 100 px tall praise drawable and a 60 px heart give dMarginBottom = (100 - 60)
        // / 2 = 20.
        Drawable praiseDrawable = getResources().getDrawable(R.drawable.bestv_live_praise);
        Drawable heartDrawable = getResources().getDrawable(redHeart);

        dWidth = heartDrawable.getIntrinsicWidth();
        dHeight = heartDrawable.getIntrinsicHeight();

        //爱心在赞按钮内垂直居中时距底部的间距
        dMarginBottom = (praiseDrawable.getIntrinsicHeight() - dHeight) / 2;

        // This runs before layout, so a tick that arrives while the size is still 0 makes
        // doOneAnimation return without adding a heart.
        startTimer();
    }

    /**
     * A non-null timer means ticks are already scheduled. A new timer fires immediately and then
     * every AUTO_HEART_DURATION ms.
     */
    private void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new SendTimerTask(new SendAction() {
            @Override
            public void sendAction() {
                handler.sendEmptyMessage(0);
            }
        }), 0, AUTO_HEART_DURATION);
    }

    /**
     * Fades from transparent and scales both axes from 0.3 to 1.0, all in parallel over
     * SCALE_DURATION.
     */
    private AnimatorSet getEnterAnimtor(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.0F, 1.0F);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, START_SCALE_DURATION, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, START_SCALE_DURATION, 1.0F);
        AnimatorSet enter = new AnimatorSet();
        enter.setInterpolator(new LinearInterpolator());
        enter.setDuration(SCALE_DURATION);
        enter.playTogether(scaleX, scaleY, alpha);
        return enter;
    }

    /**
     * Example: width 200, height 600, a 60×60 heart and margin 20 start the curve at ((200-60)/2,
     * 600-60-20) = (70, 520) and end it at (random 0..199, 0).
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        // The first control point uses type 2, which halves its random y so it lies in the upper
        // half; the second may fall anywhere in the height.
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
        //起点在赞按钮处水平居中，终点在控件顶部、水平位置随机
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF((getWidth() - dWidth) / 2, getHeight() - dHeight - dMarginBottom),
                new PointF(random.nextInt(getWidth()), 0));
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        animator.setDuration(ANIMATION_DURATION);
        // Removing the heart when its animation finishes stops finished heart views from piling
        // up. A cancelled animator also reports its end, so the parent check stops the second
        // callback from removing the heart again.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != null) {
                    if (target.getParent() != null) {
                        removeView(target);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (target != null) {
                    if (target.getParent() != null) {
                        removeView(target);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Returns a random point inside the area a heart can occupy, with y divided by type. If the
     * layout is no larger than the heart along an axis, that coordinate stays 0, which avoids
     * calling nextInt with a bound that is not positive.
     */
    private PointF getPointF(int type) {
        PointF pointF = new PointF();
        if (getWidth() - dWidth > 0) {
            pointF.x = random.nextInt(getWidth() - dWidth);
        }
        if (getHeight() - dHeight > 0) {
            pointF.y = random.nextInt(getHeight() - dHeight) / type;
        }
        return pointF;
    }


    private Animator getAnimator(View target) {
        AnimatorSet enter = getEnterAnimtor(target);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(enter, bezierValueAnimator);

        // Set on the outer set, this interpolator reaches both child animations, so it also
        // replaces the linear interpolator of the enter set.
        animatorSet.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
        animatorSet.setTarget(target);
        return animatorSet;
    }


    /**
     * Stored so that onClick can pass praise-image clicks on. The super call also makes the
     * listener fire for clicks on the layout itself.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
        super.setOnClickListener(l);
    }

    /**
     * Only clicks on the praise image count. Each one adds one random-colour heart and then
     * notifies both listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(praiseImageView)) {
            doOneAnimation(false);
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            if (praiseImageViewClickListener != null) {
                praiseImageViewClickListener.onClick(v);
            }
        }
    }

    /**
     * @param needReverse true 使用红心，否则随机颜色的爱心
     */
    public void doOneAnimation(boolean needReverse) {
        // The curve points need a laid-out size, and random.nextInt(getWidth()) would throw with a
        // bound of 0.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        //生成一个要动的imageview设置对应的图片资源
        final ImageView heartView = new ImageView(getContext());
        // Because getLayoutParams() is typed as ViewGroup.LayoutParams, this constructor copies
        // only width and height. That is why the centring and bottom rules are added again below.
        LayoutParams params = new LayoutParams(praiseImageView.getLayoutParams());
        heartView.setImageResource(needReverse ? R.drawable.bestv_live_fav_red : HEARTS[random.nextInt(HEARTS.length)]);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        //插入到索引0，绘制在赞按钮的下层
        addView(heartView, 0, params);
        Animator animator = getAnimator(heartView);
        animator.start();
    }

    public void setPraiseImageViewClickListener(PraiseImageViewClickListener praiseImageViewClickListener) {
        this.praiseImageViewClickListener = praiseImageViewClickListener;
    }

    public interface PraiseImageViewClickListener {
        void onClick(View view);
    }

    /**
     * Moves the heart to each point from the evaluator and fades it linearly from opaque at the
     * start of the curve to transparent at its end.
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 这里获取到贝塞尔曲线计算出来的x y值 赋值给view 这样就能让爱心跟随曲线移动了
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * Cubic Bézier from the start value through two fixed control points to the end value.
     * Example: at fraction 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125.
     */
    private static final class BezierEvaluator implements TypeEvaluator<PointF> {

        private final PointF point1;
        private final PointF point2;

        public BezierEvaluator(PointF point1, PointF point2) {
            this.point1 = point1;
            this.point2 = point2;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            PointF pointF = new PointF();
            pointF.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * point1.x * fraction * (1 - fraction) * (1 - fraction) +
                    3 * point2.x * fraction * fraction * (1 - fraction) +
                    endValue.x * fraction * fraction * fraction;
            pointF.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * point1.y * fraction * (1 - fraction) * (1 - fraction) +
                    3 * point2.y * fraction * fraction * (1 - fraction) +
                    endValue.y * fraction * fraction * fraction;

            return pointF;
        }
    }

    /**
     * Runs on the Timer's own thread, so the action must only hand work off, as the handler
     * message does.
     */
    private static final class SendTimerTask extends TimerTask {

        final SendAction action;

        public SendTimerTask(SendAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (null != action) {
                action.sendAction();
            }
        }
    }

    public interface SendAction {
        void sendAction();
    }
}
