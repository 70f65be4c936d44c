/*
 * A ScrollView that stops claiming touch gestures whose motion is mostly sideways, so horizontally
 * scrolling children inside it keep receiving them. The down position is stored on ACTION_DOWN and
 * compared on each ACTION_MOVE.
 */
package com.lanvezo.app.pluginhome.view.scrollview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    /**
     * Coordinates of the last ACTION_DOWN, in this view's local space; each move in the same
     * gesture is measured against them.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = x - mDownPosX;
                final float dy = y - mDownPosY;
                // 横向滑动不拦截，交给子View处理
                if (Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                break;
            default:
                break;
        }
        // Down events and mostly vertical moves still reach ScrollView's own logic, which tracks
        // the gesture and decides whether to scroll. That includes a tie such as dx = dy = 12.
        return super.onInterceptTouchEvent(ev);
    }
}
