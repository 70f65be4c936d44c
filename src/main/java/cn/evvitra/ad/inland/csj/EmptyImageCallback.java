/*
 * Implements ImageCallback with empty success and failure handlers, so any image load result
 * delivered to it is ignored.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.base.network.ImageCallback;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.data.EvvitraImageSuccessData;

/**
 * 空回调
 */
public final class EmptyImageCallback implements ImageCallback {
    @Override
    public void onSuccess(EvvitraImageSuccessData data) {

    }

    @Override
    public void onFail(EvvitraAdBaseError error) {

    }
}
