/*
 * Exchange centre screen: a pager of shop pages under a custom-styled tab bar, built from groups
 * fetched from the server. onCreate inflates the layout, prepares the views and page listener in
 * initViews, and starts loadTabGroups. On success that method prepends an all-items tab, makes one
 * PointShopFragment per tab with its group id and name as arguments, and styles the tab headers.
 * An empty result or a failed request shows the empty view instead. tabTitles, the adapter pages
 * and the tab positions share indices, which updateTabStyles relies on whenever the page changes.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.lanvezo.app.ui.fragment.LazyFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PointShopTabBean;
import com.lanvezo.app.ui.fragment.PointShopFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.NoScrollViewPagertwo;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 兑换中心
 */
public class PointsExchangeCenterActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_subtitle)
    public TextView tv_subtitle;
    @BindView(R.id.vp)
    public NoScrollViewPagertwo viewPager;
    @BindView(R.id.tab)
    public XTabLayout tabLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Both lists line up by index with the pager pages. Index 0 is the all-items entry added
     * locally.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<PointShopTabBean> tabBeans = new ArrayList<>();

    /**
     * Created once in initViews and reused each time the subtitle is tapped.
     */
    public BottomDialog bottomDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_exchange_center);
        initViews();
        loadTabGroups();
    }

    private void initViews() {
        // The empty view's params are replaced with MATCH_PARENT RelativeLayout params, so its
        // parent must be a RelativeLayout. It then fills that parent with a transparent
        // background.
        if(ll_no != null){
            ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        
        bottomDialog = new BottomDialog(this);
        
        // Only onPageSelected does anything: each page change restyles every tab header from the
        // current item.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadTabGroups() {
        // Clearing first stops a repeated load from stacking groups onto the previous ones.
        tabBeans.clear();
        ApiRequest.postJson(false, "https://api.example/cms/userPoint/group/list", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The parsed entity's dt is treated as a raw Collection of PointShopTabBean both
                // in the emptiness check and in addAll.
                Entity entity = PointShopTabBean.parse(response);
                if (!CollectionUtils.isEmpty((Collection) entity.dt)){
                    if(ll_no!=null){
                        ll_no.setVisibility(View.GONE);
                    }
                    // The leading tab has an empty id, so its fragment receives "" as groupId.
                    // Example: groups A and B give tabs [全部商品, A, B] with pages 0, 1 and 2.
                    PointShopTabBean bean1 = new PointShopTabBean();
                    bean1.setGroupName("全部商品");
                    bean1.setId("");
                    tabBeans.add(bean1);
                    tabBeans.addAll((Collection) entity.dt);
                    // Every bean is unselected first, then only the first is marked, so exactly
                    // one tab starts selected.
                    for (PointShopTabBean bean : tabBeans) {
                        bean.setSelect(false);
                    }
                    tabBeans.get(0).setSelect(true);
                    List<LazyFragment> fragments = new ArrayList<>();
                    for (int i = 0; i < tabBeans.size(); i++) {
                        LazyFragment fragment = new PointShopFragment();
                        tabTitles.add(tabBeans.get(i).getGroupName());
                        Bundle bundle = new Bundle();
                        bundle.putString("groupId", tabBeans.get(i).getId());
                        bundle.putString("groupName", tabBeans.get(i).getGroupName());
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    AdultLiveLazyPagerAdapter adapter=new AdultLiveLazyPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
                    viewPager.setAdapter(adapter);
                    // The page limit equals the page count, so every fragment stays alive. With 3
                    // tabs the limit is 3.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    // setupWithViewPager creates the tabs from the adapter, so getTabAt(i) in the
                    // loop below finds a tab for each title.
                    tabLayout.setupWithViewPager(viewPager);
                    for (int i = 0; i < tabTitles.size(); i++) {
                        XTabLayout.Tab tab = tabLayout.getTabAt(i);
                        // The custom layout must contain tv_title and iv_line. updateTabStyles
                        // later looks them up again in the same view.
                        tab.setCustomView(R.layout.spot_tab_item);
                        TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                        tv_title.setText(tabTitles.get(i));
                        ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
                        // The first tab gets the selected look here directly (17sp, bold, full
                        // alpha, underline shown) and the rest get 16sp, normal weight and 0.6
                        // alpha. Later changes come from updateTabStyles.
                        if (i == 0) {
                            iv_line.setVisibility(View.VISIBLE);
                            tv_title.setTextSize(17);
                            tv_title.setAlpha(1.0f);
                            tv_title.setTextColor(Color.parseColor("#000000"));
                            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }else{
                            iv_line.setVisibility(View.INVISIBLE);
                            tv_title.setTextSize(16);
                            tv_title.setAlpha(0.6f);
                            tv_title.setTextColor(Color.parseColor("#000000"));
                            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                    viewPager.setCurrentItem(0);
                } else {
                    // Type 0 marks an empty group list and type 1 in onFail marks a failed
                    // request. EmptyStateHelper picks the image and text from it.
                    updateEmptyView(0);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                updateEmptyView(1);
            }
        });
    }

    /**
     * 更新Tab样式
     */
    private void updateTabStyles() {
        // The custom views read here exist only after loadTabGroups has built the tabs. This is
        // safe because a page change needs the adapter that the same code sets.
        for (int i = 0; i < tabTitles.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
            // Example with 3 tabs and page 2 selected: tab 2 becomes 17sp bold with its underline
            // visible, while tabs 0 and 1 become 16sp normal at alpha 0.6 in #66000000.
            if (i == viewPager.getCurrentItem()) {
                tv_title.setAlpha(1.0f);
                iv_line.setVisibility(View.VISIBLE);
                tv_title.setTextSize(17);
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_title.setTextColor(Color.parseColor("#000000"));
            } else {
                tv_title.setAlpha(0.6f);
                iv_line.setVisibility(View.INVISIBLE);
                tv_title.setTextSize(16);
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_title.setTextColor(Color.parseColor("#66000000"));
            }
        }
    }

    public static void start(Context context) {
        // When NetworkUtils.isConnected() returns false, the no-network toast is shown and nothing is
        // launched. Otherwise context must be an Activity, as it is cast for the transition.
        if(!NetworkUtils.isConnected()){
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        Intent intent = new Intent(context, PointsExchangeCenterActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen counts as another page view.
        EventTracker.trackPageView(this, "兑换中心");
    }

    @OnClick({R.id.iv_back, R.id.tv_subtitle})
    public void onViewClick(View view) {
        // The back arrow closes the screen and the subtitle opens the points-rule dialog. Any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subtitle:
                bottomDialog.showPointRuleDialog(PointsExchangeCenterActivity.this);
                break;
        }
    }
    
    /** 更新空视图*/
    private void updateEmptyView(int type) {
        // When ll_no is null, nothing is shown. Any exception from the helper or the visibility
        // change is printed and swallowed, so a styling failure cannot crash the callback.
        try {
            if (ll_no != null) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);
                ll_no.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
