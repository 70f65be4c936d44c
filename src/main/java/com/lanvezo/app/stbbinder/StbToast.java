package com.lanvezo.app.stbbinder;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the TV box binding screens.
 */
public class StbToast {
    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
