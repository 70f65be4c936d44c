package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView of the legacy screens with pull-to-refresh and load-more: pulling down past the top
 * asks the listener to refresh, scrolling to the last item while the listener can load more asks
 * for the next page. One request runs at a time until {@link #doneRefresh()}.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    /** Pull distance (px per density unit) that starts a refresh. */
    private static final int PULL_THRESHOLD_DP = 60;

    private CustomListViewListener listener;
    private boolean loading;
    private float downY = -1;
    private boolean pulledAtTop;

    public CustomListView(Context context) {
        super(context);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(this);
    }

    public void setListener(CustomListViewListener listener) {
        this.listener = listener;
    }

    /** Ends the running refresh or load-more; the list takes new pulls again. */
    public void doneRefresh() {
        loading = false;
    }

    /** Ends the running load-more; the list takes new pulls again. */
    public void doneMore() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    private void request(boolean headerRefresh) {
        if (listener == null || loading) {
            return;
        }
        loading = true;
        if (listener.onRefreshOrMore(this, headerRefresh)) {
            loading = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulledAtTop = isAtTop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && pulledAtTop && isAtTop() && ev.getAction() == MotionEvent.ACTION_UP) {
                    float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                    if (ev.getY() - downY > threshold) {
                        request(true);
                    }
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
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
