package com.jalletia.movi.videocontrol;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import g.z.a.o0;

public class TiktokSaveListener implements BottomDialog.LoadListener {
    public final NewTiktokViewControl control;
    public final ShareData shareData;

    public TiktokSaveListener(NewTiktokViewControl control, ShareData shareData) {
        this.control = control;
        this.shareData = shareData;
    }

    /**
     * Requests the control's storage permissions for its host context.
     * TiktokStoragePermissionCallback handles the outcome.
     */
    @Override // com.lanvezo.app.util.BottomDialog.LoadListener
    public void onConfirm2() {
        o0.b0(NewTiktokViewControl.getHostContext(this.control)).r(NewTiktokViewControl.getStoragePermissions(this.control)).t(new TiktokStoragePermissionCallback(this));
    }
}
