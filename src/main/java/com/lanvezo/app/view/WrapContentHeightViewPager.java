package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows the child that shows page getCurrentItem(). Children keep the order they
        // were added in, not their page order, so the page is read from each child's layout
        // params. With no such child, it comes from the spec alone.
        View view = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (pageOf(getChildAt(i)) == getCurrentItem()) {
                view = getChildAt(i);
            }
        }
        if (view != null) {
            // The child is measured with the pager's own specs.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, view));
    }

    /**
     * The page a child shows, as ViewPager keeps it in the child's layout params; -1 for a decor
     * view.
     */
    public static int pageOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return lp.isDecor ? -1 : position.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /**
     * AT_MOST caps the child's height at the offered size (child 500, limit 400 gives 400).
     * EXACTLY uses the size as given, and UNSPECIFIED uses the child's height. With no child the
     * result is 0, except under EXACTLY.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int size = View.MeasureSpec.getSize(measureSpec);
        int mode = View.MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case View.MeasureSpec.AT_MOST:
                int t = view != null ? view.getMeasuredHeight() : 0;
                result = Math.min(t, size);
                break;
            case View.MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                result = view != null ? view.getMeasuredHeight() : 0;
        }
        return result;
    }


}
