package com.fenvelio.knowall.appstore.down;

/** Told of every state change of an app download, by package name. */
public interface DownChangeListener {
    void onDownConnecting(String apk);

    void onDownCreate(String apk);

    void onDownDelete(String apk);

    void onDownFailed(String apk);

    void onDownPause(String apk);

    void onDownProcessing(String apk, long total, long current, long speed);

    void onDownStart(String apk);

    void onDownSuccess(String apk);

    void onDownWaiting(String apk);

    void onInstallSuccess(String apk);
}
