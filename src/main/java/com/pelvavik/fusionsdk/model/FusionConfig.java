/*
 * Holds initialization settings: user, app and channel ids, a bit mask of sub-SDK types to start,
 * a custom controller, allowed direct-download network types, a personalized-ad limit and extra
 * user data. Callers fill a Builder through chained setters that each return the builder, then
 * call build(). build() copies every builder field into a new FusionConfig, which is read through
 * its getters.
 */
package com.pelvavik.fusionsdk.model;

import com.pelvavik.fusionsdk.controller.CustomController;

import java.util.Map;

/**
 * All fields are public, so a built config can still be changed directly.
 */
public class FusionConfig {
    public String userId;
    /**
     * Bit mask made of SDK_TYPE flags, built up by Builder.initSdk.
     */
    public int sids;
    public String appId;
    public CustomController controller;
    public String channelId;
    /**
     * 下载类型
     */
    public int[] directDownloadNetworkTypes;
    public boolean limitPersonAds = false;
    public Map<String, Object> extraUserDataMap;

    /**
     * Each constant is a distinct power of two, so types combine with | and are tested with &.
     */
    public interface SDK_TYPE {
        int TYPE_GDT = 1;
        int TYPE_CSJ = 2;
        int TYPE_KS = 4;
        int TYPE_IQY = 8;
        int TYPE_SIGMOB = 16;
        int TYPE_BAIDU = 32;
        int TYPE_JD = 64;
        int TYPE_HW = 128;
        int TYPE_GM = 512;
    }

    public static class Builder {
        public String userId;
        public String appId;
        public String channelId;
        public int sids;
        public CustomController customController;
        public int[] directDownloadNetworkTypes = null;
        public boolean limitPersonalAds = false;
        public Map<String, Object> extraUserData;

        public FusionConfig.Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public FusionConfig.Builder initSdk(int sids) {
            // ORs rather than assigns, so calls accumulate: initSdk(TYPE_GDT) then initSdk(TYPE_KS
            // | TYPE_JD) leaves 1 | 4 | 64 = 69. No builder method clears a flag once it is set.
            this.sids |= sids;
            return this;
        }

        public FusionConfig.Builder customController(CustomController controller) {
            this.customController = controller;
            return this;
        }

        public FusionConfig.Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public FusionConfig.Builder directDownloadNetworkType(int... networkStates) {
            // The varargs array is stored as passed. Calling with no arguments stores an empty
            // array, while never calling leaves the field null.
            directDownloadNetworkTypes = networkStates;
            return this;
        }

        public FusionConfig.Builder limitPersonalAds(boolean limit) {
            limitPersonalAds = limit;
            return this;
        }

        public FusionConfig.Builder setExtraUserData(Map<String, Object> extraUserData) {
            this.extraUserData = extraUserData;
            return this;
        }

        /**
         * Each call makes a new config but shares the same array and map references. Later changes
         * to those objects show through every config built from them.
         */
        public FusionConfig build() {
            FusionConfig config = new FusionConfig();
            config.userId = this.userId;
            config.appId = this.appId;
            config.sids = this.sids;
            config.controller = this.customController;
            config.channelId = this.channelId;
            config.directDownloadNetworkTypes = this.directDownloadNetworkTypes;
            // The builder's limitPersonalAds maps onto the config's limitPersonAds field, which
            // isLimitPersonalAds() returns; both default to false.
            config.limitPersonAds = limitPersonalAds;
            config.extraUserDataMap = this.extraUserData;
            return config;
        }
    }

    public boolean isLimitPersonalAds() {
        return limitPersonAds;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public int getSids() {
        return sids;
    }

    public CustomController getCustomController() {
        return controller;
    }

    public String getChannelId() {
        return channelId;
    }

    public int[] getDirectDownloadNetworkTypes() {
        return directDownloadNetworkTypes;
    }

    public Map<String, Object> getExtraUserData() {
        return extraUserDataMap;
    }
}
