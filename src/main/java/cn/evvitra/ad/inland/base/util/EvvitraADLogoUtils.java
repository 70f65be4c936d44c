package cn.evvitra.ad.inland.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The small "ad" mark shown on custom-rendered ads. */
public final class EvvitraADLogoUtils {

    private EvvitraADLogoUtils() {
    }

    /** The network's logo from the app's drawables; the plain mark when it can't be decoded. */
    public static Bitmap getLogo(Context context, int drawableRes) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (Throwable ignored) {
        }
        return getLogo(context);
    }

    /** A plain "广告" mark: white text on a translucent dark box. */
    public static Bitmap getLogo(Context context) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        int w = (int) (28 * density);
        int h = (int) (14 * density);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(0x80, 0, 0, 0));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText("广告", w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }
}
