/*
 * Handed to RewardVideoAd.biddingFail by notifyFailPrice; onBiddingResult ignores the result,
 * message and extra map.
 */
package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

public final class BiddingFailListener implements BiddingListener {

    @Override
    public void onBiddingResult(boolean result, String msg, HashMap<String, Object> extra) {
        //竞败上报对应结果
    }
}
