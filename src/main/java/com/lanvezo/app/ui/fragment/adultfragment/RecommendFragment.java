/*
 * Shows a two-column staggered feed of recommended items, fetched page by page from the recommend
 * endpoint, with pull-to-refresh, scroll-triggered paging, praise and subscribe actions, and
 * exposure and click tracking. initView reads the area name from AppConfig.bannerTag and then
 * builds the refresh layout and the list. onNetworkAvailable sets the tracking labels and starts
 * the first load when the list is empty. The fields page, isLoading and dataList are shared by
 * every loading path: refresh and the empty-state tap reset page to 0, scrolling near the end
 * increments it, and a failed load rolls it back. dataList is the same list the adapter renders,
 * so every change to it is followed by a notify call.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.besttv.mpreloadersdk.BestTVPreloadFuture;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.FlowSubscribeItemAdapter;
import com.lanvezo.app.adapter.SubscribeFocusAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.wp.exposure.RecyclerViewExposureHelper;

import app.util.CollectionUtils;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.JsonUtils;
import com.squareup.otto.Subscribe;
import com.wp.exposure.IExposureStateChangeListener;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends LazyFragment {
    public BestTVPreloadFuture preloadFuture;
    public ObjectAnimator loadingAnimator;

    @BindView(R.id.iv_no)
    public ImageView iv_no;
    public SubscribeFocusAdapter focusAdapter;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    public FlowSubscribeItemAdapter flowAdapter;
    public ExoVideoView videoView;
    /**
     * Set to System.currentTimeMillis() each time onHidden runs.
     */
    public long hiddenTime;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.rl)
    public RelativeLayout rl;
    public RecyclerViewExposureHelper<SpotBean> exposureHelper;

    /**
     * Zero-based page index sent to the server. The caller changes it before calling loadData, so
     * it always names the page being requested.
     */
    public int page = 0;

    public boolean pendingLoad = false;

    /**
     * The adapter is built over this same list instance in initRecyclerView. Items are added,
     * cleared and removed here and then announced with notify calls.
     */
    public List<SpotBean> dataList = new ArrayList();

    public boolean firstLoad = true;

    public boolean stateFlag;
    /**
     * True while a list request is in flight. onScrolled checks it so that scrolling does not
     * start a second page load before the first one returns.
     */
    public boolean isLoading = false;

    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Parsed from the AppConfig.bannerTag JSON in initView. It is read only to find the "subscrip"
     * entry.
     */
    public Map<String, Object> homeAreaNames = new HashMap<>();

    /**
     * Prefix for every tracking label, used as areaName + "-推荐". When it stays empty,
     * onNetworkAvailable falls back to a fixed label instead.
     */
    public String areaName = "";
    public XRefreshViewHeaderHome refreshHeader;
    public XRefreshViewFooter refreshFooter;
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;

    @BindView(R.id.anim_loading)
    public SimpleDraweeView anim_loading;
    public StaggeredGridLayoutManager stagger_manager;

    @BindView(R.id.view_scroll)
    public View view_scroll;

    /** Redraws the list when its first item is back in view. */
    private void refreshIfAtTop() {
        try {
            // One first-visible position comes back per span, which is two here. If either span
            // shows adapter position 0, the list counts as scrolled to the top.
            int[] positions = ((StaggeredGridLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
            boolean atTop = false;
            for (int position : positions) {
                if (position == 0) {
                    atTop = true;
                    break;
                }
            }
            if (atTop) {
                this.flowAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A missing or differently typed layout manager ends up here, and the redraw is
            // skipped.
            e.printStackTrace();
        }
    }

    private void postExposureCheck() {
        try {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                // The 500 ms delay gives the list time to lay out its children before their
                // visible area is measured. The runnable checks dataList again when it runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CollectionUtils.isEmpty(RecommendFragment.this.dataList)) {
                            RecommendFragment.this.trackVisibleItems();
                        }
                    }
                }, 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subscribeIp(final SpotBean spotBean) {
        // Without an ipId no request is sent and the list does not change.
        if (TextUtils.isEmpty(spotBean.getIpId())) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("ipId", spotBean.getIpId());
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", hashMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showSmallToast("订阅成功");
                // Every card with the same IP is marked as focused, compared without regard to
                // case, because one IP can appear in several cards. On failure nothing changes.
                for (SpotBean item : RecommendFragment.this.dataList) {
                    if (spotBean.getIpId().equalsIgnoreCase(item.getIpId())) {
                        item.setFocus(true);
                    }
                }
                RecommendFragment.this.flowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String response) {
            }
        });
    }

    private void loadData() {
        // Cleared in both callbacks. Until then, onScrolled will not request another page.
        this.isLoading = true;
        // The full-screen loading animation appears only for the first page of an empty list.
        // Later pages rely on the refresh footer instead.
        if (CollectionUtils.isEmpty(this.dataList) && this.page == 0) {
            this.anim_loading.setVisibility(View.VISIBLE);
        }
        HashMap hashMap = new HashMap();
        // Twelve items per request, at the page already set by the caller.
        hashMap.put("limit", 12);
        hashMap.put("page", Integer.valueOf(this.page));
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgcPage/recommendIpMediaList", hashMap, new ApiCallback() {
            @Override
            public void onFail(String response) {
                try {
                    RecommendFragment.this.isLoading = false;
                    if (RecommendFragment.this.ll_no != null && RecommendFragment.this.page == 0) {
                        EmptyStateHelper.applyNoRelatedState(RecommendFragment.this.iv_no, RecommendFragment.this.tv_no, 1);
                        RecommendFragment.this.ll_no.setVisibility(View.VISIBLE);
                    }
                    // Undoes the increment from onScrolled. For example, page goes from 2 to 3,
                    // the request fails, and page returns to 2, so the next scroll asks for page 3
                    // again. Page 0 is never decremented.
                    if (RecommendFragment.this.page > 0) {
                        RecommendFragment.this.page--;
                    }
                    RecommendFragment.this.xRefreshView.stopRefresh();
                    RecommendFragment.this.xRefreshView.stopLoadMore();
                    RecommendFragment.this.anim_loading.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    RecommendFragment.this.isLoading = false;
                    RecommendFragment.this.xRefreshView.stopRefresh();
                    RecommendFragment.this.xRefreshView.stopLoadMore();
                    SpotBean spotBean = (SpotBean) new Gson().fromJson(response, SpotBean.class);
                    // An empty first page shows the empty state and returns before dataList is
                    // touched.
                    if (CollectionUtils.isEmpty(spotBean.dt) && RecommendFragment.this.page == 0) {
                        if (RecommendFragment.this.ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(RecommendFragment.this.iv_no, RecommendFragment.this.tv_no, 0);
                            RecommendFragment.this.tv_no.setText("这里空空如也，去其他地方转转吧～");
                            RecommendFragment.this.ll_no.setVisibility(View.VISIBLE);
                        }
                        RecommendFragment.this.anim_loading.setVisibility(View.GONE);
                        return;
                    }
                    if (RecommendFragment.this.ll_no != null) {
                        RecommendFragment.this.ll_no.setVisibility(View.GONE);
                    }
                    // An empty later page means the server has no more items. The footer is marked
                    // complete, and the refresh listener's onRefresh clears that mark again.
                    if (CollectionUtils.isEmpty(spotBean.dt) && RecommendFragment.this.page > 0) {
                        RecommendFragment.this.xRefreshView.setLoadComplete(true);
                    }
                    if (!CollectionUtils.isEmpty(spotBean.dt)) {
                        // Page 0 replaces the list, as after a refresh or a retry. Any later page
                        // appends to it.
                        if (RecommendFragment.this.page == 0) {
                            RecommendFragment.this.dataList.clear();
                        }
                        RecommendFragment.this.dataList.addAll(spotBean.dt);
                        RecommendFragment.this.flowAdapter.notifyDataSetChanged();
                    }
                    RecommendFragment.this.anim_loading.setVisibility(View.GONE);
                } catch (Exception e) {
                    // A parse failure or any other exception while handling the response shows the
                    // empty state for any page and stops both refresh indicators.
                    if (RecommendFragment.this.ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(RecommendFragment.this.iv_no, RecommendFragment.this.tv_no, 0);
                        RecommendFragment.this.tv_no.setText("这里空空如也，去其他地方转转吧～");
                        RecommendFragment.this.ll_no.setVisibility(View.VISIBLE);
                    }
                    RecommendFragment.this.anim_loading.setVisibility(View.GONE);
                    RecommendFragment.this.xRefreshView.stopRefresh();
                    RecommendFragment.this.xRefreshView.stopLoadMore();
                    e.printStackTrace();
                }
            }
        });
    }

    /** True when at least a fifth of the view's height is on screen. */
    private boolean selfIsVisibility(View view) {
        try {
            Rect rect = new Rect();
            // getLocalVisibleRect returns false when the view is entirely off screen. For example,
            // a 500 px tall card needs at least 100 visible px to count.
            if (view.getLocalVisibleRect(rect) && rect.height() >= view.getMeasuredHeight() * 0.2f) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static boolean isSubscribeDay() {
        // DAY_OF_MONTH runs from 1 to 31. When no "subscribe_day" is stored, the default of 0
        // never matches, so this returns false.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == AppConfig.store.getInt("subscribe_day", 0)) {
            return true;
        }
        return false;
    }

    private void initRefreshLayout() {
        // The header stays shown for 1000 ms after a refresh finishes.
        this.xRefreshView.setPinnedTime(1000);
        this.xRefreshView.setMoveForHorizontal(true);
        this.xRefreshView.setPullLoadEnable(true);
        // Paging does not come from this listener. The scroll listener in initRecyclerView drives
        // it, so onLoadMore does nothing.
        this.xRefreshView.setAutoLoadMore(true);
        this.refreshHeader = new XRefreshViewHeaderHome(getContext());
        this.xRefreshView.setCustomHeaderView(this.refreshHeader);
        this.refreshFooter = new XRefreshViewFooter(getContext());
        this.xRefreshView.setCustomFooterView(this.refreshFooter);
        this.xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean z) {
            }

            @Override
            public void onRefresh(boolean z) {
                // When offline, the refresh animation stops at once with a toast and no request is
                // made. When online, the list reloads from page 0.
                if (NetworkUtils.isConnected()) {
                    RecommendFragment.this.xRefreshView.setLoadComplete(false);
                    RecommendFragment.this.page = 0;
                    RecommendFragment.this.loadData();
                    return;
                }
                RecommendFragment.this.xRefreshView.stopRefresh();
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
    }

    private void trackVisibleItems() {
        try {
            RecyclerView.LayoutManager layoutManager = (StaggeredGridLayoutManager) this.recyclerView.getLayoutManager();
            // Each attached child view is mapped back to its adapter position, which indexes
            // dataList for the exposure event.
            for (int index = 0; index < layoutManager.getItemCount(); index++) {
                View childAt = layoutManager.getChildAt(index);
                if (childAt != null && selfIsVisibility(childAt)) {
                    int position = layoutManager.getPosition(childAt);
                    EventTracker.trackResourceExposureSpot(getContext(), this.areaName + "-推荐", this.dataList.get(position), position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendShowMyTab(boolean showAdd) {
        // Posts a Live_typeBean with text "pgc" through MainThreadHelper. It carries whether the
        // user is logged in.
        Live_typeBean live_typeBean = new Live_typeBean();
        live_typeBean.setShowAdd(showAdd);
        live_typeBean.setText("pgc");
        MainThreadHelper.getInstance().post(live_typeBean);
    }

    private void initRecyclerView() {
        // Two spans in vertical orientation. Gap handling is turned off, so items are not moved
        // between columns after layout.
        this.stagger_manager = new StaggeredGridLayoutManager(2, 1);
        this.stagger_manager.setGapStrategy(0);
        // With no item animator, the notify calls here redraw items without change animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        // Uses View.DRAWING_CACHE_QUALITY_HIGH.
        this.recyclerView.setDrawingCacheQuality(1048576);
        this.recyclerView.setItemViewCacheSize(20);
        // 8 dp of side padding on the list plus 4 dp of spacing from the item decoration set the
        // gutters around the two columns.
        int dpToPx = DensityUtil2.dpToPx(8.0f);
        this.recyclerView.setPadding(dpToPx, 0, dpToPx, 0);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtil2.dpToPx(4.0f));
        this.recyclerView.addItemDecoration(spacesItemDecoration);
        this.recyclerView.setLayoutManager(this.stagger_manager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int findMax(int[] positions) {
                // Returns the largest of the per-span positions. The array comes from the layout
                // manager with one entry per span, so it is never empty here.
                int max = positions[0];
                for (int index = 1; index < positions.length; index++) {
                    if (positions[index] > max) {
                        max = positions[index];
                    }
                }
                return max;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (NetworkUtils.isConnected()) {
                        // For example, with 24 items loaded and a last visible position of 19, 19
                        // + 5 >= 24 holds, so page is incremented and the next page is requested.
                        int findMax = findMax(RecommendFragment.this.stagger_manager.findLastVisibleItemPositions(null));
                        int itemCount = RecommendFragment.this.stagger_manager.getItemCount();
                        // load the next page once the last visible item is within 5 of the end
                        if (!RecommendFragment.this.isLoading && findMax + 5 >= itemCount) {
                            RecommendFragment.this.page++;
                            RecommendFragment.this.loadData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Zero is RecyclerView.SCROLL_STATE_IDLE, so the top check runs only when
                // scrolling stops.
                if (newState == 0) {
                    RecommendFragment.this.refreshIfAtTop();
                }
            }
        });
        this.flowAdapter = new FlowSubscribeItemAdapter(getContext(), this.dataList);
        this.flowAdapter.setOnSelectListener(new FlowSubscribeItemAdapter.OnSpotSelectListener() {
            @Override
            public void onPraiseClick(final SpotBean spotBean, final int position) {
                // A logged-in user toggles the praise at once. Otherwise the login dialog is
                // shown, and the toggle runs only after login succeeds.
                if (BesApplication.getInstance().isUserLogin()) {
                    RecommendFragment.this.togglePraise(spotBean, position);
                    return;
                }
                AppUtils.checkLoginOrShow(RecommendFragment.this.getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        RecommendFragment.this.togglePraise(spotBean, position);
                    }

                    @Override
                    public void onDisappear() {
                    }
                });
            }

            @Override
            public void onItemClick(SpotBean spotBean) {
                try {
                    // Content type 0 opens the immersive player for the item's IP. Every other
                    // type opens the note detail screen by material id.
                    if (spotBean.getContentType() == 0) {
                        TiktokSpotActivity.startWithIp(RecommendFragment.this.getContext(), spotBean.getIpId(), spotBean.getTitleAppId(), true);
                    } else {
                        PgcNoteDetailActivity.start(RecommendFragment.this.getContext(), spotBean.getMaterialId());
                    }
                    // Type 1 reports the material id and other types report the title id. An empty
                    // id becomes "0", as do empty algo and request ids below.
                    EventTracker.resourceCode = spotBean.getContentType() == 1 ? !TextUtils.isEmpty(spotBean.getMaterialId()) ? spotBean.getMaterialId() : "0" : !TextUtils.isEmpty(spotBean.getTitleId()) ? spotBean.getTitleId() : "0";
                    EventTracker.algoId = TextUtils.isEmpty(spotBean.getAlgoId()) ? "0" : spotBean.getAlgoId();
                    EventTracker.requestId = TextUtils.isEmpty(spotBean.getRequestId()) ? "0" : spotBean.getRequestId();
                    // The reported position is 1-based, from dataList.indexOf plus one. The target
                    // page label and the numeric code depend on whether the content type is 0.
                    EventTracker.trackResourceClick(RecommendFragment.this.getContext(), "com.lanvezo.app.ui.fragment.adultfragment.SubscribeFragment", RecommendFragment.this.areaName + "-推荐", RecommendFragment.this.areaName + "-推荐", RecommendFragment.this.areaName + "-推荐", spotBean.getTitle(), RecommendFragment.this.dataList.indexOf(spotBean) + 1, spotBean.getIpId(), "", spotBean.getContentType() == 0 ? spotBean.getTitleId() : spotBean.getMaterialId(), spotBean.getContentType() == 0 ? spotBean.getTitle() : "", spotBean.getContentType() == 0 ? "沉浸式" : "图文详情页面", 1, spotBean.getContentType() == 0 ? 20 : 53, "", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIpClick(SpotBean spotBean) {
                // The avatar click is recorded before the IP detail screen opens.
                RecommendFragment.this.trackAvatarClick(spotBean.getIpId(), spotBean.getIpTitle());
                IPDetailsActivity.launch(RecommendFragment.this.getContext(), spotBean.getIpId());
            }
        });
        this.recyclerView.setAdapter(this.flowAdapter);
        // The helper reports each item's exposure changes for this fragment. Only items entering
        // exposure send a tracking event; leaving exposure is just logged.
        this.exposureHelper = new RecyclerViewExposureHelper<>(this.recyclerView, 1, this, null, new IExposureStateChangeListener<SpotBean>() {
            @Override
            public void onExposureStateChange(SpotBean spotBean, int position, boolean inExposure) {
                Log.e("test", "--------" + spotBean.getTitle() + "----" + inExposure + "--" + position);
                if (inExposure) {
                    EventTracker.trackResourceExposureSpot(RecommendFragment.this.getContext(), RecommendFragment.this.areaName + "-推荐", spotBean, position);
                }
            }
        });
    }

    private void togglePraise(final SpotBean spotBean, final int position) {
        // The praise state is captured before the request. It chooses the endpoint and decides
        // which way the count changes when the request succeeds.
        final boolean isPraised = spotBean.isPraise();
        HashMap hashMap = new HashMap();
        // The default is the cancel endpoint for content type 0, kept when that item is already
        // praised.
        String url = "https://api.example/cms/api/c/cancelPraise";
        // Type 0 needs a titleId and every other type needs a materialId. Without the required id
        // the method returns before any request.
        if (spotBean.getContentType() == 0) {
            if (TextUtils.isEmpty(spotBean.getTitleId())) {
                return;
            }
            if (!TextUtils.isEmpty(spotBean.getIpId())) {
                hashMap.put("ipId", spotBean.getIpId());
            }
            hashMap.put("titleId", spotBean.getTitleId());
            if (!isPraised) {
                url = "https://api.example/cms/api/c/praise";
            }
        } else if (TextUtils.isEmpty(spotBean.getMaterialId())) {
            return;
        } else {
            hashMap.put("mixDataId", spotBean.getMaterialId());
            if (!TextUtils.isEmpty(spotBean.getIpId())) {
                hashMap.put("ipId", spotBean.getIpId());
            }
            if (!isPraised) {
                url = "https://api.example/cms/api/auth/materialUserPraise/userPraise";
            } else {
                url = "https://api.example/cms/api/auth/materialUserPraise/cancelUserPraise";
            }
            try {
                // Only non-zero content types send this note interaction event, labeled as either
                // a praise or a cancel.
                EventTracker.trackInteractWithNote(getContext(), CastManager.getInstance().getCurrentTitle(), CastManager.getInstance().getCurrentTitle(), TextUtils.isEmpty(spotBean.getIpId()) ? "0" : spotBean.getIpId(), !TextUtils.isEmpty(spotBean.getIpTitle()) ? spotBean.getIpTitle() : "0", !isPraised ? "点赞" : "取消点赞", spotBean.getMaterialId() + "-" + spotBean.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ApiRequest.postJsonFiltered(false, url, hashMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The bean is updated in place only after the server succeeds, and the count never
                // goes below 0. For example, unpraising at count 0 leaves 0, while unpraising at
                // count 5 gives 4.
                if (!isPraised) {
                    spotBean.setPraise(true);
                    SpotBean praisedBean = spotBean;
                    praisedBean.setPraiseCount(praisedBean.getPraiseCount() + 1);
                } else {
                    spotBean.setPraise(false);
                    if (spotBean.getPraiseCount() > 0) {
                        SpotBean unpraisedBean = spotBean;
                        unpraisedBean.setPraiseCount(unpraisedBean.getPraiseCount() - 1);
                    } else {
                        spotBean.setPraiseCount(0);
                    }
                }
                // Redraws only the card at the position the adapter reported for the click.
                RecommendFragment.this.flowAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(String response) {
            }
        });
    }

    private void trackAvatarClick(String ipId, String ipTitle) {
        try {
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(ipId);
            avatarclickBean.setPgc_name(ipTitle);
            // The PGC status and subscribe status are always sent as "0".
            avatarclickBean.setPgc_status("0");
            avatarclickBean.setSubscribe_status("0");
            avatarclickBean.setTitle(CastManager.getInstance().getCurrentTitle());
            avatarclickBean.setUrl("com.lanvezo.app.ui.fragment.adultfragment.RecommendFragment");
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Everything that touches the empty state checks ll_no for null first.
        LinearLayout linearLayout = this.ll_no;
        if (linearLayout != null) {
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            LinearLayout emptyLayout = this.ll_no;
            // The background color depends on BesApplication.isFeatureDisabled.
            emptyLayout.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            // Tapping the empty state retries from page 0 in the same way as pull-to-refresh, but
            // only when NetworkUtils.isConnected() is true.
            this.ll_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isConnected()) {
                        RecommendFragment.this.xRefreshView.setLoadComplete(false);
                        RecommendFragment.this.page = 0;
                        RecommendFragment.this.loadData();
                    }
                }
            });
        }
        try {
            if (!TextUtils.isEmpty(AppConfig.bannerTag)) {
                Log.e("homeAreaButtonName", AppConfig.bannerTag);
                // bannerTag is parsed as a JSON object. The first key equal to "subscrip",
                // ignoring case, sets areaName. A parse error leaves areaName unchanged.
                this.homeAreaNames = JsonUtils.fromJson(AppConfig.bannerTag, Map.class);
                if (CollectionUtils.isNotEmpty(this.homeAreaNames)) {
                    for (Map.Entry<String, Object> entry : this.homeAreaNames.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        Log.e("homeAreaName", "Key: " + key + ", Value: " + value);
                        if ("subscrip".equalsIgnoreCase(key)) {
                            this.areaName = value.toString();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The refresh listener and the list are set up only after areaName is known. The click and
        // exposure labels read areaName when they fire.
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        this.hiddenTime = System.currentTimeMillis();
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // The same label goes to page tracking and to both CastManager fields: areaName + "-推荐",
        // or the fixed fallback label when areaName is empty.
        EventTracker.trackPageView(getContext(), !TextUtils.isEmpty(this.areaName) ? this.areaName + "-推荐" : "麦圈-推荐");
        CastManager.getInstance().setChannelName(!TextUtils.isEmpty(this.areaName) ? this.areaName + "-推荐" : "麦圈-推荐");
        CastManager.getInstance().setCurrentTitle(!TextUtils.isEmpty(this.areaName) ? this.areaName + "-推荐" : "麦圈-推荐");
        try {
            // The header and footer are rebuilt each time the network becomes available, and the
            // loading animation is reloaded in the color that matches isFeatureDisabled.
            this.refreshHeader = new XRefreshViewHeaderHome(getContext());
            this.xRefreshView.setCustomHeaderView(this.refreshHeader);
            this.refreshFooter = new XRefreshViewFooter(getContext());
            this.xRefreshView.setCustomFooterView(this.refreshFooter);
            ImageLoader.loadFrescoResource(this.anim_loading, BesApplication.getInstance().isFeatureDisabled() ? R.drawable.refresh_adult_black : R.drawable.refresh_adult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // Only an empty list triggers a load, so returning to this tab keeps the items already
        // loaded. When the list has items, an exposure check is scheduled instead.
        if (CollectionUtils.isEmpty(this.dataList)) {
            this.dataList.clear();
            loadData();
        }
        sendShowMyTab(BesApplication.getInstance().isUserLogin());
        if (!CollectionUtils.isEmpty(this.dataList)) {
            postExposureCheck();
        }
    }

    /**
     * Event-bus handler. For an "unlike" status, it removes the first card whose material id (type
     * 1) or title id (other types) equals the event's titleId, ignoring case. When offline, the
     * event is ignored and a toast is shown.
     */
    @Subscribe
    public void onUnlikeEvent(WebdialogBean webdialogBean) {
        try {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            int index = -1;
            if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getTitleId())) {
                if ("unlike".equals(webdialogBean.getStatus())) {
                    Iterator<SpotBean> iterator = this.dataList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        SpotBean next = iterator.next();
                        if (next.getContentType() == 1) {
                            if (webdialogBean.getTitleId().equalsIgnoreCase(next.getMaterialId())) {
                                index = this.dataList.indexOf(next);
                                break;
                            }
                        } else if (webdialogBean.getTitleId().equalsIgnoreCase(next.getTitleId())) {
                            index = this.dataList.indexOf(next);
                            break;
                        }
                    }
                    // If no card matches, the list and adapter are left unchanged.
                    if (index != -1) {
                        this.dataList.remove(index);
                        this.flowAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshIfVisible() {
        XRefreshView xRefreshView;
        // Refreshes only when the view is bound and the fragment is visible to the user.
        // startRefresh goes through the onRefresh listener from initRefreshLayout, which reloads
        // page 0.
        if (this.xRefreshView != null && isUserVisible() && (xRefreshView = this.xRefreshView) != null) {
            xRefreshView.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_layout;
    }
}
