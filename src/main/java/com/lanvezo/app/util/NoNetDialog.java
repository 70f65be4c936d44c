package com.lanvezo.app.util;

import android.content.Context;

/**
 * The frameless dialog that holds a screen's "no network" view (retry and back); see {@link MyDialog}.
 */
public class NoNetDialog extends MyDialog {

    public NoNetDialog(Context context) {
        super(context);
    }
}
