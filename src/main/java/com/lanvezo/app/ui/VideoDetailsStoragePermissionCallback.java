package com.lanvezo.app.ui;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 存储权限回调，获取存储权限后显示分享弹窗
 */
public class VideoDetailsStoragePermissionCallback implements OnPermissionCallback {
    public final StoragePermissionRequester requester;

    public VideoDetailsStoragePermissionCallback(StoragePermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean removeOperationAccess) {
        // Only a true flag opens the dialog that points the user to settings; a false one does
        // nothing.
        if (removeOperationAccess) {
            new OpenwriteDialog(requester.activity)
                    .showDialog("请前往设置\n打开手机存储权限");
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean removeOperationAccess) {
        // A false flag ends here with a toast: no dialog opens and the pending flag is left as it
        // was.
        if (!removeOperationAccess) {
            ToastUtil.showSmallToast("请手动去打开存储权限");
            return;
        }

        // 权限已授予，显示分享设置或分享弹窗
        if (requester.shareData.isMoreSet()) {
            // The data is marked for the settings view before it is handed to the activity.
            requester.shareData.setShowSet(true);
            RevisionVideoDetailsActivity.pushShareData(requester.activity, requester.shareData);
        } else {
            // Reads mv.currentMedia2 without a null check, so the player view and its media must
            // still exist when permission is granted.
            RevisionVideoDetailsActivity.getBottomDialog(requester.activity).showPosterShareDialog(
                    requester.activity,
                    RevisionVideoDetailsActivity.convertToYgshare(requester.activity, requester.activity.mv.currentMedia2),
                    requester.shareData,
                    new DownloadDialogCallback(VideoDetailsStoragePermissionCallback.this));
        }

        // Set on both branches; for the poster dialog, DownloadDialogCallback.onDismiss clears it.
        RevisionVideoDetailsActivity.setCastPending(requester.activity, true);
    }
}
