/*
 * Shows a paged list of live interaction entries for whichever of two live activities hosts it,
 * loading ten per page through load-more only. initView picks the host and sets up the list and
 * footer, resetAndLoad or resetAndReload start again at page 0, and each load-more raises page
 * before calling fetchComments. fetchComments sends the host's liveId and flowId with the page,
 * appends results to dataList (the list the adapter shows), switches the empty view, and turns
 * load-more off once the server's count is reached. The first non-empty result after a reset is
 * handed once to the host's updateChatroom, tracked by loaded.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveinteractionAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveinteractionFragment extends LazyFragment {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /**
     * Created in initRecyclerView, so initView must run before resetAndLoad, resetAndReload or any
     * fetch result touches it.
     */
    public LiveinteractionAdapter adapter;
    /**
     * One list instance shared with the adapter; it is only cleared and appended to, never
     * replaced, so the adapter keeps pointing at the current data.
     */
    public List<LiveinteractionBean> dataList = new ArrayList<>();

    /**
     * Only one of these two hosts is set, chosen in initView by the activity type; isExoMode says
     * which one is used.
     */
    public ExoSportsDateLiveActivity exoActivity;
    public SportsDateLiveActivity sportsActivity;

    public boolean isExoMode = true;

    /**
     * Zero-based page index sent to the server; page 0 means the list is being started fresh and
     * is cleared on success.
     */
    public int page = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_liveinteraction;
    }

    /**
     * If the selected host is null, liveId and flowId are left out and only page and limit are
     * sent.
     */
    private void fetchComments() {
        Map<String, Object> param = new HashMap<>();
        if (isExoMode) {
            if (exoActivity != null) {
                param.put("liveId", exoActivity.liveId);
                param.put("flowId", exoActivity.flowId);
            }
        } else {
            if (sportsActivity != null) {
                param.put("liveId", sportsActivity.liveId);
                param.put("flowId", sportsActivity.flowId);
            }
        }
        param.put("page", page);
        param.put("limit", 10);

        ApiRequest.request(false, "https://api.example/cms/liveCommentReply/getLiveCommentReply", param,
                new ApiCallback() {
                    @Override
                    public void onFail(String message) {
                        // A failed page is rolled back so the next load-more asks for it again,
                        // e.g. page 2 fails, page returns to 1, and the next load-more requests 2;
                        // a failed first page shows the empty view with type 1.
                        try {
                            refreshLayout.finishLoadMore(1000);
                            if (page == 0) showEmptyView(1);
                            else --page;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(final String response) {
                        refreshLayout.finishLoadMore(1000);
                        final Entity entity = LiveinteractionBean.parse(response);
                        // 清空
                        if (page == 0) {
                            // A fresh first page turns load-more back on, since an earlier empty
                            // or complete result may have turned it off.
                            refreshLayout.setEnableLoadMore(true);
                            dataList.clear();
                        }
                        // An empty or unparseable response stops paging; the empty view appears
                        // only for page 0, so an empty later page keeps the items already shown.
                        if (entity == null || CollectionUtils.isEmpty((Collection) entity.dt)) {
                            refreshLayout.setEnableLoadMore(false);
                            if (page == 0) {
                                showEmptyView(0);
                            }
                        } else {
                            dataList.addAll((Collection) entity.dt);
                            adapter.setInteractionList(dataList);

                            if (ll_no != null) {
                                ll_no.setVisibility(View.GONE);
                            }

                            // count is the server's total, e.g. 25 items with limit 10 arrive as
                            // 10, 10 and 5, and after page 2 the list holds 25, so load-more is
                            // turned off.
                            if (dataList.size() >= entity.count) {
                                refreshLayout.setEnableLoadMore(false);
                            }

                            // Later pages don't call updateChatroom again until a reset clears
                            // loaded.
                            if (!loaded) {
                                if (isExoMode) {
                                    if (exoActivity != null) {
                                        exoActivity.updateChatroom(dataList);
                                    }
                                } else {
                                    if (sportsActivity != null) {
                                        sportsActivity.updateChatroom(dataList);
                                    }
                                }
                                loaded = true;
                            }
                        }
                    }
                });

    }

    private void initRecyclerView() {
        // A one-column grid lays the entries out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new LiveinteractionAdapter(dataList);
        rv.setAdapter(adapter);
        adapter.setInteractionList(dataList);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is off; the list restarts only through resetAndLoad or resetAndReload.
        refreshLayout.setEnableRefresh(false);
        MyFooteView footView = new MyFooteView(getContext(), 5);
        refreshLayout.setRefreshFooter(footView);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised only when a connection exists; offline, the footer is closed
                // after 1000 ms and a toast is shown, leaving page unchanged.
                if (NetworkUtils.isConnected()) {
                    ++page;
                    fetchComments();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * type goes to EmptyStateHelper to choose the image and text: a failed first fetch passes 1,
     * an empty first page passes 0; nothing happens if ll_no is not bound.
     */
    private void showEmptyView(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // The empty view fills its parent.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A transparent background keeps whatever lies under the fragment visible while the empty
        // view covers it.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // Any host that is not SportsDateLiveActivity is cast to ExoSportsDateLiveActivity, so the
        // fragment must be placed in one of these two activities.
        if (getActivity() instanceof SportsDateLiveActivity) {
            isExoMode = false;
            sportsActivity = (SportsDateLiveActivity) getActivity();
        } else {
            isExoMode = true;
            exoActivity = (ExoSportsDateLiveActivity) getActivity();
        }

        initRecyclerView();
        initRefreshLayout();
    }

    // Whether the loaded list has already been handed to the host activity
    public boolean loaded = false;

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
    }

    /**
     * Restarts at page 0 but leaves loaded as it is, so a host that already got the list is not
     * sent it again.
     */
    public void resetAndLoad() {
        page = 0;
        if (!CollectionUtils.isEmpty(dataList)) {
            dataList.clear();
            adapter.setInteractionList(dataList);
        }
        fetchComments();
    }

    /**
     * Unlike resetAndLoad, also empties the host's chatroom with null and clears loaded, so the
     * next non-empty first page is handed to the host again.
     */
    public void resetAndReload() {
        page = 0;
        if (!CollectionUtils.isEmpty(dataList)) {
            dataList.clear();
            adapter.setInteractionList(dataList);
        }
        if (isExoMode) {
            if (exoActivity != null) {
                exoActivity.updateChatroom(null);
            }
        } else {
            if (sportsActivity != null) {
                sportsActivity.updateChatroom(null);
            }
        }
        loaded = false;
        fetchComments();
    }

}
