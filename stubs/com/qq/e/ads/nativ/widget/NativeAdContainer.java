// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e) (not served by any registry): only the members this app calls.
// Ad services are not rebuilt: every ad request reports no ad through the SDK's callback.
package com.qq.e.ads.nativ.widget;

public class NativeAdContainer extends android.widget.FrameLayout {

    public NativeAdContainer(android.content.Context context) {
        super(context);
    }

    public NativeAdContainer(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
