package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Lays a picture over a background image.
 */
public class BitmapComposer {

    /**
     * A new bitmap the size of foreground: the background resource stretched to fill it, the
     * foreground drawn over it (its transparent parts show the background). Null when the
     * background can't be decoded.
     */
    public static Bitmap blendBitmaps(Context context, int backgroundResId, Bitmap foreground) {
        if (foreground == null || foreground.getWidth() <= 0 || foreground.getHeight() <= 0) {
            return null;
        }
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), backgroundResId);
        if (background == null) {
            return null;
        }
        int w = foreground.getWidth();
        int h = foreground.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, null, new Rect(0, 0, w, h), paint);
        canvas.drawBitmap(foreground, 0, 0, paint);
        background.recycle();
        return out;
    }
}
