package com.lanvezo.app.video.movi_test.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalletia.movi.videocontrol.MoviVideoPlayControl;

/**
 * The player at the top and a pager of plain views (no fragments) below it; paging does not stop
 * the player.
 */
public class VpTopNoFragmentVideoActivity extends MoviTestPlayerActivity {
    private static final String[] PAGES = {"\u7b80\u4ecb", "\u9009\u96c6", "\u8bc4\u8bba"};

    @Override
    protected void onPlayerReady(MoviVideoPlayControl control) {
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setText(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGES[position];
            }
        });
        rootLayout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
        control.loadMediaByType("1", "1", "", "");
    }
}
