/*
 * Shows how a user has spent points: a balance figure and a paged list of redemptions, with
 * pull-to-refresh, load-more and a bottom dialog for entering a delivery address for a chosen
 * item. initView sets up refresh and the list, loads page 0 when online or shows the no-network
 * panel, and then creates the dialog. Choosing an item opens that dialog; submitting it posts the
 * delivery details and starts a refresh. Each records request captures the page it asked for, and
 * rollBackPage lowers the counter after a failure only if nothing has changed it since.
 */
package com.lanvezo.app.ui.fragment;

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
import com.lanvezo.app.adapter.PointsConsumptionAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PointQueryBean;
import com.lanvezo.app.model.UserPointBean;
import com.lanvezo.app.ui.PointsCentreActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ActivityStack;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsConsumptionFragment extends LazyFragment {

    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_point_title)
    public TextView tv_point_title;

    /**
     * The list the adapter shows. It is given to the adapter at construction and passed again
     * through setItems after each change.
     */
    public List<PointQueryBean> records = new ArrayList<>();
    /**
     * Zero-based page counter. Load-more raises it before sending, refresh and empty-panel taps
     * reset it to 0, and rollBackPage lowers it after a failed later page.
     */
    public int page = 0;
    public PointsConsumptionAdapter adapter;
    /**
     * Created at the end of initView, after setupList. The select listener reads it only when an
     * item is tapped.
     */
    public BottomDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_points_consumption;
    }

    @Override
    public void initView() {
        // The empty-state panel's background colour follows the application's isFeatureDisabled
        // flag.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupRefresh();
        setupList();
        if (NetworkUtils.isConnected()) {
            loadConsumptionRecords();
        } else {
            if (ll_no != null) {
                // State codes: 0 = empty list, 1 = load failure, 2 = no network
                EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
        // Created after setupList. This order works because setupList's select listener reads
        // dialog only later, when an item is tapped.
        dialog = new BottomDialog(getContext());
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // The balance is fetched here and on empty-panel taps, not in initView.
        loadUserPointInfo();
    }

    private void setupList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new PointsConsumptionAdapter(records);
        // Choosing an item opens the address dialog with the item's description, cover and
        // logistics info. The name, phone and address entered there are submitted with the item's
        // id as orderId.
        adapter.setOnSelectListener(new PointsConsumptionAdapter.ItemSelectListener() {
            @Override
            public void onSelect(PointQueryBean bean) {
                dialog.showAddressDialog(getContext(), bean.getDescription(), bean.getCoverUrl(), bean.getLogisticsInfo(), new BottomDialog.AddressCallback() {
                    @Override
                    public void onResult(String name, String phone, String address) {
                        String orderId = bean.getId();
                        submitLogistics(orderId, name, phone, address);
                    }
                });
            }
        });
        rv.setAdapter(adapter);
        adapter.setItems(records);
        tv_num.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_point_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    private void loadUserPointInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/userPoint/getUserPointInfo", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity<UserPointBean> result = UserPointBean.parse(response);
                if (null != result) {
                    UserPointBean data = result.dt;
                    // tv_num is checked because the bound views can be null by the time the
                    // response arrives.
                    if (null != data && tv_num != null)
                        tv_num.setText(AppUtils.formatNumberWan(data.getPoint()));
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void loadConsumptionRecords() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", 10);
        // Captured so the callbacks act on the page this request asked for, even if refresh or
        // load-more changes page before the response arrives.
        final int requestPage = page;
        params.put("page", page);
        ApiRequest.postJsonFiltered(true, "https://api.service.example/cms/api/pay/appPoint/point/query", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity<List<PointQueryBean>> result = PointQueryBean.parse(response);
                // Returns early when the views are gone, leaving records and page unchanged.
                if (refreshLayout == null)
                    return;
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                if (null != result) {
                    // page is captured when the request is sent. Page 0 replaces the list and later
                    // pages append.
                    if (requestPage == 0)
                        records.clear();
                    try {
                        List<PointQueryBean> _r = result.dt;
                        // An empty later page keeps the current records.
                        if (!CollectionUtils.isEmpty(_r)) {
                            records.addAll(_r);
                        }
                        // Runs even when this page is empty, so an emptied page-0 list still
                        // reaches the adapter.
                        adapter.setItems(records);
                        if (records.size() > 0) {
                            ll_no.setVisibility(View.GONE);
                        } else {
                            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                        // Load-more stays on while fewer records are held than the server's count.
                        // Example with count 12: page 0 brings 10, so it stays on; page 1 adds 2
                        // to reach 12 and turns it off.
                        if (records.size() < result.count)
                            refreshLayout.setEnableLoadMore(true);
                        else
                            refreshLayout.setEnableLoadMore(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A problem while handling the response lowers page if it still equals
                        // requestPage. The failure panel is shown only for the first page.
                        rollBackPage(requestPage);
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);
                        if (requestPage == 0) {
                            if (ll_no != null) {
                                EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 1);
                                ll_no.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // A null result counts as a failed page for the counter but leaves the list
                    // and panel unchanged.
                    rollBackPage(requestPage);
                }
            }

            @Override
            public void onFail(String msg) {
                // Runs before the view check, so the counter is corrected even when the views are
                // gone.
                rollBackPage(requestPage);
                if (refreshLayout == null)
                    return;
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                if (requestPage == 0) {
                    if (ll_no != null) {
                        EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void rollBackPage(int requestPage) {
        // Lowers page only for a later page that is still current. Example: load-more sets page to
        // 2 and that request fails; page is still 2, so it becomes 1 and the next load-more asks
        // for 2 again. If a refresh reset page to 0 in the meantime, 0 is not 2 and page is left
        // alone. Page 0 is never lowered.
        if (requestPage > 0 && page == requestPage)
            page--;
    }

    /**
     * Posts the chosen order's delivery details. On success it shows a toast and, when online,
     * starts an automatic refresh, which runs the refresh listener and reloads from page 0.
     */
    private void submitLogistics(String orderId, String name, String phone, String address) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        ApiRequest.postJsonFiltered(true, "https://api.service.example/cms/api/pay/appPoint/order/logistics", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showSmallToast("兑换成功");
                if (NetworkUtils.isConnected()) {
                    if (refreshLayout != null)
                        refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure it shows the message passed to the callback.
                ToastUtil.showSmallToast("" + msg);
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Turns load-more back on, since an earlier response may have turned it off after
                // reaching the server's count.
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    loadConsumptionRecords();
                } else {
                    // Without network the spinner stops at once and page stays unchanged.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // Raised before sending; loadConsumptionRecords captures this value as
                    // requestPage.
                    page++;
                    loadConsumptionRecords();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    @OnClick({R.id.tv_confirm, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Records a button click event before navigating.
                EventTracker.trackBtnClick(getContext(), "积分中心", "消耗积分", PointsAcquireFragment.class.getName(), "常用功能");
                // Close an already open points centre before opening it again
                ActivityStack.finishActivity(PointsCentreActivity.class);
                PointsCentreActivity.start(getContext());
                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The tap retries from page 0 and also reloads the balance.
                page = 0;
                loadConsumptionRecords();
                loadUserPointInfo();
                break;
        }
    }
}
