package com.lanvezo.app.ui;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class StoragePermissionShareCallback implements OnPermissionCallback {
    public final ShareStoragePermissionRequest owner;

    public StoragePermissionShareCallback(ShareStoragePermissionRequest owner) {
        this.owner = owner;
    }

    /**
     * doNotAskAgain in onDenied() shows the storage settings dialog. Without it, nothing is shown.
     */
    @Override
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            new OpenwriteDialog(owner.activity).showDialog("请前往设置\n打开手机存储权限");
        }
    }

    /**
     * The poster dialog opens only when onGranted() reports doNotAskAgain as true. A false value
     * returns early.
     */
    @Override
    public void onGranted(@NonNull List<String> permissions, boolean doNotAskAgain) {
        if (!doNotAskAgain) {
            return;
        }
        BottomDialog bottomDialog = owner.activity.bottomDialog;
        bottomDialog.showPosterShareDialog(owner.activity, owner.shareBean, owner.shareData, new EmptyShareDialogCallback(this));
    }
}
