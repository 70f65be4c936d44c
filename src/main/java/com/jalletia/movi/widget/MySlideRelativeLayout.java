package com.jalletia.movi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Layout around the progress bar that notices a finger sliding up over it: when the finger is
 * lifted after moving up further than a few touch slops, the listener hears one slide. The touch
 * still reaches the children, so the bar keeps working.
 */
public class MySlideRelativeLayout extends RelativeLayout {

    public interface OnSlideListener {
        void onSlide();
    }

    public OnSlideListener mSetOnSlideListener;
    public float downX;
    public float downY;
    public final int slideDistance;

    public MySlideRelativeLayout(Context context) {
        this(context, null);
    }

    public MySlideRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slideDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setmSetOnSlideListener(OnSlideListener listener) {
        this.mSetOnSlideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = downY - ev.getY();
                // Only a mostly vertical, upward movement counts as a slide.
                if (dy > slideDistance && dy > Math.abs(ev.getX() - downX) && mSetOnSlideListener != null) {
                    mSetOnSlideListener.onSlide();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
