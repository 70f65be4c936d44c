package com.jalsavan.analytics.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.jalsavan.analytics.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging, time, network and device helpers of the video-tracking SDK.
 */
public class HVTCommonUtil {

    /** Debug output of the SDK; off by default. */
    public static boolean logEnabled = false;

    public static void printLog(String tag, String msg) {
        if (logEnabled && msg != null) {
            Log.d(tag, msg);
        }
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Stores the activities (class names, comma separated) whose pages are not tracked. The
     * source says who set them ("client" or the online config).
     */
    public static void setUnTracked(Context context, String[] untrackActivities, String source) {
        String value = untrackActivities == null ? "" : TextUtils.join(",", untrackActivities);
        SPUtils.put(context, HVTConstants.SP_UNTRACKED, value);
        printLog("HVTCommonUtil", "untracked (" + source + ") = " + value);
    }

    /** Stores the interval (milliseconds) between uploads of stored events. */
    public static void setReportPolicy(Context context, int entryUploadInterval, String source) {
        SPUtils.put(context, HVTConstants.SP_REPORT_INTERVAL, entryUploadInterval);
        printLog("HVTCommonUtil", "report interval (" + source + ") = " + entryUploadInterval);
    }

    /**
     * The device facts each event carries, in the MMA field names: os, os version, model,
     * manufacturer, the MD5 of the Android id and the app's package.
     */
    public static JSONObject getMMA(Context context) {
        JSONObject mma = new JSONObject();
        try {
            mma.put("os", "0");
            mma.put("osv", Build.VERSION.RELEASE);
            mma.put("term", Build.MODEL);
            mma.put("mf", Build.MANUFACTURER);
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (RuntimeException e) {
                // no id available
            }
            mma.put("androidid", androidId == null ? "" : md5(androidId));
            mma.put("pn", context.getPackageName());
        } catch (JSONException e) {
            printLog("HVTCommonUtil", e.getMessage());
        }
        return mma;
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
