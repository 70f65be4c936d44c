/*
 * Shows paged search results for the keyword held by the hosting SearchSongActivity as a vertical
 * list, asking the search endpoint for song items matched by title, ten at a time. initViews
 * builds the list and sends the first request. The XRefreshView listener set in initData resets to
 * page 0 on pull-down and advances the page on load-more; both paths go through requestSongs,
 * whose callback fills the songs list that the adapter shows. Tapping a row logs the click and
 * opens the full-screen player for that song id.
 */
package com.lanvezo.app.ui.fragment.song;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SongMcuAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.SearchWordVO;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.SearchSongActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSongMcuFragment extends BaseFragment implements SongMcuAdapter.OnItemSelectListener{

    /**
     * Set in initData; its keyword and searchSource feed every request and tracking call.
     */
    public SearchSongActivity activity;

    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;

    /**
     * Handed to the adapter in setupRecyclerView; the callbacks change this same list in place and
     * then call notifyDataSetChanged.
     */
    public List<SearchWordVO> songs = new ArrayList<>();
    public SongMcuAdapter adapter;
    /**
     * Zero-based page index sent with each request; it is advanced before a load-more request and
     * stepped back if that request fails.
     */
    public int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_song_mcu;
    }

    @Override
    public void initData() {
        activity = (SearchSongActivity) getActivity();

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // pull-down refresh: start again from the first page
            @Override
            public void onRefresh(final boolean isPullDown) {
                // Clears the no-more-data state that a short page set, so load-more works again
                // after a refresh.
                xRefreshView.setLoadComplete(false);
                page = 0;
                requestSongs();
            }

            // load the next page
            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request so that requestSongs sends the next page, e.g. 0
                // becomes 1 after the first ten results.
                page++;
                requestSongs();
            }
        });
    }

    @Override
    public void initViews() {
        // The adapter must exist before requestSongs, whose success callback calls
        // adapter.notifyDataSetChanged; activity must already be set by initData, since the
        // adapter, the footer and the request all read it.
        setupRecyclerView();
        showPopup();
        requestSongs();
    }

    private void requestSongs() {
        Map<String, Object> map = new HashMap<>();

        map.put("word", activity.keyword);
        map.put("mediaSubType", "SONG");
        map.put("mediaType", "TITLE");
        // Page size; onSuccess compares the number of returned items to this same 10 to decide
        // whether more pages remain.
        map.put("limit", 10);
        map.put("page", page);

        ApiRequest.postJsonFiltered(
                false, "https://content-api.example/cms/api/c/search/content", map, new ApiCallback() {
                    @Override
                    public void onFail(String message) {
                        ToastUtil.showSmallToast(message);

                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        dismissPopups();
                        // A failed later page is requested again on the next load.
                        if(page > 0) {
                            page--;
                        }
                        trackSearchResult(0);
                    }

                    @Override
                    public void onSuccess(String message) {
                        final Entity dt = SearchWordVO.parse(message);

                        // Page 0 replaces the list, as on the first load or a refresh; later pages
                        // append to it.
                        if(page == 0) {
                            songs.clear();
                        }

                        List<SearchWordVO> _songs = new ArrayList<>();
                        // If the parse result is null or dt is not a collection, the exception is
                        // swallowed and _songs stays empty, so this page adds nothing and is
                        // treated as the last one.
                        try {
                            trackSearchResult(dt.count);
                            _songs.addAll((Collection) dt.dt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        songs.addAll(_songs);
                        adapter.notifyDataSetChanged();

                        int size = songs.size();

                        // Fewer than 10 new items marks the end: pages of 10, 10 and 4 give 24
                        // rows and set loading complete after the third, which stops load-more
                        // until a refresh.
                        if(_songs.size() < 10) {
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SongMcuAdapter(activity, songs);
        adapter.setOnSelectListener(this);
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
     * Zeroes the page before the refresh so that it starts from the first page. If the views are
     * not bound yet, only the page is reset and the request in initViews starts from page 0.
     */
    public void resetList() {
        page = 0;
        if(xRefreshView != null) {
            xRefreshView.startRefresh();
        }
    }

    @Override
    public void onItemSelect(SearchWordVO song) {
        // Logs the click with the current keyword and the song's id and title, records the last
        // title in CastManager, then opens the player for this id with the CHILDREN_SONG type.
        EventTracker.trackSearchResultClickDefault(activity, "", "", "", activity.keyword, "儿歌搜索", song.id, song.title, "单片视频",true);
        CastManager.getInstance().setLastTitle("儿歌");
        TestFullScreenActivity.launchByType(activity, song.id, "", "CHILDREN_SONG","-1");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(activity, "单片");
    }
    
    /**
     * The search itself is always logged with keyword and source. The result-display event,
     * carrying amount (0 on failure, the server count on success), is sent only for a non-empty
     * keyword.
     */
    private void trackSearchResult(int amount) {
        EventTracker.trackBabySongSearch(activity, activity.keyword, activity.searchSource);
        if (!TextUtils.isEmpty(activity.keyword)) {
            EventTracker.trackSearchResultDisplayDefault(activity, activity.keyword, activity.searchSource, amount, "儿歌搜索", "单片视频", 0);
        }
    }
}
