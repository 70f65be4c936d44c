/*
 * Passed to biddingSuccess after a won bid as the result callback; onBiddingResult has an empty
 * body.
 */
package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * 竞价成功类
 */
public final class BiddingSuccessListener implements BiddingListener {
    @Override
    public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

    }
}
