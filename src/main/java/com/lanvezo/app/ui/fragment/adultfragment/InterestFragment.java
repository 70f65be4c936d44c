/*
 * Shows a paged, two-column feed of mixed content cards with an optional collapsing header banner,
 * and reports which cards and banner slides the user sees and taps. initView sets up the list and
 * asks for page 0. Pull-to-refresh resets paging and, for the INTEREST scene, fetches the pinned
 * studio card first; reaching the list bottom asks for the next page. Taps on cards and banner
 * slides go through network, login and teen-mode checks, then open a screen chosen by jump type.
 * Visible items collect in exposureMap and a set of parallel string lists that are sent as one
 * event and then cleared. The static resumed flag, set in onNetworkAvailable and cleared in
 * onHidden, gates every exposure report.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.annotation.SuppressLint;
import app.util.DateTime;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.XingquAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.XingquDataBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.NavigationBarItemVosBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.banner.TabBannerHeadView;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.exposure.RecyclerViewExposureHelper;
import com.zhouwei.mzbanner.MZBannerView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.download.TimeUtil;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.RefreshUtils;
import app.util.StateListener;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import com.squareup.otto.Subscribe;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import com.wp.exposure.IExposureStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the app bar offset listener to follow banner expand and collapse, and as the
 * CalendarHelper callback, so a calendar reservation or cancel is followed by the matching server
 * call.
 */
public class InterestFragment extends LazyFragment implements AppBarLayout.OnOffsetChangedListener, CalendarHelper.CalendarCallback {

    /**
     * Feed list. initRecyclerView gives it a two-span staggered layout and an XingquAdapter that
     * holds the same list instance as items.
     */
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;

    /**
     * Pull-to-refresh container. initRefresh switches its own load-more off, so paging comes from
     * the list listener's onReachBottom.
     */
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /**
     * Loading animation. It is shown only when page 0 is requested while items is empty, and
     * hidden on both success and failure of that request.
     */
    @BindView(R.id.anim_loading)
    public SimpleDraweeView anim_loading;

    /**
     * Collapsing header banner. initView sets its height, and initBanner shows it only when
     * openBanner is 1 and page 0 holds a jump-type-40 entry with navigation items.
     */
    @BindView(R.id.banner)
    public TabBannerHeadView banner;
    /**
     * Explains the calendar permission before remindLive asks the system for it.
     */
    public BottomDialog permissionDialog;
    /**
     * Adds and removes calendar entries. This fragment is its listener, so its reserve and cancel
     * results lead to reserveLive or cancelReservation.
     */
    public CalendarHelper reminderHelper;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    /**
     * Event object posted through MainThreadHelper just before switching to AdultActivity, for
     * banner jump types 12, 13 and 54.
     */
    public Live_typeBean liveType;
    /**
     * Current state
     */
    public State state = State.IDLE;
    /**
     * appbar 的状态
     */
    public boolean appBarExpanded = true;
    /**
     * appbar 偏移量
     */
    public int appBarOffset = 0;

    /**
     * AppBar 的三种状态
     */
    public enum State {
        /**
         * 展开
         */
        EXPANDED,
        /**
         * 折叠
         */
        COLLAPSED,
        /**
         * 中间
         */
        IDLE
    }

    /**
     * Watches rv_content and passes each partially exposed card to putExposedItem. The actual
     * report waits until scrolling stops or the delayed flush in onNetworkAvailable runs.
     */
    public RecyclerViewExposureHelper<XingquBean> sampleHelper;

    public boolean userVisibleFlag = true;

    /**
     * Set from setUserVisibleHint. The delayed flush in onNetworkAvailable runs only while this is
     * true.
     */
    public boolean isVisibleToUser = false;

    /** 分页页数*/
    public int currentPage = 0;

    /**
     * Backing list shared with the adapter. A successful page 0 clears it, later pages append to
     * it, and selectedIndex and the exposure positions index into it.
     */
    public List<XingquBean> items = new ArrayList<>();

    /**
     * Created in initRecyclerView before the first request. loadHomeData's success path calls it
     * without a null check, so the list must be set up first.
     */
    public XingquAdapter xingquAdapter;

    /** 是否可以加载更多*/
    public boolean canLoadMore = true;

    /** 是否需要刷新*/
    public boolean needRequest = false;

    /** 工作室固定显示*/
    public XingquBean studioBean;

    /** 工作室Id*/
    public String studioId = "";

    /**
     * Navigation items taken from the first jump-type-40 entry of page 0. Each initBanner call
     * clears it. These items feed the header banner and reset their exposure flags on collapse and
     * on hide.
     */
    public List<NavigationBarItemVosBean> bannerItems = new ArrayList<>();

    /**
     * Static, so every instance shares it. It becomes true in onNetworkAvailable and false in
     * onHidden. The exposure reporters return early while it is false, and the two static
     * visibility checks read it.
     */
    public static boolean resumed = true;

    /**
     * True only while resumed is set, isWifiOpen() and NetworkUtils.isWifiConnected() hold, and the top activity
     * is AdultActivity. The class name is compared as a string literal, so renaming or moving
     * AdultActivity makes this false without any compile error.
     */
    public static boolean adultActivityVisibly() {
        return resumed
                && BesApplication.getInstance().isWifiOpen()
                && NetworkUtils.isWifiConnected()
                && "com.lanvezo.app.ui.activity.AdultActivity".equalsIgnoreCase(ActivityStack.getTopActivity().getComponentName().getClassName());
    }

    /**
     * Uses the same top-activity string test as adultActivityVisibly but skips both Wi-Fi
     * conditions, so it also holds on a mobile connection.
     */
    public static boolean currentActivityVisibly() {
        return resumed && "com.lanvezo.app.ui.activity.AdultActivity".equalsIgnoreCase(ActivityStack.getTopActivity().getComponentName().getClassName());
    }

    /**
     * 标签名
     */
    public String pageTitle;
    /**
     * scene, displayMode, advertiseTop, advertiseWaterFall, dataType and navigationBarId come from
     * the arguments and are passed unchanged as request parameters in loadHomeData. A scene of
     * "INTEREST" also enables the studio card, the host callbacks and live hiding.
     */
    public String scene;
    public String displayMode;
    public String advertiseTop;
    public String advertiseWaterFall;
    public String dataType;
    /**
     * When this is 1, the header banner is enabled and every reported feed position moves one
     * higher to leave slot 1 for the banner.
     */
    public int openBanner;
    public String jumpTypeArg;
    /** 根据banner 滑动展开变化*/
    public NavigationBarItemVosBean bannerItem;

    /**
     * Parallel report lists. The exposure methods append to them together, pass them as one batch
     * to trackExposureWithRequestId, and clear them all right after.
     */
    public List<String> moduleNames = new ArrayList<>();
    public List<String> adTypes = new ArrayList<>();
    public List<String> itemIds = new ArrayList<>();
    public List<String> itemTitles = new ArrayList<>();
    public List<String> positions = new ArrayList<>();
    public List<String> directions = new ArrayList<>();
    public List<String> flags = new ArrayList<>();
    public List<String> requestIds = new ArrayList<>();
    public List<String> jump_types = new ArrayList<>();

    /**
     * Banner-only report lists filled by exposeBannerItems. Because they are separate, a banner
     * report never picks up pending feed entries from the lists above.
     */
    public List<String> banner_modulenames = new ArrayList<>();
    public List<String> banner_adTypes = new ArrayList<>();
    public List<String> banner_itemIds = new ArrayList<>();
    public List<String> banner_itemTitles = new ArrayList<>();
    public List<String> banner_positions = new ArrayList<>();
    public List<String> banner_directions = new ArrayList<>();
    public List<String> banner_flags = new ArrayList<>();
    public List<String> banner_requestIds = new ArrayList<>();
    public List<String> banner_jump_types = new ArrayList<>();

    /**
     * Pending exposures keyed by 1-based reported position. The TreeMap makes flushExposure walk
     * them in screen order. Key 1 holding null stands for the banner slide. The map is cleared at
     * the start of each drag and by flushItemExposure.
     */
    public TreeMap<Integer, XingquBean> exposureMap = new TreeMap<>();

    /**
     * Index, within the page-0 data list, of the entry whose navigation items filled bannerItems.
     * Banner clicks read title, content mode, topic and style from that entry.
     */
    public int bannerItemIndex = 0;
    /**
     * Landscape image of the last selected banner slide. It goes to the host through
     * onTitleChanged and is resent when the page becomes visible again.
     */
    public String bannerLandscapePost = "";
    public long pauseTime;

    /**
     * Kept as a field so isItemVisible and isItemViewVisible can query the staggered spans
     * directly.
     */
    public StaggeredGridLayoutManager layoutManager;

    /**
     * Direction of the last vertical scroll that had a nonzero dy; a dy of 0 leaves it as it was.
     * isItemVisible picks its visibility test based on it.
     */
    public boolean scrollingUp;
    /**
     * Host listener for title, offset and banner-flag changes. It is notified only when the scene
     * is "INTEREST".
     */
    public StateListener statecallback;
    public String navigationBarId;
    /**
     * Both calendar permissions must be granted before remindLive writes or removes a calendar
     * entry.
     */
    public final String[] CALENDAR = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    /**
     * The banner* fields and the ones after them hold the last clicked banner slide.
     * updateBannerItem fills them, and jumpToBannerItem and reportBannerExposure read them, so
     * both must run after that fill.
     */
    public String bannerTitle;
    public String sourceName;
    public String bannerJumpId;
    public String bannerJumpUrl;
    public String bannerContentId;
    public String bannerPageName;
    public String bannerTitleId;
    public String bannerIpId;
    public String bannerTopicId;
    /**
     * Parsed from the carrier entry's content mode in updateBannerItem; it falls back to 1 when
     * that string is empty.
     */
    public int bannerContentMode;
    public String bannerExtra;
    /**
     * Lets the first onNetworkAvailable skip resumeBanner. Only later returns to the page resume
     * the banner.
     */
    public boolean hasResumedBefore = false;
    /**
     * Copied from the clicked slide. When true, updateBannerItem runs the jump only for a
     * logged-in user, showing the login dialog first if needed.
     */
    public boolean forceLogin = false;
    /**
     * Copied from the clicked slide. checkAdolescentLimit blocks the jump when this is true and
     * the app is in teen mode.
     */
    public boolean adolescentLimit = false;
    /**
     * Latch for exposeBannerItems, which reports nothing until this is true. It is set once any
     * banner item is already exposed or the app bar collapses over banner items, and no code here
     * sets it back to false.
     */
    public boolean exposureNumericalValue = false;

    /** 是否正在拖拽*/
    public boolean dragging;

    /**
     * Position in items of the card whose reminder button was tapped. reserveLive and
     * cancelReservation update that card after the server answers, but only if the position is
     * still below items.size().
     */
    public int selectedIndex;

    /**
     * Jump id of the tapped card. It is sent as both activityType and liveId by reserveLive and
     * cancelReservation.
     */
    public String activityId;

