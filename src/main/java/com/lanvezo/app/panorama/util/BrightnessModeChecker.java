package com.lanvezo.app.panorama.util;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * System brightness mode: whether this app may change it and whether it is automatic now.
 */
public final class BrightnessModeChecker {

    private BrightnessModeChecker() {
    }

    /**
     * True when the app may write system settings: it writes the current brightness mode back
     * unchanged, which fails with a SecurityException without the permission.
     */
    public static boolean canWrite(ContentResolver resolver) {
        try {
            int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            return Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (SecurityException | IllegalArgumentException | Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static boolean isAutoMode(ContentResolver resolver) {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
