/*
 * Formats either the current time or an epoch-millisecond value using fixed patterns in the
 * device's default locale and time zone. The String-taking methods parse their argument as a long
 * and return "" on any failure.
 */
package com.lanvezo.app.pluginplayer.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getCurrentPlayDay(){
        // The E field is rendered as the day-of-week name in the default locale, after the fixed
        // 星期 text.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MM-dd 星期E");
        return format.format(new Date());
    }
    public static String getCurrentPlayTime() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date());
    }

    public static String getTime_H_m(String times) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            // The string must hold epoch milliseconds: a non-numeric or null value makes new Long
            // throw, and the catch returns "".
            result = format.format(new Long(times));
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
    public static String getFormatTwoTime(String times){
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            result = format
                    .format(new Long(times));
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
    public static String getFormatOneTime(long times){
        String result = "";
        try {
            // The M and d fields are unpadded, while HH and mm always have two digits.
            SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm");
            result = format
                    .format(times);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }
}
