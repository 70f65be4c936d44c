package com.lanvezo.app.util;

import android.util.Log;

/** The legacy app's log helper: writes to logcat under the caller's tag. */
public class Logger {
    private static final String DEFAULT_TAG = "Bestv";
    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }
}
