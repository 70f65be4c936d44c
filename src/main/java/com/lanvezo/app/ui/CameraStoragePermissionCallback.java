package com.lanvezo.app.ui;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import g.z.a.k_2;

import java.util.List;

/**
 * Only a() with doNotAskAgain set shows the settings dialog. Every other outcome does nothing.
 */
public class CameraStoragePermissionCallback implements k_2 {
    public final WebhalfJsBridge jsBridge;

    public CameraStoragePermissionCallback(WebhalfJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void a(@NonNull List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            new OpenwriteDialog(jsBridge.activity).showDialogWithCallback("请前往设置\n打开相机和文件读写权限", new OpenwriteCallback(this));
        }
    }

    @Override
    public void b(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
