/*
 * Draws count dots on one line through the vertical centre of the bounds, either centred
 * horizontally or starting at the left edge. setLevel picks the bright dot. Radius is 3dp and gap
 * is 8dp, so the dots scale with screen density.
 */
package com.fenvelio.knowall.appstore.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A row of dots, one per picture; the drawable's level (modulo count) is the highlighted dot. */
public class IndicatorDrawable extends Drawable {
    private final int count;
    private final boolean center;
    private final float radius;
    private final float gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorDrawable(Context context, int count, boolean center) {
        // Negative counts become zero, so nothing is drawn and both sizes collapse to zero width.
        this.count = Math.max(0, count);
        this.center = center;
        float density = context.getResources().getDisplayMetrics().density;
        this.radius = 3 * density;
        this.gap = 8 * density;
    }

    @Override
    public void draw(Canvas canvas) {
        if (count == 0) return;
        // The modulo lets an ever-growing position be passed as the level; level 7 with 3 dots
        // lights index 1.
        int selected = getLevel() % count;
        float width = count * radius * 2 + (count - 1) * gap;
        // With count 3 at density 2 (radius 6, gap 16), the width is 68. Centred on x=100, the dot
        // centres fall at 72, 100 and 128.
        float x = center ? getBounds().centerX() - width / 2 + radius : getBounds().left + radius;
        float y = getBounds().centerY();
        for (int i = 0; i < count; i++) {
            // Unselected dots are white at about 50% alpha.
            paint.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // A level change only moves the bright dot, so a redraw is requested and true is returned.
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (radius * 2);
    }

    @Override
    public int getIntrinsicWidth() {
        // Math.max keeps the gap term from going negative when count is 0.
        return (int) (count * radius * 2 + Math.max(0, count - 1) * gap);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the dots leave the rest of the bounds clear.
        return PixelFormat.TRANSLUCENT;
    }
}
