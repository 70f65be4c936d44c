/*
 * Draw adapter base that keeps the shared adapter state and adds a video listener; the common
 * constructor copies the slot config and wraps the load listener before this one stores the extra
 * listener.
 */
package cn.evvitra.ad.inland.base.adapter;

import android.content.Context;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;

/** Base of the draw (full-screen vertical video) adapters. */
public abstract class EvvitraBaseAdAdapterDraw extends EvvitraBaseAdAdapterCommon {

    protected EvvitraBaseAdAdapterDraw(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener,
                                       EvvitraNativesAdVideoListener videoListener) {
        super(context, config, loadListener);
        // This is the only place the shared video-listener field is set at construction; a null
        // listener is stored as given.
        this.evvitraNativesAdVideoListener = videoListener;
    }
}
