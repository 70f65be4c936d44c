/*
 * A text view that strokes a rounded border over its text and paints both the text and the border
 * with a horizontal color gradient. onSizeChanged records the width once, builds a LinearGradient
 * across it from colors and installs it as the text paint's shader. onDraw then reuses that same
 * paint in stroke style for the border and restores the old style afterwards. The gradient and the
 * border rectangle are built once and reused, so later changes to colors or size do not rebuild
 * them.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.github.fastshape.MyTextView;

public class RoundRainbowTextView extends MyTextView {

    public static final float   DEFAULT_BORDER_WIDTH = 1.0f;
    public static final int[]   DEFAULT_COLORS       = new int[]{ 0xffe64433, 0xfffdb628 };
    public static final float   DEFAULT_RADIUS       = 3;

    public               boolean hasBorder            = true;
    public               int[]   colors               = DEFAULT_COLORS;

    public float          borderWidth = DEFAULT_BORDER_WIDTH;
    public float          radius      = DEFAULT_RADIUS;
    public int            measuredWidth;
    public LinearGradient gradient;
    public Rect           clipRect;
    public RectF          borderRect;

    public RoundRainbowTextView(Context context) {
        super(context);
    }

    public RoundRainbowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRainbowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds 0.5 after scaling but keeps the float, so at density 3 the 1 dp default border is 3.5
     * px and the 3 dp radius is 9.5 px.
     */
    private float dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a positive width has been captured, and setBorder with a width of
        // zero or less turns the border off.
        if (measuredWidth > 0 && hasBorder) {
            canvas.save();
            TextPaint paint = getPaint();

            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(borderWidth));

            if (clipRect == null) {
                clipRect = new Rect();
            }
            canvas.getClipBounds(clipRect);


            // The border rectangle comes only from the clip bounds of the first draw.
            if (borderRect == null) {
                borderRect = new RectF(clipRect);
            }

            final float radius = dpToPx(this.radius);
            canvas.drawRoundRect(borderRect, radius, radius, paint);
            paint.setStyle(style);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the first reported width is kept; later size changes leave both it and the gradient
        // as they were.
        if (measuredWidth == 0) {
            measuredWidth = getMeasuredWidth();
        }
        if (gradient == null) {
            gradient = new LinearGradient(0
                    , 0
                    , measuredWidth
                    , 0
                    , colors
                    , null
                    , Shader.TileMode.CLAMP);
        }
        if (measuredWidth > 0) {
            getPaint().setShader(gradient);
        }
    }

    public void setBorder(float borderWidth, float radius) {
        setBorder(borderWidth, radius, DEFAULT_COLORS);
    }

    public void setBorder(float borderWidth, float radius, int[] colors) {
        // colors is read only when the gradient is first built, so new colors take effect only if
        // this runs before the first size change.
        this.hasBorder = borderWidth > 0;
        this.borderWidth = borderWidth;
        this.radius = radius;
        this.colors = colors;
        invalidate();
    }
}
