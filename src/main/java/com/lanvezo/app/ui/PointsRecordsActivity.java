/*
 * Shows a points history screen with two pages, acquire records and consumption records, switched
 * either by a horizontal tab strip or by swiping a ViewPager. An optional "type" extra picks the
 * starting page: "1" opens the consumption page, and any other value or no value opens the acquire
 * page. The tabs list is the state both controls share: a tab click or a page swipe clears every
 * tab's select flag, sets the flag at the new position and hands the list back to the adapter, so
 * the strip and the pager stay in step. Page views are logged on tab clicks and again on every
 * resume, using whichever tab is selected.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.adapter.PointsTabAdapter;
import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.PointsAcquireFragment;
import com.lanvezo.app.ui.fragment.PointsConsumptionFragment;
import com.lanvezo.app.view.GridDividerItemDecoration;

import app.util.EventTracker;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class PointsRecordsActivity extends BaseActivity {
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Holds two entries, index 0 for acquire and index 1 for consumption, in the same order as the
     * fragments; after setup exactly one of them is selected.
     */
    public List<TabBean> tabs = new ArrayList<>();
    public PointsTabAdapter tabAdapter;
    public PointsAcquireFragment acquireFragment;
    public PointsConsumptionFragment consumptionFragment;
    /**
     * Read from the "type" extra in onCreate; it is null when the screen was opened through start.
     */
    public String type;

    /**
     * The context must be an Activity, because the transition override casts it; a plain Context
     * would throw ClassCastException after the activity has already been started.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PointsRecordsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }
    /**
     * Same as start but also passes the "type" extra; a value of "1" makes the consumption tab the
     * starting one.
     */
    public static void startWithType(Context context,String type) {
        Intent intent = new Intent(context, PointsRecordsActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        // Must be read before initTabsAndPages, which uses it to choose both the preselected tab
        // and the first page shown.
        type = getIntent().getStringExtra("type");
        initTabsAndPages();
    }

    private void initTabsAndPages() {
        List<LazyFragment> fragments = new ArrayList<>();
        // With a non-empty type, "1" preselects the second tab and any other value preselects the
        // first: type "2" gives select flags [true, false], while type "1" gives [false, true].
        if (!TextUtils.isEmpty(type)) {
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    TabBean tabBean = new TabBean();
                    if (type.equals("1")) {

                        tabBean.setIsselect(false);
                        tabBean.setName("获取记录");
                        tabs.add(tabBean);
                    } else {
                        tabBean.setIsselect(true);
                        tabBean.setName("获取记录");
                        tabs.add(tabBean);
                    }
                } else {
                    TabBean tabBean = new TabBean();
                    if (type.equals("1")) {
                        tabBean.setIsselect(true);
                        tabBean.setName("消费记录");
                        tabs.add(tabBean);
                    } else {
                        tabBean.setIsselect(false);
                        tabBean.setName("消费记录");
                        tabs.add(tabBean);
                    }
                }
            }
        }else{
            // Without a type the first tab is selected, the same result as any value other than
            // "1".
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    TabBean tabBean = new TabBean();
                    tabBean.setIsselect(true);
                    tabBean.setName("获取记录");
                    tabs.add(tabBean);
                } else {
                    TabBean tabBean = new TabBean();
                    tabBean.setIsselect(false);
                    tabBean.setName("消费记录");
                    tabs.add(tabBean);
                }
            }
        }
        // The fragment order must match the tab order, because a tab's position is used directly
        // as the pager index.
        acquireFragment = new PointsAcquireFragment();
        consumptionFragment = new PointsConsumptionFragment();

        fragments.add(acquireFragment);
        fragments.add(consumptionFragment);

        // Puts 10dp of spacing between tabs, converted to pixels for the current screen density.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(DensityUtil2.dp2px(10f));
        rv_title.addItemDecoration(itemDecoration);
        rv_title.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabAdapter = new PointsTabAdapter(tabs);
        tabAdapter.setOnSelectListener(new PointsTabAdapter.TabSelectListener() {
            @Override
            public void onTabSelect(TabBean tab, int pos) {
                // The page view is logged from the incoming position, before the range check below
                // can change it.
                if (pos == 0) {
                    EventTracker.trackPageView(PointsRecordsActivity.this, "积分中心-获取记录");
                } else {
                    EventTracker.trackPageView(PointsRecordsActivity.this, "积分中心-消费记录");
                }
                if (pos > tabs.size()) {
                    pos = 0;
                }
                // Clearing every flag first leaves exactly one tab selected; the adapter then gets
                // the updated list and the pager moves to the same index.
                for (TabBean bean : tabs) {
                    bean.setIsselect(false);
                }
                tabs.get(pos).setIsselect(true);
                tabAdapter.setTabs(tabs);
                viewPager.setCurrentItem(pos);
            }
        });
        rv_title.setAdapter(tabAdapter);
        tabAdapter.setNewData(tabs);

        MainLazyPagerAdapter adapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With two tabs this keeps the other fragment alive while it is off screen, so switching
        // pages does not rebuild it.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Mirrors the tab preselection above so that the page shown matches the highlighted tab:
        // type "1" goes to page 1 and everything else to page 0.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                viewPager.setCurrentItem(1);
            }else{
                viewPager.setCurrentItem(0);
            }
        }else {
            viewPager.setCurrentItem(0);
        }
        // The listener is attached after the initial setCurrentItem, so that first selection does
        // not pass through onPageSelected; the starting flags come from the loops above instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the tab flags the same way a tab click does, but it logs no page
                // view.
                for (TabBean tab : tabs) {
                    tab.setIsselect(false);
                }
                tabs.get(position).setIsselect(true);
                tabAdapter.setTabs(tabs);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.rl_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page for whichever tab is selected; an empty list falls back to the acquire
        // page.
        if (!CollectionUtils.isEmpty(tabs)) {
            if (tabs.get(0).isIsselect()) {
                EventTracker.trackPageView(this, "积分中心-获取记录");
            } else {
                EventTracker.trackPageView(this, "积分中心-消费记录");
            }
        } else {
            EventTracker.trackPageView(this, "积分中心-获取记录");
        }
    }
}
