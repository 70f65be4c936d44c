// Stand-in for FrameAnimView (com.haohaohu.frameanimview, JitPack only, not served by any registry): receives each decoded frame, and the end of a non-looping run.
package com.haohaohu.frameanimview;

import android.graphics.drawable.BitmapDrawable;

public interface OnImageLoadListener {
    void onImageLoad(BitmapDrawable drawable);

    void onFinish();
}
