/*
 * Static string helpers for formatting playback durations and dates, validating input (email,
 * mobile number, password, dates), and encoding or measuring strings. The only state is the two
 * public, non-final format patterns TIME_FORMAT and DATE_FORMAT. parseDate, parseDate2,
 * isValidDate and isValidBirthday read them on each call, so reassigning them changes those
 * methods. Several methods catch their own exceptions and return a fallback such as null, false,
 * 0, "" or "--:--" instead of throwing.
 */
package com.lanvezo.app.pluginplayer.util;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.lanvezo.app.BesApplication;

import bestv.commonlibs.util.LogUtil;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTool {

    private static final String TAG = "StringTool";
    //日期格式，包括时间
    public static String TIME_FORMAT  = "yyyy-MM-dd HH:mm:ss";
    //日期格式
    public static String DATE_FORMAT  = "yyyy-MM-dd";

    /**
     *
     *为输入的字符串添加货币符号
     * 
     * @param str
     * @return
     */
    public static String appendCurrencySymbols(String str){
        Currency currency =Currency.getInstance(Locale.CHINA);
        System.out.println("CHINA: " + currency.getSymbol());
        StringBuilder sb = new StringBuilder();
        sb.append(currency.getSymbol()).append(str);
        return sb.toString();
    }
    
    
    /**
     * 得到指定格式输出的当前时间，例如：[27:11]
     * 
     * @param timeMs
     *            需要格式化的时间
     * @return 格式化后输出的当前时间
     */
    public static String stringForTime(int timeMs) {
        // Example: 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, so
        // "1:02:05"; 125,000 ms gives "02:05".
        StringBuilder builder = new StringBuilder();
        Formatter mFormatter = new Formatter(builder, Locale.getDefault());
        try {
            int totalSeconds = timeMs / 1000;
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            builder.setLength(0);
            // From 1 to 9 hours, the hour is written without padding; from 10 to 48 it is two
            // digits; at 49 hours or more only the placeholder "--:--" is returned.
            if (hours > 0 && hours < 10) {
                return mFormatter.format("%d:%02d:%02d", hours, minutes,
                        seconds).toString();
            } else if (hours > 9 && hours < 49) {
                return mFormatter.format("%02d:%02d:%02d", hours, minutes,
                        seconds).toString();
            } else if (hours > 48) {
                return "--:--";
            } else {
                return mFormatter.format("%02d:%02d", minutes, seconds)
                        .toString();
            }
        }catch (Exception e){
            Log.e(TAG,"stringForTime catch exception:"+e.getMessage());
            return "--:--";
        }finally {
            // The finally block closes the Formatter on every path, after the returned string has
            // already been taken from it.
            mFormatter.close();
        }
    }

    /**
     * 判断输入的字符串是否为空
     * 
     * @param value
     *            需要判断的字符串
     * @return Boolean
     */
    public static boolean isEmpty(String value) {
        // trim() makes whitespace-only input such as "   " count as empty.
        return value == null || value.trim().length() == 0
                || value.trim().equals("");
    }

    /**
     * 验证输入的邮箱格式是否符合
     * 
     * @param email
     *            输入的邮箱
     * @return 判断邮箱格式是否符合，返回Boolean
     */
    public static boolean isEmail(String email){
        if (StringTool.isEmpty(email))
            return false;
        try {
            String str = "^[0-9a-zA-Z]([-_.~]?[0-9a-zA-Z])*@[0-9a-zA-Z]([-.]?[0-9a-zA-Z])*\\.[a-zA-Z]{2,4}$";
            Pattern p = Pattern.compile(str);
            Matcher m = p.matcher(email);
            return m.matches();
        }catch (Exception e){
            Log.e(TAG,"isEmail catch exception:"+e.getMessage());
            return false;
        }
    }

    /**
     * 判断输入的手机号码格式是否正确
     * 
     * @param mobile
     *            需要判断的号码
     * @return Boolean
     */
    public static boolean isMobileNO(String mobile) {
        // The only checks are a leading '1' and a length of exactly 11 characters; a null argument
        // throws NullPointerException.
        if (!mobile.startsWith("1")) {
            return false;
        } else {
            return mobile.length() == 11;
        }
    }

    /**
     * 部分隐藏手机号码
     * @param mobile
     * @return String
     */
    public static String stuffMobileNO(String mobile){
        String str = "****";
        if(!isMobileNO(mobile))
            return mobile;
        StringBuilder sb = new StringBuilder();
        // mobile.length() - mobile.substring(3).length() is always 3, so the first three
        // characters are kept. Example: "13812345678" becomes "138" + "****" + "5678", giving
        // "138****5678".
        str = mobile.substring(0,mobile.length()-mobile.substring(3).length())+str;
        sb.append(str).append(mobile.substring(7));
        return sb.toString();
    }

    /**
     * 验证输入的密码格式是否符合
     * 
     * @param pwd
     *            需要判断的密码
     * @return Boolean
     */
    public static boolean isPwd(String pwd) {
        if (StringTool.isEmpty(pwd))
            return false;
        try{
        // Accepts 6 to 12 ASCII letters or digits only, so "abc123" passes while "abc12" and
        // "abc_123" fail.
        String str = "^[0-9a-zA-Z]{6,12}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(pwd);
        return m.matches();
        }catch (Exception e){
            Log.e(TAG,"isPwd catch exception:"+e.getMessage());
            return false;
        }
    }


    /**
     * 依据日期计算出来的年龄
     *
     * @param
     * @return
     */
    public static int getAge(String birthYear) {
        if(isEmpty(birthYear))
            return 0;
        try {
            // Only a bare year is accepted, and the result is the current year minus that year,
            // ignoring month and day; input such as a full date string fails parsing and yields 0.
            int year = Integer.valueOf(birthYear);
            Time t = new Time();
            t.setToNow();
            return t.year - year;
        }catch (Exception e){
            Log.e(TAG, "getAge catch exception:" + e.getMessage());
        }
        return 0;
    }

    /**
     * 判断输入的生日格式是否正确，同时不能晚于当前日期
     *
     * @param pdate
     * @return
     */
    public static boolean isValidBirthday(String pdate) {
       // First the date must pass the strict parse in isValidDate. It is then compared with
       // today's date formatted in the same pattern. after() is strict, so today's date counts as
       // valid. If DATE_FORMAT no longer matches the yyyy-MM-dd form that java.sql.Date.valueOf
       // expects, valueOf throws and the result is false.
       if(isValidDate(pdate)){
           SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT,Locale.getDefault());
           String nowDate = formatter.format(new Date(System.currentTimeMillis()));
           try {
               if(java.sql.Date.valueOf(pdate).after(java.sql.Date.valueOf(nowDate)))
                   return false;
           } catch (IllegalArgumentException e) {
               return false;
           }
           return true;
       }
        return false;
    }

    public static boolean isValidDate(String pdate){
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT,Locale.getDefault());
        boolean tag = false;
        try
        {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            format.setLenient(false);
            format.parse(pdate);
            tag = true;
        } catch (ParseException e)
        {
            tag = false;
        }
        return tag;
    }
    
    /**
     * 把汉字字符转换为Unicode编码值
     * 
     * @param utfString
     *            需要转换的字符
     * @return 转换过的字符串
     */
    public static String convert(String utfString) {
        if (utfString == null)
            utfString = "";
        StringBuffer sb = new StringBuffer(1000);

        sb.setLength(0);
        for (int i = 0; i < utfString.length(); i++) {
            char c = utfString.charAt(i);
            sb.append("\\u");
            int j = (c >>> 8);
            String tmp = Integer.toHexString(j);
            if (tmp.length() == 1)
                sb.append("0");
            sb.append(tmp);
            j = (c & 0xFF);
            tmp = Integer.toHexString(j);
            if (tmp.length() == 1)
                sb.append("0");
            sb.append(tmp);
        }
        return (new String(sb));
    }

    public static String getDataStr(String url) {
        String bf = null;
        try {
            // Needs at least one character before '[' and after ']'; group 1 is the text inside
            // the first bracket pair, so "a[x]b" gives "x". Null input throws inside the try and
            // returns null.
            Pattern pa = Pattern.compile(".+?\\[(.+?)\\].+?");// 定义表达式
            Matcher ma = pa.matcher(url);
            if (ma.matches()) {
                String dataStr = ma.group(1);
                bf = dataStr;
                LogUtil.e("getDataStr", dataStr);
            } else {
                LogUtil.e("getDataStr", "error");
                bf = null;
            }
        } catch (Exception e) {
            bf = null;
        }

        return bf;
    }

    /**
     * The timestamp is in milliseconds and is formatted with TIME_FORMAT in the device's default
     * locale and time zone; parseDate2 does the same with DATE_FORMAT.
     */
    public static String parseDate(long timeStamp){
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT,Locale.getDefault());
            result = formatter.format(new Date(timeStamp));
        }catch (Exception e){
            Log.e(TAG,"parseDate catch exception:"+e.getMessage());
        }
        return result;
    }

    public static String parseDate2(long timeStamp){
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT,Locale.getDefault());
            result = formatter.format(new Date(timeStamp));
        }catch (Exception e){
            Log.e(TAG,"parseDate2 catch exception:"+e.getMessage());
        }
        return result;
    }

    /**
     * 日期格式话
     * @param timeStamp
     * @return
     */
    public static String parseDateLiveStartime(long timeStamp){
        String result = null;
        try {
            String aFormat = "MM月dd日 HH:mm";
            // The year prefix is added for timestamps outside the current year and also for any
            // timeStamp of 0 or less, because isNowYear returns false for those.
            if(!isNowYear(timeStamp)){
                aFormat = "yyyy年" + aFormat;
            }
            SimpleDateFormat formatter = new SimpleDateFormat(aFormat,Locale.getDefault());
            result = formatter.format(new Date(timeStamp));
        }catch (Exception e){
            Log.e(TAG,"parseDate2 catch exception:"+e.getMessage());
        }
        return result;
    }

    /**
     * 判断是否是今年
     * @return
     */
    private static boolean isNowYear(long timeStamp) throws Exception{
        // Non-positive timestamps never count as the current year.
        if(timeStamp<=0)
            return false;
        Calendar nowCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        int nowYear = nowCal.get(Calendar.YEAR);
        int year = cal.get(Calendar.YEAR);
        return (nowYear == year);
    }

    /**
     * Cuts at the last '.', so "movie.final.mp4" gives "movie.final". Text without a dot is
     * returned unchanged, and blank input gives null.
     */
    public static String trimSuff(String value){
        if(isEmpty(value))
            return null;
        if(!value.contains("."))
            return value;
        return value.substring(0,value.lastIndexOf("."));
    }


    /** 
     * 将时间格式的字符串转换为时间戳      2016/4/13 09:50:10
     * @param s 
     * @param format
     * @return 
     */ 
   public static long convert2long(String s, String format) {
        // Blank input or a ParseException gives 0, which is also the epoch instant. An invalid
        // pattern throws IllegalArgumentException, which is not caught and reaches the caller.
        long ts = 0;
        try {
            if(!isEmpty(s) && !isEmpty(format)) {
                SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
                ts = df.parse(s).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取字符串长度（汉字为2）
     * @param value
     * @return
     */
    public static int countLength(String value){
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 获取字符串长度（每个字符计为1，含汉字）: characters counted as code points, so a character
     * outside the BMP also counts once.
     */
    public static int countOneLength(String value){
        if (value == null) {
            return 0;
        }
        return value.codePointCount(0, value.length());
    }

    /**
     * 以UTF-8进行URL编码
     * 
     * @param source
     * @return
     */
    public static String utf8Encode(String source) {
        // Unlike isEmpty above, whitespace is not treated as empty here. URLEncoder uses form
        // encoding, so "a b&c" becomes "a+b%26c". If encoding fails, the original text is returned
        // unencoded.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        try {
            source = URLEncoder.encode(source, "UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG,"URLEncoder Exception: " + e.getMessage());
        }
        return source;
    }

    /**
     * The app's string resource with its format arguments filled in (String.format rules).
     */
    public static String formatResString(int resId, Object... args) {
        return BesApplication.getInstance().getResources().getString(resId, args);
    }

}
