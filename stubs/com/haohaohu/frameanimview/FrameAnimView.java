// Stand-in for FrameAnimView (com.haohaohu.frameanimview, JitPack only, not served by any registry): an ImageView that owns a FrameAnimation and stops it when it leaves the window.
package com.haohaohu.frameanimview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FrameAnimView extends AppCompatImageView {
    protected FrameAnimation mFrameAnimation;

    public FrameAnimView(Context context) {
        super(context);
    }

    public FrameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameAnimation getFrameAnimation() {
        return mFrameAnimation;
    }

    public void stop() {
        if (mFrameAnimation != null) {
            mFrameAnimation.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
        }
    }
}
