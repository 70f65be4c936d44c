/*
 * Feeds a ViewPager one fragment per entry of the fragment list and takes each page title from the
 * menu list at the same index. menuBeans must therefore be at least as long as fragments.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class LivePagerAdapter extends FragmentStatePagerAdapter {

    private List<LazyFragment> fragments;
    private List<LiveMenuBean> menuBeans;

    public LivePagerAdapter(FragmentManager fm, List<LazyFragment> fragments, List<LiveMenuBean> menuBeans) {
        super(fm);
        this.fragments = fragments;
        this.menuBeans = menuBeans;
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

        // A fragment still in the list keeps its current index. A removed one returns
        // POSITION_NONE, so after a data change the pager drops that fragment's page.
        return fragments.contains(object) ? fragments.indexOf(object) : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return menuBeans.get(position).getName();
    }
}
