/*
 * Ignores every bidding result; the splash listener passes it to biddingFail when it reports a
 * lost bid.
 */
package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

public final class NoOpBiddingListener implements BiddingListener {
    @Override
    public void onBiddingResult(boolean success, String message, HashMap<String, Object> map) {
    }
}
