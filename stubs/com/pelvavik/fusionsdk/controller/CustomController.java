// Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk, not served by any registry): only the members
// this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.pelvavik.fusionsdk.controller;

import java.util.List;

/** Privacy answers the app gives the SDK; the defaults share nothing. */
public abstract class CustomController {
    public boolean isCanReadInstalledPackages() { return false; }
    public List<String> getInstalledPackages() { return null; }
    public boolean isCanUsePhoneState() { return false; }
    public String getImei() { return null; }
    public boolean isCanUseOaid() { return false; }
    public String getOaid() { return null; }
    public boolean isCanUseIp() { return false; }
    public String getIp() { return null; }
    public boolean isCanUseLocation() { return false; }
    public FusionLocation getLocation() { return null; }
    public boolean isCanUseWifiState() { return false; }
    public String getMacAddress() { return null; }
    public boolean isCanUseSensorManager() { return false; }
    public boolean isCanUseNetworkState() { return true; }
    public boolean isCanUseStoragePermission() { return false; }
    public boolean isCanUsePermissionRecordAudio() { return false; }
    public boolean isCanUseAndroidId() { return false; }
    public String getAndroidId() { return null; }
}
