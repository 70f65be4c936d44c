/*
 * Shows the points a user has earned: a balance figure and a paged list of point records from the
 * points service, with pull-to-refresh and load-more. initView sets up the refresh handlers and
 * the list, then loads page 0 when online or shows the no-network panel when offline. The refresh,
 * load-more and empty-panel handlers change the shared page counter and records list, and the
 * response callbacks read them, replacing the list on page 0 and appending on later pages. The
 * balance is fetched only in onNetworkAvailable and when the empty panel is tapped. The confirm
 * button reopens the points centre screen.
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
import com.lanvezo.app.adapter.PointsAcquireAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PointRecordBean;
import com.lanvezo.app.model.UserPointBean;
import com.lanvezo.app.ui.PointsCentreActivity;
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

public class PointsAcquireFragment extends LazyFragment {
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
     * Records shown by the list. The adapter is given this same list, and each change is pushed to
     * it with replaceItems(records).
     */
    public List<PointRecordBean> records = new ArrayList<>();
    /**
     * Zero-based index of the last requested page. Refresh and empty-panel taps reset it to 0,
     * load-more raises it before sending, and failed later pages lower it again.
     */
    public int page = 0;
    public PointsAcquireAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_points_acquire;
    }

    @Override
    public void initView() {
        // The empty-state panel's background colour depends on the application's isFeatureDisabled
        // flag.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        // Makes the empty-state panel fill its parent so it covers the list area.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupRefresh();
        setupList();
        // Only the records load here; the points balance comes from onNetworkAvailable.
        if (NetworkUtils.isConnected()) {
            loadPointRecords();
        } else {
            if (ll_no != null) {
                // State codes: 0 = empty list, 1 = load failure, 2 = no network
                EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
        tv_num.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_point_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        loadUserPointInfo();
    }

    private void setupList() {
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new PointsAcquireAdapter(records);
        rv.setAdapter(adapter);
        adapter.replaceItems(records);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Turns load-more back on, since an earlier response may have turned it off after
                // all records were loaded.
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    // Reset before loading so the response callback treats the result as a fresh
                    // first page.
                    page = 0;
                    loadPointRecords();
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
                    // Raised before the request so loadPointRecords sends the next page. The
                    // callbacks lower it again if the request fails.
                    page++;
                    loadPointRecords();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    private void loadUserPointInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends an empty parameter map. On success the balance goes through formatNumberWan into
        // tv_num. A failure leaves the shown value as it was.
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/userPoint/getUserPointInfo", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity<UserPointBean> result = UserPointBean.parse(response);
                if (null != result) {
                    UserPointBean data = result.dt;
                    if (null != data)
                        tv_num.setText(AppUtils.formatNumberWan(data.getPoint()));
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void loadPointRecords() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Ten records per page. page is sent as is, so 0 asks for the first page.
        params.put("limit", 10);
        params.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/userPoint/getPointRecord", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity<List<PointRecordBean>> result = PointRecordBean.parse(response);
                // Finishes both the refresh and the load-more indicator with a 1000 ms delay,
                // because this callback serves either trigger.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                if (null != result) {
                    // page is read when the response arrives. Page 0 means this result replaces
                    // the list instead of extending it. An empty page 0 hands the cleared list to
                    // the adapter here; one with data does so below, once it is added.
                    if (page == 0) {
                        records.clear();
                        if (CollectionUtils.isEmpty(result.dt)) {
                            adapter.replaceItems(records);
                        }
                    }
                    try {
                        List<PointRecordBean> _r = result.dt;
                        if (!CollectionUtils.isEmpty(_r)) {
                            records.addAll(_r);
                            adapter.replaceItems(records);
                        }
                        // The panel follows the whole list, not just this page, so an empty later
                        // page leaves the earlier records visible.
                        if (records.size() > 0) {
                            ll_no.setVisibility(View.GONE);
                        } else {
                            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                        // Load-more stays on while fewer records are held than the server's count.
                        // Example with count 25: pages 0 and 1 hold 20, so it stays on; page 2
                        // adds 5 to reach 25 and turns it off.
                        if (records.size() < result.count)
                            refreshLayout.setEnableLoadMore(true);
                        else
                            refreshLayout.setEnableLoadMore(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);
                        // A problem while handling the first page shows the load-failure panel. On
                        // later pages the current list stays.
                        if (page == 0) {
                            if (ll_no != null) {
                                EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 1);
                                ll_no.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (page > 0) {
                    // A null result on a later page lowers page, so the next load-more asks for
                    // the same page again.
                    page--;
                }
            }

            @Override
            public void onFail(String msg) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                // A failure on the first page shows the load-failure panel. On a later page, page
                // is lowered. Example: load-more moved it from 2 to 3 and the request fails, so it
                // returns to 2 and the next load-more asks for 3 again.
                if (page == 0) {
                    if (ll_no != null) {
                        EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } else {
                    page--;
                }
            }
        });
    }

    @OnClick({R.id.tv_confirm, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Records a button click event before navigating.
                EventTracker.trackBtnClick(getContext(), "积分中心", "领积分", PointsConsumptionFragment.class.getName(), "常用功能");
                // Close an already open points centre before opening it again
                ActivityStack.finishActivity(PointsCentreActivity.class);
                PointsCentreActivity.start(getContext());
                break;
            case R.id.ll_no:
                // Without network the tap only shows a toast.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The tap retries from the first page and also reloads the balance.
                page = 0;
                loadPointRecords();
                loadUserPointInfo();
                break;
        }
    }
}
