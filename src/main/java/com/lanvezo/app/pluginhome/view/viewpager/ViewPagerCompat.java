package com.lanvezo.app.pluginhome.view.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose finger swiping can be switched off (setViewTouchMode(true)); pages then
 * change only through setCurrentItem.
 */
public class ViewPagerCompat extends ViewPager {
    private boolean touchDisabled = false;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true: swiping does nothing; false: the pager swipes as usual. */
    public void setViewTouchMode(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchDisabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a pointer index out of range while zooming a page
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchDisabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
