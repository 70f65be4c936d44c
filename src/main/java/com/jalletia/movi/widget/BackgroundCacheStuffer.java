/*
 * Styles danmaku items drawn through the danmaku library's cache. measure adds padding, and
 * drawBackground colours the text and, for the viewer's own items, draws an outlined rounded
 * rectangle with a translucent fill.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class BackgroundCacheStuffer extends SpannedCacheStuffer {

    public Paint clearPaint = new Paint();
    public Context context;
    public Paint selfPaint = new Paint();
    public Paint shadowPaint = new Paint();

    public BackgroundCacheStuffer(Context context) {
        this.context = context;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Set before super.measure so that the 7 dp padding is counted in paintWidth and
        // paintHeight, which drawBackground then insets from.
        danmaku.padding = dpToPx(7);
        super.measure(danmaku, paint, fromWorkerThread);
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float
            left, float top) {
        // Every drawn item must carry a Map tag holding a Boolean under isSelf, as the add methods
        // of BaseVideoDanmakuView set. A missing tag or key throws here.
        boolean isSelf = (boolean) ((Map<String, Object>) danmaku.tag).get("isSelf");
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight), clearPaint);
        if (isSelf) {
            danmaku.textColor = ContextCompat.getColor(context, R.color.cFF0C55);
            selfPaint.setStyle(Paint.Style.STROKE);
            selfPaint.setColor(Color.parseColor("#FF0C55"));
            selfPaint.setAlpha(140);
            selfPaint.setAntiAlias(true);
            // Inset 2 px at the sides and 5 dp at top and bottom. The stroke is drawn at alpha 140
            // of 255, and then the same rectangle is filled with the shadow paint.
            RectF rectF = new RectF(left + 2, top + dpToPx(5), left + danmaku.paintWidth - 2, top + danmaku.paintHeight - dpToPx(5));
            canvas.drawRoundRect(rectF, dpToPx(100), dpToPx(100), selfPaint);

            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setColor(Color.parseColor("#33000000"));

            canvas.drawRoundRect(rectF, dpToPx(100), dpToPx(100), shadowPaint);

        } else {
            danmaku.textColor = ContextCompat.getColor(context, R.color.spot_album);
        }
        canvas.save();
        canvas.restore();
    }

    /**
     * Left empty, so no outline is drawn around the text.
     */
    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }

    /**
     * Rounds to the nearest pixel: at density 3, 7 dp gives 7*3+0.5 = 21.5, truncated to 21.
     */
    public int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
