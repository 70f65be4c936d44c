/*
 * Supplies the emoji grid pages to the ViewPager. Each page view is also the key object for its
 * page, so pages are matched by identity. Because getItemPosition returns POSITION_NONE, every
 * call to setPageViews rebuilds all pages.
 */
package com.lanvezo.app.pluginplayer.live.widget.emoji;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiViewPagerAdapter extends PagerAdapter {
    private List<EmojiGridView> pageViews;

    /**
     * Keeps the list reference that it is given. The keyboard passes the same list each time,
     * after clearing and refilling it.
     */
    public void setPageViews(List<EmojiGridView> pageViews){
        this.pageViews = pageViews;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
        if (pageViews == null)
            return 0;
        return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        if (pageViews == null || pageViews.size() < 1)
            return PagerAdapter.POSITION_NONE;

		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the exact view that was added in instantiateItem, since that view is also the
		// page's key object.
		container.removeView((View) object);
	}

	/**
	 * 返回POSITION_NONE,使notifyDataSetChanged后页面重新创建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
