/*
 * Turns single taps on a RecyclerView into calls of a click listener, using a GestureDetector that
 * receives every touch event through the view's touch listener.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：单击事件
 */
public class RecyclerClickUtils {

    /**
     * 一般用于RecyclerView 监听空白区域的点击事件
     */
    public static void setupItemClick(RecyclerView recyclerView, View.OnClickListener onClickListener) {
        // If either the view or the listener is null, the method does nothing.
        if (recyclerView == null || onClickListener == null)
            return;
        // Every callback returns false, so the touch listener reports events as unhandled and the
        // RecyclerView keeps its own scrolling and touch handling.
        final GestureDetector gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The view passed to onClick is the RecyclerView itself, not the item under the
                // tap.
                if (onClickListener != null) {
                    onClickListener.onClick(recyclerView);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // setOnTouchListener replaces any touch listener already set on this view, so only one
        // such setup per RecyclerView takes effect.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof RecyclerView) {
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
    }

}
