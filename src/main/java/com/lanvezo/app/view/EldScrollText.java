/*
 * Shows a list of strings inside a ViewFlipper, one text line at a time. setDatas stores the list
 * and rebuilds one MarqueeTextView per string through showTexts. A single string scrolls sideways
 * as a marquee. Two or more rotate on a timer, with each item sliding up. Clicks report the item's
 * index to OnItemClickListener, and setColor repaints the built views afterwards.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.media.MarqueeTextView;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class EldScrollText extends LinearLayout {
    public ViewFlipper flipper;
    public Context context;
    /**
     * Holds the reference passed to setDatas. textViews is rebuilt alongside it, so textViews[i]
     * shows texts[i] from the last successful build.
     */
    public List<String> texts = new ArrayList<>();
    public OnItemClickListener listener;
    public List<TextView> textViews = new ArrayList<>();

    public EldScrollText(Context context) {
        super(context);
        init(context);
    }

    public EldScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EldScrollText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        flipper = new ViewFlipper(this.context);
        // Default rotation of 5000 ms between items; setTime replaces it.
        flipper.setFlipInterval(5 * 1000);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        flipper.setLayoutParams(params);
        addView(flipper);
    }

    private void showTexts(Integer color) {
        // A null or empty list returns here. The flipper stays empty and textViews keeps its
        // previous contents.
        if (texts == null || texts.size() == 0) return;
        textViews = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            TextView textView = new MarqueeTextView(context);
            textView.setText(texts.get(i));
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setMaxLines(1);
            // One item scrolls as a marquee instead of flipping. With several, each line is cut
            // with a trailing ellipsis and the timer shows them in turn.
            if (texts.size() == 1) {
                setMarquee(textView);
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            // color is a color resource id resolved through ContextCompat, not an ARGB value.
            // Being an Integer that is unboxed here, it must not be null.
            textView.setTextColor(ContextCompat.getColor(getContext(), color));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            flipper.addView(textView);
            textViews.add(textView);

            // The loop index is copied into a final local so that each listener reports its own
            // item. Clicks that arrive before a listener is set are ignored.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    listener.onItemClick(position);
                }
            });
        }

        if (texts.size() > 1) {
            // The incoming item starts one full height of itself below (Y from 1.0 to 0). The
            // outgoing item moves from 0 to -1.0. Together they slide the text upward over 300 ms.
            Animation translateAnimation1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation1.setDuration(300);

            Animation translateAnimation2 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            translateAnimation2.setDuration(300);

            flipper.setInAnimation(translateAnimation1);
            flipper.setOutAnimation(translateAnimation2);

            flipper.startFlipping();
        }
    }

    private void setMarquee(final TextView textView) {
        if (textView != null) {
            try {
                // Setup is delayed 300 ms so it runs once the view is in the flipper. requestFocus
                // is needed because a TextView runs its marquee only while focused or selected. A
                // repeat limit of -1 loops forever.
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (textView != null) {
                            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            textView.setSingleLine(true);
                            textView.setFocusable(true);
                            textView.setFocusableInTouchMode(true);
                            textView.setMarqueeRepeatLimit(-1);
                            textView.requestFocus();
                        }
                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startFlipping() {
        flipper.startFlipping();
    }

    public void stopFlipping() {
        flipper.stopFlipping();
    }

    public void setColor(boolean isremd) {
        try {
            // Nothing is recolored until showTexts has built views for a non-empty list.
            if (CollectionUtils.isEmpty(texts) || CollectionUtils.isEmpty(textViews))
                return;
            for (int i = 0; i < textViews.size(); i++) {
                if (textViews.get(i) == null) continue;
                Log.e("skin", "--" + BesApplication.getInstance().isFeatureDisabled());
                // true paints white. Otherwise the gray depends on BesApplication's
                // feature-disabled flag: the lighter shade when it is set, the darker one when
                // not.
                if (isremd) {
                    textViews.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    textViews.get(i).setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()
                            ? "#E2E3E5" :
                            "#8C8C8C"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setDatas(List<String> data, Integer color) {
        this.texts = data;
        // Old children are removed before rebuilding, so repeated calls do not pile up views.
        if (flipper != null && flipper.getChildCount() > 0) {
            flipper.removeAllViews();
        }
        showTexts(color);
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTime(int mill) {
        flipper.setFlipInterval(mill);
    }

    public interface OnItemClickListener {
        void onItemClick(int n);
    }

}
