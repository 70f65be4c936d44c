/*
 * Feeds a view pager with lazy fragments from one list and their tab titles from a parallel tag
 * list, so tagList needs an entry at each fragment index.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvezo.app.model.eduBean.EduSzjyTagList;
import com.lanvezo.app.ui.fragment.LazyFragment;

import java.util.List;

public class SzjyFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<LazyFragment> fragments;
    public List<EduSzjyTagList> tagList;

    public SzjyFragmentPagerAdapter(@NonNull FragmentManager fm, List<LazyFragment> fragments, List<EduSzjyTagList> tagList) {
        super(fm);
        this.fragments = fragments;
        this.tagList = tagList;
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
        // The id comes from the fragment's hash code, so a different fragment placed at the same
        // index gets a new id and FragmentPagerAdapter does not reuse the old instance's tag.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        // After notifyDataSetChanged, a fragment still in the list reports its current index, and
        // one that was removed reports POSITION_NONE so the pager drops it.
        if (fragments.contains(object))
            return fragments.indexOf(object);
        else
            return POSITION_NONE;

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tagList.get(position).tagName;
    }
}
