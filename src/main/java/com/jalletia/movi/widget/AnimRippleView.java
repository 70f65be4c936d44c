/*
 * Builds a stack of identical ripple views from XML attributes and plays a looping grow-and-fade
 * animation on each one, staggered so the rings follow one another. initAttributes creates the
 * views and their AnimationSets at matching indexes. startRipple schedules each start and
 * stopRipple clears them, with animating and rippleRun deciding whether a delayed start still
 * applies. Each ring's look comes from the view's background image.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.jalletia.movi.R;

import app.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 波纹动画
 */

public class AnimRippleView extends RelativeLayout {

    /**
     * Used when an attribute is absent: six rings, 3000 ms per cycle, growing to six times their
     * size, anchored at the left.
     */
    public static final float DEFAULT_SCALE = 6f;
    public static final int DEFAULT_DIRECTION = 0;
    public static final int DEFAULT_DURATION = 3000;
    public static final int DEFAULT_COUNT = 6;

    /**
     * Set by startRipple and cleared by stopRipple. startRipple does nothing while it is true.
     */
    public boolean animating = false;
    private int rippleRun = 0;

    public ArrayList<AnimationSet> animationSets;
    public ArrayList<RippleItemView> rippleViews = new ArrayList<>();
    public LayoutParams rippleParams;

    public Paint paint;
    public int color;
    public float strokeWidth;
    public float rippleRadius;
    public float scale;
    public int direction;//0左，1右
    public int duration;
    public int rippleCount;

    public int delayStep;//每个波纹动画的延迟时间 = duration/rippleCount

    /**
     * Draws nothing itself; its look comes from the background resource set in initAttributes.
     */
    public class RippleItemView extends View {
        public RippleItemView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
        }

    }

    /**
     * Skips initAttributes, so no ripple views are built, animationSets stays null and startRipple
     * posts nothing.
     */
    public AnimRippleView(Context context) {
        super(context, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.gray_light));
    }

    public AnimRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AnimRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.gray_light));
    }

    /**
     * In the layout editor it returns before anything is built, which leaves the view empty.
     * Attributes are read by index in the styleable's declared order, so reordering that
     * declaration changes which value each line reads.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.lanvezo.app.R.styleable.AnimRippleView);

        color = a.getColor(0, ContextCompat.getColor(getContext(), R.color.gray_light));
        strokeWidth = a.getDimension(5, getResources().getDimension(R.dimen.dp_2));
        rippleRadius = a.getDimension(2, getResources().getDimension(R.dimen.dp_60));

        duration = a.getInt(1, DEFAULT_DURATION);
        rippleCount = a.getInt(3, DEFAULT_COUNT);
        scale = a.getFloat(4, DEFAULT_SCALE);
        direction = a.getInt(6, DEFAULT_DIRECTION);

        a.recycle();

        // With the defaults this is 3000 / 6 = 500 ms. It is integer division, so a rippleCount of
        // 0 throws ArithmeticException, and a count that does not divide duration evenly drops the
        // remainder.
        delayStep = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        strokeWidth = 0f;
        paint.setColor(color);

        animationSets = new ArrayList<>();
        // One LayoutParams object is shared by every ripple. It is a third of the screen wide,
        // full height and centred vertically, and it is pinned to the right edge for any direction
        // other than 0.
        rippleParams = new LayoutParams(ScreenUtils.getScreenWidth() / 3, LayoutParams.FILL_PARENT);
        rippleParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (direction != 0) {
            rippleParams.addRule(ALIGN_PARENT_RIGHT);//靠右对齐
        }


        for (int i = 0; i < rippleCount; i++) {
            RippleItemView rippleView = new RippleItemView(getContext());
            // Each ripple takes the left or the right image to match direction.
            rippleView.setBackgroundResource(direction == 0 ? R.mipmap.ic_arv_left : R.mipmap.ic_arv_right);
            rippleView.setLayoutParams(rippleParams);
            addView(rippleView);
            rippleViews.add(rippleView);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new LinearInterpolator());

            // Pivots on the left edge for direction 0 and on the right edge otherwise, at mid
            // height, so the rings grow away from that side. Scale and fade share the same
            // duration and restart forever, so each ring reaches zero alpha just as it reaches
            // full size.
            Animation scaleAnimation = new ScaleAnimation(1, scale, 1, scale,
                    ScaleAnimation.RELATIVE_TO_SELF, direction == 0 ? 0f : 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setDuration(duration);
            scaleAnimation.setInterpolator(new LinearInterpolator());

            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setDuration(duration);
            alphaAnimation.setInterpolator(new LinearInterpolator());

            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);

            animationSets.add(animationSet);
        }

    }

    public boolean isAnimating() {
        return animating;
    }

    public void startRipple() {
        if (!animating) {
            animating = true;
            final int run = ++rippleRun;
            for (int i = 0; i < rippleViews.size(); i++) {
                final int position = i;
                // Ripple i starts after delayStep * i ms, at 0, 500, ... 2500 ms with the
                // defaults. The animating and run checks stop a pending start from firing after
                // stopRipple() or from an earlier startRipple().
                rippleViews.get(i).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animating && run == rippleRun) {
                            rippleViews.get(position).startAnimation(animationSets.get(position));
                        }
                    }
                }, delayStep * i);
            }
        }
    }

    /**
     * Clears running animations. Starts that are still pending are skipped by the checks in their
     * runnables when they fire.
     */
    public void stopRipple() {
        animating = false;
        for (RippleItemView rippleView : rippleViews) {
            rippleView.clearAnimation();
        }
    }
}
