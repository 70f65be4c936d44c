/*
 * Fills a view's background with a blurred, shrunken copy of the part of a source bitmap that lies
 * under the view.
 */
package app.dlna;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class ViewBlur {
    @TargetApi(19)
    public static void blurView(final Context c, final Bitmap sourceBitmap, final View targetView) {
        float fw = 18.0f;
        float fh = 18.0f;
        // The bitmap is 1/18 of the view's measured size, e.g. 360x720 gives 20x40; a side under
        // 18 pixels yields 0 and createBitmap throws.
        final Bitmap bmp = Bitmap.createBitmap((int) (((float) targetView.getMeasuredWidth()) / fw), (int) (((float) targetView.getMeasuredHeight()) / fh), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Translate then scale maps source point (x, y) to ((x - left) / 18, (y - top) / 18), so
        // the view's own region lands at the bitmap's origin.
        canvas.translate((-((float) targetView.getLeft())) / fw, (-((float) targetView.getTop())) / fh);
        canvas.scale(1.0f / fw, 1.0f / fh);
        Paint paint = new Paint();
        // Filtering smooths the bitmap as it is drawn scaled down.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        RenderScript renderScript = RenderScript.create(c);
        Allocation input = Allocation.createFromBitmap(renderScript, bmp);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, input.getElement());
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.setRadius(15.0f);
        // A separate allocation receives the output, so the blur never reads pixels it has written.
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(bmp);
        targetView.setBackground(new BitmapDrawable(c.getResources(), bmp));
        renderScript.destroy();
    }
}
