/*
 * A WebView that rounds its visible corners: after the page has drawn, it erases every pixel
 * outside a rounded rectangle the size of the view. It also decides per touch whether parent views
 * may take over a drag, allowing this only after the page reports that its horizontal scroll was
 * clamped by an overscroll.
 */
package com.lanvezo.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class RoundWebview extends WebView {

    public boolean clampedX;
    public int width, height, radius = 0;

    public RoundWebview(Context context) {
        super(context);
        clampedX = false;
    }

    public RoundWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        clampedX = false;
    }

    public RoundWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clampedX = false;
    }

    private Paint createClearPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the default radius of 0 the content is left unclipped.
        if (radius == 0) return;
        Path path = new Path();
        // The inverse fill type makes the path cover everything outside the rounded rectangle, and
        // the CLEAR paint wipes that area.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // The onDraw canvas is already translated by the scroll position, so the rectangle is
        // placed at the scroll offset to stay over the visible area. width and height stay 0 until
        // onSizeChanged runs.
        RectF rectF = new RectF(getScrollX(), getScrollY(), getScrollX() + width, getScrollY() + height);
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, createClearPaint());
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        width = w;
        height = h;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        this.clampedX = clampedX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.clampedX = false;
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Parents are kept from intercepting while the page can still scroll sideways;
                // once a horizontal clamp is reported they may take the gesture.
                requestDisallowInterceptTouchEvent(!this.clampedX);
                break;
            default:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(e);
    }


    public void setRadius(int radius) {
         this.radius = radius;
    }
}
