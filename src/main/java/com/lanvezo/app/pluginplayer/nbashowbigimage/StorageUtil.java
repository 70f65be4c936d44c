/*
 * Picks the app cache directory and prepares an empty nbaimage subdirectory in it. The external
 * cache is used when storage is mounted and write permission is granted; otherwise the internal
 * cache is used. getPath calls isCreateCachePath, which deletes any existing nbaimage entry and
 * recreates it, so each call discards files left by earlier calls.
 */
package com.lanvezo.app.pluginplayer.nbashowbigimage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 储存相关方法
 *
 */
public class StorageUtil {

    private static final String TAG = "StorageUtil";
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Returns the directory path ending in "/nbaimage/", or the literal text "error" when the
     * directory could not be created.
     */
    public static String getPath(Context context) {
        boolean isMk = isCreateCachePath(context);
        if (isMk) {
            File externalCacheDir = cacheDir(context);
            String absolutePath = externalCacheDir.getAbsolutePath() + "/nbaimage/";
            return absolutePath;
        } else {
            return "error";
        }
    }

    /** The app's external cache when it can be written there, else its internal cache. */
    private static File cacheDir(Context context) {
        File externalCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasExternalStoragePermission(context)) {
            externalCacheDir = context.getExternalCacheDir();
        }
        if (externalCacheDir == null) {
            externalCacheDir = context.getCacheDir();
        }
        return externalCacheDir;
    }

    /**
     * Returns the result of the final mkdir, so true means a new empty directory. A missing entry
     * is created directly; a plain file with that name, or an existing directory and its contents,
     * is deleted first. mkdir creates one level only, so it relies on the cache directory already
     * existing.
     */
    public static boolean isCreateCachePath(Context context) {
        File externalCacheDir = cacheDir(context);
        String absolutePath = externalCacheDir.getAbsolutePath() + "/nbaimage/";
        Log.e(TAG, absolutePath);
        File file_p = new File(absolutePath);
        boolean bl = false;
        if (!file_p.exists()) {// 目录不存在
            bl = file_p.mkdir();// 创建目录
        } else {// 存在缓存
            if (!file_p.isDirectory()) {// 是否为目录?
                file_p.delete();// 删除该文件
                bl = file_p.mkdir();// 创建目录
            } else {
                deleteFile(file_p);
                bl = file_p.mkdir();// 创建目录
            }
        }
        return bl;
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete fails on
     * a non-empty directory.
     */
    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        }
    }

    /**
     * 是否有外部存储的权限
     * @param context
     * @return
     */
    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
