/*
 * Implements a floating view that follows the finger inside its parent and, on release, glides to
 * the nearer horizontal edge. onTouchEvent records the start on down, moves the view with a
 * clamped Y on move, and on up snaps to an edge and reports a short press as a click through
 * FloatingMagnetListener. updateBounds derives the allowed range from the parent size and is
 * refreshed on each down and after rotation. MoveAnimator posts frames on the main looper to reach
 * the target. MoveViewListener hears when a drag leaves the edge and which side the view settled
 * on.
 */
package com.lanvezo.app.view.floatView;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util2.floating.FloatingMagnetListener;
import app.util2.floating.MoveViewListener;
import com.lanvezo.app.util.ScreenUtil;

public class FloatingMagnetView extends FrameLayout {
    /**
     * An up that arrives less than this many milliseconds after down counts as a click, however
     * far the finger moved.
     */
    public static final int CLICK_DELAY_MS = 150;
    /**
     * Horizontal gap kept from the left edge, and subtracted from the largest allowed X on the
     * right.
     */
    public static final int EDGE_MARGIN = (int) 13;
    /*
     * Y position saved before rotating to landscape
     */
    public float lastY;
    /*
     * Position of the view when the touch started
     */
    public float downX, downY;
    /*
     * X/Y Axis which touches the screen
     */
    public float downRawX, downRawY;
    /*
     * Horizontal range available to the view inside its parent
     */
    public int screenWidth;
    public long downTime;
    /*
     * Whether the view is left side.
     */
    public boolean isLeftSide = true;
    /*
     * Top limit of the view while dragging
     */
    public int statusBarHeight;
    public int screenHeight;
    public FloatingMagnetListener magnetViewListener;
    public MoveViewListener moveViewListener;
    public MoveAnimator animator;
    public static void moveBy(FloatingMagnetView floatingMagnetView, float dx, float dy) {
        floatingMagnetView.translateBy(dx, dy);
    }

    public static boolean isLeft(FloatingMagnetView floatingMagnetView) {
        return floatingMagnetView.isLeftSide;
    }

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void recordDownPosition(MotionEvent event) {
        downX = getX();
        downY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downTime = System.currentTimeMillis();
    }

    private void resetLastY() {
        lastY = 0;
    }

    private void initView() {
        animator = new MoveAnimator();
        statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        setClickable(true);
    }

    private void saveYOnRotate(boolean isLandscape) {
        if (isLandscape) {
            lastY = getY();
        }
    }

    private void translateBy(float byX, float byY) {
        setX(getX() + byX);
        setY(getY() + byY);
    }

