/*
 * Measures like a normal RecyclerView but caps its height at the dp_180 dimension resource.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;

/**
 * 高度不超过dp_180的recyclerView
 */
public class VideoDetailsMaxRecyclerView extends RecyclerView {
    public VideoDetailsMaxRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VideoDetailsMaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailsMaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int maxheight;
        super.onMeasure(widthSpec, heightSpec);
        maxheight = this.getMeasuredHeight();       //获取控件高度
        int defaultHeight;       //默认高度
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        defaultHeight = getResources().getDimensionPixelOffset(R.dimen.dp_180);
        // Only the height is clamped; for example, 500 px measured against a 360 px cap becomes
        // 360, while shorter heights and the width are kept.
        if (maxheight > defaultHeight) {        //当控件的高度大于默认高度时，设置控件的高度为默认高度
            setMeasuredDimension(getMeasuredWidth(), defaultHeight);
        }
    }
}
