// Stand-in for FloatingGroupExpandableListView (com.diegocarloslima.fgelv, not served by any registry): an ExpandableListView that keeps the header of the group at the top pinned while its children scroll.
package com.diegocarloslima.fgelv.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class FloatingGroupExpandableListView extends ExpandableListView {
    private WrapperExpandableListAdapter mAdapter;
    private boolean mFloatingGroupEnabled = true;
    private View mFloatingGroupView;
    private int mFloatingGroupPosition = -1;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (!(adapter instanceof WrapperExpandableListAdapter)) {
            throw new IllegalArgumentException("The adapter must be an instance of WrapperExpandableListAdapter");
        }
        mAdapter = (WrapperExpandableListAdapter) adapter;
        mFloatingGroupView = null;
        mFloatingGroupPosition = -1;
        super.setAdapter(adapter);
    }

    public void setFloatingGroupEnabled(boolean floatingGroupEnabled) {
        mFloatingGroupEnabled = floatingGroupEnabled;
        invalidate();
    }

    /**
     * This stub only draws the floating group header and does not pass taps to it. In the library,
     * a tap on the floating header acts on its group.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mFloatingGroupEnabled || mAdapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || getPackedPositionType(packed) != PACKED_POSITION_TYPE_CHILD || !isGroupExpanded(group)) {
            return;
        }
        if (mFloatingGroupView == null || mFloatingGroupPosition != group) {
            mFloatingGroupView = mAdapter.getGroupView(group, true, mFloatingGroupView, this);
            mFloatingGroupPosition = group;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mFloatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mFloatingGroupView.getMeasuredHeight();
        mFloatingGroupView.layout(0, 0, width, height);
        // Push the floating header up when the next group's header reaches it.
        int offset = 0;
        long nextPacked = getExpandableListPosition(getFirstVisiblePosition() + 1);
        if (getChildCount() > 1 && getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < height) {
                offset = nextTop - height;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mFloatingGroupView.draw(canvas);
        canvas.restore();
    }
}
