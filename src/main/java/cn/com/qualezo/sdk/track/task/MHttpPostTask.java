/*
 * Runnable counterpart of MHttpGetTask. It sends a POST with a body through
 * MHttpUtil.requestTrackPost and passes the resulting MSdkResponeData to an optional callback.
 */
package cn.com.qualezo.sdk.track.task;

import cn.com.qualezo.sdk.base.entity.MSdkResponeData;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.util.MHttpUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

public class MHttpPostTask implements Runnable {

    protected String url;

    protected String body;

    protected MCallback callback;

    public MHttpPostTask(String url, String body, MCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public void run() {
        MSdkResponeData result = null;

        try {
            // Both the URL and the body must be non-empty, so an empty body is refused rather than
            // posted.
            if (MStringUtil.isNullOrEmpty(url) || MStringUtil.isNullOrEmpty(body)) {
                MLogUtil.addErrorLog("MHttpPostTask url or body is empty");
                return;
            }

            result = MHttpUtil.requestTrackPost(url, body);
        } catch (Exception e) {
            MLogUtil.addErrorLog("MHttpPostTask error" + e.getMessage());
        } finally {
            // Runs whatever happens, with null when validation failed or the request threw.
            // Callers must therefore accept a null response.
            if (callback != null) {
                this.callback.callBack(result);
            }
        }
    }

    public interface MCallback<T> {
        void callBack(T response);
    }
}
