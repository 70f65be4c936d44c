/*
 * Makes ViewPager2 smooth page scrolls last a fixed time read from the banner. applyScrollSpeed
 * swaps a new instance of this layout manager onto the inner RecyclerView. It then uses reflection
 * to write the same instance into ViewPager2's mLayoutManager field and into same-named fields of
 * its page-transformer and scroll-event adapters, so those helpers track positions through the new
 * manager. Any exception is printed, and steps already done stay in place.
 */
package com.lanvezo.app.view.banner.changebanner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * 滑动速度的管理器
 *
 */
public class ScrollSpeedManger extends LinearLayoutManager {
    public ChangeBanner banner;
    /**
     * Copies only the old manager's orientation, with reverse layout off; the banner is kept so
     * each scroll reads its current scroll time.
     */
    public ScrollSpeedManger(ChangeBanner banner, LinearLayoutManager linearLayoutManager) {
        super(banner.getContext(), linearLayoutManager.getOrientation(), false);
        this.banner = banner;
    }

    public static void applyScrollSpeed(ChangeBanner banner) {
        // Scroll times under 100 ms leave the default manager untouched; for example, 50 returns
        // at once, while 800 goes on to install the custom manager.
        if (banner.getScrollTime() < 100) return;
        try {
            ViewGroup viewPager2 = banner.getViewPager2();
            //设置滑动速度
            RecyclerView vp2RV = (RecyclerView) viewPager2.getChildAt(0);
            vp2RV.setOverScrollMode(View.OVER_SCROLL_NEVER);
            //设置Layout
            ScrollSpeedManger linearLayoutManagerFix = new ScrollSpeedManger(banner, (LinearLayoutManager) vp2RV.getLayoutManager());
            vp2RV.setLayoutManager(linearLayoutManagerFix);
            //修改ViewPager2的mLayoutManager
            Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerField.setAccessible(true);
            mLayoutManagerField.set(viewPager2, linearLayoutManagerFix);
            //修改PageTransformerAdapter的mLayoutManager
            Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(viewPager2);
            // A null adapter field is skipped rather than written.
            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field layoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                layoutManager.setAccessible(true);
                layoutManager.set(mPageTransformerAdapter, linearLayoutManagerFix);
            }
            //修改ScrollEventAdapter的mLayoutManager
            Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(viewPager2);
            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field mLayoutManager = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mScrollEventAdapter, linearLayoutManagerFix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the deceleration time is overridden, which LinearSmoothScroller applies once the target
     * view is found. It ignores dx, so that leg takes getScrollTime() ms however far it goes.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    //更改返回的毫秒数就可以
                    @Override
                    public int calculateTimeForDeceleration(int dx) {
                        // Read on every scroll, so a changed scroll time applies to the next page
                        // change.
                        return banner.getScrollTime();
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }


}
