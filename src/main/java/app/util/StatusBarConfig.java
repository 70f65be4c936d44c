package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status/navigation bar look of a screen, set with chained calls and applied by apply():
 * transparent (content drawn under it) or coloured status bar, dark or light icons, bar colours.
 */
public class StatusBarConfig {
    private final Activity activity;
    private boolean darkFont;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean fitsSystemWindows = true;
    private boolean transparent;

    private StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarConfig of(Activity activity) {
        return new StatusBarConfig(activity);
    }

    /** Dark icons and text in the status bar (for light backgrounds). */
    public StatusBarConfig statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** The status bar colour; null keeps the theme's. */
    public StatusBarConfig statusBarColor(Integer color) {
        this.statusBarColor = color;
        return this;
    }

    public StatusBarConfig navigationBarColor(Integer color) {
        this.navigationBarColor = color;
        return this;
    }

    /** Whether the content view keeps clear of the system bars. */
    public StatusBarConfig fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** Draw the content under a transparent status bar. */
    public StatusBarConfig transparentStatusBar(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    /** Ends the chain (the settings are applied by apply()). */
    public StatusBarConfig init() {
        return this;
    }

    public void apply() {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            else flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
