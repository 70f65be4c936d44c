/*
 * Decides on every event whether the parent may intercept the gesture. On press it blocks
 * interception. While moving, it keeps blocking as long as horizontal travel from the press point
 * is at least the vertical travel. When the gesture ends it lifts the block. Each event is then
 * handed on to the RecyclerView.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for a horizontal row inside a vertical list: while the finger moves mostly
 * sideways the row keeps the touch, so the outer list does not take it over.
 */
public class CustomRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking from the first press keeps the parent from taking the gesture before
                // its direction is known.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A tie counts as sideways; a move of 10 px across and 30 px down lets the parent
                // take over and scroll vertically.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returns interception to the parent so the next gesture starts unblocked.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
