/*
 * A WebView that decides per touch event whether parent views may intercept the gesture. A down
 * event resets the overscroll flag and blocks interception. A move allows interception only after
 * onOverScrolled has reported the horizontal scroll clamped, and any other action releases the
 * block.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollConflictWebView extends WebView {

    public boolean clampedX;

    public ScrollConflictWebView(Context context) {
        super(context);
        clampedX = false;
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clampedX = false;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Updated on each overscroll, so the next move event sees whether the horizontal scroll
        // has reached its limit.
        this.clampedX = clampedX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.clampedX = false;
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(!this.clampedX);
                break;
            default:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(e);
    }
}
