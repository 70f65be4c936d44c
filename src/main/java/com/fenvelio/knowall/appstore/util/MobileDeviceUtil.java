/*
 * A process-wide singleton that reads screen size from the held context's resources, and this
 * app's version code from the package manager.
 */
package com.fenvelio.knowall.appstore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

/** Screen size and this app's version code. */
public class MobileDeviceUtil {
    private static MobileDeviceUtil instance;
    private final Context context;

    private MobileDeviceUtil(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context decides the instance. The application context is kept when it
     * exists, so the singleton does not hold an activity.
     */
    public static synchronized MobileDeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MobileDeviceUtil(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Pixels for the current configuration, so width and height swap when the screen rotates.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The version code as text, "0" when unknown. */
    public String getVersonCode() {
        // Any failure reading the package info gives "0" rather than an exception.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }
}
