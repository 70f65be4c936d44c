// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String message, HashMap<String, Object> extra);
}
