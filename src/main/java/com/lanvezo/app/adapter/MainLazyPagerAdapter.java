/*
 * Supplies LazyFragment pages to a ViewPager from a list kept by reference, using the state-saving
 * pager base, so off-screen pages can be destroyed while their saved state is kept.
 * getItemPosition returns a fragment's current index, or POSITION_NONE once it has left the list,
 * so notifyDataSetChanged removes it.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class MainLazyPagerAdapter extends FragmentStatePagerAdapter {

    public List<LazyFragment> fragments;

    public MainLazyPagerAdapter(FragmentManager fm, List<LazyFragment> fragments){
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
    public int getItemPosition(@NonNull Object object) {
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        } else{
            return POSITION_NONE;
        }
    }
}
