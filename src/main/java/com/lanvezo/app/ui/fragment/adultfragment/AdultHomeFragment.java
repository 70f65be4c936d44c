/*
 * Runs the adult-mode home feed. It pages home sections from the CMS, filters and caches them, and
 * shows them through AdultHomeAdapter in a pull-to-refresh list. When a NEW_RECOMMEND section
 * exists, it then appends a paged recommendation feed after those sections. Adapter callbacks copy
 * the clicked item's jump fields into this fragment, and checkNetworkThenLoad and then
 * reportHomeClick read those fields to log analytics and open the matching screen. pageNo,
 * recommendPage, loadingFlag and hasNewRecommend decide what each load-more pull requests, and
 * every refresh path resets them. When offline, or when a load fails, the last saved list is read
 * back from the local database.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HomeNewTopRightAdapter;
import com.lanvezo.app.adapter.adultadapter.AdultHomeAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.AdultHotBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.SearchMarkBean;
import com.lanvezo.app.model.XingquDataBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.model.eduBean.SuspendcontentVosBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CalenderPerformActivity;
import com.lanvezo.app.ui.DoubleRowFreeActivity;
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
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.ConflictRecyclerView;
import com.lanvezo.app.view.EldScrollText;
import com.lanvezo.app.view.banner.AdultBannerHeadView;
import com.lanvezo.app.view.banner.AdultBannerPopularView;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.exposure.RecyclerViewExposureHelper;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.MZMiddleBannerView;

import app.util.DateTime;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.DateUtil;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ExposureTracker3;
import app.util.ImageLoader;
import app.util.RefreshUtils;
import app.util.StateListener;
import app.util.ToastUtil;
import com.wp.exposure.IExposureStateChangeListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements AdultItemListener so the adapter can report clicks, reservations and module refreshes
 * here. It also implements CalendarCallback, and onFirstShow registers it with the CalendarHelper
 * it creates.
 */
public class AdultHomeFragment extends LazyFragment implements AdultHomeAdapter.AdultItemListener, CalendarHelper.CalendarCallback {

    /**
     * Sections currently shown. initAdapter hands this same list object to AdultHomeAdapter, so
     * the adapter sees every add, remove or clear made here. Each change therefore needs a
     * matching notifyDataSetChanged, setData2 or updateItem call, or the list and the screen drift
     * apart.
     */
    public List<AdultHomeBean> homeBeans = new ArrayList<>();
    /**
     * Ids of the sections already in homeBeans. loadHomeData uses it to skip a section that a
     * later page returns again. Both lists are cleared together when a page-0 response arrives, so
     * the two stay in step.
     */
    public List<String> idList = new ArrayList<>();

