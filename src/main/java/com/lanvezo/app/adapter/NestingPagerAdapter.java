/*
 * Serves a list of LazyFragment pages to a ViewPager through FragmentStatePagerAdapter. Each
 * page's tab title is taken from the navigation bar entry at the same position in a parallel list.
 */
package com.lanvezo.app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.model.NavigationBarBean;
import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class NestingPagerAdapter extends FragmentStatePagerAdapter {
    public List<LazyFragment> fragments;
    public List<NavigationBarBean> navBars;

    public NestingPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<NavigationBarBean> navBars) {
        super(fm);
        this.fragments = fragments;
        this.navBars = navBars;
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
        // After notifyDataSetChanged, a fragment still in the list reports its current index. One
        // no longer in the list reports POSITION_NONE, so the pager removes its page.
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // navBars must hold at least as many entries as fragments, or a title lookup at a higher
        // position throws.
        return navBars.get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
