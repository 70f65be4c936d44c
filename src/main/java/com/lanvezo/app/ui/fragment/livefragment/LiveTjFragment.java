/*
 * Shows a two-column grid of recommended live studios next to the stream its host activity is
 * playing, loaded page by page from a waterfall endpoint with pull-to-refresh and load-more.
 * initView works out which of the two host activity types it sits in, wires the refresh layout and
 * grid, then loads page 0. Each request reads the host's liveId and liveType, and each response
 * fills the shared items list that the adapter displays, removing the studio whose id matches the
 * host's liveId. Tapping a card either switches the host's stream or opens a portrait player.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ZhibojiandjscontentAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util2.DensityUtil2;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTjFragment extends LazyFragment {

    @BindView(R.id.rv_tj)
    public RecyclerView rv_tj;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    public ZhibojiandjscontentAdapter adapter;
    public SportsDateLiveActivity sportsActivity;
    public ExoSportsDateLiveActivity exoSportsActivity;
    /**
     * Overwritten in initView and then used by every branch to decide which host reference is
     * read; only the matching reference is ever assigned.
     */
    public boolean isExoSports = true;

    /**
     * Zero-based page index sent with each request; 0 also makes a successful response clear the
     * list first, so refresh replaces while later pages append.
     */
    public int page = 0;
    /**
     * Single backing list handed to the adapter and refilled in place on every response.
     */
    public List<ZhibojianTjBean> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_tj;
    }

    @Override
    public void initView() {
        if (getActivity() instanceof SportsDateLiveActivity) {
            isExoSports = false;
            sportsActivity = (SportsDateLiveActivity) getActivity();
        } else {
            isExoSports = true;
            exoSportsActivity = (ExoSportsDateLiveActivity) getActivity();
        }

        setupRefreshLayout();

        setupRecyclerView();

        // Starting at page 0 makes the first response clear items rather than append to them.
        page = 0;
        loadWaterfall();
    }



    private void setupRefreshLayout() {
        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is switched off once the list reaches the server count, so a refresh
                // turns it back on before reloading from page 0.
                refreshLayout.setEnableLoadMore(true);

                page = 0;
                if (NetworkUtils.isConnected()) {
                    loadWaterfall();
                } else {
                    // No request is sent here, so nothing else would end the refresh animation; it
                    // is finished at once.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // The page is advanced before the request is sent; onFail steps it back if the
                    // request fails.
                    page++;
                    loadWaterfall();
                } else {
                    // Stops the load-more footer after a 1000 ms delay, since no request will end
                    // it.
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    private void setupRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv_tj.setLayoutManager(manager);

        // A 5 dp gap, converted to pixels for the current screen density.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(
                DensityUtil2.dp2px(5.0F));
        rv_tj.addItemDecoration(itemDecoration);

        adapter = new ZhibojiandjscontentAdapter(items);
        adapter.setOnSelectListener(new ZhibojiandjscontentAdapter.OnItemClickListener() {
            @Override
            public void onSelect(ZhibojianTjBean bean, int position) {
                try {

                    // Layout 0 plays the studio inside the current host by changing its live id;
                    // any other layout opens a separate portrait player.
                    if (bean.getLayout() == 0) {

                        if (isExoSports) {
                            if (exoSportsActivity != null) {
                                // On the Exo host the current scene id is cleared before switching
                                // studios; the other host has no such step here.
                                exoSportsActivity.currentSceneId = "";
                                exoSportsActivity.setLiveId(bean.getStudioId());
                            }
                        } else {
                            if (sportsActivity != null) {
                                sportsActivity.setLiveId(bean.getStudioId());
                            }
                        }
                    } else {
                        if (exoSportsActivity != null) {
                            // The host's video is paused before the portrait player opens, but
                            // only when the host is the Exo activity.
                            exoSportsActivity.pauseVideo();
                        }
                        PortraitLiveActivity.startPortraitLive(getContext(), bean.getStudioId(), 28);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_tj.setAdapter(adapter);
        adapter.refreshData(items);
    }


    private void loadWaterfall() {
        Map<String, Object> param = new HashMap<>();
        // Ten items per request, with the current page index; a load-more after one successful
        // page sends page 1.
        param.put("limit", 10);
        param.put("page", page);

        if (isExoSports) {
            if (exoSportsActivity != null) {
                // The id key is left out entirely when the host has no live id yet.
                if (!TextUtils.isEmpty(exoSportsActivity.liveId))
                    param.put("id", exoSportsActivity.liveId);
                param.put("type", exoSportsActivity.liveType);

                // advertiseTab depends only on liveType: 5 when it is 0, 4 for any other value.
                if (exoSportsActivity.liveType == 0) {
                    param.put("advertiseTab", 5);
                } else {
                    param.put("advertiseTab", 4);
                }

            }
        } else {
            if (sportsActivity != null) {
                if (!TextUtils.isEmpty(sportsActivity.liveId))
                    param.put("id", sportsActivity.liveId);
                param.put("type", sportsActivity.liveType);

                if (sportsActivity.liveType == 0) {
                    param.put("advertiseTab", 5);
                } else {
                    param.put("advertiseTab", 4);
                }

            }
        }

        ApiRequest.postJsonFiltered(false, "https://api.video-service.example/cms/api/live/home/waterfall", param, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // A failure stops the refresh and load-more indicators and leaves the list
                // unchanged. A failed later page is asked for again on the next load-more.
                if (page > 0)
                    page--;
                try {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String resJson) {
                try {
                    if (page == 0)
                        items.clear();

                    // Both indicators are stopped before parsing, so they still end if parsing
                    // throws and the catch below swallows the exception.
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);

                    Entity entity = ZhibojianTjBean.parse(resJson);
                    if (entity != null) {
                        // A null entity or empty dt skips the adapter refresh and the load-more
                        // check, so load-more stays as it was.
                        if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                            items.addAll((Collection) entity.dt);

                            // Leave out the studio that is currently playing
                            for (int i = 0; i < items.size(); i++) {
                                if (isExoSports) {
                                    if (exoSportsActivity != null && !TextUtils.isEmpty(exoSportsActivity.liveId) &&
                                            exoSportsActivity.liveId.equals(items.get(i).getStudioId())) {
                                        items.remove(i);
                                    }
                                } else {
                                    if (sportsActivity != null && !TextUtils.isEmpty(sportsActivity.liveId) &&
                                            sportsActivity.liveId.equals(items.get(i).getStudioId())) {
                                        items.remove(i);
                                    }
                                }
                            }

                            adapter.refreshData(items);
                            // count is compared with the list size after removal: with count 25,
                            // holding 20 items keeps load-more on, while holding 25 turns it off
                            // until the next refresh.
                            if (entity.count <= items.size()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
