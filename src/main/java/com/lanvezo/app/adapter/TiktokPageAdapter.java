/*
 * Serves a caller-built list of fragments to a ViewPager2, one page per entry, with the page count
 * read from the list's size.
 */
package com.lanvezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class TiktokPageAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments;

    public TiktokPageAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments=fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself instead of building a new fragment for the position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }


}
