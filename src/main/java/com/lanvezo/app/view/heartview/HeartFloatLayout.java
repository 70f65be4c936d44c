/*
 * Floats short-lived ImageViews up through a RelativeLayout. setResources fills one shared list
 * with drawable ids or image address strings, and each addHeart picks an entry at random and adds
 * a new child anchored at the bottom centre. It then runs a two-second set of translate, fade and
 * scale animators, which removes the child when it ends. Heart size is converted from dp when set
 * and applies only to hearts added afterwards.
 */
package com.lanvezo.app.view.heartview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The floating-hearts view of the live rooms' like button. Each addHeart() floats one picture,
 * picked at random from the resources (drawables or picture addresses from the server), from the
 * bottom centre upwards while it drifts sideways and fades out.
 */
public class HeartFloatLayout extends RelativeLayout {
    private final Random random = new Random();
    /**
     * Mixed list: Integer entries are drawable ids and any other entry is cast to String; either
     * setResources replaces the whole content.
     */
    private final List<Object> resources = new ArrayList<>();
    private int heartWidth;
    private int heartHeight;

    public HeartFloatLayout(Context context) {
        this(context, null);
    }

    public HeartFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartWidth = dp(30f);
        heartHeight = dp(30f);
    }

    /** Size of one heart in dp. */
    public void setSize(float widthDp, float heightDp) {
        heartWidth = dp(widthDp);
        heartHeight = dp(heightDp);
    }

    public void setResources(int[] drawables) {
        resources.clear();
        // A null array leaves the list empty, so addHeart does nothing after it.
        if (drawables == null) return;
        for (int id : drawables) {
            resources.add(id);
        }
    }

    /** Picture addresses; they replace the drawables. */
    public void setResources(List<String> urls) {
        resources.clear();
        if (urls == null) return;
        resources.addAll(urls);
    }

    public void addHeart() {
        // Without this guard, nextInt(0) on an empty list would throw IllegalArgumentException.
        if (resources.isEmpty()) return;
        final ImageView heart = new ImageView(getContext());
        Object res = resources.get(random.nextInt(resources.size()));
        if (res instanceof Integer) {
            heart.setImageResource((Integer) res);
        } else {
            // Glide fills the view asynchronously, so the animation starts without waiting for the
            // image.
            Glide.with(getContext()).load((String) res).into(heart);
        }
        LayoutParams params = new LayoutParams(heartWidth, heartHeight);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // The rise is the layout height less one heart, but at least one heart: in a 600 px view
        // with 90 px hearts a heart rises 510 px, and in a 50 px view it still rises 90 px.
        float rise = Math.max(getHeight() - heartHeight, heartHeight);
        // nextFloat lies in [0, 1); shifted by -0.5 and multiplied by twice the width, it drifts
        // up to one heart width either way, so 0.8 gives +0.6 widths.
        float drift = (random.nextFloat() - 0.5f) * heartWidth * 2;
        ObjectAnimator up = ObjectAnimator.ofFloat(heart, "translationY", 0f, -rise);
        ObjectAnimator side = ObjectAnimator.ofFloat(heart, "translationX", 0f, drift);
        ObjectAnimator fade = ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, side, fade, scaleX, scaleY);
        set.setDuration(2000L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart at the end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        set.start();
    }

    private int dp(float value) {
        // The cast truncates, so 30 dp at a density of 2.625 gives 78 px, not 79.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
