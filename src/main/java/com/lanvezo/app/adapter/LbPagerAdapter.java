/*
 * Serves a caller-built list of LazyFragment pages to a ViewPager and takes each page title from
 * the tab list at the same index. Both lists must therefore match in length and order.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.model.databean.LbTabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

/**
 * TAB 页面适配器
 * */
public class LbPagerAdapter extends FragmentStatePagerAdapter {

    public List<LazyFragment> fragments;
    public List<LbTabBean> tabs;

    public LbPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<LbTabBean> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public @NonNull Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page no longer in the list returns POSITION_NONE, so the pager drops and recreates it
        // after notifyDataSetChanged. A page still in the list reports its current index.
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
