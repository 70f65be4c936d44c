package app.util.time;

public class DurationFormatter {
    /**
     * Pads to at least two characters: 7 gives "07", 123 stays "123", and -5 stays "-5" because
     * its text is already two characters long.
     */
    public static String padZero(long l) {
        return String.valueOf(l).length() < 2 ? "0" + l : String.valueOf(l);
    }

    /**
     * Takes seconds. Below 60 gives "00:ss", below 3600 gives "mm:ss", below 86400 gives
     * "hh:mm:ss", and anything larger gives "dd天hh:mm:ss". For example, 3725 gives "01:02:05" and
     * 90061 gives "01天01:01:01".
     */
    public static String formatHms(long j) {
        // Seconds within the minute, shared by every branch.
        long j2 = j % 60;
        if (j < 60) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(padZero(0L));
            stringBuilder.append(":");
            stringBuilder.append(padZero(j));
            return stringBuilder.toString();
        }
        long j3;
        String padZero;
        StringBuilder stringBuilder2;
        if (j < 3600) {
            padZero = padZero(j / 60);
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append(padZero);
            stringBuilder2.append(":");
            stringBuilder2.append(padZero(j2));
            return stringBuilder2.toString();
        } else if (j < 86400) {
            j3 = j / 60;
            long j5 = j3 % 60;
            padZero = padZero(j3 / 60);
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append(padZero);
            stringBuilder2.append(":");
            stringBuilder2.append(padZero(j5));
            stringBuilder2.append(":");
            stringBuilder2.append(padZero(j2));
            return stringBuilder2.toString();
        } else if (j < 86400) {
            return "--";
        } else {
            long j6 = j / 60;
            long j7 = j6 % 60;
            // Hours wrap at 24 because whole days are split off below.
            long j8 = (j6 / 60) % 24;
            j6 = (j6 / 60) / 24;
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(padZero(j6));
            stringBuilder3.append("天");
            stringBuilder3.append(padZero(j8));
            stringBuilder3.append(":");
            stringBuilder3.append(padZero(j7));
            stringBuilder3.append(":");
            stringBuilder3.append(padZero(j2));
            return stringBuilder3.toString();
        }
    }

    /**
     * Gives 45 as "45秒", 120 as "2分钟" and 125 as "2分5秒". Any value of 3600 or more returns "0秒".
     */
    public static String formatChinese(long j) {
        if (j < 60) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(j);
            stringBuilder.append("秒");
            return stringBuilder.toString();
        } else if (j < 3600) {
            long j2 = j % 60;
            if (j2 == 0) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(String.valueOf(j / 60));
                stringBuilder2.append("分钟");
                return stringBuilder2.toString();
            }
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(String.valueOf(j / 60));
            stringBuilder3.append("分");
            stringBuilder3.append(String.valueOf(j2));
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

    private static long parseSeconds(String seconds) {
        try {
            return seconds == null ? 0L : (long) Double.parseDouble(seconds.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
