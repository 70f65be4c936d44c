/*
 * Runs one slot load. start checks the SDK and the slot, fetches the slot's sources from the
 * manager and calls next. next builds each source's adapter, fills config gaps from the slot,
 * hooks a load listener and passes the adapter to the caller's FormatLoader. It then waits: a
 * failure callback destroys that adapter and calls next again, and a success ends the walk. The
 * finished flag and the current adapter keep late or stale callbacks away from the Outcome.
 */
package cn.evvitra.ad.inland.core.base;

import java.util.List;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/**
 * Goes through the ad sources of a slot one after another: creates the network adapter, asks it
 * to load, and stops at the first that fills. When no source fills (or the slot has none, or the
 * SDK was not initialized) the outcome is "no ad".
 */
public final class EvvitraCoreAdLoader {

    /** Starts one format's load on an adapter. */
    public interface FormatLoader {
        void load(BaseAdAdapter adapter, EvvitraAdapterADConfig config);
    }

    /** The outcome of the whole slot. */
    public interface Outcome {
        void onLoaded(BaseAdAdapter adapter, double price);

        /** A native source filled with this advert. */
        default void onLoaded(BaseAdAdapter adapter, cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert advert) {
            // With no advert or no ad data the price is 0, so a native fill can still report
            // through the price path.
            double price = advert == null || advert.getEvvitraNativeAdData() == null ? 0 : advert.getEvvitraNativeAdData().getPrice();
            onLoaded(adapter, price);
        }

        void onFailed(EvvitraAdError error);
    }

    private final EvvitraSlotConfig slotConfig;
    private final FormatLoader formatLoader;
    private final Outcome outcome;
    private List<EvvitraSDkManager.AdSource> sources;
    private int index;
    private boolean finished;
    private BaseAdAdapter current;

    public EvvitraCoreAdLoader(EvvitraSlotConfig slotConfig, FormatLoader formatLoader, Outcome outcome) {
        this.slotConfig = slotConfig;
        this.formatLoader = formatLoader;
        this.outcome = outcome;
    }

    public void start() {
        finished = false;
        index = 0;
        EvvitraSDkManager manager = EvvitraSDkManager.getInstance();
        if (!manager.isInitialized()) {
            fail(EvvitraAdBaseError.AD_SDK_NOT_INIT);
            return;
        }
        // A config from the builder never has a null slot ID, but an unset one is empty and lands
        // here.
        if (slotConfig == null || slotConfig.getSlotID() == null || slotConfig.getSlotID().isEmpty()) {
            fail(EvvitraAdBaseError.AD_SLOT_EMPTY);
            return;
        }
        sources = manager.getAdSources(slotConfig.getSlotID());
        next();
    }

    public BaseAdAdapter getAdapter() {
        return current;
    }

    private void next() {
        // Example: sources A, B and C, where A's adapter can't be built, B fails and C fills. A is
        // skipped, B's failure calls next, and C's success ends the load with C's price. An empty
        // or null list skips the loop and fails as not filled.
        while (!finished && sources != null && index < sources.size()) {
            EvvitraSDkManager.AdSource source = sources.get(index++);
            final BaseAdAdapter adapter = EvvitraSDkManager.getInstance().createAdapter(source.adapterClassName);
            if (adapter == null) {
                continue;
            }
            // When the source has a config, that object itself is changed, not a copy; only a size
            // of zero or less is filled from the slot.
            EvvitraAdapterADConfig config = source.config == null ? new EvvitraAdapterADConfig() : source.config;
            if (config.getWidth() <= 0) {
                config.setWidth(slotConfig.getWidth());
            }
            if (config.getHeight() <= 0) {
                config.setHeight(slotConfig.getHeight());
            }
            // Unlike the size, the close time always comes from the slot, even when it is 0.
            config.setInterstitialCloseTime(slotConfig.getInterstitialCloseTime());
            // Set before the listener is hooked and the load starts, so a callback sent during the
            // load call already passes the current check.
            current = adapter;
            adapter.setEvvitraBiddingListener(new EvvitraBiddingLoadListener() {
                @Override
                public void onAdLoadSuccess(double price) {
                    // A callback from an adapter that was already passed over, or one arriving
                    // after the slot ended, is ignored.
                    if (finished || adapter != current) {
                        return;
                    }
                    finished = true;
                    outcome.onLoaded(adapter, price);
                }

                @Override
                public void onAdLoadSuccess(cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert advert) {
                    if (finished || adapter != current) {
                        return;
                    }
                    finished = true;
                    outcome.onLoaded(adapter, advert);
                }

                @Override
                public void onAdLoadFailure(int errorCode, String errorMessage) {
                    if (finished || adapter != current) {
                        return;
                    }
                    LogEvvitra.e("Evvitra source " + adapter.getNetworkName() + " failed: " + errorCode + " " + errorMessage);
                    adapter.destroy();
                    next();
                }
            });
            try {
                formatLoader.load(adapter, config);
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                adapter.destroy();
                continue;
            }
            // One load is in flight; the walk resumes only through this adapter's failure
            // callback.
            return;
        }
        if (!finished) {
            current = null;
            fail(EvvitraAdBaseError.AD_IS_NOT_FILL);
        }
    }

    private void fail(EvvitraAdBaseError error) {
        finished = true;
        outcome.onFailed(new EvvitraAdError(error.getErrorCode(), error.getErrorMessage()));
    }

    public static EvvitraAdError toAdError(int code, String message) {
        return new EvvitraAdError(code, message);
    }
}
