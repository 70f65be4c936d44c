/*
 * Shows a feed of followed creators. The top is a horizontal row of followed-IP avatars, and below
 * it is a two-column staggered grid of their content, both inside a NestedScrollView wrapped by a
 * pull-to-refresh layout. initView reads a page label from AppConfig.bannerTag, then builds the
 * refresh layout and both lists. Loading starts in onNetworkAvailable, which skips its first call
 * and then either offers login once or loads both lists. loadFocusList and loadSpots post requests
 * and fill focusList and spotList in place for the adapters, while page is the shared paging
 * cursor: refresh resets it, load-more advances it, and a failed load rolls it back. Card clicks,
 * praise toggles and avatar taps open activities and send EventTracker events, with exposure
 * reported both by a RecyclerViewExposureHelper and by a delayed scan of visible cards.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.besttv.mpreloadersdk.BestTVPreloadFuture;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.FlowSubscribeItemAdapter;
import com.lanvezo.app.adapter.SubscribeFocusAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.followbean.FollowBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.exposure.RecyclerViewExposureHelper;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.JsonUtils;
import com.wp.exposure.IExposureStateChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注页面
 */
public class SubscribeFragment extends LazyFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.recycle_more)
    public RecyclerView recycle_more;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    public XRefreshViewHeaderHome headerView;
    public XRefreshViewFooter footerView;
    /**
     * Zero-based page index sent to the media list request. Refresh and retry reset it to 0,
     * load-more increments it before the request, and a failed later page decrements it.
     */
    public int page = 0;
    /**
     * Set from the focus-list response, true only when its hasFocus value equals "1" ignoring
     * case. The avatar row is filled only when it is true.
     */
    public boolean hasFocus = false;//是否已经关注过

    /**
     * The same list instance is passed to SubscribeFocusAdapter. loadFocusList clears and refills
     * it in place, then notifies, so it never holds more than five entries.
     */
    public List<FollowData> focusList = new ArrayList<>();
    /**
     * The same list instance is passed to FlowSubscribeItemAdapter. A non-empty page-0 response
     * replaces its contents and later pages append; click and exposure tracking index into it by
     * position.
     */
    public List<SpotBean> spotList = new ArrayList<>();
    public Map<String, Object> areaConfig = new HashMap<>();
    /**
     * Prefix for analytics page names. It stays empty unless initView finds the matching key in
     * AppConfig.bannerTag.
     */
    public String subscribeName = "";

    public StaggeredGridLayoutManager staggeredLayoutManager;
    public FlowSubscribeItemAdapter flowAdapter;
    public SubscribeFocusAdapter focusAdapter;
    public RecyclerViewExposureHelper<SpotBean> exposureHelper;
    /**
     * Makes the first onNetworkAvailable call return before any tracking or loading.
     */
    public boolean firstResume = true;
    /**
     * Once set, the empty-list branch of onNetworkAvailable never runs again for this instance, so
     * the login dialog is offered at most once even if the user dismisses it.
     */
    public boolean loginPrompted; // 是否已触发首次加载

    /**
     * Runs reportVisibleItems 500 ms later so the grid has been laid out. spotList is checked
     * again when the task runs, because a refresh may have emptied it by then.
     */
    private void scheduleVisibleReport() {
        try {
            if (recyclerView != null) {
                recyclerView.postDelayed(() -> {
                    if (!CollectionUtils.isEmpty(spotList)) {
                        reportVisibleItems();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IP订阅--添加关注IP
     */
    private void followIp(SpotBean spot) {
        // Without an IP id no request is sent.
        if (TextUtils.isEmpty(spot.getIpId()))
            return;
        Map map = new HashMap();
        map.put("ipId", spot.getIpId());
        ApiRequest.postJsonFiltered(false, "https://api.portal.example/cms/api/pgc/addIpUserRel", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showSmallToast( "订阅成功");
                // Several cards can belong to one IP, so every spot whose ipId matches ignoring
                // case is marked followed, and the whole grid is then redrawn.
                for (SpotBean bean : spotList) {
                    if (spot.getIpId().equalsIgnoreCase(bean.getIpId())) {
                        bean.setFocus(true);
                    }
                }
                flowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 获取关注列表
     */
    private void loadFocusList() {
        // A single request for page 0 with limit 15; the avatar row has no paging.
        Map map = new HashMap();
        map.put("isFocus", -1);
        map.put("limit", 15);
        map.put("page", 0);
        ApiRequest.postJsonFiltered(false, "https://api.portal.example/cms/api/pgcPage/focusListV2", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Clearing and notifying before parsing empties the row even when the response has
                // no data, hasFocus is not "1", or parsing throws.
                focusList.clear();
                focusAdapter.notifyDataSetChanged();
                Entity<FollowBean> entity = FollowBean.parse(response);
                if (entity != null && entity.dt != null) {
                    try {
                        hasFocus = "1".equalsIgnoreCase(entity.dt.getHasFocus());
                        if (entity.dt.getIpList() != null && !CollectionUtils.isEmpty(entity.dt.getIpList().getData())) {
                            if (hasFocus) {
                                // At most five avatars are kept: 7 returned gives 5, 3 returned
                                // gives 3. The fifth slot, position 4, is the see-more entry in
                                // initRecycleMore's listener.
                                int focusSize = entity.dt.getIpList().getData().size() > 4 ? 5 : entity.dt.getIpList().getData().size();
                                for (int i = 0; i < focusSize; i++) {
                                    focusList.add(entity.dt.getIpList().getData().get(i));
                                }
                                focusAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 获取pgc关注资源列表
     */
    private void loadSpots() {
        // The full-screen loading animation shows only for a first-page load into an empty grid.
        if (CollectionUtils.isEmpty(spotList) && page == 0) {
            anim_loading.setVisibility(View.VISIBLE);
        }
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        Map map = new HashMap();
        // Requests pages of 12 items, using the value of page at call time.
        map.put("limit", 12);
        map.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://api.portal.example/cms/api/pgcPage/focusIpMediaList", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Both finish calls run on every response because this method serves both
                    // pull-to-refresh and load-more. Each indicator closes after a 1000 ms delay.
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    SpotBean entity = new Gson().fromJson(response, SpotBean.class);
                    // An empty first page replaces the grid with the empty state (variant 0) and
                    // its fixed message.
                    if (CollectionUtils.isEmpty(entity.dt) && page == 0) {
                        anim_loading.setVisibility(View.GONE);
                        if (ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                            tv_no.setText("这里空空如也，去其他地方转转吧～");
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        anim_loading.setVisibility(View.GONE);
                        // An empty later page means no more data, so load-more stays disabled
                        // until onRefresh turns it back on.
                        if (CollectionUtils.isEmpty(entity.dt) && page > 0) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (!CollectionUtils.isEmpty(entity.dt)) {
                            // Page 0 replaces the list only once non-empty data arrives, so a
                            // refresh keeps the old cards visible until then.
                            if (page == 0) {
                                spotList.clear();
                            }
                            spotList.addAll(entity.dt);
                            flowAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A parse or other exception shows the same empty state whatever the page, so
                    // a bad load-more response also covers the grid.
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        tv_no.setText("这里空空如也，去其他地方转转吧～");
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    anim_loading.setVisibility(View.GONE);
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                try {
                    // A network failure shows variant 1 of the empty state only on the first page;
                    // a failed load-more keeps the existing cards.
                    if (ll_no != null && page == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    // Undoes onLoadMore's increment. If loading page 3 fails, page returns to 2
                    // and the next load-more requests page 3 again.
                    if (page > 0) {
                        page--;
                    }
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    anim_loading.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when at least a fifth of the measured height is on screen: a 500 px card needs
     * 100 visible px. It returns false when the view is fully off screen or an error is thrown.
     */
    private boolean isViewVisible(View view) {
        try {
            Rect rect = new Rect();
            // 获取视图在父容器中的可见区域，并且不会修改视图的可见性状态
            boolean visibility = view.getLocalVisibleRect(rect);
            if (visibility) {
                // 判断可视范围是否是整个view高度的0.2
                return rect.height() >= (view.getMeasuredHeight() * 0.2f);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when today's day of month equals the stored "subscribe_day". Calendar days run from 1
     * to 31, so the default of 0 never matches when nothing is stored.
     */
    public static boolean isSubscribeDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.DAY_OF_MONTH) == AppConfig.store.getInt("subscribe_day", 0);
    }

    private void initRefreshLayout() {
        RefreshUtils.configureRefreshLayout(refreshLayout);

        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Offline, the header closes at once and a toast appears; page and both lists stay
                // untouched.
                if (NetworkUtils.isConnected()) {
                    // Re-enables load-more, which loadSpots turns off after an empty later page.
                    // It then resets paging and reloads both the avatar row and page 0 of the
                    // grid.
                    refreshLayout.setEnableLoadMore(true);
                    page = 0;
                    loadFocusList();
                    loadSpots();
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
                    // page advances before the request, and loadSpots's onFail undoes this if the
                    // request fails.
                    page++;
                    loadSpots();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Fallback exposure report, scheduled from onNetworkAvailable. It sends one event for each
     * attached card that isViewVisible accepts, labelled with subscribeName plus the follow suffix
     * and the card's list position.
     */
    private void reportVisibleItems() {
        try {
            StaggeredGridLayoutManager layoutManager =
                (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // getChildAt takes the index among laid-out child views; getPosition gives the child's
            // index into spotList. Children that are not attached come back null and are skipped.
            for (int i = 0; i < layoutManager.getItemCount(); i++) {
                View child = layoutManager.getChildAt(i);
                if (child != null && isViewVisible(child)) {
                    int position = layoutManager.getPosition(child);
                    EventTracker.trackResourceExposureSpot(
                        getContext(), subscribeName + "-关注", spotList.get(position), position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a Live_typeBean with text "pgc" through MainThreadHelper, carrying the login state as
     * showAdd for whatever listens there.
     */
    private void postLoginState(boolean isLogin) {
        Live_typeBean live_typeBean = new Live_typeBean();
        live_typeBean.setShowAdd(isLogin);
        live_typeBean.setText("pgc");
        MainThreadHelper.getInstance().post(live_typeBean);
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // 启用绘图缓存
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemViewCacheSize(20);
        // With nested scrolling off, the outer NestedScrollView scrolls both lists. That is why
        // exposureHelper.onScroll is driven by nesv's scroll listener below.
        recyclerView.setNestedScrollingEnabled(false);
        staggeredLayoutManager =
            new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no item animator, the notifyItemChanged after a praise redraws the card without the
        // default change animation.
        recyclerView.setItemAnimator(null);
        // 8 dp side padding on the grid, with a SpacesItemDecoration built from 4 dp added between
        // cards.
        int padding = DensityUtil2.dp2px(8.0f);
        recyclerView.setPadding(padding, 0, padding, 0);
        SpacesItemDecoration decoration =
            new SpacesItemDecoration(DensityUtil2.dp2px(4.0f));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(staggeredLayoutManager);
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                int oldScrollY) {
                if (exposureHelper != null)
                    exposureHelper.onScroll();
            }
        });
        // 创建适配器
        flowAdapter = new FlowSubscribeItemAdapter(getContext(), spotList);
        flowAdapter.setOnSelectListener(new FlowSubscribeItemAdapter.OnSpotSelectListener() {
            @Override
            public void onPraiseClick(SpotBean spot, int position) {
                // A logged-in user toggles at once. Otherwise the login dialog opens and the
                // toggle runs only after a successful login; dismissing the dialog does nothing.
                if (BesApplication.getInstance().isUserLogin()) {
                    togglePraise(spot, position);
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            togglePraise(spot, position);
                        }
                        @Override
                        public void onDisappear() {
                        }
                    });
                }
            }

            @Override
            public void onItemClick(SpotBean spot) {
                try {
                    // Type 0 opens the immersive player by IP id and title app id; any other type
                    // opens the note detail page by material id.
                    if (spot.getContentType() == 0) {// 0 = 沉浸式、1 = 图文
                        TiktokSpotActivity.startWithIp(getContext(), spot.getIpId()
                            , spot.getTitleAppId(), true);
                    } else {
                        PgcNoteDetailActivity.start(getContext(), spot.getMaterialId());
                    }
                    // Type 1 uses the material id and every other type uses the title id, with "0"
                    // when the chosen id is empty.
                    EventTracker.resourceCode =
                        spot.getContentType() == 1
                            ? (TextUtils.isEmpty(spot.getMaterialId()) ? "0"
                                : spot.getMaterialId())
                            : (TextUtils.isEmpty(spot.getTitleId()) ? "0" : spot.getTitleId());
                    // The position reported is 1-based (indexOf plus one). The content id, title
                    // and page label follow the same split between type 0 and other types as the
                    // navigation above.
                    EventTracker.trackResourceClick(getContext(),
                        "com.lanvezo.app.ui.fragment.adultfragment.SubscribeFragment",
                        subscribeName + "-关注", subscribeName + "-关注",
                        subscribeName + "-关注", spot.getTitle(), spotList.indexOf(spot) +
                            1, spot.getIpId(),
                        "", spot.getContentType() == 0 ? spot.getTitleId() : spot.getMaterialId(),
                        spot.getContentType() == 0 ? spot.getTitle() : "",
                        spot.getContentType() == 0 ? "沉浸式" : "图文详情页面", 1,
                        spot.getContentType() == 0 ? 20 : 53, "", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIpClick(SpotBean spot) {
                // Reports the avatar click before opening the IP detail page.
                reportAvatarClick(spot.getIpId(), spot.getIpTitle());
                IPDetailsActivity.launch(getContext(), spot.getIpId());
            }
        });
        recyclerView.setAdapter(flowAdapter);

        // Only changes to the exposed state are tracked. They send the same exposure event as
        // reportVisibleItems, using the helper's index.
        exposureHelper = new RecyclerViewExposureHelper<SpotBean>(recyclerView, 1, this, null,
            new IExposureStateChangeListener<SpotBean>() {
                @Override
                public void onExposureStateChange(SpotBean model, int index, boolean isExposed) {
                    Log.e("test",
                        "--------" + model.getTitle() + "----" + isExposed + "--" + index);
                    if (isExposed) {
                        EventTracker.trackResourceExposureSpot(getContext(),
                            subscribeName + "-关注", model, index);
                    }
                }
            });
    }

    private void initRecycleMore() {
        recycle_more.setHasFixedSize(true);
        recycle_more.setNestedScrollingEnabled(false);
        // focusAdapter is created here and used without a null check in loadFocusList's callback,
        // so this must run before any load starts.
        focusAdapter = new SubscribeFocusAdapter(focusList);
        focusAdapter.setOnSelectListener(new SubscribeFocusAdapter.OnFocusSelectListener() {
            @Override
            public void onSelect(FollowData bean, int position) {
                // Position 4 is the fifth slot, which loadFocusList fills only when more than four
                // IPs are followed. Tapping it opens the follow list instead of that IP's details.
                if (position == 4) {//查看更多
                    MyFollowActivity.start(getContext(), "1", 3);
                } else {
                    reportAvatarClick(bean.getId(), bean.getTitle());
                    IPDetailsActivity.launch(getContext(), bean.getId());
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
            LinearLayoutManager.HORIZONTAL, false);
        recycle_more.setLayoutManager(linearLayoutManager);
        recycle_more.setAdapter(focusAdapter);
    }

    /**
     * Picks the endpoint and id by content type. Type 0 praises by titleId, other types by
     * materialId sent as mixDataId, and ipId is added when present; if the needed id is empty, no
     * request is made.
     */
    private void togglePraise(SpotBean item, int position) {
        String url;
        HashMap<String, Object> map = new HashMap<>();
        // The state is captured before the request; the callback flips from this value, not from
        // the item's state when the reply arrives.
        boolean praiseState = item.isPraise();
        if (item.getContentType() == 0) {
            if (TextUtils.isEmpty(item.getTitleId()))
                return;
            if (!TextUtils.isEmpty(item.getIpId())) {
                map.put("ipId", item.getIpId());
            }
            map.put("titleId", item.getTitleId());
            url = praiseState ? "https://api.portal.example/cms/api/c/cancelPraise" :
                "https://api.portal.example/cms/api/c/praise";
        } else {
            if (TextUtils.isEmpty(item.getMaterialId()))
                return;
            map.put("mixDataId", item.getMaterialId());
            if (!TextUtils.isEmpty(item.getIpId())) {
                map.put("ipId", item.getIpId());
            }
            url = praiseState ? "https://api.portal.example/cms/api/auth/materialUserPraise/cancelUserPraise" :
                "https://api.portal.example/cms/api/auth/materialUserPraise/userPraise";
            // Only non-type-0 content sends this interaction event, labelled as a praise or a
            // cancel from the captured state.
            try {
                EventTracker.trackInteractWithNote(getContext(),
                    CastManager.getInstance().getCurrentTitle(),
                    CastManager.getInstance().getCurrentTitle(),
                    TextUtils.isEmpty(item.getIpId()) ? "0" : item.getIpId(),
                    TextUtils.isEmpty(item.getIpTitle()) ? "0" : item.getIpTitle(),
                    !praiseState ? "点赞" : "取消点赞",
                    item.getMaterialId() + "-" + item.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (!praiseState) {
                    item.setPraise(true);
                    // Worked example: an unpraised item with a count of 10 becomes praised with
                    // 11. Cancelling at a count of 0 leaves 0, so the count never goes negative.
                    item.setPraiseCount(item.getPraiseCount() + 1);
                } else {
                    item.setPraise(false);
                    if (item.getPraiseCount() > 0) {
                        item.setPraiseCount(item.getPraiseCount() - 1);
                    } else {
                        item.setPraiseCount(0);
                    }
                }
                // Rebinds only the tapped card, using the position passed in by the adapter's
                // callback.
                flowAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Sends an avatar-click event with fixed status values "0" and "1", the current CastManager
     * title, and this class's name as the url.
     */
    private void reportAvatarClick(String ipId, String pgcname) {
        try {
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(ipId);
            avatarclickBean.setPgc_name(pgcname);
            avatarclickBean.setPgc_status("0");
            avatarclickBean.setSubscribe_status("1");
            avatarclickBean.setTitle(CastManager.getInstance().
                getCurrentTitle());
            avatarclickBean.setUrl("com.lanvezo.app.ui.fragment.adultfragment.SubscribeFragment");
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // When the layout has no ll_no, empty-state setup is skipped, and every later use of ll_no
        // checks for null too.
        if (ll_no != null) {
            // The empty state fills the whole container.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),
                BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            // Tapping the empty state retries from page 0 and reloads both lists; offline taps do
            // nothing.
            ll_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected()) {
                        refreshLayout.finishLoadMore();
                        page = 0;
                        loadFocusList();
                        loadSpots();
                    }
                }
            });
        }

        try {
            // bannerTag is parsed as a JSON map, and the first key equal to "subscrip" ignoring
            // case supplies subscribeName through toString. A parse failure is caught and leaves
            // the name empty.
            if (!TextUtils.isEmpty(AppConfig.bannerTag)) {
                Log.e("homeAreaButtonName", AppConfig.bannerTag);
                areaConfig = JsonUtils.fromJson(AppConfig.bannerTag, Map.class);
                if (CollectionUtils.isNotEmpty(areaConfig)) {
                    for (Map.Entry<String, Object> entry : areaConfig.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        Log.e("homeAreaName", "Key: " + key + ", Value: " + value);
                        if ("subscrip".equalsIgnoreCase(key)) {
                            subscribeName = value.toString();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the refresh listeners and both adapters before onNetworkAvailable can start a
        // request whose callbacks use them.
        initRefreshLayout();
        initRecycleMore();
        initRecyclerView();

        // Loads the image for anim_loading, which loadSpots shows during first-page loads.
        ImageLoader.loadFrescoResource(anim_loading, R.drawable.refresh_adult);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe_layout;
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // The first call returns here, so tracking, the login prompt and data loading all start
        // from the second call.
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Falls back to a fixed default label when subscribeName is empty. The same label is also
        // set as CastManager's channel name and current title, which other tracking calls read.
        EventTracker.trackPageView(getContext(),
            TextUtils.isEmpty(subscribeName) ? "麦圈-关注" : subscribeName + "-关注");
        CastManager.getInstance().setChannelName(TextUtils.isEmpty(subscribeName) ? "麦圈-关注" : subscribeName + "-关注");
        CastManager.getInstance().setCurrentTitle(TextUtils.isEmpty(subscribeName) ? "麦圈-关注" : subscribeName + "-关注");
        // Offline, it shows a toast and stops, leaving both lists as they are.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // 列表为空时加载数据，未登录先弹出登录框
        if (CollectionUtils.isEmpty(spotList) && !loginPrompted) {
            // When not logged in, the login dialog is offered. Dismissing it still loads the grid
            // without the avatar row, while a successful login publishes the new state and reloads
            // both lists.
            if (!BesApplication.getInstance().isUserLogin()) {
                loginPrompted = true;
                AppUtils.checkLoginOrShow(getFragmentManager(),
                    new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        spotList.clear();
                        loadSpots();
                    }
                    @Override
                    public void onSuccess() {
                        postLoginState(true);
                        focusList.clear();
                        loadFocusList();
                        spotList.clear();
                        loadSpots();
                    }
                });
            } else {
                // When already logged in, both lists load directly.
                loginPrompted = true;
                loadFocusList();
                spotList.clear();
                loadSpots();
            }
        }
        try {
            // spotList is tested synchronously here, so a load started above has not filled it
            // yet. Only an already filled grid gets an avatar-row reload on this call.
            if (!CollectionUtils.isEmpty(spotList) && BesApplication.getInstance().isUserLogin()) {
                loadFocusList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Publishes the current login state on every call after the first.
        postLoginState(BesApplication.getInstance().isUserLogin());
        // Schedules the fallback visible-card report only when cards already exist.
        if (!CollectionUtils.isEmpty(spotList)) {
            scheduleVisibleReport();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 回到顶部并刷新数据
     */
    public void scrollToTopAndRefresh() {
        // Does nothing before the views are bound. Otherwise it scrolls the outer view to the top,
        // and autoRefresh fires onRefresh, which reloads from page 0.
        if (refreshLayout != null) {
            if (nesv != null) {
                nesv.scrollTo(0, 0);
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Fresco view holding the loading animation; loadSpots shows and hides it.
     */
    @BindView(R.id.anim_loading)
    public SimpleDraweeView anim_loading;
    public ObjectAnimator loadingAnimator;
    public BestTVPreloadFuture preloadFuture;
}
