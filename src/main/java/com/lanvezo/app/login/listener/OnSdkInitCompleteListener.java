package com.lanvezo.app.login.listener;

/** Outcome of BestvClientSdk.initAsync: the user's type once signed in, or a failure. */
public interface OnSdkInitCompleteListener {

    void onInitComplete(int userType);

    void onInitFailed();
}
