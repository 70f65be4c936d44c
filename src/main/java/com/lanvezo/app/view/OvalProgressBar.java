/*
 * Draws a countdown as a pill-shaped outline that shrinks as time runs out. The outline is two
 * half circles joined by straight top and bottom edges. onDraw maps progress (0 to 100) onto that
 * path in the order left arc, top edge, right arc, bottom edge. startProgressAnimation runs a
 * ValueAnimator from 0 to 100 over durationSeconds and sets progress to the remainder, redrawing
 * each frame, so the outline starts full and is erased from the far end of the path backward. When
 * the animator ends, the ProgressEndListener is told. onMeasure must run before onDraw because it
 * builds the two arc rectangles.
 */
package com.lanvezo.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

/**
 * <p>
 * OvalProgressBar
 * </p>
 * <p>
 * 倒计时控件
 */
public class OvalProgressBar extends View {

    // 整体画笔
    public Paint backgroundPaint; // 底部背景画笔
    public Paint progressPaint; // 进度画笔

    public Context context;

    public int ringBackgroundColor; // 底部背景颜色
    public int progressColor; // 进度颜色

    public float ringBackgroundStrokeWidth; // 底部背景线宽
    public float progressStrokeWidth; // 进度线宽

    /**
     * Square whose side is the measured height, at the left end; it is rebuilt by initRects on
     * every measure pass.
     */
    public RectF leftArcRect; // 左半圆矩形
    public RectF rightArcRect; // 右半圆矩形

    /**
     * onDraw reads this value; the animator counts it down from 100.
     */
    public float progress = 0; // 进度 0-100

    /**
     * Read only when startProgressAnimation builds its animator, so a change applies to the next
     * start.
     */
    public float durationSeconds; // 持续时间 秒单位

    public ProgressEndListener endListener; // 结束监听

    public OvalProgressBar(Context context) {
        this(context, null);
    }

