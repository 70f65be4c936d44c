/*
 * Passed to biddingFail as its result callback; onBiddingResult has an empty body.
 */
package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

public final class BiddingFailureListener implements BiddingListener {
    @Override
    public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

    }
}
