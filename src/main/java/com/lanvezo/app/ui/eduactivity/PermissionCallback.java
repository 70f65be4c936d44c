package com.lanvezo.app.ui.eduactivity;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import g.z.a.k_2;

import java.util.List;

public class PermissionCallback implements k_2 {
    public final WebJsBridge bridge;
    public PermissionCallback(WebJsBridge bridge) { this.bridge = bridge; }
    @Override
    public void a(@NonNull List<String> permissions, boolean permanent) {
        if (permanent) {
            new OpenwriteDialog(bridge.activity).showDialogWithCallback("请前往设置\n" +
                    "打开相机和文件读写权限", new PermissionSettingsCallback(this));
        }
    }

    @Override
    public void b(@NonNull List<String> permissions, boolean permanent) {



    }
}
