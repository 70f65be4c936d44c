/*
 * Immutable pair of the url an image came from and its decoded bitmap, built by HttpRequestUtil
 * for ImageCallback.onSuccess.
 */
package cn.evvitra.ad.inland.base.util.data;

import android.graphics.Bitmap;

/** A downloaded image: its url and bitmap. */
public class EvvitraImageSuccessData {

    private final String url;
    private final Bitmap bitmap;

    public EvvitraImageSuccessData(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
