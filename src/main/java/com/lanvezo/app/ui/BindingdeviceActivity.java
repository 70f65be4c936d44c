/*
 * Shows bound devices as a one-column list, loaded ten at a time from a paged history endpoint,
 * and unbinds one after a bottom confirmation dialog. Pull-to-refresh resets page and hasMore to 0
 * and true, and the reach-bottom listener advances page. Each request callback compares its
 * captured page with these fields to decide whether to clear, append, roll back or show the empty
 * view. A successful unbind drops the current cast session if it used that device, then refreshes
 * the list.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.BindingdeviceAdapter;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import com.blankj.utilcode.util.ObjectUtils;
import app.util2.floating.EnFloatingBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定设备列表
 */
public class BindingdeviceActivity extends BaseActivity {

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

    /**
     * This list is shared with the adapter: it is passed to the constructor and to setDeviceList,
     * and page-0 results clear it in place.
     */
    public List<BestvDevicesInfo> devices = new ArrayList();
    /**
     * Zero-based page index sent with each request. It is raised before a request and lowered only
     * when a later page fails.
     */
    public int page = 0;
    /**
     * Set false when a later page comes back empty; only pull-to-refresh sets it true again.
     */
    public boolean hasMore = true;
    public BindingdeviceAdapter adapter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingdevice);
        ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
        // Replaced with MATCH_PARENT RelativeLayout params so the empty view fills its parent;
        // this assumes the parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_no.setLayoutParams(layoutParams);
        initRecyclerView();
        initRefreshLayout();
        // Offline at startup shows empty state 2 without a request. Below, state 0 means no data
        // and state 1 means failure.
        if (NetworkUtils.isConnected()) {
            requestDeviceList();
        } else {
            updateEmptyView(2);
        }
    }

    public static void start(Context context) {
        // Does nothing when passesClickInterval is false, so rapid taps open one screen. context
        // must be an Activity for the transition call.
        if (AppUtils.passesClickInterval()) {
            context.startActivity(new Intent(context, BindingdeviceActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the "manufacturer" extra from the last browser info that has one, parses it as
     * JSON and returns field name. It returns "" when there is no extra, on bad JSON, or when the
     * key is absent, since JSONObject.get throws then.
     */
    private String getExtraField(LelinkServiceInfo device, String name) {
        String extraJSON = "";
        try {
            for (Map.Entry item : device.getBrowserInfos().entrySet()) {
                BrowserInfo browserInfo = (BrowserInfo) item.getValue();
                if (browserInfo.getExtras() != null && !TextUtils.isEmpty(browserInfo.getExtras().get("manufacturer"))) {
                    extraJSON = (String) browserInfo.getExtras().get("manufacturer");
                    Log.e("LelinkServiceInfo", extraJSON + "--");
                }
            }
            if (!TextUtils.isEmpty(extraJSON)) {
                JSONObject text = new JSONObject(extraJSON);
                String value = text.get(name).toString();
                Log.e("LelinkServiceInfo", "value:--" + value);
                return value;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void requestDeviceList() {
        Map<String, Object> params = new HashMap<>();
        // The page size is fixed at 10 items.
        params.put("limit", 10);
        params.put("page", page);
        // Captured so each callback acts on the page it asked for, even if page has changed before
        // the reply arrives.
        final int requestPage = page;
        ApiRequest.request(false, "https://api.example/cms/deviceConnect/getDeviceConnectHisVo",
                params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // A failed first page shows state 1. A failed later page steps page back only if
                // nothing has moved it since, so the next bottom hit retries it. For example, page
                // 3 fails while page is still 3, so page becomes 2.
                if (requestPage == 0) {
                    updateEmptyView(1);
                } else if (page == requestPage) {
                    page = requestPage - 1;
                }
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh();
                }
            }

            @Override public void onSuccess(String json) {
                Entity entity = BestvDevicesInfo.parse(json);
                if (requestPage == 0) {
                    // The first page clears the list before the result is checked, so a refresh
                    // that returns nothing leaves the list empty.
                    devices.clear();
                }
                try {
                    // A missing or empty first page shows state 0; a missing or empty later page
                    // only ends paging.
                    if (entity == null || ObjectUtils.isEmpty((Collection) entity.dt)) {
                        refreshLayout.finishRefresh();
                        if (requestPage == 0) {
                            updateEmptyView(0);
                        } else {
                            hasMore = false;
                        }
                        return;
                    }
                    List<BestvDevicesInfo> devicesSub = new ArrayList<>();
                    // The unchecked cast assumes the parsed dt holds BestvDevicesInfo items; a
                    // wrong type is caught below.
                    devicesSub.addAll((Collection<? extends BestvDevicesInfo>) entity.dt);
                    devices.addAll(devicesSub);
                    if (ll_no != null) {
                        // The empty view is hidden only here, when a page with items arrives.
                        ll_no.setVisibility(View.GONE);
                    }
                    adapter.setDeviceList(devices);
                    refreshLayout.finishRefresh();
                    if (devicesSub.size() <= 0) {
                        if (requestPage == 0) {
                            updateEmptyView(0);
                        }
                        hasMore = false;
                    }
                } catch (Exception e) {
                    // On the first page, any exception from casting or from the views shows error
                    // state 1; a later page just stops the refresh animation.
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                    if (requestPage == 0) {
                        updateEmptyView(1);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        // A grid with a span count of 1 lays the devices out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new BindingdeviceAdapter(devices);
        adapter.setOnSelectListener(new BindingdeviceAdapter.OnUnbindListener() {
            @Override
            public void onUnbind(BestvDevicesInfo item, int position) {
                showUnbindDialog(item);
            }
        });
        rv.setAdapter(adapter);
        adapter.setDeviceList(devices);
        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                // Paging runs only from this scroll callback; each bottom hit while hasMore is
                // true raises page and requests, without a connectivity check.
                if (hasMore) {
                    page++;
                    requestDeviceList();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onLeaveBottom() {
                super.onLeaveBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    private void initRefreshLayout() {
        // With load-more off, the load-more listener below fires only if a caller turns this back
        // on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset before the connectivity check, so even an offline refresh leaves
                // page at 0 and hasMore true.
                hasMore = true;
                page = 0;
                if (NetworkUtils.isConnected()) {
                    requestDeviceList();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showTip("无法连接到网络");
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    page++;
                    requestDeviceList();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showTip("无法连接到网络");
                }
            }
        });
    }

    private void updateEmptyView(int flag) {
        if (ll_no != null) {
            // EmptyStateHelper sets the icon and text for the given flag (0, 1 or 2 in this class)
            // before the view is shown.
            EmptyStateHelper.applyNoDeviceState(iv_no, tv_no, flag);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private void showUnbindDialog(BestvDevicesInfo item) {
        // Only confirm sends the unbind request; cancel does nothing.
        new BottomDialog(this).showConfirmDialog(this, new BottomDialog.ConfirmCancelCallback() {
            @Override
            public void onConfirm6() {
                requestUnbind(item);
            }

            @Override
            public void onCancel5() {

            }
        });
    }

    private void requestUnbind(BestvDevicesInfo item) {
        Map<String, Object> params = new HashMap<>();
        params.put("bigAppDeviceId", item.getBigAppDeviceId());
        ApiRequest.request(false, "https://api.example/cms/deviceConnect/unbindDeviceConnectHis", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Cast state is checked only while casting with a non-empty list. When the
                    // unbound id matches the stored cast device, the device, the casting flag and
                    // the floating window are all cleared.
                    if (CastManager.getInstance().isCastingActive() && !ObjectUtils.isEmpty(devices)) {
                        for (int i = 0; i < devices.size(); i++) {
                            if (CastManager.getInstance().getDevicesInfo() != null) {
                                if (item.getBigAppDeviceId().equals
                                        (CastManager.getInstance().getDevicesInfo().getBigAppDeviceId())) {
                                    CastManager.getInstance().setDevicesInfo(null);
                                    CastManager.getInstance().setCastingActive(false);
                                    EnFloatingBuilder.getInstance().remove();
                                    break;
                                }
                            }
                        }
                    }
                    // autoRefresh triggers onRefresh, which resets page and hasMore and reloads
                    // from page 0, so the unbound device drops out of the list.
                    refreshLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
