package com.lanvezo.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/** Whether a dialog may still be shown or dismissed on a context's screen. */
public class DialogStateUtil {

    /** false for a null context and for a screen that is finishing or destroyed. */
    public static boolean isActivityAlive(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        if (!(c instanceof Activity)) {
            return c != null;
        }
        Activity activity = (Activity) c;
        if (activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }
}
