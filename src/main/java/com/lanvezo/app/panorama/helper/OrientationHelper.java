package com.lanvezo.app.panorama.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Starts the VR player with the orientation the user is holding the device in ("orientation"
 * extra: Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE).
 */
public class OrientationHelper {

    public static void applyOrientation(Intent intent, Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        intent.putExtra("orientation", orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
