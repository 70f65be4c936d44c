/*
 * Shows search results for the hosting search activity's keyword as a two-column staggered grid,
 * fetching pages from one of two search endpoints chosen by the "isbig" argument. onFirstShow
 * reads that flag, styles the empty view, wires the grid, pull-to-refresh and scroll paging, then
 * requests page 0 (or shows the offline state) and attaches exposure tracking. Paging state lives
 * in page and hasMore: reaching the bottom increments page, a refresh resets it to 0, and each
 * response replaces or extends the shared contentList that the adapter displays. Clicks, loaded
 * counts and item exposures are reported to EventTracker with the activity's search word, source
 * and search time.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.IpsearchmoviesAdapter;
import com.lanvezo.app.model.AdultSearchContentBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SearchresultexposeBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.exposure.RecyclerViewExposureHelper;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util2.DensityUtil2;
import app.util.CollectionUtils;
import com.wp.exposure.IExposureStateChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 影视综
 * 
 */
public class MoviesFragment extends LazyFragment  {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Built in setupRecyclerView over contentList, so it shows the same list object that
     * fetchResults clears and appends to.
     */
    public IpsearchmoviesAdapter adapter;
    public AdultsearchActivity searchActivity;
    /**
     * Shared backing list: page 0 responses clear and refill it, later pages append to it; the
     * adapter and the page-0 display count both read it.
     */
    public List<AdultSearchContentBean> contentList = new ArrayList<>();

    public RecyclerViewExposureHelper<AdultSearchContentBean> exposureHelper;


