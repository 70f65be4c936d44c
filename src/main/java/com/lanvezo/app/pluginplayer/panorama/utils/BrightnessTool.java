package com.lanvezo.app.pluginplayer.panorama.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness for the VR player: the system's automatic mode (changed only where the app
 * may write system settings) and this window's own brightness.
 */
public class BrightnessTool {

    /** The system brightness mode can be read. */
    public static boolean isBrightnessSettingAvailable(ContentResolver resolver) {
        try {
            Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAutoBrightness(ContentResolver resolver) {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            return false;
        }
    }

    public static void stopAutoBrightness(Activity activity) {
        setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness(Activity activity) {
        setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    private static void setMode(Activity activity, int mode) {
        try {
            if (Settings.System.canWrite(activity)) {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            }
        } catch (Exception ignored) {
            // without the permission the system mode stays as it is
        }
    }

    /** This window's brightness, 0 (dark) to 1 (full). */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0.01f, Math.min(brightness, 1f));
        activity.getWindow().setAttributes(lp);
    }
}
