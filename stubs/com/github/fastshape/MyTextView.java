// Stand-in for FastShape (com.github.fastshape, JitPack only, not served by any registry): a TextView whose
// background shape is set through getViewHelper().
package com.github.fastshape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.fastshape.viewhelper.ShapeHelper;

public class MyTextView extends TextView {
    private final ShapeHelper viewHelper = new ShapeHelper(this);

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeHelper getViewHelper() {
        return viewHelper;
    }
}
