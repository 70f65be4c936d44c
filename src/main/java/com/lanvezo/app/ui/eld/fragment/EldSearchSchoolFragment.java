/*
 * Shows the golden-school results of EldSearchActivity in a two-column grid and loads them page by
 * page from a search endpoint. A keyword arrives through search, which resets the page to zero. It
 * then either posts at once or, if initData has not run yet, defers the request to initViews. Each
 * reply replaces or extends the results list, toggles the empty view and decides whether load-more
 * stays enabled. Pull-to-refresh, load-more and a tap on the empty view all go through the same
 * request method, and each reply also reports search tracking events.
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
import com.lanvezo.app.ui.eld.adapter.EldSearchSchoolAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果(金色学堂页)
 */
public class EldSearchSchoolFragment extends BaseFragment implements EldSearchSchoolAdapter.OnSchoolSelectListener {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    public EldSearchSchoolAdapter adapter;
    /**
     * Accumulates every loaded page for the current keyword. It is cleared only when a reply for
     * page 0 arrives.
     */
    public List<EldSearchBean> results = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. Load-more raises it before posting and a
     * failed reply lowers it back, so after a failure it points at the last page that loaded.
     */
    public int page = 0;
    public String keyword;
    /**
     * Set when search is called before initData has stored the host activity. initViews then sends
     * the held-back request once.
     */
    private boolean searchPending;
    public EldSearchActivity searchActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eld_search_school;
    }

    @Override
    public void initData() {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        // reportSearchClick reads the search source through this reference.
        searchActivity = (EldSearchActivity) getActivity();
    }

    @Override
    public void initViews() {

        // Gives the empty view match-parent FrameLayout params so it covers the page when shown.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.child_split_new));
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The adapter and refresh listeners must exist before the deferred request below posts,
        // since its reply writes to them.
        setupRecycler();
        setupRefresh();
        // When isConnected() returns false here, the empty view is shown at once in style 2, and
        // tapping it retries.
        if (!NetworkUtils.isConnected()) {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
        // Runs only when search came in early. Clearing the flag first keeps a later pass from
        // repeating the request.
        if (searchPending) {
            searchPending = false;
            requestSearchResults();
        }
    }

    public void search(String keyword) {
        this.keyword = keyword;
        page = 0;
        // Asked before the pager has created this page, the search waits for initViews: its reply
        // reads the host activity and the views.
        if (searchActivity == null) {
            searchPending = true;
            return;
        }
        requestSearchResults();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts a page view each time the fragment reaches onStart.
        EventTracker.trackPageView(getContext(), "金色学堂搜索页");
    }

    @OnClick(R.id.ll_no)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    requestSearchResults();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    /**
     * Posts the keyword, a page size of 20 and the current page, then updates the list, empty view
     * and refresh footer from the reply in the callback.
     */
    private void requestSearchResults() {
        Map<String, Object> params = new HashMap<>();
        params.put("word", keyword);
        params.put("limit", 20);
        params.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/c/s/h/search/goldenSchool", params, new ApiCallback() {
            @Override
            public void onSuccess(String strJson) {
                // A null entity or a null dt makes the lines below throw, and the catch handles
                // that like a failed request.
                Entity<List<EldSearchBean>> entity = EldSearchBean.parse(strJson);
                try {
                    // Page 0 means a new keyword or a pull-to-refresh, so older rows are dropped,
                    // while later pages append. Example: page 1 returning 20 rows on top of 20
                    // held gives 40.
                    if (page == 0) {
                        results.clear();
                    }
                    List<EldSearchBean> listTemp = new ArrayList<>();
                    listTemp.addAll(entity.dt);
                    results.addAll(listTemp);
                    // Reports the running total across all loaded pages, not just this reply's
                    // count.
                    reportSearchClick(results.size());
                    // The adapter is only handed a non-empty list. An empty total is shown through
                    // the empty view instead.
                    if (results.size() > 0) {
                        adapter.updateItems(results);

                    }

                    if (results.size() == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        // 显示无搜索展位数据
                        ll_no.setVisibility(View.VISIBLE);
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                    // The refresh header closes after a 1000 ms delay.
                    refreshLayout.finishRefresh(1000);
                    // A full page of 20 means more rows may follow, so load-more stays on, and
                    // anything fewer ends paging. Example: 20 rows keep it enabled, while 13
                    // disable it and end the footer with success set to false.
                    if (listTemp.size() >= 20) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the load-more increment so the next attempt asks for the same page
                    // again.
                    if (page > 0) {
                        page--;
                    }
                    reportSearchClick(0);
                    // refreshLayout becomes null once the binding is cleared, so a reply arriving
                    // after the view is gone skips the UI work.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ll_no.setVisibility(View.VISIBLE);
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    }
                }
            }

            @Override
            public void onFail(String failResult) {
                // Same rollback and style-1 empty state as the parse-error path, so a network
                // failure and a bad reply look alike on screen.
                if (page > 0) {
                    page--;
                }
                reportSearchClick(0);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                }
            }
        });
    }

    private void setupRecycler() {
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(layoutManager);
        adapter = new EldSearchSchoolAdapter(results);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setList(results);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 0 and re-enables load-more, which a short last
                // page may have turned off.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestSearchResults();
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
                    // Raised before the request so that requestSearchResults sends the next page.
                    // The reply handlers lower it again on failure.
                    page++;
                    requestSearchResults();
                } else {
                    // When offline, the footer closes after 1000 ms and page stays unchanged.
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    @Override
    public void onSelect(EldSearchBean item) {
        EventTracker.trackSearchResultClickDefault(getContext(), item.id, item.title, "", keyword, "金色学堂搜索", "", "", "剧集",
                true);
        EldVideoDetailsActivity.startByContent(getActivity(), item.id, "", "5", "2", "金色学堂搜索页"
                , "com.lanvezo.app.ui.eld.fragment.EldSearchSchoolFragment");
    }

    /**
     * The results parameter shadows the field and carries the count to report. The method reads
     * searchActivity.searchSource, so initData must have run first, and an empty source is sent as
     * an empty string. The button-click event is always sent, but the result-display event goes
     * out only for a non-empty keyword.
     */
    private void reportSearchClick(int results) {
        EventTracker.trackSearchButtonClick(getContext(), keyword, !TextUtils.isEmpty(searchActivity.searchSource) ? searchActivity.searchSource : "", "金色学堂搜索", "0");
        if (!TextUtils.isEmpty(keyword)) {
            EventTracker.trackSearchResultDisplayDefault(getContext(), keyword, !TextUtils.isEmpty(searchActivity.searchSource) ? searchActivity.searchSource : "", results, "金色学堂搜索", "剧集", 0);
        }


    }

}
