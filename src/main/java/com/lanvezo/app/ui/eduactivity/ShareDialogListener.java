package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;

import g.z.a.o0;

/**
 * Keeps the activity, bean and data public and final because StoragePermissionCallback reads them
 * directly when the permission result arrives.
 */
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
        o0.b0(activity).r(WebWActivity.getStoragePermissions(activity)).t(new StoragePermissionCallback(this));
    }
}
