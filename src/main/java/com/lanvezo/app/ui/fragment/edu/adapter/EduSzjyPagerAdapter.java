/*
 * Supplies a list of EduSzjyNewFragment pages to a ViewPager and titles page i with the tagName of
 * tagList entry i. The two lists must line up index by index, and tagList needs at least as many
 * entries as there are fragments.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvezo.app.model.eduBean.EduSzjyTagList;
import com.lanvezo.app.ui.fragment.edufragment.EduSzjyNewFragment;

import java.util.List;

public class EduSzjyPagerAdapter extends FragmentStatePagerAdapter {

    public List<EduSzjyNewFragment> fragments;
    public List<EduSzjyTagList> tagList;

    public EduSzjyPagerAdapter(@NonNull FragmentManager fm, List<EduSzjyNewFragment> fragments, List<EduSzjyTagList> tagList) {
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
    public int getItemPosition(@NonNull Object object) {
        // On notifyDataSetChanged, a fragment still in the list keeps its index or moves to its
        // new one. A fragment that is no longer in the list returns POSITION_NONE, and the
        // ViewPager removes it.
        if(fragments.contains(object)) {
            return fragments.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tagList.get(position).tagName;
    }
}
