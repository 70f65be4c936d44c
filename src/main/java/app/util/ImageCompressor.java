/*
 * Turns picture paths into smaller JPEG files in the cache. load collects paths and get compresses
 * them in order. Each picture is shrunk in two steps: a cheap power-of-two subsample while
 * decoding, then an exact scale down to MAX_SIDE. The first picture that can't be read or written
 * ends the batch with an IOException, and files already written stay in place.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before upload: each is scaled so its longer side is at most {@link #MAX_SIDE}
 * pixels and written as a JPEG into the app's cache. Runs on the calling thread.
 */
public class ImageCompressor {
    public static final int MAX_SIDE = 1280;
    public static final int QUALITY = 75;

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        // Null paths are dropped here, so get returns one file per non-null path.
        if (path != null) paths.add(path);
        return this;
    }

    /** The compressed files, in the order the pictures were given. */
    public List<File> get() throws IOException {
        List<File> out = new ArrayList<>();
        for (String path : paths) out.add(compress(path));
        return out;
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        // The loop doubles the sample while half the longer side still reaches MAX_SIDE. For
        // 4000x3000, 4000/2 = 2000 ≥ 1280 gives 2, then 4000/4 = 1000 stops, so the decode is
        // about 2000x1500.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) throw new IOException("cannot decode: " + path);
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // This is the exact step: 2000x1500 scales by 0.64 to 1280x960, and pictures already
        // within MAX_SIDE keep their size.
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same bitmap, which must not be freed before it is
            // written.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File target = new File(dir, System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        OutputStream os = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return target;
    }
}
