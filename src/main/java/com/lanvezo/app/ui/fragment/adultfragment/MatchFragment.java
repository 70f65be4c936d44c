/*
 * Builds a sports-match home screen inside a scroll view: a paged list of content blocks, a
 * horizontal recommended-play strip shown in two RecyclerViews that scroll together, an ad banner,
 * a four-column grid fed by expertList and, when the block data contains a waterfall block, a tab
 * bar over a two-column live grid. onFirstShow wires the views and starts the first block request.
 * Pull-to-refresh and onNetworkAvailable reload parts of the screen, and load-more advances either
 * the block page (pageNumber) or the waterfall page (dataPage), chosen by loadingMore. Every block
 * click first copies its target into shared fields through bindAdultData or bindHomeBean, and
 * jumpByType then reads those fields, possibly later after a login dialog, to pick a screen by
 * jump type. Reserving a match stores liveStudioId and itemPosition and adds or removes a calendar
 * entry through CalendarHelper; the CalendarCallback methods then post the subscribe change and
 * update that row's flag.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MatchCaijingAdapter;
import com.lanvezo.app.adapter.MatchTabAdapter;
import com.lanvezo.app.adapter.MatchTopAdapter;
import com.lanvezo.app.adapter.MatchcontentAdapter;
import com.lanvezo.app.adapter.adultadapter.MatchNbaAdapter;
import app.course.BannerHolder;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ExpertBan;
import com.lanvezo.app.model.ManagementPageBean;
import com.lanvezo.app.model.RecommendPlayBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.model.ygbean.ExpertListData;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CalenderPerformActivity;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.FoodActivity;
import com.lanvezo.app.ui.HealthActivity;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.MyOrderActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.NbaMatchActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.ParentChildActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.ScanLoginActivity;
import com.lanvezo.app.ui.SceneListActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import app.util.TimeUtils;
import app.util.DateTime;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.util.BottomDialog;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import com.lanvezo.app.util.OpenwriteDialog;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事
 */
public class MatchFragment extends LazyFragment implements CalendarHelper.CalendarCallback {


    /**
     * Vertical list of content blocks; its adapter is built on homeBeans, so it only ever shows
     * the non-waterfall blocks collected by loadHomeData.
     */
    @BindView(R.id.rv_jgw)
    RecyclerView rv_jgw;
    /**
     * Adapter for the block list; loadHomeData pushes the whole homeBeans list to it with
     * replaceItems after each page rather than appending items.
     */
    private MatchNbaAdapter nbaAdapter;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Container of the tab bar and waterfall grid, made visible at the end of each block response
     * only when hasWaterFall is set.
     */
    @BindView(R.id.ll_water)
    LinearLayout ll_water;

    /**
     * Non-waterfall blocks gathered across block pages. It is cleared only when a page-0 response
     * succeeds, so the old blocks stay on screen until the refreshed data arrives. It may end with
     * a synthetic block whose style is NODATA.
     */
    private List<AdultHomeBean> homeBeans = new ArrayList<>();
    /**
     * Calendar helper that adds or removes the reminder entry; this fragment registers itself as
     * its callback in onFirstShow, which is how onReserved and onCancelled below get called.
     */
    private CalendarHelper calendarReminder = new CalendarHelper();


    /**
     * Called after a reservation is made through calendarReminder; it mirrors the calendar change
     * on the server for the row chosen by the last onSecondaryClick.
     */
    @Override
    public void onReserved() {
        addSubscribe();
    }

    /**
     * Counterpart of onReserved: after a reservation is removed, the server-side participation is
     * cancelled for the same stored liveStudioId.
     */
    @Override
    public void onCancelled() {
        cancelSubscribe();
    }

