/*
 * Places every adapter item in a fixed cell computed from its position, shifts it left by the
 * current scroll offset, and moves all attached children when scrolled. The scroll offset, total
 * width and visible page width are reported through the compute methods, which PagingScrollHelper
 * reads to decide where pages begin.
 */
package bestv.plugin.personal.view.dialog.avatardialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, row by row within a page, the pages side by side so
 * the list scrolls horizontally one page width at a time (with PagingScrollHelper snapping).
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    /**
     * Current horizontal scroll in pixels, kept between 0 and totalWidth minus one page width by
     * both layout and scrolling.
     */
    private int offsetX = 0;
    private int totalWidth = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Clamped to at least 1 because layout divides the page size by rows and columns.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0 || state.isPreLayout()) {
            totalWidth = 0;
            offsetX = 0;
            return;
        }
        int pageWidth = pageWidth();
        // Integer division, so any remainder pixels of the page are left empty at the right or
        // bottom.
        int itemWidth = pageWidth / columns;
        int itemHeight = pageHeight() / rows;
        int perPage = rows * columns;
        // Ceiling division: for example 10 items at 2 rows by 3 columns give 6 per page and
        // (10+5)/6 = 2 pages, so totalWidth is twice the page width; item 7 then sits on page 1 at
        // index 1, in column 1 of row 0.
        int pages = (count + perPage - 1) / perPage;
        totalWidth = pages * pageWidth;
        // Re-clamped because the item count or view width may have shrunk since the last scroll,
        // which would otherwise leave the view scrolled past its last page.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth));
        // All items are laid out, not only the visible ones, so scrolling just shifts existing
        // children and never has to add views.
        for (int i = 0; i < count; i++) {
            int page = i / perPage;
            int index = i % perPage;
            int left = getPaddingLeft() + page * pageWidth + (index % columns) * itemWidth - offsetX;
            int top = getPaddingTop() + (index / columns) * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalWidth - pageWidth());
        // Clamped to the scroll range; for example with two pages of 1000 pixels, offset 900 and
        // dx 300 give target 1000 and consumed 100, and returning less than dx tells RecyclerView
        // the edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, max));
        int consumed = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
