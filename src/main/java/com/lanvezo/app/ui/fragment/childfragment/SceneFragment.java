/*
 * Shows a paged list of scenes in a RecyclerView inside an XRefreshView, asking the scene list API
 * for ten items per page and falling back to the last stored response when offline. initView sets
 * the host activity and builds the adapter, header and footer. Pull-down refresh and
 * onNetworkAvailable reset page to 0 and call loadScenes, while load-more advances page first.
 * Each result is written into dataList, the list passed to the adapter when it was built, and the
 * adapter is then notified. ll_no serves both as the empty-state view and as a retry button.
 */
package com.lanvezo.app.ui.fragment.childfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SceneAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.CommonVO;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeader;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneFragment extends LazyFragment {
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * Rows shown by the adapter. A page-0 result clears the list first; any later page appends to
     * it.
     */
    private List<CommonVO> dataList = new ArrayList<>();
    private SceneAdapter adapter;
    /**
     * Zero-based page index sent with each request. 0 means a refresh; higher values come from
     * load-more.
     */
    private int page = 0;
    /**
     * Host activity, set in initView. The adapter, header and footer are all built with it, so it
     * must be set before initRecyclerView runs.
     */
    private ChildActivity childActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scene;
    }

    /**
     * Requests the current page with a limit of 10 and applies the result. It never changes page
     * itself, except to undo a load-more increment when the request fails.
     */
    private void loadScenes() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 10);
        ApiRequest.request(false, "https://api.media.example/cms/api/c/scene/list", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                // Example: load-more raises page from 1 to 2 and the request fails, so page goes
                // back to 1 and the next load-more asks for page 2 again. Page 0 is never lowered.
                if (page > 0) {
                    page--;
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Rows already loaded stay in place, and the code-1 state is shown whatever
                // dataList holds.
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                Entity<List<CommonVO>> entity = CommonVO.parse(response);
                // A page-0 result replaces the list; any later page appends to it.
                if (page == 0) {
                    dataList.clear();
                }
                List<CommonVO> list = new ArrayList<>();
                // The raw response is stored under this class's name, the key loadFromCache reads.
                // If entity or its dt is null, the page adds nothing and the empty state can show.
                try {
                    DaoManager.insert(response, SceneFragment.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    list.addAll(entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                if (ll_no != null) {
                    if (dataList.size() == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    } else {
                        ll_no.setVisibility(View.INVISIBLE);
                    }
                }
                xRefreshView.stopRefresh();
                // A page with fewer than 10 items ends paging. With 7 items, load-more stays off
                // until a refresh calls setLoadComplete(false). With 10 items, the footer just
                // stops and another page can be requested.
                if (list.size() < 10) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Rebuilds the list from the response that loadScenes stored under this class's name, without
     * using the network.
     */
    private void loadFromCache() {
        Entity<List<CommonVO>> entity;
        DbBean dbBean = DaoManager.select(SceneFragment.class.getName());
        if (null != dbBean) {
            entity = CommonVO.parse(dbBean.getJson());
            if (page == 0) {
                dataList.clear();
            }
            List<CommonVO> list = new ArrayList<>();
            try {
                list.addAll(entity.dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            if (ll_no != null) {
                if (dataList.size() == 0) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                } else {
                    ll_no.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // No stored response: the code-2 state is shown, the same one onFirstShow uses when
            // reading the cache throws.
            if (ll_no != null) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SceneAdapter(childActivity, dataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        XRefreshViewFooter customFooterView = new XRefreshViewFooter(childActivity);
        adapter.setCustomLoadMoreView(customFooterView);
        XRefreshViewHeader customHeaderView = new XRefreshViewHeader(childActivity);
        xRefreshView.setCustomHeaderView(customHeaderView);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // unbind sets the bound fields to null, so a callback that arrives after the view
                // is gone returns here.
                if (null == xRefreshView) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Turns load-more back on after a short page switched it off.
                xRefreshView.setLoadComplete(false);
                page = 0;
                loadScenes();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Advanced before the request and rolled back in onFail if it fails.
                page++;
                loadScenes();
            }
        });
    }

    @Override
    public void initView() {
        // Hidden at start so that only a finished load decides whether the empty state appears.
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        // Must come before initRecyclerView, which passes childActivity to the adapter, footer and
        // header.
        childActivity = (ChildActivity) getActivity();
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        initRecyclerView();
    }

    @Override
    public void onFirstShow() {
        // Online, startRefresh starts the header refresh, and the listener set in initRecyclerView
        // resets page and loads. Offline, cached data is shown; if parsing or the database throws,
        // the code-2 state is shown instead.
        if (NetworkUtils.isConnected()) {
            xRefreshView.startRefresh();
        } else {
            try {
                loadFromCache();
            } catch (Exception e) {
                e.printStackTrace();
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * LazyFragment calls this each time the tab is shown while online. It records the page view
     * and reloads from page 0, with load-more working again as after a refresh.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        CastManager.getInstance().setCurrentTitle("少儿成长");
        EventTracker.trackPageView(childActivity, "少儿成长");
        xRefreshView.setLoadComplete(false);
        page = 0;
        loadScenes();

    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                // Retries with the current page value and does not reset it.
                if (NetworkUtils.isConnected()) {
                    loadScenes();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
