/*
 * Runnable that performs one HTTP GET through MHttpUtil.requestGet and passes the response to an
 * optional callback.
 */
package cn.com.qualezo.sdk.track.task;

import cn.com.qualezo.sdk.base.entity.MResponseData;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.util.MHttpUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

public class MHttpGetTask implements Runnable {

    protected String url;

    protected MCallback callback;

    /**
     * The callback is a raw MCallback and receives an MResponseData or null.
     */
    public MHttpGetTask(String url, MCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public MHttpGetTask(String url) {
        this.url = url;
    }

    public void run() {
        MResponseData result = null;

        try {
            if (MStringUtil.isNullOrEmpty(url)) {
                MLogUtil.addErrorLog("MHttpGetTask url is empty");
                return;
            }

            result = MHttpUtil.requestGet(url);
        } catch (Exception e) {
            MLogUtil.addErrorLog("MHttpGetTask error" + e.getMessage());
        } finally {
            // The finally block runs the callback even after the early return or an exception. In
            // both cases it passes null, so callers must handle a null response.
            if (callback != null) {
                this.callback.callBack(result);
            }
        }
    }

    public interface MCallback<T> {
        void callBack(T response);
    }
}
