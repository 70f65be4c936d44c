/*
 * Turns raw touch events on a view into three gestures, a left swipe, a right swipe and a single
 * tap, by feeding the events to a GestureDetector and passing each recognised gesture to a
 * SwipeCallback.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class BannerTouchListener implements View.OnTouchListener {

    /**
     * Swipe thresholds: distance is in pixels and velocity in pixels per second, the units
     * GestureDetector reports.
     */
    private static final int MIN_SWIPE_DISTANCE = 30;
    private static final int MIN_FLING_VELOCITY = 30;

    private GestureDetector detector;

    public BannerTouchListener(Context mContext, SwipeCallback listener) {
        // 创建GestureDetector对象，监听触摸事件
        detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            // 重写onFling方法，监听滑动事件
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 记录滑动的水平和垂直距离
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();

                Log.e("ges", "diffx="+Math.abs(diffX)+"-------diffY"+Math.abs(diffY)+"------"+Math.abs(velocityX));

                // 判断是否是左右滑动事件
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX)>MIN_SWIPE_DISTANCE && Math.abs(velocityX)>MIN_FLING_VELOCITY) {
                    if (diffX > 0 ) {
                        // 向右滑动
                        listener.onSwipeRight();
                    } else {
                        // 向左滑动
                        listener.onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onClick();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
       // Because the detector's result is returned, any touch it does not handle falls through to
       // the view's own onTouchEvent.
       return detector.onTouchEvent(event);
    }

    public interface SwipeCallback {
        void onSwipeLeft();
        void onSwipeRight();
        void onClick();
    }
}
