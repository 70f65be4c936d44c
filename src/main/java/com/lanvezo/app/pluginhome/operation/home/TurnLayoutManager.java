package com.lanvezo.app.pluginhome.operation.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that lays its items along the arc of a circle: the further an item is
 * from the middle of the list, the more it is pushed sideways (towards the gravity side), so the
 * list looks like a turning wheel. radius is the circle's radius; peekDistance is how far the
 * middle item sticks out from the gravity edge; rotate also turns each item along the arc.
 */
public class TurnLayoutManager extends LinearLayoutManager {
    private final int gravity;
    private final int radius;
    private final int peekDistance;
    private final boolean rotate;

    public TurnLayoutManager(Context context, int gravity, int orientation, int radius, int peekDistance, boolean rotate) {
        super(context, orientation, false);
        this.gravity = gravity;
        this.radius = Math.max(1, radius);
        this.peekDistance = peekDistance;
        this.rotate = rotate;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        bendChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        bendChildren();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        bendChildren();
        return scrolled;
    }

    private void bendChildren() {
        boolean vertical = getOrientation() == VERTICAL;
        float center = (vertical ? getHeight() : getWidth()) / 2f;
        boolean towardsEnd = gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float childCenter = vertical
                    ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float distance = Math.min(Math.abs(childCenter - center), radius);
            // how far the arc falls back from its peak at this distance from the middle
            float fallBack = (float) (radius - Math.sqrt((double) radius * radius - (double) distance * distance));
            float offset = fallBack - peekDistance;
            float shift = towardsEnd ? offset : -offset;
            if (vertical) {
                child.setTranslationX(shift);
            } else {
                child.setTranslationY(shift);
            }
            if (rotate) {
                float angle = (float) Math.toDegrees(Math.asin((childCenter - center) / radius > 1 ? 1
                        : Math.max(-1, (childCenter - center) / radius)));
                child.setRotation(towardsEnd ? -angle : angle);
            } else {
                child.setRotation(0f);
            }
        }
    }
}
