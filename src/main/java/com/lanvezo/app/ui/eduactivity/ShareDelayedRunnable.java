/*
 * Reopens the share dialog with the bean and data stored in its ShareDialogCallback; it is
 * scheduled 200 ms after a cancel.
 */
package com.lanvezo.app.ui.eduactivity;

public class ShareDelayedRunnable implements Runnable {
    public final ShareDialogCallback owner;
    public ShareDelayedRunnable(ShareDialogCallback owner) { this.owner = owner; }
    @Override public void run() {
        owner.activity.showShareDialog(owner.shareBean, owner.shareData);
    }
}