    /*
     * drag the view which seeming permanent at the screen
     */
    private void onDrag(MotionEvent event) {
        try {
            // New position is the start position plus the finger's travel; for example, downY 500
            // with the finger going from raw Y 800 to 700 gives 400. X is not clamped, while Y
            // stays between the status bar height and the parent height minus the view height.
            float updateX = downX + (event.getRawX() - downRawX);
            float updateY = downY + (event.getRawY() - downRawY);
            setX(updateX);
            if (updateY < statusBarHeight) {
                updateY = statusBarHeight;
            }
            if (updateY > screenHeight - getHeight()) {
                updateY = screenHeight - getHeight();
            }
            setY(updateY);
            if (moveViewListener != null) {
                // The moving state fires once the drag leaves a 20 pixel band at the current edge:
                // on the left it checks the new X, on the right it compares the raw finger X with
                // screenWidth.
                if (isLeftSide) {
                    if (downX + (event.getRawX() - downRawX) > 20) {
                        moveViewListener.onMovingState();
                    }
                } else {
                    if (screenWidth - event.getRawX() > 20) {
                        moveViewListener.onMovingState();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickEvent() {
        if (magnetViewListener != null) {
            magnetViewListener.onMagnetMoveStart(this);
        }
    }

    /*
     * Records whether the view is on the left half
     */
    public boolean updateSide() {
        // screenWidth is already the parent width minus the view width, so half of it splits the X
        // range; with a 1080 parent and a 150 wide view the range is 930, and X below 465 counts
        // as left.
        isLeftSide = getX() < screenWidth / 2;
        return isLeftSide;

    }

    public MoveViewListener getMoveViewListener() {
        return moveViewListener;
    }

    public boolean isClick() {
        return System.currentTimeMillis() - downTime < CLICK_DELAY_MS;
    }

    public void snapToEdge() {
        // moveToEdge only posts the first frame, so the second updateSide call still reads the
        // same X and returns the same side.
        moveToEdge(updateSide(), false);
        if (moveViewListener != null) {
            if(updateSide()){
                moveViewListener.onDefaultState();
            }else{
                moveViewListener.onRightState();
            }
        }
    }

    /*
     * Move the view to the left or right edge
     */
    public void moveToEdge(boolean isLeftSide, boolean isLandscape) {
        // The target X is 13 from the left, or the largest X minus 13 on the right.
        float moveDistance = isLeftSide ? EDGE_MARGIN : screenWidth - EDGE_MARGIN;

        // A lastY of 0 means nothing was saved, so a saved Y of exactly 0 is never restored; a
        // restored value is cleared after one use.
        float currentY = getY();
        // restore the Y position saved before rotating to landscape
        if (!isLandscape && lastY != 0) {
            currentY = lastY;
            resetLastY();
        }
        // The final Y is clamped to the parent, with 0 rather than the status bar height as the
        // top bound.
        currentY = Math.min(Math.max(0, currentY), screenHeight - getHeight());
        animator.startMove(moveDistance, currentY);
    }

    public void updateBounds() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // With no parent, the previous bounds stay in place.
            screenWidth = parent.getWidth() - getWidth();
            screenHeight = parent.getHeight();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        if (getParent() != null) {
            final boolean isLandscape = newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Y is saved only when entering landscape; the snap is posted to the parent so the new
            // layout size settles before the bounds are recomputed.
            saveYOnRotate(isLandscape);
            ((ViewGroup) getParent()).post(new Runnable() {
                @Override
                public void run() {
                    updateBounds();
                    moveToEdge(isLeft(FloatingMagnetView.this), isLandscape);
                }
            });
        }
    }

    public void onRemove() {
        if (magnetViewListener != null) {
            magnetViewListener.onMagnetMoveEnd(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordDownPosition(event);
                updateBounds();
                // Cancelling stops a running snap animation from fighting the new drag.
                MoveAnimator.cancelMove(animator);
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                break;
            case MotionEvent.ACTION_UP:
                // Clearing lastY keeps a Y saved before rotation from overriding where the user
                // dropped the view.
                resetLastY();
                snapToEdge();
                if (isClick()) {
                    onClickEvent();
                }
                break;
            default:
                break;
        }
        // Consuming every action keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setMagnetViewListener(FloatingMagnetListener listener) {
        magnetViewListener = listener;
    }

    public void setMoveViewListener(MoveViewListener listener) {
        moveViewListener = listener;
    }





    public class MoveAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());
        public float destinationX;
        public float destinationY;
        public long startingTime;

        public static void cancelMove(MoveAnimator moveAnimator) {
            moveAnimator.cancel();
        }

        private void cancel() {
            handler.removeCallbacks(this);
        }

        public void startMove(float destinationX, float destinationY) {
            this.destinationX = destinationX;
            this.destinationY = destinationY;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Frames stop once the view's root has no parent, as after detaching from its window.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Each frame covers a share of the remaining distance equal to the elapsed time over
            // 400 ms; X 500 heading for 13 at 100 ms gives progress 0.25 and X 378.25. From 400 ms
            // on, progress is 1, the step lands exactly and no further frame is posted.
            final float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            moveBy(FloatingMagnetView.this, deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }
    }
}
