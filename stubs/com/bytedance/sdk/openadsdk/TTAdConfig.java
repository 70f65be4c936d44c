// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;
    private final TTCustomController customController;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        customController = b.customController;
    }

    public String getAppId() {
        return appId;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String appId;
        private boolean multiProcess;
        private TTCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.multiProcess = support;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
