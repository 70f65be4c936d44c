/*
 * Initialization entry point taking a Context; its body is empty, so calling it does nothing.
 */
package com.lanvezo.app.pluginhome.util;

import android.content.Context;

public class InitUtil {

    public static void init(Context context) {
    }
}
