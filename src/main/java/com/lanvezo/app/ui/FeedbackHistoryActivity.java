/*
 * Shows a list of feedback entries fetched from the feedbackList endpoint, with pull-to-refresh
 * and an empty-state panel. onCreate builds the list and the refresh handling, then either makes
 * the first request or shows the offline empty state when there is no connection. The beans list
 * is shared with the adapter. A successful, non-empty response replaces its contents in place,
 * while failures and empty responses only show the panel and leave the current items as they are.
 * Tapping an item serializes it to JSON and opens FeedbackHistoryDetailsActivity with it, and both
 * back and close finish the screen.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanvezo.app.adapter.FeedbackHistoryAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.FeedbackHistoryBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util2.NetworkStateEvent;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 反馈列表
 */
public class FeedbackHistoryActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * The adapter holds this same list instance, so it must be edited in place (clear, then
     * addAll) rather than reassigned.
     */
    public List<FeedbackHistoryBean> beans = new ArrayList<>();
    public FeedbackHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_history);


        // Replaces the panel's layout params so that it fills its parent in both directions.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The background is black18 when isFeatureDisabled() is true and message_list_btn
        // otherwise; the flag is read only here, at creation.
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));


        // The adapter must exist before the first request, because onSuccess calls adapter.setList
        // without a null check.
        initRecyclerView();
        initRefreshLayout();
        // Empty-state codes used here: 0 when the response has no items, 1 when the request fails,
        // 2 when isConnected() is false at start.
        if (NetworkUtils.isConnected()) {
            requestFeedbackList();
        } else {
            showEmptyView(2);
        }

    }

    private void initRecyclerView() {
        // A span count of 1 makes the grid a single-column vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(layoutManager);
        adapter = new FeedbackHistoryAdapter(beans);
        adapter.setOnSelectListener(new FeedbackHistoryAdapter.OnFeedbackItemSelectListener() {
            @Override
            public void onItemClick(FeedbackHistoryBean bean, int position) {
                // The whole bean travels as a JSON string extra; the details screen parses it back
                // and makes no request for the entry.
                FeedbackHistoryDetailsActivity.launch(FeedbackHistoryActivity.this, JsonUtils.toJson(bean));
            }
        });
        rv.setAdapter(adapter);
        adapter.setList(beans);
    }

    public static void launch(Context context) {
        // When the click-interval check fails, launch returns without starting anything, so rapid
        // taps open a single screen.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // context must be an Activity, because it is cast afterwards to apply the enter and exit
        // animations.
        Intent intent = new Intent(context, FeedbackHistoryActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void initRefreshLayout() {
        // Load-more is off, so each refresh reloads the whole list and there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    requestFeedbackList();
                } else {
                    // When offline, the header is closed at once because no request will come back
                    // to close it.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                // Runs whether or not a request was sent: if AdultActivity is on top of the
                // activity stack, event code 100 with "refreshSpot" is posted through
                // MainThreadHelper.
                if (ActivityStack.getTopActivity() instanceof AdultActivity) {
                    NetworkStateEvent emenent = new NetworkStateEvent(100, "refreshSpot");
                    MainThreadHelper.getInstance().post(emenent);
                }
            }
        });
    }

    private void showEmptyView(int num) {
        // ll_no is nulled once the view binding is unbound, so a callback that arrives later skips
        // the panel.
        if (ll_no != null) {
            EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, num);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    //列表
    private void requestFeedbackList() {
        // Sends an empty map as the body; the same call serves the first load and every refresh.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/m/faq/feedbackList", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                showEmptyView(1);
            }

            @Override
            public void onSuccess(String result) {
                if (refreshLayout != null) {
                    // On success the refresh header closes after a 1000 ms delay, while onFail
                    // closes it at once.
                    refreshLayout.finishRefresh(1000);
                }
                Entity<List<FeedbackHistoryBean>> bean = FeedbackHistoryBean.parse(result);
                // Example: a null parse or an empty dt gives empty-state code 0 and leaves the
                // list unchanged; a response with three items replaces the list with those three
                // and hides the panel.
                if (bean != null && !CollectionUtils.isEmpty(bean.dt)) {
                    beans.clear();
                    beans.addAll(bean.dt);
                    adapter.setList(beans);
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                } else {
                    showEmptyView(0);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_close})
    public void onViewClick(View view) {
        // Only back and close are bound here, and both just finish the activity.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                finish();
                break;
        }
    }

}
