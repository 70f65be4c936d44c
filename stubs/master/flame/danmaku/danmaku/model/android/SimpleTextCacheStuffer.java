// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by any registry): draws a danmaku as plain text lines over an optional background and stroke.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        danmaku.lines = text.split("\n", -1);
        paint.setTextSize(danmaku.textSize > 0 ? danmaku.textSize : paint.getTextSize());
        float width = 0;
        for (String line : danmaku.lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        danmaku.paintWidth = width + 2 * danmaku.padding + strokeWidth;
        danmaku.paintHeight = lineHeight * danmaku.lines.length + 2 * danmaku.padding + strokeWidth;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
                            boolean fromWorkerThread) {
        drawBackground(danmaku, canvas, left, top);
        if (danmaku.lines == null) {
            measure(danmaku, paint, fromWorkerThread);
        }
        paint.setTextSize(danmaku.textSize > 0 ? danmaku.textSize : paint.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float x = left + danmaku.padding + strokeWidth / 2;
        float y = top + danmaku.padding + strokeWidth / 2 - fm.ascent;
        for (String line : danmaku.lines) {
            if (hasStroke) {
                Paint stroke = new Paint(paint);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(strokeWidth);
                stroke.setColor(danmaku.textShadowColor != 0 ? danmaku.textShadowColor : 0xFF000000);
                drawStroke(danmaku, line, canvas, x, y, stroke);
            }
            drawText(danmaku, line, canvas, x, y, paint, fromWorkerThread);
            y += lineHeight;
        }
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                            boolean fromWorkerThread) {
        int alpha = paint.getAlpha();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(danmaku.textColor);
        paint.setAlpha(alpha);
        canvas.drawText(lineText, left, top, paint);
    }
}
