package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import app.util.ShareCallback;

/**
 * 播放器分享按钮点击监听器
 */
public class VideoDetailsShareListener implements ShareCallback {
    public final RevisionVideoDetailsActivity activity;

    public VideoDetailsShareListener(RevisionVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareInfo(ShareData shareData) {
        // All three must hold; otherwise the request is dropped with no dialog and no feedback.
        if (activity.mv != null
                && activity.mv.currentMedia2 != null
                && RevisionVideoDetailsActivity.isShareEnabled(activity)) {

            // The prepared data, not the raw argument, goes to both the dialog and the callback,
            // so the later share uses the same object.
            ShareData preparedData = RevisionVideoDetailsActivity.prepareShareData(activity, shareData);
            BottomDialog dialog = RevisionVideoDetailsActivity.getBottomDialog(activity);
            dialog.showShareDialog(
                    activity,
                    RevisionVideoDetailsActivity.convertToYgshare(activity, activity.mv.currentMedia2),
                    preparedData,
                    new com.lanvezo.app.ui.ShareCallback(VideoDetailsShareListener.this, preparedData));
            // Set only after the dialog is shown; ShareCallback.onDismiss clears it again when the
            // dialog closes.
            RevisionVideoDetailsActivity.setCastPending(activity, true);
        }
    }

    @Override
    public void onShareFailed() {
    }
}
