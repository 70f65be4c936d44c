/*
 * Hosts a three-page screen whose pages are switched by a three-column tab grid. onCreate reads
 * the starting index from the select_type extra, fills the grid adapter with one MainVO per entry
 * of tabTitles, attaches the three fragments to the ViewPager and selects the starting tab. Tab
 * taps arrive in onItemSelected and end in selectTab, which keeps currentTitle, selectedIndex, the
 * pager position and the tabs' isSelect flags in step. A back press reports which page was showing
 * through EventTracker and then finishes.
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
import com.lanvezo.app.adapter.EldAdapter;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.model.MainVO;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment;
import com.lanvezo.app.ui.fragment.eldfragment.EldMineFragment;
import com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 银发页面
 */
public class EldActivity extends BaseActivity implements EldAdapter.OnSelectListener {
    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;

    @BindView(R.id.vp)
    public ViewPager viewPager;

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    /**
     * Order matters: index i here, fragment i in initPager and the i-th case in selectTab must all
     * mean the same page, and onBackPressed indexes this array with the pager position.
     */
    public String[] tabTitles = new String[]{"金色学堂", "戏曲", "我的"};

    public EldAdapter adapter;
    public List<MainVO> tabs = new ArrayList<>();
    public String currentTitle;
    public int selectedIndex;
    /**
     * Set from the select_type extra, and initPager uses it as an index into tabs, so a value
     * outside 0 to 2 throws.
     */
    public int initialIndex = 0;
    public String pageName;
    public String lastPageName;

    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_main.setLayoutManager(gridLayoutManager);
        adapter = new EldAdapter(this);
        adapter.setOnSelectListener(this);
        rv_main.setAdapter(adapter);
    }

    /**
     * Rebuilds tabs from tabTitles and replaces the adapter's contents with them, so the adapter
     * from initRecycler must already exist.
     */
    private void initTabs() {
        tabs.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            MainVO model = new MainVO();
            model.eldText = tabTitles[i];
            switch (model.eldText) {
                case "金色学堂":
                    model.selectEld = R.mipmap.eldschoolselect;
                    model.unSelectEld = R.mipmap.eldschoolno;
                    break;
                case "戏曲":
                    model.selectEld = R.mipmap.eldhomeselect;
                    model.unSelectEld = R.mipmap.eldhomeno;
                    break;
                case "我的":
                    model.selectEld = R.mipmap.eldmyselect;
                    model.unSelectEld = R.mipmap.eldmyno;
                    break;
            }
            tabs.add(model);
        }
        adapter.clear();
        adapter.addAll(tabs);
    }

    private void initPager() {
        List<LazyFragment> fragmentList = new ArrayList<>();
        EldSchoolFragment eldSchoolFragment = new EldSchoolFragment();
        EldHomeFragment eldHomeFragment = new EldHomeFragment();
        EldMineFragment eldMineFragment = new EldMineFragment();
        fragmentList.add(eldSchoolFragment);
        fragmentList.add(eldHomeFragment);
        fragmentList.add(eldMineFragment);
        MainLazyPagerAdapter mainAdapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mainAdapter);
        // A limit of 5 is more than the two neighbours any page of a three-page pager has, so all
        // three pages stay attached once created instead of being torn down when swiped away.
        viewPager.setOffscreenPageLimit(5);

        // currentTitle is still null on first creation, so the starting tab comes from
        // initialIndex; for example, select_type 1 selects the second title.
        if (TextUtils.isEmpty(currentTitle)) {
            selectTab(tabs.get(initialIndex).eldText);
        } else {
            selectTab(currentTitle);
        }
    }

    /**
     * The cast requires context to be an Activity; any other Context throws ClassCastException
     * after the activity has already been started.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EldActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startWithType(Context context, int type) {
        // Nothing is launched when AppUtils.passesClickInterval() returns false; otherwise this
        // has the same Activity-cast requirement as start.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, EldActivity.class);
        intent.putExtra("select_type", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eld);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToActivityList(this);
        Intent intent = getIntent();
        initialIndex = intent.getIntExtra("select_type", 0);
        // Order needed: initTabs fills the adapter that initRecycler creates, and initPager reads
        // tabs and calls selectTab, which uses both.
        initRecycler();
        initTabs();
        initPager();
    }

    @Override
    public void onHome() {

    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.setExitMode(4);
    }

    public void selectTab(String title) {
        currentTitle = title;
        // An unknown title leaves selectedIndex at its previous value, so the pager stays on its
        // current page.
        switch (title) {
            case "金色学堂":
                selectedIndex = 0;
                break;
            case "戏曲":
                selectedIndex = 1;
                break;
            case "我的":
                selectedIndex = 2;
                break;
        }
        viewPager.setCurrentItem(selectedIndex);
        for (MainVO item : tabs) {
            // Assigns each tab's flag in list order and stops at the match, so tabs after it keep
            // whatever flag they had; selecting the second title sets tab 0 false and tab 1 true
            // and leaves tab 2 untouched.
            if (item.isSelect = currentTitle.equals(item.eldText)) {
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(MainVO item) {
        // Clearing every flag first means no earlier selection survives; selectTab then moves the
        // pager and notifies the adapter a second time.
        for (MainVO vo : tabs) {
            vo.isSelect = false;
        }
        item.isSelect = true;
        adapter.notifyDataSetChanged();
        selectTab(item.eldText);
    }

    @Override
    public void onBackPressed() {
        try {
            AppConfig.setExitMode(1);


            // The pager position picks the page name: positions 0 and 1 get their own names and
            // anything else the third; a missing pager or any exception falls back to the first
            // page's name.
            if (viewPager != null) {
                if ("金色学堂".equals(tabTitles[viewPager.getCurrentItem()])) {
                    pageName = "金色学堂首页";
                } else if ("戏曲".equals(tabTitles[viewPager.getCurrentItem()])) {
                    pageName = "戏曲首页";
                } else {
                    pageName = "银发我的";
                }
            } else {
                pageName = "金色学堂首页";
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageName = "金色学堂首页";
        }
        EventTracker.trackSwitchModuleType(this, pageName, "", "", 4, 1, true);
        EventTracker.registerModuleTypeProperty(this);
        finish();
    }

}
