/*
 * Produces a blurred, downsized copy of a bitmap: it scales the source to a fifth of its size,
 * then runs RenderScript's intrinsic blur over that copy and returns the small result.
 */
package app.dlna;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    public static final float BLUR_RADIUS = 25.0f;
    public static final float DOWNSAMPLE_SCALE = 0.2f;

    public static Bitmap blurBitmap(Context c, Bitmap source) {
        // Nearest-neighbour downscale to 20%, e.g. 1000x500 becomes 200x100; the blur runs on this
        // smaller bitmap and returns it at that size, not at the source size.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * DOWNSAMPLE_SCALE), Math.round(source.getHeight() * DOWNSAMPLE_SCALE), false);
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript rs = RenderScript.create(c);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);
        blurScript.setRadius(BLUR_RADIUS);
        blurScript.setInput(input);
        blurScript.forEach(output);
        output.copyTo(blurredBitmap);
        rs.destroy();
        return blurredBitmap;
    }
}
