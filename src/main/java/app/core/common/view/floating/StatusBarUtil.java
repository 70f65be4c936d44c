package app.core.common.view.floating;

import android.content.Context;

/**
 * Status bar size for the floating views.
 */
public class StatusBarUtil {

    /** The status bar height in pixels (the system dimension), 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
