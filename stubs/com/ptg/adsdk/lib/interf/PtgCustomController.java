// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdLocation;

import java.util.List;

/** Privacy answers the app gives the SDK; the defaults share nothing. */
public abstract class PtgCustomController {
    public boolean isAllowSDKInstallList() {
        return false;
    }

    public List<String> getMediaInstalledPackages() {
        return null;
    }

    public boolean isAllowSDKObtainLocation() {
        return false;
    }

    public AdLocation getMediaLocation() {
        return null;
    }

    public boolean isAllowSDKObtainPhoneInfo() {
        return false;
    }

    public String getMediaDeviceImei() {
        return null;
    }

    public boolean isAllowSDKObtainMacAddress() {
        return false;
    }

    public String getMediaMacAddress() {
        return null;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return false;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public boolean isAllowSDKObtainOaId() {
        return false;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public String getAliUpdate() {
        return null;
    }

    public String getAliBoot() {
        return null;
    }
}
