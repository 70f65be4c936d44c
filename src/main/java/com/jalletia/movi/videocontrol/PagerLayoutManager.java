/*
 * LinearLayoutManager that attaches a PagerSnapHelper and a child attach/detach listener when it
 * joins a RecyclerView, and reports paging events to a ViewActionListener. onItemClick is sent
 * when a child attaches while it is the only child. onItemSelected is sent on each detach, with a
 * direction taken from the sign of the last scroll delta, which both scroll...By overrides record.
 * onItemToggled is sent when scrolling goes idle on a snapped page, but only after requestSelect
 * or when a single child is shown. onClose is sent on each positive vertical scroll step.
 */
package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import player.callback.ViewActionListener;

public class PagerLayoutManager extends LinearLayoutManager {
    public PagerSnapHelper snapHelper;
    public RecyclerView recyclerView;
    public ViewActionListener viewPagerListener;
    /**
     * One-shot flag: set by requestSelect and cleared at the next idle report, so each request
     * yields at most one onItemToggled.
     */
    public boolean needsSelect = false;
    /**
     * Last dx or dy requested by a scroll. A value of zero or more is reported to onItemSelected
     * as true, and a negative value as false.
     */
    public int scrollDelta;
    public boolean slideEnabled = false;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public PagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        // Created here but attached to a RecyclerView only in onAttachedToWindow, which
        // findSnapView needs.
        snapHelper = new PagerSnapHelper();
    }

    public boolean getSlideEnabled(){
        return slideEnabled;
    }
    public void requestSelect(){
        needsSelect = true;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only while exactly one child is attached, for example when the first page of
            // an empty list appears.
            if(viewPagerListener != null && getChildCount() == 1){
                viewPagerListener.onItemClick(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // The position reported is that of the view leaving the window, and the boolean
            // reflects the most recent scroll direction.
            if (scrollDelta >= 0) {
                if (viewPagerListener != null) {
                    viewPagerListener.onItemSelected(true, getPosition(view), view);
                }
            } else {
                if (viewPagerListener != null) {
                    viewPagerListener.onItemSelected(false, getPosition(view), view);
                }
            }
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the snap helper makes flings settle on whole pages. The listener added next is
        // removed in onDetachedFromWindow, but the snap helper stays attached.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // At rest, the snap view is the page the helper aligns to. The boolean flags the
                // last adapter item: with 10 items it is true only at position 9.
                View snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int position = getPosition(snapView);
                    if (viewPagerListener != null && (needsSelect || getChildCount() == 1)) {
                        needsSelect = false;
                        viewPagerListener.onItemToggled(position, position == getItemCount() - 1, snapView);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int position = getPosition(snapView);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int position = getPosition(snapView);
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // This stores the requested delta, not the distance actually scrolled, which super may
        // clamp at the list ends.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dy;
        // This runs once per scroll step, so one forward drag can call onClose many times.
        if(viewPagerListener != null && dy > 0){
            viewPagerListener.onClose();
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }
    public void setOnViewPagerListener(ViewActionListener listener) {
        viewPagerListener = listener;
    }

}
