/*
 * Supplies the defaults each privacy question gives when the app's subclass does not override it:
 * every permission check returns false except network state, which returns true, and each value
 * getter returns an empty string, an empty list or a null location. The app passes its subclass
 * through EvvitraSdkConfig.Builder, and EvvitraPrivateInfo reads it.
 */
package cn.evvitra.ad.inland.base.util.init;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's answers on personal data the ad networks may use. By default nothing is shared; the app
 * overrides what it allows.
 */
public abstract class EvvitraPrivateController {

    public boolean isCanUseLocation() {
        return false;
    }

    public EvvitraLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getImei() {
        return "";
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return "";
    }

    public boolean isCanUseMacAddress() {
        return false;
    }

    public String getMacAddress() {
        return "";
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseNetworkState() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    public boolean canUseStoragePermission() {
        return false;
    }

    public boolean isCanReadAppList() {
        return false;
    }

    public List<String> getInstalledPackages() {
        return new ArrayList<>();
    }

    public boolean isCanUseGaid() {
        return false;
    }

    /**
     * EvvitraPrivateInfo returns this value without consulting isCanUseGaid or any other check.
     */
    public String getOaid() {
        return "";
    }
}
