/*
 * Listener whose onConfirm2 requests the activity's storage permissions through XXPermissions. The
 * result goes to StoragePermissionShareCallback, which reads activity, shareBean and shareData
 * back from this object to show the poster share dialog or the settings prompt.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;

import com.hjq.permissions.XXPermissions;

public class ShareStoragePermissionRequest implements BottomDialog.LoadListener {
    public final WebhalfActivity activity;
    public final YgshareBean shareBean;
    public final ShareData shareData;

    public ShareStoragePermissionRequest(WebhalfActivity activity, YgshareBean shareBean, ShareData shareData) {
        this.activity = activity;
        this.shareBean = shareBean;
        this.shareData = shareData;
    }

    @Override
    public void onConfirm2() {
        XXPermissions.with(activity).permission(activity.storagePermissions)
                .request(new StoragePermissionShareCallback(this));
    }
}
