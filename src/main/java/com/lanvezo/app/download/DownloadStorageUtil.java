/*
 * Reports the free and total bytes of the volume under the device's external storage directory and
 * formats byte counts for display. Both size queries find the directory through root(), ask StatFs
 * first and fall back to java.io.File's space methods if StatFs throws.
 */
package com.lanvezo.app.download;

import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/** Space of the storage that holds the downloads (the external storage of DownloadTool.DOWNLOAD_ROOT_DIR). */
public class DownloadStorageUtil {

    /**
     * Walks up from the external storage directory to its nearest existing ancestor, because
     * StatFs needs a path that exists; "/" is used when there is none.
     */
    private static File root() {
        File dir = android.os.Environment.getExternalStorageDirectory();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir == null ? new File("/") : dir;
    }

    /** Free bytes (0 when unknown). */
    public static long getAvailableSize() {
        try {
            StatFs fs = new StatFs(root().getAbsolutePath());
            return fs.getAvailableBytes();
        } catch (Exception e) {
            // Reached when StatFs throws; File.getUsableSpace returns 0 when the size cannot be
            // read.
            return root().getUsableSpace();
        }
    }

    /** Total bytes (0 when unknown). */
    public static long getTotalSize() {
        try {
            StatFs fs = new StatFs(root().getAbsolutePath());
            return fs.getTotalBytes();
        } catch (Exception e) {
            return root().getTotalSpace();
        }
    }

    /** Bytes as "12.3G", "512.0M", "3.5K" or "100B". */
    public static String formatSize(long size) {
        // Thresholds are powers of 1024, checked largest first, e.g. 1536 gives "1.5K" and 1023
        // gives "1023B".
        if (size >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fG", size / 1024d / 1024d / 1024d);
        }
        if (size >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fM", size / 1024d / 1024d);
        }
        if (size >= 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024d);
        }
        return size + "B";
    }
}
