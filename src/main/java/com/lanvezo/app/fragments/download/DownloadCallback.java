package com.lanvezo.app.fragments.download;

import android.view.View;

/** The download screen, as its list fragments use it: the title-bar button and a confirm dialog. */
public interface DownloadCallback {
    /** Text of the title bar's right button ("编辑" / "取消"). */
    void setRightButtonText(String buttonText);

    void showDialog(String message, String yesTxt, View.OnClickListener yesAction,
                    String noTxt, View.OnClickListener noAction, boolean cancelable);

    /** Shows or hides the loading dialog. */
    void setLoading(boolean isloading);

    /** Closes the dialog of {@link #showDialog}, if it shows. */
    void dismissDialog();

    /** Starts the screen cla with the intent's extras. */
    void startActivityForClass(android.content.Intent intent, Class<?> cla);
}
