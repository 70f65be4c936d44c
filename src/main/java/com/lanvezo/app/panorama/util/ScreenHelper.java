/*
 * The size starts from the Resources.getSystem() display metrics when the class loads, which needs
 * no activity. update() overwrites both fields from an activity's default display, and the getters
 * return the stored values rather than measuring again.
 */
package com.lanvezo.app.panorama.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen size as last measured; update() measures it again (e.g. after a rotation). */
public class ScreenHelper {
    private static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static int height = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static void update(Activity activity) {
        // A null activity leaves the stored size unchanged.
        if (activity == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return width;
    }

    public static int getScreenHeight() {
        return height;
    }
}
