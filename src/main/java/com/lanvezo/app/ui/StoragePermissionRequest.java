/*
 * Starts the poster-share flow when the dialog's confirm fires. It requests the activity's
 * requiredPermissions and passes itself, holding the activity and share data, to
 * StoragePermissionCallback, which later reads both through its request field.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import app.util.PermissionHelper;

/**
 * 存储权限请求类
 * 申请存储权限后生成分享海报
 */
public class StoragePermissionRequest implements BottomDialog.LoadListener {
    public final ExoSportsDateLiveActivity activity;
    public final ShareData shareData;

    public StoragePermissionRequest(ExoSportsDateLiveActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onConfirm2() {
        // 申请存储权限
        PermissionHelper.with(activity).permission(activity.requiredPermissions).request(
                new StoragePermissionCallback(this));
    }
}
