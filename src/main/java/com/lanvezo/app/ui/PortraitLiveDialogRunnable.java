/*
 * Runnable that applies the dialog listener's share data to its PortraitLiveActivity through
 * updateShareData; PortraitLiveDialogListener posts it to the player view.
 */
package com.lanvezo.app.ui;

public class PortraitLiveDialogRunnable implements Runnable {
    public final PortraitLiveDialogListener listener;

    public PortraitLiveDialogRunnable(PortraitLiveDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PortraitLiveActivity.updateShareData(listener.activity, listener.shareData);
    }
}
