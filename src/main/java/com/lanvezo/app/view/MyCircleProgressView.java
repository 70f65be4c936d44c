/*
 * Draws a circular progress ring in code. setProgress clamps and stores the value, setColors
 * chooses a flat colour or a sweep gradient, and start animates shownProgress from 0 up to the
 * stored progress. Each animation frame invalidates the view, so onDraw redraws the track, arc and
 * percentage label from shownProgress. The gradient shader is built lazily in onDraw and dropped
 * whenever the colours or the size change, because it depends on both. start reads progress when
 * it is called, so setProgress must come first.
 */
package com.lanvezo.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Progress ring of the course screens: a grey track and an arc of {@code progress / max} of the
 * circle, drawn in one colour or a sweep of several, with the percentage in the middle. Calls
 * chain: {@code setProgress(p, max).setColors(colors).start(delay)} animates the arc from 0.
 */
public class MyCircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float progress;
    private float max = 100f;
    /**
     * The value actually drawn. It equals progress except while an animation is running.
     */
    private float shownProgress;
    private int[] colors = {Color.parseColor("#2B57FF")};
    private ValueAnimator animator;

    public MyCircleProgressView(Context context) {
        this(context, null);
    }

    public MyCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /** A progress text that is not a number counts as 0. */
    public MyCircleProgressView setProgress(String progress, float max) {
        float value;
        try {
            value = progress == null ? 0f : Float.parseFloat(progress.trim());
        } catch (NumberFormatException e) {
            value = 0f;
        }
        return setProgress(value, max);
    }

    public MyCircleProgressView setProgress(float progress, float max) {
        // A max of zero or less becomes 100, and progress is clamped into [0, max], so 150 of 100
        // draws a full ring and -5 draws none. shownProgress is set as well, so without start the
        // ring appears at once at its final value.
        this.max = max <= 0 ? 100f : max;
        this.progress = Math.max(0f, Math.min(progress, this.max));
        this.shownProgress = this.progress;
        invalidate();
        return this;
    }

    public MyCircleProgressView setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // The shader is cleared so the next onDraw builds a gradient from the new colours.
            this.colors = colors.clone();
            arcPaint.setShader(null);
            invalidate();
        }
        return this;
    }

    public MyCircleProgressView setGradientColors(int[] colors) {
        return setColors(colors);
    }

    /** Animates the arc from 0 to the progress, starting after {@code delayMs}. */
    public MyCircleProgressView start(long delayMs) {
        if (animator != null) {
            animator.cancel();
        }
        // Captures the progress at call time. Any earlier animator is cancelled first, so an old
        // animation does not keep writing shownProgress.
        animator = ValueAnimator.ofFloat(0f, progress);
        animator.setDuration(800);
        animator.setStartDelay(Math.max(0, delayMs));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            shownProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        // Reset before the delay so the ring stays empty while waiting, instead of showing the
        // full value set by setProgress.
        shownProgress = 0f;
        animator.start();
        return this;
    }

    public MyCircleProgressView startAnimation(long delayMs) {
        return start(delayMs);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running animation so it no longer invalidates a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The ring fits the smaller inner side, and a view no larger than the stroke draws
        // nothing. The oval is inset by half the stroke so the stroke stays inside the view. At
        // 100 by 80 px, no padding and an 8 px stroke, size is 80 and the oval spans x 14 to 86
        // and y 4 to 76.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // With several colours, a SweepGradient centred on the ring is built once and kept until
        // it is cleared. With one colour, a plain paint colour is set.
        if (colors.length > 1) {
            if (arcPaint.getShader() == null) {
                arcPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), colors, null));
            }
        } else {
            arcPaint.setShader(null);
            arcPaint.setColor(colors[0]);
        }
        // The arc starts at -90 degrees, the top, and runs clockwise. The label rounds the shown
        // share, so 37.4 of 100 reads 37%. The baseline subtracts half of descent plus ascent
        // (ascent is negative), which centres the text vertically on the ring.
        float sweep = 360f * shownProgress / max;
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        String label = Math.round(shownProgress * 100f / max) + "%";
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(label, oval.centerX(), baseline, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's centre belongs to the old size, so it is dropped here and rebuilt by the
        // next onDraw.
        arcPaint.setShader(null);
    }
}