    /**
     * Posts liveStudioId as both activityType and liveId. On success the row at itemPosition gets
     * isSubscribe 0 and the strip is redrawn. The size check skips the update if a refresh has
     * shrunk recommendPlays since the click, for example itemPosition 4 with only 3 rows now. A
     * failure is ignored, so the row keeps its old flag.
     */
    private void cancelSubscribe() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("activityType", liveStudioId);
        requestBody.put("liveId", liveStudioId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showSmallToast("您的赛事已取消预约");
                if (!ObjectUtils.isEmpty(recommendPlays) && itemPosition < recommendPlays.size()) {
                    recommendPlays.get(itemPosition).setIsSubscribe(0);
                    topAdapter.replaceData(recommendPlays);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Same request shape as cancelSubscribe. Unlike the cancel path, success here needs a parsed
     * LiveparticipateBean with non-null dt before the toast shows and the row flag is set to 1;
     * any other response body leaves the row unchanged.
     */
    private void addSubscribe() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("activityType", liveStudioId);
        requestBody.put("liveId", liveStudioId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LiveparticipateBean bean = LiveparticipateBean.parse(response);
                if (bean != null && bean.getDt() != null) {
                    ToastUtil.showSmallToast("您的赛事已预约成功");
                    if (!ObjectUtils.isEmpty(recommendPlays) && itemPosition < recommendPlays.size()) {
                        recommendPlays.get(itemPosition).setIsSubscribe(1);
                        topAdapter.replaceData(recommendPlays);
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match;
    }

    /**
     * Left empty; all view setup runs in onFirstShow through initViews.
     */
    @Override
    public void initView() {
    }

    /**
     * Setup order matters here. bottomDialog must exist before showSubscribeDialog or
     * requestCameraPermission can use it. initViews creates the adapters that the scroll listener,
     * the refresh listener and the loadHomeData callback later touch, so the first request is sent
     * only after all of them are in place.
     */
    @Override
    public void onFirstShow() {
        bottomDialog = new BottomDialog(getContext());
        // Stretches the empty-state view over its RelativeLayout parent and picks its background
        // from the feature-disabled flag; onNetworkAvailable repeats the same colour choice.
        if (ll_no != null) {
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        }
        calendarReminder.setOnSelectListener(this);
        initViews();
        setScrollListener();
        initRefresh();
        // Asks CastManager to resolve the top-bar scene; the callback may show a one-time popup
        // dialog built from CastManager's popup data.
        CastManager.getInstance().checkAndRequestScene(CastManager.getInstance().sceneTopBar, new CastManager.SuccessCallback() {
            @Override
            public void success() {
                // Returns without any popup when the last error is "1", dialogs are not allowed
                // and the app is not in teenager mode; all three must hold.
                if ("1".equals(CastManager.getInstance().getLastError()) && !AppUtils.isDialogAllowed()
                        && !BesApplication.getInstance().isTeenagers()) {
                    return;
                }
                String tabTitle;
                try {
                    tabTitle = "NBA";
                } catch (Exception e) {
                    e.printStackTrace();
                    tabTitle = "首页-体育";
                }
                // The popup appears only when popup data exists and CastManager reports it has not
                // been shown yet. A fresh BottomDialog replaces the field, so later permission
                // dialogs use this new instance.
                if (CastManager.getInstance().getPopupData() != null && !CastManager.getInstance().isDialogShown()) {
                    bottomDialog = new BottomDialog(getContext());
                    bottomDialog.showPopupDialog(getContext(), CastManager.getInstance().getPopupData(),
                            getFragmentManager(), tabTitle, MatchFragment.class.getName(), null);
                }
            }
        });
        // Starts the block chain at the current pageNumber, which is still 0 on first show; page-0
        // handling in loadHomeData may then chain further pages or the tab request.
        loadHomeData();
    }

    /**
     * tab
     */
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    /**
     * Adapter over tabPages; the click listener edits the tabPages items in place and then hands
     * the same list back with setData.
     */
    private MatchTabAdapter tabAdapter;

    /**
     * List handed to expertAdapter for the four-column grid.
     */
    private List<ExpertListData> expertList = new ArrayList<>();

    /**
     * top
     */
    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    /**
     * One adapter instance shared by rv_top and rv_topone, so both strips always show the same
     * recommendPlays rows.
     */
    private MatchTopAdapter topAdapter;


    /**
     * topone
     */

    @BindView(R.id.rv_topone)
    RecyclerView rv_topone;
    /**
     * Container of the main recommended-play strip, hidden whenever loadRecommendPlays gets no
     * rows or fails.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * Container of the second copy of the strip. Its visibility is toggled by the iv_shouqi and
     * iv_tjsc clicks and forced by the scroll listener on nesv.
     */
    @BindView(R.id.rl_topone)
    RelativeLayout rl_topone;

    /**
     * Tapping it hides the second strip; at any moment at most one of iv_shouqi and iv_tjsc is
     * made visible by the code here.
     */
    @BindView(R.id.iv_shouqi)
    ImageView iv_shouqi;
    @BindView(R.id.iv_tjsc)
    ImageView iv_tjsc;
    /**
     * Outer scroll view; its vertical offset decides in setScrollListener whether the second strip
     * and its icons show.
     */
    @BindView(R.id.nesv)
    NestedScrollView nesv;

    /**
     * 直播推荐
     */
    private MatchcontentAdapter contentAdapter;
    /**
     * Adapter over expertList; its click opens the item's detail page when the item has a detail
     * link.
     */
    private MatchCaijingAdapter expertAdapter;

    /**
     * Two-column grid of live items backed by liveTjList, paged by dataPage.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * 彩经推荐
     */
    @BindView(R.id.rv_caijing)
    RecyclerView rv_caijing;

    /**
     * 无数据
     */
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    /**
     * Image of the empty state; EmptyStateHelper fills it and tv_no according to the mode passed
     * to showEmptyView.
     */
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Shared dialog helper, replaced when onFirstShow or the scene popup creates a new one; the
     * permission prompts read whichever instance is current.
     */
    private BottomDialog bottomDialog;
    /**
     * Studio id of the row last tapped through onSecondaryClick. addSubscribe and cancelSubscribe
     * send it both as activityType and as liveId.
     */
    private String liveStudioId;
    /**
     * Written by onSecondaryClick. The subscribe callbacks read it to
     * choose which row's subscribe flag to update.
     */
    private int itemPosition;

    /**
     * Builds every list with its layout manager, adapter and click listener. Each adapter is built
     * on the field list itself, so later clear/addAll on those lists followed by replaceData or
     * setData changes what is shown. setSaveEnabled(false) keeps each RecyclerView from saving and
     * restoring its own view state.
     */
    private void initViews() {
        rv_jgw.setSaveEnabled(false);
        rv_jgw.setLayoutManager(new LinearLayoutManager(getContext()));
        nbaAdapter = new MatchNbaAdapter(homeBeans, getContext());
        rv_jgw.setAdapter(nbaAdapter);

        // The adapter's block title becomes moduleName and the bean's title becomes blockTitle,
        // because bindAdultData takes blockTitle second and moduleName fourth.
        nbaAdapter.setOnSelectListener(new MatchNbaAdapter.OnSelectListener() {
            @Override
            public void onItemClick(AdultHomeBean bean, AdultData data, String blockTitle, int position) {
                bindAdultData(data, bean.getTitle(), position, blockTitle, bean.getMode(), bean.getContentTopicId(), bean.getStyleString());
            }

            @Override
            public void onMoreClick(AdultHomeBean bean, int position) {
                // For the more action the bean's style string is passed where bindHomeBean expects
                // moduleName, so tracking reports the style as the module name.
                bindHomeBean(bean, bean.getTitle(), position, bean.getStyleString());
            }
        });

        /**
         * top
         */

        rv_top.setSaveEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_top.setLayoutManager(linearLayoutManager);
        // Two separate horizontal layout managers are needed, since a LayoutManager instance can
        // serve only one RecyclerView, even though both lists share topAdapter.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_topone.setLayoutManager(linearLayoutManager1);
        rv_topone.setSaveEnabled(false);
        topAdapter = new MatchTopAdapter(recommendPlays);
        // The item click picks the screen by layout: 0 opens the landscape sports live page with
        // type 25, and any other value opens the portrait live page with type 28. These are the
        // same pairs jumpByType uses for jump types 25 and 28.
        topAdapter.setOnSelectListener(new MatchTopAdapter.OnMatchClickListener() {
            @Override
            public void onItemClick(RecommendPlayBean bean, int position) {
                try {
                    CastManager.getInstance().setLastTitle("NBA");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean.getLayout() == 0) {
                    SportsDateLiveActivity.startLive(getContext(), bean.getLiveStudioId(), 25);
                } else {
                    PortraitLiveActivity.startPortraitLive(getContext(), bean.getLiveStudioId(), 28);
                }

            }

            // The reserve button needs a login. When checkLoginOrShow returns false, the dialog is
            // shown and nothing is stored. The user must tap again after logging in, because no
            // login callback resumes the action.
            @Override
            public void onSecondaryClick(RecommendPlayBean bean, int position) {
                if (!AppUtils.checkLoginOrShow(getFragmentManager(), null)) {
                    return;
                }
                // Both values are stored before the dialog opens, because the calendar callbacks
                // run later and read only these fields to know which studio and which row to
                // update.
                liveStudioId = bean.getLiveStudioId();
                itemPosition = position;
                showSubscribeDialog(getContext(), bean);
            }
        });
        // Setting the same adapter on both lists keeps their items identical, so a scroll distance
        // copied from one list lands on the same items in the other.
        rv_top.setAdapter(topAdapter);
        rv_topone.setAdapter(topAdapter);
        topAdapter.setData(recommendPlays);

        // Copies the distance of a user scroll or fling on rv_top to rv_topone. The non-zero check
        // skips the idle state. A list moved only by scrollBy stays idle, so its own listener does
        // not send the motion back, which would otherwise bounce between the two lists.
        rv_top.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);  //这句话是RecyclerView原生的
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //recyclerview 上下左右滑动加载监听

                int scrollState1 = recyclerView.getScrollState();
                if (scrollState1 != 0) {
                    rv_topone.scrollBy(dx, dy);   //这句话是同步另一个RecyclerView的滑动距离
                }
            }
        });
        // Mirror of the listener above, from rv_topone back to rv_top, guarded by the same idle
        // check.
        rv_topone.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);  //这句话是RecyclerView原生的
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //recyclerview 上下左右滑动加载监听

                int scrollState1 = recyclerView.getScrollState();
                if (scrollState1 != 0) {
                    rv_top.scrollBy(dx, dy);   //这句话是同步另一个RecyclerView的滑动距离
                }
            }
        });
