// Stand-in for XRefreshView (com.huxq17.xrefreshview 3.6.x, not served by any registry): a vertical
// layout that holds one content child, shows a custom header while pulled down, refreshes on release,
// and asks for more when a RecyclerView child scrolls to its end; the load-more footer (its own or the
// list adapter's) is hidden at rest and shows while more loads. Only the members this app calls.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    private View contentView;
    private View headerView;
    private IHeaderCallBack headerCallBack;
    private View footerView;
    private IFooterCallBack footerCallBack;
    private XRefreshViewListener listener;
    private XRefreshViewState state = XRefreshViewState.STATE_NORMAL;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean loadComplete = false;
    private boolean moveForHorizontal = false;
    private boolean refreshing;
    private boolean loading;
    private int pinnedTime;
    private long lastRefreshTime = -1;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int headerOffset;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        if (contentView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                contentView = child;
                break;
            }
        }
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && autoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore(false);
                    }
                }
            });
        }
        attachFooter();
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        headerCallBack = header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(header, 0, lp);
        header.post(() -> setHeaderOffset(0));
        if (headerCallBack != null && lastRefreshTime > 0) {
            headerCallBack.setRefreshTime(lastRefreshTime);
        }
    }

    public void setCustomFooterView(View footer) {
        if (footerView != null && footerView.getParent() == this) {
            removeView(footerView);
        }
        footerView = footer;
        footerCallBack = footer instanceof IFooterCallBack ? (IFooterCallBack) footer : null;
        if (footerCallBack != null) {
            footerCallBack.callWhenNotAutoLoadMore(this);
        }
        attachFooter();
    }

    private void attachFooter() {
        if (footerView == null || contentView == null || footerView.getParent() != null) {
            return;
        }
        if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                ((BaseRecyclerAdapter<?>) adapter).setCustomLoadMoreView(footerView);
            }
            return;
        }
        addView(footerView);
        footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        if (footerCallBack != null) {
            // hidden at rest: it shows while more loads
            footerCallBack.show(false);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        IFooterCallBack footer = footer();
        if (footer != null && !enable) {
            footer.show(false);
        }
    }

    /** The footer given here, else the load-more view that the list's adapter puts after its items. */
    private IFooterCallBack footer() {
        if (footerCallBack == null && contentView instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter
                    && ((BaseRecyclerAdapter<?>) adapter).getCustomLoadMoreView() instanceof IFooterCallBack) {
                return (IFooterCallBack) ((BaseRecyclerAdapter<?>) adapter).getCustomLoadMoreView();
            }
        }
        return footerCallBack;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    public void setMoveForHorizontal(boolean move) {
        moveForHorizontal = move;
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loading = false;
        IFooterCallBack footer = footer();
        if (complete) {
            state = XRefreshViewState.STATE_COMPLETE;
            if (footer != null) {
                footer.onStateComplete();
                // as the library's default (hide the footer when complete)
                footer.show(false);
            }
        } else {
            state = XRefreshViewState.STATE_NORMAL;
            if (footer != null) {
                footer.onStateReady();
            }
        }
    }

    public void startRefresh() {
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        state = XRefreshViewState.STATE_REFRESHING;
        if (headerView != null) {
            setHeaderOffset(headerHeight());
        }
        if (headerCallBack != null) {
            headerCallBack.onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(false);
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        if (!refreshing && headerOffset == 0) {
            return;
        }
        refreshing = false;
        state = XRefreshViewState.STATE_NORMAL;
        lastRefreshTime = System.currentTimeMillis();
        if (headerCallBack != null) {
            headerCallBack.onStateFinish(success);
            headerCallBack.setRefreshTime(lastRefreshTime);
        }
        postDelayed(() -> {
            setHeaderOffset(0);
            if (headerCallBack != null) {
                headerCallBack.onStateNormal();
            }
        }, Math.max(pinnedTime, 0));
    }

    /** Called by a footer's "tap to load more". */
    public void notifyLoadMore() {
        startLoadMore(false);
    }

    private void startLoadMore(boolean silence) {
        if (!pullLoadEnable || loading || loadComplete || refreshing) {
            return;
        }
        loading = true;
        state = XRefreshViewState.STATE_LOADING;
        IFooterCallBack footer = footer();
        if (footer != null) {
            // the footer shows itself while it loads
            footer.onStateRefreshing();
        }
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        loading = false;
        state = loadComplete ? XRefreshViewState.STATE_COMPLETE : XRefreshViewState.STATE_FINISHED;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.onStateFinish(hideFooter);
            if (hideFooter) {
                footer.show(false);
            }
        }
    }

    private int headerHeight() {
        if (headerCallBack != null && headerCallBack.getHeaderHeight() > 0) {
            return headerCallBack.getHeaderHeight();
        }
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private void setHeaderOffset(int offset) {
        headerOffset = Math.max(offset, 0);
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams p = headerView.getLayoutParams();
        if (p instanceof MarginLayoutParams) {
            ((MarginLayoutParams) p).topMargin = headerOffset - headerHeight();
            headerView.setLayoutParams(p);
        }
    }

    /** The header lies above the top, hidden at rest, and comes down as far as it is pulled: the content keeps the height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerView != null && headerView.getLayoutParams() instanceof MarginLayoutParams) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            ((MarginLayoutParams) headerView.getLayoutParams()).topMargin = headerOffset - headerView.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean contentAtTop() {
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (pullRefreshEnable && !refreshing && headerView != null && dy > touchSlop
                        && Math.abs(dy) > Math.abs(dx) && contentAtTop()) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = headerOffset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                setHeaderOffset(offset);
                int h = headerHeight();
                double percent = h == 0 ? 0 : (double) headerOffset / h;
                if (headerCallBack != null) {
                    headerCallBack.onHeaderMove(percent, headerOffset, 0);
                    if (percent >= 1 && state != XRefreshViewState.STATE_READY) {
                        state = XRefreshViewState.STATE_READY;
                        headerCallBack.onStateReady();
                    } else if (percent < 1 && state == XRefreshViewState.STATE_READY) {
                        state = XRefreshViewState.STATE_NORMAL;
                        headerCallBack.onStateNormal();
                    }
                }
                if (listener != null) {
                    listener.onHeaderMove(percent, headerOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onRelease(headerOffset);
                }
                if (headerOffset >= headerHeight() && headerHeight() > 0) {
                    refreshing = true;
                    state = XRefreshViewState.STATE_REFRESHING;
                    setHeaderOffset(headerHeight());
                    if (headerCallBack != null) {
                        headerCallBack.onStateRefreshing();
                    }
                    if (listener != null) {
                        listener.onRefresh();
                        listener.onRefresh(true);
                    }
                } else {
                    setHeaderOffset(0);
                    state = XRefreshViewState.STATE_NORMAL;
                }
                return true;
            default:
                return true;
        }
    }
}
