/*
 * Adds horizontal spacing between RecyclerView items, with no gap at the outer edges, and a fixed
 * top and bottom margin on every item. With a GridLayoutManager the column is the position modulo
 * the span count; with any other layout manager the items are treated as a single row.
 */
package com.lanvezo.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edgeMargin;

    public MarginItemDecoration(int spacing, int margin) {
        this.spacing = spacing;
        this.edgeMargin = margin;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // With spanCount 3, position 4 is column 1 and gets spacing on both sides. Position 5
            // is column 2 and gets spacing on the left and 0 on the right.
            if (position % spanCount == 0) {//第一列
                outRect.left = 0;
            } else {
                outRect.left = spacing;
            }
            if (position % spanCount == spanCount - 1) {//最后一列
                outRect.right = 0;
            } else {
                outRect.right = spacing;
            }
        } else {
            // In the single-row case only the first item loses its left gap and only the last
            // loses its right one, so a lone item gets 0 on both sides.
            if (position == 0) {
                outRect.left = 0;
            } else {
                outRect.left = spacing;
            }
            outRect.right = spacing;
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.right = 0;

            }
        }
        // This runs after both branches, so every item gets the same vertical margin in any
        // layout.
        outRect.bottom = outRect.top = edgeMargin;
    }
}
