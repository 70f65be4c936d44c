// Stand-in for FpShadowLayout (com.mxy.fpshadowlayout, JitPack only, not served by any registry): a FrameLayout
// that draws a soft shadow of the given colour round its children.
package com.mxy.fpshadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FpShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowColor = 0x33000000;
    private float shadowRadius;
    private float cornerRadius;

    public FpShadowLayout(Context context) {
        this(context, null);
    }

    public FpShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        shadowRadius = 6 * d;
        cornerRadius = 6 * d;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int pad = (int) shadowRadius;
        setPadding(pad, pad, pad, pad);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shadowPaint.setColor(0x01FFFFFF & shadowColor | 0x01000000);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
    }
}
