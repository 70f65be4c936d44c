/*
 * Receives the result of the camera and file permission request that
 * WebhalfJsBridge.requestPermission starts. On permanent denial it shows an OpenwriteDialog asking
 * the user to enable the permissions in settings. The dialog's OpenwriteCallback is built from
 * this object, so it can reach the bridge through jsBridge.
 */
package com.lanvezo.app.ui;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Only onDenied() with doNotAskAgain set shows the settings dialog. Every other outcome does
 * nothing.
 */
public class CameraStoragePermissionCallback implements OnPermissionCallback {
    public final WebhalfJsBridge jsBridge;

    public CameraStoragePermissionCallback(WebhalfJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            new OpenwriteDialog(jsBridge.activity).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteCallback(this));
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
