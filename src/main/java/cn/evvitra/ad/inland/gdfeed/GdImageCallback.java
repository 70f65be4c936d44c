/*
 * Implements the image callback with empty success and failure handlers, so any image result
 * passed to it is accepted and ignored.
 */
package cn.evvitra.ad.inland.gdfeed;

import cn.evvitra.ad.inland.base.network.ImageCallback;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.data.EvvitraImageSuccessData;

/**
 * describe：广点通图片回调
 */
public final class GdImageCallback implements ImageCallback {

    @Override
    public void onSuccess(EvvitraImageSuccessData data) {

    }

    @Override
    public void onFail(EvvitraAdBaseError error) {

    }
}
