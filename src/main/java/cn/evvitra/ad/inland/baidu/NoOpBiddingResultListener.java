/*
 * Discards every bidding result; the interstitial listener passes it to biddingFail, so the loss
 * report needs no reply handling.
 */
package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * Empty implementation of BiddingListener.
 */
public final class NoOpBiddingResultListener implements BiddingListener {
    @Override
    public void onBiddingResult(boolean success, String message, HashMap<String, Object> extra) {
        // Intentionally left blank.
    }
}
