/*
 * Formats durations as zero-padded "HH:mm:ss" text and epoch milliseconds as patterned date text.
 */
package com.lanvezo.app.download;

/**
 * 时间转换工具类
 */
public class TimeUtil {

    /**
     * 将秒转换成时分秒
     */
    public static String seconds2HH_mm_ss(long seconds) {
        // Example: 3725 gives h=1, temp=125, d=2, s=5, so "01:02:05". Below an hour, 125 gives
        // "00:02:05". Hours are not capped, so 360000 gives "100:00:00".
        long h = 0;
        long d = 0;
        long s = 0;
        long temp = seconds % 3600;
        if (seconds >= 3600) {
            h = seconds / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = seconds / 60;
            if (seconds % 60 != 0) {
                s = seconds % 60;
            }
        }
        String dh;
        String dm;
        String ds;
        // Each field is padded to at least two digits; larger values print in full.
        if (h < 10) {
            dh = "0" + h;
        } else {
            dh = h + "";
        }

        if (d < 10) {
            dm = "0" + d;
        } else {
            dm = d + "";
        }

        if (s < 10) {
            ds = "0" + s;
        } else {
            ds = s + "";
        }
        return dh + ":" + dm + ":" + ds;
    }

    /** millis (epoch) in the pattern; null gives "". */
    public static String millisToString(Long millis, String pattern) {
        if (millis == null) return "";
        // A new formatter is made on each call, so no instance is shared between threads. It uses
        // the default locale and time zone.
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }
}
