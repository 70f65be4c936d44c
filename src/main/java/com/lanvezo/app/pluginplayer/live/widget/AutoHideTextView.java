/*
 * A TextView that fades and shrinks itself out three seconds after each setText call. Every new
 * text cancels any pending or running fade, restores full opacity and height, and schedules a
 * fresh fade. The main Handler, the pending Runnable and the running animator are kept in fields
 * so the next call can cancel them.
 */
package com.lanvezo.app.pluginplayer.live.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoHideTextView extends TextView {
    private Handler mHideHandler;
    private Runnable mHideRunnable;
    private ObjectAnimator mHideAnimator;

    public AutoHideTextView(Context context) {
        super(context);
    }

    public AutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Cancelling the previous countdown means only the latest text's timer can start a fade.
        if (mHideHandler != null && mHideRunnable != null) {
            mHideHandler.removeCallbacks(mHideRunnable);
        }
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }

        // A previous fade may have left the view partly or fully invisible, so the new text is
        // shown at full scale and opacity.
        setScaleY(1);
        setAlpha(1);

        // new Handler() binds to the looper of the thread that first calls setText, so the fade
        // runs on that thread.
        if (mHideHandler == null) {
            mHideHandler = new Handler();
        }
        mHideRunnable = new Runnable() {
            @Override
            public void run() {

                // The visible effect comes from the update listener below, which applies the
                // animated value from 1 to 0 over 1000 ms, not from the property name "zhy".
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(AutoHideTextView.this, "zhy", 1f, 0f).setDuration(1000);
                objectAnimator.start();
                // Stored so a later setText can cancel a fade that is in progress.
                mHideAnimator = objectAnimator;

                objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (Float) animation.getAnimatedValue();
                        // With the pivot at the top edge, the text collapses upward as its
                        // vertical scale drops.
                        setPivotY(0);
                        setAlpha(currentValue);
                        setScaleY(currentValue);
                    }
                });
            }
        };
        // Fires 3000 ms after the most recent text, since each call restarts the countdown.
        mHideHandler.postDelayed(mHideRunnable, 3 * 1000);
    }
}
