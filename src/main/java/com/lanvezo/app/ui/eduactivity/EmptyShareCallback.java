/*
 * Share-action listener whose cancel and dismiss callbacks take no action. It stores the
 * StoragePermissionCallback passed in as its owner.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.util.BottomDialog;

public class EmptyShareCallback implements BottomDialog.ShareActionListener3 {
    public final StoragePermissionCallback owner;
    public EmptyShareCallback(StoragePermissionCallback owner) { this.owner = owner; }
    @Override
    public void onCancel3() {

    }

    @Override
    public void onDismiss() {

    }
}
