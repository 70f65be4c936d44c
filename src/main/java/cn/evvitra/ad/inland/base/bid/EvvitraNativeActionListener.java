/*
 * Native-ad callbacks that also carry bidding results: a win with its price and bidder, or a loss
 * with a reason object. A render failure arrives as an error enum value, not as a code and
 * message.
 */
package cn.evvitra.ad.inland.base.bid;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;

/** Events of a self-rendered (native) ad, and the bidding outcome its adapter reports. */
public interface EvvitraNativeActionListener {

    void notifyWinPrice(double price, EvvitraBidderSource evvitraBidderSource);

    void notifyWinPriceFailure(double price, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason reason);

    void onAdRenderSuccess();

    void onAdRenderFailure(EvvitraAdBaseError error);

    void onExposure();

    void onClick();

    void onClose();
}
