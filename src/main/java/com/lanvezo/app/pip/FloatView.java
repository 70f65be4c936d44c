/*
 * A draggable overlay window that holds child views and floats above other apps through the
 * WindowManager. The constructor builds the window parameters at the given start position with a
 * 16:9 size. addToWindow and removeFromWindow attach and detach it. setPortrait or updateLayout
 * change the size, which depends on orientation and on PlayerManager.isEnded(). Touch handling
 * intercepts only MOVE events, so taps still reach children while drags move the window by
 * rewriting layoutParams.x and y.
 */
package com.lanvezo.app.pip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanvezo.app.R;

import app.player.pip.PlayerManager;
import com.lanvezo.app.util.ScreenUtil;

/**
 * 例子的浮层的view
 */
@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout {
    /**
     * Within this class only setPortrait writes it; updateLayout reads it to pick the aspect
     * ratio.
     */
    public boolean portrait;//默认横屏
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * True until the first MOVE of a drag records the grab offset; ACTION_UP sets it back so the
     * next drag records a fresh one.
     */
    public boolean firstTouch = true;

    //手指按下浮窗时的偏移量
    public int offsetX;
    /**
     * These start as the window's initial position from the constructor, and the first MOVE of
     * each drag overwrites them with the finger's offset inside the view.
     */
    public int offsetY;

    /**
     * The offsets must be assigned before initView, because initLayoutParams copies them into
     * layoutParams.x and y.
     */
    public FloatView(@NonNull Context context, int offsetX, int offsetY) {
        super(context);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.shape_float_window_background);

        initLayoutParams();
        setClipToOutline(true);
    }

    private void initLayoutParams() {
        windowManager = ScreenUtil.getWindowManager(getContext().getApplicationContext());

        layoutParams = new WindowManager.LayoutParams();
        // From API 26 overlays from apps must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The window never takes key focus, so key input keeps going to the window behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.windowAnimations = R.style.FloatWindowAnimation;

        // With a START|TOP gravity, x and y are offsets from the top-left corner, which the drag
        // arithmetic in onTouchEvent relies on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;


        // At density 3, 355dp is 1065px, and the height is 9*1065/16 = 599 after integer division.
        int width = ScreenUtil.dpToPx(getContext(), 355f);
        layoutParams.width = width;
        layoutParams.height = 9 * width / 16;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
    }

    /**
     * This only changes layoutParams; nothing is shown until updateLayout or addToWindow passes
     * them to the WindowManager. For example, portrait at density 2 with playback not ended gives
     * 400px wide and 16*400/9 = 711px tall.
     */
    private void setupFloatWH(boolean isPortrait) {
        if (isPortrait) {
            int width = ScreenUtil.dpToPx(getContext(), PlayerManager.getInstance().isEnded() ? 120f : 200f);
            layoutParams.width = width;
            layoutParams.height = 16 * width / 9;
        } else {
            int width = ScreenUtil.dpToPx(getContext(), PlayerManager.getInstance().isEnded() ? 200f : 355f);
            layoutParams.width = width;
            layoutParams.height = 9 * width / 16;
        }
    }

    /**
     * 添加浮层到window
     *
     * @return 是否添加成功
     */
    public boolean addToWindow() {
        if (windowManager == null) {
            return false;
        }
        // On API 19 and up, an already attached view gives false and is not added twice, and an
        // exception from addView is not caught. Below 19, a view with a parent still gives true,
        // and any exception from addView becomes false.
        if (Build.VERSION.SDK_INT >= 19) {
            if (!isAttachedToWindow()) {
                windowManager.addView(this, layoutParams);
                return true;
            }
        } else {
            try {
                if (getParent() == null) {
                    windowManager.addView(this, layoutParams);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * The view must already be added, because updateViewLayout throws for a view the WindowManager
     * does not hold.
     */
    public void updateLayout() {
        setupFloatWH(portrait);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean removeFromWindow() {
        if (windowManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (isAttachedToWindow()) {
                // removeViewImmediate detaches the view synchronously, so isAttachedToWindow is
                // false once this returns.
                windowManager.removeViewImmediate(this);
                return true;
            }
        } else {
            try {
                if (getParent() != null) {
                    windowManager.removeViewImmediate(this);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN and UP are not intercepted, so children still get taps. MOVE events are intercepted
        // and reach onTouchEvent, which drags the window.
        return ev.getAction() == MotionEvent.ACTION_MOVE;//防止拦截掉子view的touch事件
    }

    /**
     * Trace: the first MOVE at local (40,30) with a 60px status bar sets the offset to (40,90). A
     * raw point of (500,800) then places the window at x=460, y=710.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (firstTouch) {
                    offsetX = (int) event.getX();
                    offsetY = (int) (event.getY() + ScreenUtil.getStatusBarHeight(getContext()));
                    firstTouch = false;
                }
                layoutParams.x = x - offsetX;
                layoutParams.y = y - offsetY;
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                firstTouch = true;
                break;
        }
        // Passing the event to super keeps FrameLayout's own click handling.
        return super.onTouchEvent(event);
    }

    /**
     * Call updateLayout afterwards to apply the new size to an attached window.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        setupFloatWH(portrait);
    }

}
