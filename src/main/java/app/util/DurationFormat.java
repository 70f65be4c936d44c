/*
 * Turns a count of seconds into clock-style text. formatDuration and formatDurationInt give
 * minute:second below an hour and hour:minute:second from an hour on. formatDurationWithDays uses
 * hour:minute:second from a minute on and puts a day count in front once hours pass 24. Each pads
 * its fields through padTwoDigits and answers zero or negative input with 00:00.
 */
package app.util;

/**
 * 时长格式化（秒）
 *
 */

public class DurationFormat {

    /**
     * @param duration seconds
     * @return [hour:]minute:second
     */
    public static String formatDuration(long duration) {
        try {
            if (duration <= 0) {
                return "00:00";
            }
            long minute = duration / 60;
            String res;
            if (minute < 60) {
                long second = duration % 60;
                res = padTwoDigits(minute) + ":" + padTwoDigits(second);
            } else {
                long hour = minute / 60;
                minute = minute % 60;
                // The seconds left after taking out whole hours and minutes, the same as duration
                // % 60; 3725 gives hour 1, minute 2, second 3725 - 3600 - 120 = 5, so 01:02:05.
                long second = duration - hour * 3600 - minute * 60;
                res = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDurationWithDays(long duration) {
        try {
            long fayu = 0;
            long ss = 0;
            if (duration <= 0) {
                return "00:00";
            }
            String res;
            if (duration >= 60) {
                long minute = duration / 60;
                fayu = minute;
                ss = duration % 60;
                long hour = 0;
                long day = 0;
                if (minute >= 60) {
                    hour = minute / 60;
                    fayu = minute % 60;
                    // Days start only above 24 hours, so 86400 seconds stays 24:00:00, while 90061
                    // gives day 1, hour 1, fayu 1, ss 1 and 1天01:01:01.
                    if (hour > 24) {
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
                if (day > 0) {
                    res = day + "天" + padTwoDigits(hour) + ":" + padTwoDigits(fayu) + ":" + padTwoDigits(ss);
                } else {
                    // Below a day but from a minute on, the hour field is kept even when zero, so
                    // 125 seconds gives 00:02:05 rather than formatDuration's 02:05.
                    res = padTwoDigits(hour) + ":" + padTwoDigits(fayu) + ":" + padTwoDigits(ss);
                }
            } else {
                ss = duration % 60;
                res = padTwoDigits(0) + ":" + padTwoDigits(ss);
            }
            return res;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * @param duration seconds
     * @return [hour:]minute:second
     */
    public static String formatDurationInt(int duration) {
        try {
            if (duration <= 0) {
                return "00:00";
            }
            int minute = duration / 60;
            String res;
            if (minute < 60) {
                int second = duration % 60;
                res = padTwoDigits(minute) + ":" + padTwoDigits(second);
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                int second = duration - hour * 3600 - minute * 60;
                res = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only 0 to 9 get a leading zero; larger values such as 100 hours print in full, and negatives
     * print as they are.
     */
    public static String padTwoDigits(long num) {
        if (num >= 0 && num < 10) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }
}
