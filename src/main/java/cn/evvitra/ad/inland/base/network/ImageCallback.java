/*
 * Receives the outcome of an image download: the url and bitmap on success, or the error on
 * failure.
 */
package cn.evvitra.ad.inland.base.network;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.data.EvvitraImageSuccessData;

/** Outcome of an image download. */
public interface ImageCallback {

    void onSuccess(EvvitraImageSuccessData data);

    void onFail(EvvitraAdBaseError error);
}
