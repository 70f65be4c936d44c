/*
 * Times each page load with IxnodorTimer. onPageStarted stores the start time and URL in two
 * fields, and onPageFinished turns them into one MFragmentController record and clears the start.
 * Because the state is one pair of fields, a page that starts before the last one finishes
 * replaces the earlier start.
 */
package com.ixnodor.agent.app.mobile.delegate;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnodor.agent.app.mobile.events.MFragmentController;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

/**
 * A WebViewClient that times page loads: from onPageStarted to onPageFinished, stored as a
 * "webview_tracking" record. Subclasses that override a method call super to keep the timing.
 */
public class CWWebViewClient extends WebViewClient {

    private long pageStart;
    private String pageUrl;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A start time of 0 marks "no load running", which onPageFinished checks.
        pageStart = IxnodorTimer.getIxnodorTimeMilli();
        pageUrl = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finish with no start before it, or a second finish for the same start, stores nothing.
        if (pageStart > 0) {
            MFragmentController record = new MFragmentController();
            record.class_name = view == null ? "" : view.getClass().getName();
            record.timestamp = pageStart;
            // The duration is at least 1 ms. A start at 1000 and a finish at 1000 gives 1.
            record.duration = Math.max(1, IxnodorTimer.getIxnodorTimeMilli() - pageStart);
            record.view_class = record.class_name;
            record.view_class_raw = record.class_name;
            record.view_event = "onPageFinished";
            record.view_event_raw = "onPageFinished";
            record.method_name = "onPageFinished";
            // The URL given to onPageFinished is used first, then the one saved at start, then "".
            record.page_name = url != null ? url : (pageUrl == null ? "" : pageUrl);
            MobileDispatcher.dbinsert(record.toString(), "webview_tracking");
            // The start is cleared so that each start yields at most one record.
            pageStart = 0;
        }
    }
}
