/*
 * Image callback that does nothing on success or failure, so the interstitial icon download
 * neither reports errors nor reacts when the bitmap arrives.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.network.ImageCallback;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.data.EvvitraImageSuccessData;

public final class NoOpImageCallback implements ImageCallback {
    @Override
    public void onFail(EvvitraAdBaseError error) {
        // no-op
    }

    @Override
    public void onSuccess(EvvitraImageSuccessData data) {
        // no-op
    }
}
