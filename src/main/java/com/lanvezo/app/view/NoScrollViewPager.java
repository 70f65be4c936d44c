/*
 * A ViewPager that ignores swipes unless setScroll(true) has been called. setCurrentItem still
 * changes pages from code.
 */
package com.lanvezo.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages can be switched by swiping only while setScroll(true). */
public class NoScrollViewPager extends ViewPager {
    /**
     * Off by default, so swiping is disabled until it is switched on.
     */
    private boolean scroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While off, both overrides return false without calling the superclass, so touches are
        // neither taken from the pages nor acted on.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
