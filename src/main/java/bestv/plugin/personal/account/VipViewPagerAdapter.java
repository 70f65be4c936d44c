/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per view, and takes tab titles
 * from a parallel list. The constructor can also hook the pager so the listener gets the index of
 * each newly selected page.
 */
package bestv.plugin.personal.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The membership screen's product pages (one view per package, titled for the tab strip). The
 * listener hears which page is shown.
 */
public class VipViewPagerAdapter extends PagerAdapter {

    public interface OnVideoPageChangeListener {
        void onVideoPageChange(int pos);
    }

    private final Context mContext;
    private final List<View> viewList;
    private final List<String> titles;

    public VipViewPagerAdapter(Context context, List<View> viewList, List<String> titles, ViewPager viewPager,
                               final OnVideoPageChangeListener listener) {
        this.mContext = context;
        this.viewList = viewList;
        this.titles = titles;
        // Without both a pager and a listener, no page-change hook is added.
        if (viewPager != null && listener != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    listener.onVideoPageChange(position);
                }
            });
        }
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        // The same view objects are handed out again on later calls, so a view already in this
        // container is not added a second time.
        if (view.getParent() != container) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing only detaches the view; the list keeps it for the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives an empty title instead of an index error; e.g. three
        // views and two titles give "" for page 2.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
