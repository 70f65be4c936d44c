/*
 * Shows the detail screen of one NBA game: a header with both teams, the score, date, stage and
 * match status, a row of tabs holding web pages, and an advertisement banner at the bottom.
 * onCreate reads the schedule id from the intent, sets up pull-to-refresh and requests the
 * advertisement once. onResume requests the game detail every time the screen resumes, and
 * bindSchedule fills the header; it builds the tab pager only when asked to initialise.
 * Pull-to-refresh and reselecting a tab request the detail again, while a failed or empty response
 * shows the empty-state overlay. The fields sceneBean and refreshBeans carry results from the
 * network callbacks to the click and tab handlers.
 */
package com.lanvezo.app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.RefreshBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.ScheduleBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.adultfragment.WebFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.RefreshUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NbaGameDetailActivity extends BaseActivity {

    @BindView(R.id.tab_menu)
    public XTabLayout tab_menu;
    @BindView(R.id.view_pager)
    public ViewPager view_pager;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;


    @BindView(R.id.iv_home_team)
    public ImageView iv_home_team;
    @BindView(R.id.tv_home_team)
    public TextView tv_home_team;
    @BindView(R.id.iv_visit_team)
    public ImageView iv_visit_team;
    @BindView(R.id.tv_visit_team)
    public TextView tv_visit_team;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    @BindView(R.id.tv_stage)
    public TextView tv_stage;

    public String date;
    /**
     * Sent to the detail endpoint by loadSchedule; it is filled in initViews from the extra that
     * start() writes, so it is set before onResume first runs.
     */
    public String scheduleId;
    /**
     * Created in bindSchedule only when the detail has a data address, and stays null otherwise.
     */
    public WebFragment dataFragment;
    /**
     * Created in bindSchedule only when the detail has an expert address, and stays null
     * otherwise.
     */
    public WebFragment expertFragment;
    /**
     * Holds one entry per tab in tab order, so index i matches tab position i. onTabReselected
     * relies on this to find the page to reload.
     */
    public List<RefreshBean> refreshBeans = new ArrayList<>();
    @BindView(R.id.iv_b_advertisement)
    public ImageView iv_b_advertisement;
    @BindView(R.id.rl_b_advertisement)
    public RelativeLayout rl_b_advertisement;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    /**
     * Holds the first scene of the last successful ad response and is handed to jumpToAdvert when
     * the banner is tapped. It stays null until an ad has loaded.
     */
    public SceneBean sceneBean;
    /**
     * Empty-state overlay. showEmptyView shows it, and a successful detail response hides it
     * again.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_b_close)
    public ImageView iv_b_close;

    /**
     * Asks for up to 10 ads of scene type 38, starting at page 0, but shows only the first one in
     * the bottom banner.
     */
    private void loadAdvertisement() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        map.put("page", 0);
        map.put("sceneType", 38);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/advertise/scene", map, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                try {
                    // A failed request hides the banner. The try guards against the callback
                    // arriving when the view is no longer usable.
                    rl_b_advertisement.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    Entity<List<SceneBean>> entity = SceneBean.parse(response);
                    // When the list is null or empty, the banner's visibility is not touched, so
                    // it keeps whatever state the layout gave it.
                    if (entity != null && !CollectionUtils.isEmpty(entity.dt)) {
                        sceneBean = entity.dt.get(0);
                        if (sceneBean != null) {
                            // The image is sized from the ad's reported height and width together
                            // with the dp_20 dimension before the banner becomes visible, so it
                            // never appears at the wrong size.
                            int homeBottomAdWidth = getResources().getDimensionPixelSize(R.dimen.dp_20);
                            AppUtils.setAspectRatioHeight(iv_b_advertisement, sceneBean.getHeight(), sceneBean.getWidth(), homeBottomAdWidth);
                            AppUtils.applyCornerMarkMarginB(tv_tip, sceneBean.getCornerMarkVo(), 2f);
                            rl_b_advertisement.setVisibility(View.VISIBLE);
                            ImageLoader.loadBlackPlaceholder(NbaGameDetailActivity.this, iv_b_advertisement,
                                    sceneBean.getImage());
                        } else {
                            rl_b_advertisement.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view error also hides the banner rather than leaving a broken
                    // ad on screen.
                    e.printStackTrace();
                    rl_b_advertisement.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * isInit true lets bindSchedule build the tab pager. false only refreshes the header, which
     * keeps the existing web pages and their state.
     */
    private void loadSchedule(boolean isInit) {
        Map<String, Object> map = new HashMap<>();
        map.put("hupuScheduleId", scheduleId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/getHupuNbaScheduleDetail", map, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                try {
                    // A failed request shows empty type 1 and stops the refresh spinner, so a
                    // pull-to-refresh never hangs.
                    showEmptyView(1);
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                Entity<ScheduleBean> entity = ScheduleBean.parse(response);
                // The spinner is stopped before dt is checked, so it ends whether or not the
                // response holds a detail.
                refreshLayout.finishRefresh();
                // A null dt shows empty type 0. Otherwise the overlay and its back button are
                // hidden before the new detail is bound.
                if (entity.dt != null) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    bindSchedule(entity.dt, isInit);
                } else {
                    showEmptyView(0);
                }
            }
        });
    }

    private void initViews() {
        if (ll_no != null) {
            // The overlay is stretched to fill its RelativeLayout parent so it covers the whole
            // screen when shown.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.message_list_btn));
        }
        date = getIntent().getStringExtra("date");
        // Must run before onResume calls loadSchedule, because that request sends this id.
        scheduleId = getIntent().getStringExtra("hupuScheduleId");
        initRefreshLayout();
    }

    /**
     * Only the schedule id is passed. The context has to be an Activity, because it is cast to one
     * to apply the enter and exit transition.
     */
    public static void start(Context context, String scheduleId) {
        Intent intent = new Intent(context, NbaGameDetailActivity.class);
        intent.putExtra("hupuScheduleId", scheduleId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void jumpToAdvert(SceneBean contentCardEntity) {
        try {
            // When the helper reports that it showed its bottom dialog, the jump is skipped
            // entirely.
            if (AppUtils.showBottomDialogIfEnabled(NbaGameDetailActivity.this)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(contentCardEntity.getTitleId());
            jump.setContentId(contentCardEntity.getContentId());
            jump.setJumpUrl(contentCardEntity.getJumpUrl());
            jump.setJumpId(contentCardEntity.getJumpId());
            jump.setJumpType(contentCardEntity.getJumpType());
            jump.setIpId(contentCardEntity.getIpId());
            jump.setContentTopicId(contentCardEntity.getContentTopicId());
            jump.setAppletId(contentCardEntity.getAppletId());
            jump.setAppletPath(contentCardEntity.getAppletPath());
            jump.setForceLogin(contentCardEntity.getForceLogin());
            // The int flag becomes a boolean: 1 gives true, and any other value, such as 0 or 2,
            // gives false.
            jump.setAdolescentLimit(contentCardEntity.getAdolescentLimit() == 1);
            jump.setIpVo(contentCardEntity.getIpVo());
            jump.setContentMode(contentCardEntity.getContentMode());
            jump.setStyleString(contentCardEntity.getStyleString());
            jump.setTitle(contentCardEntity.getTitle());
            jump.setResource_type("NBA详情页");
            // Marks the jump for ad reporting. The same page label is used below as the module
            // name, page title and tab title, and the ad type is that label followed by the word
            // for advertisement.
            jump.setUploadads(true);
            jump.setId(contentCardEntity.getId());
            jump.setAd_module_name("NBA详情页");
            jump.setAd_type("NBA详情页" + "广告");
            jump.setUrl(MyvipActivity.class.getName());
            jump.setPagetitle("NBA详情页");
            jump.setTabtitle("NBA详情页");
            jump.setJumpIdString(contentCardEntity.getJumpIdString());
            // Only NumberFormatException is caught around the jump, so any other exception raised
            // while copying fields or jumping is not handled here.
            jump.Jump(NbaGameDetailActivity.this, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void initRefreshLayout() {
        RefreshUtils.configureRefreshLayout(refreshLayout);

        // Load-more is turned off, so only the pull-down header starts a load. A refresh calls
        // loadSchedule(true), which rebuilds the tabs and their web pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 5));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    loadSchedule(true);
                } else {
                    // Without a network the spinner is stopped at once and a toast is shown, so no
                    // request is sent.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * The type is 0 for a missing detail and 1 for a failed request. EmptyStateHelper chooses the
     * image and text from it, and the back button is shown so the user can leave a screen with no
     * header.
     */
    private void showEmptyView(int type) {
        try {
            if (ll_no != null) {
                EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, type);
                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindSchedule(ScheduleBean bean, boolean isInit) {
        // A missing logo makes the view INVISIBLE rather than GONE, so it keeps its space and the
        // team names stay aligned.
        if (TextUtils.isEmpty(bean.getHomeTeamLogo())) {
            iv_home_team.setVisibility(View.INVISIBLE);
        } else {
            iv_home_team.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(NbaGameDetailActivity.this, iv_home_team,
                    bean.getHomeTeamLogo());
        }
        if (TextUtils.isEmpty(bean.getAwayTeamLogo())) {
            iv_visit_team.setVisibility(View.INVISIBLE);
        } else {
            iv_visit_team.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(NbaGameDetailActivity.this, iv_visit_team,
                    bean.getAwayTeamLogo());
        }
        tv_home_team.setText(TextUtils.isEmpty(bean.getHomeTeam()) ? "" : bean.getHomeTeam());
        tv_visit_team.setText(TextUtils.isEmpty(bean.getVisitTeam()) ? "" : bean.getVisitTeam());
        // Only the home score is checked. For example, home "102" and away "98" show "102 : 98",
        // while an empty home score shows "- : -".
        if (!TextUtils.isEmpty(bean.getHomeScore())) {
            tv_score.setText(bean.getHomeScore() + " : " + bean.getAwayScore());
        } else {
            tv_score.setText("- : -");
        }
        tv_date.setText(TextUtils.isEmpty(bean.getDateDetail()) ? "" : bean.getDateDetail());
        tv_time.setText(TextUtils.isEmpty(bean.getStartTime()) ? "" : bean.getStartTime());
        // The stage line is removed from the layout when there is no description.
        tv_stage.setVisibility(TextUtils.isEmpty(bean.getCompetitionStageDesc()) ? View.GONE : View.VISIBLE);
        tv_stage.setText(!TextUtils.isEmpty(bean.getCompetitionStageDesc()) ? bean.getCompetitionStageDesc() : "");

        // Status 0, 1 and 2 map to not started, in progress and finished. Any other value leaves
        // the title as it was.
        if (bean.getMatchStatus() == 0) {
            tv_title.setText("比赛未开始");
        } else if (bean.getMatchStatus() == 1) {
            tv_title.setText("比赛进行中");
        } else if (bean.getMatchStatus() == 2) {
            tv_title.setText("比赛已结束");
        }

        if (isInit) {
            // When both addresses are empty, the pager and tabs are hidden and no adapter is set.
            // Because of that, onResume keeps passing isInit true on every resume.
            if (TextUtils.isEmpty(bean.getDataAddress()) && TextUtils.isEmpty(bean.getExpertAddress())) {
                view_pager.setVisibility(View.GONE);
                tab_menu.setVisibility(View.GONE);
            } else {
                view_pager.setVisibility(View.VISIBLE);
                tab_menu.setVisibility(View.VISIBLE);
                List<LazyFragment> fragments = new ArrayList<>();
                List<String> mTitleList = new ArrayList<>();
                // Cleared so a repeated initialising bind does not leave stale entries. The data
                // tab is always added before the expert tab, so with only an expert address the
                // expert page sits at index 0.
                refreshBeans.clear();
                if (!TextUtils.isEmpty(bean.getDataAddress())) {
                    dataFragment = new WebFragment();
                    mTitleList.add("数据");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getDataAddress());
                    dataFragment.setArguments(bundle);
                    fragments.add(dataFragment);
                    RefreshBean refreshBean = new RefreshBean();
                    refreshBean.setWebFragment(dataFragment);
                    refreshBeans.add(refreshBean);
                }
                if (!TextUtils.isEmpty(bean.getExpertAddress())) {
                    expertFragment = new WebFragment();
                    mTitleList.add("专家");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getExpertAddress());
                    expertFragment.setArguments(bundle);
                    fragments.add(expertFragment);
                    RefreshBean refreshBean = new RefreshBean();
                    refreshBean.setWebFragment(expertFragment);
                    refreshBeans.add(refreshBean);
                }
                AdultLiveLazyPagerAdapter adapter = new AdultLiveLazyPagerAdapter(NbaGameDetailActivity.this.getSupportFragmentManager(), fragments, mTitleList);
                view_pager.setAdapter(adapter);
                // The limit equals the page count, 1 or 2, so every web page stays alive when the
                // user switches tabs.
                view_pager.setOffscreenPageLimit(fragments.size());
                tab_menu.setupWithViewPager(view_pager);
                try {
                    // Each tab gets a custom view. The first tab starts showing its refresh icon
                    // instead of its name, and the others show their name in grey.
                    for (int i = 0; i < mTitleList.size(); i++) {
                        XTabLayout.Tab tab = tab_menu.getTabAt(i);
                        tab.setCustomView(R.layout.exolivetablayout);
                        ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.iv_refresh);
                        TextView nameTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_name);
                        nameTextView.setText(mTitleList.get(i));
                        nameTextView.setTextColor(Color.parseColor("#797979"));
                        if (i == 0) {
                            imageView.setVisibility(View.VISIBLE);
                            nameTextView.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.GONE);
                            nameTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    // A selected tab swaps its name for the refresh icon, and an unselected tab
                    // swaps the icon back for its name in grey.
                    tab_menu.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(XTabLayout.Tab tab) {
                            ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.iv_refresh);
                            TextView nameTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_name);
                            nameTextView.setTextColor(Color.parseColor("#1D1D1D"));
                            nameTextView.setTextSize(14);
                            nameTextView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                            imageView.setVisibility(View.VISIBLE);
                            nameTextView.setVisibility(View.GONE);
                            view_pager.setCurrentItem(tab.getPosition(), true);
                        }

                        @Override
                        public void onTabUnselected(XTabLayout.Tab tab) {
                            ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.iv_refresh);
                            TextView nameTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_name);
                            nameTextView.setTextColor(Color.parseColor("#797979"));
                            nameTextView.setTextSize(13);
                            nameTextView.setTypeface(BesApplication.getInstance().getTypefaceBold());
                            imageView.setVisibility(View.GONE);
                            nameTextView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTabReselected(XTabLayout.Tab tab) {
                            ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.iv_refresh);
                            if (!CollectionUtils.isEmpty(refreshBeans)) {
                                for (int i = 0; i < refreshBeans.size(); i++) {
                                    if (i == tab.getPosition() && refreshBeans.get(i).getWebFragment() != null) {
                                        refreshBeans.get(i).getWebFragment().reloadWebView();
                                        loadSchedule(false);
                                        break;
                                    }
                                }
                            }
                            // 刷新按钮转动动画
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation",
                                    0.0F, 360.0F);
                            // The spin is one linear 0 to 360 degree turn over 1000 ms, so the
                            // icon ends where it started.
                            objectAnimator.setInterpolator(new LinearInterpolator());
                            objectAnimator.setDuration(1000);
                            objectAnimator.start();
                            objectAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                        }
                    });
                    // A match that has not started opens the second tab when there are two pages;
                    // otherwise the first tab opens. For example, status 0 with both addresses
                    // opens the expert page, and status 1 opens the data page.
                    if (bean.getMatchStatus() == 0) {
                        view_pager.setCurrentItem(fragments.size() > 1 ? 1 : 0);
                    } else {
                        view_pager.setCurrentItem(0);
                    }
                } catch (Exception e) {
                    // An error during tab setup is only printed, so the pager stays usable with
                    // whatever tab styling was applied before the error.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_game_detail);
        // initViews must run after setContentView, because it uses the bound views. The
        // advertisement is requested once per creation, not on every resume.
        initViews();
        loadAdvertisement();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the tabs are first built, so the first resume initialises
        // them. Later resumes only refresh the header and leave the web pages alone.
        loadSchedule(view_pager.getAdapter() == null);
    }

    @OnClick({R.id.rl_b_advertisement, R.id.iv_b_close, R.id.iv_back_no, R.id.rl_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_b_advertisement:
                // Opens whatever sceneBean holds at the time of the click.
                jumpToAdvert(sceneBean);
                break;
            case R.id.iv_b_close:
                // Hides the banner for this screen instance only; a new instance requests the ad
                // again.
                rl_b_advertisement.setVisibility(View.GONE);
                break;
            case R.id.iv_back_no:
            // The empty-state back button and the title bar back view both leave the screen the
            // same way.
            case R.id.rl_back:
                this.onBackPressed();
                break;
        }
    }
}
