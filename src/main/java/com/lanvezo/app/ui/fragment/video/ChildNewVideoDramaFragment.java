/*
 * Shows one season's episodes in pages of 25 as a vertical list. When there are more than 25
 * episodes, it also shows a horizontal strip of episode-range tabs, and it keeps the highlighted
 * episode, the page and the tab in step with the host activity. loadDramaPage and loadFirstPage
 * post a title-list request. Their callbacks refill the shared dramas list, mark one item
 * selected, scroll to it and may ask the activity to play it. currentPage, selectedSection and
 * pageBySeries record which page is shown for each series, and firstLoad makes the first response
 * build the tabs. initData must run before initViews, because initViews reads the activity it
 * stores.
 */
package com.lanvezo.app.ui.fragment.video;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewVideoDramaAdapter;
import com.lanvezo.app.adapter.NewVideoSelectionsAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildNewVideoDramaFragment extends BaseFragment implements NewVideoSelectionsAdapter.SelectionSelectListener, NewVideoDramaAdapter.DramaSelectListener {
    /**
     * Set in initData. It supplies videoId, titleId, currentSeason, type and updatePlay, and
     * receives playDrama, showEpisodeSheet and dismissDialogs calls.
     */
    public ChildNewVideoDetailsActivity activity;

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.rv_selections)
    public RecyclerView rv_selections;
    public NewVideoDramaAdapter dramaAdapter;
    public List<VideoDramaVO> dramas = new ArrayList<>();
    /**
     * Number the tab labels start from; updateSelections sets it to 1 whenever startFrom is 0.
     */
    public int episodeBase;
    public List<VideoSelectionsVO> selections = new ArrayList<>();
    public NewVideoSelectionsAdapter selectionsAdapter;
    /**
     * When activity.updatePlay is 1, this is set once while still zero, as the first item's
     * episodeNumber plus currentPage times 25. Otherwise every response overwrites it with the
     * response count. restoreCurrentPage zeroes it.
     */
    public int totalCount = 0;
    /**
     * Maps a seriesId to the page that was open when the fragment started; restoreCurrentPage
     * reads it back, and only initViews writes it.
     */
    public Map<String, Object> pageBySeries = new HashMap<>();
    public int firstEpisodeNumber = 1;
    /**
     * Zero-based page index that is sent as the "page" request parameter.
     */
    public int currentPage = 0;
    public SmoothScrollLayoutManager dramaLayoutManager;
    public LinearLayoutManager selectionsLayoutManager;
    /**
     * Index of the highlighted tab. When it differs from currentPage, the list shows a page other
     * than the one being played.
     */
    public int selectedSection;
    /**
     * True until the first loadDramaPage success builds the tabs; restoreCurrentPage sets it again
     * so the tabs are rebuilt.
     */
    public boolean firstLoad = true;
    public boolean pendingSelect = true;
    public int initialPage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_childnewvideo_drama;
    }

    @Override
    public void initData() {
        activity = (ChildNewVideoDetailsActivity) getActivity();
    }

    @Override
    public void initViews() {
        // Without a videoId no request can be built, so nothing is set up or loaded.
        if (activity.videoId == null) {
            return;
        }
        if (!TextUtils.isEmpty(activity.titlePosition)) {
            // The position is divided by the page size, so "60" gives page 2. Text that is not a
            // number makes parseInt throw NumberFormatException.
            initialPage = Integer.parseInt(activity.titlePosition) / PAGE_SIZE;
        } else {
            initialPage = 0;
        }
        currentPage = initialPage;
        if (activity.currentSeason != null) {
            // Records the starting page for this series so that restoreCurrentPage can return to
            // it.
            pageBySeries.put(activity.currentSeason.seriesId, currentPage);
        }
        initRecyclerViews();
        // Passing false lets the response path autoplay the episode matching activity.titleId, or
        // the first one.
        loadDramaPage(false, currentPage);
    }

    private void initRecyclerViews() {
        dramaLayoutManager = new SmoothScrollLayoutManager(activity);
        rv.setLayoutManager(dramaLayoutManager);
        dramaAdapter = new NewVideoDramaAdapter(dramas);
        dramaAdapter.setOnSelectListener(this);
        rv.setAdapter(dramaAdapter);
        rv.setHasFixedSize(true);
        dramaAdapter.replaceItems(dramas);

        selectionsLayoutManager = new LinearLayoutManager(activity);
        selectionsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selections.setLayoutManager(selectionsLayoutManager);
        selectionsAdapter = new NewVideoSelectionsAdapter(selections);
        rv_selections.setAdapter(selectionsAdapter);
        selectionsAdapter.setOnSelectListener(this);
    }

    // Builds the episode-range tabs; they are hidden for 25 episodes or fewer.
    private void updateSelections(int totalEpisodes, int pageSize, int startFrom) {
        // A startFrom of 0 means numbering begins at episode 1; the only caller passes 0.
        int baseEpisodes = startFrom == 0 ? 1 : startFrom;
        episodeBase = baseEpisodes;

        selections.clear();
        if (totalEpisodes < 26) {
            rv_selections.setVisibility(View.GONE);
            selectionsAdapter.replaceItems(selections);
            selectedSection = 0;
            return;
        }

        rv_selections.setVisibility(View.VISIBLE);
        // For example, totalEpisodes 60 and pageSize 25 give the tabs "1-25" and "26-50", and the
        // remainder of 10 adds "51-60".
        int completePages = totalEpisodes / pageSize;

        for (int i = 0; i < completePages; i++) {
            VideoSelectionsVO selection = new VideoSelectionsVO();
            selection.selections = (i * pageSize + baseEpisodes) + "-" + ((i + 1) * pageSize + baseEpisodes - 1);
            selections.add(selection);
        }

        int remainingEpisodes = totalEpisodes % pageSize;
        if (remainingEpisodes != 0) {
            VideoSelectionsVO lastSelection = new VideoSelectionsVO();
            // Only this trailing partial tab gets its page field set; the full tabs leave it at
            // its default.
            lastSelection.page = completePages;
            lastSelection.isSelect = false;
            lastSelection.selections = (lastSelection.page * pageSize + baseEpisodes) + "-" + (totalEpisodes + baseEpisodes - 1);
            selections.add(lastSelection);
        }

        // If currentPage is past the last tab, no tab is marked, and selectedSection keeps its
        // previous value.
        if (currentPage < selections.size()) {
            selections.get(currentPage).isSelect = true;
        }

        selectionsAdapter.replaceItems(selections);

        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).isSelect) {
                selectedSection = i;
                // Each scroll also calls activity.showEpisodeSheet through scrollToPosition.
                scrollToPosition(rv_selections, selectionsLayoutManager, i);
            }
        }
    }

    /**
     * Returns true only if titleId is on the loaded page. On a hit, it refreshes the list, scrolls
     * to the item, moves the tab highlight to targetPage and records that page as current. On a
     * miss, every item ends up unselected and the caller decides whether to fetch another page.
     */
    private boolean selectEpisode(String titleId, int targetPage) {
        activity.titleId = titleId;
        boolean found = false;
        for (int i = 0; i < dramas.size(); i++) {
            VideoDramaVO drama = dramas.get(i);
            if (drama.titleId.equals(titleId)) {
                drama.isselect = true;
                found = true;
                activity.titleId = titleId;
                dramaAdapter.replaceItems(dramas);
                scrollToPosition(rv, dramaLayoutManager, i);
                selectSection(targetPage);
                currentPage = targetPage;
                selectedSection = targetPage;
            } else {
                drama.isselect = false;
            }
        }
        return found;
    }

    /**
     * Besides scrolling, this passes position > 3 to activity.showEpisodeSheet, so both tab
     * scrolls and episode scrolls drive that call.
     */
    private void scrollToPosition(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(position);
        activity.showEpisodeSheet(position > 3);
    }

    private void selectSection(int page) {
        for (VideoSelectionsVO selection : selections) {
            selection.isSelect = false;
        }
        // When page has no tab, for example with 25 or fewer episodes, every flag is still cleared
        // but the adapter is not refreshed.
        if (page < selections.size()) {
            selections.get(page).isSelect = true;
            selectionsAdapter.replaceItems(selections);
            scrollToPosition(rv_selections, selectionsLayoutManager, page);
        }
    }

    /**
     * Marks titleId without touching pages or tabs. If the title is not in the list, nothing is
     * marked and the list scrolls to index 0.
     */
    public void selectEpisodeLocally(String titleId) {
        activity.titleId = titleId;
        int selectedIndex = 0;
        for (int i = 0; i < dramas.size(); i++) {
            VideoDramaVO drama = dramas.get(i);
            if (drama.titleId.equals(titleId)) {
                drama.isselect = true;
                selectedIndex = i;
            } else {
                drama.isselect = false;
            }
        }
        dramaAdapter.replaceItems(dramas);
        scrollToPosition(rv, dramaLayoutManager, selectedIndex);
    }

    /**
     * Highlights the first tab, if there is one, and then loadFirstPage fetches page 0 and plays
     * its first episode.
     */
    public void resetToFirstPage() {
        currentPage = 0;
        selectedSection = 0;
        for (VideoSelectionsVO selection : selections) {
            selection.isSelect = false;
        }
        if (selections.size() > 0) {
            selections.get(0).isSelect = true;
            selectionsAdapter.replaceItems(selections);
            scrollToPosition(rv_selections, selectionsLayoutManager, 0);
        }
        loadFirstPage();
    }

    public void switchSection(String titleId, int page) {
        activity.titleId = titleId;
        for (VideoSelectionsVO selection : selections) {
            selection.isSelect = false;
        }
        if (selections.size() > 0) {
            // When tabs exist, page must be a valid tab index, or get throws
            // IndexOutOfBoundsException.
            selections.get(page).isSelect = true;
            selectionsAdapter.replaceItems(selections);
            scrollToPosition(rv_selections, selectionsLayoutManager, page);
        }
        loadDramaPage(true, page);
    }

    /**
     * Requests page targetPage of the current series. With keepSelection true, the response tries
     * to reselect activity.titleId. With false, it may autoplay once, as described further down.
     */
    public void loadDramaPage(boolean keepSelection, int targetPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", activity.videoId);
        params.put("limit", String.valueOf(PAGE_SIZE));
        if (activity.currentSeason != null) {
            params.put("seriesId", activity.currentSeason.seriesId);
        }
        params.put("page", String.valueOf(targetPage));

        Log.e("map", JsonUtils.toJson(params));
        String url = "https://video-api.example/cms/api/c/titleList";

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // If dt is null, addAll throws inside the try, which is caught, so dramas stays
                // empty and nothing is selected or played.
                Entity<List<VideoDramaVO>> dramaEntity = VideoDramaVO.parse(response);
                try {
                    if (firstLoad) {
                        Log.e("num", dramaEntity.count + "---" + dramaEntity.pageNum);
                        // The response's pageNum serves as the tab size, and the tabs are built
                        // only once per firstLoad cycle.
                        updateSelections(dramaEntity.count, dramaEntity.pageNum, 0);

                        if (!CollectionUtils.isEmpty(dramaEntity.dt)) {
                            if (currentPage > 0) {
                                // For example, page 2 whose first item is episode 51 gives 51 - 2
                                // × 25 = 1.
                                firstEpisodeNumber = dramaEntity.dt.get(0).episodeNumber - currentPage * 25;
                            } else {
                                firstEpisodeNumber = dramaEntity.dt.get(0).episodeNumber;
                            }
                        }

                        firstLoad = false;
                    }
                    dramas.clear();
                    dramas.addAll(dramaEntity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (activity.updatePlay == 1) {
                    if (totalCount == 0 && dramas.size() > 0) {
                        totalCount = dramas.get(0).episodeNumber + currentPage * PAGE_SIZE;
                    }
                } else {
                    totalCount = dramaEntity.count;
                }

                if (dramas.size() > 0) {
                    // On a miss, selectEpisode has already cleared every flag, so only the tab
                    // moves and the scan below finds nothing to scroll to.
                    if (keepSelection) {
                        if (!selectEpisode(activity.titleId, targetPage)) {
                            selectSection(targetPage);
                            dramaAdapter.replaceItems(dramas);
                            for (int i = 0; i < dramas.size(); i++) {
                                if (dramas.get(i).isselect) {
                                    scrollToPosition(rv, dramaLayoutManager, i);
                                    break;
                                }
                            }
                        } else {
                            currentPage = targetPage;
                            selectedSection = targetPage;
                        }
                    } else {
                        // pendingSelect is set false after the first playDrama here and is never
                        // set true in this class, so this path autoplays at most once. If titleId
                        // is absent from the page, the first item plays instead, unless
                        // activity.type is 2.
                        for (int i = 0; i < dramas.size(); i++) {
                            if (dramas.get(i).titleId.equals(activity.titleId)) {
                                if (!dramas.get(i).isselect) {
                                    dramas.get(i).isselect = true;
                                    if (pendingSelect) {
                                        activity.playDrama(dramas.get(i), targetPage, i);
                                        pendingSelect = false;
                                    }
                                    break;
                                }
                            } else if (i == dramas.size() - 1 && pendingSelect && activity.type != 2) {
                                dramas.get(0).isselect = true;
                                activity.playDrama(dramas.get(0), targetPage, 0);
                                pendingSelect = false;
                            }
                        }
                        dramaAdapter.replaceItems(dramas);
                        for (int i = 0; i < dramas.size(); i++) {
                            if (dramas.get(i).isselect) {
                                scrollToPosition(rv, dramaLayoutManager, i);
                            }
                        }
                    }
                }
                // Success and failure both end by dismissing popups and dialogs, so a failed load
                // leaves the list as it was.
                dismissPopups();
                activity.dismissDialogs();
            }

            @Override
            public void onFail(String error) {
                dismissPopups();
                activity.dismissDialogs();
            }
        });
    }

    private static final int PAGE_SIZE = 25;

    /**
     * Always fetches page 0 and does not rebuild the tabs. Unlike loadDramaPage, it plays the
     * first episode on every non-empty response.
     */
    public void loadFirstPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", activity.videoId);
        params.put("limit", String.valueOf(PAGE_SIZE));
        if (activity.currentSeason != null) {
            params.put("seriesId", activity.currentSeason.seriesId);
        }
        params.put("page", String.valueOf(0));
        String url = "https://video-api.example/cms/api/c/titleList";

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity<List<VideoDramaVO>> dramaEntity = VideoDramaVO.parse(response);
                try {
                    dramas.clear();
                    dramas.addAll(dramaEntity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (activity.updatePlay == 1) {
                    if (totalCount == 0 && dramas.size() > 0) {
                        // currentPage is 0 when this is reached through resetToFirstPage, so
                        // totalCount becomes the first item's episodeNumber.
                        totalCount = dramas.get(0).episodeNumber + currentPage * PAGE_SIZE;
                    }
                } else {
                    totalCount = dramaEntity.count;
                }

                if (dramas.size() > 0) {
                    // Playback is started before the item is flagged; the flag only drives the
                    // list highlight and scroll.
                    activity.playDrama(dramas.get(0), 0, 0);
                    dramas.get(0).isselect = true;
                    dramaAdapter.replaceItems(dramas);
                    for (int i = 0; i < dramas.size(); i++) {
                        if (dramas.get(i).isselect) {
                            scrollToPosition(rv, dramaLayoutManager, i);
                        }
                    }
                }

                dismissPopups();
                activity.dismissDialogs();
            }

            @Override
            public void onFail(String error) {
                dismissPopups();
                activity.dismissDialogs();
            }
        });
    }

    @Override
    public void onSelectionClick(VideoSelectionsVO selection, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        for (VideoSelectionsVO s : selections) {
            s.isSelect = false;
        }
        selection.isSelect = true;
        selectionsAdapter.replaceItems(selections);
        selectedSection = position;
        loadDramaPage(true, position);
    }

    /**
     * If the visible tab is the loaded page, the next title is looked up there first, and page
     * currentPage + 1 is fetched only when it is missing. Otherwise only the list flags are
     * updated and nothing is fetched.
     */
    public void selectNextPage(String titleId) {
        if (selectedSection == currentPage) {
            if (!selectEpisode(titleId, currentPage)) {
                loadDramaPage(true, currentPage + 1);
            }
        } else {
            selectEpisodeLocally(titleId);
        }
    }

    /**
     * Same as selectNextPage, except that it falls back to page currentPage - 1.
     */
    public void selectPreviousPage(String titleId) {
        if (selectedSection == currentPage) {
            if (!selectEpisode(titleId, currentPage)) {
                loadDramaPage(true, currentPage - 1);
            }
        } else {
            selectEpisodeLocally(titleId);
        }
    }

    @Override
    public void onDramaSelect(VideoDramaVO drama, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        activity.playDrama(drama, selectedSection, position);
        for (int i = 0; i < dramas.size(); i++) {
            if (i == position) {
                dramas.get(i).isselect = true;
            } else {
                dramas.get(i).isselect = false;
            }
        }
        dramaAdapter.replaceItems(dramas);
        if (selections.size() > 0) {
            for (int i = 0; i < selections.size(); i++) {
                if (selections.get(i).isSelect) {
                    currentPage = i;
                    break;
                }
            }
        }
        // Tracking runs only for status 1. Any exception in it, such as a missing season or a
        // details object of another type, is caught so that playback is unaffected.
        if (drama.status == 1) {
            try {
                EventTracker.trackClickWatchButton(activity,
                        ((VideoDetailsBean)activity.videoDetails.dt).contentId,
                        ((VideoDetailsBean)activity.videoDetails.dt).contentTitle,
                        drama.titleId,
                        drama.mediaName,
                        drama.mediaType,
                        "" + activity.currentSeason.seriesId,
                        activity.currentSeason.title);
                CastManager.getInstance().setLastTitle(activity.referModule);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears every highlight; the adapter is refreshed only when the list is non-empty.
     */
    public void clearDramaSelection() {
        if (dramas.size() > 0) {
            for (int i = 0; i < dramas.size(); i++) {
                dramas.get(i).isselect = false;
            }
            dramaAdapter.replaceItems(dramas);
        }
    }

    /**
     * Reloads the current series from its remembered page, or from page 0. Setting firstLoad and
     * totalCount again makes the next response rebuild the tabs and recompute the count.
     */
    public void restoreCurrentPage() {
        firstLoad = true;
        totalCount = 0;
        if (activity.currentSeason != null) {
            if (pageBySeries.get(activity.currentSeason.seriesId) != null) {
                currentPage = (Integer) pageBySeries.get(activity.currentSeason.seriesId);
            } else {
                currentPage = 0;
            }
        } else {
            currentPage = 0;
        }
        loadDramaPage(false, currentPage);
    }
}
