// Stand-in for the Analysys SDK (cn.com.analysys:analysys-arkanalysys, not served by any registry): only the members this app calls.
package com.analysys;

public class AnalysysConfig {
    private String appKey;
    private String channel;
    private boolean autoTrackPageView;
    private boolean autoTrackDeviceId;
    private boolean needDeduplication;
    private boolean allowTimeCheck;
    private boolean autoProfile;
    private boolean autoInstallation;
    private EncryptEnum encryptType = EncryptEnum.EMPTY;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setAutoTrackPageView(boolean autoTrackPageView) {
        this.autoTrackPageView = autoTrackPageView;
    }

    public void setAutoTrackDeviceId(boolean autoTrackDeviceId) {
        this.autoTrackDeviceId = autoTrackDeviceId;
    }

    public void setNeedDeduplication(boolean needDeduplication) {
        this.needDeduplication = needDeduplication;
    }

    public void setAllowTimeCheck(boolean allowTimeCheck) {
        this.allowTimeCheck = allowTimeCheck;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setAutoInstallation(boolean autoInstallation) {
        this.autoInstallation = autoInstallation;
    }

    public void setEncryptType(EncryptEnum encryptType) {
        this.encryptType = encryptType;
    }

    public EncryptEnum getEncryptType() {
        return encryptType;
    }
}
