/*
 * Wraps android.util.Log at four levels and logs only while ENABLED is true. String.valueOf turns
 * a null message into the text "null".
 */
package com.fenvelio.knowall.appstore.util;

import android.util.Log;

/** The app store's log, switched by ENABLED. */
public class BDebug {
    /**
     * Public and mutable, so setting it switches every store log call at once.
     */
    public static boolean ENABLED = true;

    public static void d(String tag, String msg) {
        if (ENABLED) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (ENABLED) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (ENABLED) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (ENABLED) Log.e(tag, String.valueOf(msg));
    }
}
