/*
 * Drives a ViewPager from a fixed list of fragments. Each fragment is added to the FragmentManager
 * without a container on first display, and its root view is attached to the pager by hand. The
 * adapter also acts as the pager's page listener. It tracks the current index, pauses the old
 * fragment and resumes the new one, and forwards each selection to an optional extra listener.
 */
package com.lanvezo.app.pluginhome.operation.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentPageIndex = 0;
    private List<String> title;
    private OnExtraPageChangeListener onExtraPageChangeListener;

    /**
     * Registers itself with setOnPageChangeListener, which replaces any listener previously set on
     * vp by that method.
     */
    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> title,
                OnExtraPageChangeListener onExtraPageChangeListener,ViewPager vp){
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.title = title;
        this.onExtraPageChangeListener=onExtraPageChangeListener;
        vp.setOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The fragment stays added to the manager, so the next
        // instantiateItem reuses it.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if(!fragment.isAdded()){
            // The tag is the fragment's simple class name, so two fragments of one class get the
            // same tag.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment,fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            // Runs the add now, so getView below refers to a created view rather than one still
            // pending.
            fragmentManager.executePendingTransactions();
        }
        // A retained view may still be in the container; adding a view that already has a parent
        // would throw.
        if(fragment.getView().getParent()==null){
            container.addView(fragment.getView());
        }

        // With one page onPageSelected never fires, so page 0 is reported here instead. With
        // several pages, building position 1 while the index is still 0 reports page 0 during
        // initial setup. That report can repeat if page 1 is rebuilt while on page 0.
        if(fragments.size() == 1){
            if(onExtraPageChangeListener!=null){
                onExtraPageChangeListener.onExtraPageSelected(0);
            }
        }else if(position == 1 && currentPageIndex==0&&onExtraPageChangeListener!=null){
            onExtraPageChangeListener.onExtraPageSelected(0);
        }
        return fragment.getView();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the fragment's root view as the page key, so identity comparison
        // is enough.
        return view==o;
    }

    public int getCurrentPageIndex(){
        return this.currentPageIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Calls the fragment lifecycle methods directly. The old page is paused first, and the new
        // page is resumed only once it has been added.
        this.fragments.get(currentPageIndex).onPause();
        if(this.fragments.get(position).isAdded()){
            this.fragments.get(position).onResume();
        }
        currentPageIndex = position;
        if(onExtraPageChangeListener!=null){
            onExtraPageChangeListener.onExtraPageSelected(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnExtraPageChangeListener{
        public void onExtraPageSelected(int i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when no titles were given. Otherwise the list must have an entry
        // for every position.
        if(this.title == null || this.title.size() <= 0){
            return "";
        }else{
            return this.title.get(position);
        }
    }

}
