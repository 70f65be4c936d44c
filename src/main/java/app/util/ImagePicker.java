/*
 * Supplies images to a WebView file chooser. One shared instance holds the pending callback, in
 * either the single-URI or the URI-array form, which the caller assigns before showing
 * showChooserDialog. The dialog starts the camera, writing to cameraImageUri, or the gallery
 * picker. Results arrive only when onActivityResult is called with the matching request code. Each
 * answered callback is set to null, so it is answered once. Camera photos are downscaled,
 * recompressed to about 100 KB and saved to the gallery before their URI is returned. Cancelling
 * the dialog answers with null.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import com.lanvezo.app.pluginplayer.util.FileUtil;

public class ImagePicker {

    /**
     * onActivityResult tells camera results from gallery results by these request codes.
     */
    public static final int REQUEST_CAMERA = 1;//拍照请求
    public static final int REQUEST_PICK = 2;//图库请求
    public static final int REQUEST_CHOOSER = 3;

    public static ImagePicker getInstance() {
        return InstanceHolder.instance;
    }

    public ValueCallback<Uri> uploadCallback;
    /**
     * When both callbacks are set, onActivityResult answers this array form and leaves the
     * single-URI one pending.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * Written by openCamera and read when the REQUEST_CAMERA result comes back, so it must survive
     * between those two calls.
     */
    public Uri cameraImageUri;

    /**
     * Re-encodes as JPEG, lowering quality until the output is at most 100 KB. The loop first
     * repeats quality 100, then tries 90, 80 and so on. For example, a 350 KB first pass is redone
     * at 100, then at 90, and it stops at the first pass of 100 KB or less. The bytes are decoded
     * back into a new Bitmap.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 100) {
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //每次都减少10
            options -= 10;
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Opens the stream twice: the first decode reads only the bounds, which uses up the stream,
     * and the second decodes pixels at the chosen sample size.
     */
    public static Bitmap decodeSampledBitmap(Uri imgUri) throws FileNotFoundException, IOException {
        InputStream fis = ActivityUtils.getTopActivity().getContentResolver().openInputStream(imgUri);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inDither = true;
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(fis, null, option);
        fis.close();
        int imgWidth = option.outWidth;
        int imgHeight = option.outHeight;
        // Bounds of -1 mean the data could not be decoded; the null return makes
        // saveBitmapToGallery return null as well.
        if (imgWidth == -1 || imgHeight == -1) {
            return null;
        }
        int scale = 1;
        // Landscape images are scaled against a 480 width and portrait ones against an 800 height,
        // with the ratio truncated. For example, 2000x1500 gives 2000/480 = 4.16, so 4, and
        // 1080x1920 gives 1920/800 = 2.4, so 2. Square images fall through with scale 1.
        if (imgWidth > imgHeight && imgWidth > 480) {
            scale = (int) ((float) imgWidth / (float) 480);
        } else if (imgWidth < imgHeight && imgHeight > 800) {
            scale = (int) ((float) imgHeight / (float) 800);
        }
        if (scale <= 0) {
            scale = 1;
        }
        option.inJustDecodeBounds = false;
        option.inSampleSize = scale;
        option.inDither = true;
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;
        fis = ActivityUtils.getTopActivity().getContentResolver().openInputStream(imgUri);
        Bitmap bitMap = BitmapFactory.decodeStream(fis, null, option);
        fis.close();
        return compressBitmap(bitMap);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if( resultCode == Activity.RESULT_OK){
                if (uploadCallbackArray != null) {
                    // An empty array is passed instead of null when the photo cannot be saved, so
                    // the WebView gets an empty selection.
                    Uri[] resultsUri = new Uri[0];
                    try {
                        Uri savedUri = saveBitmapToGallery(decodeSampledBitmap(cameraImageUri));
                        if (savedUri != null) {
                            resultsUri = new Uri[]{savedUri};
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    uploadCallbackArray.onReceiveValue(resultsUri);
                    uploadCallbackArray = null;
                } else if (uploadCallback != null) {
                    try {
                        // Passes null when saving returns null or when decoding throws an
                        // IOException.
                        uploadCallback.onReceiveValue(saveBitmapToGallery(decodeSampledBitmap(cameraImageUri)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadCallback.onReceiveValue(null);
                    }
                    uploadCallback = null;
                }
            }else{
                if (uploadCallbackArray != null) {
                    // For a non-OK camera result, the array answer comes from the WebView helper
                    // parsing the result code and data.
                    Uri[] resultsUri = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    uploadCallbackArray.onReceiveValue(resultsUri);
                    uploadCallbackArray = null;
                } else if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            }
        } else if (requestCode == REQUEST_PICK) {
            if (uploadCallbackArray != null) {
                Uri[] resultsUri = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                uploadCallbackArray.onReceiveValue(resultsUri);
                uploadCallbackArray = null;
            } else if (uploadCallback != null) {
                Uri uri = null;
                // The single-URI form gets the picked URI only on RESULT_OK with data, and null
                // otherwise.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    uri = data.getData();
                }
                uploadCallback.onReceiveValue(uri);
                uploadCallback = null;
            }

        }
    }

    /**
     * Item 0 opens the camera and item 1 the gallery. Dismissing without a choice goes to
     * CancelCallback so that the pending callback is still answered.
     */
    public void showChooserDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnCancelListener(new CancelCallback());
        builder.setTitle("选择");
        builder.setItems(new CharSequence[]{"相机", "相册"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera(activity);
                        } else {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(i, REQUEST_PICK);
                        }
                    }
                });
        builder.show();
    }

    /**
     * Answers both callback forms with null and clears them, so the WebView is not left waiting
     * after a cancelled choice.
     */
    public class CancelCallback implements DialogInterface.OnCancelListener {

        public CancelCallback() {
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
        }
    }


    /**
     * insertImage writes the bitmap into MediaStore with a title of the current milliseconds
     * followed by "title". The returned URI string is parsed, and null comes back when the insert
     * fails.
     */
    public Uri saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        String url = MediaStore.Images.Media.insertImage(
                ActivityUtils.getTopActivity().getContentResolver(),bitmap,System.currentTimeMillis() + "title", null);
        return url == null ? null : Uri.parse(url);
    }

    /**
     * Creates a MediaStore row under DCIM/Camera for the camera to write into; a null return
     * triggers the file fallback in openCamera.
     */
    private Uri insertImageUri(Activity activity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "TempImage");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        return activity.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public void openCamera(Activity activity) {
        //调用系统相机
        Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageUri = insertImageUri(activity);
        if (cameraImageUri == null) {
            // Fallback output location: a file URI for the file that FileUtil.createImageFile
            // returns.
            cameraImageUri = Uri.fromFile(FileUtil.createImageFile(activity.getApplicationContext()));
        }
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Gives the camera app write access to the output URI.
        intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    /**
     * The holder class creates the single instance when getInstance first loads it.
     */
    public static class InstanceHolder {
        public static final ImagePicker instance = new ImagePicker();
    }
}
