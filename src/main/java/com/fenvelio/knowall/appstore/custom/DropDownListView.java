/*
 * Detects a pull-down by comparing the y at ACTION_DOWN with the y at release. A refresh fires
 * when the list sits at its top and the finger moved down more than 80dp. Every event is still
 * passed to ListView, so normal scrolling and clicks are unaffected. onBottomComplete clears the
 * loading-more state, which isLoadingMore reads.
 */
package com.fenvelio.knowall.appstore.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that asks for a refresh when pulled down at its top, and for more when the footer
 * loading ends (onBottomComplete resets the loading state).
 */
public class DropDownListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    /**
     * −1 means no gesture is in progress; each up or cancel resets it.
     */
    private float downY = -1;
    private boolean loadingMore;
    private final float pullDistance;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 80dp threshold in pixels; at density 2 this is 160px.
        pullDistance = 80 * context.getResources().getDisplayMetrics().density;
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = 80 * context.getResources().getDisplayMetrics().density;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** The bottom (load more) indicator finished. */
    public void onBottomComplete() {
        loadingMore = false;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At the top means the first item is position 0 with its top not above the
                // padding, or the list is empty.
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                // Cancel counts as well as up. For example, at density 2, a press at y=100
                // released at y=300 moves 200 > 160, so a refresh fires.
                if (downY >= 0 && atTop && ev.getY() - downY > pullDistance && listener != null) {
                    listener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
