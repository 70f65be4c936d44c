/*
 * Runs once, posted after a full storage grant: it shares the request's data from the fragment,
 * marks sharing handled, then clears the show flag that the permission callback set.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

public class HomeTVFragmentPermissionRecheck implements Runnable {
    public final HomeTVFragmentPermissionCallback callback;

    public HomeTVFragmentPermissionRecheck(HomeTVFragmentPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HomeTVFragment.share(callback.request.fragment, callback.request.shareData);
        HomeTVFragment.setShareHandled(callback.request.fragment, true);
        callback.request.shareData.setShowSet(false);
    }
}
