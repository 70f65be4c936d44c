/*
 * Opens a titled screen with a ViewPager that holds a single schedule page, an NBAListFragment.
 * onCreate sets the layout, binds the view fields through ButterKnife, then runs initView for the
 * title bar and tab strip, and initData for the title and pages. The title comes from the "json"
 * intent extra parsed as a CommonJumpModel. Tab taps and page swipes are wired to update each
 * other.
 */
package com.lanvezo.app.pluginhome.operation.nbaList;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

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

public class NBAListActivity extends BaseActivity {
    /**
     * Fields are package-visible so NBAListActivity_ViewBinding can assign them; the ids must
     * exist in activity_match_list.
     */
    @BindView(R.id.titile)
    CustomTitleView titileView;
    @BindView(R.id.tablayout)
    LiveTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private String title;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        // Must run before initView and initData, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        titileView.setActivity(this);
        titileView.setTopBarMar();
        mTabLayout.setBgResId(R.color.pluginhome_match_list_title_bg);

        // The tab strip stays hidden because only one page is added.
        mTabLayout.setVisibility(View.GONE);
    }

    private void initData() {
        try {
            // If anything in this block throws, the catch below skips the rest of the setup, so
            // the pager gets no adapter.
            title = ModelUtil.getModel(getIntent().getStringExtra("json"), CommonJumpModel.class).name;
            titileView.setTitle(title);
            List<String> stringList = new ArrayList<>();
            // Tab labels and fragments are index-matched, so both lists must keep the same length
            // and order.
            stringList.add("赛程表");
            List<Fragment> fragmentArrayList = new ArrayList<>();
            fragmentArrayList.add(NBAListFragment.newInstance());

            mTabLayout.setData(stringList);
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
            mViewPager.setAdapter(mAdapter);
            // Tapping a tab moves the pager to that page.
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
                    // Swiping to a page highlights the matching tab, which keeps the two in step.
                    mTabLayout.onPageSlelct(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if ("rank".equals(type)) {
                mViewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getPageName() {
        // This screen reports an empty page name.
        return "";
    }

    /**
     * Serves pages from a fixed fragment list; getItem returns the stored instance rather than
     * creating a new one.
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

        /**
         * Returns the adapter's own list, not a copy.
         */
        public List<Fragment> getFragmentList() {
            return fragmentList;
        }
    }
}
