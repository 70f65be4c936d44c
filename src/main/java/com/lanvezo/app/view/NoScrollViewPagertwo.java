package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose pages change only through setCurrentItem while swiping is switched off, so a child
 * that scrolls sideways keeps its own gestures. Swiping is off until setNoScroll(false).
 */
public class NoScrollViewPagertwo extends ViewPager {

    public boolean noScroll = true;

    public NoScrollViewPagertwo(Context context) {
        super(context);
    }

    public NoScrollViewPagertwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    /**
     * Page changes made in code jump without the slide animation.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
