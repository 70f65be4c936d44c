/*
 * Lists the clips of the content open in the host `NewVideoDetailsActivity` in a pull-to-refresh
 * list that pages 25 at a time, and marks the selected clip through each item's `isselect` flag.
 * `initViews` always wires the refresh header and footer, but builds the list and loads page 0
 * only when the host has an `id`. The load callback merges the page into `videos`, updates the
 * footer state, and may auto-select the clip whose `mediaId` equals the host's `titleId`. The
 * public `select*` and `clearSelection` methods move that mark. `applySelection` scrolls to the
 * clip and reports the side-dialog state and portrait orientation to the host. `page` is shared by
 * the refresh listeners and the callback, and `videos` is shared with the adapter.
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
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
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
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频-集锦
 */
public class NewVideoCullingFragment extends BaseFragment implements NewVideoCullingAdapter.CullingSelectListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private NewVideoCullingAdapter adapter;

    private NewVideoDetailsActivity activity;

    private List<VideoCullingVO> videos = new ArrayList<>();
    private int page = 0;
    private SmoothScrollLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newvideo_culling;
    }

    @Override
    public void initData() {
        // The host must be a `NewVideoDetailsActivity`, or the cast throws. Every later method
        // dereferences `activity`.
        activity = (NewVideoDetailsActivity) getActivity();
    }

    @Override
    public void initViews() {
        initRefresh();
        // Without a host `id`, `adapter` and `layoutManager` stay null. A later refresh reaches
        // `loadVideos`, which only dismisses popups and returns.
        if (activity.id == null) {
            return;
        }
        initRecyclerView();
        loadVideos();
    }

    private void initRecyclerView() {
        layoutManager = new SmoothScrollLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        adapter = new NewVideoCullingAdapter(videos);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        //重置数据
        adapter.replaceItems(videos);
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MyHeaderView(activity, 2));
        refreshLayout.setRefreshFooter(new MyFooteView(activity, 2));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 0 and re-enables load-more, which a short earlier
                // page turned off via `finishLoadMoreWithNoMoreData`.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadVideos();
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
                    // `page` is advanced before the request. `onFail` steps it back so that the
                    // next load-more asks for the same page again.
                    page++;
                    loadVideos();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    public void selectFirst() {
        for (VideoCullingVO videoCullingVO : videos) {
            videoCullingVO.isselect = false;
        }
        // The loop has just cleared every flag, so this branch is always taken. `videos` must be
        // non-empty, or `get(0)` throws.
        if (!videos.get(0).isselect) {
            videos.get(0).isselect = true;
            adapter.replaceItems(videos);
            applySelection(rv, layoutManager, 0);
            activity.onCullingItemClick(videos.get(0));
        }
    }

    public void loadVideos() {
        if (activity.id == null) {
            dismissPopups();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", activity.id);
        params.put("page", String.valueOf(page));
        // The page size of 25 must match the threshold in `onSuccess` that decides whether more
        // pages exist.
        params.put("limit", String.valueOf(25));
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/videoClips", params, new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                Entity<List<VideoCullingVO>> coursePhaseEntity = VideoCullingVO.parse(model);
                List<VideoCullingVO> videoBeans = new ArrayList<VideoCullingVO>();
                try {
                    // A null `dt` is routed to `onFail`, which rolls `page` back before `videos`
                    // is touched, so the current list survives a bad response.
                    videoBeans.addAll(coursePhaseEntity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail(String.valueOf(e));
                    return;
                }
                if (page == 0) {
                    videos.clear();
                }
                videos.addAll(videoBeans);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    // A full page of 25 keeps load-more enabled. A shorter or empty page is the
                    // last one.
                    if (videoBeans.size() >= 25) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                dismissPopups();
                // Auto-selection runs only when the host's `titleNumber` is 0 or its `typeValue`
                // is 2, and the list is non-empty. If no clip matches the host's `titleId`, the
                // host is told through `onCullingTabSelected`.
                if ((activity.detailsEntity.dt.titleNumber == 0
                        || activity.typeValue == 2) && videos.size() > 0) {
                    if (!selectMatchingMedia()) {
                        activity.onCullingTabSelected();
                    }
                }
                adapter.replaceItems(videos);
                // `applySelection` runs for every marked clip. Normally at most one clip is
                // marked, but duplicate `mediaId`s would each be marked by `selectMatchingMedia`.
                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i).isselect) {
                        applySelection(rv, layoutManager, i);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Undoes the increment made by load-more. Page 0 stays 0.
                if (page > 0) {
                    page--;
                }
                // Popup and footer calls are guarded so that a failure while finishing the UI is
                // only printed.
                try {
                    dismissPopups();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCullingSelect(VideoCullingVO videoCullingVO, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // `position` is assumed to be a valid index whenever the list is non-empty.
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }
        for (int i = 0; i < videos.size(); i++) {
            if (i == position) {
                videos.get(i).isselect = true;
            } else {
                videos.get(i).isselect = false;
            }
        }
        adapter.replaceItems(videos);
        // Portrait means taller than wide. For example, a clip 1080 wide and 1920 high gives
        // `true`.
        activity.setPortraitMode(videos.get(position).resolutionHeight > videos.get(position).resolutionWidth);
        activity.onCullingItemClick(videoCullingVO);
        try {
            // Tracking and the cast title run after the host has already been told about the
            // selection, so an exception here is printed without undoing it.
            EventTracker.trackClickWatchButton(activity, activity.detailsEntity.dt.contentId, activity.detailsEntity.dt.contentTitle,
                    videoCullingVO.mediaId, videoCullingVO.mediaName, videoCullingVO.mediaType, "", "");
            CastManager.getInstance().setLastTitle(activity.referModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every clip whose `mediaId` equals the host's `titleId`, clears all others, and returns
     * whether any matched. The host is notified of a match only on page 0, so later pages change
     * the mark without a new `onCullingItemClick`.
     */
    private boolean selectMatchingMedia() {
        boolean bDone = false;
        for (int i = 0; i < videos.size(); i++) {
            // `mediaId` must be non-null, or `equals` throws.
            if (videos.get(i).mediaId.equals(activity.titleId)) {
                videos.get(i).isselect = true;
                if (page == 0) {
                    activity.onCullingItemClick(videos.get(i));
                }
                bDone = true;
            } else {
                videos.get(i).isselect = false;
            }
        }
        return bDone;
    }

    private void applySelection(RecyclerView rv, LinearLayoutManager layoutManager, int position) {
        if (rv != null) {
            // The list scrolls only while on page 0. After a load-more, the mark moves but the
            // list stays where it is.
            if (page == 0) {
                rv.smoothScrollToPosition(position);
            }
            // The side dialog flag is set from the fifth item on. For example, position 4 gives
            // `true` and position 3 gives `false`.
            activity.showSideDialog(position > 3);
            if (videos.size() > 0) {
                activity.setPortraitMode(videos.get(position).resolutionHeight > videos.get(position).resolutionWidth);
            }
        }
    }

    public void selectNext() {
        if (videos.size() > 0) {
            for (VideoCullingVO video : videos) {
                video.isselect = false;
            }
            for (int i = 0; i < videos.size(); i++) {
                // The host's `titleId` must be non-null. The method returns at the first match,
                // and when that clip is last, no clip is marked afterwards.
                if (activity.titleId.equals(videos.get(i).mediaId)) {
                    if (i + 1 < videos.size()) {
                        videos.get(i + 1).isselect = true;
                        // Keeps the host's `titleId` pointing at the newly marked clip, so the
                        // next call advances from it.
                        activity.titleId = videos.get(i + 1).mediaId;
                        adapter.replaceItems(videos);
                        applySelection(rv, layoutManager, i + 1);
                        Log.e("ddd", "dsddsdsds");
                    }
                    return;
                }
            }
        }
    }

    public void clearSelection() {
        // With an empty list nothing happens. Otherwise every flag is cleared and the adapter
        // redrawn.
        if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).isselect = false;
            }
            adapter.replaceItems(videos);
        }
    }

    public void selectMedia(String titleId) {
        if (videos.size() > 0) {
            for (VideoCullingVO video : videos) {
                video.isselect = false;
            }
            for (int i = 0; i < videos.size(); i++) {
                // The `titleId` argument must be non-null. If no clip matches, all flags end up
                // cleared and the host's `titleId` is left unchanged.
                if (titleId.equals(videos.get(i).mediaId)) {
                    videos.get(i).isselect = true;
                    activity.titleId = videos.get(i).mediaId;
                    adapter.replaceItems(videos);
                    applySelection(rv, layoutManager, i);
                    break;
                }
            }
        }
    }
}
