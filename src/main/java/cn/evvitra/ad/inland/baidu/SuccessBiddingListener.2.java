package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * Receives the SDK's reply to a win report; the reply is discarded.
 */
public class SuccessBiddingListener implements BiddingListener {

    @Override
    public void onBiddingResult(boolean success, String code, HashMap<String, Object> extra) {
    }

}
