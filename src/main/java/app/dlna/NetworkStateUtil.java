package app.dlna;

import android.content.Context;

/**
 * Same checks as {@link NetStateUtil}, under the name the education player uses.
 */
public class NetworkStateUtil {

    public static boolean isMobileConnected(Context context) {
        return NetStateUtil.isMobile(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetStateUtil.isWifi(context);
    }
}
