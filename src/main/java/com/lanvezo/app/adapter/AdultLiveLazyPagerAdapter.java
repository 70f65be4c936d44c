/*
 * Supplies a ViewPager with LazyFragment pages and their titles. It uses
 * FragmentStatePagerAdapter, which saves state for pages off screen.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class AdultLiveLazyPagerAdapter extends FragmentStatePagerAdapter {
    public List<LazyFragment> fragments;
    public List<String> titles;

    public AdultLiveLazyPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment still in the list keeps its current index. One that was removed gets
        // POSITION_NONE, so after notifyDataSetChanged the pager drops it.
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // titles is indexed by the same position as fragments, so it must be at least as long.
        return titles.get(position);
    }
}
