// Stand-in for WeSwipe (cn.we.swipe, JitPack only, not served by any registry): attaches slide-open rows to a RecyclerView.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {
    private final WeSwipeHelper helper;

    private WeSwipe(RecyclerView recyclerView) {
        helper = new WeSwipeHelper(recyclerView);
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /** false closes any open row and stops rows from sliding. */
    public WeSwipe setEnable(boolean enable) {
        helper.setEnable(enable);
        return this;
    }

    /** Closes the open row, if any. */
    public void recoverAll() {
        helper.recoverAll();
    }
}
