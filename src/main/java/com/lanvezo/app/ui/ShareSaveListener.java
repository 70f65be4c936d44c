/*
 * On the bottom dialog's second confirm action, requests the note detail activity's storage
 * permissions through XXPermissions. The result goes to a PgcNoteStoragePermissionCallback built
 * with this listener, whose public final fields give it the activity and the share data.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import com.hjq.permissions.XXPermissions;

public class ShareSaveListener implements BottomDialog.LoadListener {
    public final PgcNoteDetailActivity activity;
    public final ShareData shareData;

    public ShareSaveListener(PgcNoteDetailActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onConfirm2() {
        // The permission list comes from PgcNoteDetailActivity.getStoragePermissions for this
        // activity.
        XXPermissions.with(activity).permission(PgcNoteDetailActivity.getStoragePermissions(activity))
                .request(new PgcNoteStoragePermissionCallback(this));
    }
}