    /**
     * Set from the "isbig" argument; switches to the TV endpoint with page size 30 instead of 12,
     * changes the tracking label, and sends every click to OTT details.
     */
    public boolean isBig=false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_movies;
    }

    @Override
    public void initView() {
        // Assumes the host is AdultsearchActivity; its searchWord, searchSource and searchTime are
        // read on every fetch and tracking call, and any other host fails this cast with
        // ClassCastException.
        searchActivity = (AdultsearchActivity) getActivity();
    }

    @Override
    public void onFirstShow() {
        Bundle arguments = getArguments();
        if(arguments!=null){

            // A missing "isbig" key yields false, the normal search mode.
            isBig=arguments.getBoolean("isbig");
        }
        if (ll_no != null) {
            // The empty view's background colour depends on the application-wide feature flag.
            if (BesApplication.getInstance().isFeatureDisabled()) {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black18));
            } else {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_list_btn));
            }
            // The empty-state view covers the whole container.
            ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        setupRecyclerView();
        setupRefresh();
        // When offline, no request is made and the empty view shows type 2; the exposure helper is
        // still attached below.
        if (NetworkUtils.isConnected())
            fetchResults();
        else
            showEmptyLayout(2);
        // Runs after setupRecyclerView so the helper observes a RecyclerView that already has its
        // adapter.
        setupExposure();
    }

    /**
     * Reports how many results were shown, 300 ms later, through a Handler on the current thread's
     * looper. It is skipped when the search word is empty, and exceptions are printed rather than
     * thrown. Callers pass the whole list size with "默认" for page 0 and only the new page's size
     * with "加载" for later pages.
     */
    private void reportSearch(String resultType,int count, String loadType) {
        try {
            if (!TextUtils.isEmpty(searchActivity.searchWord)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.trackSearchResultDisplay(getContext(),
                                searchActivity.searchWord, searchActivity.searchSource, count,
                                isBig ? "搜索-TV助手" : "搜索"
                                , resultType
                                , 0
                                , "影视综",
                                loadType
                                , searchActivity.searchTime);
                    }
                }, 300L);
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Tapping the empty view retries fetching the current page when online; otherwise it only
     * shows a toast.
     */
    @OnClick(R.id.ll_no)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                } else
                    fetchResults();
                break;
        }
    }

    /**
     * Cleared when a page returns fewer items than the page size or nothing; only pull-to-refresh
     * sets it back to true.
     */
    public boolean hasMore = true;
    /**
     * Zero-based page index sent as "page"; incremented before each load-more fetch and
     * decremented on failure, so the next attempt asks for the same page.
     */
    public int page = 0;
    public boolean canLoadMore = true;

    private void setupRecyclerView() {
        //每行两个
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // With gap handling off, items stay in the spans where they were first placed; the scroll
        // listener below calls invalidateSpanAssignments so the layout can recompute them.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // 7.5dp of horizontal padding on the list, plus 2.5dp spacing from the item decoration.
        int space = DensityUtil2.dp2px(7.5f);
        rv.setPadding(space, 0, space, 0);
         SpacesItemDecoration itemDecoration = new SpacesItemDecoration(
                DensityUtil2.dp2px(2.5f)
        );
        rv.addItemDecoration(itemDecoration);
        rv.setLayoutManager(layoutManager);

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);//避免刷新动画
        ((SimpleItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are disabled and their duration set to 0 so notifyDataSetChanged
        // redraws items without flashing.
        rv.getItemAnimator().setChangeDuration(0);
        rv.setHasFixedSize(true);

        // 创建适配器并设置数据
         adapter = new IpsearchmoviesAdapter(contentList);
         // Click routing: in big mode, or for TV content, the click is tracked with the final flag
         // true and OTT details open; other items are tracked with false and open
         // NewVideoDetailsActivity. The reported rank is position + 1, so the first item is rank
         // 1.
         adapter.setOnSelectListener(new IpsearchmoviesAdapter.SelectListener() {
             @Override
             public void onItemSelected(AdultSearchContentBean contentBean,int position) {
                 if(isBig) {
                     EventTracker.trackSearchResultClick(getContext(), contentBean.getId()
                             , contentBean.getTitle(), ""
                             , searchActivity.searchWord, searchActivity.searchSource, position + 1
                             , isBig ? "搜索-TV助手" : "搜索"
                             , ""
                             , ""
                             , "剧集"
                             , false
                             , "影视综"
                             , ""
                             , ""
                             , true, searchActivity.searchTime
                     );
                     OTTDetailsActivity.launch(getContext(), contentBean.getId(), "搜索");
                 }else {
                     if (contentBean.isTvContent()) {
                         EventTracker.trackSearchResultClick(getContext(), contentBean.getId()
                                 , contentBean.getTitle(), ""
                                 , searchActivity.searchWord, searchActivity.searchSource, position + 1
                                 , isBig ? "搜索-TV助手" : "搜索"
                                 , ""
                                 , ""
                                 , "剧集"
                                 , false
                                 , "影视综"
                                 , ""
                                 , ""
                                 , true, searchActivity.searchTime
                         );
                         OTTDetailsActivity.launch(getContext(), contentBean.getId(), "搜索");
                     } else {
                         EventTracker.trackSearchResultClick(getContext(), contentBean.getId()
                                 , contentBean.getTitle(), ""
                                 , searchActivity.searchWord, searchActivity.searchSource, position + 1
                                 , isBig ? "搜索-TV助手" : "搜索"
                                 , ""
                                 , ""
                                 , "剧集"
                                 , false
                                 , "影视综"
                                 , ""
                                 , ""
                                 , false, searchActivity.searchTime
                         );
                         NewVideoDetailsActivity.startDetailsByArgs(getContext(), contentBean.getId(), "", contentBean.getTitle(),
                                 "", "搜索", MoviesFragment.class.getName(), "");
                     }
                 }

             }
         });
                rv.setAdapter(adapter);
                adapter.setList(contentList);
        // 添加滚动监听器
                rv.addOnScrollListener(new OnRecyclerViewScrollListener() {


                    @Override
                    public void onScrolledToBottom() {
                        super.onScrolledToBottom();
                        // Paging is driven from here: each time the bottom is reached while
                        // hasMore is true, page goes up by one and the next page is requested.
                        if (hasMore) {
                            page++;
                            // 加载更多数据
                            fetchResults();
                        }

                        Log.e("是否滑动到底部", "是");
                    }


                    @Override
                    public void onScrolledAwayFromBottom() {
                        super.onScrolledAwayFromBottom();

                        Log.e("是否滑动到底部", "不是是");

                    }

                    @Override
                    public void onScrollStateChange(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChange(recyclerView, newState);
                        layoutManager.invalidateSpanAssignments();
                    }
                });

    }

    private void setupRefresh() {
        // The layout's own load-more is disabled, so paging goes through the scroll listener; the
        // onLoadMore listener below runs only if it is enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging before the request; contentList is not cleared until the page 0
                // response succeeds, so the old items stay visible until then.
                hasMore = true;
                page = 0;
                if (NetworkUtils.isConnected()) {
                    fetchResults();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(NetworkUtils.isConnected()) {
                    page++;
                    fetchResults();
                }else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

    }



    /**
     * type selects the image and text through EmptyStateHelper; callers pass 0 for no results, 1
     * for a failed request and 2 for no network.
     */
    private void showEmptyLayout( int type) {
        if (ll_no != null) {
            EmptyStateHelper.applySearchEmptyState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }

    }

    // 请求搜索结果
    private void fetchResults() {

        Map<String, Object> map = new HashMap<>();
        map.put("word", searchActivity.searchWord);
        // Request body: the keyword, a page size of 12 (30 in big mode) and the page index.
        map.put("limit", isBig?30:12);
        map.put("page", page);
        String url="https://bp-api.bestv.cn/cms/api/c/search/contentV2";

        // Big mode targets the TV search endpoint and rebuilds the body with the same keys and a
        // fixed limit of 30.
        if (isBig) {
            url = "https://bp-api.bestv.cn/cms/api/c/tv/search";
            map.clear();
            map.put("word", searchActivity.searchWord);
            map.put("limit", 30);
            map.put("page", page);
        }
        // Captures the page this request was made for, so the callbacks can tell whether a refresh
        // has reset page since then.
        final int requestPage = page;
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                // Drops a late reply for a later page after a refresh reset page to 0. Example:
                // page 2 is requested and the user pulls to refresh, so page becomes 0; the page-2
                // reply arrives with page 0 and requestPage 2 and is ignored.
                if (page == 0 && requestPage != 0) {
                    return;
                }
                // Only a failed first page replaces the grid with the error state; a failed later
                // page keeps the items already shown.
                if (page == 0) {
                    showEmptyLayout( 1);
                }

                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                if (page == 0) {
                    reportSearch("剧集", contentList.size(), "默认");
                } else {
                    reportSearch("剧集", 0, "加载");
                }
                // Rolls page back so the next bottom scroll asks for the same page again.
                if (page > 0) {
                    page--;
                }
                notifyLoadFinished();
            }

            @Override
            public void onSuccess(String data) {
                if (page == 0 && requestPage != 0) {
                    return;
                }
                Entity entity = AdultSearchContentBean.parse(data);
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                if (page == 0) {
                    // A successful page 0 replaces the list, which is how a refresh takes effect.
                    contentList.clear();//相当于全局的数据，这里是需要下拉刷新的时候要更新数据

                }

                if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }


                    // Appending starts at the old size. Example: with 12 items shown, the next 12
                    // go into positions 12 to 23, and 12 is passed to updateItems.
                    int startPosition = contentList.size();
                    Log.e("startposition", startPosition + "---");
                    contentList.addAll((Collection) entity.dt); // 将新加载的数据添加到列表中
                    adapter.updateItems(contentList, startPosition);


                    //处理是否加载更多代码
                    if (isBig) {
                        // A short page ends paging: in normal mode a page of 7 items is below 12,
                        // so hasMore becomes false and bottom scrolls stop fetching.
                        if (((List<AdultSearchContentBean>) entity.dt).size() < 30) {
                            //如果当前返回的数小于分页，说明已经没有更多数据了
                            hasMore = false;
                        }
                    } else {
                        if (((List<AdultSearchContentBean>) entity.dt).size() < 12) {
                            //如果当前返回的数小于分页，说明已经没有更多数据了
                            hasMore = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    //这里的表示已经没有更多数据了
                    if (page == 0) {
                        // An empty first page shows the no-results state; an empty later page only
                        // stops paging.
                        showEmptyLayout(  0);
                    } else {
                        hasMore = false;
                    }

                }

                if (page == 0) {
                    reportSearch("剧集", contentList.size(), "默认");
                } else {
                    // For later pages, only the items in this response are counted, or 0 when the
                    // response has none.
                    int count = (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) ?
                            ((List<AdultSearchContentBean>) entity.dt).size() : 0;
                    reportSearch("剧集", count, "加载");
                }


                notifyLoadFinished();
            }
        });

    }

    private void notifyLoadFinished() {

    }


    private void setupExposure() {
        try {
            // Each data item is reported only once, because the bean's exposure flag is set before
            // the event is sent and checked on every later state change.
            exposureHelper = new RecyclerViewExposureHelper<>(rv, 50, this, null, new IExposureStateChangeListener<AdultSearchContentBean>() {
                @Override
                public void onExposureStateChange(AdultSearchContentBean contentBean, int index, boolean isDataView) {
                    if (isDataView && !contentBean.isExposure()) {
                        Log.e("test", "开始曝光" + contentBean.getTitle());
                        contentBean.setExposure(true);

                        SearchresultexposeBean bean = new SearchresultexposeBean();

                        bean.setTitle(isBig ?
                                "搜索-TV助手" : "搜索");
                        bean.setContent_source(contentBean.isTvContent() ? "OTT" : "APP");
                        bean.setKey_word(searchActivity.searchWord);
                        bean.setKey_word_type(searchActivity.searchSource);
                        bean.setPlay_tab("影视综");
                        // Rank is 1-based, matching the click tracking: index 0 is reported as
                        // rank 1.
                        bean.setRank(index + 1);
                        bean.setResult_type("剧集");
                        bean.setSeries_id(contentBean.getId());
                        bean.setSeries_name(contentBean.getTitle());

                        bean.setSearch_id(searchActivity.searchTime);

                        EventTracker.trackSearchResultExpose(getContext(), bean);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
