/*
 * Glide transformation that copies an image into a same-sized ARGB_8888 bitmap with rounded
 * corners, using a radius given in dp and converted to pixels with the system display density.
 * Each constructor writes the pixel radius both to its own final field, which transform uses, and
 * to a static field shared by every instance. The public two-argument roundCrop reads that static
 * field, so it uses the radius of whichever instance was built last.
 */
package com.jalletia.movi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    public static float radius;

    private final float mRadius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // Example: 4 dp on a display with density 3.0 gives a radius of 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
        mRadius = radius;
    }

    public static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        return roundCrop(pool, source, radius);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source, float radius) {
        if (source == null) return null;

        // A pooled bitmap of the source's exact size is reused when the pool has one; otherwise a
        // new bitmap is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        //创建画布
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //创建画笔
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels one-to-one onto the canvas, so the rounded rect
        // paints the image itself and leaves the cut-off corners unpainted.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }


    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result always keeps the source's dimensions.
        return roundCrop(pool, toTransform, mRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
