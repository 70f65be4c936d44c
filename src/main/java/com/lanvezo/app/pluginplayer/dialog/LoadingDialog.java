/*
 * Keeps at most one loading dialog for the app in static fields. show always dismisses the
 * previous one first, then builds a new one for the given context.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.content.Context;

import com.lanvezo.app.pluginplayer.util.DialogUtil;

/**
 * 加载界面
 */
public class LoadingDialog {
    private static ProgressDialog dialog = null;
    private static Context dContext;

    public static void show(Context context, boolean... cancleable) {
        dismiss();
        // Only an explicit false makes the dialog ignore the back key; passing no argument or true
        // leaves it cancelable.
        if (cancleable != null && cancleable.length > 0 && !cancleable[0])// 是否响应返回键
            setDialog(context, false);
        else
            setDialog(context, true);
        if (dialog != null)
            dialog.show();
    }

    public static void dismiss() {
        if (DialogUtil.isContextValid(dContext) && dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }

    private static void setDialog(Context context, boolean cancelable) {
        dContext = context;
        // An invalid context leaves dialog null, so show skips displaying anything.
        if (!DialogUtil.isContextValid(dContext))
            return;
        dialog = ProgressDialog.createDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
    }
}
