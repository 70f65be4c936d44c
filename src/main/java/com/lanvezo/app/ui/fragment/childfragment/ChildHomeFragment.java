/*
 * Drives the child-mode home screen: a RecyclerView feed, a scrolling hot-search text and a
 * floating image with two bobbing side images. On first show, if the device is online it resets
 * page to 0 and starts the home, hot-search and floating-image requests side by side; offline it
 * rebuilds the feed from the JSON cached under this class's name. Pull-to-refresh repeats the
 * online load, and load-more increments page and appends results from a paged list request of 10
 * items. The adapter is built over homeItems, and each change to that list is followed by
 * notifyDataSetChanged. The static isActive flag is cleared in onHidden, set in onNetworkAvailable
 * and read by the two static checks.
 */
package com.lanvezo.app.ui.fragment.childfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ChildHomeAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.AdultHotBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.HomeVO;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.eduBean.SusPendBean;
import com.lanvezo.app.model.eduBean.SuspendcontentVosBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.SearchActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.EldScrollText;
import com.lanvezo.app.view.banner.BannerHeadView;
import com.lanvezo.app.view.banner.BannerPopularView;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ImageLoader;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.RefreshUtils;
import app.util.ActivityStack;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 少儿首页
 */
public class ChildHomeFragment extends LazyFragment {

