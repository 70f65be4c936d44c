/*
 * Load listener that, on confirm, asks XXPermissions for the storage permissions the activity
 * reports and passes the outcome to a VideoDetailsStoragePermissionCallback built around this
 * requester.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import com.hjq.permissions.XXPermissions;

/**
 * 存储权限请求触发器，请求存储权限
 */
public class StoragePermissionRequester implements BottomDialog.LoadListener {
    public final RevisionVideoDetailsActivity activity;
    public final ShareData shareData;

    public StoragePermissionRequester(RevisionVideoDetailsActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onConfirm2() {
        // The callback keeps this requester, which is how later handlers reach activity.
        XXPermissions.with(activity)
                .permission(RevisionVideoDetailsActivity.getStoragePermissions(activity))
                .request(new VideoDetailsStoragePermissionCallback(StoragePermissionRequester.this));
    }
}
