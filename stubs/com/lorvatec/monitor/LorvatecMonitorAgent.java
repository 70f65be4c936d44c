// Stand-in for the web-view monitoring agent com.lorvatec.monitor (a vendor APM agent, not served by any registry):
// only the members this app calls. Web resource loads are not monitored.
package com.lorvatec.monitor;

import android.webkit.WebView;

public class LorvatecMonitorAgent {
    private static final LorvatecMonitorAgent INSTANCE = new LorvatecMonitorAgent();

    public static LorvatecMonitorAgent getInstance() {
        return INSTANCE;
    }

    public void onLoadResource(WebView view, String url) {
    }
}
