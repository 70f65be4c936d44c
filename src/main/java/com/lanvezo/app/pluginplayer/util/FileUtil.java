package com.lanvezo.app.pluginplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the player plug-in: camera pictures, whole download folders, and the snapshot kept
 * for each downloaded program (named after its fdn, under files/snapshots).
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    private static final String SNAPSHOT_DIR = "snapshots";

    /** A new, empty JPEG file for the camera, in the app's pictures folder (or cache). */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getCacheDir();
        createDir(dir);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            if (!file.exists() && !file.createNewFile()) Log.w(TAG, "cannot create " + file);
        } catch (IOException e) {
            Log.w(TAG, "cannot create " + file + ": " + e.getMessage());
        }
        return file;
    }

    /** Deletes the folder (or file) and everything in it; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) return true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        return dir.delete();
    }

    /** Makes the folders above file. */
    public static void createParentDir(File file) {
        if (file != null) createDir(file.getParentFile());
    }

    private static void createDir(File dir) {
        if (dir != null && !dir.exists() && !dir.mkdirs()) Log.w(TAG, "cannot create " + dir);
    }

    private static File snapshot(Context context, String fdn) {
        return new File(new File(context.getFilesDir(), SNAPSHOT_DIR), fdn + ".jpg");
    }

    public static boolean isHasSaved(Context context, String fdn) {
        return context != null && fdn != null && snapshot(context, fdn).exists();
    }

    /** Saves the program's snapshot; returns the file's path, or null when it failed. */
    public static String saveBitmap(Context context, String fdn, Bitmap bitmap) {
        if (context == null || fdn == null || bitmap == null) return null;
        File file = snapshot(context, fdn);
        createParentDir(file);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)) return null;
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot save snapshot " + fdn + ": " + e.getMessage());
            return null;
        }
    }

    public static void deleteBitmap(Context context, String fdn) {
        if (context == null || fdn == null) return;
        File file = snapshot(context, fdn);
        if (file.exists() && !file.delete()) Log.w(TAG, "cannot delete " + file);
    }
}
