/*
 * Supplies the Pelvavik fusion SDK with device identifiers and permission flags. Most answers are
 * read from static EvvitraPrivateInfo accessors on every call, and the class keeps no state of its
 * own. PelvavikSdkManager builds one instance and hands it to FusionConfig.customController when
 * it initializes the SDK.
 */
package cn.evvitra.ad.inland.pelvavik;

import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateInfo;

import com.pelvavik.fusionsdk.controller.CustomController;
import com.pelvavik.fusionsdk.controller.FusionLocation;

import java.util.List;

/**
 * Answers the SDK's device and permission queries from EvvitraPrivateInfo, apart from the fixed
 * answers below.
 */
public final class PelvavikCustomController extends CustomController {
    @Override
    public List<String> getInstalledPackages() {
        return EvvitraPrivateInfo.getInstalledPackages();
    }

    @Override
    public boolean isCanReadInstalledPackages() {
        return EvvitraPrivateInfo.isCanReadAppList();
    }

    @Override
    public String getImei() {
        return EvvitraPrivateInfo.getImei();
    }

    @Override
    public String getOaid() {
        return EvvitraPrivateInfo.getOaid();
    }

    @Override
    public String getIp() {
        // The SDK is never given an IP address, whatever isCanUseIp reports.
        return "";
    }

    @Override
    public boolean isCanUseIp() {
        // The IP permission answer is taken from EvvitraPrivateInfo's MAC address flag, not from a
        // separate IP flag.
        return EvvitraPrivateInfo.isCanUseMacAddress();
    }

    @Override
    public FusionLocation getLocation() {
        // A new FusionLocation is built on each call from the current latitude and longitude, so
        // later changes in EvvitraPrivateInfo reach the SDK. This method does not consult
        // isCanUseLocation.
        return new FusionLocation(EvvitraPrivateInfo.getLocationLat(), EvvitraPrivateInfo.getLocationLon());
    }

    @Override
    public boolean isCanUseLocation() {
        return EvvitraPrivateInfo.isCanUseLocation();
    }

    @Override
    public String getMacAddress() {
        return EvvitraPrivateInfo.getMacAddress();
    }

    @Override
    public boolean isCanUseWifiState() {
        return EvvitraPrivateInfo.isCanUseWifiState();
    }

    @Override
    public boolean isCanUseSensorManager() {
        // Sensor use is always allowed, without asking EvvitraPrivateInfo.
        return true;
    }

    @Override
    public boolean isCanUseNetworkState() {
        return EvvitraPrivateInfo.isCanUseNetworkState();
    }

    @Override
    public boolean isCanUseOaid() {
        // OAID use is always declined here, while getOaid still returns whatever EvvitraPrivateInfo
        // gives.
        return false;
    }

    @Override
    public boolean isCanUseStoragePermission() {
        return EvvitraPrivateInfo.canUseStoragePermission();
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return EvvitraPrivateInfo.isCanUsePermissionRecordAudio();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return EvvitraPrivateInfo.isCanUsePhoneState();
    }

    @Override
    public String getAndroidId() {
        return EvvitraPrivateInfo.getAndroidId();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return EvvitraPrivateInfo.isCanUseAndroidId();
    }


}
