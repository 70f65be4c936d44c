/*
 * Shows a titled screen with two swipeable tabs backed by a ViewPager: a match list page and a
 * standings page. onCreate inflates the layout, binds the three view fields, styles the title bar
 * and tab strip, then reads a JSON intent extra for the title and a match type. Tab taps move the
 * pager through the tab layout's callback, and pager page changes are passed back to the tab
 * layout, so the two stay in step. A match type of "rank" opens the screen on the standings page.
 */
package com.lanvezo.app.pluginhome.operation.match;

import android.os.Bundle;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.view.CustomTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginhome.operation.live.LiveTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchListActivity extends BaseActivity {
    /**
     * Taken from the jump model's name in initData and shown as the page title.
     */
    private String title;
    /**
     * Match type from the jump model; only the value "rank" is acted on, and it selects the second
     * page.
     */
    private String type;

    @BindView(R.id.titile)
    CustomTitleView titileView;
    @BindView(R.id.tablayout)
    LiveTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void initView() {
        titileView.setActivity(this);
        titileView.setTopBarMar();
        mTabLayout.setBgResId(R.color.pluginhome_match_list_title_bg);
    }

    private void initData() {
        try {
            // The extra holds a serialized CommonJumpModel; if any step from here on throws, the
            // catch below logs it and the remaining setup is skipped, so the pager can be left
            // without an adapter.
            String strModel = getIntent().getStringExtra("json");
            CommonJumpModel commonJumpModel = ModelUtil.getModel(strModel, CommonJumpModel.class);
            title = commonJumpModel.name;
            type = commonJumpModel.matchType;
            titileView.setTitle(title);
            // Tab titles and fragments are paired by index: 0 is the match list and 1 the
            // standings, and the "rank" check below depends on that order.
            List<String> titles = new ArrayList<>();
            titles.add("视频直播");
            titles.add("积分榜");

            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(MatchListFragment.newInstance());
            fragmentList.add(MatchRankFragment.newInstance());

            mTabLayout.setData(titles);
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mAdapter);

            mTabLayout.setTabInterface(new LiveTabLayout.TabInterface() {
                @Override
                public void setCurrentItem(int position) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTabLayout.onPageSlelct(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // A null matchType makes this call throw, which the catch logs; by then the adapter
            // and both listeners are set, so the screen still works on its first tab.
            if (type.equals("rank")){
                mViewPager.setCurrentItem(1);
            }
        } catch (Exception e){
            Log.e("MatchListActivity", "Failed to set up match list from json extra", e);
        }

    }

    /**
     * Serves a fixed, caller-supplied fragment list by index; the list is kept as given, and
     * getFragmentList returns that same reference.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, @NonNull List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public List<Fragment> getFragmentList() {
            return fragmentList;
        }
    }
}
