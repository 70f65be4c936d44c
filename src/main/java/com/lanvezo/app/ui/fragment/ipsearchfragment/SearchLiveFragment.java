/*
 * Shows the live-room results of a search as a single-column list, reading the search word, source
 * and search time from the hosting search activity. On first display it wires the list and the
 * refresh control, sends the first page request, then attaches exposure tracking. A scroll to the
 * bottom or a pull to refresh calls the same request method again with an updated page. The fields
 * page, hasMore, isLoading and requestSeq are shared between those listeners and the response
 * callbacks, and a sequence number lets only the latest request change the list. Displays,
 * exposures and clicks are reported through the event tracker.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SearchLiveAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SearchresultexposeBean;
import com.lanvezo.app.model.databean.SearchLiveBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wp.exposure.RecyclerViewExposureHelper;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLiveFragment extends LazyFragment {

    @BindView(R.id.rv_zb)
    public RecyclerView rv_zb;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Set in initView; every request and tracking call reads searchWord, searchSource and
     * searchTime from it.
     */
    public AdultsearchActivity searchActivity;
    public SearchLiveAdapter adapter;
    /**
     * Backing list given to the adapter; it is cleared when page 0 succeeds and appended to on
     * later pages.
     */
    public List<SearchLiveBean> liveList = new ArrayList<>();
    /**
     * Zero-based page index sent to the server; it is raised before a load-more request and
     * lowered again when that page fails, so a failed page 2 leaves it at 1 for the next try.
     */
    public int page = 0;
    /**
     * Cleared when a later page returns nothing, which stops scroll loading until a refresh sets
     * it back.
     */
    public boolean hasMore = true;
    public RecyclerViewExposureHelper<SearchLiveBean> exposureHelper;
    /**
     * Raised once per request; a response whose captured seq no longer matches has been overtaken
     * by a newer request and is ignored.
     */
    private int requestSeq;
    /**
     * True while a request is pending, so repeated bottom-scroll events do not queue extra pages.
     */
    private boolean isLoading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_live;
    }

    @Override
    public void initView() {
        searchActivity = (AdultsearchActivity) getActivity();
    }

    @Override
    public void onFirstShow() {
        // The adapter and the refresh listeners must exist before the first request, because its
        // callbacks use adapter and refreshLayout.
        initRecyclerView();
        initRefreshLayout();
        requestLiveList();
        initExposureHelper();
    }

    /**
     * 初始化曝光
     */
    private void initExposureHelper() {
        exposureHelper = new RecyclerViewExposureHelper<>( rv_zb,50,this,null, (dbean, position, isExposure) -> {
            // The bean's exposure flag makes each loaded item report only once, even if it scrolls
            // out and back into view.
            if (isExposure && !dbean.isExposure()) {
                Log.e("test","live开始曝光"+dbean.getTitle());
                dbean.setExposure(true);
                SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                searchresultexposeBean.setTitle("搜索");
                searchresultexposeBean.setContent_source("APP");
                searchresultexposeBean.setKey_word(searchActivity.searchWord);
                searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                searchresultexposeBean.setPlay_tab("直播");
                // Rank is one-based: the item at position 0 reports rank 1.
                searchresultexposeBean.setRank(position+1);
                searchresultexposeBean.setResult_type("直播间");
                searchresultexposeBean.setLive_room(dbean.getTitle());
                searchresultexposeBean.setLive_room_id(dbean.getId());
                searchresultexposeBean.setSearch_id(searchActivity.searchTime);
                EventTracker.trackSearchResultExpose(getContext(), searchresultexposeBean);

            }
        });

    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // A grid with a span count of 1 lays the items out as one column.
        rv_zb.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new SearchLiveAdapter(liveList);
        adapter.setOnSelectListener(
            (bean, position) -> {
                EventTracker.trackSearchResultClick(getContext(),"","","",searchActivity.searchWord,searchActivity.searchSource,position+1,
                 "搜索",bean.getId(),bean.getTitle(),"直播间",false,"直播","","",false,searchActivity.searchTime);
                //记录上一个播放结果来源标题
                CastManager.getInstance().setLastTitle("搜索");
                // Layout 0 opens the sports live screen; any other layout value opens the portrait
                // live screen.
                if (bean.getLayout() == 0) {
                    SportsDateLiveActivity.startLive(searchActivity, bean.getId(), 25);
                } else {
                    PortraitLiveActivity.startPortraitLive(getContext(), bean.getId(), 28);
                }
            });
        rv_zb.setAdapter(adapter);
        adapter.setData(liveList);
        rv_zb.addOnScrollListener(new OnRecyclerViewScrollListener() {

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // With both guards, bottom events that arrive while a request runs leave page
                // unchanged, so no page is skipped.
                if (hasMore && !isLoading) {
                    page++;
                    requestLiveList();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onNotScrolledToBottom() {
                super.onNotScrolledToBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    /**
     * 刷新控件
     */
    private void initRefreshLayout() {
        // Load-more on the refresh control is turned off, so paging comes from the scroll listener
        // even though a load-more listener is set below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 0, so the success handler replaces the list instead of
            // appending to it.
            hasMore = true;
            page = 0;
            if (NetworkUtils.isConnected()) {
                requestLiveList();
            } else {
                refreshLayout.finishRefresh();
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (NetworkUtils.isConnected()) {
                page++;
                requestLiveList();
            } else {
                refreshLayout.finishLoadMore();
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
    }

    /**
     * 获取直播间列表
     */
    private void requestLiveList() {
        Map map = new HashMap<String, Object>();
        map.put("word", searchActivity.searchWord);
        // Pages hold up to 12 items.
        map.put("limit", 12);
        map.put("page", page);
        // Capture this request's number; a request still in flight from earlier will then see a
        // mismatch and drop its result.
        final int seq = ++requestSeq;
        isLoading = true;

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/search/liveStudio", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                releaseRequests();
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                // Only a failed first page shows the error empty state (type 1); a failed later
                // page keeps the items already listed.
                if (page == 0) {
                    showNoData(1);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                //埋点
                if (page == 0) {
                    trackLiveEvent("直播间", liveList.size(), "默认");
                } else {
                    trackLiveEvent("直播间", 0, "加载");
                }
                // Undo the increment made before this load, so the next attempt asks for the same
                // page.
                if (page > 0) {
                    page--;
                }

            }

            @Override
            public void onSuccess(String result) {
                releaseRequests();
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                Entity<List<SearchLiveBean>> parse = SearchLiveBean.parse(result);
                // Page 0 replaces the results: clear the list and hide the empty state before
                // adding.
                if (page == 0) {
                    liveList.clear();
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                }
                try {
                    List<SearchLiveBean> data = new ArrayList<>();
                    // An empty or missing item list on page 0 shows the no-results state (type 0);
                    // on a later page it ends paging.
                    if (!CollectionUtils.isEmpty(parse.dt)) {
                        data.addAll(parse.dt);
                        liveList.addAll(data);
                        adapter.setData(liveList);
                        refreshLayout.finishRefresh();
                        if (data.size() <= 0) {
                            if (page == 0) {
                                showNoData(0);
                            }
                            hasMore = false;
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        if (page == 0) {
                            showNoData(0);
                        } else {
                            hasMore = false;
                        }
                    }

                    //埋点
                    if (page == 0) {
                        trackLiveEvent("直播间", liveList.size(), "默认");
                    } else {
                        // Load events report only this page's item count, while the page 0 event
                        // reports the whole list size.
                        trackLiveEvent("直播间", (parse != null && !CollectionUtils.isEmpty(parse.dt)) ? parse.dt.size() : 0, "加载");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while applying the result on page 0 shows the error state
                    // instead of leaving the view blank.
                    if (page == 0) {
                        showNoData(1);
                    }
                }
            }
        });
    }


    /**
     * Callers pass 0 when a search returned no items and 1 when a request or its handling failed;
     * nothing is shown once the views have been unbound.
     */
    private void showNoData(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applySearchEmptyState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped when the search word is empty; otherwise the event is posted 300 ms later on a
     * Handler tied to the calling thread's looper, and the activity's search fields are read when
     * it runs.
     */
    private void trackLiveEvent(String result_type, int num, String loadWay) {
        try {
            if (!TextUtils.isEmpty(searchActivity.searchWord)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.trackSearchResultDisplay(getContext(), searchActivity.searchWord,
                                searchActivity.searchSource, num, "搜索", result_type, 0, "直播", loadWay,
                                searchActivity.searchTime
                        );
                    }
                }, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
