/*
 * Pages a list of BaseFragment instances in a FragmentPagerAdapter, taking each page's title from
 * titles at the same index. The page count comes from fragments alone, so titles must hold at
 * least as many entries.
 */
package com.lanvezo.app.ui.eld.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvezo.app.ui.BaseFragment;

import java.util.List;

public class EldSearchFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment> fragments;
    public List<String> titles;


    public EldSearchFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments,
                                         List<String> titles) {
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

    @Override
    public long getItemId(int position) {
        // The position serves as the id that FragmentPagerAdapter uses to find a fragment it has
        // already added for that page.
        return position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment still in the list reports its current index. One that was removed returns
        // POSITION_NONE, so the pager drops its page on the next notifyDataSetChanged.
        if (fragments.contains(object)) {
            return fragments.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
