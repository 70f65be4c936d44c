/*
 * Runnable posted by ShareDialogCallback; when run, it calls the fragment's shareWithPermission
 * with the bean and share data stored on that callback.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

public class ShareDelayRunnable implements Runnable {

    public final ShareDialogCallback shareCallback;

    public ShareDelayRunnable(ShareDialogCallback callback) {
        shareCallback = callback;
    }

    @Override
    public void run() {
        shareCallback.webFragment.shareWithPermission(shareCallback.shareBean, shareCallback.shareData);
    }
}
