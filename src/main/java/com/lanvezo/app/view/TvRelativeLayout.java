/*
 * Watches each touch gesture that passes through this layout and reports its direction to the
 * nearest NoScrollViewPagertwo ancestor, then dispatches the event as usual. Every event first
 * passes false. A move whose horizontal travel from the down point is at least its vertical travel
 * passes true, and lifting the finger resets the stored down point.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * 重写RelativeLayout在视图上处理触摸事件
 */
public class TvRelativeLayout extends RelativeLayout {


    public TvRelativeLayout(Context context) {
        super(context);
    }

    public TvRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TvRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float downX;
    public float downY;

    /**
     * dispatch 是事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every event, so any action other than a horizontal-leaning move leaves the
        // ancestor with false.
        setParentNoScroll(false);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Ties count as horizontal; for example, a move of 20 px across and 20 px down
                // passes true.
                if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
                    //滑动方向偏向x轴
                    setParentNoScroll(true);
                } else {
                    //滑动方向偏向y轴
                    setParentNoScroll(false);
                }

                break;
            case MotionEvent.ACTION_UP:
                downY = 0;
                downX = 0;
                setParentNoScroll(false);
                break;

        }
        // The result of super is returned unchanged, so direction tracking never consumes an
        // event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 请求父类不拦截
     */
    private void setParentNoScroll(boolean noScroll) {
        // Each call walks up from this view's parent until a NoScrollViewPagertwo ancestor or the
        // top of the hierarchy is reached.
        ViewParent scrollParent = getParent();
        while (scrollParent != null && !(scrollParent instanceof NoScrollViewPagertwo)) {
            scrollParent = scrollParent.getParent();
        }
        // With no such ancestor the call does nothing.
        if (scrollParent instanceof NoScrollViewPagertwo) {
            ((NoScrollViewPagertwo) scrollParent).setNoScroll(noScroll);
        }
    }

}
