/*
 * Time helpers for countdowns and display strings. secondsBetween turns two millisecond timestamps
 * given as text into whole seconds. showCountdown and formatDuration split a second count into
 * hours, minutes and seconds and pad each part to two digits. The date format methods render epoch
 * milliseconds in the device's default zone; formatDurationHms formats in GMT instead.
 */
package app.util;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalletia.movi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Returns (time1 - time2) / 1000 truncated, or 0 when time1 is not later; for example, "5000"
     * and "1500" give 3. Text that is not a number throws NumberFormatException.
     */
    public static long secondsBetween(String time1, String time2) {
        if (Long.parseLong(time1) > Long.parseLong(time2)) {
            long diff = Long.parseLong(time1) - Long.parseLong(time2);
            diff = diff / 1000;
            return diff;
        } else {
            return 0;
        }
    }

    /**
     * For example, each = 3725 gives 3725 / 3600 = 1 hour, and the remainder 125 gives 2 minutes
     * and 5 seconds, shown as 01, 02, 05.
     */
    public static void showCountdown(int each, TextView tv_live_time_h, TextView tv_live_time_m, TextView tv_live_time_s) {
        int ch, cm, cs;
        int down_time = each;
        //当时间达到100小时时，textview 需要计算文字的边界
        int hour_time = down_time % 3600;
        if (down_time >= 3600) {
            ch = down_time / 3600;
            if (hour_time != 0) {
                if (hour_time >= 60) {
                    cm = hour_time / 60;
                    int minute_time = hour_time % 60;
                    if (minute_time != 0) {
                        cs = minute_time;
                    } else {
                        cs = 0;
                    }
                } else {
                    cm = 0;
                    cs = hour_time;
                }
            } else {
                cm = 0;
                cs = 0;
            }
        } else {
            ch = 0;
            cm = down_time / 60;
            int minute_time = down_time % 60;
            if (minute_time != 0) {
                cs = minute_time;
            } else {
                cs = 0;
            }
        }

        ViewGroup.LayoutParams params = tv_live_time_h.getLayoutParams();
        // The hour view must sit in a LinearLayout; the params of any other parent make this cast
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;

        // Past 99 hours the text has three or more digits, so the fixed dp_22 width gives way to
        // wrap_content; the else branch needs CastManager to already hold a context.
        if (ch > 99) {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tv_live_time_h.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = CastManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.dp_22);
            tv_live_time_h.setLayoutParams(layoutParams);
        }
        // Values under 10 get a leading zero; larger values print as they are, so 123 hours shows
        // as 123.
        tv_live_time_h.setText(ch > 9 ? ch + "" : ("0" + ch));
        tv_live_time_m.setText(cm > 9 ? cm + "" : ("0" + cm));
        tv_live_time_s.setText(cs > 9 ? cs + "" : ("0" + cs));
    }

    public static String formatDateTime(long time) {
        Date d = new Date(time);
        // The formatter is created for each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(d);
    }


    public static String formatShortDateTime(long time) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
        return sdf.format(d);
    }

    public static String formatYear(long time) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(d);
    }
    /**
     * 将秒数转化成时分秒
     */
    public static String formatDurationHms(long millisecond) {
        // The argument is taken as seconds and scaled to milliseconds; 3725 gives 01:02:05. HH
        // wraps at 24 hours, so 90000 gives 01:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond*1000);
        Date date = calendar.getTime();
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");
        // GMT stops the local zone offset from being added to the hours.
        dateformat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateformat.format(date);
    }

    /**
     * Uses the same split as showCountdown and returns HH:mm:ss text; for example, 59 gives
     * 00:00:59. Hours do not wrap here, so 90000 gives 25:00:00.
     */
    public static String formatDuration(int seconds) {
        int cs, cm, ch;
        int down_time = seconds;
        int hour_time = down_time % 3600;
        if (down_time >= 3600) {
            ch = down_time / 3600;
            if (hour_time != 0) {
                if (hour_time >= 60) {
                    cm = hour_time / 60;
                    int minute_time = hour_time % 60;
                    if (minute_time != 0) {
                        cs = minute_time;
                    } else {
                        cs = 0;
                    }
                } else {
                    cm = 0;
                    cs = hour_time;
                }
            } else {
                cm = 0;
                cs = 0;
            }
        } else {
            ch = 0;
            cm = down_time / 60;
            int minute_time = down_time % 60;
            if (minute_time != 0) {
                cs = minute_time;
            } else {
                cs = 0;
            }
        }
        return (ch > 9 ? ch + "" : ("0" + ch)) + ":" + (cm > 9 ? cm + "" : ("0" + cm)) + ":" + (cs > 9 ? cs + "" : ("0" + cs));

    }
}
