/*
 * Shows opera search results for the host activity's keyword in a two-column grid, paging through
 * a search endpoint twenty items at a time. setKeyword resets page to 0 and calls requestSearch.
 * If the views are not ready yet, it defers the call through searchPending until initViews runs.
 * Pull-to-refresh resets page to 0, load-more raises it by one, and tapping the empty view repeats
 * the current request. Each reply clears dataList on page 0 or appends to it, updates the adapter
 * and empty view, and reports the running result count to EventTracker.
 */
package com.lanvezo.app.ui.eld.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.eld.EldSearchActivity;
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.ui.eld.adapter.EldSearchoperaAdapter;
import com.lanvezo.app.ui.eld.bean.EldSearchBean;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives grid item taps through onSelect, registered with the adapter in initRecyclerView.
 */
public class EldSearchoperaFragment extends BaseFragment implements EldSearchoperaAdapter.OnOperaSelectListener{

    @BindView(R.id.rv)
    public RecyclerView rv;
    public EldSearchoperaAdapter adapter;
    /**
     * Passed to the adapter in its constructor, setList and updateItems; it holds every page
     * loaded since the last page-0 reply.
     */
    public List<EldSearchBean> dataList = new ArrayList<>();
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Zero-based page index sent as the page parameter. Load-more raises it before its request,
     * and a failed request lowers it again, so the next load-more asks for the same page.
     */
    public int page=0;
    public String keyword;
    /**
     * Set by setKeyword while searchActivity is still null; initViews clears it and runs the
     * deferred search once.
     */
    private boolean searchPending;

