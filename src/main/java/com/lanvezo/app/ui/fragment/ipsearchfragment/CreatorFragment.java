/*
 * Shows the creator tab of search results: it pages creators matching the host activity's search
 * word into a one-column list, lets the user follow or unfollow each one, and reports display,
 * click, exposure and subscribe events. onFirstShow sets up the list, pull-to-refresh and exposure
 * tracking, then loads page 0. Reaching the bottom of the list advances page and appends the next
 * page to the shared creators list, which the adapter renders. searchActivity, set in initView,
 * must be non-null before any load or tracking call, because they all read the search word from
 * it.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.IpsearchthreeAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.IpsearchthreeBean;
import com.lanvezo.app.model.SearchresultexposeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.ConcernedFragment;
import com.lanvezo.app.ui.myfollow.FollowrecommendFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.exposure.RecyclerViewExposureHelper;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.wp.exposure.IExposureStateChangeListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing is created or loaded until onFirstShow runs.
 */
public class CreatorFragment extends LazyFragment {


    @BindView(R.id.rv_three)
    public RecyclerView rv_three;
    /**
     * Built in initRecyclerView around creators; each change to creators here is followed by
     * updateItems so the rows match the list.
     */
    public IpsearchthreeAdapter adapter;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * All result rows gathered across pages, with duplicate ids removed; a successful page-0
     * response replaces them.
     */
    public List<IpsearchthreeBean> creators = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; a load-more raises it before sending, a failed
     * later page lowers it again, and refresh sets it back to 0.
     */
    public int page = 0;
    /**
     * Set false when a later page comes back empty and true again on refresh; only scrolling to
     * the bottom checks it.
     */
    public boolean canLoadMore = true;
    /**
     * Holds just the rows of the latest successful response, which the tracking call after a later
     * page counts.
     */
    public List<IpsearchthreeBean> pageList = new ArrayList<>();
    public AdultsearchActivity searchActivity;
    public boolean loadEnabled = true;
    /**
     * Reports each row once when it first counts as visible.
     */
    public RecyclerViewExposureHelper<IpsearchthreeBean> exposureHelper;

    @Override
    public void onFirstShow() {
        if (ll_no != null) {
            // The background is black18 when the application reports the feature disabled,
            // otherwise message_list_btn.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            // The empty view fills the frame.
            ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Must run before loading, since the load callback calls adapter.updateItems and the
        // adapter is created here.
        initRecyclerView();
        initRefresh();
        if (NetworkUtils.isConnected()) {
            loadSearchResults();
        } else {
            // Offline on first show: status 2 empty state and no request.
            showEmptyView(2);
        }
        // Created after the recycler view has its layout manager and adapter, so it has rows to
        // watch.
        initExposureHelper();
    }

    /**
     * Sends a search-result display event 300 ms later on the calling thread's looper, and sends
     * nothing when the search word is empty; exceptions are only printed.
     */
    private void trackSearchClick(final String resultId, final int position, final String type) {
        try {
            if (TextUtils.isEmpty(searchActivity.searchWord)) {
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackSearchResultDisplay(getContext(), searchActivity.searchWord, searchActivity.searchSource, position, "搜索", resultId, 0, "创作者", type, searchActivity.searchTime);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the ipId to the follow endpoint. On success it marks the matching row followed, posts
     * an addfollowsuccess event and reports a subscribe with rank position + 1; on failure it
     * changes no state.
     */
    private void followCreator(String ipId, int position) {
        activity.showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                releaseRequests();
            }

            @Override
            public void onSuccess(String response) {
                releaseRequests();
                ToastUtil.showSmallToast("订阅成功");
                // The item is looked up in creators by ipId, since the list may have changed since
                // the click.
                int index = indexOfCreator(ipId);
                if (index >= 0) {
                    creators.get(index).setFollow(true);
                    adapter.updateItems(creators);
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                // This status string must match what onFollowStatusChanged compares against.
                webdialogBean.setStatus("addfollowsuccess");
                webdialogBean.setIpId(ipId);
                MainThreadHelper.getInstance().post(webdialogBean);
                CastManager.getInstance().setLastTitle("搜索-创作者");
                // If the row is gone the name passed is empty, and reportSubscribe then sends "0".
                reportSubscribe(ipId,position,index >= 0 ? creators.get(index).getTitle() : "",true);
            }
        });
    }

    /**
     * The mirror of followCreator: it calls the unfollow endpoint, clears the row's follow flag
     * and posts delfollowsuccess.
     */
    private void unfollowCreator(String ipId, int position) {
        activity.showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/deleteIpUserRel", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                releaseRequests();
            }

            @Override
            public void onSuccess(String response) {
                releaseRequests();
                ToastUtil.showSmallToast("取消订阅成功");
                int index = indexOfCreator(ipId);
                if (index >= 0) {
                    creators.get(index).setFollow(false);
                    adapter.updateItems(creators);
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("delfollowsuccess");
                webdialogBean.setIpId(ipId);
                MainThreadHelper.getInstance().post(webdialogBean);
                CastManager.getInstance().setLastTitle("搜索-创作者");
                reportSubscribe(ipId,position,index >= 0 ? creators.get(index).getTitle() : "",false);
            }
        });
    }

