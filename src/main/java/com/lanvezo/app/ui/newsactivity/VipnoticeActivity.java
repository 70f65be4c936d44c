/*
 * Shows a paged list of member notices for one message type, taken from the launching Intent and
 * fetched ten at a time. onCreate styles the empty panel and builds the RecyclerView, then
 * initRefresh either starts an automatic refresh or shows the offline empty state. Pull-to-refresh
 * resets page to 0 and load-more increments it. Both go through requestData, whose callback fills
 * the shared list and turns load-more off once the server's count is reached or a page comes back
 * empty.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvezo.app.adapter.VipnoticeAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.VipnoticeBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.MyvipActivity;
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

/**
 * 会员通知
 */

public class VipnoticeActivity extends BaseActivity {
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

    public VipnoticeAdapter adapter;
    /**
     * The single backing list given to the adapter: requestData clears it on page 0, appends to it
     * on later pages, and passes the same list to refreshData.
     */
    public List<VipnoticeBean> list = new ArrayList<>();

    /**
     * Zero-based page index sent to the server; onFail decrements it again after a failed
     * load-more so that page is requested again.
     */
    public int page = 0;
    public int msgType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipnotice);
        // Makes the empty panel fill its RelativeLayout parent; its background colour depends on
        // BesApplication's isFeatureDisabled() flag.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this,
                BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));

        msgType = getIntent().getIntExtra("msgType", 0);
        initRecyclerView();
        initRefresh();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new VipnoticeAdapter(list);
        // Only notices whose status is 2 respond to a tap, opening MyvipActivity with the notice's
        // jump id.
        adapter.setOnSelectListener(new VipnoticeAdapter.OnItemClickListener() {
            @Override
            public void onSelect(VipnoticeBean bean) {
                if (bean.getStatus() == 2) {
                    MyvipActivity.start(VipnoticeActivity.this, bean.getJumpId(), false, "");
                }
            }
        });
        rv.setAdapter(adapter);
        adapter.refreshData(list);
    }

    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // A tap on the empty panel is a retry. It resets page and re-enables load-more so that
            // an earlier end-of-data state does not block paging.
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    refreshLayout.setEnableLoadMore(true);
                    requestData();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    /**
     * Both the refresh and load-more indicators are finished in each callback, because either
     * gesture may have started this request.
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgType", msgType);
        params.put("page", page);
        params.put("limit", 10);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalMessage/internalMsg/list", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                // A failed first page shows empty state 1. A failed later page rolls back the
                // index: if page 3 fails, page returns to 2 and the next load-more asks for 3
                // again.
                if (page == 0) {
                    showEmptyView(1);
                } else {
                    page--;
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String body) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);

                // Old rows are cleared only when a page-0 response arrives, so they stay visible
                // while a refresh is in flight.
                if (page == 0) {
                    list.clear();
                    adapter.refreshData(list);
                }

                Entity entity = VipnoticeBean.parse(body);

                // A null parse or empty dt ends paging. The empty panel appears only on page 0, so
                // an empty later page keeps the rows already shown.
                if (entity == null || CollectionUtils.isEmpty((Collection) entity.dt)) {
                    refreshLayout.setEnableLoadMore(false);
                    if (page == 0) showEmptyView(0);
                } else {
                    if (ll_no != null)
                        ll_no.setVisibility(View.GONE);
                    list.addAll((Collection) entity.dt);
                    // count is the server total. With count 25 and limit 10, the list holds 25
                    // after pages 0, 1 and 2, and load-more is switched off.
                    if (list.size() >= entity.count) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.refreshData(list);
                }
            }
        });
    }

    /**
     * Calls that fail AppUtils.passesClickInterval() are ignored. context must be an Activity for
     * the transition cast.
     */
    public static void launch(Context context, int msgType) {
        if (!AppUtils.passesClickInterval()) return;

        Intent intent = new Intent(context, VipnoticeActivity.class);
        intent.putExtra("msgType", msgType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * When offline at start, empty state 2 is shown and no request is made, but the listeners are
     * still registered so a later pull or retry tap can load data.
     */
    private void initRefresh() {
        boolean networkConnected = NetworkUtils.isConnected();
        if (networkConnected) {
            refreshLayout.autoRefresh();
        } else {
            showEmptyView(2);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is re-enabled before the network check, so it stays enabled even when
                // this refresh is aborted offline.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestData();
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
                    page++;
                    requestData();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

    }

    /**
     * The null check covers ll_no having been nulled, as the binding's unbind() does.
     */
    private void showEmptyView(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
