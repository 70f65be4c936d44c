/*
 * Shows a three-column grid of performer entries fetched page by page from a JSON endpoint, with
 * pull-to-refresh and load-more driven by a SmartRefreshLayout. The refresh and load-more
 * listeners adjust the shared page counter and then call loadData. Its callback merges the results
 * into dataList, which was handed to the adapter, and shows or hides the ll_no empty-state panel.
 * When there is no network at creation, a blocking dialog replaces the first load and retries it
 * on tap. Tapping a grid item opens a detail screen for that entry's contentId.
 */
package com.lanvezo.app.ui.eld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eld.adapter.EldFamousAdapter;
import com.lanvezo.app.ui.eld.bean.EldOperastarBean;
import com.lanvezo.app.util.MyDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EldFamousActivity extends BaseActivity implements EldFamousAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_eld_famous)
    public RecyclerView rvEldFamous;
    @BindView(R.id.srl_eld_famous)
    public SmartRefreshLayout srlEldFamous;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Holds every item loaded since the last page-0 response and is handed to the adapter in
     * initRecyclerView.
     */
    public List<EldOperastarBean> dataList = new ArrayList<>();
    public EldFamousAdapter adapter;
    /**
     * Zero-based page index sent to the server. Load-more increments it before the request and a
     * failed request decrements it, so after a failed load of page 1 the counter is back at 0 and
     * the next load-more asks for page 1 again.
     */
    public int page = 0;
    public String pageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eld_activity_famous);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToActivityList(this);
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.child_split_new));
        pageTitle = getIntent().getStringExtra("title");
        tvTitle.setText("名家大腕");
        initRecyclerView();
        initRefreshListeners();
        showAdDialog();
        // Without a connection the first load waits for the retry dialog, which is given
        // empty-state type 2.
        if (NetworkUtils.isConnected()) {
            loadData();
        } else {
            showNoNetworkDialog(2);
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // limit is sent as the string "12"; with three columns that fills four rows per page.
        params.put("limit", "12");

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/s/h/operastar", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                srlEldFamous.finishRefresh();
                Entity<List<EldOperastarBean>> entity = EldOperastarBean.parse(data);
                List<EldOperastarBean> temp = new ArrayList<>();
                // Items are copied into a fresh list before they are merged into dataList.
                temp.addAll(entity.dt);

                // The first page replaces the current list
                if (page == 0) {
                    dataList.clear();
                }

                // A non-empty page is appended and load-more is re-enabled. An empty page ends
                // loading, and only when it is page 0 does it show the empty-state panel with type
                // 0.
                if (temp.size() > 0) {
                    dataList.addAll(temp);
                    if (dataList.size() > 0) {
                        ll_no.setVisibility(View.GONE);
                        if (page == 0) {
                            // Page 0 hands the rebuilt list to the adapter through updateData,
                            // while later pages only signal a change because their rows were
                            // appended to dataList.
                            adapter.updateData(dataList);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.VISIBLE);
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        }
                    }
                    srlEldFamous.finishLoadMore();
                    srlEldFamous.setEnableLoadMore(true);
                } else {
                    // Ends the load-more with its success flag false. Load-more is not re-enabled
                    // here; onRefresh turns it back on.
                    srlEldFamous.finishLoadMore(false);
                    if (page == 0) {
                        adapter.notifyDataSetChanged();
                        if (ll_no != null) {
                            ll_no.setVisibility(View.VISIBLE);
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                dismissDialogs();
                if (null != srlEldFamous) {
                    srlEldFamous.finishRefresh();
                    srlEldFamous.finishLoadMore();
                }
                // Rolls back the increment done by onLoadMore so the same page is requested next
                // time; page 0 stays at 0.
                if (page > 0) {
                    page--;
                }
                // The failure panel with type 1 appears only when nothing has been loaded yet;
                // otherwise the existing grid stays and only the toast reports the error.
                if (ll_no != null && dataList.isEmpty()) {
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                }
            }
        });
    }

    private void initRecyclerView() {
        // Three columns per row.
        rvEldFamous.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new EldFamousAdapter(dataList);
        adapter.setOnSelectListener(this);
        adapter.setList(dataList);
        rvEldFamous.setAdapter(adapter);
    }

    private void initRefreshListeners() {
        ivBack.setOnClickListener(v -> finish());

        srlEldFamous.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next successful response clear dataList before adding,
                // which replaces the whole grid.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadData();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        srlEldFamous.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is incremented only when a request is actually sent, so an offline
                    // attempt leaves the counter unchanged.
                    page++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    public static void start(Context context, String title) {
        // Does nothing when passesClickInterval returns false.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // The cast after startActivity requires context to be an Activity; any other Context type
        // throws ClassCastException after the new screen has already been started.
        Intent intent = new Intent(context, EldFamousActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    // Non-cancelable dialog offering a retry or leaving the page
    public void showNoNetworkDialog(final int type) {
        final MyDialog dialog = new MyDialog(this);
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);
        LinearLayout ll_no = (LinearLayout) dialogView.findViewById(R.id.ll_no);
        ImageView iv_no = (ImageView) dialogView.findViewById(R.id.iv_no);
        TextView tv_no = (TextView) dialogView.findViewById(R.id.tv_no);
        ImageView iv_back = (ImageView) dialogView.findViewById(R.id.back);

        // type selects the empty-state appearance; onCreate passes 2.
        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);

        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only after a retry has been issued while connected; offline
                // taps just show a toast and keep it open.
                if (NetworkUtils.isConnected()) {
                    loadData();
                    dialog.dismiss();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving from the dialog closes both the page and the dialog.
                finish();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });

        dialog.show();
        // Back presses cannot dismiss it, so the only ways out are the retry panel and the back
        // icon.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
    }

    @Override
    public void onItemClick(EldOperastarBean operastarBean) {
        // Opens the detail screen for the item's contentId, passing this screen's label and class
        // name as fixed values.
        EldVideoDetailsActivity.startByContent(this,
                operastarBean.contentId, "", "4", "2", "名家大腕页",
                "com.lanvezo.app.ui.eld.EldFamousActivity");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a page view on every start, so returning from the detail screen counts again.
        EventTracker.trackPageView(this, "名家大腕页");
    }
}
