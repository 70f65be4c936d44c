/*
 * Image callback that ignores both success and failure, used when an image download needs no
 * result handling.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.base.network.ImageCallback;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.data.EvvitraImageSuccessData;

public final class NoopImageCallback implements ImageCallback {
    @Override
    public void onSuccess(EvvitraImageSuccessData success) {
    }

    @Override
    public void onFail(EvvitraAdBaseError error) {
    }
}
