/*
 * Implements ImageCallback with empty handlers, so image load results, success or failure, are
 * ignored.
 */
package cn.evvitra.ad.inland.ptg;

import cn.evvitra.ad.inland.base.network.ImageCallback;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.data.EvvitraImageSuccessData;

/**
 * The type No op image callback.
 */
public final class NoOpImageCallback implements ImageCallback {

    /**
     * A failure is dropped without logging or reporting.
     */
    @Override
    public final void onFail(EvvitraAdBaseError error) {
    }

    @Override
    public final void onSuccess(EvvitraImageSuccessData data) {
    }
}
