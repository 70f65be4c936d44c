package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * A listener passed to biddingSuccess. The bidding result it receives is ignored.
 */
public final class BiddingSuccessListener implements BiddingListener {
    public BiddingSuccessListener() {
    }

    @Override
    public void onBiddingResult(boolean isSuccess, String failReason, HashMap<String, Object> extras) {
    }
}
