/*
 * Handles the result of the storage permission request that ShareDialogListener starts, reading
 * that listener's activity, bean and data: a grant opens the poster share dialog, and a denial
 * shows a prompt.
 */
package com.lanvezo.app.ui.eduactivity;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class StoragePermissionCallback implements OnPermissionCallback {

    public final ShareDialogListener shareDialogListener;

    public StoragePermissionCallback(ShareDialogListener shareDialogListener) {
        this.shareDialogListener = shareDialogListener;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean invokedByRequest) {
        // The prompt pointing the user to settings appears only when the denial came from this
        // request.
        if (invokedByRequest) {
            new OpenwriteDialog(shareDialogListener.activity).showDialog("请前往设置\n打开手机存储权限");
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean invokedByRequest) {
        // A grant not caused by this request leaves the share dialog closed.
        if (!invokedByRequest) {
            return;
        }
        shareDialogListener.activity.bottomDialog.showPosterShareDialog(shareDialogListener.activity, shareDialogListener.bean, shareDialogListener.data, new EmptyShareCallback(this));
    }
}
