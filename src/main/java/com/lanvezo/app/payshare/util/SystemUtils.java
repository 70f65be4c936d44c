package com.lanvezo.app.payshare.util;

import android.os.Build;

/**
 * Facts about the phone for statistics: system version, model and brand.
 */
public class SystemUtils {
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
