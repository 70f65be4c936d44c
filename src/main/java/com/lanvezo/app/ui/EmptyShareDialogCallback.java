/*
 * Listener handed to the poster share dialog once storage permission is granted; cancel and
 * dismiss both do nothing.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.util.BottomDialog;

public class EmptyShareDialogCallback implements BottomDialog.ShareActionListener3 {
    public final StoragePermissionShareCallback owner;

    public EmptyShareDialogCallback(StoragePermissionShareCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel3() {
    }

    @Override
    public void onDismiss() {
    }
}
