/*
 * Turns second counts into clock strings or Chinese unit text. formatHms chooses "mm:ss",
 * "hh:mm:ss" or "dd天hh:mm:ss" by size and pads each field with padZero. format, formatDuration and
 * formatTwoDigits pass straight through, and their String forms read the number with parseSeconds
 * first.
 */
package app.util.time;

public class DurationFormatter {
    /**
     * Prefixes a zero only when the decimal text is one character, e.g. 7 gives "07" while 123 and
     * -5 stay as they are.
     */
    public static String padZero(long value) {
        return String.valueOf(value).length() < 2 ? "0" + value : String.valueOf(value);
    }

    /**
     * Examples: 45 gives "00:45" and 125 gives "02:05". 3725 is 62 minutes, giving "01:02:05".
     * 90061 is 1501 minutes and 25 hours, giving "01天01:01:01". Below a minute the leading field
     * is always "00".
     */
    public static String formatHms(long seconds) {
        long secondsPart = seconds % 60;
        if (seconds < 60) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(padZero(0L));
            stringBuilder.append(":");
            stringBuilder.append(padZero(seconds));
            return stringBuilder.toString();
        }
        long totalMinutes;
        String leadingPart;
        StringBuilder stringBuilder2;
        if (seconds < 3600) {
            leadingPart = padZero(seconds / 60);
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append(leadingPart);
            stringBuilder2.append(":");
            stringBuilder2.append(padZero(secondsPart));
            return stringBuilder2.toString();
        } else if (seconds < 86400) {
            // Hours here are below 24, so every field fits in two digits.
            totalMinutes = seconds / 60;
            long minutesPart = totalMinutes % 60;
            leadingPart = padZero(totalMinutes / 60);
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append(leadingPart);
            stringBuilder2.append(":");
            stringBuilder2.append(padZero(minutesPart));
            stringBuilder2.append(":");
            stringBuilder2.append(padZero(secondsPart));
            return stringBuilder2.toString();
        } else if (seconds < 86400) {
            return "--";
        } else {
            // Days are not capped, so a large count yields more than two day digits.
            long elapsedMinutes = seconds / 60;
            long minutesPart = elapsedMinutes % 60;
            long hoursPart = (elapsedMinutes / 60) % 24;
            long days = (elapsedMinutes / 60) / 24;
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(padZero(days));
            stringBuilder3.append("天");
            stringBuilder3.append(padZero(hoursPart));
            stringBuilder3.append(":");
            stringBuilder3.append(padZero(minutesPart));
            stringBuilder3.append(":");
            stringBuilder3.append(padZero(secondsPart));
            return stringBuilder3.toString();
        }
    }

    /**
     * Below a minute this gives "N秒", e.g. "45秒" for 45. Below an hour it gives "2分钟" for 120 or
     * "2分5秒" for 125. Values of an hour or more give "0秒".
     */
    public static String formatChinese(long seconds) {
        if (seconds < 60) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(seconds);
            stringBuilder.append("秒");
            return stringBuilder.toString();
        } else if (seconds < 3600) {
            long secondsPart = seconds % 60;
            if (secondsPart == 0) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(String.valueOf(seconds / 60));
                stringBuilder2.append("分钟");
                return stringBuilder2.toString();
            }
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(String.valueOf(seconds / 60));
            stringBuilder3.append("分");
            stringBuilder3.append(String.valueOf(secondsPart));
            stringBuilder3.append("秒");
            return stringBuilder3.toString();
        } else {
            return "0秒";
        }
    }

    /** Seconds as "mm:ss", "hh:mm:ss" or "dd天hh:mm:ss" (see formatHms). */
    public static String format(long seconds) {
        return formatHms(seconds);
    }

    /** Seconds given as text; text that isn't a number gives "00:00". */
    public static String format(String seconds) {
        return formatHms(parseSeconds(seconds));
    }

    public static String formatDuration(long seconds) {
        return formatHms(seconds);
    }

    public static String formatDuration(String seconds) {
        return formatHms(parseSeconds(seconds));
    }

    public static String formatTwoDigits(long value) {
        return padZero(value);
    }

    /**
     * The trimmed text is parsed as a double and truncated toward zero, so " 90.9 " gives 90, and
     * null gives 0. Double.parseDouble also accepts forms such as "1e3", which gives 1000.
     */
    private static long parseSeconds(String seconds) {
        try {
            return seconds == null ? 0L : (long) Double.parseDouble(seconds.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
