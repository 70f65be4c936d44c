// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    default boolean isLimitPersonalAds() {
        return false;
    }

    default boolean isProgrammaticRecommend() {
        return true;
    }
}
