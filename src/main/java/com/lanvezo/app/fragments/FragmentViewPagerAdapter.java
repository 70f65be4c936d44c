/*
 * Pages a fixed list of fragments in a ViewPager. Each fragment is added to the FragmentManager
 * without a container, and its root view is placed in the pager by hand; that view is the page
 * key. The adapter registers itself as the pager's page-change listener, tracks the current index,
 * calls onPause and onResume itself and reports each selection to a PositionListener.
 */
package com.lanvezo.app.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager动态添加Fragment
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private int currentPosition = 0;
	private List<String> titles;
	private PositionListener positionListener;

	public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles,
			PositionListener positionListener, ViewPager viewPager) {
		this.fragments = fragments;
		this.fragmentManager = fm;
		this.titles = titles;
		this.positionListener = positionListener;
		// This single-listener setter replaces whatever listener the pager had.
		viewPager.setOnPageChangeListener(this);
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached and the fragment stays added, so instantiateItem later
		// reattaches the same view without a new transaction.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Null or empty titles give "". Otherwise titles needs an entry for every position.
		return (titles!= null && titles.size()>0)?titles.get(position):"";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragment, fragment.getClass().getSimpleName());
			// State loss is tolerated, and executePendingTransactions runs the add now so the
			// fragment has created its view before getView is read below.
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}

		// Skipping views that already have a parent avoids adding a view twice, which addView
		// rejects.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}

		/**
		 * 首次加载时通知第一页被选中
		 */
		if (fragments.size() == 1) {
			if (positionListener != null) {
				positionListener.onPositionSelected(0);
			}
		} else if (position == 1 && currentPosition == 0 && positionListener != null) {
			positionListener.onPositionSelected(0);
		}

		// The returned view is the page key, matched by identity in isViewFromObject.
		return fragment.getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int status) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The old index is read before it is overwritten. Moving from 0 to 2 pauses fragments[0],
		// resumes fragments[2] only if it is added, then sets currentPosition to 2 and notifies.
		fragments.get(currentPosition).onPause();

		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();
		}
		currentPosition = position;
		if (positionListener != null) {
			positionListener.onPositionSelected(position);
		}
	}
	
	public interface PositionListener {
		/**
		 * ViewPager 的 Item 被选中时， 返回被选中位置
		 * 
		 * @param position
		 */
		void onPositionSelected(int position);
	}

}
