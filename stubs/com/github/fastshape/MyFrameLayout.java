// Stand-in for FastShape (com.github.fastshape, JitPack only, not served by any registry): a FrameLayout whose
// background shape is set through getViewHelper().
package com.github.fastshape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.fastshape.viewhelper.ShapeHelper;

public class MyFrameLayout extends FrameLayout {
    private final ShapeHelper viewHelper = new ShapeHelper(this);

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeHelper getViewHelper() {
        return viewHelper;
    }
}
