// Stand-in for the MZBannerView variant MZMiddleBannerView (com.zhouwei.mzbanner, not served by any
// registry): the same paging banner, used for the middle slot of the home page.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;

public class MZMiddleBannerView<T> extends MZBannerView<T> {
    public MZMiddleBannerView(Context context) {
        super(context);
    }

    public MZMiddleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MZMiddleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
