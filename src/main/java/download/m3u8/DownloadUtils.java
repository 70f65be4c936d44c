package download.m3u8;

import com.blankj.utilcode.util.Utils;
import com.lanvezo.app.download.DownloadManager;

import java.io.File;
import java.util.Locale;

/**
 * File helpers of the m3u8 downloads: a task's folder, deleting it, and sizes/speeds as text.
 */
public class DownloadUtils {

    /** The folder that holds one task's playlist and segments: the download folder plus the task id. */
    public static String getDownloadPath(String taskId) {
        String base = DownloadManager.getInstance(Utils.getApp()).getSaveDir();
        return new File(base, taskId == null ? "" : taskId).getAbsolutePath();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** 1023 -> "1023B", 1536 -> "1.50KB", up to GB. */
    public static String formatFileSize(long size) {
        if (size < 0) {
            size = 0;
        }
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        if (value < 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", value);
        }
        value /= 1024.0;
        if (value < 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", value);
        }
        value /= 1024.0;
        return String.format(Locale.getDefault(), "%.2fGB", value);
    }
}
