package cn.com.qualezo.sdk.show.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.com.qualezo.sdk.util.MplusManager;

/**
 * Plays the entry animation of a freshly filled ad view when animations are switched on in
 * MplusManager. The animation value picks the kind: 1 slides in from the right, 2 slides up from
 * the bottom, 3 grows from the centre, anything else fades in.
 */
public class MplusAnimationManager {

	private static final long DURATION_MILLIS = 500;

	public static void startAnimation(View view) {
		if (view == null || !MplusManager.isOpenAnimation()) {
			return;
		}
		Animation animation;
		switch (MplusManager.getAnimation()) {
			case 1:
				animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f);
				break;
			case 2:
				animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
						Animation.RELATIVE_TO_SELF, 0f);
				break;
			case 3:
				animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				break;
			default:
				animation = new AlphaAnimation(0f, 1f);
				break;
		}
		animation.setDuration(DURATION_MILLIS);
		view.startAnimation(animation);
	}
}
