/*
 * Turns touch and scroll events into refresh and load-more requests for a CustomListViewListener.
 * onTouchEvent records where a drag began and whether the list was at its top. On release, if the
 * list is still at the top and the finger moved down past the threshold, request(true) runs.
 * onScrollStateChanged asks for the next page once scrolling stops with the last item visible. The
 * loading flag is shared by both paths and blocks further requests until doneRefresh or doneMore
 * clears it, or until the listener returns true.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * The ExpandableListView twin of {@link CustomListView}: pulling down past the top asks the
 * listener to refresh, scrolling to the end while it can load more asks for the next page; one
 * request at a time until {@link #doneRefresh()}.
 */
public class CustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Multiplied by the display density in onTouchEvent, so on a density-3 screen the pull must
     * exceed 180 pixels.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    private CustomListViewListener listener;
    private boolean loading;
    /**
     * -1 means no drag is being tracked; it is set on ACTION_DOWN and reset on release or cancel.
     */
    private float downY = -1;
    private boolean pulledAtTop;

    public CustomExpandableListView(Context context) {
        super(context);
        // Each constructor registers this view as its own scroll listener. AbsListView keeps a
        // single OnScrollListener, so an outside setOnScrollListener call would replace it and end
        // load-more detection.
        super.setOnScrollListener(this);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setListener(CustomListViewListener listener) {
        this.listener = listener;
    }

    public void doneRefresh() {
        loading = false;
    }

    public void doneMore() {
        loading = false;
    }

    private void request(boolean headerRefresh) {
        if (listener == null || loading) {
            return;
        }
        loading = true;
        // A true result means the listener already handled the request, so the flag is cleared at
        // once instead of waiting for doneRefresh.
        if (listener.onRefreshOrMore(this, headerRefresh)) {
            loading = false;
        }
    }

    private boolean isAtTop() {
        // An empty list counts as at the top; otherwise position 0 must be first visible and not
        // scrolled above the top padding.
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulledAtTop = isAtTop();
                break;
            case MotionEvent.ACTION_UP:
                // Both the press and the release must find the list at its top, so a drag that
                // starts mid-list and scrolls up to the top does not refresh.
                if (downY >= 0 && pulledAtTop && isAtTop()
                        && ev.getY() - downY > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
                    request(true);
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requiring the idle state limits each fling to one check; getCount() > 0 keeps an empty
        // list from asking for more.
        if (scrollState == SCROLL_STATE_IDLE && listener != null && listener.canLoadMore()
                && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            request(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
