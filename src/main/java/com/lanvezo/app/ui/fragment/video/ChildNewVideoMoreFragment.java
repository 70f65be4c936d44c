/*
 * Shows a three-column grid of videos recommended for the content open in the host
 * `ChildNewVideoDetailsActivity`, and switches the host to a tapped item. `initData` stores the
 * host, and `initViews` then builds the grid and requests recommendations using the host's
 * `modelType` and `videoId`. The adapter is built on the same `videos` list that the request
 * callback fills, and each change is pushed with `replaceItems`. `page` is never changed in this
 * file, so each load asks for page 0 and replaces the list.
 */
package com.lanvezo.app.ui.fragment.video;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewVideoMoreAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.VideoRecommandVO;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频-相关推荐
 */
public class ChildNewVideoMoreFragment extends BaseFragment implements NewVideoMoreAdapter.MoreSelectListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    private NewVideoMoreAdapter adapter;

    private ChildNewVideoDetailsActivity activity;

    private List<VideoRecommandVO> videos = new ArrayList<>();
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_childnew_video_more;
    }

    @Override
    public void initData() {
        // The host must be a `ChildNewVideoDetailsActivity`, or the cast throws. `activity` has to
        // be set before `initViews`, because both `initRecyclerView` and `loadVideos` read it.
        activity = (ChildNewVideoDetailsActivity) getActivity();
    }

    @Override
    public void initViews() {
        initRecyclerView();
        loadVideos();
    }

    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        rv.setLayoutManager(manager);
        // The adapter receives the same list instance that `loadVideos` clears and appends to, so
        // the adapter and the fragment share one backing list.
        adapter = new NewVideoMoreAdapter(videos);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        //重置数据
        adapter.replaceItems(videos);
    }

    @Override
    public void onMoreSelect(VideoRecommandVO videoRecommandVO) {
        // When NetworkUtils.isConnected() is false, only a toast is shown and the current video stays
        // loaded.
        if (!NetworkUtils.isConnected()) {
            // With no connection, only the toast is shown and the host keeps its current video.
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // Passes the tapped item's `id` and `name`, an empty second argument and fixed label
        // strings to the host, which reloads from them.
        activity.reloadVideo(videoRecommandVO.id, "", videoRecommandVO.name,
                "更多推荐", "更多推荐", "com.lanvezo.app.ui.fragment.video.VideoMoreFragment", "更多推荐");
    }

    public void loadVideos() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Each request asks for at most 15 recommendations. All values are sent as strings.
        params.put("limit", String.valueOf(15));
        params.put("modelType", String.valueOf(activity.modelType));
        params.put("contentId", activity.videoId);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/contentRecommend", params, new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                Entity<List<VideoRecommandVO>> coursePhaseEntity = VideoRecommandVO.parse(model);
                // The list is cleared before the parsed data is checked, so a response without
                // usable `dt` leaves the grid empty.
                if (page == 0) {
                    videos.clear();
                }
                List<VideoRecommandVO> videoBeans = new ArrayList<VideoRecommandVO>();
                try {
                    // A null `dt` makes `addAll` throw. The exception is printed and nothing is
                    // appended.
                    videoBeans.addAll(coursePhaseEntity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videos.addAll(videoBeans);
                adapter.replaceItems(videos);
            }

            // A failed request is ignored, and the grid keeps whatever it showed before.
            @Override
            public void onFail(String error) {

            }
        });
    }
}
