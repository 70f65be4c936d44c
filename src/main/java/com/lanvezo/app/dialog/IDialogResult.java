package com.lanvezo.app.dialog;

/** The answer to a network-state question before playing (VideoAlertDialog). */
public interface IDialogResult {
    void onOk();

    void onCancel();
}
