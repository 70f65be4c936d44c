package com.lanvezo.app.download;

import java.util.Locale;

/** Byte counts as text for the download lists ("512B", "3.5K", "12.3M", "1.25G"). */
public class FileSizeUtil {

    /**
     * @param exact true gives two decimals, false one (whole bytes always without decimals).
     */
    public static String formatFileSize(long bytes, boolean exact) {
        if (bytes < 0) {
            bytes = 0;
        }
        String pattern = exact ? "%.2f%s" : "%.1f%s";
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.US, pattern, bytes / 1024d, "K");
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, pattern, bytes / 1024d / 1024d, "M");
        }
        return String.format(Locale.US, "%.2f%s", bytes / 1024d / 1024d / 1024d, "G");
    }
}
