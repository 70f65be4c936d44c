/*
 * Runnable posted onto the player view; when run, it calls showShare with the activity and
 * ShareData held by its ShareCallback.
 */
package com.lanvezo.app.ui;

/**
 * 分享任务，投递到播放器视图上执行
 */
public class ShareImagePoster implements Runnable {
    public final ShareCallback shareCallback;

    public ShareImagePoster(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void run() {
        RevisionVideoDetailsActivity.showShare(shareCallback.dialogListener.activity, shareCallback.shareData);
    }
}
