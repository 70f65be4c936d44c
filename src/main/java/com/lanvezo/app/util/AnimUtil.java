package com.lanvezo.app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Small view animations.
 */
public class AnimUtil {

    /** The "like" bounce: the view grows to 1.3× and springs back, in 400 ms. */
    public static void playAnim(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(sx, sy);
        set.setDuration(400);
        set.setInterpolator(new OvershootInterpolator());
        set.start();
    }
}
