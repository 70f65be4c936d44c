/*
 * Supplies a ViewPager with a fixed list of lazy fragments and their tab titles, both read by
 * index. The pager asks getItemPosition where an existing fragment now sits, which is what lets it
 * update its pages after the lists change. The titles list must have at least as many entries as
 * fragments, or getPageTitle fails for the extra pages.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class EduHomeNewPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<LazyFragment> fragments;

    public EduHomeNewPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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

    /**
     * A fragment still in the list reports its current index, so it is kept even if it moved. One
     * that was removed reports POSITION_NONE, so the pager destroys it on the next
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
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
