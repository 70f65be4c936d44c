// Stand-in for MZBannerView (com.github.pinguo-zhouwei, JitPack only, not served by any registry): the
// "cover" page transformer, which shrinks the pages beside the current one.
package com.zhouwei.mzbanner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverModeTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private final ViewPager viewPager;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(p));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
