package cn.evvitra.ad.inland.base.bid;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

/**
 * Load outcome of one adapter, with the price it bids. A native adapter hands over its loaded
 * advert instead (its price is in the advert's data).
 */
public interface EvvitraBiddingLoadListener {

    void onAdLoadSuccess(double price);

    void onAdLoadFailure(int errorCode, String errorMessage);

    default void onAdLoadSuccess(EvvitraNativeAdvert advert) {
        double price = 0;
        if (advert != null && advert.getEvvitraNativeAdData() != null) {
            price = advert.getEvvitraNativeAdData().getPrice();
        }
        onAdLoadSuccess(price);
    }
}
