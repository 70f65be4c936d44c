// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

/**
 * Settings copied from the builder when build runs, so later builder changes do not reach them. Of
 * the stored values, only the media id can be read back.
 */
public class PtgSDKConfig {
    private final String appName;
    private final String mediaId;
    private final String mediaSecret;
    private final boolean debug;
    private final PtgCustomController customController;

    private PtgSDKConfig(Builder b) {
        appName = b.appName;
        mediaId = b.mediaId;
        mediaSecret = b.mediaSecret;
        debug = b.debug;
        customController = b.customController;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String appName;
        private String mediaId;
        private String mediaSecret;
        private boolean debug;
        private PtgCustomController customController;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            this.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            this.customController = controller;
            return this;
        }

        public PtgSDKConfig build() {
            return new PtgSDKConfig(this);
        }
    }
}
