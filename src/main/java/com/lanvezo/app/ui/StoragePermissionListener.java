/*
 * Handles the storage permission result for ShareDownloadListener, then opens one of two share
 * screens and marks the activity's dialog as showing.
 */
package com.lanvezo.app.ui;

import androidx.annotation.NonNull;

import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;

import app.util.ToastUtil;
import app.util.PermissionCallback;

import java.util.List;

class StoragePermissionListener implements PermissionCallback {
    final ShareDownloadListener downloadListener;

    StoragePermissionListener(ShareDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        // A denial that can still be asked again is ignored; only a permanent denial shows the
        // dialog pointing to settings.
        if (doNotAskAgain) {
            new OpenwriteDialog(downloadListener.activity).showDialog("请前往设置\n打开手机存储权限");
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        // With a partial grant nothing opens, and the dialog flag is left unchanged.
        if (!allGranted) {
            ToastUtil.showSmallToast("请手动去打开存储权限");
            return;
        }
        // A more-set share goes to the options screen with showSet turned on. Any other share
        // opens the poster dialog, whose ShareDialogListener clears the flag on dismiss.
        if (downloadListener.shareData.isMoreSet()) {
            downloadListener.shareData.setShowSet(true);
            AdultSingleVideoDetailsActivity.showShareOptionsOf(downloadListener.activity, downloadListener.shareData);
        } else {
            BottomDialog dialog = AdultSingleVideoDetailsActivity.getBottomDialog(downloadListener.activity);
            YgshareBean shareBean = AdultSingleVideoDetailsActivity.buildShareBeanOf(downloadListener.activity, downloadListener.activity.videoPlayer.currentMedia2);
            dialog.showPosterShareDialog(downloadListener.activity, shareBean, downloadListener.shareData, new ShareDialogListener(this));
        }
        AdultSingleVideoDetailsActivity.setDialogShowing(downloadListener.activity, true);
    }
}
