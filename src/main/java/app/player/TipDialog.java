package app.player;

import android.app.Dialog;

/** A tip shown over the player; holds the dialog that shows it. */
public class TipDialog {
    public Dialog dialog;

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
