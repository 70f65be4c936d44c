/*
 * Hosts a two-page tab screen: a TV channel page (HomeTVFragment) and a news page (WebFragment).
 * initView reads the configured area name, and onFirstShow builds the tabs. onNetworkAvailable
 * then uses that name as the cast title and handles a pending auto-play by returning to the first
 * page. The screen stays on while the fragment is resumed. initTabs must run before refreshHomeTab
 * or refreshHomeTabIfEnabled can reach the home page.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.model.databean.LbTabBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.NoScrollViewPagertwo;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util2.floating.EnFloatingBuilder;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFragment extends LazyFragment {
    /**
     * Null until onFirstShow calls initTabs, which is why callers below check it first.
     */
    public HomeTVFragment homeFragment;
    public CarouselLiveFragment carouselFragment;
    @BindView(R.id.vp)
    public NoScrollViewPagertwo viewPager;
    @BindView(R.id.tab)
    public XTabLayout tabLayout;

    public BaseActivity hostActivity;
    public WebFragment webFragment;
    public List<LbTabBean> tabBeans = new ArrayList<>();
    public Map<String, Object> params = new HashMap<>();
    /**
     * Empty unless the configuration has a "tv" key, and onNetworkAvailable then falls back to a
     * default title.
     */
    public String tvAreaName = "";

    /**
     * Each title's position must match its page's index in fragmentList, because tab i is labelled
     * with tabTitles.get(i).
     */
    public List<String> tabTitles = new ArrayList<>();

    private void initTabs() {
        List<LazyFragment> fragmentList = new ArrayList<>();
        homeFragment = new HomeTVFragment();
        tabTitles.add("频道");
        carouselFragment = new CarouselLiveFragment();
        webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        // If AppConfig.newsListUrl is null or empty, a fixed URL is used instead.
        bundle.putString("url", TextUtils.isEmpty(AppConfig.newsListUrl) ? "https://news.example/subList.html" : AppConfig.newsListUrl);
        bundle.putBoolean("isNew", true);
        webFragment.setArguments(bundle);
        tabTitles.add("新闻");
        fragmentList.add(homeFragment);
        fragmentList.add(webFragment);

        AdultLiveLazyPagerAdapter lazyPagerAdapter = new AdultLiveLazyPagerAdapter(getChildFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(lazyPagerAdapter);
        // The limit equals the page count (2), so neither page is destroyed when the other is
        // shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);

        // getTabAt(i) depends on setupWithViewPager having made one tab per adapter page. Tab 0 is
        // styled as selected (20sp bold black with underline) and the rest as 16sp normal
        // semi-transparent black.
        for (int i = 0; i < tabTitles.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets a custom view, so the title and underline are found inside it rather
            // than set through the tab's own text.
            tab.setCustomView(R.layout.spot_tab_item);
            TextView v = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            v.setText(tabTitles.get(i));
            ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
            if (i == 0) {
                iv_line.setVisibility(View.VISIBLE);
                v.setTextSize(20);
                v.setTextColor(Color.parseColor("#000000"));
                v.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                iv_line.setVisibility(View.INVISIBLE);
                v.setTextSize(16);
                v.setTextColor(Color.parseColor("#66000000"));
                v.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Re-styles every tab on each selection instead of only the old and new ones. This
                // keeps the look right whatever page was shown before.
                for (int j = 0; j < tabTitles.size(); j++) {
                    XTabLayout.Tab tab = tabLayout.getTabAt(j);
                    TextView v = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
                    if (j == viewPager.getCurrentItem()) {
                        iv_line.setVisibility(View.VISIBLE);
                        v.setTextSize(20);
                        v.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        v.setTextColor(Color.parseColor("#000000"));
                    } else {
                        iv_line.setVisibility(View.INVISIBLE);
                        v.setTextSize(16);
                        v.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        v.setTextColor(Color.parseColor("#66000000"));
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public boolean dataLoaded = false;

    /**
     * Despite its name, this only asks the home page to pause if it is in full screen. It does
     * nothing before initTabs has run.
     */
    public void refreshHomeTab() {
        if (homeFragment != null) {
            homeFragment.pauseIfFullScreen();
        }
    }

    public void refreshHomeTabIfEnabled() {
        // Returns early when AppUtils.passesClickInterval says the call came too soon after the
        // last one, so rapid calls refresh at most once.
        if (!AppUtils.passesClickInterval()) return;

        if (homeFragment != null) {
            homeFragment.refreshOnVisible();
        }
    }

    @Override
    public void initView() {
        hostActivity = (BaseActivity) getActivity();
        if (!TextUtils.isEmpty(AppConfig.homeAreaButtonName)) {
            Log.e("homeAreaButtonName", AppConfig.homeAreaButtonName);
            // The setting is parsed as a JSON object, and a parse failure is not caught here. For
            // example {"tv":"Live"} gives params with key "tv" and value "Live".
            params = GsonUtils.fromJson(AppConfig.homeAreaButtonName, Map.class);
            if (ObjectUtils.isNotEmpty(params)) {
                // Use the configured name of the first "tv" area.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    Log.e("homeAreaName", "Key: " + key + ", Value: " + value);
                    // The key match ignores case, so "TV" also matches. The first match wins and
                    // stops the loop.
                    if ("tv".equalsIgnoreCase(key)) {
                        tvAreaName = value.toString();
                        break;
                    }
                }
            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onFirstShow() {
        initTabs();
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // The cast title is tvAreaName, or "电视" when no area name was set.
        CastManager.getInstance().setCurrentTitle(TextUtils.isEmpty(tvAreaName) ? "电视" : tvAreaName);
        if (CastManager.getInstance().isCastingActive()) {
            // When casting is active, the floating window is removed.
            EnFloatingBuilder.getInstance().remove();
        }

        try {
            // The auto-play flag is cleared before switching to the first page, so the switch
            // happens once per request.
            if (CastManager.getInstance().isAutoPlay()) {
                CastManager.getInstance().setAutoPlay(false);
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // hostActivity comes from initView, so these window calls assume initView has run. The
        // keep-screen-on flag is set only between onResume and onPause.
        hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setImmersiveUi(BaseActivity baseActivity) {
        // Hides the navigation bar in immersive mode. This call sets these two flags and replaces
        // any other system UI visibility flags.
        baseActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Applies a dark status bar with no background drawable and leaves the navigation bar
     * untouched. It then sets the activity's status bar mode to the opposite of
     * AppConfig.isModeOne().
     */
    public static void initBarStyle(BaseActivity baseActivity) {
        UltimateBar.with(baseActivity)
                        .statusDark(true)
                        .statusDrawable(null)
                        .applyNavigation(false)
                        .navigationDark(false)
                        .navigationDrawable(null)
                .create()
                .immersionBar();
        baseActivity.setStatusBarMode(baseActivity, !AppConfig.isModeOne());
    }
}