//直播推荐

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Two columns, with a 5 dp gap added by GridDividerItemDecoration, converted to pixels
        // with SizeUtils.
        rv_content.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(SizeUtils.dp2px(5.0F));
        rv_content.setSaveEnabled(false);
        rv_content.addItemDecoration(itemDecoration);

        // Adapter over liveTjList; loadWaterfallData refills that list and calls replaceData on
        // it.
        contentAdapter = new MatchcontentAdapter(liveTjList);


        // The item click uses the same layout-based choice as the top strip, but reads the studio
        // id from getStudioId.
        contentAdapter.setOnSelectListener(new MatchcontentAdapter.OnMatchSelectListener() {
            @Override
            public void onItemClick(ZhibojianTjBean bean, int position) {
                try {
                    CastManager.getInstance().setLastTitle("NBA");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean.getLayout() == 0) {
                    SportsDateLiveActivity.startLive(getContext(), bean.getStudioId(), 25);
                } else {
                    PortraitLiveActivity.startPortraitLive(getContext(), bean.getStudioId(), 28);
                }

            }

            @Override
            public void onBannerClick(ZhibojianTjBean bean, int version, int position) {
                // The banner inside a grid item reports the page index, which indexes the item's
                // own poi list; jumpCommon then routes that entry.
                jumpCommon(bean.getPoiVoList().get(position));
            }
        });


        rv_content.setAdapter(contentAdapter);
        contentAdapter.replaceData(liveTjList);

        //彩经推荐
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 4);
        // Four columns for the expert grid.
        rv_caijing.setSaveEnabled(false);
        rv_caijing.setLayoutManager(gridLayoutManager1);
        expertAdapter = new MatchCaijingAdapter(expertList);
        // The click is tracked before the gate below, so it is recorded even when the bottom
        // dialog blocks navigation.
        expertAdapter.setOnSelectListener(new MatchCaijingAdapter.OnExpertClickListener() {
            @Override
            public void onClick2(ExpertListData bean, int position) {
                try {
                    EventTracker.trackBtnClick(getContext(), "NBA", bean.getExpertName(), MatchFragment.class.getName(), "个人主页");
                } catch (Exception e) {
                    e.printStackTrace();
                    EventTracker.trackBtnClick(getContext(), "NBA", bean.getExpertName(), MatchFragment.class.getName(), "个人主页");
                }
                // When this helper reports that it showed its bottom dialog, the detail page is
                // not opened.
                if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                    return;
                }
                // Items without a detail link do nothing beyond the tracking call.
                if (!TextUtils.isEmpty(bean.getExpertDetailUrl())) {
                    WebWActivity.startWithLauncher(getContext(), bean.getExpertDetailUrl(), "", 1, false, false, false);
                }
            }
        });
        rv_caijing.setAdapter(expertAdapter);
        expertAdapter.setData(expertList);

        //tab
        rv_tab.setSaveEnabled(false);
        // Horizontal tab bar; it is made visible only by loadTabs after the server returns tabs.
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_tab.setLayoutManager(linearLayoutManager3);

        tabAdapter = new MatchTabAdapter(tabPages);
        // Resets every tab, selects the clicked one and flags its neighbours: the tab before it
        // gets right and the tab after it gets left. The last tab always gets right, and keeps
        // left only if it is the clicked tab's right neighbour. Example with 4 tabs: clicking 1
        // gives tab0.right, tab2.left, tab3 right only. Clicking 2 gives tab1.right and tab3 both
        // left and right.
        tabAdapter.setOnSelectListener(new MatchTabAdapter.OnTabClickListener() {
            @Override
            public void onClick3(ManagementPageBean bean, int position) {
                for (ManagementPageBean data : tabPages) {
                    data.setSelect(false);
                    data.setLeft(false);
                    data.setRight(false);
                }
                tabPages.get(position).setSelect(true);
                try {
                    // The range checks skip the missing neighbour at either end, for example
                    // position 0 has no tab before it.
                    if (position - 1 >= 0 && position - 1 < tabPages.size()) {
                        tabPages.get(position - 1).setRight(true);
                    }
                    if (position + 1 >= 0 && position + 1 < tabPages.size()) {
                        tabPages.get(position + 1).setLeft(true);
                    }
                    // An empty tabPages would throw here; the catch clears every left/right flag
                    // but keeps the selection set above.
                    if (tabPages.get(tabPages.size() - 1).isLeft()) {
                        tabPages.get(tabPages.size() - 1).setRight(true);
                    } else {
                        tabPages.get(tabPages.size() - 1).setLeft(false);
                        tabPages.get(tabPages.size() - 1).setRight(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    for (ManagementPageBean data : tabPages) {
                        data.setLeft(false);
                        data.setRight(false);
                    }
                }

                tabAdapter.setData(tabPages);
                Log.e("tab_List", GsonUtils.toJson(tabPages));
                // Selecting a tab restarts the waterfall at page 0, which makes loadWaterfallData
                // clear liveTjList before adding the new tab's first page.
                tabIndex = position;
                dataPage = 0;
                loadWaterfallData();
            }
        });
        rv_tab.setAdapter(tabAdapter);
        tabAdapter.setData(tabPages);
    }

    /**
     * Copies the clicked item into fields because jumpByType takes no arguments and may run later
     * from a login callback. A non-numeric contentMode throws NumberFormatException inside the
     * try, so the catch prints it and nothing opens. An empty contentMode becomes 1.
     */
    public void bindAdultData(AdultData data, String blockTitle, int position, String moduleName, String contentMode,
                              String contentTopicId, String styleString) {
        try {
            // Tracking reads this static id; an empty item id is reported as "0".
            EventTracker.lastContentId = TextUtils.isEmpty(data.getId()) ? "0" : data.getId();
            jumpType = data.getJumpType();
            forceLogin = data.isForceLogin();
            jumpUrl = data.getJumpUrl();
            titleId = data.getTitleId();
            title = data.getTitle();
            contentId = data.getContentId();
            jumpId = data.getJumpId();
            this.blockTitle = blockTitle;
            listPosition = position;
            this.moduleName = moduleName;
            this.styleString = styleString;
            appletId = data.getAppletId();
            adolescentLimit = data.isAdolescentLimit();
            jumpIdString = data.getJumpIdString();
            if (data.getIpVo() != null) {
                // ipId becomes empty when the item has no IP object or that object has an empty
                // id; jump types 20, 21 and 22 read it.
                ipId = !TextUtils.isEmpty(data.getIpVo().getId()) ? data.getIpVo().getId() : "";
            } else {
                ipId = "";
            }

            this.contentTopicId = TextUtils.isEmpty(contentTopicId) ? "" : contentTopicId;

            if (!TextUtils.isEmpty(contentMode)) {
                this.contentMode = Integer.parseInt(contentMode);
            } else {
                this.contentMode = 1;
            }
            // For jump types 20 to 22 the IP fields are refreshed only when getIpVo is present, so
            // otherwise they keep the values of an earlier click. The content id and album title
            // are copied only for type 21.
            if (data.getJumpType() == 20 || data.getJumpType() == 21 || data.getJumpType() == 22) {
                if (data.getIpVo() != null) {
                    ipVoId = data.getIpVo().getId();
                    ipTitle = data.getIpVo().getTitle();
                    ipAddState = data.isAdd() ? "1" : "2";
                }
                if (data.getJumpType() == 21) {
                    ipContentId = data.getContentId();
                    albumTitle = data.getTitle();
                }

            }


            // Items marked forceLogin jump at once for a logged-in user. Otherwise the login
            // dialog opens, and jumpByType runs only when the login succeeds; closing the dialog
            // drops the jump.
            if (forceLogin) {
                if (BesApplication.getInstance().isUserLogin()) {
                    jumpByType();
                } else {
                    // The success callback calls jumpByType with whatever the fields hold at that
                    // moment, so a newer bind made before the login finishes decides the target.
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            jumpByType();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });

                }


            } else {
                jumpByType();
            }
        } catch (Exception e) {
            // Any exception while binding or routing is printed and the click ends there, possibly
            // after some fields have already been overwritten.
            e.printStackTrace();
        }
    }


    /**
     * Used for a block's "more" action. ipId and contentTopicId are not written
     * here, so jumpByType sees the values left by the last bindAdultData call.
     */
    public void bindHomeBean(AdultHomeBean bean, String blockTitle, int position, String moduleName) {

        // Same flow as bindAdultData for a block's own target. contentMode comes from the bean
        // here instead of a parameter, and the IP fields are left as they were.
        try {
            EventTracker.lastContentId = TextUtils.isEmpty(bean.getId()) ? "0" : bean.getId();
            jumpType = bean.getJumpType();
            jumpUrl = bean.getJumpUrl();
            titleId = bean.getTitleId();
            title = bean.getTitle();
            contentId = bean.getContentId();
            jumpId = bean.getJumpId();
            forceLogin = bean.isForceLogin();
            // An empty contentMode falls back to 1; a non-numeric one throws and the outer catch
            // ends the click.
            if (!TextUtils.isEmpty(bean.getContentMode())) {
                contentMode = Integer.parseInt(bean.getContentMode());
            } else {
                contentMode = 1;
            }
            this.blockTitle = blockTitle;
            // This writes listPosition, the position jumpByType reports.
            listPosition = position;
            this.moduleName = moduleName;
            styleString = bean.getStyleString();
            appletId = bean.getAppletId();
            adolescentLimit = bean.isAdolescentLimit();
            jumpIdString = bean.getJumpIdString();
            if (forceLogin) {
                if (BesApplication.getInstance().isUserLogin()) {
                    jumpByType();
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            jumpByType();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });

                }


            } else {
                jumpByType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 占位加载，暂无实现
    private void placeholderLoad() {
    }

    /**
     * Click handler for the strip toggle icons, the lottery link and the "all live" entries; ids
     * without a matching case fall through the switch without effect.
     */
    @OnClick({R.id.tv_caijingall,
            R.id.lin_caijingall, R.id.lin_all, R.id.lin_allone, R.id.tv_all, R.id.tv_allone, R.id.iv_shouqi, R.id.iv_tjsc,
            2131299409})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Collapsing hides the second strip and swaps in iv_tjsc, and the next case reverses
            // this, so the two icons are never shown together by these clicks.
            case R.id.iv_shouqi:
                rl_topone.setVisibility(View.GONE);
                iv_shouqi.setVisibility(View.GONE);
                iv_tjsc.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_tjsc:
                rl_topone.setVisibility(View.VISIBLE);
                iv_shouqi.setVisibility(View.VISIBLE);
                iv_tjsc.setVisibility(View.GONE);
                break;
            case R.id.tv_caijingall:
            case R.id.lin_caijingall:
                // The lottery page opens only if the gate does not show its dialog and expertBan,
                // its dt and the home-page URL are all present.
                if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                    return;
                }
                if (expertBan != null && expertBan.dt != null && !TextUtils.isEmpty(expertBan.dt.getLotteryHomePageUrl())) {
                    WebWActivity.startWithLauncher(getContext(), expertBan.dt.getLotteryHomePageUrl(), "", 1, false, false, false);
                }

                break;
            case R.id.tv_allone:
            case R.id.tv_all:
            case R.id.lin_all:
            case R.id.lin_allone:
                // Offline taps only show a toast; online taps open the event live list in live
                // mode.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                EventlivebroadcastActivity.start(getContext(), EventlivebroadcastActivity.TYPE_LIVE);
                break;

        }
    }

    /**
     * Copied from the clicked item; with teenager mode on it makes showAdolescentDialog block the
     * jump.
     */
    private boolean adolescentLimit;

    /**
     * Routes the last bound item by jumpType. Network and teenager gates run first. The class name
     * serves as the page id in tracking, and positions are reported 1-based: the third item,
     * listPosition 2, is reported as 3. Several types are silent no-ops, and any type without a
     * case shows the bottom dialog.
     */
    private void jumpByType() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (showAdolescentDialog()) {
            return;
        }
        // Page identifier passed to every tracking call and to the detail and IP screens as the
        // source.
        String url = MatchFragment.class.getName();
        String tabTitle;
        try {
            tabTitle = "NBA";
        } catch (Exception e) {
            e.printStackTrace();
            tabTitle = "体育";
        }
        switch (jumpType) {
            // Single video: the detail screen gets an empty contentId and only titleId, while type
            // 2 passes contentId for an episode series.
            case 1:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", titleId, "", "单片视频",
                        contentMode, jumpType, "", "", "");
                NewVideoDetailsActivity.startNewDetails(getContext(), "", titleId, title, tabTitle, blockTitle, url,
                        "", moduleName);
                break;
            case 2:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, 1 + listPosition,
                        contentId, "", "", "", "剧集",
                        contentMode, jumpType, "", "", "");
                NewVideoDetailsActivity.startNewDetails(getContext(), contentId, titleId, title, tabTitle, blockTitle,
                        url, "", moduleName);
                break;
            // Opens the event live list at the entry given by jumpId, with no tracking call.
            case 44:
                EventlivebroadcastActivity.startWithJumpId(getContext(), EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            // Types 9 and 26 both open jumpUrl in the web screen and differ only in the fourth
            // argument, 0 here and 1 for type 26.
            case 9:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, 1 + listPosition,
                        "", "", "", "", "H5",
                        contentMode, jumpType, "", "", jumpUrl);
                WebWActivity.startWithChild(getContext(), jumpUrl, title, 0, false, false, true);
                break;
            case 57:
                SceneListActivity.start(getContext());
                break;
            case 58:
                CalenderPerformActivity.start(getContext());
                break;
            case 26:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, 1 + listPosition,
                        "", "", "", "", "H5",
                        contentMode, jumpType, "", "", jumpUrl);
                WebWActivity.startWithChild(getContext(), jumpUrl, title, 1, false, false, true);
                break;
            // Tracking runs before the applet check, so an item with an empty appletId is still
            // counted although nothing opens.
            case 27:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, 1 + listPosition,
                        "", "", "", "", "小程序",
                        contentMode, jumpType, "", "", "");
                if (TextUtils.isEmpty(appletId)) {
                    return;
                }
                AppUtils.openMiniProgram(getContext(), appletId, jumpUrl);

                break;
            // Without jumpUrl the live info is fetched by jumpId through jumpLiveById before
            // playing. With a URL, playback starts full screen directly and an extra button click
            // is tracked.
            case 11:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, 1 + listPosition,
                        "", "", "", "", "独立直播",
                        contentMode, jumpType, "", "", "");
                if (TextUtils.isEmpty(jumpUrl)) {
                    CastManager.getInstance().setLastTitle(blockTitle);
                    jumpLiveById(jumpId);
                } else {
                    EventTracker.trackBtnClick(getContext(), tabTitle, "直播", url, "");
                    CastManager.getInstance().setLastTitle(blockTitle);
                    TestFullScreenActivity.launchByUrl(getContext(), jumpUrl, title, true);
                }

                break;
            // These jump types do nothing: there is no tracking, no navigation and no dialog.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                break;
            // Stores jumpUrl as the device key, posts a Live_typeBean of type 0 through
            // MainThreadHelper, then closes the activities above AdultActivity while keeping
            // AdultActivity itself open.
            case 12:
                CastManager.getInstance().setDeviceKey(jumpUrl);
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, 1 + listPosition,
                        "", "", "", "", "推荐频道",
                        contentMode, jumpType, "", "", "");
                liveType = new Live_typeBean();
                liveType.setLive_type(0);
                liveType.setText("轮播");
                MainThreadHelper.getInstance().post(liveType);
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(AdultActivity.class, false);
                break;
            // Same pattern as type 12, but jumpUrl becomes the device id and the posted type is 1.
            case 13:
                CastManager.getInstance().setDeviceId(jumpUrl);
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "电视",
                        contentMode, jumpType, "", "", "");
                liveType = new Live_typeBean();
                liveType.setLive_type(1);
                liveType.setText("电视");
                MainThreadHelper.getInstance().post(liveType);
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(AdultActivity.class, false);
                break;
            // Types 14 to 17 need a login. The logged-in path and the login-success callback
            // perform the same steps: track, set the exit mode, open the module and record the
            // module switch.
            case 14:
                if (BesApplication.getInstance().isUserLogin()) {
                    EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                            "", "", "", "", "少儿首页",
                            contentMode, jumpType, "", "", "");
                    AppConfig.setExitMode(2);
                    ChildActivity.start(getContext());
                    EventTracker.trackSwitchModuleType(getContext(), tabTitle, url, moduleName, 1, 2, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    // A copy is needed because tabTitle is assigned in both the try and the catch,
                    // so it is not effectively final and an anonymous class cannot capture it.
                    String loginTabTitle = tabTitle;
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(getContext(), url, loginTabTitle, moduleName,
                                    blockTitle, title, listPosition + 1,
                                    "", "", "", "", "少儿首页", contentMode, jumpType, "", "", "");
                            AppConfig.setExitMode(2);
                            ChildActivity.start(getContext());
                            EventTracker.trackSwitchModuleType(getContext(), loginTabTitle, url, moduleName, 1,
                                    2, true);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case 15:
                if (BesApplication.getInstance().isUserLogin()) {
                    EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                            "", "", "", "", "教育首页",
                            contentMode, jumpType, "", "", "");
                    AppConfig.setExitMode(3);
                    // With neither grade code nor grade name stored, the welcome screen opens.
                    // Otherwise the grade property is also registered and the main education
                    // screen opens.
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                            && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(getContext(), tabTitle, url, moduleName, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                        EduWelcomeActivity.start(getContext());
                    } else {
                        EventTracker.trackSwitchModuleType(getContext(), tabTitle, url, moduleName, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                        EventTracker.registerGradeProperty(getContext());
                        EduActivity.start(getContext());
                    }
                } else {
                    String loginTabTitle = tabTitle;
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(getContext(), url, loginTabTitle, moduleName,
                                    blockTitle, title, listPosition + 1,
                                    "", "", "", "", "教育首页", contentMode, jumpType, "", "", "");
                            AppConfig.setExitMode(3);
                            if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                    && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                EventTracker.trackSwitchModuleType(getContext(), loginTabTitle, url, moduleName, 1, 3,
                                        true);
                                EventTracker.registerModuleTypeProperty(getContext());
                                EduWelcomeActivity.start(getContext());
                            } else {
                                EventTracker.trackSwitchModuleType(getContext(), loginTabTitle, url, moduleName, 1, 3,
                                        true);
                                EventTracker.registerModuleTypeProperty(getContext());
                                EventTracker.registerGradeProperty(getContext());
                                EduActivity.start(getContext());
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }

                break;
            case 16:
                // 此处添加判断是否登录
                if (BesApplication.getInstance().isUserLogin()) {
                    // Types 16 and 17 both set exit mode 4 and differ only in the type passed to
                    // EldActivity: 1 here and 0 for type 17.
                    EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title,
                            listPosition + 1, "", "", "", "", "戏曲首页", contentMode, jumpType, "", "", "");
                    AppConfig.setExitMode(4);
                    // 启动戏曲页面
                    EldActivity.startWithType(getContext(), 1);
                    EventTracker.trackSwitchModuleType(getContext(), tabTitle, url, moduleName, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    String loginTabTitle = tabTitle;
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(getContext(), url, loginTabTitle, moduleName,
                                    blockTitle, title, listPosition + 1,
                                    "", "", "", "", "戏曲首页", contentMode, jumpType, "", "", "");
                            AppConfig.setExitMode(4);
                            // 登录成功后启动戏曲页面
                            EldActivity.startWithType(getContext(), 1);
                            EventTracker.trackSwitchModuleType(getContext(), loginTabTitle, url, moduleName, 1, 4,
                                    true);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case 17:
                if (BesApplication.getInstance().isUserLogin()) {
                    EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName,
                            blockTitle, title, listPosition + 1, "", "", "",
                            "", "金色学堂首页", contentMode, jumpType, "", "", "");
                    AppConfig.setExitMode(4);
                    // 启动金色学堂的Activity
                    EldActivity.startWithType(getContext(), 0); // 0 表示金色学堂
                    EventTracker.trackSwitchModuleType(getContext(), tabTitle, url, moduleName, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    String loginTabTitle = tabTitle;
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(getContext(), url, loginTabTitle, moduleName,
                                    blockTitle, title, listPosition + 1,
                                    "", "", "", "", "金色学堂首页", contentMode, jumpType, "", "", "");
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 0); // 0 表示金色学堂
                            EventTracker.trackSwitchModuleType(getContext(), loginTabTitle, url, moduleName, 1, 4,
                                    true);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case 41:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "OTT剧集详情页",
                        contentMode, jumpType, "", "", "");
                // Tracking above runs even when jumpId is empty, in which case nothing opens.
                if (!TextUtils.isEmpty(jumpId))
                    OTTDetailsActivity.launch(getContext(), jumpId, blockTitle);
                break;
            case 35:
                // Without the camera permission, an explanation dialog comes first through
                // requestCameraPermission. With it, the scan screen starts at once with request
                // code 188, the same code the permission path uses.
                if (!XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
                    requestCameraPermission(new String[][]{new String[]{Manifest.permission.CAMERA}});
                } else {
                    startActivityForResult(new android.content.Intent(getContext(),
                            ScanLoginActivity.class), 188);
                }
                break;
            case 100:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "小程序",
                        contentMode, jumpType, "", "", "");
                AppUtils.openMiniProgramUrl(getContext(), jumpUrl);
                break;
            // Types 23 and 34 open the follow screen with the same arguments.
            case 23:
                MyFollowActivity.start(getContext(), "0", 3);
                break;
            case 24:
                break;
            case 31:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "全部",
                        contentMode, jumpType, "", "", "");

                com.blankj.utilcode.util.ActivityUtils.startActivity(AdultAllActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);

                break;
            case 32:
                com.blankj.utilcode.util.ActivityUtils.startActivity(MyCollectionActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 34:
                MyFollowActivity.start(getContext(), "0", 3);
                break;
            case 33:
                MyDownloadActivity.launch(getContext());
                break;
            case 36:
                com.blankj.utilcode.util.ActivityUtils.startActivity(MyOrderActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 37: {
                break;
            }
            case 18:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title,
                        listPosition + 1, "", "", "", "", "示例商城",
                        contentMode, jumpType, "", "", "");
                BpShopActivity.openShop(getContext(), jumpUrl);
                break;
            // The VIP screen needs a login; after a successful login the same start call runs with
            // jumpId read at that time.
            case 46:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(getContext(), jumpId, false, "");
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(),
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyvipActivity.start(getContext(), jumpId, false, "");
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 47: {
                // Leaves jumpByType without opening anything when there is no URL.
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }

                WebWActivity.startWithAuth(getContext(), jumpUrl, blockTitle, 1, false, false, true);
                break;
            }
            case 49:
                NbaMatchActivity.start(getContext());
                break;
            // Types 50 to 52 read jumpIdString, not jumpId, and open nothing when it is empty.
            case 50:
                if (!TextUtils.isEmpty(jumpIdString)) {
                    FoodActivity.launchFood(getContext(),jumpIdString);
                }
                break;
            case 51:
                if (!TextUtils.isEmpty(jumpIdString)) {
                    ParentChildActivity.start(getContext(),jumpIdString);
                }
                break;
            case 52:
                if (!TextUtils.isEmpty(jumpIdString)) {
                    HealthActivity.launchHealth(getContext(),jumpIdString);
                }
                break;

            // Type 53 reads jumpId instead, with the same empty check.
            case 53:
                if (!TextUtils.isEmpty(jumpId)) {
                    PgcNoteDetailActivity.start(getContext(),jumpId);
                }
                break;
            case 54:
                // Like type 12 it posts a type 0 Live_typeBean and returns to AdultActivity, but
                // it turns on auto-play, sets no device key and uses a different label text.
                CastManager.getInstance().setAutoPlay(true);
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "新闻",
                        contentMode, jumpType, "", "", "");
                liveType = new Live_typeBean();
                liveType.setLive_type(0);
                liveType.setText("电视");
                MainThreadHelper.getInstance().post(liveType);
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(AdultActivity.class, false);
                break;
            case 19:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "直播间",
                        contentMode, jumpType, jumpId, "", "");
                CastManager.getInstance().setLastTitle(blockTitle);
                LiveActivity.openSportsLive(getContext(), jumpId, jumpType);
                break;
            // Types 20 and 21 use ipId and contentTopicId, which only bindAdultData writes.
            case 20:
                CastManager.getInstance().setLastTitle(blockTitle);
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", titleId, "", "沉浸式",
                        contentMode, jumpType, "", "", "");
                TiktokSpotActivity.startWithTopic(getContext(), ipId, titleId, true, contentTopicId);
                break;
            case 21:
                CastManager.getInstance().setLastTitle(blockTitle);
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", titleId, "", "专辑",
                        contentMode, jumpType, "", "", "");
                AlbumTiktokSpotActivity.launch(getContext(), ipId, TextUtils.isEmpty(titleId) ? "" : titleId,
                        contentId);
                break;
            // Stores the tab title and styleString on CastManager before opening the IP page,
            // which is keyed by ipId or, if that is empty, by jumpId.
            case 22:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "IP详情页",
                        contentMode, jumpType, "", "", "");
                CastManager.getInstance().setProductName(tabTitle);
                CastManager.getInstance().setPriceText(styleString);
                CastManager.getInstance().setLastTitle(blockTitle);
                IPDetailsActivity.launch(getContext(), TextUtils.isEmpty(ipId) ? jumpId : ipId);
                break;
            // jumpType is passed on as the type argument, so it equals 25 here and 28 below, the
            // same values the top-strip clicks pass as literals.
            case 25:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "体育直播间",
                        contentMode, jumpType, jumpId, "", "");
                CastManager.getInstance().setLastTitle(blockTitle);
                SportsDateLiveActivity.startLive(getContext(), jumpId, jumpType);
                break;
            case 28:
                EventTracker.trackResourceClick(getContext(), url, tabTitle, moduleName, blockTitle, title, listPosition + 1,
                        "", "", "", "", "竖屏直播间",
                        contentMode, jumpType, jumpId, "", "");
                CastManager.getInstance().setLastTitle(blockTitle);
                PortraitLiveActivity.startPortraitLive(getContext(), jumpId, jumpType);
                break;
            default:
                AppUtils.showBottomDialog(getContext());
                break;
        }
    }


    private boolean showAdolescentDialog() {
        // Blocks the jump only when the clicked item carries the limit and the app is in teenager
        // mode; the close dialog is then shown and the caller stops.
        if (adolescentLimit && BesApplication.getInstance().isTeenagers()) {
            new BottomDialog(getContext()).showCloseDialog(getContext());
            return true;
        } else {
            return false;
        }
    }

    /**
     * The calendar write and read permissions, requested together; the reservation goes ahead only
     * if both are granted.
     */
    final String[] perms_record = {android.Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};


    /**
     * 预约提醒
     */
    private void showSubscribeDialog(Context context, RecommendPlayBean play) {
        // Without calendar permission, an explanation dialog opens first and the system request
        // runs only after the user confirms it. With the permission already held, the entry is
        // added or removed at once. This method never changes the row's isSubscribe; that flag
        // changes only through the subscribe requests and onSubscribeChanged.
        if (!XXPermissions.isGranted(getContext(), perms_record)) {
            bottomDialog.showPermissionDialog(context, perms_record, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {

                    XXPermissions.with(getContext())
                            .permission(perms_record)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissionList, boolean isAllGranted) {
                                    // A partial grant stops here, so neither the calendar entry
                                    // nor the server subscription changes.
                                    if (!isAllGranted) {
                                        return;
                                    }
                                    if (play != null) {
                                        if (play.getIsSubscribe() == 0) {
                                            // A row with isSubscribe 0 gets a new entry titled
                                            // with the fixed prefix plus the play title. Its time
                                            // is parsed from start date and start time joined by a
                                            // space, using DateTime format code 3.
                                            calendarReminder.addReservation(context, "示例直播：" + play.getTitle(), "", DateTime.parse(play.getStartDate() + " " + play.getStartTime(), 3));

                                        } else {
                                            // Removal matches the entry by the same prefixed
                                            // title, so the title must match the one used when the
                                            // entry was added.
                                            calendarReminder.cancelReservation(context, "示例直播：" + play.getTitle());

                                        }
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissionList, boolean isNeverAsk) {
                                    // A plain denial is silent; only a permanent denial shows the
                                    // dialog pointing to the system settings.
                                    if (isNeverAsk) {
                                        OpenwriteDialog dialog = new OpenwriteDialog(getContext());
                                        dialog.showDialog("请前往设置\n打开日历权限");
                                    }
                                }
                            });

                }
            });

        } else {
            // Same add-or-cancel choice as in the permission callback, run directly because the
            // permissions are already held.
            if (play != null) {
                if (play.getIsSubscribe() == 0) {
                    calendarReminder.addReservation(context, "示例直播：" + play.getTitle(), "", DateTime.parse(play.getStartDate() + " " + play.getStartTime(), 3));

                } else {
                    calendarReminder.cancelReservation(context, "示例直播：" + play.getTitle());

                }

            }

        }


    }

    /**
     * Routing state of the last click, written by bindAdultData or bindHomeBean and read by
     * jumpByType; only one click's values are held at a time.
     */
    private int jumpType;
    private boolean forceLogin;
    private String jumpUrl, title, jumpId;
    private String titleId;
    private String contentId;

    /**
     * Numeric content mode passed to tracking; both bind methods fall back to 1 when the item has
     * none.
     */
    private int contentMode;
    private String moduleName;
    private String blockTitle;
    /**
     * Zero-based position of the clicked item; jumpByType reports it plus one.
     */
    private int listPosition;
    private String styleString;
    private String appletId;
    /**
     * String id read by jump types 50 to 52.
     */
    private String jumpIdString;
    /**
     * IP ID
     */
    private String ipId;


    /**
     * Topic id used only by jump type 20; bindAdultData stores an empty string when the block has
     * none.
     */
    private String contentTopicId;
    /**
     * These IP and album fields are written only by bindAdultData, and only for jump types 20 to
     * 22; the content id and album title only for type 21.
     */
    private String ipContentId;
    private String ipVoId;
    private String ipTitle;
    private String albumTitle;
    private String ipAddState;

    @Override
    public void onResume() {
        super.onResume();
        // Records the time of each resume in milliseconds.
        lastResumeTime = System.currentTimeMillis();
    }

    private long lastResumeTime = 0;

    /**
     * Switches the second strip and its icons by the outer scroll offset. && binds tighter than
     * ||, so the collapse runs when both icons are hidden or when the second strip is visible.
     * Example: if a user expands the strip past the threshold, the next scroll event collapses it
     * again. If the user has collapsed it, with iv_tjsc showing, nothing changes.
     */
    private void setScrollListener() {
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("scroll", "---" + scrollY + "--" + oldScrollY);

                // With no recommended plays, scrolling leaves all three views as they are.
                if (!ObjectUtils.isEmpty(recommendPlays)) {

                    // Above the dp_150 offset the collapsed state with iv_tjsc is enforced; below
                    // it the second strip and both icons are hidden.
                    if (scrollY >= getResources().getDimensionPixelSize(R.dimen.dp_150)) {
                        if (iv_tjsc.getVisibility() == View.GONE &&
                                iv_shouqi.getVisibility() == View.GONE || rl_topone.getVisibility() == View.VISIBLE) {
                            rl_topone.setVisibility(View.GONE);
                            iv_shouqi.setVisibility(View.GONE);
                            iv_tjsc.setVisibility(View.VISIBLE);
                        }

                    } else {
                        rl_topone.setVisibility(View.GONE);
                        iv_shouqi.setVisibility(View.GONE);
                        iv_tjsc.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Reloads the strip and the ads when the network returns, but not the block list. Any
     * exception, such as a view not yet bound, is printed and the rest of the steps are skipped.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        try {
            loadRecommendPlays();
            placeholderLoad();
            loadAdvertisements();
            if (ll_no != null) {
                ll_no.setBackgroundColor(BesApplication.getInstance().isFeatureDisabled()
                        ? ContextCompat.getColor(getContext(), R.color.black18)
                        : ContextCompat.getColor(getContext(), R.color.message_list_btn));
            }
            // Rebinds the tab rows, presumably so they redraw with the recoloured state; the tab
            // data itself is unchanged.
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests block page pageNumber with 7 blocks per page. Blocks styled SPORT_WATER_FALL are
     * not listed; they only set hasWaterFall, which switches load-more to the waterfall through
     * loadTabs. Page 0 may chain the next block page by itself, and later pages decide between
     * more block pages, the waterfall, or the end of the list.
     */
    private void loadHomeData() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("page", pageNumber);
        requestBody.put("limit", 7);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/home/page", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String response) {

                Entity<List<AdultHomeBean>> entity = AdultHomeBean.parse(response);
                // A null body or null dt only stops both spinners; the blocks on screen stay and
                // no flag changes.
                if (entity == null || entity.dt == null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    return;
                }
                // Page 0 replaces the list, while later pages append to it.
                if (pageNumber == 0) {
                    homeBeans.clear();
                }
                refreshLayout.finishRefresh(1000);

                List<AdultHomeBean> dataBeans = new ArrayList<>();

                // dataBeans keeps every returned block, waterfall ones included, so the size
                // checks below count them. Example: page 0 with 7 blocks, one of them waterfall,
                // puts 6 in homeBeans but is checked as 7.
                dataBeans.addAll(entity.dt);
                rv_jgw.setVisibility(View.VISIBLE);

                for (AdultHomeBean homeBean : entity.dt) {
                    if ("SPORT_WATER_FALL".equals(homeBean.getStyle())) {//瀑布流样式
                        hasWaterFall = true;
                    } else {
                        homeBeans.add(homeBean);
                    }
                }
                nbaAdapter.replaceItems(homeBeans);
                if (pageNumber == 0) {
                    // A waterfall on page 0 hands load-more to the waterfall grid at once. Without
                    // one, a short page of fewer than 7 blocks asks for the next block page right
                    // away; for example 5 blocks leads to an automatic request for page 1.
                    if (hasWaterFall) {
                        refreshLayout.finishLoadMore(1000);
                        loadingMore = true;
                        loadTabs();
                        refreshLayout.setEnableLoadMore(true);
                    } else if (dataBeans.size() < 7) {
                        pageNumber++;
                        loadHomeData();
                    }
                } else {
                    if (dataBeans.size() > 0) {
                        // A later page with exactly one block is the case where that block may be
                        // the waterfall. hasWaterFall also stays true from earlier pages, since
                        // only a refresh resets it.
                        if (dataBeans.size() == 1) {
                            if (hasWaterFall) {
                                loadingMore = true;
                                loadTabs();
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                loadingMore = false;
                                nbaAdapter.replaceItems(homeBeans);
                                refreshLayout.finishLoadMore(1000);
                                refreshLayout.setEnableLoadMore(true);
                            }

                        } else {
                            // Several blocks keep load-more in block mode for the next page.
                            loadingMore = false;
                            nbaAdapter.replaceItems(homeBeans);
                            refreshLayout.finishLoadMore(1000);
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty later page ends the block list. With a waterfall the grid takes
                        // over; without one, load-more is turned off and a NODATA block is
                        // appended if some blocks exist.
                        refreshLayout.finishLoadMore(1000);
                        if (hasWaterFall) {
                            loadingMore = true;
                            loadTabs();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            if (homeBeans.size() > 0) {
                                AdultHomeBean homeBean = new AdultHomeBean();
                                homeBean.setStyle("NODATA");
                                // Adding at index size is the same as appending; the next page-0
                                // response clears this synthetic block with the rest.
                                homeBeans.add(homeBeans.size(), homeBean);
                                nbaAdapter.replaceItems(homeBeans);

                            }
                        }
                    }
                }
                // Runs after every non-null response, so the grid container follows hasWaterFall,
                // which only a refresh resets to false.
                ll_water.setVisibility(hasWaterFall ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onFail(String message) {
                // A failed request just stops both spinners; the page counter keeps its current
                // value.
                try {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Set when any block page contained a waterfall block and cleared only by the refresh
     * listener; it decides the load-more mode and the visibility of ll_water.
     */
    private boolean hasWaterFall;
    @BindView(R.id.banner_advertisement)
    MZBannerView banner_advertisement;

    /**
     * Current banner ads; the banner pages, the click listener and the page listener all index
     * into this list.
     */
    private List<SceneBean> sceneBeans = new ArrayList<>();

    /**
     * Loads up to 10 ads for scene type 19. The banner is sized from the first ad's height and
     * width together with a dp_20 dimension. The first ad is reported as seen at once and its
     * count set to 1. Each page selection reports again while that ad's count is below 2, raising
     * the count, so the first ad's next selection is its last report.
     */
    private void loadAdvertisements() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("limit", 10);
        requestBody.put("page", 0);
        requestBody.put("sceneType", 19);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/advertise/scene", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The list is cleared before parsing, so a response with no ads leaves it
                    // empty and the else branch hides the banner.
                    sceneBeans.clear();
                    Entity<List<SceneBean>> bean = SceneBean.parse(response);


                    if (bean != null && !ObjectUtils.isEmpty(bean.dt)) {
                        sceneBeans.addAll(bean.dt);

                        AppUtils.setAspectRatioHeight(banner_advertisement, sceneBeans.get(0).getHeight(), sceneBeans.get(0).getWidth(), getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
                        banner_advertisement.setVisibility(View.VISIBLE);
                        jumpFromScene(sceneBeans.get(0), false);
                        sceneBeans.get(0).setExpouseCount(1);
                        banner_advertisement.setIndicatorRes(R.drawable.matchselectunindicator, R.drawable.matchselectindicator);
                        banner_advertisement.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                jumpFromScene(sceneBeans.get(i), true);
                            }
                        });
                        // Looping and the page indicator are enabled only with more than one ad; a
                        // single ad stays fixed.
                        if (sceneBeans.size() > 1) {
                            banner_advertisement.setIndicatorVisible(true);
                            banner_advertisement.setCanLoop(true);
                        } else {
                            banner_advertisement.setIndicatorVisible(false);
                            banner_advertisement.setCanLoop(false);
                        }
                        // Auto-advance interval of 4000 ms between banner pages.
                        banner_advertisement.setDelayedTime(4000);
                        banner_advertisement.setPages(sceneBeans, new MZHolderCreator<BannerHolder>() {
                            @Override
                            public BannerHolder createViewHolder() {
                                return new BannerHolder();
                            }
                        });
                        banner_advertisement.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                SceneBean bean = sceneBeans.get(position);
                                if (bean.getExpouseCount() < 2) {
                                    jumpFromScene(sceneBeans.get(position), false);
                                    bean.setExpouseCount(bean.getExpouseCount() + 1);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        banner_advertisement.start();
                    } else {
                        banner_advertisement.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String message) {
                try {
                    if (banner_advertisement != null) {
                        banner_advertisement.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies an ad into a CommonuniversalJump labelled for this page and runs it. flagClick false
     * marks the call as an exposure through setExpouse(true) and a real click passes true; what
     * Jump does with that flag is decided inside CommonuniversalJump. Only NumberFormatException
     * is caught here.
     */
    private void jumpFromScene(SceneBean sceneBean, boolean flagClick) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(sceneBean.getTitleId());
            jump.setContentId(sceneBean.getContentId());
            jump.setJumpUrl(sceneBean.getJumpUrl());
            jump.setJumpId(sceneBean.getJumpId());
            jump.setJumpType(sceneBean.getJumpType());
            jump.setIpId(sceneBean.getIpId());
            jump.setContentTopicId(sceneBean.getContentTopicId());
            jump.setAppletId(sceneBean.getAppletId());
            jump.setAppletPath(sceneBean.getAppletPath());
            jump.setForceLogin(sceneBean.getForceLogin());
            // The ad stores its teenager limit as an int; only the value 1 counts as limited.
            jump.setAdolescentLimit(sceneBean.getAdolescentLimit() == 1);
            jump.setIpVo(sceneBean.getIpVo());
            jump.setContentMode(sceneBean.getContentMode());
            jump.setStyleString(sceneBean.getStyleString());
            jump.setTitle(sceneBean.getTitle());

            jump.setResource_type("NBA");
            jump.setUploadads(true);
            jump.setId(sceneBean.getId());
            jump.setAd_module_name("NBA");
            jump.setAd_type("NBA" + "广告");
            jump.setUrl(MatchFragment.class.getName());
            jump.setPagetitle("NBA");
            jump.setTabtitle("NBA");

            jump.setJumpIdString(sceneBean.getJumpIdString());
            jump.setExpouse(!flagClick);
            jump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the recommended plays with an empty body. The list is cleared before any check, so
     * an empty result hides the strip, its copy and both icons. On failure the same views are
     * hidden, but the old rows stay in recommendPlays.
     */
    private void loadRecommendPlays() {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/recommendPlayList", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {


                Entity<List<RecommendPlayBean>> bean = RecommendPlayBean.parse(response);
                recommendPlays.clear();

                if (bean != null && !ObjectUtils.isEmpty(bean.dt)) {

                    rl_top.setVisibility(View.VISIBLE);
                    recommendPlays.addAll(bean.dt);
                    topAdapter.replaceData(recommendPlays);

                } else {
                    rl_top.setVisibility(View.GONE);
                    rl_topone.setVisibility(View.GONE);
                    iv_shouqi.setVisibility(View.GONE);
                    iv_tjsc.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String message) {
                try {
                    rl_top.setVisibility(View.GONE);
                    rl_topone.setVisibility(View.GONE);
                    iv_shouqi.setVisibility(View.GONE);
                    iv_tjsc.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests waterfall page dataPage with 10 items per page. Tab 0, the synthetic first tab,
     * sends no filter; any other tab sends its tag id and category type. Load-more stays on while
     * the server count is above the items collected: with count 25, pages 0 and 1 give 20 items
     * and keep it on, and page 2 brings 25 and turns it off.
     */
    private void loadWaterfallData() {

        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("limit", 10);
        requestBody.put("page", dataPage);
        requestBody.put("type", 1);
        int advertiseTab = 3;
        requestBody.put("advertiseTab", advertiseTab);
        // With tabIndex above 0 but tabPages empty, no filter is sent and the unfiltered feed
        // loads.
        if (tabIndex != 0) {
            if (!ObjectUtils.isEmpty(tabPages)) {
                requestBody.put("filterTag", tabPages.get(tabIndex).getTagId());
                requestBody.put("categoryType", tabPages.get(tabIndex).getType());
            }
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/live/home/waterfall", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String response) {

                try {

                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    // Page 0 replaces the grid contents and later pages append to them.
                    if (dataPage == 0) {
                        liveTjList.clear();
                    }
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    Entity<List<ZhibojianTjBean>> entity = ZhibojianTjBean.parse(response);
                    if (entity != null && !ObjectUtils.isEmpty(entity.dt)) {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        liveTjList.addAll(entity.dt);
                        if (entity.count <= liveTjList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {

                        // The empty state, mode 0, appears only when the first page is empty; an
                        // empty later page just ends load-more.
                        if (dataPage == 0) {
                            showEmptyView(0);
                        }

                        refreshLayout.setEnableLoadMore(false);

                    }

                    contentAdapter.replaceData(liveTjList);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String message) {

                try {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    // A failed first page shows the empty state in mode 1; a failed later page
                    // keeps the grid as it is.
                    if (dataPage == 0) {
                        showEmptyView(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Block page index, waterfall page index and selected tab index. tabIndex indexes tabPages,
     * where 0 means the synthetic first tab with no filter.
     */
    private int pageNumber = 0;
    private int dataPage = 0;
    private int tabIndex;

    private boolean isFirstVisit = true;


    /**
     * false makes load-more fetch the next block page; true makes it fetch the next waterfall
     * page. loadHomeData sets it, and a refresh resets it to false.
     */
    private boolean loadingMore = false;

    /**
     * Refresh resets everything the paging depends on: load-more is enabled, the strips and tabs
     * scroll back to the start, both page counters and both mode flags are cleared, and four loads
     * start. Offline, only the spinner stops and a toast shows. tabIndex is not reset here;
     * loadTabs sets it to 0 when the waterfall returns.
     */
    private void initRefresh() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        MyHeaderView myHeaderView = new MyHeaderView(getContext(), 5);
        MyFooteView myFooteView = new MyFooteView(getContext(), 5);
        refreshLayout.setRefreshHeader(myHeaderView);
        refreshLayout.setRefreshFooter(myFooteView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
                rv_top.scrollToPosition(0);
                rv_topone.scrollToPosition(0);
                if (rv_tab.getVisibility() == View.VISIBLE) {
                    rv_tab.scrollToPosition(0);
                }
                loadingMore = false;
                pageNumber = 0;
                dataPage = 0;
                hasWaterFall = false;
                if (NetworkUtils.isConnected()) {
                    loadRecommendPlays();
                    placeholderLoad();
                    loadAdvertisements();
                    loadHomeData();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {

                    // In waterfall mode the next page loads only while hasWaterFall is set; in
                    // block mode the next block page is requested.
                    if (loadingMore) {
                        if (hasWaterFall) {

                            dataPage++;
                            loadWaterfallData();
                        }

                    } else {
                        pageNumber++;
                        loadHomeData();
                    }
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
    }

    /**
     * Takes permission groups as varargs. The explanation dialog always names the camera, whatever
     * groups are passed. On confirm the groups are requested together, and a full grant opens the
     * scan screen with request code 188.
     */
    private void requestCameraPermission(String[]... permissions) {

        bottomDialog.showPermissionDialog(getContext(), new String[]{Manifest.permission.CAMERA}, new BottomDialog.LoadListener() {
            @Override
            public void onConfirm2() {
                // The groups are flattened into one list of permission names.
                java.util.List<String> names = new java.util.ArrayList<>();
                for (String[] group : permissions) {
                    names.addAll(java.util.Arrays.asList(group));
                }
                XXPermissions.with(getContext())
                        .permission(names)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionList, boolean isAllGranted) {
                                if (!isAllGranted) {
                                    return;
                                }
                                startActivityForResult(new android.content.Intent(getContext(),
                                        ScanLoginActivity.class), 188);
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionList, boolean isNeverAsk) {
                                if (isNeverAsk) {
                                    ToastUtil.showSmallToast("请手动去打开相机权限");
                                }
                            }
                        });
            }
        });

    }


    /**
     * Last value passed to setUserVisibleHint.
     */
    private boolean userVisibleHint = false;

    /**
     * 判断是否在当前tab
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("isVisibleToUser", "match" + isVisibleToUser + "--" + isFirstVisit);
        userVisibleHint = isVisibleToUser;
    }

    /**
     * Fetches the tab list for tab 2. On success a synthetic first tab, selected and named by a
     * fixed label, is put before the server tabs. Tab 1 is flagged left as the selected tab's
     * neighbour, and the last tab gets right, keeping left only when it is tab 1. Every path,
     * including failure, ends by loading waterfall page dataPage for tab 0, so the grid loads even
     * without tabs.
     */
    private void loadTabs() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("tab", 2);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/managementPageList", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Entity<List<ManagementPageBean>> entity = ManagementPageBean.parse(result);
                    // No tabs means the bar is hidden and the grid loads unfiltered.
                    if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                        rv_tab.setVisibility(View.GONE);
                        tabIndex = 0;
                        loadWaterfallData();
                    } else {
                        tabPages.clear();
                        rv_tab.setVisibility(View.VISIBLE);
                        ManagementPageBean managementPageBean = new ManagementPageBean();
                        managementPageBean.setName("全部");
                        managementPageBean.setSelect(true);
                        tabPages.add(managementPageBean);
                        tabPages.addAll(entity.dt);

                        try {
                            // With one server tab, tabPages has 2 entries and tab 1 ends up with
                            // both left and right set.
                            tabPages.get(1).setLeft(true);
                            if (tabPages.get(tabPages.size() - 1).isLeft()) {
                                tabPages.get(tabPages.size() - 1).setRight(true);
                            } else {
                                tabPages.get(tabPages.size() - 1).setLeft(false);
                                tabPages.get(tabPages.size() - 1).setRight(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            for (ManagementPageBean data : tabPages) {
                                data.setLeft(false);
                                data.setRight(false);
                            }
                        }
                        tabAdapter.setData(tabPages);
                        tabIndex = 0;
                        loadWaterfallData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String message) {
                try {
                    rv_tab.setVisibility(View.GONE);
                    tabIndex = 0;
                    loadWaterfallData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Tab rows shown in rv_tab; after a successful loadTabs index 0 is the synthetic unfiltered
     * tab and the server tabs follow.
     */
    private List<ManagementPageBean> tabPages = new ArrayList<>();

    /**
     * Otto event handler that updates the reserve flag from a WebdialogBean. Every row whose
     * studio id equals the event id gets 1 or 0 from isIsyuyue, and the strip is redrawn after
     * each match.
     */
    @Subscribe
    public void onSubscribeChanged(WebdialogBean bean) {
        try {
            if (bean != null && !TextUtils.isEmpty(bean.getYuyueId()) && !ObjectUtils.isEmpty(recommendPlays)) {
                for (int i = 0; i < recommendPlays.size(); i++) {
                    if (bean.getYuyueId().equals(recommendPlays.get(i).getLiveStudioId())) {
                        recommendPlays.get(i).setIsSubscribe(bean.isIsyuyue() ? 1 : 0);
                        topAdapter.replaceData(recommendPlays);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public way to scroll the page to the top and start a refresh. autoRefresh goes through the
     * refresh listener in initRefresh, which resets the rest of the paging state and reloads the
     * page.
     */
    public void scrollToTopAndRefresh() {
        nesv.scrollTo(0, 0);
        this.refreshLayout.setEnableLoadMore(true);
        rv_top.scrollToPosition(0);
        rv_topone.scrollToPosition(0);
        pageNumber = 0;
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * 投屏
     *
     * @param mContext
     */
    private void showScreenProjection(Context mContext) {
        // Tracks the cast button, switches DlnaControlCenter to play type 0, starts device
        // browsing and shows the projection dialog. The context must be a FragmentActivity because
        // of the cast on the show call. Browsing is stopped when a device is picked through
        // onLelinkclick or when the dialog is dismissed.
        CastBtnBean castBtnBean = new CastBtnBean();

        try {
            castBtnBean.setTitle("NBA".isEmpty() ? "体育" : "NBA");
            castBtnBean.setBtn_name("TV助手");
            castBtnBean.setContent_source("APP");
            EventTracker.trackClickCastButton(mContext, castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DlnaControlCenter.getInstance().setPlayType(0);   //推荐列表的dialog 设备
        DlnaControlCenter.getInstance().startBrowse2();
        ScreenprojectionDialogFragment screenprojectionDialogFragment = new ScreenprojectionDialogFragment(true, "推荐");
        screenprojectionDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "screenprojection");
        screenprojectionDialogFragment.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
            @Override
            public void onLelinkclick(BestvDevicesInfo mDevicesInfo) {
                DlnaControlCenter.getInstance().stopBrowse2();
                try {
                    castBtnBean.setMethod("投屏");
                    // The device name is read inside the try, so a missing service info only loses
                    // the tracking event and browsing stays stopped.
                    castBtnBean.setCast_object(mDevicesInfo.getLelinkServiceInfo().getName());
                    EventTracker.trackConnectObject(mContext, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStop(BestvDevicesInfo mDevicesInfo) {
                // Stops casting to the device the dialog reports, passing an empty string as the
                // second argument.
                DlnaControlCenter.getInstance().stopCast(mDevicesInfo, "");
            }

            @Override
            public void onDismiss() {
                DlnaControlCenter.getInstance().stopBrowse2();
            }

            @Override
            public void onBestvclick(BestvDevicesInfo mDevicesInfo, boolean gotoProjectionCompont) {
                // The chosen device is stored on CastManager before tracking. The tracked method
                // label depends on gotoProjectionCompont.
                CastManager.getInstance().setDevicesInfo(mDevicesInfo);
                try {
                    if (gotoProjectionCompont) {
                        castBtnBean.setMethod("TV助手");

                    } else {
                        castBtnBean.setMethod("投屏");

                    }
                    castBtnBean.setCast_object(mDevicesInfo.getBigAppDeviceName());
                    EventTracker.trackConnectObject(mContext, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Used by jump type 11 when no URL is given. Taps inside the click interval are dropped. The
     * live info is fetched by id with the first request flag true, unlike the other requests here.
     * On success the jumpId is attached to the parsed info before playback starts; an empty body
     * does nothing, and a failure toasts the server message.
     */
    private void jumpLiveById(String jumpId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("id", jumpId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity<LiveInfoBean> entity = LiveInfoBean.parse(response);
                if (entity == null || entity.dt == null) {
                    return;
                }
                entity.dt.jumpId = jumpId;
                TestFullScreenActivity.launchLive(getContext(), entity.dt, true);
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToastCentered(message);
            }
        });
    }

    /**
     * Event object for jump types 12, 13 and 54; each of those cases builds a new one before
     * posting it.
     */
    private Live_typeBean liveType;

    /**
     * Routes an entry from a grid item's banner through CommonuniversalJump with this page's
     * labels. The jump type arrives as a string and is parsed: "25" becomes 25, while a
     * non-numeric value throws NumberFormatException, which is caught, and nothing opens.
     */
    private void jumpCommon(XingquPoivosBean xingquPoivosBean) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(xingquPoivosBean.getTitleId());
            jump.setContentId(xingquPoivosBean.getContentId());
            jump.setJumpUrl(xingquPoivosBean.getJumpUrl());
            jump.setJumpId(xingquPoivosBean.getJumpId());
            jump.setJumpType(Integer.parseInt(xingquPoivosBean.getJumpType()));
            jump.setIpId(xingquPoivosBean.getIpId());
            jump.setContentTopicId(xingquPoivosBean.getContentTopicId());
            jump.setAppletId(xingquPoivosBean.getAppletId());
            jump.setAppletPath(xingquPoivosBean.getAppletPath());
            jump.setForceLogin(xingquPoivosBean.getForceLogin());
            jump.setAdolescentLimit(xingquPoivosBean.isAdolescentLimit());
            jump.setIpVo(xingquPoivosBean.getIpVo());
            jump.setContentMode(xingquPoivosBean.getContentMode());
            jump.setStyleString(xingquPoivosBean.getStyleString());
            jump.setTitle(xingquPoivosBean.getTitle());
            jump.setResource_type("赛事");
            jump.setUploadads(true);
            jump.setAd_module_name("赛事推荐");
            jump.setAd_type("赛事广告");
            jump.setUrl(MatchFragment.class.getName());
            jump.setPagetitle("赛事");
            jump.setId(xingquPoivosBean.getId());
            jump.setJumpIdString(xingquPoivosBean.getJumpIdString());
            jump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //体育直播列表

    private List<RecommendPlayBean> recommendPlays = new ArrayList<>();


    /**
     * Items of the two-column grid, cleared on waterfall page 0 and extended by each later page.
     */
    private List<ZhibojianTjBean> liveTjList = new ArrayList<>();


    /**
     * Holder of the lottery home-page link read by the lottery link click; that click does nothing
     * while this is null.
     */
    private ExpertBan expertBan;

    /**
     * Shows the grid's empty state only when ll_no is bound. Callers pass 0 for an empty first
     * page and 1 for a failed first page, and EmptyStateHelper sets the image and text for that
     * mode.
     */
    private void showEmptyView(int mode) {
        if (ll_no != null) {
            EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, mode);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private final int fragmentType = 1;

}
