/*
 * Deferred share task: when run, it calls showShare with the activity and ShareData taken from the
 * PlayerControlCallback that posted it.
 */
package com.lanvezo.app.ui;

/**
 * 播放器分享回调任务
 */
public class PlayerShareRunnable implements Runnable {
    public final PlayerControlCallback playerControlCallback;

    public PlayerShareRunnable(PlayerControlCallback playerControlCallback) {
        this.playerControlCallback = playerControlCallback;
    }

    @Override
    public void run() {
        RevisionVideoDetailsActivity.showShare(playerControlCallback.activity, playerControlCallback.shareData);
    }
}
