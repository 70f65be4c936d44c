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

import k.a.a.d.b.d_2;
import k.a.a.d.b.s.j_2;

/**
 * Draws each danmaku's background. Items whose map marks them as the user's own get a pink rounded
 * outline over a translucent dark fill; others get only their colour set.
 */
public class BackgroundCacheStuffer extends j_2 {

    public Paint clearPaint = new Paint();
    public Context context;
    public Paint selfPaint = new Paint();
    public Paint shadowPaint = new Paint();

    public BackgroundCacheStuffer(Context context) {
        this.context = context;
    }

    @Override
    public void e(d_2 danmaku, TextPaint paint, boolean fromWorkerThread) {
        danmaku.n = dpToPx(7);
        super.e(danmaku, paint, fromWorkerThread);
    }

    @Override
    public void i(d_2 danmaku, Canvas canvas, float
            left, float top) {
        // Every danmaku drawn here must carry a map in f with a Boolean "isSelf" entry. The send
        // methods in BaseVideoDanmakuView always set one. A missing entry fails on unboxing.
        boolean isSelf = (boolean) ((Map<String, Object>) danmaku.f).get("isSelf");
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new RectF(left, top, left + danmaku.p, top + danmaku.q), clearPaint);
        if (isSelf) {
            danmaku.g = ContextCompat.getColor(context, R.color.cFF0C55);
            selfPaint.setStyle(Paint.Style.STROKE);
            selfPaint.setColor(Color.parseColor("#FF0C55"));
            selfPaint.setAlpha(140);
            selfPaint.setAntiAlias(true);
            // The outline is inset 2 px horizontally and 5 dp from the top and bottom. The 100 dp
            // corner radius exceeds half the height, so the ends come out fully rounded.
            RectF rectF = new RectF(left + 2, top + dpToPx(5), left + danmaku.p - 2, top + danmaku.q - dpToPx(5));
            canvas.drawRoundRect(rectF, dpToPx(100), dpToPx(100), selfPaint);

            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setColor(Color.parseColor("#33000000"));

            canvas.drawRoundRect(rectF, dpToPx(100), dpToPx(100), shadowPaint);

        } else {
            danmaku.g = ContextCompat.getColor(context, R.color.spot_album);
        }
        canvas.save();
    }

    @Override
    public void j(d_2 danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }

    /**
     * Rounds to the nearest pixel. At density 2.0, 7 dp is 7 * 2 + 0.5 = 14.5, which truncates to
     * 14 px.
     */
    public int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
