/*
 * Shows a two-tab screen in which a row of tab headers in a RecyclerView drives a ViewPager
 * holding a recharge fragment and a consumption fragment. Both directions of the sync share the
 * tabList beans: a header tap marks one bean selected and moves the pager, and a page change marks
 * the matching bean and refreshes the header adapter. Tab index i, header bean i and fragment i
 * must stay in the same order for the header and the pager to agree.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.adapter.RechargerecordTabAdapter;
import com.lanvezo.app.model.RechargerecordTabBean;
import com.lanvezo.app.ui.fragment.ConsumptionFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.RechargeFragment;
import com.lanvezo.app.view.GridDividerItemDecoration;

import app.util2.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class RechargerecordActivity extends BaseActivity {

    @BindView(R.id.rv_title)
    public RecyclerView rv_title;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public RechargeFragment rechargeFragment;
    public ConsumptionFragment consumptionFragment;

    /**
     * Holds the selection state for the header row; after initViews and after each tap or page
     * change, exactly one bean is selected, and its index matches the pager page.
     */
    public List<RechargerecordTabBean> tabList = new ArrayList<>();
    public RechargerecordTabAdapter tabAdapter;

    /**
     * The context must be an Activity, because the cast for the slide transition throws
     * ClassCastException for any other context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RechargerecordActivity.class);
        context.startActivity(starter);

        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
            R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargerecord);

        initViews();
    }

    private void initViews() {
        List<LazyFragment> fragmentList = new ArrayList<>();

        // Builds the two header beans in order, with index 0 preselected to match the pager's
        // initial page 0.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                RechargerecordTabBean rechargerecordTabBean = new RechargerecordTabBean();
                rechargerecordTabBean.setIsselect(true);
                rechargerecordTabBean.setName("充值记录");

                tabList.add(rechargerecordTabBean);

            } else {
                RechargerecordTabBean rechargerecordTabBean = new RechargerecordTabBean();
                rechargerecordTabBean.setIsselect(false);
                rechargerecordTabBean.setName("消费记录");

                tabList.add(rechargerecordTabBean);
            }
        }

        rechargeFragment = new RechargeFragment();
        consumptionFragment = new ConsumptionFragment();
        fragmentList.add(rechargeFragment);
        fragmentList.add(consumptionFragment);

        // Two columns put both headers side by side in one row; the decoration is given 50dp
        // converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(
            DensityUtil2.dpToPx(50.0F));
        rv_title.addItemDecoration(gridDividerItemDecoration);
        rv_title.setLayoutManager(gridLayoutManager);
        tabAdapter = new RechargerecordTabAdapter(tabList);
        tabAdapter.setOnSelectListener(new RechargerecordTabAdapter.RechargerecordTabSelectListener() {
            @Override
            public void onItemClick(RechargerecordTabBean itemData, int position) {
                int position1 = position;
                if (position > tabList.size()) {
                    position1 = 0;
                }

                // Clears every flag before setting the chosen one, so only one header stays
                // selected, then hands the whole list back to the adapter to redraw.
                for (RechargerecordTabBean item : tabList) {
                    item.setIsselect(false);
                }
                tabList.get(position1).setIsselect(true);
                tabAdapter.replaceItems(tabList);

                // When this actually changes the page, onPageSelected below runs as well and
                // repeats the same selection update for the same index.
                viewPager.setCurrentItem(position1);
            }
        });
        rv_title.setAdapter(tabAdapter);
        tabAdapter.replaceItems(tabList);

        MainLazyPagerAdapter mainLazyPagerAdapter = new MainLazyPagerAdapter(
            getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(mainLazyPagerAdapter);
        // The limit equals the tab count, 2, so with two pages neither fragment is dropped when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(tabList.size());
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (RechargerecordTabBean item : tabList) {
                    item.setIsselect(false);
                }
                // Page index i indexes tabList directly, which relies on the pager having exactly
                // as many pages as there are header beans.
                tabList.get(i).setIsselect(true);
                tabAdapter.replaceItems(tabList);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }



}
