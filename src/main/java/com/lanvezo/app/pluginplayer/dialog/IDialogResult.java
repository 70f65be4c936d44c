/*
 * Callback pair reporting whether the user confirmed or cancelled a dialog.
 */
package com.lanvezo.app.pluginplayer.dialog;

/**
 * Dialog操作的结果
 */
public interface IDialogResult {
    void onOk();

    void onCancel();
}
