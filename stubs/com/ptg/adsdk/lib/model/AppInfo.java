// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.model;

/** The app a download ad promotes. */
public class AppInfo {
    private String package_name;
    private String name;
    private String appVersion;
    private String developers;
    private String privacyProtocolUrl;
    private String permissionProtocolUrl;
    private String functionDescUrl;

    public String getPackage_name() {
        return package_name;
    }

    public String getName() {
        return name;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDevelopers() {
        return developers;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getPermissionProtocolUrl() {
        return permissionProtocolUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
