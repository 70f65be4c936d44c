/*
 * Keeps a pager looping by jumping, without animation, from an end page to an inner page as soon
 * as the end page is selected. setAdapter stores the adapter and registers the listener that does
 * the jumping. Page count-1 leads to page 1, and page 0 leads to page count-2, so a swipe past
 * either end lands next to the opposite end.
 */
package com.lanvezo.app.pluginhome.view.viewpager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

/**
 * 无限滚动viewPager
 */

public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PagerAdapter mAdapter;

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        init();
    }

    private void init(){
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //如果总共少于两页，则直接返回
                if(mAdapter.getCount() < 2){
                    // Below two pages the jump targets would be index 1 or count-2, which do not
                    // exist.
                    return;
                }

                //当位于最后一页，则自动跳转到第二页
                if(position == mAdapter.getCount() - 1){
                    // Example: with 5 pages, selecting 4 moves to 1 and selecting 0 moves to 3.
                    // false skips the scroll animation for the jump.
                    setCurrentItem(1, false);
                }
                //当位于第一页，则自动跳转到倒数第二页
                else if(position == 0){
                    setCurrentItem(mAdapter.getCount() - 2, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
