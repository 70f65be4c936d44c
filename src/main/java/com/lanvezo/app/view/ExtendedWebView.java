/*
 * A WebView that shares vertical drags with the view two levels above it. It keeps the gesture
 * while the page can still scroll, and it hands the drag over once onOverScrolled reports the page
 * clamped at its top or bottom edge.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean clampedY = false;

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Updated on every overscroll; true means the vertical scroll hit the top or bottom limit
        // during this gesture.
        this.clampedY = clampedY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With more than one pointer, the gesture stays claimed so multi-finger input such as
        // zooming reaches the WebView.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch clears the edge flag so each gesture starts owned by the
                    // WebView. The view must have a grandparent, or this call fails.
                    this.clampedY = false;
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Once the page is at an edge, the ancestor may intercept and scroll itself.
                    getParent().getParent().requestDisallowInterceptTouchEvent(!this.clampedY);

                    break;
                default:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
