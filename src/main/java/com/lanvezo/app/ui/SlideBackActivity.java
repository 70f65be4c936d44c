/*
 * Activity base class that finishes itself when the user drags rightward starting near the left
 * screen edge. Every touch event is first added to a VelocityTracker. ACTION_DOWN records the
 * start point, each ACTION_MOVE tests distance and vertical speed against the constants, and
 * ACTION_UP recycles the tracker. The event is then always passed to the superclass, so child
 * views still receive touches. Setting swipeEnabled to false stops the finish but not the
 * tracking.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.fragment.app.FragmentActivity;

@SuppressLint("Registered")
public class SlideBackActivity extends FragmentActivity {

    /** 能够触发侧滑退出事件的最大X轴距离 */
    public static final int EDGE_SLOP = 100;
    /** 最小的滑动距离 */
    public static final int MIN_SWIPE_DISTANCE = 50;
    /** 最大允许的y轴滑动速度 */
    public static final int MAX_VELOCITY = 1000;
    /** 按下时的X坐标 */
    public float downX;
    /** 按下时的Y坐标 */
    public float downY;
    /** 移动后的X坐标 */
    public float moveX;
    /** 移动后的Y坐标 */
    public float moveY;
    /** 速率检测 */
    public VelocityTracker velocityTracker;
    /** 是否开启滑动效果 */
    public boolean swipeEnabled = true;

    /**
     * Turning swiping off only blocks the finish call; coordinates and velocity are still tracked.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * 分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 加入速率追踪
        addMovementToTracker(ev);
        // getAction keeps the pointer-index bits, so secondary-finger events match none of these
        // cases and only feed the tracker.
        switch (ev.getAction()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                // 获取按下时的X,Y轴坐标
                downX = ev.getRawX();
                // Raw screen coordinates are used, so EDGE_SLOP is measured from the screen's left
                // edge, not the view's.
                downY = ev.getRawY();
                break;
            // 手指移动
            case MotionEvent.ACTION_MOVE:
                try {
                    // 获取移动后的X,Y轴坐标
                    moveX = ev.getRawX();
                    // Each move is compared with the down point, not with the previous move, so
                    // the distances are cumulative for the gesture.
                    moveY = ev.getRawY();
                    // 获取左右平移的距离
                    int distanceX = (int) (moveX - downX);
                    // 获取上下平移的距离
                    int distanceY = (int) (moveY - downY);
                    // 上下滑动的速度(绝对值)
                    int absYVelocity = getAbsYVelocity();
                    // 从左边缘右滑退出满足要求时
                    if (downX < EDGE_SLOP
                            && distanceX > MIN_SWIPE_DISTANCE
                            && distanceY < 100
                            && distanceY > -100
                            && absYVelocity < MAX_VELOCITY
                            && swipeEnabled) {
                        // The event still goes on to super.dispatchTouchEvent after finish.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // After release the field is null, so the next event's addMovementToTracker obtains a
            // fresh tracker.
            case MotionEvent.ACTION_UP:
                try {
                    // 手指抬起时，回收内存
                    releaseVelocityTracker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Returns whatever the normal dispatch returns; swipe handling never consumes the event
        // itself.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 将触摸事件加入速率追踪
     */
    private void addMovementToTracker(MotionEvent event) {
        try {
            // Obtained lazily on the first event and again after each release.
            if (velocityTracker == null) {
                // 实例化VelocityTracker
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取上下滑动的速度的绝对值
     */
    private int getAbsYVelocity() {
        // 设置1秒中运动了多少个像素
        velocityTracker.computeCurrentVelocity(1000);
        // 获取垂直方向上的速度
        int yVelocity = (int) velocityTracker.getYVelocity();
        // A units value of 1000 yields pixels per second. The cast truncates before the absolute
        // value is taken, so -1234.7 becomes -1234 and then 1234.
        return Math.abs(yVelocity);
    }

    /**
     * 释放VelocityTracker
     */
    private void releaseVelocityTracker() {
        // 释放资源
        velocityTracker.recycle();
        // 使参数恢复到初始状态，以便下次使用
        velocityTracker = null;
    }

}
