/*
 * Drives an episode list and a horizontal strip of 25-episode range tabs for the hosting details
 * activity, loading one page of titles at a time through a title-list request. loadDramas fetches
 * a page, builds the range tabs on an initial load via buildSelections, then marks and scrolls to
 * the title matching activity.titleId, asking the activity to play it while pendingSelect is still
 * set. Range-tab taps, episode taps and the activity's next/previous calls all feed into
 * loadDramas or the local select helpers, which share currentPage, selectedIndex and the selection
 * flags on the list items. initViews relies on the activity cast in initData and creates the
 * adapters that every later call uses.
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
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.CollectionUtils;
import app.util.JsonUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewVideoDramaFragment extends BaseFragment implements NewVideoSelectionsAdapter.SelectionSelectListener, NewVideoDramaAdapter.DramaSelectListener {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.rv_selections)
    public RecyclerView rv_selections;

    /**
     * Zero-based page derived from activity.titlePosition divided by 25, so a position of "60"
     * gives page 2.
     */
    public int pageIndex;//选集页码
    public NewVideoDetailsActivity activity;
    public List<VideoDramaVO> dramas = new ArrayList<>();

    public NewVideoDramaAdapter dramaAdapter;
    public SmoothScrollLayoutManager dramaLayoutManager;

    public List<VideoSelectionsVO> selections = new ArrayList<>();
    public NewVideoSelectionsAdapter selectionsAdapter;
    public LinearLayoutManager selectionsLayoutManager;

    //当前所在的big page的offset，乘以25就是该选集在全部集中的偏移量
    public int currentPage = 0;
    //当前选集索引
    public int selectedIndex;

    /**
     * Taken from entity.count, except when activity.isUpdatePlay is 1, where it is computed once
     * while still zero from the first loaded episode number plus currentPage * 25.
     */
    public int totalCount = 0;

    /**
     * Set on an initial load from the first loaded episode number, shifted back by currentPage *
     * 25 when starting past page 0.
     */
    public int firstEpisode = 1;
    public int episodeOffset; // starting number of the selection range labels

    public boolean initialLoad = true;//标注是否是首次加载

    /**
     * Allows only one automatic onDramaItemClick from a non-notify load; it is cleared after use
     * and not set back to true anywhere in this class.
     */
    public boolean pendingSelect = true;

    /**
     * Maps a seriesId to the page to reopen for that season; values are boxed Integer and are cast
     * back to int in reloadDramas.
     */
    public Map<String, Object> pageBySeries = new HashMap<>();

    @Override
    public void initData() {
        activity = (NewVideoDetailsActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newvideo_drama;
    }

    @Override
    public void initViews() {
        // Without a content id nothing is requested and the adapters and layout managers stay
        // null.
        if (activity.id==null){
            return;
        }

        if (!TextUtils.isEmpty(activity.titlePosition)) {
            // Integer.parseInt throws NumberFormatException on non-numeric text; for "37", 37 / 25
            // gives page 1.
            pageIndex = Integer.parseInt(activity.titlePosition) / 25;
        } else {
            pageIndex = 0;
        }

        currentPage = pageIndex;

        if (activity.currentSeason != null) {
            // Stores the start page under the season so reloadDramas can reopen it later.
            pageBySeries.put(activity.currentSeason.seriesId, currentPage);
        }
        //设置选集
        initViews2();
        // initialLoad is still true here, so this load also builds the range tabs and may
        // auto-play the matching title.
        loadDramas(false, currentPage);//0表明第一页
    }
    //重置选集
    public void resetSelection() {
        currentPage = 0;
        selectedIndex = 0;

        for (VideoSelectionsVO sb : selections) {
            sb.isSelect = false;
        }
        if (selections.size() > 0) {
            selections.get(0).isSelect = true;
            selectionsAdapter.replaceItems(selections);
            scrollToItem(rv_selections, selectionsLayoutManager, 0, false);
        }

        // loadFirstPage requests page 0 and plays its first episode, matching the first tab
        // highlighted above.
        loadFirstPage();
    }

    //选择某一个选集
    public void selectEpisodeAt(String titleId, int index) {
        // index must lie inside selections when it is non-empty, otherwise get throws
        // IndexOutOfBoundsException.
        activity.titleId = titleId;
        for (VideoSelectionsVO sb : selections) {
            sb.isSelect = false;
        }
        if (selections.size() > 0) {
            selections.get(index).isSelect = true;
            selectionsAdapter.replaceItems(selections);
            scrollToItem(rv_selections, selectionsLayoutManager, index, false);
        }
        // With notify true the result is handled by selectDramaByTitle using the titleId set
        // above.
        loadDramas(true, index);
    }


    private void initViews2() {
        dramaLayoutManager = new SmoothScrollLayoutManager(activity);//丝滑滑动
        rv.setLayoutManager(dramaLayoutManager);
        // The fragment edits dramas and selections in place and then calls replaceItems so the
        // adapters redraw.
        dramaAdapter = new NewVideoDramaAdapter(dramas);
        dramaAdapter.setOnSelectListener(this);
        rv.setAdapter(dramaAdapter);
        rv.setHasFixedSize(true);
        dramaAdapter.replaceItems(dramas);

        selectionsLayoutManager = new LinearLayoutManager(activity);
        selectionsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_selections.setLayoutManager(selectionsLayoutManager);
        selectionsAdapter = new NewVideoSelectionsAdapter(selections);
        rv_selections.setAdapter(selectionsAdapter);
        selectionsAdapter.setOnSelectListener(this);
    }

    /**
     * Example: count 60, pageNum 25, startIndex 0 gives offset 1 and labels "1-25", "26-50", then
     * the remainder "51-60". A count under 26 hides the strip and clears the old entries. pageNum
     * must be non-zero once count reaches 26.
     */
    private void buildSelections(int count, int pageNum, int startIndex) {
        // A startIndex of 0 gives 1-based labels; any other value is used unchanged as the first
        // label.
        episodeOffset = startIndex == 0 ? 1 : startIndex;
        selections.clear();
        // A count of 25 or fewer fits on one page, so the strip is hidden.
        if (count < 26) {
            rv_selections.setVisibility(View.GONE);
            selectionsAdapter.replaceItems(selections);
            selectedIndex = 0;
            return;
        } else {
            rv_selections.setVisibility(View.VISIBLE);
        }
        // Integer division gives the number of full pages; only the remainder entry below gets its
        // page field set.
        for (int i = 0; i < count / pageNum; i++) {
            VideoSelectionsVO sb = new VideoSelectionsVO();
            sb.selections = (i * pageNum + episodeOffset) + "-" + (((i + 1) * pageNum + episodeOffset) - 1);
            selections.add(sb);
        }

        if (count % pageNum != 0) {
            VideoSelectionsVO finalSb = new VideoSelectionsVO();
            finalSb.page = count / pageNum;
            finalSb.isSelect = false;
            finalSb.selections = (finalSb.page * pageNum + episodeOffset) + "-" + (count + episodeOffset - 1);
            selections.add(finalSb);
        }

        // If currentPage lies past the built tabs none is highlighted and selectedIndex keeps its
        // earlier value.
        if (currentPage < selections.size()) {
            selections.get(currentPage).isSelect = true;
        }

        selectionsAdapter.replaceItems(selections);

        // At most one entry is highlighted in the freshly built list, so at most one scroll
        // happens.
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).isSelect) {
                selectedIndex = i;
                scrollToItem(rv_selections, selectionsLayoutManager, i, false);
            }
        }
    }


    /**
     * Returns whether titleId is in the loaded page; on a match it marks the item, scrolls with
     * the orientation check, highlights range tab page and sets currentPage and selectedIndex to
     * page, and unmarks every other item. An item whose titleId is null throws
     * NullPointerException.
     */
    private boolean selectDramaByTitle(String titleId, int page) {
        boolean found = false;
        activity.titleId = titleId;
        for (int i = 0; i < dramas.size(); i++) {
            if (dramas.get(i).titleId.equals(titleId)) {
                dramas.get(i).isselect = true;
                activity.titleId = titleId;
                dramaAdapter.replaceItems(dramas);
                scrollToItem(rv, dramaLayoutManager, i, true);//选中后滑动到item位置并全屏显示
                selectSelectionIndex(page);
                currentPage = page;
                selectedIndex = page;
                found = true;
            } else {
                dramas.get(i).isselect = false;
            }
        }
        return found;
    }

    /**
     * Scrolls the given list; with isFullScreen set the orientation comes from dramas at index, so
     * index must be valid there. Height 1400 over width 800 picks portrait, 1080 over 1920 picks
     * landscape, and equal sizes pick landscape.
     */
    private void scrollToItem(final RecyclerView rv, final LinearLayoutManager manager, int index, boolean isFullScreen) {
        if (rv == null || manager == null) {
            return;
        }
        rv.smoothScrollToPosition(index);
        // Applies to both lists, so a tab index also drives this; index 4 shows the side dialog
        // and index 3 does not.
        activity.showSideDialog(index > 3);
        if (isFullScreen && dramas.size() > 0) {
            //设置全屏
            boolean fullScreen = false;

            if (dramas.get(index).resolutionHeight > dramas.get(index).resolutionWidth) {
                //800 1400
                fullScreen = true;
            } else {
                //1920 1080
                fullScreen = false;
            }

            activity.setPortraitMode(fullScreen);
        }


    }

    /**
     * A page outside the tab list still clears every highlight but leaves the adapter unrefreshed
     * until a later replaceItems.
     */
    private void selectSelectionIndex(int page) {
        for (VideoSelectionsVO sb : selections) {
            sb.isSelect = false;
        }
        if (page < selections.size()) {
            selections.get(page).isSelect = true;
            selectionsAdapter.replaceItems(selections);
            scrollToItem(rv_selections, selectionsLayoutManager, page, false);
        }
    }

    /**
     * When titleId is absent nothing is marked and selectIndex stays 0, so the list scrolls to the
     * first item.
     */
    private void selectDramaTitleOnly(String titleId) {
        activity.titleId = titleId;
        int selectIndex = 0;
        for (int i = 0; i < dramas.size(); i++) {
            if (dramas.get(i).titleId.equals(titleId)) {
                dramas.get(i).isselect = true;
                selectIndex = i;
            } else {
                dramas.get(i).isselect = false;
            }
        }
        dramaAdapter.replaceItems(dramas);
        scrollToItem(rv, dramaLayoutManager, selectIndex, true);
    }

    /**
     * page is zero-based. notify false is the initial or reload path that matches activity.titleId
     * and may auto-play; notify true is the page-switch path that goes through selectDramaByTitle.
     */
    public void loadDramas(boolean notify, int page) {

        Map<String, Object> map = new HashMap<>();
        map.put("contentId", activity.id);
        // Page size 25 matches the 25 used in all page arithmetic in this class.
        map.put("limit", String.valueOf(25));

        if (activity.currentSeason != null) {
            map.put("seriesId", activity.currentSeason.seriesId);
        }
        map.put("page", String.valueOf(page));
        Log.e("map", JsonUtils.toJson(map));
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                try {
                    // On failure only the loading popups close; dramas and the selection state
                    // keep their earlier values.
                    dismissPopups();
                    activity.dismissDialogs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = VideoDramaVO.parse(result);
                try {
                    // Tabs are rebuilt only on the first load or after reloadDramas resets
                    // initialLoad; plain page switches keep the existing tabs.
                    if (initialLoad) {
                        Log.e("num", entity.count + "---" + entity.pageNum);
                        buildSelections(entity.count, entity.pageNum, 0);//生成选集 如266-290

                        if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                            if (currentPage > 0) {
                                // For currentPage 2 with a first episode numbered 53, this gives
                                // 53 - 50 = 3.
                                firstEpisode = ((List<VideoDramaVO>) entity.dt).get(0).episodeNumber - currentPage * 25;//平台第几集
                            } else {
                                firstEpisode = ((List<VideoDramaVO>) entity.dt).get(0).episodeNumber;
                            }
                        }
                        initialLoad = false;
                    }
                    // If entity.dt is null, addAll throws after the clear; the exception is
                    // printed and dramas stays empty.
                    dramas.clear();
                    dramas.addAll((Collection) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (activity.isUpdatePlay == 1) {
                    if (totalCount == 0 && dramas.size() > 0) {
                        // For a first episode numbered 51 on page 2 this gives 51 + 50 = 101.
                        totalCount = dramas.get(0).episodeNumber + currentPage * 25;
                    }
                } else {
                    totalCount = entity.count;
                }

                if (dramas.size() > 0) {
                    if (!notify) {

                        // A matching item not yet marked is marked, played once if pendingSelect,
                        // and ends the loop. When the last item is reached without that match, the
                        // first item is marked and played instead, but only while pendingSelect
                        // holds and typeValue is not 2.
                        for (int i = 0; i < dramas.size(); i++) {
                            if (dramas.get(i).titleId.equals(activity.titleId)) {
                                if (!dramas.get(i).isselect) {
                                    dramas.get(i).isselect = true;

                                    if (pendingSelect) {
                                        activity.onDramaItemClick(dramas.get(i), page, i);
                                        pendingSelect = false;
                                    }
                                    break;
                                }
                            } else {
                                if (i == dramas.size() - 1) {
                                    if (pendingSelect && activity.typeValue != 2) {
                                        dramas.get(0).isselect = true;
                                        activity.onDramaItemClick(dramas.get(0), page, 0);
                                        pendingSelect = false;
                                    }
                                }
                            }
                        }

                        dramaAdapter.replaceItems(dramas);

                        // Scrolls to each marked item in turn, so the last marked one decides
                        // where the list rests.
                        for (int i = 0; i < dramas.size(); i++) {

                            if (dramas.get(i).isselect) {
                                scrollToItem(rv, dramaLayoutManager, i, true);
                            }

                        }


                    } else {
                        // When the title is not on this page, only the range tab is highlighted
                        // and the list scrolls to the first item still marked, if any.
                        if (!selectDramaByTitle(activity.titleId, page)) {
                            selectSelectionIndex(page);
                            dramaAdapter.replaceItems(dramas);

                            for (int i = 0; i < dramas.size(); i++) {
                                if (dramas.get(i).isselect) {
                                    scrollToItem(rv, dramaLayoutManager, i, true);
                                    break;
                                }
                            }
                        }else {
                            currentPage = page;
                            selectedIndex = page;
                        }
                    }
                }

                dismissPopups();
                activity.dismissDialogs();
            }
        });
    }

    //加载第一页
    public void loadFirstPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", activity.id);
        map.put("limit", String.valueOf(25));
        if (activity.currentSeason != null) {
            map.put("seriesId", activity.currentSeason.seriesId);
        }
        map.put("page", String.valueOf(0));

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                try {
                    dismissPopups();
                    activity.dismissDialogs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = VideoDramaVO.parse(result);

                try {
                    dramas.clear();
                    dramas.addAll((Collection) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (activity.isUpdatePlay == 1) {
                    if (totalCount == 0 && dramas.size() > 0) {
                        totalCount = dramas.get(0).episodeNumber + currentPage * 25;
                    }
                } else {
                    totalCount = entity.count;
                }
                if (dramas.size() > 0) {
                    // The activity is notified before the item is marked and the adapter
                    // refreshed.
                    activity.onDramaItemClick(dramas.get(0), 0, 0);
                    dramas.get(0).isselect = true;
                    dramaAdapter.replaceItems(dramas);
                    for (int i = 0; i < dramas.size(); i++) {

                        if (dramas.get(i).isselect) {
                            scrollToItem(rv, dramaLayoutManager, i, true);
                        }

                    }
                }
                dismissPopups();
                activity.dismissDialogs();
            }
        });
    }


    //选择和切换选集
    @Override
    public void onSelectionClick(VideoSelectionsVO selection, int position) {
        // When isConnected() is false a toast is shown and neither highlight nor page changes.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        // selectedIndex moves to the tapped tab but currentPage does not; until a matching title
        // is found on the new page, the two differ and onNextTitle and onPrevTitle only mark
        // titles in the shown list.
        for (VideoSelectionsVO sb : selections) {
            sb.isSelect = false;
        }
        selection.isSelect = true;
        selectionsAdapter.replaceItems(selections);
        selectedIndex = position;
        loadDramas(true, position);
    }

    //全部设置成未选，当前title选中
    public void onNextTitle(String videoId) {
        //列表处于停留页
        if (selectedIndex == currentPage) {
            //选中当前页
            if (!selectDramaByTitle(videoId, currentPage)) {

                //加载下一页

                loadDramas(true, currentPage + 1);
            }
        } else {
            // Reached when the shown range tab is not the playing page, so no page is loaded and
            // only the shown list is marked.
            selectDramaTitleOnly(videoId);
        }
    }

    /**
     * Mirrors onNextTitle: on the playing page it tries the shown list first and loads currentPage
     * - 1 when videoId is not there.
     */
    public void onPrevTitle(String videoId) {
        //列表处于停留页
        if (selectedIndex == currentPage) {//索引都是从0开始，所以正确
            //选中当前页
            if (!selectDramaByTitle(videoId, currentPage)) {
                //加载上一页
                loadDramas(true, currentPage - 1);
            }
        } else {
            selectDramaTitleOnly(videoId);
        }

    }


    //选择第几个选集
    @Override
    public void onDramaSelect(VideoDramaVO dramaBean, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        // The activity is told first, with selectedIndex as the page, before any item flag
        // changes.
        activity.onDramaItemClick(dramaBean, selectedIndex, position);
        for (int i = 0; i < dramas.size(); i++) {
            if (i == position) {
                dramas.get(i).isselect = true;
            } else {
                dramas.get(i).isselect = false;
            }
        }

        // With an empty list the activity has already been notified, but nothing is redrawn or
        // rotated.
        if (CollectionUtils.isEmpty(dramas)) {
            return;
        }

        dramaAdapter.replaceItems(dramas);

        // A position beyond the list falls back to landscape.
        if (dramas.size() > position) {

            if (dramas.get(position).resolutionHeight > dramas.get(position).resolutionWidth) {
                //800 1400
                activity.setPortraitMode(true);
            } else {
                //1920 1080
                activity.setPortraitMode(false);
            }

        } else {
            activity.setPortraitMode(false);
        }


        // currentPage follows the highlighted tab, so tapping an episode after switching tabs
        // makes that tab the playing page; with no tab highlighted it is unchanged.
        if (selections.size() > 0) {
            for (int i = 0; i < selections.size(); i++) {
                if (selections.get(i).isSelect) {
                    currentPage = i;
                    break;
                }
            }
        }

        // Only items with status 1 are tracked; any exception from the details or season data is
        // caught and printed.
        if (dramaBean.status == 1) {

            try {
                EventTracker.trackClickWatchButton(activity, ((VideoDetailsBean) activity.detailsEntity.dt).contentId, ((VideoDetailsBean) activity.detailsEntity.dt).contentTitle,
                        dramaBean.titleId, dramaBean.mediaName, dramaBean.mediaType, activity.currentSeason.seriesId + "",
                        activity.currentSeason.title);
                CastManager.getInstance().setLastTitle(activity.referModule);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //清除选集列表选中
    public void clearDramaSelection() {
        if (dramas.size() > 0) {
            for (int i = 0; i < dramas.size(); i++) {
                dramas.get(i).isselect = false;
            }
            dramaAdapter.replaceItems(dramas);
        }
    }

    /**
     * Used when the season changes: resetting initialLoad rebuilds the tabs, resetting totalCount
     * lets it be recomputed, and the page saved for the season or 0 is reopened. pendingSelect is
     * left as it is.
     */
    public void reloadDramas() {
        initialLoad = true;
        totalCount = 0;

        if (activity.currentSeason != null) {
            if (pageBySeries.get(activity.currentSeason.seriesId) != null) {
                currentPage = (int) pageBySeries.get(activity.currentSeason.seriesId);
            } else {
                currentPage = 0;
            }
        } else {
            currentPage = 0;
        }

        loadDramas(false, currentPage);

    }

}
