/*
 * Holds one loadable ad of a slot and the adapter that filled it. loadAd starts a fresh source
 * loader. For each source, the subclass first attaches listeners (prepare) and then starts its
 * format load. The loader's outcome stores the adapter and price and calls the subclass hook. A
 * generation counter ties each outcome to the load that asked for it, so results of a superseded
 * load, or of one cut off by destroy, are dropped.
 */
package cn.evvitra.ad.inland.core.base;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/** What the app-facing ad classes share: the slot, the loader, the adapter that filled. */
public abstract class EvvitraCoreAd {

    protected final Context context;
    protected final EvvitraSlotConfig slotConfig;
    /**
     * Null until the current load fills, and set back to null by loadAd and destroy; the show
     * methods and isAdValid rely on that.
     */
    protected BaseAdAdapter adapter;
    /**
     * Stays 0 until a load fills and is not reset by loadAd or destroy.
     */
    protected double price;
    private EvvitraCoreAdLoader loader;
    /**
     * Bumped by each loadAd and destroy; a callback counts only when the value it captured still
     * matches.
     */
    private int loadGeneration;

    protected EvvitraCoreAd(Context context, EvvitraSlotConfig slotConfig) {
        this.context = context;
        this.slotConfig = slotConfig;
    }

    protected abstract void loadFormat(BaseAdAdapter adapter, cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig config);

    protected abstract void onLoaded();

    protected abstract void onFailed(EvvitraAdError error);

    public void loadAd() {
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = null;
        final int generation = ++loadGeneration;
        loader = new EvvitraCoreAdLoader(slotConfig, new EvvitraCoreAdLoader.FormatLoader() {
            @Override
            public void load(BaseAdAdapter a, cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig config) {
                // Listeners go on before the format load starts, so they are in place for any
                // event the load sends.
                prepare(a);
                loadFormat(a, config);
            }
        }, new EvvitraCoreAdLoader.Outcome() {
            @Override
            public void onLoaded(BaseAdAdapter a, double p) {
                // Example: loadAd runs twice, giving generations 1 and 2. When the first load's
                // adapter fills, 1 != 2, so that adapter is destroyed and only the second load's
                // result is kept.
                if (generation != loadGeneration) {
                    if (a != null) {
                        a.destroy();
                    }
                    return;
                }
                adapter = a;
                price = p;
                EvvitraCoreAd.this.onLoaded();
            }

            @Override
            public void onFailed(EvvitraAdError error) {
                if (generation != loadGeneration) {
                    return;
                }
                EvvitraCoreAd.this.onFailed(error);
            }
        });
        loader.start();
    }

    /** Sets the adapter's action listeners before it loads. */
    protected void prepare(BaseAdAdapter adapter) {
    }

    /** The app reports the round's result: the ad renders (and may then be shown). */
    public void notifyWinPrice(double winPrice, EvvitraBidderSource bidderSource) {
        // Both the price and the source are ignored here; the adapter only hears that it won.
        if (adapter != null) {
            adapter.notifyWinPrice(true);
        }
    }

    public void notifyFailPrice(double winPrice, EvvitraBidderSource bidderSource) {
        if (adapter != null) {
            // The price is cut to a whole number, so 12.9 becomes 12.
            adapter.notifyFailPrice(new EvvitraLossBiddingReason((int) winPrice, bidderSource));
        }
    }

    public double getPrice() {
        return price;
    }

    public boolean isAdValid() {
        return adapter != null && adapter.isAdValid();
    }

    public void destroy() {
        loadGeneration++;
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }

    protected static EvvitraAdError error(int code, String message) {
        return new EvvitraAdError(code, message);
    }

    protected static EvvitraAdError error(EvvitraAdBaseError e) {
        return new EvvitraAdError(e.getErrorCode(), e.getErrorMessage());
    }
}
