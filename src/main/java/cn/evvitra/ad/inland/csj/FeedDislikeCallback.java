/*
 * Turns a user's dislike choice on a feed ad into an ad close on the adapter's bidding action
 * listener; showing and cancelling the dislike are ignored.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Feed不喜欢的回调
 */
public final class FeedDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final FeedAdapter feedAd;

    public FeedDislikeCallback(FeedAdapter feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsFeed onClose");
            }
            // The action listener is read from the adapter at selection time, so whichever
            // listener is set then receives the close.
            EvvitraBiddingActionListener evvitraBiddingActionListener = feedAd.evvitraBiddingActionListener;
            if (evvitraBiddingActionListener != null) {

                evvitraBiddingActionListener.onAdClose();

            }
        } catch (Throwable e) {
            // Any failure, including a null adapter, is uploaded rather than thrown back into the
            // SDK callback.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onCancel() {

    }
}
