/*
 * Loads the gift_in and gift_out animation resources through AnimationUtils and casts each to a
 * concrete type. The cast means gift_in must describe a translate animation and gift_out an
 * animation set, or a ClassCastException is thrown.
 */
package app.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.lanvezo.app.R;

public class AnimationLoader {
    public static Animation loadGiftInAnimation(Context context) {
        TranslateAnimation in = (TranslateAnimation) AnimationUtils
                .loadAnimation(context, R.anim.gift_in);
        return in;
    }

    public static AnimationSet loadGiftOutAnimation(Context context) {
        AnimationSet out = (AnimationSet) AnimationUtils
                .loadAnimation(context, R.anim.gift_out);
        return out;
    }
}
