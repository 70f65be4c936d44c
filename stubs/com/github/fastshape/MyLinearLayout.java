// Stand-in for FastShape (com.github.fastshape, JitPack only, not served by any registry): a LinearLayout whose
// background shape is set through getViewHelper().
package com.github.fastshape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.fastshape.viewhelper.ShapeHelper;

public class MyLinearLayout extends LinearLayout {
    private final ShapeHelper viewHelper = new ShapeHelper(this);

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeHelper getViewHelper() {
        return viewHelper;
    }
}
