/*
 * The animation runs entirely from onDraw: each draw paints every spoke with an alpha set by how
 * far it lies behind head, then advances head and schedules the next draw.
 */
package com.lanvezo.app.host.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS-style busy spinner: twelve spokes round the centre, the brightest one stepping round
 * every 80 ms while the view is shown.
 */
public class IosLoadingView extends View {
    private static final int SPOKES = 12;
    private static final long STEP_MS = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int head;

    public IosLoadingView(Context context) {
        this(context, null);
    }

    public IosLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IosLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = size / 2f;
        float inner = outer / 2f;
        paint.setStrokeWidth(size / 12f);
        for (int i = 0; i < SPOKES; i++) {
            // Steps behind the brightest spoke, 0 to 11; e.g. head 3 and i 1 give age 2.
            int age = (head - i + SPOKES) % SPOKES;
            // 200 / 12 is 16 in integer maths, so alpha falls from 255 at the head to 79 for age
            // 11.
            paint.setAlpha(255 - age * (200 / SPOKES));
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            // The outer end is pulled in by the stroke width so the round cap stays inside the
            // view.
            canvas.drawLine(cx, cy - inner, cx, cy - outer + paint.getStrokeWidth(), paint);
            canvas.restore();
        }
        // A view that is not visible stops advancing and rescheduling until it is drawn again.
        if (getVisibility() == VISIBLE) {
            head = (head + 1) % SPOKES;
            postInvalidateDelayed(STEP_MS);
        }
    }
}