    @BindView(R.id.tv_ai_title)
    public TextView tv_ai_title;
    @BindView(R.id.iv_ai_bg)
    public ImageView iv_ai_bg;
    @BindView(R.id.iv_ai)
    public ImageView iv_ai;
    @BindView(R.id.rl_ai)
    public RelativeLayout rl_ai;
    @BindView(R.id.ll_ai_search)
    public LinearLayout ll_ai_search;
    @BindView(R.id.search_text)
    public EldScrollText search_text;
    /**
     * Hot-search entries as returned by the server. loadHotSearch appends to this list and never
     * clears it, and it is called once per first show.
     */
    public List<AdultHotBean.HotBean> hotList = new ArrayList<>();
    /**
     * Titles that the scrolling search hint displays. The hint's click listener in initView uses
     * its position argument as an index into this list, so the list order must match what setDatas
     * received.
     */
    public List<String> hotTitles = new ArrayList<>();
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    /**
     * Shared dialog helper created in onFirstShow. It is reused for permission prompts and the ad
     * dialog, and showFoodDialog creates a new one if this is still null.
     */
    public BottomDialog bottomDialog;
    @BindView(R.id.rv)
    public ConflictRecyclerView rv;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.linyj)
    public LinearLayout linyj;
    @BindView(R.id.iv_top_bg)
    public ImageView iv_top_bg;

    /**
     * Vertical manager created in initAdapter. loadCachedHome uses it to jump back to position 0
     * after swapping in cached data.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Optional listener installed from outside through setStateListener. It receives scroll
     * offsets, range changes and banner state, and every call site checks it for null first.
     */
    public StateListener homeStatusHelper;
    /**
     * Running sum of vertical scroll deltas in pixels, which approximates the distance from the
     * top of the list. Each path that sends the list back to the top resets it to 0. Example:
     * scrolling 120 px down and then 20 px up leaves 100.
     */
    public int scrollOffset;
    /**
     * Countdown used by runnable. It is decremented once per tick until it goes below zero.
     */
    public int retryCount = 3;

    /**
     * Copied from the clicked item. When true, the click is routed through the login dialog before
     * checkNetworkThenLoad runs.
     */
    public boolean forceLogin = false;
    /**
     * Copied from the clicked item. When true and the app is in teen mode, showVipDialogIfNeeded
     * blocks navigation and shows a close dialog instead.
     */
    public boolean adolescentLimit = false;

    /**
     * Parsed from the clicked item's mode string, with 1 as the default when that string is empty.
     * The value is passed through to trackResourceClick.
     */
    public int contentMode;
    /**
     * Home tab label read from config in initView, or empty when none is configured. It serves as
     * the page and channel name in analytics, and several callers substitute the fixed home label
     * when it is empty.
     */
    public String homeAreaName = "", homeAreaId = "";
    /**
     * Title of the NEW_RECOMMEND section taken from the latest home response. loadRecommendData
     * reuses it for each recommendation block it appends, and pull-to-refresh clears it.
     */
    public String homeTitle = "";
    public String homeStyle;

    /**
     * Backing list for the horizontal mark strip built by initMark.
     */
    public List<AdultData> dataList = new ArrayList<>();


    /**
     * JSON object from AppConfig.homeAreaButtonName, parsed into a map. initView fills it and then
     * searches it for the homeArea key.
     */
    public Map<String, Object> homeAreaMap = new HashMap<>();
    public boolean firstLoad3 = true;
    /**
     * Zero-based page index for the home-section request. Load-more increments it, refresh paths
     * reset it to 0, and a failed later page rolls it back by one.
     */
    public int pageNo = 0;

    public boolean loadingFlag = false;//是否在加载猜你喜欢
    public boolean refreshingFlag = false;//是否在刷新
    /**
     * Set only when a load produced sections and exposureTracker exists. Besides marking the
     * refresh, it becomes the exposure page id and the input to buildPlayKey for click logging.
     */
    public long lastRefreshTime;//上次刷新时间
    public long pauseTime;//暂停、最后一次返回的时间
    public boolean hasResumed = false;//onNetworkAvailable是否被调过
    /**
     * Built in onFirstShow. Its listener only logs each exposure state change.
     */
    public RecyclerViewExposureHelper<AdultData> exposureHelper;
    public ExposureTracker3 exposureTracker;

    /**
     * Jump fields of the most recent click. The click callbacks write them and reportHomeClick
     * reads them later. A login dialog can sit between the two steps, so a second click inside
     * that window overwrites the first one's values.
     */
    public int jumpType;
    public String titleId;
    public String title;
    public String contentId;
    public String jumpId;
    public String jumpUrl;

    /**
     * Id of the clicked item or section. Jump type 55 reads it, and an empty value makes that case
     * do nothing.
     */
    public String liveId = "";
    public String appletId;

    public int pageIndex;
    public String targetId;
    public String styleString;
    /**
     * Host activity, cast in initView. Tab switching, liveType and currentTab checks all go
     * through it.
     */
    public AdultActivity adultActivity;
    /**
     * Style string of the NEW_RECOMMEND section. Each appended recommendation block copies it, and
     * analytics use it as the module style fallback.
     */
    public String homeStyleString = "";
    public String styleStr;
    /**
     * Share settings of the last clicked home-area section. Jump type 55 parses it to decide
     * whether the like control is shown.
     */
    public String shareInfo;

    public String liveDate;

    /**
     * The follow and reservation handlers in onWebDialogEvent return immediately while this is
     * null.
     */
    public XingquBean xingquBean;
    /**
     * Position within the first INTEREST section's list. addLiveParticipate and cancelParticipate
     * update that position after the server replies, and both first check that it is within the
     * list size.
     */
    public int interestIndex;
    public String ipId;
    public String ipTitle;
    public String ipFollowStatus;
    public String ipIdValue;
    public String extraInfo;

    public String adContentId;
    public String adTitle;

    public String foodId;
    public SearchMarkBean searchMark;
    /**
     * Adapter for rv_mark, built by initMark over dataList.
     */
    public HomeNewTopRightAdapter markAdapter;
    @BindView(R.id.rv_mark)
    public RecyclerView rv_mark;
    /**
     * Created in initAdapter over homeBeans. The load callbacks, scroll listeners and click
     * handlers use it without null checks, so initAdapter must have run before any of them fires.
     */
    public AdultHomeAdapter adapter;
    public CalendarHelper calendarHelper;

    @BindView(R.id.imagelefttop)
    public ImageView imagelefttop;
    @BindView(R.id.imagerighttop)
    public ImageView imagerighttop;
    @BindView(R.id.imageleftbottom)
    public ImageView imageleftbottom;
    @BindView(R.id.imagerightbottom)
    public ImageView imagerightbottom;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.v_top)
    public View v_top;

    public List<SuspendcontentVosBean> suspendList;

    /**
     * Set true when neither the home pages nor the recommendation feed have more data and a NODATA
     * footer has been appended. It is reset to false when a later empty page still has a
     * recommendation feed to continue with.
     */
    public boolean emptyFlag;
    public Handler mainHandler = new Handler();
    /**
     * Each run decrements retryCount and posts itself again one second later, until the count
     * drops below zero; then it hides linyj. Starting from 3, the ticks take the count to 2, 1, 0
     * and then -1, so linyj disappears on the fourth run, about three seconds after the first.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            retryCount--;
            if (retryCount < 0) {
                mainHandler.removeCallbacks(runnable);//移除计时器
                if (linyj != null) {
                    linyj.setVisibility(View.GONE);
                }
            } else {
                mainHandler.postDelayed(runnable, 1000L);
            }
        }
    };

    public boolean firstLaunch = true;

    /**
     * Zero-based page index of the recommendation feed. onLoadMore increments it once loadingFlag
     * is set, and pull-to-refresh and the RECOMMEND event reset it.
     */
    public int recommendPage = 0;
    /**
     * True once any section in homeBeans has style NEW_RECOMMEND. From then on, finished home
     * pages hand off to loadRecommendData instead of ending the list.
     */
    public boolean hasNewRecommend = false;
    public String pageStyle = "";
    /**
     * FLOAT_ICON section from the latest response, or null when a page-0 response lacks one.
     * Clicking the floating image reads its first item.
     */
    public AdultHomeBean floatIconBean;
    /**
     * FIRST_AI_ROBOT section backing the AI search banner. It is set to null when a page-0
     * response decides the banner is hidden, and clicking rl_ai passes it to onHomeAreaClick.
     */
    public AdultHomeBean aiBean;
    public String appletPath;
    /**
     * Both calendar permissions. toggleCalendarReminder requests them together and checks them
     * together.
     */
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    /**
     * Cleared once a membership card has been shown, so that later null results in showFoodDialog
     * skip the fallback popup check.
     */
    public boolean showFoodDialogFlag = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adult_home;
    }

    @Override
    public void initView() {
        // 从配置的按钮名称中取出首页名称
        if (!TextUtils.isEmpty(AppConfig.homeAreaButtonName)) {
            Log.e("homeAreaButtonName", AppConfig.homeAreaButtonName);
            // GsonUtils maps the JSON object into a Map, and the loop keeps the value of the first
            // key that equals homeArea, ignoring case. Example: an object whose HomeArea key holds
            // Discover gives homeAreaName Discover. With no such key, the name stays empty.
            homeAreaMap = GsonUtils.fromJson(AppConfig.homeAreaButtonName, Map.class);
            if (ObjectUtils.isNotEmpty(homeAreaMap)) {
                for (Map.Entry<String, Object> entry : homeAreaMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    Log.e("homeAreaName", "Key: " + key + ", Value: " + value);
                    if ("homeArea".equalsIgnoreCase(key)) {
                        homeAreaName = value.toString();
                        break;
                    }
                }
            }
        }
        // The fragment must be hosted by AdultActivity, otherwise this cast throws. Later code
        // depends on its currentTab, liveType and tab-switching methods.
        adultActivity = (AdultActivity) getActivity();
        search_text.setItemOnClickListener(new EldScrollText.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CastManager.getInstance().setChannelName("搜索");
                AdultsearchActivity.launch(getContext(), "首页", hotTitles.get(position));
            }
        });
    }

    @Override
    public void onFirstShow() {
        // The setup order matters. initAdapter creates adapter and, through initExposure,
        // exposureTracker, and setBanners and the load callbacks use both. The first load is
        // therefore started only after those steps.
        bottomDialog = new BottomDialog(getContext());

        calendarHelper = new CalendarHelper();
        calendarHelper.setOnSelectListener(this);
        loadHotSearch();
        setHead();
        initAdapter();
        initRefreshLayout();
        setBanners();
        // Offline, the saved list is shown with showTip false, so the empty-state view is not
        // forced on when no cache exists yet.
        if (!NetworkUtils.isConnected()) {
            loadCachedHome(false);
        } else {
            loadHomeData();
        }
        CastManager.getInstance().release();
        // Asks the server for a membership-card activity for the live scene. The result, or its
        // absence, decides which popup showFoodDialog presents.
        loadSceneCard(CastManager.getInstance().sceneLive);
        // Tracks item exposure on rv for AdultData items. The listener only writes each state
        // change to the log.
        exposureHelper = new RecyclerViewExposureHelper<>(rv, 1, this, null,
                new IExposureStateChangeListener<AdultData>() {
                    @Override
                    public void onExposureStateChange(AdultData data, int globalPosition, boolean status) {
                        Log.e("AdultDataExposure", status + "--" + globalPosition + "---" + data.getTitle());
                    }
                });
    }

    @Override
    public void onHidden() {
        // Marks the home as not visible for the static checks below. It also records when the user
        // left, which onNetworkAvailable compares against on return.
        isVisibleFlag = false;
        pauseTime = System.currentTimeMillis();
        try {
            if (adapter != null) {
                // Stops the adapter's banners while hidden. Failures are only printed, so hiding
                // the fragment never throws.
                adapter.releaseBanners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Sets channel and last-title names and logs a page view on each return. An empty
        // homeAreaName falls back to the fixed home label.
        CastManager.getInstance().setChannelName(homeAreaName);
        CastManager.getInstance().setLastTitle(!TextUtils.isEmpty(homeAreaName) ? homeAreaName : "首页");
        EventTracker.trackPageView(getContext(), !TextUtils.isEmpty(homeAreaName) ? homeAreaName : "首页");
        try {
            long time = System.currentTimeMillis();
            // Returning after more than AppConfig.ckeckSeconds triggers a full refresh from the
            // top. Example: with 300 seconds configured and a 6-minute absence, 360000 ms exceeds
            // 300000 ms, so autoRefresh runs and pauseTime resets to 0. A shorter absence only
            // reflushes exposures for the sections already loaded.
            if (pauseTime > 0L && time - pauseTime > AppConfig.ckeckSeconds * 1000L) {
                if (refreshLayout != null) {
                    Log.e("refreshLayout", "刷新");
                    refreshLayout.autoRefresh();
                    if (rv != null) {
                        rv.scrollToPosition(0);
                    }
                    pauseTime = 0L;
                }
            } else {
                if (!ObjectUtils.isEmpty(homeBeans)) {
                    refreshCachedData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs again on every return, which reinstalls the header, the footer and both listeners
        // on refreshLayout.
        initRefreshLayout();
        isVisibleFlag = true;
        // The first call only sets hasResumed. Banners are resumed on later returns, after
        // onHidden has released them.
        if (hasResumed) {
            adapter.resumeBanners();
        }
        hasResumed = true;
        // May show the once-per-day login prompt.
        checkLoginDialogDay();
    }

    // 首页是否处于可见状态
    public static boolean isVisibleFlag = true;

    // 首页可见、已登录且网络满足条件时为true
    public static boolean isAdultActivityVisibleWithLogin() {
        // True only when the home is flagged visible, isSus is true, Wi-Fi is connected, and the
        // top activity's class name matches AdultActivity ignoring case. isVisibleFlag is static,
        // so every instance shares one value.
        return isVisibleFlag && BesApplication.getInstance().isSus() && NetworkUtils.isWifiConnected() &&
                "com.lanvezo.app.ui.activity.AdultActivity".equalsIgnoreCase(ActivityUtils.getTopActivity().getComponentName().getClassName());
    }

    // 首页是否可见且位于前台
    public static boolean isAdultActivityVisible() {
        // Same test as above without the login and Wi-Fi conditions.
        return isVisibleFlag &&
                "com.lanvezo.app.ui.activity.AdultActivity".equalsIgnoreCase(ActivityUtils.getTopActivity().getComponentName().getClassName());
    }

    /**
     * Prompts a signed-out user to log in. It requires CastManager to be connected, more than a
     * day since the stored dialog time, and today's day-of-month to differ from the stored one.
     * Either outcome, login or dismissal, stores today's day-of-month under LOGINDIALOGDAY.
     * Example: stored 14 and today the 15th gives a prompt, while stored 15 gives none. Only the
     * day number is compared.
     */
    private void checkLoginDialogDay() {
        boolean overOneDay = DateUtil.isOverOneDay(BesApplication.getInstance().getLoginDialogTime(), System.currentTimeMillis());
        int day1 = BesApplication.getInstance().getLoginDialogDay();
        int day = Calendar.getInstance().get(Calendar.DATE);
        if (CastManager.getInstance().isConnected() && overOneDay) {
            if (day1 != day && !BesApplication.getInstance().isUserLogin()) {
                AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        AppConfig.store.putInt("LOGINDIALOGDAY", day);
                    }

                    @Override
                    public void onDisappear() {
                        AppConfig.store.putInt("LOGINDIALOGDAY", day);
                    }
                });
            }
        }
    }

    /**
     * Used from outside to jump to the top and reload. autoRefresh fires the onRefresh listener
     * installed by initRefreshLayout, which resets the remaining paging state and calls
     * loadHomeData.
     */
    public void refreshFromTop() {
        try {
            if (rv != null) {
                rv.scrollToPosition(0);
            }
            pageNo = 0;
            scrollOffset = 0;
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
                // Load-more is re-enabled here because an earlier empty page may have switched it
                // off.
                refreshLayout.autoRefresh();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setStateListener(StateListener helper) {
        this.homeStatusHelper = helper;
    }

    public StateListener getStateListener() {
        return homeStatusHelper;
    }

    /**
     * Loads hot-search titles for the scrolling hint. If the response cannot be read, or the
     * request fails, a single empty title is added instead, so the hint still gets a list with at
     * least one entry.
     */
    private void loadHotSearch() {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/search/hot/v4", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String responseData) {
                Entity entity = AdultHotBean.parse(responseData);

                try {
                    // dt is cast to AdultHotBean. A wrong type or a null list throws into the
                    // catch below, which uses the single-empty-title fallback.
                    hotList.addAll(((AdultHotBean) entity.dt).hot);
                    for (int i = 0; i < hotList.size(); i++) {
                        hotTitles.add(hotList.get(i).contentTitle);
                    }
                    search_text.setDatas(hotTitles, R.color.gray_main);
                } catch (Exception e) {
                    e.printStackTrace();
                    //当接口返回异常走兜底
                    hotTitles.add("");
                    search_text.setDatas(hotTitles, R.color.gray_main);
                }
            }

            @Override
            public void onFail(String message) {
                //当接口请求失败走兜底
                try {
                    hotTitles.add("");
                    // search_text may already be unbound when a failure arrives late, hence the
                    // null check here that the success path does not make.
                    if (search_text != null) {
                        search_text.setDatas(hotTitles, R.color.gray_main);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Requests page pageNo of home sections, ten per page, and merges the result into homeBeans.
     * refreshingFlag stays true until a reply arrives.
     */
    private void loadHomeData() {
        refreshingFlag = true;
        // Stops any secondary video view before the list is rebuilt.
        if (CastManager.getInstance().getSecondVideoView() != null) {
            CastManager.getInstance().getSecondVideoView().stopPlayback();
        }

        Map<String, Object> map = new HashMap<>();

        map.put("page", pageNo);
        map.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/audit/home/v4", map, new ApiCallback() {
            @Override
            public void onSuccess(String responseData) {
                refreshingFlag = false;
                Entity homeEntity = AdultHomeBean.parse(responseData);
                // A page-0 reply replaces the list. If nothing was shown yet, refreshCachedData
                // schedules an exposure flush 1.5 s later, by which time the new sections are in
                // place. The lists are then cleared so later pages append to a fresh start.
                if (pageNo == 0) {
                    if (ObjectUtils.isEmpty(homeBeans)) {
                        refreshCachedData();
                    }
                    homeBeans.clear();
                    idList.clear();
                }

                try {
                    List<AdultHomeBean> homeBeanList = new ArrayList<>();
                    homeBeanList.addAll((Collection<AdultHomeBean>) homeEntity.dt);
                    // Sections are de-duplicated by id across pages. Example: page 0 delivered A
                    // and C, and page 1 returns A and B. Only B is appended, and the page-0 copy
                    // of A stays where it was.
                    for (int i = 0; i < homeBeanList.size(); i++) {
                        if (!idList.contains(homeBeanList.get(i).getId())) {
                            idList.add(homeBeanList.get(i).getId());
                            homeBeans.add(homeBeanList.get(i));
                        }

                    }
                    if (!ObjectUtils.isEmpty(homeBeans)) {
                        // The first NEW_RECOMMEND section switches on the recommendation feed. Its
                        // title and style string are recorded only when the title is non-empty.
                        for (int i = 0; i < homeBeans.size(); i++) {
                            if (!TextUtils.isEmpty(homeBeans.get(i).getStyle()) &&
                                    "NEW_RECOMMEND".equals(homeBeans.get(i).getStyle())) {
                                hasNewRecommend = true;
                                if (!TextUtils.isEmpty(homeBeans.get(i).getTitle())) {
                                    homeTitle = homeBeans.get(i).getTitle();
                                    homeStyleString = homeBeans.get(i).getStyleString();
                                }
                                break;
                            }
                        }
                        for (int i = 0; i < homeBeans.size(); i++) {
                            if (!TextUtils.isEmpty(homeBeans.get(i).getStyle()) &&
                                    "RIGHT_JINGANG".equals(homeBeans.get(i).getStyle())) {
                                break;
                            }
                        }
                        boolean isShowAi = false;
                        // The first FIRST_AI_ROBOT section swaps the plain search bar for the AI
                        // banner and fills its title, font, background, icon and color. The
                        // channel meta-data check, together with AppConfig.zoneType, only decides
                        // isShowAi for the steps below.
                        for (int i = 0; i < homeBeans.size(); i++) {
                            if (!TextUtils.isEmpty(homeBeans.get(i).getStyle()) &&
                                    "FIRST_AI_ROBOT".equals(homeBeans.get(i).getStyle())) {
                                aiBean = homeBeans.get(i);
                                if ("xiaomi".endsWith(AppUtils.getMetaDataString(AdultHomeFragment.this.getContext(), "ANALYSYS_CHANNEL")) && AppConfig.zoneType != 1) {
                                    isShowAi = false;
                                } else {
                                    isShowAi = true;
                                }
                                ll_search.setVisibility(View.GONE);
                                rl_ai.setVisibility(View.VISIBLE);
                                tv_ai_title.setText(TextUtils.isEmpty(aiBean.getTitle()) ? "" : aiBean.getTitle());
                                tv_ai_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                                if (!TextUtils.isEmpty(aiBean.getBackPicUrl())) {
                                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_ai_bg, aiBean.getBackPicUrl());
                                }
                                if (!TextUtils.isEmpty(aiBean.getTitleTextColor())) {
                                    // The configured color may come without a leading #, which is
                                    // added. Example: FF6600 becomes #FF6600. An unparseable color
                                    // throws into the outer catch, which falls back to the cache.
                                    tv_ai_title.setTextColor(Color.parseColor(aiBean.getTitleTextColor().contains("#") ? aiBean.getTitleTextColor() : "#" + aiBean.getTitleTextColor()));
                                }
                                ImageLoader.loadTransversalPlaceholder(getContext(), iv_ai, aiBean.getTitlePic());
                                break;
                            }
                        }
                        // The AI banner's exposure is reported only for page 0, so paging does not
                        // report it twice.
                        if (isShowAi && pageNo == 0) {
                            exposureTracker.reportFirstAiRobot(aiBean);
                        }
                        // On page 0, the AI banner is reverted to the plain search bar when it is
                        // visible but isShowAi is false. aiBean is cleared so clicks on rl_ai find
                        // no stale data.
                        if (isShowAi == false && rl_ai.getVisibility() == View.VISIBLE && pageNo == 0) {
                            aiBean = null;
                            ll_search.setVisibility(View.VISIBLE);
                            rl_ai.setVisibility(View.GONE);
                        }
                        boolean isShowFloat = false;
                        for (int i = 0; i < homeBeans.size(); i++) {
                            if (!TextUtils.isEmpty(homeBeans.get(i).getStyle()) &&
                                    "FLOAT_ICON".equals(homeBeans.get(i).getStyle())) {
                                floatIconBean = homeBeans.get(i);
                                isShowFloat = true;
                                // The floating image and its four decorations show only when the
                                // first item of the FLOAT_ICON section has a landscape picture.
                                // Otherwise they are hidden.
                                if (floatIconBean.getHomeAreaItemVosPage() != null &&
                                        !ObjectUtils.isEmpty(floatIconBean.getHomeAreaItemVosPage().getData()) &&
                                        !TextUtils.isEmpty(((AdultData) floatIconBean.getHomeAreaItemVosPage().getData().get(0)).getLandscapePost())) {
                                    ImageLoader.loadWithAdultError(adultActivity, image, ((AdultData) floatIconBean.getHomeAreaItemVosPage().getData().get(0)).getLandscapePost());
                                    showTopImages(true);
                                } else {
                                    showTopImages(false);
                                }
                                break;
                            }
                        }
                        // On page 0, a visible floating image is hidden when the new response no
                        // longer has a FLOAT_ICON section.
                        if (!isShowFloat && image.getVisibility() == View.VISIBLE && pageNo == 0) {
                            floatIconBean = null;
                            showTopImages(false);
                        }
                        try {
                            // A section is kept when it has item data and is neither RIGHT_JINGANG
                            // nor FLOAT_ICON. It is also kept, with or without data, when its
                            // style is one of the listed ones (AI_ROBOT, the two commodity styles,
                            // TRIPLE_TAP, CHINESE_CHARACTER_GIRD or FIRST_AI_ROBOT). Example: a
                            // FLOAT_ICON section with data is removed, since it is drawn outside
                            // the list, while a FIRST_AI_ROBOT section without data stays.
                            Iterator<AdultHomeBean> iterator = homeBeans.iterator();
                            while (iterator.hasNext()) {
                                AdultHomeBean homeBean = iterator.next();
                                if (homeBean.getHomeAreaItemVosPage() != null &&
                                        !ObjectUtils.isEmpty(homeBean.getHomeAreaItemVosPage().getData()) &&
                                        !"RIGHT_JINGANG".equals(homeBean.getStyle()) && !"FLOAT_ICON"
                                        .equals(homeBean.getStyle()) || "AI_ROBOT".equals(homeBean.getStyle()) || "COMMODITY_HORIZONTAL_SQUARE_TAB".equals(homeBean.getStyle()) ||
                                        "COMMODITY_HORIZONTAL_SLIDING_VERTICAL_TAB".equals(homeBean.getStyle()) ||
                                        "TRIPLE_TAP".equals(homeBean.getStyle()) || "CHINESE_CHARACTER_GIRD".equals(homeBean.getStyle()) || "FIRST_AI_ROBOT".equals(homeBean.getStyle())) {
                                    continue;
                                }
                                iterator.remove();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                        // Saves the whole filtered list, all pages so far, as JSON under this
                        // class name. loadCachedHome reads that key back.
                        DaoManager.insert(GsonUtils.toJson(homeBeans), AdultHomeFragment.class.getName());
                        if (homeBeans.size() > 0) {
                            if (exposureTracker != null) {
                                lastRefreshTime = System.currentTimeMillis();
                                exposureTracker.setPageId(lastRefreshTime);
                            }
                            ll_no.setVisibility(View.GONE);
                        } else {
                            // If every section was filtered out, the saved list is shown instead,
                            // with the empty-state tip.
                            loadCachedHome(true);
                        }
                        // The argument is a delay in milliseconds before the refresh header
                        // closes.
                        refreshLayout.finishRefresh(1000);
                        adapter.setData2(homeBeans);
                        refreshLayout.finishLoadMore(1000);
                        // Page 0 is followed by the recommendation feed when one exists.
                        // Otherwise, a short first page fetches the next page at once. Example:
                        // page 0 returns 6 of the 10 requested sections, so pageNo becomes 1 and
                        // another request goes out.
                        if (pageNo == 0) {
                            if (hasNewRecommend) {
                                refreshLayout.finishLoadMore(1000);
                                loadingFlag = true;
                                loadRecommendData(homeTitle);
                                refreshLayout.setEnableLoadMore(true);
                                return;
                            }
                            if (homeBeanList.size() < 10) {
                                pageNo++;
                                loadHomeData();
                            }
                        } else {
                            // For later pages, a non-empty reply keeps paging, or hands off to the
                            // recommendation feed when there is one.
                            if (homeBeanList.size() > 0) {
                                if (hasNewRecommend) {
                                    loadingFlag = true;
                                    loadRecommendData(homeTitle);
                                    refreshLayout.setEnableLoadMore(true);
                                    return;
                                }
                                loadingFlag = false;
                                adapter.setData2(homeBeans);
                                refreshLayout.finishLoadMore(1000);
                                refreshLayout.setEnableLoadMore(true);

                            } else {
                                refreshLayout.finishLoadMore(1000);
                                if (hasNewRecommend) {
                                    loadingFlag = true;
                                    loadRecommendData(homeTitle);
                                    emptyFlag = false;
                                    refreshLayout.setEnableLoadMore(true);
                                    return;
                                }
                                // With no more home pages and no recommendation feed, load-more is
                                // turned off and a NODATA section is appended as the end-of-list
                                // footer.
                                refreshLayout.setEnableLoadMore(false);
                                emptyFlag = true;
                                if (homeBeans.size() > 0) {
                                    AdultHomeBean bean = new AdultHomeBean();
                                    bean.setStyle("NODATA");
                                    homeBeans.add(homeBeans.size(), bean);
                                    adapter.setData2(homeBeans);
                                }
                            }
                        }
                    } else {
                        // An empty list after merging means nothing usable arrived, so the saved
                        // list is shown.
                        finishAndLoadCache();
                    }


                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any throwable, such as dt not being a collection, is treated like a failed
                    // request and falls back to the cache.
                    finishAndLoadCache();
                }
            }

            @Override
            public void onFail(String message) {
                try {
                    // The flag is cleared and both spinners are stopped first, so a failed request
                    // never leaves the header or footer spinning. A failed later page rolls pageNo
                    // back; only page 0 falls back to the cache.
                    refreshingFlag = false;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.finishRefresh(1000);
                    }
                    if (pageNo > 0) {
                        pageNo--;
                    } else {
                        loadCachedHome(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Closes both spinners before showing the saved list with the tip, so neither the header nor
     * the footer is left spinning.
     */
    private void finishAndLoadCache() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(1000);
            refreshLayout.finishLoadMore(1000);
        }
        loadCachedHome(true);
    }

    private void showTopImages(boolean isShow) {
        // The floating decorations appear only while AppConfig.firstFlag is 0. Hiding them clears
        // each animation first, because an infinite animation would otherwise keep running on a
        // gone view.
        if (isShow && AppConfig.firstFlag == 0) {
            image.setVisibility(View.VISIBLE);
            imagelefttop.setVisibility(View.VISIBLE);
            imageleftbottom.setVisibility(View.VISIBLE);
            imagerighttop.setVisibility(View.VISIBLE);
            imagerightbottom.setVisibility(View.VISIBLE);
            // Each view gets its own amplitude, from 30 px for the main image to 45 px for the
            // bottom corners, so the pieces move out of step.
            startShakeAnimation(image, 30f, -30f, 1200);
            startShakeAnimation(imagelefttop, 40f, -40f, 1200);
            startShakeAnimation(imageleftbottom, 45f, -45f, 1200);
            startShakeAnimation(imagerighttop, 40f, -40f, 1200);
            startShakeAnimation(imagerightbottom, 45f, -45f, 1200);
        } else {
            image.clearAnimation();
            image.setVisibility(View.GONE);
            imagelefttop.clearAnimation();
            imagelefttop.setVisibility(View.GONE);
            imageleftbottom.clearAnimation();
            imageleftbottom.setVisibility(View.GONE);
            imagerighttop.clearAnimation();
            imagerighttop.setVisibility(View.GONE);
            imagerightbottom.clearAnimation();
            imagerightbottom.setVisibility(View.GONE);
        }
    }

    // 上下往复的位移动画
    private void startShakeAnimation(ImageView view, float fromY, float toY, int duration) {
        if (view != null) {
            // Moves the view vertically from fromY to toY pixels and back without end. Example: 30
            // to -30 over 1200 ms reverses at each end, so one full round trip takes 2400 ms.
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, fromY, toY);
            animation.setDuration(duration);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            view.setAnimation(animation);
            animation.start();
        }
    }

    private void reloadRecommendData(String s) {
        loadRecommendData(s);

    }

    /**
     * Requests page recommendPage of recommendations, twenty per page. A non-empty reply becomes a
     * synthetic NEW_RECOMMEND section, with homeTitle and homeStyleString, appended to homeBeans;
     * only that last position is updated in the adapter. An empty or failed reply ends the list
     * with a NODATA footer and turns off load-more.
     */
    private void loadRecommendData(String s) {
        refreshingFlag = true;
        String url;
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        map.put("page", recommendPage);
        url = "https://api.example/cms/api/audit/home/getPortalRecommendData";
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onSuccess(String responseData) {
                refreshingFlag = false;
                Entity entity = XingquDataBean.parse(responseData);
                if (entity != null) {
                    Object dt = entity.dt;
                    if (dt != null && !ObjectUtils.isEmpty(((XingquDataBean) dt).getData())) {
                        XingquDataBean dataBean = (XingquDataBean) entity.dt;
                        List<XingquBean> resultList = new ArrayList<>();
                        resultList.addAll(dataBean.getData());
                        for (XingquBean bean : resultList) {
                            // Each item carries the batch's request id, or 0 when the reply has
                            // none, so a later click can be attributed to the request that
                            // produced it.
                            bean.setRequestId(!TextUtils.isEmpty(dataBean.getRequestId()) ? dataBean.getRequestId() : "0");
                        }
                        Log.e("getInterestData", resultList.size() + "--");
                        // An odd count drops its last item to keep the count even. Example: 7
                        // items become 6, and 1 item becomes 0, which then ends the list below.
                        if (!ObjectUtils.isEmpty(resultList) && resultList.size() % 2 != 0) {
                            resultList.remove(resultList.size() - 1);
                        }
                        if (resultList.size() > 0) {
                            refreshLayout.finishLoadMore(true);

                            AdultHomeBean xquhBean1 = new AdultHomeBean();
                            xquhBean1.setStyle("NEW_RECOMMEND");
                            xquhBean1.setStyleString(homeStyleString);
                            if (!TextUtils.isEmpty(homeTitle)) {
                                xquhBean1.setTitle(homeTitle);
                            } else {
                                xquhBean1.setTitle("");
                            }

                            xquhBean1.setInterestList(resultList);
                            homeBeans.add(homeBeans.size(), xquhBean1);
                            adapter.updateItem(homeBeans, homeBeans.size() - 1);
                            return;
                        }
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.setEnableLoadMore(false);
                        emptyFlag = true;
                        if (homeBeans.size() > 0) {
                            AdultHomeBean bean = new AdultHomeBean();
                            bean.setStyle("NODATA");
                            homeBeans.add(homeBeans.size(), bean);
                            adapter.updateItem(homeBeans, homeBeans.size() - 1);
                        }
                        return;
                    }
                }
                // Reached when the reply cannot be read or has no data. This is handled the same
                // way as an empty page.
                emptyFlag = true;
                refreshLayout.finishLoadMore(1000);
                refreshLayout.setEnableLoadMore(false);
                if (homeBeans.size() > 0) {
                    AdultHomeBean bean = new AdultHomeBean();
                    bean.setStyle("NODATA");
                    homeBeans.add(homeBeans.size(), bean);
                    adapter.updateItem(homeBeans, homeBeans.size() - 1);
                }
            }

            @Override
            public void onFail(String message) {
                try {
                    refreshingFlag = false;
                    refreshLayout.finishLoadMore(1000);
                    emptyFlag = true;
                    refreshLayout.setEnableLoadMore(false);
                    if (homeBeans.size() > 0) {
                        AdultHomeBean bean = new AdultHomeBean();
                        bean.setStyle("NODATA");
                        homeBeans.add(homeBeans.size(), bean);
                        adapter.updateItem(homeBeans, homeBeans.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces homeBeans with the list saved by loadHomeData and resets the scroll state. With no
     * saved row, nothing changes except, when showTip is set, the empty-state view.
     */
    private void loadCachedHome(boolean showTip) {
        scrollOffset = 0;
        DbBean db = DaoManager.select(AdultHomeFragment.class.getName());
        if (db != null) {
            homeBeans.clear();
            try {
                Gson gson = new Gson();
                // Gson needs a TypeToken here to rebuild a typed List of AdultHomeBean from the
                // JSON.
                Type type = new TypeToken<List<AdultHomeBean>>() {
                }.getType();
                List<AdultHomeBean> chartEntities = gson.fromJson(db.getJson(), type);
                homeBeans.addAll(chartEntities);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // A corrupt saved list shows the empty-state view even when showTip is false.
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            }
            // showTip decides whether the empty-state view is updated at all. Offline first show
            // passes false; load failures pass true.
            if (showTip) {
                if (ObjectUtils.isEmpty(homeBeans)) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                } else {
                    ll_no.setVisibility(View.GONE);
                }
            }
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
        } else {
            if (showTip) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Flushes exposures for the current sections and re-reports the AI banner on page 0. Both run
     * 1500 ms (500 × 3) after the call, so the list has time to lay out first.
     */
    private void refreshCachedData() {
        try {
            if (rv != null) {

                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ObjectUtils.isEmpty(homeBeans)) {
                            exposureTracker.flushExposure(homeBeans);
                        }
                        if (aiBean != null && pageNo == 0) {
                            exposureTracker.reportFirstAiRobot(aiBean);
                        }
                    }
                }, 500 * 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the ipId to the relation endpoint and ignores the reply.
     */
    private void addIpUserRel(String ipId, int relType) {
        Map<String, Object> map = new HashMap<>();
        map.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", map, new ApiCallback() {
            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(String responseData) {

            }
        });
    }

    /**
     * Sends a reservation request built from liveDate. On success it shows a toast and sets
     * homeStudioStatus to 2 on item interestIndex of the first INTEREST section, then refreshes
     * only that section.
     */
    private void addLiveParticipate() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveDate);
        map.put("liveId", liveDate);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", map, new ApiCallback() {
            @Override
            public void onSuccess(String responseData) {
                try {
                    LiveparticipateBean liveparticipateBean = LiveparticipateBean.parse(responseData);
                    if (liveparticipateBean != null && liveparticipateBean.getDt() != null) {
                        ToastUtil.showSmallToast("已预约成功");
                        if (!ObjectUtils.isEmpty(homeBeans)) {
                            for (int i = 0; i < homeBeans.size(); i++) {
                                AdultHomeBean bean = homeBeans.get(i);
                                if ("INTEREST".equals(bean.getStyle())) {
                                    List<XingquBean> interestList = bean.getInterestList();
                                    if (!ObjectUtils.isEmpty(interestList)) {
                                        // An out-of-range interestIndex leaves the list unchanged
                                        // instead of throwing.
                                        if (interestIndex < interestList.size()) {
                                            interestList.get(interestIndex).setHomeStudioStatus("2");
                                            adapter.updateItem(homeBeans, i);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    // 取消预约
    private void cancelParticipate() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityType", liveDate);
        map.put("liveId", liveDate);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", map, new ApiCallback() {
            @Override
            public void onSuccess(String responseData) {
                try {
                    ToastUtil.showSmallToast("已取消预约");
                    if (!ObjectUtils.isEmpty(homeBeans)) {
                        if (ObjectUtils.isEmpty(homeBeans)) {
                            return;
                        }
                        for (int i = 0; i < homeBeans.size(); i++) {
                            AdultHomeBean bean = homeBeans.get(i);
                            if ("INTEREST".equals(bean.getStyle())) {
                                List<XingquBean> interestList = bean.getInterestList();
                                if (!ObjectUtils.isEmpty(interestList)) {
                                    if (interestIndex < interestList.size()) {
                                        interestList.get(interestIndex).setHomeStudioStatus("1");
                                        adapter.updateItem(homeBeans, i);
                                    }
                                }
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    // 初始化列表与适配器
    private void initAdapter() {
        // The manager is created from the host activity, and the adapter also receives the
        // fragment manager and this listener.
        layoutManager = new LinearLayoutManager(adultActivity);                       //创建布局管理
        rv.setLayoutManager(layoutManager);                                    //设置布局管理器
        // Keeps up to 20 off-screen item views attached without rebinding, which also keeps their
        // banners from being rebuilt when scrolled back.
        rv.setItemViewCacheSize(20);
        adapter = new AdultHomeAdapter(homeBeans, (adultActivity));
        adapter.setFragmentManager(getFragmentManager());
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);                                                 //设置适配器


        // The adapter must exist first, because initExposure hands it the tracker.
        initExposure();
    }

    private void initExposure() {
        // The tracker watches rv and reports exposed items back through itself. isEnabled returns
        // true, so reporting is not switched off here.
        exposureTracker = new ExposureTracker3(1, 0.1F, rv);
        exposureTracker.setListener(new ExposureTracker3.ExposureListener() {
            @Override
            public void onExposed(ArrayList<ExpItem> list) {
                exposureTracker.reportExposed(list);
            }

            @Override
            public void onExposedWithType(ArrayList<ExpItem> list, int position) {
                exposureTracker.reportExposedByType(list, position);
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
        adapter.setExposureTracker(exposureTracker);
    }

    /**
     * Builds a horizontal strip over dataList. Its selection callback does nothing.
     */
    private void initMark() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_mark.setLayoutManager(manager);
        markAdapter = new HomeNewTopRightAdapter(dataList);
        markAdapter.setOnSelectListener(new HomeNewTopRightAdapter.OnSelectListener() {
            @Override
            public void onItemSelected(AdultData data, int position) {
            }
        });
        rv_mark.setAdapter(markAdapter);
        markAdapter.updateItems(dataList);
    }

    // 设置空页面背景和顶部背景
    private void setHead() {
        if (ll_no != null) {
            // The empty-state background color depends on isFeatureDisabled, and the view is
            // stretched to fill its parent.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        try {
            // A configured top-bar image takes precedence. Otherwise the color is drawn as a
            // top-to-bottom gradient from itself to the same color at zero alpha. A malformed
            // color string makes parseColor throw, which is caught, leaving the default
            // background.
            if (!TextUtils.isEmpty(AppConfig.topBarImage) || !TextUtils.isEmpty(AppConfig.topBarColor)) {
                if (!TextUtils.isEmpty(AppConfig.topBarImage)) {
                    ImageLoader.loadImageNoPlaceholder(getContext(), iv_top_bg, AppConfig.topBarImage);
                } else {
                    int color = Color.parseColor(AppConfig.topBarColor);
                    int[] colors = {color, AppUtils.withAlpha(color, 0.0F)};
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    iv_top_bg.setImageDrawable(gradientDrawable);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void initRefreshLayout() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));
        // Auto-load is off, so loading more happens only on an explicit pull, and not when the
        // list is too short to scroll.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                // Pending exposures are flushed before the list is replaced, so they are reported
                // for the sections that were on screen.
                if (exposureTracker != null) {
                    exposureTracker.flush();
                }

                // Resets all paging state so the next reply is treated as a fresh page 0 and the
                // recommendation feed starts again from page 0.
                pageNo = 0;
                recommendPage = 0;
                loadingFlag = false;
                hasNewRecommend = false;
                homeTitle = "";
                scrollOffset = 0;
                refreshLayout1.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadHomeData();
                } else {
                    refreshLayout1.finishRefresh(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once loadingFlag is set, home pages are finished and each pull asks for the next
                // recommendation page. Example: after page 0 hands off, the first pull requests
                // recommendPage 1. Before that, a pull asks for the next home page.
                if (NetworkUtils.isConnected()) {
                    if (loadingFlag) {
                        if (hasNewRecommend) {
                            recommendPage++;
                            loadRecommendData("");
                        }
                    } else {
                        pageNo++;
                        loadHomeData();
                    }
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    // 轮播图启停与滚动监听
    private void setBanners() {
        // Starts each banner type when its row is attached and pauses it when the row is detached,
        // so off-screen banners do not keep cycling.
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                try {
                    AdultBannerHeadView header = view.findViewById(R.id.top_banner);
                    // The head and popular banners restart only while the host's current tab is
                    // the home tab. The others start on any attach.
                    if (header != null && ("首页".equals(adultActivity.currentTab) || "homeArea".equalsIgnoreCase(adultActivity.currentTab))) {
                        adapter.setHeadPaused(false);
                        header.restoreVideo();
                    }
                    AdultBannerPopularView topView = view.findViewById(R.id.bpv);
                    if (topView != null && ("首页".equals(adultActivity.currentTab) || "homeArea".equalsIgnoreCase(adultActivity.currentTab))) {
                        adapter.setPopularPaused(false);
                        topView.startBanner();
                    }
                    MZMiddleBannerView mzMiddleBannerView = view.findViewById(R.id.middle_banner);
                    if (mzMiddleBannerView != null) {
                        mzMiddleBannerView.start();
                    }
                    MZBannerView calendar_banner = view.findViewById(R.id.calendar_banner);
                    if (calendar_banner != null) {
                        calendar_banner.start();
                    }
                    MZBannerView diamond_banner = view.findViewById(R.id.diamond_banner);
                    if (diamond_banner != null) {
                        diamond_banner.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                try {
                    AdultBannerHeadView header = view.findViewById(R.id.top_banner);
                    if (header != null) {
                        adapter.setHeadPaused(true);
                        header.onHide();
                    }
                    AdultBannerPopularView topView = view.findViewById(R.id.bpv);
                    if (topView != null) {
                        adapter.setPopularPaused(true);
                        topView.stopBanner();
                    }
                    MZMiddleBannerView mzMiddleBannerView = view.findViewById(R.id.middle_banner);
                    if (mzMiddleBannerView != null) {
                        mzMiddleBannerView.pause();
                    }
                    MZBannerView calendar_banner = view.findViewById(R.id.calendar_banner);
                    if (calendar_banner != null) {
                        calendar_banner.pause();
                    }
                    MZBannerView diamond_banner = view.findViewById(R.id.diamond_banner);
                    if (diamond_banner != null) {
                        diamond_banner.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the exposure tracker is told 500 ms later, after the
                // settled layout is in place.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (rv != null) {
                        rv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exposureTracker.onScrollIdle(recyclerView, newState);
                                Log.e("mCurrentItemOffset", "newState==>" + newState);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    exposureTracker.refreshViewHolders(recyclerView, dx, dy, homeBeans);
                    if (dy != 0) {
                        // scrollOffset is sent to CastManager and to homeStatusHelper after every
                        // scroll event.
                        scrollOffset += dy;
                    }
                    CastManager.getInstance().setRetryCount(scrollOffset);
                    Log.e("mCurrentItemOffset", "mCurrentItemOffset==>" + scrollOffset);

                    if (homeStatusHelper != null) {
                        homeStatusHelper.onSelected(scrollOffset);
                    }
                    // At or beyond dp_130 the range state is 2. Exactly at the top the head banner
                    // pauses and the range state is 1. In between, the head resumes. Example: with
                    // dp_130 at 390 px, an offset of 200 resumes the head and 400 reports range 2.
                    if (scrollOffset >= adultActivity.getResources().getDimensionPixelSize(R.dimen.dp_130)) {
                        if (homeStatusHelper != null) {
                            homeStatusHelper.onRangeChanged(scrollOffset, 2);
                        }
                    } else if (scrollOffset == 0) {

                        adapter.pauseHead();
                        if (homeStatusHelper != null) {
                            homeStatusHelper.onRangeChanged(scrollOffset, 1);
                        }

                    } else {
                        adapter.resumeHead();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onMoreClick() {

    }

    @OnClick({2131298490, 2131298313, 2131296903, 2131299601, 2131298338, 2131299190})
    public void onViewClick(View view) {
        // The ids in the annotation are resource ids, and this switch matches them against R.id
        // names.
        switch (view.getId()) {
            case R.id.image:
                // Treats a tap on the floating image as a click on the first item of the
                // FLOAT_ICON section.
                onAdultItemClick((AdultData) floatIconBean.getHomeAreaItemVosPage().getData().get(0), floatIconBean.getTitle(), 0,
                        floatIconBean.getStyleString(), floatIconBean.getMode(), floatIconBean.getContentTopicId(), floatIconBean.getStyleString());
                break;
            case R.id.linyj:
                linyj.setVisibility(View.GONE);
                break;
            case R.id.ll_ai_search:
            case R.id.search_bg:
                CastManager.getInstance().setChannelName("搜索");
                AdultsearchActivity.launch(getContext(), "首页", "");
                break;
            case R.id.ll_no:
                // Retrying from the empty-state view reloads the current pageNo without resetting
                // it.
                if (NetworkUtils.isConnected()) {
                    loadHomeData();
                    break;
                }
                ToastUtil.showSmallToastCentered("无法连接到网络");
                break;
            case R.id.rl_ai:
                // Position -1 marks a click that did not come from a list row.
                onHomeAreaClick(aiBean, aiBean.getTitle(), -1, aiBean.getStyleString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the item's jump fields into this fragment and applies the login gate, then continues
     * in checkNetworkThenLoad. Unlike onAdultItemClick, it leaves liveId and the creator-IP fields
     * as they were.
     */
    @Override
    public void onAdultItemAction(AdultData entity, String name,
                                  int adapterPosition, String styleName, String mode, String styleString) {
        try {
            jumpType = entity.getJumpType();
            jumpUrl = entity.getJumpUrl();
            titleId = entity.getTitleId();
            title = entity.getTitle();
            contentId = entity.getContentId();
            jumpId = entity.getJumpId();
            forceLogin = entity.isForceLogin();
            targetId = name;
            pageIndex = adapterPosition;
            homeStyle = styleName;
            this.styleString = styleString;
            appletId = entity.getAppletId();
            adolescentLimit = entity.isAdolescentLimit();
            foodId = entity.getJumpIdString();

            if (!TextUtils.isEmpty(mode)) {
                // A mode that is not a number throws into the catch below, and the click is
                // dropped.
                contentMode = Integer.parseInt(mode);
            } else {
                contentMode = 1;
            }
            // With forceLogin and no user, navigation happens only from the login dialog's success
            // callback. Dismissing the dialog drops the click.
            if (forceLogin) {
                if (BesApplication.getInstance().isUserLogin()) {
                    checkNetworkThenLoad();
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            checkNetworkThenLoad();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            } else {
                checkNetworkThenLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onModuleRefresh(String styleName) {
        // Logs a module refresh under the last refresh's play key, with the style name as target.
        String playKey = AppUtils.buildPlayKey(lastRefreshTime);
        EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, styleName, "0", "0", "0", "0", "0", -1, "0", "0", "0", "0", "0", jumpType, "", "");
    }


    /**
     * Main item click path. It records the resource code and every jump field the chosen jumpType
     * may need, then applies the login gate before checkNetworkThenLoad.
     */
    @Override
    public void onAdultItemClick(AdultData entity, String name, int adapterPosition,
                                 String styleName, String mode, String contentTopicId, String styleString) {
        try {
            CastManager.getInstance().setLastTitle(name);
            EventTracker.resourceCode = TextUtils.isEmpty(entity.getId()) ? "0" : entity.getId();
            jumpType = entity.getJumpType();
            forceLogin = entity.isForceLogin();
            jumpUrl = entity.getJumpUrl();
            titleId = entity.getTitleId();
            title = entity.getTitle();
            contentId = entity.getContentId();
            // For this grid style, a LIVE_SPORTS item jumps to the adapter's current live studio
            // rather than its own jumpId.
            if ("金刚位".equals(styleName)) {
                if ("LIVE_SPORTS".equals(entity.getHandleType())) {
                    jumpId = adapter.currentLiveStudioId;
                } else {
                    jumpId = entity.getJumpId();
                }
            } else {
                jumpId = entity.getJumpId();
            }
            liveId = entity.getId();
            targetId = name;
            pageIndex = adapterPosition;
            homeStyle = styleName;
            this.styleString = styleString;
            appletId = entity.getAppletId();
            adolescentLimit = entity.isAdolescentLimit();
            foodId = entity.getJumpIdString();
            // ipIdValue is set to empty when the item has no IP data, so a value left from an
            // earlier click is not reused.
            if (entity.getIpVo() != null) {
                ipIdValue = !TextUtils.isEmpty(entity.getIpVo().getId()) ? entity.getIpVo().getId() : "";
            } else {
                ipIdValue = "";
            }
            styleStr = TextUtils.isEmpty(contentTopicId) ? "" : contentTopicId;
            if (!TextUtils.isEmpty(mode)) {
                contentMode = Integer.parseInt(mode);
            } else {
                contentMode = 1;
            }

            // Jump types 20 to 22 also capture the creator IP and its follow state, where 1 means
            // added and 2 means not. Type 21 additionally keeps the album's content id and title
            // for logging.
            if (entity.getJumpType() == 20 || entity.getJumpType() == 21 || entity.getJumpType() == 22) {
                if (entity.getIpVo() != null) {
                    ipId = entity.getIpVo().getId();
                    ipTitle = entity.getIpVo().getTitle();
                    ipFollowStatus = entity.isAdd() ? "1" : "2";
                }
                if (entity.getJumpType() == 21) {
                    adContentId = entity.getContentId();
                    adTitle = entity.getTitle();
                }
            }

            if (forceLogin) {
                if (BesApplication.getInstance().isUserLogin()) {
                    checkNetworkThenLoad();
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            checkNetworkThenLoad();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            } else {
                checkNetworkThenLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdultMoreClick(AdultData entity, String type, int position, String shareInfo) {
        // The teen-mode check comes first, using the item's own limit.
        adolescentLimit = entity.isAdolescentLimit();
        if (showVipDialogIfNeeded()) {
            return;
        }
        // Items without an IP id are ignored, so the code below can read getIpVo().getId() freely.
        if (entity.getIpVo() == null || TextUtils.isEmpty(entity.getIpVo().getId())) {

            return;
        }
        CastManager.getInstance().setProductName(homeAreaName);
        CastManager.getInstance().setPriceText(shareInfo);
        CastManager.getInstance().setLastTitle(targetId);
        if (entity.getIpVo() != null && !TextUtils.isEmpty(entity.getIpVo().getId())) {
            IPDetailsActivity.launch(getContext(), entity.getIpVo().getId());
        } else {
            IPDetailsActivity.launch(getContext(), entity.getJumpId());
        }
        ipId = entity.getIpVo().getId();
        ipTitle = entity.getIpVo().getTitle();
        String playKey = AppUtils.buildPlayKey(lastRefreshTime);
        // Logs the click at its one-based position. Example: position 0 is logged as 1.
        EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, type, "0", contentId, "0", "0", "0", position + 1, entity.getIpVo().getId(), entity.getIpVo().getTitle(), "创作者IP", "0", "0", jumpType, "", "");
        reportFollowClick(entity.getIpVo().getId(), entity.getIpVo().getTitle(), entity.isAdd() ? "1" : "2", type);
    }

    /**
     * Click on a whole section. It uses the section's own contentMode and also records shareInfo
     * and liveId, which jump types 55 and others read later.
     */
    @Override
    public void onHomeAreaClick(AdultHomeBean item, String name,
                                int adapterPosition, String styleName) {
        try {
            CastManager.getInstance().setLastTitle(name);
            EventTracker.resourceCode = TextUtils.isEmpty(item.getId()) ? "0" : item.getId();
            jumpType = item.getJumpType();
            jumpUrl = item.getJumpUrl();
            titleId = item.getTitleId();
            title = item.getTitle();
            contentId = item.getContentId();
            jumpId = item.getJumpId();
            forceLogin = item.isForceLogin();
            if (!TextUtils.isEmpty(item.getContentMode())) {
                contentMode = Integer.parseInt(item.getContentMode());
            } else {
                contentMode = 1;
            }
            targetId = name;
            pageIndex = adapterPosition;
            homeStyle = styleName;
            this.styleString = item.getStyleString();
            appletId = item.getAppletId();
            adolescentLimit = item.isAdolescentLimit();
            foodId = item.getJumpIdString();
            liveId = item.getId();
            shareInfo = item.getShareInfo();
            if (forceLogin) {
                if (BesApplication.getInstance().isUserLogin()) {
                    checkNetworkThenLoad();
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            checkNetworkThenLoad();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            } else {
                checkNetworkThenLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPoivosClick(XingquPoivosBean bean, int position, String moduleTitle, String moduleStyle) {
        // Item clicks pass isExpouse false. jumpType is parsed before jumpFromExposure's try
        // block, so a non-numeric value throws here.
        jumpFromExposure(bean, position, Integer.parseInt(bean.getJumpType()), "", bean.getTime(), false);
    }

    @Override
    public void onPoivosMoreClick(XingquPoivosBean bean, int position, String moduleTitle, String moduleStyle) {
        EventTracker.resourceCode = TextUtils.isEmpty(bean.getId()) ? "0" : bean.getId();
        // The module style falls back first to homeStyleString and then to 0, and the module title
        // follows the same chain with homeTitle. Example: an empty moduleStyle with an empty
        // homeStyleString logs 0.
        EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName,
                TextUtils.isEmpty(moduleStyle) ? TextUtils.isEmpty(homeStyleString) ? "0" : homeStyleString : moduleStyle,
                TextUtils.isEmpty(moduleStyle) ? TextUtils.isEmpty(homeTitle) ? "0" : homeTitle : moduleTitle, bean.getTitle(), position + 1, "", "", "", "",
                AppUtils.getJumpTypeName(Integer.valueOf(bean.getJumpType())), 1, Integer.valueOf(bean.getJumpType()), "", "", "");
        jumpFromExposure(bean, position, Integer.parseInt(bean.getJumpType()), "", bean.getTime(), true);
    }

    /**
     * Opens the creator page for a recommendation item. The IP id and title are used when present,
     * otherwise the item's jumpId and title. The follow status is 1 only when the item is focused,
     * otherwise 0.
     */
    @Override
    public void onXingquClick(XingquBean bean, int position, String referModule) {
        CastManager.getInstance().setProductName("首页");
        CastManager.getInstance().setLastTitle(homeTitle);
        CastManager.getInstance().setPriceText(homeStyleString);
        AdultHomeipVo ipVo = bean.getIpVo();
        String followStatus = "0";
        String id;
        String name;
        if (ipVo != null && !TextUtils.isEmpty(bean.getIpVo().getId())) {
            id = bean.getIpVo().getId();
            name = bean.getIpVo().getTitle();
            if (bean.isFocus()) {
                followStatus = "1";
            }
            IPDetailsActivity.launch(getContext(), bean.getIpVo().getId());
        } else {
            id = bean.getJumpId();
            name = bean.getTitle();
            IPDetailsActivity.launch(getContext(), bean.getJumpId());
        }
        reportFollowClick(id, name, followStatus, referModule);
    }

    @Override
    public void onXingquMoreClick(XingquBean bean, int position) {
        CastManager.getInstance().setCurrentTitle("首页");
        CastManager.getInstance().setChannelName("0");
        // For jump type 53 the jumpId identifies the resource. Other types use titleId for both
        // the resource code and the logged id.
        if (bean.getJumpType() == 53) {
            EventTracker.resourceCode = TextUtils.isEmpty(bean.getJumpId()) ? "0" : bean.getJumpId();
            EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, TextUtils.isEmpty(homeStyleString) ? "0" : homeStyleString,
                    !TextUtils.isEmpty(homeTitle) ? homeTitle : "0", bean.getTitle(), position + 1, bean.getIpId(), "", bean.getJumpId(), "",
                    AppUtils.getJumpTypeName(bean.getJumpType()), 1, bean.getJumpType(), "", "", "");
        } else {
            EventTracker.resourceCode = TextUtils.isEmpty(bean.getTitleId()) ? "0" : bean.getTitleId();
            EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, TextUtils.isEmpty(homeStyleString) ? "0" : homeStyleString,
                    !TextUtils.isEmpty(homeTitle) ? homeTitle : "0", bean.getTitle(), position + 1, bean.getIpId(), "", bean.getTitleId(),
                    bean.getTitle(), AppUtils.getJumpTypeName(bean.getJumpType()), 1, bean.getJumpType(), "", "", "");
        }
        jumpFromInterest(bean, position, bean.getJumpType());
    }

    @Override
    public void onReserved() {
        // Forwards a reservation from the adapter to the server call.
        addLiveParticipate();
    }

    @Override
    public void onCancelled() {
        cancelParticipate();
    }

    // 青少年模式下受限内容弹窗提示
    private boolean showVipDialogIfNeeded() {
        // Returns true, after showing the close dialog, when the current adolescentLimit is set
        // and the app is in teen mode. The caller then stops.
        if (adolescentLimit && BesApplication.getInstance().isTeenMode()) {
            new BottomDialog(getContext()).showCloseDialog(getContext());
            return true;
        }
        return false;
    }

    /**
     * Final gate before navigation. It checks the network first, then teen-mode limits, and only
     * then logs and opens the destination.
     */
    private void checkNetworkThenLoad() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (showVipDialogIfNeeded()) {
            return;
        }
        reportHomeClick();
    }

    /**
     * Reads the fields the click callbacks stored. First it logs an exposure click whose id and
     * label fields depend on jumpType, then it opens the destination for that type. pageIndex is
     * logged one-based.
     */
    private void reportHomeClick() {
        String playKey = AppUtils.buildPlayKey(lastRefreshTime);
        if (jumpType == 1) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", titleId, "0", pageIndex + 1, "0", "0", "单片视频", "0", "0", jumpType, "", "");
        } else if (jumpType == 2) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", contentId, "0", "0", "0", pageIndex + 1, "0", "0", "剧集", "0", "0", jumpType, "", "");
        } else if (jumpType == 20) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", titleId, "0", pageIndex + 1, ipId, ipTitle, "创作者单片视频", "0", "0", jumpType, "", "");
        } else if (jumpType == 22) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", "0", "0", pageIndex + 1, ipIdValue, ipTitle, "创作者IP", "0", "0", jumpType, "", "");
        } else if (jumpType == 21) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", titleId, "0", pageIndex + 1, ipIdValue, ipTitle, "创作者专辑", adContentId, adTitle, jumpType, "", "");
        } else if (jumpType == 19) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", "0", "0", pageIndex + 1, "", "0", "0", "0", "0", jumpType, jumpId, targetId);
        } else if (jumpType == 25) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", "0", "0", pageIndex + 1, "", "0", "0", "0", "0", jumpType, jumpId, targetId);
        } else if (jumpType == 28) {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", "0", "0", pageIndex + 1, "", "0", "0", "0", "0", jumpType, jumpId, targetId);
        } else {
            EventTracker.logExposureClick(adultActivity, playKey, "首页", AdultHomeFragment.class.getName(), homeAreaName, targetId, "0", "0", "0", "0", "0", pageIndex + 1, "", "0", "0", "0", "0", jumpType, "", "");
        }
        // Each case logs a resource click and opens its screen. Cases 3 to 8, 10, 24 and 37 do
        // nothing, and any type not listed shows the bottom dialog.
        switch (jumpType) {
            case 1:
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", titleId, "", "单片视频", contentMode, jumpType, "", "", "");
                NewVideoDetailsActivity.startNewDetails(getContext(), "", titleId, title, "首页", targetId, AdultHomeFragment.class.getName(), "", homeStyle);
                break;
            case 2:
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, contentId, "", "", "", "剧集", contentMode, jumpType, "", "", "");
                NewVideoDetailsActivity.startNewDetails(getContext(), contentId, titleId, title, "首页", targetId, AdultHomeFragment.class.getName(), "", homeStyle);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                // Web jumps with an empty URL are skipped without logging.
                if (TextUtils.isEmpty(jumpUrl)) {
                    break;
                }
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "H5", contentMode, jumpType, "", "", jumpUrl);
                WebWActivity.startWithChild(getContext(), jumpUrl, title, 0, false, false, true);
                break;
            case 10:
                break;
            case 11:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "独立直播", contentMode, jumpType, "", "", jumpUrl);
                // A live item with a URL plays that stream directly. Without a URL, the stream is
                // fetched by jumpId through loadLiveInfo.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    EventTracker.trackBtnClick(getContext(), "首页头图直播", "直播", AdultHomeFragment.class.getName(), "");
                    CastManager.getInstance().setLastTitle(targetId);
                    TestFullScreenActivity.launchByUrl(getContext(), jumpUrl, title, true);
                } else {
                    CastManager.getInstance().setLastTitle(targetId);
                    loadLiveInfo(jumpId);
                }
                break;
            case 12:
                // Types 12 and 13 stay in the host: they store the URL in CastManager, set
                // liveType and switch tabs.
                CastManager.getInstance().setDeviceKey(jumpUrl);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "推荐频道", contentMode, jumpType, "", "", "");
                adultActivity.liveType = 0;
                adultActivity.setCurrentTab("轮播");
                adultActivity.selectTab("轮播");
                break;
            case 13:
                CastManager.getInstance().setDeviceId(jumpUrl);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "电视", contentMode, jumpType, "", "", "");
                adultActivity.liveType = 1;
                adultActivity.setCurrentTab("tv");
                adultActivity.selectTab("tv");
                break;
            case 14:
                // Switching to another mode needs a login. The exit mode is set before the target
                // activity starts, with 2 for this case, 3 for education and 4 for the two cases
                // after it.
                if (BesApplication.getInstance().isUserLogin()) {
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "少儿首页", contentMode, jumpType, "", "", "");

                    AppConfig.setExitMode(2);
                    ChildActivity.start(getContext());
                    EventTracker.trackSwitchModuleType(getContext(), "首页", AdultHomeFragment.class.getName(), homeStyle, 1, 2, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "少儿首页", contentMode, jumpType, "", "", "");

                            AppConfig.setExitMode(2);
                            ChildActivity.start(getContext());
                            EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 2, true);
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
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "教育首页", contentMode, jumpType, "", "", "");

                    AppConfig.setExitMode(3);
                    // With no stored grade code or name, education starts at the welcome screen.
                    // Otherwise the grade is registered and the main screen opens.
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                        EduWelcomeActivity.start(getContext());
                    } else {
                        EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                        EventTracker.registerGradeProperty(getContext());
                        EduActivity.start(getContext());
                    }
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "教育首页", contentMode, jumpType, "", "", "");

                            AppConfig.setExitMode(3);
                            if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 3, true);
                                EventTracker.registerModuleTypeProperty(getContext());
                                EduWelcomeActivity.start(getContext());
                            } else {
                                EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 3, true);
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
                if (BesApplication.getInstance().isUserLogin()) {
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "戏曲首页", contentMode, jumpType, "", "", "");

                    AppConfig.setExitMode(4);
                    // Cases 16 and 17 open the same activity, with type 1 and type 0 respectively.
                    EldActivity.startWithType(getContext(), 1);
                    EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());

                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "戏曲首页", contentMode, jumpType, "", "", "");

                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 1);
                            EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 4, true);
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
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "金色学堂首页", contentMode, jumpType, "", "", "");

                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(getContext(), 0);
                    EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());

                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "金色学堂首页", contentMode, jumpType, "", "", "");

                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 0);
                            EventTracker.trackSwitchModuleType(getContext(), homeAreaName, AdultHomeFragment.class.getName(), homeStyle, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(getContext());

                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case 18:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "B+商城", contentMode, jumpType, "", "", "");

                BpShopActivity.openShop(adultActivity, jumpUrl);
                break;
            case 19:
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "直播间", contentMode, jumpType, jumpId, "", "");
                CastManager.getInstance().setLastTitle(targetId);
                LiveActivity.openSportsLive(adultActivity, jumpId, jumpType);
                break;
            case 20:
                CastManager.getInstance().setPaused(true);
                CastManager.getInstance().setLastTitle(targetId);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, ipIdValue, "", titleId, "", "沉浸式", contentMode, jumpType, "", "", "");
                TiktokSpotActivity.startWithTopic(getContext(), ipIdValue, titleId, true, styleStr);
                break;
            case 21:
                CastManager.getInstance().setPaused(true);
                CastManager.getInstance().setLastTitle(targetId);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, ipIdValue, "", titleId, "", "专辑", contentMode, jumpType, "", "", "");
                AlbumTiktokSpotActivity.launch(getContext(), ipIdValue, !TextUtils.isEmpty(titleId) ? titleId : "", contentId);
                break;
            case 22:
                // The IP page uses ipIdValue, falling back to jumpId when it is empty. The same id
                // is logged and reported as the follow click.
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, TextUtils.isEmpty(ipIdValue) ? jumpId : ipIdValue, "", "", "", "IP详情页", contentMode, jumpType, "", "", "");
                CastManager.getInstance().setProductName(homeAreaName);
                CastManager.getInstance().setPriceText(styleString);
                CastManager.getInstance().setLastTitle(targetId);
                IPDetailsActivity.launch(getContext(), TextUtils.isEmpty(ipIdValue) ? jumpId : ipIdValue);
                reportFollowClick(TextUtils.isEmpty(ipIdValue) ? jumpId : ipIdValue, ipTitle, ipFollowStatus, targetId);
                break;
            case 23:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, "", "", pageIndex + 1, "", "", "", "", "我的订阅", contentMode, jumpType, "", "", "");
                MyFollowActivity.start(getContext(), "0", 3);
                break;
            case 24:

                break;
            case 25:
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "体育直播间", contentMode, jumpType, jumpId, "", "");
                CastManager.getInstance().setLastTitle(targetId);
                SportsDateLiveActivity.startLive(adultActivity, jumpId, jumpType);
                break;
            case 26:
                if (TextUtils.isEmpty(jumpUrl)) {
                    break;
                }
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "H5", contentMode, jumpType, "", "", jumpUrl);
                WebWActivity.startWithChild(getContext(), jumpUrl, title, 1, false, false, true);
                break;
            case 27:
                // This case logs before checking appletId, so a click with no applet id is logged
                // but opens nothing.
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, appletId, "", "", "", "小程序", contentMode, jumpType, "", "", jumpUrl);
                if (TextUtils.isEmpty(appletId)) {
                    break;
                }

                AppUtils.openMiniProgram(getContext(), appletId, jumpUrl);
                break;
            case 28:
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "竖屏直播间", contentMode, jumpType, jumpId, "", "");
                CastManager.getInstance().setLastTitle(targetId);
                PortraitLiveActivity.startPortraitLive(adultActivity, jumpId, jumpType);
                break;
            case 31:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "影库", contentMode, jumpType, "", "", "");
                AdultAllActivity.startExpanded(adultActivity, false);
                break;
            case 32:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, "", "", pageIndex + 1, "", "", "", "", "我的收藏", contentMode, jumpType, "", "", "");
                ActivityUtils.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 33:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, "", "", pageIndex + 1, "", "", "", "", "我的下载", contentMode, jumpType, "", "", "");
                MyDownloadActivity.launch(getContext());
                break;
            case 34:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, "", "", pageIndex + 1, "", "", "", "", "我的订阅", contentMode, jumpType, "", "", "");
                MyFollowActivity.start(getContext(), "0", 3);
                break;
            case 35:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, "", "", pageIndex + 1, "", "", "", "", "扫一扫", contentMode, jumpType, "", "", "");
                // The scanner opens with request code 188 when the camera is already granted.
                // Otherwise the permission flow runs and opens it after a grant.
                if (XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
                    Intent intent = new Intent(getContext(), ScanLoginActivity.class);
                    startActivityForResult(intent, 188);
                } else {
                    requestCameraPermission(new String[][]{{"android.permission.CAMERA"}});
                }
                break;
            case 36:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, "", "", pageIndex + 1, "", "", "", "", "我的订单", contentMode, jumpType, "", "", "");
                ActivityUtils.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 37:
                break;
            case 41:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "OTT剧集详情页", contentMode, jumpType, "", "", "");
                if (!TextUtils.isEmpty(jumpId)) {
                    OTTDetailsActivity.launch(getContext(), jumpId, "");
                }
                break;
            case 44:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, jumpId, "", "", "", "赛事直播单", contentMode, jumpType, "", "", "");
                EventlivebroadcastActivity.startWithJumpId(getContext(), EventlivebroadcastActivity.TYPE_HEALTH, jumpId);
                break;
            case 46:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, jumpId, "", "", "", "我的权益", contentMode, jumpType, "", "", "");
                // The benefits page needs a login. After login it opens directly, without a second
                // network or teen check.
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(getContext(), jumpId, false, "");
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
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
            case 47:
                if (TextUtils.isEmpty(jumpUrl)) {
                    break;
                }
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "H5卡里司马", contentMode, jumpType, "", "", jumpUrl);
                WebWActivity.startWithAuth(getContext(), jumpUrl, title, 1, false, false, true);
                break;
            case 48:
                if (TextUtils.isEmpty(jumpUrl)) {
                    break;
                }
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "H5播麦", contentMode, jumpType, "", "", jumpUrl);
                WebWActivity.startWithChild(getContext(), jumpUrl, title, 0, false, false, true);
                break;
            case 49:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "NBA", contentMode, jumpType, "", "", "");
                NbaMatchActivity.start(adultActivity);
                break;
            case 50:
                // Cases 50 to 52 need jumpIdString and do nothing when it is empty.
                if (!TextUtils.isEmpty(foodId)) {
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "美食", contentMode, jumpType, "", "", "");
                    FoodActivity.launchFood(getContext(), foodId);
                }
                break;
            case 51:
                if (!TextUtils.isEmpty(foodId)) {
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "亲子", contentMode, jumpType, "", "", "");
                    ParentChildActivity.start(getContext(), foodId);
                }
                break;
            case 52:
                if (!TextUtils.isEmpty(foodId)) {
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "健康", contentMode, jumpType, "", "", "");
                    HealthActivity.launchHealth(getContext(), foodId);
                }
                break;
            case 53:
                if (!TextUtils.isEmpty(jumpId)) {
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, jumpId, "", "", "", "图文详情页", contentMode, jumpType, "", "", "");
                    PgcNoteDetailActivity.start(getContext(), jumpId);
                }
                break;
            case 54:
                CastManager.getInstance().setAutoPlay(true);
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "新闻", contentMode, jumpType, "", "", "");
                adultActivity.liveType = 0;
                adultActivity.setCurrentTab("tv");
                adultActivity.selectTab("tv");
                break;
            case 55:
                if (!TextUtils.isEmpty(liveId)) {
                    EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, liveId, "", "", "", "双排自由", contentMode, jumpType, "", "", "");
                    // The like control shows only when the share info's show flag equals 1.
                    ShareData shareData = ShareData.parse(shareInfo);
                    boolean isShowLike = "1".equalsIgnoreCase(shareData.getShareShow());
                    DoubleRowFreeActivity.start(getContext(), liveId, title, isShowLike);
                }
                break;
            case 57:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "景点", contentMode, jumpType, "", "", "");
                SceneListActivity.start(getContext());
                break;
            case 58:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "演出", contentMode, jumpType, "", "", "");
                CalenderPerformActivity.start(getContext());
                break;
            case 100:
                EventTracker.trackResourceClick(adultActivity, AdultHomeFragment.class.getName(), homeAreaName, homeStyle, targetId, title, pageIndex + 1, "", "", "", "", "小程序", contentMode, jumpType, "", "", "");
                AppUtils.openAlipayMiniProgram(getContext(), jumpUrl);
                break;
            default:
                AppUtils.showBottomDialog(getContext());
                break;
        }
    }

    /**
     * Builds a universal jump from a recommendation POI item and hands navigation to it. It does
     * nothing when AppUtils.showBottomDialogIfEnabled shows its dialog.
     */
    private void jumpFromExposure(XingquPoivosBean bean, int globalPosition,
                                  int jumpType, String requestId, long exposureTime, boolean isExpouse) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(bean.getTitleId());
            jump.setContentId(bean.getContentId());
            jump.setJumpUrl(bean.getJumpUrl());
            jump.setJumpId(bean.getJumpId());
            jump.setJumpType(Integer.parseInt(bean.getJumpType()));
            jump.setIpId(bean.getIpId());
            jump.setContentTopicId(bean.getContentTopicId());
            jump.setAppletId(bean.getAppletId());
            jump.setAppletPath(bean.getAppletPath());
            jump.setForceLogin(bean.getForceLogin());
            jump.setAdolescentLimit(bean.isAdolescentLimit());
            jump.setIpVo(bean.getIpVo());
            jump.setContentMode(bean.getContentMode());
            jump.setStyleString(bean.getStyleString());
            jump.setTitle(bean.getTitle());
            jump.setResource_type("首页");
            jump.setUploadads(true);
            jump.setAd_module_name(bean.getTypeDesc() + "-" + bean.getSceneDesc());
            jump.setAd_type(homeAreaName + "广告");
            jump.setUrl(InterestFragment.class.getName());
            jump.setIs_from_exposure(true);
            jump.setExposuretime(exposureTime);
            jump.setJumpIdString(bean.getJumpIdString());
            jump.setExposureposition(globalPosition);
            jump.setRequest_id(requestId);
            jump.setPagetitle(homeAreaName);
            jump.setTabtitle(homeAreaName);
            jump.setId(bean.getId());
            jump.setXqjumpType(jumpType);
            // The flag is inverted: item clicks (isExpouse false) pass true, and more-button
            // clicks pass false.
            jump.setExpouse(!isExpouse);
            jump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a universal jump from a recommendation item for onXingquMoreClick. A non-numeric
     * value that fails to parse is printed and the jump is dropped.
     */
    private void jumpFromInterest(XingquBean bean, int position, int jumpType) {
        try {
            CommonuniversalJump jump = new CommonuniversalJump();
            if (bean.getJumpType() == 20) {
                // For jump type 20, titleAppId replaces titleId when present.
                jump.setTitleId(!TextUtils.isEmpty(bean.getTitleAppId()) ? bean.getTitleAppId() : bean.getTitleId());
            } else {
                jump.setTitleId(bean.getTitleId());
            }
            jump.setTitleAppId(bean.getTitleAppId());
            jump.setContentId(bean.getContentId());
            jump.setJumpUrl(bean.getJumpUrl());
            jump.setJumpId(bean.getJumpId());
            jump.setJumpType(bean.getJumpType());
            jump.setIpId(bean.getIpId());
            jump.setContentTopicId(bean.getContentTopicId());
            jump.setAppletId(bean.getAppletId());
            // The applet path is taken from the item's jumpUrl.
            jump.setAppletPath(bean.getJumpUrl());
            jump.setForceLogin(bean.isForceLogin() ? 1 : 0);
            jump.setAdolescentLimit(bean.isAdolescentLimit());
            jump.setIpVo(bean.getIpVo());
            jump.setContentMode(bean.getContentMode());
            jump.setStyleString(bean.getStyleString());
            jump.setTitle(bean.getTitle());
            jump.setResource_type(homeTitle);
            jump.setUploadads(false);
            jump.setAd_module_name("首页");
            jump.setAd_type(homeAreaName + "广告");
            jump.setUrl(InterestFragment.class.getName());
            jump.setIs_from_exposure(true);
            jump.setExposuretime(bean.getTime());
            jump.setExposureposition(position);
            jump.setRequest_id(bean.getRequestId());
            jump.setPagetitle(homeAreaName);
            jump.setTabtitle(homeAreaName);
            // The landscape picture is used when there is no portrait one.
            jump.setPortraitPost(TextUtils.isEmpty(bean.getPortraitPost()) ? bean.getLandscapePost() : bean.getPortraitPost());
            jump.setXqjumpType(jumpType);
            jump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an avatar-click event with pgc_status fixed at 0 and the given subscribe status.
     * Failures are only printed.
     */
    private void reportFollowClick(String pgc_id, String pgc_name, String status, String target_id) {
        try {
            AvatarclickBean bean = new AvatarclickBean();
            bean.setPgc_id(pgc_id);
            bean.setPgc_name(pgc_name);
            bean.setPgc_status("0");
            bean.setSubscribe_status(status);
            bean.setRefer_module(target_id);
            bean.setTitle(homeAreaName);
            bean.setUrl(AdultHomeFragment.class.getName());
            EventTracker.trackAvatarClick(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasBannerItem() {
        // True when any loaded section has style BANNER.
        if (!ObjectUtils.isEmpty(homeBeans)) {
            for (int i = 0; i < homeBeans.size(); i++) {
                if ("BANNER".equals(homeBeans.get(i).getStyle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Publishes whether a BANNER section exists to CastManager. It also pushes homeAreaId, when
     * set, and the current scroll offset to homeStatusHelper.
     */
    public void updateBannerState() {
        boolean hasBanner = false;
        if (!ObjectUtils.isEmpty(homeBeans)) {
            for (int i = 0; i < homeBeans.size(); i++) {
                if ("BANNER".equals(homeBeans.get(i).getStyle())) {
                    hasBanner = true;
                    break;
                }
            }
        }
        CastManager.getInstance().setHasBanner(hasBanner);
        Log.e("test", "home" + hasBanner + "---" + scrollOffset);
        if (homeStatusHelper != null) {
            if (!TextUtils.isEmpty(homeAreaId)) {
                homeStatusHelper.onTextChanged(homeAreaId);
            }
            homeStatusHelper.onStatusChanged(scrollOffset);
            homeStatusHelper.onItemToggled(scrollOffset, hasBanner);
        }
    }

    @Subscribe
    public void onWebDialogEvent(WebdialogBean bean) {
        // index is shared across the follow and reservation loops below and is never reset inside
        // them.
        int index = 0;
        // A RECOMMEND event resets paging the same way pull-to-refresh does and reloads from the
        // top. The later branches still run for the same event.
        if (bean != null && "RECOMMEND".equals(bean.getStatus())) {
            pageNo = 0;
            recommendPage = 0;
            loadingFlag = false;
            hasNewRecommend = false;
            scrollOffset = 0;
            refreshLayout.setEnableLoadMore(true);
            if (rv != null) {
                rv.scrollToPosition(0);
            }
            loadHomeData();
        }
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && !TextUtils.isEmpty(bean.getTitleId())) {
            try {
                // unlike looks through every section's interest list for the first item whose id
                // matches titleId. For jump type 53 that id is the jumpId, for other types the
                // titleId.
                if ("unlike".equals(bean.getStatus())) {
                    Iterator<AdultHomeBean> iterator = homeBeans.iterator();
                    int beanIndex = -1;
                    int itemIndex = -1;
                    while (iterator.hasNext()) {
                        AdultHomeBean homeBean = iterator.next();
                        if (!ObjectUtils.isEmpty(homeBean.getInterestList())) {
                            for (XingquBean item : homeBean.getInterestList()) {
                                if (item.getJumpType() == 53) {
                                    if (!bean.getTitleId().equalsIgnoreCase(item.getJumpId())) {
                                        continue;
                                    }
                                    itemIndex = homeBean.getInterestList().indexOf(item);
                                } else {
                                    if (!bean.getTitleId().equalsIgnoreCase(item.getTitleId())) {
                                        continue;
                                    }
                                    itemIndex = homeBean.getInterestList().indexOf(item);
                                }
                                break;
                            }
                            if (itemIndex >= 0) {
                                beanIndex = homeBeans.indexOf(homeBean);
                                break;
                            }
                        }
                    }
                    // The matched item is removed and then the last item, so a list kept even by
                    // loadRecommendData stays even. Example: 6 items become 4.
                    if (itemIndex >= 0) {
                        if (!ObjectUtils.isEmpty(homeBeans.get(beanIndex).getInterestList())) {
                            homeBeans.get(beanIndex).getInterestList().remove(itemIndex);
                        }
                        if (!ObjectUtils.isEmpty(homeBeans.get(beanIndex).getInterestList())) {
                            homeBeans.get(beanIndex).getInterestList().remove(homeBeans.get(beanIndex).getInterestList().size() - 1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Status written when a reservation event reports not reserved. Reserved becomes 2.
        String unreservedStatus = "1";
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && !TextUtils.isEmpty(bean.getIpId())) {
            Log.e("webdialogBean", "11111");
            // The follow events change only the first matching item in the first INTEREST section.
            // Add moves status 0 to 1 and delete moves 1 to 0, and both return after the first
            // match or at the end of that section.
            if ("addfollowsuccess".equals(bean.getStatus())) {
                try {
                    if (xingquBean == null) {
                        return;
                    }
                    if (!ObjectUtils.isEmpty(homeBeans)) {
                        for (int i = 0; i < homeBeans.size(); i++) {
                            AdultHomeBean homeBean = homeBeans.get(i);
                            if ("INTEREST".equals(homeBean.getStyle())) {
                                List<XingquBean> interestList = homeBean.getInterestList();
                                if (!ObjectUtils.isEmpty(interestList)) {
                                    for (; index < interestList.size(); index++) {
                                        XingquBean item = interestList.get(index);
                                        if (item.getIpVo() != null && !TextUtils.isEmpty(item.getIpVo().getId())
                                                && item.getIpVo().getId().equals(bean.getIpId())
                                                && "0".equals(item.getHomeStudioStatus())) {
                                            item.setHomeStudioStatus("1");
                                            adapter.updateItem(homeBeans, i);
                                            return;
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("delfollowsuccess".equals(bean.getStatus())) {
                try {
                    if (xingquBean == null) {
                        return;
                    }
                    if (!ObjectUtils.isEmpty(homeBeans)) {
                        for (int i = 0; i < homeBeans.size(); i++) {
                            AdultHomeBean homeBean = homeBeans.get(i);
                            if ("INTEREST".equals(homeBean.getStyle())) {
                                List<XingquBean> interestList = homeBean.getInterestList();
                                if (!ObjectUtils.isEmpty(interestList)) {
                                    for (; index < interestList.size(); index++) {
                                        XingquBean item = interestList.get(index);
                                        if (item.getIpVo() != null && !TextUtils.isEmpty(item.getIpVo().getId())
                                                && item.getIpVo().getId().equals(bean.getIpId())
                                                && "1".equals(item.getHomeStudioStatus())) {
                                            item.setHomeStudioStatus("0");
                                            adapter.updateItem(homeBeans, i);
                                            return;
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (!TextUtils.isEmpty(bean.getYuyueId())) {
            try {
                if (xingquBean == null) {
                    return;
                }
                if (!ObjectUtils.isEmpty(homeBeans)) {
                    for (int i = 0; i < homeBeans.size(); i++) {
                        AdultHomeBean homeBean = homeBeans.get(i);
                        if ("INTEREST".equals(homeBean.getStyle())) {
                            List<XingquBean> interestList = homeBean.getInterestList();
                            if (!ObjectUtils.isEmpty(interestList)) {
                                for (; index < interestList.size(); index++) {
                                    XingquBean item = interestList.get(index);
                                    if (bean.getYuyueId().equals(item.getJumpId())) {
                                        item.setHomeStudioStatus(bean.isIsyuyue() ? "2" : unreservedStatus);
                                        adapter.updateItem(homeBeans, i);
                                        return;
                                    }
                                }
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestCameraPermission(String[]... permissions) {
        // Shows an explanation dialog first. The system request is made only after the user
        // confirms, and the scanner opens only when every requested permission is granted.
        bottomDialog.showPermissionDialog(getContext(), new String[]{"android.permission.CAMERA"}, new BottomDialog.LoadListener() {
            @Override
            public void onConfirm2() {
                XXPermissions.with(getContext())
                        .permission(permissions)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(@NonNull List<String> deniedList, boolean isPermanentlyDenied) {
                                if (isPermanentlyDenied) {
                                    // Only a permanent denial gets a hint, since the system dialog
                                    // will not show again.
                                    ToastUtil.showSmallToast("请手动去打开相机权限");
                                }
                            }

                            @Override
                            public void onGranted(@NonNull List<String> grantedList, boolean allGranted) {
                                if (!allGranted) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), ScanLoginActivity.class);
                                startActivityForResult(intent, 188);
                            }
                        });
            }
        });
    }

    // 申请日历权限后添加或删除直播提醒
    private void toggleCalendarReminder(Context context, XingquBean bean) {
        // Toggles a calendar reminder for a live item, asking for both calendar permissions first
        // when needed. Status 1 or 0 adds a reminder; any other status removes the reminder with
        // the same title.
        if (!XXPermissions.isGranted(getContext(), calendarPermissions)) {
            bottomDialog.showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(getContext()).permission(calendarPermissions).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> deniedList, boolean isPermanentlyDenied) {
                            if (isPermanentlyDenied) {
                                new OpenwriteDialog(getContext()).showDialog("请前往设置\n打开日历权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> grantedList, boolean allGranted) {
                            if (!allGranted) {
                                return;
                            }
                            if (bean != null) {
                                if (!"1".equals(bean.getHomeStudioStatus()) && !"0".equals(bean.getHomeStudioStatus())) {
                                    calendarHelper.cancelReservation(context, "看东方直播：" + bean.getTitle());
                                } else {
                                    // The start time joins startDate and startTime with a space
                                    // before parsing, using the format id passed to
                                    // DateTime.parse.
                                    calendarHelper.addReservation(context, "看东方直播：" + bean.getTitle(), "",
                                            DateTime.parse(bean.getStartDate() + " " + bean.getStartTime(), 3));
                                }
                            }
                        }
                    });
                }
            });
        } else if (bean != null) {
            if (!"1".equals(bean.getHomeStudioStatus()) && !"0".equals(bean.getHomeStudioStatus())) {
                calendarHelper.cancelReservation(context, "看东方直播：" + bean.getTitle());
            } else {
                calendarHelper.addReservation(context, "看东方直播：" + bean.getTitle(), "",
                        DateTime.parse(bean.getStartDate() + " " + bean.getStartTime(), 3));
            }
        }
    }

    private void loadSceneCard(int sceneType) {
        // In teen or black-and-white mode, only the sceneCard scene is requested.
        if (sceneType != CastManager.getInstance().sceneCard &&
                (BesApplication.getInstance().isTeenMode() || BesApplication.getInstance().isBlackWhite())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sceneType", sceneType);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/scene/memberShipCardActivity", map, new ApiCallback() {
            @Override
            public void onSuccess(String responseData) {
                try {
                    Entity entity = FoodVo.parse(responseData);
                    // The first card in the reply is shown. An empty reply, a null first entry, a
                    // parse error or a failed request all call showFoodDialog with null.
                    if (entity != null && !ObjectUtils.isEmpty((Collection) entity.dt) && ((List) entity.dt).get(0) != null) {
                        showFoodDialog((FoodVo) ((List) entity.dt).get(0));
                    } else {
                        showFoodDialog(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showFoodDialog(null);
                }
            }

            @Override
            public void onFail(String message) {
                showFoodDialog(null);
            }
        });
    }

    private void loadLiveInfo(String liveId) {
        // Taps inside the click interval are ignored.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity entity = LiveInfoBean.parse(data);
                if (entity == null || entity.dt == null) {
                    return;
                }
                ((LiveInfoBean) entity.dt).jumpId = liveId;
                TestFullScreenActivity.launchLive(getContext(), (LiveInfoBean) entity.dt, true);
            }

            @Override
            public void onFail(String data) {
                ToastUtil.showSmallToastCentered(data);
            }
        });
    }

    private void showFoodDialog(FoodVo foodVo) {
        // A card hides any dialog already showing, then shows the ad dialog, whose choice runs
        // startCommonJump as a food jump. The card is also passed through startCommonJump with
        // isFood false at once. The flag is cleared, so later null calls stop.
        if (foodVo != null) {
            showFoodDialogFlag = false;
            if (bottomDialog != null) {
                if (bottomDialog.dialog.isShowing()) {
                    bottomDialog.dialog.dismiss();
                    bottomDialog.showAdDialog(getContext(), foodVo, new BottomDialog.FoodChoiceListener() {
                        @Override
                        public void onFoodChosen(FoodVo foodVo) {
                            startCommonJump(foodVo, true);
                        }
                    });
                } else {
                    bottomDialog.showAdDialog(getContext(), foodVo, new BottomDialog.FoodChoiceListener() {
                        @Override
                        public void onFoodChosen(FoodVo foodVo) {
                            startCommonJump(foodVo, true);
                        }
                    });
                }
            } else {
                bottomDialog = new BottomDialog(getContext());
                bottomDialog.showAdDialog(getContext(), foodVo, new BottomDialog.FoodChoiceListener() {
                    @Override
                    public void onFoodChosen(FoodVo foodVo) {
                        startCommonJump(foodVo, true);
                    }
                });
            }

            startCommonJump(foodVo, false);
        } else {
            // With no card, and none shown earlier, the banner scene is checked. An open-card
            // popup appears only when CastManager has popup data and reports no login.
            if (!showFoodDialogFlag) {
                return;
            }
            CastManager.getInstance().checkAndRequestScene(CastManager.getInstance().sceneBanner, new CastManager.SuccessCallback() {
                @Override
                public void success() {
                    // The popup is suppressed when the last error is 1, unless it is a special day
                    // or teen mode is on.
                    if ("1".equals(CastManager.getInstance().getLastError()) && !AppUtils.isSpecialDayToday() && !BesApplication.getInstance().isTeenMode()) {
                        return;
                    }
                    if (CastManager.getInstance().getPopupData() != null && !CastManager.getInstance().isLoggedIn()) {
                        new BottomDialog(getContext()).showOpenCardDialog(getContext(), CastManager.getInstance().getPopupData(), getFragmentManager(), homeAreaName, AdultHomeFragment.class.getName(), null);
                    }
                }
            });
        }
    }

    /**
     * Builds a universal jump from a membership card. It skips when
     * AppUtils.showBottomDialogIfEnabled shows its dialog, and a non-numeric jumpType is printed
     * and ignored. isFood true clears the exposure flag, and false sets it.
     */
    private void startCommonJump(FoodVo foodVo, boolean isFood) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(foodVo.titleId);
            jump.setContentId(foodVo.contentId);
            jump.setJumpUrl(foodVo.jumpUrl);
            jump.setJumpId(foodVo.getJumpId());
            jump.setJumpType(Integer.parseInt(foodVo.jumpType));
            jump.setIpId(foodVo.ipId);
            jump.setContentTopicId(foodVo.contentTopicId);
            jump.setAppletId(foodVo.appletId);
            jump.setAppletPath(foodVo.appletPath);
            jump.setForceLogin(foodVo.forceLogin);
            // The card sends the adolescent limit as a number, and 1 means limited.
            jump.setAdolescentLimit(foodVo.adolescentLimit == 1);

            jump.setIpVo(foodVo.ipVo);
            jump.setContentMode(foodVo.contentMode);
            jump.setStyleString(foodVo.styleString);
            jump.setTitle(foodVo.title);
            jump.setResource_type(homeAreaName + "广告");
            jump.setUploadads(true);
            jump.setId(foodVo.id);
            jump.setAd_module_name(foodVo.getTypeDesc() + "-" + foodVo.getSceneDesc());
            jump.setAd_type(homeAreaName + "广告");
            jump.setUrl(NewAdultMineFragment.class.getName());
            jump.setPagetitle(homeAreaName);
            jump.setExpouse(!isFood);
            jump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
