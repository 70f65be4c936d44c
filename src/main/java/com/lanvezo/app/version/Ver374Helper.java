package com.lanvezo.app.version;

import com.lanvezo.app.R;

/**
 * Version 3.7.4 look of the home title bar.
 */
public class Ver374Helper {

    /** The logo shown at the left of the home title bar. */
    public static int getAPPLeftImgResID() {
        return R.drawable.home_title_left_logo;
    }
}
