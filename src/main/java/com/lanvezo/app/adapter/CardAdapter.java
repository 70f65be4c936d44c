/*
 * Serves a fixed list of fragments to a pager, with page titles read from a parallel array at the
 * same index.
 */
package com.lanvezo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CardAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public String[] titles;

    public CardAdapter(FragmentManager manager, String[] titles, List<Fragment> fragments) {
        super(manager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments; asking for a title past the array's
        // end throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
