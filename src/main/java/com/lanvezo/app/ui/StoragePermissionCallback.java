/*
 * Handles the storage permission result for StoragePermissionRequest. A full grant schedules
 * DelayedShareRunnable on the player view, a partial grant shows a toast, and a permanent denial
 * opens a dialog pointing to settings.
 */
package com.lanvezo.app.ui;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import app.util.ToastUtil;
import app.util.PermissionCallback;

import java.util.List;

/**
 * 存储权限请求回调类
 * 处理权限授予/拒绝后的操作
 */
public class StoragePermissionCallback implements PermissionCallback {
    public final StoragePermissionRequest request;

    public StoragePermissionCallback(StoragePermissionRequest request) {
        this.request = request;
    }

    @Override
    public void onDenied(@NonNull List<String> deniedPermissions, boolean doNotAskAgain) {
        // A denial without doNotAskAgain shows nothing.
        if (doNotAskAgain) {
            // 引导用户打开设置页
            new OpenwriteDialog(request.activity).showDialog("请前往设置\n打开手机存储权限");
        }
    }

    @Override
    public void onGranted(@NonNull List<String> grantedPermissions, boolean all) {
        if (all) {
            // 权限已授予，执行分享操作
            FrameLayout frameLayout = request.activity.mv;
            if (frameLayout != null) {
                // The 500 ms delay postpones the share step; with no player view the grant is
                // ignored and no share happens.
                frameLayout.postDelayed(new DelayedShareRunnable(this), 500);
            }
        } else {
            // 部分权限被拒绝
            ToastUtil.showSmallToast("请手动去打开存储权限");
        }
    }
}
