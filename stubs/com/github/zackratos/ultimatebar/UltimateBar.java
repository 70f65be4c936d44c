// Stand-in for UltimateBar 2.x (com.github.zackratos:ultimatebar, JCenter only, not served by any
// registry): sets the status and navigation bar look of an Activity. Only the members this app calls.
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean statusDark;
        private Drawable statusDrawable;
        private boolean applyNavigation;
        private boolean navigationDark;
        private Drawable navigationDrawable;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder statusDark(boolean dark) {
            statusDark = dark;
            return this;
        }

        public Builder statusDrawable(Drawable drawable) {
            statusDrawable = drawable;
            return this;
        }

        public Builder applyNavigation(boolean apply) {
            applyNavigation = apply;
            return this;
        }

        public Builder navigationDark(boolean dark) {
            navigationDark = dark;
            return this;
        }

        public Builder navigationDrawable(Drawable drawable) {
            navigationDrawable = drawable;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }

    private final Builder b;

    private UltimateBar(Builder builder) {
        b = builder;
    }

    /** Status bar (and navigation bar if applied) drawn over the content, transparent or tinted. */
    public void immersionBar() {
        apply(true);
    }

    /** Status bar (and navigation bar if applied) in their own space, coloured by the drawables. */
    public void drawableBar() {
        apply(false);
    }

    private void apply(boolean immersion) {
        Window window = b.activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility();
        if (immersion) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (b.applyNavigation) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            flags = b.statusDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (b.applyNavigation && Build.VERSION.SDK_INT >= 26) {
            flags = b.navigationDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(colorOf(b.statusDrawable, immersion));
        if (b.applyNavigation) {
            window.setNavigationBarColor(colorOf(b.navigationDrawable, immersion));
        }
    }

    /**
     * Only a ColorDrawable's colour reaches the bar in this stub, and any other drawable, such as
     * a gradient or an image, falls back to transparent in immersion mode or black otherwise,
     * whereas UltimateBar shows the given drawable itself.
     */
    private static int colorOf(Drawable d, boolean immersion) {
        if (d instanceof ColorDrawable) {
            return ((ColorDrawable) d).getColor();
        }
        return immersion ? Color.TRANSPARENT : Color.BLACK;
    }
}
