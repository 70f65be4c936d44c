/*
 * Shows a health-themed home tab with two parts: a horizontal strip of live items above a
 * two-column staggered feed that loads page by page. Pull-to-refresh and network recovery reset
 * the feed to page 0 and reload both parts; reaching the bottom of the feed requests the next
 * page. Feed exposures are gathered in three ways. The exposure helper records visible items into
 * itemCache, and flushExposure sends them when scrolling stops. reportExposure sends a single item
 * when it is clicked. loadCachedData re-reports the whole list after a refresh replaces existing
 * data. Every report fills the same nine parallel string lists in lockstep and clears them after
 * sending. Booking a live item runs in order: login check, then calendar permission, then a
 * CalendarHelper entry, then the CalendarCallback methods that call the server and update
 * topItems.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.content.Context;
import app.util.DateTime;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HealthyAdapter;
import com.lanvezo.app.adapter.TopAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.HealthyBean;
import com.lanvezo.app.model.HealthyDataBean;
import com.lanvezo.app.model.TopBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.lanvezo.app.view.MyCoordinatorLayout;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.exposure.RecyclerViewExposureHelper;
import com.zhouwei.mzbanner.MZBannerView;

import app.http.ApiRequest;
import app.http.ApiCallback;
import bestv.commonlibs.util.timeutil.DateUtil;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import app.util2.DensityUtil2;
import app.util.CollectionUtils;
import app.util.CollectionUtils;
import com.squareup.otto.Subscribe;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import com.wp.exposure.IExposureStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import skin.support.design.widget.SkinMaterialAppBarLayout;

/**
 * The fragment registers itself as calendarHelper's listener in initView, so the helper's
 * callbacks reach onReserved and onCancelled. It listens to app bar offsets only between onResume
 * and onPause.
 */
public class HealthyFragment extends LazyFragment implements CalendarHelper.CalendarCallback, AppBarLayout.OnOffsetChangedListener {
    /**
     * This list scrolls horizontally. It shares topAdapter and topItems with rv_topone, and each
     * list forwards its user-driven scrolling to the other.
     */
    @BindView(R.id.rv_top)
    RecyclerView rv_top;//顶部上拉
    /**
     * This list is the second copy of the live strip, shown inside rl_topone when the user expands
     * the strip.
     */
    @BindView(R.id.rv_topone)
    RecyclerView rv_topone;//顶部下拉
    /**
     * Pull-to-refresh reloads the strip and page 0 of the feed; the layout's own load-more is
     * disabled in initRefreshListeners.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * This loading animation is shown only when page 0 is requested while the feed is empty, and
     * is hidden when that request succeeds or fails.
     */
    @BindView(R.id.anim_loading)
    SimpleDraweeView anim_loading;

    /**
     * Clicking iv_tjsc or iv_shouqi toggles this layout, and it is also hidden when the app bar
     * collapses or moves between its limits.
     */
    @BindView(R.id.rl_topone)
    RelativeLayout rl_topone;//下拉布局
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;//上拉布局
    /**
     * This icon and iv_shouqi are shown one at a time: iv_tjsc opens the strip and iv_shouqi
     * closes it.
     */
    @BindView(R.id.iv_tjsc)
    ImageView iv_tjsc;
    @BindView(R.id.iv_shouqi)
    ImageView iv_shouqi;
    @BindView(R.id.cl)
    MyCoordinatorLayout cl;
    /**
     * onOffsetChanged reads this bar's offsets to derive appBarState.
     */
    @BindView(R.id.appbar)
    SkinMaterialAppBarLayout appbar;



