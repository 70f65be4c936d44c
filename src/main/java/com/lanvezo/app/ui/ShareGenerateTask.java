/*
 * Runnable that calls shareVideoOf with the activity and ShareData held by its
 * ShareGenerateCallback. Unlike MoreSetTask, it leaves the more-set flag untouched.
 */
package com.lanvezo.app.ui;

public class ShareGenerateTask implements Runnable {
    private final ShareGenerateCallback shareGenerateCallback;

    public ShareGenerateTask(ShareGenerateCallback shareGenerateCallback) {
        this.shareGenerateCallback = shareGenerateCallback;
    }

    @Override
    public void run() {
        AdultSingleVideoDetailsActivity.shareVideoOf(shareGenerateCallback.shareItemListener.activity, shareGenerateCallback.shareData);
    }
}
