/*
 * Returns the app's label from the package manager as a string, and an empty string when the label
 * is null or any lookup throws, including for a null context.
 */
package cn.evvitra.ad.inland.base.util.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The host app's name as the ad networks are told it. */
public final class EvvitraAppInfo {

    /**
     * Created eagerly; it holds no state.
     */
    private static final EvvitraAppInfo INSTANCE = new EvvitraAppInfo();

    private EvvitraAppInfo() {
    }

    public static EvvitraAppInfo getInstance() {
        return INSTANCE;
    }

    public String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
