/*
 * Shows one CustomDialog at a time through static calls. Each show closes the previous dialog,
 * remembers the new context, and builds, fills and displays a fresh dialog with a transparent
 * window background. The two show overloads differ only in taking the message as text or as a
 * string resource id. The dialog and its context sit in static fields shared by every caller, so
 * dismiss acts on whichever dialog was shown last.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.util.DialogUtil;

public class AlertDialog {
    private static Context alertContext;
    private  static CustomDialog    alertDialog;

    public static void show(Context context, String msg, View contentView, int posBtnName, View.OnClickListener posListener, int negBtnName, View.OnClickListener negListener, boolean cancelable) {
        // An invalid context returns here and leaves any earlier dialog on screen.
        if (!DialogUtil.isContextValid(context)) {
            return;
        }
        // This runs before alertContext is replaced, so the old dialog's own context decides
        // whether it can still be dismissed.
        dismiss();
        alertContext = context;

        alertDialog = new CustomDialog(alertContext);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setContent(msg);
        alertDialog.setCancelable(cancelable);
        alertDialog.setPositiveButton(posBtnName, posListener);
        alertDialog.setNegativeButton(negBtnName, negListener);
        alertDialog.show();
    }

    public static void show(Context context, int msgId, View contentView, int posBtnName, View.OnClickListener posListener, int negBtnName, View.OnClickListener negListener, boolean cancelable) {
        if (!DialogUtil.isContextValid(context)) {
            return;
        }
        dismiss();
        alertContext = context;

        alertDialog = new CustomDialog(alertContext);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setContent(msgId);
        alertDialog.setCancelable(cancelable);
        alertDialog.setPositiveButton(posBtnName, posListener);
        alertDialog.setNegativeButton(negBtnName, negListener);
        alertDialog.show();
    }

    public static void dismiss() {
        if (!DialogUtil.isContextValid(alertContext)) {
            return;
        }
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
