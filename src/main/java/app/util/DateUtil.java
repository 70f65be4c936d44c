/*
 * Static date helpers for span checks, ordering, same-day tests, and formatting and parsing text,
 * all working in the device's default time zone. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads. No method lets a ParseException escape: failures become
 * false, "" or null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Silences the lint warning for SimpleDateFormat built without an explicit Locale, which most
 * methods here do.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * 两个时间相差是否大于1天
     *
     */
    public static boolean isOverOneDay(long startTime, long endTime) {
        Date start = new Date(startTime);
        Date end = new Date(endTime);
        // The gap is truncated to whole seconds and must be strictly above 86400. Exactly 24 hours
        // returns false, and an end before the start gives a negative gap and false.
        long cha = (end.getTime() - start.getTime()) / 1000;
        return cha > 60 * 60 * 24;
    }
    /**
     * 第一个时间是否在第二个时间的前面
     */
    public static boolean isBeforeDateTime(String t1, String t2) {
        Log.e("time", t1 + "---" + t2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // before is strict, so equal times return false. Unparseable text also returns false,
            // so false does not prove that t1 is after t2. Parsing stops once the pattern is
            // matched, so trailing text is ignored.
            if (sdf.parse(t1).before(sdf.parse(t2))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 第一个时间是否在第二个时间的前面
     */
    public static boolean isBeforeDate(String t1, String t2) {
        Log.e("time", t1 + "---" + t2);
        // Only the calendar date counts, so two times on the same day return false. A full
        // "yyyy-MM-dd HH:mm:ss" string is also accepted, since the time after the date is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (sdf.parse(t1).before(sdf.parse(t2))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 将ISO 8601格式的时间字符串转换为yyyy-MM-dd HH:mm:ss格式
     * @param isoDateTime ISO 8601格式的时间字符串
     * @return 格式化后的时间字符串，解析失败返回空串
     */
    public static String convertIsoDateTime(String isoDateTime) {
        if (TextUtils.isEmpty(isoDateTime)) {
            return "";
        }
        
        try {
            // 解析ISO 8601格式
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            
            Date date = isoFormat.parse(isoDateTime);
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前时间yyyyMMddHHmmss
     * @return 当前时间
     */
    public static String getNowTimestamp() {
        // Gives 14 digits in the default zone, ordered from year down to second, so string order
        // matches time order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * 获取时间戳对应的yyyyMMddHHmmss格式
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 两个时间戳是否为同一天
     */
    public static boolean isSameDayOfMillis(long ms1, long ms2) {

        try {
            Calendar dateOne = Calendar.getInstance();
            Calendar dateTwo = Calendar.getInstance();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // Each instant is formatted to its local date and parsed back to that day's midnight,
            // leaving only the day for isSameDay to compare. Two instants a minute apart across
            // local midnight therefore give false.
            String d1 = sdf1.format(ms1);
            String d2 = sdf2.format(ms2);
            Date date1 = sdf1.parse(d1);
            Date date2 = sdf2.parse(d2);

            dateOne.setTime(date1);
            dateTwo.setTime(date2);

            return isSameDay(dateOne, dateTwo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 是否为同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Returns false when either calendar is null. Each calendar is read in its own time zone.
        return cal1 != null && cal2 != null && cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换成Date
     */
    public static Date parseDateTime(String src) {
        // Null or empty input returns null without logging. Unparseable text is logged and also
        // returns null, so callers must null-check.
        if (src == null || src.equals("")) {
            return null;
        }
        Date date = null;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = new Date(df.parse(src).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 两个时间相差是否大于18小时
     *
     */
    public static boolean isOverEighteenHours(long startTime,long endTime){
        Date start = new Date(startTime);
        Date end = new Date(endTime);
        // Same truncation and strict comparison as isOverOneDay, with 64800 seconds, so exactly 18
        // hours returns false.
        long t = (end.getTime() - start.getTime()) / 1000;
        return t > 60 * 60 * 18;
    }

    /** date in the pattern; null gives "". */
    public static String format(java.util.Date date, String pattern) {
        if (date == null) return "";
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(date);
    }

    /** text read in the pattern, or null when it does not parse. */
    public static java.util.Date parse(String text, String pattern) {
        if (text == null) return null;
        try {
            // The default locale matters for patterns with month or day names, and the parse is
            // lenient, so out-of-range fields roll over instead of failing.
            return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
