/*
 * Shows a paged list from the pageListHomeInfo endpoint, ten items per page, inside a
 * SmartRefreshLayout. Pull to refresh resets page to 0, and load-more increments it before the
 * request. Each non-empty response is saved through DaoManager under the key "EduZixunFragment".
 * When the network is unavailable, that saved JSON is shown instead. needsLoad makes only the
 * first network signal, available or unavailable, start a load. items is shared with the adapter,
 * and page is rolled back when a request fails.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.eduBean.HomeZixunBean;
import com.lanvezo.app.ui.eduactivity.EduSearchActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.EduHomeZixunListAdapter;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduZixunFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.eduhome_search)
    public MyEditText eduhome_search;
    @BindView(R.id.rl_search)
    public RelativeLayout rl_search;

    public EduHomeZixunListAdapter adapter;
    public List<HomeZixunBean> items = new ArrayList<>();
    /**
     * Zero-based page index sent with the request. onLoadMore raises it before requesting, and
     * onFail lowers it again.
     */
    public int page;
    public String pageId;
    /**
     * Cleared by whichever of onNetworkAvailable or onNetworkUnavailable fires first, so later
     * signals do not reload.
     */
    public boolean needsLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zixun;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isNav = bundle.getBoolean("isNav", false);
            // isNav true hides the search bar. Without arguments the bar keeps its layout
            // visibility.
            rl_search.setVisibility(isNav ? View.GONE : View.VISIBLE);
            pageId = bundle.getString("pageId");
        }
        // Not focusable, so a tap opens EduSearchActivity instead of bringing up text input.
        eduhome_search.setFocusable(false);
        eduhome_search.setOnClickListener(view -> {
            EduSearchActivity.start(getContext(), "全部", "");
        });

        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isConnected()){
                    // A retry hides the panel first and requests the current page. After a failure
                    // that is the page already rolled back.
                    ll_no.setVisibility(View.GONE);
                    requestPage();
                }else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        // The empty-state text retries just like the image.
        tv_no.setOnClickListener(v -> {
            if(NetworkUtils.isConnected()){
                ll_no.setVisibility(View.GONE);
                requestPage();
            }else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });


        // The adapter must exist before the refresh listeners can fire and reach requestPage.
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * Rebuilds the list from the saved JSON, parsing it the same way as a network response. With
     * nothing saved it shows empty-state type 2.
     */
    private void loadFromCache() {
        DbBean dbBean = DaoManager.select("EduZixunFragment");
        if (dbBean != null) {
            ll_no.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            Entity<HomeZixunBean> entity = HomeZixunBean.parse(dbBean.getJson());
            ArrayList<HomeZixunBean> data = entity.dt.getData();
            // At page 0 the cached items replace the list; at any other page they are appended.
            if (page == 0) {
                items.clear();
            }
            items.addAll(data);
            if (items.size() > 0) {
                adapter.notifyDataSetChanged();
            } else if (items.size() == 0) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            } else ll_no.setVisibility(View.INVISIBLE);
        } else {
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        if(needsLoad) {
            // prepareRequests runs before the first request, and both callbacks call
            // releaseRequests.
            prepareRequests();
            requestPage();
            needsLoad=false;
        }
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        if (needsLoad) {
            loadFromCache();
            needsLoad = false;
        }
    }

    private void requestPage() {
        String api_url = "https://bp-api.bestv.cn/cms/api/c/edu/pages/pageListHomeInfo";
        Map<String, Object> params = new HashMap<>();
        // page is sent as a number but limit as the string "10". A response shorter than that
        // limit is treated as the last page.
        params.put("page", page);
        params.put("limit", "10");
        params.put("platformType", "EDU_ANDROID");
        params.put("pageId", pageId);

        ApiRequest.postJsonFiltered(false, api_url, params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                releaseRequests();
                // Example: load-more raises page from 1 to 2, the request fails, page returns to
                // 1, and the next load-more asks for page 2 again.
                if (page > 0) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The empty panel appears only when nothing has loaded yet, while the error toast
                // always shows.
                if (items.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                }
                ToastUtil.showSmallToast(error);
            }

            @Override
            public void onSuccess(String result) {
                releaseRequests();
                refreshLayout.finishRefresh();
                Entity<HomeZixunBean> entity = HomeZixunBean.parse(result);
                ArrayList<HomeZixunBean> data = entity.dt.getData();
                if (data.size() > 0) {
                    try {
                        // A failed cache write is only printed and does not stop the list update.
                        DaoManager.insert(result, "EduZixunFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (page == 0) {
                        items.clear();
                    }
                    items.addAll(data);
                    ll_no.setVisibility(View.GONE);
                    // Example: a page of 7 items adds the end footer and turns off load-more. A
                    // full page of 10 keeps it on, so a following empty page ends the list through
                    // the else branch below.
                    if (data.size() < 10) {
                        // Footer item marking the end of the list
                        HomeZixunBean homeZixunBean = new HomeZixunBean();
                        // The item type 1000 marks a footer row that holds no data.
                        homeZixunBean.setType(1000);
                        items.add(homeZixunBean);
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (page == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // new Handler() binds to the calling thread's looper, so later pages are
                        // redrawn 500 ms after the load-more ends.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> adapter.notifyDataSetChanged(), 500);
                    }
                } else {
                    // An empty page ends paging. Only at page 0 are the shown items cleared.
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.setEnableLoadMore(false);
                    if (page == 0) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (items.size() == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    } else ll_no.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        adapter = new EduHomeZixunListAdapter(items, getContext());
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(),5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(),5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh re-enables load-more, which the end-of-list handling may have turned
                // off.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestPage();
                } else {
                    // Offline, refresh ends at once and page is left at 0.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    page++;
                    requestPage();
                } else {
                    // Offline, load-more ends without changing page.
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

};