    public OvalProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
        initView();
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        // Attributes are read by index into the styleable array. Stroke widths default to 2 pixels
        // and the duration to one second. The TypedArray is recycled once all five values are
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar);
        ringBackgroundColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.transparent));
        ringBackgroundStrokeWidth = typedArray.getDimension(2, 2);

        progressColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.c00C292));
        progressStrokeWidth = typedArray.getDimension(4, 2);

        durationSeconds = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
    }

    /**
     * 配置动画
     *
     * @param duration 动画持续时间
     * @return 动画对象
     */
    private ValueAnimator createAnimator(long duration) {
        // Runs once and linearly from 0 to 100; the update listener turns each value into
        // remaining progress.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    private void initView() {
        initPaints();
    }

    /**
     * Builds both paints from the current color and width fields. This runs only from the
     * constructor, so later setter calls change the fields but not these paints. The round cap
     * gives the progress line rounded ends.
     */
    private void initPaints() {
        {
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setDither(true);
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(ringBackgroundStrokeWidth);
            backgroundPaint.setColor(ringBackgroundColor);
        }
        {
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setDither(true);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(progressStrokeWidth);
            progressPaint.setColor(progressColor);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    // 初始化矩形框，用于绘制圆弧
    private void initRects() {
        // The left arc sits in a square of side getMeasuredHeight(), inset by half the stroke so
        // the stroke stays inside the view.
        leftArcRect = new RectF(progressStrokeWidth / 2, progressStrokeWidth / 2, getMeasuredHeight() - progressStrokeWidth / 2, getMeasuredHeight() - progressStrokeWidth / 2);
        // The right square spans the last getMeasuredHeight() pixels of the width. Together the
        // two squares bound the two rounded ends of the outline.
        rightArcRect = new RectF(getMeasuredWidth() - getMeasuredHeight(), progressStrokeWidth / 2, getMeasuredWidth() - progressStrokeWidth / 2, getMeasuredHeight() - progressStrokeWidth / 2);
    }

    /**
     * 清除结束监听器
     */
    public void clearEndListener() {
        // onAnimationEnd reads endListener at the moment the animation finishes, so clearing it
        // before then stops the callback.
        this.endListener = null;
    }

    /**
     * 设置持续时间
     *
     * @param durationSeconds Float 类型时间值，单位：秒
     * @return 自身
     */
    public OvalProgressBar setDurationSeconds(float durationSeconds) {
        // Takes effect on the next startProgressAnimation call; an animation already running keeps
        // its duration.
        this.durationSeconds = durationSeconds;
        return this;
    }

    /**
     * 设置底部背景颜色
     *
     * @param ringBackgroundColor Int 值
     * @return 自身
     */
    public OvalProgressBar setRingBackgroundColor(int ringBackgroundColor) {
        this.ringBackgroundColor = ringBackgroundColor;
        return this;
    }

    /**
     * 设置背景弧线宽度
     *
     * @param ringBackgroundStrokeWidth Float 值
     * @return 自身
     */
    public OvalProgressBar setRingBackgroundStrokeWidth(float ringBackgroundStrokeWidth) {
        // Also feeds onMeasure, where the larger of the two stroke widths sets the size used when
        // no exact size is given.
        this.ringBackgroundStrokeWidth = ringBackgroundStrokeWidth;
        return this;
    }

    /**
     * 设置结束事件监听
     *
     * @param listener 监听器
     * @return 自身
     */
    public OvalProgressBar setEndListener(ProgressEndListener listener) {
        this.endListener = listener;
        return this;
    }

    /**
     * 设置进度条颜色
     *
     * @param progressColor Int 色值
     * @return 自身
     */
    public OvalProgressBar setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        return this;
    }

    /**
     * 设置进度线宽
     *
     * @param progressStrokeWidth Float 线宽
     * @return 自身
     */
    public OvalProgressBar setProgressStrokeWidth(float progressStrokeWidth) {
        this.progressStrokeWidth = progressStrokeWidth;
        return this;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // Splits the perimeter. Each half circle is about π·h/2 long, using 3.14, and each
        // straight edge is w − h long. So half and middleLine are the percentages of the whole
        // outline that one arc and one edge take. Example: w 300 and h 100 give 157 and 200, a
        // total of 714, half ≈ 21.99 and middleLine ≈ 28.01.
        float currentLength = getHeight() * 3.14f / 2;
        float middleLineLength = getWidth() - getHeight();
        float allDisctanc = (currentLength + middleLineLength) * 2;
        float half = currentLength / allDisctanc * 100;//半圆份
        float middleLine = middleLineLength / allDisctanc * 100;//中间下一份
        // The left arc grows clockwise from its bottom at 90°. With the example sizes, progress 11
        // sweeps 11/21.99·180 ≈ 90°, reaching the leftmost point.
        if (progress <= half) {
            canvas.drawArc(leftArcRect, 90, ((progress / half) * 180), false, progressPaint);
        } else if (progress <= half + middleLine) {
            canvas.drawArc(leftArcRect, 90, 180, false, progressPaint);
            canvas.drawLine(getHeight() / 2, progressStrokeWidth / 2, getHeight() / 2 + middleLineLength * ((progress - half) / middleLine), progressStrokeWidth / 2, progressPaint);
        } else if (progress <= half + middleLine + half) {
            canvas.drawArc(leftArcRect, 90, 180, false, progressPaint);
            canvas.drawLine(getHeight() / 2, progressStrokeWidth / 2, getWidth() - getHeight() / 2, progressStrokeWidth / 2, progressPaint);
            canvas.drawArc(rightArcRect, -90, ((progress - half - middleLine) / half) * 180, false, progressPaint);
        } else {
            canvas.drawArc(leftArcRect, 90, 180, false, progressPaint);
            canvas.drawLine(getHeight() / 2, progressStrokeWidth / 2, getWidth() - getHeight() / 2, progressStrokeWidth / 2, progressPaint);
            canvas.drawArc(rightArcRect, -90, 180, false, progressPaint);
            canvas.drawLine(getWidth() - getHeight() / 2, getHeight() - progressStrokeWidth / 2, getWidth() - getHeight() / 2 - middleLineLength * ((progress - half - middleLine - half) / middleLine), getHeight() - progressStrokeWidth / 2, progressPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These locals hold measure modes, not sizes. Any dimension not given EXACTLY is set to
        // its padding plus twice the thicker stroke. For example, no padding with strokes of 2 and
        // 4 gives an 8 by 8 box.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec);
        int maxStroke = (int) Math.max(ringBackgroundStrokeWidth, progressStrokeWidth);

        int finalWidth = widthMeasureSpec;
        int finalHeight = heightMeasureSpec;
        if (measuredWidth != MeasureSpec.EXACTLY) {
            finalWidth = MeasureSpec.makeMeasureSpec(getPaddingLeft() + getPaddingRight() + maxStroke * 2, MeasureSpec.EXACTLY);
        }

        if (measuredHeight != MeasureSpec.EXACTLY) {
            finalHeight = MeasureSpec.makeMeasureSpec(getPaddingTop() + getPaddingBottom() + maxStroke * 2, MeasureSpec.EXACTLY);
        }

        super.onMeasure(finalWidth, finalHeight);
        // Runs after super.onMeasure so that getMeasuredWidth and getMeasuredHeight hold the new
        // size.
        initRects();
    }

    /**
     * 启动进度动画
     */
    public void startProgressAnimation() {
        // The duration is converted to milliseconds, so 1.5 s gives 1500 ms. Each call builds and
        // starts a new animator that is not kept in a field.
        final ValueAnimator valueAnimator = createAnimator((long) (durationSeconds * 1000));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An animated value of 25 gives progress 75. invalidate schedules onDraw with the
                // new value.
                progress = 100 - (float) animation.getAnimatedValue(); //剩余进度
                Log.e("progress","---------progress="+progress);
                invalidate();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A null or cleared listener is skipped, so nothing is reported.
                if (endListener != null) endListener.onProgressEnd();
            }
        });

        valueAnimator.start();
    }

    /**
     * 倒计时结束回调
     */
    public interface ProgressEndListener {
        void onProgressEnd();
    }
}
