/*
 * Draws a run of text in its own size and color on a rounded rectangle. getSize reports the width
 * the span takes in the line, and draw paints the box and then the text, both measured with the
 * same temporary text size. Both methods change the shared Paint and restore it before returning
 * (size in getSize, size and color in draw), because the same Paint is used for the rest of the
 * line.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 描述：圆角背景
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    public final int backgroundColor;
    public final int textColor;
    public final int cornerRadius;
    /**
     * paddingX is added on both sides of the measured text; paddingY extends the box above the
     * ascent and below the descent.
     */
    public final int paddingX;
    public final int paddingY;
    public final float textSize;

    public RoundBackgroundSpan(int backgroundColor, int textColor, int cornerRadius, int paddingX, int paddingY, float textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.textSize = textSize;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float originalTextSize = paint.getTextSize();
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text, start, end);
        paint.setTextSize(originalTextSize);
        // For example, text measuring 40.5 px with paddingX 8 gives 40.5 + 16 = 56.5, truncated to
        // 56.
        return (int) (textWidth + 2 * paddingX);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float originalTextSize = paint.getTextSize();
        int originalColor = paint.getColor();
        paint.setTextSize(textSize);
        paint.setColor(backgroundColor);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The box is placed against the baseline y using this span's own font metrics; getSize
        // leaves fm unchanged, so the line height is not adjusted for paddingY here.
        RectF rect = new RectF(x, y + fontMetrics.ascent - paddingY, x + getSize(paint, text, start, end, fontMetrics), y + fontMetrics.descent + paddingY);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + paddingX, y, paint);
        paint.setTextSize(originalTextSize);
        paint.setColor(originalColor);
    }

}