    /**
     * The strip's backing list is cleared and refilled in place, never replaced, so topAdapter and
     * the reservation callbacks always refer to the same instance.
     */
    List<TopBean> topItems = new ArrayList<>();
    /**
     * The feed's backing list is cleared on a page-0 success and appended on later pages. Index i
     * is reported as position i + 1.
     */
    List<HealthyBean> contentItems = new ArrayList<>();
    private StaggeredGridLayoutManager gridLayoutManager;
    TopAdapter topAdapter;
    HealthyAdapter healthyAdapter;
    String title;
    private String dataType;
    private String advertiseWaterFall;
    private String advertiseTop;
    private String mode;
    private String scene;
    /**
     * This switch is static, so every instance of the fragment shares it. onHidden turns it off
     * and onNetworkAvailable turns it on. loadCachedData and reportExposure return early while it
     * is off; flushExposure does not check it.
     */
    public static boolean exposureEnabled = true; // 曝光总开关
    private long hiddenAt = 0L;         // 隐藏时间戳
    private CalendarHelper calendarHelper = new CalendarHelper();
    /**
     * This id is set just before reserveTopLive runs, and it is sent as both activityType and
     * liveId when the server booking calls run later.
     */
    private String liveStudioId; //预约id
    /**
     * This index into topItems is also set at click time. Both reservation callbacks check it
     * against the current size in case the list shrank meanwhile.
     */
    private int selectedTopIndex;  //预约选中的下标
    /**
     * Both calendar permissions must be granted before a reservation is written to the calendar.
     */
    private final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};

    /**
     * These parallel lists hold one entry per exposed item, in the same order, so index k in every
     * list describes the same item. A report sends all of them together and then clears all of
     * them.
     */
    private List<String> moduleNames = new ArrayList<>();
    private List<String> adTypes = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> positionList = new ArrayList<>();
    private List<String> slideDirections = new ArrayList<>();
    private List<String> flags = new ArrayList<>();

    /**
     * The field keeps the helper referenced for the life of the view. Its listener feeds
     * recordExposure.
     */
    private RecyclerViewExposureHelper<HealthyBean> exposureHelper;
    private List<String> requestIds = new ArrayList<>();
    private List<String> jumpTypes = new ArrayList<>();
    /**
     * onOffsetChanged derives this state from the app bar offset: an offset of 0 is EXPANDED, an
     * offset at or past the total scroll range is COLLAPSED, and anything between is IDLE.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State appBarState = State.IDLE;
    /**
     * This flag makes itemCache clear only once per drag, on the first DRAGGING state, and it
     * resets when scrolling goes idle.
     */
    private boolean isDragging;

    /**
     * The cache is keyed by 1-based adapter position, so a flush walks items in ascending position
     * order, and a position recorded twice keeps only the latest item.
     */
    private TreeMap<Integer, HealthyBean> itemCache = new TreeMap<>();
    /**
     * This flag is set from the sign of dy; a dy of 0 leaves it unchanged. isPositionVisible uses
     * it to choose its visibility test.
     */
    private boolean scrollingUp;
    private boolean initialVisible = true;
    /**
     * This flag is written by setUserVisibleHint, and the delayed flush in onNetworkAvailable runs
     * only while it is true.
     */
    private boolean visibleToUser = false;
    /** Whether the healthy page is the one the user sees; the adapter reports exposures only then. */
    public static boolean isPageVisible;
    /**
     * The 0-based page number is sent as "page". It is incremented before a load-more request and
     * restored in onFail if the request fails.
     */
    private int pageIndex = 0;
    /**
     * Set to false when a page after the first comes back empty. Reloading page 0 sets it back
     * to true.
     */
    private boolean isCanmoreData = true;

    /**
     * Navigates from a single point-of-interest entry of a feed item; used for clicks on jump
     * types 29 and 30. The time and index passed in become the exposure time and position carried
     * by the jump.
     */
    private void jumpFromPoi(XingquPoivosBean poi, int index, int jumpType, String requestId, long time) {
        try {
            // When the helper returns true, it has handled the click itself, so nothing is
            // navigated.
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }

            CommonuniversalJump jumpData = new CommonuniversalJump();
            jumpData.setTitleId(poi.getTitleId());
            jumpData.setContentId(poi.getContentId());
            jumpData.setJumpUrl(poi.getJumpUrl());
            jumpData.setJumpId(poi.getJumpId());
            // The jump type arrives as a string. A non-numeric or null value makes parseInt throw
            // NumberFormatException, which the catch block swallows, so no navigation happens.
            jumpData.setJumpType(Integer.parseInt(poi.getJumpType()));
            jumpData.setIpId(poi.getIpId());
            jumpData.setContentTopicId(poi.getContentTopicId());
            jumpData.setAppletId(poi.getAppletId());
            jumpData.setAppletPath(poi.getAppletPath());
            jumpData.setForceLogin(poi.getForceLogin());
            jumpData.setAdolescentLimit(poi.isAdolescentLimit());
            jumpData.setIpVo(poi.getIpVo());
            jumpData.setContentMode(poi.getContentMode());
            jumpData.setStyleString(poi.getStyleString());
            jumpData.setTitle(poi.getTitle());
            jumpData.setResource_type("推荐");
            // The upload-ads flag is true for POI jumps, while jumpFromBean sets it to false for
            // regular feed items.
            jumpData.setUploadads(true);
            jumpData.setAd_module_name("推荐");
            jumpData.setAd_type(title + "广告");
            jumpData.setUrl(InterestFragment.class.getName());

            jumpData.setIs_from_exposure(true);
            jumpData.setExposuretime(time);
            jumpData.setExposureposition(index);
            jumpData.setRequest_id(requestId);
            jumpData.setPagetitle(title);
            jumpData.setTabtitle(title);
            jumpData.setId(poi.getId());
            jumpData.setJumpIdString(poi.getJumpIdString());
            jumpData.setXqjumpType(jumpType);
            jumpData.Jump(getContext(), getFragmentManager());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigates from an ordinary feed item by copying its fields into a CommonuniversalJump. Its
     * exposure time and request id come from the values that the exposure reports and loadFeedData
     * stamped onto the item.
     */
    private void jumpFromBean(HealthyBean item, int index, int jumpType) {
        try {
            CommonuniversalJump jumpData = new CommonuniversalJump();
            if (item.getJumpType()==20){
             //创作者单片视频：优先使用 titleAppId，为空时使用 titleId
                jumpData.setTitleId(TextUtils.isEmpty(item.getTitleAppId()) ? item.getTitleId() : item.getTitleAppId());
            }else {
                jumpData.setTitleId(item.getTitleId());
            }

            jumpData.setTitleAppId(item.getTitleAppId());
            jumpData.setContentId(item.getContentId());
            jumpData.setJumpUrl(item.getJumpUrl());
            jumpData.setJumpId(item.getJumpId());
            jumpData.setJumpType(item.getJumpType());
            jumpData.setIpId(item.getIpId());
            jumpData.setContentTopicId(item.getContentTopicId());
            jumpData.setAppletId(item.getAppletId());
            jumpData.setAppletPath(item.getJumpUrl());
            // The item stores forceLogin as a boolean, while the jump object takes it as 1 or 0.
            jumpData.setForceLogin(item.isForceLogin() ? 1 : 0);
            jumpData.setAdolescentLimit(item.isAdolescentLimit());
            jumpData.setIpVo(item.getIpVo());
            jumpData.setContentMode(item.getContentMode());
            jumpData.setStyleString(item.getStyleString());
            jumpData.setTitle(item.getTitle());
            jumpData.setResource_type("推荐");
            jumpData.setUploadads(false);
            jumpData.setAd_module_name("推荐");
            jumpData.setAd_type(title + "广告");
            jumpData.setUrl(InterestFragment.class.getName());

            jumpData.setIs_from_exposure(true);
            jumpData.setExposuretime(item.getTime());
            jumpData.setExposureposition(index);
            jumpData.setRequest_id(item.getRequestId());
            jumpData.setPagetitle(title);
            jumpData.setTabtitle(title);
            jumpData.setJumpIdString(item.getJumpIdString());
            jumpData.setXqjumpType(jumpType);
            //竖屏海报为空时使用横屏海报
           jumpData.setPortraitPost(TextUtils.isEmpty(item.getPortraitPost())?item.getLandscapePost():item.getPortraitPost());

            jumpData.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_healthy;
    }

    /**
     * Runs once the views are bound. It reads the tab's configuration from the arguments, which
     * later become request parameters. Then it wires the listeners and lists before any data
     * loads.
     */
    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            scene = arguments.getString("scene");
            mode = arguments.getString("mode");
            advertiseTop = arguments.getString("advertiseTop");
            advertiseWaterFall = arguments.getString("advertiseWaterFall");
            dataType = arguments.getString("dataType");
        }
        // The title is concatenated into ad-type labels and sent with every report, so a missing
        // title is normalised to an empty string instead of null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // The listener must be registered before any reservation, because the helper reports
        // results through onReserved and onCancelled.
        calendarHelper.setOnSelectListener(this);

        initRefreshListeners();
        initRecyclerViews();

        ImageLoader.loadFrescoResource(anim_loading, R.drawable.refresh_adult);
    }

    private final int defaultPage=1;

    /**
     * The layout's own load-more is switched off, so paging is driven by onScrolledToBottom on
     * rv_content. The onLoadMore handler stays registered but does not fire while load-more is
     * off.
     */
    private void initRefreshListeners() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    //刷新需要重置页码
                    pageIndex = 0;
                    isCanmoreData = true;
                    loadTopList();
                    loadFeedData();
                }else {
                    // Offline, the spinner must be stopped by hand, because no request will finish
                    // it.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (NetworkUtils.isConnected()) {
                    // The page number is advanced before loadFeedData, which captures it as
                    // requestPage.
                    pageIndex++;
                    loadFeedData();
                }else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Fetches the live strip. A failure or an empty list hides rl_top. Data replaces topItems in
     * place, keeping the adapter's list reference valid.
     */
    private void loadTopList() {
        Map<String, Object> map = new HashMap<>();
        map.put("advertiseTab", 2);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/live/home/secondRecommend",
                map, new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                        rl_top.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String response) {

                        Entity<List<TopBean>> parse = TopBean.parse(response);
                        if (parse != null && !CollectionUtils.isEmpty(parse.dt)) {
                            rl_top.setVisibility(View.VISIBLE);
                            //有数据
                            topItems.clear();
                            topItems.addAll(parse.dt);
                            topAdapter.updateItems(topItems);
                        } else {
                            rl_top.setVisibility(View.GONE);
                        }
                    }
                });

    }
    /** 收集待曝光数据 */
    private void recordExposure(HealthyBean item, int position) {
        try {
            Log.e("exposure","--"+position);
            if (item != null) {
                itemCache.put(position + 1, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 上报已收集的曝光数据
    private void flushExposure() {
        try {
            // Returns with nothing sent when the cache is empty.
            if (!CollectionUtils.isNotEmpty(itemCache)) return;
            long nowTs = System.currentTimeMillis();
            for (Map.Entry<Integer, HealthyBean> entry : itemCache.entrySet()) {
                HealthyBean item = entry.getValue();
                if (item == null) continue;
                Log.e("navigationBarItem", "兴趣进去");
                // Banner items report only one POI per flush: the first one flagged as showing. It
                // is reported only if it has not been exposed, and the loop stops at it either
                // way.
                if (!CollectionUtils.isEmpty(item.getPoiVos())) {//单列表
                    for (int i = 0; i < item.getPoiVos().size(); i++) {
                        if (item.getPoiVos().get(i).isBannerisShow()) {//判断是否显示当前对应的banner
                            if (!item.getPoiVos().get(i).isExposure()) {//没记过就曝光埋点
                                item.getPoiVos().get(i).setExposure(true);
                                item.getPoiVos().get(i).setTime(nowTs);
                                ids.add(TextUtils.isEmpty(item.getPoiVos().get(i).getId()) ? "0" : item.getPoiVos().get(i).getId());
                                titles.add(TextUtils.isEmpty(item.getPoiVos().get(i).getTitle()) ? "0" : item.getPoiVos().get(i).getTitle());
                                jumpTypes.add(TextUtils.isEmpty(item.getPoiVos().get(i).getJumpType()) ? "0" : item.getPoiVos().get(i).getJumpType());
                                positionList.add(entry.getKey() + "");
                                flags.add("0");
                                slideDirections.add("横向滑动");
                                adTypes.add(title + "广告");
                                moduleNames.add("推荐");
                                requestIds.add(TextUtils.isEmpty(item.getRequestId()) ? "0" : item.getRequestId());
                                item.setExposure(true);
                            }
                            break;
                        } else {//没有显示的banner 的话，就轮询第一个曝光埋点
                            // The fallback runs only on the last pass, after no POI was flagged as
                            // showing, and it reports POI 0 even if it was reported before. For
                            // example, with three POIs and none showing, passes 0 and 1 do nothing
                            // and pass 2 appends POI 0.
                            if (i == item.getPoiVos().size() - 1) {
                                item.getPoiVos().get(0).setExposure(true);
                                item.getPoiVos().get(0).setTime(nowTs);
                                ids.add(TextUtils.isEmpty(item.getPoiVos().get(0).getId()) ? "0" : item.getPoiVos().get(0).getId());
                                titles.add(TextUtils.isEmpty(item.getPoiVos().get(0).getTitle()) ? "0" : item.getPoiVos().get(0).getTitle());
                                jumpTypes.add(TextUtils.isEmpty(item.getPoiVos().get(0).getJumpType()) ? "0" : item.getPoiVos().get(0).getJumpType());
                                positionList.add(entry.getKey() + "");
                                flags.add("0");
                                slideDirections.add("横向滑动");
                                adTypes.add(title + "广告");
                                moduleNames.add("推荐");
                                requestIds.add(TextUtils.isEmpty(item.getRequestId()) ? "0" : item.getRequestId());
                                item.setExposure(true);
                            }
                        }
                    }
                } else {//非单列表曝光
                    // Non-banner items must pass the position check for the current scroll
                    // direction; otherwise they are skipped without adding anything to the lists.
                    if (!isPositionVisible(entry.getKey())) {
                        continue;
                    }
                    item.setExposure(true);
                    item.setTime(nowTs);
                    positionList.add(entry.getKey() + "");
                    flags.add("0");
                    moduleNames.add("推荐");
                    requestIds.add(TextUtils.isEmpty(item.getRequestId()) ? "0" : item.getRequestId());
                    // Jump type 29 items are reported with their single poiVo's id, title and jump
                    // type, or with "0" for all three when there is none.
                    if (item.getJumpType() == 29) {
                        adTypes.add(title + "广告");
                        if (item.getPoiVo() != null) {
                            ids.add(TextUtils.isEmpty(item.getPoiVo().getId()) ? "0" : item.getPoiVo().getId());
                            titles.add(TextUtils.isEmpty(item.getPoiVo().getTitle()) ? "0" : item.getPoiVo().getTitle());
                            jumpTypes.add(TextUtils.isEmpty(item.getPoiVo().getJumpType()) ? "0" : item.getPoiVo().getJumpType());
                        } else {
                            ids.add("0");
                            titles.add("0");
                            jumpTypes.add("0");
                        }
                        slideDirections.add("纵向滑动");
                    } else {
                        ids.add(resolveItemId(item));
                        titles.add(TextUtils.isEmpty(item.getTitle()) ? "0" : item.getTitle());
                        jumpTypes.add(item.getJumpType() + "");
                        slideDirections.add("纵向滑动");
                        // The ad-type label has three cases. An empty jumpTypeString gives "0".
                        // Type 20 gives a fixed label. Any other type gives jumpTypeString itself.
                        // For example, type 20 with a non-empty string still gets the fixed label.
                        if (TextUtils.isEmpty(item.getJumpTypeString())) {
                            adTypes.add("0");
                        } else if (item.getJumpType() == 20) {
                            adTypes.add("创作者单片视频");
                        } else {
                            adTypes.add(item.getJumpTypeString());
                        }
                    }
                }
            }
            // 真正上报
            String playKey = AppUtils.buildPlayKey(nowTs);
            // Checking titles alone is enough, because every exposed entry adds one title along
            // with its other fields. Clearing afterwards keeps the next report from re-sending
            // these entries.
            if (!CollectionUtils.isEmpty(titles)) {//有数据时才上报
                EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(),
                        playKey,
                        CastManager.getInstance().getCurrentTitle(),
                        HealthyFragment.class.getName(), title, moduleNames,
                        "0", "0",
                        "0", "0", "0",
                        adTypes, ids, titles, positionList, slideDirections, flags, requestIds, jumpTypes);
                // 清空列表（避免重复）
                moduleNames.clear();
                adTypes.clear();
                ids.clear();
                titles.clear();
                positionList.clear();
                slideDirections.clear();
                flags.clear();
                requestIds.clear();
                jumpTypes.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Re-reports the whole feed after a refresh replaced data that was already shown; loadFeedData
     * calls it when needRefreshCache is set. It first drops the stale position cache. It reports
     * each banner item's POI 0 without any visibility check, and each other item only if its view
     * is on screen. The page name sent is a fixed class-name string, while flushExposure sends
     * this class's name.
     */
    private void loadCachedData() {
        if (!exposureEnabled) return;            // 总开关关闭
        try {
            itemCache.clear();

            //判断是否曝光上报
            long nowTs = System.currentTimeMillis();

            if (CollectionUtils.isNotEmpty(contentItems)) {
                for (int i = 0; i < contentItems.size(); i++) {
                    HealthyBean item = contentItems.get(i);
                    if (item == null) continue;
                    Log.e("navigationBarItem", "兴趣进去");
                    if (!CollectionUtils.isEmpty(item.getPoiVos())) {//单列表
                        item.getPoiVos().get(0).setExposure(true);
                        item.getPoiVos().get(0).setTime(nowTs);
                        ids.add(TextUtils.isEmpty(item.getPoiVos().get(0).getId()) ? "0" : item.getPoiVos().get(0).getId());
                        titles.add(TextUtils.isEmpty(item.getPoiVos().get(0).getTitle()) ? "0" : item.getPoiVos().get(0).getTitle());
                        jumpTypes.add(TextUtils.isEmpty(item.getPoiVos().get(0).getJumpType()) ? "0" : item.getPoiVos().get(0).getJumpType());
                        // Positions here are list index + 1. For example, the third item is
                        // reported as "3", matching the keys used by recordExposure.
                        positionList.add(i + 1 + "");
                        flags.add("0");
                        slideDirections.add("横向滑动");
                        adTypes.add(title + "广告");
                        moduleNames.add("推荐");
                        requestIds.add(TextUtils.isEmpty(item.getRequestId()) ? "0" : item.getRequestId());
                        item.setExposure(true);
                    } else {//非单列表曝光
                        // This check uses the attached view's local visible rect. Items whose
                        // views are not laid out fail it and are skipped.
                        if (!isItemViewVisible(i + 1)) {
                            continue;
                        }
                        item.setExposure(true);
                        item.setTime(nowTs);
                        positionList.add((i + 1) + "");
                        flags.add("0");
                        moduleNames.add("推荐");
                        requestIds.add(TextUtils.isEmpty(item.getRequestId()) ? "0" : item.getRequestId());
                        if (item.getJumpType() == 29) {
                            adTypes.add(title + "广告");
                            if (item.getPoiVo() != null) {
                                ids.add(TextUtils.isEmpty(item.getPoiVo().getId()) ? "0" : item.getPoiVo().getId());
                                titles.add(TextUtils.isEmpty(item.getPoiVo().getTitle()) ? "0" : item.getPoiVo().getTitle());
                                jumpTypes.add(TextUtils.isEmpty(item.getPoiVo().getJumpType()) ? "0" : item.getPoiVo().getJumpType());
                            } else {
                                ids.add("0");
                                titles.add("0");
                                jumpTypes.add("0");
                            }
                            slideDirections.add("纵向滑动");
                        } else {
                            ids.add(resolveItemId(item));
                            titles.add(TextUtils.isEmpty(item.getTitle()) ? "0" : item.getTitle());
                            jumpTypes.add(item.getJumpType() + "");
                            slideDirections.add("纵向滑动");
                            if (TextUtils.isEmpty(item.getJumpTypeString())) {
                                adTypes.add("0");
                            } else if (item.getJumpType() == 20) {
                                adTypes.add("创作者单片视频");
                            } else {
                                adTypes.add(item.getJumpTypeString());
                            }
                        }
                    }
                }

                // 真正上报
                String playKey = AppUtils.buildPlayKey(nowTs);
                if (!CollectionUtils.isEmpty(titles)) {//有数据时才上报
                    EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(),
                            playKey,
                            CastManager.getInstance().getCurrentTitle(),
                            "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", title, moduleNames,
                            "0", "0",
                            "0", "0", "0",
                            adTypes, ids, titles, positionList, slideDirections, flags, requestIds, jumpTypes);
                    // 清空列表（避免重复）
                    moduleNames.clear();
                    adTypes.clear();
                    ids.clear();
                    titles.clear();
                    positionList.clear();
                    slideDirections.clear();
                    flags.clear();
                    requestIds.clear();
                    jumpTypes.clear();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This flag is set when a page-0 response arrives while items are already listed. It is
     * consumed right after setData, so loadCachedData runs once per such refresh.
     */
    private boolean needRefreshCache=false;
    /**
     * The flag is true only while a request for a page after 0 is pending, and it stops
     * onScrolledToBottom from starting a second one.
     */
    private boolean isLoadingMore=false;
    /**
     * Requests one page of 20 items using the page number and the tab parameters from initView.
     * requestPage freezes the page this call asked for, and both callbacks compare it with the
     * current pageIndex, so a reply from an older request cannot overwrite newer state.
     */
    private void loadFeedData() {

        // The full-screen loading animation appears only for a first load into an empty list, not
        // on refresh or paging.
        if (CollectionUtils.isEmpty(contentItems)&&pageIndex==0){
            anim_loading.setVisibility(View.VISIBLE);
        }
        final int requestPage = pageIndex;
        if (requestPage > 0) {
            isLoadingMore = true;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        map.put("page", pageIndex);
        map.put("scene", scene);
        map.put("mode", mode);

        map.put("advertiseTop", advertiseTop);
        map.put("advertiseWaterFall", advertiseWaterFall);
        map.put("dataType", dataType);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/audit/home/getCommonMixData",
                map, new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                        // A failed page is rolled back only if the page number has not moved, so
                        // the next bottom reach asks for the same page again. For example, a
                        // failed page 3 leaves pageIndex at 2, and the next scroll asks for 3
                        // again.
                        if (requestPage > 0) {
                            isLoadingMore = false;
                            if (pageIndex == requestPage) {
                                pageIndex--;
                            }
                        }
                        refreshLayout.finishRefresh();
                        anim_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (requestPage > 0) {
                            isLoadingMore = false;
                        }
                        // The reply is ignored if the page has changed since the request. For
                        // example, if a refresh reset pageIndex to 0 while page 2 was pending,
                        // that page-2 reply returns here.
                        if (requestPage != pageIndex) {
                            return;
                        }
                        if (pageIndex==0&&CollectionUtils.isNotEmpty(contentItems)){
                            //刷新前已有数据，加载后重新曝光
                            needRefreshCache=true;
                        }
                        // The list is cleared before parsing, so an empty page-0 reply also
                        // empties the feed; the else branch below then pushes the empty list to
                        // the adapter.
                        if (pageIndex==0){
                            contentItems.clear();
                        }
                        anim_loading.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        Entity<HealthyDataBean> parse = HealthyDataBean.parse(response);
                        if (parse != null && parse.dt!=null&&!CollectionUtils.isEmpty(parse.dt.getData())) {
                            //有数据
                            int oldSize = contentItems.size();
                            List<HealthyBean> data=new ArrayList<>();
                            data.addAll(parse.dt.getData());
                            for (int i = 0; i < data.size(); i++) {
                                // Every item is stamped with this response's request id, or "0"
                                // when it is empty, and every later exposure report and jump sends
                                // it.
                                data.get(i).setRequestId(TextUtils.isEmpty(parse.dt.getRequestId())?"0":parse.dt.getRequestId());//赋值
                            }
                            contentItems.addAll(data);
                            healthyAdapter.setData(contentItems,oldSize);
                            if (needRefreshCache){loadCachedData();needRefreshCache=false;}
                        } else {
                            // An empty page after the first stops further paging until a refresh
                            // or a page-0 reload sets isCanmoreData back to true.
                            if (pageIndex!=0){
                                isCanmoreData=false;
                            } else {
                                healthyAdapter.setData(contentItems,0);
                            }
                        }
                    }
                });

    }
    /**
     * Books the selected live item on the server. onReserved calls it after calendarHelper reports
     * a calendar reservation. A success with a non-null body marks the item subscribed and redraws
     * the strip; a failure changes nothing.
     */
    private void reserveLive() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveStudioId);
        map.put("liveId", liveStudioId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate",
                map, new ApiCallback() {

                    @Override
                    public void onSuccess(String response) {
                        LiveparticipateBean parse = LiveparticipateBean.parse(response);
                        if (parse != null && parse.getDt() != null) {

                            ToastUtil.showSmallToast("预约成功");
                            if (CollectionUtils.isEmpty(topItems) || selectedTopIndex >= topItems.size()) {
                                return;
                            }
                            //预约直播重新设置list
                            topItems.get(selectedTopIndex).setIsSubscribe(1);
                            topAdapter.updateItems(topItems);

                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });

    }

    /**
     * Cancels the booking on the server. Any success reply shows the toast and marks the item
     * unsubscribed without parsing the body; a failure changes nothing.
     */
    private void cancelReservation() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveStudioId);
        map.put("liveId", liveStudioId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate",
                map, new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showSmallToast("取消预约成功");
                        if (CollectionUtils.isEmpty(topItems) || selectedTopIndex >= topItems.size()) {
                            return;
                        }
                        //预约直播重新设置list
                        topItems.get(selectedTopIndex).setIsSubscribe(0);
                        topAdapter.updateItems(topItems);
                    }
                });
    }

    /**
     * This is a CalendarCallback entry point, called by calendarHelper through the listener
     * registered in initView.
     */
    @Override
    public void onReserved() {
        reserveLive();
    }

    @Override
    public void onCancelled() {
        cancelReservation();
    }

    /**
     * Both "all" links open the full event list when online. iv_tjsc opens the expanded strip, and
     * iv_shouqi closes it again, swapping which icon is visible.
     */
    @OnClick({2131299409, R.id.iv_tjsc, R.id.iv_shouqi,R.id.tv_all,R.id.tv_allone})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
            case R.id.tv_allone:
                if (NetworkUtils.isConnected()) {
                    EventlivebroadcastActivity.start(getContext(), EventlivebroadcastActivity.TYPE_HEALTH);
                }else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
            case R.id.iv_tjsc:
                rl_topone.setVisibility(View.VISIBLE);
                iv_shouqi.setVisibility(View.VISIBLE);
                iv_tjsc.setVisibility(View.GONE);
                break;
            case R.id.iv_shouqi:
                rl_topone.setVisibility(View.GONE);
                iv_shouqi.setVisibility(View.GONE);
                iv_tjsc.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Wires both strips to one TopAdapter and keeps their horizontal offsets in step. It then sets
     * up the staggered feed, its click handling, paging, banner checks and exposure tracking.
     */
    private void initRecyclerViews() {
        rv_top.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_topone.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topAdapter = new TopAdapter(topItems);
        // Booking requires a logged-in user. After a successful login dialog, the same three steps
        // run with the bean and index captured at click time.
        topAdapter.setOnSelectListener(new TopAdapter.OnTopSelectListener() {
            @Override
            public void onSubscribeClick(TopBean bean, int index) {
                if (BesApplication.getInstance().isUserLogin()) {
                    liveStudioId = bean.getLiveStudioId();
                    selectedTopIndex = index;
                    reserveTopLive(getContext(), bean);
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onDisappear() {
                        }

                        @Override
                        public void onSuccess() {
                            liveStudioId = bean.getLiveStudioId();
                            selectedTopIndex = index;
                            reserveTopLive(getContext(), bean);
                        }

                    });

                }

            }

            @Override
            public void onItemClick(TopBean item, int index) {

                try {
                    CastManager.getInstance().setLastTitle("健康");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Items with layout 0 open the landscape live screen; any other layout opens the
                // portrait one.
                if (item.getLayout() == 0) {
                    SportsDateLiveActivity.startLive(getContext(), item.getLiveStudioId(),25);
                } else {
                 PortraitLiveActivity.startPortraitLive(getContext(), item.getLiveStudioId(),28);
                }
            }
        });
        rv_top.setAdapter(topAdapter);
        rv_topone.setAdapter(topAdapter);
        topAdapter.updateItems(topItems);

        // Only scrolling driven by touch or fling is forwarded. The list moved by scrollBy stays
        // idle, so it does not send the offset back, which keeps the two lists from echoing each
        // other endlessly.
        rv_top.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    // 设置另一个RecyclerView的滚动位置
                    rv_topone.scrollBy(dx, dy);
                }
            }
        });

        rv_topone.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    // 设置另一个RecyclerView的滚动位置

                    rv_top.scrollBy(dx, dy);
                }
            }
        });

        // Two vertical columns are used. GAP_HANDLING_NONE keeps the manager from moving items
        // between columns to fill gaps.
        gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The feed gets 7.5dp of padding on each side plus 2.5dp of spacing around items.
        int dp_6 = DensityUtil2.dpToPx(7.5f);
        rv_content.setPadding(dp_6, 0, dp_6, 0);
        SpacesItemDecoration lastDecoration = new SpacesItemDecoration(DensityUtil2.dpToPx(2.5f));
        rv_content.addItemDecoration(lastDecoration);

        rv_content.setLayoutManager(gridLayoutManager);
        ((DefaultItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_content.getItemAnimator().setChangeDuration(0);
        rv_content.setHasFixedSize(true);

        healthyAdapter = new HealthyAdapter(contentItems, title);
        // A click first reports the item if it has not been exposed, so the jump carries its
        // exposure time. Type 29 needs a poiVo, and without one nothing happens. Type 30 indexes
        // poiVos with the clicked banner page. Any other type goes through jumpFromBean.
        healthyAdapter.setOnSelectListener(new HealthyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HealthyBean item, int index,int pooPosition) {
                exposeIfNeeded(index, item);
                if (item.getJumpType() == 29) {
                    if (item.getPoiVo() != null) {
                        jumpFromPoi(item.getPoiVo(), index, item.getJumpType(), item.getRequestId(), item.getTime());
                    }

                } else if (item.getJumpType() == 30) {
                    jumpFromPoi(item.getPoiVos().get(pooPosition), index, item.getJumpType(), item.getRequestId(), item.getPoiVos().get(pooPosition).getTime());
                } else {
                    //其他数据
                    jumpFromBean(item, index, item.getJumpType());
                }

            }

            // The IP detail page is opened with the ipVo id when present, and with jumpId
            // otherwise.
            @Override
            public void onLayoutClick(HealthyBean item, int index) {
                if (item.getIpVo() != null && !TextUtils.isEmpty(item.getIpVo().getId())) {
                    IPDetailsActivity.launch(getContext(), item.getIpVo().getId());
                } else {
                    IPDetailsActivity.launch(getContext(), item.getJumpId());
                }
            }


                        });
        rv_content.setAdapter(healthyAdapter);
        healthyAdapter.setData(contentItems, 0);

        rv_content.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onStateChanged(RecyclerView recyclerView, int newState) {
                super.onStateChanged(recyclerView, newState);
                // 滚动停止时上报
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.e("exposure","滚动停止");
                    flushExposure();
                }
                // Dragging the feed while the app bar is collapsed closes the expanded strip if it
                // is open, or restores the open icon if both icons are hidden.
                if (appBarState == State.COLLAPSED && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.e("是否滑动到底部","滑动");
                    if ((iv_tjsc.getVisibility() == View.GONE && iv_shouqi.getVisibility() == View.GONE) || rl_topone.getVisibility() == View.VISIBLE) {
                        rl_topone.setVisibility(View.GONE);
                        iv_shouqi.setVisibility(View.GONE);
                        iv_tjsc.setVisibility(View.VISIBLE);
                    }
                }

            }


            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // A page is requested only if more data is possible and no page request is already
                // pending. pageIndex advances first and is rolled back by onFail on failure.
                if (isCanmoreData && !isLoadingMore){
                    pageIndex++;
                    loadFeedData();
                }
                Log.e("是否滑动到底部","是");
            }
            @Override
            public void onNotScrolledToBottom() {
                super.onNotScrolledToBottom();
                Log.e("是否滑动到底部","不是是");
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the adapter is told whether a banner is at least 10%
                // visible. When none is visible, the POIs of the first feed item are reset, so the
                // banner is reported again when it comes back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    if (healthyAdapter != null) {
                        if (hasVisibleBanner(recyclerView)) {
                            healthyAdapter.setBannerHide(false);
                            Log.e("exposure", "healthyAdapter---false");
                        } else {
                            Log.e("exposure", "healthyAdapter---true");
                            healthyAdapter.setBannerHide(true);
                            // banner 不可见时重置其曝光状态
                            if (!CollectionUtils.isEmpty(contentItems) && contentItems.size() > 0
                                    && !CollectionUtils.isEmpty(contentItems.get(0).getPoiVos())) {
                                for (XingquPoivosBean item : contentItems.get(0).getPoiVos()) {
                                    item.setExposure(false);
                                    item.setBannerisShow(false);
                                }
                            }
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isDragging) {
                    // 开始拖动时清空待曝光数据
                    itemCache.clear();
                    isDragging = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The scroll direction lasts between scrolls, so isPositionVisible uses the last
                // non-zero direction.
                if (dy < 0) {
                    scrollingUp = true;      // 向上
                } else if (dy > 0) {
                    scrollingUp = false;     // 向下
                }
            }

        });
        // Only transitions into the visible state are recorded; items leaving view stay in the
        // cache until the next drag clears it.
        exposureHelper = new RecyclerViewExposureHelper<>(rv_content, 1, this, null,
                new IExposureStateChangeListener<HealthyBean>() {
                    @Override
                    public void onExposureStateChange(HealthyBean item, int pos, boolean visible) {
                        if (visible) {
                            Log.e("test", visible + "--" + pos + "---" + item.getTitle());
                            recordExposure(item, pos);
                        }

                    }
                });
    }
    /**
     * Both flags follow the pager's visibility hint. The static one is shared by every instance,
     * and the adapter reads it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("isVisibleToUser", "healthy" + isVisibleToUser + "--" + initialVisible);
        visibleToUser = isVisibleToUser;
        isPageVisible = isVisibleToUser;
    }

    /**
     * Writes or removes the calendar entry for a live item. Without both calendar permissions, an
     * explanation dialog comes first and then the system request. A permanent denial points the
     * user to settings. isSubscribe 0 adds an entry at the start date and time joined by a space;
     * any other value cancels the entry matched by its prefixed title. The server call follows
     * through calendarHelper's callbacks.
     */
    private void reserveTopLive(Context context, TopBean item) {

        if (!PermissionHelper.isGranted(context, calendarPermissions)) {
            BottomDialog bottomDialog = new BottomDialog(getContext());
            bottomDialog.showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(getContext()).permission(calendarPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> list, boolean never) {
                                    if (never) {
                                        new OpenwriteDialog(getContext()).showDialog("请前往设置\n打开日历权限");
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> list, boolean isAllGranted) {
                                    // A partial grant is treated like a denial, and no calendar
                                    // entry is written.
                                    if (!isAllGranted) {
                                        return;
                                    }

                                    if (item != null) {
                                        if (item.getIsSubscribe() == 0) {
                                            calendarHelper.addReservation(context, "看东方直播：" + item.getTitle(), "", DateTime.parse(item.getStartDate() + " " + item.getStartTime(), 3));

                                        } else {
                                            calendarHelper.cancelReservation(context, "看东方直播：" + item.getTitle());
                                        }
                                    }
                                }
                            });
                }
            });
        } else {
            if (item != null) {
                if (item.getIsSubscribe() == 0) {
                    calendarHelper.addReservation(context, "看东方直播：" + item.getTitle(), "", DateTime.parse(item.getStartDate() + " " + item.getStartTime(), 3));

                } else {
                    calendarHelper.cancelReservation(context, "看东方直播：" + item.getTitle());
                }
            }
        }
    }

    /**
     * Takes a 1-based position. When the last scroll was downward, any position at or after some
     * column's first visible item counts as visible. For example, with first visible positions {4,
     * 5}, 0-based position 10 passes and position 2 fails. When it was upward, the item's view
     * must have a visible rect; an unattached view makes findViewByPosition return null, and the
     * caught exception yields false.
     */
    public boolean isPositionVisible(int pos) {
        pos = pos - 1;
        try {
            if (!scrollingUp) {
                //向下滑动
                int[] first = gridLayoutManager.findFirstVisibleItemPositions(null);
                for (int a = 0; a < first.length; a++) {
                    if (first[a] <= pos) {
                        return true;
                    }
                }
            } else {
                //向上滑动
                Rect rect = new Rect();
                if (gridLayoutManager.findViewByPosition(pos).getLocalVisibleRect(rect)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes a 1-based position and returns true only when the item's view is attached and has a
     * non-empty local visible rect. A detached view causes a caught exception, and the result is
     * false.
     */
    public boolean isItemViewVisible(int pos) {
        pos = pos - 1;
        try {

            Rect rect = new Rect();
            if (gridLayoutManager.findViewByPosition(pos).getLocalVisibleRect(rect)) {
                return true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports on click only items that no exposure report has marked yet, so a click does not
     * duplicate an earlier exposure.
     */
    private void exposeIfNeeded(int position, HealthyBean item) {
        if (!item.isExposure()){                  // 之前没曝过
           reportExposure(position,item);
        }
    }

    /**
     * Sends a single-item exposure at once, using the same parallel lists as the other reports. It
     * does nothing while the static switch is off. For banner items, it reports the first POI
     * already marked exposed, or POI 0 when none is, and it sets only that POI's time. The play
     * key uses item.getTime(), which the non-banner branch has just set to the current time.
     */
    private void reportExposure(int position, HealthyBean item) {
        // 检查开关
        if (!exposureEnabled) return;
        try {
            if (item != null) {
                //判断是否曝光上报
                long nowTs = System.currentTimeMillis();
                item.setExposure(true);
                if (!CollectionUtils.isEmpty(item.getPoiVos())) {//单列表
                    for (int i = 0; i < item.getPoiVos().size(); i++) {
                        if (item.getPoiVos().get(i).isExposure()) {
                            item.getPoiVos().get(i).setTime(nowTs);
                            ids.add(TextUtils.isEmpty(item.getPoiVos().get(i).getId()) ? "0" : item.getPoiVos().get(i).getId());
                            titles.add(TextUtils.isEmpty(item.getPoiVos().get(i).getTitle()) ? "0" : item.getPoiVos().get(i).getTitle());
                            jumpTypes.add(TextUtils.isEmpty(item.getPoiVos().get(i).getJumpType()) ? "0" : item.getPoiVos().get(i).getJumpType());
                            break;
                        } else {
                            if (i == item.getPoiVos().size() - 1) {
                                item.getPoiVos().get(0).setTime(nowTs);
                                ids.add(TextUtils.isEmpty(item.getPoiVos().get(0).getId()) ? "0" : item.getPoiVos().get(0).getId());
                                titles.add(TextUtils.isEmpty(item.getPoiVos().get(0).getTitle()) ? "0" : item.getPoiVos().get(0).getTitle());
                                jumpTypes.add(TextUtils.isEmpty(item.getPoiVos().get(0).getJumpType()) ? "0" : item.getPoiVos().get(0).getJumpType());
                            }
                        }
                    }
                    slideDirections.add("横向滑动");
                    adTypes.add(title + "广告");
                    moduleNames.add("推荐");
                    requestIds.add(TextUtils.isEmpty(item.getRequestId()) ? "0" : item.getRequestId());
                } else {
                    moduleNames.add("推荐");
                    item.setTime(nowTs);
                    requestIds.add(TextUtils.isEmpty(item.getRequestId()) ? "0" : item.getRequestId());
                    if (item.getJumpType() == 29) {
                        adTypes.add(title + "广告");
                        //特殊处理
                        if (item.getPoiVo() != null) {
                            ids.add(TextUtils.isEmpty(item.getPoiVo().getId()) ? "0" : item.getPoiVo().getId());
                            titles.add(TextUtils.isEmpty(item.getPoiVo().getTitle()) ? "0" : item.getPoiVo().getTitle());
                            jumpTypes.add(TextUtils.isEmpty(item.getPoiVo().getJumpType()) ? "0" : item.getPoiVo().getJumpType());
                        } else {
                            ids.add("0");
                            titles.add("0");
                            jumpTypes.add("0");
                        }
                        slideDirections.add("纵向滑动");
                    } else {
                        ids.add(resolveItemId(item));
                        titles.add(TextUtils.isEmpty(item.getTitle()) ? "0" : item.getTitle());
                        jumpTypes.add(item.getJumpType() + "");
                        slideDirections.add("纵向滑动");
                        if (TextUtils.isEmpty(item.getJumpTypeString())) {
                            adTypes.add("0");
                        } else if (item.getJumpType() == 20) {
                            adTypes.add("创作者单片视频");
                        } else {
                            adTypes.add(item.getJumpTypeString());
                        }
                    }
                }
            }
            // These two entries are added after the item block, so for a valid item each list ends
            // with one entry for this report.
            positionList.add(position + 1 + "");
            flags.add("0");
            // 真正上报
            String playKey = AppUtils.buildPlayKey(item.getTime());
            if (!CollectionUtils.isEmpty(titles)) {//有数据时才上报
                EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(),
                        playKey,
                        CastManager.getInstance().getCurrentTitle(),
                        "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", title, moduleNames,
                        "0", "0",
                        "0", "0", "0",
                        adTypes, ids, titles, positionList, slideDirections, flags, requestIds, jumpTypes);

                // 清空列表（避免重复）
                moduleNames.clear();
                adTypes.clear();
                ids.clear();
                titles.clear();
                positionList.clear();
                slideDirections.clear();
                flags.clear();
                requestIds.clear();
                jumpTypes.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 根据 jumpType 取对应的 id
    private String resolveItemId(HealthyBean item) {
        try {
            int jumpType = item.getJumpType();
            if (jumpType == 1) {
                return item.getTitleId();
            } else if (jumpType == 20) {
                return item.getTitleAppId();
            } else if (jumpType == 2) {
                return item.getContentId();
            } else if (jumpType == 21) {
                return item.getContentId();
            } else if (jumpType == 19) {
                return item.getJumpId();
            } else if (jumpType == 25) {
                return item.getJumpId();
            } else if (jumpType == 22) {
                return !TextUtils.isEmpty(item.getIpId()) ? item.getIpId() : item.getIpVo() != null && !TextUtils.isEmpty(item.getIpVo().getId()) ? item.getIpVo().getId() : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Uses the on-screen rect and measured height. A view counts as visible when at least 10% of
     * its height shows. For example, a 400px banner with 40px showing returns true, and with 39px
     * it returns false.
     */
    public boolean isVisibleEnough(View view) {
        try {
            Rect rect = new Rect();
            // 获取View可见区域（相对于屏幕）
            boolean visible = view.getGlobalVisibleRect(rect);
            if (!visible) return false;

            // 计算可见高度比例
            float visibleHeight = rect.height();
            float viewHeight = view.getMeasuredHeight();
            return visibleHeight >= viewHeight * 0.1f; // 可见不少于10%
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Checks only the children currently attached to the layout manager, looking for a banner view
     * inside each one. The first sufficiently visible banner ends the search.
     */
    public boolean hasVisibleBanner(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        for (int i = 0; i < lm.getChildCount(); i++) {
            View itemView = lm.getChildAt(i);
            if (itemView == null) continue;

            MZBannerView banner = itemView.findViewById(R.id.banner);
            if (banner != null && isVisibleEnough(banner)) {
                return true;              // 只要有一条可见就返回 true
            }
        }
        return false;                     // 条条不可见
    }

    /**
     * Handles booking changes posted on the event bus. Every strip item whose live id matches gets
     * its subscribed flag from the event, and the adapter redraws after each match.
     */
    @Subscribe
    public void onSubscribeEvent(WebdialogBean event) {
        try {
            if (event != null && !TextUtils.isEmpty(event.getYuyueId())) {
                if (CollectionUtils.isEmpty(topItems)) {
                    return;
                }
                for (int i = 0; i < topItems.size(); i++) {
                    if (event.getYuyueId().equals(topItems.get(i).getLiveStudioId())) {
                        topItems.get(i).setIsSubscribe(event.isIsyuyue() ? 1 : 0);
                        topAdapter.updateItems(topItems);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called when the tab is hidden. It turns off the shared exposure switch and resets the first
     * item's banner POIs, so they are reported afresh once exposures are enabled again.
     */
    @Override
    public void onHidden() {
        exposureEnabled = false;                 // 冻结
        hiddenAt = System.currentTimeMillis();   // 记录时间
        try {

            if (CollectionUtils.isEmpty(contentItems) || contentItems.size() <= 0) {
                return;
            }
            if (!CollectionUtils.isEmpty(contentItems.get(0).getPoiVos())) {//单列表
                for (XingquPoivosBean item : contentItems.get(0).getPoiVos()) {
                    item.setExposure(false);
                    item.setBannerisShow(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging, jumps the feed to its first item, and starts the refresh animation.
     * autoRefresh triggers the onRefresh handler, which resets the same fields again and then
     * loads.
     */
    public void scrollToTopAndRefresh() {
        isCanmoreData = true;
        pageIndex = 0;
        rv_content.scrollToPosition(0);
        if (refreshLayout!=null){
                refreshLayout.autoRefresh();
        }
    }

    /**
     * Called when the network comes back. It re-enables exposures and reloads the strip and page
     * 0. The flush is deferred by 2000 ms and runs only if the exposure helper has filled
     * itemCache by then and the page is visible.
     */
    @Override
    public void onNetworkAvailable() {
        Log.e("title",title);
        exposureEnabled = true;
        loadTopList();
        pageIndex = 0;
        isCanmoreData = true;
        loadFeedData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((CollectionUtils.isNotEmpty(itemCache) && visibleToUser)) {
                    Log.e("exposure", "进入");
                    flushExposure();       // 真正上报
                } else {
                    Log.e("exposure", "没进入");
                }
            }
        }, 2000);

    }

    /**
     * Maps the offset to appBarState and acts only on transitions. For example, with a total
     * scroll range of 600, an offset of -600 gives COLLAPSED, -300 gives IDLE and 0 gives
     * EXPANDED. Entering COLLAPSED closes the expanded strip, or restores the open icon if both
     * icons were hidden. Entering IDLE hides the expanded strip and both icons.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (appBarState != State.EXPANDED) {
                Log.e("appbarisExpanded", "展开");
            }
            appBarState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (appBarState != State.COLLAPSED) {
                Log.e("appbarisExpanded", "折叠");
                if ((iv_tjsc.getVisibility() == View.GONE && iv_shouqi.getVisibility() == View.GONE) || rl_topone.getVisibility() == View.VISIBLE) {
                    rl_topone.setVisibility(View.GONE);
                    iv_shouqi.setVisibility(View.GONE);
                    iv_tjsc.setVisibility(View.VISIBLE);
                }
            }
            appBarState = State.COLLAPSED;
        } else {
            if (appBarState != State.IDLE) {
                Log.e("appbarisExpanded", "中间");
                rl_topone.setVisibility(View.GONE);
                iv_shouqi.setVisibility(View.GONE);
                iv_tjsc.setVisibility(View.GONE);

            }
            appBarState = State.IDLE;
        }
        Log.e("iiii", Math.abs(verticalOffset) + "--" + this.getResources().getDimensionPixelSize(R.dimen.dp_216));

    }
    /**
     * The offset listener is removed while the fragment is paused and added back in onResume, so
     * app bar changes cannot alter the strip while the fragment is off screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();

        appbar.addOnOffsetChangedListener(this);
    }
}
