/*
 * Second stage of poster sharing, run 500 ms after StoragePermissionCallback sees every permission
 * granted. It reads the activity and share data through callback.request. It then either passes
 * the data to the player view's share view, or opens the poster share dialog and marks a dialog as
 * showing.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.util.BottomDialog;

/**
 * 延迟分享任务
 * 执行海报生成并显示分享对话框
 */
public class DelayedShareRunnable implements Runnable {
    public final StoragePermissionCallback callback;

    public DelayedShareRunnable(StoragePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.request.shareData.isMoreSet()) {
            // The show-set flag is raised only for the showShareView call and lowered right after
            // it.
            callback.request.shareData.setShowSet(true);
            callback.request.activity.mv.showShareView(callback.request.shareData);
            callback.request.shareData.setShowSet(false);
        } else {
            // 显示分享对话框
            ExoSportsDateLiveActivity.getBottomDialog(callback.request.activity)
                    .showPosterShareDialog(callback.request.activity, ExoSportsDateLiveActivity.getYgShareBean(callback.request.activity)
                            , callback.request.shareData, new RetryDismissCallback(this));
            ExoSportsDateLiveActivity.setDialogShowing(callback.request.activity, true);
        }
    }
}
