package com.lanvezo.upgrade.callback;

/**
 * Two-method callback for reporting whether a dialog was confirmed or dismissed.
 */
public interface IDialogResult {
    void onOk();

    void onCancel();
}
