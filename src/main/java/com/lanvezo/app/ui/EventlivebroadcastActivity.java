/*
 * Shows tabbed pages whose content depends on the "type" extra: type 0 uses live program list
 * fragments and type 1 uses health fragments. onCreate picks the layout, title and page-view
 * event, then loadPageList asks the server for that tab's page list. On success, setupViewPager
 * builds the tabs from pages. Live fragments are recorded in fragments by tab position as the
 * adapter instantiates them, and refreshPage uses that list to ask the selected one to load its
 * data. An optional jumpId chooses the first tab shown by matching a page id.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.model.ManagementPageBean;
import com.lanvezo.app.ui.fragment.EventlivebroadcastHealthFragment;
import com.lanvezo.app.ui.fragment.adultfragment.LiveProgramListFragment;
import com.lanvezo.app.util.ZoomOutPageTransformer;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EventTracker;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventlivebroadcastActivity extends BaseActivity {

    /**
     * These are the values of the "type" extra. They are also sent to the server as the tab
     * parameter and decide which fragment class fills each page.
     */
    public static int TYPE_LIVE = 0;
    public static int TYPE_HEALTH = 1;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tab_layout)
    public XTabLayout tab_layout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Tab entries in display order; index i gives both the title and the content of pager position
     * i.
     */
    public List<ManagementPageBean> pages=new ArrayList<>();
    public FragmentStatePagerAdapter pagerAdapter;
    /**
     * Indexed by position, with null for positions whose live fragment has not been instantiated
     * yet.
     */
    public List<LiveProgramListFragment> fragments=new ArrayList<>();
    public String jumpId;
    public int tabType;
    public ManagementPageBean pageBean;

    /**
     * The context must be an Activity, because the transition call casts it; any other context
     * throws after the activity has been started.
     */
    public static void start(Context context,int type){

        Intent intent = new Intent(context, EventlivebroadcastActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Same as start, plus a page id that setupViewPager uses to open the matching tab.
     */
    public static void startWithJumpId(Context context,int type,String jumpId){

        Intent intent = new Intent(context, EventlivebroadcastActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("jumpId",jumpId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabType=getIntent().getIntExtra("type",0);

        // Any type other than 0 gets the second layout.
        if (tabType == 0) {
            setContentView(R.layout.activity_live_program);
        } else {
            setContentView(R.layout.activity_eventlivebroadcast);
        }
        jumpId = getIntent().getStringExtra("jumpId");

        // A type other than TYPE_LIVE or TYPE_HEALTH keeps the layout's own title and records no
        // page view.
        if (tabType == TYPE_LIVE) {
            tv_title.setText("直播赛程");
            EventTracker.trackPageView(this,"直播赛程");
        } else if (tabType == TYPE_HEALTH) {
            tv_title.setText("健康直播单");
            EventTracker.trackPageView(this,"健康直播单");
        }
        loadPageList();
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {

        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void loadPageList(){
        Map<String, Object> param = new HashMap<>();
        // The request carries only the tab type. The parsed response is kept in pageBean, which
        // live fragments later receive as JSON.
        param.put("tab", tabType);
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/liveSports/managementPageList", param, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // On failure only the message is shown, and no tabs or pager adapter are set up.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(String data) {
                pageBean= ManagementPageBean.parse(data);
                // The first tab always stands for all pages
                if (pageBean == null || ObjectUtils.isEmpty(pageBean.dt)) {
                    ManagementPageBean allPage = new ManagementPageBean();
                    allPage.setName("全部");
                    pages.add(allPage);
                    setupViewPager();
                } else {
                    // Example: a response with pages A and B yields pages [fixed first entry, A,
                    // B], so pager position 1 shows A.
                    pages.clear();
                    ManagementPageBean allPage = new ManagementPageBean();
                    allPage.setName("全部");
                    pages.add(allPage);
                    pages.addAll(pageBean.dt);
                    setupViewPager();
                }
            }
        });
    }

    private void setupTabColors() {
        if (tab_layout!=null) {
            tab_layout.setTabTextColors(Color.parseColor("#797979"), Color.parseColor("#1D1D1D"));
        }
    }

    private void setupViewPager() {
        try {

            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the selected fragment resumed; the
            // others stay started.
            pagerAdapter=new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    Log.e("position",position+"---");
                    // Each fragment learns its tab position. The live one also gets the whole
                    // parsed response as JSON, and the health one gets the type.
                    if (tabType == TYPE_LIVE) {
                        // Live fragments are stored at their tab position by instantiateItem.
                        // refreshPage looks them up by tab position in this list.
                        LiveProgramListFragment fragment = new LiveProgramListFragment(position, GsonUtils.toJson(pageBean));
                        return fragment;
                    } else {
                        return new EventlivebroadcastHealthFragment(position,tabType);
                    }
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // super returns the already attached fragment when one exists for this
                    // position, so the list is updated on every instantiation and not only on
                    // first creation.
                    Object item = super.instantiateItem(container, position);
                    if (item instanceof LiveProgramListFragment) {
                        // Pads with nulls so that set stays in range: with an empty list and
                        // position 2, three nulls are added and index 2 is then replaced.
                        while (fragments.size() <= position) {
                            fragments.add(null);
                        }
                        fragments.set(position, (LiveProgramListFragment) item);
                    }
                    return item;
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    if (pages.contains(object)) {
                        return pages.indexOf(object);
                    }
                    return POSITION_NONE;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return pages.get(position).getName();
                }
            };
            viewPager.setAdapter(pagerAdapter);
            // Keeping as many offscreen pages as there are tabs keeps every page instantiated, so
            // each live fragment can be found in fragments once the pager has laid out.
            viewPager.setOffscreenPageLimit(pages.size());
            tab_layout.setupWithViewPager(viewPager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    refreshPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Loads tab 0 directly, because the listener above fires only when the selected page
            // changes.
            refreshPage(0);

            if (!TextUtils.isEmpty(jumpId)) {
                if (!ObjectUtils.isEmpty(pages)) {
                    for (int i = 0; i < pages.size(); i++) {
                        // jumpId is compared with each page id in tab order, and the loop stops at
                        // the first match. The fixed first entry gets no id here, and when nothing
                        // matches the pager stays on its current tab.
                        if (jumpId.equals(pages.get(i).getId())) {
                            viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                }
            } else {
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPage(int current) {
        try {

            if (tabType == TYPE_LIVE) {
                // An index not yet recorded (beyond the list, or a null placeholder) ends in the
                // catch, so the call then has no effect.
                LiveProgramListFragment fragment = fragments.get(current);
                fragment.loadIfEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
