/*
 * Deferred task, posted to the video view by TiktokShareDialogListener, that runs the control's
 * permission-checked share with the listener's control and share data.
 */
package com.jalletia.movi.videocontrol;

public class TiktokShareRunnable implements Runnable {
    public final TiktokShareDialogListener listener;

    public TiktokShareRunnable(TiktokShareDialogListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        TiktokShareDialogListener listener = this.listener;
        NewTiktokViewControl.callShareWithPermission(listener.control, listener.shareData);
    }
}
