// Stand-in for the ad-monitoring tracker SDK (ad.monitor.tracking, an MMA-based vendor download, not served by any
// registry): only the members this app calls. Monitoring is not available in this build: every exposure and
// click track reports onFailed, so nothing is counted as tracked.
package ad.monitor.tracking.sdk.core.api;

import android.content.Context;
import android.view.View;

import cn.com.mma.mobile.tracking.viewability.origin.CallBack;

public class AdMonitor {
    private static final AdMonitor INSTANCE = new AdMonitor();
    private static final String UNAVAILABLE = "ad monitoring is not available in this build";

    private String configUrl;

    private AdMonitor() {
    }

    public static AdMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String configUrl) {
        this.configUrl = configUrl;
    }

    public void trackExpose(String url, View adView, int type, CallBack callBack) {
        if (callBack != null) {
            callBack.onFailed(UNAVAILABLE);
        }
    }

    public void trackClick(String url, CallBack callBack) {
        if (callBack != null) {
            callBack.onFailed(UNAVAILABLE);
        }
    }
}
