package com.ixnodor.agent.app.mobile.delegate;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

/**
 * A WebView the monitoring agent knows about: it hands its context to the agent (so records made
 * before any activity event can be stored) and otherwise behaves as a WebView.
 */
public class CWWebView extends WebView {

    public CWWebView(Context context) {
        super(context);
        MobileDispatcher.init(context);
    }

    public CWWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MobileDispatcher.init(context);
    }

    public CWWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MobileDispatcher.init(context);
    }
}
