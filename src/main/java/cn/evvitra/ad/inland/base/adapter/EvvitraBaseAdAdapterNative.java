/*
 * Native adapter base that adds a view-binding hook to the shared adapter state. Its constructor
 * only forwards to the common base, which copies the slot config and wraps the load listener so
 * the load outcome is recorded before the core hears of it.
 */
package cn.evvitra.ad.inland.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;

/** Base of the self-rendered (native) adapters. */
public abstract class EvvitraBaseAdAdapterNative extends EvvitraBaseAdAdapterCommon {

    /**
     * A null config is accepted; the common base then keeps its defaults: an empty slot id, zero
     * size and a zero floor.
     */
    protected EvvitraBaseAdAdapterNative(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener) {
        super(context, config, loadListener);
    }

    /** Binds the app's views; networks override it and call this first. */
    public void registerNativeView(Activity activity, ViewGroup viewGroup, List<View> clickViewList, List<View> creativeViewList,
                                   List<View> closeViewList, EvvitraNativeADEventListener evvitraNativeADEventListener) {
    }
}
