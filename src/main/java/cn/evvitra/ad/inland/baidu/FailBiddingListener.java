/*
 * Receives the result of a Baidu loss report and drops it; the adapter creates a new instance for
 * each report.
 */
package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * baidu fail bidding listener
 */
   public final class FailBiddingListener implements BiddingListener {

    @Override
    public final void onBiddingResult(boolean isSuccess, String mesg, HashMap<String, Object> returnData) {
        // 竞败上报结果不做处理
    }

}
