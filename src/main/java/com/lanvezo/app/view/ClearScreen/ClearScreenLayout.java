package com.lanvezo.app.view.ClearScreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that clears the live room's overlay views with a horizontal swipe. A swipe in the
 * clear direction slides the added views off the screen; a swipe back (or exitClearScreen)
 * restores them. Touches that start on the comment list are left to the list.
 */
public class ClearScreenLayout extends FrameLayout {

    public interface OnSlideListener {
        void onSliding();

        void onRestored();

        void onCleared();
    }

    private final List<View> clearViews = new ArrayList<>();
    private final int touchSlop;
    private SlideDirection direction = SlideDirection.RIGHT;
    private OnSlideListener listener;
    private RecyclerView rv_lw;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean cleared;
    private float offset;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideDirection(SlideDirection direction) {
        this.direction = direction;
    }

    public void addClearView(View view) {
        if (view != null && !clearViews.contains(view)) {
            clearViews.add(view);
        }
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /** The comment list; swipes that start on it scroll the list instead of clearing. */
    public void setRv_lw(RecyclerView recyclerView) {
        this.rv_lw = recyclerView;
    }

    public boolean isCleared() {
        return cleared;
    }

    /** Brings the cleared views back. */
    public void exitClearScreen() {
        animateTo(0f, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsOnList(downX, downY)) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return true;
                float dx = event.getX() - downX;
                float base = cleared ? clearDistance() : 0f;
                float target = base + dx;
                float max = clearDistance();
                if (direction == SlideDirection.RIGHT) {
                    target = Math.max(0f, Math.min(max, target));
                } else {
                    target = Math.min(0f, Math.max(max, target));
                }
                applyOffset(target);
                if (listener != null) listener.onSliding();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean clear = Math.abs(offset) > getWidth() / 3f;
                    animateTo(clear ? clearDistance() : 0f, clear);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clearDistance() {
        float width = getWidth();
        return direction == SlideDirection.RIGHT ? width : -width;
    }

    private boolean startsOnList(float x, float y) {
        if (rv_lw == null || rv_lw.getVisibility() != View.VISIBLE) return false;
        Rect rect = new Rect();
        rv_lw.getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }

    private void applyOffset(float value) {
        offset = value;
        for (View view : clearViews) {
            view.setTranslationX(value);
        }
    }

    private void animateTo(float target, final boolean clear) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        boolean changed = cleared != clear;
        cleared = clear;
        if (listener != null) {
            if (clear) {
                listener.onCleared();
            } else if (changed || target == 0f) {
                listener.onRestored();
            }
        }
    }
}
