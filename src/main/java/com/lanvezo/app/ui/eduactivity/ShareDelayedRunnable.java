package com.lanvezo.app.ui.eduactivity;

public class ShareDelayedRunnable implements Runnable {
    public final ShareDialogCallback owner;
    public ShareDelayedRunnable(ShareDialogCallback owner) { this.owner = owner; }
    @Override public void run() {
        WebWActivity.callShowShareDialog(owner.activity, owner.shareBean, owner.shareData);
    }
}
