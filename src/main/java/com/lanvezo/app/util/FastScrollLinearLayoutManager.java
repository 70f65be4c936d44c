/*
 * A LinearLayoutManager whose smooth scrolls run at a fixed speed whatever the screen density, so
 * programmatic scrolls to distant positions finish quickly. The constructor passes only the
 * context to the parent and then applies orientation and reverse layout through setters.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context);
        setOrientation(orientation);
        setReverseLayout(reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        float millisecondsPerInch = 100f / displayMetrics.densityDpi;

                        Log.e("ddddd",millisecondsPerInch+"");
                        return 0.25f;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        // startSmoothScroll hands the scroller to the RecyclerView, which runs it toward the
        // target position set just above.
        startSmoothScroll(linearSmoothScroller);
    }


}
