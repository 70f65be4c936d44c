package app.dlna;

import android.content.Context;

/**
 * Texts of the cast panel.
 */
public class DlnaTextUtil {

    /** "投屏至 <receiver>", or the bare prefix while no receiver is chosen. */
    public static String formatDeviceName(Context context) {
        String name = DlnaUtils.getDeviceName(context);
        return name.isEmpty() ? "投屏中" : "投屏至 " + name;
    }
}