    public int bannerJumpType;
    public String requestId;
    public int bannerTotalIndex;
    public String styleString;
    public String appletId;
    /**
     * "1" when the clicked slide reports isAdd, else "2". It is set only for jump types 20 to 22
     * that carry an ipVo.
     */
    public String followStatus;
    public String albumId;
    public String albumTitle;
    public String ipVoId;
    public String ipVoTitle;

    /**
     * Jump-type codes named by their value. They are compared against the type of each card or
     * banner slide to choose routing and report fields.
     */
    private static final int JUMP_1 = 1;
    private static final int JUMP_2 = 2;
    private static final int JUMP_3 = 3;
    private static final int JUMP_4 = 4;
    private static final int JUMP_5 = 5;
    private static final int JUMP_6 = 6;
    private static final int JUMP_7 = 7;
    private static final int JUMP_8 = 8;
    private static final int JUMP_9 = 9;
    private static final int JUMP_10 = 10;
    private static final int JUMP_11 = 11;
    private static final int JUMP_12 = 12;
    private static final int JUMP_13 = 13;
    private static final int JUMP_14 = 14;
    private static final int JUMP_15 = 15;
    private static final int JUMP_16 = 16;
    private static final int JUMP_17 = 17;
    private static final int JUMP_18 = 18;
    private static final int JUMP_19 = 19;
    private static final int JUMP_20 = 20;
    private static final int JUMP_21 = 21;
    private static final int JUMP_22 = 22;
    private static final int JUMP_23 = 23;
    private static final int JUMP_24 = 24;
    private static final int JUMP_25 = 25;
    private static final int JUMP_26 = 26;
    private static final int JUMP_27 = 27;
    private static final int JUMP_28 = 28;
    private static final int JUMP_29 = 29;
    private static final int JUMP_30 = 30;
    private static final int JUMP_31 = 31;
    /**
     * Entries with this jump type carry banner navigation items. initBanner reads them, and they
     * are removed before cards reach the feed.
     */
    private static final int JUMP_40 = 40;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interest;
    }

    @Override
    public void initView() {
        // The argument keys read here are the only way the host configures the feed. A missing
        // bundle leaves every field at its default, with pageTitle becoming empty just below.
        Bundle arguments = getArguments();
        if(arguments!=null){
            pageTitle = arguments.getString("title");
            scene = arguments.getString("scene");
            displayMode = arguments.getString("mode");
            advertiseTop = arguments.getString("advertiseTop");
            advertiseWaterFall = arguments.getString("advertiseWaterFall");
            dataType = arguments.getString("dataType");
            navigationBarId = arguments.getString("id");
            openBanner = arguments.getInt("openBanner");
            jumpTypeArg = arguments.getString("jumpType");
        }
        // Keeps concatenations such as pageTitle + "_banner" and pageTitle + "广告" from producing
        // the literal text "null" in reports.
        if(TextUtils.isEmpty(pageTitle)){
            pageTitle = "";
        }
        permissionDialog = new BottomDialog(getContext());
        reminderHelper = new CalendarHelper();
        // Registering the listener here makes the helper's reserve and cancel results reach
        // onReserved and onCancelled.
        reminderHelper.setOnSelectListener(this);
        // The refresh layout and the list must be configured before loadHomeData at the end,
        // because its success path uses refreshLayout and xingquAdapter.
        initRefresh();
        initRecyclerView();
        try {
            int screenWidth = ScreenUtils.getScreenWidth();
            float width = screenWidth;
            // The banner height depends on orientation. For a 1080 px wide portrait screen the
            // height is (int)(0.49333334 × 1080) = 532. For a 2400 px wide landscape screen it is
            // (int)(0.32173914 × 2400) = 772.
            int target = screenWidth > ScreenUtils.getScreenHeight() ? (int) (width * 0.32173914f) : (int) (0.49333334f * width);
            CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(screenWidth, target);
            // If reading the screen size or applying the layout params throws, the catch below
            // leaves the banner at its layout-defined size.
            banner.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only partial-exposure changes are acted on. Becoming hidden adds nothing, and entries
        // leave the map only when a drag starts or flushItemExposure runs.
        sampleHelper = new RecyclerViewExposureHelper<>(rv_content, 1, this,
                null, new IExposureStateChangeListener<XingquBean>() {
            @Override
            public void onExposureStateChange(XingquBean item, int position, boolean isPartiallyExpose) {
                if (isPartiallyExpose) {
                    Log.e("test", isPartiallyExpose + "--" + position + "---" + item.getTitle());
                    putExposedItem(item,position);
                }

            }
        });
        ImageLoader.loadFrescoResource(anim_loading, R.drawable.refresh_adult);

        // The first load asks for page 0 directly. The pinned studio card is fetched only through
        // pull-to-refresh, so the first page has no studio card unless an earlier refresh set
        // studioBean.
        loadHomeData();

    }

    /**
     * 刷新首页数据
     */
    private void loadHomeData() {
        // The full-screen loader appears only for the very first empty load, not for later pages
        // or for refreshes over existing cards.
        if (CollectionUtils.isEmpty(items) && currentPage == 0) {
            anim_loading.setVisibility(View.VISIBLE);
        }
        // Twenty cards are asked for per page. currentPage has already been reset or advanced by
        // the caller before this runs.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("page", currentPage);
        params.put("scene", scene);
        params.put("mode", displayMode);
        params.put("advertiseTop", advertiseTop);
        params.put("advertiseWaterFall", advertiseWaterFall);
        params.put("dataType", dataType);
        params.put("navigationBarId", navigationBarId);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/audit/home/getCommonMixData", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                // A failure only hides the loader and ends the refresh spinner. items and
                // currentPage are left as they are.
                try {
                    anim_loading.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                // On page 0, any existing cards mark needRequest, which means a refresh replaced a
                // shown list. items is cleared before the response is checked, so an empty page 0
                // empties the list.
                if (currentPage == 0) {
                    if (CollectionUtils.isNotEmpty(items)) {
                        needRequest = true;
                    }
                    items.clear();
                }
                anim_loading.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                // Parsing returns the response wrapper, or null when the payload cannot be read.
                // The null and empty checks below send both cases to the else branch.
                Entity<XingquDataBean> dataBeanEntity = XingquDataBean.parse(result);
                if (dataBeanEntity != null && dataBeanEntity.dt != null && !CollectionUtils.isEmpty(dataBeanEntity.dt.getData())) {

                    if (currentPage == 0) {
                        // The header banner is rebuilt only from page 0, using the raw data before
                        // the jump-type-40 entries are dropped below.
                        initBanner(dataBeanEntity.dt.getData());

                    }
                    // Size before appending, used as the start of the new range for refreshData.
                    // After a page-0 clear it is 0.
                    int maxCount = items.size();
                    List<XingquBean> tempItems = new ArrayList<>();
                    tempItems.addAll(dataBeanEntity.dt.getData());
                    // Every card gets the response's requestId, or "0" when it is empty.
                    // Jump-type-40 entries are removed, and j-- rechecks the slot they vacated;
                    // for example, with [A, 40, B], removal at j=1 sets j back to 0, and the loop
                    // then checks B at index 1.
                    for (int j = 0; j < tempItems.size(); j++) {
                        tempItems.get(j).setRequestId(!TextUtils.isEmpty(dataBeanEntity.dt.getRequestId()) ? dataBeanEntity.dt.getRequestId() : "0" );
                        if (tempItems.get(j).getJumpType() == JUMP_40) {
                            tempItems.remove(j--);
                        }
                    }
                    // For the INTEREST scene, page 0 gets the pinned studio card. It goes after a
                    // leading jump-type-30 card and otherwise at the top; for example, with
                    // [30-card, X] the result is [30-card, studio, X].
                    if ("INTEREST".equals(scene)) {
                        if (tempItems.size() > 0 && currentPage == 0 && studioBean != null) {
                            if (tempItems.get(0).getJumpType() == JUMP_30) {
                                tempItems.add(1, studioBean);
                            } else {
                                tempItems.add(0, studioBean);
                            }
                        }
                        // The adapter's refresh flag is on only when a studio card exists with a
                        // non-empty url and a live status of "1".
                        if (xingquAdapter != null) {
                            if (studioBean == null) {
                                xingquAdapter.setNeedsRefresh(false);
                            } else {
                                if (TextUtils.isEmpty(studioBean.getUrl()) || !"1".equalsIgnoreCase(studioBean.getLiveStatus())) {
                                    xingquAdapter.setNeedsRefresh(false);
                                } else {
                                    xingquAdapter.setNeedsRefresh(true);
                                }
                            }
                        }
                    }
                    items.addAll(tempItems);
                    xingquAdapter.refreshData(items, maxCount);
                    //插入数据
                    DaoManager.insert(result, InterestFragment.class.getName());
                    // After a refresh replaced visible cards, the new first page is reported at
                    // once rather than waiting for the next scroll stop.
                    if (needRequest) {
                        flushItemExposure();
                        needRequest = false;
                    }
                } else {
                    // An empty later page ends paging until a refresh turns
                    // canLoadMore back on. An empty first page leaves it on. currentPage keeps the
                    // value the caller already advanced.
                    if (currentPage != 0) {
                        canLoadMore = false;
                    }
                }

            }
        });
    }

    /**
     * 加载缓存数据
     */
    private void loadCacheData() {
        DbBean dbBean = DaoManager.select(InterestFragment.class.getName());
        if (dbBean != null) {
            try {
                items.clear();
                Entity<XingquDataBean> dataBeanEntity = XingquDataBean.parse(dbBean.getJson());
                if (dataBeanEntity != null && dataBeanEntity.dt != null && !CollectionUtils.isEmpty(dataBeanEntity.dt.getData())) {
                    initBanner(dataBeanEntity.dt.getData());
                    int maxCount = items.size();
                    List<XingquBean> tempItems = new ArrayList<>();
                    tempItems.addAll(dataBeanEntity.dt.getData());
                    for (int j = 0; j < tempItems.size(); j++) {
                        tempItems.get(j).setRequestId(!TextUtils.isEmpty(dataBeanEntity.dt.getRequestId()) ? dataBeanEntity.dt.getRequestId() : "0");
                        if (tempItems.get(j).getJumpType() == JUMP_40) {
                            tempItems.remove(j--);
                        }
                    }
                    items.addAll(tempItems);
                    xingquAdapter.refreshData(items, maxCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host registers here. Every callback on the listener is skipped while it is null or the
     * scene is not "INTEREST".
     */
    public void setScrollCallback(StateListener callback) {
        statecallback = callback;
    }

    public StateListener getScrollCallback() {
        return statecallback;
    }

    /**
     * Fetches the pinned studio card, then always calls loadHomeData from both callbacks, so a
     * refresh reaches the page load whether or not the studio request works.
     */
    private void loadStudioDisplay() {
        Map<String, Object> params = new HashMap<>();
        // The last known studio id is sent when there is one, so the server can return the same
        // studio again.
        if (!TextUtils.isEmpty(studioId)) {
            params.put("studioId", studioId);
        }
        ApiRequest.postJson(false, "https://api.video.example/cms/api/live/getHomeStudioDisplay", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                // On failure the card is dropped but studioId is kept for the next attempt. Live
                // content is hidden until a later success or onNetworkAvailable shows it again.
                studioBean = null;
                if (xingquAdapter != null) {
                    xingquAdapter.setLiveHidden(true);
                }
                loadHomeData();
            }

            @Override
            public void onSuccess(String result) {
                Entity<XingquBean> entity = XingquBean.parse(result);
                if (entity != null && entity.dt != null) {
                    studioBean = entity.dt;
                    // Remembers the returned id so the next refresh asks for the same studio.
                    studioId = studioBean.getId();
                    if (xingquAdapter != null) {
                        xingquAdapter.setLiveHidden(false);
                    }
                } else {
                    // An empty or unreadable response clears both the card and its id, so the next
                    // request is sent without a studioId.
                    studioBean = null;
                    studioId = "";
                    if (xingquAdapter != null) {
                        xingquAdapter.setLiveHidden(true);
                    }
                }
                loadHomeData();
            }
        });
    }

    private void initRecyclerView() {
        // Two vertical columns. Cards keep the span they were placed in, and GAP_HANDLING_NONE
        // below stops the manager from moving items between columns to close gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // 7.5 dp of side padding plus the 2.5 dp item decoration together set the outer and inner
        // gutters.
        int paddingLeft = DensityUtil2.dpToPx(7.5f);
        rv_content.setPadding(paddingLeft,0,paddingLeft,0);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtil2.dpToPx(2.5f));
        rv_content.addItemDecoration(spacesItemDecoration);
        rv_content.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置移除item不闪烁
        rv_content.getItemAnimator().setChangeDuration(0);
        // Fixed size lets adapter changes skip relayout of the RecyclerView itself.
        rv_content.setHasFixedSize(true);
        // The adapter is given the same items instance, so changes to items are seen by the
        // adapter once a refresh or notify call is made.
        xingquAdapter = new XingquAdapter(items, pageTitle);
        xingquAdapter.setOnSelectListener(new XingquAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(XingquBean item, int position) {

                // Opens IP details using the card's ipVo id, falling back to its jumpId when the
                // ipVo or its id is missing.
                if (item.getIpVo() != null && !TextUtils.isEmpty(item.getIpVo().getId())) {
                    IPDetailsActivity.launch(getContext(), item.getIpVo().getId());
                } else {
                    IPDetailsActivity.launch(getContext(), item.getJumpId());
                }
            }

            @Override
            public void onBannerClick(XingquBean item, int position, int poiPostion) {
                // The card is reported as exposed first if it has not been yet, so every tap is
                // preceded by an exposure event.
                exposeItem(position, item);
                // Jump type 29 opens its single poiVo, type 30 opens the carousel entry at
                // poiPostion, and every other type goes to jumpToItem.
                if (item.getJumpType() == JUMP_29) {
                    if (item.getPoiVo() != null) {
                        jumpFromPoi(item.getPoiVo(), position, item.getJumpType(), item.getRequestId(), item.getTime());
                    }
                } else if(item.getJumpType() == JUMP_30) {
                    jumpFromPoi(item.getPoiVos().get(poiPostion), position, item.getJumpType(), item.getRequestId(), item.getPoiVos().get(poiPostion).getTime());
                }else {
                    jumpToItem(item, position,item.getJumpType());
                }

            }

            @Override
            public void onButtonClick(XingquBean item, int position, String status) {
                // The card's jumpId and position are stored before remindLive because the later
                // calendar callbacks read them through reserveLive and cancelReservation.
                if (BesApplication.getInstance().isUserLogin()) {
                    activityId = item.getJumpId();
                    selectedIndex = position;
                    remindLive(getContext(), item);
                    // The follow request is sent only while the card's homeStudioStatus is "0".
                    if ("0".equals(item.getHomeStudioStatus())) {
                        addIpFollow(status, position);
                    }
                } else {
                    // After a successful login, the same steps run as for a user who was already
                    // logged in. Dismissing the login dialog does nothing.
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            activityId = item.getJumpId();
                            selectedIndex = position;
                            remindLive(getContext(), item);
                            if ("0".equals(item.getHomeStudioStatus())) {
                                addIpFollow(status, position);
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            }
        });
        rv_content.setAdapter(xingquAdapter);
        // Gives the adapter the same list again after it is attached.
        xingquAdapter.setNewData(items);

        rv_content.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrollIdle(RecyclerView recyclerView, int newState) {
                super.onScrollIdle(recyclerView, newState);
                // State 0 is SCROLL_STATE_IDLE: once scrolling stops, the entries collected in
                // exposureMap are reported.
                if(newState == 0){
                    Log.e("exposure","滚动停止");
                    flushExposure();
                }

            }

            @Override
            public void onReachBottom() {
                super.onReachBottom();
                // Each bottom hit advances the page and requests it. canLoadMore stays false only
                // after an empty later page, until a refresh turns it back on.
                if (canLoadMore) {
                    currentPage++;
                    loadHomeData();
                }
                Log.e("是否滑动到底部","是");

            }

            @Override
            public void onLeaveBottom() {
                super.onLeaveBottom();
                Log.e("是否滑动到底部","不是是");
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, the banner counts as visible when a child holding R.id.banner shows at
                // least 10% of its height. When none does, the banner is marked hidden and the
                // first card's carousel entries are reset, so they report again when scrolled
                // back.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    dragging = false;
                    if(xingquAdapter!=null) {
                        if(hasBannerVisible(recyclerView)){
                            xingquAdapter.setBannerHidden(false);
                            Log.e("exposure","xingquAdapter---false");
                        }else {
                            Log.e("exposure","xingquAdapter---true");
                            xingquAdapter.setBannerHidden(true);
                            if(!CollectionUtils.isEmpty(items) && items.size()>0){
                                if(!CollectionUtils.isEmpty(items.get(0).getPoiVos())) {
                                    for (XingquPoivosBean poivosBean : items.get(0).getPoiVos()) {
                                        poivosBean.setExposure(false);
                                        poivosBean.setBannerisShow(false);
                                    }
                                }
                            }
                        }
                    }
                }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    // Pending exposures from the previous rest position are dropped once, at the
                    // start of a drag.
                    if(!dragging) {
                        exposureMap.clear();
                        dragging = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means content moved down because the user scrolled up. A dy of 0
                // keeps the previous direction.
                if (dy<0){
                    scrollingUp = true;
                } else {
                    if (dy>0){
                        scrollingUp = false;
                    }
                }
            }
        });

    }

    /**
     * Registers the reservation on the server. On success, the card at selectedIndex is set to
     * homeStudioStatus "2" and redrawn. Failure is silent.
     */
    private void reserveLive() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", activityId);
        params.put("liveId", activityId);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/activity/participate/addUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LiveparticipateBean liveInfoBean = LiveparticipateBean.parse(result);
                    if (liveInfoBean != null && liveInfoBean.getDt() != null) {
                        ToastUtil.showSmallToast("已预约成功");
                        // The bounds check guards against the list having been replaced by a
                        // refresh while the request was in flight.
                        if(!CollectionUtils.isEmpty(items) && selectedIndex < items.size()) {
                            items.get(selectedIndex).setHomeStudioStatus("2");
                            xingquAdapter.notifyItemChanged(selectedIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    @Override
    public void onReserved() {
        reserveLive();
    }

    /**
     * 关注ip
     */
    private void addIpFollow(String id, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", id);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    @Override
    public void onCancelled() {
        cancelReservation();
    }

    /**
     * Cancels the server reservation for activityId and, on success, sets the card at
     * selectedIndex back to homeStudioStatus "1".
     */
    private void cancelReservation() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", activityId);
        params.put("liveId", activityId);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/activity/participate/cancelUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    ToastUtil.showSmallToast("已取消预约");
                    if (!CollectionUtils.isEmpty(items) && selectedIndex < items.size()) {
                        items.get(selectedIndex).setHomeStudioStatus("1");
                        xingquAdapter.notifyItemChanged(selectedIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * 日历提醒
     */
    private void remindLive(Context context, XingquBean item) {
        //判断日历权限;
        if (!PermissionHelper.hasPermissions(getContext(), CALENDAR)) {
            // Without both calendar permissions, an explanation dialog comes first, and the system
            // request runs only when the user confirms it.
            permissionDialog.showPermissionDialog(context, CALENDAR, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(getContext()).permissions(CALENDAR).request(new PermissionCallback() {

                        @Override
                        public void onDenied(@NonNull List<String> permission, boolean never) {
                            // A permanent denial leads to a dialog that points the user to the
                            // system settings. Other denials end silently.
                            if (never) {
                                OpenwriteDialog openwriteDialog = new OpenwriteDialog(getContext());
                                openwriteDialog.showDialog("请前往设置\n打开日历权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permission, boolean allGranted) {
                            // If only one of the two permissions is granted, nothing happens.
                            if (!allGranted) {
                                return;
                            }
                            if (item != null) {
                                // Status "0" or "1" adds a calendar entry at the card's start date
                                // and time. Any other status removes the entry with the same
                                // prefixed title, so the add and remove titles must match exactly.
                                if ("1".equals(item.getHomeStudioStatus()) || "0".equals(item.getHomeStudioStatus())) {
                                    reminderHelper.addReservation(context, "看东方直播：" + item.getTitle(), "", DateTime.parse(item.getStartDate() + " " + item.getStartTime(), 3));
                                } else {
                                    //取消预约
                                    reminderHelper.cancelReservation(context, "看东方直播：" + item.getTitle());
                                }
                            }
                        }
                    });
                }
            });
        } else if (item != null) {
            // With permissions already granted, the same add-or-remove choice is made without any
            // dialog.
            if("1".equals(item.getHomeStudioStatus()) || "0".equals(item.getHomeStudioStatus())) {
                reminderHelper.addReservation(context, "看东方直播：" + item.getTitle(), "", DateTime.parse(item.getStartDate() + " " + item.getStartTime(), 3));
            }else {
                //取消预约
                reminderHelper.cancelReservation(context, "看东方直播：" + item.getTitle());
            }
        }

    }

    @Override
    public void onNetworkAvailable() {
        try {
            if (statecallback != null && "INTEREST".equals(scene)) {
                statecallback.onTitleChanged(bannerLandscapePost);
                statecallback.onStatusChanged(appBarOffset);
                // The host is told there is a banner only when banner items exist and openBanner
                // is 1, matching the condition initBanner uses.
                if (!CollectionUtils.isEmpty(bannerItems) && openBanner == 1) {
                    statecallback.onFlagChanged(appBarOffset, true);
                } else {
                    statecallback.onFlagChanged(appBarOffset, false);
                }
            }
            resumed = true;
            if (hasResumedBefore) {
                resumeBanner();
            }
            hasResumedBefore = true;
            // After 2000 ms, pending exposures are flushed only if the page is still shown to the
            // user. The check happens when the delay ends, not when it was posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CollectionUtils.isNotEmpty(exposureMap) && isVisibleToUser) {
                        Log.e("appbarisExpanded", "进入");
                        flushExposure();
                    } else {
                        Log.e("appbarisExpanded", "没进入");
                    }

                }
            }, 2 * 1000);
            if (xingquAdapter != null && "INTEREST".equals(scene)) {
                xingquAdapter.setLiveHidden(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The offset listener is attached only between onResume and onPause, so app bar state does
        // not change while the fragment is paused.
        appbar.removeOnOffsetChangedListener(this);
    }

    /**
     * Counts a view as visible when its on-screen part is at least 10% of its measured height. For
     * example, a 400 px banner needs at least 40 px showing. Any exception counts as not visible.
     */
    public boolean isViewVisible(View view) {
        try {
            Rect rect = new Rect();
            boolean hasVisibleRect = view.getGlobalVisibleRect(rect);
            if (hasVisibleRect && rect.height() >= view.getMeasuredHeight() * 0.1f) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 移动条目是否可见
     *
     * @param index
     */
    public boolean isItemVisible(int index) {
        try {
            if (bannerItem != null) {
                index -= 2;
            } else {
                index -= 1;
            }
            if (!scrollingUp) {
                // For example, with a banner slide and key 5 the index becomes 3, and first
                // visible positions [2, 4] give true because 2 ≤ 3.
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                for (int i = 0; i < firstVisibleItems.length; i++) {
                    if (firstVisibleItems[i] <= index) {
                        return true;
                    }
                }
                return false;
            } else {
                Rect rect = new Rect();
                View rvChild = layoutManager.findViewByPosition(index);
                boolean localVisibleRect = rvChild.getLocalVisibleRect(rect);
                if (localVisibleRect) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否存在条目可见
     */
    public boolean isItemViewVisible(int index) {
        try {
            if (bannerItem != null) {
                index -= 2;
            } else {
                index -= 1;
            }
            Rect rect = new Rect();
            View rvChild = layoutManager.findViewByPosition(index);
            boolean localVisibleRect = rvChild.getLocalVisibleRect(rect);
            if (localVisibleRect) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only the children currently attached to the layout manager. A banner that is scrolled
     * out and recycled counts as not visible.
     */
    public boolean hasBannerVisible(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View adapterItem = layoutManager.getChildAt(i);
            if(adapterItem!=null) {
                MZBannerView banner = adapterItem.findViewById(R.id.banner);
                if (banner != null) {
                    boolean viewVisible = isViewVisible(banner);
                    if (viewVisible) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Bus event from elsewhere in the app. Follow and unfollow events change the first matching
     * card between status "0" and "1" and stop there. An event without status or ipId instead
     * marks every card whose jumpId matches as reserved ("2") or not ("1").
     */
    @Subscribe
    public void onWebDialogEvent(WebdialogBean bean) {
        Log.e("webdialogBean", JsonUtils.toJson(bean));
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && !TextUtils.isEmpty(bean.getIpId())) {
            Log.e("webdialogBean", "11111");
            if ("addfollowsuccess".equals(bean.getStatus())) {
                if (!CollectionUtils.isEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        XingquBean bean1 = items.get(i);
                        if (bean1.getIpVo() != null && !TextUtils.isEmpty(bean1.getIpVo().getId())) {
                            if (bean1.getIpVo().getId().equals(bean.getIpId())) {
                                if ("0".equals(bean1.getHomeStudioStatus())) {
                                    bean1.setHomeStudioStatus("1");
                                    xingquAdapter.refreshData(items, 0);
                                    return;
                                }
                            }
                        }
                    }
                }
            } else if ("delfollowsuccess".equals(bean.getStatus())) {
                if (!CollectionUtils.isEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        XingquBean bean1 = items.get(i);
                        if (bean1.getIpVo() != null && !TextUtils.isEmpty(bean1.getIpVo().getId())) {
                            if (bean1.getIpVo().getId().equals(bean.getIpId())) {
                                if ("1".equals(bean1.getHomeStudioStatus())) {
                                    bean1.setHomeStudioStatus("0");
                                    xingquAdapter.refreshData(items, 0);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Unlike the follow branches, this loop does not stop at the first match, so every
            // card with the same jumpId is updated.
            if (!TextUtils.isEmpty(bean.getYuyueId())) {
                if (!CollectionUtils.isEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        XingquBean bean1 = items.get(i);
                        if (bean.getYuyueId().equals(bean1.getJumpId())) {
                            //1 取消预约 2 预约成功
                            bean1.setHomeStudioStatus(bean.isIsyuyue() ? "2" : "1");
                            xingquAdapter.refreshData(items, 0);
                        }
                    }
                }
            }

        }
    }

    @OnClick({R.id.iv_search})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_search:
                // The search screen always opens with the fixed label "兴趣" and an empty second
                // argument.
                AdultsearchActivity.launch(getContext(),"兴趣","");
                break;
        }
    }

    /**
     * The banner's auto-play is resumed or paused only when openBanner is 1. A hidden banner is
     * left alone.
     */
    public void resumeBanner() {
        TabBannerHeadView banner = this.banner;
        if (banner != null && openBanner == 1) {
            banner.resume();
        }
    }
    public void pauseBanner() {
        TabBannerHeadView banner = this.banner;
        if (banner != null && openBanner == 1) {
            banner.pause();
        }
    }
    /**
     * Resets paging before autoRefresh, so the refresh starts from page 0 with loading enabled.
     * A pull-to-refresh turns canLoadMore back on as well.
     */
    public void scrollToTopAndRefresh(){
        canLoadMore = true;
        currentPage = 0;
        // The list goes back to the top and the app bar expands before the refresh starts, so the
        // banner is visible again.
        rv_content.scrollToPosition(0);
        appbar.setExpanded(true);
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("isVisibleToUser", "intere"+isVisibleToUser + "--" + userVisibleFlag);
        // Stored for the delayed flush in onNetworkAvailable.
        this.isVisibleToUser = isVisibleToUser;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset i is 0 when the bar is fully expanded and grows negative as it collapses. The
        // host receives the absolute value only for the INTEREST scene.
        if (statecallback != null && "INTEREST".equals(scene)) {
            appBarOffset = Math.abs(i);
            CastManager.getInstance().setRequestCode(appBarOffset);
            Log.e("mCurrentItemOffset", "---" + "INTEREST" + appBarOffset);
            statecallback.onCountChanged(Math.abs(i));

        }

        Log.e("test", "---" + Math.abs(i));
        // Three states. Reaching 0 from another state marks the bar expanded and reports the
        // current slide. Reaching the full scroll range marks it collapsed and resets slide
        // exposure. Anything in between counts as expanded. For example, with a range of 532, i =
        // -200 is IDLE and i = -532 is COLLAPSED.
        if (i == 0) {
            if (state != State.EXPANDED) {
                Log.e("navigationBarItem", "展开");
                appBarExpanded = true;
                exposeBannerItems();
            }
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                Log.e("navigationBarItem", "折叠");
                // A collapse clears every banner item's exposure flag, so expanding again reports
                // the current slide again. It also sets the latch that exposeBannerItems needs.
                appBarExpanded = false;
                /** 折叠重置*/
                if (!CollectionUtils.isEmpty(bannerItems)) {
                    for (NavigationBarItemVosBean item : bannerItems) {
                        exposureNumericalValue = true;
                        item.setExposure(false);
                    }
                }
            }
            state = State.COLLAPSED;
        } else {
            // Partial collapse still counts as expanded, so banner reporting continues until the
            // bar is fully collapsed.
            if (state != State.IDLE) {
                Log.e("navigationBarItem", "中间");
                appBarExpanded = true;
            }

            state = State.IDLE;
        }
    }

    @Override
    public void onHidden() {
        resumed = false;
        pauseTime = System.currentTimeMillis();
        pauseBanner();
        try {
            if (!CollectionUtils.isEmpty(bannerItems)) {
                for (NavigationBarItemVosBean item : bannerItems) {
                    item.setExposure(false);
                }
            }
            if (bannerItem != null) {
                bannerItem.setExposure(false);
            }

            if (!CollectionUtils.isEmpty(items) && items.size() > 0) {
                if (!CollectionUtils.isEmpty(items.get(0).getPoiVos())) {
                    for (XingquPoivosBean poivosBean : items.get(0).getPoiVos()) {
                        poivosBean.setExposure(false);
                        poivosBean.setBannerisShow(false);
                    }
                }
            }
            // Live content in the adapter stays hidden until onNetworkAvailable or a studio
            // response shows it again.
            if (xingquAdapter != null && "INTEREST".equals(scene)) {
                xingquAdapter.setLiveHidden(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the removal in onPause, so the listener is attached once per resume.
        appbar.addOnOffsetChangedListener(this);
    }

    /** 初始化顶部 banner*/
    private void initBanner(List<XingquBean> bean) {
        // Uses the first jump-type-40 entry that has navigation items: its items are copied into
        // bannerItems, its index is kept, and its requestId is copied onto each item. Any failure
        // is caught and leaves the banner in whatever state the code had reached.
        try {
            bannerItems.clear();
            List<XingquBean> tempItems = new ArrayList<>();
            tempItems.addAll(bean);
            for (int i = 0; i < tempItems.size(); i++) {
                XingquBean item = tempItems.get(i);
                if (item.getJumpType() == JUMP_40) {
                    if (!CollectionUtils.isEmpty(item.getNavigationBarItemVos())) {
                        bannerItems.addAll(item.getNavigationBarItemVos());
                        bannerItemIndex = i;
                        for (NavigationBarItemVosBean itemVosBean : bannerItems) {
                            itemVosBean.setRequestId(tempItems.get(i).getRequestId());
                        }
                        break;
                    }
                }
            }
            // Banner items alone are not enough; openBanner must also be 1, otherwise the banner
            // is hidden and the host is told there is none.
            if (!CollectionUtils.isEmpty(bannerItems) && openBanner == 1) {
                if (statecallback != null && "INTEREST".equals(scene)) {
                    // Shares whether a banner is shown through the CastManager singleton,
                    // alongside the host callback.
                    CastManager.getInstance().setPurchased(true);
                    statecallback.onFlagChanged(appBarOffset, true);
                }
                if (bannerItems.get(0).getTitleUrlVo() != null) {
                    bannerItems.get(0).getTitleUrlVo().setQualityUrl("");
                }
                banner.setVisibility(View.VISIBLE);
                banner.setOnSelectListener(new TabBannerHeadView.TabBannerSelectListener() {
                    @Override
                    public void onBannerSelected(NavigationBarItemVosBean item) {
                        // For the INTEREST scene, a slide with a landscape image becomes the host
                        // title image and is stored so onNetworkAvailable can resend it.
                        if ("INTEREST".equals(scene)) {
                            if (item != null && !TextUtils.isEmpty(item.getLandscapePost())) {
                                bannerLandscapePost = item.getLandscapePost();
                                CastManager.getInstance().setPriceId(bannerLandscapePost);
                                if (statecallback != null) {
                                    statecallback.onTitleChanged(bannerLandscapePost);
                                }
                            }
                        }
                    }


                    @Override
                    public void onBannerChanged(NavigationBarItemVosBean item) {
                        // The current slide is tracked here, so exposure reporting and
                        // putExposedItem always refer to the slide now showing.
                        bannerItem = item;
                        Log.e("appbarisExpanded", "111");
                        exposeBannerItems();
                    }

                    @Override
                    public void onBannerClick(NavigationBarItemVosBean navigationBarItemVosBean, int position) {
                        // Taps pass the slide together with the carrier entry's title, content
                        // mode, topic id and style, read from the page-0 list captured when the
                        // banner was built.
                        updateBannerItem(navigationBarItemVosBean, tempItems.get(bannerItemIndex).getTitle(), position, "banner", tempItems.get(bannerItemIndex).getContentMode(), tempItems.get(bannerItemIndex).getContentTopicId(), tempItems.get(bannerItemIndex).getStyleString());
                    }
                });
                banner.setModel(bannerItems);

            } else {
                if (statecallback != null && "INTEREST".equals(scene)) {
                    CastManager.getInstance().setPurchased(false);
                    statecallback.onFlagChanged(appBarOffset, false);
                }
                banner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateBannerItem(NavigationBarItemVosBean item,
                                 String title,
                                 int position,
                                 String folderName,
                                 String contentMode,
                                 String contentTopicId,
                                 String styleString) {
        // Copies the tapped slide into the banner* fields, then jumps. Any exception, including a
        // non-numeric content mode, is caught and the tap does nothing.
        try {
            requestId = item.getRequestId();
            bannerJumpType = item.getJumpType();
            forceLogin = item.isForceLogin();
            bannerJumpUrl = item.getJumpUrl();
            bannerTitleId = item.getTitleId();
            bannerTitle = item.getTitle();
            bannerContentId = item.getContentId();
            bannerJumpId = item.getJumpId();
            // Pages opened from the banner receive the tab title with "_banner" added, for example
            // "Tab_banner" for a tab named "Tab".
            bannerPageName = pageTitle + "_banner";
            // Always 0, so reportBannerExposure reports every banner click at position 1.
            bannerTotalIndex = 0;
            sourceName = folderName;
            this.styleString = styleString;
            appletId = item.getAppletId();
            adolescentLimit = item.isAdolescentLimit();
            if (item.getIpVo() != null) {
                bannerIpId = !TextUtils.isEmpty(item.getIpVo().getId()) ? item.getIpVo().getId() : "";
            } else {
                bannerIpId = "";
            }
            bannerTopicId = TextUtils.isEmpty(contentTopicId) ? "" : contentTopicId;
            // For example, a content mode of "2" gives 2, an empty one gives 1, and "x" throws
            // into the catch.
            if (!TextUtils.isEmpty(contentMode)) {
                bannerContentMode = Integer.parseInt(contentMode);
            } else {
                bannerContentMode = 1;
            }

            // IP fields are filled only for jump types 20, 21 and 22 with an ipVo. Type 21 also
            // records the album id and title. Otherwise these fields keep their values from
            // earlier taps.
            if (item.getJumpType() == JUMP_20 || item.getJumpType() == JUMP_21 || item.getJumpType() == JUMP_22) {
                if (item.getIpVo() != null) {
                    ipVoId = item.getIpVo().getId();
                    ipVoTitle = item.getIpVo().getTitle();
                    followStatus = item.isAdd() ? "1" : "2";
                }

                if(item.getJumpType() == JUMP_21){
                    albumId  = item.getContentId();
                    albumTitle  = item.getTitle();
                }
            }


            // With forceLogin, a logged-out user goes through the login dialog first, and the jump
            // runs only after a successful login.
            if (forceLogin) {
                if (BesApplication.getInstance().isUserLogin()) {
                    jumpToBannerItem(item.getTime());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            jumpToBannerItem(item.getTime());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            } else {
                jumpToBannerItem(item.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate order is the isConnected() check, then the teen-mode block, then the click report, then
     * navigation. A click stopped by either gate is neither reported nor followed.
     */
    private void jumpToBannerItem(long time) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        //青少年模式
        if (checkAdolescentLimit()) {
            return;
        }
        // The name of this class is passed as the source page to detail screens.
        String pageName = InterestFragment.class.getName();

        /** banner 点击埋点*/
        reportBannerExposure(getContext(), time);

        switch (bannerJumpType) {

            case JUMP_1:
                // Types 1 and 2 both open NewVideoDetailsActivity. Type 1 passes an empty content
                // id, while type 2 passes the slide's content id.
                CastManager.getInstance().setPaused(true);
                NewVideoDetailsActivity.startNewDetails(getContext(), "", bannerTitleId, bannerTitle,
                        bannerPageName, bannerPageName,
                        pageName, "", sourceName);
                break;

            case JUMP_2:
                CastManager.getInstance().setPaused(true);
                NewVideoDetailsActivity.startNewDetails(getContext(), bannerContentId, bannerTitleId, bannerTitle,
                        bannerPageName, bannerPageName,
                        pageName, "", sourceName);
                break;

            // These types are reported as clicks by the earlier call but open nothing.
            case JUMP_3:
            case JUMP_4:
            case JUMP_5:
            case JUMP_6:
            case JUMP_7:
            case JUMP_8:
            case JUMP_10:
            case JUMP_24:
                break;

            case JUMP_9:
                WebWActivity.startWithChild(getContext(), bannerJumpUrl, bannerTitle, 0, false, false, true);
                break;
            case JUMP_11:
                // Without a jump url, the live info is first fetched by jump id and then played
                // full screen. With one, the url is played directly. Both paths record the banner
                // page name first.
                if (TextUtils.isEmpty(bannerJumpUrl)) {
                    CastManager.getInstance().setLastTitle(bannerPageName);
                    jumpToLiveInfo2(bannerJumpId);
                } else {
                    CastManager.getInstance().setLastTitle(bannerPageName);
                    TestFullScreenActivity.launchByUrl(getContext(), bannerJumpUrl, bannerTitle, true);
                }
                break;
            case JUMP_12:
                // Types 12 and 13 store the url in CastManager under different keys, post a
                // live-type event (0 or 1) and bring AdultActivity to the front.
                CastManager.getInstance().setDeviceKey(bannerJumpUrl);
                liveType = new Live_typeBean();
                liveType.setLive_type(0);
                liveType.setText("轮播");
                MainThreadHelper.getInstance().post(liveType);
                ActivityStack.switchTo(AdultActivity.class, false);
                break;
            case JUMP_13:
                CastManager.getInstance().setDeviceId(bannerJumpUrl);
                liveType = new Live_typeBean();
                liveType.setLive_type(1);
                liveType.setText("电视");
                MainThreadHelper.getInstance().post(liveType);
                ActivityStack.switchTo(AdultActivity.class, false);
                break;

            case JUMP_14:
                // Types 14 to 17 need a login. After logging in, the same steps run: the exit mode
                // is set, the target activity starts, and the module property is registered.
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(2);
                    ChildActivity.start(getContext());
                    EventTracker.registerModuleTypeProperty(getContext());
                    break;
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(2);
                            ChildActivity.start(getContext());
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case JUMP_15:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(3);
                    // The welcome flow opens only when both the grade code and grade name are
                    // empty. Otherwise the grade property is also registered and EduActivity
                    // opens.
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.registerModuleTypeProperty(getContext());
                        EduWelcomeActivity.start(getContext());
                    } else {
                        EventTracker.registerModuleTypeProperty(getContext());
                        EventTracker.registerGradeProperty(getContext());
                        EduActivity.start(getContext());
                    }
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(3);
                            if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                EventTracker.registerModuleTypeProperty(getContext());
                                EduWelcomeActivity.start(getContext());
                            } else {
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
            case JUMP_16:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    // Types 16 and 17 open the same activity with start types 1 and 0 and the same
                    // exit mode 4.
                    EldActivity.startWithType(getContext(), 1);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 1);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case JUMP_17:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(getContext(), 0);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 0);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case JUMP_18:
                BpShopActivity.openShop(getContext(), bannerJumpUrl);
                break;
            case JUMP_19:
                CastManager.getInstance().setLastTitle(bannerPageName);
                LiveActivity.openSportsLive(getContext(), bannerJumpId, bannerJumpType);
                break;
            case JUMP_20:
                CastManager.getInstance().setLastTitle(bannerPageName);
                TiktokSpotActivity.startWithTopic(getContext(), bannerIpId, bannerTitleId, true, bannerTopicId);
                break;
            case JUMP_21:
                CastManager.getInstance().setLastTitle(bannerPageName);
                AlbumTiktokSpotActivity.launch(getContext(),bannerIpId,!TextUtils.isEmpty(bannerTitleId)?bannerTitleId : "",bannerContentId);
                break;
            case JUMP_22:
                CastManager.getInstance().setLastTitle(bannerPageName);
                IPDetailsActivity.launch(getContext(), TextUtils.isEmpty(bannerIpId)?bannerJumpId:bannerIpId);
                break;
            case JUMP_23:
                MyFollowActivity.start(getContext(),"0",3);
                break;
            case JUMP_25:
                CastManager.getInstance().setLastTitle(bannerPageName);
                SportsDateLiveActivity.startLive(getContext(), bannerJumpId, bannerJumpType);
                break;
            case JUMP_26:
                WebWActivity.startWithChild(getContext(), bannerJumpUrl, bannerTitle, 1, false, false, true);
                break;
            case JUMP_27:
                // A mini-program jump without an applet id returns silently after the click was
                // already reported.
                if (TextUtils.isEmpty(appletId)){
                    return;
                }
                AppUtils.openMiniProgram(getContext(), appletId, bannerJumpUrl);
                break;
            case JUMP_28:
                CastManager.getInstance().setLastTitle(bannerPageName);
                PortraitLiveActivity.startPortraitLive(getContext(),bannerJumpId,bannerJumpType);
                break;
            case JUMP_31:
                ActivityStack.startActivity(AdultAllActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 41:
                // Type 41 opens details only when there is a jump id. Otherwise nothing opens.
                if (!TextUtils.isEmpty(bannerJumpId)) {
                    OTTDetailsActivity.launch(getContext(), bannerJumpId, bannerPageName);
                }
                break;
            case 44:
                EventlivebroadcastActivity.startWithJumpId(getContext(), EventlivebroadcastActivity.TYPE_LIVE, bannerJumpId);
                break;
            case 46:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(getContext(), bannerJumpId, false, "");
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            MyvipActivity.start(getContext(), bannerJumpId, false, "");
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case 54:
                // Like type 12, but it sets auto-play instead of storing a url.
                CastManager.getInstance().setAutoPlay(true);
                liveType = new Live_typeBean();
                liveType.setLive_type(0);
                liveType.setText("电视");
                MainThreadHelper.getInstance().post(liveType);
                ActivityStack.switchTo(AdultActivity.class, false);
                break;
            case 100:
                AppUtils.openAlipayMiniProgram(getContext(), bannerJumpUrl);
                break;
            default:
                // Any type not listed here shows the generic bottom dialog.
                AppUtils.showBottomDialog(getContext());
                break;
        }
    }

    /**
     * banner 埋点
     */
    private void reportBannerExposure(Context context, long time) {
        // Sends one click event per banner tap. Which slot gets the title id, content id, IP id or
        // jump id depends on the jump type, and types 19, 25 and 28 also put the jump id and title
        // in the trailing slots. The position is bannerTotalIndex + 1, which is always 1.
        String playKey = AppUtils.buildPlayKey(time);
        String name = InterestFragment.class.getName();
        switch (bannerJumpType) {
            case JUMP_1:
                EventTracker.trackExposureClick(context, playKey, "首页", name, pageTitle, pageTitle + "_banner", "0", "0", "0", bannerTitleId, bannerTitle, bannerTotalIndex + 1, "0", "0", "单片视频", "0", "0", "0", "0", requestId, bannerJumpType, "", "", bannerTitle);
                break;
            case JUMP_2:
                EventTracker.trackExposureClick(context, playKey, "首页", name, pageTitle, pageTitle + "_banner", "0", bannerContentId, bannerTitle, "0", "0", bannerTotalIndex + 1, "0", "0", "剧集", "0", "0", "0", "0", requestId, bannerJumpType, "", "", bannerTitle);
                break;
            case JUMP_20:
                EventTracker.trackExposureClick(context, playKey, "首页", name, pageTitle, pageTitle + "_banner", "0", "0", "0", bannerTitleId, bannerTitle, bannerTotalIndex + 1, "0", "0", "创作者单片视频", "0", "0", "0", "0", requestId, bannerJumpType, "", "", bannerTitle);
                break;
            case JUMP_22:
                EventTracker.trackExposureClick(context, playKey, "首页", name, pageTitle, pageTitle + "_banner", "0", "0", "0", "0", "0", bannerTotalIndex + 1, bannerIpId, "0", "创作者IP", "0", "0", "0", "0", requestId, bannerJumpType, "", "", bannerTitle);
                break;
            case JUMP_21:
                EventTracker.trackExposureClick(context, playKey, "首页", name, pageTitle, pageTitle + "_banner", "0", "0", "0", bannerTitleId, "0", bannerTotalIndex + 1, bannerIpId, "0", "创作者专辑", "0", "0", "0", "0", requestId, bannerJumpType, "", "", bannerTitle);
                break;
            case JUMP_19:
            case JUMP_25:
            case JUMP_28:
                EventTracker.trackExposureClick(context, playKey, "首页", name, pageTitle, pageTitle + "_banner", "0", "0", "0", "0", "0", bannerTotalIndex + 1, "", "0", "0", "0", "0", "0", "0", requestId, bannerJumpType, bannerJumpId, bannerTitle, bannerTitle);
                break;
            default:
                EventTracker.trackExposureClick(context, playKey, "首页", name, pageTitle, pageTitle + "_banner", "0", "0", "0", "0", "0", bannerTotalIndex + 1, "", "0", "0", "0", "0", "0", "0", requestId, bannerJumpType, "", "", bannerTitle);
                break;
        }
    }

    private void jumpFromPoi(XingquPoivosBean poivosBean, int position, int jumpType, String requestId, long time) {
        try {
            // Returns without navigating when the helper reports it has shown its dialog.
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }

            // Copies the carousel entry into a CommonuniversalJump, which does the routing. The
            // entry's jump type is a string, and a non-numeric one throws NumberFormatException,
            // which the catch below swallows, so nothing opens.
            CommonuniversalJump commonuniversalJump = new CommonuniversalJump();
            commonuniversalJump.setTitleId(poivosBean.getTitleId());
            commonuniversalJump.setContentId(poivosBean.getContentId());
            commonuniversalJump.setJumpUrl(poivosBean.getJumpUrl());
            commonuniversalJump.setJumpId(poivosBean.getJumpId());
            commonuniversalJump.setJumpType(Integer.parseInt(poivosBean.getJumpType()));
            commonuniversalJump.setIpId(poivosBean.getIpId());
            commonuniversalJump.setContentTopicId(poivosBean.getContentTopicId());
            commonuniversalJump.setAppletId(poivosBean.getAppletId());
            commonuniversalJump.setAppletPath(poivosBean.getAppletPath());
            commonuniversalJump.setForceLogin(poivosBean.getForceLogin());
            commonuniversalJump.setAdolescentLimit(poivosBean.isAdolescentLimit());
            commonuniversalJump.setIpVo(poivosBean.getIpVo());
            commonuniversalJump.setContentMode(poivosBean.getContentMode());
            commonuniversalJump.setStyleString(poivosBean.getStyleString());
            commonuniversalJump.setTitle(poivosBean.getTitle());
            commonuniversalJump.setResource_type("推荐");
            // Carousel jumps are flagged for ad upload, while plain card jumps in jumpToItem are
            // not.
            commonuniversalJump.setUploadads(true);
            commonuniversalJump.setAd_module_name("推荐");
            commonuniversalJump.setAd_type(pageTitle + "广告");
            commonuniversalJump.setUrl(InterestFragment.class.getName());
            commonuniversalJump.setIs_from_exposure(true);
            commonuniversalJump.setExposuretime(time);
            // With the banner on, the reported position moves up one; for example, adapter
            // position 3 becomes 4.
            if (openBanner == 1) {
                commonuniversalJump.setExposureposition(position + 1);
            } else {
                commonuniversalJump.setExposureposition(position);
            }
            commonuniversalJump.setRequest_id(requestId);
            commonuniversalJump.setPagetitle(pageTitle);
            commonuniversalJump.setTabtitle(pageTitle);
            commonuniversalJump.setId(poivosBean.getId());
            commonuniversalJump.setXqjumpType(jumpType);
            commonuniversalJump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void jumpToItem(XingquBean xingquBean, int position,int jumpType) {
        try {
            CommonuniversalJump commonuniversalJump = new CommonuniversalJump();
            // For jump type 20, the title id is the title app id when present, falling back to the
            // plain title id.
            if(xingquBean.getJumpType() ==JUMP_20){
                commonuniversalJump.setTitleId(!TextUtils.isEmpty(xingquBean.getTitleAppId()) ? xingquBean.getTitleAppId(): xingquBean.getTitleId());
            }else {
                commonuniversalJump.setTitleId(xingquBean.getTitleId());
            }
            commonuniversalJump.setTitleAppId(xingquBean.getTitleAppId());
            commonuniversalJump.setContentId(xingquBean.getContentId());
            commonuniversalJump.setJumpUrl(xingquBean.getJumpUrl());
            commonuniversalJump.setJumpId(xingquBean.getJumpId());
            commonuniversalJump.setJumpType(xingquBean.getJumpType());
            commonuniversalJump.setIpId(xingquBean.getIpId());
            commonuniversalJump.setContentTopicId(xingquBean.getContentTopicId());
            commonuniversalJump.setAppletId(xingquBean.getAppletId());
            // The applet path is taken from the card's jump url, since the card has no separate
            // path field here.
            commonuniversalJump.setAppletPath(xingquBean.getJumpUrl());
            commonuniversalJump.setForceLogin(xingquBean.isForceLogin() ? 1 : 0);
            commonuniversalJump.setAdolescentLimit(xingquBean.isAdolescentLimit());
            commonuniversalJump.setIpVo(xingquBean.getIpVo());
            commonuniversalJump.setContentMode(xingquBean.getContentMode());
            commonuniversalJump.setStyleString(xingquBean.getStyleString());
            commonuniversalJump.setTitle(xingquBean.getTitle());
            commonuniversalJump.setResource_type("推荐");
            commonuniversalJump.setUploadads(false);
            commonuniversalJump.setAd_module_name("推荐");
            commonuniversalJump.setAd_type(pageTitle + "广告");
            commonuniversalJump.setUrl(InterestFragment.class.getName());
            commonuniversalJump.setIs_from_exposure(true);
            commonuniversalJump.setExposuretime(xingquBean.getTime());
            if (openBanner == 1) {
                commonuniversalJump.setExposureposition(position + 1);
            } else {
                commonuniversalJump.setExposureposition(position);
            }
            commonuniversalJump.setRequest_id(xingquBean.getRequestId());
            commonuniversalJump.setPagetitle(pageTitle);
            commonuniversalJump.setTabtitle(pageTitle);
            // The portrait image falls back to the landscape one when the portrait image is empty.
            commonuniversalJump.setPortraitPost(TextUtils.isEmpty(xingquBean.getPortraitPost()) ? xingquBean.getLandscapePost() :xingquBean.getPortraitPost());
            commonuniversalJump.setXqjumpType(jumpType);
            commonuniversalJump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取直播信息并全屏播放
     */
    private void jumpToLiveInfo2(String jumpId) {
        // Repeated taps within the click interval are ignored before any request is made.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", jumpId);
        ApiRequest.postJsonFiltered(true, "https://api.video.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                try {
                    ToastUtil.showSmallToastCentered(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity<LiveInfoBean> entity = LiveInfoBean.parse(result);
                if (entity == null || entity.dt == null) {
                    return;
                }
                // The requested id is written onto the result before launch, so the player has it
                // even if the response lacked it.
                entity.dt.jumpId = jumpId;
                TestFullScreenActivity.launchLive(getContext(), entity.dt, true);
            }
        });
    }

    /**
     * banner业务埋点
     */
    private void exposeBannerItems() {
        // Reports the current banner slide at most once while it stays unexposed. It needs the
        // page resumed, the exposure latch set and the app bar not fully collapsed, and it always
        // reports position 1.
        if (!resumed) return;
        try {
            if (!CollectionUtils.isEmpty(bannerItems)) {
                for (int i = 0; i < bannerItems.size(); i++) {
                    // Any already-exposed banner item sets the latch, so the slide-change callback
                    // can report later slides.
                    if (bannerItems.get(i).isExposure()) {
                        exposureNumericalValue = true;
                        break;
                    }
                }
            }

            if (!exposureNumericalValue) return;

            if (appBarExpanded && bannerItem != null && !bannerItem.isExposure()) {
                long time = System.currentTimeMillis();
                // Jump type 20 is labelled with a fixed string. Other types use the slide's own
                // jump-type string.
                if (bannerItem.getJumpType() == 20) {
                    banner_adTypes.add("创作者单片视频");
                } else {
                    banner_adTypes.add(bannerItem.getJumpTypeString());
                }
                banner_flags.add("0");
                banner_itemIds.add(resolveBannerId(bannerItem));
                banner_itemTitles.add(TextUtils.isEmpty(bannerItem.getTitle()) ? "0" : bannerItem.getTitle());
                banner_directions.add("横向滑动");
                banner_requestIds.add(!TextUtils.isEmpty(bannerItem.getRequestId()) ? bannerItem.getRequestId() : "0");
                banner_modulenames.add(pageTitle + "_banner");
                banner_jump_types.add("" + bannerItem.getJumpType());
                banner_positions.add("1");
                // Marking the slide exposed stops repeat reports of it until a collapse or
                // onHidden resets the flag.
                bannerItem.setExposure(true);
                bannerItem.setTime(time);
                String playKey = AppUtils.buildPlayKey(time);
                // The banner lists are sent as one event and cleared at once, so each event holds
                // exactly this slide.
                if (!CollectionUtils.isEmpty(banner_itemTitles)) {
                    EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), playKey, CastManager.getInstance().getCurrentTitle(), "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", pageTitle, banner_modulenames, "0", "0", "0", "0", "0", banner_adTypes, banner_itemIds, banner_itemTitles, banner_positions, banner_directions, banner_flags, banner_requestIds, banner_jump_types);
                    banner_modulenames.clear();
                    banner_adTypes.clear();
                    banner_itemIds.clear();
                    banner_itemTitles.clear();
                    banner_positions.clear();
                    banner_directions.clear();
                    banner_flags.clear();
                    banner_requestIds.clear();
                    banner_jump_types.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务埋点
     */
    private void exposeItem(int position, XingquBean bean){
        // Reports only cards not yet marked exposed, so a tap on an already-reported card adds no
        // second exposure.
        if(!bean.isExposure()){
            recordExposureItem(position,bean);
        }
    }

    /**
     * Reports one card at once. A card without a carousel reports its own fields, or its poiVo
     * fields for jump type 29. A carousel card reports the first entry already marked exposed, or
     * entry 0 when none is.
     */
    private void recordExposureItem(int position, XingquBean bean) {
        if (!resumed) return;
        try {
            if (bean != null) {
                long time = System.currentTimeMillis();
                bean.setExposure(true);
                Log.e("navigationBarItem", "兴趣进去");
                if(CollectionUtils.isEmpty(bean.getPoiVos())) {
                    moduleNames.add("推荐");
                    bean.setTime(time);
                    requestIds.add(!TextUtils.isEmpty(bean.getRequestId()) ? bean.getRequestId() : "0");
                    if (bean.getJumpType() == JUMP_29) {
                        adTypes.add(pageTitle + "广告");
                        if (bean.getPoiVo() != null) {
                            itemIds.add(TextUtils.isEmpty(bean.getPoiVo().getId()) ? "0" : bean.getPoiVo().getId());
                            itemTitles.add(TextUtils.isEmpty(bean.getPoiVo().getTitle()) ? "0" : bean.getPoiVo().getTitle());
                            jump_types.add(TextUtils.isEmpty(bean.getPoiVo().getJumpType()) ? "0" : bean.getPoiVo().getJumpType());
                        } else {
                            itemIds.add("0");
                            itemTitles.add("0");
                            jump_types.add("0");
                        }
                        directions.add("纵向滑动");
                    } else {
                        itemIds.add(resolveItemId(bean));
                        itemTitles.add(TextUtils.isEmpty(bean.getTitle()) ? "0" : bean.getTitle());
                        jump_types.add(bean.getJumpType() + "");
                        directions.add("纵向滑动");
                        if (TextUtils.isEmpty(bean.getJumpTypeString())) {
                            adTypes.add("0");
                        } else {
                            if (bean.getJumpType() == 20) {
                                adTypes.add("创作者单片视频");
                            } else {
                                adTypes.add(bean.getJumpTypeString());
                            }
                        }
                    }
                }else {
                    // Trace for three entries with flags [false, true, false]: i=0 is skipped, i=1
                    // is reported, and the loop breaks. With all false, the loop reaches i=2, the
                    // last index, and reports entry 0.
                    for (int i=0;i<bean.getPoiVos().size();i++){
                        if (!bean.getPoiVos().get(i).isExposure()){
                            if (i == bean.getPoiVos().size()-1){
                                bean.getPoiVos().get(0).setTime(time);
                                itemIds.add(TextUtils.isEmpty(bean.getPoiVos().get(0).getId()) ? "0" : bean.getPoiVos().get(0).getId());
                                itemTitles.add(TextUtils.isEmpty(bean.getPoiVos().get(0).getTitle()) ? "0" : bean.getPoiVos().get(0).getTitle());
                                jump_types.add(TextUtils.isEmpty(bean.getPoiVos().get(0).getJumpType()) ? "0" : bean.getPoiVos().get(0).getJumpType());
                            }
                            continue;
                        }
                        bean.getPoiVos().get(i).setTime(time);
                        itemIds.add(TextUtils.isEmpty(bean.getPoiVos().get(i).getId()) ? "0" : bean.getPoiVos().get(i).getId());
                        itemTitles.add(TextUtils.isEmpty(bean.getPoiVos().get(i).getTitle()) ? "0" : bean.getPoiVos().get(i).getTitle());
                        jump_types.add(TextUtils.isEmpty(bean.getPoiVos().get(i).getJumpType()) ? "0" : bean.getPoiVos().get(i).getJumpType());
                        break;
                    }
                    directions.add("横向滑动");
                    adTypes.add(pageTitle + "广告");
                    moduleNames.add("推荐");
                    requestIds.add(!TextUtils.isEmpty(bean.getRequestId()) ? bean.getRequestId() : "0");
                }
            }
            // Reported positions are 1-based and move one further with the banner on; for example,
            // adapter position 3 becomes "5" with openBanner 1 and "4" without.
            positions.add(String.valueOf(openBanner == 1 ? position + 2 : position + 1));
            flags.add("0");
            String playKey = AppUtils.buildPlayKey(bean.getTime());
            // The whole batch goes out only when at least one title was added. Then every list is
            // cleared together.
            if (!CollectionUtils.isEmpty(itemTitles)) {
                EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), playKey, CastManager.getInstance().getCurrentTitle(), "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", pageTitle, moduleNames, "0", "0", "0", "0", "0", adTypes, itemIds, itemTitles, positions, directions, flags, requestIds, jump_types);
                moduleNames.clear();
                adTypes.clear();
                itemIds.clear();
                itemTitles.clear();
                positions.clear();
                directions.clear();
                flags.clear();
                requestIds.clear();
                jump_types.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * banner业务埋点
     */
    private String resolveBannerId(NavigationBarItemVosBean bannerItem) {
        // Picks the id reported for a banner slide by jump type: title id for 1, applet id for 20,
        // content id for 2 and 21, jump id for 19 and 25, and the ipVo id or "" for 22. Any other
        // type gives "0".
        try {
            if (bannerItem.getJumpType() == 1) {
                return bannerItem.getTitleId();
            }
            if (bannerItem.getJumpType() == 20) {
                return bannerItem.getAppletId();
            }
            if (bannerItem.getJumpType() == 2) {
                return bannerItem.getContentId();
            }
            if (bannerItem.getJumpType() == 21) {
                return bannerItem.getContentId();
            }
            if (bannerItem.getJumpType() == 19) {
                return bannerItem.getJumpId();
            }
            if (bannerItem.getJumpType() == 25) {
                return bannerItem.getJumpId();
            }
            if (bannerItem.getJumpType() == 22) {
                return bannerItem.getIpVo() != null && !TextUtils.isEmpty(bannerItem.getIpVo().getId()) ? bannerItem.getIpVo().getId() : "";
            }
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    private String resolveItemId(XingquBean bean) {
        // Same mapping as resolveBannerId, except type 20 uses the title app id and type 22
        // prefers the card's own ipId over its ipVo id.
        if (bean.getJumpType() == 1) {
            return bean.getTitleId();
        }
        if (bean.getJumpType() == 20) {
            return bean.getTitleAppId();
        }
        if (bean.getJumpType() == 2) {
            return bean.getContentId();
        }
        if (bean.getJumpType() == 21) {
            return bean.getContentId();
        }
        if (bean.getJumpType() == 19) {
            return bean.getJumpId();
        }
        if (bean.getJumpType() == 25) {
            return bean.getJumpId();
        }
        if (bean.getJumpType() == 22) {
            return !TextUtils.isEmpty(bean.getIpId())?bean.getIpId(): bean.getIpVo() != null && !TextUtils.isEmpty(bean.getIpVo().getId()) ? bean.getIpVo().getId() : "";
        }


        return "0";
    }

    /**
     * Maps an adapter index to a reported key: index + 2 when a banner slide exists, index + 1
     * otherwise. For example, index 0 becomes key 2 with a banner and key 1 without. While the bar
     * is expanded, key 1 is set to null to stand for the slide.
     */
    private void putExposedItem(XingquBean item, int index) {
        try {
            Log.e("exposure", "--" + index);
            if (bannerItem != null) {
                Log.e("navigationBarItem", "有值" + appBarExpanded);
                if (appBarExpanded) {
                    exposureMap.put(1, null);
                }
                if (item != null) {
                    exposureMap.put(index + 2, item);
                }
            } else {
                Log.e("navigationBarItem", "无值");
                if(item!=null) {
                    exposureMap.put(index + 1, item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 业务埋点
     */
    private void flushExposure() {
        // Walks exposureMap in key order. Null values report the banner slide if it is unexposed,
        // carousel cards report their first shown entry, and plain cards report only when
        // isItemVisible confirms them. The map is not cleared here; it is cleared when the next
        // drag starts.
        if (!resumed) return;
        try {
            if (CollectionUtils.isNotEmpty(exposureMap)) {
                long time = System.currentTimeMillis();
                for (Map.Entry<Integer, XingquBean> exposeItem : exposureMap.entrySet()) {
                    XingquBean value = exposeItem.getValue();
                    if (value != null) {
                        Log.e("navigationBarItem", "兴趣进去");
                        if (!CollectionUtils.isEmpty(value.getPoiVos())) {
                            // The loop stops at the first entry shown in the banner, reporting it
                            // only if it is not yet exposed. If no entry is shown, entry 0 is
                            // reported when the loop reaches the last index.
                            for (int j = 0; j < value.getPoiVos().size(); j++) {
                                if (value.getPoiVos().get(j).isBannerisShow()) {
                                    if (!value.getPoiVos().get(j).isExposure()) {
                                        value.getPoiVos().get(j).setExposure(true);
                                        value.getPoiVos().get(j).setTime(time);
                                        itemIds.add(TextUtils.isEmpty(value.getPoiVos().get(j).getId()) ? "0" : value.getPoiVos().get(j).getId());
                                        itemTitles.add(TextUtils.isEmpty(value.getPoiVos().get(j).getTitle()) ? "0" : value.getPoiVos().get(j).getTitle());
                                        jump_types.add(TextUtils.isEmpty(value.getPoiVos().get(j).getJumpType()) ? "0" : value.getPoiVos().get(j).getJumpType());
                                        positions.add(exposeItem.getKey() + "");
                                        flags.add("0");
                                        directions.add("横向滑动");
                                        adTypes.add(pageTitle + "广告");
                                        moduleNames.add("推荐");
                                        requestIds.add(!TextUtils.isEmpty(value.getRequestId()) ? value.getRequestId() : "0");
                                        value.setExposure(true);
                                    }
                                    break;
                                } else {
                                    if (j == value.getPoiVos().size() - 1) {
                                        value.getPoiVos().get(0).setExposure(true);
                                        value.getPoiVos().get(0).setTime(time);
                                        itemIds.add(TextUtils.isEmpty(value.getPoiVos().get(0).getId()) ? "0" : value.getPoiVos().get(0).getId());
                                        itemTitles.add(TextUtils.isEmpty(value.getPoiVos().get(0).getTitle()) ? "0" : value.getPoiVos().get(0).getTitle());
                                        jump_types.add(TextUtils.isEmpty(value.getPoiVos().get(0).getJumpType()) ? "0" : value.getPoiVos().get(0).getJumpType());
                                        positions.add(exposeItem.getKey() + "");
                                        flags.add("0");
                                        directions.add("横向滑动");
                                        adTypes.add(pageTitle + "广告");
                                        moduleNames.add("推荐");
                                        requestIds.add(!TextUtils.isEmpty(value.getRequestId()) ? value.getRequestId() : "0");
                                        value.setExposure(true);
                                    }
                                }
                            }
                        } else {
                            // Keys are passed unconverted, and isItemVisible turns them back into
                            // adapter positions.
                            if (!isItemVisible(exposeItem.getKey()))
                                continue;
                            value.setExposure(true);
                            value.setTime(time);
                            positions.add(exposeItem.getKey() + "");
                            flags.add("0");

                            moduleNames.add("推荐");
                            requestIds.add(!TextUtils.isEmpty(value.getRequestId()) ? value.getRequestId() : "0");
                            if (value.getJumpType() == JUMP_29) {
                                adTypes.add(pageTitle + "广告");
                                if (value.getPoiVo() != null) {
                                    itemIds.add(TextUtils.isEmpty(value.getPoiVo().getId()) ? "0" : value.getPoiVo().getId());
                                    itemTitles.add(TextUtils.isEmpty(value.getPoiVo().getTitle()) ? "0" : value.getPoiVo().getTitle());
                                    jump_types.add(TextUtils.isEmpty(value.getPoiVo().getJumpType()) ? "0" : value.getPoiVo().getJumpType());
                                } else {
                                    itemIds.add("0");
                                    itemTitles.add("0");
                                    jump_types.add("0");
                                }

                                directions.add("纵向滑动");

                            } else {
                                itemIds.add(resolveItemId(value));
                                itemTitles.add(TextUtils.isEmpty(value.getTitle()) ? "0" : value.getTitle());
                                jump_types.add(value.getJumpType() + "");
                                directions.add("纵向滑动");
                                if (TextUtils.isEmpty(value.getJumpTypeString())) {
                                    adTypes.add("0");
                                } else {
                                    if (value.getJumpType() == 20) {
                                        adTypes.add("创作者单片视频");
                                    } else {
                                        adTypes.add(value.getJumpTypeString());
                                    }
                                }
                            }
                        }

                    } else {
                        // A null map value is the banner placeholder put at key 1 by
                        // putExposedItem, so this branch reports the current slide.
                        Log.e("navigationBarItem", "banner进去" + bannerItem.isExposure());
                        if (bannerItem != null) {
                            if (!bannerItem.isExposure()) {
                                if (bannerItem.getJumpType() == 20) {
                                    adTypes.add("创作者单片视频");
                                } else {
                                    adTypes.add(bannerItem.getJumpTypeString());
                                }
                                itemIds.add(resolveBannerId(bannerItem));
                                itemTitles.add(TextUtils.isEmpty(bannerItem.getTitle()) ? "0" : bannerItem.getTitle());
                                directions.add("横向滑动");
                                requestIds.add(!TextUtils.isEmpty(bannerItem.getRequestId()) ? bannerItem.getRequestId() : "0");
                                moduleNames.add(pageTitle + "_banner");
                                jump_types.add(bannerItem.getJumpType() + "");
                                positions.add(exposeItem.getKey() + "");
                                flags.add("0");
                                bannerItem.setExposure(true);
                                bannerItem.setTime(time);
                            }
                        }

                    }

                }
                // All entries found in this pass go out as one event, which also carries the flush
                // time.
                String playKey = AppUtils.buildPlayKey(time);
                if (!CollectionUtils.isEmpty(itemTitles)) {
                    EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), playKey, CastManager.getInstance().getCurrentTitle(), "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", pageTitle, moduleNames, "0", "0", "0", "0", "0", adTypes, itemIds, itemTitles, positions, directions, flags, requestIds, jump_types);
                    moduleNames.clear();
                    adTypes.clear();
                    itemIds.clear();
                    itemTitles.clear();
                    positions.clear();
                    directions.clear();
                    flags.clear();
                    requestIds.clear();
                    jump_types.clear();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务埋点
     */
    private void flushItemExposure() {

        // Used after a refresh replaced the list. It discards pending map entries, reports the
        // banner slide at position 1 if unexposed, and then walks every card in order.
        if (!resumed) return;
        try {
            exposureMap.clear();
            long time = System.currentTimeMillis();
            if (bannerItem != null) {
                if (!bannerItem.isExposure()) {
                    if (bannerItem.getJumpType() == 20) {
                        adTypes.add("创作者单片视频");
                    } else {
                        adTypes.add(bannerItem.getJumpTypeString());
                    }
                    itemIds.add(resolveBannerId(bannerItem));
                    itemTitles.add(TextUtils.isEmpty(bannerItem.getTitle()) ? "0" : bannerItem.getTitle());
                    directions.add("横向滑动");
                    requestIds.add(!TextUtils.isEmpty(bannerItem.getRequestId()) ? bannerItem.getRequestId() : "0");
                    moduleNames.add(pageTitle + "_banner");
                    jump_types.add(bannerItem.getJumpType() + "");
                    positions.add("1");
                    flags.add("0");
                    bannerItem.setExposure(true);
                    bannerItem.setTime(time);
                }
            }
            if (CollectionUtils.isNotEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    XingquBean bean = items.get(i);
                    if (bean != null) {
                        Log.e("navigationBarItem", "兴趣进去");
                        if(!CollectionUtils.isEmpty(bean.getPoiVos())) {
                            // Every carousel card reports its entry 0, whether or not it is on
                            // screen. Plain cards below report only when their view is laid out
                            // and visible.
                            bean.getPoiVos().get(0).setExposure(true);
                            bean.getPoiVos().get(0).setTime(time);
                            itemIds.add(TextUtils.isEmpty(bean.getPoiVos().get(0).getId()) ? "0" : bean.getPoiVos().get(0).getId());
                            itemTitles.add(TextUtils.isEmpty(bean.getPoiVos().get(0).getTitle()) ? "0" : bean.getPoiVos().get(0).getTitle());
                            jump_types.add(TextUtils.isEmpty(bean.getPoiVos().get(0).getJumpType()) ? "0" : bean.getPoiVos().get(0).getJumpType());
                            // Positions here use openBanner, not the presence of a slide; for
                            // example, i = 0 gives "2" with the banner on and "1" otherwise.
                            positions.add(String.valueOf(openBanner == 1 ? i + 2 : i + 1));
                            flags.add("0");
                            directions.add("横向滑动");
                            adTypes.add(pageTitle + "广告");
                            moduleNames.add("推荐");
                            requestIds.add(!TextUtils.isEmpty(bean.getRequestId()) ? bean.getRequestId() : "0");
                            bean.setExposure(true);
                        } else if (isItemViewVisible(openBanner == 1 ? i + 2 : i + 1)) {
                            bean.setExposure(true);
                            bean.setTime(time);
                            positions.add(String.valueOf(openBanner == 1 ? i + 2 : i + 1));
                            flags.add("0");

                            moduleNames.add("推荐");
                            requestIds.add(!TextUtils.isEmpty(bean.getRequestId()) ? bean.getRequestId() : "0");
                            if (bean.getJumpType() == JUMP_29) {
                                adTypes.add(pageTitle + "广告");
                                if (bean.getPoiVo() != null) {
                                    itemIds.add(TextUtils.isEmpty(bean.getPoiVo().getId()) ? "0" : bean.getPoiVo().getId());
                                    itemTitles.add(TextUtils.isEmpty(bean.getPoiVo().getTitle()) ? "0" : bean.getPoiVo().getTitle());
                                    jump_types.add(TextUtils.isEmpty(bean.getPoiVo().getJumpType()) ? "0" : bean.getPoiVo().getJumpType());
                                } else {
                                    itemIds.add("0");
                                    itemTitles.add("0");
                                    jump_types.add("0");
                                }

                                directions.add("纵向滑动");
                            } else {
                                itemIds.add(resolveItemId(bean));
                                itemTitles.add(TextUtils.isEmpty(bean.getTitle()) ? "0" : bean.getTitle());
                                jump_types.add(bean.getJumpType() + "");
                                directions.add("纵向滑动");
                                if (TextUtils.isEmpty(bean.getJumpTypeString())) {
                                    adTypes.add("0");
                                } else {
                                    if (bean.getJumpType() == 20) {
                                        adTypes.add("创作者单片视频");
                                    } else {
                                        adTypes.add(bean.getJumpTypeString());
                                    }
                                }
                            }
                        }
                    }

                }
                String playKey = AppUtils.buildPlayKey(time);
                if (!CollectionUtils.isEmpty(itemTitles)) {
                    EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), playKey, CastManager.getInstance().getCurrentTitle(), "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", pageTitle, moduleNames, "0", "0", "0", "0", "0", adTypes, itemIds, itemTitles, positions, directions, flags, requestIds, jump_types);
                    moduleNames.clear();
                    adTypes.clear();
                    itemIds.clear();
                    itemTitles.clear();
                    positions.clear();
                    directions.clear();
                    flags.clear();
                    requestIds.clear();
                    jump_types.clear();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查青少年模式
     *
     * @return
     */
    private boolean checkAdolescentLimit() {

        // Blocks only when the clicked slide carries the teen limit and the app is in teen mode.
        // In that case a close dialog is shown and the caller stops.
        boolean adolescent = adolescentLimit && BesApplication.getInstance().isTeenMode();
        if (adolescent) {
            new BottomDialog(getContext()).showCloseDialog(getContext());
            return true;
        }
        return false;

    }

    private void initRefresh() {
        // Installs custom header and footer views and switches load-more off, so only
        // pull-to-refresh is driven from this layout.
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Online, a refresh turns paging back on, goes back to page 0 and expands the bar.
                // The INTEREST scene reaches loadHomeData through loadStudioDisplay. Offline, the
                // spinner stops at once with a toast.
                if (NetworkUtils.isConnected()) {
                    canLoadMore = true;
                    currentPage = 0;
                    appbar.setExpanded(true);
                    if ("INTEREST".equals(scene)) {
                        loadStudioDisplay();
                    } else {
                        loadHomeData();
                    }
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page the same way onReachBottom does, but without checking
                // canLoadMore. Offline, it finishes the load-more state and shows the same toast.
                if (NetworkUtils.isConnected()) {
                    currentPage++;
                    loadHomeData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");

                }

            }
        });
    }
}
