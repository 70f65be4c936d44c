/*
 * Login-dialog result listener that, once login succeeds, runs the blacklist submission on the
 * control reached through the share-dialog listener it wraps. Dismissing the dialog does nothing.
 */
package com.jalletia.movi.videocontrol;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

public class TiktokLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final TiktokShareDialogListener listener;

    public TiktokLoginCallback(TiktokShareDialogListener listener) {
        this.listener = listener;
    }

    @Override // com.lanvezo.app.dialogfragment.LoginDialogFragment.LoginResultListener
    public void onSuccess() {
        NewTiktokViewControl.callSubmitBlacklistItem(this.listener.control);
    }

    @Override // com.lanvezo.app.dialogfragment.LoginDialogFragment.LoginResultListener
    public void onDisappear() {
    }
}
