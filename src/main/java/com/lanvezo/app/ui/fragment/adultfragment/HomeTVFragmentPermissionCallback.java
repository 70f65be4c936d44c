/*
 * Handles the result of the storage permission request built by
 * HomeTVFragmentStoragePermissionRequest. A denial marks the fragment's permission step handled. A
 * full grant also sets the share data's show flag and posts HomeTVFragmentPermissionRecheck on the
 * player view to run one second later.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.OpenwriteDialog;

import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class HomeTVFragmentPermissionCallback implements OnPermissionCallback {
    public final HomeTVFragmentStoragePermissionRequest request;

    public HomeTVFragmentPermissionCallback(HomeTVFragmentStoragePermissionRequest request) {
        this.request = request;
    }

    // Denied; when the flag is set the user is sent to the settings.
    @Override
    public void onDenied(@NonNull List<String> denied, boolean never) {
        // The dialog only appears when the user has blocked further prompts; otherwise denial is
        // silent.
        if (never) {
            new OpenwriteDialog(request.fragment.getContext())
                    .showDialog("请前往设置\n打开手机存储权限");
        }
        HomeTVFragment.setPermissionHandled(request.fragment, true);
    }

    // Granted; the flag tells whether all requested permissions were granted.
    @Override
    public void onGranted(@NonNull List<String> granted, boolean all) {
        if (!all) {
            ToastUtil.show("请手动去打开存储权限");
            // A partial grant stops here, leaving both the handled flag and the share data
            // unchanged.
            return;
        }
        request.shareData.setShowSet(true);
        HomeTVFragment.setPermissionHandled(request.fragment, true);
        if (request.fragment.mv != null) {
            request.fragment.mv.postDelayed(new HomeTVFragmentPermissionRecheck(this), 1000L);
        }
    }
}
