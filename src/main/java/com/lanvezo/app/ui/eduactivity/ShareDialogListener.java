/*
 * Bridges the bottom dialog's second confirm action to a storage permission request: it asks
 * XXPermissions for the activity's storagePermissions and passes itself to a
 * StoragePermissionCallback, which later reads the activity, bean and data held here.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;

import com.hjq.permissions.XXPermissions;

public class ShareDialogListener implements BottomDialog.LoadListener {

    public final WebWActivity activity;
    public final YgshareBean bean;
    public final ShareData data;

    public ShareDialogListener(WebWActivity activity, YgshareBean bean, ShareData data) {
        this.activity = activity;
        this.bean = bean;
        this.data = data;
    }

    @Override
    public void onConfirm2() {
        // Request the storage permissions before showing the poster share dialog
        XXPermissions.with(activity).permission(activity.storagePermissions).request(new StoragePermissionCallback(this));
    }
}
