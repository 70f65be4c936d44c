/*
 * When the BottomDialog confirm action fires, asks for the fragment's storage permissions and
 * hands the result to a StoragePermissionCallback built around this listener. The fragment, bean
 * and share data kept here are what that callback reads later to show the poster share dialog.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;

import app.util.PermissionHelper;

public class SaveImageShareListener implements BottomDialog.LoadListener {
    public final WebFragment webFragment;
    public final YgshareBean shareBean;

    public final ShareData shareData;

    public SaveImageShareListener(WebFragment webFragment, YgshareBean shareBean, ShareData shareData) {
        this.webFragment = webFragment;
        this.shareBean = shareBean;
        this.shareData = shareData;
    }

    @Override
    public void onConfirm2() {
        //申请存储权限
        PermissionHelper.with(webFragment.getActivity()).permission(webFragment.storagePermissions).request(new StoragePermissionCallback(this));
    }
}