    private void initExposureHelper() {
        try {
            // The listener reports a row only when the bean's isExposure flag is still false and
            // then sets it, so each bean object is reported once; rows from a refresh are new
            // beans and are reported again.
            exposureHelper = new RecyclerViewExposureHelper<>(rv_three, 50, this, null, new IExposureStateChangeListener< IpsearchthreeBean>() {
                @Override
                public void onExposureStateChange(IpsearchthreeBean data, int position, boolean isVisible) {
                    if (isVisible && !data.isExposure()) {
                        Log.e("test","three开始曝光"+data.getTitle());
                        data.setExposure(true);
                        SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                        searchresultexposeBean.setTitle("搜索");
                        searchresultexposeBean.setContent_source("APP");
                        searchresultexposeBean.setKey_word(searchActivity.searchWord);
                        searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                        searchresultexposeBean.setPlay_tab("创作者");
                        // Rank is one-based: position 0 is sent as 1.
                        searchresultexposeBean.setRank(position + 1);
                        searchresultexposeBean.setResult_type("创作者ID");
                        searchresultexposeBean.setPgc_id(data.getId());
                        searchresultexposeBean.setPgc_name(data.getTitle());
                        searchresultexposeBean.setSearch_id(searchActivity.searchTime);
                        EventTracker.trackSearchResultExpose(getContext(),searchresultexposeBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        // A grid with span count 1, so one creator per row.
        rv_three.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new IpsearchthreeAdapter(creators);
        adapter.setOnSelectListener(new IpsearchthreeAdapter.SelectListener() {
            @Override
            public void onSubscribeClick(IpsearchthreeBean ipSearchThreeBean, int position) {
                if (BesApplication.getInstance().isUserLogin()) {
                    if (ipSearchThreeBean.isFollow()) {
                        unfollowCreator(ipSearchThreeBean.getId(), position);
                    } else {
                        followCreator(ipSearchThreeBean.getId(), position);
                    }
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onDisappear() {
                        }

                        @Override
                        public void onSuccess() {
                            if (ipSearchThreeBean.isFollow()) {
                                unfollowCreator(ipSearchThreeBean.getId(), position);
                            } else {
                                followCreator(ipSearchThreeBean.getId(), position);
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemClick(IpsearchthreeBean ipSearchThreeBean, int position) {
                // Reports the click with rank position + 1 before leaving the screen.
                EventTracker.trackSearchResultClick(getContext(), "", "", "", searchActivity.searchWord, searchActivity.searchSource, position + 1, "搜索", "", "", "创作者ID", false, "创作者", ipSearchThreeBean.getId(),ipSearchThreeBean.getTitle(), false,searchActivity.searchTime);
                CastManager.getInstance().setProductName("搜索-创作者");
                CastManager.getInstance().setLastTitle("搜索-创作者");
                CastManager.getInstance().setPriceText("其他");
                reportAvatarClick(ipSearchThreeBean);
                // The avatar click is reported first, because the follow status it reads must be
                // taken before opening the creator's detail screen.
                IPDetailsActivity.launch(getContext(), ipSearchThreeBean.getId());
            }
        });
        rv_three.setAdapter(adapter);
        adapter.updateItems(creators);
        rv_three.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                // The page number is raised before the request, so loadSearchResults sends the
                // next page; when canLoadMore is false nothing is requested.
                if (canLoadMore) {
                    page++;
                    loadSearchResults();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onLeaveBottom() {
                super.onLeaveBottom();
                Log.e("是否滑动到底部", "不是是");
            }

        });
    }

    private void loadSearchResults() {
        // The page is captured so the callback knows which page answered even if page changes
        // while the request is in flight.
        final int requestPage = page;
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("word", searchActivity.searchWord);
        // The server is asked for 12 creators per page.
        postMap.put("limit", 12);
        postMap.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/ip/search", postMap, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                if (requestPage == 0) {
                    showEmptyView(1);
                }
                // Rolls back only if page has not moved since; e.g. page 2 fails while page is
                // still 2, page becomes 1, and the next bottom reach asks for page 2 again.
                if (requestPage > 0 && page == requestPage) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (requestPage == 0) {
                    // A failed first page is tracked with the count of rows already shown, and a
                    // failed later page with 0.
                    trackSearchClick("创作者ID", creators.size(),"默认");
                } else {
                    trackSearchClick("创作者ID", 0,"加载");
                }
                doNothing();
            }

            @Override
            public void onSuccess(String response) {
                releaseRequests();
                Entity entity = IpsearchthreeBean.parse(response);
                if (requestPage == 0) {
                    // Page 0 replaces the list, so refresh results do not stack on the old rows.
                    creators.clear();
                }
                try {
                    pageList = new ArrayList<>();
                    if (!ObjectUtils.isEmpty((Collection) entity.dt)) {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        pageList.addAll((Collection) entity.dt);
                        creators.addAll(pageList);
                        // Deduplicates after appending; e.g. if page 1 repeats an id from page 0,
                        // the later copy is dropped.
                        removeDuplicates(creators);
                        adapter.updateItems(creators);
                        refreshLayout.finishRefresh();
                        if (pageList.size() <= 0) {
                            if (requestPage == 0) {
                                showEmptyView(0);
                            }
                            canLoadMore = false;
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        if (requestPage == 0) {
                            showEmptyView(0);
                        } else {
                            canLoadMore = false;
                        }
                    }
                    // The first page tracks the total number of rows, and later pages track only
                    // the rows this page returned.
                    if (requestPage == 0) {
                        trackSearchClick("创作者ID", creators.size(),"默认");
                    } else {
                        trackSearchClick("创作者ID", pageList.size(),"加载");
                    }
                } catch (Exception e) {
                    // A parse or cast error on page 0 shows the status 1 empty state; on later
                    // pages the rows already shown stay.
                    e.printStackTrace();
                    if (requestPage == 0) {
                        showEmptyView(1);
                    }
                }
                doNothing();
            }
        });
    }

    private void initRefresh() {
        // The layout's own load-more is switched off, so paging comes from onReachBottom in
        // initRecyclerView.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both values are reset before the page-0 request so the replacement list can page
                // again from the start.
                canLoadMore = true;
                page = 0;
                if (NetworkUtils.isConnected()) {
                    loadSearchResults();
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
                    page++;
                    loadSearchResults();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Callers pass 0 for no results, 1 for a failed request or bad response, and 2 when offline;
     * EmptyStateHelper chooses the image and text. Nothing is shown when the views are unbound.
     */
    private void showEmptyView(int errStatus) {
        if (ll_no != null) {
            EmptyStateHelper.applySearchEmptyState(iv_no, tv_no, errStatus);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private void doNothing() {
    }

    /**
     * A linear scan by id that returns the first match, or -1 when no row has this id; ipId must
     * be non-null.
     */
    private int indexOfCreator(String ipId) {
        for (int i = 0; i < creators.size(); i++) {
            if (ipId.equals(creators.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * index is the zero-based list position and is sent as rank index + 1; an empty name is sent
     * as "0".
     */
    private void reportSubscribe(String pgcId, int index, String pgcName, boolean isSubscribe) {
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(pgcId);
        subscribeBean.setPgc_name(TextUtils.isEmpty(pgcName) ? "0" : pgcName);
        subscribeBean.setAction(isSubscribe ? "订阅" : "取消订阅");
        subscribeBean.setTitle(CastManager.getInstance().getProductName());
        subscribeBean.setUrl(FollowrecommendFragment.class.getName());
        subscribeBean.setRefer_program(CastManager.getInstance().getCurrentTitle());
        subscribeBean.setRank(index + 1);
        EventTracker.trackSubscribe(subscribeBean);
    }

    /**
     * subscribe_status is "1" when the row is followed and "2" otherwise; pgc_status is always
     * "2". Exceptions are only printed.
     */
    private void reportAvatarClick(IpsearchthreeBean ipSearchThreeBean) {
        try {
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(ipSearchThreeBean.getId());
            avatarclickBean.setPgc_name(ipSearchThreeBean.getTitle());
            avatarclickBean.setPgc_status("2");
            avatarclickBean.setSubscribe_status(ipSearchThreeBean.isFollow() ? "1" : "2");
            avatarclickBean.setTitle(CastManager.getInstance().getProductName());
            avatarclickBean.setUrl(ConcernedFragment.class.getName());
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // The host must be an AdultsearchActivity; any other activity throws ClassCastException
        // here.
        searchActivity = (AdultsearchActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_creator;
    }

    /**
     * Ignores events with no status or id. For a known status it sets the follow flag on the first
     * row with that id, refreshes the adapter and stops; other statuses change nothing.
     */
    @Subscribe
    public void onFollowStatusChanged(WebdialogBean wb) {
        if (wb == null || TextUtils.isEmpty(wb.getStatus()) || TextUtils.isEmpty(wb.getIpId())) {
            return;
        }
        if ("addfollowsuccess".equals(wb.getStatus())) {
            if (!ObjectUtils.isEmpty(creators)) {
                for (int i = 0; i < creators.size(); i++) {
                    if (creators.get(i).getId().equals(wb.getIpId())) {
                        creators.get(i).setFollow(true);
                        adapter.updateItems(creators);
                        return;
                    }
                }
            }
        } else if ("delfollowsuccess".equals(wb.getStatus())) {
            if (!ObjectUtils.isEmpty(creators)) {
                for (int i = 0; i < creators.size(); i++) {
                    if (creators.get(i).getId().equals(wb.getIpId())) {
                        creators.get(i).setFollow(false);
                        adapter.updateItems(creators);
                        return;
                    }
                }
            }

        }
    }

    // Drops later entries whose id repeats an earlier one, then refills creators
    public void removeDuplicates(List<IpsearchthreeBean> list) {
        // Scanning j downward keeps the lower indices valid after a removal. Ids A,B,A,C,B: i=0
        // removes index 2, giving A,B,C,B; i=1 removes index 3, giving A,B,C; then i=2 fails i <
        // size - 1 and the loop ends.
        try {
            List<IpsearchthreeBean> soundDramas1 = new ArrayList<>();
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getId().equals(list.get(i).getId())) {
                        list.remove(j);
                    }
                }
            }
            // The survivors are copied out before creators is cleared, because the caller passes
            // creators itself and clearing it first would empty the copy's source.
            soundDramas1.addAll(list);
            creators.clear();
            creators.addAll(soundDramas1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                loadSearchResults();
                break;
        }
    }

}
