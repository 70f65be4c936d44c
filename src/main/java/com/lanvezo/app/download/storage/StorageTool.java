/*
 * Finds per-app download directories on each storage volume, optionally under a feed-named
 * subdirectory, and measures their free and total bytes with StatFs. GetVideoCachePaths uses
 * Context.getExternalFilesDirs when reflection finds it. Otherwise it calls
 * StorageManager.getVolumePaths through reflection and builds each volume's
 * Android/data/<package>/files/Download path. It then fills in the sizes and sets isSdcard false
 * on one entry, taken to be internal storage. Both methods look for StatFs's 64-bit getters by
 * reflection and fall back to the int getters widened to long. UpdateVideoCacheInfo refreshes the
 * sizes of one entry in place.
 */
package com.lanvezo.app.download.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageTool {

    /**
     * Returns true only when the directory is writable and StatFs reads it; any exception,
     * including a null info or dir, gives false and leaves info's sizes untouched, since they are
     * written last.
     */
    @SuppressLint("NewApi")
    public static boolean UpdateVideoCacheInfo(CacheDirectoryInfo info) {
        boolean flag = false;

        try {
            if (info.dir.canWrite()) {
                long bytes_avail = 0, bytes_total = 0;

                // When getAvailableBlocksLong is present, the 64-bit block getters are used; when
                // it is missing, the int getters below are used.
                Method getAvailableBlocksLongMethod = null;
                try {
                    getAvailableBlocksLongMethod =
                            StatFs.class.getMethod("getAvailableBlocksLong");
                } catch (NoSuchMethodException e) {
                    getAvailableBlocksLongMethod = null;
                }

                if (getAvailableBlocksLongMethod != null) {
                    StatFs statFs = new StatFs(info.dir.toString());
                    bytes_avail = statFs.getAvailableBlocksLong() *
                            statFs.getBlockSizeLong();
                    bytes_total = statFs.getBlockCountLong() *
                            statFs.getBlockSizeLong();
                    flag = true;
                } else {
                    StatFs statFs = new StatFs(info.dir.toString());
                    // Each factor is widened before multiplying so the product does not overflow
                    // int: 1,000,000 blocks of 4096 bytes is 4,096,000,000, above int's maximum.
                    bytes_avail = (long) statFs.getAvailableBlocks() *
                            (long) statFs.getBlockSize();
                    bytes_total = (long) statFs.getBlockCount() *
                            (long) statFs.getBlockSize();
                    flag = true;
                }

                info.bytes_total = bytes_total;
                info.bytes_available = bytes_avail;
            }
        } catch (Exception e) {
            // 目录不可用时返回 false
        }
        return flag;
    }

    @SuppressLint("NewApi")
    public static List<CacheDirectoryInfo> GetVideoCachePaths(String feedURL, Context context) {
        List<CacheDirectoryInfo> directory_list = new ArrayList<CacheDirectoryInfo>();

        // When this method is missing, the StorageManager branch below is used.
        Method getExternalFilesDirsMethod = null;
        try {
            getExternalFilesDirsMethod =
                    context.getClass().getMethod("getExternalFilesDirs", String.class);
        } catch (NoSuchMethodException e) {
            getExternalFilesDirsMethod = null;
        }

        Method getAvailableBlocksLongMethod = null;
        try {
            getAvailableBlocksLongMethod =
                    StatFs.class.getMethod("getAvailableBlocksLong");
        } catch (NoSuchMethodException e) {
            getAvailableBlocksLongMethod = null;
        }


        if (getExternalFilesDirsMethod != null) {
            // Gives one directory per volume; volumes that are not available come back as null and
            // are skipped.
            File[] files = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
            if ((files != null) && (files.length > 0)) {
                for (File file : files) {
                    if (file == null)
                        continue;

                    // A trailing slash is dropped before the feed name is appended, so
                    // ".../Download/" with "abc" becomes ".../Download/abc"; when that directory
                    // cannot be created, the volume is left out.
                    if ((feedURL != null) && (!feedURL.isEmpty())) {
                        String path = file.toString();
                        if (path.endsWith("/")) {
                            path = path.substring(0, path.length() - 1);
                        }
                        path = String.format("%s/%s",
                                path, feedURL);
                        file = new File(path);
                        if (!file.exists() && !file.mkdirs()) {
                            continue;
                        }
                    }

                    // With no feed name, the directory is added without an existence or
                    // writability check, unlike the fallback branch.
                    CacheDirectoryInfo directory_info = new CacheDirectoryInfo(
                            file, 0, 0, true);
                    directory_list.add(directory_info);
                }
            }
        } else {
            Method getVolumePathsMethod = null;
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                getVolumePathsMethod = sm.getClass().getMethod("getVolumePaths");
            } catch (Exception e) {
                getVolumePathsMethod = null;
            }

            if (getVolumePathsMethod != null) {
                String[] paths = null;
                try {
                    // If the invoke fails, paths stays null and this branch adds no directories.
                    paths = (String[]) getVolumePathsMethod.invoke(sm);
                } catch (Exception e) {
                    paths = null;
                }

                if ((paths != null) && (paths.length > 0)) {
                    for (int i = 0; i < paths.length; i++) {
                        // The suffix is empty or "/" plus the feed name, giving for example
                        // "<volume>/Android/data/<package>/files/Download/abc".
                        String feedURL_ = "";
                        if ((feedURL != null) && (!feedURL.isEmpty())) {
                            feedURL_ += "/";
                            feedURL_ += feedURL;
                        }
                        String path = String.format(
                                "%s/Android/data/%s/files/%s%s", paths[i], context.getApplicationContext().getPackageName(),
                                Environment.DIRECTORY_DOWNLOADS, feedURL_);
                        File file = new File(path);
                        if (file.exists()) {
                            if (file.canWrite()) {
                                CacheDirectoryInfo directory_info = new CacheDirectoryInfo(
                                        file, 0, 0, true);
                                directory_list.add(directory_info);
                            }
                        } else {
                            // The non-short-circuit & still calls canWrite when mkdirs fails, but
                            // an entry is added only when both are true.
                            if (file.mkdirs() & file.canWrite()) {
                                CacheDirectoryInfo directory_info = new CacheDirectoryInfo(
                                        file, 0, 0, true);
                                directory_list.add(directory_info);
                            }
                        }
                    }
                }
            }
        }

        if (directory_list.size() > 0) {
            for (int i = 0; i < directory_list.size(); i++) {
                CacheDirectoryInfo info = directory_list.get(i);
                // Second pass: each entry gets its total and available bytes from StatFs, with the
                // same choice of 64-bit or widened int getters.
                StatFs statFs = new StatFs(info.dir.toString());
                long bytes_avail = 0, bytes_total = 0;
                if (getAvailableBlocksLongMethod != null) {
                    bytes_avail = statFs.getAvailableBlocksLong() *
                            statFs.getBlockSizeLong();
                    bytes_total = statFs.getBlockCountLong() *
                            statFs.getBlockSizeLong();
                } else {
                    bytes_avail = (long) statFs.getAvailableBlocks() *
                            (long) statFs.getBlockSize();
                    bytes_total = (long) statFs.getBlockCount() *
                            (long) statFs.getBlockSize();
                }
                info.bytes_total = bytes_total;
                info.bytes_available = bytes_avail;
                directory_list.set(i, info);
            }

            // A lone directory is always marked as not the SD card.
            if (directory_list.size() == 1) {
                CacheDirectoryInfo info = directory_list.get(0);
                info.isSdcard = false;
            } else if (directory_list.size() >= 2) {
                boolean processFlag = false;
                for (int i = 0; i < directory_list.size(); i++) {
                    CacheDirectoryInfo info = directory_list.get(i);
                    String path = info.dir.toString();
                    // The first path containing "emmc" or "emulate" (which also matches
                    // "emulated") is taken as internal storage, and the search stops there.
                    if (path.contains("emmc") || path.contains("emulate")) {
                        info.isSdcard = false;
                        directory_list.set(i, info);
                        processFlag = true;
                        break;
                    }
                }

                // With no such path, the entry with the least available space is marked; the
                // strict < keeps the earliest one on a tie, so 5 GB, 2 GB, 2 GB picks index 1.
                if (!processFlag) {
                    long bytes_avail = directory_list.get(0).bytes_available;
                    int index = 0;
                    for (int i = 0; i < directory_list.size(); i++) {
                        long bytes = directory_list.get(i).bytes_available;
                        if (bytes < bytes_avail) {
                            index = i;
                            bytes_avail = bytes;
                        }
                    }

                    CacheDirectoryInfo info = directory_list.get(index);
                    info.isSdcard = false;
                    directory_list.set(index, info);
                }
            }
        }

        // The list may be empty, for example when neither lookup gives any usable directory.
        return directory_list;
    }
}
