package app.dlna;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Names of the cast receiver for the cast panel.
 */
public class DlnaUtils {

    /** The name of the receiver being cast to, or "" when there is none. */
    public static String getDeviceName(Context context) {
        LelinkServiceInfo device = DlnaControlCenter2.getInstance().getCastDevice();
        String name = device == null ? null : device.getName();
        return name == null ? "" : name;
    }
}
