package cn.evvitra.ad.inland.base.javabean;

/** What one ad network needs to initialize: its app id/key/secret from the core's config. */
public class EvvitraAdapterInitConfig {

    private String appId;
    private String appKey;
    private String appSecret;
    private boolean initPlatformEach;

    public EvvitraAdapterInitConfig() {
    }

    public EvvitraAdapterInitConfig(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /** True when every platform is initialized on its own (not only when a slot needs it). */
    public boolean isInitPlatformEach() {
        return initPlatformEach;
    }

    public void setInitPlatformEach(boolean initPlatformEach) {
        this.initPlatformEach = initPlatformEach;
    }
}
