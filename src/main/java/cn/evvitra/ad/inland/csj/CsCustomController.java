/*
 * Answers the ad SDK's privacy queries for this host. CsSdk.doInit passes a new instance to
 * TTAdConfig.Builder.customController, and the SDK then calls these overrides to learn which
 * permissions it may use and which device identifiers and location to take. The permission and
 * identifier overrides delegate straight to static EvvitraPrivateInfo getters, so no value is held
 * in this class. The two privacy-config methods keep the base class results.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateInfo;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.Map;

/**
 * @Description:  自定义媒体隐私信息控制类；
 */
public final class CsCustomController extends TTCustomController {

    /**
     * Every override asks EvvitraPrivateInfo on each call, so the ad SDK's access to device data
     * follows the host's privacy settings.
     */
    @Override
    public boolean alist() {
        return EvvitraPrivateInfo.isCanReadAppList();
    }

    @Override
    public String getDevImei() {
        return EvvitraPrivateInfo.getImei();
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
    public boolean isCanUseWifiState() {
        return EvvitraPrivateInfo.isCanUseWifiState();
    }

    @Override
    public String getMacAddress() {
        return EvvitraPrivateInfo.getMacAddress();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        // The write-external query is answered by EvvitraPrivateInfo's storage-permission flag,
        // whose name differs from the override's.
        return EvvitraPrivateInfo.canUseStoragePermission();
    }

    @Override
    public String getDevOaid() {
        return EvvitraPrivateInfo.getOaid();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return EvvitraPrivateInfo.isCanUseAndroidId();
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return EvvitraPrivateInfo.isCanUsePermissionRecordAudio();
    }

    @Override
    public LocationProvider getTTLocation() {
        // A new TTLocation is built on each call from whatever latitude and longitude
        // EvvitraPrivateInfo returns at that moment, so nothing is cached between queries.
        return new TTLocation(EvvitraPrivateInfo.getLocationLat(), EvvitraPrivateInfo.getLocationLon());
    }

    /**
     * 设置是否允许获取位置信息。
     *
     * @return true表示允许，false表示不允许。
     */
    @Override
    public boolean isCanUseLocation() {
        return EvvitraPrivateInfo.isCanUseLocation();
    }

    //返回广告SDK对外扩展属性配置
    @Override
    public Map<String, Object> userPrivacyConfig() {
        // Keeps the base class result; no extra properties are added here.
        return super.userPrivacyConfig();
    }

    //mediation隐私配置信息对象
    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        // Likewise left to the base class; no mediation privacy settings are supplied here.
        return super.getMediationPrivacyConfig();
    }
}
