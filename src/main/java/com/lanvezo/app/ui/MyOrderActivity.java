/*
 * Shows the user's orders as two swipeable pages, bought films and memberships, under a two-tab
 * header. Tab beans and fragments are added in the same order, so index 0 is FilmFragment under
 * 购买影片 and index 1 is VipFragment under 开通会员. A tab tap marks the tab and moves the pager at once.
 * A swipe fires onPageSelected, which marks the tab again, so the header and the pager stay in
 * step either way.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MyorderPagerAdapter;
import com.lanvezo.app.adapter.MyorderTabAdapter;
import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.myorder.FilmFragment;
import com.lanvezo.app.ui.fragment.myorder.VipFragment;
import com.lanvezo.app.view.OneGridDividerItemDecoration;

import app.util.EventTracker;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity  {
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;

    public MyorderTabAdapter tabAdapter;

    /**
     * The order of entries equals the page order, and the isselect flags pick the highlighted tab.
     */
    public List<TabBean> tabBeans = new ArrayList<>();

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        EventTracker.trackPageView(this ,"我的订单" );
        initTabsAndPager();
    }

    private void initTabsAndPager() {
        List<LazyFragment> fragments = new ArrayList<>();
        FilmFragment filmfragment=new FilmFragment();
        TabBean tabBean = new TabBean();
        tabBean.setName("购买影片");
        tabBean.setIsselect(true);
        tabBeans.add(tabBean);
        VipFragment vipfragment=new VipFragment();
        TabBean tabBean2 = new TabBean();
        tabBean2.setName("开通会员");
        tabBean2.setIsselect(false);
        tabBeans.add(tabBean2);
        fragments.add(filmfragment);
        fragments.add(vipfragment);
        // Two columns put both tabs side by side in a single row.
        rv_title.setLayoutManager(new GridLayoutManager(this, 2));
        tabAdapter = new MyorderTabAdapter(tabBeans);
        tabAdapter.setOnSelectListener(new MyorderTabAdapter.OrderTabSelectListener() {
            @Override
            public void onTabSelect(TabBean tab, int posintion) {
                // Values greater than the tab count fall back to the first page. The tab is marked
                // before the pager moves, and the page change then marks it once more through
                // onPageSelected.
                if (posintion > tabBeans.size()) {
                    posintion = 0;
                }
                for (TabBean item : tabBeans) {
                    item.setIsselect(false);
                }
                tabBeans.get(posintion).setIsselect(true);
                tabAdapter.setTabs(tabBeans);
                viewPager.setCurrentItem(posintion);
            }
        });
        // SizeUtils.dp2px converts 75 dp into pixels for the current screen density before the
        // decoration receives it.
        OneGridDividerItemDecoration oneGridDividerItemDecoration = new OneGridDividerItemDecoration(SizeUtils.dp2px(75.0F));
        rv_title.addItemDecoration(oneGridDividerItemDecoration);
        rv_title.setAdapter(tabAdapter);
        tabAdapter.setList(tabBeans);
        MyorderPagerAdapter mVideoPagerAdapter = new MyorderPagerAdapter(getSupportFragmentManager(), fragments,tabBeans);
        viewPager.setAdapter(mVideoPagerAdapter);
        // A limit equal to the page count keeps both pages alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The listener is added after this call, so no onPageSelected runs for the first page; its
        // tab is already marked selected by the bean set above.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当页面被选中
            @Override
            public void onPageSelected(int position) {
                for (TabBean item : tabBeans) {
                    item.setIsselect(false);
                }
                tabBeans.get(position).setIsselect(true);
                tabAdapter.setTabs(tabBeans);
            }

            //当页面滚动时的回调，position表示当前显示的第一个页面，positionOffset表示位移比例，positionOffsetPixels表示像素位移
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            //滚动状态改变时
            @Override
            public void onPageScrollStateChanged(int state) {
                //state有三种状态：
                //当state的值为SCROLL_STATE_IDLE的时候，表示该页面进入稳定状态；
                //当state的值为SCROLL_STATE_DRAGGING的时候，表示该页面正在滚动；
                //当state的值为SCROLL_STATE_SETTLING的时候，表示页面在滚动之后会设置在某一个位置；
            }
        });
    }

}
