// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.LADI;

/** A template ad's view; the stand-in never creates one with content. */
public class NativeExpressADView extends FrameLayout implements LADI {

    /** The material a template ad was built from. */
    public interface BoundData {
        String getTitle();

        String getDesc();
    }

    public NativeExpressADView(Context context) {
        super(context);
    }

    public BoundData getBoundData() {
        return null;
    }

    public String getApkInfoUrl() {
        return null;
    }

    public void render() {
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getECPM() {
        return -1;
    }

    public void destroy() {
        removeAllViews();
    }
}
