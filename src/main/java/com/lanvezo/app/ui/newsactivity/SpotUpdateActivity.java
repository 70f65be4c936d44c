/*
 * Shows a paged list of update messages for the msgType passed in through launch. onCreate styles
 * the empty-state view, reads msgType and sets up the adapter, then the refresh layout, which
 * starts a pull-refresh when the device is online. Refresh and an empty-state tap reset page to 0,
 * and load-more raises it. loadData posts msgType, page and a limit of 10, then replaces or
 * extends the shared items list. A failed or empty first page shows an empty state, and load-more
 * turns off once the server count is reached or a page comes back empty. Tapping an item opens
 * IPDetailsActivity.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SpotUpdateAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SpotUpdateBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpotUpdateActivity extends BaseActivity {

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    public SpotUpdateAdapter adapter;
    public int msgType;
    /**
     * This list is shared with the adapter. Page 0 replaces its contents, and later pages append
     * to it.
     */
    public List<SpotUpdateBean> items = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. Load-more raises it first, and a failed later
     * page lowers it again.
     */
    public int page = 0;

    private void initAdapter() {
        // A one-span grid lays the items out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(manager);
        adapter = new SpotUpdateAdapter(items);
        adapter.setOnSelectListener(new SpotUpdateAdapter.OnUpdateSelectListener() {
            @Override
            public void onItemClick(SpotUpdateBean bean, int position) {
                // Prefers the IP id and falls back to the jump id
                IPDetailsActivity.launch(SpotUpdateActivity.this,
                        !TextUtils.isEmpty(bean.getIpId()) ? bean.getIpId() : bean.getJumpId());
            }
        });
        rv.setAdapter(adapter);
        // The list is still empty here and fills on the first load.
        adapter.updateItems(items);
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgType", msgType);
        params.put("page", page);
        params.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/internalMessage/internalMsg/list",
                params, new ApiCallback() {
                    @Override
                    public void onFail(String message) {
                        // One request serves both gestures, so both spinners are finished, each
                        // after a 1000 ms delay.
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);
                        if (page == 0) {
                            // Only a failed first page shows the error state (type 1). A failed
                            // later page leaves the list as it is and steps the index back.
                            showNoData(1);
                        } else {
                            page--;
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String model) {
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);
                        // The first page replaces the list, later pages are appended
                        if (page == 0) {
                            items.clear();
                        }
                        Entity entity = SpotUpdateBean.parse(model);
                        // entity.dt is used through a raw Collection cast and added to items as it
                        // is.
                        if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                            if (ll_no != null) {
                                ll_no.setVisibility(View.GONE);
                            }
                            items.addAll((Collection) entity.dt);
                            // entity.count is the server's total. For example, a total of 25 with
                            // pages of 10 turns load-more off after page 2, when items reaches 25.
                            if (items.size() >= entity.count) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            adapter.updateItems(items);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            if (page == 0) {
                                adapter.updateItems(items);
                                showNoData(0);
                            }
                        }
                    }
                });
    }

    public static void launch(Context context, int msgType) {
        // A call inside the click interval returns without starting anything.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, SpotUpdateActivity.class);
        intent.putExtra("msgType", msgType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void initRefresh() {
        // Being offline at start shows the type 2 state and sends no request.
        if (NetworkUtils.isConnected()) {
            refreshLayout.autoRefresh();
        } else {
            showNoData(2);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                // Load-more is re-enabled because an earlier last page may have turned it off.
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadData();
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
                    // The page index goes up before the request, and onFail lowers it again if
                    // that page fails.
                    page++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * The callers pass 0 for an empty first page, 1 for a failed first page and 2 for offline at
     * start. Nothing happens if ll_no is null.
     */
    private void showNoData(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_spot_update);
        // The empty state fills its parent. The params type assumes a RelativeLayout parent.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The background colour depends on whether the application reports the feature as
        // disabled.
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        // Defaults to 0 when the intent carries no msgType.
        msgType = getIntent().getIntExtra("msgType", 0);
        // The adapter is created before the refresh setup, since loadData pushes results to it.
        initAdapter();
        initRefresh();
    }

    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.ll_no: {
                // Tapping the empty state reloads page 0 like a pull-refresh, but without the
                // refresh animation. This case needs no break because it is the last one.
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    refreshLayout.setEnableLoadMore(true);
                    loadData();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        }
    }
}
