/*
 * Shows a paged list of clips for the host activity's current video in a pull-to-refresh list, and
 * keeps the highlighted clip in step with what the activity plays. loadVideoClips posts contentId,
 * page and a limit of 25. A success on page 0 replaces the list, later pages append to it, and a
 * page shorter than 25 ends load-more. The single videoList is shared with the adapter and changed
 * in place: each selection method clears or sets isselect flags, calls replaceItems and scrolls.
 * initData must run before initViews, because every other method reads the activity field it sets.
 */
package com.lanvezo.app.ui.fragment.video;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewVideoCullingAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.EventTracker;
import app.util.GlobalData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildNewVideoCullingFragment extends BaseFragment implements NewVideoCullingAdapter.CullingSelectListener {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /**
     * Zero-based page index sent to the server; refresh resets it to 0, load-more raises it before
     * the request and onFail lowers it again.
     */
    public int page = 0;
    /**
     * Handed to the adapter and mutated in place; the isselect flag on each item marks which clips
     * are highlighted.
     */
    public List<VideoCullingVO> videoList = new ArrayList<>();
    public NewVideoCullingAdapter adapter;
    public SmoothScrollLayoutManager layoutManager;

    /**
     * Assigned only in initData; its videoId, titleId and videoDetails fields drive requests and
     * selection.
     */
    public ChildNewVideoDetailsActivity activity;

    /**
     * 绑定布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_childnewvideo_culling;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        activity = (ChildNewVideoDetailsActivity) getActivity();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        initRefreshLayout();
        // With no videoId, both the list setup and the first request are skipped, so adapter and
        // layoutManager stay null.
        if (activity.videoId == null) return;
        initRecyclerView();
        loadVideoClips();
    }

    /**
     * 列表初始化
     */
    private void initRecyclerView() {
        layoutManager = new SmoothScrollLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        adapter = new NewVideoCullingAdapter(videoList);
        adapter.setOnSelectListener(ChildNewVideoCullingFragment.this);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        adapter.replaceItems(videoList);
    }

    /**
     * 是否选中当前项
     */
    private boolean selectCurrentMedia() {
        // Sets the flag on every item whose mediaId equals activity.titleId and clears the rest,
        // returning whether any matched; for example, titleId "b" with items a, b, c selects b and
        // returns true.
        boolean hasId = false;
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).mediaId.equals(activity.titleId)) {
                videoList.get(i).isselect = true;
                // Playback starts only for matches found while on page 0, so loading later pages
                // does not restart the current clip.
                if (page == 0) {
                    activity.playCulling(videoList.get(i));
                }
                hasId = true;
            } else {
                videoList.get(i).isselect = false;
            }
        }
        return hasId;
    }

    /**
     * 下拉刷新
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new MyHeaderView(activity, 2));
        refreshLayout.setRefreshFooter(new MyFooteView(activity, 2));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enabling load-more lets a list that previously reported no more data page
                // again after a refresh.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) loadVideoClips();
                else {
                    refreshLayout.finishRefresh();
                    ToastUtil.show("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // Raised before the request so loadVideoClips asks for the next page; onFail
                    // rolls it back.
                    page++;
                    loadVideoClips();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.show("无法连接到网络");
                }
            }
        });
    }

    /**
     * 选中并播放第一项
     */
    public void selectFirstItem() {
        for (VideoCullingVO vo : videoList) {
            vo.isselect = false;
        }
        // After the loop above every flag is false, so this branch always runs and selects index
        // 0.
        if (!videoList.get(0).isselect) {
            videoList.get(0).isselect = true;
            adapter.replaceItems(videoList);
            scrollToItem(rv, layoutManager, 0);
            activity.playCulling(videoList.get(0));
        }
    }

    /**
     * 滚动位置
     */
    private void scrollToItem(RecyclerView recyclerView, LinearLayoutManager mLayoutManager, int n) {
        if (recyclerView != null) {
            // Only page 0 scrolls, so appending a page leaves the view where it is; the sheet flag
            // is passed either way, for example index 4 gives true and index 3 gives false.
            if (page == 0) {
                recyclerView.smoothScrollToPosition(n);
            }
            activity.showEpisodeSheet(n > 3);
        }
    }

    /**
     * 请求片段列表
     */
    public void loadVideoClips() {
        if (activity.videoId == null) {
            // Popups are still dismissed, so a loading indicator does not stay up when there is
            // nothing to request.
            dismissPopups();
            return;
        }
        Map<String, Object> params = new HashMap();
        params.put("contentId", activity.videoId);
        params.put("page", String.valueOf(page));
        // The limit of 25 matches the threshold below that decides whether more pages remain.
        params.put("limit", String.valueOf(25));

        ApiRequest.postJsonFiltered(false, "https://bp-api.media.example/cms/api/c/videoClips", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // Undoes the load-more increment so the next attempt asks for the same page; page
                // 0 is left at 0.
                if (page > 0) page--;
                // refreshLayout is null once the bindings are cleared.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
                dismissPopups();
            }

            @Override
            public void onSuccess(String s) {
                Entity entity = VideoCullingVO.parse(s);
                // The old list is cleared only once a response arrives, so a failed refresh keeps
                // the items already shown.
                if (page == 0) videoList.clear();
                List<VideoCullingVO> list = new ArrayList<>();
                // If dt is not a collection of clips, the exception is caught and the page counts
                // as empty, which ends load-more.
                try {
                    list.addAll((Collection<VideoCullingVO>) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoList.addAll(list);
                refreshLayout.finishRefresh();
                // A full page, for example 25 items, may have more behind it; 12 items means the
                // end was reached.
                if (list.size() >= 25) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                dismissPopups();
                // Auto-selection happens only when titleNumber is 0 or the activity type is 2; if
                // titleId matches no clip, the activity falls back to playContentMode.
                if (((VideoDetailsBean) activity.videoDetails.dt).titleNumber == 0 || activity.type == 2) {
                    if (videoList.size() > 0) {
                        if (!selectCurrentMedia()) {
                            activity.playContentMode();
                        }
                    }
                }
                adapter.replaceItems(videoList);
                // Scrolls to each item still flagged, whether it was flagged by auto-selection or
                // by an earlier selection call.
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).isselect) {
                        scrollToItem(rv, layoutManager, i);
                    }
                }
            }
        });
    }

    /**
     * Clears every flag, then selects the clip after the one matching titleId and moves titleId to
     * it; with titleId at index 2 of 5, index 3 is selected. If titleId is last or absent, all
     * flags stay cleared and the adapter is not refreshed.
     */
    public void selectNextItem() {
        if (videoList.size() > 0) {
            for (VideoCullingVO vo : videoList) {
                vo.isselect = false;
            }
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (activity.titleId.equals(videoList.get(i).mediaId)) {
                if ((i + 1) < videoList.size()) {
                    videoList.get(i + 1).isselect = true;
                    activity.titleId = videoList.get(i + 1).mediaId;
                    adapter.replaceItems(videoList);
                    scrollToItem(rv, layoutManager, i + 1);
                    Log.e("ddd", "dsddsdsds");
                    break;
                }
            }
        }
    }

    //清除所有选中状态
    public void clearSelection() {
        if (videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).isselect = false;
            }
            adapter.replaceItems(videoList);
        }
    }

    //根据mediaId处理选中状态
    public void selectByMediaId(String mediaId) {
        // Selects the first clip whose mediaId matches and copies it into activity.titleId; with
        // no match the flags are cleared but the adapter is not refreshed.
        if (videoList.size() > 0) {
            for (VideoCullingVO vo : videoList) {
                vo.isselect = false;
            }
            for (int i = 0; i < videoList.size(); i++) {
                if (mediaId.equals(videoList.get(i).mediaId)) {
                    videoList.get(i).isselect = true;
                    activity.titleId = videoList.get(i).mediaId;
                    adapter.replaceItems(videoList);
                    scrollToItem(rv, layoutManager, i);
                    return;
                }
            }
        }
    }

    //播放列表切集
    @Override
    public void onCullingSelect(VideoCullingVO vo, int position) {
        // Offline taps only show a toast, so neither selection nor playback changes.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("无法连接到网络");
        } else {
            // The selection follows the tapped position rather than vo's mediaId, and titleId is
            // not updated here.
            for (int i = 0; i < videoList.size(); i++) {
                if (i == position) {
                    videoList.get(i).isselect = true;
                } else {
                    videoList.get(i).isselect = false;
                }
            }
            adapter.replaceItems(videoList);
            //切集播放视频
            activity.playCulling(vo);
            //点击播放列表统计
            try {
                // The tracking call casts videoDetails.dt; any exception it throws is caught, so
                // playback has already started regardless.
                EventTracker.trackClickWatchButton(activity, ((VideoDetailsBean) activity.videoDetails.dt).contentId, ((VideoDetailsBean) activity.videoDetails.dt).contentTitle, vo.mediaId, vo.mediaName, vo.mediaType, "", "");

                GlobalData.getInstance().setReferModule(activity.referModule);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
