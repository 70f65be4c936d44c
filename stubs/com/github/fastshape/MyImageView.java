// Stand-in for FastShape (com.github.fastshape, JitPack only, not served by any registry): a ImageView whose
// background shape is set through getViewHelper().
package com.github.fastshape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.fastshape.viewhelper.ShapeHelper;

public class MyImageView extends ImageView {
    private final ShapeHelper viewHelper = new ShapeHelper(this);

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeHelper getViewHelper() {
        return viewHelper;
    }
}
