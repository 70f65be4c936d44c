/*
 * Supplies a ViewPager with fragments from a list kept by reference, so the caller's list sets the
 * count and order. Item IDs come from each fragment's hashCode and positions from its current
 * index. After the list changes and notifyDataSetChanged is called, a fragment no longer in the
 * list reports POSITION_NONE and the pager removes it.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvezo.app.ui.BaseFragment;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments){
        super(fm);
        this.fragments = fragments;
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
    public long getItemId(int position) {
        BaseFragment fragment = fragments.get(position);
        return fragment.hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        } else{
            return POSITION_NONE;
        }
    }
}
