/*
 * Receives the result of a Baidu win report and ignores it, so rendering goes ahead whatever the
 * report outcome.
 */
package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * baidu succeed bidding listener
 */
    public final class SuccessBiddingListener implements BiddingListener {

    @Override
    public final void onBiddingResult(boolean isSuccess, String mesg, HashMap<String, Object> returnData) {
        // 竞胜上报结果不做处理
    }

}
