/*
 * Gives the poster share dialog, opened by StoragePermissionCallback after a grant, a listener
 * whose onCancel3 and onDismiss both do nothing; it only stores the callback that created it.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import com.lanvezo.app.util.BottomDialog;

public class NoOpDialogCallback implements BottomDialog.ShareActionListener3 {

    public final StoragePermissionCallback permissionCallback;

    public NoOpDialogCallback(StoragePermissionCallback permissionCallback1) {
        permissionCallback = permissionCallback1;
    }

    @Override
    public void onCancel3() {

    }

    @Override
    public void onDismiss() {

    }
}
