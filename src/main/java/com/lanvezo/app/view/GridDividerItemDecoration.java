package com.lanvezo.app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps in a grid: horizontalSpacing between columns, verticalSpacing between rows and
 * edgeSpacing outside the first and last column. The column gaps are split so that every cell
 * keeps the same width. A list that is not a grid counts as one column.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int edgeSpacing;

    public GridDividerItemDecoration(int spacing) {
        this(spacing, spacing, 0);
    }

    public GridDividerItemDecoration(int horizontalSpacing, int verticalSpacing, int edgeSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        boolean firstRow = position == 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            spanSize = grid.getSpanSizeLookup().getSpanSize(position);
            firstRow = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            column = params.getSpanIndex();
            if (params.isFullSpan()) {
                column = 0;
                spanSize = spanCount;
            }
            firstRow = position < spanCount;
        }
        // Each cell gives up the same total width: 2 edges plus (spanCount - 1) gaps, shared out.
        int total = 2 * edgeSpacing + (spanCount - 1) * horizontalSpacing;
        int perCell = total / spanCount;
        int left = edgeSpacing + column * (horizontalSpacing - perCell);
        int lastColumn = Math.min(column + spanSize, spanCount) - 1;
        outRect.left = left;
        outRect.right = perCell - (edgeSpacing + lastColumn * (horizontalSpacing - perCell));
        outRect.top = firstRow ? 0 : verticalSpacing;
        outRect.bottom = 0;
    }
}
