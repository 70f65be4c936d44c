/*
 * Glide bitmap transformation that blurs an image with RenderScript's ScriptIntrinsicBlur and can
 * tint it. That script caps the radius at 25, so a larger requested radius becomes downsampling:
 * the image is shrunk by sampling, blurred at radius 25, then scaled back up, which widens the
 * effective blur. The radius, sampling and color fixed at construction feed both transform and the
 * disk-cache key, so transformations that differ in any of them are cached apart.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.FloatRange;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    public static final String ID = "org.ligboy.glide.BlurTransformation";

    public static final float MAX_RADIUS = 25.0f;
    public static final float DEFAULT_RADIUS = 25.0f;
    public static final float DEFAULT_SAMPLING = 1.0f;

    /**
     * Each instance keeps its own radius and color.
     */
    public float radius;
    public int color;
    public Context context;
    public float sampling = DEFAULT_SAMPLING;

    public static class Builder {
        public Context context;
        public float radius = DEFAULT_RADIUS;
        public int color = Color.TRANSPARENT;

        public Builder(Context context) {
            this.context = context;
        }

        public float getRadius() {
            return radius;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public int getColor() {
            return color;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public BlurTransformation build() {
            return new BlurTransformation(context, radius, color);
        }
    }

    /**
     * Example: radius 50 gives sampling 50 / 25 = 2 and radius 25, while radius 10 keeps sampling
     * 1 and radius 10.
     */
    public BlurTransformation(Context context, @FloatRange(from = 0.0) float radius, int color) {
        super();
        this.context = context;
        if (radius > MAX_RADIUS) {
            this.sampling = radius / MAX_RADIUS;
            this.radius = MAX_RADIUS;
        } else {
            this.radius = radius;
        }
        this.color = color;
    }

    public BlurTransformation(Context context, @FloatRange(from = 0.0) float radius) {
        this(context, radius, Color.TRANSPARENT);
    }

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // True when no downsampling is needed (sampling is 1). The blur then runs at full size and
        // the working bitmap is returned directly.
        boolean isFrestNeedChange = sampling == DEFAULT_SAMPLING;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The integer cast truncates: a 401 x 300 source with sampling 2 gives a 200 x 150 working
        // bitmap.
        int scaledWidth = isFrestNeedChange ? width : (int) (width / sampling);
        int scaledHeight = isFrestNeedChange ? height : (int) (height / sampling);
        Bitmap scaledBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (scaledBitmap == null)
            scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(scaledBitmap);
        // Scaling the canvas by 1 / sampling draws the whole source into the smaller bitmap.
        if (sampling != DEFAULT_SAMPLING)
            canvas.scale(1 / sampling, 1 / sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP paints the color only over the image's opaque pixels; the default
        // Color.TRANSPARENT leaves them unchanged.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        RenderScript rs = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(scaledBitmap);

        // Releases the RenderScript context created for this call; a new one is created on every
        // transform.
        rs.destroy();

        if (isFrestNeedChange)
            return scaledBitmap;

        // Scales back to the source width and height rather than outWidth/outHeight, then recycles
        // the working bitmap, which is no longer referenced.
        Bitmap resultBitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, true);
        scaledBitmap.recycle();
        return resultBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Concatenates the ID with the values as text. For example, radius 25, sampling 2 and a
        // transparent color append "25.02.00" to the ID.
        messageDigest.update((ID + radius + sampling + color).getBytes(CHARSET));
    }
}
