/*
 * Static helpers that turn date-time strings and epoch-second strings into display text or
 * millisecond values. They use the device's default time zone, except the hold-time formatter,
 * which pins GMT. Each call builds its own SimpleDateFormat, so no formatter state is shared
 * between calls. Nearly every method catches any exception and returns a fallback (an empty
 * string, the input, the current time or false) instead of throwing.
 */
package com.lanvezo.app.pluginhome.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * 返回yyyy-MM-dd格式字符串
     */
    public static String getDiscoverDay(String dateString) {
        try {
            // Keeps the first 10 characters, the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss string;
            // a shorter string is returned unchanged, and null comes back as null.
            return dateString.substring(0, 10);
        } catch (Exception e) {
            return dateString;
        }
    }

    public static Long getTimeMs(String timeString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(timeString);
            return d.getTime();
        } catch (Exception e) {
            // Unparseable or null text yields the current time, so callers cannot tell bad input
            // from now.
            return System.currentTimeMillis();
        }
    }

    public static String getDay() {
        try {
            Calendar cal = Calendar.getInstance();
            // Day of the year as text, 1 to 366.
            return cal.get(Calendar.DAY_OF_YEAR) + "";
        } catch (Exception e) {
            return "";
        }
    }

    public static long getCurrentTimeMs() {
        Date s = new Date();
        return s.getTime();
    }

    public static String getTime_H_m(String time_m) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // The argument is epoch seconds as decimal text, scaled to milliseconds here;
            // non-numeric text gives an empty string.
            String time = sdf.format(new Long(time_m) * 1000);
            return time;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTime_y_m_d(String time_m) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(new Long(time_m) * 1000);
            return time;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTime_M_d(String time_m) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            long today = c.getTime().getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("M月d日 EEEE");
            long dateMillis = new Long(time_m) * 1000;

            StringBuffer buffer = new StringBuffer();
            // A time at or after today's start makes datePost zero or negative; within the day it
            // is labelled today.
            long datePost = today - dateMillis;
            // Up to one full day before today's start counts as yesterday; anything further back,
            // or a day or more ahead, prints as month, day and weekday name in the default locale.
            if (datePost > 0 && datePost <= (long) 24 * 60 * 60 * 1000) {
                buffer.append("昨天 ");
            } else if (datePost <= 0 && datePost > -(long) 24 * 60 * 60 * 1000) {
                buffer.append("今天 ");
            } else {
                buffer.append(sdf.format(dateMillis));
            }
            return buffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNbaDay(String nbaTime) {
        try {
            return nbaTime.substring(0, 10);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNBATitleTime(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and then parsing today's date drops the time of day, so both values are
            // midnights and datePost is normally a whole number of days, e.g. 86,400,000 for one
            // day back.
            long today = sdf.parse(sdf.format(new Date())).getTime();
            long date = sdf.parse(time).getTime();
            long datePost = today - date;
            SimpleDateFormat sdf2 = new SimpleDateFormat("M月d日 EEEE");
            StringBuffer buffer = new StringBuffer();

            if (datePost > 0 && datePost <= 24 * 60 * 60 * 1000) {//昨天
                buffer.append("昨天 ");
            } else if (datePost == 0) {//今天
                buffer.append("今天 ");

            } else if (datePost < 0 && Math.abs(datePost) <= 24 * 60 * 60 * 1000) {
                buffer.append(" 明天 ");
            }
            // The date is appended in every case, so a match gives a prefix such as 昨天 followed by
            // month, day and weekday; other dates get no prefix.
            buffer.append(sdf2.format(date));
            return buffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNBAToday(String nbaTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (nbaTime.equals(sdf.format(new Date()))) {
                return true;
            } else {
                Date d = sdf.parse(nbaTime);
                // A date other than today still returns true whenever its midnight lies before
                // now, so any past date counts; a future date or unparseable text gives false.
                return d.before(new Date());
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String getNBAStartTime(String nbaTime) {

        try {
            // Characters 11 to 15 are the HH:mm of a yyyy-MM-dd HH:mm:ss string; shorter input
            // gives an empty string.
            return nbaTime.substring(11, 16);
        } catch (Exception e) {
            return "";
        }

    }


    public static String getNbaDate(String nbaTime) {
        try {
            Long s = Long.valueOf(nbaTime) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(s);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSenSorHoldTime(long time) {
        if (time <= 0) {
            return "";
        }
        try {
            // time is a count of seconds split into whole days and a remainder; formatting the
            // remainder in GMT keeps any zone offset out of the clock part, e.g. 90061 gives 1 day
            // and 3661 seconds, printed as 1天 01:01:01.
            final long day = time / (60 * 60 * 24);
            final long seconds = time % (60 * 60 * 24);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return day + "天 " + sdf.format(seconds * 1000);
        } catch (Exception e) {
            return "";
        }
    }

}
