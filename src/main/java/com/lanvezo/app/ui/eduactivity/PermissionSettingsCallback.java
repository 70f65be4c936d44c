/*
 * Confirm listener for the settings dialog that PermissionCallback shows after a permanent denial;
 * it holds that callback as its owner.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.util.OpenwriteDialog;

public class PermissionSettingsCallback implements OpenwriteDialog.OpenwriteDialogListener {
    public final PermissionCallback owner;
    public PermissionSettingsCallback(PermissionCallback owner) { this.owner = owner; }
    @Override
    public void onConfirm() {

    }
}
