/*
 * Draws a horizontal line that widens from the centre and fades, advancing one of STEPS frames
 * each time a self-reposting task runs. stepTask moves step on, asks for a redraw and posts itself
 * again while running is set. start() and stop() flip that flag and the posted callback, and they
 * are driven by setVisibility and by attach and detach. onDraw turns step into a width fraction
 * and an opacity, so one cycle lasts STEPS times timePeriod ms.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Short-video loading bar: a line grows from the centre to the full width while it fades out, and
 * starts again, for as long as the view is shown. One step is drawn every time period.
 */
public class TiktokLoadingView extends View {

    /**
     * At the default 10 ms period, 40 steps make a cycle of about 400 ms.
     */
    private static final int STEPS = 40;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Milliseconds between two drawn steps. */
    public int timePeriod = 10;
    public int step;
    public boolean running;

    public final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps step 39 back to 0, so after the widest and faintest frame the line
            // starts short and opaque again.
            step = (step + 1) % STEPS;
            invalidate();
            // Reposting only while running lets stop() end the loop even when this run had already
            // begun.
            if (running) {
                postDelayed(this, timePeriod);
            }
        }
    };

    public TiktokLoadingView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public TiktokLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public TiktokLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setTimePeriod(int timePeriod) {
        // Clamped to at least 1 ms, so a zero or negative period never reposts with no delay; a
        // running loop uses the new value at its next post.
        this.timePeriod = Math.max(1, timePeriod);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both stop the loop.
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching does not go through setVisibility, so a visible view restarts its loop here.
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void start() {
        // The guard keeps repeated starts from running two chains at once.
        if (!running) {
            running = true;
            removeCallbacks(stepTask);
            postDelayed(stepTask, timePeriod);
        }
    }

    private void stop() {
        running = false;
        removeCallbacks(stepTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Step 0 gives 1/40 = 0.025 and step 39 gives 1.0, so the line is never zero length and
        // reaches full width on the last step.
        float fraction = (step + 1) / (float) STEPS;
        float half = getWidth() / 2f * fraction;
        // Alpha falls from about 248 at step 0 to 0 at step 39, so the full-width frame is
        // invisible.
        paint.setAlpha((int) (255 * (1f - fraction)));
        paint.setStrokeWidth(Math.max(1, getHeight()));
        float y = getHeight() / 2f;
        canvas.drawLine(getWidth() / 2f - half, y, getWidth() / 2f + half, y, paint);
    }
}
