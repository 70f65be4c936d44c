package com.jalletia.movi.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The small form of the mid-roll image ad, shown in the portrait player. It behaves as the
 * full-size ImageAdMiddleView.
 */
public class ImageSmallAdMiddleView extends ImageAdMiddleView {

    public ImageSmallAdMiddleView(Context context) {
        super(context);
    }

    public ImageSmallAdMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSmallAdMiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
