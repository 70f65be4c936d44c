/*
 * Measures and empties the app's internal cache folder and, while external storage is mounted, its
 * external cache folder. sizeOf and deleteContents walk each folder tree recursively, and
 * getTotalCacheSize passes the combined byte count to formatSize for display.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/** The app's cache folders (internal and external): their total size, and emptying them. */
public class CacheUtils {

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // A directory that cannot be listed makes listFiles return null, so it adds 0 bytes.
        if (children != null) for (File c : children) size += sizeOf(c);
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            // Subfolders are emptied first because File.delete fails on a non-empty directory; the
            // top cache folder itself is kept.
            if (c.isDirectory()) deleteContents(c);
            //noinspection ResultOfMethodCallIgnored
            c.delete();
        }
    }

    private static File externalCache(Context context) {
        // Null when external storage is not mounted; sizeOf and deleteContents both treat null as
        // nothing.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
    }

    /** Total size of the caches, e.g. "12.3MB" ("0K" when empty). */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(externalCache(context));
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(externalCache(context));
    }

    static String formatSize(long bytes) {
        // Example: 1536 bytes is 1.5 KB, giving "1.5KB"; anything under 1024 bytes reports "0K".
        double kb = bytes / 1024.0;
        if (kb < 1) return "0K";
        if (kb < 1024) return String.format(Locale.US, "%.1fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.1fMB", mb);
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
