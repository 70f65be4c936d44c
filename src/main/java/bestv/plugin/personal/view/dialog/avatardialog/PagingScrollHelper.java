/*
 * Listens to one RecyclerView: a drag start records the scroll offset, a fling picks a page from
 * that offset and the fling direction, and the idle state either smooth-scrolls to the nearest
 * page boundary or, once resting on one, reports a page change. startOffset and currentPage are
 * shared between these listeners, and the page sizes come from the view's width and the layout
 * manager's horizontal scroll range and offset.
 */
package bestv.plugin.personal.view.dialog.avatardialog;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView move by whole pages (its own width): when a drag or
 * fling ends, the list settles on the nearest page (a fling goes one page on in its direction) and
 * the listener hears the page index.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private int startOffset = 0;
    private int currentPage = 0;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Page where the drag began; integer division floors, so a forward fling adds one,
                // while a backward fling steps back only when the drag began exactly on a
                // boundary, since a mid-page start is already floored to the previous page. With
                // width 1000, a start at 1000 flung backward goes to page 0, and a start at 1500
                // stays on page 1.
                int page = startOffset / pageWidth();
                if (velocityX > 0) {
                    page++;
                } else if (velocityX < 0 && startOffset % pageWidth() == 0) {
                    page--;
                }
                scrollToPage(page);
                // Returning true consumes the fling so RecyclerView does not run its own free
                // fling after the page scroll starts.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startOffset = recyclerView.computeHorizontalScrollOffset();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    int width = pageWidth();
                    // Rounds to the nearest page: offset 1600 with width 1000 gives
                    // (1600+500)/1000 = 2, and since 2000 is not 1600 the list scrolls on; when
                    // that scroll ends idle at 2000, the page change is reported.
                    int page = (offset + width / 2) / width;
                    if (page * width != offset) {
                        scrollToPage(page);
                    } else if (page != currentPage) {
                        currentPage = page;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageChange(page);
                        }
                    }
                }
            }
        });
    }

    private int pageWidth() {
        // At least 1 so the divisions do not fail before the view has been measured.
        return Math.max(1, mRecyclerView.getWidth());
    }

    private int pageCount() {
        int range = mRecyclerView.computeHorizontalScrollRange();
        return Math.max(1, (range + pageWidth() - 1) / pageWidth());
    }

    private void scrollToPage(int page) {
        // Kept between 0 and the last page, so a fling past either end just settles on the edge
        // page.
        page = Math.max(0, Math.min(page, pageCount() - 1));
        int dx = page * pageWidth() - mRecyclerView.computeHorizontalScrollOffset();
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        }
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }
}