    @BindView(R.id.rv_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.text)
    public EldScrollText text;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.imagelife)
    public ImageView imagelife;
    @BindView(R.id.imageright)
    public ImageView imageright;
    @BindView(R.id.rl_bg)
    public FrameLayout rl_bg;

    public ChildHomeAdapter homeAdapter;

    /**
     * Host activity, cast in initView, so this fragment must be attached to a ChildActivity; its
     * selectedTab is compared with the home tab label in the attach listener.
     */
    public ChildActivity childActivity;

    /**
     * Feed rows the adapter is built over; replaced by the home or cache load and extended by each
     * load-more page.
     */
    public List<HomeVO> homeItems = new ArrayList<>();
    /**
     * Set once in initView from the screen width; e.g. a 1080 px screen gives (int)(1080 * 0.992)
     * = 1071, minus the pixel size of dp_60.
     */
    public int contentWidth;
    public int scrollOffset;
    /**
     * Zero-based page for the paged list request; load-more increments it before requesting and a
     * failed request decrements it again.
     */
    public int page = 0;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    /**
     * Kept parallel to hotTitles: hotTitles[i] is the contentTitle of hotItems[i], so a click
     * index from the scroll text maps straight to a title.
     */
    public List<AdultHotBean.HotBean> hotItems = new ArrayList<>();
    public List<String> hotTitles = new ArrayList<>();

    public LinearLayoutManager layoutManager;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * 悬浮球
     */
    public List<SuspendcontentVosBean> suspendContents;

    /**
     * Static, so one value is shared by every instance and read by isChildPageShowing and
     * isChildActivityTop without a fragment reference.
     */
    public static boolean isActive = true;//此fragment界面是否可见

    /**
     * Stays false until the first onNetworkAvailable call, so banners are restarted only from the
     * second call on.
     */
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        if (ll_no != null)
            ll_no.setVisibility(View.GONE);
        childActivity = (ChildActivity) getActivity();
        // Uses childActivity, so the cast on the previous line must happen first.
        contentWidth = (int) (ScreenUtils.getScreenWidth() * 0.992f) - childActivity.getResources().getDimensionPixelSize(R.dimen.dp_60);

        // Works per row: findViewById returns null for rows that hold no banner. A row attaching
        // while the home tab is selected has its banners stopped, and every detaching row releases
        // them, whatever tab is selected.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                BannerHeadView banner = view.findViewById(R.id.banner);
                if (banner != null && "首页".equals(childActivity.selectedTab)) {
                    banner.stopPlayback();
                }
                BannerPopularView bannerPopularView = view.findViewById(R.id.bpv);
                if (bannerPopularView != null && "首页".equals(childActivity.selectedTab)) {
                    bannerPopularView.stopPlayback();
                }

            }


            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                BannerHeadView banner = view.findViewById(R.id.banner);
                if (banner != null) {
                    banner.release();
                }
                BannerPopularView bannerPopularView = view.findViewById(R.id.bpv);
                if (bannerPopularView != null) {
                    bannerPopularView.release();
                }

            }
        });

        // initRecyclerView creates homeAdapter and layoutManager, which every load callback and
        // onHidden use, so it must run before any request is started.
        initNoDataView();
        initRecyclerView();
        initRefresh();

        // The index i addresses hotTitles, which is filled by loadHotSearch just before setDatas
        // hands it to the scroll text.
        text.setItemOnClickListener(new EldScrollText.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                SearchActivity.launchWithWord(getContext(), "少儿首页", hotTitles.get(i));
            }
        });
    }

    @Override
    public void onFirstShow() {


        // Offline, only the cached feed is shown; hot search and the floating image are not
        // requested.
        if (NetworkUtils.isConnected()) {
            page = 0;
            loadChildHome();
            loadHotSearch();
            loadSuspend();
        } else {
            loadCachedHome();
        }

    }

    @Override
    public void onHidden() {
        isActive = false;
        // Stops banner playback in the adapter while the fragment is hidden; onNetworkAvailable
        // restarts it.
        homeAdapter.stopBanners();
    }

    @Override
    public void onNetworkAvailable() {
        // Sets the cast title and records a page view on every call, then marks the page active.
        CastManager.getInstance().setCurrentTitle("少儿首页");
        EventTracker.trackPageView(childActivity, "少儿首页");
        isActive = true;
        if (resumed)
            homeAdapter.startBanners();
        resumed = true;
    }

    /**
     * 滚动到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        try {
            // autoRefresh fires the OnRefreshListener set in initRefresh, which reloads every
            // section; any Throwable, for instance before the views exist, is printed and ignored.
            mRecyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 少儿悬浮球
     */
    private void loadSuspend() {

        Map<String, Object> map = new HashMap<>();
        ApiRequest.request(false, "https://api.example/cms/api/c/home/child/suspend", map, new ApiCallback() {
            @Override
            public void onFail(String errorInfo) {
                ToastUtil.showSmallToast(errorInfo);
            }

            @Override
            public void onSuccess(String data) {
                // Only the first content entry is used: the floating images are shown only when it
                // exists and has a non-empty cover, and a null dt, an empty list or any exception
                // hides all three.
                Entity<SusPendBean> entity = SusPendBean.parse(data);
                if (entity.dt != null) {
                    suspendContents = new ArrayList<>();
                    try {
                        suspendContents = entity.dt.contentVos;
                        if (suspendContents != null && suspendContents.size() > 0) {
                            // The cover is loaded into the centre image only; imagelife and
                            // imageright are shown and animated together with it.
                            if(!TextUtils.isEmpty(suspendContents.get(0).topicContentCover)){
                                ImageLoader.loadWithAdultError(childActivity, image, suspendContents.get(0).topicContentCover);
                                setFloatingImagesVisible(true);
                            }else {
                                setFloatingImagesVisible(false);
                            }

                        } else {
                            setFloatingImagesVisible(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFloatingImagesVisible(false);
                    }
                } else {
                    setFloatingImagesVisible(false);
                }
            }
        });
    }


    /**
     * 获取首页接口
     */
    private void loadChildHome() {
        Map<String, Object> map = new HashMap<>();
        ApiRequest.request(false, "https://api.example/cms/api/c/v3/children/home", map, new ApiCallback() {
            @Override
            public void onFail(String errorInfo) {
                // On failure both refresh states are finished and the empty view gets state 1,
                // unlike state 0 for an empty successful result and state 2 for a missing cache.
                childActivity.dismissDialogs();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    homeAdapter.refreshData();
                    homeAdapter.notifyDataSetChanged();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String data) {
                Entity<List<HomeVO>> entity = HomeVO.parse(data);
                //刷新时清除homeitems内的数据
                if (page == 0) {
                    homeItems.clear();
                }
                List<HomeVO> tempItems = new ArrayList<>();
                try {
                    // The raw response is cached under the class name before dt is read; a null dt
                    // makes addAll throw, which is caught and leaves tempItems empty, so the empty
                    // view is shown.
                    DaoManager.insert(data, ChildHomeFragment.class.getName());
                    tempItems.addAll(entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                homeItems.addAll(tempItems);
                // The footer is hidden after the first page here, while loadCachedHome shows it
                // and loadHomePage shows it for short pages.
                homeAdapter.setFooterVisible(false);
                homeAdapter.notifyDataSetChanged();

                if (homeItems.size() == 0) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
                childActivity.dismissDialogs();


                layoutManager.scrollToPosition(0);
            }
        });
    }

    /**
     * Reads the entry that loadChildHome writes under the same class-name key, parsing it the same
     * way.
     */
    private void loadCachedHome() {
        DbBean dbBean = DaoManager.select(ChildHomeFragment.class.getName());
        if (dbBean != null) {

            Entity<List<HomeVO>> entity = HomeVO.parse(dbBean.getJson());
            //刷新时清除homeitems内的数据
            if (page == 0) {
                homeItems.clear();
            }

            List<HomeVO> tempItems = new ArrayList<>();
            try {
                tempItems.addAll(entity.dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            homeItems.addAll(tempItems);
            // Unlike the network path, the footer is shown for cached content.
            homeAdapter.setFooterVisible(true);
            homeAdapter.notifyDataSetChanged();
            if (homeItems.size() == 0) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            } else {
                ll_no.setVisibility(View.GONE);
            }
            layoutManager.scrollToPosition(0);
        } else {
            // 没有缓存数据
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lists are cleared before refilling so their indexes stay aligned; if dt or its hot list
     * is null, the exception is caught after the clear, and setDatas is skipped.
     */
    private void loadHotSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("appMode", 2);
        ApiRequest.request(false, "https://api.example/cms/api/c/search/hot/v3", map, new ApiCallback() {
            @Override
            public void onFail(String errorInfo) {
                ToastUtil.showSmallToast(errorInfo);
            }

            @Override
            public void onSuccess(String data) {

                Entity<AdultHotBean> entity = AdultHotBean.parse(data);

                try {
                    hotItems.clear();
                    hotTitles.clear();
                    hotItems.addAll(entity.dt.hot);
                    for (int i = 0; i < hotItems.size(); i++) {
                        hotTitles.add(hotItems.get(i).contentTitle);
                    }
                    text.setDatas(hotTitles, R.color.adultscrolltext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends one page of up to 10 rows to homeItems; page has already been incremented by the
     * load-more listener. Example: page 1, load-more sets 2, the request fails, onFail returns
     * page to 1, so the next load-more asks for page 2 again.
     */
    private void loadHomePage(){
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 10);
        ApiRequest.request(false, "https://api.example/cms/api/c/homePageList", map, new ApiCallback() {
            @Override
            public void onFail(String errorInfo) {
                ToastUtil.showSmallToast(errorInfo);
                if (page > 0) page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String data) {
                Entity<List<HomeVO>> entity = HomeVO.parse(data);
                List<HomeVO> tempItems = new ArrayList<>();
                try {
                    tempItems.addAll(entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                homeItems.addAll(tempItems);
                // A page with fewer than 10 rows is taken as the last one, so the footer is shown.
                homeAdapter.setFooterVisible(tempItems.size() < 10);
                homeAdapter.notifyDataSetChanged();

                // Ten or more rows keep load-more on; 1 to 9 finish it and switch load-more off
                // until the next pull-to-refresh turns it back on; zero rows finish it with a
                // failed result. Example: 7 rows show the footer and disable load-more.
                if (tempItems.size() >= 10) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else if (tempItems.size() > 0) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initRecyclerView() {
        // Nested scrolling is off, up to 600 off-screen item views are kept before recycling, a
        // fresh view pool is used, and the list keeps a fixed size.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(recycledViewPool);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // childActivity must be set before this, because the adapter is built with it.
        homeAdapter = new ChildHomeAdapter(childActivity, homeItems);
        mRecyclerView.setAdapter(homeAdapter);
        mRecyclerView.setHasFixedSize(true);

    }


    /**
     * 初始化空数据页面
     */
    private void initNoDataView() {
        // Gives the empty view a full-size layout and icon margin, then paints it and the root
        // frame with the nodata colour.
        adjustNoDataLayout();
        rl_bg.setBackgroundResource(R.color.nodata);
        ll_no.setBackgroundResource(R.color.nodata);

    }

    /**
     * The top activity is matched by its class name as a string, ignoring case. Besides isActive
     * and that match, this also needs wifi open and NetworkUtils.getWifiEnabled().
     */
    public static boolean isChildPageShowing() {
        return isActive&&BesApplication.getInstance().isWifiOpen() && NetworkUtils.getWifiEnabled()
                && "com.lanvezo.app.ui.activity.ChildActivity".equalsIgnoreCase
                (ActivityStack.getTopActivity().getComponentName().getClassName());
    }
    /**
     * Like isChildPageShowing but without the wifi checks: only isActive and the top activity's
     * class name, compared ignoring case.
     */
    public static boolean isChildActivityTop() {
        return isActive&&"com.lanvezo.app.ui.activity.ChildActivity".equalsIgnoreCase(ActivityStack.getTopActivity().getComponentName().getClassName());
    }

    @OnClick({R.id.iv_back, R.id.ll_no, R.id.image})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no:
                // The retry reloads the home feed and floating image but not the hot-search list.
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    loadChildHome();
                    loadSuspend();
                } else {
                    ToastUtil.showSmallToast("无法连接到网络");
                }
                break;
            //悬浮图片
            case R.id.image:
                // When AppUtils.showBottomDialogIfEnabled returns true, the click stops there and
                // no jump is made.
                if (AppUtils.showBottomDialogIfEnabled(getContext()))
                    break;
                // Only the first floating entry is used; its jumpType string chooses the target,
                // and nothing happens when jumpType is empty.
                String suspendJumpType = suspendContents.get(0).jumpType;
                String suspendJumpUrl = suspendContents.get(0).jumpUrl;
                String suspendJumpId = suspendContents.get(0).jumpId;
                String title = suspendContents.get(0).topicContentName;
                String appletId = suspendContents.get(0).appletId;
                String appletPath = suspendContents.get(0).appletPath;
                if (!TextUtils.isEmpty(suspendJumpType)) {
                    // Type "27" opens AppUtils.openMiniProgram with appletId and appletPath, and
                    // does nothing when appletId is empty.
                    if (suspendJumpType.equals("27")) {
                        if (TextUtils.isEmpty(appletId))
                            break;
                        AppUtils.openMiniProgram(getContext(), appletId, appletPath);
                    } else {
                        // Every other type needs a non-empty jump URL or jump id, or the click
                        // does nothing.
                        if (TextUtils.isEmpty(suspendJumpUrl) && TextUtils.isEmpty(suspendJumpId))
                            break;
                        switch (suspendJumpType) {
                            // Types "0" and "1" open WebWActivity with the same arguments.
                            case "0": {
                                WebWActivity.startWithChild(getContext(), suspendJumpUrl, title, 0, false, false, true);
                                break;
                            }
                            case "1":
                                WebWActivity.startWithChild(getContext(), suspendJumpUrl, title, 0, false, false, true);
                                break;
                            case "2": {
                                ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(), suspendJumpId, "", title,
                                        "少儿首页", "悬浮球", "com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment", "");
                                break;
                            }
                            case "3": {
                                // Type "3" with no URL looks up live info by jump id; with a URL
                                // it plays that URL full screen. In both cases the floating label
                                // is set as the last title first.
                                if (TextUtils.isEmpty(suspendJumpUrl)) {
                                    //直播类型
                                    CastManager.getInstance().setLastTitle("悬浮球");
                                    openLiveInfo(suspendJumpId);

                                } else {
                                    CastManager.getInstance().setLastTitle("悬浮球");
                                    TestFullScreenActivity.launchByUrl(getContext(), suspendJumpUrl,title,true);
                                }
                                break;
                            }
                            case "4": {
                                CastManager.getInstance().setLastTitle("悬浮球");
                                TestFullScreenActivity.launchByIds(getContext(), suspendJumpId, "");
                                break;
                            }
                            default: {
                                // Unknown types open details by jump id like type "2", but pass an
                                // empty title.
                                ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(), suspendJumpId, "", "",
                                        "少儿首页", "悬浮球", "com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment", "");
                                break;
                            }
                        }
                    }
                }
                break;
            //返回
            case R.id.iv_back:
                if (childActivity != null) {
                    childActivity.onBackPressed();
                }
                break;

        }

    }

    /**
     * 根据id播放直播
     * @param id
     */
    private void openLiveInfo(String id) {
        // Returns at once when AppUtils.passesClickInterval is false, so repeated taps do not
        // start several requests; on success the parsed dt is passed to
        // EduFullScreenActivity.launchLive.
        if (!AppUtils.passesClickInterval()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiRequest.request(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onFail(String errorInfo) {
                ToastUtil.showSmallToast(errorInfo);
            }

            @Override
            public void onSuccess(String data) {
                Entity<LiveInfoBean> entity = LiveInfoBean.parse(data);
                LiveInfoBean bean = entity.dt;
                EduFullScreenActivity.launchLive(getContext(), bean, true);
            }
        });


    }


    /**
     * 刷新
     */
    private void initRefresh() {
        // Applies the shared refresh settings, then this screen's own header and footer views.
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setRefreshHeader(new MyHeaderView(childActivity, 3));
        refreshLayout.setRefreshFooter(new MyFooteView(childActivity, 3));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more, which loadHomePage turns off after a short page, before
                // the online check, so it is re-enabled even when offline.
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    loadChildHome();
                    loadHotSearch();
                    loadSuspend();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToast("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is incremented before the request; loadHomePage's failure path undoes
                    // it.
                    page++;
                    loadHomePage();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToast("无法连接到网络");
                }
            }
        });
    }


    /**
     * Shows or hides all three floating images together; hiding clears each animation first so a
     * hidden view is not left with an infinite animation attached.
     */
    private void setFloatingImagesVisible(boolean shouldShow) {
        if (shouldShow) {
            image.setVisibility(View.VISIBLE);
            imagelife.setVisibility(View.VISIBLE);
            imageright.setVisibility(View.VISIBLE);
            // The centre image bobs 30 px either way, the two side images 40 px.
            startFloatAnimation(image, 30, -30);
            startFloatAnimation(imagelife, 40, -40);
            startFloatAnimation(imageright, 40, -40);
        } else {
            image.clearAnimation();
            image.setVisibility(View.GONE);

            imagelife.clearAnimation();
            imagelife.setVisibility(View.GONE);

            imageright.clearAnimation();
            imageright.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the view vertically from fromY to toY in 1200 ms, then reverses, repeating forever;
     * with 30 and -30 the view travels 60 px up and back in each 2400 ms cycle. A null view is
     * skipped.
     */
    private void startFloatAnimation(ImageView view, float fromY, float toY) {
        if (view != null) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
            animation.setDuration(1200);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            view.setAnimation(animation);
            animation.start();
        }
    }

    private void adjustNoDataLayout() {
        // Makes the empty view fill its parent using FrameLayout layout params.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The params object is changed in place, so requestLayout below is needed to apply the new
        // top margin of dp_86.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv_no.getLayoutParams();

        int topMargin = childActivity.getResources().getDimensionPixelSize(R.dimen.dp_86);

        // 设置新的顶部 margin
        params.setMargins(0, topMargin, 0, 0); // left, top, right, bottom

        iv_no.requestLayout();
    }


}
