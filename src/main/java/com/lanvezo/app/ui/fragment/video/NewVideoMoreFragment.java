/*
 * Shows a three-column grid of videos recommended for the content open in the hosting details
 * activity, and on a tap asks that activity to play the chosen video in place. initData stores the
 * host activity. initViews builds the grid and requests recommendations. The response fills the
 * shared videos list that the adapter displays.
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
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频-详情-更多推荐
 */
public class NewVideoMoreFragment extends BaseFragment implements NewVideoMoreAdapter.MoreSelectListener {
    @BindView(R.id.rv)
    public RecyclerView rv;

    public NewVideoMoreAdapter adapter;
    /**
     * Backing list handed to the adapter; loadRecommendations clears it on page 0 and appends each
     * response to it.
     */
    public List<VideoRecommandVO> videos = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; on page 0 the response replaces the list
     * rather than extending it.
     */
    public int page = 0;

    public NewVideoDetailsActivity detailsActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_video_more;
    }

    @Override
    public void initViews() {
        initRecyclerView();
        loadRecommendations();
    }

    @Override
    public void initData() {
        detailsActivity = (NewVideoDetailsActivity)getActivity();
    }

    //setup recyclerView
    private void initRecyclerView(){
        // Relies on detailsActivity having been set by initData, both as the context here and as
        // the source of modelType and id in loadRecommendations.
        GridLayoutManager layoutManager = new GridLayoutManager(detailsActivity, 3);
        rv.setLayoutManager(layoutManager);
        adapter = new NewVideoMoreAdapter(videos);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        adapter.replaceItems(videos);
    }

    //load more recommendations
    public void loadRecommendations() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // All values are sent as strings; 15 items per page fill five rows of the three-column
        // grid.
        params.put("limit", String.valueOf(15));
        params.put("modelType", String.valueOf(detailsActivity.modelType));
        params.put("contentId", detailsActivity.id);

        String url = "https://api.example/cms/api/c/contentRecommend";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                Entity<List<VideoRecommandVO>> entity = VideoRecommandVO.parse(jsonStr);
                if (page == 0) videos.clear();
                List<VideoRecommandVO> list = new ArrayList<>();
                try {
                    // If the parsed entity or its dt is null, addAll throws and the error is only
                    // logged, so the list stays empty and page 0 ends up showing an empty grid.
                    list.addAll(entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                videos.addAll(list);
                adapter.replaceItems(videos);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    //if the video selected, load the selected video in current page
    @Override
    public void onMoreSelect(final VideoRecommandVO video) {
        // When NetworkUtils.isConnected() is false, the tap only shows a toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered( "无法连接到网络") ;
            return;
        }

        // The chosen video opens in detailsActivity, the hosting activity, by id and name, not on a new screen.
        detailsActivity.loadVideo(video.id, "", video.name, "更多推荐", "更多推荐", "com.lanvezo.app.ui.fragment.video.VideoMoreFragment", "更多推荐");
    }
}
