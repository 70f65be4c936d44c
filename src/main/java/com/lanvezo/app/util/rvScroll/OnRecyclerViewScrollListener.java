/*
 * Turns RecyclerView scroll events into callbacks that fire only when the state changes. Each
 * scroll, and each stop at idle, re-checks whether the list can move further forward. The atBottom
 * flag makes arrival and departure each fire once, not on every scroll frame. Subclasses override
 * any of the empty hooks; arrival runs five hooks and departure seven, in the listed order.
 */
package com.lanvezo.app.util.rvScroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 滚动监听: tells when the list reaches its bottom (to load the next page) and when
 * it leaves it again. The screens override the callbacks they need; several names are used for
 * the same event, and each event calls all of its names.
 */
public class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Set once an arrival has been reported, and cleared when a departure is; isAtBottom exposes
     * it.
     */
    private boolean atBottom;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onStateChanged(recyclerView, newState);
        onScrollStateChange(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle(recyclerView, newState);
            // A list too short to scroll, or stopped at the bottom, counts as at the bottom.
            check(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy < 0) {
            onScrolledUp();
        }
        // The top is reported only while moving up, so a list resting at the top does not report
        // it again.
        if (!recyclerView.canScrollVertically(-1) && dy < 0) {
            onScrollToTop();
        }
        // Runs on every scroll callback, whatever the direction, so moving back up reports the
        // departure.
        check(recyclerView);
    }

    private void check(RecyclerView recyclerView) {
        // Without a layout manager, the list counts as at its end only when it can move neither
        // down nor right.
        boolean bottom = !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // A horizontal-only layout judges the end by the right edge, and any vertical layout by
        // the bottom.
        if (lm != null && lm.canScrollHorizontally() && !lm.canScrollVertically()) {
            bottom = !recyclerView.canScrollHorizontally(1);
        } else if (lm != null && lm.canScrollVertically()) {
            bottom = !recyclerView.canScrollVertically(1);
        }
        // For example, three scrolls that all end at the bottom fire the arrival hooks once;
        // scrolling up then fires the departure hooks once.
        if (bottom && !atBottom) {
            atBottom = true;
            onScrolledToBottom();
            onReachBottom();
            onScrollToBottom();
            onBottom();
            onLoadMore();
        } else if (!bottom && atBottom) {
            atBottom = false;
            onScrolledNotToBottom();
            onLeaveBottom();
            onScrolledAwayFromBottom();
            onNotScrolledToBottom();
            onScrollNotBottom();
            onScrolledAway();
            onNotBottom();
        }
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public void onStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrollStateChange(RecyclerView recyclerView, int newState) {
    }

    public void onScrollIdle(RecyclerView recyclerView, int newState) {
    }

    public void onScrolledUp() {
    }

    public void onScrollToTop() {
    }

    public void onScrolledToBottom() {
    }

    public void onReachBottom() {
    }

    public void onScrollToBottom() {
    }

    public void onBottom() {
    }

    public void onLoadMore() {
    }

    public void onScrolledNotToBottom() {
    }

    public void onLeaveBottom() {
    }

    public void onScrolledAwayFromBottom() {
    }

    public void onNotScrolledToBottom() {
    }

    public void onScrollNotBottom() {
    }

    public void onScrolledAway() {
    }

    public void onNotBottom() {
    }
}
