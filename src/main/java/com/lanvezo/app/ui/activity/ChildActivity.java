/*
 * Hosts the children's section as a five-page ViewPager driven by a five-column tab strip in a
 * RecyclerView. The tabTitles array is the shared key: loadTabs builds one MainVO per title with
 * its icons, setupViewPager adds the fragments in the same order, and selectTab maps a title to a
 * page index, so all three must stay aligned. Tab taps arrive through
 * ChildAdapter.ChildSelectListener and reach selectTab, which moves the pager and refreshes the
 * strip. onCreate must call initRecyclerView before loadTabs, because loadTabs fills the adapter
 * that initRecyclerView creates.
 */
package com.lanvezo.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ChildAdapter;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.model.MainVO;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildAllFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildMineFragment;
import com.lanvezo.app.ui.fragment.childfragment.SceneFragment;
import com.lanvezo.app.ui.fragment.childfragment.SongFragment;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 少儿Activity
 */
public class ChildActivity extends BaseActivity implements ChildAdapter.ChildSelectListener {
    /**
     * Index of the current page, set only in selectTab from the tab title: 0 for 首页 through 4 for
     * 我的.
     */
    public int pageIndex;
    /**
     * Set in onBackPressed from the current page and passed to EventTracker. It falls back to 少儿首页
     * when the pager is null or the lookup throws.
     */
    public String pageName;
    /**
     * Title of the selected tab. It is null until setupViewPager's first selectTab call picks the
     * first title.
     */
    public String selectedTab;
    public ChildHomeFragment homeFragment;
    /**
     * Position i in this array is both tab i in the strip and page i in the pager.
     */
    public String[] tabTitles = new String[]{"首页", "儿歌", "全部", "成长", "我的"};
    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;
    @BindView(R.id.vp)
    public ViewPager viewPager;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    public ChildAdapter tabAdapter;
    public List<MainVO> tabList = new ArrayList<>();

    public static void start(Context context) {
        // Returns without starting anything when the click-interval check fails, for example on a
        // rapid repeat tap. The context must be an Activity, because it is cast to set the
        // transition.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ChildActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_child);
        onVisibilityChanged(false);

        BesApplication.getInstance().addToActivityList(this);

        // The adapter must exist before loadTabs fills it, and tabList must be filled before
        // setupViewPager reads its first entry.
        initRecyclerView();
        loadTabs();
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground sets exit mode 2; onBackPressed sets it to 1 before
        // finishing.
        AppConfig.setExitMode(2);
    }

    @Override
    public void onBackPressed() {
        try {
            AppConfig.setExitMode(1);

            if (viewPager != null) {
                // The title is looked up from the current pager index, so an index outside
                // tabTitles throws and is handled by the catch below.
                switch (tabTitles[viewPager.getCurrentItem()]) {
                    case "首页":
                        pageName = "少儿首页";
                        break;
                    case "儿歌":
                        pageName = "少儿儿歌";
                        break;
                    case "全部":
                        pageName = "少儿全部";
                        break;
                    case "成长":
                        pageName = "少儿成长";
                        break;
                    case "我的":
                        pageName = "少儿我的";
                }
            } else {
                pageName = "少儿首页";
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageName = "少儿首页";
        }
        // Tracking runs after pageName is settled on every path, then the activity finishes
        // without calling super.onBackPressed.
        EventTracker.trackSwitchModuleType(this, pageName, "", "", 2, 1, true);
        EventTracker.registerModuleTypeProperty(this);
        finish();
    }

    private void initRecyclerView() {
        // Five columns, one per title, place all the tabs in a single row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        rv_main.setLayoutManager(manager);
        tabAdapter = new ChildAdapter(this);
        tabAdapter.setOnSelectListener(this);
        rv_main.setAdapter(tabAdapter);
    }

    private void refreshAdapter() {
        if (tabAdapter != null) {
            // Animation is turned back on here; onItemSelected turns it off first for its own
            // refresh.
            tabAdapter.setAnimEnabled(true);
            tabAdapter.notifyDataSetChanged();
        }
    }

    private void loadTabs() {
        // Clearing first keeps a repeat call from duplicating tabs; the adapter is likewise
        // cleared before it is refilled.
        tabList.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            MainVO tab = new MainVO();
            tab.childText = tabTitles[i];
            switch (tabTitles[i]) {
                case "首页":
                    tab.selectChild = R.mipmap.w_home;
                    tab.unSelectChild = R.mipmap.w_home_no;
                    break;
                case "儿歌":
                    tab.selectChild = R.mipmap.w_erge;
                    tab.unSelectChild = R.mipmap.w_erge_no;
                    break;
                case "全部":
                    tab.selectChild = R.mipmap.w_all;
                    tab.unSelectChild = R.mipmap.w_all_no;
                    break;
                case "成长":
                    tab.selectChild = R.mipmap.w_scene;
                    tab.unSelectChild = R.mipmap.w_scene_no;
                    break;
                case "我的":
                    tab.selectChild = R.mipmap.w_mine;
                    tab.unSelectChild = R.mipmap.w_mine_no;
                    break;
            }
            tabList.add(tab);
        }
        tabAdapter.clear();
        tabAdapter.addAll(tabList);
    }

