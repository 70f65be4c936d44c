package common.app.core.download.format;

import java.util.Locale;

/**
 * Sizes shown by the download lists: a byte count as text, and the expected size of a download from
 * its length and the chosen quality (the lists show it before the real size is known).
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    /** Bytes as "512B", "1.5K", "12.3M", "1.02G". */
    public static String formatBytes(long bytes) {
        if (bytes < 0) bytes = 0;
        if (bytes < 1024) return bytes + "B";
        double kb = bytes / 1024.0;
        if (kb < 1024) return String.format(Locale.US, "%.1fK", kb);
        double mb = kb / 1024.0;
        if (mb < 1024) return String.format(Locale.US, "%.1fM", mb);
        return String.format(Locale.US, "%.2fG", mb / 1024.0);
    }

    /**
     * The expected size of {@code durationSeconds} of video at the quality's usual bit rate, as
     * {@link #formatBytes(long)} text.
     */
    public static String estimateSize(long durationSeconds, String quality) {
        long bitsPerSecond = bitRate(quality);
        return formatBytes(Math.max(0, durationSeconds) * bitsPerSecond / 8);
    }

    /** Usual bit rate of a quality name (Chinese label or resolution), in bits per second. */
    static long bitRate(String quality) {
        String q = quality == null ? "" : quality.toUpperCase(Locale.US);
        if (q.contains("4K") || q.contains("2160")) return 15_000_000L;
        if (q.contains("蓝光") || q.contains("1080") || q.contains("FHD")) return 4_000_000L;
        if (q.contains("超清") || q.contains("720")) return 2_000_000L;
        if (q.contains("高清") || q.contains("HD") || q.contains("540") || q.contains("480")) return 1_200_000L;
        return 800_000L;
    }
}
