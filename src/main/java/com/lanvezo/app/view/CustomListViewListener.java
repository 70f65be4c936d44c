package com.lanvezo.app.view;

import android.widget.AbsListView;

/** What a {@link CustomListView} asks its screen: refresh/load more, and scroll positions. */
public interface CustomListViewListener {

    /**
     * A pull at the top (headerRefresh true) or reaching the end while {@link #canLoadMore()}
     * (false) asks for data. The screen calls {@link CustomListView#doneRefresh()} when its load
     * ends; a true answer means the request was already handled and the list may take new pulls
     * at once.
     */
    boolean onRefreshOrMore(AbsListView view, boolean headerRefresh);

    /** Whether another page can be loaded below the last item. */
    boolean canLoadMore();

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