    private void setupViewPager() {
        List<LazyFragment> fragmentList = new ArrayList<>();

        homeFragment = new ChildHomeFragment();
        SongFragment songFragment = new SongFragment();
        ChildAllFragment childAllFragment = new ChildAllFragment();
        SceneFragment sceneFragment = new SceneFragment();
        ChildMineFragment childMineFragment = new ChildMineFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(songFragment);
        fragmentList.add(childAllFragment);
        fragmentList.add(sceneFragment);
        fragmentList.add(childMineFragment);
        MainLazyPagerAdapter adapter =
                new MainLazyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With five pages, a limit of 5 keeps every fragment alive besides the current one, so
        // switching tabs does not destroy pages.
        viewPager.setOffscreenPageLimit(5);
        // On first setup selectedTab is null, so the first title, 首页, is chosen. A preset value
        // would select that tab instead.
        if (TextUtils.isEmpty(selectedTab)) {
            selectTab(tabList.get(0).childText);
        } else {
            selectTab(selectedTab);
        }
    }

    public void selectTab(String tabTitle) {
        this.selectedTab = tabTitle;
        // An unknown title matches no case and leaves pageIndex at its previous value. Example:
        // "全部" sets pageIndex to 2, and the pager moves to the third fragment.
        switch (tabTitle) {
            case "首页":
                pageIndex = 0;
                break;
            case "儿歌":
                pageIndex = 1;
                break;
            case "全部":
                pageIndex = 2;
                break;
            case "成长":
                pageIndex = 3;
                break;
            case "我的":
                pageIndex = 4;
                break;
        }
        viewPager.setCurrentItem(pageIndex);
        for (MainVO tab : tabList) {
            tab.isSelect = selectedTab.equals(tab.childText);
            if (tab.isSelect) {
                break;
            }
        }
        refreshAdapter();
    }

    @Override
    public void onHomeReselected() {
        // The adapter calls this when the home tab is tapped again; homeFragment is null only
        // before setupViewPager runs.
        if (homeFragment != null) {
            homeFragment.scrollToTopAndRefresh();
        }
    }

    @Override
    public void onItemSelected(MainVO tab) {
        // All flags are reset so that one tab is marked before the non-animated refresh; selectTab
        // then refreshes again with animation on.
        for (MainVO tab1 : tabList) {
            tab1.isSelect = false;
        }
        tab.isSelect = true;
        tabAdapter.setAnimEnabled(false);
        tabAdapter.notifyDataSetChanged();
        selectTab(tab.childText);
    }
}
