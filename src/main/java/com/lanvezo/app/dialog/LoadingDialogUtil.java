/*
 * Keeps at most one progress dialog in a static field: each show closes the one before it, and
 * dismiss closes it and clears the field, so later calls never work on a stale window.
 */
package com.lanvezo.app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** One shared, indeterminate "loading" dialog for the legacy screens. */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, true);
    }

    public static void show(Context context, boolean cancelable) {
        if (context == null) return;
        // A finishing activity can no longer host a new window, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dismiss();
        try {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading...");
            dialog.show();
        } catch (RuntimeException e) {
            // a non-activity context cannot host a dialog window
            dialog = null;
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            // Cleared even when dismissing threw, so isShowing then reports false.
            dialog = null;
        }
    }
}
