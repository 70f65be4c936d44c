/*
 * Tracks a downward drag that starts at, or reaches, the top of the scroll, and turns its damped
 * distance into extra height on the header view. While the header is stretched, move events are
 * consumed. On release the header returns to its first measured height. If the pull went past a
 * distance threshold, and the release was ACTION_UP, the turn listener runs. Without a header set,
 * the view scrolls as a plain ScrollView.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose header image stretches while the content is pulled down at the top; letting
 * go after a long enough pull "turns" (the screen refreshes) and the header springs back.
 */
public class PullScrollView extends ScrollView {

    /** A pull far enough down was let go. */
    public interface OnTurnListener {
        void onTurn();
    }

    private static final float DAMPING = 0.5f;
    private static final int TURN_DISTANCE_DP = 60;

    private View header;
    /**
     * The header's unstretched height. It is read once, at the first pull, and reused as the
     * height to return to.
     */
    private int headerHeight = -1;
    private OnTurnListener turnListener;
    /**
     * -1 means no pull is being tracked.
     */
    private float startY = -1;
    private int pulled;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        this.turnListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began lower in the content starts the pull from the point where the
                // scroll reaches the top.
                if (startY < 0 && getScrollY() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0 && header != null) {
                    // Half the finger travel: moving 200 px down stretches the header by 100 px.
                    int delta = (int) ((ev.getY() - startY) * DAMPING);
                    if (delta > 0) {
                        if (headerHeight < 0) {
                            headerHeight = header.getHeight();
                        }
                        pulled = delta;
                        header.getLayoutParams().height = headerHeight + pulled;
                        header.requestLayout();
                        return true;
                    } else if (pulled > 0) {
                        pulled = 0;
                        header.getLayoutParams().height = headerHeight;
                        header.requestLayout();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > 0 && header != null && headerHeight >= 0) {
                    // The threshold is 60 dp of stretch. At density 3 the pull must reach 180 px,
                    // which is 360 px of finger travel.
                    boolean turn = pulled >= TURN_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    header.getLayoutParams().height = headerHeight;
                    header.requestLayout();
                    pulled = 0;
                    startY = -1;
                    // A cancelled gesture still restores the header but never triggers the turn.
                    if (turn && turnListener != null && ev.getAction() == MotionEvent.ACTION_UP) {
                        turnListener.onTurn();
                    }
                    return true;
                }
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
