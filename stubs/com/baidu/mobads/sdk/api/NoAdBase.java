// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

/** What the stand-in ads share: never ready, no price, bidding reports only answer "no". */
abstract class NoAdBase {
    static final String NO_AD = "no ad: the Baidu ad SDK is not part of this build";
    static final int NO_AD_CODE = -1;

    public boolean isReady() {
        return false;
    }

    public String getECPMLevel() {
        return "";
    }

    public void setBidFloor(int bidFloor) {
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        if (listener != null) listener.onBiddingResult(false, NO_AD, null);
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        if (listener != null) listener.onBiddingResult(false, NO_AD, null);
    }

    public void destroy() {
    }
}
