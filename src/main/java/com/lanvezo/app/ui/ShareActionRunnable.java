/*
 * Task that ShareActionCallback.onPermissionDenied posts to the player view; running it opens the
 * activity's share dialog.
 */
package com.lanvezo.app.ui;

/**
 * 在播放器视图上执行分享的任务类
 */
public class ShareActionRunnable implements Runnable {
    public final ShareActionCallback callback;

    public ShareActionRunnable(ShareActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 执行分享
        callback.activity.showShareDialog();
    }
}
