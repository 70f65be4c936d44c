/*
 * Runnable that applies the share listener's data to its PortraitLiveActivity through
 * updateShareData; PortraitLiveShareListener posts it to the player view.
 */
package com.lanvezo.app.ui;

public class PortraitLiveShareRunnable implements Runnable {
    public final PortraitLiveShareListener listener;

    public PortraitLiveShareRunnable(PortraitLiveShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PortraitLiveActivity.updateShareData(listener.activity, listener.shareData);
    }
}
