/*
 * Static helpers that turn "yyyy-MM-dd HH:mm:ss" strings, epoch timestamps in seconds held as
 * strings, and the current clock into millisecond values or display text. Each call builds its own
 * SimpleDateFormat with the default time zone, and only getSensaTime fixes a locale. No state is
 * shared between calls. Most methods catch every exception and return a fallback (the input, "",
 * or the current time) instead of throwing.
 */
package bestv.commonlibs.util.timeutil;

import bestv.commonlibs.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 * - yyyy y年
 * - MM M月
 * - dd d天
 * - HH H时
 * - mm m分
 * - ss s秒
 */
public class DateUtil {

    public static String getDiscoverDay(String str){
        try{
            // Keeps the first ten characters, the "yyyy-MM-dd" part of a full timestamp string. A
            // shorter or null input throws and is returned unchanged.
            String dayStr = str.substring(0,10);
            return dayStr;
        }catch(Exception e){
            return str;
        }
    }

    public static Long getTimeMs(String str){
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = myFormatter.parse(str);
            return date.getTime();
        }catch(Exception e ){
            // Unparseable or null input yields the current time, so callers cannot tell a failure
            // from a real value.
            return System.currentTimeMillis();
        }
    }

    public static String getDay(){
        try{
            Calendar c = Calendar.getInstance();
            // Day of the year, 1 to 366, as unpadded decimal text.
            int d = c.get(Calendar.DAY_OF_YEAR);
            return d + "";
        }catch(Exception e){
            return "";
        }
    }

    /**
     * 获取当前时间的毫秒数
     */
    public static long getCurrentTimeMs(){
        return new Date().getTime();
    }

    /**
     * 根据秒级时间戳获取 HH:mm 格式的时间
     * @param formate 秒级时间戳
     */
    public static String getTime_H_m(String formate){
        try {
            // Input is seconds, so it is multiplied by 1000 below: "3600" becomes 3,600,000 ms,
            // one hour after the epoch in the device zone. Non-numeric input throws and ends in
            // "".
            long lcc = new Long(formate);
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            return f.format(lcc * 1000);
        }catch(Exception e){
        }
        return "";
    }

    public static String getTime_y_m_d(String formate){
        try {
            long lcc = new Long(formate);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.format(lcc * 1000);
        }catch(Exception e){
        }
        return "";
    }

    public static String getTime_M_d(String formate){
        try {
            long current = System.currentTimeMillis();
            // The weekday name (EEEE) follows the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日 EEEE");
            long time = new Long(formate) * 1000;

            StringBuffer sb = new StringBuffer();

            long diff = current - time;
            // These are rolling 24-hour windows, not calendar days: one day is 86,400,000 ms. A
            // diff of 30 hours gives "昨天 " and 23 hours gives "今天 ". Future timestamps (negative
            // diff) and anything two days or older fall to the dated format.
            if(diff >= 1000 * 60 * 60 * 24 && diff < 1000 * 60 * 60 * 24*2 ){
                sb.append("昨天 ");
            }else if(diff >= 0 && diff < 1000 * 60 * 60 * 24 ){
                sb.append("今天 ");
            }else{
                sb.append(sdf.format(time));
            }
            return sb.toString();
        }catch(Exception e){
        }
        return "";
    }
    /**
     * 获取当前日期（yyyy/MM/dd）
     */
    public static String getCurrentTime_y_m_d(){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String format = sdf.format(System.currentTimeMillis());
            LogUtil.e("hxthxt","day:format:"+format);
            return format;

        }catch(Exception e){
            LogUtil.e("hxthxt","day:"+e.getLocalizedMessage());
            return "";
        }
    }


    /** Now in the analytics' time format, "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String getSensaTime() {
        // The fixed US locale keeps the digits and the layout the same on every device, but the
        // time zone is still the default.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US).format(new java.util.Date());
    }
}
