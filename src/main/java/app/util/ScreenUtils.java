package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/** Screen sizes from the display metrics, and the activity behind a context. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Context appContext() {
        return ActivityStack.getApplication();
    }

    /** Width of the whole screen in pixels (the real size, bars included). */
    public static int getScreenWidth() {
        Point p = realSize();
        return p != null ? p.x : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Height of the whole screen in pixels (the real size, bars included). */
    public static int getScreenHeight() {
        Point p = realSize();
        return p != null ? p.y : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Height of the area the app may draw in (without the bars). */
    public static int getAppScreenHeight() {
        Context c = appContext();
        DisplayMetrics dm = c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels;
    }

    private static Point realSize() {
        Context c = appContext();
        if (c == null) return null;
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return null;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Leaves full screen: the status and navigation bars show again. */
    public static void restoreScreen(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) return;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
