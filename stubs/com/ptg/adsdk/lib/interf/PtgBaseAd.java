// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdBidLossReason;

/** What every loaded PTG ad offers. */
public interface PtgBaseAd {
    NativeAdvertData getAdvertData();

    int getEcpm();

    boolean isReady();

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();
}
