/*
 * Extends ViewPager with a one-way lock that stops touch and arrow-key paging. It also tolerates
 * touch sequences broken by locking.
 */
package com.lanvezo.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerCompat extends ViewPager {

    /**
     * Set only by lockScrolling; nothing in this class clears it.
     */
    private boolean scrollLocked = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 锁定 ViewPager 的滚动，使其不响应任何动作。
     * 通过进入 FakeDrag 模式实现锁定
     */
    public final void lockScrolling() {
        if (!isFakeDragging()) {
            // Fake drag mode holds the pager in a drag so normal input cannot move it, and the
            // check avoids starting a second one.
            beginFakeDrag();
        }
        scrollLocked = true;
    }

    /**
     * Only left and right are passed to super, and only while unlocked; any other direction, or a
     * locked pager, returns false.
     */
    @Override
    public boolean arrowScroll(int direction) {
        /**
         * 原控件中，对左右按钮进行了监听
         * 此处不对默认scroll进行禁用,而是直接截取操作
         */
        return (!scrollLocked
                && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)
        ) && super.arrowScroll(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, no touch is intercepted, so child views keep receiving events.
        return !scrollLocked && super.onInterceptTouchEvent(ev);
    }

    /**
     * 因为Lock后，之前的 Event 序列会中断，再次getEvent是从中断点后一个Event开始的，会导致Event序列不完整。
     * 必须要重写onTouchEvent, 在super中可能会因为多点触控产生Exception。
     * 因此简单catch后即可，会出现Exception的时候就是因为之前由lock操作导致的Event中断，之前的手势操作都不执行
     * 相当于在lock生效的时候，重置了手势的touch动作的开始点。
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A swallowed exception leaves this false, reporting the event as unhandled.
        boolean ret = false;
        try {
            ret = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return ret;
    }

}
