package com.lanvezo.app.download;

import java.util.Locale;

/** Sizes for the download lists: an estimate from duration and quality, and byte counts. */
public class SizeFormatter {

    /**
     * Rough size in MB of a program of duration seconds at the quality: 2 Mbit/s by default,
     * 8 for 蓝光 (Blu-ray), 4 for 超清, 1 for 流畅; e.g. 3600 s at the default gives "900M".
     */
    public static String estimateSize(long duration, String quality) {
        float fileSize = 2f * duration / 8;
        if ("蓝光".equalsIgnoreCase(quality)) {
            fileSize = 8f * duration / 8;
        } else if ("超清".equalsIgnoreCase(quality)) {
            fileSize = 4f * duration / 8;
        } else if ("流畅".equalsIgnoreCase(quality)) {
            fileSize = 1f * duration / 8;
        }
        return String.format(Locale.US, "%.0fM", fileSize);
    }

    /** A byte count as B, KB, MB or GB with one decimal, e.g. 1536 gives "1.5KB". */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) return bytes + "B";
        double v = bytes / 1024.0;
        if (v < 1024) return String.format(Locale.US, "%.1fKB", v);
        v /= 1024;
        if (v < 1024) return String.format(Locale.US, "%.1fMB", v);
        return String.format(Locale.US, "%.1fGB", v / 1024);
    }
}
