/*
 * Listener for the poster share dialog opened after storage permission is granted. Dismissal
 * clears the activity's dialog-showing flag, while cancel does nothing.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.util.BottomDialog;

class ShareDialogListener implements BottomDialog.ShareActionListener3 {
    private final StoragePermissionListener permissionListener;

    ShareDialogListener(StoragePermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onCancel3() {
    }

    @Override
    public void onDismiss() {
        AdultSingleVideoDetailsActivity.setDialogShowing(permissionListener.downloadListener.activity, false);
    }
}
