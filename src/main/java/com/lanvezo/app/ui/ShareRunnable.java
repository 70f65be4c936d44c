/*
 * Task that NetworkShareCallback.onCancel3 posts to the player view once the network check passes;
 * running it opens the share dialog.
 */
package com.lanvezo.app.ui;

/**
 * 在播放器视图上执行分享的任务
 */
public class ShareRunnable implements Runnable {
    public final NetworkShareCallback callback;

    public ShareRunnable(NetworkShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 执行分享
        callback.activity.showShareDialog();
    }
}
