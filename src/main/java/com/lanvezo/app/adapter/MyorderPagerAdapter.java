/*
 * Serves a fragment list to a ViewPager. Page titles come from a parallel tab list at the same
 * index, so tabs must have at least as many entries as fragments.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class MyorderPagerAdapter extends FragmentStatePagerAdapter {
    public List<LazyFragment> fragments;
    public List<TabBean> tabs;
    public MyorderPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<TabBean> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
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
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for fragments no longer in the list makes the pager drop them
        // after notifyDataSetChanged. Fragments that remain report their new index.
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
