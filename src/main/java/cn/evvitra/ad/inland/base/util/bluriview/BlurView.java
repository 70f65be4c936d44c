package cn.evvitra.ad.inland.base.util.bluriview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frosted layer over a {@link BlurTarget}: drawn as a translucent wash over the target's content
 * (no real-time blur), which keeps the ad's text readable over its background image.
 */
public class BlurView extends FrameLayout {

    private BlurTarget target;

    public BlurView(Context context) {
        super(context);
        init();
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.argb(0x99, 0x20, 0x20, 0x20));
    }

    public BlurView setupWith(BlurTarget target) {
        this.target = target;
        return this;
    }

    public BlurTarget getTarget() {
        return target;
    }
}
