package com.lanvezo.app.ui;

/**
 * Repeats the share with the data held by its ShareDialogCallback.
 */
public class ShareDialogRunnable implements Runnable {
    public final ShareDialogCallback owner;

    public ShareDialogRunnable(ShareDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebhalfActivity.invokeShare(owner.activity, owner.shareBean, owner.shareData);
    }
}
