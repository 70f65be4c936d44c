/*
 * Static shortcuts into the application's Resources, through a context captured once when the
 * class is loaded. The status and navigation bar height lookups use the context passed in instead.
 */
package com.lanvezo.app.pluginplayer.util;

import android.content.Context;

import com.lanvezo.app.BesApplication;

public class UiUtil {

    /**
     * This is captured during class initialisation, so BesApplication must already exist before
     * any UiUtil method is first called.
     */
    private static Context context = BesApplication.getInstance();

    public static int getColor(int colorRes){
        // The single-argument Resources.getColor resolves the color without applying any theme.
        return context.getResources().getColor(colorRes);
    }

    public static String getString(int strRes){
        return context.getResources().getString(strRes);
    }

    public static int getDimensionPixelSize(int dimenRes){
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Same result as getDimensionPixelSize.
     */
    public static int getDimenPixelSize(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static int dp2px(int value) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String[] getStringArray(int arrRes){
        return context.getResources().getStringArray(arrRes);
    }



    /** Height of the status bar in pixels (0 when the system does not say). */
    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name at runtime. An id of 0 means no such
        // resource, and the method then returns 0 instead of calling getDimensionPixelSize.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar in pixels (0 when the system does not say). */
    public static int getNavBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
