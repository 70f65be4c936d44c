package com.lanvezo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.lanvezo.app.BesApplication;

import java.io.File;

/**
 * App-wide helpers of the legacy screens: first launch and one-time hints, cache folders,
 * leaving the app and dp sizes. Until {@link #init(Context)} names a context, the application's is used.
 */
public class AppNavigator {

    private static final String PREFS = "app_navigator";
    private static final String KEY_LAUNCHED_VERSION = "launched_version";
    private static final String KEY_HINT_SHOWN = "player_hint_shown";

    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context() {
        return appContext != null ? appContext : BesApplication.getInstance();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True the first time this version runs ("what's new" is shown then); marks it as run. */
    public static boolean isFirstLaunch() {
        int version;
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            version = 0;
        }
        if (prefs().getInt(KEY_LAUNCHED_VERSION, -1) == version) {
            return false;
        }
        prefs().edit().putInt(KEY_LAUNCHED_VERSION, version).apply();
        return true;
    }

    /** True once: the player's gesture hint is shown on the first play only. */
    public static boolean shouldShowHint() {
        if (prefs().getBoolean(KEY_HINT_SHOWN, false)) {
            return false;
        }
        prefs().edit().putBoolean(KEY_HINT_SHOWN, true).apply();
        return true;
    }

    /** True when the system's auto-rotate is off, so the player stays in its orientation. */
    public static boolean isLocked() {
        try {
            return Settings.System.getInt(context().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static File getCacheDir() {
        File dir = new File(context().getCacheDir(), "webview");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getWebCacheDir() {
        File dir = new File(context().getCacheDir(), "webcache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes a folder with everything in it; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Leaves the app: finishes this activity and every one below it in the task. */
    public static void exit(Activity activity) {
        activity.finishAffinity();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
