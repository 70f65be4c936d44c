/*
 * Shows search results for the keyword held by the hosting SearchSongActivity as a three-column
 * grid, asking the search endpoint for song items matched by content, ten at a time. initViews
 * sets up the grid and sends the first request. The XRefreshView listener from initData resets to
 * page 0 on pull-down and moves to the next page on load-more, and both run requestWords, whose
 * callback replaces or extends the words list that the adapter displays. Selecting a cell logs the
 * click and opens one of two detail screens, chosen by AppConfig.isModeOne().
 */
package com.lanvezo.app.ui.fragment.song;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SearchWordAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.SearchWordVO;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.SearchSongActivity;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;
import com.geek.banner.Banner;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSongTopicFragment extends BaseFragment {

    /**
     * Assigned in initData; its keyword and searchSource are read by each request, by tracking and
     * by the click handler.
     */
    public SearchSongActivity activity;

    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;

    /**
     * Given to the adapter in setupRecyclerView and then only changed in place, with
     * notifyDataSetChanged after each change.
     */
    public List<SearchWordVO> words = new ArrayList<>();
    public SearchWordAdapter adapter;
    /**
     * Current zero-based page; load-more raises it before requesting, and a failure lowers it
     * again.
     */
    public int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_song_topic;
    }

    @Override
    public void initData() {
        activity = (SearchSongActivity) getActivity();

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // pull-down refresh: start again from the first page
            @Override
            public void onRefresh(final boolean isPullDown) {
                // Undoes the loading-complete state left by a short last page, so scrolling can
                // load more again after the refresh.
                xRefreshView.setLoadComplete(false);
                page = 0;
                requestWords();
            }

            // load the next page
            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised first so that requestWords asks for the following page, e.g. page 1 holds
                // items 11 to 20.
                page++;
                requestWords();
            }
        });
    }

    @Override
    public void initViews() {
        // setupRecyclerView must run before requestWords, because onSuccess notifies the adapter
        // it creates; both need activity from initData.
        setupRecyclerView();
        showPopup();
        requestWords();
    }

    private void requestWords() {
        Map<String, Object> map = new HashMap<>();

        map.put("word", activity.keyword);
        map.put("mediaSubType", "SONG");
        map.put("mediaType", "CONTENT");
        // Ten items per page; onSuccess checks the returned count against the same 10 to find the
        // last page.
        map.put("limit", 10);
        map.put("page", page);

        ApiRequest.postJsonFiltered(
                false, "https://content-api.example/cms/api/c/search/content", map, new ApiCallback() {
                    @Override
                    public void onFail(String message) {
                        ToastUtil.showSmallToast(message);
                        // Step back so that the next load asks for the same page again.
                        if(page > 0) {
                            page--;
                        }

                        // Stops both indicators, since the request may have come from a refresh or
                        // from a load-more.
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        dismissPopups();
                        trackSearchResult(0);
                    }

                    @Override
                    public void onSuccess(String message) {
                        final Entity dt = SearchWordVO.parse(message);

                        // A first page, from the initial load or a refresh, starts the list over;
                        // any later page is appended.
                        if(page == 0) {
                            words.clear();
                        }

                        List<SearchWordVO> _words = new ArrayList<>();
                        // A null parse result or a non-collection dt throws; the catch leaves
                        // _words empty, so nothing is added and the page counts as the last.
                        try {
                            trackSearchResult(dt.count);
                            _words.addAll((Collection) dt.dt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        words.addAll(_words);
                        adapter.notifyDataSetChanged();

                        int size = words.size();

                        // A short page ends paging: with 23 results, pages give 10, 10 and 3, and
                        // the third sets load complete so auto load-more stops.
                        if(_words.size() < 10) {
                            xRefreshView.setLoadComplete(true);
                        }else {
                            xRefreshView.stopLoadMore();
                        }
                        xRefreshView.stopRefresh();
                        dismissPopups();
                    }
                }
        );
    }

    private void setupRecyclerView() {
        // Three equal columns, with dividers 8.5 dp wide converted to pixels through Banner.dp2px.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(Banner.dp2px(activity, 8.5f));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new SearchWordAdapter(activity, words);
        adapter.setOnSelectListener(new SearchWordAdapter.OnSelectListener() {
            @Override
            public void onSelect(SearchWordVO song) {
                EventTracker.trackSearchResultClickDefault(getContext(), song.id, song.title, "", activity.keyword, "儿歌搜索", "", "", "剧集", true);
                // The mode flag picks the detail screen; both receive the same id, title and
                // source arguments, including this activity's class name.
                if (AppConfig.isModeOne()){
                    NewVideoDetailsActivity.startDetailsByArgs(getContext(), song.id, "", song.title, "儿歌", "儿歌搜索", "com.lanvezo.app.ui.SearchSongActivity", "");
                }else {
                    ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(),  song.id, "", song.title, "儿歌", "儿歌搜索", "com.lanvezo.app.ui.SearchSongActivity", "");

                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        XRefreshViewFooter footer = new XRefreshViewFooter(activity);
        adapter.setCustomLoadMoreView(footer);
        XRefreshViewHeaderHome header = new XRefreshViewHeaderHome(activity);
        xRefreshView.setCustomHeaderView(header);
    }

    /**
     * The page is zeroed before startRefresh so that the refresh begins at the first page; before
     * the views are bound, only the page changes and initViews makes the first request.
     */
    public void resetList() {
        page = 0;
        if(xRefreshView != null) {
            xRefreshView.startRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(activity, "专题");
    }
    
    /**
     * The search event is logged on every result, including failures. The display event, with
     * amount 0 on failure or the server count, is sent only when the keyword is not empty.
     */
    private void trackSearchResult(int amount) {
        EventTracker.trackBabySongSearch(activity, activity.keyword, activity.searchSource);
        if (!TextUtils.isEmpty(activity.keyword)) {
            EventTracker.trackSearchResultDisplayDefault(activity, activity.keyword, activity.searchSource, amount, "儿歌搜索", "剧集", 0);
        }
    }
}
