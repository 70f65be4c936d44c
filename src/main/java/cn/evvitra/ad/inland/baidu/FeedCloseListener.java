/*
 * Forwards the Baidu express ad's close event to the owning feed adapter's bidding action
 * listener, logging it first when logging is on.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.ExpressResponse;

/**
 * 关闭按钮监听
 */
public final class FeedCloseListener implements ExpressResponse.ExpressCloseListener {
    public final BaiduFeedAdapter feedAd;

    public FeedCloseListener(BaiduFeedAdapter feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public final void onAdClose(ExpressResponse expressResponse) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaFeed onClose");
            }
            // The listener is read from feedAd when the callback fires, so one set after this
            // object was registered is still used. With none set, the close is only logged.
            if (feedAd.evvitraBiddingActionListener != null) {
                feedAd.evvitraBiddingActionListener.onAdClose();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
