/*
 * Keeps max and progress under the object's lock so the setters may be called from any thread, and
 * each change posts a redraw through postInvalidate. onDraw reads both values and paints, in
 * order, a grey full ring, a white arc over it, and the percentage text in the centre. Stroke and
 * text sizes are given in dp and scaled by screen density once, in the constructor.
 */
package com.lanvezo.app.pluginplayer.nbashowbigimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress grows, with the percentage in its middle
 * (the big picture's download progress).
 */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On a screen of density 3, the 4dp stroke is 12 pixels and the 12dp text is 36 pixels.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A non-positive max is refused, which keeps the divisions in onDraw off zero; progress
        // above the new max is cut down to it.
        if (max <= 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
        if (progress > max) {
            progress = max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Clamped to 0..max; safe from any thread. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Taking one full stroke off the smaller half-side keeps the ring and its stroke inside
        // the view. For a 100x80 view with an 8-pixel stroke, cx is 50, cy is 40 and radius is 32.
        float radius = Math.min(cx, cy) - stroke;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise. Progress
        // 25 of 100 sweeps 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        // Multiplying as a long keeps 100 times a large progress from overflowing int. Progress 1
        // of 3 shows 33%.
        int percent = (int) (100L * progress / max);
        // Ascent is negative and descent positive, so taking half their sum off cy moves the
        // baseline down until the text is vertically centred on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", cx, textY, textPaint);
    }
}
