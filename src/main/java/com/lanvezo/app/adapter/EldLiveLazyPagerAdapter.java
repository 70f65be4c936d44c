/*
 * Feeds a ViewPager with LazyFragment pages and their titles from two lists held by reference.
 * Changes to those lists show after the pager's notifyDataSetChanged, and getItemPosition then
 * drops pages that have left the list.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class EldLiveLazyPagerAdapter extends FragmentStatePagerAdapter {

    public List<LazyFragment> fragments;
    public List<String> titles;

    public EldLiveLazyPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count follows fragments alone, so titles needs at least as many entries.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list, not a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page still in the list reports its current index, for example 1 after moving from
        // index 2. A page no longer in the list gets POSITION_NONE, and the pager removes it.
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
