/*
 * Supplies the platform ad SDK with the host app's privacy answers. Each permission check and each
 * device value is read from EvvitraPrivateInfo, with three exceptions: the OAID permission is
 * fixed to false, and the two Ali strings fall back to the superclass. SdkInitializer installs one
 * instance during platform init.
 */
package cn.evvitra.ad.inland.ptg;

import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateInfo;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.model.AdLocation;

import java.util.List;

/**
 * 隐私信息控制
 */
public final class CustomController2 extends PtgCustomController {

    /**
     * Every answer here is read from EvvitraPrivateInfo at call time, so the platform SDK follows
     * the host's current privacy settings. These log calls are not gated by isSdkOpenLog.
     */
    @Override
    public List<String> getMediaInstalledPackages() {
        LogEvvitra.e("getMediaInstalledPackages");
        return EvvitraPrivateInfo.getInstalledPackages();
    }

    @Override
    public AdLocation getMediaLocation() {
        LogEvvitra.e("EvvitraMpSdk getMediaLocation");
        // A new AdLocation is built on every call from the stored latitude and longitude; whether
        // location may be used is a separate answer, given by isAllowSDKObtainLocation.
        AdLocation adLocation = new AdLocation();
        adLocation.setLatitude(EvvitraPrivateInfo.getLocationLat());
        adLocation.setLongitude(EvvitraPrivateInfo.getLocationLon());
        return adLocation;
    }

    @Override
    public String getMediaMacAddress() {
        LogEvvitra.e("EvvitraMpSdk getMediaMacAddress");
        return EvvitraPrivateInfo.getMacAddress();
    }

    @Override
    public boolean isAllowSDKInstallList() {
        LogEvvitra.e("isAllowSDKInstallList");
        return EvvitraPrivateInfo.isCanReadAppList();
    }

    @Override
    public boolean isAllowSDKObtainLocation() {
        LogEvvitra.e("EvvitraMpSdk isAllowSDKObtainLocation");
        return EvvitraPrivateInfo.isCanUseLocation();
    }

    @Override
    public boolean isAllowSDKObtainPhoneInfo() {
        LogEvvitra.e("EvvitraMpSdk isAllowSDKObtainPhoneInfo");
        return EvvitraPrivateInfo.isCanUsePhoneState();
    }

    @Override
    public boolean isAllowSDKObtainMacAddress() {
        // The MAC flag is read once for the log text and again for the return value.
        LogEvvitra.e("EvvitraMpSdk isAllowSDKObtainMacAddress"+EvvitraPrivateInfo.isCanUseMacAddress());
        return EvvitraPrivateInfo.isCanUseMacAddress();
    }

    @Override
    public boolean isAllowSDKObtainAndroidId() {
        LogEvvitra.e("EvvitraMpSdk isAllowSDKObtainAndroidId");

        return EvvitraPrivateInfo.isCanUseAndroidId();
    }

    @Override
    public String getMediaAndroidId() {
        LogEvvitra.e("EvvitraMpSdk getMediaAndroidId");
        return EvvitraPrivateInfo.getAndroidId();
    }

    @Override
    public String getMediaDeviceImei() {
        LogEvvitra.e("EvvitraMpSdk getMediaDeviceImei");
        return EvvitraPrivateInfo.getImei();
    }

    @Override
    public String getMediaDeviceOaId() {
        LogEvvitra.e("EvvitraMpSdk getMediaDeviceOaId");
        return EvvitraPrivateInfo.getOaid();
    }

    @Override
    public boolean isAllowSDKObtainOaId() {
        LogEvvitra.e("EvvitraMpSdk isAllowSDKObtainOaId");
        // OAID access is refused here whatever EvvitraPrivateInfo holds, even though
        // getMediaDeviceOaId above still hands over the stored OAID.
        return false;
    }

    @Override
    public String getAliUpdate() {
        LogEvvitra.e("getAliUpdate");
        // Only a log is added and the value is the superclass default; getAliBoot below does the
        // same.
        return super.getAliUpdate();
    }

    @Override
    public String getAliBoot() {
        LogEvvitra.e("getAliBoot");
        return super.getAliBoot();
    }
}
