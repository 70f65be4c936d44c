/*
 * Swaps a ViewPager's internal scroller by reflection so that every page scroll the pager starts
 * lasts a fixed time. Both startScroll overloads ignore any duration passed in and use
 * mScrollDuration, which is 600 ms unless setScrollDuration changes it. initViewPagerScroll writes
 * this instance into ViewPager's private mScroller field, and it must be called before the new
 * timing has any effect.
 */
package com.lanvezo.app.pluginhome.view.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * viewpager平滑滚动
 */

public class SmoothViewPagerScroller extends Scroller {

    private int mScrollDuration = 600;
    //设置Viewpager翻页的滚动时长
    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    public SmoothViewPagerScroller(Context context) {
        super(context);
    }
    public SmoothViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    public SmoothViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is discarded, so every page turn takes the same time whatever the
        // distance.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }


    public void  initViewPagerScroll(ViewPager viewpager){
        try {
            Field mScroller;
            // If the field lookup or write fails, the error is only printed and the pager keeps
            // its own scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewpager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
