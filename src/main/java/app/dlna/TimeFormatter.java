/*
 * Formats a whole number of seconds as MM:SS below one hour and as HH:MM:SS from one hour up,
 * padding each field to two digits.
 */
package app.dlna;

/**
 * Utilities for formatting time values.
 */
public class TimeFormatter {

    /**
     * Convert a time value in seconds to a 00:00 or 00:00:00 format string.
     */
    public static String formatDuration(int duration) {
        // Zero and negative durations both give "00:00".
        if (duration <= 0) return "00:00";
        int hours, minutes, seconds;
        // Example: 3599 gives "59:59"; 3600 switches to the hour form, "01:00:00".
        if (duration < 60 * 60) {
            minutes = duration / 60;
            seconds = duration % 60;
            return String.format("%s:%s", padTwoDigits(minutes), padTwoDigits(seconds));
        } else {
            // Example: 3725 gives 1 hour and a remainder of 125, so "01:02:05"; hours above 99
            // print with more digits, e.g. 360000 gives "100:00:00".
            hours = duration / (60 * 60);
            duration = duration % (60 * 60);
            minutes = duration / 60;
            seconds = duration % 60;
            return String.format("%s:%s:%s", padTwoDigits(hours), padTwoDigits(minutes), padTwoDigits(seconds));
        }
    }

    public static String padTwoDigits(int value) {
        // Only 0 through 9 are padded; negatives and values of 10 or more print unchanged, e.g. -5
        // gives "-5".
        if (value >= 0 && value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }
}
