/*
 * Runs after ShareDialogCallback's 200 ms delay and reopens the activity's share dialog with the
 * owner's stored bean and share data.
 */
package com.lanvezo.app.ui;

public class ShareDialogRunnable implements Runnable {
    public final ShareDialogCallback owner;

    public ShareDialogRunnable(ShareDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showShareDialog(owner.shareBean, owner.shareData);
    }
}
