/*
 * Turns a bottom-dialog confirmation into a storage permission request. When onConfirm2 fires it
 * asks XXPermissions for the fragment's storage permissions, and the
 * HomeTVFragmentPermissionCallback it passes reads the fragment and share data held here.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import com.hjq.permissions.XXPermissions;

public class HomeTVFragmentStoragePermissionRequest implements BottomDialog.LoadListener {
    public final HomeTVFragment fragment;
    public final ShareData shareData;

    public HomeTVFragmentStoragePermissionRequest(HomeTVFragment fragment, ShareData shareData) {
        this.fragment = fragment;
        this.shareData = shareData;
    }

    @Override
    public void onConfirm2() {
        // Uses the fragment's context, so the fragment must still be attached when the dialog
        // confirms.
        XXPermissions.with(fragment.getContext())
                .permission(HomeTVFragment.getStoragePermissions(fragment))
                .request(new HomeTVFragmentPermissionCallback(this));
    }
}
