/*
 * Plays a scale-down bounce on a view, and each call replaces any animation still running from the
 * last call.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 弹性动画效果，从放大状态回弹到原大小
 */
public class BounceAnimator {

    public Animator animator;

    public BounceAnimator() {

        animator = null;
    }

    public void playBounce(View v) {

        // Listeners are removed before end() so that finishing the old set fires no callbacks, and
        // the view jumps to its final scale before the new animation takes over.
        if (animator != null) {

            animator.removeAllListeners();
            animator.end();
            animator.cancel();
        }

        // Both axes start at 1.6 times the size and go back to 1.0; the overshoot interpolator
        // passes 1.0 briefly before settling.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.6f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.6f, 1.0f);

        animator = new AnimatorSet();
        animator.setDuration(400);
        animator.setInterpolator(new OvershootInterpolator());
        ((AnimatorSet)animator).playTogether(scaleX, scaleY);
        animator.start();
    }
}
