/*
 * Immutable settings built through the nested Builder: app id, app key, the log switch and the
 * privacy controller. EvvitraSDkManager.init stores the config and turns logging on from
 * isEnableLog, and EvvitraPrivateInfo reads the controller from it on each call.
 */
package cn.evvitra.ad.inland.base.util.init;

/** The app's settings for the Evvitra ad aggregation. */
public class EvvitraSdkConfig {

    private final String appId;
    private final String appKey;
    private final boolean enableLog;
    private final EvvitraPrivateController privateController;

    private EvvitraSdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.enableLog = builder.enableLog;
        this.privateController = builder.privateController;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public EvvitraPrivateController getPrivateController() {
        return privateController;
    }

    public static class Builder {
        /**
         * Id and key start empty and their setters map null to empty, so the getters always return
         * a string.
         */
        private String appId = "";
        private String appKey = "";
        private boolean enableLog;
        /**
         * Stays null unless set, and then EvvitraPrivateInfo shares nothing personal but network
         * state.
         */
        private EvvitraPrivateController privateController;

        public Builder setAppId(String appId) {
            this.appId = appId == null ? "" : appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey == null ? "" : appKey;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(EvvitraPrivateController privateController) {
            this.privateController = privateController;
            return this;
        }

        /**
         * Copies the builder's current values, so later setter calls on the same builder leave
         * configs already built unchanged.
         */
        public EvvitraSdkConfig build() {
            return new EvvitraSdkConfig(this);
        }
    }
}
