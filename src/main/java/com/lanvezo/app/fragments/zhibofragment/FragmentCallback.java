package com.lanvezo.app.fragments.zhibofragment;

/** The live screen, as its channel fragments use it. */
public interface FragmentCallback {

    /** Shows or hides the screen's loading indicator. */
    void setLoading(boolean loading);

    /** A radio channel of the broadcast tab was chosen (play: start it at once). */
    void onGbItemClick(int index, boolean play);
}
