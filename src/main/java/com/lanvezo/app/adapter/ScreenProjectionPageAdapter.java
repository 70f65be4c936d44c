/*
 * Pages over a caller-supplied list of LazyFragment instances, with titles taken from a parallel
 * TabBean list, on top of FragmentStatePagerAdapter.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class ScreenProjectionPageAdapter extends FragmentStatePagerAdapter {
    public List<LazyFragment> fragments;
    public List<TabBean> tabs;

    /**
     * tabs must have at least as many entries as fragments, because getPageTitle indexes tabs by
     * the fragment position.
     */
    public ScreenProjectionPageAdapter(FragmentManager fm,List<LazyFragment> fragments, List<TabBean> tabs) {
        super(fm);
        this.fragments=fragments;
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        return tabs.get(position).getName();
    }

    /**
     * 控制刷新数据 并且在刷新前销毁原有不存在的Fragment
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // If a fragment appears twice in the list, its first index is reported.
        if( fragments.contains(object)){
            return fragments.indexOf(object);
        }
        return POSITION_NONE;
    }
}
