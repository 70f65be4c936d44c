/*
 * Reacts to share info by opening the activity's share dialog, whose generate action is handled by
 * a ShareGenerateCallback.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import app.util.ShareCallback;

/**
 * 分享点击事件
 */
class ShareItemListener implements ShareCallback {
    final AdultSingleVideoDetailsActivity activity;

    ShareItemListener(AdultSingleVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareInfo(ShareData shareData) {
        // Without a player, current media or sharing enabled, the request is dropped silently. The
        // incoming data is replaced by the prepared result, so the dialog and the callback both
        // see the same prepared object.
        if (activity.videoPlayer != null && activity.videoPlayer.currentMedia2 != null && AdultSingleVideoDetailsActivity.isShareEnabled(activity)) {
            shareData = AdultSingleVideoDetailsActivity.prepareShareDataOf(activity, shareData);
            BottomDialog dialog = AdultSingleVideoDetailsActivity.getBottomDialog(activity);
            dialog.showShareDialog(activity, AdultSingleVideoDetailsActivity.buildShareBeanOf(activity, activity.videoPlayer.currentMedia2), shareData, new ShareGenerateCallback(this, shareData));
            AdultSingleVideoDetailsActivity.setDialogShowing(activity, true);
        }
    }

    @Override
    public void onShareFailed() {
    }
}
