/*
 * Storage-permission result handler for the save flow. When every permission is granted, it marks
 * the share data to show settings, applies it to the control and calls onFullScreenChanged(true)
 * on the control's listener. When the permission is permanently denied, it opens a dialog that
 * points the user to system settings.
 */
package com.jalletia.movi.videocontrol;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class TiktokStoragePermissionCallback implements OnPermissionCallback {
    public final TiktokSaveListener listener;

    public TiktokStoragePermissionCallback(TiktokSaveListener listener) {
        this.listener = listener;
    }

    @Override // OnPermissionCallback
    public void onGranted(@NonNull List<String> list, boolean z) {
        // z is false when only some of the requested permissions were granted; then nothing is
        // applied and the user is asked to enable storage by hand.
        if (!z) {
            ToastUtil.showSmallToast("请手动去打开存储权限");
            return;
        }
        this.listener.shareData.setShowSet(true);
        NewTiktokViewControl.applyShareData(this.listener.control, this.listener.shareData);
        if (NewTiktokViewControl.getListener(this.listener.control) != null) {
            NewTiktokViewControl.getListener(this.listener.control).onFullScreenChanged(true);
        }
    }

    @Override // OnPermissionCallback
    public void onDenied(@NonNull List<String> list, boolean islock) {
        // Only a permanent denial (islock true) shows the settings dialog; an ordinary denial does
        // nothing.
        if (islock) {
            new OpenwriteDialog(NewTiktokViewControl.getHostContext(this.listener.control)).showDialog("请前往设置\n打开手机存储权限");
        }
    }
}
