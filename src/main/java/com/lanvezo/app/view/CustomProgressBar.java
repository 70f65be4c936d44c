/*
 * Shows download progress as a horizontal bar with a white percentage label centred over it. The
 * constructor fixes the range at 0 to 100 and the label size at 12 scaled pixels. setProgress
 * forces a redraw so the label keeps up, and onDraw paints the label after the bar.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar of the upgrade download that writes its percentage in the middle. */
public class CustomProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        setMax(100);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic: with max 200 and progress 101 the label reads 50%; a zero max shows
        // 0%.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        // Shifting the baseline by half of ascent plus descent centres the text vertically instead
        // of resting it on the midline.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
    }
}
