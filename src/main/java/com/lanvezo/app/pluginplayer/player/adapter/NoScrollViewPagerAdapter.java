/*
 * Shows a fixed list of views built by the caller as pager pages. Each view is its own page key,
 * and titles come from a parallel list.
 */
package com.lanvezo.app.pluginplayer.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Fixed pages (views built by the caller) with their tab titles, for the player's tab pagers.
 */
public class NoScrollViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<String> mTitles;
    private final List<View> mViews;

    public NoScrollViewPagerAdapter(Context context, List<String> titles, List<View> views) {
        this.mContext = context;
        this.mTitles = titles;
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check, because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // Skips a view this container already holds, since adding it a second time would fail.
        if (view.getParent() != container) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or fewer titles than views, gives an empty title for that page.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
