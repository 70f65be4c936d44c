/*
 * All three constructors end in one that sets a single line, marquee ellipsizing and an unlimited
 * repeat count. The focus overrides then keep TextView believing the view is focused, which its
 * marquee needs in order to run.
 */
package com.lanvezo.media;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single-line text view whose marquee keeps running: it reports itself focused, so the text
 * scrolls without taking the real focus from other views.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 tells TextView to repeat the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A loss of focus is not passed up, so TextView never sees the change that would stop the
        // marquee.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus is swallowed for the same reason.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(true);
        }
    }
}
