/*
 * Adds no behaviour to CoordinatorLayout. Its three constructors pass straight to the superclass,
 * so it can be inflated from layout XML under its own name.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The health tab's scrolling frame: a CoordinatorLayout usable from layouts. */
public class MyCoordinatorLayout extends CoordinatorLayout {

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
