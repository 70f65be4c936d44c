// Stand-in for FastShape (com.github.fastshape, JitPack only, not served by any registry): a RelativeLayout whose
// background shape is set through getViewHelper().
package com.github.fastshape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.fastshape.viewhelper.ShapeHelper;

public class MyRelativeLayout extends RelativeLayout {
    private final ShapeHelper viewHelper = new ShapeHelper(this);

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeHelper getViewHelper() {
        return viewHelper;
    }
}
