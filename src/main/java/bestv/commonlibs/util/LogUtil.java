/*
 * Thin wrappers over android.util.Log that print only when DEBUG is true. The one-argument forms
 * log under the fixed tag "LogUtil" and pass the message through String.valueOf, so a null message
 * prints as "null". The tag-taking d, e, i, v and w forms pass msg on unchanged.
 */
package bestv.commonlibs.util;

import android.util.Log;

import com.lanvezo.app.MainApplication;

/**
 * 启用关闭后，可删掉原有Log，统一使用该类打印日志
 */
public class LogUtil {
    /**
     * Copied from MainApplication.isDebug when LogUtil is first used, so later changes to isDebug
     * have no effect.
     */
    private static boolean DEBUG = MainApplication.isDebug;

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) Log.d(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (DEBUG) Log.i(tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (DEBUG) Log.v(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUG) Log.w(tag, msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        if (DEBUG) Log.w(tag, tr);
    }

    /** Tag of the one-argument forms below. */
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (DEBUG) Log.e(TAG, String.valueOf(msg));
    }

    /**
     * log and debug are aliases of d, info and print are aliases of i, and error is an alias of e;
     * each has a form with the fixed tag and a form with a tag.
     */
    public static void log(String msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (DEBUG) Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        if (DEBUG) Log.i(TAG, String.valueOf(msg));
    }
}
