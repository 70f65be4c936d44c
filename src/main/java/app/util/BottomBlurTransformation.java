/*
 * A Glide transformation that blurs a band of the given height along the bottom of an image and
 * leaves the rest sharp. It copies the bottom band, blurs it with RenderScript's intrinsic blur,
 * then draws the original and the blurred band onto a pooled bitmap of the same size.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BottomBlurTransformation extends BitmapTransformation {

    private final Context appContext;

    /**
     * radius goes to ScriptIntrinsicBlur.setRadius, which accepts only values above 0 and up to
     * 25. cropHeight must lie between 1 and the image height, or createBitmap throws.
     */
    private final int radius;
    private final int cropHeight;

    public BottomBlurTransformation(Context context, int radius, int cropHeight) {
        super();
        this.appContext = context.getApplicationContext();
        this.radius = radius;
        this.cropHeight = cropHeight;
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source size; outWidth and outHeight are not used.
        Bitmap canvasBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // For a 1000 px high image with cropHeight 200, the band covers rows 800 to 999 and is
        // drawn back at y 800.
        Bitmap blurBitmap = Bitmap.createBitmap(toTransform, 0, toTransform.getHeight() - cropHeight,
                toTransform.getWidth(), cropHeight);
        // A RenderScript context is created on each call and destroyed before returning.
        RenderScript rs = RenderScript.create(appContext);

        final Allocation input = Allocation.createFromBitmap(rs, blurBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);

        output.copyTo(blurBitmap);

        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(toTransform, 0, 0, null);
        canvas.drawBitmap(blurBitmap, 0, toTransform.getHeight() - cropHeight, null);

        rs.destroy();
        return canvasBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key includes radius and cropHeight, so images transformed with different settings
        // are cached separately.
        messageDigest.update(("bottomBlur_" + radius + "_" + cropHeight).getBytes());
    }
}
