/*
 * Turns views and text into bitmaps and writes bitmaps as JPEG files into the phone's public
 * Pictures gallery. viewToBitmap draws a laid-out view onto a canvas, and createQrCode paints the
 * matrix ZXing encodes pixel by pixel. saveToAlbum writes through MediaStore on Android 10 and
 * later, and otherwise writes a file directly and asks the media scanner to index it. saveBitmap
 * and saveImage only forward to saveToAlbum.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Pictures of the share and web screens: a view drawn into a bitmap, a QR code of a link, and
 * saving a bitmap into the phone's picture gallery.
 */
public class BitmapUtils2 {

    /**
     * Requested width and height in pixels; ZXing returns a matrix at least this large, so the
     * bitmap is usually 400x400.
     */
    private static final int QR_SIZE = 400;

    /** Draws the view as it is laid out now; null when it has no size yet. */
    public static Bitmap viewToBitmap(View view) {
        // A view that has not been laid out yet has zero width or height, and Bitmap.createBitmap
        // throws for a zero dimension.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /** A black-on-white QR code of the text; null for empty text or text too long to encode. */
    public static Bitmap createQrCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 gives a narrower white border around the code than ZXing's default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so with width 400 the module at x 3, y 2 lands
                    // at index 2*400+3 = 803.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the bitmap as a JPEG named prefix + time into the gallery; true when written. */
    public static boolean saveToAlbum(Context context, Bitmap bitmap, String prefix) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // A null or empty prefix becomes "img", so the name takes the form "img_<millis>.jpg"; the
        // millisecond stamp keeps repeated saves from colliding.
        String name = (TextUtils.isEmpty(prefix) ? "img" : prefix) + "_" + System.currentTimeMillis() + ".jpg";
        // From Android 10 the image is stored by inserting a MediaStore row under Pictures and
        // streaming the JPEG into its URI, with no file path involved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Quality 100 is the least lossy JPEG setting; the result is false when no stream
                // opens or compression fails.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // The entry created by insert is deleted, so a failed write does not leave an
                // empty image in the gallery.
                resolver.delete(uri, null, null);
                return false;
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder is created when missing; false when it cannot be created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Without this broadcast, the new file would not show up in the gallery until the next
        // media scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * Same result as saveToAlbum with the same arguments.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String prefix) {
        return saveToAlbum(context, bitmap, prefix);
    }

    public static boolean saveImage(Context context, Bitmap bitmap, String prefix) {
        return saveToAlbum(context, bitmap, prefix);
    }
}
