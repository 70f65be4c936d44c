/*
 * Confirm handler of a BottomDialog. It requests the storage permissions chosen by
 * getStoragePermissions and passes itself to StoragePermissionListener, which reads this object's
 * activity and shareData.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import app.util.PermissionHelper;

class ShareDownloadListener implements BottomDialog.LoadListener {
    final ShareData shareData;
    final AdultSingleVideoDetailsActivity activity;

    ShareDownloadListener(AdultSingleVideoDetailsActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onConfirm2() {
        PermissionHelper.with(activity).permission(AdultSingleVideoDetailsActivity.getStoragePermissions(activity)).request(new StoragePermissionListener(this));
    }
}
