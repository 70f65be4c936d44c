/*
 * Handles the share-action callbacks of a bottom dialog: cancelling does nothing, while dismissing
 * clears the cast-pending flag on the video details activity, reached through the permission
 * callback's requester.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.util.BottomDialog;

/**
 * 分享弹窗监听器
 */
public class DownloadDialogCallback implements BottomDialog.ShareActionListener3 {
    public final VideoDetailsStoragePermissionCallback permissionCallback;

    public DownloadDialogCallback(VideoDetailsStoragePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onCancel3() {
    }

    @Override
    public void onDismiss() {
        RevisionVideoDetailsActivity.setCastPending(permissionCallback.requester.activity, false);
    }
}
