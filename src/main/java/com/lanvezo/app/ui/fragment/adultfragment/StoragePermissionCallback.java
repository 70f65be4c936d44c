/*
 * Receives the storage permission result requested by SaveImageShareListener. A denial with the
 * flag set shows a dialog pointing the user to settings; a grant with the flag set opens the
 * poster share dialog from the listener's fragment, bean and share data.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import androidx.annotation.NonNull;

import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;

import app.util.PermissionCallback;

import java.util.List;

public class StoragePermissionCallback implements PermissionCallback {

    public final SaveImageShareListener listener;
    public StoragePermissionCallback(SaveImageShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied(@NonNull List<String> list, boolean flag) {
        // 用户拒绝了授权，询问用户是否要继续去开启权限
        if (flag) {
            // Only reached when flag is true; a denial with flag false shows nothing.
            final OpenwriteDialog dialog = new OpenwriteDialog(listener.webFragment.getActivity());
            dialog.showDialog("请前往设置\n打开手机存储权限");
        }
    }

    @Override
    public void onGranted(@NonNull List<String> list, boolean flag) {
        // 用户已经同意授权，执行其他操作
        if (!flag) {
            // With flag false the grant is ignored and no dialog opens.
            return;
        }
        // Uses the fragment's shared bottomDialog field, so that field must already be set when
        // the grant arrives or this line throws a NullPointerException.
        BottomDialog bottomDialog = listener.webFragment.bottomDialog;
        bottomDialog.showPosterShareDialog(listener.webFragment.getContext(),
                listener.shareBean, listener.shareData, new NoOpDialogCallback(this));
    }
}
