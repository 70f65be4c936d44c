package cn.evvitra.ad.inland.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * Receives the SDK's reply to a loss report; the reply is discarded.
 */
public class FailBiddingListener implements BiddingListener {

    @Override
    public void onBiddingResult(boolean success, String message, HashMap<String, Object> extra) {
    }

}
