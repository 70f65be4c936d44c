/*
 * Smooth scroller for a RecyclerView whose speed comes from the public millisecondsPerInch value.
 * Once the target view is found, it scrolls only vertically, by the distance that aligns the view
 * with the vertical snap preference, and decelerates to the end.
 */
package com.jalletia.movi.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    // 毫秒/英寸将这个值调小，会让滑动变快
    public float millisecondsPerInch = 50f;

    public AdjustLinearSmoothScroller(Context context) {
        super(context);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Dividing by densityDpi gives milliseconds per pixel. At 50 ms per inch on a 480 dpi
        // screen each pixel takes about 0.104 ms, so the same physical distance takes the same
        // time on any density.
        return millisecondsPerInch / displayMetrics.densityDpi;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        final int time = calculateTimeForDeceleration(dy);
        // dx, dy: 滚动的距离
        // time: 滚动需要的时间
        // 滚动中可以使用类似于DecelerateInterpolator的差值器，让滚动看起来更自然
        if (time > 0) {
            // dy is negated because calculateDyToMakeVisible returns how far the view must move,
            // while update takes the scroll amount. The horizontal distance is always 0, and a dy
            // of 0 gives a time of 0, so no action is posted.
            action.update(0, -dy, time, mDecelerateInterpolator);
        }
    }


}
