// Stand-in for the repackaged ijkplayer VR GLTextureView (not served by any registry): only the members this app
// calls. It is a plain TextureView; the VR controller stand-in draws the video onto its surface flat.
package com.lanvezo.ijkplayer.vr.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    private boolean keepGLThreadOnDetach;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeepGLThreadOnDetach(boolean keep) {
        this.keepGLThreadOnDetach = keep;
    }

    public boolean isKeepGLThreadOnDetach() {
        return keepGLThreadOnDetach;
    }
}
