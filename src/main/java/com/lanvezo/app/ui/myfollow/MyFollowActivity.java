/*
 * Shows the user's subscriptions screen as two pages in a ViewPager, with a tab strip above them
 * built from a list of FollowTabBean. The tab list and the fragment list share indices: 0 is the
 * subscribed page (ConcernedFragment) and 1 is the recommend page (FollowrecommendFragment). The
 * hasFocus extra chooses the starting page. Tapping a tab updates the tab highlight at once and
 * moves the pager after a 300 ms delay through a Handler. Swiping the pager updates the highlight
 * through a page-change listener.
 */
package com.lanvezo.app.ui.myfollow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.adapter.MyFollowTabAdapter;
import com.lanvezo.app.model.databean.FollowTabBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;

import app.util.AppUtils;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅页面
 */

public class MyFollowActivity extends BaseActivity implements MyFollowTabAdapter.FollowTabSelectListener {
    @BindView(R.id.rv_title)
    public RecyclerView       rv_title;
    @BindView(R.id.viewPager)
    public ViewPager          viewPager;

    public MyFollowTabAdapter        tabAdapter;
    /**
     * Shared between the tab adapter and both selection paths; at most one entry should have
     * isselect true.
     */
    public List<FollowTabBean>       tabs            = new ArrayList<>();

    public FollowrecommendFragment   recommendFragment;
    public ConcernedFragment         concernedFragment;

    /**
     * Only the exact string "1" opens the subscribed tab; "0", any other value or null opens the
     * recommend tab.
     */
    public String hasFocus = "0"; //1 表示 已订阅 0表示 推荐
    public int referType = 0;

    /**
     * from must be an Activity because it is cast for the transition animation; calls made within
     * the click interval return without starting anything.
     */
    public static void start(Context from, String hasFocus, int referType) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(from, MyFollowActivity.class);
        intent.putExtra("hasFocus", hasFocus);
        intent.putExtra("refer_type", referType);
        from.startActivity(intent);
        ((Activity) from).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        EventTracker.trackPageView(this, "我的订阅");
        onVisibilityChanged(false);
        // Overwrites the default "0"; if the extra is absent this becomes null, which the
        // "1".equals checks treat as the recommend tab.
        hasFocus = getIntent().getStringExtra("hasFocus");
        referType = getIntent().getIntExtra("refer_type", 0);
        initViews();
    }

    private void initViews() {
        // One Bundle instance is given to both fragments, so they read the same refer_type.
        Bundle bundle = new Bundle();
        bundle.putInt("refer_type", referType);
        List<LazyFragment> mFragments = new ArrayList<>();

        concernedFragment = new ConcernedFragment();
        concernedFragment.setArguments(bundle);
        recommendFragment = new FollowrecommendFragment();
        recommendFragment.setArguments(bundle);
        // Order matters: the pager shows fragments by index, and these positions must match the
        // tab order built below.
        mFragments.add(concernedFragment);
        mFragments.add(recommendFragment);

        FollowTabBean followTabBean0 = new FollowTabBean();
        followTabBean0.setName("已订阅");
        // For hasFocus "1", tab 0 is selected and tab 1 is not; for any other value the selection
        // is reversed, so exactly one tab starts selected.
        if ("1".equals(hasFocus)) {
            followTabBean0.setIsselect(true);
        } else {
            followTabBean0.setIsselect(false);
        }
        tabs.add(followTabBean0);
        FollowTabBean followTabBean1 = new FollowTabBean();
        followTabBean1.setName("推荐");
        if ("1".equals(hasFocus)) {
            followTabBean1.setIsselect(false);
        } else {
            followTabBean1.setIsselect(true);
        }
        tabs.add(followTabBean1);
        rv_title.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        tabAdapter = new MyFollowTabAdapter(tabs);
        tabAdapter.setOnSelectListener(this);
        rv_title.setAdapter(tabAdapter);
        tabAdapter.setList(tabs);

        MainLazyPagerAdapter pagerAdapter = new MainLazyPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(pagerAdapter);
        // With two tabs the limit is 2, which keeps both fragments alive as the user switches
        // between them.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Uses the same hasFocus test as the tabs, so the first page matches the tab highlighted
        // above.
        if ("1".equals(hasFocus)) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Clearing every flag first and then setting the one at index i leaves exactly one
                // tab selected; this path runs for both swipes and programmatic page changes.
                for (FollowTabBean bean : tabs) {
                    bean.setIsselect(false);
                }
                tabs.get(i).setIsselect(true);
                tabAdapter.setTabs(tabs);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };

    @Override
    public void onTabSelect(FollowTabBean tabBean, int position) {
        // With two tabs, a position of 3 or more resets to 0, while a position of exactly 2 passes
        // through to tabs.get.
        if (position > tabs.size()) {
            position = 0;
        }

        for (FollowTabBean bean : tabs) {
            bean.setIsselect(false);
        }
        tabs.get(position).setIsselect(true);
        // The highlight changes now, and 300 ms later the handler moves the pager; onPageSelected
        // then marks the same tab selected again.
        tabAdapter.setTabs(tabs);

        //给ViewPager的切换添加延迟
        handler.sendEmptyMessageDelayed(position, 300);
    }
}
