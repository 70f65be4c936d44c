package com.ixnodor.agent.app.mobile.delegate;

import android.webkit.JavascriptInterface;

import com.ixnodor.agent.app.mobile.events.MFragmentController;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

/**
 * The script bridge ("jsinterface", API 17+ style) through which a monitored page reports its own
 * timings: the page calls sendData/reportTiming and the agent stores a record tagged with the
 * hosting screen's class.
 */
public class CalledByWebview17 {

    private final String hostClass;

    public CalledByWebview17(String hostClass) {
        this.hostClass = hostClass == null ? "" : hostClass;
    }

    /** Stores what the page sends (a JSON text) as a "webview_js" record. */
    @JavascriptInterface
    public void sendData(String data) {
        if (data != null && data.length() > 0) {
            MobileDispatcher.dbinsert(data, "webview_js");
        }
    }

    /** Stores one page timing: the page's url and how long the measured step took (ms). */
    @JavascriptInterface
    public void reportTiming(String url, long durationMillis) {
        MFragmentController record = new MFragmentController();
        record.class_name = hostClass.replace('/', '.');
        record.timestamp = IxnodorTimer.getIxnodorTimeMilli() - Math.max(0, durationMillis);
        record.duration = Math.max(1, durationMillis);
        record.view_class = record.class_name;
        record.view_class_raw = hostClass;
        record.view_event = "jsTiming";
        record.view_event_raw = "jsTiming";
        record.method_name = "reportTiming";
        record.page_name = url == null ? "" : url;
        MobileDispatcher.dbinsert(record.toString(), "webview_tracking");
    }
}
