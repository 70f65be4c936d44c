package com.lanvezo.app.ui;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Handles the storage permission result for one share request. Both outcomes reach the activity
 * and share data only through the listener passed in, so that listener must not be null.
 */
public class PgcNoteStoragePermissionCallback implements OnPermissionCallback {
    public final ShareSaveListener shareSaveListener;

    public PgcNoteStoragePermissionCallback(ShareSaveListener shareSaveListener) {
        this.shareSaveListener = shareSaveListener;
    }

    // Points the user to the system settings when the flag is set
    @Override
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            new OpenwriteDialog(shareSaveListener.activity).showDialog("请前往设置\n打开手机存储权限");
        }
    }

    // Shares only when the storage permission was granted in full
    @Override
    public void onGranted(@NonNull List<String> permissions, boolean isAll) {
        if (!isAll) {
            ToastUtil.showSmallToast("请手动去打开存储权限");
            return;
        }

        PgcNoteDetailActivity.showShareDialogFor(shareSaveListener.activity, shareSaveListener.shareData);
    }
}
