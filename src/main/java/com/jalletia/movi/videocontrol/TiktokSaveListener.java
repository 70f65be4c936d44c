/*
 * Bottom-dialog load listener holding a view control and share data. Its confirm action asks
 * XXPermissions for the control's storage permissions in the host context and passes the result to
 * TiktokStoragePermissionCallback, which reads both fields back.
 */
package com.jalletia.movi.videocontrol;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import com.hjq.permissions.XXPermissions;

public class TiktokSaveListener implements BottomDialog.LoadListener {
    public final NewTiktokViewControl control;
    public final ShareData shareData;

    public TiktokSaveListener(NewTiktokViewControl control, ShareData shareData) {
        this.control = control;
        this.shareData = shareData;
    }

    @Override // com.lanvezo.app.util.BottomDialog.LoadListener
    public void onConfirm2() {
        XXPermissions.with(NewTiktokViewControl.getHostContext(this.control)).permission(NewTiktokViewControl.getStoragePermissions(this.control)).request(new TiktokStoragePermissionCallback(this));
    }
}
