/*
 * Sizes the pager's height to the page currently shown and measures again each time a page is
 * selected. onPageSelected calls requestLayout. That leads to onMeasure, which finds the child for
 * the current page and measures it with the pager's specs. measureHeight then combines that
 * child's measured height with the parent's height spec to get the final value.
 */
package com.lanvezo.app.pluginhome.view.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lanvezo.app.view.WrapContentHeightViewPager;

public class VipViewPagerCompat extends ViewPagerCompat{
    public VipViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selection changes which child onMeasure reads, so a new layout pass is
                // needed for the height to follow the page.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes from the child that shows page getCurrentItem(), measured again with the
        // pager's own specs. Children keep the order they were added in, not their page order, so
        // the page is read from each child's layout params.
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (WrapContentHeightViewPager.pageOf(getChildAt(i)) == getCurrentItem()) {
                child = getChildAt(i);
            }
        }
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Width stays as the superclass measured it; only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }

    /**
     * EXACTLY uses the spec size; otherwise the child's height is used, capped by the spec under
     * AT_MOST. Example: AT_MOST 500 with a 620 px page gives 500, UNSPECIFIED gives 620, and no
     * matching child gives 0.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
