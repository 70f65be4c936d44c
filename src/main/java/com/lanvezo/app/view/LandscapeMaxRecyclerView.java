/*
 * Caps this RecyclerView's height. The normal measure pass runs first, and if its measured height
 * is above the dp_250 dimension, that dimension replaces it while the measured width is kept.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;

public class LandscapeMaxRecyclerView extends RecyclerView {
    public LandscapeMaxRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LandscapeMaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeMaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int h = getMeasuredHeight();
        // getDimensionPixelOffset turns the dimension into whole pixels for the current screen
        // density, so the cap grows with density.
        int maxH = getResources().getDimensionPixelOffset(R.dimen.dp_250);
        if(h>maxH){
            setMeasuredDimension(getMeasuredWidth(),maxH);
        }

    }

}
