/*
 * Answers each privacy question by looking up the controller from the SDK config on every call, so
 * a controller supplied by a later init is seen at once. Each value getter first asks its matching
 * permission check, then returns a neutral value (false, 0, an empty string or an empty list) when
 * there is no controller, permission is refused, or the controller returns null. Network state and
 * the OAID follow other rules, noted at their methods.
 */
package cn.evvitra.ad.inland.base.util.init;

import java.util.ArrayList;
import java.util.List;

/**
 * Static view of the app's {@link EvvitraPrivateController} for the network adapters. Without a
 * controller nothing personal is shared.
 */
public final class EvvitraPrivateInfo {

    private EvvitraPrivateInfo() {
    }

    /**
     * Null before init or when the config carries no controller; the accessors treat that as not
     * allowed, except network state.
     */
    private static EvvitraPrivateController controller() {
        EvvitraSdkConfig config = EvvitraSDkManager.getInstance().getSdkConfig();
        return config == null ? null : config.getPrivateController();
    }

    public static boolean isCanUseLocation() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUseLocation();
    }

    public static double getLocationLat() {
        EvvitraPrivateController c = controller();
        // Yields 0 for both coordinates when location is not allowed or the controller returns no
        // location.
        EvvitraLocation location = c != null && c.isCanUseLocation() ? c.getLocation() : null;
        return location == null ? 0D : location.getLatitude();
    }

    public static double getLocationLon() {
        EvvitraPrivateController c = controller();
        EvvitraLocation location = c != null && c.isCanUseLocation() ? c.getLocation() : null;
        return location == null ? 0D : location.getLongitude();
    }

    public static boolean isCanUsePhoneState() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUsePhoneState();
    }

    public static String getImei() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUsePhoneState() ? nonNull(c.getImei()) : "";
    }

    public static boolean isCanUseAndroidId() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUseAndroidId();
    }

    public static String getAndroidId() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUseAndroidId() ? nonNull(c.getAndroidId()) : "";
    }

    public static boolean isCanUseMacAddress() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUseMacAddress();
    }

    public static String getMacAddress() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUseMacAddress() ? nonNull(c.getMacAddress()) : "";
    }

    public static boolean isCanUseWifiState() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUseWifiState();
    }

    public static boolean isCanUseNetworkState() {
        EvvitraPrivateController c = controller();
        // Reversed default: with no controller, network state counts as allowed, matching the
        // controller's own default of true.
        return c == null || c.isCanUseNetworkState();
    }

    public static boolean isCanUsePermissionRecordAudio() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanUsePermissionRecordAudio();
    }

    public static boolean canUseStoragePermission() {
        EvvitraPrivateController c = controller();
        return c != null && c.canUseStoragePermission();
    }

    public static boolean isCanReadAppList() {
        EvvitraPrivateController c = controller();
        return c != null && c.isCanReadAppList();
    }

    public static List<String> getInstalledPackages() {
        EvvitraPrivateController c = controller();
        if (c == null || !c.isCanReadAppList()) {
            return new ArrayList<>();
        }
        List<String> list = c.getInstalledPackages();
        // A non-null list from the controller is returned as it is, without copying; null becomes
        // a new empty list.
        return list == null ? new ArrayList<String>() : list;
    }

    public static String getOaid() {
        EvvitraPrivateController c = controller();
        // The OAID passes through whenever a controller exists; no permission check gates it.
        return c == null ? "" : nonNull(c.getOaid());
    }

    /**
     * Maps null from an overridden getter to an empty string, so these accessors return an empty
     * string rather than null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
