package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lanvezo.app.model.LiveinteractionBean;

import java.util.List;

/**
 * The gift animation layer of the portrait live room. It plays the same SVGA gift queue as the
 * full-screen layer; the room can switch gift animations off (when gifts are disabled for the
 * studio) and records whether the star (light badge) feature is on.
 */
public class AnimationGiftLayout extends AnimationFullGiftLayout {
    public boolean giftEnabled = true;
    public boolean starEnabled = true;

    public AnimationGiftLayout(Context context) {
        super(context);
    }

    public AnimationGiftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGiftEnabled(boolean enabled) {
        giftEnabled = enabled;
        if (!enabled) {
            clearGifts();
        }
    }

    public void setStarEnabled(boolean enabled) {
        starEnabled = enabled;
    }

    /** Stops what is playing and cancels the queue; the queued gifts are kept. */
    public void stopAnimation() {
        stop();
    }

    @Override
    public void setUpAnimationData(List<LiveinteractionBean> giftList) {
        if (!giftEnabled) {
            return;
        }
        super.setUpAnimationData(giftList);
    }

    /** Hides the layer and stops what is playing. */
    public void hideGiftAnimation() {
        setVisibility(GONE);
        stop();
    }

    /** Shows the layer again and resumes the queue. */
    public void showGiftAnimation() {
        setVisibility(VISIBLE);
        restart();
    }
}