    public EldSearchActivity searchActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eld_searchopera;
    }

    @Override
    public void initData() {
        // The cast requires the host to be an EldSearchActivity; reportSearchEvent reads its
        // searchSource, and setKeyword takes a null value here to mean the page is not set up yet.
        searchActivity = (EldSearchActivity) getActivity();
    }

    @Override
    public void initViews() {
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.child_split_new));
        // The empty view is sized to fill its parent, so when shown it covers the grid.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        initRecyclerView();
        initRefreshLayout();
        // If isConnected() returns false at start, the empty view shows state 2 before any request
        // has been made.
        if (!NetworkUtils.isConnected()) {
            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
        // Runs the search that setKeyword deferred, clearing the flag first so it runs only once.
        if (searchPending) {
            searchPending = false;
            requestSearch();
        }
    }

    /**
     * Searches at once from page 0, so a new keyword replaces the earlier results.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        page = 0;
        // Asked before the pager has created this page, the search waits for initViews: its reply
        // reads the host activity and the views.
        if (searchActivity == null) {
            searchPending = true;
            return;
        }
        requestSearch();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(getContext(), "戏曲搜索页");
    }

    /**
     * Posts word, limit and page to the search endpoint. The reply reads page again instead of the
     * value sent, so a reset to 0 while the request is in flight makes the reply clear the list.
     */
    private void requestSearch() {
        Map<String, Object> params = new HashMap<>();
        params.put("word", keyword);
        // Must match the 20 compared in onSuccess, where a shorter page is taken as the last one.
        params.put("limit", 20);
        params.put("page", page);
        ApiRequest.postJsonFiltered(false,
                "https://api.example/cms/api/c/s/h/search/opera", params, new ApiCallback() {
                    @Override
                    public void onFail(String reason) {
                        // Undoes the increment made by load-more, and page never drops below 0.
                        // For example, load-more raises page from 1 to 2, the request fails, and
                        // page goes back to 1.
                        if (page > 0) {
                            page--;
                        }
                        // A failed request is reported as zero results.
                        reportResultCount(EldSearchoperaFragment.this, 0);
                        // refreshLayout is null once the bindings are cleared, so a reply arriving
                        // after that skips the view updates.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            ll_no.setVisibility(View.VISIBLE);
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        }
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        Entity response = EldSearchBean.parse(jsonString);
                        try {
                            // On page 0 (new keyword or refresh) the earlier results are dropped;
                            // on later pages the new items are appended.
                            if (getPage(EldSearchoperaFragment.this) == 0)
                                dataList.clear();
                            List<EldSearchBean> newlist = new ArrayList<>();
                            // If response.dt is null or not a Collection, this line throws and the
                            // catch below treats the reply as a failure.
                            newlist.addAll((Collection) response.dt);
                            dataList.addAll(newlist);
                            // Reports the total shown so far, not this page's size: after two full
                            // pages the count is 40.
                            reportResultCount(EldSearchoperaFragment.this, dataList.size());
                            // With no results the adapter is left as it is, and the empty view is
                            // shown over the grid instead.
                            if (dataList.size() > 0)
                                adapter.updateItems(dataList);
                            if (dataList.size()==0){
                                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                                ll_no.setVisibility(View.VISIBLE);
                            }else {
                                ll_no.setVisibility(View.GONE);
                            }
                            refreshLayout.finishRefresh(1000);
                            // A short page ends paging, so a reply of 13 items disables load-more.
                            // Exactly 20 keeps load-more enabled; if nothing more exists, the next
                            // reply has 0 items and disables it then.
                            if (newlist.size() < 20) {
                                refreshLayout.setEnableLoadMore(false);
                                refreshLayout.finishLoadMore(false);
                            }else {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                            if (page > 0) {
                                page--;
                            }
                            reportResultCount(EldSearchoperaFragment.this, 0);
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                ll_no.setVisibility(View.VISIBLE);
                                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                            }
                        }
                    }
                });
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new EldSearchoperaAdapter(dataList);
        // Item taps come back to onSelect.
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setList(dataList);
    }

    private void initRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 0 and re-enables load-more, which a short earlier
                // page may have turned off.
                setPage(EldSearchoperaFragment.this, 0);
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    refreshSearch(EldSearchoperaFragment.this);
                }else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is raised before the request so the request asks for the following
                    // page; onFail or the catch lowers it again.
                    nextPage(EldSearchoperaFragment.this);
                    refreshSearch(EldSearchoperaFragment.this);
                }else {
                    // With isConnected() false, the load-more indicator is still closed after
                    // 1000 ms so it does not spin.
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * The empty view also works as a retry control: tapping it repeats the request with the
     * current keyword and page.
     */
    @OnClick({R.id.ll_no})
    public void onViewClick(View v){
        switch (v.getId()) {
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    requestSearch();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelect(EldSearchBean eldSearchBean) {
        // Logs the click with the current keyword and the item's id and title before the details
        // screen opens.
        EventTracker.trackSearchResultClickDefault(
                getContext(),
                "",
                "",
                "",
                this.keyword,
                "戏曲搜索",
                eldSearchBean.id,
                eldSearchBean.title,
                "单片",
                true
        );
        // Opens the details screen by the item's id, passing this class's name as the source.
        EldVideoDetailsActivity.startByContent(
                getActivity(),
                "",
                eldSearchBean.id,
                "4",
                "1",
                "戏曲搜索页",
                "com.lanvezo.app.ui.eld.fragment.EldSearchoperaFragment"
        );
    }

    /**
     * Sends a search event, and also a result-display event carrying resultCount when keyword is
     * not empty. An unset searchSource is sent as an empty string. Any Throwable, including one
     * from a null searchActivity, is printed and swallowed, so tracking cannot break reply
     * handling.
     */
    private void reportSearchEvent(int resultCount) {
        try {
            EventTracker.trackSearchButtonClick(
                    getContext(),
                    keyword,
                    TextUtils.isEmpty(searchActivity.searchSource) ? "" : searchActivity.searchSource,
                    "戏曲搜索",
                    "0"
            );
            if (!TextUtils.isEmpty(keyword)) {
                EventTracker.trackSearchResultDisplayDefault(
                        getContext(),
                        keyword,
                        TextUtils.isEmpty(searchActivity.searchSource) ? "" : searchActivity.searchSource,
                        resultCount,
                        "戏曲搜索",
                        "单片",
                        0
                );
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Static accessors used by the anonymous callbacks; each reads or writes the fragment's field
     * directly.
     */
    public static int getPage(EldSearchoperaFragment eldSearchoperaFragment) {
        return eldSearchoperaFragment.page;
    }

    public static int setPage(EldSearchoperaFragment eldSearchoperaFragment, int i) {
        eldSearchoperaFragment.page = i;
        return i;
    }

    /**
     * Returns the page before the increment; the callers ignore the value.
     */
    public static int nextPage(EldSearchoperaFragment eldSearchoperaFragment) {
        return eldSearchoperaFragment.page++;
    }

    public static void refreshSearch(EldSearchoperaFragment eldSearchoperaFragment) {
        eldSearchoperaFragment.requestSearch();
    }

    public static List<EldSearchBean> getDataList(EldSearchoperaFragment eldSearchoperaFragment) {
        return eldSearchoperaFragment.dataList;
    }

    public static void reportResultCount(EldSearchoperaFragment eldSearchoperaFragment, int resultCount) {
        eldSearchoperaFragment.reportSearchEvent(resultCount);
    }

    public static EldSearchoperaAdapter getAdapter(EldSearchoperaFragment eldSearchoperaFragment) {
        return eldSearchoperaFragment.adapter;
    }
}
