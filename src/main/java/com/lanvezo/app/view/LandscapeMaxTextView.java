/*
 * Text view built on MyTextView whose height is capped at the dp_80 dimension: super.onMeasure
 * runs first, then any taller result is cut back to the cap.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.github.fastshape.MyTextView;

public class LandscapeMaxTextView extends MyTextView {
    public LandscapeMaxTextView(Context context) {
        super(context);
    }

    public LandscapeMaxTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeMaxTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int h = getMeasuredHeight();
        int maxH = getResources().getDimensionPixelOffset(R.dimen.dp_80);
        // A height at or below the cap is left alone, and the width chosen by the normal measure
        // pass is kept in both cases.
        if(h>maxH){
            setMeasuredDimension(getMeasuredWidth(),maxH);
        }

    }
}
