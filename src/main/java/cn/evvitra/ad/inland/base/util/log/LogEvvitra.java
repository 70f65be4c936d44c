package cn.evvitra.ad.inland.base.util.log;

import android.util.Log;

/**
 * Log switch and writer of the Evvitra ad aggregation. Callers test {@link #isSdkOpenLog} before
 * building a message; the switch follows the SDK config's "enable log" setting.
 */
public final class LogEvvitra {

    public static final String TAG = "EvvitraAd";

    public static boolean isSdkOpenLog = false;

    private LogEvvitra() {
    }

    public static void e(String msg) {
        if (isSdkOpenLog) {
            Log.e(TAG, msg == null ? "null" : msg);
        }
    }

    public static void d(String msg) {
        if (isSdkOpenLog) {
            Log.d(TAG, msg == null ? "null" : msg);
        }
    }
}
