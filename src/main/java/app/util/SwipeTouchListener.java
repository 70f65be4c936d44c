/*
 * Feeds each touch on the view to a GestureDetector. Its listener turns a single tap into onClick
 * and a mostly sideways fling into onSwipeLeft or onSwipeRight. With a null callback, taps are
 * still consumed but nothing is reported.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a view into left swipes, right swipes and taps. A fling counts as a swipe when
 * it moves further sideways than up or down, over at least the touch slop, fast enough.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    public interface SwipeCallback {
        void onSwipeLeft();

        void onSwipeRight();

        void onClick();
    }

    /**
     * Measured in dp; the constructor turns it into pixels with the screen density, so at density
     * 3 a swipe must cover more than 90 px.
     */
    private static final int MIN_DISTANCE_DP = 30;
    /**
     * Pixels per second along x that a fling must exceed; unlike the distance, it is not scaled by
     * density.
     */
    private static final int MIN_VELOCITY = 100;

    private final GestureDetector detector;
    private final SwipeCallback callback;
    private final float minDistance;

    public SwipeTouchListener(Context context, SwipeCallback callback) {
        this.callback = callback;
        this.minDistance = MIN_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture: onTouch returns this value, so the view goes
                // on sending the move and up events the detector needs for a tap or fling.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (SwipeTouchListener.this.callback != null) {
                    SwipeTouchListener.this.callback.onClick();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || SwipeTouchListener.this.callback == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Example at density 3: dx = -120 and dy = 40 pass (120 > 40 and 120 > 90), so
                // with velocityX beyond 100 this is a left swipe; a mostly vertical fling returns
                // false.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > minDistance && Math.abs(velocityX) > MIN_VELOCITY) {
                    if (dx < 0) {
                        SwipeTouchListener.this.callback.onSwipeLeft();
                    } else {
                        SwipeTouchListener.this.callback.onSwipeRight();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
