package cn.evvitra.ad.inland.base.util.bluriview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layout whose content a {@link BlurView} covers (the ad's background image sits in it). */
public class BlurTarget extends FrameLayout {

    public BlurTarget(Context context) {
        super(context);
    }

    public BlurTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurTarget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
