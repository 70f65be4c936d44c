package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The player's seek bar: it can block touches (locked screen), reports where its thumb is drawn
 * so a label can follow it, and draws one marker (e.g. the end of the opening titles).
 */
public class CustomSeekBar extends AppCompatSeekBar {
    public boolean scrollBlocked = false;
    public Paint paint;
    public Rect progressBounds;
    public float markerValue = -1F;
    public int markerMax;
    public PositionListener positionListener;
    public SeekListener seekListener;
    public OnSeekListener onSeekListener;

    public CustomSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
    }

    /** true blocks dragging (the bar consumes touches without moving). */
    public void setHasScorll(boolean isScroll) {
        scrollBlocked = isScroll;
        invalidate();
    }

    public void setSeekListening(SeekListener listener) {
        this.seekListener = listener;
        invalidate();
    }

    public void setSeekListening(OnSeekListener listener) {
        this.onSeekListener = listener;
        invalidate();
    }

    /**
     * Shows a marker at {@code markerValue} of {@code max} and reports its x offset. The marker is
     * white until the current position passes it, then it takes the progress colour.
     */
    public void showMarker(float markerValue, double currentPosition, int max, PositionListener listener) {
        this.markerValue = markerValue;
        this.markerMax = max;
        this.positionListener = listener;
        paint.setColor(currentPosition >= markerValue ? 0xffff852d : 0xffffffff);
        invalidate();
    }

    private float xOf(float value, float max) {
        if (progressBounds == null || max <= 0) {
            return 0F;
        }
        return getPaddingLeft() + progressBounds.left + progressBounds.width() * (value / max);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        progressBounds = getProgressDrawable() != null ? getProgressDrawable().getBounds() : new Rect();
        if (markerValue >= 0 && markerMax > 0) {
            float x = xOf(markerValue, markerMax);
            int radius = (int) Math.max(3, progressBounds.height() * 1.2);
            if (positionListener != null) {
                positionListener.getPosition((int) x - radius);
            }
            canvas.drawCircle(x, getPaddingTop() + progressBounds.centerY(), radius, paint);
        }
        super.onDraw(canvas);
        int thumbX = (int) xOf(getProgress(), getMax());
        if (seekListener != null) {
            seekListener.onProgressChanged(thumbX);
        }
        if (onSeekListener != null) {
            onSeekListener.onSeek(thumbX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollBlocked) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Gets the x offset of the thumb in pixels each time the bar draws. */
    public interface SeekListener {
        void onProgressChanged(int progressX);
    }

    /** Same as SeekListener, in the form the portrait views use. */
    public interface OnSeekListener {
        void onSeek(int offset);
    }

    public interface PositionListener {
        void getPosition(int pos);
    }
}
