/*
 * Listener for OpenwriteDialog confirmations that holds the CameraStoragePermissionCallback it was
 * built with.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.util.OpenwriteDialog;

public class OpenwriteCallback implements OpenwriteDialog.OpenwriteDialogListener {
    public final CameraStoragePermissionCallback callback;

    public OpenwriteCallback(CameraStoragePermissionCallback cb) {
        callback = cb;
    }

    @Override
    public void onConfirm() {

    }
}
