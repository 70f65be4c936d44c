/*
 * Builds a four-tab header of interaction categories above a ViewPager that holds one
 * MessageinsideFragment per tab, with the first tab selected. The tab list is shared: the header
 * adapter draws it, and the pager adapter takes its count and titles from it. Tapping a header tab
 * calls onSelect, which moves the selection flag and the pager together.
 */
package com.lanvezo.app.ui.newsactivity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.InteractionTabAdapter;
import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.ZoomOutPageTransformer;
import com.lanvezo.app.view.GridDividerItemDecoration;

import app.util2.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

//互动消息：全部、点赞、评论、关注
public class InteractionFragment extends LazyFragment implements InteractionTabAdapter.InteractionTabSelectListener {
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public List<TabBean> tabList = new ArrayList<>();
    /**
     * Reused as a scratch reference while the tabs are built; after initViews it points at the
     * last tab added.
     */
    public TabBean currentTab = new TabBean();
    public InteractionTabAdapter adapter;


    @Override
    public void initView() {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interaction;
    }

    private void initViews() {
        // Each case creates a new TabBean and only index 0 starts selected. The order here fixes
        // the index each page receives in MessageinsideFragment.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    currentTab = new TabBean();
                    currentTab.setName("全部");
                    currentTab.setIsselect(true);
                    tabList.add(currentTab);
                    break;
                case 1:
                    currentTab = new TabBean();
                    currentTab.setName("点赞");
                    tabList.add(currentTab);
                    break;
                case 2:
                    currentTab = new TabBean();
                    currentTab.setName("评论");
                    tabList.add(currentTab);
                    break;
                case 3:
                    currentTab = new TabBean();
                    currentTab.setName("关注");
                    tabList.add(currentTab);
                    break;
            }
        }
        // Four columns put all four tabs on one row, with 20 dp of spacing converted to pixels.
        rv_title.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new InteractionTabAdapter(tabList);
        GridDividerItemDecoration item = new GridDividerItemDecoration(DensityUtil2.dp2px(20.0F));
        rv_title.addItemDecoration(item);
        rv_title.setAdapter(adapter);
        adapter.setOnSelectListener(this);
        adapter.updateList(tabList);
        try {
            //viewpager切换动画
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the resumed
            // state; the others stay started.
            FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return tabList.size();
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // Each page is told its tab index. FragmentPagerAdapter calls getItem only for
                    // a position whose fragment it has not already created.
                    MessageinsideFragment fragment = new MessageinsideFragment(position);
                    return fragment;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tabList.get(position).getName();
                }
            };
            viewPager.setAdapter(pagerAdapter);
            // A limit of size minus one, here 3, keeps all four pages alive once created, so
            // switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(tabList.size() - 1);
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelect(TabBean tabBean, int position) {
        if (position > tabList.size()) position = 0;
        // Every flag is cleared before the chosen tab is marked so that only one tab stays
        // selected, then the header is redrawn and the matching page is shown.
        for (TabBean tab : tabList) {
            tab.setIsselect(false);
        }
        tabList.get(position).setIsselect(true);
        adapter.updateList(tabList);
        viewPager.setCurrentItem(position);
    }
}
