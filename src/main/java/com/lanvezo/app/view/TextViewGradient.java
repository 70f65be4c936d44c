/*
 * Draws a single line of text with a horizontal fade. onSizeChanged builds a LinearGradient whose
 * start colour depends on the AppConfig mode and the application's isFeatureDisabled flag, and
 * onDraw puts that shader on the paint and draws the text itself instead of calling TextView's
 * drawing. gradientScope sets where the fade runs along x, from half its value to its full value
 * in pixels.
 */
package com.lanvezo.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;

import app.util.AppConfig;

@SuppressLint("AppCompatCustomView")
public class TextViewGradient extends TextView {
    public Shader shader;
    /**
     * Read only when onSizeChanged builds the shader, so a value passed to setGradientScope takes
     * effect at the next size change.
     */
    public float gradientScope = 316;

    public TextViewGradient(Context context) {
        this(context, null);
    }

    public TextViewGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before the first onSizeChanged the shader is null, so the text draws without a gradient.
        getPaint().setShader(shader);
        // 实现居中显示
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Gives the offset from the vertical centre to the baseline; for example, ascent -30 and
        // descent 8 give 11, and a height of 100 gives baseY = 11 + 50 = 61.
        float v = -(fontMetrics.descent + fontMetrics.ascent) / 2;
        int v2 = getMeasuredHeight() / 2;
        float baseY = v + v2;
        // Text is drawn as one line from x = 0, and super.onDraw is not called.
        canvas.drawText((String) getText(), 0, baseY, getPaint());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (getMeasuredWidth() > gradientScope) {
            // With the default scope of 316, the start colour holds up to x = 158 and fades to
            // transparent at x = 316, and CLAMP keeps it transparent beyond that point.
            shader = new LinearGradient(
                    gradientScope / 2,
                    0,
                    gradientScope,
                    0,
                    AppConfig.isModeOne() ?
                            BesApplication.getInstance().isFeatureDisabled() ?
                                    Color.parseColor("#FFFFFF") :
                                    Color.parseColor("#1D1D1D") :
                            Color.parseColor("#FF1D1D1D"),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP); // CLAMP表示超出范围后使用边界颜色（shader）进行填充
        } else {
            shader = new LinearGradient(
                    gradientScope / 2,
                    0,
                    gradientScope,
                    0,
                    AppConfig.isModeOne() ?
                            BesApplication.getInstance().isFeatureDisabled() ?
                                    Color.parseColor("#FFFFFF") :
                                    Color.parseColor("#1D1D1D") :
                            Color.parseColor("#FF1D1D1D"),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP); // CLAMP表示超出范围后使用边界颜色（shader）进行填充
        }
    }

    public void setGradientScope(float gradientScope) {
        this.gradientScope = gradientScope;
    }
}
