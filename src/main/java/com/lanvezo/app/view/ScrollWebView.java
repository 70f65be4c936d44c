/*
 * A WebView that forwards each scroll position change to one optional callback, passing only the
 * new horizontal and vertical offsets.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
    public OnScrollChangedCallback callback;
    public ScrollWebView(Context context) {

        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, the change is handled by WebView alone.
        if (callback != null) {
            callback.onScrollChanged2(l, t);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return callback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        // Replaces any earlier callback; passing null stops the notifications.
        this.callback = onScrollChangedCallback;
    }

    /**
     * A callback that notifies clients when the Scroll has changed.
     */
    public static interface OnScrollChangedCallback {
        /**
         * Receives the new left and top scroll offsets in pixels after WebView has processed the
         * change.
         */
        public void onScrollChanged2(int l, int t);
    }
}
