// Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk, not served by any registry): only the members
// this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.pelvavik.fusionsdk.api;

import com.pelvavik.fusionsdk.model.AdCode;

public class FusionAdNative {
    public static final int NO_AD_CODE = 10001;
    public static final String NO_AD = "no ad: the Fusion ad SDK is not part of this build";

    public interface RewardVideoAdLoadListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(RewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdCode adCode, RewardVideoAdLoadListener listener) {
        if (listener != null) listener.onError(NO_AD_CODE, NO_AD);
    }

    public void destroy() {
    }
}
