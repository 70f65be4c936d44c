/*
 * Configures the TakePhoto library and starts a camera capture or a gallery pick. Each entry point
 * first applies the same compression settings and options to the TakePhoto instance, then issues
 * its pick call.
 */
package app.photo;

import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class TakePhotoUtil {

    public static void configureCompression(TakePhoto takePhoto) {
        // Limits results to a max size of 1024 * 1024 = 1048576 and a max of 1024 pixels.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(1024 * 1024)
                .setMaxPixel(1024)
                .create();
        takePhoto.onEnableCompress(config, true);
    }

    public static void configureOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    // 拍摄
    public static void takeFromCamera(TakePhoto takePhoto, String path) {
        configureCompression(takePhoto);
        configureOptions(takePhoto);
        File file = new File(path);
        // The capture target's directory is created first; path must have a parent, since
        // getParentFile returns null otherwise.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        takePhoto.onPickFromCapture(imageUri);
    }

    // 多选
    public static void pickMultiple(TakePhoto takePhoto) {
        configureCompression(takePhoto);
        configureOptions(takePhoto);
        // At most 9 images per pick.
        takePhoto.onPickMultiple(9);
    }

    // 单选
    public static void pickSingle(TakePhoto takePhoto) {
        configureCompression(takePhoto);
        configureOptions(takePhoto);
        // Uses the multi-picker with a limit of 1, so results arrive the same way as from
        // pickMultiple.
        takePhoto.onPickMultiple(1);
    }

}
