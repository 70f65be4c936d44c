/*
 * Shows one string in two stacked TextViews and slides them sideways in a repeating loop. tip_1
 * moves right out of view while tip_2 moves in from the left, and when tip_2's slide ends the pair
 * starts again. setData only changes the text; starLoop starts the animation, and stopLoop clears
 * it and stamps the time so the restart check drops late animation ends.
 */
package com.lanvezo.app.pluginhome.view.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

public class MarqueeTextView extends FrameLayout {
    private static final int ANIM_DURATION = 2000;
    private static final int ANIM_DELAYED_MILLIONS = 1500;

    private int textColor = R.color.title_text_color;
    /**
     * Field initializers run after the FrameLayout constructor but before initTipFrame in each
     * constructor, so newView already sees this pixel size and the colour id.
     */
    private int textSize = UiUtil.getDimenPixelSize(R.dimen.sp_14);
    private TextView tip_1;
    private TextView tip_2;
    private long lastTimeMillis;

    private Animation anim_1;
    private Animation anim_2;
    private String textStr = "";

    public MarqueeTextView(Context context) {
        super(context);

        initTipFrame();
        initAnimation();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTipFrame();
        initAnimation();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTipFrame();
        initAnimation();
    }

    //包含两个view   其中tip_1在底层，tip_2在顶层
    private void initTipFrame() {
        tip_1 = newView();
        tip_2 = newView();

        addView(tip_1);
        addView(tip_2);
    }

    private TextView newView() {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(UiUtil.getColor(textColor));
        view.setSingleLine();
        view.setGravity(Gravity.CENTER);
        view.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // An 8 em width with a single line and end ellipsis cuts long text to one truncated line.
        view.setEms(8);
        return view;
    }

    private void initAnimation() {
        // Each slide waits 1500 ms and then takes 2000 ms. Offsets are in view widths, so 1.0 is a
        // full width to the right and -1.0 a full width to the left.
        anim_1 = newAnimation(0.0f, 1.0f);
        anim_2 = newAnimation(-1.0f, 0.0f);

        anim_2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private Animation newAnimation(float d1, float d2) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, d1, Animation.RELATIVE_TO_SELF, d2,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        animation.setDuration(ANIM_DURATION);
        animation.setStartOffset(ANIM_DELAYED_MILLIONS);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    private void updateTipAndPlayAnimationWithCheck() {
        // Ends arriving less than 1000 ms after the previous restart or stop are ignored.
        if (System.currentTimeMillis() - lastTimeMillis < 1000L) {
            return;
        }

        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    private void updateTipAndPlayAnimation() {
        tip_1.startAnimation(anim_1);
        tip_2.startAnimation(anim_2);
        // bringChildToFront moves tip_2 to the end of the child list, so it draws over tip_1.
        bringChildToFront(tip_2);   //将tip_2提前到最上层
    }

    public void setData(String str) {
        // Both views hold the same text, so the one sliding in shows what the one sliding out
        // showed.
        textStr = str;
        tip_1.setText(textStr);
        tip_2.setText(textStr);
    }

    public void stopLoop() {
        lastTimeMillis = System.currentTimeMillis();
        tip_1.clearAnimation();
        tip_2.clearAnimation();
    }

    public void starLoop() {
        // Has no guard and no time check, so each call starts both animations again.
        updateTipAndPlayAnimation();
    }
}
