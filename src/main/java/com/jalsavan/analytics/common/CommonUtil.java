package com.jalsavan.analytics.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** App facts (name, package, version, key, current screen) and logging for the analytics agent. */
public class CommonUtil {
    /** Meta-data entry of the manifest that holds the analytics app key. */
    public static final String APP_KEY_META = "HVT_APPKEY";
    public static boolean logEnabled = false;

    public static void printLog(String tag, String msg) {
        if (logEnabled) Log.d(tag, String.valueOf(msg));
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code, as text. */
    public static String getAppCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppName(Context context) {
        if (context == null) return "";
        ApplicationInfo ai = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(ai);
        return label == null ? "" : label.toString();
    }

    /** The analytics app key from the manifest's meta-data, or "". */
    public static String getAppKey(Context context) {
        if (context == null) return "";
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object value = meta == null ? null : meta.get(APP_KEY_META);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Class name of the screen in front: the context itself when it is an Activity, otherwise the
     * top activity of this app's task (depth 1 is the top).
     */
    @SuppressWarnings("deprecation")
    public static String getActivityName(Context context, int depth) {
        if (context == null) return "";
        if (context instanceof Activity) return context.getClass().getName();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(Math.max(1, depth));
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                if (top != null) return top.getClassName();
            }
        } catch (RuntimeException ignored) {
        }
        return "";
    }
}
