package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/** Heights of the status and navigation bars, and whether the navigation bar is on screen. */
public class NavigationBarUtil {

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    /** Height of the bottom bar the content must keep clear of: the navigation bar. */
    public static int getBarHeight() {
        return getNavigationBarHeight();
    }

    /** True when the window's visible area ends above the bottom of the real display. */
    public static boolean isNavigationBarShown(Activity activity) {
        if (activity == null) return false;
        View content = activity.getWindow().getDecorView();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        android.graphics.Rect visible = new android.graphics.Rect();
        content.getWindowVisibleDisplayFrame(visible);
        boolean portrait = real.heightPixels >= real.widthPixels;
        int gap = portrait ? real.heightPixels - visible.bottom : real.widthPixels - visible.right;
        return gap > 0 && getNavigationBarHeight() > 0;
    }
}
