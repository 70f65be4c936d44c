/*
 * Receives the outcome of the camera and storage request made in WebJsBridge.requestPermission;
 * only a permanent denial produces visible feedback.
 */
package com.lanvezo.app.ui.eduactivity;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class PermissionCallback implements OnPermissionCallback {
    public final WebJsBridge bridge;
    public PermissionCallback(WebJsBridge bridge) { this.bridge = bridge; }
    @Override
    public void onDenied(@NonNull List<String> permissions, boolean permanent) {
        // For a denial reported as permanent, a dialog directs the user to the system settings for
        // camera and file access. Other denials show nothing.
        if (permanent) {
            new OpenwriteDialog(bridge.activity).showDialogWithCallback("请前往设置\n" +
                    "打开相机和文件读写权限", new PermissionSettingsCallback(this));
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean permanent) {



    }
}
