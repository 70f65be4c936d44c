/*
 * Fetches one native ad through a one-off loader that nothing keeps. The filled adapter's advert
 * goes straight to the app instead of being stored. Each source's config is marked for
 * self-rendering before its native load.
 */
package cn.evvitra.ad.inland.core.natives;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.core.base.EvvitraCoreAdLoader;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/** Native (feed) ads: the adapter that fills hands its advert to the load listener; the app gets it. */
public final class EvvitraNativeAd {

    private EvvitraNativeAd() {
    }

    public static void fetchFeedsAd(final Context context, EvvitraSlotConfig slotConfig, final EvvitraNativeADListener listener) {
        new EvvitraCoreAdLoader(slotConfig, new EvvitraCoreAdLoader.FormatLoader() {
            @Override
            public void load(BaseAdAdapter adapter, EvvitraAdapterADConfig config) {
                config.setSelfRender(true);
                adapter.loadNativeAD(context, config);
            }
        }, new EvvitraCoreAdLoader.Outcome() {
            @Override
            public void onLoaded(BaseAdAdapter adapter, double price) {
                // A fill that reports only a price carries no advert, so it goes down the empty
                // path below; the cast picks the advert overload.
                onLoaded(adapter, (EvvitraNativeAdvert) null);
            }

            @Override
            public void onLoaded(BaseAdAdapter adapter, EvvitraNativeAdvert advert) {
                if (listener == null) {
                    return;
                }
                // An empty fill is answered with a failure and its adapter is destroyed, so the
                // app never gets a null advert.
                if (advert == null) {
                    adapter.destroy();
                    listener.onAdLoadFailure(new EvvitraAdError(EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorCode(),
                            EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorMessage()));
                } else {
                    listener.onAdLoadSuccess(advert);
                }
            }

            @Override
            public void onFailed(EvvitraAdError error) {
                if (listener != null) listener.onAdLoadFailure(error);
            }
        }).start();
    }
}
